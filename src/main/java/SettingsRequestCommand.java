/**
 * Sends the int-byte packet with value 6, then closes the current dialog.
 */
final class SettingsRequestCommand implements Action {

    SettingsRequestCommand(SettingsScreen screen) {
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendIntByte(6);
        GameCanvas.closeDialog();
    }
}
