/**
 * Does nothing when executed; the spin screen passed in is not kept.
 */
final class EmptySpinAction implements Action
{
    EmptySpinAction(final SpinScreen spinScreen) {
    }
    
    @Override
    public final void execute() {
    }
}
