/**
 * Sends 2 through sendByteCodeNeg37, then runs the action held by the panel's castButton.
 */
final class CastCommand
implements Action {
    private ActionPanel panel;
    
    CastCommand(final ActionPanel panel) {
        this.panel = panel;
    }
    
    public final void execute() {
        PacketSender.getInstance().sendByteCodeNeg37(2);
        this.panel.castButton.action.execute();
    }
}
