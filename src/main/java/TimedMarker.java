import javax.microedition.lcdui.Graphics;

/**
 * A map object that draws a post image and, when it has a linked Decoration, a countdown label in
 * a box above it. The constructor and setState both split a duration into minutes and seconds and
 * start the clock. update counts down on each call and rebuilds the "mm : ss" text that render
 * draws. The link is added to the world's effects list when it is created and removed from it when
 * setState drops it.
 */
public final class TimedMarker extends GameObject
{
  public boolean enabled;
  public Decoration link;
  /**
   * Whole minutes left. At -1 the countdown is over and no label is drawn.
   */
  private int minutes = 0;
  private int seconds;
  private long startTime = 0L;
  private byte secondsLeft;
  private byte fontIndex;
  /**
   * Stays empty until update first builds the label.
   */
  private String text = "";

  public TimedMarker(int id, int linkId, int x, int y, String caption, int linkImage, int durationInSeconds, boolean enabled, byte heightOffset, byte fontIndex) {
    this.id = (short)id;
    this.x = (short)x;
    this.y = (short)y;
    type = 10;
    name = caption;
    // For example, 125 seconds gives minutes 2 and seconds 5.
    this.minutes = (durationInSeconds / 60);
    this.seconds = (durationInSeconds % 60);

    this.link = null;
    this.enabled = enabled;
    this.startTime = System.currentTimeMillis();
    this.fontIndex = fontIndex;
    // Only a linkId of 0 or more creates a link. It is placed 16 pixels right of the marker and 16
    // plus heightOffset pixels below it, and is registered in the world effects.
    if (linkId > -1) {
      this.link = new Decoration(linkId, x + 16, y + 16 + heightOffset, linkImage);
      GameCanvas.world.effects.addElement(this.link);
    }
  }

  public final void render(Graphics g) {
    // Without post images only the post is skipped; the label and sprite below still draw.
    if (Resources.postImages != null) {
      // Enabled without a link uses postImages[0], enabled with a link uses [2], and disabled uses
      // [1].
      if (this.enabled) {
        if (this.link == null) {
          g.drawImage(Resources.postImages[0], this.x, this.y, 0);
        } else {
          g.drawImage(Resources.postImages[2], this.x, this.y, 0);
        }
      } else g.drawImage(Resources.postImages[1], this.x, this.y, 0);

    }

    if (this.visible) {
      if ((this.minutes > -1) && (this.link != null)) {
        int textWidth = Fonts.fonts[this.fontIndex].stringWidth(this.text);

        g.setColor(1593912);
        // The box is centred on x + 16, starts 3 pixels left of the text, is 5 pixels wider than
        // it and 14 high, and its top sits link.height + 15 above y.
        g.fillRect(this.x + 16 - textWidth / 2 - 3, this.y - (this.link == null ? 8 : this.link.height + 15), textWidth + 5, 14);
        g.setColor(16772608);
        g.drawRect(this.x + 16 - textWidth / 2 - 3, this.y - (this.link == null ? 8 : this.link.height + 15), textWidth + 5, 14);

        Fonts.fonts[this.fontIndex].drawString(g, this.text, this.x + 16, this.y - (this.link == null ? 8 : this.link.height + 15), 2);
      }

      // The sprite is drawn at x + 16 above the post and moves down 0 to 7 pixels as the tick
      // cycles.
      if (NameMarker.sprite != null)
        NameMarker.sprite.drawFrame(0, this.x + 16, this.y - (this.link == null ? 8 : this.link.height) + GameCanvas.tick % 8, 0, 33, g);
    }
  }

  // counts the remaining time down and rebuilds the "mm : ss" label
  public final void update()
  {
    // Seconds left are counted from startTime, set as the current minute starts; the cast to byte
    // keeps values of a minute or less.
    this.secondsLeft = (byte)(int)(this.seconds - (System.currentTimeMillis() - this.startTime) / 1000L);
    // When the minute runs out, minutes drop by one and the clock restarts at 59, a second from
    // now, so that each minute lasts 60 seconds. At -1 the label stops showing.
    if (this.secondsLeft <= 0) {
      this.minutes -= 1;
      this.startTime = System.currentTimeMillis() + 1000L;
      this.seconds = 59;
    }

    // For example, minutes 2 and secondsLeft 5 give "02 : 05".
    if ((this.visible) && (this.minutes > -1) && (this.link != null)) {
      this.text = new StringBuffer().append(this.minutes < 10 ? new StringBuffer().append("0").append(this.minutes).toString() : String.valueOf(this.minutes)).append(" : ").append(this.secondsLeft < 10 ? new StringBuffer().append("0").append(this.secondsLeft).toString() : String.valueOf(this.secondsLeft)).toString();
    }

    // The base update runs after the countdown on every call.
    super.update();
  }

  /**
   * Resets the marker for reuse with the same fields as the constructor. An existing link is moved
   * and retyped rather than replaced, and a negative linkId removes the link from the world
   * effects.
   */
  public final void setState(int id, int linkId, int x, int y, String caption, int linkImage, int durationInSeconds, boolean enabled, byte heightOffset, byte fontIndex)
  {
    this.id = (short)id;
    this.x = (short)x;
    this.y = (short)y;
    type = 10;
    name = caption;
    this.minutes = (durationInSeconds / 60);
    this.seconds = (durationInSeconds % 60);

    this.enabled = enabled;
    this.startTime = System.currentTimeMillis();
    this.fontIndex = fontIndex;
    if (linkId > -1) {
      if (this.link != null) {
        this.link.x = (short)(x + 16);
        this.link.y = (short)(y + 16 + heightOffset);
        this.link.height = 1;
        this.link.typeId = (short)linkId;
        this.link.imageIndex = (byte)linkImage;
      } else {
        this.link = new Decoration(linkId, x + 16, y + 16 + heightOffset, linkImage);
        GameCanvas.world.effects.addElement(this.link);
      }
    } else if (this.link != null) {
      GameCanvas.world.effects.removeElement(this.link);
      this.link = null;
    }
  }

  /**
   * Does nothing, so the marker stays where the constructor or setState placed it.
   */
  public final void moveTo(short x, short y)
  {
  }
}
