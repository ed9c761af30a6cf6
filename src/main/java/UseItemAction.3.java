final class UseItemAction implements Action {

	private ItemInfo item;

	UseItemAction(ItemInfo item) {
		this.item = item;
	}

	public final void execute() {
		GameCanvas.closeScreen();
		// Closes the screen, then sends the item id narrowed to a short.
		GameService.getInstance().sendShortByteCodeAlt(Util.toShort(this.item.id), (byte) 0);
	}
}
