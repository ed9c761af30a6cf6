/**
 * Shows the same info popup as ShowInfoCommand, but only when info is not empty, and it closes no
 * dialog.
 */
final class ShowInfoIfAnyCommand implements Action {
	private InventoryPanel screen;

	 ShowInfoIfAnyCommand(InventoryPanel screen)
	{
	 this.screen = screen;
	}

	public final void execute() {
	  // info must not be null, or equals throws here.
	  if (!InventoryPanel.character.info.equals(""))
	  {
	    InventoryPanel.showPopup(this.screen, Item.formatLine(InventoryPanel.character.info, "0"), 80, 120);
	  }
	}
	}
