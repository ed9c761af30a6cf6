/**
 * Sends a forge-apply request with the id cast to short and the slot, then marks that slot
 * selected in the shared InventoryPanel.
 */
final class SelectSlotAction implements Action {
    private final int id;
    private final int slot;

    SelectSlotAction(GameScreen owner, int id, int slot) {
        super();
        this.id = id;
        this.slot = slot;
    }

    public final void execute() {
        PacketSender.getInstance().sendForgeApply((short) this.id, this.slot);
        InventoryPanel.getInstance().selectedIndex = this.slot;
    }
}
