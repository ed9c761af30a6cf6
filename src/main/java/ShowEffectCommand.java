/**
 * Shows a popup with the character's current effect title and its minutes left. It does nothing
 * when there is no effect.
 */
final class ShowEffectCommand implements Action {
	private InventoryPanel screen;

	ShowEffectCommand(InventoryPanel screen) {
	this.screen = screen;
	}

	public final void execute() {
	 if (InventoryPanel.character.effect != null) {
	  // Minutes left equal durationMinutes minus whole minutes elapsed. For example, 30 minutes
	  // with 125 s elapsed gives 125000 / 60000 = 2, so 28 is shown.
	  InventoryPanel.showPopup(this.screen, new StringBuffer().append(Item.formatLine(InventoryPanel.character.effect.title, "0")).append(Item.formatLine(new StringBuffer().append("Còn lại: ").append(InventoryPanel.character.effect.durationMinutes - (System.currentTimeMillis() - InventoryPanel.character.effect.startTime) / 60000L).append(" phút").toString(), "0")).toString(), 80, 120);
	 }
	}
	}
