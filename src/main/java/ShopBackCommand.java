/**
 * Steps back in the auction screen: from detail mode it returns to the list, otherwise it resets
 * the item list and refreshes.
 */
final class ShopBackCommand implements Action {

    private AuctionScreen market;

    ShopBackCommand(AuctionScreen market) {
        this.market = market;
    }

    @Override
    public final void execute() {
        if (market.detailMode) {
            market.detailMode = false;
            market.showList();
        } else {
            market.itemList.reset();
            market.refresh();
        }
    }
}
