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

    public static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMidlet"});
        }
        long end = System.currentTimeMillis() + 20000;
        while (GameCanvas.instance == null || GameCanvas.tick < 2) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("GameMidlet did not start");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits while the canvas runs the given number of frames.
     */
    public static void frames(int count) throws InterruptedException {
        int end = GameCanvas.tick + count;
        while (GameCanvas.tick < end) {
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
     * A tap at x, y, then two frames.
     */
    public static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.pointerPressed(x, y);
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
        return ((BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage()).getRGB(x, y) & 0xffffff;
    }
}
