/**
 * Does nothing when executed; the input panel passed in is not kept.
 */
final class EmptyPanelAction implements Action
{
    EmptyPanelAction(final InputPanel inputPanel) {
    }
    
    @Override
    public final void execute() {
    }
}
