/**
 * A chat screen: the chat box and the text entry that sends to it. The toggle is the screen's
 * own on/off switch (ChatToggleCommand flips it).
 */
public final class ChatScreen extends Screen {
    public ChatLog chatBox = new ChatLog();
    private boolean toggled;

    static boolean isToggled(ChatScreen screen) {
        return screen.toggled;
    }

    static void setToggled(ChatScreen screen, boolean toggled) {
        screen.toggled = toggled;
    }

    /**
     * Shows the chat box from its newest line.
     */
    public void showMessages() {
        this.chatBox.scrollOffset = 0;
        this.chatBox.state = 1;
        // The dialog is created once and then shared by every chat screen.
        if (WorldChatDialog.instance == null) {
            WorldChatDialog.instance = new WorldChatDialog();
        }
        WorldChatDialog.instance.enter();
    }

    /**
     * Opens the text entry; its Ok sends the text and adds it to the chat box (SendTextAction).
     */
    public void submit() {
        // Each submit makes a new controller for this screen, so the sent text goes to this
        // screen's chat box.
        GameCanvas.inputDialog.show("Nội dung", new SendTextAction(new ChatController(this)), 0, 100, false);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
