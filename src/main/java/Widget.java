import javax.microedition.lcdui.Graphics;

/**
 * Root of screens and dialogs: the three soft-key slots, drawn on the bar at the bottom of the
 * screen and run by the left and right soft keys, the fire key or a tap on their label, and the
 * text that key input edits while the widget is in front.
 */
public abstract class Widget {
    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;
    public StringBuffer inputText;

    public void onEnter() {
    }

    /**
     * Per-frame update.
     */
    public void update() {
    }

    public void paint(Graphics g) {
        // The clip is reset first so that a clip left by a subclass does not cut the labels.
        GameCanvas.resetClip(g);
        // Centres the text in the bar. For example, screenHeight 208, a 20-pixel bar and a
        // 12-pixel font give y = 188 + 4 = 192.
        int y = GameCanvas.screenHeight - GameCanvas.BAR_HEIGHT + (GameCanvas.BAR_HEIGHT - Fonts.defaultFont.height()) / 2;
        if (this.leftCommand != null) {
            Fonts.defaultFont.drawString(g, this.leftCommand.label, 3, y, 0);
        }
        if (this.centerCommand != null) {
            Fonts.defaultFont.drawString(g, this.centerCommand.label, GameCanvas.centerX, y, 2);
        }
        if (this.rightCommand != null) {
            Fonts.defaultFont.drawString(g, this.rightCommand.label, GameCanvas.screenWidth - 3, y, 1);
        }
    }

    /**
     * Per-frame key step: runs the command of the soft key pressed, or of the label tapped.
     */
    public void processKeys() {
        Button pressed = null;
        // The soft keys come before the fire key and taps, so only one command runs per frame.
        if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT)) {
            pressed = this.leftCommand;
        } else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT)) {
            pressed = this.rightCommand;
        } else if (GameCanvas.isKeyPressed(5)) {
            pressed = this.centerCommand;
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= GameCanvas.screenHeight - GameCanvas.BAR_HEIGHT) {
            // The bar is split in thirds. For example, a width of 176 gives 58: x below 58 is
            // left, 116 and above is right, and the rest is centre.
            int third = GameCanvas.screenWidth / 3;
            pressed = GameCanvas.pointerX < third ? this.leftCommand
                    : GameCanvas.pointerX >= 2 * third ? this.rightCommand : this.centerCommand;
            // The release is consumed only when a command is found; a tap on an empty third leaves
            // the flag set.
            if (pressed != null) {
                GameCanvas.pointerReleased = false;
            }
        }
        // A button without an action does nothing.
        if (pressed != null && pressed.action != null) {
            pressed.action.execute();
        }
    }
}
