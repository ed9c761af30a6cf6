/**
 * Shows a trade confirmation dialog wired to the confirm and cancel actions.
 */
final class TradePromptAction implements Action {
    TradePromptAction(GameScreen game) {
    }

    public final void execute() {
        GameCanvas.showConfirm("Bạn thật sự muốn trao đổi", new TradeConfirmAction(this), new TradeCancelAction(this));
    }
}
