/**
 * Sends the owner screen's selected index with sendOpcode62Four.
 */
final class PutInBagAction implements Action {

	private StorageMenuAction parent;

	PutInBagAction(StorageMenuAction parent) {
		this.parent = parent;
	}

	public final void execute() {
		PacketSender.getInstance().sendOpcode62Four(this.parent.owner.selectedIndex);
	}
}
