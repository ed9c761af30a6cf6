/**
 * Closes the spin item screen, then shows its parentScreen in its place.
 */
final class CloseSpinListAction implements Action
{
    private SpinItemScreen screen;
    
    CloseSpinListAction(final SpinItemScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.close();
        this.screen.parentScreen.show();
    }
}
