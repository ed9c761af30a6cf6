/**
 * Asks for confirmation showing the dialog's countText, handing both outcomes to actions that hold
 * this object.
 */
final class OpenAllAction implements Action {
  final BoxDialog dialog;

  OpenAllAction(BoxDialog dialog) {
    this.dialog = dialog;
  }

  public final void execute() {
    GameCanvas.showConfirm("Bạn có muốn mở hết không? ", this.dialog.countText, new OpenAllConfirmAction(this), new OpenAllCancelAction(this));
  }
}
