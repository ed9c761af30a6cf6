import javax.microedition.lcdui.Graphics;

public final class Class_StaticNpc extends Class_Npc { 
    public Class_StaticNpc() { 
    } 

    public final void draw(Graphics g)
    { 
        // level indexes the first NPC table, not an NPC level.
        final Class_NpcInfo npc = ((Class_NpcInfo[])Class_Resources.npcData.elementAt(0))[level];
        Class_SpriteCache.drawSprite(g, npc.sprite, x, y - bounceOffset);
    }

    public final String getName() {
        return ((Class_NpcInfo[])Class_Resources.npcData.elementAt(0))[level].name;
    }

    public final boolean isAlive() {
        return true;
    }

}
