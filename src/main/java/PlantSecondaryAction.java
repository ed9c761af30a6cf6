/**
 * Sends tend code 1 for the screen's selected object, which must be a Plant; does nothing when
 * nothing is selected.
 */
final class PlantSecondaryAction implements Action {
    private GameScreen owner;

    PlantSecondaryAction(GameScreen owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.selected != null) {
            Plant plant = (Plant) this.owner.selected;
            this.owner.service.sendTendPlant((byte) 1, plant.code);
        }

    }
}
