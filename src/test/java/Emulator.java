import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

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
     * The pixels the canvas last painted on the emulator's display, as 0xRRGGBB.
     */
    public static int pixel(int x, int y) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        return display.getDisplayImage().getData()[y * GameCanvas.screenWidth + x] & 0xffffff;
    }
}
