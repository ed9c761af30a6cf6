/**
 * Action that sets autoMode to 1, closes the dialog, and shows the owner a MessageDialog with a
 * fixed hint.
 */
final class SkillHintCommand implements Action {
   private GameScreen owner;

   SkillHintCommand(GameScreen screen) {
      this.owner = screen;
   }

   public final void execute() {
      GameScreen.autoMode = 1;
      GameCanvas.closeDialog();
      this.owner.showDialog(new MessageDialog("", "H\u00e3y đi gặp các tiền bối trong làng để học võ công."));
   }
}
