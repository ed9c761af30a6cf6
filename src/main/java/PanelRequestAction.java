/**
 * Sends the server the panel's target with this fixed option, then swaps the open dialog for the
 * "Xin chờ" message.
 */
final class PanelRequestAction implements Action
{
    private InputPanel panel;
    private final int option;
    
    PanelRequestAction(final InputPanel panel, final int option) {
        this.panel = panel;
        this.option = option;
    }
    
    @Override
    public final void execute() {
        PacketSender.getInstance().sendOpcode62Three(this.panel.target, this.option);
        GameCanvas.closeDialog();
        GameCanvas.showMessage("Xin chờ");
    }
}
