/**
 * One drop, leaf or flake of a WeatherEffect: its position (in tenths of a pixel), ticks lived,
 * sideways drift, frame, animation phase and period, and the timer that alternates its rows.
 */
public final class WeatherParticle {
   /**
    * In tenths of a pixel: x 125 is 12.5 pixels.
    */
   public int x;
   public int y;
   public int age;
   public int driftX;
   public int frame;
   public int phase = 0;
   public int period;
   public byte rowTimer;

   /**
    * Leaves the position at 0 and every counter at 0.
    */
   public WeatherParticle() {
   }

   public WeatherParticle(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
