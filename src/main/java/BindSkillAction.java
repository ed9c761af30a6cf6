/**
 * OK of the skill key option: passes the selected skill and the bind flag to GameMenu.bindSkill,
 * for learned skills only.
 */
final class BindSkillAction implements Action {
   private GameMenu screen;
   private final boolean bind;

   BindSkillAction(GameMenu menu, boolean bind) {
      super();
      this.screen = menu;
      this.bind = bind;
   }

   public final void execute() {
      // A positive duration is required before the skill can be bound to a key.
      if (GameCharacter.skillLevels[this.screen.selected] > 0) {
         this.screen.bindSkill(this.screen.selected, this.bind);
      } else {
         GameCanvas.showMessage("Chưa học kỹ năng này");
      }
  }
}
