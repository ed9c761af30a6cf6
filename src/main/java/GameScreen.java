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
    public int stageMapId;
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
        // Tiles are 16 pixels; the 2 extra cover a partly shown tile at each edge. A
        // 176-pixel-wide screen gives 11 + 2 = 13 columns.
        viewCols = GameCanvas.screenWidth / 16 + 2;
        viewRows = GameCanvas.screenHeight / 16 + 2;
        // The player is the first unit and stays in viewUnits; update() never drops it, even when
        // its removed flag is set.
        this.viewUnits.addElement(player);
        this.leftCommand = new Button("Menu", null);
    }

    // ===== the connection =====

    /**
     * The connection is up; the server's key comes as the first message.
     */
    public static void onConnected() {
        // A connection that came up resets the retry count, so a later loss starts its retries
        // from zero.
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
        new BackToLoginCommand(this).execute();
        GameCanvas.showMessage("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7");
    }

    /**
     * Every message of the server, by its type.
     */
    public final void onMessage(Message message) {
        // One handler per message type; a type not listed is read no further and ignored.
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
                case 122:
                    this.readPoints(in);
                    break;
                case 123:
                    this.readSkillTable(in);
                    break;
                case 124:
                    this.readSkillOffers(in);
                    break;
                case 7:
                    this.readKindDetail(in);
                    break;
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
                case -124:
                    this.readItemQuestion(in);
                    break;
                case -25:
                    this.readItemDetail(in);
                    break;
                case 48:
                    this.readPlayerInfo(in);
                    break;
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
                case -114:
                    this.readServerMenu(in);
                    break;
                case 50:
                    this.readGuildList(in);
                    break;
                case -112:
                    this.readPet(in);
                    break;
                case -111:
                    this.readGarden(in);
                    break;
                case -110:
                    this.readSpinList(in);
                    break;
                case -109:
                    SpinScreen.getInstance().setPrize(in.readByte(), in.readUTF());
                    break;
                case -108:
                    this.readRechargeWays(in);
                    break;
                case -107:
                    this.readPetAttack(in);
                    break;
                case -24:
                    if (GameCanvas.currentScreen instanceof HelpScreen) {
                        ((HelpScreen) GameCanvas.currentScreen).setText(in.readUTF());
                    }
                    break;
                case 9:
                    this.readCast(in);
                    break;
                case -102:
                    this.readWeather(in);
                    break;
                case -101:
                    readEffectTemplates(in);
                    break;
                case -100:
                    this.readSkillEffects(in);
                    break;
                case -96:
                    this.readShop(in);
                    break;
                case -95:
                    this.readMarket(in);
                    break;
                case -94:
                    NumberPickerDialog.getInstance().loadLabels(message);
                    break;
                case -93:
                    readUpgrades(in);
                    break;
                case -90:
                    readRepairFees(in);
                    break;
                case -89:
                    readWear(in);
                    break;
                case 22:
                    this.openForge();
                    break;
                case -87:
                    readElements(in);
                    break;
                case -88:
                    this.readTraining(in);
                    break;
                case -86:
                    this.readRefine(in);
                    break;
                // Unknown types fall through here without touching the stream.
                default:
                    break;
            }
        } catch (IOException e) {
            // A message that ends early (truncated or of another layout) only closes the open
            // dialog; what was read before the end has already been applied.
            GameCanvas.closeDialog();
        } finally {
            // The message is closed after every type, whether its handler finished or threw.
            message.close();
        }
    }

    /**
     * The session key: its length, then its bytes. From now on the session is XORed with it,
     * and the queued requests go out.
     */
    private void readKey(DataInputStream in) throws IOException {
        // The length byte is read unsigned (0 to 255); read signed, a length of 128 or more would
        // be negative and the array could not be made.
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
        IdName[] options = new IdName[count];
        GameCharacter[] previews = new GameCharacter[count];
        boolean[] deleted = new boolean[count];
        for (int i = 0; i < count; ++i) {
            options[i] = new IdName();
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
        IdName[][] styles = new IdName[classes][];
        for (int i = 0; i < classes; ++i) {
            classNames[i] = in.readUTF();
            styles[i] = new IdName[in.readByte() & 255];
            for (int j = 0; j < styles[i].length; ++j) {
                styles[i][j] = new IdName();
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
        // The lists can only match when their lengths do; because of the && below, the kept arrays
        // are never indexed once the match fails, so a longer new list never reads past them.
        boolean same = count == LoginScreen.serverNames.length;
        for (int i = 0; i < count; ++i) {
            names[i] = in.readUTF();
            ports[i] = in.readShort();
            hosts[i] = in.readUTF();
            // The ports and hosts kept are taken to be as long as the names kept.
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
        // The tile kinds are counted in a single unsigned byte, so 256 entries always hold them;
        // kinds not sent stay 0.
        int[] regions = new int[256];
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            regions[i] = in.readInt();
        }
        // The player's id, name and parts follow the tile kinds in the stream and are read only
        // after them.
        player.id = in.readShort();
        player.name = in.readUTF();
        player.headId = in.readShort();
        player.bodyId = in.readShort();
        player.shieldId = in.readShort();
        // x and y are set before the walk so the player stands on the new spot instead of walking
        // there from its place on the old map.
        player.x = x;
        player.y = y;
        player.moveTo(x, y);
        this.homeMapId = mapId;
        TileMap.tileFlags = regions;
        // A target of the old map makes no sense on the new one.
        this.clearTargets();
        this.warps.removeAllElements();
        // The loader thread starts on the first map only; later maps queue on the same thread.
        if (!this.loaderStarted) {
            this.loaderStarted = true;
            new Thread(this.mapLoader).start();
        }
        this.mapLoader.queueMapLoad(mapId, new ResumeGameCommand(this), null);
        // Clears the wait that checkExit set when the travel was sent, so exits work again on the
        // new map.
        busy = false;
    }

    /**
     * Another player on this map: id, name, place, head, body and leg parts.
     */
    private void readOther(DataInputStream in) throws IOException {
        short id = in.readShort();
        GameObject known = find(this.others, id);
        // A player already known is updated in place, so a repeated message never adds a second
        // copy.
        GameCharacter other = known instanceof GameCharacter ? (GameCharacter) known : new GameCharacter();
        other.id = id;
        other.name = in.readUTF();
        other.x = in.readShort();
        other.y = in.readShort();
        other.headId = in.readShort();
        other.bodyId = in.readShort();
        other.shieldId = in.readShort();
        // Moving to its own spot makes a newly placed player stand there instead of walking from a
        // previous place.
        other.moveTo(other.x, other.y);
        if (known == null) {
            this.others.addElement(other);
        }
    }

    /**
     * Another player walks: id, then where to.
     */
    private void readMove(DataInputStream in) throws IOException {
        // x and y are read even for an unknown id, so the stream stays aligned.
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
        // Three shorts per stage: map at i*3, x at i*3+1, y at i*3+2. Stage 2 takes entries 6, 7
        // and 8.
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
        // The buttons are rebuilt on every opening, so a change of map, selection or shop shows
        // the next time the menu opens.
        Vector items = new Vector();
        for (int i = 0; i < this.stageNames.length; ++i) {
            items.addElement(new Button(this.stageNames[i], new SelectMapCommand(this, this.stageData, i, this.stageNames)));
        }
        items.addElement(new Button("V\u1ec1 nh\u00e0", new GoHomeCommand(this)));
        for (int i = 0; i < this.stageListNames.length; ++i) {
            items.addElement(new Button(this.stageListNames[i], new StageSelectAction(this, this.stageSlot, this.stageListData, i, this.stageListNames)));
        }
        // Leaving for the world is offered only on the stage map, and only when this map listed
        // stages.
        if (this.stageListNames.length > 0 && TileMap.mapId == this.stageMapId) {
            items.addElement(new Button("Ra th\u1ebf gi\u1edbi", new ExitToWorldCommand(this)));
        }
        // readMonster stores -1 in targetId for a monster without a talk code, so only monsters
        // with a code get this button.
        if (this.selected instanceof Actor && ((Actor) this.selected).targetId >= 0) {
            items.addElement(new Button("N\u00f3i chuy\u1ec7n", new SendTargetCommand(this)));
        }
        items.addElement(new Button("Nh\u00e2n v\u1eadt", new CharacterMenuCommand(null, 0)));
        items.addElement(new Button("H\u00e0nh trang", new OpenInventoryCommand(this)));
        items.addElement(new Button("Chat", new ChatSubmitCommand(this.chat)));
        items.addElement(new Button("K\u00eanh th\u1ebf gi\u1edbi", new ChatMessagesCommand(this.chat)));
        items.addElement(new Button(ChatScreen.isToggled(this.chat) ? "Hi\u1ec7n l\u1eddi n\u00f3i" : "\u1ea8n l\u1eddi n\u00f3i", new ChatToggleCommand(this.chat)));
        items.addElement(new Button("B\u1ea1n b\u00e8", new OpenSocialCommand(this, 0)));
        items.addElement(new Button("Bang h\u1ed9i", new OpenSocialCommand(this, 1)));
        items.addElement(new Button("Ng\u01b0\u1eddi ch\u01a1i", new OpenSocialCommand(this, 2)));
        if (this.selected instanceof AnimatedNpc || this.selected instanceof StaticNpc) {
            items.addElement(new Button("N\u00f3i chuy\u1ec7n", new SendCodeAction(this, ((GameObject) this.selected).id)));
        }
        items.addElement(new Button("C\u00e1c bang h\u1ed9i", new RequestMenuAction(this)));
        items.addElement(new Button("Th\u00fa c\u01b0ng", new ServiceMenuAction(this, 0)));
        Plant plant = this.plantInReach();
        items.addElement(new Button(plant == null ? "V\u01b0\u1eddn" : "C\u00e2y", new ServiceMenuAction(this, 1)));
        items.addElement(new Button("Quay s\u1ed1", new ServiceMenuAction(this, 2)));
        items.addElement(new Button("D\u00f9ng v\u00e9", new UseTicketAction(this)));
        items.addElement(new Button("N\u1ea1p l\u01b0\u1ee3ng", new RechargeEnergyCommand(this, "N\u1ea1p")));
        items.addElement(new Button("N\u1ea1p xu", new RechargeCoinCommand(this, "N\u1ea1p")));
        items.addElement(new Button("N\u1ea1p kh\u00e1c", new ServiceMenuAction(this, 5)));
        items.addElement(new Button("C\u00e0i \u0111\u1eb7t", new ServiceMenuAction(this, 3)));
        items.addElement(new Button("H\u01b0\u1edbng d\u1eabn", new ServiceMenuAction(this, 4)));
        items.addElement(new Button("Tho\u00e1t game", new ExitGameCommand(null)));
        if (this.shopItems.size() > 0) {
            items.addElement(new Button("C\u1eeda h\u00e0ng", new OpenShopAction(InventoryPanel.getInstance())));
        }
        items.addElement(new Button("Ch\u1ee3", new OpenMarketCommand(this)));
        if (NumberPickerDialog.getInstance().labels.size() > 0) {
            items.addElement(new Button("Mua s\u1ed1", new OpenNumberPickerCommand(this)));
        }
        if (Resources.getPriceList() != null) {
            items.addElement(new Button("Mua", new UpgradeMenuAction(this)));
        }
        items.addElement(new Button("S\u1eeda \u0111\u1ed3", new RepairMenuAction(this)));
        items.addElement(new Button("\u0110\u1ee5c l\u1ed7", new DrillModeAction(this)));
        items.addElement(new Button("Kh\u1ea3m", new InlayModeAction(this)));
        items.addElement(new Button("Th\u00eam d\u00f2ng", new AddLineAction(this)));
        items.addElement(new Button("Luy\u1ec7n nguy\u00ean t\u1ed1", new ElementRefineAction(this)));
        items.addElement(new Button("Luy\u1ec7n \u0111\u1ed3", new OpenForgeCommand(this, 1)));
        items.addElement(new Button("Luy\u1ec7n ng\u1ecdc", new OpenForgeCommand(this, 2)));
        items.addElement(new Button("Tho\u00e1t", new LogoutCommand(this)));
        GameCanvas.menu.setItems(items, 0);
    }

    /**
     * A text of the server for the player: over the login form as its notice, else as a message.
     */
    private void showServerText(String text) {
        GameCanvas.closeDialog();
        // Both the login form and the registration form show the text as a notice; any other
        // screen gets a message box.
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
    public void update() {
        // Each list is walked from its end, so removeElementAt(i) never skips the element that
        // follows.
        for (int i = this.viewUnits.size() - 1; i >= 0; --i) {
            GameObject unit = (GameObject) this.viewUnits.elementAt(i);
            unit.update();
            // The player is never dropped from the units, even when its removed flag is set.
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
        // The wind is updated once per frame, before the weather effects that use it, and only
        // while some weather is shown.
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
        // The shake counts down one per frame until it reaches 0.
        if (this.shake > 0) {
            --this.shake;
        }
        // The camera follows only after every unit has moved this frame; the exit, pick-up and
        // auto-play checks then see the final places.
        this.follow();
        this.checkExit();
        this.autoPickup();
        this.autoPlay();
    }

    /**
     * Standing on an exit of the map takes the player to the map it leads to.
     */
    private void checkExit() {
        // No exit is taken while a travel is pending, while the map loads or has no flags, or
        // while the player is not standing still.
        if (busy || TileMap.loading || TileMap.flags == null || player.behaviorState != 0) {
            return;
        }
        MapExit exit = TileMap.getObjectAt(player.x, player.y);
        if (exit != null) {
            // busy stops the travel request from going out again on every following frame; readMap
            // clears it when the new map arrives.
            busy = true;
            this.service.sendTravel(exit.mapId, exit.destX, exit.destY);
            WaitScreen.getInstance().enter();
        }
    }

    private static void updateSkillEffects(Vector list) {
        // The list is walked from its end, so removing a dead effect never skips the next one.
        for (int i = list.size() - 1; i >= 0; --i) {
            SkillEffect effect = (SkillEffect) list.elementAt(i);
            effect.update();
            if (effect.dead) {
                list.removeElement(effect);
            }
        }
    }

    /**
     * Keeps the player in the middle of the view, inside the map (a map smaller than the view
     * stays centred in it), and works out the tiles seen.
     */
    private void follow() {
        int width = GameCanvas.screenWidth;
        // The view's height ends at offsetY, the top of the soft-key bar, not at the bottom of the
        // screen.
        int height = GameCanvas.offsetY;
        // On a map 160 pixels wide with a 240-pixel view, max is -80 and the camera sits at -40,
        // which draws the map 40 pixels in from each side.
        cameraX = clamp(player.x - width / 2, TileMap.pixelWidth - width);
        cameraY = clamp(player.y - height / 2, TileMap.pixelHeight - height);
        // >> 4 turns pixels into 16-pixel tiles; with a centred map the camera is negative, and
        // the 0 floor keeps the first tile at index 0.
        this.viewLeft = Math.max(0, cameraX >> 4);
        this.viewTop = Math.max(0, cameraY >> 4);
        // + binds tighter than >>, so this is (cameraX + width) >> 4. With cameraX 100 and width
        // 240 that gives 21 + 1 = 22, capped at the map's width.
        this.viewRight = Math.min(TileMap.mapWidth, (cameraX + width >> 4) + 1);
        this.viewBottom = Math.min(TileMap.mapHeight, (cameraY + height >> 4) + 1);
    }

    private static int clamp(int value, int max) {
        // A negative max means the map is smaller than the view and is centred; otherwise the
        // value is kept within 0 to max.
        return max < 0 ? max / 2 : value > max ? max : value < 0 ? 0 : value;
    }

    /**
     * The arrow keys walk a tile at a time, a tap walks to the tapped spot.
     */
    public void processKeys() {
        this.castQuickKey();
        int dx = 0;
        int dy = 0;
        // Keys 2, 8, 4 and 6 walk one 16-pixel tile up, down, left or right; only one direction is
        // taken per frame, in that order.
        if (GameCanvas.isKeyPressed(2)) {
            dy = -16;
        } else if (GameCanvas.isKeyPressed(8)) {
            dy = 16;
        } else if (GameCanvas.isKeyPressed(4)) {
            dx = -16;
        } else if (GameCanvas.isKeyPressed(6)) {
            dx = 16;
        }
        // The left soft key comes first, so opening the menu wins over a walk or an attack pressed
        // in the same frame.
        if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT)) {
            this.openMenu();
        } else if (dx != 0 || dy != 0) {
            // The walk is dropped when the tile ahead is blocked.
            this.walkTo(player.x + dx, player.y + dy);
        } else if (GameCanvas.isKeyPressed(5)) {
            // selectNear is only reached when no monster is chosen and no monster or drop is in
            // reach, and it selects as it tests. Fire then attacks only if nothing selectable lies
            // within 40 pixels; when something does, choosing it is the action of this key press.
            if (this.selected instanceof Monster || this.monsterAt(player.x, player.y, REACH) != null || this.dropAt(player.x, player.y, REACH) != null
                    || !this.selectNear(player.x, player.y, 40)) {
                this.attack(null);
            }
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.offsetY) {
            // The tap is used up here, so it is handled once; only taps above the soft-key bar
            // reach this branch.
            GameCanvas.pointerReleased = false;
            // Screen coordinates become map pixels by adding the camera. A monster within 20
            // pixels of the tap is attacked rather than walked to.
            Monster tapped = this.monsterAt(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY, 20);
            if (tapped != null) {
                this.attack(tapped);
            } else {
                this.tapAt(GameCanvas.pointerX + cameraX, GameCanvas.pointerY + cameraY);
            }
        }
        super.processKeys();
    }

    /**
     * The player sets off towards a spot the map lets it stand on, and the server is told.
     */
    public final void walkTo(int x, int y) {
        // No walk happens before the map's flags are in, nor onto a blocked spot (flag 2).
        if (TileMap.flags == null || TileMap.isBlocked(x, y, 2)) {
            return;
        }
        // The local walk starts before the server is told, so the move shows at once.
        player.moveTo((short) x, (short) y);
        this.service.sendWalk(x, y);
    }

    public void paint(Graphics g) {
        // While shaking, the view moves 2 pixels right on even frames and 2 left on odd ones.
        int offset = this.shake > 0 ? (this.shake % 2 == 0 ? 2 : -2) : 0;
        // The world is clipped to the part above the soft-key bar and drawn in map pixels; the
        // translate subtracts the camera.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.offsetY);
        g.translate(-cameraX + offset, -cameraY);
        TileMap.drawTiles(g);
        TileMap.drawObjects(g);
        EffectList.backEffects.draw(g);
        this.drawWarps(g);
        for (int i = 0; i < TileMap.labels.size(); ++i) {
            ((GameObject) TileMap.labels.elementAt(i)).render(g);
        }
        // Sorted once per frame and used twice: for the bodies here and for the names drawn later
        // over the weather.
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
        // viewMode 2 hides the names.
        if (this.viewMode != 2) {
            for (int i = 0; i < drawn.size(); ++i) {
                ((GameObject) drawn.elementAt(i)).drawLabels(g);
            }
        }
        for (int i = 0; i < this.floatingTexts.size(); ++i) {
            ((FloatingText) this.floatingTexts.elementAt(i)).draw(g);
        }
        // Everything from here on is drawn in screen pixels, outside the world's clip.
        GameCanvas.resetClip(g);
        for (int i = 0; i < notices.size(); ++i) {
            ((Notice) notices.elementAt(i)).drawLines(g);
        }
        if (this.selected instanceof GameObject) {
            ((GameObject) this.selected).drawStatus(g, 2, 2);
            // The clip is reset again after the status, before the quick slots are drawn.
            GameCanvas.resetClip(g);
        }
        // the quick slots of keys 1, 3, 0, 7 and 9, above the soft keys' bar
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        for (int i = 0; i < page.length; ++i) {
            // Slot i sits at centerX - 48 + 20*i, 24 pixels above the bar. With centerX 120 the
            // first five slots start at 72, 92, 112, 132 and 152.
            page[i].draw(g, GameCanvas.centerX - 48 + i * 20, GameCanvas.offsetY - 24);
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
            // This is an insertion sort. The test is strict, so objects of equal depth keep their
            // order, and those of later lists are drawn over earlier ones.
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
     * A beam from one actor at another, leaving from the shooter's point (dx, dy), in the colour
     * of its kind (0 to 2): the target is knocked and shows the damage at once.
     */
    public final void fireProjectile(Actor source, Actor target, int dx, int dy, int variant, int damage, int kind) {
        projectiles.addElement(new BeamEffect(source, target, dx, dy, damage, kind));
    }

    /**
     * A monster's skill landing on a target: effect `effectId` shown there, and the skill's
     * seeker of this kind flying from above the monster at the target (SeekerProjectile).
     */
    public final void addSkillEffect(Monster source, Actor target, int kind, int effectId) {
        EffectList.addFrontEffect(target.x, target.y + target.yOffset, effectId);
        projectiles.addElement(new SeekerProjectile(source, target, kind));
    }

    /**
     * An orbiting shot (OrbitEffect) around the center actor, or (x, y) without one, at the angle
     * given; overlay puts it among this world's overlay effects, else among the projectiles.
     */
    public final void spawnProjectile(int angle, int distance, Actor center, Actor target, int mode, boolean overlay, int offsetX, int offsetY, int x, int y, boolean hit) {
        SkillEffect shot = new OrbitEffect(angle, distance, center, target, mode, offsetX, offsetY, x, y, hit);
        (overlay ? this.overlayEffects : projectiles).addElement(shot);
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
        // The id is cut to 16 bits to match the ids the server sends. Every lookup that finds a
        // monster also moves targetId to it, including those made while reading attacks, moves and
        // deaths.
        GameObject found = this.findEntity((short) id);
        if (found instanceof Monster) {
            this.targetId = id;
            return (Monster) found;
        }
        return null;
    }

    /**
     * The search is linear and returns the first object with the id.
     */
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
        this.service.sendTravel(mapId, player.x, player.y);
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
        // The local count only drops when the id is in range and the count is above 0; the server
        // is told in every case.
        if (itemId >= 0 && itemId < player.itemCounts.length && player.itemCounts[itemId] > 0) {
            --player.itemCounts[itemId];
        }
        this.service.sendUseItem((short) itemId, 2, 0);
    }

    public final void resetList() {
        GameCharacter.bagItems.removeAllElements();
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
        // Only other players are checked, from the end of the list so removals skip nothing; the
        // inner loop stops at the first matching id.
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
        if (index >= 0 && index < player.itemCounts.length) {
            player.itemCounts[index] = count;
        }
    }

    /**
     * An upgrade item bought, on the type of their list (-93): its id, then its row in the list.
     */
    public final void buyUpgrade(int itemId, int index) {
        Message message = new Message((byte) -93);
        try {
            // writeByte sends only the low eight bits, so an id or row above 255 goes out wrapped.
            message.getOutput().writeByte(itemId);
            message.getOutput().writeByte(index);
        } catch (IOException e) {
        }
        this.service.connection.send(message);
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
        // Title icons sit at image id 1000 + id; an image not loaded yet draws as the empty image.
        ImageEntry entry = ImageCache.getImage((short) (1000 + id));
        return entry.image != null ? entry.image : Resources.emptyImage;
    }

    /**
     * The recharge form for coins (mode 0) or energy (mode 1).
     */
    public static void openRecharge(GameScreen screen, int mode, String label, String title) {
        InputField serial = new InputField();
        InputField code = new InputField();
        // Both fields are 80 by 21 pixels at x 50, the serial at y 22 and the code at y 57, inside
        // a 140 by 100 popup centred on the screen.
        serial.x = code.x = 50;
        serial.y = 22;
        code.y = 57;
        serial.width = code.width = 80;
        serial.height = code.height = 21;
        serial.focused = true;
        PopupScreen popup = PopupScreen.getInstance();
        popup.setup(GameCanvas.centerX - 70, GameCanvas.centerY - 60, 140, 100, title, new Button(label, new CardRechargeAction(screen, mode, title, serial, code)));
        popup.overlay = new CardInputPanel(screen, serial, code);
        // The popup starts out editing the serial field, the one focused.
        popup.inputText = serial.text;
        popup.enterFrom(GameCanvas.currentScreen);
    }

    /**
     * Asks the server for the list of the guilds, or with list false for the guild of code `id`.
     */
    public static void requestGuilds(int id, boolean list, byte[] values) {
        GameCanvas.world.service.sendGuildRequest(id, (byte) (list ? 1 : 0));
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

    public static void spawnHit(int kind, Actor source, Actor target, int x, int y, int damage, byte result, int depth) {
        // Without a target no hit is made.
        if (target == null) {
            return;
        }
        SkillEffect effect = new GuidedProjectile();
        effect.spawn(kind, x, y, damage, result, source, target);
        effect.setDepth(depth);
        projectiles.addElement(effect);
    }

    /**
     * A monster's hit on an actor, shown at once.
     */
    public static void applyHit(Monster source, Actor target, int damage) {
        // The damage shows 15 pixels above the target's body, in colour 1, with speedY -2.
        GameCanvas.world.addFloatingText("-" + damage, 0, target.x, target.y + target.yOffset - 15, 1, -2);
        target.startKnockback();
    }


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
        // Choosing comes first: the walk and its marker happen only when nothing selectable lies
        // within 16 pixels.
        if (!this.selectNear(x, y, 16)) {
            this.walkTo(x, y);
            EffectList.addFrontEffect(new BlinkMarker(x, y, 0, 0, 0, 0, false, false));
        }
    }

    /**
     * The selectable object (an NPC, a pet, a plant) nearest to (x, y), within range pixels,
     * becomes the one chosen; true when there was one.
     */
    private boolean selectNear(int x, int y, int range) {
        GameObject nearest = null;
        // Starting at range + 1 lets an object exactly range pixels away be chosen by the strict <
        // test.
        int best = range + 1;
        Vector[] lists = {this.viewUnits, this.effects};
        for (int l = 0; l < lists.length; ++l) {
            for (int i = 0; i < lists[l].size(); ++i) {
                GameObject object = (GameObject) lists[l].elementAt(i);
                int distance = MathUtil.distance(x, y, object.x, object.y);
                // Only units and world objects are searched, not other players, and the player
                // itself is skipped.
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
        // The objects are added to the units; nothing already there is cleared first.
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
                // Width and height are read unsigned, 0 to 255 pixels.
                npc.width = in.readByte() & 255;
                npc.height = in.readByte() & 255;
                npc.behaviorState = in.readByte();
                object = npc;
            } else {
                // Kind 1 is an NPC; every kind other than 0 and 1 makes a static object.
                GroundItem item = kind == 1 ? (GroundItem) new StaticNpc() : new StaticObject();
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
        NpcInfo[] npcs = new NpcInfo[in.readByte() & 255];
        for (int i = 0; i < npcs.length; ++i) {
            npcs[i] = new NpcInfo();
            npcs[i].sprite = in.readShort();
            npcs[i].name = in.readUTF();
        }
        // The NPC table is kept as the single element of npcData.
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
        // The open warp's id comes before the count, and the warp list is replaced as a whole.
        this.currentWarpId = in.readShort();
        this.warps.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            // Java evaluates arguments left to right, so the fields are read in the order x, y,
            // id, kind, active.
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
        // A post is looked up among the world's objects only.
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
        this.stageMapId = in.readShort();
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
     * The picture of a foreground sprite (tree) the map asked for: its id, then its image and
     * offsets as TreeInfo reads them.
     */
    private static void readTree(DataInputStream in) throws IOException {
        int id = in.readByte() & 255;
        // The tree's data is whatever the message still holds, so it must be the last field of the
        // message.
        byte[] data = new byte[in.available()];
        in.readFully(data);
        Resources.getSpriteData(id).load(data, id);
    }


    /**
     * How far (pixels, each axis) the fire key looks for a monster or a drop.
     */
    private static final int REACH = 64;

    /**
     * The fire key or a tap on a monster: the monster tapped, else the one chosen if it still
     * lives and is in reach, else the nearest one in reach becomes the target and is attacked
     * with the plain attack (skill 0). With no monster in reach, a drop in reach is picked up.
     */
    public final void attack(Monster tapped) {
        Monster target = tapped;
        // Reach is a square: REACH pixels on each axis, not a circle. A chosen monster that died,
        // is in state 8 or is out of reach is passed over.
        if (target == null && this.selected instanceof Monster && ((Monster) this.selected).hitPoints > 0
                && ((Monster) this.selected).behaviorState != 8
                && Math.abs(((Monster) this.selected).x - player.x) <= REACH && Math.abs(((Monster) this.selected).y - player.y) <= REACH) {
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
            // Skill 0 is the plain attack.
            this.service.sendAttack((byte) 0, targets);
        } else {
            GameObject drop = this.dropAt(player.x, player.y, REACH);
            if (drop != null) {
                this.service.sendPickUp(drop.id);
            }
        }
    }

    /**
     * The nearest living monster within `reach` pixels of (x, y) on each axis, or null.
     */
    public final Monster monsterAt(int x, int y, int reach) {
        Monster found = null;
        // The nearest is measured as dx + dy. A monster 30 pixels across and 40 down scores 70.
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
        // The first drop in reach is returned, not the nearest; drops already removed are skipped.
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
     * Per frame: with auto pick-up on, a drop within AUTO_REACH of the player is asked for (once a
     * second).
     */
    private void autoPickup() {
        // At most one pick-up request a second. The time is only stamped when a request goes out,
        // so the search repeats each frame while no drop is near.
        if (AutoMenu.autoPickup && System.currentTimeMillis() - this.lastPickup > 1000L) {
            GameObject drop = this.dropAt(player.x, player.y, AUTO_REACH);
            if (drop != null) {
                this.lastPickup = System.currentTimeMillis();
                this.service.sendPickUp(drop.id);
            }
        }
    }

    /**
     * A monster on this map (115 when it is there, 61 the answer to its details): id, kind of
     * monster (0 plain, 1 simple, 2 boss, 3 sprite, 4 treasure, 5 multi-part, 6 flying, 7
     * caster), place, template id, hit points, full hit points, respawn delay in ms, status icon,
     * and the code to talk with it (World menu "N\u00f3i chuy\u1ec7n", SendTargetCommand).
     */
    private void readMonster(DataInputStream in) throws IOException {
        short id = in.readShort();
        byte kind = in.readByte();
        short x = in.readShort();
        short y = in.readShort();
        MonsterSpawn spawn = new MonsterSpawn();
        spawn.x = x;
        spawn.y = y;
        spawn.templateId = in.readShort();
        spawn.hitPoints = in.readInt();
        spawn.maxHitPoints = in.readInt();
        spawn.respawnDelay = in.readInt();
        spawn.kind = in.readByte();
        // then, where the server adds it, the code to talk with the monster (23); -1 none
        byte talk = in.available() > 0 ? in.readByte() : -1;
        // The template table holds ids 0 to 255 and is made by whichever comes first, a monster or
        // a template.
        if (Resources.monsterSprites == null) {
            Resources.monsterSprites = new BossTemplate[256];
        }
        GameObject known = this.findEntity(id);
        // A known monster is updated in place; its kind only chooses the class the first time it
        // is seen.
        Monster monster = known instanceof Monster ? (Monster) known : newMonster(kind);
        monster.id = id;
        monster.type = 1;
        // The spawn point becomes the home the monster walks back to.
        monster.x = monster.homeX = x;
        monster.y = monster.homeY = y;
        monster.setType(spawn.templateId);
        monster.applySpawn(spawn);
        monster.targetId = talk;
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
                return new CasterMonster();
            default:
                // Kind 0 and any unlisted kind make a plain monster.
                return new Monster();
        }
    }

    /**
     * The answer to a template request (34): 0, template id, name, frame set, walk step, attack
     * reach, frame width and height.
     */
    private void readMonsterTemplate(DataInputStream in) throws IOException {
        // The leading byte (0) is skipped.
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
        // The count is read signed, so it covers 0 to 127 targets.
        int count = in.readByte();
        for (int i = 0; i < count; ++i) {
            // Every target's fields are read even when the target is unknown here, so the stream
            // stays in step.
            Monster target = this.findMonster(in.readShort());
            int damage = in.readInt();
            byte result = in.readByte();
            int hp = in.readInt();
            if (target != null) {
                if (attacker instanceof GameCharacter) {
                    ((GameCharacter) attacker).startAction(target, new HitInfo(damage, result), skill, (byte) 0);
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
     * monster with the damage in their lastDamage.
     */
    private void readMonsterAttack(DataInputStream in) throws IOException {
        Monster monster = this.findMonster(in.readShort());
        byte stage = in.readByte();
        int count = in.readByte();
        Vector victims = new Vector();
        int damage = 0;
        for (int i = 0; i < count; ++i) {
            // Victims unknown on this client are read and skipped.
            GameObject target = this.findEntity(in.readShort());
            damage = in.readInt();
            int hp = in.readInt();
            if (target instanceof Actor) {
                Actor victim = (Actor) target;
                victim.lastDamage = damage;
                victim.state = hp;
                victim.stateTime = 20;
                victims.addElement(victim);
            }
        }
        // Nothing plays when the monster is unknown here or none of its victims are known.
        if (monster != null && victims.size() > 0) {
            // The plain attack is shown on the first victim, with the damage read last.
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
        // A target id of -1, or of a unit not on this map, sends the monster home.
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
            // The selection is cleared so the fire key does not keep aiming at a dead monster.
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
        // The drop flies from the monster; when the monster is unknown it starts on its landing
        // spot.
        drop.launch(from != null ? from.x : x, from != null ? from.y : y, x, y);
        this.effects.addElement(drop);
    }

    /**
     * A drop is picked up (the answer to 5): it flies to the player who took it and is gone.
     */
    private void readPickup(DataInputStream in) throws IOException {
        GameObject drop = find(this.effects, in.readShort());
        GameObject taker = this.findEntity(in.readShort());
        // When the taker is unknown the drop moves to its own spot.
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
        // Both the hit points and state take the new value.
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
        // The gain shows 30 pixels above the player, with speedY -2.
        this.addFloatingText("+" + gained, 0, player.x, player.y - 30, 2, -2);
    }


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
            IdName stat = new IdName();
            stat.name = in.readUTF();
            stat.id = in.readInt();
            player.applyStat(stat);
        }
        byte[] levels = new byte[in.readByte() & 255];
        in.readFully(levels);
        GameCharacter.skillLevels = levels;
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
        // The levels are zeroed only when they are missing or of another length, so levels read by
        // 122 that match the table are kept.
        if (GameCharacter.skillLevels == null || GameCharacter.skillLevels.length != count) {
            GameCharacter.skillLevels = new byte[count];
        }
        // The quick slots are loaded after Skill.skills is set.
        RecordStorage.loadQuickSlots();
    }

    /**
     * A teacher's skills to learn (count, then name, price and skill of each), in the list of the
     * skill screen: a new one, or the one open already.
     */
    private void readSkillOffers(DataInputStream in) throws IOException {
        Vector offers = new Vector();
        Vector skills = new Vector();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            TextEntry offer = new TextEntry();
            offer.title = in.readUTF();
            offer.value = in.readInt();
            offers.addElement(offer);
            SkillEntry skill = new SkillEntry();
            skill.skillId = in.readByte();
            // An id past the level table counts as not learned.
            skill.learned = GameCharacter.skillLevels != null && skill.skillId < GameCharacter.skillLevels.length && GameCharacter.skillLevels[skill.skillId] > 0;
            skills.addElement(skill);
        }
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen instanceof SkillScreen) {
            ((SkillScreen) GameCanvas.currentScreen).skills = skills;
            ((SkillScreen) GameCanvas.currentScreen).setOffers(offers);
        } else {
            SkillScreen screen = new SkillScreen(offers);
            screen.skills = skills;
            screen.enter();
        }
    }

    /**
     * How far (pixels, each axis) from the spot auto play keeps to it looks for monsters.
     */
    private static final int AUTO_REACH = 120;
    private long lastAutoAttack;

    /**
     * Per frame, while auto play is on (AutoMenu.startAuto to stopAuto): the player's target is
     * the monster it has while that lives, else the nearest living one within AUTO_REACH of the
     * spot kept to (none: the auto-return walks home). Out of the fire key's reach the player
     * walks up to it; in reach it is attacked once a second, with a skill of the quick slots whose
     * cooldown is over when the skill option is on, else with the plain attack.
     */
    private void autoPlay() {
        // Auto play runs only while autoReturnSaved is set, and pauses while a dialog is open or a
        // travel is pending.
        if (!autoReturnSaved || openDialogs > 0 || busy) {
            return;
        }
        Monster target = player.currentTarget instanceof Monster ? (Monster) player.currentTarget : null;
        // The target is chosen again when it died, is in state 5 or 8, or is no longer the unit of
        // its id on the map. The search is centred on the player's home spot, not on where the
        // player stands.
        if (target == null || target.hitPoints <= 0 || target.behaviorState == 5 || target.behaviorState == 8 || this.findEntity(target.id) != target) {
            target = this.monsterAt(player.homeX, player.homeY, AUTO_REACH);
            player.currentTarget = target;
        }
        // a walk goes to its end (an attack would stop it short of where the server was told)
        if (target == null || player.behaviorState == 1 || System.currentTimeMillis() - this.lastAutoAttack < 1000L) {
            return;
        }
        // Per axis, as for the fire key. A monster at x 200 with the player at x 50 gives 50 - 200
        // = -150, cut to -32, so the player walks to x 168.
        if (Math.abs(target.x - player.x) > REACH || Math.abs(target.y - player.y) > REACH) {
            if (player.behaviorState == 0) {
                // up to half the reach on the player's side (a monster may stand where the player can't)
                this.walkTo(target.x + Math.max(-REACH / 2, Math.min(REACH / 2, player.x - target.x)),
                        target.y + Math.max(-REACH / 2, Math.min(REACH / 2, player.y - target.y)));
            }
            return;
        }
        // The second between attacks is stamped as soon as an attack goes out, whether with a
        // skill or not.
        this.lastAutoAttack = System.currentTimeMillis();
        int skill = 0;
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        // The first skill slot, in slot order, whose cooldown is over wins; a skill id of 0 leaves
        // the search running and is the plain attack anyway.
        for (int i = 0; AutoMenu.autoSkills && skill == 0 && i < page.length; ++i) {
            int id = page[i].getSkillId();
            if (page[i].state == 2 && Skill.skills != null && id < Skill.skills.length && id < player.skillCastTimes.length
                    && this.lastAutoAttack - player.skillCastTimes[id] >= Skill.skills[id].cooldown) {
                skill = id;
                // The skill is stamped when sent, so the next second's attack does not pick it
                // again before its cooldown ends.
                player.skillCastTimes[id] = this.lastAutoAttack;
            }
        }
        this.selected = target;
        this.targetId = target.id;
        Vector targets = new Vector();
        targets.addElement(target);
        this.service.sendAttack((byte) skill, targets);
    }


    /**
     * The server asks for items (-124): its question, the item id and how many; OK sends them
     * back (op -64), the right key or a tap outside drops the question.
     */
    private void readItemQuestion(DataInputStream in) throws IOException {
        String text = in.readUTF();
        short itemId = in.readShort();
        // The quantity is read unsigned, 0 to 255.
        int quantity = in.readUnsignedByte();
        GameCanvas.closeDialog();
        new ItemDialog(text, itemId, quantity).enter();
    }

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
            template.category = in.readByte();
            template.icon = in.readShort();
            template.partId = in.readShort();
            template.tier = in.readByte();
            Resources.ItemDef def = new Resources.ItemDef();
            def.spriteId = template.icon;
            // The icon serves as both the sprite and the icon index of the grid.
            def.iconIndex = template.icon;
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
        // Stacks and counts start from zero, so an item missing from this message ends with a
        // count of 0.
        GameCharacter.stackItems.removeAllElements();
        for (int i = 0; i < player.itemCounts.length; ++i) {
            player.itemCounts[i] = 0;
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
            // The first stack of a kind makes its slot, a copy with count 0. Stacks of 20 and 5 of
            // item 7 make one slot with maxCount 25 and itemCounts[7] = 25.
            if (slot == null) {
                slot = InventoryItem.copyInto(stack, new InventoryItem());
                slot.count = 0;
                slots.addElement(slot);
            }
            slot.maxCount += stack.count;
            if (stack.itemId >= 0 && stack.itemId < player.itemCounts.length) {
                player.itemCounts[stack.itemId] += stack.count;
            }
        }
        // The slots keep the order in which their kinds first came.
        GameCharacter.items = new InventoryItem[slots.size()];
        slots.copyInto(GameCharacter.items);
        player.applySyncData(player.money, player.itemCounts, bag, null, 1);
        GameCanvas.refresh();
    }

    /**
     * What the player wears (-126): how many items, then each (id, template, level). Each is a
     * slot of the action bar too (GameCanvas.player, named by its template).
     */
    private void readEquipment(DataInputStream in) throws IOException {
        Vector worn = new Vector();
        int count = in.readUnsignedByte();
        // The action bar's slots are replaced on every message and sized to the count.
        GameCanvas.player.equipment = new PlayerSlots.Slot[count];
        for (int i = 0; i < count; ++i) {
            worn.addElement(readItem(in));
            (GameCanvas.player.equipment[i] = new PlayerSlots.Slot()).imageIndex = ((Item) worn.elementAt(i)).templateId;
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
        // The bag is searched before the worn items, and the first match wins.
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
     * The server's text about a kind of stack (7, the answer to ItemDetailsAction's request): the
     * kind and the text, which becomes its template's description. The stack's tip shows it when
     * the item panel is open.
     */
    private void readKindDetail(DataInputStream in) throws IOException {
        short kind = in.readShort();
        Resources.getItemTemplate(kind).description = in.readUTF();
        InventoryPanel panel = InventoryPanel.getInstance();
        if (GameCanvas.currentScreen == panel) {
            new ShowSlotAction(panel, kind, panel.selectedIndex).execute();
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

    /**
     * The player's info (48, the answer to the item panel's "Làm mới"): its text, then the timed
     * effect it is under (a title, "" for none, and its minutes). The panel's keys come back and
     * it shows the text.
     */
    private void readPlayerInfo(DataInputStream in) throws IOException {
        InventoryPanel.character.info = in.readUTF();
        String title = in.readUTF();
        int minutes = in.readInt();
        InventoryPanel.character.effect = null;
        // An empty title means no effect. The start is stamped on arrival, so the minutes count
        // from when this message came.
        if (title.length() > 0) {
            InventoryPanel.character.effect = new InventoryPanel.TimedEffect();
            InventoryPanel.character.effect.title = title;
            InventoryPanel.character.effect.durationMinutes = minutes;
            InventoryPanel.character.effect.startTime = System.currentTimeMillis();
        }
        if (GameCanvas.currentScreen == InventoryPanel.getInstance()) {
            GameCanvas.refresh();
            new ShowInfoCommand(InventoryPanel.getInstance()).execute();
        }
    }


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
        GameObject speaker = find(this.others, in.readShort());
        String name = in.readUTF();
        String text = in.readUTF();
        ChatLog.addMessage(this.chat.chatBox, name + ": " + text);
        // Every line goes to the chat box; the line over the head needs the speaker on this map
        // and the chat not toggled.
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
        // Type -1 is a post; anything else is a request, whose answer repeats its id, type and
        // text.
        if (type == -1) {
            GameCanvas.showConfirm(text, new ConfirmSendCommand(this), new ClearDialogCommand(this));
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
        // The reply is made once and handed to both answers; the invite message itself goes to the
        // join answer.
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
        // The items in the trade are cleared with every trade message, whether it starts or ends.
        GameCharacter.tradeList.removeAllElements();
        if (this.tradeMenu == null) {
            this.tradeMenu = new GameMenu();
        }
        // An ended trade leaves the trade menu for the world only when that menu is showing.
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
            // Ids not in the bag are skipped.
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

    /**
     * The talk with an NPC under way: its words and options, cleared when it ends.
     */
    public NpcMenu npcMenu = new NpcMenu();

    /**
     * A menu of the server, by its kind: 0 the talk of an NPC (its words, then count and label of
     * each option, answered with op -22, and the end of the talk); 1 services (count, labels;
     * op 87); 2 an amount (index, text; op 101 one more or one less); 3 actions (count, then
     * label, action, target and value each; op 95); 4 a result (index, count and bytes, the last
     * two the count and state); 5 a question keeping the units listed (text, count, ids); 6 a
     * question clearing the groups viewed (text; op -36).
     */
    private void readServerMenu(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        Vector items = new Vector();
        if (kind == 0) {
            String words = in.readUTF();
            ChatDialog dialog = this.npcMenu.dialog;
            // The NPC's words are added to the talk's messages, which build up, while the options
            // are replaced.
            dialog.messages.addElement(words);
            dialog.lines = new String[in.readByte() & 255];
            for (int i = 0; i < dialog.lines.length; ++i) {
                dialog.lines[i] = in.readUTF();
                items.addElement(new Button(dialog.lines[i], new SelectOptionAction(this, i)));
            }
            // The closing button comes after the options, so option i keeps the index the server
            // gave it.
            items.addElement(new Button("T\u1ea1m bi\u1ec7t", new ResetChatAction(this.npcMenu)));
            showPopup(this, words, 500);
        } else if (kind == 1) {
            int count = in.readByte() & 255;
            for (int i = 0; i < count; ++i) {
                items.addElement(new Button(in.readUTF(), new ServiceSelectCommand(this, i)));
            }
        } else if (kind == 2) {
            int index = in.readShort();
            MessageDialog dialog = new MessageDialog();
            dialog.hasIcon = false;
            dialog.setMessage(in.readUTF(), new Button("+", new IncreaseAmountCommand(this, index)), new Button("-", new DecreaseAmountCommand(this, index)), new Button("OK", new CloseDialogAction(null)));
            GameCanvas.currentDialog = dialog;
        } else if (kind == 3) {
            int count = in.readByte() & 255;
            for (int i = 0; i < count; ++i) {
                // Arguments are read left to right: action byte, target byte, then value short.
                items.addElement(new Button(in.readUTF(), new ServiceActionCommand(this, in.readByte(), in.readByte(), in.readShort())));
            }
        } else if (kind == 4) {
            int index = in.readShort();
            byte[] payload = new byte[in.readByte() & 255];
            in.readFully(payload);
            new ResultAction(this, index, payload).execute();
        } else if (kind == 5) {
            String text = in.readUTF();
            short[] ids = new short[in.readByte() & 255];
            for (int i = 0; i < ids.length; ++i) {
                ids[i] = in.readShort();
            }
            GameCanvas.showConfirm(text, new UpdateIdsCommand(this, ids));
        } else if (kind == 6) {
            GameCanvas.showConfirm(in.readUTF(), new ResetListAction(this));
        }
        // Kinds 2, 4, 5 and 6 add no buttons, so the open menu is kept for them.
        if (items.size() > 0) {
            GameCanvas.menu.setItems(items, 0);
        }
    }

    /**
     * The guilds (the answer to op 50 type 1): count, then code, name, type and member count of
     * each. They show in the item panel, a cell a guild.
     */
    private void readGuildList(DataInputStream in) throws IOException {
        GameCharacter.guildList.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            // Arguments are read left to right: code, name, type, member count.
            GameCharacter.guildList.addElement(new ListEntry(in.readShort(), in.readUTF(), in.readByte(), in.readByte()));
        }
        InventoryPanel panel = InventoryPanel.getInstance();
        InventoryPanel.setLabels(panel, null);
        InventoryPanel.setEntryList(panel, GameCharacter.guildList);
        if (GameCanvas.currentScreen != panel) {
            panel.enter();
        }
    }


    /**
     * The kind of the player's pet (player.pet), -1 for none.
     */
    public int petType = -1;
    /**
     * Meals the pet has had, as the server counts them.
     */
    public int petFood;
    /**
     * The item type (its template's type) of pet food.
     */
    static final int PET_FOOD = 25;
    /**
     * The plants of the player's garden on the map.
     */
    public Vector plants = new Vector();

    /**
     * The pet: its kind (-1 none) and its meals. A new kind comes to the player's side, and stays
     * with it from map to map.
     */
    private void readPet(DataInputStream in) throws IOException {
        int type = in.readShort();
        this.petFood = in.readShort();
        // The pet is replaced only when its kind changes; a message with the same kind keeps the
        // pet there is, and a kind of -1 removes it.
        if (player.pet != null && type != this.petType) {
            this.viewUnits.removeElement(player.pet);
            player.pet = null;
        }
        // A new pet joins the units once, so it is updated and drawn with them.
        if (type >= 0 && player.pet == null) {
            player.pet = new Pet(player, type);
            this.viewUnits.addElement(player.pet);
        }
        this.petType = type;
    }

    /**
     * The pet fights: its figure and power, then the targets (count, then each one's id, the
     * damage it takes and its stun). Targets not on the map are left out.
     */
    private void readPetAttack(DataInputStream in) throws IOException {
        byte figure = in.readByte();
        short power = in.readShort();
        int count = in.readByte() & 255;
        Vector targets = new Vector();
        int[] damages = new int[count];
        int[] stuns = new int[count];
        for (int i = 0; i < count; ++i) {
            Actor target = this.findActor(in.readShort());
            int damage = in.readInt();
            int stun = in.readInt();
            if (target != null) {
                // The damages and stuns are packed in the order of the targets kept, so entry i of
                // each array belongs to target i; the slots past the last target are left unused.
                damages[targets.size()] = damage;
                stuns[targets.size()] = stun;
                targets.addElement(target);
            }
        }
        if (player.pet != null) {
            player.pet.setAttackTargets(targets, figure, power, damages, stuns);
        }
    }

    /**
     * The garden: count, then per plot its code, place, growth stage and whether something grows
     * there (only then it can be uprooted); then the pictures of what grows, by stage (count,
     * then the stage, a short length and the bytes SpriteMob.loadFrames reads).
     */
    private void readGarden(DataInputStream in) throws IOException {
        // The old plants and their grown sprites leave the world before the new list is read.
        for (int i = 0; i < this.plants.size(); ++i) {
            this.effects.removeElement(this.plants.elementAt(i));
            this.effects.removeElement(((Plant) this.plants.elementAt(i)).link);
        }
        this.plants.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            Plant plant = new Plant();
            plant.code = in.readByte();
            plant.x = in.readShort();
            plant.y = in.readShort();
            plant.stage = in.readByte();
            // Something grows on the plot: the sprite of the plant at its stage (SpriteMob).
            if (in.readBoolean()) {
                SpriteMob grown = new SpriteMob();
                grown.x = plant.x;
                grown.y = plant.y;
                plant.link = grown;
            }
            this.plants.addElement(plant);
            this.effects.addElement(plant);
            // The selection follows its plant by code, so a refresh of the garden keeps it.
            if (this.selected instanceof Plant && ((Plant) this.selected).code == plant.code) {
                this.selected = plant;
            }
        }
        int pictures = in.readByte() & 255;
        for (int i = 0; i < pictures; ++i) {
            byte stage = in.readByte();
            byte[] data = new byte[in.readShort()];
            in.readFully(data);
            SpriteMob.loadFrames(stage, data);
        }
        // The sprites get their stage only after all pictures are loaded, so each one finds the
        // frames of its stage.
        for (int i = 0; i < this.plants.size(); ++i) {
            Plant plant = (Plant) this.plants.elementAt(i);
            if (plant.link != null) {
                ((SpriteMob) plant.link).setVariant(plant.stage);
                this.effects.addElement(plant.link);
            }
        }
        GameCanvas.closeDialog();
    }

    /**
     * The entries of the wheel: count, then each one's layer (1 can be spun); the list opens.
     */
    private void readSpinList(DataInputStream in) throws IOException {
        SpinItemScreen.items.removeAllElements();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            SpinItem item = new SpinItem();
            item.layer = in.readByte();
            SpinItemScreen.items.addElement(item);
        }
        SpinItemScreen list = new SpinItemScreen(this);
        new RefreshSpinListAction(list).execute();
        GameCanvas.closeDialog();
        list.enter();
    }

    /**
     * The other ways to recharge, in the popup menu: count, then per way its kind (0 a text
     * message: its text and number; 1 a web link: its address, or "-1" and a target in the game),
     * its label and its two values.
     */
    private void readRechargeWays(DataInputStream in) throws IOException {
        GameCanvas.closeDialog();
        Vector ways = new Vector();
        int count = in.readByte() & 255;
        for (int i = 0; i < count; ++i) {
            int kind = in.readByte();
            String label = in.readUTF();
            String first = in.readUTF();
            String second = in.readUTF();
            // Kind 0 is a text message; every other kind is a link.
            ways.addElement(new Button(label, kind == 0 ? (Action) new SendSmsAction(this, first, second) : new RechargeLinkAction(this, first, second)));
        }
        GameCanvas.menu.setItems(ways, 0);
    }

    /**
     * The plant of the garden next to the player, if any; plants of a map left are gone.
     */
    public final Plant plantInReach() {
        Plant nearest = null;
        // Only plants within 32 pixels count. Plants no longer among the world's objects belong to
        // a map left and are skipped.
        int best = 33;
        for (int i = 0; i < this.plants.size(); ++i) {
            Plant plant = (Plant) this.plants.elementAt(i);
            if (!this.effects.contains(plant)) {
                continue;
            }
            int distance = MathUtil.distance(plant.x, plant.y, player.x, player.y);
            if (distance < best) {
                best = distance;
                nearest = plant;
            }
        }
        return nearest;
    }

    /**
     * The pet screen: the player's pet food (items of type PET_FOOD), one cell each, to feed the
     * pet with.
     */
    public final void openPetScreen() {
        InventoryPanel panel = InventoryPanel.getInstance();
        Vector cells = new Vector();
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            Item item = (Item) GameCharacter.bagItems.elementAt(i);
            if (Resources.getItemTemplate(item.templateId).category == PET_FOOD) {
                cells.addElement(new PetItemMenuCommand(panel, Resources.getItemTemplate(item.templateId).name, new FeedPetCommand(panel, PET_FOOD), item));
            }
        }
        panel.enter();
        InventoryPanel.setEntryList(panel, cells);
        panel.refresh(1);
        panel.title = "Th\u00fa c\u01b0ng";
        Vector menu = new Vector();
        menu.addElement(new Button("Cho \u0103n", new ChooseItemCommand(new ItemListMenuCommand(panel))));
        menu.addElement(new Button("L\u00e0m m\u1edbi", new PetRefreshCommand(panel)));
        panel.pickMenu = new OpenListAction(panel, menu);
        panel.leftCommand = new Button("Menu", panel.pickMenu);
    }

    /**
     * The garden's menu for the plant next to the player: sow, water, harvest, uproot.
     */
    public final void openPlantMenu(Plant plant) {
        this.selected = plant;
        Vector items = new Vector();
        items.addElement(new Button("Tr\u1ed3ng", new PlantPrimaryAction(this)));
        items.addElement(new Button("T\u01b0\u1edbi", new PlantSecondaryAction(this)));
        items.addElement(new Button("Thu ho\u1ea1ch", new PlantTertiaryAction(this)));
        items.addElement(new Button("Nh\u1ed5 c\u00e2y", new UprootPlantAction(this)));
        GameCanvas.menu.setItems(items, 0);
    }


    /**
     * The phone keys of the quick slots of a page, slot by slot (slots 3 and 4 are keys 7 and 9).
     */
    private static final int[] QUICK_KEYS = {1, 3, 0, 7, 9};
    /**
     * How far (pixels, each axis) a quick key looks for a target.
     */
    private static final int CAST_REACH = 96;

    /**
     * A quick key whose slot holds a skill casts it on the target; one holding an item uses one
     * of that item.
     */
    private void castQuickKey() {
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        for (int i = 0; i < QUICK_KEYS.length && i < page.length; ++i) {
            // State 2 holds a skill and state 1 an item; any other state does nothing.
            if (page[i].state == 2 && GameCanvas.isKeyPressed(QUICK_KEYS[i])) {
                this.cast(page[i].getSkillId(), this.castTarget());
            } else if (page[i].state == 1 && GameCanvas.isKeyPressed(QUICK_KEYS[i])) {
                this.useItem(page[i].getSlot());
            }
        }
    }

    /**
     * The actor chosen on the map while it is there, else the nearest one in reach, or null; of
     * the actors, only other players and living monsters.
     */
    public final Actor castTarget() {
        // The chosen actor is kept only while the map still holds that same object under its id.
        if (castable(this.selected) && this.findActor(((Actor) this.selected).id) == this.selected) {
            return (Actor) this.selected;
        }
        Actor found = null;
        int best = Integer.MAX_VALUE;
        for (int n = 0; n < 2; ++n) {
            // Other players are searched before the units, and the strict < keeps the first one
            // found when two are equally near.
            Vector units = n == 0 ? this.others : this.viewUnits;
            for (int i = 0; i < units.size(); ++i) {
                Object unit = units.elementAt(i);
                if (castable(unit)) {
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

    private static boolean castable(Object unit) {
        // Any character but the player counts; a monster counts only while alive and not in state
        // 8.
        return unit instanceof GameCharacter ? unit != player
                : unit instanceof Monster && ((Monster) unit).hitPoints > 0 && ((Monster) unit).behaviorState != 8;
    }

    /**
     * The cast request (9): the target's id and the skill. The server answers with the cast.
     */
    public final void cast(int skill, Actor target) {
        if (target == null) {
            return;
        }
        this.selected = target;
        this.service.sendCast(target.id, (byte) skill);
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
        // The player's cooldown is stamped from the answer, before the checks below, so it counts
        // even when the target is unknown here.
        if (caster == player && skill >= 0 && skill < player.skillCastTimes.length) {
            player.skillCastTimes[skill] = System.currentTimeMillis();
        }
        if (caster == null || target == null) {
            return;
        }
        // A character plays the skill itself; any other caster sends a hit from 15 pixels above
        // its feet.
        if (caster instanceof GameCharacter) {
            ((GameCharacter) caster).startAction(target, new HitInfo(damage, result), skill, (byte) 0);
        } else {
            spawnHit(skill, caster, target, caster.x, caster.y - 15, damage, result);
        }
        // A player's hit points take the value at once; a monster's only while above 0.
        if (!(target instanceof Monster)) {
            target.hitPoints = hp;
        } else if (hp > 0) {
            // as after an attack (106): a monster killed dies with the throw (118)
            ((Monster) target).setHealth(hp);
        }
        if (status >= 0) {
            target.effects.addElement(new CharacterEffect(status, seconds, target));
        }
    }

    /**
     * The numbered effect animations (-101): count, then for each its id and its template (a
     * short length, then the bytes SpriteAnimation reads). Effect(x, y, id) plays them.
     */
    private static void readEffectTemplates(DataInputStream in) throws IOException {
        // The count is a short, not a byte.
        int count = in.readShort();
        for (int i = 0; i < count; ++i) {
            short id = in.readShort();
            byte[] data = new byte[in.readShort()];
            in.readFully(data);
            // The templates are keyed by the id as a string.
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
            // Ending the weather only marks it expired; the count and seconds are still read, so
            // the stream stays aligned.
            for (int i = 0; i < weatherEffects.size(); ++i) {
                ((WeatherEffect) weatherEffects.elementAt(i)).expired = true;
            }
        } else {
            // New weather is added beside any weather already shown.
            weatherEffects.addElement(new WeatherEffect(type, false, count, seconds));
        }
    }

    /**
     * The map effects of a skill (-100): the caster, the target, the damage and the result
     * (HIT_LABELS), then the effects (count, then a kind each). The effects show the damage the
     * target's lastDamage holds, as a monster's special attack hands it (116).
     */
    private void readSkillEffects(DataInputStream in) throws IOException {
        Actor source = this.findActor(in.readShort());
        Actor target = this.findActor(in.readShort());
        int damage = in.readInt();
        byte result = in.readByte();
        // The count is read signed, so it covers 0 to 127 effects.
        int count = in.readByte();
        for (int i = 0; i < count; ++i) {
            byte kind = in.readByte();
            if (source != null && target != null) {
                // lastDamage is set before each effect is made, so every effect finds the damage
                // on its target.
                target.lastDamage = damage;
                spawnSkillEffect(kind, source, target, damage, result);
            }
        }
    }

    /**
     * One map effect of a skill, by kind: 0 a spin of orbit shots, 1 a homing shot from a corner
     * above the target that knocks it down, 2 a homing shot from the caster, 3 a shot rising
     * from the caster, 4 a shot along a trail, 5 a path of sparks, 6 a pulsing marker under the
     * target, 7 a quake under a character's target, 8 a falling damage marker, 9 falling sparks,
     * 10 a falling sword, 11 a bouncing coin.
     */
    private static void spawnSkillEffect(byte kind, Actor source, Actor target, int damage, byte result) {
        switch (kind) {
            case 0:
                projectiles.addElement(new SpinEffect(source, target, 10));
                break;
            case 1:
                // it leaves the back list when it hits
                EffectList.addBackEffect(new HomingProjectile(target, GameCanvas.randomRange(0, 3), 0, 12));
                break;
            case 2:
                EffectList.addFrontEffect(new CasterHomingShot(source.x, source.y - 15, target));
                break;
            case 3:
                EffectList.addFrontEffect(new RisingProjectileEffect(source.x, source.y, target.x, target.y - 15, target, 0));
                break;
            case 4:
                EffectList.addFrontEffect(new ProjectileEffect(source.x, source.y - 15, target.x, target.y - 15, target));
                break;
            case 5:
                EffectList.addFrontEffect(new PathEffect(source.x, source.y - 15, target.x, target.y - 15));
                break;
            case 6:
                EffectList.addBackEffect(new PulseEffect(target.x, target.y, 15));
                break;
            case 7:
                if (source instanceof GameCharacter) {
                    ((GameCharacter) source).damageDealt = damage;
                    ((GameCharacter) source).resultFlag = result;
                    Vector units = new Vector();
                    units.addElement(target);
                    // it leaves the back list when the shaking ends
                    EffectList.addBackEffect(new QuakeEffect(units, (GameCharacter) source));
                }
                break;
            case 8:
                DamageDrop drop = new DamageDrop(source, target.x, target.y - 60, target);
                // Result 1 shows 0 as the damage.
                drop.damage = result == 1 ? 0 : damage;
                EffectList.addBackEffect(drop);
                break;
            case 9:
                // Ten particles, numbered 0 to 9.
                for (int i = 0; i < 10; ++i) {
                    EffectList.addFrontEffect(new FallingParticle(target.x, target.y - 30, i, target.y, -1));
                }
                break;
            case 10:
                // it leaves the back list for the front one when it lands
                EffectList.addBackEffect(new FallingSwordEffect(target.x, target.y));
                break;
            case 11:
                EffectList.addFrontEffect(new BouncingDrop(target.x, target.y - 10));
                break;
            default:
                break;
        }
    }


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
        // The categories and the entries each replace the lists there were.
        shopCategories = categories;
        int count = in.readUnsignedByte();
        this.shopItems.removeAllElements();
        for (int i = 0; i < count; ++i) {
            SkillInfo entry = new SkillInfo();
            entry.templateId = in.readShort();
            entry.category = in.readByte();
            entry.price = in.readInt();
            entry.currency = in.readByte();
            entry.icon = in.readShort();
            entry.unlocked = true;
            SkillInfo template = Resources.getItemTemplate(entry.templateId);
            entry.name = template.name;
            entry.description = template.description;
            // The template keeps the price and currency for views that only know the template.
            template.price = entry.price;
            template.currency = entry.currency;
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
        // One list is read for each list the market screen has; the message must carry that many.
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
        // The storage money comes after all the lists.
        AuctionScreen.storedMoney = in.readLong();
        if (this.market != null && GameCanvas.currentScreen == this.market) {
            // The answer is in: no wait is started for it any more.
            this.market.pending = null;
            AuctionScreen.setWaiting(this.market, false);
            this.market.refresh();
        }
    }

    /**
     * The upgrade items on sale (-93): count, then each one's id, name and price. The ids go to
     * the price list's xOffsets (and name the row in itemNames), the prices to its heights;
     * UpgradeMenuAction offers them.
     */
    private static void readUpgrades(DataInputStream in) throws IOException {
        FrameLayout list = new FrameLayout();
        int count = in.readUnsignedByte();
        list.xOffsets = new int[count];
        list.heights = new int[count];
        for (int i = 0; i < count; ++i) {
            list.xOffsets[i] = in.readUnsignedByte();
            // The name table grows to fit the id. With 10 names and id 14 it becomes 15 long, and
            // entries 10 to 13 stay null.
            if (list.xOffsets[i] >= Resources.itemNames.length) {
                String[] names = new String[list.xOffsets[i] + 1];
                System.arraycopy(Resources.itemNames, 0, names, 0, Resources.itemNames.length);
                Resources.itemNames = names;
            }
            Resources.itemNames[list.xOffsets[i]] = in.readUTF();
            list.heights[i] = in.readInt();
        }
        Resources.priceList = list;
    }


    /**
     * The training screen, made with the first answer that opens it.
     */
    EquipmentScreen training;
    /**
     * The character menu on the refine tab, made with the first answer that opens it.
     */
    GameMenu refineMenu;

    /**
     * The power of item templates (-90): how many, then each template id and its power; a repair
     * costs a tenth of the power of each item it mends (GameCharacter.getRepairFee).
     */
    private static void readRepairFees(DataInputStream in) throws IOException {
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            short id = in.readShort();
            Resources.getItemTemplate(id).power = in.readShort();
        }
    }

    /**
     * The wear of the player's items (-89): how many, then each item id and its durability.
     */
    private static void readWear(DataInputStream in) throws IOException {
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            // The durability is read even for an item not found, so the stream stays in step.
            Item item = findItem(in.readShort());
            short durability = in.readShort();
            if (item != null) {
                item.durability = durability;
            }
        }
    }

    /**
     * The answer to the forge's request (22): the item panel opens on the forge slots and the bag,
     * under the title the drill or inlay choice gave it.
     */
    private void openForge() {
        GameCanvas.closeMenu();
        InventoryPanel panel = InventoryPanel.getInstance();
        panel.listMode = InventoryPanel.LIST_FORGE;
        // The panel's single label is the title it already has.
        InventoryPanel.setLabels(panel, new String[] {panel.title});
        panel.enter();
    }

    /**
     * The element stones the player keeps (-87): how many, then each item id. The element refine
     * needs one of them (GameCharacter.hasSpecialSkill).
     */
    private static void readElements(DataInputStream in) throws IOException {
        Inventory.storedItems.removeAllElements();
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            StoredItem stone = new StoredItem();
            stone.itemId = in.readShort();
            Inventory.storedItems.addElement(stone);
        }
    }

    /**
     * The training screen (-88): tab, mode, whether auto-training runs, the items that can be put
     * in (template id, count), then the template in training (-1 for none) and its level. The
     * screen opens with the item in training in its slot.
     */
    private void readTraining(DataInputStream in) throws IOException {
        GameCanvas.closeDialog();
        if (this.training == null) {
            this.training = new EquipmentScreen();
        }
        this.training.tab = in.readByte();
        this.training.mode = in.readByte();
        EquipmentScreen.autoTrainRunning = in.readBoolean();
        EquipmentScreen.inventory.removeAllElements();
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            InventoryItem row = new InventoryItem();
            row.itemId = in.readShort();
            row.typeId = row.itemId;
            row.count = in.readShort();
            EquipmentScreen.inventory.addElement(row);
        }
        short trained = in.readShort();
        this.training.autoLevel = in.readByte();
        this.training.close();
        // With -1 nothing is set here for the selected item.
        if (trained >= 0) {
            EquipmentScreen.selectedItem = new InventoryItem();
            EquipmentScreen.selectedItem.itemId = trained;
            EquipmentScreen.selectedItem.typeId = trained;
        }
        this.training.waiting = false;
        this.training.enter();
    }

    /**
     * The refine (-86): the tab kind (21 alchemy, else gems), the id of the item to refine (the
     * player's currentUnit; -1 for none), how many placed entries, then each one's item id (read
     * by GameCharacter.hasSpecialItem), and the price. The character menu opens on that tab, where
     * "Luyện" refines.
     */
    private void readRefine(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        // The item is looked up in the bag and then among the worn items; -1 or an unknown id
        // leaves currentUnit null.
        player.currentUnit = findItem(in.readShort());
        Inventory.bagEntries.removeAllElements();
        int count = in.readUnsignedByte();
        for (int i = 0; i < count; ++i) {
            BagEntry entry = new BagEntry();
            entry.itemId = in.readShort();
            Inventory.bagEntries.addElement(entry);
        }
        if (this.refineMenu == null) {
            this.refineMenu = new GameMenu();
        }
        RefineAction refine = new RefineAction(this.refineMenu);
        // The refine's price is carried as the price of its offer.
        refine.offer = new MarketItem();
        refine.offer.price = in.readInt();
        this.refineMenu.showRefine(kind, refine);
    }
}
