import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images and drawing helpers shared by the screens. The program's art is not part of it: each
 * image is a blank, transparent placeholder of the size its callers draw.
 */
public final class Resources {
    public static final Image logoImage = blank(40, 16);
    public static final Image iconImage = blank(25, 25);
    public static final Image tileImage = blank(16, 16);
    /**
     * Border colour of a grid cell, then of a highlighted one.
     */
    public static final int[] colors = {0x5a7d7e, 0xaf6800};
    private static final Random random = new Random();

    /**
     * 0 to n - 1.
     */
    public static int random(int n) {
        // nextInt() % n lies in -(n - 1) to n - 1, and abs makes it 0 to n - 1. An n of 0 or less
        // gives 0 instead of dividing by zero.
        return n <= 0 ? 0 : Math.abs(random.nextInt() % n);
    }

    static Image blank(int width, int height) {
        // A zeroed int array is ARGB 0, so with alpha processing on every pixel is fully
        // transparent.
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    /**
     * A framed box that dialogs and menus are drawn on.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x21494a);
        g.fillRect(x, y, w, h);
        g.setColor(0xb5b5b5);
        // drawRect covers width + 1 pixels, hence w - 1. The second outline, inset by one, makes
        // the frame two pixels thick.
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    /**
     * The box around the selected cell of a grid.
     */
    public static void drawCursor(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[1]);
        g.fillRect(x, y, w, h);
    }

