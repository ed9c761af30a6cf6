final class NoOpCommand
implements Command {
    NoOpCommand(final SlotPanel slotPanel) {
    }
    
    /**
     * Does nothing when run.
     */
    public final void execute() {
    }
}
