/**
 * Cancels the repair confirmation by clearing the current dialog; the given RepairAction is not
 * kept.
 */
final class CancelRepairAction implements Action {


    CancelRepairAction(RepairAction parent) {
    }


    public final void execute() {
        GameCanvas.currentDialog = null;
    }
}
