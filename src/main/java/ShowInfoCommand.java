final class ShowInfoCommand implements Action {
	private InventoryScreen screen;

	ShowInfoCommand(InventoryScreen screen) {
	this.screen = screen;
	}

	public final void execute()
	{
	// Shows the character info in an 80 by 120 popup, then closes the dialog.
	InventoryScreen.showPopup(this.screen, Item.formatText(InventoryScreen.character.info, "0"), 80, 120);
	GameCanvas.closeDialog();
	}
	}
