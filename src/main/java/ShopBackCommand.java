/**
 * Back action: leaves the detail view if it is open, otherwise resets the list and refreshes the
 * shop.
 */
final class ShopBackCommand implements Action {

    private AuctionScreen pt;

    ShopBackCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        if (pt.detailMode) {
            pt.detailMode = false;
            pt.showList();
        } else {
            pt.itemList.reset();
            pt.refresh();
        }
    }
}
