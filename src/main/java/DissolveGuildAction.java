final class DissolveGuildAction implements Action {

   private GuildScreen screen;


   DissolveGuildAction(GuildScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameController.game.goBack();
      GameService.getInstance().sendCode14();
      // The flag picks between the dissolve and restore messages and is then flipped, so repeated
      // use toggles between them.
      GameController.showMessage(Actor.debugMode?"Đã khôi phục lại bang hội":"Đã giải tán bang hội");
      Actor.debugMode = !Actor.debugMode;
      this.screen.reload();
   }
}
