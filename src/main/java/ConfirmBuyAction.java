/**
 * Asks the player to confirm buying the product, naming its template and price, and passes itself
 * to BuyConfirmedAction for the confirm case.
 */
final class ConfirmBuyAction implements Action {

	final AuctionPanel parent;
	private final MarketItem product;

	ConfirmBuyAction(AuctionPanel parent, MarketItem product) {
		this.parent = parent;
		this.product = product;
	}

	public final void execute() {
		GameCanvas.showConfirm("Bạn có muốn mua " + this.product.getTemplate().name + " với giá " + this.product.price + " không?", new BuyConfirmedAction(this));
	}
}
