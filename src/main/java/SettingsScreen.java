/**
 * The settings screen. Its choices are shown in the canvas's popup menu (menu); reloadNeeded
 * asks for a reload once a display change has been made in windowed mode.
 */
public final class SettingsScreen extends Screen {
    public boolean reloadNeeded;
    public PopupMenu menu = GameCanvas.menu;
}
