/**
 * Stores an amount in one slot of the panel's buy or sell array, then updates the matching trade
 * slot and refreshes the trade view.
 */
final class SetTradeValueCommand implements Action {

    private TradePanel panel;
    private final int slot;
    private final int amount;
    private final boolean buyFlag;

    SetTradeValueCommand(TradePanel panel, boolean buy, int index, int value) {
        this.panel = panel;
        buyFlag = buy;
        slot = index;
        amount = value;
    }

    @Override
    public final void execute() {
        // tradeSide is set here only to pick the slot row (1 for buy, 0 for sell) and is put back
        // to 0 once the view is refreshed.
        if (buyFlag) {
            GameScreen.tradeSide = 1;
            panel.buyValues[slot] = amount;
        } else {
            GameScreen.tradeSide = 0;
            panel.sellValues[slot] = amount;
        }
        TradeSlot.slots[GameScreen.tradeSide][slot].setValue(amount, buyFlag);
        TradeView.refresh();
        GameScreen.tradeSide = 0;
    }

}
