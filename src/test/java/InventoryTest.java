/*
 * Drives the bag panel (InventoryPanel) through the emulator, as a player would with keys. Each
 * test enters the world on its own account and opens the bag, then picks options from a cell's
 * menu. It waits for the server's answers to change the panel, the hero and
 * GameCharacter.stackItems. The tests share the game classes' static state, so each one begins
 * with Emulator.start and ends back on the login form. The helpers find cells by template
 * (bagItem) or by count (stack). stacks() prints the whole stack list as one string, so a bag
 * state is checked in a single assert.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InventoryTest {
    /**
     * Raw key codes for the left and right soft keys, given straight to Emulator.press; unlike the
     * game actions sent through LoginTest.press, they are not mapped by the canvas.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    /**
     * Item template ids as the server's bags use them; stacks() prints ids in these numbers, so
     * "1x5" is five of POTION and "14x1" one SCARF.
     */
    static final int POTION = 1;
    static final int SWORD = 21;
    static final int BOX = 40;
    static final int SCARF = 14;

    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    /**
     * The other test classes start from the login form.
     */
    @After
    public void back() throws Exception {
        Emulator.toLogin();
    }

    /**
     * Emulator.enterWorld, once the map it waits for is the new one and the world has resumed on
     * it.
     */
    static void enterWorld(String account) throws Exception {
        Emulator.enterWorld(account);
        Emulator.frames(5);
    }

    /**
     * From the world: the item panel on the bag, once the stand-in's bag is in.
     */
    static InventoryPanel openBag(int rows) throws Exception {
        // The panel is one shared instance, so the object taken here is the same one later
        // compared with GameCanvas.currentScreen.
        Emulator.menu("H\u00e0nh trang");
        InventoryPanel panel = InventoryPanel.getInstance();
        // The bag's contents come from the server after the panel shows, so the wait also needs
        // the expected row count. Rows count both whole items (Item) and stacks (InventoryItem).
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.items.size() == rows));
        return panel;
    }

    /**
     * Puts the cursor on the cell of a row, opens its options with fire and runs the one with this
     * label.
     */
    static void choose(InventoryPanel panel, Object row, String option) throws Exception {
        // FIRE goes through the canvas's key mapping, and it must open the option menu before
        // Emulator.pick can look up the label in it.
        panel.setSelected(panel.items.indexOf(row));
        LoginTest.press(Canvas.FIRE);
        assertTrue(GameCanvas.menu.active);
        Emulator.pick(option);
    }

    /**
     * Returns the first cell that is a whole item of this template, skipping stacks, or null when
     * none is left; the null case is how the tests assert that an item has left the bag.
     */
    static Item bagItem(InventoryPanel panel, int template) {
        for (int i = 0; i < panel.items.size(); ++i) {
            if (panel.items.elementAt(i) instanceof Item && ((Item) panel.items.elementAt(i)).templateId == template) {
                return (Item) panel.items.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Finds a stack by its count, not its id, so it depends on counts being distinct in the bag
     * under test; the first match wins. After a split of 5 into 3 and 2, for example, stack(panel,
     * 2) is the part split off.
     */
    static InventoryItem stack(InventoryPanel panel, int count) {
        for (int i = 0; i < panel.items.size(); ++i) {
            if (panel.items.elementAt(i) instanceof InventoryItem && ((InventoryItem) panel.items.elementAt(i)).count == count) {
                return (InventoryItem) panel.items.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Walks GameCharacter.stackItems in order and writes each as itemId, 'x', count, separated by
     * spaces and trimmed. Stacks (1, 5) and (14, 1) give "1x5 14x1"; an empty list gives an empty
     * string.
     */
    static String stacks() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < GameCharacter.stackItems.size(); ++i) {
            InventoryItem stack = (InventoryItem) GameCharacter.stackItems.elementAt(i);
            text.append(stack.itemId).append('x').append(stack.count).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void aHeroInspectsEquipsSplitsAndDiscardsAndFindsTheSameBagAfterANewLogin() throws Exception {
        enterWorld("bagone");
        // Four cells to begin with, as the later counts show: the sword, the box, five potions and
        // the scarf.
        InventoryPanel panel = openBag(4);
        Item sword = bagItem(panel, SWORD);
        assertEquals("Ki\u1ebfm g\u1ed7", Resources.getItemTemplate(SWORD).name);

        choose(panel, sword, "Th\u00f4ng tin");
        // The info is asked of the server, so the sword's detail text fills in later; the sub menu
        // is open again once it has come.
        assertTrue(Emulator.await(() -> sword.detail.contains("S\u00e1t th\u01b0\u01a1ng") && panel.subMenuOpen));

        choose(panel, sword, "S\u1eed d\u1ee5ng");
        // Using the sword equips it. It leaves the bag (4 cells to 3) and becomes the only
        // equipment entry, and both changes arrive with the server's answer, hence the wait.
        assertTrue(Emulator.await(() -> GameScreen.player.equipment.size() == 1 && panel.items.size() == 3));
        assertEquals(SWORD, ((Item) GameScreen.player.equipment.elementAt(0)).templateId);
        assertNull(bagItem(panel, SWORD));
        // Number keys switch the panel's view: entries holds one row after key 3, the worn sword,
        // and three after key 1, as many as the bag now holds. FIRE opens the sub menu in between.
        Emulator.press(Canvas.KEY_NUM3);
        assertEquals(1, panel.entries.size());
        LoginTest.press(Canvas.FIRE);
        assertTrue(panel.subMenuOpen);
        Emulator.press(Canvas.KEY_NUM1);
        assertTrue(Emulator.await(() -> panel.entries.size() == 3));

        // The quantity option opens the shared input dialog. Typing 2 and confirming with the
        // right soft key splits the potion stack, 5 = 3 + 2, and the two parts are listed in that
        // order before the scarf.
        choose(panel, stack(panel, 5), "S\u1ed1 l\u01b0\u1ee3ng");
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type("2");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> stacks().equals("1x3 1x2 14x1") && stack(panel, 2) != null));
        // The dialog is gone once the split has come back.
        assertNull(GameCanvas.currentDialog);

        // Discarding asks first. The right soft key declines here, so the stacks are exactly as
        // before.
        choose(panel, stack(panel, 2), "B\u1ecf");
        assertEquals("B\u1ea1n mu\u1ed1n b\u1ecf v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertEquals("1x3 1x2 14x1", stacks());
        // This time the left soft key confirms. The answer removes every potion, both the 2 and
        // the 3 stack, so the hero's count for template 1 is 0 and two cells remain, the box and
        // the scarf.
        choose(panel, stack(panel, 2), "B\u1ecf");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> stacks().equals("14x1") && panel.items.size() == 2));
        assertEquals(0, GameScreen.player.itemCounts[POTION]);

        // After the answer the sub menu is open; one right soft closes it and the next leaves the
        // panel for the world.
        assertTrue(panel.subMenuOpen);
        Emulator.press(RIGHT_SOFT);
        assertFalse(panel.subMenuOpen);
        assertSame(panel, GameCanvas.currentScreen);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // Logging out and emptying the client's bag and equipment means that what shows after the
        // next login can only have come from the server.
        Emulator.menu("Tho\u00e1t");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == LoginScreen.getInstance()));
        GameCharacter.bagItems.removeAllElements();
        GameScreen.player.setEquipment(new java.util.Vector());
        // The login form still holds the last name and password, so two FIREs submit it and reach
        // the character list; a third FIRE enters the world.
        LoginTest.press(Canvas.FIRE);
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        LoginTest.press(Canvas.FIRE);
        // Waits for the map to finish loading and for the sword to be worn again from the server's
        // data; the extra frames let the world resume before the menu key.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && TileMap.mapId != 0 && !TileMap.loading && GameScreen.player.equipment.size() == 1));
        Emulator.frames(5);
        // Two cells now, the box and the scarf: the equip and the discards were kept across the
        // login.
        InventoryPanel again = openBag(2);
        assertEquals(BOX, bagItem(again, BOX).templateId);
        assertEquals(SWORD, ((Item) GameScreen.player.equipment.elementAt(0)).templateId);
        assertEquals("14x1", stacks());
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aPotionIsUsedABoxOpenedAndAStackDroppedWhole() throws Exception {
        enterWorld("bagtwo");
        // struck back by a wolf, the hero is whole again after a potion
        assertTrue(Emulator.await(() -> CombatTest.monster(1000) != null));
        CombatTest.whole(CombatTest.monster(1000));
        CombatTest.hitOnce(CombatTest.monster(1000));
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints < 100));
        InventoryPanel panel = openBag(4);
        // Using one of the five potions lowers the hero's count to 4 at once, with no wait. The
        // stack shows 1x4 only after the answer, and the potion brings hit points back to 100.
        choose(panel, stack(panel, 5), "S\u1eed d\u1ee5ng");
        assertEquals(4, GameScreen.player.itemCounts[POTION]);
        assertTrue(Emulator.await(() -> stacks().equals("1x4 14x1") && stack(panel, 4) != null));
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints == 100));

        Item box = bagItem(panel, BOX);
        // Using the box opens a BoxDialog with a quantity of one. The left soft key asks to
        // confirm the opening, and a second left soft confirms it.
        choose(panel, box, "S\u1eed d\u1ee5ng");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog instanceof BoxDialog));
        assertEquals("S\u1ed1 l\u01b0\u1ee3ng: 1", ((BoxDialog) GameCanvas.currentDialog).countText);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.shownText().startsWith("B\u1ea1n c\u00f3 mu\u1ed1n m\u1edf kh\u00f4ng?"));
        Emulator.press(LEFT_SOFT);
        // Opening the box adds three potions, 4 + 3 = 7, to the same stack and removes the box
        // cell.
        assertTrue(Emulator.await(() -> stacks().equals("1x7 14x1") && bagItem(panel, BOX) == null && stack(panel, 7) != null));

        // Dropping the whole stack asks first; after the left-soft confirm all 7 potions go, the
        // hero's count is 0 and two cells remain, the sword and the scarf.
        choose(panel, stack(panel, 7), "B\u1ecf h\u1ebft");
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf h\u1ebft v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> stacks().equals("14x1") && panel.items.size() == 2));
        assertEquals(0, GameScreen.player.itemCounts[POTION]);
        // Right soft twice: out of the sub menu, then out of the panel.
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aQuantityBeyondTheStackIsRefusedAndOpeningAllCanBeDeclined() throws Exception {
        enterWorld("bagthree");
        InventoryPanel panel = openBag(4);
        // Asking to split 6 off a 5-stack is refused on the client, and the input dialog stays
        // open.
        choose(panel, stack(panel, 5), "S\u1ed1 l\u01b0\u1ee3ng");
        Emulator.type("6");
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        // Setting the field to 5, the whole stack, is sent to the server. A refusal message comes
        // back and the stacks stay "1x5 14x1".
        GameCanvas.inputDialog.panel.setText("5");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "Kh\u00f4ng \u0111\u1ee7 s\u1ed1 l\u01b0\u1ee3ng".equals(Emulator.shownText())));
        assertEquals("1x5 14x1", stacks());
        GameCanvas.closeDialog();

        // In the BoxDialog, FIRE asks a different question from the one its left soft key asks.
        // Right soft declines back to the same dialog and a second right soft closes it, so the
        // box stays in the bag.
        choose(panel, bagItem(panel, BOX), "S\u1eed d\u1ee5ng");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog instanceof BoxDialog));
        BoxDialog box = (BoxDialog) GameCanvas.currentDialog;
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.shownText().startsWith("B\u1ea1n c\u00f3 mu\u1ed1n m\u1edf h\u1ebft kh\u00f4ng?"));
        Emulator.press(RIGHT_SOFT);
        assertSame(box, GameCanvas.currentDialog);
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        // Frames pass so that any late answer would show; none changes the stacks.
        Emulator.frames(5);
        assertEquals("1x5 14x1", stacks());
        assertNotNull(bagItem(panel, BOX));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    @Test
    public void aScarfIsNotWornWhileWantedAndComesOffOnlyThreeMinutesAfter() throws Exception {
        enterWorld("bagfour");
        InventoryPanel panel = openBag(4);
        // The only stack with a count of 1 here is the scarf.
        InventoryItem scarf = stack(panel, 1);
        assertEquals(SCARF, scarf.itemId);
        // While the hero is wanted, using the scarf is refused at once with a message, with no
        // wait for the server.
        GameScreen.player.wanted = true;
        choose(panel, scarf, "S\u1eed d\u1ee5ng");
        assertEquals("Kh\u00f4ng th\u1ec3 \u0111eo kh\u0103n khi \u0111ang ph\u1ea1m t\u1ed9i.", Emulator.shownText());
        GameCanvas.closeDialog();
        GameScreen.player.wanted = false;
        // Once the hero is not wanted, the scarf is worn at once (scarfId). After the answer its
        // stack leaves the bag (4 cells to 3) and the panel's left command reads "Menu" again.
        choose(panel, scarf, "S\u1eed d\u1ee5ng");
        assertEquals(SCARF, GameScreen.player.scarfId);
        assertTrue(Emulator.await(() -> stacks().equals("1x5") && panel.items.size() == 3 && "Menu".equals(panel.leftCommand.label)));

        // Taking the scarf off within three minutes of putting it on only shows a message. Moving
        // scarfTime back by 180000 ms (3 × 60 × 1000) makes the next try succeed, and the 14x1
        // stack returns for 4 cells.
        Emulator.menu("Th\u00e1o kh\u0103n");
        assertTrue(Emulator.shownText().startsWith("Sau 3 ph\u00fat"));
        GameCanvas.closeDialog();
        assertEquals(SCARF, GameScreen.player.scarfId);
        GameScreen.player.scarfTime -= 180000L;
        Emulator.menu("Th\u00e1o kh\u0103n");
        assertEquals(0, GameScreen.player.scarfId);
        assertTrue(Emulator.await(() -> stacks().equals("1x5 14x1") && panel.items.size() == 4));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    /**
     * The bag's menu: the player's info asked for and shown when it comes, the fashion put in the
     * chest after a question; a stack's option puts it on quick key 9, which uses one in the world;
     * the panel opened again has its first cell under the cursor, whose options fire opens.
     */
    @Test
    public void theBagMenuShowsTheInfoStoresTheFashionAndAStackGoesOnAQuickKey() throws Exception {
        enterWorld("bagmenu");
        InventoryPanel panel = openBag(4);
        // The hotkey option opens a menu of keys, whose entry 1 is key 9; the left soft key
        // assigns the stack to it.
        choose(panel, stack(panel, 5), "G\u00e1n ph\u00edm");
        assertTrue(GameCanvas.menu.active);
        GameCanvas.menu.select(1);
        assertEquals("Ph\u00edm s\u1ed1 9", ((Button) GameCanvas.menu.items.elementAt(1)).label);
        Emulator.press(LEFT_SOFT);
        // Key 9 is column 4 of the current quick-slot page. After the assignment that slot's state
        // is 1 and its slot value the potion's id.
        QuickSlot key = GameCharacter.quickSlots[RecordStorage.quickSlotPage][4];
        assertEquals(1, key.state);
        assertEquals(POTION, key.getSlot());
        // Out of the panel and back in the world, pressing 9 uses one potion, 5 to 4.
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(Canvas.KEY_NUM9);
        assertTrue(Emulator.await(() -> stacks().equals("1x4 14x1")));
        // The slot is cleared and saved so the assignment is not kept in the record store.
        key.clear();
        RecordStorage.saveQuickSlots();

        openBag(4);
        LoginTest.press(Canvas.FIRE);
        assertTrue(GameCanvas.menu.active);
        GameCanvas.closeMenu();
        panel.closeSubMenu();
        // The refresh entry asks for the player's info; the text that comes back starts with the
        // hero's name, and the character's effect stays null.
        Emulator.menu("L\u00e0m m\u1edbi");
        assertTrue(Emulator.await(() -> InventoryPanel.character.info.startsWith("bagmenuhero") && panel.subMenuOpen
                && "Menu".equals(panel.leftCommand.label)));
        assertNull(InventoryPanel.character.effect);

        // Storing the fashion asks first. The left soft key confirms and goes back to the world,
        // and the scarf stack leaves the bag while a report message shows.
        Emulator.menu("C\u1ea5t th\u1eddi trang");
        assertEquals("B\u1ea1n mu\u1ed1n b\u1ecf \u0111\u1ed3 th\u1eddi trang v\u00e0o r\u01b0\u01a1ng kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        assertTrue(Emulator.await(() -> stacks().equals("1x4") && Emulator.shownText() != null && Emulator.shownText().startsWith("\u0110\u00e3 c\u1ea5t 1")));
        GameCanvas.closeDialog();
    }

    /**
     * "Thông tin" on a bag item asks only for its text, whatever its id and the hero's: item 40 of
     * hero 257 is the pair (40, 1) an upgrade box's purchase also has (its id, its row), and still
     * its text shows.
     */
    @Test
    public void anItemsInformationIsNotTakenForAPurchase() throws Exception {
        // Reflection sets the server's next hero id to 257 before this account's hero is made, so
        // the hero gets id 257.
        java.lang.reflect.Field heroIds = stub.GameServer.class.getDeclaredField("nextHeroId");
        heroIds.setAccessible(true);
        heroIds.setInt(Emulator.server, 257);
        enterWorld("infofull");
        // Thirty-seven more boxes on top of the four cells make 41, and the last of them has item
        // id 40.
        for (int i = 0; i < 37; ++i) {
            stub.Inventory.give(Emulator.server, "infofull", BOX);
        }
        InventoryPanel panel = openBag(41);
        Item last = (Item) GameCharacter.bagItems.lastElement();
        assertEquals(40, last.id);
        choose(panel, last, "Th\u00f4ng tin");
        // The box's own detail text arrives, and the sub menu is open again.
        assertTrue(Emulator.await(() -> last.detail.contains("M\u1edf ra") && panel.subMenuOpen));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }

    /**
     * The server's question for items (ItemDialog, -124): dropped with the right key or a tap
     * outside it, nothing is sent; its OK sends the item and quantity (-64), which the stand-in
     * takes from the bag (here five potions for an element stone, asked by the gem refine of a
     * hero with neither gems nor a stone).
     */
    @Test
    public void theServersQuestionForItemsSendsThemOnlyOnOk() throws Exception {
        enterWorld("askeditems");
        // At entry the account has one stored item and a bag that starts with five potions.
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 1 && stacks().startsWith(POTION + "x5")));
        // The element refine uses up the stored item and answers with a message, which the left
        // soft key closes.
        Emulator.menu("Luy\u1ec7n nguy\u00ean t\u1ed1");
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 0 && Emulator.shownText() != null));
        Emulator.press(LEFT_SOFT);
        // The gem refine opens a GameMenu. Two left softs confirm it and the success message
        // follows; then left and right soft return to the world.
        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof GameMenu));
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "Luy\u1ec7n th\u00e0nh c\u00f4ng: lv 2".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));

        // Now holding neither gems nor a stone, the same refine makes the server ask for five
        // potions in an ItemDialog.
        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog instanceof ItemDialog));
        ItemDialog asked = (ItemDialog) GameCanvas.currentDialog;
        assertEquals(POTION, asked.itemId);
        assertEquals(5, asked.quantity);
        // Right soft drops the question: no dialog, not visible, state back to 0.
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertFalse(asked.visible);
        assertEquals(0, asked.state);

        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog instanceof ItemDialog));
        // A tap at (2, 2) lies outside the dialog and drops it too. Five frames later the potions
        // are still there and nothing is stored, so nothing was sent.
        Emulator.tap(2, 2);
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));
        Emulator.frames(5);
        assertTrue(stacks().startsWith(POTION + "x5"));
        assertEquals(0, Inventory.storedItems.size());

        Emulator.menu("Luy\u1ec7n ng\u1ecdc");
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog instanceof ItemDialog));
        // Left soft is OK: the potions leave the bag and one stored item, the stone, appears with
        // a report message.
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> Inventory.storedItems.size() == 1 && !stacks().contains(POTION + "x")));
        assertTrue(Emulator.await(() -> "\u0110\u00e3 \u0111\u1ed5i l\u1ea5y 1 nguy\u00ean t\u1ed1".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
    }

    /**
     * A stack's "Thông tin": in the bag the server's text about its kind (op 7) becomes the
     * kind's description and the tip shows it; in the sell view and the forge the tip of its slot
     * shows at once.
     */
    @Test
    public void aStacksInformationComesFromTheServerInTheBagAndFromItsSlotElsewhere() throws Exception {
        enterWorld("stackinfo");
        InventoryPanel panel = openBag(4);
        SkillInfo potion = Resources.getItemTemplate(POTION);
        // The description is emptied so that the later check proves the text came from the server.
        potion.description = "";
        panel.setSelected(panel.items.indexOf(stack(panel, 5)));
        LoginTest.press(Canvas.FIRE);
        panel.closeSubMenu();
        Emulator.pick("Th\u00f4ng tin");
        assertTrue(Emulator.await(() -> "H\u1ed3i 50 m\u00e1u".equals(potion.description) && panel.subMenuOpen));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);

        // In the shop's sell view the info shows with no server round trip, so the sub menu is
        // open right away, with no wait.
        Emulator.menu("C\u1eeda h\u00e0ng");
        Emulator.press(LEFT_SOFT);
        Emulator.pick("B\u00e1n");
        assertEquals(InventoryPanel.LIST_SELL, panel.listMode);
        panel.setSelected(panel.items.indexOf(stack(panel, 5)));
        LoginTest.press(Canvas.FIRE);
        panel.closeSubMenu();
        Emulator.pick("Th\u00f4ng tin");
        assertTrue(panel.subMenuOpen);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);

        // The forge view behaves the same. Its cells are laid out differently there, so
        // ForgeTest.cellOf gives the stack's index.
        Emulator.menu("\u0110\u1ee5c l\u1ed7");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.listMode == InventoryPanel.LIST_FORGE));
        panel.setSelected(ForgeTest.cellOf(panel, stack(panel, 5)));
        LoginTest.press(Canvas.FIRE);
        panel.closeSubMenu();
        Emulator.pick("Th\u00f4ng tin");
        assertTrue(panel.subMenuOpen);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
    }
}
