final class ClearSceneAction implements Action {
    private SceneManager owner;


    ClearSceneAction(SceneManager owner) {
        this.owner = owner;
    }


    /**
     * The current scene's enter() runs before the manager's state and instance are cleared.
     */
    public final void execute() {
        SceneManager.getCurrent(this.owner).enter();
        SceneManager.setCurrent(this.owner, (Scene)null);
        // Pending scenes are dropped, so none run after this.
        SceneManager.getPending(this.owner).removeAllElements();
        SceneManager.setInstance((SceneManager)null);
    }
}
