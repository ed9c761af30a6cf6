/**
 * Hands off to the static GuildScreen.refresh with the screen given at construction.
 */
final class GuildRefreshAction implements Action {

   private GuildScreen screen;


   GuildRefreshAction(GuildScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GuildScreen.refresh(this.screen);
   }
}
