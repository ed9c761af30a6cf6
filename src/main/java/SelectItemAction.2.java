/**
 * Menu action that forwards the current menu selection to the panel as an item choice.
 */
final class SelectItemAction implements Action
{
    private InputPanel panel;
    
    SelectItemAction(final InputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void execute() {
        InputPanel.selectItem(this.panel, GameCanvas.menu.selected);
    }
}
