/**
 * Closes the popup, then runs the chosen button's action if an entry is selected; -1 means no
 * selection.
 */
final class SelectMenuItemAction implements Action {

	private PopupMenu panel;

	SelectMenuItemAction(PopupMenu panel) {
		this.panel = panel;
	}

	public final void execute() {
		this.panel.active = false;
		if (this.panel.selected != -1) {
			((Button) this.panel.items.elementAt(this.panel.selected)).action.execute();
		}

	}
}
