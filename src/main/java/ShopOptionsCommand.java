/*
 * Has the auction screen fill a fresh vector with its options, then shows them in the canvas menu
 * starting at index 0.
 */
import java.util.Vector;

final class ShopOptionsCommand implements Action {

    private AuctionScreen market;

    ShopOptionsCommand(AuctionScreen market) {
        this.market = market;
    }

    @Override
    public final void execute() {
        Vector vector = new Vector();
        market.fillOptions(vector);
        GameCanvas.menu.setItems(vector, 0);
    }
}
