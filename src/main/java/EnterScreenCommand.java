/**
 * Enters the LoginScreen only if ServerSelector.selectedIndex is not -1; otherwise nothing
 * happens.
 */
final class EnterScreenCommand
implements Action {
    EnterScreenCommand(final ServerSelector selector) {
    }
    
    public final void execute() {
        if (ServerSelector.selectedIndex != -1) {
            LoginScreen.getInstance().enter();
        }
    }
}
