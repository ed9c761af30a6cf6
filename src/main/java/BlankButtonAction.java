/**
 * A no-op action used as the blank left command after agreeing to a trade.
 */
final class BlankButtonAction implements Action {
    BlankButtonAction(TradeConfirmAction parent) {
    }

    public final void execute() {
    }
}
