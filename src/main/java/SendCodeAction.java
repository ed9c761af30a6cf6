final class SendCodeAction implements Action {

	private final int confirmCode;

	/**
	 * The controller argument is not kept; only the code is stored.
	 */
	SendCodeAction(GameScreen world, int confirmCode) {
		this.confirmCode = confirmCode;
	}

	public final void execute() {
		// The code is narrowed to short, so values beyond 16 bits wrap.
		PacketSender.getInstance().sendTalk((short) confirmCode);

	}
}
