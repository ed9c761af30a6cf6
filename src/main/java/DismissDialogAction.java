/**
 * Clears the current dialog; the handler passed in is not kept.
 */
final class DismissDialogAction implements Action {


    DismissDialogAction(RepairClothesAction handler) {
    }


    public final void execute() {
        GameCanvas.currentDialog = null;
    }
}
