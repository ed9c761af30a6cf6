/**
 * Returns to the menu before the given one.
 */
final class Class_BackAction
implements Action {
    private Class_Menu menu;

    Class_BackAction(Class_Menu menu) {
        this.menu = menu;
    }

    public final void execute() {
        Class_Menu.previousOf( this.menu).enter();
    }
}
