/**
 * Sends byte code 2, closes the menu, then enters the world.
 */
final class StoreFashionConfirmAction implements Action {

	StoreFashionConfirmAction(Action owner) {}

	public final void execute() {
		PacketSender.getInstance().sendByteCode((byte)2);
		GameCanvas.closeMenu();
		GameCanvas.world.enter();
	}
}
