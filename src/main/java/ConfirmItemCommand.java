/**
 * Sends a hand-over packet with the dialog's item id and quantity, then hides the dialog and
 * closes the current dialog.
 */
final class ConfirmItemCommand implements Action {

    private ItemDialog dialog;

    ConfirmItemCommand(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendHandOver(0, dialog.itemId, dialog.quantity);
        dialog.visible = false;
        GameCanvas.closeDialog();
    }
}
