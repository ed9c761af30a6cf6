/**
 * Runs openDetails on the ActionPanel it was created with.
 */
final class OpenDetailsCommand
implements Action {
    private ActionPanel panel;
    
    OpenDetailsCommand(final ActionPanel panel) {
        this.panel = panel;
    }
    
    public final void execute() {
        this.panel.openDetails();
    }
}
