/**
 * Sends a choose-monster request for the world's current target when that monster is found;
 * otherwise it runs the screen's center command. The dialog closes either way.
 */
final class TargetMonsterCommand implements Action {
	private InventoryPanel screen;

	TargetMonsterCommand(InventoryPanel screen) {
	this.screen = screen;
	}

	public final void execute() {
	  Monster mob = GameCanvas.world.findMonster(GameCanvas.world.targetId);

	  if (mob != null) {
	    GameCanvas.world.service.sendChooseMonster(mob.id, (byte)1);
	  }
	  else {
	    this.screen.centerCommand.action.execute();
	  }

	  GameCanvas.closeDialog();
	}
	}
