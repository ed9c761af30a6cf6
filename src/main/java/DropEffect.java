/*
 * Short-lived visual effect with two modes chosen by the constructor: mode 0 shows one sprite
 * frame near a jittered point for about 50 updates, and mode 1 drops a sprite under growing
 * gravity until it passes the target's y. update advances the state and takes the effect out of
 * the effect lists when it is done; draw picks the image and region by mode.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DropEffect extends Effect {
   private int x;
   private int y;
   private int frame;
   private int timer;
   private int stopY;
   private int gravity;

   public DropEffect(int x, int y, int frame) {
      // Jitters the start point within about 10 pixels of the given x and y.
      this.x = GameCanvas.randomRange(x - 10, x + 10);
      this.y = GameCanvas.randomRange(y - 10, y + 10);
      this.frame = frame;
      this.drawMode = 0;
   }

   public DropEffect(int x, int y, GameObject target) {
      this.x = x;
      this.y = y;
      // The target's y is read once here, so later movement of the target does not change where
      // the drop stops.
      this.stopY = target.y;
      this.drawMode = 1;
   }

   @Override
   public final void update() {
      if (this.drawMode == 0) {
         // The timer starts at 0, so draw shows nothing before the first update; resetting it to 0
         // on removal also stops any further drawing.
         this.timer++;
         if (this.timer > 50) {
            EffectList.frontEffects.removeElement(this);
            EffectList.backEffects.removeElement(this);
            this.timer = 0;
         }
      } else {
         // Gravity starts at 0 and grows by 2 per update, so y moves by 0, 2, 4, 6 and so on, a
         // total offset of 0, 2, 6, 12 after successive updates.
         this.y = this.y + this.gravity;
         this.gravity += 2;
         if (this.y > this.stopY) {
            this.gravity = 0;
            EffectList.frontEffects.removeElement(this);
         }
      }
   }

   @Override
   public final void draw(Graphics g) {
      if (this.drawMode == 0) {
         Image image;
         if (this.timer > 0 && (image = Resources.getEffectImage(7)) != null) {
            g.drawRegion(image, 0, 38, 20, 18, this.frame, this.x, this.y, 3);
         }
      } else {
         Image image;
         if ((image = Resources.getDropImage(5)) != null) {
            // Draws the top and bottom 32 by 32 halves of the drop image centred on the point,
            // then repeats both 2 pixels down and right.
            g.drawRegion(image, 0, 0, 32, 32, 0, this.x, this.y, 3);
            g.drawRegion(image, 0, 32, 32, 32, 0, this.x, this.y, 3);
            g.drawRegion(image, 0, 0, 32, 32, 0, this.x + 2, this.y + 2, 3);
            g.drawRegion(image, 0, 32, 32, 32, 0, this.x + 2, this.y + 2, 3);
         }
      }
   }
}
