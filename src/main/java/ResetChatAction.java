/**
 * Tells the server about the reset, closes the dialog and returns the menu's chat dialog to its
 * start state. Scroll, flags and position are reset, and all text is cleared.
 */
final class ResetChatAction implements Action {
   private NpcMenu menu;

   ResetChatAction(NpcMenu menu) {
      this.menu = menu;
   }

   public final void execute() {
      // This request goes out before any local state changes.
      GameCanvas.world.service.sendBytePairOptional((byte)2, (byte)100);
      GameCanvas.closeDialog();
      ChatDialog.setScroll(this.menu.dialog, 0);
      ChatDialog.setTyping(this.menu.dialog, false);
      ChatDialog.setExpanded(this.menu.dialog, false);
      ChatDialog.setActive(this.menu.dialog, false);
      // The current position is moved back to the saved start coordinates.
      this.menu.dialog.currentX = this.menu.dialog.startX;
      this.menu.dialog.currentY = this.menu.dialog.startY;
      this.menu.dialog.offset = 0;
      this.menu.dialog.scrollY = 0;
      this.menu.dialog.scrollX = 0;
      int index;
      // Each line is set to an empty string rather than null, and the array keeps its length. A
      // null array is skipped.
      if(this.menu.dialog.lines != null) {
         for(index = 0; index < this.menu.dialog.lines.length; ++index) {
            this.menu.dialog.lines[index] = "";
         }
      }

      this.menu.dialog.messages.removeAllElements();
      if(this.menu.dialog.inputs != null) {
         for(index = 0; index < this.menu.dialog.inputs.length; ++index) {
            this.menu.dialog.inputs[index] = "";
         }
      }

   }
}
