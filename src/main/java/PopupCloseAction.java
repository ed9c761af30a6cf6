/**
 * Closes its popup, refreshes the HUD panel, then clears the popup's open flag.
 */
final class PopupCloseAction implements Action {

	private Popup owner;

	PopupCloseAction(Popup owner) {
		this.owner = owner;
	}

	public final void execute() {
		this.owner.close();
		HudPanel.getInstance().refresh();
		this.owner.open = false;
	}
}
