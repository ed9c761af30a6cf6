/**
 * Sends the text typed into the input dialog, adds it to the chat box and closes the dialog.
 */
final class SendTextAction implements Action
{

    private ChatController owner;

    SendTextAction(ChatController controller)
    {
        owner = controller;
    }

    public final void execute()
    {
        String text = GameCanvas.inputDialog.panel.getText();
        // An empty text is ignored and the dialog stays open.
        if(!text.equals(""))
        {
            PacketSender.getInstance().sendChat(text);
            ChatLog.addMessage(owner.screen.chatBox, text);
            GameCanvas.closeDialog();
            owner.screen.chatBox.scrollOffset = 0;
            owner.screen.chatBox.state = 1;
        }
    }
}
