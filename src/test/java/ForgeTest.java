import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ForgeTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int SWORD = 20;
    static final int GEM = 60;

    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    @After
    public void back() throws Exception {
        Emulator.toLogin();
    }

    /**
     * A new hero in the world, wearing its sword (put on from the bag), back on the world.
     */
    static Item wearSword(String account) throws Exception {
        InventoryTest.enterWorld(account);
        InventoryPanel panel = InventoryTest.openBag(4);
        InventoryTest.choose(panel, InventoryTest.bagItem(panel, SWORD), "S\u1eed d\u1ee5ng");
        assertTrue(Emulator.await(() -> GameScreen.player.equipment.size() == 1 && ((Item) GameScreen.player.equipment.elementAt(0)).durability > 0));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));
        return (Item) GameScreen.player.equipment.elementAt(0);
    }

    static Item worn() {
        return (Item) GameScreen.player.equipment.elementAt(0);
    }

    @Test
    public void aWornSwordIsRepairedForItsFeeAndRefusedWithoutMoney() throws Exception {
        Item sword = wearSword("forgerepair");
        assertEquals(30, sword.durability);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000));

        InventoryTest.menuEntry("S\u1eeda \u0111\u1ed3");
        CharacterMenuTest.pick("T\u1ea5t c\u1ea3");
        assertEquals("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 15 " + Resources.currency, Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertEquals(985, GameScreen.player.money);
        assertTrue(Emulator.await(() -> worn().durability == 100));
        assertEquals(985, GameScreen.player.money);

        GameScreen.player.money = 14;
        InventoryTest.menuEntry("S\u1eeda \u0111\u1ed3");
        CharacterMenuTest.pick("T\u1ea5t c\u1ea3");
        assertEquals("H\u1ebft ti\u1ec1n", Emulator.shownText());
        assertEquals(14, GameScreen.player.money);
    }
}
