/**
 * Does nothing when executed; the dialog screen passed in is not kept.
 */
final class NoOpAction implements Action {


    NoOpAction(DialogScreen screen) {

    }


    public final void execute() {
    }
}
