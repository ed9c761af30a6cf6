/**
 * Menu action that stores the typed name on the panel; an empty name is still stored but also
 * triggers an error message.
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
            this.panel.name = MainCanvas.inputDialog.textField.getText();
            MainCanvas.closeDialog();
            if (!this.panel.name.equals("")) {
                return;
            }
            MainCanvas.showMessage("Tên không hợp lệ");
        }
        catch (final Exception ex) {}
    }
}
