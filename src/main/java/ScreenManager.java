import java.util.Vector;

/**
 * Remembers the screens of the way in (server, login, characters) so that Back can return to
 * the one before; closing forgets them all.
 */
public final class ScreenManager {
    private static ScreenManager instance;
    private Screen current;
    private final Vector pending = new Vector();

    public static ScreenManager getInstance() {
        return instance == null ? (instance = new ScreenManager()) : instance;
    }

    /**
     * Goes on to the next screen, keeping the one left to come back to.
     */
    public final void open(Screen next) {
        if (this.current != null) {
            // A null current, as on the first open or after clear, is not pushed, so Back never
            // returns to nothing.
            this.pending.addElement(this.current);
        }
        this.current = next;
        next.enter();
    }

    public final void goBack() {
        // With nothing kept, Back does nothing and the current screen stays.
        if (!this.pending.isEmpty()) {
            this.current = (Screen) this.pending.lastElement();
            // Pops the top, so screens come back in the reverse order of opening.
            this.pending.removeElementAt(this.pending.size() - 1);
            this.current.enter();
        }
    }

    /**
     * Forgets every screen kept.
     */
    public final void clear() {
        this.current = null;
        this.pending.removeAllElements();
    }

    static Screen getCurrent(ScreenManager manager) {
        return manager.current;
    }

    static void setCurrent(ScreenManager manager, Screen screen) {
        manager.current = screen;
    }

    static Vector getPending(ScreenManager manager) {
        return manager.pending;
    }

    static void setInstance(ScreenManager manager) {
        instance = manager;
    }
}
