import java.awt.image.BufferedImage;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts GameMidlet once per test run in MicroEmulator's headless host, on the system class
 * loader, so that the tests see the same classes as the running program.
 */
public final class Emulator {
    private static boolean started;
    /**
     * The stand-in game server the client is pointed at.
     */
    public static stub.GameServer server;

    /**
     * Synchronized so that concurrent callers neither start a second emulator nor return before
     * the canvas runs.
     */
    public static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            // MicroEmulator answers this for a MIDlet it loads itself; on the system class loader
            // the test sets it as a phone would have it.
            System.setProperty("microedition.platform", "MicroEmulator");
            server = new stub.GameServer(0).start();
            java.io.File jad = java.io.File.createTempFile("program", ".jad");
            jad.deleteOnExit();
            java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(jad), "UTF-8");
            out.write("MIDlet-Name: Program\nMIDlet-Vendor: Program\nMIDlet-Version: 1.0.0\nMIDlet-1: Program,,GameMidlet\n"
                    + "Server-Name: Test\nServer-Host: 127.0.0.1\nServer-Port: " + server.port() + "\n");
            out.close();
            // The 240x320 device sets the coordinate range that pixel() and tap() work in.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "--propertiesjad", jad.getPath(), "GameMidlet"});
        }
        // Every caller waits here, even once started, until two frames have run.
        long end = System.currentTimeMillis() + 20000;
        while (GameCanvas.instance == null || GameCanvas.tick < 2) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("GameMidlet did not start");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Starts the program if it is not running, and brings it back to an empty login form.
     */
    public static void toLogin() throws Exception {
        start();
        // The two frames after the close let the canvas react to the lost session before its
        // dialog and menu are dismissed.
        SocketSession.getInstance().close();
        frames(2);
        GameCanvas.closeDialog();
        GameCanvas.closeMenu();
        LoginScreen.getInstance().enter();
        LoginScreen.getInstance().userField.setText("");
        LoginScreen.getInstance().passwordField.setText("");
        // Map id 0 is what enterWorld waits to see replaced, so its check cannot pass on the
        // previous test's map.
        TileMap.load(0, (byte[]) null);
        frames(2);
    }

    /**
     * From the login form: a new account (the name is also its hero's, with "hero" added) logs in,
     * makes its character and enters the world with it.
     */
    public static void enterWorld(String account) throws Exception {
        toLogin();
        server.accounts.put(account, "pw");
        LoginTest.logIn(account, "pw");
        if (!await(() -> GameCanvas.currentScreen == SelectScreen.instance)) {
            throw new AssertionError("no character list");
        }
        // FIRE on the empty character list starts character creation. The name typed next is the
        // account plus "hero".
        LoginTest.press(javax.microedition.lcdui.Canvas.FIRE);
        type(account + "hero");
        press(LoginTest.LEFT_SOFT);
        // Exactly one option means the new character was made. On failure the message shows the
        // screen and any dialog text.
        if (!await(() -> GameCanvas.currentScreen == SelectScreen.instance && SelectScreen.instance.options.length == 1)) {
            throw new AssertionError("no character made: " + GameCanvas.currentScreen + " " + shownText());
        }
        LoginTest.press(javax.microedition.lcdui.Canvas.FIRE);
        if (!await(() -> GameCanvas.currentScreen == GameCanvas.world && TileMap.mapId != 0 && !GameScreen.busy)) {
            throw new AssertionError("not in the world");
        }
    }

    /**
     * Waits while the canvas runs the given number of frames.
     */
    public static void frames(int count) throws InterruptedException {
        // Frames are counted by GameCanvas.tick. If tick stops advancing for 5 s, this throws
        // rather than hanging.
        int end = GameCanvas.tick + count;
        long limit = System.currentTimeMillis() + 5000;
        while (GameCanvas.tick < end) {
            if (System.currentTimeMillis() > limit) {
                throw new AssertionError("the canvas stopped");
            }
            Thread.sleep(10);
        }
    }

    /**
     * A key press as the emulator hands it to the canvas, then two frames.
     */
    public static void press(int keyCode) throws InterruptedException {
        GameCanvas.instance.keyPressed(keyCode);
        frames(2);
    }

    /**
     * Types text as a full keyboard does, a key press per character.
     */
    public static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); ++i) {
            // Each char goes in as its own key code, the way a full keyboard sends it. No frame
            // runs between the keys.
            GameCanvas.instance.keyPressed(text.charAt(i));
        }
        frames(2);
    }

    /**
     * Waits up to ten seconds for the condition the caller polls.
     */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Returns false instead of throwing, so callers can name what they waited for in their own
        // message.
        while (!condition.call().booleanValue()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * The text of the message box shown, its lines joined by spaces; null with none shown.
     */
    public static String shownText() {
        DialogBase shown = GameCanvas.currentDialog;
        if (!(shown instanceof MessageDialog)) {
            return null;
        }
        try {
            // MessageDialog keeps its wrapped text in a private field, so it is read by
            // reflection.
            java.lang.reflect.Field field = MessageDialog.class.getDeclaredField("lines");
            field.setAccessible(true);
            String[] lines = (String[]) field.get(shown);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < lines.length; ++i) {
                text.append(i > 0 ? " " : "").append(lines[i]);
            }
            return text.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A tap at x, y, then two frames.
     */
    public static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.pointerPressed(x, y);
        // Press and release land on the same point, so this counts as a tap and not a drag.
        GameCanvas.instance.pointerReleased(x, y);
        frames(2);
    }

    /**
     * The colour at x, y once the canvas has painted it, or the last colour seen there after two
     * seconds.
     */
    public static int awaitPixel(int x, int y, int color) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        int seen = pixel(x, y);
        // The last colour seen is returned rather than a failure, so assertEquals can report the
        // colour actually there.
        while (seen != color && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            seen = pixel(x, y);
        }
        return seen;
    }

    /**
     * The pixels the canvas last painted on the emulator's display, as 0xRRGGBB.
     */
    public static int pixel(int x, int y) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // The mask drops the alpha byte of getRGB's ARGB value.
        return ((BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage()).getRGB(x, y) & 0xffffff;
    }

    /**
     * Runs the entry with this label of the popup menu open, once the menu offers it.
     */
    public static void pick(String label) throws Exception {
        // Waits until the menu is open and offers the label. The index is then looked up again,
        // and LEFT_SOFT runs the selected entry.
        if (!await(() -> GameCanvas.menu.active && entry(label) >= 0)) {
            throw new AssertionError("no menu entry " + label);
        }
        GameCanvas.menu.select(entry(label));
        press(LoginTest.LEFT_SOFT);
    }

    /**
     * Opens the menu of the screen in front (the left soft key) and runs its entry with this label.
     */
    public static void menu(String label) throws Exception {
        press(LoginTest.LEFT_SOFT);
        pick(label);
    }

    /**
     * Returns the first entry whose label matches exactly, or -1 when none does.
     */
    private static int entry(String label) {
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((Button) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                return i;
            }
        }
        return -1;
    }
}
