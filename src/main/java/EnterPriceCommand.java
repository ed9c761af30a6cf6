/**
 * Opens the price input box, passing itself in as the listener's context.
 */
final class EnterPriceCommand implements Action {

    final AuctionScreen pt;

    EnterPriceCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        // The input accepts at most 10 characters, with input type 3.
        GameCanvas.inputDialog.show("Nhập giá bán", new PriceInputListener(this), 3, 10, true);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
