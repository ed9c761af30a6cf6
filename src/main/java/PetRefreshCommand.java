final class PetRefreshCommand implements Action {
	private PetScreen screen;

	 PetRefreshCommand(PetScreen screen)
	{
	 this.screen = screen;
	}

	/**
	 * Requests fresh player info and swaps the left soft key to a wait command until it arrives.
	 */
	public final void execute()
	{
	this.screen.hideMenu();
	GameCanvas.world.controller.requestPlayerInfo((int)GameCanvas.world.player.id);
	  screen.leftCommand = new MenuCommand("Xin chờ", new PetScreenWaitCommand(this));
	}
	}
