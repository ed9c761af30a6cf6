/**
 * Closes the menu, asks the server for the player's info again and turns the left soft key into a
 * "Xin chờ" button backed by InventoryWaitCommand.
 */
final class InventoryRefreshCommand implements Action {
	private InventoryPanel screen;

	InventoryRefreshCommand(InventoryPanel screen) {
	this.screen = screen;
	}

	public final void execute()
	{
	this.screen.closeMenu();
	GameCanvas.world.service.sendInfoRequest(GameCanvas.world.player.id);
	this.screen.leftCommand = new Button("Xin chờ", new InventoryWaitCommand(this));
	}
	}
