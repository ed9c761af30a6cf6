/**
 * Takes off the worn scarf by using its item again, but only once three minutes have passed since
 * it was put on.
 */
final class RemoveScarfCommand implements Action {
	 RemoveScarfCommand(InventoryPanel screen)
	{
	}

	public final void execute() {
	  // 180000 ms is 3 minutes. scarfTime is set by UseItemCommand when a scarf is used.
	  if (System.currentTimeMillis() - GameCanvas.world.player.scarfTime < 180000L) {
	    GameCanvas.showMessage("Sau 3 phút tính từ thời điểm đeo khăn mới được tháo khăn.");
	  } else {
	    GameCanvas.world.useItem(GameCanvas.world.player.scarfId);
	    GameCanvas.world.player.scarfId = 0;
	  }
	}
	}
