final class ShowEffectCommand implements Action {
	private InventoryScreen screen;

	ShowEffectCommand(InventoryScreen screen) {
	this.screen = screen;
	}

	public final void execute() {
	 if (InventoryScreen.character.effect != null) {
	  // Minutes left are duration minus whole elapsed minutes; with 30 minutes and 12.5 elapsed it
	  // shows 18.
	  InventoryScreen.showPopup(this.screen, new StringBuffer().append(Item.formatText(InventoryScreen.character.effect.title, "0")).append(Item.formatText(new StringBuffer().append("Còn lại: ").append(InventoryScreen.character.effect.durationMinutes - (System.currentTimeMillis() - InventoryScreen.character.effect.startTime) / 60000L).append(" phút").toString(), "0")).toString(), 80, 120);
	 }
	}
	}
