/**
 * Action that opens AutoMenu's skill options for the panel it holds.
 */
final class AutoSkillOptionsCommand implements Action {
   private AutoMenu panel;

   AutoSkillOptionsCommand(AutoMenu menu) {
      this.panel = menu;
   }

   public final void execute() {
      AutoMenu.showSkillOptions(this.panel);
   }
}
