import java.util.Vector;

/**
 * The members of the player's group.
 */
public final class GroupList {
    /**
     * Holds only GroupMember objects, since add casts every element and any other type would throw
     * ClassCastException.
     */
    public static Vector members = new Vector();

    /**
     * A member already listed under the same id is replaced, so no one is listed twice.
     */
    public static void add(GroupMember member) {
        for (int i = 0; i < members.size(); ++i) {
            if (((GroupMember) members.elementAt(i)).id == member.id) {
                members.setElementAt(member, i);
                return;
            }
        }
        members.addElement(member);
    }
}
