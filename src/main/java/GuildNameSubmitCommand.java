/**
 * Submit step paired with the guild name input: for non-empty text it closes the dialog, sends the
 * text with the id picked by index, and refreshes the HUD.
 */
final class GuildNameSubmitCommand implements Action {
   private GuildNameInputCommand inputCommand;
   private final short[] ids;
   private final int index;

   GuildNameSubmitCommand(GuildNameInputCommand inputCommand, short[] ids, int index) {
      this.inputCommand = inputCommand;
      this.ids = ids;
      this.index = index;
   }

   @Override
   public final void execute() {
      // Empty text leaves the dialog open and sends nothing.
      if (!GameCanvas.inputDialog.panel.getText().equals("")) {
         GameCanvas.closeDialog();
         // The text is read after closeDialog, so this relies on closing leaving the panel's text
         // in place; the index must lie within ids.
         this.inputCommand.screen.service.sendGuildText(this.ids[this.index], GameCanvas.inputDialog.panel.getText());
         HudPanel.getInstance().refresh();
      }
   }
}
