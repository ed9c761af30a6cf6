/**
 * Left soft key shown as "Xin chờ" while the player info reloads: pressing it does nothing. The
 * panel puts its own key back once the info has arrived.
 */
final class InventoryWaitCommand implements Action {
    InventoryWaitCommand(InventoryRefreshCommand parent) {
    }

    /**
     * Does nothing, so presses during the reload are swallowed.
     */
    public final void execute() {
    }
}
