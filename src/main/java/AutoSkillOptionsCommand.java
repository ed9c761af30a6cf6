/**
 * Shows the skill options of the auto menu.
 */
final class AutoSkillOptionsCommand implements Command {
   private AutoMenu panel;

   AutoSkillOptionsCommand(AutoMenu menu) {
      this.panel = menu;
   }

   public final void execute() {
      AutoMenu.showSkillOptions(this.panel);
   }
}
