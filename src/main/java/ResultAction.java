/**
 * Passes its index and the payload's last two bytes, last byte first, to GameScreen.applyResult;
 * the payload needs at least two bytes.
 */
final class ResultAction implements Action {
    private GameScreen game;
    private final int index;
    private final byte[] payload;

    ResultAction(GameScreen game, int index, byte[] payload) {
        this.game = game;
        this.index = index;
        this.payload = payload;
    }

    public final void execute() {
        this.game.applyResult(this.index, this.payload[this.payload.length - 1], this.payload[this.payload.length - 2]);
    }
}
