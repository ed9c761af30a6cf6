import java.util.Vector;

/**
 * Players asked from the server page by page. entries holds the rows received so far for the
 * popup list (PlayerEntry, or RequestEntry for requests); playerList holds the players taken from
 * it. Mode 1 pages by the selected player's id, the other modes by the mode itself. The selection
 * is one static index.
 */
public final class PlayerListScreen extends Screen {
    public static int selectedIndex;
    public Vector entries = new Vector();
    public Vector playerList = new Vector();
    public int pageIndex;
    private int mode;
    private Popup popup;

    static int getMode(PlayerListScreen screen) {
        return screen.mode;
    }

    static Popup getPopup(PlayerListScreen screen) {
        return screen.popup;
    }

    static void setPopup(PlayerListScreen screen, Popup popup) {
        screen.popup = popup;
    }

    /**
     * Takes the entry into the player list; an entry already there is not added twice.
     */
    public void selectEntry(Object entry) {
        if (!this.playerList.contains(entry)) {
            this.playerList.addElement(entry);
        }
    }

    /**
     * Starts the list again: the rows are dropped and the first page (0) is asked for, in mode 1
     * for the player selected before the rows were dropped.
     */
    public void refresh() {
        PacketSender service = PacketSender.getInstance();
        int playerId = -1;
        if (this.mode == 1) {
            if (selectedIndex < 0 || selectedIndex >= this.entries.size()) {
                return;
            }
            playerId = (int) ((PlayerEntry) this.entries.elementAt(selectedIndex)).playerId;
        }
        this.entries.removeAllElements();
        selectedIndex = 0;
        this.pageIndex = 0;
        if (this.mode == 1) {
            service.sendByteByteCode66(playerId, this.pageIndex);
        } else {
            service.sendByteShortCode52(this.mode, (short) this.pageIndex);
        }
    }
}
