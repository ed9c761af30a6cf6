final class PlantSecondaryAction implements Action {
    private Actor owner;

    PlantSecondaryAction(Actor owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // Same request as the primary action, but with action byte 1.
        if (this.owner.selected != null) {
            Plant plant = (Plant) this.owner.selected;
            this.owner.net.sendByteByteCode59((byte) 1, (byte) plant.code);
        }

    }
}
