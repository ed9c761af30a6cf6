/**
 * Calls the static SpinItemScreen.refresh; execute never uses the stored screen.
 */
final class RefreshSpinListAction implements Action
{
    private SpinItemScreen screen;
    
    RefreshSpinListAction(final SpinItemScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        SpinItemScreen.refresh();
    }
}
