/*
 * One-shot pulse drawn from image 15 with the frame order 0, 1, 2, 1, 0, 1, 2, 0. update advances
 * one frame every second call, so the eight frames take 16 updates; then frame returns to 0 and
 * finished is set. Each frame's source y is its number times EFFECT_SIZES[1] for image 15, drawn
 * with anchor 33 (HCENTER|BOTTOM); type is not read.
 */
import javax.microedition.lcdui.Graphics;

public final class PulseEffect extends Effect {
   private int frame;
   private int ticks;
   private static byte[] imageIds = new byte[]{15};
   private static final byte[][] sequences = new byte[][]{{0, 1, 2, 1, 0, 1, 2, 0}};
   private byte sequenceIndex;

   public PulseEffect(int x, int y, int type) {
      this.x = x;
      this.y = y;
      this.sequenceIndex = 0;
   }

   public final void draw(Graphics g) {
      Resources.drawFrame(g, imageIds[this.sequenceIndex], 0, sequences[this.sequenceIndex][this.frame] * SkillProjectile.EFFECT_SIZES[1][imageIds[this.sequenceIndex]], SkillProjectile.EFFECT_SIZES[0][imageIds[this.sequenceIndex]], SkillProjectile.EFFECT_SIZES[1][imageIds[this.sequenceIndex]], this.x, this.y, 33);
   }

   public final void update() {
      ++this.ticks;
      if (this.ticks % 2 == 0) {
         ++this.frame;
         if (this.frame >= sequences[this.sequenceIndex].length) {
            this.frame = 0;
            this.finished = true;
         }
      }

   }
}
