final class QuantityInputAction implements Action {

	private final int index;
	
	QuantityInputAction(AskQuantityAction owner, int i) {
		this.index = i;
	}

	public final void execute() {
		try {
            int q = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
            // Only 1 up to total minus used is sent. Any other number leaves the dialog open.
            if ((q <= 0) || (q > GameData.stackItems[this.index].total - GameData.stackItems[this.index].used)) {
                return;
            }
            GameCanvas.gameScreen.commands.sendItemAction((short)this.index, 1, q);
            GameCanvas.closeDialog();
        } catch (Exception exception){
        	// input that is not a number is ignored
        }
	}

}
