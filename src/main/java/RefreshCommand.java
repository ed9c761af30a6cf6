/**
 * Calls refresh on the ActionPanel given at construction, each time it runs.
 */
final class RefreshCommand
implements Action {
    private ActionPanel panel;
    
    RefreshCommand(final ActionPanel panel) {
        this.panel = panel;
    }
    
    public final void execute() {
        this.panel.refresh();
    }
}
