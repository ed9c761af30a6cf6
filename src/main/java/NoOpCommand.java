/**
 * Does nothing when run; the panel passed in is not stored.
 */
final class NoOpCommand
implements Action {
    NoOpCommand(final ActionPanel slotPanel) {
    }
    
    public final void execute() {
    }
}
