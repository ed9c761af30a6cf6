/*
 * Holds a message wrapped into lines, together with its box size and position. The text
 * constructor sizes the box from the wrapped lines, while the no-argument constructor leaves lines
 * null and every size at zero.
 */
import javax.microedition.lcdui.Image;

public final class MessageBox
{
    public int id;
    public int x;
    public int y;
    public int height;
    public int width;
    public int value;
    String[] lines;
    public static Image cornerImage;
    public static Image arrowImage;
    
    public MessageBox() {
    }
    
    public MessageBox(final int id, final String text, final int value) {
        this.setText(id, text);
        this.value = value;
    }
    
    public final void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
    
    private void setText(final int id, final String text) {
        this.lines = Fonts.defaultFont.wrap(text, 100);
        GameScreen.textHeight = this.lines.length << 3;
        this.height = this.lines.length * 14 + 4 + 4;
        this.width = 30;
        for (int i = 0; i < this.lines.length; ++i) {
            final int lineWidth;
            if ((lineWidth = Fonts.defaultFont.stringWidth(this.lines[i]) + 5) > this.width) {
                this.width = lineWidth;
            }
        }
        this.id = id;
    }
}
