/*
 * Draws and measures text in one MIDP font and colour, and splits text into lines that fit a given
 * pixel width. Callers such as BoxDialog first call wrap to get the lines, size their box from the
 * line count, then call drawString once per line. Nothing is cached, so every width check asks the
 * font again.
 */
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: a MIDP font in one colour. Alignment 0 is left, 1 right and 2 centred on x; y is
 * the top of the text.
 */
public final class BitmapFont {
    private final Font font;
    private final int color;

    public BitmapFont(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public int height() {
        return this.font.getHeight();
    }

    public int stringWidth(String text) {
        return this.font.stringWidth(text);
    }

    public void drawString(Graphics g, String text, int x, int y, int align) {
        g.setFont(this.font);
        g.setColor(this.color);
        // Any align other than 1 or 2 falls back to left; the TOP anchor makes y the top of the
        // text, not its baseline.
        g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
    }

    /**
     * Breaks the text into lines no wider than width, between words where it can, and at line
     * breaks.
     */
    public String[] wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            // Each '\n' ends a paragraph, and each paragraph is wrapped on its own, so two breaks
            // in a row give an empty line.
            int newline = text.indexOf('\n', start);
            String paragraph = newline < 0 ? text.substring(start) : text.substring(start, newline);
            String line = "";
            int from = 0;
            // Using <= lets a word after a trailing space be read as an empty word, so "a " yields
            // the words "a" and "".
            while (from <= paragraph.length()) {
                int space = paragraph.indexOf(' ', from);
                String word = space < 0 ? paragraph.substring(from) : paragraph.substring(from, space);
                String joined = line.length() == 0 ? word : line + " " + word;
                // A word that does not fit after the current line pushes that line out and starts
                // the next one; the first word of a paragraph is never pushed this way.
                if (line.length() > 0 && this.font.stringWidth(joined) > width) {
                    lines.addElement(line);
                    joined = word;
                }
                // A word still wider than width is cut into pieces; cut stops at 1, so each piece
                // keeps at least one character even if it overflows. For a width of three
                // characters, "abcdefg" gives "abc" and "def", and "g" stays as the current line.
                while (joined.length() > 1 && this.font.stringWidth(joined) > width) {
                    int cut = joined.length() - 1;
                    while (cut > 1 && this.font.substringWidth(joined, 0, cut) > width) {
                        --cut;
                    }
                    lines.addElement(joined.substring(0, cut));
                    joined = joined.substring(cut);
                }
                line = joined;
                if (space < 0) {
                    break;
                }
                from = space + 1;
            }
            // The last line of every paragraph is added even when empty, so empty text gives one
            // empty line.
            lines.addElement(line);
            if (newline < 0) {
                break;
            }
            start = newline + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
