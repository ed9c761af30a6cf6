/*
 * Loads a tile map, from a bundled resource or a byte array, into static state that drawing and
 * movement code query. load reads the map in a fixed order: size, base tiles, overlay blocks,
 * single overlays, foreground sprites, exits with their labels, NPCs, and then builds a minimap
 * image. Every cell has an entry in tiles and in flags. flags holds either the tile's flags or, on
 * exit cells, the exit index plus 2000000000, which isBlocked and getObjectAt decode. drawTiles
 * and drawObjects paint the view window kept by GameCanvas.world, and reset clears per-map units
 * before a new map.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {
    /**
     * Map size in cells, each read from one byte, so at most 255.
     */
    public static int mapWidth;
    public static int mapHeight;
    /**
     * Map size in pixels, at 16 per cell: 30 cells give 480.
     */
    public static int pixelWidth;
    public static int pixelHeight;
    /**
     * Foreground elements of the current map, appended only after the whole sprite list has been
     * read.
     */
    public static Vector sprites = new Vector();
    /**
     * NameMarker labels placed beside runs of exit cells.
     */
    public static Vector labels = new Vector();
    /**
     * Row-major base tile ids, index y * mapWidth + x; 255 marks an empty cell.
     */
    public static short[] tiles;
    /**
     * True while a map is being read: no step is sent meanwhile.
     */
    public static boolean loading;
    /**
     * Same indexing as tiles: tileFlags of the cell's tile, 0 for empty cells, or exit index +
     * 2000000000 on exit cells.
     */
    public static int[] flags;
    /**
     * Flags by tile id; load copies them into flags, and the bit with value 2 makes a cell
     * blocked.
     */
    public static int[] tileFlags;
    /**
     * One pixel per cell, rebuilt at the end of each load.
     */
    public static Image minimap;
    public static short mapId = 0;
    /**
     * Stays -1 until setFrame is given a frame it maps.
     */
    public static byte mode = -1;
    public static int loadTick = 0;
    /**
     * Overlay tiles keyed by cell index y * mapWidth + x; a later entry for the same cell replaces
     * the earlier one.
     */
    private static Hashtable objects = new Hashtable();
    /**
     * MapExit records in read order; an exit's index here is the one stored in flags.
     */
    private static Vector positions = new Vector();
    public static boolean flagged;
    /**
     * 16-pixel cells: pixel to cell is >> 4, and cell to pixel is << 4.
     */
    private static int tileShift = 4;

    /**
     * Clears per-map state while keeping the player, and its pet when present, as the first
     * view units.
     */
    public static void reset() {
        // Shared sprite, effect, entity and label stores are emptied along with this map's exits.
        Resources.clearSprites();
        Resources.clearEffects();
        Resources.clearEntities();
        Resources.clearLabels();
        positions.removeAllElements();
        // Both view lists are emptied before re-adding, so the player becomes element 0 and the
        // pet, if any, element 1.
        GameCanvas.world.viewUnits.removeAllElements();
        GameCanvas.world.others.removeAllElements();
        GameCanvas.world.viewUnits.addElement(GameCanvas.world.player);
        if (GameCanvas.world.player.pet != null) {
            GameCanvas.world.viewUnits.addElement(GameCanvas.world.player.pet);
        }

        // Replaces the image cache with a fresh array of 10 empty slots.
        ImageCache.images = new Image[10];
        loadTick = 0;
    }

    /**
     * Reads map mapNumber into the static fields, from resource "/" + mapNumber when data is null,
     * otherwise from data. tileFlags must already be set. NPCs are read only when GameCanvas.world
     * exists. Any exception shuts the midlet down.
     */
    public static void load(int mapNumber, byte[] data) {
        loading = true;
        try {
            // Previous map data is dropped before any byte is read.
            Resources.tileSheet = null;
            Resources.setMapId(mapNumber);
            QuickSlot.loadImage();
            tiles = null;
            minimap = null;
            flags = null;
            sprites.removeAllElements();
            labels.removeAllElements();
            positions.removeAllElements();
            mapId = (short) mapNumber;
            InputStream resource = null;
            DataInputStream in = null;
            if (data == null) {
                // For map 12 the resource path is /12.
                resource = TileMap.class.getResourceAsStream(new StringBuffer().append("/").append(mapNumber).toString());
                in = new DataInputStream(resource);
            } else {
                ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                in = new DataInputStream(bytes);
            }

            // Header: one byte of width, then one byte of height.
            mapWidth = in.read();
            mapHeight = in.read();
            pixelWidth = mapWidth << 4;
            pixelHeight = mapHeight << 4;
            // flags is sized like tiles so both share one cell index.
            tiles = new short[mapWidth * mapHeight];
            objects.clear();
            flags = new int[mapWidth * mapHeight];

            for (int index = 0; index < mapWidth * mapHeight; ++index) {
                tiles[index] = (short) in.read();
                // 254 is folded into 255, so both become an empty cell that is neither drawn nor
                // flagged.
                if (tiles[index] == 254) {
                    tiles[index] = 255;
                }

                // Empty cells keep flag 0. tileFlags must be loaded already and cover every tile
                // id that appears.
                if (tiles[index] != 255 && tiles[index] != -1) {
                    flags[index] = tileFlags[tiles[index]];
                }
            }

            // rectangular blocks of overlay tiles
            int column;
            // Each block is column, row, width and height, then width*height tile bytes row by
            // row. A column byte of 255 ends the section, and a tile byte of 255 leaves that cell
            // without an overlay.
            while ((column = in.read()) != 255) {
                int row = in.read();
                int blockWidth = in.read();
                int blockHeight = in.read();

                for (int y = row; y < row + blockHeight; ++y) {
                    for (int x = column; x < column + blockWidth; ++x) {
                        short tile;
                        if ((tile = (short) in.read()) != 255) {
                            SpawnPoint object;
                            (object = new SpawnPoint()).spawnY = (short) y;
                            // spawnX and spawnY hold the cell, and spawnDelay holds the overlay
                            // tile id.
                            object.spawnX = (short) x;
                            object.spawnDelay = tile;
                            objects.put(new Integer(y * mapWidth + x), object);
                        }
                    }
                }
            }

            // single overlay tiles
            while ((column = in.read()) != 255) {
                // Each entry is column, row and tile id, with the same 255 rules as the blocks.
                int row = in.read();
                short tile;
                if ((tile = (short) in.read()) != 255) {
                    SpawnPoint object;
                    (object = new SpawnPoint()).spawnY = (short) row;
                    object.spawnX = (short) column;
                    object.spawnDelay = tile;
                    objects.put(new Integer(row * mapWidth + column), object);
                }
            }

            // Sprites wait here and move into sprites only when the end marker is reached.
            Vector pendingSprites = new Vector();

            while (true) {
                int spriteX;
                // A sprite x of 254 or 255 ends the sprite list and starts the exit section.
                if ((spriteX = in.read()) == 254) {
                    spriteX = 255;
                }

                // The code from here to the break runs once, reading the rest of the file.
                if (spriteX == 255) {
                    for (int i = 0; i < pendingSprites.size(); ++i) {
                        sprites.addElement(pendingSprites.elementAt(i));
                    }

                    // One flag byte, then the exit count.
                    flagged = in.read() == 1;
                    int exitCount = in.read();
                    Vector xs = new Vector();
                    Vector ys = new Vector();
                    // state -1 means no run is open yet; the first exit opens one.
                    byte state = -1;
                    int startX = -1;
                    int startY = -1;
                    int prevY = 0;
                    int prevX = 0;

                    // exit cells are grouped into runs; each finished run gets one label
                    for (int exitIndex = 0; exitIndex < exitCount; ++exitIndex) {
                        // Each exit record is x, y, two target-id bytes, then destination x and y.
                        int x = in.read();
                        int y = in.read();
                        if (state == -1) {
                            startX = x;
                            startY = y;
                            state = 0;
                            xs.addElement(String.valueOf(x));
                            ys.addElement(String.valueOf(y));
                            prevX = x;
                            prevY = y;
                        } else if (x == startX && y != startY && MathUtil.abs(y - prevY) <= 1) {
                            // The cell extends the run down the start column if its y is within
                            // one of the previous y.
                            xs.addElement(String.valueOf(x));
                            ys.addElement(String.valueOf(y));
                            prevX = x;
                            prevY = y;
                        } else if (y == startY && x != startX && x - prevX <= 1) {
                            // The cell extends the run along the start row if its x is at most one
                            // past the previous x.
                            xs.addElement(String.valueOf(x));
                            ys.addElement(String.valueOf(y));
                            prevX = x;
                            prevY = y;
                        } else if (x != startX && y != startY || MathUtil.abs(y - prevY) > 1 || x - prevX > 1) {
                            // Otherwise the open run gets its label and this cell starts a new
                            // run. The label sits midway across the run in pixels: cells 5..7 on
                            // row 10 give (96, 160), and the single cell (2, 10) gives (32, 160).
                            int labelX = minOf(xs);
                            int labelY = minOf(ys);
                            if (xs.size() > 1) {
                                labelX = 16 * (labelX + maxOf(xs));
                                labelY = 16 * (labelY + maxOf(ys));
                                labelX /= 2;
                                labelY /= 2;
                            } else {
                                labelX <<= 4;
                                labelY <<= 4;
                            }

                            byte offset = 0;
                            // On maps of at least 20 by 20, labels within 3 columns of either side
                            // move 32 inward and 16 up; others get an x offset of 8. Near the top
                            // or bottom they move 32 inward, which replaces the offset; otherwise
                            // they move 24 down. For example, (96, 160) on a 30 by 30 map ends at
                            // (104, 184).
                            if (mapWidth >= 20 && mapHeight >= 20) {
                                if (labelX / 16 < 3) {
                                    labelX += 32;
                                    labelY -= 16;
                                } else if (labelX / 16 >= mapWidth - 3) {
                                    labelX -= 32;
                                    labelY -= 16;
                                } else {
                                    offset = 8;
                                }

                                if (labelY / 16 < 4) {
                                    labelY += 32;
                                    offset = 4;
                                } else if (labelY / 16 > mapHeight - 4) {
                                    labelY -= 32;
                                    offset = -5;
                                } else {
                                    labelY += 24;
                                }
                            }

                            NameMarker label = new NameMarker("vào", labelX + offset, labelY);
                            labels.addElement(label);
                            xs.removeAllElements();
                            ys.removeAllElements();
                            startX = x;
                            startY = y;
                            prevX = x;
                            prevY = y;
                            state = 0;
                            xs.addElement(String.valueOf(x));
                            ys.addElement(String.valueOf(y));
                        }

                        // The exit index overwrites the tile flags, so an exit cell is never
                        // blocked.
                        flags[y * mapWidth + x] = exitIndex + 2000000000;
                        // The array initialiser reads left to right, so rawId[0] is the first
                        // byte.
                        int[] rawId = new int[]{in.read(), in.read()};
                        short targetId = 0;

                        // little-endian 16-bit value
                        for (int b = 1; b >= 0; --b) {
                            // Bytes 0x34 then 0x12 give 0x1234.
                            targetId = (short) ((targetId <<= 8) | 255 & rawId[b]);
                        }

                        int destX = in.read();
                        int destY = in.read();
                        // One MapExit per record keeps positions indexes in step with the exit
                        // indexes written into flags.
                        MapExit waypoint = new MapExit(targetId, destX, destY);
                        positions.addElement(waypoint);
                    }

                    // The last open run is labelled after the loop. With no exits both lists are
                    // empty, minOf returns 10000, and the label is placed far outside the map.
                    int labelX = minOf(xs);
                    int labelY = minOf(ys);
                    if (xs.size() > 1) {
                        labelX = 16 * (labelX + maxOf(xs));
                        labelY = 16 * (labelY + maxOf(ys));
                        labelX /= 2;
                        labelY /= 2;
                    } else {
                        labelX <<= 4;
                        labelY <<= 4;
                    }

                    byte offset = 0;
                    if (mapWidth >= 20 && mapHeight >= 20) {
                        if (labelX / 16 < 3) {
                            labelX += 32;
                            labelY -= 16;
                        } else if (labelX / 16 >= mapWidth - 3) {
                            labelX -= 32;
                            labelY -= 16;
                        } else {
                            offset = 8;
                        }

                        // This final label uses a 3-row margin at the top and bottom.
                        if (labelY / 16 < 3) {
                            labelY += 32;
                            offset = 4;
                        } else if (labelY / 16 > mapHeight - 3) {
                            labelY -= 32;
                            offset = -5;
                        } else {
                            labelY += 24;
                        }
                    }

                    NameMarker lastLabel = new NameMarker("vào", labelX + offset, labelY);
                    labels.addElement(lastLabel);
                    // The NPC count, then three bytes per NPC, which are passed to Npc together
                    // with npc.sh.
                    int npcCount = in.read();
                    ResourceFile npcFile = new ResourceFile("/npc.sh", null);
                    if (GameCanvas.world != null) {
                        for (int i = 0; i < npcCount; ++i) {
                            Npc npc = new Npc(in.read(), in.read(), in.read(), npcFile);
                            // A player whose npcId matches this NPC is moved to the NPC's
                            // position.
                            if (GameScreen.player != null && GameScreen.player.npcId == npc.id) {
                                GameScreen.player.x = npc.x;
                                GameScreen.player.y = npc.y;
                            }

                            GameCanvas.world.viewUnits.addElement(npc);
                        }
                    }

                    // npc.sh is closed and released once all NPCs are built.
                    npcFile.close();
                    ResourceFile.release();
                    // The image is one pixel per cell, used as a minimap of overlay or tile
                    // colours taken from minimapColours.
                    Graphics g = (minimap = Image.createImage(mapWidth, mapHeight)).getGraphics();

                    for (int x = 0; x < mapWidth; ++x) {
                        for (int y = 0; y < mapHeight; ++y) {
                            // A cell's overlay takes priority over its base tile; empty cells with
                            // no overlay stay unpainted.
                            if (objects.get(new Integer(y * mapWidth + x)) != null) {
                                SpawnPoint object = (SpawnPoint) objects.get(new Integer(y * mapWidth + x));
                                // The colour for tile id t is the pixel at column 0, row t of
                                // minimapColours.
                                g.drawRegion(Resources.minimapColours, 0, object.spawnDelay, 1, 1, 0, object.spawnX, object.spawnY, 0);
                            } else {
                                short tile;
                                if ((tile = tiles[y * mapWidth + x]) != 255) {
                                    g.drawRegion(Resources.minimapColours, 0, tile, 1, 1, 0, x, y, 0);
                                }
                            }
                        }
                    }
                    break;
                }

                // Each sprite record is three bytes: x, y and id.
                int spriteY = in.read();
                int spriteId = in.read();
                pendingSprites.addElement(new ForegroundElement(spriteX, spriteY, spriteId));
            }
            in.close();
        } catch (Exception e) {
            new StringBuffer("LOAD TILE ERR ").append(mapNumber).append(" > ").append(e.toString()).toString();
            // The lines after the catch still run, so loading is cleared and the world is
            // refreshed.
            GameMidlet.instance.notifyDestroyed();
        }
        loading = false;

        if (GameCanvas.world != null) {
            GameCanvas.world.refresh();
        }

        // Touch devices get an occupancy grid the size of the view, capped at the map: a 15-column
        // view on a 12-wide map gives 12 columns.
        if (GameCanvas.instance.hasPointerEvents()) {
            int columns;
            if ((columns = GameScreen.viewCols) > mapWidth) {
                columns = mapWidth;
            }

            int rows;
            if ((rows = GameScreen.viewRows) > mapHeight) {
                rows = mapHeight;
            }

            GameScreen.occupancy = new byte[columns][rows];
        }

    }

    /**
     * Largest value in a vector of decimal strings; -10 when the vector is empty.
     */
    private static int maxOf(Vector values) {
        int max = -10;

        for (int i = 0; i < values.size(); ++i) {
            int value;
            if (max < (value = Integer.parseInt((String) values.elementAt(i)))) {
                max = value;
            }
        }

        return max;
    }

    /**
     * Smallest value in a vector of decimal strings; 10000 when the vector is empty.
     */
    private static int minOf(Vector values) {
        int min = 10000;

        for (int i = 0; i < values.size(); ++i) {
            int value;
            if (min > (value = Integer.parseInt((String) values.elementAt(i)))) {
                min = value;
            }
        }

        return min;
    }

    /**
     * Frames 3 to 10 map to frame − 2 (frame 7 gives mode 5); frames 0, 70 and 80 give 0, and 202
     * gives 9. Any other frame leaves mode unchanged.
     */
    public static void setFrame(int frame) {
        switch (frame) {
            case 0:
                mode = 0;
            case 1:
            case 2:
            default:
                break;
            case 3:
                mode = 1;
                break;
            case 4:
                mode = 2;
                break;
            case 5:
                mode = 3;
                break;
            case 6:
                mode = 4;
                break;
            case 7:
                mode = 5;
                break;
            case 8:
                mode = 6;
                break;
            case 9:
                mode = 7;
                break;
            case 10:
                mode = 8;
                break;
            case 11:
                break;
            case 70:
            case 80:
                mode = 0;
                break;
            case 100:
            case 101:
            case 102:
                break;
            case 110:
            case 111:
            case 112:
                break;
            case 202:
                mode = 9;
        }

    }

    /**
     * Paints base tiles for columns viewLeft up to viewRight and rows viewTop up to viewBottom,
     * with both ends exclusive, so the window must lie within the map. Tile t is cut from rows
     * t*16 to t*16+15 of tileSheet.
     */
    public static final void drawTiles(Graphics g) {
        if (tiles != null) {
            for (int x = GameCanvas.world.viewLeft; x < GameCanvas.world.viewRight; ++x) {
                for (int y = GameCanvas.world.viewTop; y < GameCanvas.world.viewBottom; ++y) {
                    short tile;
                    if ((tile = tiles[y * mapWidth + x]) != 255) {
                        g.drawRegion(Resources.tileSheet, 0, tile << tileShift, 16, 16, 0, x << tileShift, y << tileShift, 0);
                    }
                }
            }

        }
    }

    /**
     * Paints each overlay whose row is between viewTop and viewBottom inclusive and whose column
     * is within one of the view's sides. Overlays are drawn in Hashtable enumeration order.
     */
    public static final void drawObjects(Graphics g) {
        if (objects.size() > 0) {
            Enumeration keys = objects.keys();

            while (keys.hasMoreElements()) {
                Integer key = (Integer) keys.nextElement();
                SpawnPoint object;
                if ((object = (SpawnPoint) objects.get(key)).spawnY >= GameCanvas.world.viewTop && object.spawnY <= GameCanvas.world.viewBottom && object.spawnX >= GameCanvas.world.viewLeft - 1 && object.spawnX <= GameCanvas.world.viewRight + 1) {
                    g.drawRegion(Resources.tileSheet, 0, object.spawnDelay << 4, 16, 16, 0, object.spawnX << 4, object.spawnY << 4, 0);
                }
            }

        }
    }

    /**
     * Takes pixel coordinates; the third argument is not read. For example, (40, 20) on a 30-wide
     * map is cell 32.
     */
    public static final boolean isBlocked(int x, int y, int ignored) {
        // Out-of-range cells count as blocked. Only the row-major index is checked, so x past the
        // width wraps into the next row. An exit cell holds its exit index, not tile flags.
        if ((x = (y >> tileShift) * mapWidth + (x >> tileShift)) >= 0 && x < flags.length) {
            return flags[x] < 2000000000 && (flags[x] & 2) == 2;
        } else {
            return true;
        }
    }

    /**
     * Returns the MapExit for the exit cell under pixel (x, y), found the same way as in
     * isBlocked, or null for other or out-of-range cells.
     */
    public static final MapExit getObjectAt(int x, int y) {
        if (((y >> tileShift) * mapWidth + (x >> tileShift) < flags.length) && ((y >> tileShift) * mapWidth + (x >> tileShift) >= 0)) {
            return flags[(y >> tileShift) * mapWidth + (x >> tileShift)] >= 2000000000 ? (MapExit) positions.elementAt(flags[(y >> tileShift) * mapWidth + (x >> tileShift)] - 2000000000) : null;
        } else {
            return null;
        }
    }
}
