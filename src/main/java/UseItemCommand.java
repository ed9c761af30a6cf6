/**
 * Uses an item through the world, refusing scarf ids 14 to 18 while the player is wanted. After
 * use it removes the selected row once the count reaches zero. For a scarf it records the id and
 * the time worn, which RemoveScarfCommand checks.
 */
final class UseItemCommand implements Action {
	private InventoryPanel screen;
	private final int itemId;

	 UseItemCommand(InventoryPanel screen, int itemId)
	{
	this.screen = screen;
	this.itemId = itemId;
	}

	public final void execute() {
	  if ((GameCanvas.world.player.wanted) && (this.itemId >= 14) && (this.itemId <= 18))
	  {
	    GameCanvas.showMessage("Không thể đeo khăn khi đang phạm tội.");
	  } else {
	    GameCanvas.world.useItem(this.itemId);

	    // The row is taken from the screen's selectedItemIndex, so the selection must be on this
	    // item's row.
	    if (GameCanvas.world.player.itemCounts[this.itemId] == 0) {
	      this.screen.items.removeElementAt(this.screen.selectedItemIndex);
	    }
	    if ((this.itemId >= 14) && (this.itemId <= 18)) {
	      GameCanvas.world.player.scarfTime = System.currentTimeMillis();
	      GameCanvas.world.player.scarfId = (byte)this.itemId;
	    }
	  }
	}
}
