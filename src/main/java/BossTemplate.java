/*
 * Holds one boss's display data and loads its graphics in two ways. setup fills the frame
 * geometry, and draw cuts one frame out of sprite. loadFrames and preload parse frame data from
 * preloaded bytes or a bundled resource into a static cache keyed by fileId, so templates with the
 * same fileId share one Vector. requestLoad sends a type -47 request and sets loading. load is
 * called with the reply bytes and builds either sprite or frames, then clears loading so a later
 * request can go out.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BossTemplate {
   /**
    * Shared by every instance, keyed by fileId as a decimal string (fileId 5 gives "5"); a hit
    * means a template reuses the list another one already parsed instead of reading it again.
    */
   private static Hashtable cache = new Hashtable();
   /**
    * Stays -1 until setup; loadFrames and requestLoad do nothing while it is -1 or below.
    */
   private int bossId = -1;
   public Image sprite;
   byte sheetIndex;
   byte scale = 1;
   byte frameHeightUnused;
   public byte frameWidth;
   public byte frameHeight;
   public byte offsetX;
   public byte offsetY;
   public byte hitWidth;
   public byte hitHeight;
   /**
    * Where the shadow sits from the monster's position once the image is loaded.
    */
   public byte shadowOffsetX;
   public byte shadowOffsetY;
   /**
    * Walk step in pixels per tick, and attack reach; both filled by the server.
    */
   public int moveSpeed;
   public int attackRange;
   public byte kind = 0;
   public String name;
   public byte type;
   public byte fileId;
   public boolean loading = false;
   public FrameSheet frames;
   private Vector frameList = new Vector();
   private byte[] preloaded = null;

   public final void setup(int bossId, String name, byte sheetIndex, byte scale, byte frameHeightUnused, byte frameWidth, byte frameHeight, byte offsetX, byte offsetY, byte hitWidth, byte hitHeight) {
      this.bossId = bossId;
      this.name = name;
      this.sheetIndex = sheetIndex;
      this.scale = scale;
      this.frameHeightUnused = frameHeightUnused;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.hitWidth = hitWidth;
      this.hitHeight = hitHeight;
   }

   public final void draw(Graphics g, int x, int y, int unusedA, int unusedB, int frame) {
      if (this.sprite != null) {
         try {
            // Frames are stacked vertically, so frame 2 with frameHeight 40 reads the band
            // starting at y 80, frameWidth wide; the frame's top-left lands at (x - offsetX, y -
            // offsetY), placing the offset point on (x, y).
            g.drawRegion(this.sprite, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, 0, x - this.offsetX, y - this.offsetY, 0);
         } catch (Exception e) {
         }
      }

      System.currentTimeMillis();
   }

   /**
    * The byte stream holds one signed count byte, then for each frame a short length followed by
    * that many bytes; the do/while(false) lets each break jump straight to the return, and an
    * exception ends parsing but still returns frameList.
    */
   public final Vector loadFrames() {
      try {
         do {
            if (this.bossId <= -1) {
               break;
            }

            Vector cached;
            // A cache hit swaps in the shared list and skips parsing entirely.
            if ((cached = (Vector)cache.get(this.fileId + "")) != null) {
               this.frameList = cached;
               break;
            }

            DataInputStream in;
            // Bytes handed to preload take priority over the /boss/<fileId> resource.
            if (this.preloaded != null) {
               in = new DataInputStream(new ByteArrayInputStream(this.preloaded));
            } else {
               InputStream resource = BossTemplate.class.getResourceAsStream("/boss/" + this.fileId);
               in = new DataInputStream(resource);
            }

            byte count = in.readByte();

            for(int i = 0; i < count; ++i) {
               byte[] data = new byte[in.readShort()];
               in.readFully(data, 0, data.length);
               this.frameList.addElement(new FrameData(data));
            }

            // Reached only after every frame has been read, so an exception above leaves the cache
            // untouched for this fileId.
            cache.put(this.fileId + "", this.frameList);
            in.close();
         } while(false);

         System.currentTimeMillis();
      } catch (Exception e) {
      }

      return this.frameList;
   }

   public final void requestLoad() {
      // loading blocks repeat requests until load runs; the payload is type byte, fileId byte,
      // then the low 16 bits of bossId as a short.
      if (!this.loading && this.bossId > -1) {
         PacketSender service = PacketSender.getInstance();
         byte file = this.fileId;
         byte bossType = this.type;
         int id = this.bossId;
         Message msg = new Message((byte)-47);
         try {
            msg.getOutput().writeByte(bossType);
            msg.getOutput().writeByte(file);
            msg.getOutput().writeShort(id);
         } catch (Exception e) {
         }
         service.connection.send(msg);
         this.loading = true;
      }

   }

   public final void load(byte[] data) {
      try {
         // Types 70 to 88 and 90 to 92, and any template with kind 1, use the raw bytes as a
         // FrameSheet; every other type opens them as an archive.
         if ((this.type < 70 || this.type > 88) && this.type != 90 && this.type != 91 && this.type != 92 && this.kind != 1) {
            Archive.open(data);
            // Types 39 and 40 build a FrameSheet from fileId while the archive is open; the rest
            // decode sprite from the "<fileId>_h" entry together with the "data" entry.
            if (this.type != 39 && this.type != 40) {
               data = Archive.current.getEntry(this.fileId + "_h");
               byte[] palette = Archive.current.getEntry("data");
               this.sprite = Resources.createImage(data, palette);
            } else {
               this.frames = new FrameSheet(this.fileId);
            }

            Archive.close();
         } else {
            this.frames = new FrameSheet(data);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Cleared even after an exception, so requestLoad can ask again.
      this.loading = false;
   }

   public final Image getImage(int index) {
      // Returns null until load has built frames.
      return this.frames == null ? null : this.frames.getFrame(index);
   }

   /**
    * Stores data for a later loadFrames and parses it at once unless this fileId is already in the
    * cache; the format matches loadFrames.
    */
   public final void preload(byte[] data) {
      try {
         this.preloaded = data;
         Vector cached;
         if ((cached = (Vector)cache.get(this.fileId + "")) != null) {
            this.frameList = cached;
         } else {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            byte count = in.readByte();

            for(int i = 0; i < count; ++i) {
               byte[] frameBytes = new byte[in.readShort()];
               in.read(frameBytes, 0, frameBytes.length);
               this.frameList.addElement(new FrameData(frameBytes));
            }

            cache.put(this.fileId + "", this.frameList);
            in.close();
         }
      } catch (Exception e) {
      }

   }
}
