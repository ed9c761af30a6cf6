final class Class_BuyAction implements Action {

    private Class_ItemScreen owner;
    Class_BuyAction(Class_ItemScreen owner) { this.owner = owner; }

	public final void execute() {
		owner.reload();
		// Indexes past the catalog size can never match.
		if (owner.selectedIndex >= Class_GameData.catalog.size())
			return;
		if (Class_GameUi.mainScreen.inventory.isFull()) {
			Class_GameUi.showMessage("Hành trang đã đầy.");
			return;
		}
		// Find the catalog entry at the selected position among the visible items
		int visibleIdx = 0;
		int total = Class_GameData.catalog.size();
		for (int i = 0; i < total; i++) {
			Class_ItemTemplate item = (Class_ItemTemplate)Class_GameData.catalog.elementAt(i);
			if (item.baseCost == Class_ItemScreen.SHOP_TYPE && item.unlocked) {
				if (visibleIdx == owner.selectedIndex) {
					Class_ItemTemplate selected = (Class_ItemTemplate)Class_GameData.catalog.elementAt(i);
					Class_GameUi.showConfirm("Bạn có muốn mua vật phẩm này không ?", new Class_BuyConfirmAction(this, selected));
					return;
				}
				visibleIdx++;
			}
		}
	}
}
