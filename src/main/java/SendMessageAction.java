final class SendMessageAction implements Action {
    SendMessageAction(ComposeMessageAction source) {
        super();
    }

    public final void execute() {
        String text;
        // Empty input sends nothing and shows no message, so cancelling with a blank box is
        // silent.
        if (!(text = GameUi.textBox.input.text()).equals("")) {
            GameUi.showMessage("Đã gửi tin");
            Network.getInstance().sendStringOrInt(text, (byte) 0, 0);
        }

    }
}
