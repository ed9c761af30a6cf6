/**
 * Passes the stored code to GameMidlet.openUrl; the source action is not kept.
 */
final class OpenUrlAction implements Action {
   private final String code;

   OpenUrlAction(RechargeLinkAction source, String code) {
      this.code = code;
   }

   public final void execute() {
      GameMidlet.openUrl(this.code);
   }
}
