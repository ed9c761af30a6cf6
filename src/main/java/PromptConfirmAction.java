/**
 * Sends byte code 1, closes the menu, then enters the world.
 */
final class PromptConfirmAction implements Action {

    PromptConfirmAction(PromptAction owner) {}

	public final void execute() {
		PacketSender.getInstance().sendByteCode((byte)1);
		GameCanvas.closeMenu();
		GameCanvas.world.enter();
	}
}
