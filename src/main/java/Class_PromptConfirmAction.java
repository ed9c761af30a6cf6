final class Class_PromptConfirmAction implements Action {

    Class_PromptConfirmAction(Class_PromptAction owner) {}

	/**
	 * Sends code 1, then closes the menu and returns to main screen.
	 */
	public final void execute() {
		Class_Service.getInstance().sendByteCode((byte)1);
		Class_GameUi.closeMenu();
		Class_GameUi.mainScreen.show();
	}
}
