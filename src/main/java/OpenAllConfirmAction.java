/**
 * Yes of "Bạn có muốn mở hết không? ": opens, by using it, every bag item of the same template as
 * the box.
 */
final class OpenAllConfirmAction implements Action {
    private final OpenAllAction owner;

    OpenAllConfirmAction(OpenAllAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The question closes first, so each use runs without it open.
        GameCanvas.closeDialog();
        Item box = this.owner.dialog.box;
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            Object o = GameCharacter.bagItems.elementAt(i);
            // Entries that are not Items are passed over, and each match is used in bag order.
            if (o instanceof Item && ((Item) o).templateId == box.templateId) {
                new ItemUseAction((Item) o).execute();
            }
        }
    }
}
