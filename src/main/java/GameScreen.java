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
        LoginScreen.getInstance().enter();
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
                // social: its cases here
                // services: its cases here
                // effects: its cases here
                case 9:
                    this.readCast(in);
                    break;
                case -102:
                    this.readWeather(in);
                    break;
                case -101:
                    readEffectTemplates(in);
                    break;
                // shops: its cases here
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
        // combat: its menu entries here
        // character-menu: its menu entries here
        items.addElement(new Button("Nh\u00e2n v\u1eadt", new CharacterMenuCommand(null, 0)));
        // inventory: its menu entries here
        // social: its menu entries here
        // services: its menu entries here
        // effects: its menu entries here
        // shops: its menu entries here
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
        this.castQuickKey();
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
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.offsetY) {
            GameCanvas.pointerReleased = false;
            this.walkTo(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY);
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
     * An orbiting shot (OrbitEffect) around the center actor, or (x, y) without one, at the angle
     * given; flag puts it among this world's overlay effects, else among the projectiles.
     */
    public final void spawnProjectile(int angle, int distance, Actor center, Actor target, int mode, boolean flag, int offsetX, int offsetY, int x, int y, boolean hit) {
        SkillEffect shot = new OrbitEffect(angle, distance, center, target, mode, offsetX, offsetY, x, y, hit);
        (flag ? this.overlayEffects : projectiles).addElement(shot);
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
     * One of the player's items with this id is used up.
     */
    public final void useItem(int itemId) {
        if (itemId >= 0 && itemId < player.cooldowns.length && player.cooldowns[itemId] > 0) {
            --player.cooldowns[itemId];
        }
    }

    public final void resetList() {
        items.removeAllElements();
    }

    public final void resetState() {
        busy = false;
        confirmed = false;
        this.pendingAction = null;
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
        SkillEffect effect = new GuidedProjectile();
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

    // ===== social =====

    // ===== services =====

    // ===== effects =====

    /**
     * The phone keys of the quick slots of a page, slot by slot (slots 3 and 4 are keys 7 and 9).
     */
    private static final int[] QUICK_KEYS = {1, 3, 0, 7, 9};
    /**
     * How far (pixels, each axis) a quick key looks for a target.
     */
    private static final int CAST_REACH = 96;

    /**
     * A quick key whose slot holds a skill casts it on the target.
     */
    private void castQuickKey() {
        Class_QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        for (int i = 0; i < QUICK_KEYS.length && i < page.length; ++i) {
            if (GameCanvas.isKeyPressed(QUICK_KEYS[i]) && page[i].state == 2) {
                this.cast(page[i].getSkillId(), this.castTarget());
            }
        }
    }

    /**
     * The actor chosen on the map while it is there, else the nearest other actor in reach, or
     * null.
     */
    public final Actor castTarget() {
        if (this.selected instanceof Actor && this.selected != player
                && this.findActor(((Actor) this.selected).id) == this.selected) {
            return (Actor) this.selected;
        }
        Actor found = null;
        int best = Integer.MAX_VALUE;
        for (int n = 0; n < 2; ++n) {
            Vector units = n == 0 ? this.others : this.viewUnits;
            for (int i = 0; i < units.size(); ++i) {
                Object unit = units.elementAt(i);
                if (unit instanceof Actor && unit != player) {
                    int dx = Math.abs(((Actor) unit).x - player.x);
                    int dy = Math.abs(((Actor) unit).y - player.y);
                    if (dx <= CAST_REACH && dy <= CAST_REACH && dx + dy < best) {
                        found = (Actor) unit;
                        best = dx + dy;
                    }
                }
            }
        }
        return found;
    }

    /**
     * The cast request (9): the target's id and the skill. The server answers with the cast.
     */
    public final void cast(int skill, Actor target) {
        if (target == null) {
            return;
        }
        this.selected = target;
        this.service.sendShortByteCode9(target.id, (byte) skill);
    }

    /**
     * A cast (the answer to 9, seen by every player of the map): the caster, the skill, the
     * target, the damage, the result (HIT_LABELS), the target's hit points left, then the status
     * the skill leaves on it (CharacterEffect kind: 2 stun, 3 freeze, 5 slow; -1 none) and its
     * seconds. The caster plays the skill, whose hits fly to the target; the status shows on the
     * target until it ends.
     */
    private void readCast(DataInputStream in) throws IOException {
        Actor caster = this.findActor(in.readShort());
        byte skill = in.readByte();
        Actor target = this.findActor(in.readShort());
        int damage = in.readInt();
        byte result = in.readByte();
        int hp = in.readInt();
        byte status = in.readByte();
        short seconds = in.readShort();
        if (caster == player && skill >= 0 && skill < player.cooldownDurations.length) {
            player.cooldownDurations[skill] = System.currentTimeMillis();
        }
        if (caster == null || target == null) {
            return;
        }
        if (caster instanceof GameCharacter) {
            ((GameCharacter) caster).startAction(target, new Class_HitInfo(damage, result), skill, (byte) 0);
        } else {
            spawnHit(skill, caster, target, caster.x, caster.y - 15, damage, result);
        }
        target.hitPoints = hp;
        if (status >= 0) {
            target.effects.addElement(new CharacterEffect(status, seconds, target));
        }
    }

    /**
     * The numbered effect animations (-101): count, then for each its id and its template (a
     * short length, then the bytes SpriteAnimation reads). Effect(x, y, id) plays them.
     */
    private static void readEffectTemplates(DataInputStream in) throws IOException {
        int count = in.readShort();
        for (int i = 0; i < count; ++i) {
            short id = in.readShort();
            byte[] data = new byte[in.readShort()];
            in.readFully(data);
            SpriteAnimation.templates.put(String.valueOf(id), new RawData(data));
        }
    }

    /**
     * The weather of the map entered (-102): its type (0 rain, 1 leaves, 2 snow, 3 to 5 petals;
     * -1 none, which lets the weather there is end), how many drops or flakes, and for how many
     * seconds.
     */
    private void readWeather(DataInputStream in) throws IOException {
        byte type = in.readByte();
        short count = in.readShort();
        short seconds = in.readShort();
        if (type < 0) {
            for (int i = 0; i < weatherEffects.size(); ++i) {
                ((WeatherEffect) weatherEffects.elementAt(i)).expired = true;
            }
        } else {
            weatherEffects.addElement(new WeatherEffect(type, false, count, seconds));
        }
    }

    // ===== shops =====

    // ===== forge =====
}
