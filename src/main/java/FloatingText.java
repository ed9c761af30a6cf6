import javax.microedition.lcdui.Graphics;

/**
 * A short text over the map (damage, a label) that drifts by its speed and fades out after a
 * second.
 */
final class FloatingText {
    /**
     * At the 50 ms frame of GameCanvas.run, 20 updates last about one second.
     */
    private static final int LIFE = 20;
    private final String text;
    private final BitmapFont font;
    private int x;
    private int y;
    private final int speedY;
    private int age;

    FloatingText(String text, int font, int x, int y, int color, int speedY) {
        this.text = text;
        // Color 2 always takes the highlight font; otherwise a font index outside fonts falls back
        // to font 0.
        this.font = color == 2 ? Fonts.highlightFonts[0] : Fonts.fonts[font < 0 || font >= Fonts.fonts.length ? 0 : font];
        this.x = x;
        this.y = y;
        this.speedY = speedY;
    }

    /**
     * True once the text has run its time.
     */
    final boolean update() {
        this.y += this.speedY;
        return ++this.age >= LIFE;
    }

    final void draw(Graphics g) {
        this.font.drawString(g, this.text, this.x, this.y, 2);
    }
}
