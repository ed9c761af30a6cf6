/**
 * Applies the panel's current selection, then closes the open dialog.
 */
final class ApplyPanelAction implements Action {

	private InventoryPanel panel;
	
	ApplyPanelAction(InventoryPanel panel) {
		this.panel = panel;
	}
	
	public final void execute() {
		this.panel.applySelection();
        GameCanvas.closeDialog();
	}

}
