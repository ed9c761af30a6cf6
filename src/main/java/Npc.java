import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An NPC placed by the map file. Its picture is the paletted image "<id>_h" of the NPC pack
 * (with the pack's shared "data" palette), as the other packs store their sprites.
 */
public final class Npc extends GameObject {

    private Image image;

    /**
     * x and y are map cells; the NPC stands at the centre of its cell.
     */
    public Npc(int id, int x, int y, ResourceFile pack) {
        this.id = (short) id;
        // Map cells are 16 pixels wide, and +8 finds the centre, so cell 3 becomes pixel 56.
        this.x = (short) ((x << 4) + 8);
        this.y = (short) ((y << 4) + 8);
        // Type 2 marks an NPC, where MeleeAttack treats type 1 as a monster.
        this.type = 2;
        this.layer = 1;
        // A missing pack, picture or palette leaves image null. The size then stays unset, and
        // render draws nothing.
        if (pack != null) {
            byte[] data = pack.getEntry(id + "_h");
            byte[] palette = pack.getEntry("data");
            if (data != null && palette != null) {
                this.image = Resources.createImage(data, palette);
            }
        }
        if (this.image != null) {
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
        }
    }

    public final void render(Graphics g) {
        if (this.image != null) {
            // The image is anchored at its bottom centre, so it stands on the cell centre and
            // rises above it.
            g.drawImage(this.image, this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * NPCs keep their place.
     */
    public final void moveTo(short x, short y) {
    }

    public final boolean isSelectable() {
        // Every NPC can be selected.
        return true;
    }
}
