/**
 * Tears down a ScreenManager by calling enter() on its current screen, then clearing the current
 * screen, the pending list and the shared instance.
 */
final class ClearSceneAction implements Action {
    private ScreenManager owner;


    ClearSceneAction(ScreenManager owner) {
        this.owner = owner;
    }


    public final void execute() {
        // enter() must run before setCurrent(null), because after that the current screen can no
        // longer be reached.
        ScreenManager.getCurrent(this.owner).enter();
        ScreenManager.setCurrent(this.owner, null);
        ScreenManager.getPending(this.owner).removeAllElements();
        ScreenManager.setInstance(null);
    }
}
