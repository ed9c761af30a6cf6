final class CloseDialogAction implements Action {

	CloseDialogAction(MessageBox dialog) {

	}

	public final void execute() {
		// Closes whatever dialog is currently open.
		GameCanvas.closeDialog();
	}
}
