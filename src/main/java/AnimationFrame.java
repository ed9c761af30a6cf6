import java.util.Vector;

/**
 * One frame of a parsed animation: its base (layer 0) SpriteParts and its overlay parts, which
 * EffectData.drawEffect paints first, underneath. mode and state are the optional per-frame pair
 * read by EffectData's second layout (Pet uses it as a shadow offset).
 */
public final class AnimationFrame {
   public Vector baseParts;
   /**
    * Null for frames built with the one-argument constructor.
    */
   public Vector overlayParts;
   public byte mode;
   public byte state;

   public AnimationFrame(Vector baseParts, Vector overlayParts) {
      this.baseParts = baseParts;
      this.overlayParts = overlayParts;
   }

   /**
    * A frame without overlay parts.
    */
   public AnimationFrame(Vector baseParts) {
      this(baseParts, null);
   }
}
