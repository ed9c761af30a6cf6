import javax.microedition.lcdui.Graphics;

/**
 * The first screen: account name and password, the server they go to, and the menus for
 * registering, choosing the server and the connection type. The register form is a second
 * instance that sends a registration instead of a login.
 */
public final class LoginScreen extends Screen {
    /**
     * The login form, made on the first getInstance call. Each register form is built separately
     * with new LoginScreen(true) and is not kept here.
     */
    private static LoginScreen instance;
    /**
     * The servers to choose from: the one the program's settings name, unless the server has
     * sent a list (record store "nqshIP").
     */
    public static String[] serverNames;
    /**
     * This array runs parallel to serverNames and serverHosts, so one index names one server in
     * all three. A port is stored as a signed short; submit masks it with 0xffff, so 40000 is
     * stored as -25536 and comes back as 40000.
     */
    public static short[] serverPorts;
    public static String[] serverHosts;
    public InputField userField = new InputField();
    public InputField passwordField = new InputField();
    public int focusIndex;
    private final boolean register;
    /**
     * This is the centre command while the name field has focus (see processKeys), and fire on the
     * name field runs its action directly.
     */
    private final Button nextField = new Button("", new FocusPasswordCommand(this));
    private final Button send = new Button("", new SubmitLoginCommand(this));

    static {
        // This runs once, when the class loads, so the list stays fixed unless loadServers is
        // called again.
        loadServers();
    }

    LoginScreen(boolean register) {
        this.register = register;
        this.userField.setMaxLength(20);
        this.passwordField.setMaxLength(20);
        // The focus is set before the fields are placed, so inputText already points at the name
        // text.
        this.focus(0);
        if (register) {
            this.leftCommand = new Button("\u0110\u00f3ng", new BackToLoginCommand(GameCanvas.world));
            this.rightCommand = new Button("\u0110\u0103ng k\u00fd", new SubmitLoginCommand(this));
        } else {
            this.leftCommand = new Button("Menu", new ServerMenuAction(this, new Button("\u0110\u0103ng k\u00fd", new RegisterFormAction(this))));
            this.rightCommand = new Button("K\u1ebft n\u1ed1i", new ConnectionMenuAction(this, new Button("\u0110\u0103ng nh\u1eadp", new SubmitLoginCommand(this))));
        }
        // Placement depends on the current screen size, so enter() lays the fields out again.
        this.layout();
    }

    public static LoginScreen getInstance() {
        // Only the login form is shared this way; a register form is never returned.
        return instance == null ? (instance = new LoginScreen(false)) : instance;
    }

