/**
 * Run from the confirm prompt that UprootPlantAction opens: sends tend code 3 for the captured
 * plant through the owner screen's service, then closes the dialog.
 */
final class ConfirmUprootAction implements Action {
    private UprootPlantAction owner;
    private final Plant plant;

    ConfirmUprootAction(UprootPlantAction owner, Plant plant) {
        super();
        this.owner = owner;
        this.plant = plant;
    }

    public final void execute() {
        this.owner.owner.service.sendTendPlant((byte) 3, this.plant.code);
        GameCanvas.closeDialog();
    }
}
