final class QuantityInputAction implements Action {

	private final int index;
	
	QuantityInputAction(AskQuantityAction owner, int i) {
		this.index = i;
	}

	public final void execute() {
		try {
            int q = Integer.parseInt(GameCanvas.inputDialog.panel.getText());
            // Only 1 up to total minus used is sent. Any other number leaves the dialog open.
            if ((q <= 0) || (q > GameCharacter.items[this.index].maxCount - GameCharacter.items[this.index].count)) {
                return;
            }
            GameCanvas.world.service.sendConditionalShort((short)this.index, 1, q);
            GameCanvas.closeDialog();
        } catch (Exception exception){
        	// input that is not a number is ignored
        }
	}

}
