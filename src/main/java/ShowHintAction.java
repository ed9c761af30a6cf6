/**
 * Shows the resource text at its index as a popup on the screen, passing 500 as showPopup's last
 * argument.
 */
final class ShowHintAction implements Action {
    private GameScreen screen;
    private final int index;


    ShowHintAction(GameScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }


    public final void execute() {
        GameScreen.showPopup(this.screen, (Resources.getText(this.index)), 500);
    }
}
