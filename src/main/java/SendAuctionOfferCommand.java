/**
 * "Bán" of the price form: puts the market's bag item up with the sale price and the starting bid
 * typed (op 62/0, as SendSellOfferCommand with the bid in its last place; a bid of 0 or none is a
 * plain sale), then goes back to the market, which waits for the answer. A price that is not a
 * number above 0 is refused.
 */
final class SendAuctionOfferCommand implements Action {
    private final AuctionScreen market;
    private final InputField price;
    private final InputField bid;

    SendAuctionOfferCommand(AuctionScreen market, InputField price, InputField bid) {
        this.market = market;
        this.price = price;
        this.bid = bid;
    }

    public final void execute() {
        int price;
        int bid;
        try {
            price = Integer.parseInt(this.price.getText().trim());
            // An empty bid field counts as 0, so the offer goes out as a plain sale. Text in
            // either field that is not an integer lands in the catch below.
            bid = this.bid.getText().trim().length() == 0 ? 0 : Integer.parseInt(this.bid.getText().trim());
        } catch (Exception e) {
            GameCanvas.showMessage("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1");
            return;
        }
        // A missing bag item gets the same refusal as a bad price, so nothing is sent without an
        // item.
        if (price <= 0 || this.market.saleItem == null) {
            GameCanvas.showMessage("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1 l\u1edbn h\u01a1n 0 ");
            return;
        }
        this.market.enter();
        PacketSender.getInstance().sendOpcode62Ints(0, this.market.saleItem.id, price, bid);
        GameCanvas.showMessage("\u0110\u00e3 g\u1eedi th\u00f4ng tin b\u00e1n ");
        // Clearing the item means a second press is refused by the check above until a new item is
        // chosen.
        this.market.saleItem = null;
        this.market.pending = new PanelWaitAction(this.market);
    }
}
