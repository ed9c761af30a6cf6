final class AddSkillPointAction implements Action {

   private CharacterScreen screen;


   AddSkillPointAction(CharacterScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Zero skill points comes first, so the level check runs only when points remain.
      if(GameController.game.player.skillPoints == 0) {
         GameController.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.");
      } else if(GameController.game.player.level < SkillTable.requiredLevel(this.screen.selectedIndex, Actor.durations[this.screen.selectedIndex])) {
         GameController.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.");
      } else {
         GameService.getInstance().sendByteCode36(this.screen.selectedIndex);
         // A waiting notice is shown until the server answers.
         GameController.showWaiting("Xin chờ..", true);
      }
   }
}
