/**
 * No of "Bạn có muốn mở hết không? ": goes back to the box dialog.
 */
final class OpenAllCancelAction implements Action {
    private final OpenAllAction owner;

    OpenAllCancelAction(OpenAllAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // This re-enters the box dialog rather than closing, so the player is back where the
        // question came from.
        this.owner.dialog.enter();
    }
}
