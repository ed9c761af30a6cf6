import static org.junit.Assert.*;

import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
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
     * Opens the menu of the screen in front (the left soft key) and runs its entry of that label.
     */
    static void menu(String label) throws Exception {
        Emulator.press(LEFT_SOFT);
        assertTrue(GameCanvas.menu.active);
        int index = -1;
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((Button) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                index = i;
            }
        }
        assertTrue("no menu entry " + label, index >= 0);
        GameCanvas.menu.select(index);
        Emulator.press(LEFT_SOFT);
    }

    static boolean said(String line) {
        for (int i = 0; i < GameScreen.messages.size(); ++i) {
            if (((ChatMessage) GameScreen.messages.elementAt(i)).text.equals(line)) {
                return true;
            }
        }
        return false;
    }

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
        assertTrue(Emulator.await(() -> GameCanvas.world.others.size() == 1));
        short boId = ((GameCharacter) GameCanvas.world.others.elementAt(0)).id;

        // chat on the map: an empty line is not sent, a line is; the other's line comes back
        menu("Chat");
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type("xin chao");
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertTrue(Emulator.await(() -> !bo.messages(-122).isEmpty()));
        DataInputStream line = bo.messages(-122).get(0);
        assertEquals(GameScreen.player.id, line.readShort());
        assertEquals("sanahero", line.readUTF());
        assertEquals("xin chao", line.readUTF());
        assertEquals(1, bo.messages(-122).size());
        bo.send(-16, TestClient.payload("chao ban"));
        assertTrue(Emulator.await(() -> said("bohero: chao ban")));
        menu("K\u00eanh th\u1ebf gi\u1edbi");
        assertSame(WorldChatDialog.instance, GameCanvas.currentDialog);
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);

        // friends: the other asks, the question is answered yes, a message goes to the friend
        bo.send(-18, TestClient.payload("sanahero"));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("k\u1ebft b\u1ea1n")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.world.friends.units.size() == 1));
        menu("B\u1ea1n b\u00e8");
        assertSame(GameCanvas.world.friends, GameCanvas.currentScreen);
        menu("Nh\u1eafn tin");
        Emulator.type("hen gap");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> bo.messages(-122).size() == 2));
        line = bo.messages(-122).get(1);
        line.readShort();
        line.readUTF();
        assertEquals("hen gap", line.readUTF());
        GameCanvas.closeDialog();
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        // guild: made by name, the other asks in and is let in, then removed after a confirm
        menu("Bang h\u1ed9i");
        Emulator.type("rong");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "rong".equals(GameScreen.guildName)));
        bo.send(-10, TestClient.payload((short) 1, "rong"));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("xin v\u00e0o bang")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.world.guild.members.size() == 2));
        menu("Bang h\u1ed9i");
        assertSame(GameCanvas.world.guild, GameCanvas.currentScreen);
        LoginTest.press(Canvas.DOWN);
        assertEquals(1, GuildScreen.selectedIndex);
        menu("M\u1eddi kh\u1ecfi bang");
        assertTrue(Emulator.shownText().contains("bohero"));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> bo.messages(2).size() > 0));
        assertEquals(1, GameCanvas.world.guild.members.size());
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        // group: the other invites, the invite is taken
        bo.send(-119, TestClient.payload((byte) 0, GameScreen.player.id));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("nh\u00f3m")));
        Emulator.press(LEFT_SOFT);
        assertEquals(boId, GameScreen.player.groupId);
        assertEquals("bohero", ((GroupMember) GroupList.members.elementAt(0)).name);
        assertTrue(Emulator.await(() -> bo.messages(2).size() > 1));
        assertTrue(said("\u0110\u00e3 tham gia nh\u00f3m"));

        // trade: the other asks, the player puts an item of the bag in, both agree
        Item sword = new Item();
        sword.id = 77;
        GameCharacter.bagItems.removeAllElements();
        GameCharacter.bagItems.addElement(sword);
        GameCanvas.closeDialog();
        bo.send(66, TestClient.payload((byte) 0, GameScreen.player.id));
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("giao d\u1ecbch")));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world.tradeMenu));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCharacter.tradeList.size() == 1));
        bo.send(66, TestClient.payload((byte) 5));
        assertTrue(Emulator.await(() -> "B\u1ea1n th\u1eadt s\u1ef1 mu\u1ed1n trao \u0111\u1ed5i".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && GameCharacter.tradeList.isEmpty()));
        assertTrue(Emulator.await(() -> bo.messages(-117).size() == 2));
        DataInputStream ended = bo.messages(-117).get(1);
        assertEquals(-1, ended.readShort());
        bo.close();
    }
}
