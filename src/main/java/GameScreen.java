import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game world screen: the map, the units and effects on it, the camera, and the handling of
 * every message the server sends.
 */
public class GameScreen extends Screen implements MessageHandler {
    public static boolean busy;
    public static boolean confirmed;
    /**
     * Top-left of the view, in map pixels.
     */
    public static int cameraX;
    public static int cameraY;
    /**
     * The local player.
     */
    public static GameCharacter player = new GameCharacter();
    /**
     * Skill effects (SkillEffect), particle emitters, weather, sliding notices and chat lines.
     */
    public static Vector projectiles = new Vector();
    public static Vector emitters = new Vector();
    public static Vector weatherEffects = new Vector();
    public static Vector notices = new Vector();
    public static Vector messages = new Vector();
    /**
     * The player's items.
     */
    public static Vector items = new Vector();
    public static int textHeight;
    public static int viewCols;
    public static int viewRows;
    public static byte[][] occupancy;
    public static boolean autoReturn;
    public static boolean autoReturnSaved;
    public static int autoReturnMode;
    public static int infoRequestMode = 1;
    public static int openDialogs;
    public static boolean cinematic;
    public static String mapName = "";
    /**
     * 1 skill hint, 2 auto task.
     */
    public static int autoMode;
    public static byte[][] visitedCells;
    public static int displayMode;
    public static int savedDisplayMode;
    /**
     * 0 sell, 1 buy.
     */
    public static int tradeSide;

    public PacketSender service = PacketSender.getInstance();
    /**
     * Objects of the world drawn with the units (markers, decorations, animations).
     */
    public Vector effects = new Vector();
    /**
     * Skill effects held by this world.
     */
    public Vector overlayEffects = new Vector();
    public Vector groundItems = new Vector();
    public Vector viewUnits = new Vector();
    public Vector others = new Vector();
    public Vector shopItems = new Vector();
    /**
     * The visible tile range.
     */
    public int viewLeft;
    public int viewRight;
    public int viewTop;
    public int viewBottom;
    /**
     * 2 hides the names.
     */
    public int viewMode;
    /**
     * Frames the view still shakes.
     */
    public int shake;
    /**
     * The object chosen on the map: a unit, an NPC or a plant.
     */
    public Object selected;
    public int currentWarpId = -1;
    public int homeMapId;
    public int character;
    public int savedMapId = -1;
    public int savedZoneId = -1;
    public int targetId = -1;
    public Action pendingAction;
    public boolean redraw;
    public boolean showBanner;
    /**
     * The unit under command and its cursor.
     */
    public GameCharacter unit;
    public GameCharacter cursor;
    public Object topBar;
    private final Vector floatingTexts = new Vector();
    /**
     * Loads the maps on its own thread.
     */
    private final RequestQueue mapLoader = new RequestQueue();
    private boolean loaderStarted;
    /**
     * The maps to travel to, as the server lists them: their names, then three values each
     * (map, x, y).
     */
    private String[] stageNames = new String[0];
    private short[] stageData = new short[0];

    public GameScreen() {
        viewCols = GameCanvas.screenWidth / 16 + 2;
        viewRows = GameCanvas.screenHeight / 16 + 2;
        this.viewUnits.addElement(player);
        this.leftCommand = new Button("Menu", null);
    }

    // ===== the connection =====

    /**
     * The connection is up; the server's key comes as the first message.
     */
    public static void onConnected() {
        SocketSession.retryCount = 0;
    }

