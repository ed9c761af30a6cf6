import javax.microedition.lcdui.Graphics;

/**
 * Holds a labelled entry with a kind, text lines and an index, and paints an icon for it. The kind
 * decides how index is read and which drawing call is used.
 */
public final class IconEntry
{
  public String label;
  public byte kind;
  public String[] lines;
  public int index;
  public byte extra = 1;

  public final void paint(Graphics g, int x, int y) {
    try {
      // Kind 4 reads index as a slot in Skill.skills, 3 as an item template id, 12 as an offset
      // from image id 7500 and 6 as an effect template id; every other kind draws nothing.
      switch (kind) {
      case 4:
        Resources.drawSkillIcon(g, Skill.skills[index].icon, x, y, 3);
        break;
      case 3:
        SkillInfo itemInfo = Resources.getItemTemplate(index);

          // The template's price field holds its icon id; item icons sit at image ids 5500 and up.
          ImageCache.drawImage(g, (short)(itemInfo.icon + 5500), x, y);

        break;
      case 12:
        // For example, index 3 draws image 7503.
        ImageCache.drawImage(g, (short)(index + 7500), x, y);

        break;
      case 6:
        // Falls through into the empty cases, so nothing else is drawn after the effect icon.
        Resources.drawEffectIcon(g, Resources.getEffectTemplate((short)index).imageId, x, y);
      case 5:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      }
    } catch (Exception localException) {
      new StringBuffer(String.valueOf(kind)).append(" ::::ASD ").append(index).toString();
    }
  }
}
