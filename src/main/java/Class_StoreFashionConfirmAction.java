final class Class_StoreFashionConfirmAction implements Action {

	Class_StoreFashionConfirmAction(Class_StoreFashionAction owner) {}

	/**
	 * Sends code 2, then closes the menu and shows the main screen.
	 */
	public final void execute() {
		Class_Service.getInstance().sendByteCode((byte)2);
		Class_GameUi.closeMenu();
		Class_GameUi.mainScreen.show();
	}
}
