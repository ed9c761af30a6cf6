/**
 * A no-op action behind the right command set after agreeing to a trade.
 */
final class WaitButtonAction implements Action {
    WaitButtonAction(TradeConfirmAction parent) {
    }

    public final void execute() {
    }
}
