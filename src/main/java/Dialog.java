/*
 * One shared close-only dialog, made on the first getInstance call and reused after that; show
 * enters it. Each paint draws the soft-key bar, then a panel inset 20 px from the edges and the
 * bar, then the base content.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the current screen with only a close key.
 */
public final class Dialog extends DialogBase {
    private static Dialog instance;

    private Dialog() {
        this.rightCommand = new Button("\u0110\u00f3ng", new CloseDialogAction(this));
    }

    public static Dialog getInstance() {
        return instance == null ? (instance = new Dialog()) : instance;
    }

    public final void show() {
        this.enter();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Resources.drawPanel(g, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.offsetY - 30);
        super.paint(g);
    }
}
