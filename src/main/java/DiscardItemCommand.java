final class DiscardItemCommand implements Action {
	final InventoryPanel screen;
	private final int slot;

	 DiscardItemCommand(InventoryPanel screen, int slot) {
	 this.screen = screen;
	 this.slot = slot;
	}

	/**
	 * Only asks for confirmation; the discard runs in DiscardConfirmCommand.
	 */
	public final void execute() {
	 GameCanvas.showConfirm("Bạn muốn bỏ vật phẩm này không ?", new DiscardConfirmCommand(this, slot));
	}
	}
