import static org.junit.Assert.*;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startsAndPaintsTheCanvas() throws Exception {
        Emulator.start();
        Emulator.frames(3);
        assertSame(GameCanvas.instance, javax.microedition.lcdui.Display.getDisplay(GameMidlet.midlet).getCurrent());
        assertEquals(240, GameCanvas.screenWidth);
        assertEquals(0, Emulator.awaitPixel(10, 10, 0));
        assertEquals(0x21494a, Emulator.awaitPixel(230, 310, 0x21494a));
    }
}
