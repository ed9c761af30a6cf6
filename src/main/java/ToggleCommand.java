/**
 * Passes its ActionPanel to the static ActionPanel.toggle each time it runs.
 */
final class ToggleCommand
implements Action {
    private ActionPanel panel;
    
    ToggleCommand(final ActionPanel panel) {
        this.panel = panel;
    }
    
    public final void execute() {
        ActionPanel.toggle(this.panel);
    }
}
