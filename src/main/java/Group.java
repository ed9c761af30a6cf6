/**
 * A group (party) as the lists show it: its id.
 */
public final class Group {
    /**
     * Kept as a short, matching the id type GroupMember uses.
     */
    public short id;
}
