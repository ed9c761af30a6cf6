/**
 * OK of "Nhập giá" on one of the player's listings: the typed price becomes the new price of the
 * selected row (op 62/6, request kind 1, through PriceInputAction and ConfirmPriceAction), then the
 * market waits for the answer.
 */
final class PriceEntryHandler implements Action {

    private final EnterPriceCommand command;

    /**
     * The item is the listing the input was opened for; the price goes to the selected row.
     */
    PriceEntryHandler(EnterPriceCommand command, MarketItem item) {
	// The item is not kept; the price goes to whatever row is selected when OK is pressed.
	this.command = command;
    }

    /**
     * Nothing is checked here: PriceInputAction drops a price of zero or less and sends nothing
     * without a selected row.
     */
    public final void execute() {
	// The market's own price input of a row takes it (PriceInputAction: ConfirmPriceAction sends
	// it, then the market waits).
	new PriceInputAction(new PlaceBidAction(this.command.market.auctionMenu)).execute();
    }
}
