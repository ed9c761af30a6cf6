/*
 * Loads one sprite sheet image together with its frame layout tables, then draws body parts or a
 * single frame from it. The constructor sizes the tables by type and loads from a JAR resource;
 * loadFromBytes fills the same fields from a byte array. Each source holds a length-prefixed image
 * followed by a length-prefixed layout block: six packed header values, then source rectangles (x,
 * y, width, height) per row and column, and six x/y offsets per row. paintPart and paintPartRegion
 * map the frame through frameIndexMap and clamp the rectangle to the image. paintFrame uses only
 * the six header values.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class PartSprite {

    private int type;
    private int partId;
    public int animState = 0;

    private int[][] srcXTable;
    private int[][] srcYTable;
    private int[][] widthTable;
    private int[][] heightTable;
    private int[][] offsetXTable;
    private int[][] offsetYTable;
    public javax.microedition.lcdui.Image image;

    private int offsetX;
    private int offsetY;
    private int srcX;
    private int srcY;
    private int srcWidth;
    private int srcHeight;
    public int frameIndex;

    /**
     * One row per type 0 to 4 maps animation frames 0 to 5 to a stored rectangle column. Types 0
     * and 1 share column 0 for frames 0 and 1, types 2 and 3 always use column 0, and type 4
     * alternates between columns 0 and 1.
     */
    private static byte[][] frameIndexMap = {
        {0, 0, 1, 2, 3, 4},
        {0, 0, 1, 2, 3, 4},
        new byte[6],
        new byte[6],
        {0, 1, 0, 1, 0, 1}
    };

    /**
     * Loads sprite sheet and layout data from a byte array.
     * <p>
     * Binary layout:
     * <pre>
     *   short  imageLen
     *   byte[] imageData
     *   short  dataLen
     *   byte[] layoutData   (six encoded values, then per-part frame rectangles and offsets)
     * </pre>
     *
     * @param data raw byte array
     * @param version layout variant; below 4 the tables of four parts are read together
     */
    public final void loadFromBytes(byte[] data, int version) {
        // The streams start as null so the finally block can close whichever ones were opened;
        // closing a null one throws and is caught there.
        java.io.ByteArrayInputStream byteIn = null;
        java.io.DataInputStream in = null;
        java.io.ByteArrayInputStream layoutByteIn = null;
        java.io.DataInputStream layoutIn = null;
        try {
            byteIn = new java.io.ByteArrayInputStream(data);
            in = new java.io.DataInputStream(byteIn);

            // Each block has a 16-bit length prefix followed by that many bytes; the image block
            // comes first, then the layout block.
            int len = in.readShort();
            data = new byte[len];
            in.read(data, 0, data.length);
            image = javax.microedition.lcdui.Image.createImage(data, 0, data.length);

            len = in.readShort();
            data = new byte[len];
            in.read(data, 0, data.length);
            layoutByteIn = new java.io.ByteArrayInputStream(data);
            layoutIn = new java.io.DataInputStream(layoutByteIn);

            // These six header values describe the single rectangle and offset that paintFrame
            // draws.
            srcX = Resources.readPackedInt(layoutIn);
            srcY = Resources.readPackedInt(layoutIn);
            srcWidth = Resources.readPackedInt(layoutIn);
            srcHeight = Resources.readPackedInt(layoutIn);
            offsetX = Resources.readPackedInt(layoutIn);
            offsetY = Resources.readPackedInt(layoutIn);

            // Below version 4, rows 0 to 3 are read one at a time, each with its rectangles
            // followed by its six offset pairs. The tables must already have the sizes the
            // constructor gives them.
            if (version < 4) {
                for (int k = 0; k < 4; k++) {
                    for (int p = 0; p < srcXTable[k].length; p++) {
                        srcXTable[k][p] = layoutIn.read();
                        srcYTable[k][p] = layoutIn.read();
                        widthTable[k][p] = layoutIn.read();
                        heightTable[k][p] = layoutIn.read();
                    }
                    for (int p = 0; p < 6; p++) {
                        offsetXTable[k][p] = Resources.readPackedInt(layoutIn);
                        offsetYTable[k][p] = Resources.readPackedInt(layoutIn);
                    }
                }
                // Returning here skips the layout read for version 4 and above, while finally
                // still closes the streams.
                return;
            }

            // From version 4 on, rectangles are read only for rows 0 to 2, so row 3 keeps its
            // earlier values; offsets are then read for all four rows.
            for (int dir = 0; dir < 3; dir++) {
                for (int frame = 0; frame < srcXTable[dir].length; frame++) {
                    srcXTable[dir][frame] = layoutIn.read();
                    srcYTable[dir][frame] = layoutIn.read();
                    widthTable[dir][frame] = layoutIn.read();
                    heightTable[dir][frame] = layoutIn.read();
                }
            }
            for (int dir = 0; dir < 4; dir++) {
                for (int idx = 0; idx < 6; idx++) {
                    offsetXTable[dir][idx] = Resources.readPackedInt(layoutIn);
                    offsetYTable[dir][idx] = Resources.readPackedInt(layoutIn);
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // Each close sits in its own try so a failure or a null stream does not skip the
            // remaining closes.
            try {
                byteIn.close();
            } catch (Exception e) {
            }
            try {
                layoutByteIn.close();
            } catch (Exception e) {
            }
            try {
                layoutIn.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }
    // ========================================================================
    //  JAR resource loaders
    // ========================================================================

    /**
     * Loads sprite sheet and layout from the application JAR, reading the
     * frame tables of three parts.
     */
    private void loadResource(int category, int id) {
        DataInputStream in = null;
        ByteArrayInputStream layoutByteIn = null;
        DataInputStream layoutIn = null;
        try {
            in = new DataInputStream(
                    PartSprite.class.getResourceAsStream(ResourcePaths.prefixes[category] + id));

            int len = in.readShort();
            byte[] data = new byte[len];
            // readFully either fills the whole buffer or throws, which the outer catch swallows,
            // leaving image or tables partly set.
            in.readFully(data, 0, data.length);
            image = javax.microedition.lcdui.Image.createImage(data, 0, data.length);

            len = in.readShort();
            data = new byte[len];
            in.readFully(data, 0, data.length);
            layoutByteIn = new ByteArrayInputStream(data);
            layoutIn = new DataInputStream(layoutByteIn);

            srcX = Resources.readPackedInt(layoutIn);
            srcY = Resources.readPackedInt(layoutIn);
            srcWidth = Resources.readPackedInt(layoutIn);
            srcHeight = Resources.readPackedInt(layoutIn);
            offsetX = Resources.readPackedInt(layoutIn);
            offsetY = Resources.readPackedInt(layoutIn);

            // Same layout as loadFromBytes from version 4 on: rectangles for rows 0 to 2, then
            // offsets for rows 0 to 3.
            for (int dir = 0; dir < 3; dir++) {
                for (int frame = 0; frame < srcXTable[dir].length; frame++) {
                    srcXTable[dir][frame] = layoutIn.read();
                    srcYTable[dir][frame] = layoutIn.read();
                    widthTable[dir][frame] = layoutIn.read();
                    heightTable[dir][frame] = layoutIn.read();
                }
            }
            for (int dir = 0; dir < 4; dir++) {
                for (int idx = 0; idx < 6; idx++) {
                    offsetXTable[dir][idx] = Resources.readPackedInt(layoutIn);
                    offsetYTable[dir][idx] = Resources.readPackedInt(layoutIn);
                }
            }
            layoutIn.close();
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                layoutByteIn.close();
            } catch (Exception e) {
            }
            try {
                layoutIn.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads sprite sheet and layout from the application JAR, reading the
     * frame tables of four parts; errors while reading the tables are ignored.
     */
    private void loadResourceChecked(int category, int id) {
        DataInputStream in = null;
        ByteArrayInputStream layoutByteIn = null;
        DataInputStream layoutIn = null;
        try {
            in = new DataInputStream(
                    PartSprite.class.getResourceAsStream(ResourcePaths.prefixes[category] + id));

            int len = in.readShort();
            byte[] data = new byte[len];
            in.readFully(data, 0, data.length);
            image = javax.microedition.lcdui.Image.createImage(data, 0, data.length);

            len = in.readShort();
            data = new byte[len];
            in.readFully(data, 0, data.length);
            layoutByteIn = new ByteArrayInputStream(data);
            layoutIn = new DataInputStream(layoutByteIn);

            srcX = Resources.readPackedInt(layoutIn);
            srcY = Resources.readPackedInt(layoutIn);
            srcWidth = Resources.readPackedInt(layoutIn);
            srcHeight = Resources.readPackedInt(layoutIn);
            offsetX = Resources.readPackedInt(layoutIn);
            offsetY = Resources.readPackedInt(layoutIn);

            // A failure while reading the tables keeps the image and header values already loaded;
            // whatever table entries were read stay filled.
            try {
                for (int dir = 0; dir < 4; dir++) {
                    for (int frame = 0; frame < srcXTable[dir].length; frame++) {
                        srcXTable[dir][frame] = layoutIn.read();
                        srcYTable[dir][frame] = layoutIn.read();
                        widthTable[dir][frame] = layoutIn.read();
                        heightTable[dir][frame] = layoutIn.read();
                    }
                    for (int idx = 0; idx < 6; idx++) {
                        offsetXTable[dir][idx] = Resources.readPackedInt(layoutIn);
                        offsetYTable[dir][idx] = Resources.readPackedInt(layoutIn);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                layoutByteIn.close();
            } catch (Exception e) {
            }
            try {
                layoutIn.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * type decides both the number of rectangle columns and which loader runs, and is also used as
     * the resource category.
     */
    public PartSprite(int type, int partId) {
        this.type = type;
        this.partId = partId;
        // Offset tables are always 4x6 because offsets are indexed by the raw frame 0 to 5, not by
        // the mapped column.
        this.offsetXTable = new int[4][6];
        this.offsetYTable = new int[4][6];
        int count;
        // For example, type 0 gets 5 columns, type 3 gets 1 and type 4 gets 2, matching the
        // largest column named in frameIndexMap for that type.
        switch (type) {
            case 0:
            case 1:
                count = 5;
                break;
            case 2:
            case 3:
                count = 1;
                break;
            default:
                count = 2;
                break;
        }
        this.srcXTable = new int[4][count];
        this.srcYTable = new int[4][count];
        this.widthTable = new int[4][count];
        this.heightTable = new int[4][count];
        // Types below 4 use the loader that reads four rows with offsets interleaved; other types
        // use the three-row loader.
        if (type < 4) {
            loadResourceChecked(type, partId);
        } else {
            loadResource(type, partId);
        }
    }

    /**
     * Draws one part; parts above 2 reuse the tables of part 2, mirrored.
     */
    public final void paintPart(javax.microedition.lcdui.Graphics g, int x, int y, int part, int frame) {
        // A negative type draws nothing, not even the fallback.
        if (this.type < 0) {
            return;
        }
        byte dir = 0;
        int row = part;
        // Parts 3 and up reuse row 2 with drawRegion transform 2, the MIDP mirror transform.
        if (part > 2) {
            dir = 2;
            row = 2;
        }
        if (this.image != null) {
            // Offsets use the raw frame, while rectangles use the column from frameIndexMap.
            int offX = this.offsetXTable[row][frame];
            int offY = this.offsetYTable[row][frame];
            int w = this.widthTable[row][frameIndexMap[this.type][frame]];
            int h = this.heightTable[row][frameIndexMap[this.type][frame]];
            int srcX = this.srcXTable[row][frameIndexMap[this.type][frame]];
            int srcY = this.srcYTable[row][frameIndexMap[this.type][frame]];
            // Clamping keeps the region inside the image so drawRegion gets valid bounds. Example:
            // a 100 px wide image with srcX 90 and width 20 draws width 10.
            if (srcX > this.image.getWidth()) {
                srcX = 0;
            }
            if (srcY > this.image.getHeight()) {
                srcY = 0;
            }
            if (srcX + w > this.image.getWidth()) {
                w = this.image.getWidth() - srcX;
            }
            if (srcY + h > this.image.getHeight()) {
                h = this.image.getHeight() - srcY;
            }
            // When mirrored, the x offset is negated and the width subtracted so the part lands on
            // the other side. With offset 5 and width 10, it spans x-15 to x-5.
            if (part > 2) {
                offX = -this.offsetXTable[row][frame] - w;
                offY = this.offsetYTable[row][frame];
            }
            // Anchor 0 places the region's top-left corner at the offset position.
            g.drawRegion(this.image, srcX, srcY, w, h, dir, x + offX, y + offY, 0);
        } else {
            Resources.drawMissingPart(g, x, part, frame, this.type);
        }
        System.currentTimeMillis();
    }

    public final void paintPartRegion(javax.microedition.lcdui.Graphics g, short x, short y, int part, int frame) {
        try {
            if (this.image == null) {
                return;
            }
            // Unlike paintPart, part is used directly as the row with no mirroring, and the region
            // is centred on (x, y) with anchor 3.
            int w = this.widthTable[part][frameIndexMap[this.type][frame]];
            int h = this.heightTable[part][frameIndexMap[this.type][frame]];
            int srcX = this.srcXTable[part][frameIndexMap[this.type][frame]];
            int srcY = this.srcYTable[part][frameIndexMap[this.type][frame]];
            if (srcX > this.image.getWidth()) {
                srcX = 0;
            }
            if (srcY > this.image.getHeight()) {
                srcY = 0;
            }
            if (srcX + w > this.image.getWidth()) {
                w = this.image.getWidth() - srcX;
            }
            if (srcY + h > this.image.getHeight()) {
                h = this.image.getHeight() - srcY;
            }
            g.drawRegion(this.image, srcX, srcY, w, h, 0, x, y, 3);
        } catch (Exception e) {
            // Any drawing failure, such as a table index out of range, is caught and printed with
            // the partId.
            System.out.println(new StringBuffer().append("LOI PART ").append(this.partId).toString());
        }
    }

    /**
     * Draws a single frame from the sprite sheet.
     */
    public final void paintFrame(javax.microedition.lcdui.Graphics g, short x, short y) {
        try {
            if (this.image == null) {
                return;
            }
            // Draws the header rectangle with its top-left corner at (x + offsetX, y + offsetY);
            // any exception is swallowed.
            g.drawRegion(this.image,
                    this.srcX, this.srcY,
                    this.srcWidth, this.srcHeight,
                    0,
                    x + this.offsetX, y + this.offsetY,
                    0);
        } catch (Exception e) {
        }
    }
}
