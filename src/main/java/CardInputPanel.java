/*
 * Two-field input panel labelled for a card serial and code. Each reset call checks key 2 or 8; a
 * press moves focus to the other field and copies that field's text into the popup's inputText,
 * then both fields update. setMode passes one key to both fields. paint draws the labels, then the
 * first field, then narrows the clip before drawing the second; the screen argument is unused.
 */
import javax.microedition.lcdui.Graphics;

final class CardInputPanel extends BaseView {
    private final InputField left;
    private final InputField right;

    CardInputPanel(GameScreen screen, InputField serialField, InputField codeField) {
        this.left = serialField;
        this.right = codeField;
    }

    public final void reset() {
        if (GameCanvas.isKeyPressed(2) || GameCanvas.isKeyPressed(8)) {
            if (this.left.focused) {
                this.left.focused = false;
                this.right.focused = true;
                PopupScreen.getInstance().inputText = this.right.text;
            } else {
                this.left.focused = true;
                this.right.focused = false;
                PopupScreen.getInstance().inputText = this.left.text;
            }
        }

        this.left.update();
        this.right.update();
    }

    public final void setMode(int mode) {
        this.left.handleKey(mode);
        this.right.handleKey(mode);
    }

    public final void paint(Graphics g) {
        Fonts.defaultFont.drawString(g, "Seri", 10, 26, 0);
        Fonts.defaultFont.drawString(g, "M\u00e3 th\u1ebb", 10, 61, 0);
        this.left.paint(g);
        // The 140 by 100 clip stays set on the Graphics after paint returns.
        g.setClip(0, 0, 140, 100);
        this.right.paint(g);
    }
}
