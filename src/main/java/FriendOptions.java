/**
 * The options offered on the selected row of a friend list (owner).
 */
public final class FriendOptions {
    public FriendList owner;
}
