/**
 * Sends the screen player's id, byte -1, an empty string and 1 through sendShortByteStringByte,
 * then clears the current dialog.
 */
final class ConfirmSendCommand
implements Action {
    private GameScreen screen;
    
    ConfirmSendCommand(final GameScreen screen) {
        this.screen = screen;
    }
    
    public final void execute() {
        PacketSender.getInstance().sendShortByteStringByte(this.screen.player.id, (byte) -1, "", 1);
        GameCanvas.currentDialog = null;
    }
}
