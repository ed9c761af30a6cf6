final class Class_BuyConfirmAction implements Action {

	private final Class_ItemTemplate item;
	Class_BuyConfirmAction(Class_BuyAction owner, Class_ItemTemplate item) { this.item = item; }

	public final void execute() {
		// The item's cooldown field is the value sent for the purchase.
		Class_Service.getInstance().sendByteValue((int) item.cooldown);
		Class_GameUi.closePopup();
	}
}
