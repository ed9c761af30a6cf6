/*
 * A banner message: the constructor wraps the text to the screen width less 8 and places it right
 * of the screen, update slides it to the centre and then removes it from GameScreen.notices, and
 * drawLines draws each wrapped line at the current x.
 */
import javax.microedition.lcdui.Graphics;

public final class Notice {

    public String[] lines;
    public String text;
    private int x;
    private int lineWidth;
    private long expireTime = -1L;

    public Notice(String message) {
        text = message;
        lines = Fonts.defaultFont.wrap(message, GameCanvas.screenWidth - 8);
        lineWidth = Fonts.defaultFont.stringWidth(lines[0]);
        x = GameCanvas.screenWidth + lineWidth / 2;
    }

    public final void drawLines(Graphics graphics) {
        for (int i = 0; i < lines.length; i++) {
            // Lines are 13 pixels apart and move down 18 when the world has a top bar.
            Fonts.defaultFont.drawString(graphics, lines[i], x, 1 + i * 13 + (GameCanvas.world.topBar == null ? '\000' : '\022'), 2);
        }
    }

    public final void update() {
        // slide in from the right towards the centre, then expire after six seconds
        if (x != GameCanvas.screenWidth / 2) {
            // Moves half the remaining gap per step and snaps once the halved gap is 0; e.g.
            // centre 120 and x 123 gives gap -3, x 121, then gap -1, x 120.
            if (GameCanvas.screenWidth / 2 - x >> 1 == 0) {
                x = GameCanvas.screenWidth / 2;
            } else {
                x += GameCanvas.screenWidth / 2 - x >> 1;
            }
        }
        if (x == GameCanvas.screenWidth / 2) {
            // The timer is set only once, on the first centred update, and counts whole seconds.
            if (expireTime == -1L) {
                expireTime = System.currentTimeMillis() / 1000L + 6L;
            }
            if (expireTime - System.currentTimeMillis() / 1000L <= 0L) {
                GameScreen.notices.removeElement(this);
            }
        }
    }
}
