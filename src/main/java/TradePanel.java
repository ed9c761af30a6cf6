/**
 * The amounts set on each trade slot, to buy and to sell.
 */
public final class TradePanel {
    /**
     * One entry per trade slot (TradeSlot.COUNT, 3), all 0 at the start.
     */
    public int[] buyValues = new int[TradeSlot.COUNT];
    public int[] sellValues = new int[TradeSlot.COUNT];
}
