/*
 * Plays the client end to end against the Emulator's server. It covers making accounts and
 * characters, entering the world, walking through map exits, logging out and back in, and deleting
 * and restoring a character. A TestClient joins as a second player to check what the server
 * relays, and screen pixels show where the camera and name are drawn. Each test starts from the
 * login screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

public class WorldTest {
    static final int LEFT_SOFT = -6;

    @Before
    public void start() throws Exception {
        Emulator.toLogin();
    }

    @Test
    public void aNewCharacterEntersTheWorld() throws Exception {
        // Registers the account on the test server before logging in.
        Emulator.server.accounts.put("erin", "pw");
        LoginTest.logIn("erin", "pw");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        // With no characters yet, FIRE opens the creation screen.
        LoginTest.press(Canvas.FIRE);
        assertTrue(GameCanvas.currentScreen instanceof CreateCharacterScreen);
        Emulator.type("erinhero");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance && SelectScreen.instance.options.length == 1));
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && TileMap.mapId == 1));
        assertEquals("erinhero", GameScreen.player.name);

        Emulator.server.accounts.put("frank", "pw");
        TestClient other = new TestClient(Emulator.server.port());
        // Logs in a second player on the same map, so the client should list exactly one other.
        other.play("frank", "pw", "frankhero");
        assertTrue(Emulator.await(() -> GameCanvas.world.others.size() == 1));

        short startX = GameScreen.player.x;
        LoginTest.press(Canvas.RIGHT);
        // One press moves one 16-pixel tile. The other client then gets a type 4 message holding
        // the mover's id and new x as shorts.
        assertTrue(Emulator.await(() -> GameScreen.player.x == startX + 16));
        assertTrue(Emulator.await(() -> !other.messages(4).isEmpty()));
        java.io.DataInputStream move = other.messages(4).get(0);
        assertEquals(GameScreen.player.id, move.readShort());
        assertEquals(startX + 16, move.readShort());

        // The centre of column 19, row 7, at (312, 120), is an exit to map 2. It places the player
        // at column 1's centre, x 24.
        GameCanvas.world.walkTo(19 * 16 + 8, 7 * 16 + 8);
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world));
        assertEquals(1 * 16 + 8, GameScreen.player.x);
        // The second player stayed on map 1, so none is left in view.
        assertTrue(Emulator.await(() -> GameCanvas.world.others.isEmpty()));
        GameCanvas.world.walkTo(3 * 16 + 8, 7 * 16 + 8);
        assertTrue(Emulator.await(() -> GameScreen.player.x == 3 * 16 + 8));

        // Left soft opens the menu, and its last item logs out. The login screen then shows the
        // account name again.
        Emulator.press(LEFT_SOFT);
        GameCanvas.menu.select(GameCanvas.menu.items.size() - 1);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == LoginScreen.getInstance()));
        assertEquals("erin", LoginScreen.getInstance().userField.getText());
        LoginTest.press(Canvas.FIRE);
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        LoginTest.press(Canvas.FIRE);
        // Back on map 2 at x 56, so the server kept the position across the logout.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && TileMap.mapId == 2));
        assertEquals(3 * 16 + 8, GameScreen.player.x);
        other.close();
    }

    @Test
    public void onTheVillageTheViewStaysStillAndThePlayersNameShowsInEveryRow() throws Exception {
        Emulator.enterWorld("hana");
        assertTrue(Emulator.await(() -> !TileMap.loading));
        Emulator.frames(2);
        // Recorded after two frames, and every row below must leave it unchanged.
        int cameraY = GameScreen.cameraY;
        for (int row = 1; row < 14; ++row) {
            // A fresh y each pass keeps it effectively final for the lambdas. It is the centre of
            // that tile row, for example 24 for row 1.
            int y = row * 16 + 8;
            GameCanvas.world.walkTo(GameScreen.player.x, y);
            assertTrue(Emulator.await(() -> GameScreen.player.y == y));
            assertEquals(cameraY, GameScreen.cameraY);
            // The name is sought 42 pixels above the player's screen position, measured against
            // the fixed camera.
            assertTrue("row " + row, Emulator.await(() -> nameShown(GameScreen.player.x - GameScreen.cameraX, y - cameraY - 42)));
        }
    }

    @Test
    public void aMapsThirdExitCanBeSteppedOnAndTakesThePlayerWhereItLeads() throws Exception {
        Emulator.enterWorld("hugo");
        assertTrue(Emulator.await(() -> !TileMap.loading));
        java.io.InputStream in = TileMap.class.getResourceAsStream("/1");
        // Reads the map's first 317 bytes. The copy keeps bytes 0 to 305, puts the 13 new bytes
        // where byte 306 was, then adds the last 10.
        byte[] village = new byte[317];
        new java.io.DataInputStream(in).readFully(village);
        in.close();
        // The village with two more exits before its own, on the bottom row.
        java.io.ByteArrayOutputStream map = new java.io.ByteArrayOutputStream();
        map.write(village, 0, 306);
        map.write(new byte[] {3, 0, 13, 2, 0, 1, 7, 1, 13, 2, 0, 1, 7});
        map.write(village, 307, 10);
        // Loaded as map 1, so the same exit tile used above is tested with two exits before it.
        TileMap.load(1, map.toByteArray());
        GameCanvas.world.walkTo(19 * 16 + 8, 7 * 16 + 8);
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world));
    }

    /**
     * Whether white text shows in the band around x, y on the screen.
     */
    static boolean nameShown(int x, int y) {
        // Scans rows from y-4, clipped at 0, to y+15 and columns x-20 to x+19, stopping at the
        // first pure white pixel.
        for (int sy = Math.max(0, y - 4); sy < y + 16; ++sy) {
            for (int sx = x - 20; sx < x + 20; ++sx) {
                if (Emulator.pixel(sx, sy) == 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCharacterNameTooShortOrTakenIsRefusedAndOneCanBeDeletedAndRestored() throws Exception {
        Emulator.server.accounts.put("gina", "pw");
        LoginTest.logIn("gina", "pw");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        LoginTest.press(Canvas.FIRE);
        Emulator.type("abc");
        Emulator.press(LEFT_SOFT);
        // A three-letter name is refused with a message that includes 4.
        assertTrue(Emulator.shownText().contains("4"));
        GameCanvas.closeDialog();
        // The field still holds "abc", so this makes "abcdhero", the name reused below to get the
        // refusal.
        Emulator.type("dhero");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance && SelectScreen.instance.options.length == 1));
        // DOWN then FIRE reopens the creation screen, which the cast below relies on.
        LoginTest.press(Canvas.DOWN);
        LoginTest.press(Canvas.FIRE);
        ((CreateCharacterScreen) GameCanvas.currentScreen).nameField.setText("abcdhero");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("\u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng")));
        GameCanvas.closeDialog();
        // Right soft leaves creation for the select screen.
        Emulator.press(LoginTest.RIGHT_SOFT);
        assertSame(SelectScreen.instance, GameCanvas.currentScreen);

        assertEquals("X\u00f3a", SelectScreen.instance.leftCommand.label);
        // Two left-soft presses mark the character deleted and change the left command's label.
        // Two more presses undo it.
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> SelectScreen.instance.deleted.length == 1 && SelectScreen.instance.deleted[0]));
        assertEquals("Kh\u00f4i ph\u1ee5c", SelectScreen.instance.leftCommand.label);
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> !SelectScreen.instance.deleted[0]));
    }
}
