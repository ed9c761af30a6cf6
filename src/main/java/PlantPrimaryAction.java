/**
 * Sends tend code 0 for the screen's selected object, which must be a Plant; does nothing when
 * nothing is selected.
 */
final class PlantPrimaryAction implements Action {
    private GameScreen owner;

    PlantPrimaryAction(GameScreen owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.selected != null) {
            Plant plant = (Plant) this.owner.selected;
            this.owner.service.sendTendPlant((byte) 0, plant.code);
        }

    }
}
