import java.util.Vector;

/**
 * Auto play and its settings. While auto is on the player keeps to the spot where it was started:
 * the world walks the player back there when it strays more than 120 pixels with no target
 * (GameScreen.autoReturn, mode 1), and attacks the monsters near that spot (GameScreen.autoPlay).
 * The item options switch the pick-up of drops, the skill options switch the use of skills.
 */
public final class AutoMenu {
   /**
    * Auto play picks up the drops.
    */
   public static boolean autoPickup = false;
   /**
    * Auto play casts the player's skills; off means plain attacks only.
    */
   public static boolean autoSkills = true;

   /**
    * A popup with the pick-up switch, labelled with its present state.
    */
   static void showItemOptions(AutoMenu menu) {
      Vector items = new Vector();
      items.addElement(new Button(autoPickup ? "Tự nhặt đồ: Bật" : "Tự nhặt đồ: Tắt", new ToggleAutoPickupCommand(menu)));
      GameCanvas.menu.setItems(items, 3);
   }

   /**
    * A popup with the skill switch, labelled with its present state.
    */
   static void showSkillOptions(AutoMenu menu) {
      Vector items = new Vector();
      items.addElement(new Button(autoSkills ? "Dùng kỹ năng: Bật" : "Dùng kỹ năng: Tắt", new SkillsToggle()));
      GameCanvas.menu.setItems(items, 3);
   }

   /**
    * The player's present position becomes the spot auto play keeps to, with no target yet.
    */
   static void startAuto(AutoMenu menu) {
      GameCharacter player = GameScreen.player;
      // The target is cleared so the walk-back rule, which applies only with no target, works from
      // the new spot at once.
      player.currentTarget = null;
      player.homeX = player.x;
      player.homeY = player.y;
      // Mode 1 is the walk-back mode of the class comment; stopAuto sets it back to 0.
      GameScreen.autoReturnMode = 1;
      GameScreen.autoReturnSaved = true;
      GameScreen.autoReturn = true;
   }

   /**
    * Clears the three world flags startAuto sets. The home spot and any target are left as they
    * are.
    */
   final void stopAuto() {
      GameScreen.autoReturnSaved = false;
      GameScreen.autoReturn = false;
      GameScreen.autoReturnMode = 0;
   }

   /**
    * Flips the skill switch.
    */
   private static final class SkillsToggle implements Action {
      public final void execute() {
         autoSkills = !autoSkills;
      }
   }

   /**
    * The auto play menu: start, stop, the skill and item options, and the auto task.
    */
   final void open(GameScreen world) {
      Vector items = new Vector();
      items.addElement(new Button("Bật auto", new StartAutoCommand(this)));
      items.addElement(new Button("Tắt auto", new StopAutoCommand(this)));
      items.addElement(new Button("Kỹ năng", new AutoSkillOptionsCommand(this)));
      items.addElement(new Button("Nhặt đồ", new AutoItemOptionsCommand(this)));
      items.addElement(new Button("Tự làm nhiệm vụ", new AutoTaskCommand(world)));
      GameCanvas.menu.setItems(items, 0);
   }
}
