final class EntryWarningCloseAction implements Action {
    private TrainingPutInAction owner;

    EntryWarningCloseAction(final TrainingPutInAction action) {
        this.owner = action;
    }

    /**
     * Runs the training screen's own close action first, then dismisses the warning popup.
     */
    public final void execute() {
        this.owner.menu.screen.rightCommand.action.execute();
        GameCanvas.closeDialog();
    }
}
