final class DecreaseCountAction implements Action {
    private Game game;
    private final short slot;

    DecreaseCountAction(Game game, short slot) {
        this.game = game;
        this.slot = slot;
    }

    public final void execute() {
        this.game.packets.sendItemCount(this.slot, -1);
        GameScreen.pendingAction = null;
    }
}
