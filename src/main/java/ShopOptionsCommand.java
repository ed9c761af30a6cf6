import java.util.Vector;

/**
 * Builds a fresh option list from the shop and opens it with the first entry selected.
 */
final class ShopOptionsCommand implements Action {

    private ShopScreen pt;

    ShopOptionsCommand(ShopScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        Vector vector = new Vector();
        pt.fillOptions(vector);
        GameCanvas.optionMenu.open(vector, 0);
    }
}
