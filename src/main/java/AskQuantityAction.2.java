final class AskQuantityAction implements Action {

	private final int quantity;
	
	AskQuantityAction(InventoryPanel panel, int i) {
		this.quantity = i;
	}

	/**
	 * The dialog is made active so it receives input. The stored quantity is passed on as the
	 * stack index.
	 */
	public final void execute() {
		GameCanvas.inputDialog.show("S\u1ed1 l\u01b0\u1ee3ng", new QuantityInputAction(this, this.quantity), 3, 10, true);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
	}

}
