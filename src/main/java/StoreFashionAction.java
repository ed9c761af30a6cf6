/**
 * Shows a confirm dialog about storing fashion items in the chest, handled by
 * StoreFashionConfirmAction.
 */
final class StoreFashionAction implements Action {

    StoreFashionAction(InventoryPanel owner) {}

	public final void execute() {
        GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreFashionConfirmAction(this));
	}
}
