/**
 * One amount box of the trade view. slots[side][slot]: side 0 is the selling side and 1 the
 * buying side (GameScreen.tradeSide), COUNT slots each.
 */
public final class TradeSlot {
    /**
     * Slots on each side: one per column of the trade half of the item grid (columns 3 to 5).
     */
    public static final int COUNT = 3;
    public static TradeSlot[][] slots = new TradeSlot[2][COUNT];
    public int amount;
    public boolean buy;

    static {
        // Every slot is created when the class loads, so slots[side][i] is never null.
        for (int side = 0; side < 2; ++side) {
            for (int i = 0; i < COUNT; ++i) {
                slots[side][i] = new TradeSlot();
            }
        }
    }

    /**
     * Sets the amount and the side together.
     */
    public void setValue(int amount, boolean buy) {
        this.amount = amount;
        this.buy = buy;
    }
}
