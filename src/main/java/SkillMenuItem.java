import javax.microedition.lcdui.Graphics;

/**
 * A menu button for a skill whose draw shows the skill template's icon and, next to it, a number
 * in font 3.
 */
final class SkillMenuItem extends Button {
    
    private final SkillInfo skill;
   SkillMenuItem(InventoryPanel panel, String name, Action action, SkillInfo skill) {
      super(name, action);
      this.skill = skill;
   }
   
   public final void draw(Graphics g, int x, int y) {
      // The icon id is the looked-up template's icon offset by 5500.
      ImageCache.drawImage(g, (short)(Resources.getItemTemplate(this.skill.templateId).icon+5500), x, y);
      // Shows the template's power when templateId is above 1 and otherwise 1, so ids 0 and 1 both
      // display 1.
      Fonts.fonts[3].drawString(g, String.valueOf(this.skill.templateId > 1?Resources.getItemTemplate(this.skill.templateId).power:1), x + 8, y + 1, 1);
   }
}
