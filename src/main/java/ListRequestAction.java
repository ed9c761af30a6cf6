final class ListRequestAction implements Action {


    ListRequestAction(InventoryPanel panel) {
        // The panel is not kept.
    }


    public final void execute() {
        // Sends a type 1 request with id 0.
        GameCanvas.world.service.sendGuildRequest(0, (byte)1);
    }
}
