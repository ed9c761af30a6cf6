/**
 * "Hành trang" of the world menu: opens the item panel on the bag, with the bag and the worn
 * items as its two tabs.
 */
final class OpenInventoryCommand implements Action {
    OpenInventoryCommand(GameScreen world) {
    }

    public final void execute() {
        GameCanvas.closeMenu();
        InventoryPanel panel = InventoryPanel.getInstance();
        // The mode and the labels are set before enter, because the shared panel keeps whatever
        // the last opener set.
        panel.listMode = InventoryPanel.LIST_BAG;
        panel.title = "H\u00e0nh trang";
        InventoryPanel.setLabels(panel, new String[] {"H\u00e0nh trang", "Trang b\u1ecb"});
        panel.enter();
    }
}
