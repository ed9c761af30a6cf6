import java.util.Vector;

final class TrainingItemMenuAction implements Action {
    final EquipmentScreen screen;

    TrainingItemMenuAction(final EquipmentScreen screen) {
        this.screen = screen;
    }

    /**
     * Offers "put in" and "info" on the selected item. currentDialog is cleared after the popup
     * opens.
     */
    public final void execute() {
        final Vector items = new Vector();
        items.addElement(new Button("Bỏ vào", new TrainingPutInAction(this)));
        items.addElement(new Button("Thông tin", new TrainingInfoAction(this)));
        GameCanvas.menu.setItems(items, 3);
        GameCanvas.currentDialog = null;
    }
}
