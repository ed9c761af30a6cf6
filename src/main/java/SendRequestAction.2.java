/**
 * Sends the panel's target with a fixed option, then closes the dialog and shows a waiting
 * message.
 */
final class SendRequestAction implements Action
{
    private InputPanel panel;
    private final int option;
    
    SendRequestAction(final InputPanel panel, final int option) {
        this.panel = panel;
        this.option = option;
    }
    
    @Override
    public final void execute() {
        GameService.getInstance().sendOpcode62Three(this.panel.target, this.option);
        MainCanvas.closeDialog();
        MainCanvas.showMessage("Xin chờ");
    }
}
