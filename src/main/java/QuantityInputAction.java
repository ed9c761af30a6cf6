/**
 * Reads the typed quantity and, when it is valid, sends sendUseItem with action 1 for the slot and
 * closes the dialog.
 */
final class QuantityInputAction implements Action {
    private final int index;


    QuantityInputAction(AskQuantityAction source, int index) {
        this.index = index;
    }


    public final void execute() {
        try {
            int quantity;
            // A valid quantity runs from 1 up to the free room, maxCount minus count; for example,
            // max 99 and count 90 allow 1 to 9. Any other value leaves the dialog open.
            if((quantity = Integer.parseInt(GameCanvas.inputDialog.panel.getText())) > 0 && quantity <= GameCharacter.items[this.index].maxCount - GameCharacter.items[this.index].count) {
                GameCanvas.world.service.sendUseItem((short)this.index, 1, quantity);
                GameCanvas.closeDialog();
                return;
            }
        } catch(Exception e) {
            // invalid input is ignored
        }

    }
}
