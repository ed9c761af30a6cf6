import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Parsed effect asset: sprite regions, drawable part groups, frame indices and eight frame tables,
 * read in one pass from a byte array.
 */
public final class EffectData {
   private Vector groups = new Vector();
   private Vector images = new Vector();
   private ImageRegion[] sprites;
   private byte[] frameIndices;
   private String name = "";
   /**
    * Rows are indexed by direction (0 or 1) and columns by action (0 to 12); each entry picks one
    * of the eight loaded frame tables.
    */
   private static byte[][] frameTable = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5}};

   public EffectData(byte[] data) {
      this.load(data);
   }

   /**
    * Fields must be read in exactly this order; any read failure is printed and leaves the object
    * partly filled, with later fields null or empty.
    */
   private void load(byte[] data) {
      boolean done = false;

      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         // Signed byte, so a stored count above 127 reads as negative and the array allocation
         // throws.
         byte spriteCount = in.readByte();
         this.sprites = new ImageRegion[spriteCount];

         int i;
         for(i = 0; i < spriteCount; ++i) {
            ImageRegion region = new ImageRegion(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            this.sprites[i] = region;
         }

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
               // Layer 0 parts go in the front list; any other layer goes in the list drawn first,
               // underneath.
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
            // Each index is stored as a short but kept only in its low byte, so values above 127
            // wrap negative.
            this.frameIndices[i] = (byte)in.readShort();
         }

         // eight frame tables follow, one for each value used in frameTable
         buffer = new byte[in.readByte()];
         // A single read call is not guaranteed to fill the buffer, and the length prefix is a
         // signed byte, so tables longer than 127 bytes cannot be expressed.
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
         buffer = new byte[in.readByte()];
         in.read(buffer);
         frame = new RawData(buffer);
         this.images.addElement(frame);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Action must be 0 to 12 and direction 0 or 1, or the table lookup throws.
    */
   public final RawData getFrame(int action, int direction) {
      return (RawData)this.images.elementAt(frameTable[direction][action]);
   }

   public final int getFrameValue(int index, int action, int direction) {
      RawData frame = (RawData)this.images.elementAt(frameTable[direction][action]);
      // Indices past the end of the table yield 0 instead of throwing.
      return index < frame.data.length ? frame.data[index] : 0;
   }

   /**
    * Draws nothing when the image is null; any failure while drawing is printed with the effect
    * name and the rest of the group is skipped.
    */
   public final void drawEffect(Graphics g, int groupIndex, int x, int y, int transform, Image image) {
      if (image != null) {
         AnimationFrame group = (AnimationFrame)this.groups.elementAt(groupIndex);

         try {
            Vector parts = new Vector();

            int i;
            // Secondary-layer parts are added first so they are painted beneath layer 0 parts.
            for(i = 0; i < group.overlayParts.size(); ++i) {
               parts.addElement(group.overlayParts.elementAt(i));
            }

            for(i = 0; i < group.baseParts.size(); ++i) {
               parts.addElement(group.baseParts.elementAt(i));
            }

            Vector ordered = parts;

            int k;
            for(k = 0; k < ordered.size(); ++k) {
               SpritePart part = (SpritePart)ordered.elementAt(k);
               ImageRegion region = this.sprites[part.regionIndex];
               int offsetX = part.offsetX;
               int width = region.width;
               int height = region.height;
               short srcX = region.x;
               short srcY = region.y;
               // An origin past the image edge is reset to 0 so the clamped width below cannot go
               // negative from it.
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

               // When the whole effect is mirrored, the offset is reflected about x, e.g. offset 5
               // and width 10 become -15.
               if (transform == 2) {
                  offsetX = -offsetX - width;
               }

               if (part.flip != 1) {
                  g.drawRegion(image, srcX, srcY, width, height, transform, x + offsetX, y + part.offsetY, 0);
               } else {
                  // A flagged part takes the opposite mirroring of the effect transform.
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
}
