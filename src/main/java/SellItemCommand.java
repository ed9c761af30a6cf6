/**
 * Sends the sell request for an item, shows a "Đang bán.." waiting message and removes the item's
 * row from the screen list.
 */
final class SellItemCommand implements Action {
	private InventoryPanel screen;
	private final Item item;
	private final int index;

	 SellItemCommand(InventoryPanel screen, Item item, int index)
	{
	  this.screen = screen;
	  this.item = item;
	  this.index = index;
	}

	public final void execute() {
	  PacketSender.getInstance().sendByteCode77(this.item.id);
	  GameCanvas.showWaiting("Đang bán..", true);

	  // The index is fixed when the command is built, so the list must not have shifted before
	  // execute runs.
	  this.screen.items.removeElementAt(this.index);
	}
	}
