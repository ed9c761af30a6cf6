/**
 * Passes the stored panel and the popup menu's current selection to InputPanel.selectOption when
 * executed.
 */
final class SelectPanelOptionAction implements Action
{
    private InputPanel panel;
    
    SelectPanelOptionAction(final InputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void execute() {
        InputPanel.selectOption(this.panel, GameCanvas.menu.selected);
    }
}
