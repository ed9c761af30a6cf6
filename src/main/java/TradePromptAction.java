final class TradePromptAction implements Action {
    TradePromptAction(Game game) {
    }

    public final void execute() {
        GameScreen.showConfirm("Bạn thật sự muốn trao đổi", new TradeConfirmAction(this), new TradeCancelAction(this));
    }
}
