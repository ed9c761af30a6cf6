import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A coin thrown out of a treasure monster's burst: it is kicked up from the burst point, falls
 * onto one of the monster's targets (or beside the monster when it has none), bounces once and is
 * gone. The targets are only read; the monster fires its projectiles at them itself.
 */
public final class SpawnEffect extends Effect {
   /**
    * The coin's width per spin step, so it seems to turn.
    */
   private static final byte[] COIN_WIDTHS = new byte[]{8, 6, 2, 6};
   private int velX;
   private int velY;
   private int groundY;
   private boolean bounced;
   private int spin;

   public SpawnEffect(int x, int y, Monster owner, Vector targets) {
      this.x = x;
      this.y = y;
      int landX;
      if (targets != null && targets.size() > 0) {
         Actor target = (Actor)targets.elementAt(GameCanvas.random.nextInt(targets.size()));
         landX = target.x + GameCanvas.randomRange(-10, 10);
         this.groundY = target.y + GameCanvas.randomRange(-5, 5);
      } else {
         landX = owner.x + GameCanvas.randomRange(-40, 40);
         this.groundY = owner.y + GameCanvas.randomRange(-10, 10);
      }

      this.velY = -GameCanvas.randomRange(6, 12);
      this.spin = GameCanvas.random.nextInt(COIN_WIDTHS.length);
      // Counts the ticks of the fall (gravity 1 per tick) so the sideways speed brings the coin
      // down at landX.
      int ticks = 0;
      int fallY = y;
      int fallSpeed = this.velY;

      while ((fallSpeed <= 0 || fallY < this.groundY) && ticks < 60) {
         fallY += fallSpeed;
         ++fallSpeed;
         ++ticks;
      }

      this.velX = (landX - x) / (ticks > 0 ? ticks : 1);
   }

   public final void update() {
      ++this.spin;
      this.x += this.velX;
      this.y += this.velY;
      ++this.velY;
      if (this.velY > 0 && this.y >= this.groundY) {
         this.y = this.groundY;
         // One low bounce in place, then the coin is done when it comes down again.
         if (!this.bounced && this.velY > 3) {
            this.bounced = true;
            this.velX = 0;
            this.velY = -(this.velY / 3);
         } else {
            this.velX = 0;
            this.velY = 0;
            this.finished = true;
         }
      }

   }

   public final void draw(Graphics g) {
      int width = COIN_WIDTHS[(this.spin >> 1) % COIN_WIDTHS.length];
      g.setColor(0xB07800);
      g.fillArc(this.x - (width >> 1), this.y - 4, width, 8, 0, 360);
      if (width > 2) {
         g.setColor(0xFFD700);
         g.fillArc(this.x - (width >> 1) + 1, this.y - 3, width - 2, 6, 0, 360);
      }

   }
}
