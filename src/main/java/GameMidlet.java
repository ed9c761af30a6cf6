import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas on the first start and makes it current.
 */
public class GameMidlet extends MIDlet {
    public static GameMidlet midlet;
    public static GameMidlet instance;

    protected void startApp() {
        if (midlet == null) {
            midlet = instance = this;
            Display.getDisplay(this).setCurrent(new GameCanvas());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }
}
