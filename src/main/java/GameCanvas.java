import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas of the program: runs the frame loop, keeps the key and pointer state of the
 * frame and paints the current screen.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Height of the soft-key bar at the bottom of the screen.
     */
    public static final int BAR_HEIGHT = 20;
    public static final int SOFT_LEFT = 10;
    public static final int SOFT_RIGHT = 11;
    public static GameCanvas instance;
    public static boolean running;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Top of the soft-key bar.
     */
    public static int offsetY;
    public static int tick;
    public static Random random = new Random();
    /**
     * Keys pressed since the last frame, by phone digit: 2 up, 8 down, 4 left, 6 right, 5 fire;
     * then the two soft keys.
     */
    public static boolean[] keyPressed = new boolean[12];
    public static int pointerX;
    public static int pointerY;
    public static int pointerStartY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static boolean centeredMenus;
    public static int menuTextX;
    public static Screen currentScreen;
    public static DialogBase currentDialog;
    public static PopupMenu menu;
    public static InputDialog inputDialog;
    /**
     * The world screen: the map, its objects and the game's handling of the server's messages.
     */
    public static GameScreen world;
    public static Screen lastScreen;
    public static LoginScreen registerForm;
    public static PlayerSlots player = new PlayerSlots();
    /**
     * The question offered while the player lies dead.
     */
    public static MessageDialog reviveDialog = new MessageDialog();
    public static boolean fullScreen = true;
    public static boolean pendingLayout;
    public static boolean touchScreen;
    public static boolean useWifi;
    public static boolean debugMode;
    public static boolean infoHidden;
    public static boolean quickMode;
    /**
     * The client build, sent with the login.
     */
    public static short buildNumber = 1;
    /**
     * Keys and taps that came since the last frame, handed to the frame when it starts.
     */
    private final Vector pendingKeys = new Vector();
    private boolean pendingRelease;

    public GameCanvas() {
        instance = this;
        this.setFullScreenMode(true);
        this.sizeChanged(0, 0);
        menu = new PopupMenu();
        inputDialog = new InputDialog();
        touchScreen = this.hasPointerEvents();
        useWifi = RecordStorage.readFirstByte("wifi") == 1;
        world = new GameScreen();
        LoginScreen.getInstance().enter();
        running = true;
        new Thread(this).start();
    }

    /**
     * Frame order: take the queued input, update the front widget, let the menu or the front
     * widget read keys, paint, then clear the input so an unread press does not carry over.
     */
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            ++tick;
            try {
                this.takeInput();
                // A dialog stands in front of the screen: while one is open, the screen neither
                // updates nor reads keys.
                Widget front = currentDialog != null ? (Widget) currentDialog : currentScreen;
                if (front != null) {
                    front.update();
                }
                // While the popup menu is open it reads the keys instead of the front widget,
                // which still updates.
                if (menu.active) {
                    menu.settle();
                    menu.handleInput();
                } else if (front != null) {
                    front.processKeys();
                }
                this.repaint();
                // serviceRepaints waits for paint, so the frame time includes drawing.
                this.serviceRepaints();
            } catch (RuntimeException e) {
                // A fault in one frame is reported and the game goes on with the next.
                e.printStackTrace();
            }
            // Runs even after a fault, so the press that led to it is not handled again.
            resetInput();
            // Frames aim at 50 ms, 20 a second; a long frame still sleeps 5 ms, e.g. a 70 ms frame
            // waits 5 ms.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        try {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            if (currentScreen != null) {
                currentScreen.paint(g);
            } else {
                paintBackground(g);
            }
            // The screen may leave a translation or clip set, so both are undone before the dialog
            // draws over it.
            if (currentDialog != null && currentDialog.visible) {
                resetClip(g);
                currentDialog.paint(g);
            }
            // The menu draws last, over everything; paintBackground first redraws the soft-key bar
            // under it.
            if (menu.active) {
                paintBackground(g);
                menu.render(g);
            }
        } catch (RuntimeException e) {
            // A fault in drawing one frame is reported; the next frame is drawn anew.
            e.printStackTrace();
        }
    }

    /**
     * Draws the bar behind the soft-key labels at the bottom of the screen.
     */
    public static void paintBackground(Graphics g) {
        resetClip(g);
        g.setColor(0x21494a);
        g.fillRect(0, screenHeight - BAR_HEIGHT, screenWidth, BAR_HEIGHT);
        g.setColor(0xb5b5b5);
        g.drawLine(0, screenHeight - BAR_HEIGHT, screenWidth, screenHeight - BAR_HEIGHT);
    }

    /**
     * Undoes any translation and clip, so that drawing covers the whole screen again.
     */
    public static void resetClip(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Shows a message with an OK that closes it.
     */
    public static void showMessage(String text) {
        MessageDialog dialog = new MessageDialog();
        dialog.hasIcon = false;
        Button ok = new Button("OK", new CloseDialogAction(null));
        dialog.setMessage(text, ok, null, ok);
        currentDialog = dialog;
    }

    /**
     * Asks a yes/no question; No only closes the question.
     */
    public static void showConfirm(String text, Action yes) {
        showConfirm(text, yes, new CloseDialogAction(null));
    }

    public static void showConfirm(String text, Action yes, Action no) {
        MessageDialog dialog = new MessageDialog();
        dialog.hasIcon = false;
        // No third command is given, only the yes and no buttons.
        dialog.setMessage(text, new Button("C\u00f3", yes), new Button("Kh\u00f4ng", no), null);
        currentDialog = dialog;
    }

    /**
     * A wait box with no commands, left by closeDialog once the awaited answer is in. With
     * spinner, its icon turns.
     */
    public static void showWaiting(String text, boolean spinner) {
        MessageDialog dialog = new MessageDialog();
        dialog.hasIcon = spinner;
        dialog.setMessage(text, null, null, null);
        currentDialog = dialog;
    }

    public static void showWaiting() {
        showWaiting("Xin ch\u1edd..", true);
    }

    /**
     * Asks a yes/no question with a line of detail under it.
     */
    public static void showConfirm(String text, String info, Action yes, Action no) {
        showConfirm(info == null || info.length() == 0 ? text : text + "\n" + info, yes, no);
    }

    /**
     * Closing runs no action; a wait box relies on this to vanish once its answer is in.
     */
    public static void closeDialog() {
        currentDialog = null;
    }

    /**
     * Leaves whatever was going on in the world before a request that starts anew: the dialog,
     * the menu and the target.
     */
    public static void reset() {
        closeDialog();
        closeMenu();
        world.clearTargets();
    }

    /**
     * Lays the current screen out again after its data changed.
     */
    public static void refresh() {
        if (currentScreen != null) {
            currentScreen.onEnter();
        }
    }

    public static void closeMenu() {
        menu.active = false;
    }

    protected void sizeChanged(int w, int h) {
        // Also called from the constructor with (0, 0): the size comes from getWidth and
        // getHeight, not the arguments.
        this.setFullScreenMode(fullScreen);
        pendingLayout = true;
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // E.g. a screen 320 high puts the bar top at 300.
        offsetY = screenHeight - BAR_HEIGHT;
    }

    /**
     * Phone digit of a key code: the digit keys themselves, or the game action of the arrow and
     * fire keys; -1 for any other key.
     */
    private int keyIndex(int keyCode) {
        // Digit keys map to 0..9 directly, so pressing digit 2 and the up arrow set the same flag.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6) {
            return SOFT_LEFT;
        }
        if (keyCode == -7) {
            return SOFT_RIGHT;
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
        // Key events are only queued here; takeInput hands them to the game on the frame thread.
        this.pendingKeys.addElement(new Integer(keyCode));
    }

    /**
     * Hands the keys and the tap that came since the last frame to this frame: each key sets its
     * flag and goes to the dialog or screen in front, unless the popup menu is open.
     */
    private void takeInput() {
        // Keys are handled in the order they came.
        while (!this.pendingKeys.isEmpty()) {
            int keyCode = ((Integer) this.pendingKeys.elementAt(0)).intValue();
            this.pendingKeys.removeElementAt(0);
            int index = this.keyIndex(keyCode);
            if (index >= 0) {
                keyPressed[index] = true;
            }
            // While the menu is open a key still sets its flag for the menu to read, but reaches
            // neither dialog nor screen.
            if (menu.active) {
                continue;
            }
            if (currentDialog != null) {
                currentDialog.handleKey(keyCode);
            } else if (currentScreen != null) {
                currentScreen.onKeyPressed(keyCode);
            }
        }
        // A release is held until the frame starts, so pointerReleased is true for one whole
        // frame, until resetInput.
        if (this.pendingRelease) {
            this.pendingRelease = false;
            pointerReleased = true;
        }
    }

    protected void keyRepeated(int keyCode) {
        // A held key counts as a new press on each repeat.
        this.keyPressed(keyCode);
    }

    /**
     * True once for each press: the press is used up by the caller that sees it.
     */
    public static boolean isKeyPressed(int index) {
        // Since reading clears the flag, only the first reader in a frame sees the press; e.g.
        // FriendList reads the arrows before super.processKeys.
        boolean pressed = keyPressed[index];
        keyPressed[index] = false;
        return pressed;
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerStartY = y;
        // Position and pointerDown change at once, not at frame start as the release does.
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
        this.pendingRelease = true;
    }

    /**
     * Forgets the keys and the tap of this frame, so that they reach nothing else.
     */
    public static void resetInput() {
        for (int i = 0; i < keyPressed.length; ++i) {
            keyPressed[i] = false;
        }
        pointerReleased = false;
    }

    public static boolean inRect(int x, int y, int w, int h) {
        // Right and bottom edges are outside: x 10 with w 5 covers 10..14.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static int randomRange(int min, int max) {
        // E.g. randomRange(1, 6): nextInt % 6 is -5..5, its absolute value 0..5, giving 1..6.
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }
}
