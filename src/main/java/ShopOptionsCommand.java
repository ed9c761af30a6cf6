import java.util.Vector;

/**
 * Builds a fresh option list from the shop and opens it with the first entry selected.
 */
final class ShopOptionsCommand implements Action {

    private AuctionScreen pt;

    ShopOptionsCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        Vector vector = new Vector();
        pt.fillOptions(vector);
        GameCanvas.menu.setItems(vector, 0);
    }
}
