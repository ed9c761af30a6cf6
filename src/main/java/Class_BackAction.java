/**
 * Returns to the menu before the given one.
 */
final class Class_BackAction
implements Action {
    private GridMenu menu;

    Class_BackAction(GridMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        GridMenu.getPreviousScreen( this.menu).enter();
    }
}
