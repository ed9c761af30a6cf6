import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The friend list. units holds the friends (GameCharacter) and slots the top of each one's row
 * (Integer), in the same order; the selection and the scroll limit are static.
 */
public final class FriendList extends Screen {
    /**
     * Shared by every FriendList and set back to 0 on each enter().
     */
    public static int selectedIndex;
    public static int scrollMax;
    public Vector units = new Vector();
    public Vector slots = new Vector();
    /**
     * Both sizes are read once at construction, so a later sizeChanged does not change them.
     */
    private int lineHeight = Screen.rowHeight;
    private int listHeight = GameCanvas.offsetY;

    /**
     * Puts each row right under the one before it again, after a row was added or removed.
     */
    static void relayout(FriendList list) {
        // Must run after every change of units: paint reads slots at the same index as units. E.g.
        // row 3 starts at 3 * lineHeight.
        list.slots.removeAllElements();
        for (int i = 0; i < list.units.size(); ++i) {
            list.slots.addElement(new Integer(i * list.lineHeight));
        }
    }

    static int rowHeight(FriendList list) {
        return list.lineHeight;
    }

    static int viewHeight(FriendList list) {
        return list.listHeight;
    }

    public FriendList() {
        this.leftCommand = new Button("Menu", new FriendOptions(this));
        this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(null));
    }

    public void enter() {
        selectedIndex = 0;
        super.enter();
    }

    public void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Fonts.titleFont.drawString(g, "B\u1ea1n b\u00e8", GameCanvas.screenWidth / 2, 6, 2);
        for (int i = 0; i < this.units.size(); ++i) {
            // Rows start 30 pixels down, below the title drawn at y 6.
            int y = 30 + ((Integer) this.slots.elementAt(i)).intValue();
            if (i == selectedIndex) {
                Resources.drawHighlight(g, 4, y, GameCanvas.screenWidth - 8, this.lineHeight);
            }
            Fonts.defaultFont.drawString(g, ((GameCharacter) this.units.elementAt(i)).name, 10, y + 3, 0);
        }
        super.paint(g);
    }

    public void processKeys() {
        // Arrows move the selection only while this list is in front and the popup menu is closed;
        // it stays within 0..size-1, and at 0 on an empty list.
        if (GameCanvas.currentScreen == this && !GameCanvas.menu.active) {
            if (GameCanvas.isKeyPressed(2) && selectedIndex > 0) {
                --selectedIndex;
            } else if (GameCanvas.isKeyPressed(8) && selectedIndex < this.units.size() - 1) {
                ++selectedIndex;
            }
        }
        super.processKeys();
    }
}
