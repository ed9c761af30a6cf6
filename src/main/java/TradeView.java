/**
 * The trade view's totals: for each side (0 sell, 1 buy) the sum of the amounts of its slots.
 */
public final class TradeView {
    public static int[] totals = new int[2];

    /**
     * Adds the slots up again after an amount changed.
     */
    static void refresh() {
        // Each total is summed again from zero, so refresh can run any number of times.
        for (int side = 0; side < 2; ++side) {
            int total = 0;
            for (int i = 0; i < TradeSlot.slots[side].length; ++i) {
                total += TradeSlot.slots[side][i].amount;
            }
            totals[side] = total;
        }
    }
}
