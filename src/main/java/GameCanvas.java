import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas of the program: runs the frame loop, keeps the key and pointer state of the
 * frame and paints the current screen.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance;
    public static boolean running;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int tick;
    public static Random random = new Random();
    /**
     * Keys pressed since the last frame, by phone digit: 2 up, 8 down, 4 left, 6 right, 5 fire.
     */
    public static boolean[] keyPressed = new boolean[10];
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean pointerReleased;

    public GameCanvas() {
        instance = this;
        this.setFullScreenMode(true);
        this.sizeChanged(0, 0);
        running = true;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            ++tick;
            this.repaint();
            this.serviceRepaints();
            for (int i = 0; i < keyPressed.length; ++i) {
                keyPressed[i] = false;
            }
            pointerReleased = false;
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        paintBackground(g);
    }

    /**
     * Darkens what is already drawn, so that a box drawn next stands out from the screen behind it.
     */
    public static void paintBackground(Graphics g) {
        int[] shade = new int[screenWidth];
        for (int i = 0; i < shade.length; ++i) {
            shade[i] = 0x80000000;
        }
        for (int y = 0; y < screenHeight; ++y) {
            g.drawRGB(shade, 0, screenWidth, 0, y, screenWidth, 1, true);
        }
    }

    protected void sizeChanged(int w, int h) {
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
    }

    /**
     * Phone digit of a key code: the digit keys themselves, or the game action of the arrow and
     * fire keys; -1 for any other key.
     */
    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (this.getGameAction(keyCode)) {
            case UP: return 2;
            case DOWN: return 8;
            case LEFT: return 4;
            case RIGHT: return 6;
            case FIRE: return 5;
            default: return -1;
        }
    }

    protected void keyPressed(int keyCode) {
        int index = this.keyIndex(keyCode);
        if (index >= 0) {
            keyPressed[index] = true;
        }
    }

    protected void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * True once for each press: the press is used up by the caller that sees it.
     */
    public static boolean isKeyPressed(int index) {
        boolean pressed = keyPressed[index];
        keyPressed[index] = false;
        return pressed;
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
    }

    public static boolean inRect(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static int randomRange(int min, int max) {
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }
}
