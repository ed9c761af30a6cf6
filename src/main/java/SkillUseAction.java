final class SkillUseAction implements Action {
   private GameMenu screen;
   private final boolean flag;

   SkillUseAction(GameMenu menu, boolean option) {
      super();
      this.screen = menu;
      this.flag = option;
   }

   public final void execute() {
      // A positive duration is required before the skill can be used.
      if (GameCharacter.skillLevels[this.screen.selected] > 0) {
         this.screen.useSkill(this.screen.selected, this.flag);
      } else {
         GameCanvas.showMessage("Chưa học kỹ năng này");
      }
  }
}
