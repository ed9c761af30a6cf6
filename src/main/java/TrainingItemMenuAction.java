import java.util.Vector;

final class TrainingItemMenuAction implements Action {
    final TrainingScreen screen;

    TrainingItemMenuAction(final TrainingScreen screen) {
        this.screen = screen;
    }

    /**
     * Offers "put in" and "info" on the selected item. currentMenu is cleared after the popup
     * opens.
     */
    public final void execute() {
        final Vector items = new Vector();
        items.addElement(new MenuButton("Bỏ vào", new TrainingPutInAction(this)));
        items.addElement(new MenuButton("Thông tin", new TrainingInfoAction(this)));
        GameCanvas.popupMenu.show(items, 3);
        GameCanvas.currentMenu = null;
    }
}
