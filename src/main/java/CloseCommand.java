/**
 * "Đóng" on the information screen: back to the world.
 */
final class CloseCommand implements Action {
    /**
     * The screen argument is not kept; this always returns to the world.
     */
    CloseCommand(InfoScreen screen) {
    }

    public final void execute() {
        GameCanvas.world.enter();
    }
}
