/**
 * Action that closes the battle's result panel, finishes the battle, then clears its locked flag.
 */
final class BattleEndCommand implements Action {
   private BattleScreen battle;

   BattleEndCommand(BattleScreen screen) {
      this.battle = screen;
   }

   public final void execute() {
      this.battle.resultPanel.close();
      this.battle.finish();
      this.battle.locked = false;
   }
}
