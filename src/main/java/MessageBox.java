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
    
    public MessageBox(final int id, final String s, final int value) {
        this.setText(id, s);
        this.value = value;
    }
    
    public final void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Wraps the text at a width of 100. Each line adds 14 to the height, plus 8 for padding, so 3
     * lines give 50.
     */
    private void setText(final int n, final String s) {
        this.lines = Fonts.defaultFont.wrap(s, 100);
        // Also sets the shared GameScreen.textHeight to 8 pixels per line, so the last box built
        // here decides that value.
        GameScreen.textHeight = this.lines.length << 3;
        this.height = this.lines.length * 14 + 4 + 4;
        this.width = 30;
        for (int i = 0; i < this.lines.length; ++i) {
            final int n2;
            // The width is at least 30, or the widest line plus 5.
            if ((n2 = Fonts.defaultFont.stringWidth(this.lines[i]) + 5) > this.width) {
                this.width = n2;
            }
        }
        this.id = n;
    }
}
