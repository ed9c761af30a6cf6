/*
 * Exercises the login form: registering, logging in, refusals, an unreachable server, and the
 * connection and server choices saved to the record store. Before each test the emulator returns
 * to the login form. The helpers type into the form's fields and press keys: press maps a game
 * action through the canvas, while the soft keys go as raw codes. Accounts are put straight into
 * the server's account map to set up each case.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

public class LoginTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    @Before
    public void start() throws Exception {
        Emulator.toLogin();
    }

    /**
     * Game actions such as FIRE or DOWN have device-dependent key codes, so the canvas is asked
     * for the code before the press.
     */
    static void press(int gameAction) throws InterruptedException {
        Emulator.press(GameCanvas.instance.getKeyCode(gameAction));
    }

    /**
     * Types the name, FIRE moves to the password, and the second FIRE submits the form.
     */
    static void logIn(String name, String password) throws Exception {
        Emulator.type(name);
        press(Canvas.FIRE);
        Emulator.type(password);
        press(Canvas.FIRE);
    }

    /**
     * Left soft opens the form's menu, whose selected entry must be the register one, and a second
     * left soft runs it. On the register form, DOWN moves to the password field and right soft
     * sends.
     */
    static void register(String name, String password) throws Exception {
        Emulator.press(LEFT_SOFT);
        assertEquals("\u0110\u0103ng k\u00fd", ((Button) GameCanvas.menu.items.elementAt(GameCanvas.menu.selected)).label);
        Emulator.press(LEFT_SOFT);
        assertSame(GameCanvas.registerForm, GameCanvas.currentScreen);
        Emulator.type(name);
        press(Canvas.DOWN);
        Emulator.type(password);
        Emulator.press(RIGHT_SOFT);
    }

    static String shownText() {
        return Emulator.shownText();
    }

    @Test
    public void registeringThenLoggingInReachesTheCharacterList() throws Exception {
        register("alice", "pwa");
        // The server's success message names the new account, and the account map holds its
        // password.
        assertTrue(Emulator.await(() -> shownText() != null && shownText().contains("alice")));
        assertEquals("pwa", Emulator.server.accounts.get("alice"));
        // Two left softs close the message and bring the login form back.
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertSame(LoginScreen.getInstance(), GameCanvas.currentScreen);

        logIn("alice", "pwa");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance && SelectScreen.instance != null));
        // A freshly made account has no characters to choose from.
        assertEquals(0, SelectScreen.instance.options.length);
    }

    @Test
    public void aTakenNameOrAnEmptyOneIsRefused() throws Exception {
        Emulator.server.accounts.put("bob", "x");
        register("bob", "other");
        // The taken name is refused and its stored password is unchanged. An emptied name field is
        // then refused by a second message.
        assertTrue(Emulator.await(() -> shownText() != null && shownText().contains("\u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng")));
        assertEquals("x", Emulator.server.accounts.get("bob"));
        GameCanvas.closeDialog();
        GameCanvas.registerForm.userField.setText("");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> shownText() != null && shownText().contains("tr\u1ed1ng")));
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() throws Exception {
        Emulator.server.accounts.put("carol", "right");
        logIn("carol", "wrong");
        assertTrue(Emulator.await(() -> "Sai m\u1eadt kh\u1ea9u".equals(shownText())));
        assertSame(LoginScreen.getInstance(), GameCanvas.currentScreen);
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);
    }

    @Test
    public void withNoServerListeningEveryTryEndsOnTheMessage() throws Exception {
        // Binding port 0 gets a free port from the system; closing it leaves a port with nothing
        // listening, and every server entry is set to it.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        short[] ports = LoginScreen.serverPorts;
        LoginScreen.serverPorts = new short[ports.length];
        java.util.Arrays.fill(LoginScreen.serverPorts, (short) closed.getLocalPort());
        try {
            logIn("erin", "pw");
            // Twenty tries, each retried with FIRE after the first, must all end on the same
            // message and leave no dialog once it is closed.
            for (int i = 0; i < 20; ++i) {
                if (i > 0) {
                    press(Canvas.FIRE);
                }
                assertTrue(Emulator.await(() -> "Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c m\u00e1y ch\u1ee7".equals(shownText())));
                Emulator.press(LEFT_SOFT);
                assertNull(GameCanvas.currentDialog);
            }
        } finally {
            // The port list is static, so it is put back even when an assert fails.
            LoginScreen.serverPorts = ports;
        }
    }

    @Test
    public void theConnectionTypeChosenIsKept() throws Exception {
        // Right soft, DOWN and left soft reach the connection choices, whose entry 1 is Wifi.
        // Choosing it sets GameCanvas.useWifi and stores 1 under the record "wifi".
        Emulator.press(RIGHT_SOFT);
        press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        assertEquals("Wifi", ((Button) GameCanvas.menu.items.elementAt(1)).label);
        press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        assertTrue(GameCanvas.useWifi);
        assertEquals(1, RecordStorage.readFirstByte("wifi"));
    }

    @Test
    public void theServerListFromTheServerAndTheServerChosenAreKept() throws Exception {
        Emulator.server.accounts.put("dave", "pw");
        logIn("dave", "pw");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        // After login the client holds the two server names that were sent, and the list is saved
        // under "nqshIP".
        assertEquals(2, LoginScreen.serverNames.length);
        assertNotNull(RecordStorage.readBytes("nqshIP"));
        // Back on the login form, the menu's second entry opens the server selector. DOWN and left
        // soft pick index 1, which is saved under "nqshServer".
        LoginScreen.getInstance().enter();
        Emulator.press(LEFT_SOFT);
        press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        assertSame(ServerSelector.getInstance(), GameCanvas.currentScreen);
        press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        assertSame(LoginScreen.getInstance(), GameCanvas.currentScreen);
        assertEquals(1, ServerSelector.selectedIndex);
        assertEquals(1, RecordStorage.readFirstByte("nqshServer"));
    }
}
