/**
 * A plant of the garden on the map. The player selects it to tend it (opcode 59 with its code);
 * it can be uprooted only while it has a link.
 */
public final class Plant extends GameObject {
    public byte code;
    public Object link;
    /**
     * How far it has grown: 0 nothing sown, then 1 to 3.
     */
    public byte stage;

    public Plant() {
        this.type = 13;
    }

    /**
     * Always true, whatever the stage or link, so even an unsown plant can be selected.
     */
    public final boolean isSelectable() {
        return true;
    }
}