    public final void onConnectionFailed() {
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen == GameCanvas.registerForm && GameCanvas.registerForm != null) {
            new RegistrationErrorCommand(this).execute();
        } else {
            GameCanvas.showMessage("Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c m\u00e1y ch\u1ee7");
        }
    }

    public final void onDisconnected() {
        GameCanvas.closeDialog();
        new CloseToLoginCommand(this).execute();
        GameCanvas.showMessage("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7");
    }

    /**
     * Every message of the server, by its type.
     */
    public final void onMessage(Message message) {
        DataInputStream in = message.getInput();
        try {
            switch (message.type) {
                case -40:
                    this.readKey(in);
                    break;
                case 1:
                    this.readCharacters(in);
                    break;
                case 2:
                    this.showServerText(in.readUTF());
                    break;
                case 3:
                    this.readServers(in);
                    break;
                case 39:
                    this.readRegistration(in);
                    break;
                case 12:
                    this.readMap(in);
                    break;
                case 20:
                    this.readOther(in);
                    break;
                case 4:
                    this.readMove(in);
                    break;
                case 21:
                    this.readLeave(in);
                    break;
                case 31:
                    this.readStages(in);
                    break;
                // world: its cases here
                case 110:
                    this.readMapObjects(in);
                    break;
                case 111:
                    readNpcTables(in);
                    break;
                case 112:
                    this.readWarps(in);
                    break;
                case 113:
                    this.readTimedMarker(in);
                    break;
                case 114:
                    this.readStageList(in);
                    break;
                case -48:
                    readTree(in);
                    break;
                case -24:
                    readHelp(in);
                    break;
                // combat: its cases here
                // character-menu: its cases here
                case 122:
                    this.readPoints(in);
                    break;
                case 123:
                    this.readSkillTable(in);
                    break;
                case 124:
                    this.readSkillOffers(in);
                    break;
                // inventory: its cases here
                case -128:
                    this.readItemTemplates(in);
                    break;
                case -127:
                    this.readBag(in);
                    break;
                case -126:
                    this.readEquipment(in);
                    break;
                case -125:
                    this.readBox(in);
                    break;
                case -25:
                    this.readItemDetail(in);
                    break;
                // social: its cases here
                case -122:
                    this.readChat(in);
                    break;
                case -121:
                    this.readPrompt(in);
                    break;
                case -120:
                    this.readFriends(in);
                    break;
                case -119:
                    this.readGroupInvite(message, in);
                    break;
                case -118:
                    this.readGuild(in);
                    break;
                case -117:
                    this.readTrade(in);
                    break;
                case -116:
                    new TradePromptAction(this).execute();
                    break;
                case -115:
                    this.readTradeItems(in);
                    break;
                case -113:
                    this.readPost(in);
                    break;
                case -20:
                    new AddBalanceCommand(this, in.readInt()).execute();
                    break;
                case -52:
                    this.players.readPage(in);
                    break;
                // services: its cases here
                // effects: its cases here
                // shops: its cases here
                case -96:
                    this.readShop(in);
                    break;
                case -95:
                    this.readMarket(in);
                    break;
                case -94:
                    NumberPickerDialog.getInstance().loadLabels(message);
                    break;
                // forge: its cases here
                default:
                    break;
            }
        } catch (IOException e) {
            GameCanvas.closeDialog();
        } finally {
            message.close();
        }
    }

    /**
     * The session key: its length, then its bytes. From now on the session is XORed with it,
     * and the queued requests go out.
     */
    private void readKey(DataInputStream in) throws IOException {
        byte[] key = new byte[in.readByte() & 255];
        in.readFully(key);
        SocketSession session = SocketSession.getInstance();
        session.key = key;
        session.encrypted = true;
    }

    /**
     * The answer to a login: the characters of the account (count, then per character its id,
     * name, whether it is deleted, and its head, body and leg parts), then the classes a new
     * character can take (count, then per class its name and its styles: count, id, name).
     */
    private void readCharacters(DataInputStream in) throws IOException {
        int count = in.readByte() & 255;
        Class_NamedEntry[] options = new Class_NamedEntry[count];
        GameCharacter[] previews = new GameCharacter[count];
        boolean[] deleted = new boolean[count];
        for (int i = 0; i < count; ++i) {
            options[i] = new Class_NamedEntry();
            options[i].id = in.readInt();
            options[i].name = in.readUTF();
            deleted[i] = in.readBoolean();
            previews[i] = new GameCharacter();
            previews[i].name = options[i].name;
            previews[i].headId = in.readShort();
            previews[i].bodyId = in.readShort();
            previews[i].shieldId = in.readShort();
        }
        int classes = in.readByte() & 255;
        String[] classNames = new String[classes];
        Class_NamedEntry[][] styles = new Class_NamedEntry[classes][];
        for (int i = 0; i < classes; ++i) {
            classNames[i] = in.readUTF();
            styles[i] = new Class_NamedEntry[in.readByte() & 255];
            for (int j = 0; j < styles[i].length; ++j) {
                styles[i][j] = new Class_NamedEntry();
                styles[i][j].id = in.readShort();
                styles[i][j].name = in.readUTF();
            }
        }
        CreateCharacterScreen.classNames = classNames;
        CreateCharacterScreen.styles = styles;
        SelectScreen.show(options, previews, deleted);
    }

    /**
     * The servers to choose from (count, then name, port and host of each). A list other than
     * the one kept replaces it.
     */
    private void readServers(DataInputStream in) throws IOException {
        int count = in.readByte() & 255;
        String[] names = new String[count];
        short[] ports = new short[count];
        String[] hosts = new String[count];
        boolean same = count == LoginScreen.serverNames.length;
        for (int i = 0; i < count; ++i) {
            names[i] = in.readUTF();
            ports[i] = in.readShort();
            hosts[i] = in.readUTF();
            same = same && names[i].equals(LoginScreen.serverNames[i]) && ports[i] == LoginScreen.serverPorts[i] && hosts[i].equals(LoginScreen.serverHosts[i]);
        }
        if (!same) {
            new SaveServerListCommand(this, names, ports, hosts).execute();
        }
    }

    /**
     * The map the player is on now: its id, the player's place in pixels, the map's name, the
     * kinds of its tiles (count, then each tile's flags: 2 blocks), then the player itself (id,
     * name, head, body and leg parts). The map is read on the loader's thread; the world comes
     * back once it is in.
     */
    private void readMap(DataInputStream in) throws IOException {
        int mapId = in.readShort();
        short x = in.readShort();
        short y = in.readShort();
        mapName = in.readUTF();
        int[] regions = new int[256];
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            regions[i] = in.readInt();
        }
        player.id = in.readShort();
        player.name = in.readUTF();
        player.headId = in.readShort();
        player.bodyId = in.readShort();
        player.shieldId = in.readShort();
        player.x = x;
        player.y = y;
        player.moveTo(x, y);
        this.homeMapId = mapId;
        TileMap.tileRegions = regions;
        this.clearTargets();
        this.warps.removeAllElements();
        if (!this.loaderStarted) {
            this.loaderStarted = true;
            new Thread(this.mapLoader).start();
        }
        this.mapLoader.queueTask(mapId, new ResumeGameCommand(this), null);
        busy = false;
    }

    /**
     * Another player on this map: id, name, place, head, body and leg parts.
     */
    private void readOther(DataInputStream in) throws IOException {
        short id = in.readShort();
        GameObject known = find(this.others, id);
        GameCharacter other = known instanceof GameCharacter ? (GameCharacter) known : new GameCharacter();
        other.id = id;
        other.name = in.readUTF();
        other.x = in.readShort();
        other.y = in.readShort();
        other.headId = in.readShort();
        other.bodyId = in.readShort();
        other.shieldId = in.readShort();
        other.moveTo(other.x, other.y);
        if (known == null) {
            this.others.addElement(other);
        }
    }

    /**
     * Another player walks: id, then where to.
     */
    private void readMove(DataInputStream in) throws IOException {
        GameObject other = find(this.others, in.readShort());
        short x = in.readShort();
        short y = in.readShort();
        if (other != null) {
            other.moveTo(x, y);
        }
    }

    private void readLeave(DataInputStream in) throws IOException {
        GameObject other = find(this.others, in.readShort());
        if (other != null) {
            this.others.removeElement(other);
        }
    }

    /**
     * The maps the menu offers: count, then name, map, x and y of each.
     */
    private void readStages(DataInputStream in) throws IOException {
        int count = in.readByte() & 255;
        String[] names = new String[count];
        short[] data = new short[count * 3];
        for (int i = 0; i < count; ++i) {
            names[i] = in.readUTF();
            data[i * 3] = in.readShort();
            data[i * 3 + 1] = in.readShort();
            data[i * 3 + 2] = in.readShort();
        }
        this.stageNames = names;
        this.stageData = data;
    }

    /**
     * The world's menu: the maps to go to, home, and leaving the game.
     */
    private void openMenu() {
        Vector items = new Vector();
        for (int i = 0; i < this.stageNames.length; ++i) {
            items.addElement(new Button(this.stageNames[i], new SelectMapCommand(this, this.stageData, i, this.stageNames)));
        }
        items.addElement(new Button("V\u1ec1 nh\u00e0", new GoHomeCommand(this)));
        // world: its menu entries here
        for (int i = 0; i < this.stageListNames.length; ++i) {
            items.addElement(new Button(this.stageListNames[i], new StageSelectAction(this, this.stageSlot, this.stageListData, i, this.stageListNames)));
        }
        if (this.stageListNames.length > 0 && TileMap.mapId == this.character) {
            items.addElement(new Button("Ra th\u1ebf gi\u1edbi", new ExitToWorldCommand(this)));
        }
        items.addElement(new Button("H\u01b0\u1edbng d\u1eabn", new OpenHelpCommand(this)));
        // combat: its menu entries here
        // character-menu: its menu entries here
        items.addElement(new Button("Nh\u00e2n v\u1eadt", new CharacterMenuCommand(null, 0)));
        // inventory: its menu entries here
        items.addElement(new Button("H\u00e0nh trang", new OpenInventoryCommand(this)));
        // social: its menu entries here
        items.addElement(new Button("Chat", new ChatSubmitCommand(this.chat)));
        items.addElement(new Button("K\u00eanh th\u1ebf gi\u1edbi", new ChatMessagesCommand(this.chat)));
        items.addElement(new Button(ChatScreen.isToggled(this.chat) ? "Hi\u1ec7n l\u1eddi n\u00f3i" : "\u1ea8n l\u1eddi n\u00f3i", new ChatToggleCommand(this.chat)));
        items.addElement(new Button("B\u1ea1n b\u00e8", new OpenSocialCommand(this, 0)));
        items.addElement(new Button("Bang h\u1ed9i", new OpenSocialCommand(this, 1)));
        items.addElement(new Button("Ng\u01b0\u1eddi ch\u01a1i", new OpenSocialCommand(this, 2)));
        // services: its menu entries here
        // effects: its menu entries here
        // shops: its menu entries here
        if (this.shopItems.size() > 0) {
            items.addElement(new Button("C\u1eeda h\u00e0ng", new OpenShopAction(InventoryPanel.getInstance())));
        }
        items.addElement(new Button("Ch\u1ee3", new OpenMarketCommand(this)));
        if (NumberPickerDialog.getInstance().labels.size() > 0) {
            items.addElement(new Button("Mua s\u1ed1", new OpenNumberPickerCommand(this)));
        }
        // forge: its menu entries here
        items.addElement(new Button("Tho\u00e1t", new LogoutCommand(this)));
        GameCanvas.menu.setItems(items, 0);
    }

    /**
     * A text of the server for the player: over the login form as its notice, else as a message.
     */
    private void showServerText(String text) {
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen == LoginScreen.getInstance() || GameCanvas.currentScreen == GameCanvas.registerForm) {
            ((LoginScreen) GameCanvas.currentScreen).showNotice(text);
        } else {
            GameCanvas.showMessage(text);
        }
    }

    /**
     * The answer to a registration: whether the account was made, then its name or the reason.
     */
    private void readRegistration(DataInputStream in) throws IOException {
        boolean made = in.readBoolean();
        String text = in.readUTF();
        GameCanvas.closeDialog();
        if (made) {
            new RegistrationSuccessCommand(this, text).execute();
        } else {
            this.showServerText(text);
        }
    }

    // ===== the frame =====

    public final void enter() {
        GameCanvas.closeDialog();
        super.enter();
    }

    /**
     * Per frame: the units, the objects and effects of the world, then the camera.
     */
    public void onExit() {
        for (int i = this.viewUnits.size() - 1; i >= 0; --i) {
            GameObject unit = (GameObject) this.viewUnits.elementAt(i);
            unit.update();
            if (unit.removed && unit != player) {
                this.viewUnits.removeElementAt(i);
            }
        }
        for (int i = this.others.size() - 1; i >= 0; --i) {
            GameObject other = (GameObject) this.others.elementAt(i);
            other.update();
            if (other.removed) {
                this.others.removeElementAt(i);
            }
        }
        for (int i = this.effects.size() - 1; i >= 0; --i) {
            GameObject object = (GameObject) this.effects.elementAt(i);
            object.update();
            if (object.removed) {
                this.effects.removeElementAt(i);
            }
        }
        this.updateWarps();
        updateSkillEffects(projectiles);
        updateSkillEffects(this.overlayEffects);
        EffectList.backEffects.update();
        EffectList.frontEffects.update();
        for (int i = emitters.size() - 1; i >= 0; --i) {
            ((ParticleEmitter) emitters.elementAt(i)).update();
        }
        if (weatherEffects.size() > 0) {
            WeatherEffect.updateWind();
        }
        for (int i = weatherEffects.size() - 1; i >= 0; --i) {
            ((WeatherEffect) weatherEffects.elementAt(i)).update();
        }
        for (int i = notices.size() - 1; i >= 0; --i) {
            ((Notice) notices.elementAt(i)).update();
        }
        for (int i = this.floatingTexts.size() - 1; i >= 0; --i) {
            if (((FloatingText) this.floatingTexts.elementAt(i)).update()) {
                this.floatingTexts.removeElementAt(i);
            }
        }
        if (this.shake > 0) {
            --this.shake;
        }
        this.follow();
        this.checkExit();
    }

    /**
     * Standing on an exit of the map takes the player to the map it leads to.
     */
    private void checkExit() {
        if (busy || TileMap.loading || TileMap.flags == null || player.behaviorState != 0) {
            return;
        }
        Class_Position exit = TileMap.getObjectAt(player.x, player.y);
        if (exit != null) {
            busy = true;
            this.service.sendThreeShorts12(exit.posX, exit.posY, exit.posZ);
            Class_WaitScreen.getInstance().enter();
        }
    }

    private static void updateSkillEffects(Vector list) {
        for (int i = list.size() - 1; i >= 0; --i) {
            SkillEffect effect = (SkillEffect) list.elementAt(i);
            effect.update();
            if (effect.dead) {
                list.removeElement(effect);
            }
        }
    }

    /**
     * Keeps the player in the middle of the view, inside the map, and works out the tiles seen.
     */
    private void follow() {
        int width = GameCanvas.screenWidth;
        int height = GameCanvas.offsetY;
        cameraX = clamp(player.x - width / 2, TileMap.pixelWidth - width);
        cameraY = clamp(player.y - height / 2, TileMap.pixelHeight - height);
        this.viewLeft = Math.max(0, cameraX >> 4);
        this.viewTop = Math.max(0, cameraY >> 4);
        this.viewRight = Math.min(TileMap.mapWidth, (cameraX + width >> 4) + 1);
        this.viewBottom = Math.min(TileMap.mapHeight, (cameraY + height >> 4) + 1);
    }

    private static int clamp(int value, int max) {
        return value > max ? (max < 0 ? max / 2 : max) : value < 0 ? 0 : value;
    }

    /**
     * The arrow keys walk a tile at a time, a tap walks to the tapped spot.
     */
    public void hide() {
        int dx = 0;
        int dy = 0;
        if (GameCanvas.isKeyPressed(2)) {
            dy = -16;
        } else if (GameCanvas.isKeyPressed(8)) {
            dy = 16;
        } else if (GameCanvas.isKeyPressed(4)) {
            dx = -16;
        } else if (GameCanvas.isKeyPressed(6)) {
            dx = 16;
        }
        if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT)) {
            this.openMenu();
        } else if (dx != 0 || dy != 0) {
            this.walkTo(player.x + dx, player.y + dy);
        } else if (GameCanvas.isKeyPressed(5)) {
            this.selectNear(player.x, player.y, 40);
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.offsetY) {
            GameCanvas.pointerReleased = false;
            this.tapAt(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY);
        }
        super.hide();
    }

    /**
     * The player sets off towards a spot the map lets it stand on, and the server is told.
     */
    public final void walkTo(int x, int y) {
        if (TileMap.flags == null || TileMap.isBlocked(x, y, 2)) {
            return;
        }
        player.moveTo((short) x, (short) y);
        this.service.sendTileIfInBounds(x, y);
    }

    public void paint(Graphics g) {
        int offset = this.shake > 0 ? (this.shake % 2 == 0 ? 2 : -2) : 0;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.offsetY);
        g.translate(-cameraX + offset, -cameraY);
        TileMap.drawTiles(g);
        TileMap.drawObjects(g);
        EffectList.backEffects.draw(g);
        this.drawWarps(g);
        for (int i = 0; i < TileMap.labels.size(); ++i) {
            ((GameObject) TileMap.labels.elementAt(i)).render(g);
        }
        Vector drawn = this.sortedByDepth();
        for (int i = 0; i < drawn.size(); ++i) {
            ((GameObject) drawn.elementAt(i)).render(g);
        }
        drawSkillEffects(g, projectiles);
        drawSkillEffects(g, this.overlayEffects);
        EffectList.frontEffects.draw(g);
        for (int i = 0; i < TileMap.sprites.size(); ++i) {
            ((GameObject) TileMap.sprites.elementAt(i)).render(g);
        }
        for (int i = 0; i < weatherEffects.size(); ++i) {
            ((WeatherEffect) weatherEffects.elementAt(i)).draw(g);
        }
        if (this.viewMode != 2) {
            for (int i = 0; i < drawn.size(); ++i) {
                ((GameObject) drawn.elementAt(i)).drawLabels(g);
            }
        }
        for (int i = 0; i < this.floatingTexts.size(); ++i) {
            ((FloatingText) this.floatingTexts.elementAt(i)).draw(g);
        }
        GameCanvas.resetClip(g);
        for (int i = 0; i < notices.size(); ++i) {
            ((Notice) notices.elementAt(i)).drawLines(g);
        }
        if (this.selected instanceof GameObject) {
            ((GameObject) this.selected).drawStatus(g, 2, 2);
            GameCanvas.resetClip(g);
        }
        super.paint(g);
    }

    private static void drawSkillEffects(Graphics g, Vector list) {
        for (int i = 0; i < list.size(); ++i) {
            ((SkillEffect) list.elementAt(i)).draw(g);
        }
    }

    /**
     * The units, the other players and the world's objects, the ones further up first.
     */
    private Vector sortedByDepth() {
        Vector sorted = new Vector();
        addSorted(sorted, this.viewUnits);
        addSorted(sorted, this.others);
        addSorted(sorted, this.effects);
        return sorted;
    }

    private static void addSorted(Vector sorted, Vector objects) {
        for (int i = 0; i < objects.size(); ++i) {
            GameObject object = (GameObject) objects.elementAt(i);
            int at = sorted.size();
            while (at > 0 && ((GameObject) sorted.elementAt(at - 1)).getDepth() > object.getDepth()) {
                --at;
            }
            sorted.insertElementAt(object, at);
        }
    }

    // ===== what the world offers the rest of the game =====

    public final void addFloatingText(String text, int font, int x, int y, int color, int speedY) {
        this.floatingTexts.addElement(new FloatingText(text, font, x, y, color, speedY));
    }

    /**
     * The puff where a unit dies, is knocked down or comes back.
     */
    public final void showEffect(int x, int y) {
        EffectList.addFrontEffect(x, y, 0);
    }

    /**
     * A shot from one actor at another, leaving from the shooter's point (dx, dy).
     */
    public final void fireProjectile(Actor source, Actor target, int dx, int dy, int variant, int damage, int kind) {
        spawnHit(kind, source, target, source.x + dx, source.y + dy, damage, (byte) variant);
    }

    /**
     * A monster's skill landing on a target: effect `effectId` shown there.
     */
    public final void addSkillEffect(Monster source, Actor target, int kind, int effectId) {
        EffectList.addFrontEffect(target.x, target.y + target.rangeValue, effectId);
    }

    /**
     * An orbiting shot around (x, y) at the angle given.
     */
    public final void spawnProjectile(int angle, int distance, Actor center, Actor target, int mode, boolean flag, int offsetX, int offsetY, int x, int y, boolean hit) {
        int px = x + offsetX + (distance * MathUtil.cos(angle) >> 10);
        int py = y + offsetY - (distance * MathUtil.sin(angle) >> 10);
        EffectList.addFrontEffect(px, py, mode);
    }

    /**
     * The mark a shot leaves on the ground.
     */
    public final void addGroundMark(short x, short y) {
        EffectList.addBackEffect(x, y, 30);
    }

    public final void addHitEffect(short x, short y) {
        EffectList.addFrontEffect(x, y, 11);
    }

    public final GameObject findEntity(short id) {
        GameObject found = find(this.viewUnits, id);
        return found != null ? found : find(this.others, id);
    }

    public final Actor findActor(short id) {
        GameObject found = this.findEntity(id);
        return found instanceof Actor ? (Actor) found : null;
    }

    /**
     * The monster with the given id, which also becomes the target id.
     */
    public final Monster findMonster(int id) {
        GameObject found = this.findEntity((short) id);
        if (found instanceof Monster) {
            this.targetId = id;
            return (Monster) found;
        }
        return null;
    }

    private static GameObject find(Vector objects, short id) {
        for (int i = 0; i < objects.size(); ++i) {
            GameObject object = (GameObject) objects.elementAt(i);
            if (object.id == id) {
                return object;
            }
        }
        return null;
    }

    /**
     * Lays the world out again after the map or the player changed.
     */
    public final void refresh() {
        this.follow();
        this.redraw = true;
    }

    public final void clearTargets() {
        this.selected = null;
        this.targetId = -1;
    }

    /**
     * Goes to the map with the given id: the server sends it.
     */
    public final void enterMap(int mapId) {
        this.service.sendThreeShorts12(mapId, player.x, player.y);
    }

    /**
     * Back in the world after a pause.
     */
    public final void resume() {
        this.enter();
    }

    /**
     * One of the player's items with this id is used up, and the server is told (66/2 type 2).
     */
    public final void useItem(int itemId) {
        if (itemId >= 0 && itemId < player.cooldowns.length && player.cooldowns[itemId] > 0) {
            --player.cooldowns[itemId];
        }
        this.service.sendConditionalShort((short) itemId, 2, 0);
    }

    public final void resetList() {
        items.removeAllElements();
    }

    /**
     * Back to the world, with nothing pending.
     */
    public final void resetState() {
        busy = false;
        confirmed = false;
        this.pendingAction = null;
        this.enter();
    }

    /**
     * Leaves the screen over the world for the world itself.
     */
    public final void goBack() {
        this.enter();
    }

    /**
     * Keeps the units whose ids the server lists and drops the others.
     */
    public final void updateIds(short[] ids) {
        for (int i = this.others.size() - 1; i >= 0; --i) {
            GameObject other = (GameObject) this.others.elementAt(i);
            boolean kept = false;
            for (int j = 0; j < ids.length && !kept; ++j) {
                kept = ids[j] == other.id;
            }
            if (!kept) {
                this.others.removeElementAt(i);
            }
        }
    }

    public final void addMessage(ChatMessage message) {
        messages.addElement(message);
    }

    /**
     * The result of a request on item `index`: its new count and state.
     */
    public final void applyResult(int index, byte count, byte state) {
        if (index >= 0 && index < player.cooldowns.length) {
            player.cooldowns[index] = count;
        }
    }

    /**
     * Puts a learned skill among the player's skills in use.
     */
    public final void addSkill(int skillId, int level, int slot) {
        player.skillList.addElement(new Integer(skillId));
    }

    public final void buyUpgrade(int itemId, int index) {
        this.service.sendBytePair(itemId, index);
    }

    public final void showDialog(MessageDialog dialog) {
        GameCanvas.currentDialog = dialog;
    }

    /**
     * A recharge whose target is another screen of the game than a web page.
     */
    public final void handleRechargeTarget(String target) {
        GameCanvas.closeDialog();
        GameCanvas.showMessage(target);
    }

    /**
     * The view of the world is up to date again.
     */
    public static void reload(GameScreen screen) {
        screen.refresh();
    }

    public static Image getTitleIcon(int id) {
        ImageEntry entry = ImageCache.getImage((short) (1000 + id));
        return entry.image != null ? entry.image : Resources.emptyImage;
    }

    /**
     * The recharge form for coins (mode 0) or energy (mode 1).
     */
    public static void openRecharge(GameScreen screen, int mode, String label, String title) {
        InputField serial = new InputField();
        InputField code = new InputField();
        serial.x = code.x = 50;
        serial.y = 22;
        code.y = 57;
        serial.width = code.width = 80;
        serial.height = code.height = 21;
        serial.focused = true;
        PopupScreen popup = PopupScreen.getInstance();
        popup.setup(GameCanvas.centerX - 70, GameCanvas.centerY - 60, 140, 100, title, new Button(label, new CardRechargeAction(screen, mode, title, serial, code)));
        popup.overlay = new CardInputPanel(screen, serial, code);
        popup.inputHandler = serial.text;
        popup.enterFrom(GameCanvas.currentScreen);
    }

    /**
     * Asks the server for menu `menu`.
     */
    public static void requestMenu(int menu, boolean flag, byte[] values) {
        GameCanvas.world.service.sendShortCodeByte50(menu, (byte) (flag ? 1 : 0));
    }

    /**
     * A text shown for `time` milliseconds: as a sliding notice.
     */
    public static void showPopup(Object area, String text, int time) {
        notices.addElement(new Notice(text));
    }

    /**
     * The unit goes on with what its actor asked.
     */
    public static void confirmAction(Object actor, GameCharacter unit) {
        unit.pending = null;
    }

    /**
     * The unit starts its timed action.
     */
    public static void beginAction(GameCharacter unit, Object definition, int time) {
        unit.pending = definition;
    }

    /**
     * The menu of the unit with this sprite.
     */
    public static void openMenu(GameScreen screen, int spriteId, Vector items) {
        GameCanvas.menu.setItems(items, 2);
    }

    /**
     * A hit of kind `kind` from `source` at `target`, leaving from (x, y): its effect flies, shows
     * the damage and the label of the result, and knocks the target as the result says.
     */
    public static void spawnHit(int kind, Actor source, Actor target, int x, int y, int damage, byte result) {
        spawnHit(kind, source, target, x, y, damage, result, 0);
    }

    public static void spawnHit(int kind, Actor source, Actor target, int x, int y, int damage, byte result, int extra) {
        if (target == null) {
            return;
        }
        SkillEffect effect = new SkillProjectile(kind);
        effect.spawn(kind, x, y, damage, result, source, target);
        effect.setDepth(extra);
        projectiles.addElement(effect);
    }

    /**
     * A monster's hit on an actor, shown at once.
     */
    public static void applyHit(Monster source, Actor target, int damage) {
        GameCanvas.world.addFloatingText("-" + damage, 0, target.x, target.y + target.rangeValue - 15, 1, -2);
        target.startKnockback();
    }

    // ===== world =====

    /**
     * The warp points of the map (WarpPoint): drawn on the ground, and the one the server lets
     * through (currentWarpId) takes the player away when it steps on it.
     */
    public Vector warps = new Vector();
    /**
     * The stages offered on this map (names, then code, x and y of each) and the slot the server
     * gave them.
     */
    private String[] stageListNames = new String[0];
    private short[] stageListData = new short[0];
    private int stageSlot;

    /**
     * A tap on the map chooses the object there, or else walks there with a mark on the spot.
     */
    private void tapAt(int x, int y) {
        if (!this.selectNear(x, y, 16)) {
            this.walkTo(x, y);
            EffectList.addFrontEffect(new Class_BlinkMarker(x, y, 0, 0, 0, 0, false, false));
        }
    }

    /**
     * The selectable object (an NPC, a pet, a plant) nearest to (x, y), within range pixels,
     * becomes the one chosen; true when there was one.
     */
    private boolean selectNear(int x, int y, int range) {
        GameObject nearest = null;
        int best = range + 1;
        Vector[] lists = {this.viewUnits, this.effects};
        for (int l = 0; l < lists.length; ++l) {
            for (int i = 0; i < lists[l].size(); ++i) {
                GameObject object = (GameObject) lists[l].elementAt(i);
                int distance = MathUtil.distance(x, y, object.x, object.y);
                if (object != player && object.isSelectable() && distance < best) {
                    nearest = object;
                    best = distance;
                }
            }
        }
        if (nearest != null) {
            this.selected = nearest;
        }
        return nearest != null;
    }

    private void updateWarps() {
        for (int i = this.warps.size() - 1; i >= 0; --i) {
            ((WarpPoint) this.warps.elementAt(i)).update();
        }
    }

    private void drawWarps(Graphics g) {
        for (int i = 0; i < this.warps.size(); ++i) {
            ((WarpPoint) this.warps.elementAt(i)).draw(g);
        }
    }

    /**
     * The objects the server places on the map: count, then per object its kind (0 an animated
     * NPC, 1 an NPC of the NPC table, 2 a static object), id, x and y; an animated NPC then has
     * its name, sprite, frame count, frame width and height and state; the others the index of
     * their table entry.
     */
    private void readMapObjects(DataInputStream in) throws IOException {
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            byte kind = in.readByte();
            GameObject object;
            if (kind == 0) {
                AnimatedNpc npc = new AnimatedNpc();
                npc.id = in.readShort();
                npc.x = in.readShort();
                npc.y = in.readShort();
                npc.name = in.readUTF();
                npc.spriteId = in.readShort();
                npc.frameCount = in.readByte();
                npc.width = in.readByte() & 255;
                npc.height = in.readByte() & 255;
                npc.behaviorState = in.readByte();
                object = npc;
            } else {
                GroundItem item = kind == 1 ? (GroundItem) new Class_StaticNpc() : new StaticObject();
                item.id = in.readShort();
                item.x = in.readShort();
                item.y = in.readShort();
                item.setLevel(in.readShort());
                object = item;
            }
            this.viewUnits.addElement(object);
        }
    }

    /**
     * The tables the NPCs and objects of the map index: count, then sprite and name of each
     * NPC; count, then name and image of each static object.
     */
    private static void readNpcTables(DataInputStream in) throws IOException {
        Class_NpcInfo[] npcs = new Class_NpcInfo[in.readByte() & 255];
        for (int i = 0; i < npcs.length; ++i) {
            npcs[i] = new Class_NpcInfo();
            npcs[i].sprite = in.readShort();
            npcs[i].name = in.readUTF();
        }
        Resources.npcData.removeAllElements();
        Resources.npcData.addElement(npcs);
        int count = in.readByte() & 255;
        String[] names = new String[count];
        byte[] levels = new byte[count];
        for (int i = 0; i < count; ++i) {
            names[i] = in.readUTF();
            levels[i] = in.readByte();
        }
        StaticObject.names = names;
        StaticObject.levels = levels;
    }

    /**
     * The warp points of the map: the id of the one open to the player, count, then x, y, id,
     * kind (0 drawn as a gate, else sparks) and whether it is active.
     */
    private void readWarps(DataInputStream in) throws IOException {
        this.currentWarpId = in.readShort();
        this.warps.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            this.warps.addElement(new WarpPoint(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readBoolean()));
        }
    }

    /**
     * A timed post: id, id of its linked decoration (-1 none), x, y, caption, the decoration's
     * image, seconds, enabled, the decoration's height offset and the font of the countdown. A
     * post already there takes the new state.
     */
    private void readTimedMarker(DataInputStream in) throws IOException {
        short id = in.readShort();
        int linkId = in.readShort();
        short x = in.readShort();
        short y = in.readShort();
        String caption = in.readUTF();
        int action = in.readByte();
        int seconds = in.readInt();
        boolean enabled = in.readBoolean();
        byte heightOffset = in.readByte();
        byte font = in.readByte();
        GameObject known = find(this.effects, id);
        if (known instanceof TimedMarker) {
            ((TimedMarker) known).setState(id, linkId, x, y, caption, action, seconds, enabled, heightOffset, font);
        } else {
            this.effects.addElement(new TimedMarker(id, linkId, x, y, caption, action, seconds, enabled, heightOffset, font));
        }
    }

    /**
     * The stages this map offers in the menu: the slot, the stage map, count, then name, code,
     * x and y of each.
     */
    private void readStageList(DataInputStream in) throws IOException {
        this.stageSlot = in.readByte();
        this.character = in.readShort();
        int count = in.readByte() & 255;
        String[] names = new String[count];
        short[] data = new short[count * 3];
        for (int i = 0; i < count; ++i) {
            names[i] = in.readUTF();
            data[i * 3] = in.readShort();
            data[i * 3 + 1] = in.readShort();
            data[i * 3 + 2] = in.readShort();
        }
        this.stageListNames = names;
        this.stageListData = data;
    }

    /**
     * The help text, for the help screen that asked for it.
     */
    private static void readHelp(DataInputStream in) throws IOException {
        String text = in.readUTF();
        if (GameCanvas.currentScreen instanceof Class_HelpScreen) {
            ((Class_HelpScreen) GameCanvas.currentScreen).setText(text);
        }
    }

    /**
     * The picture of a foreground sprite (tree) the map asked for: its id, then its image and
     * offsets as TreeInfo reads them.
     */
    private static void readTree(DataInputStream in) throws IOException {
        int id = in.readByte() & 255;
        byte[] data = new byte[in.available()];
        in.readFully(data);
        Resources.getSpriteData(id).load(data, id);
    }

    // ===== combat =====

    // ===== character-menu =====

    /**
     * The player's level, money and points (count, then name and value of each: hp, mp, bp stat
     * points, sp skill points), then the level of every skill (count, then a byte each). It ends
     * the wait of a request that changed them.
     */
    private void readPoints(DataInputStream in) throws IOException {
        player.level = in.readShort();
        player.money = in.readLong();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            Class_NamedEntry stat = new Class_NamedEntry();
            stat.name = in.readUTF();
            stat.id = in.readInt();
            player.applyStat(stat);
        }
        byte[] levels = new byte[in.readByte() & 255];
        in.readFully(levels);
        GameCharacter.durations = levels;
        GameCanvas.closeDialog();
    }

    /**
     * The skills of the game (count, then per skill its icon, its cooldown in milliseconds and
     * the levels each of its points needs: count, then a short each). The quick slots saved for
     * this character come back with them.
     */
    private void readSkillTable(DataInputStream in) throws IOException {
        int count = in.readByte() & 255;
        Skill[] skills = new Skill[count];
        short[][] levels = new short[count][];
        for (int i = 0; i < count; ++i) {
            skills[i] = new Skill();
            skills[i].icon = in.readShort();
            skills[i].cooldown = in.readInt();
            levels[i] = new short[in.readByte() & 255];
            for (int j = 0; j < levels[i].length; ++j) {
                levels[i][j] = in.readShort();
            }
        }
        Skill.skills = skills;
        SkillData.levels = levels;
        if (GameCharacter.durations == null || GameCharacter.durations.length != count) {
            GameCharacter.durations = new byte[count];
        }
        RecordStorage.loadQuickSlots();
    }

    /**
     * A teacher's skills to learn (count, then name and price of each), in the list of the skill
     * screen: a new one, or the one open already.
     */
    private void readSkillOffers(DataInputStream in) throws IOException {
        Vector offers = new Vector();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            SkillOffer offer = new SkillOffer();
            offer.title = in.readUTF();
            offer.value = in.readInt();
            offers.addElement(offer);
        }
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen instanceof SkillScreen) {
            ((SkillScreen) GameCanvas.currentScreen).setOffers(offers);
        } else {
            new SkillScreen(offers).enter();
        }
    }

    // ===== inventory =====

    /**
     * Item templates (-128): how many, then per template its id, name, description, type (the
     * equipment slot it goes to), icon, sprite part and tier. Each fills the template in place,
     * and gives the id its grid sprite.
     */
    private void readItemTemplates(DataInputStream in) throws IOException {
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            short id = in.readShort();
            SkillInfo template = Resources.getItemTemplate(id);
            template.name = in.readUTF();
            template.description = in.readUTF();
            template.baseCost = in.readByte();
            template.price = in.readShort();
            template.partId = in.readShort();
            template.tier = in.readByte();
            Resources.ItemDef def = new Resources.ItemDef();
            def.spriteId = template.price;
            def.iconIndex = template.price;
            Resources.itemDefs.put(new Integer(id), def);
        }
    }

    /**
     * The bag (-127): its items (id, template, level), then its stacks (item id, count). Each
     * kind of stack gets a slot holding all its units; the counts by item id are the player's.
     */
    private void readBag(DataInputStream in) throws IOException {
        Vector bag = new Vector();
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            bag.addElement(readItem(in));
        }
        Vector slots = new Vector();
        GameCharacter.stackItems.removeAllElements();
        for (int i = 0; i < player.cooldowns.length; ++i) {
            player.cooldowns[i] = 0;
        }
        count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            InventoryItem stack = new InventoryItem();
            stack.itemId = in.readShort();
            stack.typeId = stack.itemId;
            stack.count = in.readShort();
            GameCharacter.stackItems.addElement(stack);
            InventoryItem slot = null;
            for (int j = 0; j < slots.size() && slot == null; ++j) {
                if (((InventoryItem) slots.elementAt(j)).typeId == stack.typeId) {
                    slot = (InventoryItem) slots.elementAt(j);
                }
            }
            if (slot == null) {
                slot = InventoryItem.copyInto(stack, new InventoryItem());
                slot.count = 0;
                slots.addElement(slot);
            }
            slot.maxCount += stack.count;
            if (stack.itemId >= 0 && stack.itemId < player.cooldowns.length) {
                player.cooldowns[stack.itemId] += stack.count;
            }
        }
        GameCharacter.items = new InventoryItem[slots.size()];
        slots.copyInto(GameCharacter.items);
        player.applySyncData(player.money, player.cooldowns, bag, null, 1);
        GameCanvas.refresh();
    }

    /**
     * What the player wears (-126): how many items, then each (id, template, level).
     */
    private void readEquipment(DataInputStream in) throws IOException {
        Vector worn = new Vector();
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            worn.addElement(readItem(in));
        }
        player.setEquipment(worn);
        GameCanvas.refresh();
    }

    private static Item readItem(DataInputStream in) throws IOException {
        Item item = new Item();
        item.id = in.readShort();
        item.templateId = in.readShort();
        item.level = in.readByte();
        return item;
    }

    /**
     * The bag item or worn item with this id, or null.
     */
    static Item findItem(int id) {
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            if (((Item) GameCharacter.bagItems.elementAt(i)).id == id) {
                return (Item) GameCharacter.bagItems.elementAt(i);
            }
        }
        for (int i = 0; player.equipment != null && i < player.equipment.size(); ++i) {
            if (((Item) player.equipment.elementAt(i)).id == id) {
                return (Item) player.equipment.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The server's text about an item (-25, the answer to its request): the item id and the
     * text. The item's tip shows it when the item panel is open.
     */
    private void readItemDetail(DataInputStream in) throws IOException {
        Item item = findItem(in.readShort());
        String detail = in.readUTF();
        if (item != null) {
            item.detail = detail;
            if (GameCanvas.currentScreen == InventoryPanel.getInstance()) {
                new ItemInfoAction(InventoryPanel.getInstance(), item).execute();
            }
        }
    }

    /**
     * A box used from the bag (-125): its item id and what it holds; the box dialog opens.
     */
    private void readBox(DataInputStream in) throws IOException {
        Item box = findItem(in.readShort());
        String detail = in.readUTF();
        if (box != null) {
            box.detail = detail;
            new BoxDialog(box).enter();
        }
    }

    // ===== social =====

    public ChatScreen chat = new ChatScreen();
    public FriendList friends = new FriendList();
    public GuildScreen guild = new GuildScreen();
    public GameMenu tradeMenu;
    public PlayerListScreen players = new PlayerListScreen();
    /**
     * The player's guild, "" when none.
     */
    public static String guildName = "";

    /**
     * A line said by another player: its id, name and text. It goes to the chat box and, unless
     * the chat's toggle hides them, shows over the speaker's head.
     */
    private void readChat(DataInputStream in) throws IOException {
        GameObject speaker = this.findEntity(in.readShort());
        String name = in.readUTF();
        String text = in.readUTF();
        ChatLog.addMessage(this.chat.chatBox, name + ": " + text);
        if (speaker != null && !ChatScreen.isToggled(this.chat)) {
            this.addFloatingText(text, 0, speaker.x, speaker.y - 40, 0xffffff, 0);
        }
    }

    /**
     * A question of the server: its id and text; the answer goes back with the id.
     */
    private void readPrompt(DataInputStream in) throws IOException {
        short id = in.readShort();
        GameCanvas.showConfirm(in.readUTF(), new AcceptCommand(this, id), new DeclineCommand(this, id));
    }

    /**
     * A request of another player or a post of the server: the id it comes from, its type (-1 a
     * post) and its text. A request is answered with the same id, type and text.
     */
    private void readPost(DataInputStream in) throws IOException {
        short id = in.readShort();
        byte type = in.readByte();
        String text = in.readUTF();
        if (type == -1) {
            GameCanvas.showConfirm(text, new ConfirmSendCommand(this), new ResetDialogCommand(this));
        } else {
            GameCanvas.showConfirm(text, new SendTextRequestCommand(this, id, type, text), new ClearDialogCommand(this));
        }
    }

    /**
     * The friend list: count, then each friend's id and name.
     */
    private void readFriends(DataInputStream in) throws IOException {
        this.friends.units.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            GameCharacter friend = new GameCharacter();
            friend.id = in.readShort();
            friend.name = in.readUTF();
            this.friends.units.addElement(friend);
        }
        FriendList.relayout(this.friends);
    }

    /**
     * An invite into a group: the inviter's id, name and role, the group's type, then the
     * inviter's state and the members already in it (id, name, role, state), which the answer
     * reads.
     */
    private void readGroupInvite(Message message, DataInputStream in) throws IOException {
        short groupId = in.readShort();
        String groupName = in.readUTF();
        int role = in.readByte();
        short groupType = in.readShort();
        Message reply = new Message((byte) -119);
        GameCanvas.showConfirm(groupName + " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m", new JoinGroupAction(this, reply, groupId, groupName, role, message, groupType), new GroupReplyAction(this, reply, groupId));
    }

    /**
     * The trade under way: the partner's id and name, or -1 and "" once it is over. The trade
     * shows on the item menu's trade tab.
     */
    private void readTrade(DataInputStream in) throws IOException {
        short partner = in.readShort();
        String name = in.readUTF();
        GameCharacter.tradeList.removeAllElements();
        if (this.tradeMenu == null) {
            this.tradeMenu = new GameMenu();
        }
        if (partner != -1) {
            GameMenu.tabs = new byte[] {22};
            GameMenu.tabIndex = 0;
            this.tradeMenu.enter();
            this.addMessage(new ChatMessage("", "Giao d\u1ecbch v\u1edbi " + name));
        } else if (GameCanvas.currentScreen == this.tradeMenu) {
            this.enter();
        }
    }

    /**
     * The player's items put in the trade: count, then each one's id.
     */
    private void readTradeItems(DataInputStream in) throws IOException {
        GameCharacter.tradeList.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            short id = in.readShort();
            for (int j = 0; j < GameCharacter.bagItems.size(); ++j) {
                if (((Item) GameCharacter.bagItems.elementAt(j)).id == id) {
                    GameCharacter.tradeList.addElement(GameCharacter.bagItems.elementAt(j));
                }
            }
        }
    }

    /**
     * The player's guild: its name ("" none), then its members (count, then name).
     */
    private void readGuild(DataInputStream in) throws IOException {
        guildName = in.readUTF();
        this.guild.members.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            GameCharacter member = new GameCharacter();
            member.name = in.readUTF();
            this.guild.members.addElement(member);
        }
        GuildScreen.refreshList(this.guild);
    }

    // ===== services =====

    // ===== effects =====

    // ===== shops =====

    /**
     * The player market, made when first opened.
     */
    public AuctionScreen market;

    /**
     * The NPC shop of the world (-96): the names of its categories (count, then a name each), then
     * its entries (count, then per entry the item's template id, category, price, currency (0 xu,
     * else l\u01b0\u1ee3ng) and icon). An entry takes the name and description of its template,
     * and the template its price; the shop panel, if open, shows the new entries.
     */
    private void readShop(DataInputStream in) throws IOException {
        String[] categories = new String[in.readUnsignedByte()];
        for (int i = 0; i < categories.length; ++i) {
            categories[i] = in.readUTF();
        }
        shopCategories = categories;
        int count = in.readUnsignedByte();
        this.shopItems.removeAllElements();
        for (int i = 0; i < count; ++i) {
            SkillInfo entry = new SkillInfo();
            entry.cooldown = in.readShort();
            entry.baseCost = in.readByte();
            entry.kills = in.readInt();
            entry.rarity = in.readByte();
            entry.price = in.readShort();
            entry.unlocked = true;
            SkillInfo template = Resources.getItemTemplate(entry.cooldown);
            entry.name = template.name;
            entry.description = template.description;
            template.kills = entry.kills;
            template.rarity = entry.rarity;
            this.shopItems.addElement(entry);
        }
    }

    /**
     * The names of the NPC shop's categories, its tabs.
     */
    public static String[] shopCategories = new String[0];

    /**
     * The player market (-95): for each of its four lists (on sale, the player's own listings,
     * the auction, the storage) the count, then the template id and price of each row; then the
     * money kept in the storage. An open market stops waiting and shows the lists.
     */
    private void readMarket(DataInputStream in) throws IOException {
        for (int tab = 0; tab < AuctionScreen.itemLists.size(); ++tab) {
            Vector rows = (Vector) AuctionScreen.itemLists.elementAt(tab);
            rows.removeAllElements();
            int count = in.readUnsignedByte();
            for (int i = 0; i < count; ++i) {
                MarketItem row = new MarketItem();
                row.templateId = in.readShort();
                row.price = in.readInt();
                rows.addElement(row);
            }
        }
        AuctionScreen.storedMoney = in.readLong();
        if (this.market != null && GameCanvas.currentScreen == this.market) {
            // The answer is in: no wait is started for it any more.
            this.market.pending = null;
            AuctionScreen.setWaiting(this.market, false);
            this.market.refresh();
        }
    }

    // ===== forge =====
}
