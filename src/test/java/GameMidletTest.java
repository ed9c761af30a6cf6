import static org.junit.Assert.*;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startsAndPaintsTheCanvas() throws Exception {
        Emulator.start();
        Emulator.frames(3);
        assertSame(GameCanvas.instance, javax.microedition.lcdui.Display.getDisplay(GameMidlet.midlet).getCurrent());
        assertEquals(240, GameCanvas.screenWidth);
        assertSame(LoginScreen.getInstance(), GameCanvas.currentScreen);
        assertEquals(0x10202a, Emulator.awaitPixel(10, 10, 0x10202a));
        assertEquals(0x21494a, Emulator.awaitPixel(GameCanvas.centerX, GameCanvas.screenHeight - 2, 0x21494a));
    }
}
