/**
 * Passes the index selected in the shared menu to the panel's selectOption, choosing that option.
 */
final class PanelItemSelectAction implements Action
{
    private InputPanel panel;
    
    PanelItemSelectAction(final InputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void execute() {
        InputPanel.selectOption(this.panel, GameCanvas.menu.selected);
    }
}
