/**
 * Whether the display settings changed since the settings screen last laid itself out.
 */
public final class DisplayState {
    /**
     * Static, so one flag is shared by every screen that reads it.
     */
    public static boolean changed;
}
