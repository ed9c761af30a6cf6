/**
 * Applies a pending row choice to the guild screen, or goes back when none is pending.
 */
final class GuildSelectAction implements Action {

   private GuildScreen screen;


   GuildSelectAction(GuildScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if(this.screen.pendingIndex != -1) {
         this.screen.selectedIndex = this.screen.pendingIndex;
         this.screen.pendingIndex = -1;
         this.screen.count = GuildScreen.getRows(this.screen).length;
         // With 10 rows, cell 20 and viewport 100, the limit is 100 and row 4 scrolls to 80-50=30,
         // centring it.
         this.screen.scrollLimit = this.screen.count * this.screen.cellSize - this.screen.viewport;
         this.screen.scrollPos = this.screen.selectedIndex * this.screen.cellSize - this.screen.viewport / 2;
      } else {
         GameCanvas.world.goBack();
      }
   }
}
