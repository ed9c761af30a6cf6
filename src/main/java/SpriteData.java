/*
 * Sprite template filled by read from a server message. The message carries an embedded image, the
 * rectangular parts cut from it, frames that place parts at offsets, and a trailing byte list. The
 * fields must be read in exactly this order, because the message is one sequential stream.
 */
import javax.microedition.lcdui.Image;

public final class SpriteData {
   public byte[] indexData;
   public ImageRegion[] parts;
   public Image image;
   public Frame[] frames;
   public short flags;
   /**
    * Template id; ParticleEmitter.findById looks sprites up by it.
    */
   public short id;

   public final void read(Message msg) {
      try {
         // Layout: a short image length and that many bytes; a part count, then id, x, y, width
         // and height for each part; a frame count, then a size and that many triples of part id,
         // dx and dy for each frame; finally a count and that many index bytes.
         byte[] imageBytes = new byte[msg.getInput().readShort()];
         msg.getInput().read(imageBytes);
         this.image = Resources.createImage(imageBytes);
         // Counts are signed bytes, so a count above 127 arrives negative and the array allocation
         // throws; the catch prints it and the later fields stay unset.
         byte count = msg.getInput().readByte();
         this.parts = new ImageRegion[count];

         int i;
         for(i = 0; i < count; ++i) {
            this.parts[i] = new ImageRegion();
            // Each byte is widened with its sign, so ids and coordinates here span -128 to 127.
            this.parts[i].id = (short)msg.getInput().readByte();
            this.parts[i].x = (short)msg.getInput().readByte();
            this.parts[i].y = (short)msg.getInput().readByte();
            this.parts[i].width = msg.getInput().readByte();
            this.parts[i].height = msg.getInput().readByte();
         }

         count = msg.getInput().readByte();
         this.frames = new Frame[count];

         int j;
         for(i = 0; i < count; ++i) {
            this.frames[i] = new Frame();
            byte size = msg.getInput().readByte();
            this.frames[i].partIds = new byte[size];
            this.frames[i].dx = new byte[size];
            this.frames[i].dy = new byte[size];

            for(j = 0; j < size; ++j) {
               this.frames[i].partIds[j] = msg.getInput().readByte();
               this.frames[i].dx[j] = msg.getInput().readByte();
               this.frames[i].dy[j] = msg.getInput().readByte();
            }
         }

         count = msg.getInput().readByte();
         this.indexData = new byte[count];

         for(j = 0; j < count; ++j) {
            this.indexData[j] = msg.getInput().readByte();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
