/**
 * One entry of the NPC table (Resources.npcData): the ImageCache id of its picture and its name.
 */
public final class NpcInfo {

    /**
     * Both fields are plain public values, set by whoever fills the table.
     */
    public short sprite;
    public String name;
}
