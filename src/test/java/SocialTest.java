/*
 * Checks the client's social features in the emulator against the local server: map and world
 * chat, friends, guilds, groups, trading, requests, guild money, the online player list, the
 * village chief's menus, the guild list and the equipment panel. Each scenario enters the world
 * with one account and drives a second TestClient from second, which sends raw messages by type
 * through send and payload and keeps what the server sends back for reading through messages.
 * Assertions read the client's static state in GameCanvas, GameScreen and GameCharacter, and
 * private fields by reflection. The @Before and @After methods both return to the login form, so
 * each test starts from it and leaves it for the next.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SocialTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    @Before
    public void start() throws Exception {
        Emulator.toLogin();
    }

    /**
     * The program goes back to the login form for the tests after these.
     */
    @After
    public void leave() throws Exception {
        Emulator.toLogin();
    }

    /**
     * True when a chat message in GameScreen.messages has exactly this text, speaker prefix
     * included, as in bohero: chao ban.
     */
    static boolean said(String line) {
        for (int i = 0; i < GameScreen.messages.size(); ++i) {
            if (((ChatMessage) GameScreen.messages.elementAt(i)).text.equals(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the account with password pw, connects to the emulator's server and plays a hero
     * named the account plus hero; the caller closes the client.
     */
    static TestClient second(String account) throws Exception {
        Emulator.server.accounts.put(account, "pw");
        TestClient other = new TestClient(Emulator.server.port());
        other.play(account, "pw", account + "hero");
        return other;
    }

    @Test
    public void twoPlayersChatBefriendRunAGuildGroupAndTrade() throws Exception {
        Emulator.enterWorld("sana");
        TestClient bo = second("bo");
        // Waits until the other hero is seen and keeps its id to compare with the group id later.
        assertTrue(Emulator.await(() -> GameCanvas.world.others.size() == 1));
        short boId = ((GameCharacter) GameCanvas.world.others.elementAt(0)).id;

        // chat on the map: an empty line is not sent, a line is; the other's line comes back
        Emulator.menu("Chat");
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        // Submitting with nothing typed leaves the input dialog open; after text is typed, the
        // same key closes it.
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type("xin chao");
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        // The line reaches the other client as type -122 carrying the sender's id, hero name and
        // text, and exactly one such message arrived, so the empty attempt sent nothing.
        assertTrue(Emulator.await(() -> !bo.messages(-122).isEmpty()));
        DataInputStream line = bo.messages(-122).get(0);
        assertEquals(GameScreen.player.id, line.readShort());
        assertEquals("sanahero", line.readUTF());
        assertEquals("xin chao", line.readUTF());
        assertEquals(1, bo.messages(-122).size());
        // The other's chat comes back as its hero name, a colon and the text.
        bo.send(-16, TestClient.payload("chao ban"));
        assertTrue(Emulator.await(() -> said("bohero: chao ban")));
        Emulator.menu("K\u00eanh th\u1ebf gi\u1edbi");
        assertSame(WorldChatDialog.instance, GameCanvas.currentDialog);
        // up on the first line, then a tap on the second line chooses that line
        Emulator.press(Canvas.KEY_NUM2);
        Emulator.tap(60, 47 + 15 + 7);
        assertEquals(1, WorldChatDialog.instance.selected);
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);

        // friends: the other asks, the question is answered yes, a message goes to the friend
        bo.send(-18, TestClient.payload("sanahero"));
        // The friend request shows a question; the left soft key answers yes, and the friends
        // screen then holds one unit.
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("k\u1ebft b\u1ea1n")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.world.friends.units.size() == 1));
        Emulator.menu("B\u1ea1n b\u00e8");
        assertSame(GameCanvas.world.friends, GameCanvas.currentScreen);
        Emulator.menu("Nh\u1eafn tin");
        Emulator.type("hen gap");
        Emulator.press(RIGHT_SOFT);
        // The message to the friend arrives as the second -122 message; only its text is checked,
        // after the id and name are skipped.
        assertTrue(Emulator.await(() -> bo.messages(-122).size() == 2));
        line = bo.messages(-122).get(1);
        line.readShort();
        line.readUTF();
        assertEquals("hen gap", line.readUTF());
        GameCanvas.closeDialog();
        Emulator.menu("X\u00f3a");
        // Removal empties the list at once, and the other client's third -120 message starts with
        // byte 0.
        assertEquals("\u0110\u00e3 x\u00f3a b\u1ea1n", Emulator.shownText());
        assertEquals(0, GameCanvas.world.friends.units.size());
        assertTrue(Emulator.await(() -> bo.messages(-120).size() == 3));
        assertEquals(0, bo.messages(-120).get(2).readByte());
        GameCanvas.closeDialog();
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        // guild: made by name, the other asks in and is let in, then removed after a confirm
        Emulator.menu("Bang h\u1ed9i");
        // Typing a name sets guildName; the other's type -10 message with short 1 and that name
        // raises the join question, and yes gives two members.
        Emulator.type("rong");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "rong".equals(GameScreen.guildName)));
        bo.send(-10, TestClient.payload((short) 1, "rong"));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("xin v\u00e0o bang")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.world.guild.members.size() == 2));
        Emulator.menu("Bang h\u1ed9i");
        assertSame(GameCanvas.world.guild, GameCanvas.currentScreen);
        // DOWN selects the second member, whose name the removal question carries; after
        // confirming, the other gets a -113 message and one member remains.
        LoginTest.press(Canvas.DOWN);
        assertEquals(1, GuildScreen.selectedIndex);
        Emulator.menu("M\u1eddi kh\u1ecfi bang");
        assertTrue(Emulator.shownText().contains("bohero"));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> bo.messages(-113).size() > 0));
        assertEquals(1, GameCanvas.world.guild.members.size());
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        // group: the other invites, the invite is taken
        bo.send(-119, TestClient.payload((byte) 0, GameScreen.player.id));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("nh\u00f3m")));
        Emulator.press(LEFT_SOFT);
        assertEquals(boId, GameScreen.player.groupId);
        assertEquals("bohero", ((GroupMember) GroupList.members.elementAt(0)).name);
        assertTrue(Emulator.await(() -> bo.messages(2).size() > 0));
        assertTrue(said("\u0110\u00e3 tham gia nh\u00f3m"));

        // trade: the other asks, the player puts its sword in, the other its box (item 3), each is
        // told the other's offer; both agree and the items change bags
        GameCanvas.closeDialog();
        bo.send(66, TestClient.payload((byte) 0, GameScreen.player.id));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("giao d\u1ecbch")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world.tradeMenu));
        Emulator.press(LEFT_SOFT);
        // Opening the trade and pressing the left soft key puts the sword into tradeList.
        assertTrue(Emulator.await(() -> GameCharacter.tradeList.size() == 1));
        assertEquals(ShopsTest.SWORD, ((Item) GameCharacter.tradeList.elementAt(0)).templateId);
        // messages(2) is read again on each poll, so the latest type 2 line the other received
        // must be the player's offer.
        assertTrue(Emulator.await(() -> "sanahero \u0111\u1eb7t v\u00e0o: Ki\u1ebfm g\u1ed7".equals(bo.messages(2).get(bo.messages(2).size() - 1).readUTF())));
        // Byte 3 with item 3 offers the box, shown to the player; byte 5 then brings the final
        // question.
        bo.send(66, TestClient.payload((byte) 3, (short) 3));
        assertTrue(Emulator.await(() -> "bohero \u0111\u1eb7t v\u00e0o: R\u01b0\u01a1ng g\u1ed7".equals(Emulator.shownText())));
        bo.send(66, TestClient.payload((byte) 5));
        assertTrue(Emulator.await(() -> "B\u1ea1n th\u1eadt s\u1ef1 mu\u1ed1n trao \u0111\u1ed5i".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        // Agreeing returns to the world and clears tradeList; the sword leaves the bag and a
        // second box arrives.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && GameCharacter.tradeList.isEmpty()));
        assertTrue(Emulator.await(() -> ShopsTest.countItems(ShopsTest.SWORD) == 0 && ShopsTest.countItems(InventoryTest.BOX) == 2));
        // The other gets a second -117 message starting with -1, and its latest -127 message lists
        // two entries, each a short, the sword template and a byte.
        assertTrue(Emulator.await(() -> bo.messages(-117).size() == 2));
        DataInputStream ended = bo.messages(-117).get(1);
        assertEquals(-1, ended.readShort());
        DataInputStream bag = bo.messages(-127).get(bo.messages(-127).size() - 1);
        assertEquals(2, bag.readByte());
        for (int i = 0; i < 2; ++i) {
            bag.readShort();
            assertEquals(ShopsTest.SWORD, bag.readShort());
            bag.readByte();
        }
        bo.close();
    }

    @Test
    public void anotherPlayersLineShowsOverThemThoughAMapNpcHasTheirId() throws Exception {
        // on a server of its own the other player's hero is its first, of the id of the village's NPC 1
        stub.GameServer kept = Emulator.server;
        String[] names = LoginScreen.serverNames;
        String[] hosts = LoginScreen.serverHosts;
        short[] ports = LoginScreen.serverPorts;
        // A fresh server on port 0 takes a free port, and every entry of serverPorts points to it
        // so the login reaches this server instead of the shared one.
        Emulator.server = new stub.GameServer(0).start();
        LoginScreen.serverPorts = new short[ports.length];
        java.util.Arrays.fill(LoginScreen.serverPorts, (short) Emulator.server.port());
        try {
            // The other player joins first, so its hero is the first on this server, asserted
            // below to have id 1.
            TestClient vy = second("vy");
            Emulator.enterWorld("uyen");
            assertTrue(Emulator.await(() -> GameCanvas.world.others.size() == 1));
            GameObject speaker = (GameObject) GameCanvas.world.others.elementAt(0);
            assertEquals(1, speaker.id);
            vy.send(-16, TestClient.payload("chao"));
            // The other's chat must float at its x and 40 above its y.
            assertTrue(Emulator.await(() -> floating("chao", speaker.x, speaker.y - 40)));
            vy.close();
        } finally {
            // The shared server and all three server lists are restored even when an assertion
            // fails, so later tests connect as before.
            Emulator.server.close();
            Emulator.server = kept;
            LoginScreen.serverNames = names;
            LoginScreen.serverHosts = hosts;
            LoginScreen.serverPorts = ports;
        }
    }

    /**
     * Whether a text floats over the map at x, y.
     */
    static boolean floating(String text, int x, int y) throws Exception {
        // floatingTexts and FloatingText's fields are private and read by reflection; the list is
        // copied with toArray before scanning.
        java.lang.reflect.Field list = GameScreen.class.getDeclaredField("floatingTexts");
        list.setAccessible(true);
        for (Object shown : ((java.util.Vector<?>) list.get(GameCanvas.world)).toArray()) {
            String[] names = {"text", "x", "y"};
            Object[] values = new Object[3];
            for (int i = 0; i < 3; ++i) {
                java.lang.reflect.Field field = FloatingText.class.getDeclaredField(names[i]);
                field.setAccessible(true);
                values[i] = field.get(shown);
            }
            // Field values come back boxed and are compared by equals with the text and the
            // autoboxed x and y, so a hit needs matching value and boxed type.
            if (values[0].equals(text) && values[1].equals(x) && values[2].equals(y)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void requestsAnsweredMoneyToTheGuildAndThePlayerList() throws Exception {
        Emulator.enterWorld("tien");
        TestClient cu = second("cu");
        assertTrue(Emulator.await(() -> GameCanvas.world.others.size() >= 1));

        // a friend request answered no: the asker is told, no friends are made
        cu.send(-18, TestClient.payload("tienhero"));
        // The right soft key answers no; the asker receives a type 2 line naming the refuser, and
        // no friend is added.
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("k\u1ebft b\u1ea1n")));
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> cu.messages(2).size() == 1));
        assertEquals("tienhero t\u1eeb ch\u1ed1i", cu.messages(2).get(0).readUTF());
        assertEquals(0, GameCanvas.world.friends.units.size());

        // a request of another player, answered yes with its id, type and text
        cu.send(-32, TestClient.payload(GameScreen.player.id, (byte) 3, "di san?", (byte) 1));
        assertTrue(Emulator.await(() -> "di san?".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertTrue(Emulator.await(() -> cu.messages(2).size() == 2));
        assertEquals("tienhero \u0111\u00e3 nh\u1eadn: di san?", cu.messages(2).get(1).readUTF());

        // money to the guild: words are refused, a number leaves the player's money with a
        // message, more than it has left is refused
        Emulator.menu("Bang h\u1ed9i");
        Emulator.type("ho");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "ho".equals(GameScreen.guildName)));
        Emulator.menu("Bang h\u1ed9i");
        Emulator.menu("G\u00f3p ti\u1ec1n");
        // Text set straight on the input panel is refused as not a number.
        GameCanvas.inputDialog.panel.setText("abc");
        Emulator.press(RIGHT_SOFT);
        assertEquals("B\u1ea1n ph\u1ea3i nh\u1eadp s\u1ed1", Emulator.shownText());
        GameCanvas.closeDialog();
        // Money is set to 1000 so the arithmetic is known: giving 300 leaves 700, and 800 is then
        // refused since 800 > 700.
        GameScreen.player.money = 1000;
        Emulator.menu("G\u00f3p ti\u1ec1n");
        Emulator.type("300");
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        assertEquals("\u0110\u00e3 chuy\u1ec3n ti\u1ec1n th\u00e0nh c\u00f4ng", Emulator.shownText());
        assertTrue(Emulator.await(() -> GameScreen.player.money == 700));
        GameCanvas.closeDialog();
        Emulator.menu("Bang h\u1ed9i");
        Emulator.menu("G\u00f3p ti\u1ec1n");
        Emulator.type("800");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n".equals(Emulator.shownText())));
        assertEquals(700, GameScreen.player.money);
        GameCanvas.closeDialog();

        // a request to join the guild: refused at its question, then taken from the list of
        // requests; the guild dissolved
        cu.send(-10, TestClient.payload((short) 1, "ho"));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("xin v\u00e0o bang")));
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> cu.messages(2).size() == 3));
        Emulator.menu("Bang h\u1ed9i");
        Emulator.menu("\u0110\u01a1n xin v\u00e0o");
        assertTrue(Emulator.await(() -> GameCanvas.world.players.entries.size() == 1));
        assertEquals("cuhero", ((RequestEntry) GameCanvas.world.players.entries.elementAt(0)).name);
        Emulator.menu("Nh\u1eadn");
        assertTrue(Emulator.await(() -> GameCanvas.world.guild.members.size() == 2 && GameCanvas.world.players.entries.isEmpty()));
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world.guild, GameCanvas.currentScreen);
        Emulator.menu("Gi\u1ea3i t\u00e1n");
        assertEquals("\u0110\u00e3 gi\u1ea3i t\u00e1n bang h\u1ed9i", Emulator.shownText());
        // Dissolving leaves guildName empty.
        assertTrue(Emulator.await(() -> "".equals(GameScreen.guildName)));
        GameCanvas.closeDialog();

        // the players online, a page at a time; one chosen, then taken off
        TestClient[] more = new TestClient[5];
        // Five more players make the list longer than the first page of five; loading more adds
        // entries in a popup, and refreshing returns to five.
        for (int i = 0; i < more.length; ++i) {
            more[i] = second("dan" + i);
        }
        Emulator.menu("Ng\u01b0\u1eddi ch\u01a1i");
        assertTrue(Emulator.await(() -> GameCanvas.world.players.entries.size() == 5));
        Emulator.menu("Xem th\u00eam");
        assertTrue(Emulator.await(() -> GameCanvas.world.players.entries.size() > 5 && GameCanvas.currentDialog instanceof PlayerListScreen.ListPopup));
        Emulator.menu("L\u00e0m m\u1edbi");
        assertTrue(Emulator.await(() -> GameCanvas.world.players.entries.size() == 5));
        // DOWN and a choice put entry 1 into playerList as the same object; removing it empties
        // playerList, and removing again from the empty list shows the empty-list message.
        LoginTest.press(Canvas.DOWN);
        Emulator.menu("Ch\u1ecdn");
        assertEquals(1, GameCanvas.world.players.playerList.size());
        assertSame(GameCanvas.world.players.entries.elementAt(1), GameCanvas.world.players.playerList.elementAt(0));
        Emulator.menu("\u0110\u00e3 ch\u1ecdn");
        assertEquals(0, PlayerListScreen.selectedIndex);
        Emulator.menu("B\u1ecf ch\u1ecdn");
        Emulator.press(LEFT_SOFT);
        assertEquals(0, GameCanvas.world.players.playerList.size());
        Emulator.menu("Ng\u01b0\u1eddi ch\u01a1i");
        Emulator.menu("\u0110\u00e3 ch\u1ecdn");
        Emulator.menu("B\u1ecf ch\u1ecdn");
        assertEquals("Danh s\u00e1ch tr\u1ed1ng", Emulator.shownText());
        GameCanvas.closeDialog();
        cu.close();
        for (TestClient client : more) {
            client.close();
        }
    }

    /**
     * The first AnimatedNpc among the units in view, or null while none has arrived.
     */
    static GameObject chief() {
        for (int i = 0; i < GameCanvas.world.viewUnits.size(); ++i) {
            if (GameCanvas.world.viewUnits.elementAt(i) instanceof AnimatedNpc) {
                return (GameObject) GameCanvas.world.viewUnits.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The village chief chosen with a tap and talked to from the world menu: his services keep an
     * amount (never below 0), his hunt gives its result, the players kept in view drop a unit the
     * server no longer lists, the groups viewed are cleared, and the talk ends empty.
     */
    @Test
    public void theVillageChiefTalksAndHisMenusAreAnswered() throws Exception {
        Emulator.enterWorld("soclang");
        TestClient near = second("soc2gan");
        assertTrue(Emulator.await(() -> GameCanvas.world.others.size() >= 1 && chief() != null));
        GameObject chief = chief();
        // The tap point is the chief's map position minus the camera offset, so it lands on him on
        // screen and selects him.
        Emulator.tap(chief.x - GameScreen.cameraX, chief.y - GameScreen.cameraY);
        assertSame(chief, GameCanvas.world.selected);

        Emulator.menu("N\u00f3i chuy\u1ec7n");
        Emulator.pick("D\u1ecbch v\u1ee5");
        // The services page holds one message; the amount starts at 0, the right soft key keeps it
        // at 0, each left soft press adds 1, and FIRE closes the dialog.
        assertEquals(1, GameCanvas.world.npcMenu.dialog.messages.size());
        Emulator.pick("R\u00fat ti\u1ec1n");
        assertTrue(Emulator.await(() -> "R\u00fat ti\u1ec1n: 0".equals(Emulator.shownText())));
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "R\u00fat ti\u1ec1n: 0".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "R\u00fat ti\u1ec1n: 1".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "R\u00fat ti\u1ec1n: 2".equals(Emulator.shownText())));
        LoginTest.press(Canvas.FIRE);
        assertNull(GameCanvas.currentDialog);

        Emulator.menu("N\u00f3i chuy\u1ec7n");
        Emulator.pick("Nhi\u1ec7m v\u1ee5");
        Emulator.pick("S\u0103n s\u00f3i");
        // The hunt sets itemCounts[1] to 5 and reports it in a message.
        assertTrue(Emulator.await(() -> GameScreen.player.itemCounts[1] == 5));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("5 con s\u00f3i")));
        GameCanvas.closeDialog();

        // A local character with id 999, never listed by the server, is added; after the confirmed
        // question it is dropped and only the real other player remains.
        GameCharacter stray = new GameCharacter();
        stray.id = 999;
        GameCanvas.world.others.addElement(stray);
        Emulator.menu("N\u00f3i chuy\u1ec7n");
        Emulator.pick("Ng\u01b0\u1eddi quanh \u0111\u00e2y");
        assertTrue(Emulator.await(() -> "Ch\u1ec9 hi\u1ec7n ng\u01b0\u1eddi quanh \u0111\u00e2y?".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertFalse(GameCanvas.world.others.contains(stray));
        assertEquals(1, GameCanvas.world.others.size());

        Emulator.menu("N\u00f3i chuy\u1ec7n");
        Emulator.pick("Nh\u00f3m \u0111\u00e3 xem");
        assertTrue(Emulator.await(() -> "X\u00f3a c\u00e1c nh\u00f3m \u0111\u00e3 xem?".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "\u0110\u00e3 x\u00f3a c\u00e1c nh\u00f3m \u0111\u00e3 xem".equals(Emulator.shownText())));
        GameCanvas.closeDialog();

        Emulator.menu("N\u00f3i chuy\u1ec7n");
        Emulator.pick("T\u1ea1m bi\u1ec7t");
        // Ending the talk clears the dialog's messages and its first line.
        assertEquals(0, GameCanvas.world.npcMenu.dialog.messages.size());
        assertEquals("", GameCanvas.world.npcMenu.dialog.lines[0]);
        near.close();
    }

    /**
     * The guilds listed in the item panel from the world menu: a guild's members shown by its
     * cell, the player's own guild (none), the list made again with a guild more.
     */
    @Test
    public void theGuildsListedInTheItemPanel() throws Exception {
        Emulator.enterWorld("socbang");
        TestClient hoi = second("soc2hoi");
        // Each extra player makes its own guild with a type -10 message and short 0; two -118
        // replies are awaited before the list is opened.
        hoi.send(-10, TestClient.payload((short) 0, "soc2hoi"));
        assertTrue(Emulator.await(() -> hoi.messages(-118).size() >= 2));
        Emulator.menu("C\u00e1c bang h\u1ed9i");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == InventoryPanel.getInstance() && GameCharacter.guildList.size() > 0));
        // The count and first name are kept: FIRE on the first cell shows text starting with that
        // name and a colon, and after another guild is made, refreshing lists one more.
        int listed = GameCharacter.guildList.size();
        String first = ((ListEntry) GameCharacter.guildList.elementAt(0)).name;
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().startsWith(first + ":")));
        GameCanvas.closeDialog();
        Emulator.menu("Bang c\u1ee7a t\u00f4i");
        // The player has no guild, so its own-guild view shows the no-guild message.
        assertTrue(Emulator.await(() -> "Kh\u00f4ng c\u00f3 bang h\u1ed9i".equals(Emulator.shownText())));
        GameCanvas.closeDialog();
        TestClient lang = second("soc2lang");
        lang.send(-10, TestClient.payload((short) 0, "soc2lang"));
        assertTrue(Emulator.await(() -> lang.messages(-118).size() >= 2));
        Emulator.menu("L\u00e0m m\u1edbi");
        assertTrue(Emulator.await(() -> GameCharacter.guildList.size() == listed + 1));
        hoi.close();
        lang.close();
    }

    /**
     * Counts calls of the replaced cast action; JUnit creates a new instance for each test, so it
     * starts at 0.
     */
    int used;

    /**
     * The character menu's "Trang b\u1ecb" (ActionPanel, the option screen of SelectAction and
     * its kin) lists the sword once worn: "D\u00f9ng" uses the active row at once and the
     * stand-in answers; the "D\u00f9ng?" of its information menu asks first, and only Yes uses it.
     */
    @Test
    public void theEquipmentPanelUsesItsRowAtOnceOrAfterAQuestion() throws Exception {
        Emulator.enterWorld("equipuse");
        // The sword is worn from the bag first, so the equipment holds one item before the
        // character menu is used.
        InventoryPanel bag = InventoryTest.openBag(4);
        InventoryTest.choose(bag, InventoryTest.bagItem(bag, InventoryTest.SWORD), "S\u1eed d\u1ee5ng");
        assertTrue(Emulator.await(() -> GameScreen.player.equipment.size() == 1));
        GameCanvas.world.enter();
        Emulator.menu("Nh\u00e2n v\u1eadt");
        Emulator.pick("Trang b\u1ecb");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof ActionPanel));
        ActionPanel panel = (ActionPanel) GameCanvas.currentScreen;
        assertNotNull(panel.castButton);
        // The cast button's action is replaced with a counter, so each use through the panel can
        // be counted.
        panel.castButton.action = new Action() {
            public void execute() {
                ++used;
            }
        };
        // The left soft key uses the active row at once: used becomes 1.
        Emulator.press(LEFT_SOFT);
        assertEquals(1, used);
        assertTrue(Emulator.await(() -> "\u0110ang d\u00f9ng Ki\u1ebfm g\u1ed7".equals(Emulator.shownText())));
        GameCanvas.closeDialog();

        // FIRE opens the row's information menu; answering its question with the right soft key
        // closes it without a use, so used stays 1.
        LoginTest.press(Canvas.FIRE);
        Emulator.pick("D\u00f9ng?");
        assertTrue(Emulator.await(() -> "D\u00f9ng?".equals(Emulator.shownText())));
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));
        assertEquals(1, used);

        // Answering yes uses the row again, bringing used to 2; the panel stays current until the
        // right soft key leaves it.
        LoginTest.press(Canvas.FIRE);
        Emulator.pick("D\u00f9ng?");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog != null));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "\u0110ang d\u00f9ng Ki\u1ebfm g\u1ed7".equals(Emulator.shownText())));
        GameCanvas.closeDialog();
        assertEquals(2, used);
        assertSame(panel, GameCanvas.currentScreen);
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen != panel));
    }
}
