import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas on the first start and makes it current. The client's id,
 * version and channel, sent with the login, come from its properties.
 */
public class GameMidlet extends MIDlet {
    public static GameMidlet midlet;
    public static GameMidlet instance;
    public static String version = "";
    public static String clientId = "";
    public static String clientVersion = "";
    public static String clientChannel = "";

    protected void startApp() {
        // startApp runs again after every pause; the null check keeps a resume from making a
        // second canvas or reading the properties again.
        if (midlet == null) {
            midlet = instance = this;
            version = property("MIDlet-Version");
            clientId = property("Client-Id");
            clientVersion = property("Client-Version");
            clientChannel = property("Client-Channel");
            Display.getDisplay(this).setCurrent(new GameCanvas());
        }
    }

    private String property(String name) {
        String value = this.getAppProperty(name);
        // A property missing from the descriptor reads as "", so the login always has a string to
        // send.
        return value == null ? "" : value;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }

    /**
     * Opens the page in the phone's browser; the game then closes.
     */
    public static void openUrl(String url) {
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
        }
        // The game closes whether or not the platform took the request, since any exception from
        // platformRequest is swallowed.
        midlet.notifyDestroyed();
    }

    /**
     * Sends a text message on its own thread and reports how it went.
     */
    public static void send(SendSmsAction source, String text, String address) {
        new Thread(new SmsSender(address, text, new SmsSentAction(source), new SmsFailedAction(source))).start();
    }
}