    /**
     * The bar behind the selected line of a list.
     */
    public static void drawHighlight(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[1]);
        g.fillRect(x, y, w, h);
    }

    /**
     * The shadow drawn under units and thrown bullets.
     */
    public static final Image shadowImage = blank(16, 8);
    /**
     * 16 by 16 status icons side by side, one per Monster.iconColumns value (0 to 4).
     */
    public static final Image iconSheet = blank(80, 16);
    /**
     * The shared "no image" answer of getNameImage and GameScreen.getTitleIcon; callers compare
     * against it.
     */
    public static final Image emptyImage = blank(1, 1);
    /**
     * The map's tiles, one 16-pixel cell per tile id in a single column, and its minimap colours,
     * one pixel per tile id in a single column. Both are set by setMapId.
     */
    public static Image tileSheet;
    public static Image minimapColours;
    public static final Image markerImage = blank(16, 8);
    /**
     * Post images: 0 enabled, 1 disabled, 2 enabled with a link (TimedMarker).
     */
    public static final Image[] postImages = {blank(32, 32), blank(32, 32), blank(32, 32)};
    public static final Image tombImage = blank(20, 27);
    public static final Image tombFlameImage = blank(8, 8);
    /**
     * Overlays for facings 2 and 3.
     */
    public static final Image[] profileOverlays = {blank(12, 12), blank(12, 12)};
    /**
     * 11 by 11 rank icons stacked vertically, rank n at y = n * 11.
     */
    public static final Image rankIcons = blank(11, 11 * 16);
    public static final Image orbImage = blank(12, 12);
    public static final Image arcTrailImage = blank(6, 6);
    public static final Image arcHeadImage = blank(12, 12);
    /**
     * 24 by 24 frames stacked vertically, five of them (SpriteSheetEffect).
     */
    public static final Image sprites = blank(24, 24 * 5);
    /**
     * Two 12 by 12 frames: the sparkle beside a unit's name.
     */
    public static final SpriteSheet sparkleSprite = new SpriteSheet(blank(12, 24), 12, 12);
    /**
     * Four 16 by 16 frames: the root of a lightning chain.
     */
    public static final SpriteSheet boltSprite = new SpriteSheet(blank(16, 64), 16, 16);
    /**
     * The glow at the end of a lightning branch; null until loadSprite(32) has built it.
     */
    public static SpriteSheet sparkSprite;
    /**
     * Monster templates by typeId. The server sends the table; Monster puts a placeholder template
     * in an empty slot and asks for it.
     */
    public static BossTemplate[] monsterSprites;
    /**
     * Weapon frame sets by weapon kind (equipped category - 3, 0 to 4) and layer (0 to 2).
     */
    public static final WeaponFrames[][] weaponSprites = new WeaponFrames[5][3];
    /**
     * Server tables: the NPC tables (element 0 is a NpcInfo[] by level), the item options
     * (StatInfo by String.valueOf(option id)), item definitions (ItemDef by Integer item id),
     * effect templates (EffectTemplate by Integer id), the upgrade price list (xOffsets are item ids,
     * heights are prices), the item names by id, and the text table read by getText.
     */
    public static Vector npcData = new Vector();
    public static Hashtable itemTable = new Hashtable();
    public static Hashtable itemDefs = new Hashtable();
    public static Hashtable effectTemplates = new Hashtable();
    public static FrameLayout priceList;
    public static String[] itemNames = new String[0];
    public static String[] texts = new String[0];
    /**
     * The money word of the repair fees.
     */
    public static String currency = "xu";
    /**
     * The pre-rendered strip of names drawn by the panel buttons.
     */
    public static final ImageSet imageSet = new ImageSet();
    /**
     * Width and height of the weapon sheet of each class row, from the region tables of
     * GameCharacter (widest source x + width, row height).
     */
    private static final int[] WEAPON_SHEET_WIDTHS = {34, 32, 15, 51, 47};
    private static final int[] WEAPON_SHEET_HEIGHTS = {21, 40, 14, 28, 20};
    private static final Image[] weaponSheetImages = new Image[5];
    private static Image blankTiles;
    private static Image blankColours;
    /**
     * Images made on demand by the getters below, by kind and id; resetImages drops them.
     */
    private static final Hashtable images = new Hashtable();
    private static final Hashtable nameImages = new Hashtable();
    private static final Hashtable parts = new Hashtable();
    private static final Hashtable itemTemplates = new Hashtable();
    private static final Hashtable spriteData = new Hashtable();
    private static int[] crcTable;

    /**
     * The image kinds of the id getters, for the cache key.
     */
    private static final int IMAGE = 0;
    private static final int EFFECT = 1;
    private static final int SPRITE = 2;
    private static final int ICON = 3;
    private static final int DROP = 4;
    private static final int ITEM = 5;
    private static final int PROJECTILE = 6;

    /**
     * A pre-rendered strip of names: row i is rowHeight tall and widths[i] wide, starting at x 0.
     * The server sends the strip; until then every row measures 0 and nothing is drawn.
     */
    public static final class ImageSet {
        public Image image;
        public int rowHeight;
        public int[] widths = new int[0];

        public int measure(int imageIndex) {
            return imageIndex >= 0 && imageIndex < this.widths.length ? this.widths[imageIndex] : 0;
        }

        public int height() {
            return this.rowHeight;
        }

        public void draw(Graphics g, int imageIndex, int x, int y, int anchor) {
            int w = measure(imageIndex);
            // Draws only when the whole row lies inside the strip; e.g. row 3 with rowHeight 10
            // needs an image at least 40 tall.
            if (this.image != null && w > 0 && this.rowHeight > 0 && w <= this.image.getWidth()
                    && (imageIndex + 1) * this.rowHeight <= this.image.getHeight()) {
                g.drawRegion(this.image, 0, imageIndex * this.rowHeight, w, this.rowHeight, 0, x, y, anchor);
            }
        }
    }

    /**
     * What the server tells about an item id: the sprite drawn in the item grids and the icon
     * drawn in the item lists, both item icon numbers (drawSprite, drawIcon).
     */
    public static final class ItemDef {
        public short spriteId = -1;
        public int iconIndex = -1;
    }

    /**
     * An effect template: the effect strip its icon is taken from.
     */
    public static final class EffectTemplate {
        public int imageId = -1;
    }

    /**
     * The item or skill template of an id. The entry is made the first time it is asked for, so
     * the server's description fills it in place; until then its fields keep their defaults.
     */
    public static SkillInfo getItemTemplate(int id) {
        // Hashtable keys must be objects, so the id is wrapped in an Integer.
        Integer key = new Integer(id);
        SkillInfo template = (SkillInfo) itemTemplates.get(key);
        if (template == null) {
            template = new SkillInfo();
            // Stored before it is returned, so every caller gets the same object and sees what is
            // later filled into it.
            itemTemplates.put(key, template);
        }
        return template;
    }

    /**
     * The definition of an item id, or null while the server has not described it.
     */
    public static ItemDef findDef(int id) {
        return (ItemDef) itemDefs.get(new Integer(id));
    }

    /**
     * Like findDef, but an unknown item gives a definition with no icon (index -1).
     */
    public static ItemDef itemInfo(int id) {
        ItemDef def = findDef(id);
        // The fallback is a new object on each call and is never stored, so findDef still gives
        // null for that id.
        return def != null ? def : new ItemDef();
    }

    /**
     * The effect template of an id, or null while unknown.
     */
    public static EffectTemplate getEffectTemplate(short id) {
        return (EffectTemplate) effectTemplates.get(new Integer(id));
    }

    /**
     * Entry index of the text table, or an empty text while the table has no such entry.
     */
    public static String getText(int index) {
        return index >= 0 && index < texts.length && texts[index] != null ? texts[index] : "";
    }

    /**
     * The upgrade price list, or null while the server has not sent one.
     */
    public static FrameLayout getPriceList() {
        return priceList;
    }

    /**
     * The foreground sprite (tree) of an id. A new entry has no image and a zero timestamp, so its
     * first draw asks the server for it (ForegroundElement); TreeInfo.load fills it.
     */
    public static TreeInfo getSpriteData(int id) {
        Integer key = new Integer(id);
        TreeInfo info = (TreeInfo) spriteData.get(key);
        if (info == null) {
            info = new TreeInfo();
            // offset is set to the id truncated to 16 bits.
            info.offset = (short) id;
            spriteData.put(key, info);
        }
        return info;
    }

    /**
     * Offset from the top of the sprite's cell to the top of its image.
     */
    public static int getOffsetY(int id) {
        return getSpriteData(id).variant;
    }

    public static int getHeight(int id) {
        return getSpriteData(id).height;
    }

    /**
     * The body part sprite of a type (0 to 4) and id, loaded once and kept until clearSprites.
     */
    public static PartSprite getPart(int type, int id) {
        // Type goes in the high 16 bits and id in the low 16; e.g. type 2 with id 5 gives 0x20005.
        // Ids that differ only above 16 bits share an entry.
        Integer key = new Integer((type << 16) + (id & 0xffff));
        PartSprite part = (PartSprite) parts.get(key);
        if (part == null) {
            part = new PartSprite(type, id);
            parts.put(key, part);
        }
        return part;
    }

    /**
     * A part whose image is missing is drawn as the blank placeholder of missing art, so nothing
     * shows; the caller gives no y either, so no stand-in box can be placed.
     */
    public static void drawMissingPart(Graphics g, int x, int part, int frame, int type) {
    }

    /**
     * Builds the frame set of a weapon kind and layer: four facings of two frames with zero
     * rectangles and offsets and no image, which GameCharacter skips drawing until the art arrives.
     */
    public static void loadWeaponSprite(int type, byte layer) {
        // An out-of-range kind or layer, or a set already built, leaves the table as it is, so a
        // set is built once until clearSprites.
        if (type < 0 || type >= weaponSprites.length || layer < 0 || layer >= weaponSprites[type].length
                || weaponSprites[type][layer] != null) {
            return;
        }
        WeaponFrames frames = new WeaponFrames();
        // Every array is [facing 0 to 3][frame 0 to 1], zero-filled.
        frames.srcX = new int[4][2];
        frames.srcY = new int[4][2];
        frames.width = new int[4][2];
        frames.height = new int[4][2];
        frames.offsetX = new int[4][2];
        frames.offsetY = new int[4][2];
        weaponSprites[type][layer] = frames;
    }

    /**
     * The weapon sheet of a class row, weapon type (0 to 6) and subtype, kept in
     * GameCharacter.spriteFrames[row][subtype][type]; null outside that table.
     */
    public static SpriteSheet getWeaponSheet(byte row, int type, byte subtype) {
        SpriteSheet[][][] sheets = GameCharacter.spriteFrames;
        // Each dimension is checked on its own, so a short inner array gives null rather than an
        // exception.
        if (row < 0 || row >= sheets.length || subtype < 0 || subtype >= sheets[row].length || type < 0
                || type >= sheets[row][subtype].length) {
            return null;
        }
        if (sheets[row][subtype][type] == null) {
            // One blank image per row, shared by every subtype and type of that row.
            if (weaponSheetImages[row] == null) {
                weaponSheetImages[row] = blank(WEAPON_SHEET_WIDTHS[row], WEAPON_SHEET_HEIGHTS[row]);
            }
            // Frame width and height are the whole image's size.
            sheets[row][subtype][type] = new SpriteSheet(weaponSheetImages[row], WEAPON_SHEET_WIDTHS[row], WEAPON_SHEET_HEIGHTS[row]);
        }
        return sheets[row][subtype][type];
    }

    /**
     * Builds sprite sheet id once; sheet 32 is the lightning spark (four 16 by 16 frames).
     */
    public static void loadSprite(int id) {
        // Other ids do nothing. Sheet 32 is made once and clearSprites does not drop it.
        if (id == 32 && sparkSprite == null) {
            sparkSprite = new SpriteSheet(blank(16, 64), 16, 16);
        }
    }

    /**
     * Picks the tile art of map id: the tile column and the minimap colour column, 256 tile ids
     * each. The program ships no tile art, so every map gets the same blank placeholders, made
     * once.
     */
    public static void setMapId(int id) {
        if (blankTiles == null) {
            // 16 pixels per tile times 256 tile ids makes a 16 by 4096 column; the colour column
            // is 1 by 256.
            blankTiles = blank(16, 16 * 256);
            blankColours = blank(1, 256);
        }
        tileSheet = blankTiles;
        minimapColours = blankColours;
    }

    /**
     * Map change: drops the cached body parts and weapon sprites, so they are loaded again when
     * drawn.
     */
    public static void clearSprites() {
        // The blank row images in weaponSheetImages are kept and reused; only the sheets built on
        // them are dropped.
        parts.clear();
        for (int i = 0; i < weaponSprites.length; ++i) {
            for (int j = 0; j < weaponSprites[i].length; ++j) {
                weaponSprites[i][j] = null;
            }
        }
        SpriteSheet[][][] sheets = GameCharacter.spriteFrames;
        for (int i = 0; i < sheets.length; ++i) {
            for (int j = 0; j < sheets[i].length; ++j) {
                for (int k = 0; k < sheets[i][j].length; ++k) {
                    sheets[i][j][k] = null;
                }
            }
        }
    }

    /**
     * Map change: drops the effects of the old map (front and back effects, skill effects, the
     * world's overlay effects and the particle emitters).
     */
    public static void clearEffects() {
        clear(EffectList.frontEffects);
        clear(EffectList.backEffects);
        clear(GameScreen.projectiles);
        clear(GameScreen.emitters);
        // The world may not exist yet; its overlay list is cleared only when it does.
        if (GameCanvas.world != null) {
            clear(GameCanvas.world.overlayEffects);
        }
    }

    /**
     * Map change: drops the world's map objects (markers, decorations, particles) and the bullets
     * lying on the ground.
     */
    public static void clearEntities() {
        if (GameCanvas.world != null) {
            clear(GameCanvas.world.effects);
            clear(GameCanvas.world.groundItems);
        }
    }

    /**
     * Map change: drops the exit labels of the old map and the name images made for it.
     */
    public static void clearLabels() {
        clear(TileMap.labels);
        nameImages.clear();
    }

    private static void clear(Vector list) {
        // A null list is skipped.
        if (list != null) {
            list.removeAllElements();
        }
    }

    /**
     * Drops the images the getters made and the name images, freeing them on a map change.
     */
    public static void resetImages() {
        // Tile columns, weapon row images, part sprites and item templates are not dropped here.
        images.clear();
        nameImages.clear();
    }

    /**
     * The image made for kind and id, or a blank one of width by height made now; null when the
     * size is not known (w 0).
     */
    private static Image placeholder(int kind, int id, int w, int h) {
        // createRGBImage rejects a width or height of 0 or less, so such a size gives null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Keys stay distinct while ids lie within 0 to 99999; e.g. effect 7 gives 100007. The
        // marker and warp sheets use ids -1 and -2 under IMAGE.
        Integer key = new Integer(kind * 100000 + id);
        Image image = (Image) images.get(key);
        if (image == null) {
            image = blank(w, h);
            images.put(key, image);
        }
        return image;
    }

    /**
     * Numbered images: 4 a 24 by 24 drop, 33 four 14 by 14 orb frames, 34 two 24 by 15 frames,
     * 38 five 27 by 27 impact frames, 55 two halves of 24 by 24. Other ids are unknown: null.
     */
    public static Image getImage(int id) {
        // Each case gives the width and the total height; e.g. 38 is five 27-pixel frames, 27 by
        // 135.
        switch (id) {
            case 4:
                return placeholder(IMAGE, id, 24, 24);
            case 33:
                return placeholder(IMAGE, id, 14, 14 * 4);
            case 34:
                return placeholder(IMAGE, id, 24, 15 * 2);
            case 38:
                return placeholder(IMAGE, id, 27, 27 * 5);
            case 55:
                return placeholder(IMAGE, id, 24, 24 * 2);
            default:
                return null;
        }
    }

    /**
     * Effect strip id: frames of SkillProjectile.EFFECT_SIZES stacked vertically, six of them (the
     * callers draw frames 0 to 5). Ids outside that table are unknown: null.
     */
    public static Image getEffectImage(int id) {
        if (id < 0 || id >= SkillProjectile.EFFECT_SIZES[0].length) {
            return null;
        }
        // The height is six frame heights; e.g. a frame height of 20 gives a 120-pixel strip.
        return placeholder(EFFECT, id, SkillProjectile.EFFECT_SIZES[0][id], SkillProjectile.EFFECT_SIZES[1][id] * 6);
    }

    /**
     * Sprite 3: three 24 by 24 frames stacked vertically.
     */
    public static Image getSpriteImage(int id) {
        return id == 3 ? placeholder(SPRITE, id, 24, 24 * 3) : null;
    }

    /**
     * Icon 31: one 20 by 20 cell.
     */
    public static Image getIconImage(int id) {
        return id == 31 ? placeholder(ICON, id, 20, 20) : null;
    }

    /**
     * Drop 5: two 32 by 32 layers, one above the other.
     */
    public static Image getDropImage(int id) {
        return id == 5 ? placeholder(DROP, id, 32, 32 * 2) : null;
    }

    /**
     * Item image 60, drawn whole.
     */
    public static Image getItemImage(int id) {
        return id == 60 ? placeholder(ITEM, id, 12, 12) : null;
    }

    /**
     * Projectile of a type: three 24 by 24 rows, one per direction row.
     */
    public static Image projectileImage(int type) {
        // Every non-negative type gets its own blank image, kept by type.
        return type >= 0 ? placeholder(PROJECTILE, type, 24, 24 * 3) : null;
    }

    /**
     * The marker sheet: 39 by 24 cells stacked vertically.
     */
    public static Image getMarkerImage() {
        return placeholder(IMAGE, -1, 39, 24 * 16);
    }

    /**
     * The warp animation: two 39 by 24 frames stacked vertically.
     */
    public static Image warpImage() {
        return placeholder(IMAGE, -2, 39, 24 * 2);
    }

    /**
     * The name as an image in the default font, transparent around the letters; made once per
     * name. No name gives emptyImage.
     */
    public static Image getNameImage(String name) {
        if (name == null || name.length() == 0) {
            return emptyImage;
        }
        Image image = (Image) nameImages.get(name);
        if (image == null) {
            int w = Fonts.defaultFont.stringWidth(name);
            int h = Fonts.defaultFont.height();
            if (w <= 0 || h <= 0) {
                return emptyImage;
            }
            // The letters are drawn on a background filled with the key colour 0xFF00DD, which
            // filterImage turns transparent. A letter in that exact colour would vanish too.
            image = Image.createImage(w, h);
            Graphics g = image.getGraphics();
            g.setColor(0xff00dd);
            g.fillRect(0, 0, w, h);
            Fonts.defaultFont.drawString(g, name, 0, 0, 0);
            image = filterImage(image);
            nameImages.put(name, image);
        }
        return image;
    }

    /**
     * An image from PNG bytes; null when there are none or they do not decode.
     */
    public static Image createImage(byte[] png) {
        if (png == null) {
            return null;
        }
        try {
            // Any decode failure gives null instead of an exception.
            return Image.createImage(png, 0, png.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A paletted PNG in another palette: the PLTE chunk of data is replaced by palette (RGB
     * triples) before decoding. Without a palette, or a PLTE chunk, data decodes as it is.
     */
    public static Image createImage(byte[] data, byte[] palette) {
        if (data == null || palette == null) {
            return createImage(data);
        }
        // Chunks start after the 8-byte PNG signature. Each is length (4), type (4), data and CRC
        // (4), hence the 12.
        int pos = 8;
        while (pos + 12 <= data.length) {
            int length = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            // A negative or overlong length stops the scan, and the bytes decode unchanged.
            if (length < 0 || pos + 12 + length > data.length) {
                break;
            }
            if (data[pos + 4] == 'P' && data[pos + 5] == 'L' && data[pos + 6] == 'T' && data[pos + 7] == 'E') {
                // The new size is the old size minus the old palette length plus the new one; e.g.
                // 48 palette bytes replaced by 30 make the file 18 bytes shorter.
                byte[] png = new byte[data.length - length + palette.length];
                System.arraycopy(data, 0, png, 0, pos);
                // The new chunk length, big-endian.
                png[pos] = (byte) (palette.length >> 24);
                png[pos + 1] = (byte) (palette.length >> 16);
                png[pos + 2] = (byte) (palette.length >> 8);
                png[pos + 3] = (byte) palette.length;
                // The four type bytes "PLTE" are copied unchanged.
                System.arraycopy(data, pos + 4, png, pos + 4, 4);
                System.arraycopy(palette, 0, png, pos + 8, palette.length);
                // As PNG requires, the CRC covers the type and data but not the length.
                int crc = crc(png, pos + 4, 4 + palette.length);
                int end = pos + 8 + palette.length;
                png[end] = (byte) (crc >> 24);
                png[end + 1] = (byte) (crc >> 16);
                png[end + 2] = (byte) (crc >> 8);
                png[end + 3] = (byte) crc;
                // Everything after the old chunk's CRC follows the new CRC.
                System.arraycopy(data, pos + 12 + length, png, end + 4, data.length - (pos + 12 + length));
                return createImage(png);
            }
            pos += 12 + length;
        }
        return createImage(data);
    }

    /**
     * The CRC-32 of a PNG chunk (type and data).
     */
    private static int crc(byte[] data, int offset, int length) {
        if (crcTable == null) {
            // The table is built on first use from the reflected CRC-32 polynomial 0xEDB88320.
            crcTable = new int[256];
            for (int n = 0; n < 256; ++n) {
                int c = n;
                for (int k = 0; k < 8; ++k) {
                    c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        // CRC-32 starts from all ones and inverts at the end. The & 0xff drops the sign extension
        // of data[i].
        int c = 0xffffffff;
        for (int i = offset; i < offset + length; ++i) {
            c = crcTable[(c ^ data[i]) & 0xff] ^ (c >>> 8);
        }
        return c ^ 0xffffffff;
    }

    /**
     * The image with its key colour 0xFF00DD made transparent (white, alpha 0).
     */
    public static Image filterImage(Image img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] rgb = new int[w * h];
        img.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; ++i) {
            // Only the RGB bits are compared, so the key colour matches whatever its alpha.
            if ((rgb[i] & 0xffffff) == 0xff00dd) {
                // Alpha 0 makes the pixel fully transparent.
                rgb[i] = 0x00ffffff;
            }
        }
        // A new image is returned and the input is not changed.
        return Image.createRGBImage(rgb, w, h, true);
    }

    /**
     * A part of effect strip imageId (the source rectangle sx, sy, w, h), untransformed; nothing
     * while the strip is missing or when the rectangle is not inside it.
     */
    public static void drawFrame(Graphics g, int imageId, int sx, int sy, int w, int h, int x, int y, int anchor) {
        Image image = getEffectImage(imageId);
        // drawRegion throws on a source rectangle outside the image, so such rectangles are
        // skipped.
        if (image != null && sx >= 0 && sy >= 0 && w > 0 && h > 0 && sx + w <= image.getWidth()
                && sy + h <= image.getHeight()) {
            g.drawRegion(image, sx, sy, w, h, 0, x, y, anchor);
        }
    }

    /**
     * A w by h border in c1 with a light in c2 running round it: phase is the light's distance
     * along the border, clockwise from the top-left corner (callers step it by 3 and wrap it at
     * about the border's length).
     */
    public static void drawPulseBorder(Graphics g, int x, int y, int w, int h, int phase, int c1, int c2) {
        // Below 2 by 2 the perimeter would be 0 or less, and the modulo below would fail.
        if (w < 2 || h < 2) {
            return;
        }
        g.setColor(c1);
        g.drawRect(x, y, w - 1, h - 1);
        // The pixels on the outline; e.g. 10 by 6 gives 2 * 9 + 2 * 5 = 28.
        int perimeter = 2 * (w - 1) + 2 * (h - 1);
        g.setColor(c2);
        // The light is four pixels long, starting at phase.
        for (int i = 0; i < 4; ++i) {
            int d = (phase + i) % perimeter;
            // A negative phase wraps round to the end of the border.
            if (d < 0) {
                d += perimeter;
            }
            int px;
            int py;
            // The edges run top left to right, right side down, bottom right to left, then left
            // side up. Each takes w - 1 or h - 1 steps, so no corner is counted twice.
            if (d < w - 1) {
                px = x + d;
                py = y;
            } else if ((d -= w - 1) < h - 1) {
                px = x + w - 1;
                py = y + d;
            } else if ((d -= h - 1) < w - 1) {
                px = x + w - 1 - d;
                py = y + h - 1;
            } else {
                d -= w - 1;
                px = x;
                py = y + h - 1 - d;
            }
            g.fillRect(px, py, 1, 1);
        }
    }

    /**
     * Skill icon: equipment and skill icons sit at image ids 5500 and up.
     */
    public static void drawSkillIcon(Graphics g, int icon, int x, int y, int anchor) {
        drawCached(g, 5500 + icon, x, y, anchor);
    }

    /**
     * Item icon of a template (its price field): image id 5500 plus the icon, centred.
     */
    public static void drawItemIcon(Graphics g, int iconId, int x, int y) {
        ImageCache.drawImage(g, (short) (5500 + iconId), x, y);
    }

    /**
     * Item icon index: item icons sit at image ids 7500 and up; a negative index has no icon.
     */
    public static void drawIcon(Graphics g, int index, int x, int y, int anchor) {
        // A negative index draws nothing.
        if (index >= 0) {
            drawCached(g, 7500 + index, x, y, anchor);
        }
    }

    /**
     * Item sprite of an item definition, centred, from the item icons (7500 and up).
     */
    public static void drawSprite(Graphics g, int spriteId, int x, int y) {
        drawIcon(g, spriteId, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * The same sprite in a grid cell (the cell's backdrop and cursor are the caller's).
     */
    public static void drawSpriteSelected(Graphics g, int spriteId, int x, int y) {
        drawSprite(g, spriteId, x, y);
    }

    /**
     * The first frame of effect strip imageId, centred.
     */
    public static void drawEffectIcon(Graphics g, int imageId, int x, int y) {
        if (imageId >= 0 && imageId < SkillProjectile.EFFECT_SIZES[0].length) {
            drawFrame(g, imageId, 0, 0, SkillProjectile.EFFECT_SIZES[0][imageId], SkillProjectile.EFFECT_SIZES[1][imageId], x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    private static void drawCached(Graphics g, int id, int x, int y, int anchor) {
        ImageEntry entry = ImageCache.getImage((short) id);
        // Nothing is drawn while the cache entry has no image yet.
        if (entry.image != null) {
            g.drawImage(entry.image, x, y, anchor);
        }
    }

    /**
     * True when the box ax1..ax2 by ay1..ay2 overlaps the box bx1..bx2 by by1..by2.
     */
    public static boolean intersects(int ax1, int ax2, int bx1, int bx2, int ay1, int ay2, int by1, int by2) {
        // The bounds are inclusive, so boxes sharing only an edge overlap. The arguments take both
        // x ranges first, then both y ranges.
        return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
    }

    /**
     * A grey of the level (0 to 255) as 0xRRGGBB.
     */
    public static int getColor(int level) {
        // The level is clamped; e.g. 300 gives 0xFFFFFF and 128 gives 0x808080.
        level = level < 0 ? 0 : level > 255 ? 255 : level;
        return (level << 16) | (level << 8) | level;
    }

    public static short toShort(int value) {
        // Keeps the low 16 bits; e.g. 40000 gives -25536.
        return (short) value;
    }

    /**
     * a or b, even odds.
     */
    public static int randomChoice(int a, int b) {
        // Decided by the lowest bit of nextInt.
        return (random.nextInt() & 1) == 0 ? a : b;
    }

    /**
     * -(n - 1) to n - 1.
     */
    public static int randomSigned(int n) {
        // The sign follows nextInt, so a negative n gives the same range as its positive; an n of
        // 0 gives 0.
        return n == 0 ? 0 : random.nextInt() % n;
    }

    /**
     * A value of the part layouts: one signed byte, or the byte -128 and then the value as a
     * signed short.
     */
    public static int readPackedInt(DataInputStream in) throws IOException {
        byte value = in.readByte();
        // -128 is the escape, so the one-byte form holds -127 to 127; e.g. bytes 0x80 0x01 0x2C
        // give 300.
        return value == -128 ? in.readShort() : value;
    }
}
