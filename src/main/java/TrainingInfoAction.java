/**
 * In debug mode it first sets the screen's autoLevel to 5, then refreshes the equipment screen of
 * the menu it belongs to.
 */
final class TrainingInfoAction implements Action {
    private TrainingItemMenuAction menu;

    TrainingInfoAction(final TrainingItemMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        if (GameCanvas.debugMode) {
            this.menu.screen.autoLevel = 5;
        }
        this.menu.screen.refresh();
    }
}
