/**
 * An entry of the spin list; only an entry of layer 1 can be put on the wheel.
 */
public final class SpinItem {
    /**
     * Only value 1 lets the entry be spun. Other values are drawn in the small font.
     */
    public int layer;
}
