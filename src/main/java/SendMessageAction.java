/**
 * Reads the input dialog's text and, unless it is empty, shows a confirmation and sends it with
 * byte 0 and int 0.
 */
final class SendMessageAction implements Action {
    SendMessageAction(ComposeMessageAction source) {
        super();
    }

    public final void execute() {
        String text;
        if (!(text = GameCanvas.inputDialog.panel.getText()).equals("")) {
            GameCanvas.showMessage("Đã gửi tin");
            PacketSender.getInstance().sendStringOrInt(text, (byte) 0, 0);
        }

    }
}
