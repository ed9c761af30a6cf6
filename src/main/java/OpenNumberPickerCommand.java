/**
 * "Mua số" of the world menu: shows the grid of the numbers the server offers (-94).
 */
final class OpenNumberPickerCommand implements Action {
    OpenNumberPickerCommand(GameScreen world) {
    }

    public final void execute() {
        // The menu closes before the shared picker is entered.
        GameCanvas.closeMenu();
        NumberPickerDialog.getInstance().enter();
    }
}
