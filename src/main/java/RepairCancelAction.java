/**
 * When executed, dismisses the prompt by setting GameCanvas.currentDialog to null.
 */
final class RepairCancelAction implements Action {
  RepairCancelAction(RepairWeaponAction owner) {
  }

  public final void execute() {
    GameCanvas.currentDialog = null;
  }
}
