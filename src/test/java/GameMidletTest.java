/*
 * Starts the emulated MIDlet and lets three frames run. It then checks that the game canvas is the
 * display's current screen, 240 pixels wide, and shows the login or select screen. Last, it waits
 * for a known colour to be painted two rows above the bottom edge.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startsAndPaintsTheCanvas() throws Exception {
        Emulator.start();
        Emulator.frames(3);
        assertSame(GameCanvas.instance, javax.microedition.lcdui.Display.getDisplay(GameMidlet.midlet).getCurrent());
        assertEquals(240, GameCanvas.screenWidth);
        assertTrue(GameCanvas.currentScreen instanceof LoginScreen || GameCanvas.currentScreen instanceof SelectScreen);
        assertEquals(0x21494a, Emulator.awaitPixel(GameCanvas.centerX, GameCanvas.screenHeight - 2, 0x21494a));
    }
}
