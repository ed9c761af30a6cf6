final class ShowInfoIfAnyCommand implements Action {
	private InventoryScreen screen;

	 ShowInfoIfAnyCommand(InventoryScreen screen)
	{
	 this.screen = screen;
	}

	public final void execute() {
	  // Shows the popup only when the character info is not empty.
	  if (!InventoryScreen.character.info.equals(""))
	  {
	    InventoryScreen.showPopup(this.screen, Item.formatText(InventoryScreen.character.info, "0"), 80, 120);
	  }
	}
	}
