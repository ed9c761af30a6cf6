import java.util.Vector;

/**
 * The options offered on the selected row of a friend list (owner): write to the friends, or
 * remove the friend.
 */
public final class FriendOptions implements Action {
    public FriendList owner;

    public FriendOptions(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new Button("Nh\u1eafn tin", new ComposeMessageAction(this.owner)));
        // Writing is always offered; removing only when the list has a row.
        if (this.owner.units.size() > 0) {
            items.addElement(new Button("X\u00f3a", new RemoveFriendAction(this)));
        }
        GameCanvas.menu.setItems(items, 0);
    }
}
