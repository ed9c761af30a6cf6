/*
 * Drives the client's forge features end to end: repairing worn equipment, refining an element
 * into a gem, drilling and inlaying a sword, auto-training an item across a new login, the forge
 * panel's rules for slots and materials, and refining the held unit with a gem or with the element
 * stone. Each test makes sure the shared emulator is running and enters the world with its own new
 * account through InventoryTest. After that it works the client only through key presses and menu
 * picks from Emulator. It checks money, item lists and the text of the shown message box, and it
 * polls wherever a server reply lands between frames. After each test the client goes back to an
 * empty login form, so no test relies on another having run first.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ForgeTest {
    /**
     * Key codes handed straight to the canvas's keyPressed; in these tests the left soft key opens
     * menus and confirms boxes, and the right one declines a box or steps back a screen.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int SWORD = 21;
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
        // Equipping goes through the server, so the test polls until exactly one item is worn and
        // its durability reads above zero.
        assertTrue(Emulator.await(() -> GameScreen.player.equipment.size() == 1 && ((Item) GameScreen.player.equipment.elementAt(0)).durability > 0));
        // Two steps back lead to the world screen, which the next line waits for.
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));
        return (Item) GameScreen.player.equipment.elementAt(0);
    }

    /**
     * Reads the first worn item afresh on each call, so polls see whatever object the equipment
     * list holds at that moment.
     */
    static Item worn() {
        return (Item) GameScreen.player.equipment.elementAt(0);
    }

    /**
     * The world menu's repair, one of its three choices, and its fee's confirmation.
     */
    static void repair(String choice, int fee) throws Exception {
        Emulator.menu("S\u1eeda \u0111\u1ed3");
        Emulator.pick(choice);
        // The fee text must match exactly, with Resources.currency after the number; a fee of 0
        // still shows the box, as the clothes repair below proves.
        assertEquals("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 " + fee + " " + Resources.currency, Emulator.shownText());
    }

    @Test
    public void aWornSwordIsRepairedForItsFeeAndRefusedWithoutMoney() throws Exception {
        Item sword = wearSword("forgerepair");
        // A freshly worn sword has 30 durability and the new account has 1000 money.
        assertEquals(30, sword.durability);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000));

        repair("T\u1ea5t c\u1ea3", 15);
        // Confirming charges at once: 1000 - 15 = 985 already holds right after the key press,
        // before the mended durability of 100 arrives. The later check shows that the reply does
        // not charge a second time.
        Emulator.press(LEFT_SOFT);
        assertEquals(985, GameScreen.player.money);
        assertTrue(Emulator.await(() -> worn().durability == 100));
        assertEquals(985, GameScreen.player.money);

        // Money is set on the client to 14, one below the fee of 15; the repair is refused and the
        // money stays 14.
        GameScreen.player.money = 14;
        Emulator.menu("S\u1eeda \u0111\u1ed3");
        Emulator.pick("T\u1ea5t c\u1ea3");
        assertEquals("H\u1ebft ti\u1ec1n", Emulator.shownText());
        assertEquals(14, GameScreen.player.money);
        // The refusal box is closed here so that the next test starts with no dialog open.
        Emulator.press(LEFT_SOFT);
    }

    /**
     * The sword is a weapon (types 3 to 7): the clothes repair costs nothing and mends nothing,
     * the weapon repair takes its fee; a declined repair costs nothing.
     */
    @Test
    public void eachRepairChoiceMendsItsOwnItems() throws Exception {
        wearSword("forgekinds");
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000));
        repair("V\u0169 kh\u00ed", 15);
        // Declining the weapon fee with the right soft key closes the box and charges nothing: the
        // money stays at 1000.
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertEquals(1000, GameScreen.player.money);

        repair("Qu\u1ea7n \u00e1o", 0);
        // Durability is zeroed on the client only. After the clothes repair is confirmed it reads
        // 30 again, not 100, so the sword was not mended, and the fee was 0.
        worn().durability = 0;
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> worn().durability == 30));
        assertEquals(1000, GameScreen.player.money);

        repair("V\u0169 kh\u00ed", 15);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> worn().durability == 100 && GameScreen.player.money == 985));
    }

    /**
     * Opens the options of a row of the forge panel (slots, materials, then the bag) and runs
     * the one with this label.
     */
    static void chooseCell(InventoryPanel panel, int cell, String option) throws Exception {
        // the panel lays its cells out again on its own frame after a message: the cursor is set
        // between frames
        Emulator.frames(2);
        panel.setSelected(cell);
        LoginTest.press(Canvas.FIRE);
        Emulator.pick(option);
    }

    static int gems() {
        // Returns the count of the first stack whose item id is GEM, or 0 when
        // GameCharacter.stackItems holds no such stack.
        for (int i = 0; i < GameCharacter.stackItems.size(); ++i) {
            InventoryItem stack = (InventoryItem) GameCharacter.stackItems.elementAt(i);
            if (stack.itemId == GEM) {
                return stack.count;
            }
        }
        return 0;
    }

    @Test
    public void anElementIsRefinedIntoAGemAndASwordDrilledThenInlaid() throws Exception {
        InventoryTest.enterWorld("forgedrill");
        // The new hero starts with one stored item, which the element refine uses up.
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 1 && GameScreen.player.money == 1000));
        Emulator.menu("Luy\u1ec7n nguy\u00ean t\u1ed1");
        // Both the level 1 message and one gem in the stacks must show before the test goes on.
        assertTrue(Emulator.await(() -> "Luy\u1ec7n th\u00e0nh c\u00f4ng: c\u1ea5p 1".equals(Emulator.shownText()) && gems() == 1));
        Emulator.press(LEFT_SOFT);
        assertEquals(0, Inventory.storedItems.size());
        // With the stored list now empty, a second refine is refused.
        Emulator.menu("Luy\u1ec7n nguy\u00ean t\u1ed1");
        assertTrue(Emulator.shownText().startsWith("B\u1ea1n ch\u01b0a c\u00f3 nguy\u00ean t\u1ed1"));
        Emulator.press(LEFT_SOFT);

        Emulator.menu("\u0110\u1ee5c l\u1ed7");
        InventoryPanel panel = InventoryPanel.getInstance();
        // The forge panel lists five bag rows here, one more than in the slot tests that skip the
        // refine.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.listMode == InventoryPanel.LIST_FORGE && panel.items.size() == 5));
        assertEquals("\u0110\u1ee5c l\u1ed7", panel.title);
        Item sword = InventoryTest.bagItem(panel, SWORD);
        chooseCell(panel, cellOf(panel, sword), "B\u1ecf v\u00e0o");
        // Putting the sword in moves it into slot 2 and takes it out of the bag rows, 5 to 4.
        assertSame(sword, InventoryPanel.getSlots(panel)[2]);
        assertEquals(4, panel.items.size());
        chooseCell(panel, 2, "\u0110\u1ee5c l\u1ed7");
        // Drilling costs 50: 1000 - 50 = 950.
        assertTrue(Emulator.await(() -> "\u0110\u00e3 \u0111\u1ee5c l\u1ed7: 1 l\u1ed7".equals(Emulator.shownText()) && GameScreen.player.money == 950));
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));

        Emulator.menu("Kh\u1ea3m");
        // Inlaying reuses the same panel instance, retitled and with inlayMode set. Slot 2 is
        // empty again, so the sword must be put in afresh from the bag.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && "Kh\u1ea3m".equals(panel.title)));
        assertTrue(InventoryPanel.inlayMode);
        assertNull(InventoryPanel.getSlots(panel)[2]);
        Item again = InventoryTest.bagItem(panel, SWORD);
        chooseCell(panel, cellOf(panel, again), "B\u1ecf v\u00e0o");
        chooseCell(panel, 2, "Kh\u1ea3m");
        // The inlay uses up the gem, 1 to 0, and costs nothing: the money is still 950.
        assertTrue(Emulator.await(() -> "\u0110\u00e3 kh\u1ea3m ng\u1ecdc".equals(Emulator.shownText()) && gems() == 0));
        assertEquals(950, GameScreen.player.money);
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aSwordPutIntoTrainingIsStillThereAfterANewLogin() throws Exception {
        InventoryTest.enterWorld("forgetrain");
        Emulator.menu("Luy\u1ec7n \u0111\u1ed3");
        // For a new hero the training screen lists two items.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof EquipmentScreen && EquipmentScreen.inventory.size() == 2));
        EquipmentScreen screen = (EquipmentScreen) GameCanvas.currentScreen;
        // With nothing selected, FIRE only shows a message and starts no training.
        assertNull(EquipmentScreen.selectedItem);
        LoginTest.press(Canvas.FIRE);
        assertEquals("B\u1ea1n ch\u01b0a b\u1ecf trang b\u1ecb v\u00e0o", Emulator.shownText());
        Emulator.press(LEFT_SOFT);

        // The cursor already rests on the sword row, so the menu's put-in takes the sword.
        assertEquals(SWORD, ((InventoryItem) EquipmentScreen.inventory.elementAt(screen.itemIndex)).itemId);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("B\u1ecf v\u00e0o");
        assertEquals(SWORD, EquipmentScreen.selectedItem.itemId);
        LoginTest.press(Canvas.FIRE);
        // FIRE starts the training: the screen's list drops from 2 to 1, the bag holds one item
        // and no box is shown.
        assertTrue(Emulator.await(() -> EquipmentScreen.inventory.size() == 1 && GameCharacter.bagItems.size() == 1 && GameCanvas.currentDialog == null));
        // The training start time, used below to wait until at least one level has been gained.
        long putIn = System.currentTimeMillis();
        assertSame(screen, GameCanvas.currentScreen);
        assertEquals(SWORD, EquipmentScreen.selectedItem.itemId);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // Leaving the screen clears selectedItem on the client, so a sword selected after the new
        // login can only come from the server.
        assertNull(EquipmentScreen.selectedItem);

        CharacterMenuTest.logOut();
        // After logging out, the FIRE presses lead through login to the character list and then
        // into the world.
        LoginTest.press(Canvas.FIRE);
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && TileMap.mapId != 0 && !GameScreen.busy));
        Emulator.frames(5);
        // the stand-in trains the item a level every 2 s
        assertTrue(Emulator.await(() -> System.currentTimeMillis() - putIn > 2000));
        Emulator.menu("Luy\u1ec7n \u0111\u1ed3");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == screen && EquipmentScreen.selectedItem != null));
        assertEquals(SWORD, EquipmentScreen.selectedItem.itemId);
        assertEquals(1, EquipmentScreen.inventory.size());

        // the training tab: its information (a level gained), then no other item while the sword trains
        assertEquals(1, screen.tab);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Th\u00f4ng tin");
        assertTrue(screen.subMenuOpen);
        // A level above 1 shows the sword gained at least one level, and the information text must
        // name that same level.
        assertTrue(screen.autoLevel > 1);
        assertTrue(String.join(" ", screen.messageLines).contains("C\u1ea5p: " + screen.autoLevel));
        Emulator.press(RIGHT_SOFT);
        assertFalse(screen.subMenuOpen);
        assertSame(screen, GameCanvas.currentScreen);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("B\u1ecf v\u00e0o");
        // Any put-in is refused while the sword trains. Closing the box also leaves the training
        // screen for the world, and no second or third item has been taken.
        assertEquals("Kh\u00f4ng th\u1ec3 ch\u1ecdn khi \u0111ang trong qu\u00e1 tr\u00ecnh luy\u1ec7n t\u1ef1 \u0111\u1ed9ng.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        assertNull(EquipmentScreen.secondItem);
        assertNull(EquipmentScreen.thirdItem);
    }

    static int cellOf(InventoryPanel panel, Object row) {
        // Rows run slots, then materials, then bag items, so a bag row's cell is counted back from
        // the end. With 10 entries and 4 bag items, the bag item at index 1 is cell 10 - 4 + 1 =
        // 7. A row not in the bag list gives indexOf -1, which points at the row just before the
        // first bag row.
        return panel.entries.size() - panel.items.size() + panel.items.indexOf(row);
    }

    @Test
    public void theForgeSlotsTakeItemsWithinFiveLevelsAndOneMaterialUnitEach() throws Exception {
        InventoryTest.enterWorld("forgeslots");
        Emulator.menu("\u0110\u1ee5c l\u1ed7");
        InventoryPanel panel = InventoryPanel.getInstance();
        // With no element refine first, only four bag rows are shown.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.listMode == InventoryPanel.LIST_FORGE && panel.items.size() == 4));
        Item sword = InventoryTest.bagItem(panel, SWORD);
        Item box = InventoryTest.bagItem(panel, InventoryTest.BOX);
        chooseCell(panel, cellOf(panel, sword), "B\u1ecf v\u00e0o");
        assertSame(sword, InventoryPanel.getSlots(panel)[2]);

        // Levels are changed on the client objects only: sword level + 6 is one past the allowed
        // gap, so the box is refused and stays in the bag.
        box.level = sword.level + 6;
        chooseCell(panel, cellOf(panel, box), "B\u1ecf v\u00e0o");
        assertEquals("\u0110\u1ed3 \u00e9p ph\u1ea3i c\u00f9ng m\u00e0u v\u00e0 ch\u00eanh l\u1ec7ch +-5 level.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertTrue(panel.items.contains(box));
        // A gap of exactly 5 is accepted: the box goes into slot 0 and leaves the bag rows.
        box.level = sword.level - 5;
        chooseCell(panel, cellOf(panel, box), "B\u1ecf v\u00e0o");
        assertSame(box, InventoryPanel.getSlots(panel)[0]);
        assertFalse(panel.items.contains(box));
        // Returning slot 0 empties it and puts the box back among the bag rows.
        chooseCell(panel, 0, "Tr\u1edf v\u1ec1");
        assertNull(InventoryPanel.getSlots(panel)[0]);
        assertTrue(panel.items.contains(box));

        // With only the sword in a slot, the left soft key is refused because not all five items
        // are placed.
        Emulator.press(LEFT_SOFT);
        assertEquals("B\u1ea1n ph\u1ea3i s\u1eed d\u1ee5ng \u0111\u1ee7 5 v\u1eadt ph\u1ea9m.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);

        InventoryItem potions = InventoryTest.stack(panel, 5);
        // Only one unit moves per put-in: the stack goes from 5 to 4 and the material list gets
        // one entry with a count of 1.
        chooseCell(panel, cellOf(panel, potions), "B\u1ecf v\u00e0o");
        assertEquals(4, potions.count);
        assertEquals(1, panel.materialList.size());
        InventoryItem material = (InventoryItem) panel.materialList.elementAt(0);
        assertEquals(1, material.count);
        // A second unit of the same material is refused, and the stack stays at 4.
        chooseCell(panel, cellOf(panel, potions), "B\u1ecf v\u00e0o");
        assertEquals("Nguy\u00ean li\u1ec7u \u0111\u00e3 \u0111\u1ee7 s\u1ed1 l\u01b0\u1ee3ng.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertEquals(4, potions.count);
        // Cell 5 is the first row after the five slots, the material's row; returning it empties
        // the material list and brings the stack back to 5.
        chooseCell(panel, 5, "Tr\u1edf v\u1ec1");
        assertEquals(0, panel.materialList.size());
        assertEquals(5, potions.count);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aMaterialGoesBackToItsStackBehindTheBagItems() throws Exception {
        InventoryTest.enterWorld("forgeback");
        Emulator.menu("\u0110\u1ee5c l\u1ed7");
        InventoryPanel panel = InventoryPanel.getInstance();
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.items.size() == 4));
        chooseCell(panel, cellOf(panel, InventoryTest.bagItem(panel, SWORD)), "B\u1ecf v\u00e0o");
        InventoryItem potions = InventoryTest.stack(panel, 5);
        chooseCell(panel, cellOf(panel, potions), "B\u1ecf v\u00e0o");
        assertEquals(4, potions.count);
        // The returned unit goes back onto the same stack object that the bag rows still hold, so
        // its count rises from 4 to 5.
        chooseCell(panel, 5, "Tr\u1edf v\u1ec1");
        assertEquals(0, panel.materialList.size());
        assertEquals(5, potions.count);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aGemRefinesTheSwordForItsPriceAndNoGemIsRefused() throws Exception {
        InventoryTest.enterWorld("forgerefine");
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 1));
        // The element refine runs first to give the hero the one gem this test refines with.
        Emulator.menu("Luy\u1ec7n nguy\u00ean t\u1ed1");
        assertTrue(Emulator.await(() -> gems() == 1 && Emulator.shownText() != null));
        Emulator.press(LEFT_SOFT);

        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof GameMenu));
        // The unit being refined is the sword, at level 1.
        assertEquals(SWORD, GameScreen.player.currentUnit.templateId);
        assertEquals(1, GameScreen.player.currentUnit.level);
        // The left soft key asks for the price of 100; declining it closes the box and charges
        // nothing.
        Emulator.press(LEFT_SOFT);
        assertEquals("B\u1ea1n ph\u1ea3i m\u1ea5t 100 xu \u0111\u1ec3 luy\u1ec7n.", Emulator.shownText());
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertEquals(1000, GameScreen.player.money);
        // With 99 money, one below the price, opening and confirming gives the not-enough-money
        // box and leaves the money at 99.
        GameScreen.player.money = 99;
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertEquals("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", Emulator.shownText());
        assertEquals(99, GameScreen.player.money);
        Emulator.press(LEFT_SOFT);
        GameScreen.player.money = 1000;

        // With 1000 again, confirming charges 100 at once, so the money is 900 before the result
        // arrives. The result then raises the level to 2 and uses the gem without charging again.
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertEquals(900, GameScreen.player.money);
        assertTrue(Emulator.await(() -> "Luy\u1ec7n th\u00e0nh c\u00f4ng: lv 2".equals(Emulator.shownText()) && gems() == 0));
        assertEquals(2, GameScreen.player.currentUnit.level);
        assertEquals(900, GameScreen.player.money);
        Emulator.press(LEFT_SOFT);
        // A further refine, with no gem left, is refused.
        Emulator.press(LEFT_SOFT);
        assertEquals("Ch\u01b0a \u0111\u1eb7t ng\u1ecdc", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void theSwordIsSoldAtTheShopOnceTheAlchemyTabWasLeft() throws Exception {
        InventoryTest.enterWorld("alchemyleft");
        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        // With no gem, the refine opens with tab 21 in front.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof GameMenu && GameMenu.tabs[GameMenu.tabIndex] == 21));
        Emulator.press(RIGHT_SOFT);
        Emulator.menu("C\u1eeda h\u00e0ng");
        InventoryPanel panel = InventoryPanel.getInstance();
        Emulator.menu("B\u00e1n");
        assertTrue(Emulator.await(() -> InventoryTest.bagItem(panel, SWORD) != null));
        InventoryTest.choose(panel, InventoryTest.bagItem(panel, SWORD), "B\u00e1n");
        // Once tab 21 has been left, selling the sword is a plain sale: the money goes from 1000
        // to 1150, the sword is gone and the stored stone is kept.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1150 && ShopsTest.countItems(SWORD) == 0));
        assertEquals(1, Inventory.storedItems.size());
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    /**
     * Without gems, the refine opens on the alchemy tab with the element stone placed; its refine
     * goes as op 77 (the shops' sell on the stand-in), which takes the stone and the price.
     */
    @Test
    public void theAlchemyTabRefinesWithTheElementStone() throws Exception {
        InventoryTest.enterWorld("alchemytab");
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 1));
        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof GameMenu));
        assertEquals(21, GameMenu.tabs[GameMenu.tabIndex]);
        // The bag count is taken now to show later that the refine takes the stone from the stored
        // list, not from the bag.
        int items = GameCharacter.bagItems.size();
        Emulator.press(LEFT_SOFT);
        assertEquals("B\u1ea1n ph\u1ea3i m\u1ea5t 100 xu \u0111\u1ec3 luy\u1ec7n.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        // Confirming charges 100 (1000 to 900), raises the sword to level 2 and empties the stored
        // list, and the bag keeps its count.
        assertTrue(Emulator.await(() -> "Luy\u1ec7n th\u00e0nh c\u00f4ng: lv 2".equals(Emulator.shownText()) && Inventory.storedItems.size() == 0));
        assertEquals(900, GameScreen.player.money);
        assertEquals(2, GameScreen.player.currentUnit.level);
        assertEquals(items, GameCharacter.bagItems.size());
        Emulator.press(LEFT_SOFT);
        // With the stone used up, the refine is back on the gem tab.
        assertEquals(24, GameMenu.tabs[GameMenu.tabIndex]);
        // Now on the gem tab with no gem, the refine is refused.
        Emulator.press(LEFT_SOFT);
        assertEquals("Ch\u01b0a \u0111\u1eb7t ng\u1ecdc", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }
}
