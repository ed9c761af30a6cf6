/**
 * Asks the service to raise the amount for the stored slot by one, then closes the current dialog.
 */
final class IncreaseCountAction implements Action {
    private GameScreen game;
    private final short slot;

    IncreaseCountAction(GameScreen game, short slot) {
        this.game = game;
        this.slot = slot;
    }

    public final void execute() {
        this.game.service.sendAmountChange(this.slot, 1);
        GameCanvas.currentDialog = null;
    }
}
