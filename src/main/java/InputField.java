import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text typed with the phone keys: a digit key pressed again within a second steps
 * through its letters, * deletes the last character. Mode 3 takes digits only. A character key of
 * a full keyboard is taken as it is.
 */
public final class InputField {
    /**
     * Indexed by digit. A fresh press types the first character, and repeats step through the
     * rest: "abc2" gives a, b, c, 2, then a again.
     */
    private static final String[] LETTERS = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public StringBuffer text = new StringBuffer();
    private int maxLength = 100;
    private int inputMode;
    private int lastKey = -1;
    private int tapCount;
    private long lastTapTime;

    /**
     * Clearing lastKey makes the next digit append instead of changing the last character.
     */
    public void setText(String value) {
        this.text.setLength(0);
        this.text.append(value);
        this.lastKey = -1;
    }

    public String getText() {
        return this.text.toString();
    }

    /**
     * Takes the keys from now on.
     */
    public void beginEdit() {
        this.focused = true;
        this.lastKey = -1;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Ends a letter choice once its key has rested a second.
     */
    public void update() {
        // A gap of more than 1000 ms makes the same key start a new character.
        if (this.lastKey >= 0 && System.currentTimeMillis() - this.lastTapTime > 1000L) {
            this.lastKey = -1;
        }
    }

    /**
     * Edits the text with the key when the field has the focus; true when the key was used.
     */
    public boolean handleKey(int keyCode) {
        if (!this.focused) {
            return false;
        }
        // Star or key code 8 deletes one character. The key counts as used even when the text is
        // empty.
        if (keyCode == Canvas.KEY_STAR || keyCode == 8) {
            if (this.text.length() > 0) {
                this.text.setLength(this.text.length() - 1);
            }
            this.lastKey = -1;
            return true;
        }
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            int digit = keyCode - Canvas.KEY_NUM0;
            long now = System.currentTimeMillis();
            // A repeat only cycles when the text is not empty. tapCount wraps round the letters of
            // that key.
            if (!this.isNumeric() && keyCode == this.lastKey && now - this.lastTapTime <= 1000L && this.text.length() > 0) {
                String letters = LETTERS[digit];
                this.tapCount = (this.tapCount + 1) % letters.length();
                this.text.setCharAt(this.text.length() - 1, letters.charAt(this.tapCount));
            } else if (this.text.length() < this.maxLength) {
                this.tapCount = 0;
                // Numeric modes append the key code itself, since KEY_NUM0..KEY_NUM9 equal the
                // codes of '0'..'9'.
                this.text.append(this.isNumeric() ? (char) keyCode : LETTERS[digit].charAt(0));
            }
            // lastKey and the time are stored even when nothing was appended.
            this.lastKey = keyCode;
            this.lastTapTime = now;
            return true;
        }
        // Any other code from a space up is typed as it is, in text modes only.
        if (keyCode >= ' ' && !this.isNumeric() && this.text.length() < this.maxLength) {
            this.text.append((char) keyCode);
            this.lastKey = -1;
            return true;
        }
        return false;
    }

    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.focused ? 0xaf6800 : 0xb5b5b5);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        String shown = this.getText();
        // The cursor blinks, shown for 5 ticks and hidden for 5.
        if (this.focused && GameCanvas.tick / 5 % 2 == 0) {
            shown += "|";
        }
        int textY = this.y + (this.height - Fonts.smallFont.height()) / 2;
        // Text wider than the box less 6 px shifts left by the overflow, so its end stays visible.
        // For example, 120 px of text in a 100 px box shifts by 26.
        int overflow = Fonts.smallFont.stringWidth(shown) - (this.width - 6);
        // The clip is saved and put back afterwards, because clipRect can only narrow it.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2);
        Fonts.smallFont.drawString(g, shown, this.x + 3 - (overflow > 0 ? overflow : 0), textY, 0);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Modes 1 (quantities) and 3 (prices, sums) take digits only.
     */
    private boolean isNumeric() {
        return this.inputMode == 1 || this.inputMode == 3;
    }
}
