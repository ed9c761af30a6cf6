/**
 * Sends tend code 2 for the screen's selected object, which must be a Plant; does nothing when
 * nothing is selected.
 */
final class PlantTertiaryAction implements Action {
    private GameScreen owner;

    PlantTertiaryAction(GameScreen owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.selected != null) {
            Plant plant = (Plant) this.owner.selected;
            this.owner.service.sendTendPlant((byte) 2, plant.code);
        }

    }
}
