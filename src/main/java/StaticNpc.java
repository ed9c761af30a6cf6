/*
 * Fixed NPC drawn from the first NpcInfo table in Resources.npcData at index level, lifted by
 * bounceOffset; it always reports itself alive.
 */
import javax.microedition.lcdui.Graphics;

public final class StaticNpc extends GroundItem { 
    public StaticNpc() { 
    } 

    public final void render(Graphics g)
    { 
        final NpcInfo npc = ((NpcInfo[])Resources.npcData.elementAt(0))[level];
        ImageCache.drawImage(g, npc.sprite, x, y - bounceOffset);
    }

    public final String getName() {
        return ((NpcInfo[])Resources.npcData.elementAt(0))[level].name;
    }

    public final boolean isAlive() {
        return true;
    }

}
