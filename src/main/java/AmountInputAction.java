/**
 * Parses the shared input dialog's text into the panel's amount and closes the dialog. A negative
 * amount is reset to 0 with a message, and unparsable text shows an error and leaves the amount
 * unchanged.
 */
final class AmountInputAction implements Action
{
    private InputPanel panel;
    
    AmountInputAction(final InputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void execute() {
        try {
            final String text = GameCanvas.inputDialog.panel.getText();
            InputPanel.setAmount(this.panel, Integer.parseInt(text));
            GameCanvas.closeDialog();
            if (InputPanel.getAmount(this.panel) >= 0) {
                return;
            }
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số lớn hơn 0 ");
            InputPanel.setAmount(this.panel, 0);
        }
        catch (final Exception ex) {
            GameCanvas.closeDialog();
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
        }
    }
}
