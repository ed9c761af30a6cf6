final class ConfirmUprootAction implements Action {
    private UprootPlantAction owner;
    private final Plant item;

    ConfirmUprootAction(UprootPlantAction owner, Plant item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    public final void execute() {
        // Action byte 3 uproots the plant; the dialog is closed after the request is sent.
        this.owner.owner.service.sendByteByteCode59((byte) 3, this.item.code);
        GameCanvas.closeDialog();
    }
}
