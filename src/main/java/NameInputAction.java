/**
 * Copies the shared input dialog's text into the panel's name and closes the dialog. An empty name
 * shows an error message, and any exception is swallowed without feedback.
 */
final class NameInputAction implements Action
{
    private InputPanel panel;
    
    NameInputAction(final InputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void execute() {
        try {
            this.panel.name = GameCanvas.inputDialog.panel.getText();
            GameCanvas.closeDialog();
            if (!this.panel.name.equals("")) {
                return;
            }
            GameCanvas.showMessage("Tên không hợp lệ");
        }
        catch (final Exception ex) {}
    }
}
