/**
 * Hides the given popup menu by clearing its active flag.
 */
final class CloseMenuAction implements Action {

	private PopupMenu panel;

	CloseMenuAction(PopupMenu panel) {
		this.panel = panel;
	}

	public final void execute() {
		this.panel.active = false;
	}
}
