/**
 * Sends a hand-over packet with the dialog's item id and quantity, then hides the dialog and
 * closes the current dialog.
 */
final class SendItemCommand implements Action {

    private ItemDialog dialog;

    SendItemCommand(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendHandOver(0, dialog.itemId, dialog.quantity);
        dialog.visible = false;
        GameCanvas.closeDialog();
    }
}
