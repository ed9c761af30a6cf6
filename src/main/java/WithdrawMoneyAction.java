final class WithdrawMoneyAction implements Action {

	WithdrawMoneyAction(StorageMenuAction menu) {

	}

	public final void execute() {
		// Sends the withdraw request without parameters.
		GameService.getInstance().sendOpcode62Five();
	}
}
