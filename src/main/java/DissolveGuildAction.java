/**
 * Goes back a screen and sends the dissolve request. It then shows the message picked by the
 * shared flag before flipping that flag, and reloads the guild screen.
 */
final class DissolveGuildAction implements Action {

   private GuildScreen screen;


   DissolveGuildAction(GuildScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameCanvas.world.goBack();
      PacketSender.getInstance().sendDissolveGuild();
      GameCanvas.showMessage(GameCharacter.guildDissolved?"Đã khôi phục lại bang hội":"Đã giải tán bang hội");
      GameCharacter.guildDissolved = !GameCharacter.guildDissolved;
      this.screen.reload();
   }
}
