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
                case 115:
                case 61:
                    this.readMonster(in);
                    break;
                case 34:
                    this.readMonsterTemplate(in);
                    break;
                case 106:
                    this.readAttack(in);
                    break;
                case 116:
                    this.readMonsterAttack(in);
                    break;
                case 117:
                    this.readMonsterMove(in);
                    break;
                case 118:
                    this.readMonsterDeath(in);
                    break;
                case 119:
                    this.readDrop(in);
                    break;
                case 5:
                    this.readPickup(in);
                    break;
                case 120:
                    this.readHitPoints(in);
                    break;
                case 121:
                    this.readExperience(in);
                    break;
                // character-menu: its cases here
                // inventory: its cases here
                // social: its cases here
                // services: its cases here
                // effects: its cases here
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
        this.autoPickup();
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
            this.attack(null);
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.offsetY) {
            GameCanvas.pointerReleased = false;
            Monster tapped = this.monsterAt(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY, 20);
            if (tapped != null) {
                this.attack(tapped);
            } else {
                this.walkTo(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY);
            }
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

    // ===== combat =====

    /**
     * How far (pixels, each axis) the fire key looks for a monster or a drop.
     */
    private static final int REACH = 64;

    /**
     * The fire key or a tap on a monster: the monster tapped, else the one chosen if it still
     * lives, else the nearest one in reach becomes the target and is attacked with the plain
     * attack (skill 0). With no monster in reach, a drop in reach is picked up.
     */
    public final void attack(Monster tapped) {
        Monster target = tapped;
        if (target == null && this.selected instanceof Monster && ((Monster) this.selected).hitPoints > 0
                && ((Monster) this.selected).behaviorState != 8) {
            target = (Monster) this.selected;
        }
        if (target == null) {
            target = this.monsterAt(player.x, player.y, REACH);
        }
        if (target != null) {
            this.selected = target;
            this.targetId = target.id;
            Vector targets = new Vector();
            targets.addElement(target);
            this.service.sendIndexList((byte) 0, targets);
        } else {
            GameObject drop = this.dropAt(player.x, player.y, REACH);
            if (drop != null) {
                this.service.sendShortCode5(drop.id);
            }
        }
    }

    /**
     * The nearest living monster within `reach` pixels of (x, y) on each axis, or null.
     */
    public final Monster monsterAt(int x, int y, int reach) {
        Monster found = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < this.viewUnits.size(); ++i) {
            Object unit = this.viewUnits.elementAt(i);
            if (unit instanceof Monster) {
                Monster monster = (Monster) unit;
                int dx = Math.abs(monster.x - x);
                int dy = Math.abs(monster.y - y);
                if (monster.hitPoints > 0 && monster.behaviorState != 8 && dx <= reach && dy <= reach && dx + dy < best) {
                    found = monster;
                    best = dx + dy;
                }
            }
        }
        return found;
    }

    private GameObject dropAt(int x, int y, int reach) {
        for (int i = 0; i < this.effects.size(); ++i) {
            Object object = this.effects.elementAt(i);
            if (object instanceof GroundItem && !((GroundItem) object).removed) {
                GameObject drop = (GameObject) object;
                if (Math.abs(drop.x - x) <= reach && Math.abs(drop.y - y) <= reach) {
                    return drop;
                }
            }
        }
        return null;
    }

    private long lastPickup;

    /**
     * Per frame: with auto pick-up on, a drop the player stands by is asked for (once a second).
     */
    private void autoPickup() {
        if (AutoMenu.autoPickup && System.currentTimeMillis() - this.lastPickup > 1000L) {
            GameObject drop = this.dropAt(player.x, player.y, 24);
            if (drop != null) {
                this.lastPickup = System.currentTimeMillis();
                this.service.sendShortCode5(drop.id);
            }
        }
    }

    /**
     * A monster on this map (115 when it is there, 61 the answer to its details): id, kind of
     * monster (0 plain, 1 simple, 2 boss, 3 sprite, 4 treasure, 5 multi-part, 6 flying, 7
     * caster), place, template id, hit points, full hit points, respawn delay in ms, status icon.
     */
    private void readMonster(DataInputStream in) throws IOException {
        short id = in.readShort();
        byte kind = in.readByte();
        short x = in.readShort();
        short y = in.readShort();
        Class_FrameInfo spawn = new Class_FrameInfo();
        spawn.srcY = x;
        spawn.width = y;
        spawn.flags = in.readShort();
        spawn.delay = in.readInt();
        spawn.speed = in.readInt();
        spawn.value = in.readInt();
        spawn.kind = in.readByte();
        if (Resources.monsterSprites == null) {
            Resources.monsterSprites = new BossTemplate[256];
        }
        GameObject known = this.findEntity(id);
        Monster monster = known instanceof Monster ? (Monster) known : newMonster(kind);
        monster.id = id;
        monster.type = 1;
        monster.x = monster.homeX = x;
        monster.y = monster.homeY = y;
        monster.setType(spawn.flags);
        monster.applySpawn(spawn);
        if (known == null) {
            this.viewUnits.addElement(monster);
        }
    }

    private static Monster newMonster(byte kind) {
        switch (kind) {
            case 1:
                return new SimpleMonster();
            case 2:
                return new BossMonster();
            case 3:
                return new SpriteMonster();
            case 4:
                return new TreasureMonster(0);
            case 5:
                return new MultiPartMonster();
            case 6:
                return new FlyingMonster();
            case 7:
                return new Class_CasterMonster();
            default:
                return new Monster();
        }
    }

    /**
     * The answer to a template request (34): 0, template id, name, frame set, walk step, attack
     * reach, frame width and height.
     */
    private void readMonsterTemplate(DataInputStream in) throws IOException {
        in.readByte();
        short typeId = in.readShort();
        if (Resources.monsterSprites == null) {
            Resources.monsterSprites = new BossTemplate[256];
        }
        BossTemplate template = Resources.monsterSprites[typeId];
        if (template == null) {
            template = Resources.monsterSprites[typeId] = new BossTemplate();
        }
        template.name = in.readUTF();
        template.kind = in.readByte();
        template.moveSpeed = in.readByte();
        template.attackRange = in.readByte();
        template.frameWidth = in.readByte();
        template.frameHeight = in.readByte();
        // The art is not shipped: a blank sheet of 16 frames stands in for it.
        template.sprite = Resources.blank(template.frameWidth, template.frameHeight * 16);
    }

    /**
     * An attack (the answer to 106, seen by every player of the map): the attacker, the skill,
     * then for each target its id, the damage, the result (HIT_LABELS) and the hit points left.
     */
    private void readAttack(DataInputStream in) throws IOException {
        GameObject attacker = this.findEntity(in.readShort());
        byte skill = in.readByte();
        int count = in.readByte();
        for (int i = 0; i < count; ++i) {
            Monster target = this.findMonster(in.readShort());
            int damage = in.readInt();
            byte result = in.readByte();
            int hp = in.readInt();
            if (target != null) {
                if (attacker instanceof GameCharacter) {
                    ((GameCharacter) attacker).startAction(target, new Class_HitInfo(damage, result), skill, (byte) 0);
                }
                // A monster killed keeps its hit points here: its death comes with the throw
                // (118), which also starts its respawn time.
                if (hp > 0) {
                    target.setHealth(hp);
                }
            }
        }
    }

    /**
     * A monster strikes: the monster, its special attack stage (-1 the plain attack), then the
     * players struck: id, damage, hit points left. A special attack hands the victims to the
     * monster with the damage in their targetX.
     */
    private void readMonsterAttack(DataInputStream in) throws IOException {
        Monster monster = this.findMonster(in.readShort());
        byte stage = in.readByte();
        int count = in.readByte();
        Vector victims = new Vector();
        int damage = 0;
        for (int i = 0; i < count; ++i) {
            GameObject target = this.findEntity(in.readShort());
            damage = in.readInt();
            int hp = in.readInt();
            if (target instanceof Actor) {
                Actor victim = (Actor) target;
                victim.targetX = damage;
                victim.state = hp;
                victim.stateTime = 20;
                victims.addElement(victim);
            }
        }
        if (monster != null && victims.size() > 0) {
            if (stage < 0) {
                monster.attack((Actor) victims.elementAt(0), damage, (byte) 0, (byte) count);
            } else {
                monster.attackGroup(victims, stage);
            }
        }
    }

    /**
     * A monster goes for a player (the player's id) or, with -1, walks back home.
     */
    private void readMonsterMove(DataInputStream in) throws IOException {
        Monster monster = this.findMonster(in.readShort());
        GameObject target = this.findEntity(in.readShort());
        if (monster != null) {
            if (target instanceof Actor) {
                monster.setTarget((Actor) target);
            } else {
                monster.returnHome();
            }
        }
    }

    /**
     * A monster dies: it is thrown by (dx, dy), bursts, and comes back after its respawn delay.
     */
    private void readMonsterDeath(DataInputStream in) throws IOException {
        Monster monster = this.findMonster(in.readShort());
        short dx = in.readShort();
        short dy = in.readShort();
        if (monster != null) {
            monster.knockBack(dx, dy);
            if (this.selected == monster) {
                this.clearTargets();
            }
        }
    }

    /**
     * A drop on the ground: its id, the monster it falls from, where it lands.
     */
    private void readDrop(DataInputStream in) throws IOException {
        short id = in.readShort();
        GameObject from = this.findEntity(in.readShort());
        short x = in.readShort();
        short y = in.readShort();
        StaticObject drop = new StaticObject();
        drop.id = id;
        drop.type = 3;
        drop.setLevel((short) 0);
        drop.launch(from != null ? from.x : x, from != null ? from.y : y, x, y);
        this.effects.addElement(drop);
    }

    /**
     * A drop is picked up (the answer to 5): it flies to the player who took it and is gone.
     */
    private void readPickup(DataInputStream in) throws IOException {
        GameObject drop = find(this.effects, in.readShort());
        GameObject taker = this.findEntity(in.readShort());
        if (drop instanceof GroundItem) {
            ((GroundItem) drop).moveTo(taker != null ? taker.x : drop.x, taker != null ? taker.y : drop.y);
        }
    }

    /**
     * The player's hit points: as they are now.
     */
    private void readHitPoints(DataInputStream in) throws IOException {
        GameObject unit = this.findEntity(in.readShort());
        int hp = in.readInt();
        if (unit instanceof Actor) {
            ((Actor) unit).hitPoints = ((Actor) unit).state = hp;
        }
    }

    /**
     * Experience won: how much, then the player's total.
     */
    private void readExperience(DataInputStream in) throws IOException {
        int gained = in.readInt();
        player.experience = in.readInt();
        this.addFloatingText("+" + gained, 0, player.x, player.y - 30, 2, -2);
    }

    // ===== character-menu =====

    // ===== inventory =====

    // ===== social =====

    // ===== services =====

    // ===== effects =====

    // ===== shops =====

    // ===== forge =====
}
