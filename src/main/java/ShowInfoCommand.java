/**
 * Shows the character's info text in a popup, then closes the current dialog.
 */
final class ShowInfoCommand implements Action {
	private InventoryPanel screen;

	ShowInfoCommand(InventoryPanel screen) {
	this.screen = screen;
	}

	public final void execute()
	{
	InventoryPanel.showPopup(this.screen, Item.formatLine(InventoryPanel.character.info, "0"), 80, 120);
	GameCanvas.closeDialog();
	}
	}
