/**
 * Binds or unbinds the selected skill according to the flag, but only when its level is above
 * zero. Otherwise it shows a message.
 */
final class UnbindSkillAction implements Action {

   private GameMenu screen;
   private final boolean bind;


   UnbindSkillAction(GameMenu screen, boolean bind) {
      this.screen = screen;
      this.bind = bind;
   }

   public final void execute() {
      if(GameCharacter.skillLevels[this.screen.selected] > 0) {
         this.screen.bindSkill(this.screen.selected, this.bind);
      } else {
         GameCanvas.showMessage("Chưa học kỹ năng này");
      }
   }
}
