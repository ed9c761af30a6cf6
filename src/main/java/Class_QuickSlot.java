import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A quick-bar cell: state -1 empty, 1 an item slot, 2 a skill, with a cooldown overlay drawn on
 * top.
 */
public final class Class_QuickSlot
{
    public int state = -1;
    private byte slot;
    private int skillIndex; 
    private static Image img = null;
    public boolean locked;

    public Class_QuickSlot()
    {
        locked = false;
    }

    public static void loadImage()
    {
        img = Archive.getImage("cooldown");
    }

    public final void setItem(int i, boolean flag)
    {
        state = 1;
        slot = (byte)i;
        locked = flag;
    }

    /**
     * Puts an item slot in the cell and leaves the lock as it was.
     */
    public final void setItem(int i)
    {
        state = 1;
        slot = (byte)i;
    }

    public final void draw(Graphics g, int i, int j)
    {
        try{
            if(state == -1)
                return;
            
            if(state == 1)
            {
                if(ImageCache.itemIcons != null)
                {
                    
                    ImageCache.itemIcons.drawFrame(slot, i - 2, j - 1, 0, 0, g);
                
                }
                long l;
                // No overlay once the action's duration has passed since its timestamp.
                if((l = System.currentTimeMillis() - GameCanvas.world.player.actionTimestamps[slot]) >= GameCanvas.world.player.actionDurations[slot])
                    return;
                // Scales elapsed time to 0..19 rows; e.g. 500 of 1000 ms gives k = 10, hiding the
                // top half of the 20-pixel overlay.
                int k = (int)((20L * l) / (long)GameCanvas.world.player.actionDurations[slot]);
                g.drawRegion(img, 0, k, 20,20-k, 0, i - 2, j - 2+k, 20);
                return;
            }
            
            // Any state other than -1 and 1 is drawn as a skill.
            Resources.drawSkillIcon(g, Skill.skills[skillIndex].icon, i, j, 0);
            Fonts.fonts[3].drawString(g, String.valueOf(GameCanvas.world.player.cooldowns[skillIndex]), i + 16, j + 9, 1);
            long l;
            if((l = System.currentTimeMillis() - GameCanvas.world.player.cooldownDurations[skillIndex]) >= Skill.skills[skillIndex].cooldown)
                return;
            int k = (int)((20L * l) / (long)Skill.skills[skillIndex].cooldown);
            g.drawRegion(img, 0, k, 20,20-k, 0, i - 2, j - 2+k, 20);
        }
        catch (Exception e) {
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

    public final void setSkill(int i)
    {
        state = 2;
        skillIndex = i;
    }

    public final void clear()
    {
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
