/*
 * Plays layered sprite animations whose data comes from binary templates held in the static
 * templates table under the decimal string of an id. A constructor looks up its id and, if a
 * template is found, loadData parses the image regions, frames and playback sequence. advance
 * steps frameCursor through frameIndices and sets currentFrame according to playMode, which the
 * constructors derive from endTime. The draw methods cut each part's region out of the image that
 * ImageCache returns for animId and draw it with Graphics.drawRegion, either for currentFrame or
 * for an explicit frame and direction.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Layered sprite animation: each frame is built from image regions split into
// base parts and overlay parts; a sequence of frame indices drives playback.
public final class SpriteAnimation
{
    /**
     * Holds the parsed AnimationFrame objects. Frame numbers in frameIndices and the f argument of
     * the draw methods index this vector.
     */
    public Vector frames;
    private ImageRegion[] regions;
    /**
     * Holds four byte arrays. loadData fills slots 0, 1 and 3 from the template, while slot 2
     * keeps the one-element array created by the constructor.
     */
    private byte[][] frameData;
    private byte[] frameIndices;
    /**
     * The frame number drawn by drawFrame, drawOverlay and the AtPoint methods. It starts at 0,
     * meaning frame 0 itself and not frameIndices[0].
     */
    private byte currentFrame;
    /**
     * Position in frameIndices. In mode 3 it may sit at length or length+1 while waiting to
     * restart.
     */
    private byte frameCursor;
    /**
     * advance sets this to true at the end of a one-shot sequence (modes 0 and 1) or once endTime
     * has passed (mode 2); this class never sets it back to false.
     */
    public boolean finished;
    /**
     * Pause in seconds between restarts in mode 3, because advance compares it times 1000 against
     * elapsed milliseconds; 0 restarts at once.
     */
    private byte loopDelay;
    public int animId;
    public long timestamp;
    public boolean looping;
    /**
     * Mode 0 plays once (id-only constructor), 1 plays once (endTime 0), 2 cycles until endTime,
     * and 3 repeats without end (endTime -1).
     */
    private byte playMode;
    /**
     * Shared by all instances; maps String.valueOf(id) to a RawData template. Only the
     * constructors read it, so an entry must be present before an animation is built.
     */
    public static Hashtable templates = new Hashtable();
    public byte flags;
    /**
     * Time of the last delayed restart in mode 3. It starts at 0, so the first restart is never
     * held back.
     */
    private long lastDelayTime;
    /**
     * An absolute time in System.currentTimeMillis units, used in mode 2; -1 and 0 instead select
     * modes 3 and 1.
     */
    public long endTime;

    public SpriteAnimation(int id, long endTime, boolean looping1, boolean looping, boolean looping2, int itemId, byte flag)
    {
        frames = new Vector();
        frameData = new byte[][]
        {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        animId = 0;
        playMode = 0;
        this.endTime = endTime;
        // animId is narrowed to short, so an id of 40000 becomes -25536, while the template lookup
        // below still uses the unnarrowed id.
        animId = (short)id;
        flags = flag;
        // A positive endTime, such as now plus 5000 ms, selects mode 2, which keeps cycling and
        // sets finished once that moment passes.
        if (endTime == -1L)
            playMode = 3;
        else
        if (endTime == 0L)
            playMode = 1;
        else
            playMode = 2;
        this.looping = looping;
        RawData animTemplate;
        // Without a template, loadData is skipped: frames stays empty and regions and frameIndices
        // stay null, so draw calls return early and advance fails silently inside its catch.
        if ((animTemplate = (RawData)templates.get(String.valueOf(id))) != null)
            loadData(animTemplate.data);
    }

    public SpriteAnimation(int id, long endTime)
    {
        frames = new Vector();
        frameData = new byte[][]
        {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        animId = 0;
        playMode = 0;
        this.endTime = endTime;
        animId = (short)id;
        if (endTime == -1L)
            playMode = 3;
        else
        if (endTime == 0L)
            playMode = 1;
        else
            playMode = 2;
        RawData animTemplate;
        if ((animTemplate = (RawData)templates.get(String.valueOf(id))) != null)
            loadData(animTemplate.data);
    }

    public final void setLoopDelay(byte delay)
    {
        loopDelay = delay;
    }

    /**
     * Leaves playMode 0, endTime 0, looping false and flags 0, so the sequence plays once.
     */
    public SpriteAnimation(int id)
    {
        frames = new Vector();
        frameData = new byte[][]
        {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        animId = 0;
        playMode = 0;
        animId = id;
        RawData animTemplate;
        if ((animTemplate = (RawData)templates.get(String.valueOf(id))) != null)
            loadData(animTemplate.data);
    }

    /**
     * Parses the template in a fixed order: regions, frames, sequence, then the three extra
     * arrays. Multi-byte values are big-endian, as DataInputStream reads them.
     */
    private void loadData(byte bytes[]) {
        try {
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes));
            // Image regions
            byte count = data.readByte();
            // The count is a signed byte, so at most 127 regions are possible. A byte of 128 or
            // more reads as negative, the allocation throws, and the catch below ends loading.
            regions = new ImageRegion[count];
            for (int i = 0; i < count; i++) {
                regions[i] = new ImageRegion(data.readUnsignedByte(), data.readUnsignedByte(),
                                            data.readUnsignedByte(), data.readUnsignedByte(),
                                            data.readUnsignedByte());
            }

            // Frames: short count, each with byte partCount, then 7 bytes per part;
            // parts on layer 0 are base parts, all others are overlay parts
            short groupCount = data.readShort();
            for (int g = 0; g < groupCount; g++) {
                byte partCount = data.readByte();
                Vector parts = new Vector();
                Vector overlays = new Vector();
                for (int j = 0; j < partCount; j++) {
                    // Each part reads two shorts and a byte for the constructor, then flip and
                    // layer; a flip of 1 later selects TRANS_MIRROR.
                    SpritePart part = new SpritePart(data.readShort(), data.readShort(), data.readByte());
                    part.flip = data.readByte();
                    part.layer = data.readByte();
                    if (part.layer == 0) {
                        parts.addElement(part);
                    } else {
                        overlays.addElement(part);
                    }
                }
                frames.addElement(new AnimationFrame(parts, overlays));
            }

            // Read animation sequence indices
            short seqCount = (short) data.readUnsignedByte();
            // The sequence length is one unsigned byte, so up to 255 entries. Each entry is stored
            // as a two-byte short and narrowed to byte, so a stored 200 becomes -56.
            frameIndices = new byte[seqCount];
            for (int k = 0; k < seqCount; k++) {
                frameIndices[k] = (byte)data.readShort();
            }

            // Skip one byte, then read three length-prefixed byte arrays
            data.readByte();
            byte sz1 = data.readByte();
            frameData[0] = new byte[sz1];
            for (int k = 0; k < sz1; k++) frameData[0][k] = data.readByte();

            byte sz2 = data.readByte();
            frameData[1] = new byte[sz2];
            for (int k = 0; k < sz2; k++) frameData[1][k] = data.readByte();

            byte sz3 = data.readByte();
            frameData[3] = new byte[sz3];
            for (int k = 0; k < sz3; k++) frameData[3][k] = data.readByte();
        } catch (Exception e) {
            // A read failure, such as a template shorter than its counts claim, stops parsing
            // here. Data read so far stays, so frames may be partial and frameIndices may still be
            // null.
            e.printStackTrace();
        }
    }

    /**
     * Draws the base parts of frame f with their offsets added to (x, y). It takes the frame and a
     * direction instead of using currentFrame.
     */
    public final void drawFrameAt(Graphics g, int x, int y, int f, int dir) {
        if (f >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(f);
        try {
            Vector parts = frame.baseParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                // The image is fetched for every part; if ImageCache has none, each part is
                // skipped and nothing is drawn.
                ImageEntry entry = ImageCache.getImage((short) animId);
                if (entry != null && entry.image != null) {
                    int partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;
                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    // Clamps the region to the image: an origin past the edge moves to 0, and an
                    // overlong size is cut. For example, image width 64 with x 50 and width 20
                    // gives width 14.
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;
                    int trans = (part.flip == 1) ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    // Directions 2 and 6 mirror the pixels and reflect each part's position about the origin.
                    if (dir == 2 || dir == 6) {
                        trans = trans == Sprite.TRANS_MIRROR ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                        // Example: offset 5 with width 10 covers 5 to 15; mirrored, it starts at
                        // -15 and covers -15 to -5.
                        partX = -(partX + rw);
                    }
                    // In MIDP, anchor 0 means TOP|LEFT, so (x + partX, y + offsetY) is the
                    // region's top-left corner.
                    g.drawRegion(entry.image, rx, ry, rw, rh, trans, x + partX, y + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws currentFrame's base parts at their raw offsets from g's origin, with no direction
     * mirroring.
     */
    public final void drawFrame(Graphics g) {
        if (currentFrame >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(currentFrame);
        try {
            Vector parts = frame.baseParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                ImageEntry entry = ImageCache.getImage((short) animId);

                if (entry != null && entry.image != null) {
                    short partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;
                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;
                    int trans = part.flip == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    g.drawRegion(entry.image, rx, ry, rw, rh, trans, 0 + partX, 0 + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like drawFrame but draws the overlay parts (layer not 0), so calling it after
     * drawFrame puts them on top.
     */
    public final void drawOverlay(Graphics g) {
        if (currentFrame >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(currentFrame);
        try {
            // Draw the overlay parts of the current frame
            Vector parts = frame.overlayParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                ImageEntry entry = ImageCache.getImage((short) animId);

                if (entry != null && entry.image != null) {
                    short partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;

                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;

                    int trans = part.flip == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    g.drawRegion(entry.image, rx, ry, rw, rh, trans, 0 + partX, 0 + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void drawOverlayAt(Graphics g, int x, int y, int f, int dir) {
        if (f >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(f);
        try {
            Vector parts = frame.overlayParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                ImageEntry entry = ImageCache.getImage((short) animId);
                if (entry != null && entry.image != null) {
                    int partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;
                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;
                    int trans = (part.flip == 1) ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    // Directions 2 and 6 mirror the pixels and reflect each part's position about the origin.
                    if (dir == 2 || dir == 6) {
                        trans = trans == Sprite.TRANS_MIRROR ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                        partX = -(partX + rw);
                    }
                    g.drawRegion(entry.image, rx, ry, rw, rh, trans, x + partX, y + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws the current frame's base parts offset by (x, y).
    public final void drawFrameAtPoint(Graphics g, int x, int y) {
        if (currentFrame >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(currentFrame);
        try {
            Vector parts = null;
            parts = frame.baseParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                ImageEntry entry = ImageCache.getImage((short) animId);
                if (entry != null && entry.image != null) {
                    short partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;
                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;
                    g.drawRegion(entry.image, rx, ry, rw, rh,
                        (part.flip == 1) ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                        x + partX, y + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws the current frame's overlay parts offset by (x, y).
    public final void drawOverlayAtPoint(Graphics g, int x, int y) {
        if (currentFrame >= frames.size()) return;
        AnimationFrame frame = (AnimationFrame) frames.elementAt(currentFrame);
        try {
            Vector parts = frame.overlayParts;
            for (int i = 0; i < parts.size(); i++) {
                SpritePart part = (SpritePart) parts.elementAt(i);
                ImageRegion region = regions[part.regionIndex];
                ImageEntry entry = ImageCache.getImage((short) animId);
                if (entry != null && entry.image != null) {
                    short partX = part.offsetX;
                    int rw = region.width;
                    int rh = region.height;
                    short rx = region.x;
                    short ry = region.y;
                    int imgW = entry.image.getWidth();
                    int imgH = entry.image.getHeight();
                    if (rx > imgW) rx = 0;
                    if (ry > imgH) ry = 0;
                    if (rx + rw > imgW) rw = imgW - rx;
                    if (ry + rh > imgH) rh = imgH - ry;
                    g.drawRegion(entry.image, rx, ry, rw, rh,
                        (part.flip == 1) ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                        x + partX, y + part.offsetY, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call moves playback one step. Any exception, such as frameIndices being null when there
     * is no template, is swallowed and the step does nothing.
     */
    public final void advance() {
        try {
            switch (playMode) {
            case 0:
            case 1:
                // Example with 3 entries: the first two calls move the cursor to 1 and 2 and show
                // those entries. The third call wraps it to 0 and sets finished, while
                // currentFrame keeps entry 2.
                frameCursor++;
                if (frameCursor < frameIndices.length) {
                    currentFrame = frameIndices[frameCursor];
                }
                if (frameCursor >= frameIndices.length) {
                    frameCursor = 0;
                    finished = true;
                }
                break;
            case 2:
                frameCursor++;
                // Wraps from the last entry straight to 0, so 3 entries show 1, 2, 0, 1 and so on,
                // and playback continues after finished is set.
                if (frameCursor > frameIndices.length - 1)
                    frameCursor = 0;
                if (frameCursor < frameIndices.length) {
                    currentFrame = frameIndices[frameCursor];
                }
                if (endTime - System.currentTimeMillis() < 0L) {
                    finished = true;
                }
                break;
            case 3:
                frameCursor++;
                if (frameCursor < frameIndices.length) {
                    currentFrame = frameIndices[frameCursor];
                }
                // With 3 entries, the cursor reaches 3 with no change, holding entry 2 for one
                // extra step. The restart check runs when the cursor reaches 4.
                if (frameCursor > frameIndices.length) {
                    if (loopDelay > 0) {
                        // Elapsed time is measured from the previous delayed restart; for example,
                        // loopDelay 2 needs more than 2000 ms since lastDelayTime.
                        if (System.currentTimeMillis() - lastDelayTime > (loopDelay * 1000)) {
                            frameCursor = 0;
                            lastDelayTime = System.currentTimeMillis();
                            currentFrame = frameIndices[0];
                        } else {
                            // The cursor waits one past length until the delay is over.
                            frameCursor--;
                        }
                    } else {
                        frameCursor = 0;
                        currentFrame = frameIndices[0];
                    }
                }
                break;
            }
        } catch (Exception e) { }
    }
}
