/**
 * An Action whose execute does nothing; the owner argument is not stored.
 */
final class EmptyAction implements Action {
   EmptyAction(GridMenu owner) {
   }

   public final void execute() {
   }
}
