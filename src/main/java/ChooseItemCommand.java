/**
 * Forwards to chooseItem on the inventory panel held by the menu command that created it.
 */
final class ChooseItemCommand implements Action {
   private ItemListMenuCommand menuCommand;

   ChooseItemCommand(ItemListMenuCommand menuCommand) {
      this.menuCommand = menuCommand;
   }

   @Override
   public final void execute() {
      this.menuCommand.screen.chooseItem();
   }
}
