/**
 * Sends sendModeList with 0 and null, then closes the dialog; the screen is not kept.
 */
final class ResetListAction implements Action {


    ResetListAction(GameScreen screen) {
    }


    public final void execute() {
        PacketSender.getInstance().sendModeList(0, null);
        GameCanvas.closeDialog();
    }
}
