final class SellItemCommand implements Action {
	private InventoryScreen screen;
	private final Item item;
	private final int index;

	 SellItemCommand(InventoryScreen screen, Item item, int index)
	{
	  this.screen = screen;
	  this.item = item;
	  this.index = index;
	}

	/**
	 * The row is removed locally right after the request, without waiting for the server reply.
	 */
	public final void execute() {
	  NetworkService.getInstance().sendByteCode77(this.item.id);
	  GameCanvas.showProgress("Đang bán..", true);

	  this.screen.itemList.removeElementAt(this.index);
	}
	}
