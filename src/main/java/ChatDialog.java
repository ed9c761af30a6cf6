import java.util.Vector;

/**
 * State of the NPC conversation box: where it starts and where it stands now, its offset and
 * scroll, the lines said and the answers typed (either may be null), the messages of the talk, and
 * its scroll, typing, expanded and active switches.
 */
public final class ChatDialog {
    public int startX;
    public int startY;
    public int currentX;
    public int currentY;
    public int offset;
    public int scrollX;
    public int scrollY;
    /**
     * lines and inputs may be null, so readers must check them first.
     */
    public String[] lines;
    public String[] inputs;
    public Vector messages = new Vector();
    private int scroll;
    private boolean typing;
    private boolean expanded;
    private boolean active;

    /**
     * The switches below can only be written through these static setters; nothing in this class
     * reads them.
     */
    static void setScroll(ChatDialog dialog, int scroll) {
        dialog.scroll = scroll;
    }

    static void setTyping(ChatDialog dialog, boolean typing) {
        dialog.typing = typing;
    }

    static void setExpanded(ChatDialog dialog, boolean expanded) {
        dialog.expanded = expanded;
    }

    static void setActive(ChatDialog dialog, boolean active) {
        dialog.active = active;
    }
}
