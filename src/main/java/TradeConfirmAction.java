/**
 * Sends the trade agreement, deselects the player and refreshes the canvas. It then replaces both
 * inventory panel commands with no-op buttons while waiting.
 */
final class TradeConfirmAction implements Action {
    TradeConfirmAction(TradePromptAction parent) {
    }

    public final void execute() {
        PacketSender.getInstance().sendTradeAgree();
        GameCanvas.world.player.selected = false;
        GameCanvas.refresh();
        InventoryPanel.getInstance().leftCommand = new Button("", new BlankButtonAction(this));
        InventoryPanel.getInstance().rightCommand = new Button("Xin chờ", new WaitButtonAction(this));
    }
}
