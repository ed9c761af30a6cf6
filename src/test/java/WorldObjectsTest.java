import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class WorldObjectsTest {
    static final int LEFT_SOFT = -6;

    /**
     * isInstance also matches subclasses; the first matching unit in view is returned, or null
     * before there is a world.
     */
    static GameObject unit(Class<?> kind) {
        if (GameCanvas.world == null) {
            return null;
        }
        for (int i = 0; i < GameCanvas.world.viewUnits.size(); ++i) {
            Object unit = GameCanvas.world.viewUnits.elementAt(i);
            if (kind.isInstance(unit)) {
                return (GameObject) unit;
            }
        }
        return null;
    }

    /**
     * Into the world with a new character, once its map is loaded (the world screen shows at
     * once, before the map comes).
     */
    static void enter(String account) throws Exception {
        Emulator.start();
        // The world is static and may still hold the last test's units, so the wait is for an Npc
        // that is not the old one.
        Object stale = unit(Npc.class);
        Emulator.enterWorld(account);
        assertTrue(Emulator.await(() -> GameScreen.player.name.equals(account + "hero") && !TileMap.loading && unit(Npc.class) != null && unit(Npc.class) != stale));
    }

    static void walk(int x, int y) throws Exception {
        GameCanvas.world.walkTo(x, y);
        // walkTo only starts the walk; the test waits until the player stands exactly on the
        // point.
        assertTrue(Emulator.await(() -> GameScreen.player.x == x && GameScreen.player.y == y));
    }

    /**
     * A message as the server sends it, handed to the world.
     */
    static void receive(int type, byte[] payload) {
        // The type is cast to a byte, so values above 127 wrap; 112 and 113 fit.
        GameCanvas.world.onMessage(new Message((byte) type, payload));
    }

    static Object field(Object of, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    @Test
    public void theVillagesNpcsAndObjectsStandOnTheMapAndATapOrFireChoosesOne() throws Exception {
        enter("hana");
        assertTrue(Emulator.await(() -> unit(AnimatedNpc.class) != null && unit(Npc.class) != null));
        AnimatedNpc elder = (AnimatedNpc) unit(AnimatedNpc.class);
        assertEquals("Tr\u01b0\u1edfng l\u00e0ng", elder.name);
        assertEquals("Th\u1ee3 r\u00e8n", unit(StaticNpc.class).getName());
        assertEquals("R\u01b0\u01a1ng", unit(StaticObject.class).getName());

        assertTrue(Emulator.await(() -> GameCanvas.world.effects.size() == 2));
        // Screen position is world position minus the camera; the tap lands 5 right of and 5 above
        // the elder's point.
        Emulator.tap(elder.x - GameScreen.cameraX + 5, elder.y - GameScreen.cameraY - 5);
        assertSame(elder, GameCanvas.world.selected);
        // Their pictures have not come: the world is painted without them.
        GameCanvas.world.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());

        short startX = GameScreen.player.x;
        // A tap two tiles (32 px) below the player walks there and leaves a BlinkMarker, but keeps
        // the chosen unit.
        GameCanvas.instance.pointerPressed(startX - GameScreen.cameraX, GameScreen.player.y + 32 - GameScreen.cameraY);
        GameCanvas.instance.pointerReleased(startX - GameScreen.cameraX, GameScreen.player.y + 32 - GameScreen.cameraY);
        assertTrue(Emulator.await(() -> EffectList.frontEffects.size() > 0 && EffectList.frontEffects.lastElement() instanceof BlinkMarker));
        // Positions are tile centres, tile n at n * 16 + 8: row 5 gives 88, and 32 more gives 120.
        assertTrue(Emulator.await(() -> GameScreen.player.y == 5 * 16 + 8 + 32));
        assertSame(elder, GameCanvas.world.selected);

        walk(10 * 16 + 8, 4 * 16 + 8);
        LoginTest.press(Canvas.FIRE);
        assertSame(unit(Npc.class), GameCanvas.world.selected);
        assertEquals(1, GameCanvas.world.selected instanceof Npc ? ((Npc) GameCanvas.world.selected).id : -1);
    }

    @Test
    public void theOpenWarpTakesThePlayerThroughAndAClosedOneDoesNot() throws Exception {
        enter("ivan");
        assertTrue(Emulator.await(() -> GameCanvas.world.warps.size() == 1));
        // The village's warp draws its picture, and keeps no sparks that it never draws.
        Emulator.frames(10);
        assertEquals(0, ((java.util.Vector) field(GameCanvas.world.warps.elementAt(0), "particles")).size());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // With 9 as the first short, stepping on tile (8, 11) leaves the player on map 1; the same
        // message with 1 later leads to map 2.
        out.writeShort(9);
        out.writeByte(1);
        out.writeShort(8 * 16 + 8);
        out.writeShort(11 * 16 + 8);
        out.writeShort(1);
        out.writeByte(0);
        out.writeBoolean(true);
        receive(112, bytes.toByteArray());
        walk(8 * 16 + 8, 11 * 16 + 8);
        Emulator.frames(10);
        assertEquals(1, TileMap.mapId);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        // The player first leaves the warp's tile, so walking back onto it is a new step.
        walk(5 * 16 + 8, 11 * 16 + 8);
        // The stream writes through to bytes, so after reset the second message starts at byte 0.
        bytes.reset();
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(8 * 16 + 8);
        out.writeShort(11 * 16 + 8);
        out.writeShort(1);
        out.writeByte(0);
        out.writeBoolean(true);
        receive(112, bytes.toByteArray());
        GameCanvas.world.walkTo(8 * 16 + 8, 11 * 16 + 8);
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world));
        assertEquals(7 * 16 + 8, GameScreen.player.x);
        assertEquals(7 * 16 + 8, GameScreen.player.y);
        // Map 2 has no warps, so the list from map 1 must be gone.
        assertTrue(GameCanvas.world.warps.isEmpty());
    }

    @Test
    public void theTimedPostCountsDownAndTakesANewStateFromTheServer() throws Exception {
        enter("jack");
        assertTrue(Emulator.await(() -> GameCanvas.world.effects.size() == 2));
        TimedMarker post = (TimedMarker) GameCanvas.world.effects.elementAt(1);
        assertEquals(5, post.id);
        Decoration link = post.link;
        assertSame(link, GameCanvas.world.effects.elementAt(0));
        // The countdown text is "MM : SS"; at the start it shows two minutes and some seconds.
        assertTrue(Emulator.await(() -> ((String) field(post, "text")).startsWith("02 : 0")));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(5);
        // -1 as the link: the post's link leaves the effects, the post becomes the only effect and
        // its link is null.
        out.writeShort(-1);
        out.writeShort(40);
        out.writeShort(40);
        out.writeUTF("C\u1ed9t");
        out.writeByte(0);
        out.writeInt(30);
        out.writeBoolean(false);
        out.writeByte(0);
        out.writeByte(0);
        receive(113, bytes.toByteArray());
        assertEquals(1, GameCanvas.world.effects.size());
        assertSame(post, GameCanvas.world.effects.elementAt(0));
        assertNull(post.link);
        assertFalse(post.enabled);
        assertEquals(40, post.x);
        Emulator.frames(2);
    }

    @Test
    public void aNewStateMovesThePostsLinkAndEachMinuteOfItsCountdownLastsSixtySeconds() throws Exception {
        enter("jill");
        assertTrue(Emulator.await(() -> GameCanvas.world.effects.size() == 2));
        TimedMarker post = (TimedMarker) GameCanvas.world.effects.elementAt(1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(5);
        out.writeShort(3);
        out.writeShort(40);
        out.writeShort(40);
        out.writeUTF("C\u1ed9t");
        out.writeByte(0);
        // 61 seconds; after 2.5 s 58.5 are left, shown as "00 : 59", so a minute counts 60 seconds
        // and part seconds round up.
        out.writeInt(61);
        out.writeBoolean(true);
        out.writeByte(4);
        out.writeByte(0);
        long start = System.currentTimeMillis();
        receive(113, bytes.toByteArray());
        // The link stands 16 right of the post at 40, and 16 + 4 below it.
        assertEquals(40 + 16, post.link.x);
        assertEquals(40 + 16 + 4, post.link.y);
        // 58.5 seconds are left.
        Thread.sleep(start + 2500 - System.currentTimeMillis());
        assertEquals("00 : 59", field(post, "text"));
    }

    @Test
    public void theForestOffersAStageAndTheStageTheWayBackAndItsTreeIsFetched() throws Exception {
        enter("kate");
        Emulator.menu("R\u1eebng");
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world));
        assertEquals(1, TileMap.sprites.size());
        // The tree's picture comes after the map, so it is waited for on its own.
        assertTrue(Emulator.await(() -> Resources.getSpriteData(1).image != null));
        assertEquals(-8, Resources.getSpriteData(1).variant);

        Emulator.menu("Hang \u0111\u00e1");
        assertTrue(Emulator.await(() -> TileMap.mapId == 3 && GameCanvas.currentScreen == GameCanvas.world));
        assertEquals(2 * 16 + 8, GameScreen.player.x);
        Emulator.menu("Ra th\u1ebf gi\u1edbi");
        assertTrue(Emulator.await(() -> TileMap.mapId == 1 && GameCanvas.currentScreen == GameCanvas.world));
        // Back on map 1, the menu opened here must hold neither the stage nor the way back.
        Emulator.press(LEFT_SOFT);
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            String label = ((Button) GameCanvas.menu.items.elementAt(i)).label;
            assertFalse(label.equals("Hang \u0111\u00e1") || label.equals("Ra th\u1ebf gi\u1edbi"));
        }
        // The menu is static and would stay open into the next test.
        GameCanvas.closeMenu();
    }

    @Test
    public void anAccountWithoutCharactersGoesBackToTheServerListOnTheLeftKey() throws Exception {
        Emulator.toLogin();
        Emulator.server.accounts.put("noheroes", "pw");
        LoginTest.logIn("noheroes", "pw");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        // With no character the left command goes to the server list, and from there the left key
        // goes to login.
        assertEquals("M\u00e1y ch\u1ee7", SelectScreen.instance.leftCommand.label);
        Emulator.press(LEFT_SOFT);
        assertSame(ServerSelector.getInstance(), GameCanvas.currentScreen);
        Emulator.press(LEFT_SOFT);
        assertSame(LoginScreen.getInstance(), GameCanvas.currentScreen);
    }
}
