/**
 * Opens the shared input dialog with a QuantityInputAction for the same slot index, then makes
 * that dialog the current one.
 */
final class AskQuantityAction implements Action {
    private final int index;


    AskQuantityAction(InventoryPanel panel, int index) {
        this.index = index;
    }


    public final void execute() {
        GameCanvas.inputDialog.show("Số lượng", new QuantityInputAction(this, this.index), 3, 10, true);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
