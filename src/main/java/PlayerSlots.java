/**
 * What the action bar lists for the player: the equipped items and the buffs, by slot; each
 * names its image in Resources.imageSet. The worn items the server sends (-126) fill the
 * equipment.
 */
public final class PlayerSlots {
    /**
     * Both start as empty arrays rather than null.
     */
    public Slot[] equipment = new Slot[0];
    public Slot[] buffs = new Slot[0];

    /**
     * One slot: the index of its name image.
     */
    public static final class Slot {
        public int imageIndex;
    }
}
