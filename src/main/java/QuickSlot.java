/*
 * Quick-bar cell that holds nothing (state -1), an item slot (1) or a skill (2). It draws its icon
 * with a cooldown overlay that shrinks from the top as time passes. Items take their timing from
 * the player's actionTimestamps and actionDurations at the slot; skills use skillCastTimes and the
 * skill's cooldown, and also show the player's itemCounts entry at the skill index. loadImage must
 * run before the overlay can be drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QuickSlot
{
    public int state = -1;
    private byte slot;
    private int skillIndex; 
    private static Image img = null;
    public boolean locked;

    public QuickSlot()
    {
        locked = false;
    }

    public static void loadImage()
    {
        img = Archive.getImage("cooldown");
    }

    public final void setItem(int index, boolean lock)
    {
        state = 1;
        // Stored as a byte, so indexes above 127 wrap to negative values.
        slot = (byte)index;
        locked = lock;
    }

    /**
     * Puts an item slot in the cell and leaves the lock as it was.
     */
    public final void setItem(int index)
    {
        state = 1;
        slot = (byte)index;
    }

    public final void draw(Graphics g, int x, int y)
    {
        try{
            if(state == -1)
                return;
            
            if(state == 1)
            {
                if(ImageCache.itemIcons != null)
                {
                    
                    ImageCache.itemIcons.drawFrame(slot, x - 2, y - 1, 0, 0, g);
                
                }
                long elapsed;
                if((elapsed = System.currentTimeMillis() - GameCanvas.world.player.actionTimestamps[slot]) >= GameCanvas.world.player.actionDurations[slot])
                    return;
                // Scales elapsed time to 0..19 rows; e.g. 500 of 1000 ms gives hidden = 10, hiding
                // the top half of the 20-pixel overlay.
                int hidden = (int)((20L * elapsed) / GameCanvas.world.player.actionDurations[slot]);
                // Anchor 20 is TOP|LEFT; the region's bottom stays at y + 18 whatever hidden is,
                // so only the top of the overlay moves.
                g.drawRegion(img, 0, hidden, 20,20-hidden, 0, x - 2, y - 2+hidden, 20);
                return;
            }
            
            Resources.drawSkillIcon(g, Skill.skills[skillIndex].icon, x, y, 0);
            Fonts.fonts[3].drawString(g, String.valueOf(GameCanvas.world.player.itemCounts[skillIndex]), x + 16, y + 9, 1);
            long elapsed;
            if((elapsed = System.currentTimeMillis() - GameCanvas.world.player.skillCastTimes[skillIndex]) >= Skill.skills[skillIndex].cooldown)
                return;
            int hidden = (int)((20L * elapsed) / Skill.skills[skillIndex].cooldown);
            g.drawRegion(img, 0, hidden, 20,20-hidden, 0, x - 2, y - 2+hidden, 20);
        }
        catch (Exception e) {
            // Any failure, such as a null overlay image before loadImage, is swallowed and the
            // cell may be left partly drawn.
            String tmp = "ERROR QUICKSLOT " + e.toString();
        }
    }

    public final byte getSlot()
    {
        return slot;
    }

    public final int getSkillId()
    {
        return skillIndex;
    }

    public final void setSkill(int skill)
    {
        state = 2;
        skillIndex = skill;
    }

    public final void clear()
    {
        // Only the state is reset; slot, skill and lock keep their old values.
        state = -1;
    }

    static 
    {
        byte sequence[] = {
            0, 1, 2, 3, 4, 0, 1, 2, 3, 4
        };
        img = null;
    }
}