    /**
     * Reads the server list saved from the server, else the one server the settings name.
     */
    static void loadServers() {
        byte[] saved = RecordStorage.readBytes("nqshIP");
        if (saved != null) {
            try {
                java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(saved));
                // The count is read as an unsigned byte, so a list holds 0 to 255 servers.
                int count = in.readByte() & 255;
                serverNames = new String[count];
                serverPorts = new short[count];
                serverHosts = new String[count];
                for (int i = 0; i < count; ++i) {
                    serverNames[i] = in.readUTF();
                    serverPorts[i] = in.readShort();
                    serverHosts[i] = in.readUTF();
                }
            } catch (java.io.IOException e) {
                // A short or malformed record falls back to the settings, and the arrays allocated
                // above are replaced below.
                saved = null;
            }
        }
        if (saved == null) {
            String host = GameMidlet.midlet.getAppProperty("Server-Host");
            String port = GameMidlet.midlet.getAppProperty("Server-Port");
            String name = GameMidlet.midlet.getAppProperty("Server-Name");
            // Host and port are both required, while the name is optional and defaults to the
            // host. Without host and port the list is empty, and submit shows the no-server
            // message.
            boolean named = host != null && port != null;
            serverNames = named ? new String[] {name == null ? host : name} : new String[0];
            serverPorts = named ? new short[] {(short) Integer.parseInt(port.trim())} : new short[0];
            serverHosts = named ? new String[] {host.trim()} : new String[0];
        }
    }

    private void layout() {
        this.userField.x = this.passwordField.x = 20;
        // This leaves a 20-pixel margin on each side, the same as the x set above.
        this.userField.width = this.passwordField.width = GameCanvas.screenWidth - 40;
        this.userField.height = this.passwordField.height = 21;
        // The fields sit 50 pixels apart, each 21 high. paint draws each label 16 pixels above its
        // field.
        this.userField.y = GameCanvas.centerY - 40;
        this.passwordField.y = GameCanvas.centerY + 10;
    }

    /**
     * The form comes back with the name field focused.
     */
    public final void enter() {
        // Any dialog still up, such as the wait box of an earlier try, is closed first.
        GameCanvas.closeDialog();
        this.focus(0);
        this.layout();
        super.enter();
    }

    /**
     * Connects to the chosen server with the wait box shown, then logs in, or registers on the
     * register form.
     */
    public final void submit() {
        // The name is trimmed, but the password is sent exactly as typed, so spaces in it count.
        String user = this.userField.getText().trim();
        String password = this.passwordField.getText();
        int server = ServerSelector.selectedIndex;
        // The index may be -1, or left over from a longer list, so it is checked before the arrays
        // are read.
        if (server < 0 || server >= serverNames.length) {
            GameCanvas.showMessage("Ch\u01b0a c\u00f3 m\u00e1y ch\u1ee7");
            return;
        }
        SocketSession session = SocketSession.getInstance();
        // The listener is set before connect, so whatever the connection reports reaches the world
        // screen.
        session.setListener(GameCanvas.world);
        PacketSender.getInstance().connection = session;
        session.connect("socket://" + serverHosts[server] + ":" + (serverPorts[server] & 0xffff));
        GameCanvas.showWaiting();
        if (this.register) {
            // A registration is sent on this thread, right after connect; a login runs on its own
            // LoginTask thread.
            PacketSender.getInstance().sendRegister(user, password);
        } else {
            new Thread(new LoginTask(this, user, password)).start();
        }
    }

    /**
     * A notice from the server over the form, with an OK that closes it.
     */
    public final void showNotice(String text) {
        GameCanvas.showMessage(text);
        // Both the left and the centre key get OK, so either one closes the notice. This relies on
        // showMessage having just set currentDialog.
        GameCanvas.currentDialog.leftCommand = GameCanvas.currentDialog.centerCommand = new Button("OK", new CloseDialogCommand(this));
    }

    /**
     * A key the focused field takes is only a letter; up and down, and fire on the name, move
     * the focus at once, so that the keys typed next go to the new field.
     */
    public final boolean onKeyPressed(int keyCode) {
        InputField field = this.focusIndex == 0 ? this.userField : this.passwordField;
        if (field.handleKey(keyCode)) {
            // The key the field took is cleared as fire, so processKeys does not also act on it.
            GameCanvas.keyPressed[5] = false;
            if (keyCode >= GameCanvas.KEY_NUM0 && keyCode <= GameCanvas.KEY_NUM9) {
                // The KEY_NUM codes are consecutive, so a digit typed into the field also clears
                // its numbered key state; for example, KEY_NUM7 clears index 7.
                GameCanvas.keyPressed[keyCode - GameCanvas.KEY_NUM0] = false;
            }
            return true;
        }
        int action = GameCanvas.instance.getGameAction(keyCode);
        if (action == GameCanvas.UP || action == GameCanvas.DOWN) {
            // There are only two fields, so up and down both swap between 0 and 1.
            this.focus(1 - this.focusIndex);
            // Indices 2 and 8 are cleared so the same press is not handled again as up or down in
            // processKeys.
            GameCanvas.keyPressed[2] = GameCanvas.keyPressed[8] = false;
            return true;
        }
        if (action == GameCanvas.FIRE && this.focusIndex == 0) {
            this.nextField.action.execute();
            GameCanvas.keyPressed[5] = false;
            return true;
        }
        return false;
    }

    public final void update() {
        this.userField.update();
        this.passwordField.update();
    }

    /**
     * A tap on a field moves the focus; fire on the name goes on to the password, fire on the
     * password submits.
     */
    public final void processKeys() {
        if (GameCanvas.pointerReleased) {
            if (GameCanvas.inRect(this.userField.x, this.userField.y, this.userField.width, this.userField.height)) {
                this.focus(0);
            } else if (GameCanvas.inRect(this.passwordField.x, this.passwordField.y, this.passwordField.width, this.passwordField.height)) {
                this.focus(1);
            }
        }
        // This is chosen anew every frame, so a focus change by key or tap shows at once.
        this.centerCommand = this.focusIndex == 0 ? this.nextField : this.send;
        super.processKeys();
    }

    private void focus(int index) {
        this.focusIndex = index;
        this.userField.focused = index == 0;
        this.passwordField.focused = index == 1;
        // inputText follows whichever field holds the focus.
        this.inputText = index == 0 ? this.userField.text : this.passwordField.text;
    }

    public final void paint(Graphics g) {
        g.setColor(0x10202a);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.titleFont.drawString(g, this.register ? "\u0110\u0103ng k\u00fd" : "\u0110\u0103ng nh\u1eadp", GameCanvas.centerX, 10, 2);
        // The server line is drawn only while the selected index is inside the list.
        if (ServerSelector.selectedIndex >= 0 && ServerSelector.selectedIndex < serverNames.length) {
            Fonts.defaultFont.drawString(g, "M\u00e1y ch\u1ee7: " + serverNames[ServerSelector.selectedIndex], GameCanvas.centerX, 32, 2);
        }
        Fonts.defaultFont.drawString(g, "T\u00e0i kho\u1ea3n", 20, this.userField.y - 16, 0);
        Fonts.defaultFont.drawString(g, "M\u1eadt kh\u1ea9u", 20, this.passwordField.y - 16, 0);
        this.userField.paint(g);
        this.passwordField.paint(g);
        super.paint(g);
    }
}
