import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Players asked from the server page by page. entries holds the rows received so far for the
 * popup list (PlayerEntry, or RequestEntry for requests); playerList holds the players taken from
 * it. Mode 1 pages by the selected player's id, the other modes by the mode itself. The selection
 * is one static index.
 */
public final class PlayerListScreen extends Screen {
    /**
     * Static, so every list screen shares it; show, showChosen and refresh each put it back to 0.
     */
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
     * The mode of the list of players chosen (playerList), which the server is not asked for.
     */
    static final int CHOSEN = 9;

    /**
     * Shows the players chosen in the popup instead of those the server listed.
     */
    public void showChosen() {
        this.mode = CHOSEN;
        // Reset because the chosen list can be shorter than the rows.
        selectedIndex = 0;
    }

    /**
     * Opens the list of the given mode (0 the players online, 2 the requests to join the guild) in
     * its popup and asks for its first
     * page.
     */
    public void show(int mode) {
        this.mode = mode;
        // A new popup each time; the previous one is not closed here.
        this.popup = new ListPopup(this);
        this.popup.open = true;
        this.popup.enter();
        selectedIndex = 0;
        this.pageIndex = 0;
        // The rows are not cleared here; readPage clears them when page 0 arrives.
        PacketSender.getInstance().sendPlayerListRequest(mode, (short) 0);
    }

    /**
     * A page of the list: the mode, the page, then count, and each player's id and name. A page
     * after the first adds to the list. In mode 2 the rows are requests, answered by their id.
     */
    public void readPage(java.io.DataInputStream in) throws java.io.IOException {
        int mode = in.readByte();
        // The page number is only compared with 0: page 0 replaces the rows, any other page is
        // appended.
        if (in.readShort() == 0) {
            this.entries.removeAllElements();
        }
        // Unsigned, so 0 to 255 rows per page.
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            if (mode == 2) {
                RequestEntry request = new RequestEntry();
                // Only the low 16 bits of the id are kept.
                request.id = (short) in.readInt();
                request.name = in.readUTF();
                this.entries.addElement(request);
                continue;
            }
            PlayerEntry entry = new PlayerEntry();
            entry.playerId = in.readInt();
            entry.name = in.readUTF();
            this.entries.addElement(entry);
        }
        // Loading more closed the popup; it comes back with the page.
        if (this.popup != null && GameCanvas.currentDialog == null) {
            this.popup.enter();
        }
    }

    /**
     * The popup that shows the list: the players of the pages read, those chosen marked.
     */
    static final class ListPopup extends Popup {
        private final PlayerListScreen screen;

        ListPopup(PlayerListScreen screen) {
            this.screen = screen;
            this.leftCommand = new Button("Menu", new PlayerListMenuAction(screen, 0));
            this.rightCommand = new Button("\u0110\u00f3ng", new ClosePlayerPopupAction(screen));
        }

        public final void paint(Graphics g) {
            Resources.drawPanel(g, 10, 10, GameCanvas.screenWidth - 20, GameCanvas.offsetY - 20);
            Vector shown = this.shown();
            for (int i = 0; i < shown.size(); ++i) {
                Object entry = shown.elementAt(i);
                int y = 15 + i * Screen.rowHeight;
                if (i == selectedIndex) {
                    Resources.drawHighlight(g, 14, y, GameCanvas.screenWidth - 28, Screen.rowHeight);
                }
                // Anything that is not a PlayerEntry is cast to RequestEntry.
                String name = entry instanceof PlayerEntry ? ((PlayerEntry) entry).name : ((RequestEntry) entry).name;
                // PlayerEntry keeps Object's equals, so only the same object is marked; rows read
                // again after a refresh are new objects and show no mark.
                Fonts.defaultFont.drawString(g, (this.screen.playerList.contains(entry) ? "* " : "") + name, 18, y + 3, 0);
            }
            super.paint(g);
        }

        private Vector shown() {
            return this.screen.mode == CHOSEN ? this.screen.playerList : this.screen.entries;
        }

        public final void processKeys() {
            // Key 2 moves up and key 8 down, within 0 to size - 1; an empty list leaves the index
            // at 0.
            if (GameCanvas.isKeyPressed(2) && selectedIndex > 0) {
                --selectedIndex;
            } else if (GameCanvas.isKeyPressed(8) && selectedIndex < this.shown().size() - 1) {
                ++selectedIndex;
            }
            super.processKeys();
        }
    }

    /**
     * Takes the entry into the player list; an entry already there is not added twice.
     */
    public void selectEntry(Object entry) {
        // The check compares object identity, so a row read again can be added next to its earlier
        // copy.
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
            // Mode 1 needs a selected row; without one nothing is changed and the rows stay.
            if (selectedIndex < 0 || selectedIndex >= this.entries.size()) {
                return;
            }
            // The id is taken before the rows are dropped; the row must be a PlayerEntry.
            playerId = (int) ((PlayerEntry) this.entries.elementAt(selectedIndex)).playerId;
        }
        this.entries.removeAllElements();
        selectedIndex = 0;
        this.pageIndex = 0;
        if (this.mode == 1) {
            service.sendFriendListRequest(playerId, this.pageIndex);
        } else {
            service.sendPlayerListRequest(this.mode, (short) this.pageIndex);
        }
    }
}
