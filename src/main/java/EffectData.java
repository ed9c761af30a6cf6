/*
 * Parses effect sprite data once, in the constructor, and then serves lookups and drawing. Each
 * layout fills only its own fields, so an instance answers only the methods of the constructor
 * that built it; the other layout's methods find empty Vectors or null arrays. Table lookups go
 * through the static frameTable or frameMap, which turn a row and column into a slot of the parsed
 * table Vector. Both draw methods resolve each sprite part to an ImageRegion, clamp it to the
 * image and mirror it when asked. Parse errors are printed, and fields keep whatever was read
 * before the error.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Parsed effect asset: sprite regions, drawable part groups, frame indices and eight frame tables,
 * read in one pass from a byte array.
 *
 * Two layouts are read, each into its own fields: the (data) constructor reads the one above
 * (getFrame, getFrameValue, drawEffect); the (data, kind) constructor reads regions, frames,
 * an index table and eight to twelve tables, with optional per-frame mode and state pairs
 * (getTable, getValue, getFrameBytes, drawFrame, getBaseWidth, getBaseHeight).
 */
public final class EffectData {
   /**
    * Part groups from load, one per group. drawEffect draws a group's overlayParts first, so its
    * baseParts land on top.
    */
   private Vector groups = new Vector();
   /**
    * The eight RawData tables from load, in file order; frameTable values 0 to 7 index them.
    */
   private Vector frameTables = new Vector();
   /**
    * Regions for load's parts; each part's regionIndex selects one.
    */
   private ImageRegion[] sprites;
   private byte[] frameIndices;
   /**
    * Printed in the draw error messages; nothing in this class assigns it.
    */
   private String name = "";
   /**
    * Rows are directions 0 and 1; columns are actions 0 to 12. In row r, columns 0 and 1 give
    * table 4r; columns 2, 3 and 4 give 4r+1, 4r+2 and 4r+3; columns 5 to 12 give 4r+1.
    */
   private static byte[][] frameTable = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5}};
   /**
    * One AnimationFrame per frame from parse, each with a single part list.
    */
   private Vector frames = new Vector();
   /**
    * Eight or twelve RawData tables from parse; frameMap values index them.
    */
   private Vector tables = new Vector();
   private ImageRegion[] regions;
   private byte[] indexTable;
   /**
    * Width of the first region.
    */
   private short baseWidth;
   /**
    * Largest absolute part offsetY in frame 0.
    */
   private short baseHeight;
   /**
    * Bottom edge of frame 0's parts relative to the anchor. It is kept only when it is -5 or less;
    * otherwise it stays 0.
    */
   public byte lowestOffset = 0;
   /**
    * Same pattern as frameTable, with three rows and 14 columns. Row 2 refers to tables 8 to 11,
    * which exist only when parse found the trailing four tables.
    */
   private static byte[][] frameMap = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5}, {8, 8, 9, 10, 11, 9, 9, 9, 9, 9, 9, 9, 9, 9}};

   public EffectData(byte[] data) {
      this.load(data);
   }

   /**
    * kind is not read; this overload only selects the parse layout.
    */
   public EffectData(byte[] data, int kind) {
      this.parse(data);
   }

   /**
    * Layout: a region count byte, then five unsigned bytes per region. Next comes a group count
    * short, with each part given as two shorts and a byte followed by flip and layer bytes. Then
    * an index count short with one short per index, and finally eight length-prefixed tables.
    */
   private void load(byte[] data) {
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         // Counts and table lengths are signed bytes, so the layout allows 0 to 127 of each.
         byte spriteCount = in.readByte();
         this.sprites = new ImageRegion[spriteCount];

         int i;
         for(i = 0; i < spriteCount; ++i) {
            ImageRegion region = new ImageRegion(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            this.sprites[i] = region;
         }

         // Each part takes 7 bytes: two shorts and three single bytes.
         short count = in.readShort();

         int j;
         for(i = 0; i < count; ++i) {
            byte partCount = in.readByte();
            Vector items = new Vector();
            Vector secondary = new Vector();

            for(j = 0; j < partCount; ++j) {
               SpritePart part = new SpritePart(in.readShort(), in.readShort(), in.readByte());
               part.flip = in.readByte();
               part.layer = in.readByte();
               // Layer 0 parts go to the first list; every other layer goes to the second.
               if (part.layer == 0) {
                  items.addElement(part);
               } else {
                  secondary.addElement(part);
               }
            }

            this.groups.addElement(new AnimationFrame(items, secondary));
         }

         count = in.readShort();
         this.frameIndices = new byte[count];

         byte[] buffer;
         RawData frame;
         for(i = 0; i < count; ++i) {
            // Each index is read as a short but kept only as its low byte, so values outside
            // -128..127 wrap; for example, 200 is stored as -56.
            this.frameIndices[i] = (byte)in.readShort();
         }

         // eight frame tables follow, one for each value used in frameTable
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.frameTables.addElement(frame);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final RawData getFrame(int action, int direction) {
      // Row is the direction (0 or 1) and column is the action (0 to 12). For example, direction 1
      // with action 3 gives frameTable[1][3] = 6, the seventh table read. Other values throw
      // ArrayIndexOutOfBoundsException.
      return (RawData)this.frameTables.elementAt(frameTable[direction][action]);
   }

   public final int getFrameValue(int index, int action, int direction) {
      RawData frame = (RawData)this.frameTables.elementAt(frameTable[direction][action]);
      // Indexes at or past the table's end yield 0 instead of failing.
      return index < frame.data.length ? frame.data[index] : 0;
   }

   public final void drawEffect(Graphics g, int groupIndex, int x, int y, int transform, Image image) {
      if (image != null) {
         AnimationFrame group = (AnimationFrame)this.groups.elementAt(groupIndex);

         try {
            // Both lists are copied into one so overlayParts are drawn before baseParts.
            Vector parts = new Vector();

            int i;
            for(i = 0; i < group.overlayParts.size(); ++i) {
               parts.addElement(group.overlayParts.elementAt(i));
            }

            for(i = 0; i < group.baseParts.size(); ++i) {
               parts.addElement(group.baseParts.elementAt(i));
            }

            int k;
            for(k = 0; k < parts.size(); ++k) {
               SpritePart part = (SpritePart)parts.elementAt(k);
               ImageRegion region = this.sprites[part.regionIndex];
               int offsetX = part.offsetX;
               int width = region.width;
               int height = region.height;
               short srcX = region.x;
               short srcY = region.y;
               // A source origin outside the image falls back to 0, then the size is trimmed to
               // fit. For example, in an image 100 pixels wide, a region at x 90 with width 20 is
               // drawn 10 wide.
               if (srcX > image.getWidth()) {
                  srcX = 0;
               }

               if (srcY > image.getHeight()) {
                  srcY = 0;
               }

               if (srcX + width > image.getWidth()) {
                  width = image.getWidth() - srcX;
               }

               if (srcY + height > image.getHeight()) {
                  height = image.getHeight() - srcY;
               }

               // Transform 2 is the MIDP horizontal mirror, so the part's offset is reflected
               // about the anchor. For example, offsetX 5 with width 10 becomes -15, covering
               // -15..-5 instead of 5..15.
               if (transform == 2) {
                  offsetX = -offsetX - width;
               }

               // A part with flip 1 takes the opposite mirroring: it is unmirrored when the effect
               // is mirrored and mirrored otherwise.
               if (part.flip != 1) {
                  // Anchor 0 puts the region's top-left corner at the computed point.
                  g.drawRegion(image, srcX, srcY, width, height, transform, x + offsetX, y + part.offsetY, 0);
               } else {
                  int flipped = transform == 2 ? 0 : 2;
                  g.drawRegion(image, srcX, srcY, width, height, flipped, x + offsetX, y + part.offsetY, 0);
               }
            }
         } catch (Exception e) {
            System.out.println("loi dataeff: " + this.name);
            e.printStackTrace();
         }

      }
   }

   // layout: regions, frames, index table, eight tables, then optional frame modes and four more tables
   private void parse(byte[] data) {
      // Both streams are declared outside the try so finally can close them. Either may still be
      // null if the failure came first, and the empty catches absorb that.
      DataInputStream in = null;
      ByteArrayInputStream bytes = null;
      // Emptied first so the Vectors hold exactly this parse's frames and tables.
      this.frames.removeAllElements();
      this.tables.removeAllElements();

      try {
         bytes = new ByteArrayInputStream(data);
         in = new DataInputStream(bytes);
         byte regionCount = in.readByte();
         this.regions = new ImageRegion[regionCount];

         for(int i = 0; i < regionCount; ++i) {
            this.regions[i] = new ImageRegion(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
         }

         // maxSpan and lowest are measured over frame 0 only. lowest starts far below any real
         // bottom edge so the first part replaces it.
         int maxSpan = 0;
         int lowest = -1000000;
         short frameCount = in.readShort();

         for(int f = 0; f < frameCount; ++f) {
            byte partCount = in.readByte();
            Vector parts = new Vector();

            for(int p = 0; p < partCount; ++p) {
               SpritePart part;
               (part = new SpritePart(in.readShort(), in.readShort(), in.readByte())).flip = in.readByte();
               part.layer = in.readByte();
               parts.addElement(part);
               if(f == 0) {
                  // A part's bottom edge is offsetY plus its region height, and lowest keeps the
                  // largest. For example, parts at offsetY -30 with height 20 and -12 with height
                  // 4 give -10 and -8, so lowest is -8.
                  if(lowest < part.offsetY + this.regions[part.regionIndex].height) {
                     lowest = part.offsetY + this.regions[part.regionIndex].height;
                  }

                  if(maxSpan < MathUtil.abs(part.offsetY)) {
                     maxSpan = MathUtil.abs(part.offsetY);
                  }
               }
            }

            // The -8 from the example passes this test and is stored; a bottom edge of -4 or more
            // leaves lowestOffset at 0.
            if(f == 0 && lowest <= -5) {
               this.lowestOffset = (byte)lowest;
            }

            // All parts of a frame go into the first list whatever their layer; the second list is
            // null.
            this.frames.addElement(new AnimationFrame(parts, null));
         }

         // At least one region is needed; otherwise this read fails and the catch stops parsing
         // before the index table.
         this.baseWidth = this.regions[0].width;
         // For example, frame 0 offsets of -30 and 12 give a baseHeight of 30.
         this.baseHeight = (short)maxSpan;
         short indexCount = in.readShort();
         this.indexTable = new byte[indexCount];

         for(int i = 0; i < indexCount; ++i) {
            // Same narrowing as in load: each short keeps only its low byte.
            this.indexTable[i] = (byte)in.readShort();
         }

         // Eight length-prefixed tables fill slots 0 to 7, the values that frameMap rows 0 and 1
         // use.
         byte[] buffer = new byte[in.readByte()];
         in.read(buffer);
         RawData table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         table = new RawData(buffer);
         this.tables.addElement(table);
         // Optional trailer: one byte is skipped, then a mode byte and a state byte for each frame
         // in order, stored into the frames built above.
         if(in.available() > 0) {
            in.readByte();

            for(int f = 0; f < frameCount; ++f) {
               AnimationFrame frame;
               (frame = (AnimationFrame)this.frames.elementAt(f)).mode = in.readByte();
               frame.state = in.readByte();
            }
         }

         // Four more tables fill slots 8 to 11, which only frameMap row 2 refers to; without them,
         // row 2 lookups throw.
         if(in.available() > 0) {
            buffer = new byte[in.readByte()];
            in.read(buffer);
            table = new RawData(buffer);
            this.tables.addElement(table);
            buffer = new byte[in.readByte()];
            in.read(buffer);
            table = new RawData(buffer);
            this.tables.addElement(table);
            buffer = new byte[in.readByte()];
            in.read(buffer);
            table = new RawData(buffer);
            this.tables.addElement(table);
            buffer = new byte[in.readByte()];
            in.read(buffer);
            table = new RawData(buffer);
            this.tables.addElement(table);
         }
      } catch (Exception e) {
         e.printStackTrace();
         // The finally block below still runs and closes the streams.
         return;
      } finally {
         try {
            in.close();
         } catch (Exception e) {
         }

         try {
            bytes.close();
         } catch (Exception e) {
         }

      }

   }

   public final RawData getTable(int column, int row) {
      // Looks up frameMap[row][column], where row is 0 to 2 and column is 0 to 13. For example,
      // row 1 with column 2 gives table 5.
      return (RawData)this.tables.elementAt(frameMap[row][column]);
   }

   public final int getValue(int index, int column, int row) {
      RawData table = (RawData)this.tables.elementAt(frameMap[row][column]);
      return index < table.data.length?table.data[index]:0;
   }

   public final byte[] getFrameBytes(int frameIndex) {
      AnimationFrame frame;
      // Returns a new two-byte array of mode then state. A null element gives two zeros; an index
      // outside frames throws.
      return ((frame = (AnimationFrame)this.frames.elementAt(frameIndex)) != null?new byte[]{frame.mode, frame.state}:new byte[2]);
   }

   /**
    * Uses the same clamping and mirroring as drawEffect, applied to each part of the frame's
    * single list. yAdjust moves only parts whose offsetY is below -40: -50 with yAdjust 10 is
    * drawn at -40, while -40 itself is left alone.
    */
   public final void drawFrame(Graphics g, int frameIndex, int x, int y, int transform, Image image, int yAdjust) {
      if(image != null) {
         AnimationFrame frame = (AnimationFrame)this.frames.elementAt(frameIndex);

         // Nothing is drawn when the frame has no part list.
         if(frame.baseParts != null) {
            try {
               for(int i = 0; i < frame.baseParts.size(); ++i) {
                  SpritePart part = (SpritePart)frame.baseParts.elementAt(i);
                  ImageRegion region = this.regions[part.regionIndex];
                  int partX = part.offsetX;
                  int partY;
                  // parts placed far above the anchor are shifted by the caller's adjustment
                  if((partY = part.offsetY) < -40) {
                     partY += yAdjust;
                  }

                  int width = region.width;
                  int height = region.height;
                  short srcX = region.x;
                  short srcY = region.y;
                  if(srcX > image.getWidth()) {
                     srcX = 0;
                  }

                  if(srcY > image.getHeight()) {
                     srcY = 0;
                  }

                  if(srcX + width > image.getWidth()) {
                     width = image.getWidth() - srcX;
                  }

                  if(srcY + height > image.getHeight()) {
                     height = image.getHeight() - srcY;
                  }

                  if(transform == 2) {
                     partX = -partX - width;
                  }

                  int partTransform = transform;
                  // As in drawEffect, flip 1 inverts the mirroring of the whole frame.
                  if(part.flip == 1) {
                     partTransform = transform == 2?0:2;
                  }

                  g.drawRegion(image, srcX, srcY, width, height, partTransform, x + partX, y + partY, 0);
               }

            } catch (Exception e) {
               System.out.println("loi dataeff: " + this.name);
               e.printStackTrace();
            }
         }
      }
   }

   public final short getBaseWidth() {
      return this.baseWidth;
   }

   public final short getBaseHeight() {
      return this.baseHeight;
   }
}
