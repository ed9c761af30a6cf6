final class Class_StoreFashionAction implements Action {

    Class_StoreFashionAction(InventoryPanel owner) {}

	public final void execute() {
        // Only asks first; the request is sent by the confirm action.
        GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new Class_StoreFashionConfirmAction(this));
	}
}
