import javax.microedition.lcdui.Graphics;

/**
 * Menu entry that draws a skill icon with a number beside it.
 */
final class SkillMenuItem extends Button {
    
    private final Skill skill;
   SkillMenuItem(InventoryPanel panel, String name, Action action, Skill skill) {
      super(name, action);
      this.skill = skill;
   }
   
   public final void draw(Graphics g, int x, int y) {
      // The icon id is the looked-up skill's price offset by 5500.
      ImageCache.drawImage(g, (short)(GameData.getSkill(this.skill.cooldown).price+5500), x, y);
      // Shows the looked-up power only when cooldown is above 1; otherwise it draws 1.
      Fonts.fonts[3].drawString(g, String.valueOf(this.skill.cooldown > 1?(int)GameData.getSkill(this.skill.cooldown).power:1), x + 8, y + 1, 1);
   }
}
