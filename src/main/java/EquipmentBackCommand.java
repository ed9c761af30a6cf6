/**
 * Back action for the equipment screen: with the sub-menu open it closes that menu and restores
 * the default commands, otherwise it closes the screen and re-enters the previous one.
 */
final class EquipmentBackCommand implements Action {
   private EquipmentScreen screen;

   EquipmentBackCommand(EquipmentScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      if (this.screen.subMenuOpen) {
         this.screen.subMenuOpen = false;
         this.screen.leftCommand = this.screen.defaultLeftCommand;
         this.screen.itemGrid.reset();
         // Clears the message area to a single empty line.
         this.screen.messageLines = new String[]{""};
         // The right command is restored only in modes 5 and 6; other modes keep the one already
         // set.
         if (this.screen.mode == 5) {
            this.screen.rightCommand = this.screen.mode5Command;
         } else if (this.screen.mode == 6) {
            this.screen.rightCommand = this.screen.mode6Command;
         }
      } else {
         this.screen.close();
         this.screen.previousScreen.enter();
      }
   }
}
