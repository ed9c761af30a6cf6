/**
 * Sends the slot and the first code of the chosen stage's group of three (stage 2 sends
 * frameCodes[6]). It then enters the wait screen aimed at the owner's stageMapId, resets loaded
 * images, and sets the shown map name to that stage's name.
 */
final class StageSelectAction implements Action {
   private GameScreen owner;
   private final int slot;
   private final short[] frameCodes;
   private final int stageIndex;
   private final String[] stageNames;

   StageSelectAction(GameScreen owner, int slot, short[] frameCodes, int stageIndex, String[] stageNames) {
      this.owner = owner;
      this.slot = slot;
      this.frameCodes = frameCodes;
      this.stageIndex = stageIndex;
      this.stageNames = stageNames;
   }

   public final void execute() {
      // Codes are stored in groups of three per stage.
      this.owner.service.sendStage((byte)this.slot, this.frameCodes[this.stageIndex * 3]);
      WaitScreen.getInstance().enter();
      WaitScreen.getInstance().setTarget(this.owner.stageMapId, 0, 0);
      Resources.resetImages();
      GameScreen.mapName = this.stageNames[this.stageIndex];
   }
}
