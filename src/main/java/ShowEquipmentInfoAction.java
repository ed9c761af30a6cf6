final class ShowEquipmentInfoAction implements Action {
	private ShopScreen owner;
	private final Equipment entry;

	ShowEquipmentInfoAction(ShopScreen screen, Equipment equipment) {
		owner = screen;
		entry = equipment;
	}

	public final void execute() {
		// Label position follows the selected cell in a grid of 18-pixel cells, e.g. index 7 with
		// 5 columns gives (36, 18).
		ShopScreen.showLabel(owner, entry.getDescription(), owner.selected % owner.columns
				* 18, owner.selected / owner.columns * 18);
	}
}
