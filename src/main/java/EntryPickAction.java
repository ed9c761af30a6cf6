/**
 * Sends 1 and the catalog position of the picked entry's item, then closes the dialog.
 */
final class EntryPickAction implements Action {
   private CatalogEntry entry;

   EntryPickAction(CatalogEntry catalogEntry) {
      super();
      this.entry = catalogEntry;
   }

   public final void execute() {
      // The position is narrowed to a byte, so only positions up to 127 pass unchanged.
      GameCanvas.world.service.sendBytePairOptional((byte)1, (byte)Catalog.indexOf(this.entry.item));
      GameCanvas.closeDialog();
   }
}
