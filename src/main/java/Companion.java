import javax.microedition.lcdui.Graphics;

/**
 * A figure that a character shows instead of its equipment while the figure of its kind is
 * loaded. The owner copies its facing (direction: 0 down, 1 up, 2 left, 3 right) and behaviour
 * state into it every tick.
 *
 * The figure of a kind is a layered SpriteAnimation laid out like a character transform: 7 frames
 * per facing (down 0-6, up 7-13, sideways 14-20, right drawn mirrored), idle frames 0-1 and
 * walking frames 2-4.
 */
public class Companion {

    /**
     * The figure of each companion kind, by typeId; null until it is loaded.
     */
    public static Object[] sprites = new Object[256];
    /**
     * Twelve entries: frame 0 for eight ticks, then frame 1 for four, repeating.
     */
    private static final byte[] idleFrames = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
    /**
     * Eight entries: frames 2, 3 and 4 for three, two and three ticks.
     */
    private static final byte[] walkFrames = {2, 2, 2, 3, 3, 4, 4, 4};

    public int typeId;
    public short direction;
    public byte state;
    private int step;
    private int frame;

    public void update() {
        step++;
        if (state == 1) {
            frame = walkFrames[step % walkFrames.length];
        } else {
            frame = idleFrames[step % idleFrames.length];
        }
    }

    public void draw(Graphics g, int x, int y) {
        if (typeId < 0 || typeId >= sprites.length || !(sprites[typeId] instanceof SpriteAnimation)) {
            return;
        }
        SpriteAnimation figure = (SpriteAnimation) sprites[typeId];
        // Right (3) uses the sideways block with mirroring; for example, walking right at frame 3
        // draws frame 17.
        int f = frame + (direction == 0 ? 0 : direction == 1 ? 7 : 14);
        int mirror = direction == 3 ? 2 : 0;
        figure.drawFrameAt(g, x, y, f, mirror);
        figure.drawOverlayAt(g, x, y, f, mirror);
    }
}
