final class UseSkillAction implements Action {

   private CharacterScreen screen;
   private final boolean onFelt;


   UseSkillAction(CharacterScreen screen, boolean onFelt) {
      this.screen = screen;
      this.onFelt = onFelt;
   }

   public final void execute() {
      // A duration above zero marks the skill as learned.
      if(Actor.durations[this.screen.selectedIndex] > 0) {
         this.screen.useSkillAt(this.screen.selectedIndex, this.onFelt);
      } else {
         GameController.showMessage("Chưa học kỹ năng này");
      }
   }
}
