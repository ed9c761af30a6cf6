/**
 * Menu action that enters the screen GridMenu.getPreviousScreen returns for the held menu.
 */
final class BackAction
implements Action {
    private GridMenu menu;

    BackAction(GridMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        GridMenu.getPreviousScreen( this.menu).enter();
    }
}
