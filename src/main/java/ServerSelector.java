/*
 * Keeps a remembered server index in range, moves it by two keys or a tap on a row, saves each
 * change, and draws the list with the chosen row highlighted. The index is static, so it is read
 * from storage once at class load and shared by the single lazily made instance.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The home screen: the list of servers; the one chosen is kept in record store "nqshServer" for
 * the next start. "Chọn" goes on to the login form, "Thoát" ends the program.
 */
public final class ServerSelector extends Screen {
    private static ServerSelector instance;
    public static int selectedIndex = RecordStorage.readFirstByte("nqshServer");

    static {
        // A negative or out-of-range stored value falls back to 0, or to -1 when the list is
        // empty.
        if (selectedIndex < 0 || selectedIndex >= LoginScreen.serverNames.length) {
            selectedIndex = LoginScreen.serverNames.length > 0 ? 0 : -1;
        }
    }

    private ServerSelector() {
        this.leftCommand = new Button("Ch\u1ecdn", new EnterScreenCommand(this));
        this.centerCommand = this.leftCommand;
        this.rightCommand = new Button("Tho\u00e1t", new ExitGameCommand(this));
    }

    public static ServerSelector getInstance() {
        return instance == null ? (instance = new ServerSelector()) : instance;
    }

    public final void processKeys() {
        int count = LoginScreen.serverNames.length;
        int chosen = selectedIndex;
        // Steps wrap around: going back from 0 with 3 servers gives (0 + 3 - 1) % 3 = 2.
        if (count > 0 && GameCanvas.isKeyPressed(2)) {
            chosen = (chosen + count - 1) % count;
        } else if (count > 0 && GameCanvas.isKeyPressed(8)) {
            chosen = (chosen + 1) % count;
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.offsetY) {
            // Row 0 starts at y 40, as painted; y = 40 + 2 * rowHeight picks the third server.
            int row = (GameCanvas.pointerY - 40) / Screen.rowHeight;
            if (row >= 0 && row < count) {
                chosen = row;
            }
        }
        // Storage is written only when the index really changed, not on every frame.
        if (chosen != selectedIndex) {
            selectedIndex = chosen;
            RecordStorage.writeByte("nqshServer", chosen);
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        g.setColor(0x10202a);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.titleFont.drawString(g, "Ch\u1ecdn m\u00e1y ch\u1ee7", GameCanvas.centerX, 10, 2);
        for (int i = 0; i < LoginScreen.serverNames.length; ++i) {
            if (i == selectedIndex) {
                Resources.drawHighlight(g, 10, 40 + i * Screen.rowHeight, GameCanvas.screenWidth - 20, Screen.rowHeight);
            }
            Fonts.defaultFont.drawString(g, LoginScreen.serverNames[i], GameCanvas.centerX, 43 + i * Screen.rowHeight, 2);
        }
        super.paint(g);
    }
}
