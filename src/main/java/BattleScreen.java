/**
 * A battle. While it is locked the screen takes no keys; at its end the result panel comes up over
 * it, and its "OK" (BattleEndCommand) closes the panel, finishes the battle and unlocks it.
 */
public final class BattleScreen extends Screen {
    public final Popup resultPanel = new Popup();
    public boolean locked;

    public BattleScreen() {
        this.resultPanel.rightCommand = new Button("OK", new BattleEndCommand(this));
    }

    /**
     * Leaves the battle for the world.
     */
    public final void finish() {
        GameCanvas.world.enter();
    }

    /**
     * While locked, the base key handling is skipped entirely. Only BattleEndCommand clears the
     * lock.
     */
    public final void processKeys() {
        if (!this.locked) {
            super.processKeys();
        }
    }
}
