/**
 * The left soft key of the pet screen while fresh player info is awaited: it does nothing until
 * the answer puts the usual key back.
 */
final class PetScreenWaitCommand implements Action {
    /**
     * The source is not kept.
     */
    PetScreenWaitCommand(PetRefreshCommand source) {
    }

    /**
     * Empty, so a press while waiting does nothing.
     */
    public final void execute() {
    }
}
