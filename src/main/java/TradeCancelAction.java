/**
 * Cancelling the trade confirmation only refreshes the canvas; nothing is sent.
 */
final class TradeCancelAction implements Action {
    TradeCancelAction(TradePromptAction parent) {
    }

    public final void execute() {
        GameCanvas.refresh();
    }
}
