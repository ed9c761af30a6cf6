import static org.junit.Assert.*;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startsAndPaintsTheCanvas() throws Exception {
        Emulator.start();
        Emulator.frames(3);
        assertSame(GameCanvas.instance, javax.microedition.lcdui.Display.getDisplay(GameMidlet.midlet).getCurrent());
        assertEquals(240, GameCanvas.screenWidth);
        assertEquals(0, Emulator.pixel(10, 10));
        assertEquals(0, Emulator.pixel(230, 310));
    }
}
