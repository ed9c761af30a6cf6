/**
 * One part of an animation frame: which image region to draw and where, relative to the anchor.
 * flip 1 draws the part with the mirroring opposite to the frame's transform; layer 0 is a base
 * part and any other layer an overlay part.
 */
public final class SpritePart {
   public short offsetX;
   public short offsetY;
   public byte regionIndex;
   public byte flip;
   public byte layer;

   /**
    * flip and layer stay 0, so a part built here is a base part.
    */
   public SpritePart(short offsetX, short offsetY, byte regionIndex) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.regionIndex = regionIndex;
   }
}
