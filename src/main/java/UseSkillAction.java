final class UseSkillAction implements Action {

   private GameMenu screen;
   private final boolean onFelt;


   UseSkillAction(GameMenu screen, boolean onFelt) {
      this.screen = screen;
      this.onFelt = onFelt;
   }

   public final void execute() {
      // A duration above zero marks the skill as learned.
      if(GameCharacter.skillLevels[this.screen.selected] > 0) {
         this.screen.useSkill(this.screen.selected, this.onFelt);
      } else {
         GameCanvas.showMessage("Chưa học kỹ năng này");
      }
   }
}
