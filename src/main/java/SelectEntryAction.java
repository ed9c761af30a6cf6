/**
 * Shows a waiting message, then sends a choose-character request, mode 2, for the panel's selected
 * entry id.
 */
final class SelectEntryAction implements Action {

	private ListMenu owner;
	
	SelectEntryAction(ListMenu owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		GameCanvas.showWaiting("Xin ch\u1edd..", true);
		PacketSender.getInstance().sendChooseCharacter(owner.panel.entries[owner.panel.selectedIndex].id, 2);
	}

}
