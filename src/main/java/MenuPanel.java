/**
 * A panel that is shown or hidden and carries an entry's information; its menu can open the
 * entry's dialog when there is something to show.
 */
public final class MenuPanel {
    /**
     * OpenDialogAction reads info.count, so info must be set before that action runs.
     */
    public EntryInfo info;
    private boolean shown;

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final boolean isShown() {
        return this.shown;
    }

    /**
     * This has the same effect as setShown, reached through a static call.
     */
    static void setOpen(MenuPanel panel, boolean open) {
        panel.shown = open;
    }
}
