/**
 * Sends itemIndex with the value 1 through the code-66 request, then closes the open menu.
 */
final class ItemAction implements Action {
   private GameScreen owner;
   private final int itemIndex;

   ItemAction(GameScreen owner, int itemIndex) {
      this.owner = owner;
      this.itemIndex = itemIndex;
   }

   public final void execute() {
      this.owner.service.sendByteShortCode66(this.itemIndex, 1);
      GameCanvas.closeMenu();
   }
}
