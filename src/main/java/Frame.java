/**
 * A frame of a sprite sent by the server (SpriteData.frames): for each part, the id of the image
 * region to draw and its offset from the sprite's position.
 */
public final class Frame {
   /**
    * The three arrays are parallel: entry i of each describes the same part.
    */
   public byte[] partIds;
   public byte[] dx;
   public byte[] dy;
}
