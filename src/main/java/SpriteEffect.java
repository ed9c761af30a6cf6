/*
 * Timed animated effect backed by a static cache that maps sprite id strings to FrameData;
 * loadFrames fills the cache. update steps frameIndex through that FrameData's index list. Both
 * draw methods render the current frame from image id spriteId + 8700, and skip silently until
 * both the frame data and the image exist. With expireTime set, the effect is marked removed once
 * that time has passed and the animation is back at frame 0; with -1 it never finishes on its own.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class SpriteEffect extends GameObject {
   private static Hashtable frameCache = new Hashtable();
   public short spriteId;
   public long expireTime = -1L;
   private byte frameIndex = 0;
   public int damage = 0;
   public byte hitFlag = 0;
   public int lifeTime = 2000000000;

   public SpriteEffect(int spriteId) {
      this.spriteId = (short)spriteId;
   }

   /**
    * Draws at the given point rather than the effect's own x and y.
    */
   public final void draw(Graphics g, int x, int y) {
      FrameData data;
      if ((data = (FrameData)frameCache.get(String.valueOf(this.spriteId))) != null) {
         ImageEntry cached;
         // Effect images start at image id 8700.
         if ((cached = ImageCache.getImage((short)(this.spriteId + 8700))) != null && cached.image != null) {
            byte[] frames = framesFor(this.spriteId);
            data.drawFrame(g, frames[this.frameIndex], x, y, 0, cached.image);
         }
      }
   }

   /**
    * Each source's array index becomes its key, so sprite id 2 uses sources[2]; keys beyond the
    * array keep any earlier entry.
    */
   public static void loadFrames(byte[][] sources) {
      for(int i = 0; i < sources.length; ++i) {
         FrameData data = new FrameData(sources[i]);
         frameCache.put(String.valueOf(i), data);
      }

   }

   private static byte[] framesFor(int id) {
      FrameData data = (FrameData)frameCache.get(String.valueOf(id));
      return data != null ? data.indices : null;
   }

   public final boolean isFinished() {
      if (this.expireTime == -1L) {
         return false;
      } else {
         // Waiting for frame 0 lets the current loop play out: with 6 indices, an expiry passed at
         // index 3 still shows 4 and 5 before the effect ends.
         return System.currentTimeMillis() - this.expireTime >= 0L && this.frameIndex == 0;
      }
   }

   public final void update() {
      try {
         byte[] frames;
         if ((frames = framesFor(this.spriteId)) != null) {
            // With 6 indices the cycle is 1, 2, 3, 4, 5, 0, so the damage text shows when the
            // index reaches 3, and zeroing damage stops it from repeating.
            this.frameIndex = (byte)((this.frameIndex + 1) % frames.length);
            // Damage text appears once, halfway through the animation.
            if (this.frameIndex >= frames.length / 2 && this.damage > 0) {
               GameCanvas.world.addFloatingText("-" + this.damage, 0, this.x, this.y - 15, 1, -2);
               this.damage = 0;
            }
         }
      } catch (Exception e) {
      }

      if (this.isFinished()) {
         this.removed = true;
      }

   }

   public final void draw(Graphics g) {
      FrameData data;
      if ((data = (FrameData)frameCache.get(String.valueOf(this.spriteId))) != null) {
         ImageEntry cached;
         if ((cached = ImageCache.getImage((short)(this.spriteId + 8700))) != null && cached.image != null) {
            byte[] frames = framesFor(this.spriteId);
            data.drawFrame(g, frames[this.frameIndex], this.x, this.y, 0, cached.image);
         }
      }
   }

   public final void moveTo(short dx, short dy) {
   }
}
