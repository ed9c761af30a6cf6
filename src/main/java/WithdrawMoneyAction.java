/**
 * Sends sendOpcode62Five with no arguments when run; the menu argument is not kept.
 */
final class WithdrawMoneyAction implements Action {

	WithdrawMoneyAction(StorageMenuAction menu) {

	}

	public final void execute() {
		PacketSender.getInstance().sendOpcode62Five();
	}
}
