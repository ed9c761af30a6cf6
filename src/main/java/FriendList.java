import java.util.Vector;

/**
 * The friend list. units holds the friends (GameCharacter) and slots the top of each one's row
 * (Integer), in the same order; the selection and the scroll limit are static.
 */
public final class FriendList extends Screen {
    public static int selectedIndex;
    public static int scrollMax;
    public Vector units = new Vector();
    public Vector slots = new Vector();
    private int lineHeight = Screen.rowHeight;
    private int listHeight = GameCanvas.offsetY;

    /**
     * Puts each row right under the one before it again, after a row was added or removed.
     */
    static void relayout(FriendList list) {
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
}
