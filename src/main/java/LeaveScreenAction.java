/**
 * "Đóng" of a screen opened over another one: goes back to the screen below, or to the world when
 * there is none.
 */
final class LeaveScreenAction implements Action {
    private final Screen back;

    LeaveScreenAction(Screen back) {
        this.back = back;
    }

    public final void execute() {
        // Both are closed first, so neither stays over the next screen.
        GameCanvas.closeMenu();
        GameCanvas.closeDialog();
        // A null back screen falls through to the world, so the key always leaves.
        if (this.back != null) {
            this.back.enter();
        } else {
            GameCanvas.world.enter();
        }
    }
}
