/**
 * One member of the player's group, as the answer to a group invite lists them: id, name, role
 * and the byte that ends each member's record.
 */
public final class GroupMember {
    public short id;
    public String name;
    public int role;
    public byte status;

    /**
     * Values are stored as given, with no check for a null name or a repeated id.
     */
    public GroupMember(short id, String name, int role, byte status) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.status = status;
    }
}
