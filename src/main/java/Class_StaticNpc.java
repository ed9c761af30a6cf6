import javax.microedition.lcdui.Graphics;

public final class Class_StaticNpc extends GroundItem { 
    public Class_StaticNpc() { 
    } 

    public final void render(Graphics g)
    { 
        // level indexes the first NPC table, not an NPC level.
        final Class_NpcInfo npc = ((Class_NpcInfo[])Resources.npcData.elementAt(0))[level];
        ImageCache.drawImage(g, npc.sprite, x, y - bounceOffset);
    }

    public final String getName() {
        return ((Class_NpcInfo[])Resources.npcData.elementAt(0))[level].name;
    }

    public final boolean isAlive() {
        return true;
    }

}
