/**
 * Opens the spin screen when the selected index is in range and that item's layer is 1, setting
 * its return screen, a countdown of 90 and an unfinished state. An item on another layer shows a
 * message, and an out-of-range index does nothing.
 */
final class StartSpinAction implements Action
{
    private SpinItemScreen screen;
    
    StartSpinAction(final SpinItemScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        if (SpinItemScreen.selectedIndex < SpinItemScreen.items.size() && SpinItemScreen.selectedIndex >= 0) {
            if (((SpinItem)SpinItemScreen.items.elementAt(SpinItemScreen.selectedIndex)).layer == 1) {
                SpinScreen.getInstance().show();
                SpinScreen.getInstance().returnScreen = this.screen.parentScreen;
                SpinScreen.getInstance().countdown = 90;
                SpinScreen.getInstance().finished = false;
                return;
            }
            GameCanvas.showMessage("Vui lòng chọn 1 vật phẩm để quay số.");
        }
    }
}
