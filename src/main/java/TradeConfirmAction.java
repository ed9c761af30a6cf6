final class TradeConfirmAction implements Action {
    TradeConfirmAction(TradePromptAction parent) {
    }

    public final void execute() {
        NetService.getInstance().sendCode5Opcode66();
        GameScreen.game.player.selected = false;
        GameScreen.refresh();
        MainCanvas.getInstance().leftButton = new SoftButton("", new BlankButtonAction(this));
        MainCanvas.getInstance().rightButton = new SoftButton("Xin chờ", new WaitButtonAction(this));
    }
}
