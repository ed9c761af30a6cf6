import java.util.Vector;

/**
 * The settings screen. Its choices are shown in the canvas's popup menu (menu); reloadNeeded
 * asks for a reload once a display change has been made in windowed mode.
 */
public final class SettingsScreen extends Screen {
    public boolean reloadNeeded;
    /**
     * This is captured when the screen is built. If GameCanvas.menu is replaced later, this screen
     * keeps the old one.
     */
    public PopupMenu menu = GameCanvas.menu;

    /**
     * The settings, in the popup menu: full screen and the display mode each ask whether the
     * display mode kept is to stay; then the connection type and the request to the server.
     */
    public final void open() {
        Vector items = new Vector();
        items.addElement(new Button("To\u00e0n m\u00e0n h\u00ecnh", new SettingsPromptAction(this, 0)));
        items.addElement(new Button("Ch\u1ebf \u0111\u1ed9 hi\u1ec3n th\u1ecb", new SettingsPromptAction(this, 1)));
        items.addElement(new Button("K\u1ebft n\u1ed1i", new ConnectionTypeAction(null)));
        items.addElement(new Button("G\u1eedi y\u00eau c\u1ea7u", new SettingsPromptAction(this, 2)));
        // The shared menu's items are replaced by these four, in this order.
        this.menu.setItems(items, 0);
    }
}
