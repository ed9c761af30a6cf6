import java.util.Vector;

/**
 * Fills the shared menu with one button per price-list entry, named from itemNames; each button
 * buys its entry through BuyUpgradeAction. Nothing changes when no price list is available.
 */
final class UpgradeMenuAction implements Action {
    /**
     * BuyUpgradeAction reaches the player's money and buyUpgrade through this field.
     */
    final GameScreen screen;


    UpgradeMenuAction(GameScreen screen) {
        this.screen = screen;
    }


    public final void execute() {
        FrameLayout priceList;
        if((priceList = Resources.getPriceList()) != null) {
            Vector items = new Vector();

            for(int i = 0; i < priceList.xOffsets.length; ++i) {
                // Here xOffsets holds item ids, and the heights value at the same position is the
                // price that BuyUpgradeAction checks.
                int itemId = priceList.xOffsets[i];
                Button entry = new Button(Resources.itemNames[priceList.xOffsets[i]], new BuyUpgradeAction(this, priceList, i, itemId));
                items.addElement(entry);
            }

            GameCanvas.menu.setItems(items, 3);
        }
    }
}
