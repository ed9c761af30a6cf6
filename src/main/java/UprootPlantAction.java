/**
 * Asks for confirmation before ConfirmUprootAction sends tend code 3 for the selected plant. It
 * does nothing without a selection or when the plant's link is null. ConfirmUprootAction reads
 * owner to reach its service.
 */
final class UprootPlantAction implements Action {
    final GameScreen owner;

    UprootPlantAction(GameScreen owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.selected != null) {
            Plant plant;
            if ((plant = (Plant) this.owner.selected).link != null) {
                GameCanvas.showConfirm("Bạn có muốn nhổ bỏ cây này không? ", new ConfirmUprootAction(this, plant));
            }
        }

    }
}
