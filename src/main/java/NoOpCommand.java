final class NoOpCommand
implements Action {
    NoOpCommand(final SlotPanel slotPanel) {
    }
    
    /**
     * Does nothing when run.
     */
    public final void execute() {
    }
}
