/**
 * The status panel of the world screen; there is one.
 */
public final class HudPanel {
    private static HudPanel instance;

    /**
     * Created on the first call. Nothing here ever drops it.
     */
    public static HudPanel getInstance() {
        return instance == null ? (instance = new HudPanel()) : instance;
    }

    /**
     * Brings the panel up to date: the world screen draws it again from the player's state.
     */
    public void refresh() {
        GameCanvas.world.refresh();
    }
}
