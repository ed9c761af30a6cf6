import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash left where an effect-7 skill projectile hits: the frames of that projectile's strip,
 * centred on the target's feet and drawn with the projectile's own drawRegion transform, so the
 * splash points the way the projectile flew.
 * The same instance is put in both the back and the front effect lists: the part above the feet
 * line is drawn with the back list (behind the target) and the part below it with the front list.
 */
public final class SplashEffect extends Effect {
   private static final int IMAGE_ID = 7;
   // The strip has three rows, the values of SkillProjectile.FRAME_SEQUENCE.
   private static final int FRAME_COUNT = 3;
   // Each frame is shown for two ticks.
   private static final int TICKS_PER_FRAME = 2;
   /**
    * The drawRegion transform of the projectile, used unchanged for every frame of the splash.
    */
   private int transform;
   private int ticks;
   /**
    * Both start at -1 so that the first update and the first draw are never taken for repeats of
    * an earlier tick.
    */
   private int updateTick = -1;
   private int drawTick = -1;

   public SplashEffect(int x, int y, int transform) {
      this.x = x;
      this.y = y;
      this.transform = transform;
   }

   public final void update() {
      // Both lists update the same instance each tick; only the first call of a tick advances.
      if (this.updateTick == GameCanvas.tick) {
         return;
      }

      this.updateTick = GameCanvas.tick;
      ++this.ticks;
      // The splash lasts 3 frames of 2 ticks each, so it is finished on its sixth update.
      if (this.ticks >= FRAME_COUNT * TICKS_PER_FRAME) {
         this.finished = true;
      }

   }

   public final void draw(Graphics g) {
      // The back list is drawn before the front list, so the first call of a tick is the back pass.
      boolean front = this.drawTick == GameCanvas.tick;
      this.drawTick = GameCanvas.tick;
      Image image = Resources.getEffectImage(IMAGE_ID);
      if (image != null) {
         // For example, ticks 5 gives frame 2. The clamp covers a draw after the sixth update,
         // before the effect is removed.
         int frame = this.ticks / TICKS_PER_FRAME;
         if (frame >= FRAME_COUNT) {
            frame = FRAME_COUNT - 1;
         }

         int width = SkillProjectile.EFFECT_SIZES[0][IMAGE_ID];
         int height = SkillProjectile.EFFECT_SIZES[1][IMAGE_ID];
         // Source rows past a shorter placeholder image are not drawn.
         if ((frame + 1) * height <= image.getHeight() && width <= image.getWidth()) {
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            if (front) {
               // clipRect only narrows the current clip. The front pass keeps the rows from the
               // feet line down, the back pass the rows above it, and a height of zero or less
               // leaves nothing to draw.
               g.clipRect(clipX, this.y, clipWidth, clipY + clipHeight - this.y);
            } else {
               g.clipRect(clipX, clipY, clipWidth, this.y - clipY);
            }

            // Anchor 3 is HCENTER | VCENTER, so the frame is centred on the feet point.
            g.drawRegion(image, 0, frame * height, width, height, this.transform, this.x, this.y, 3);
            // Restores the saved clip so that later drawing is not cut at the feet line.
            g.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

   }
}
