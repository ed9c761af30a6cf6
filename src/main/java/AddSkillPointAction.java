/**
 * Asks the server to add a point to the skill selected in the menu, but only when the player has
 * points left and meets that skill's level requirement; otherwise it shows a notice instead.
 */
final class AddSkillPointAction implements Action {
   private GameMenu screen;

   AddSkillPointAction(GameMenu menu) {
      super();
      this.screen = menu;
   }

   public final void execute() {
      if (GameCanvas.world.player.skillPoints == 0) {
         GameCanvas.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.");
      } else if (GameCanvas.world.player.level < SkillData.requiredLevel(this.screen.selected, GameCharacter.skillLevels[this.screen.selected])) {
         GameCanvas.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.");
      } else {
         PacketSender.getInstance().sendAddSkillPoint(this.screen.selected);
         GameCanvas.showWaiting("Xin chờ..", true);
      }
  }
}
