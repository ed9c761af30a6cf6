/**
 * Buys one upgrade entry from a price list when the player can afford it; otherwise it shows a
 * message, and the owning screen performs the purchase.
 */
final class BuyUpgradeAction implements Action {
    private UpgradeMenuAction owner;
    private final FrameLayout list;
    private final int index;
    private final int itemIndex;


    BuyUpgradeAction(UpgradeMenuAction owner, FrameLayout list, int index, int itemIndex) {
        this.owner = owner;
        this.list = list;
        this.index = index;
        this.itemIndex = itemIndex;
    }


    public final void execute() {
        // The price is the list's heights value at this entry's position, so the purchase goes
        // ahead only when money is at least that value.
        if(this.list.heights[this.index] > this.owner.screen.player.money) {
            GameCanvas.showMessage("Không còn đủ tiền");
        } else {
            this.owner.screen.buyUpgrade(this.itemIndex, this.index);
        }
    }
}
