/**
 * "Thông tin" of the equipment menu: shows the information of the highlighted row, as
 * TrainingInfoAction does for the training menu. In debug mode autoLevel is forced to 5 first.
 */
final class EquipmentInfoCommand implements Action {
    private final EquipmentMenuCommand menu;

    EquipmentInfoCommand(final EquipmentMenuCommand menu) {
        this.menu = menu;
    }

    public final void execute() {
        if (GameCanvas.debugMode) {
            // autoLevel stays 5 after this; refresh appends it to the text whenever it is above 0.
            this.menu.screen.autoLevel = 5;
        }
        this.menu.screen.refresh();
    }
}
