/**
 * Shows the shared server selector; the parent menu action is ignored.
 */
final class ChooseServerAction implements Action {
	ChooseServerAction(ServerMenuAction parent) {
	}

	public final void execute() {
		ServerSelector.getInstance().show();
	}
}
