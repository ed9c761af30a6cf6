/**
 * Yes of "Bạn có muốn mua số này không ?": buys the number chosen in the number grid, and closes
 * the question and the grid.
 */
final class ShopConfirmCommand implements Action {
    private final ShopSelectCommand command;

    ShopConfirmCommand(final ShopSelectCommand command) {
        this.command = command;
    }

    public final void execute() {
        // The send comes before the close. A label that is not an integer throws before the dialog
        // closes, and the short cast keeps the low 16 bits.
        final NumberPickerDialog grid = this.command.menu;
        // The cell's label is the number itself, zero-padded ("07").
        PacketSender.getInstance().sendBuyNumber((short) Integer.parseInt((String) grid.labels.elementAt(grid.selected)));
        GameCanvas.closeDialog();
    }
}
