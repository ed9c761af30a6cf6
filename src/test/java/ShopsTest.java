/*
 * Drives the game client through an emulator against a local server to check the shop panel, the
 * market screen, the number grid, upgrade purchases and the price form, asserting on the client's
 * static state after simulated key presses and menu picks. Each test enters the world with its own
 * account through enterWorld, which waits for 1000 money, so every money figure below is worked
 * from 1000. Helpers read that shared state: countItems scans the bag, rows and rowPriced scan the
 * market's per-tab lists, and a second TestClient made by second plays the other side, its
 * received messages parsed by the client overload of rowPriced. The @Before method starts the
 * emulator and the @After method returns it to the login form so the next test can enter again.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ShopsTest {
    /**
     * Soft-key codes passed to Emulator.press; in the flows below the left key confirms shown
     * questions and opens command menus, and the right key submits typed input or backs out of a
     * screen.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    /**
     * Item template ids compared against Item.templateId; SWORD is the template bought at the shop
     * and listed on the market in these flows.
     */
    static final int POTION = 1;
    static final int SWORD = 21;

    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    @After
    public void back() throws Exception {
        Emulator.toLogin();
    }

    static void enterWorld(String account) throws Exception {
        Emulator.enterWorld(account);
        // Besides 1000 money, three shop items must have arrived; five more frames then run before
        // the caller starts pressing keys.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000 && GameCanvas.world.shopItems.size() == 3));
        Emulator.frames(5);
    }

    /**
     * True when any button of the open menu carries exactly this label; used to tell which side of
     * the market a command menu belongs to, and to assert that an option is absent.
     */
    static boolean offers(String label) {
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((Button) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts bag entries with this template, one per Item entry and not per quantity.
     */
    static int countItems(int template) {
        int count = 0;
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            if (((Item) GameCharacter.bagItems.elementAt(i)).templateId == template) {
                ++count;
            }
        }
        return count;
    }

    /**
     * AuctionScreen.itemLists holds one Vector per tab index; the cast assumes the tab exists.
     */
    static Vector rows(int tab) {
        return (Vector) AuctionScreen.itemLists.elementAt(tab);
    }

    /**
     * The row of a market tab with this price, or -1.
     */
    static int rowPriced(int tab, int price) {
        // The first matching row wins; rows(tab) is fetched again on each step, so a list replaced
        // between steps is read from its new Vector.
        for (int i = 0; i < rows(tab).size(); ++i) {
            if (((MarketItem) rows(tab).elementAt(i)).price == price) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The row of a tab as the second player was last told it, or -1.
     */
    static int rowPriced(TestClient client, int tab, int price) throws Exception {
        // Only the latest message of type -95 the client received is parsed, so the answer
        // reflects the last list the server sent; with none yet it returns -1 and the caller's
        // await keeps polling.
        java.util.List<DataInputStream> all = client.messages(-95);
        if (all.isEmpty()) {
            return -1;
        }
        DataInputStream in = all.get(all.size() - 1);
        int found = -1;
        // Each tab is a count byte followed by that many rows of a short and an int price; tabs
        // before the wanted one are read only to move through the stream, and reading stops after
        // it, so for tab 2 the loop consumes tabs 0 and 1 whole and then scans tab 2.
        for (int t = 0; t <= tab; ++t) {
            int count = in.readUnsignedByte();
            for (int i = 0; i < count; ++i) {
                in.readShort();
                // found is overwritten on every match, so with two rows of the same price the
                // later index is returned.
                if (in.readInt() == price && t == tab) {
                    found = i;
                }
            }
        }
        return found;
    }

    /**
     * From the world: the market on its selling side, at the bag tab with the row of this template
     * chosen.
     */
    static AuctionScreen marketBag(int template) throws Exception {
        // The right soft key then opens the market's command menu, whose options show which side
        // is displayed.
        Emulator.menu("Ch\u1ee3");
        AuctionScreen market = GameCanvas.world.market;
        assertSame(market, GameCanvas.currentScreen);
        Emulator.press(RIGHT_SOFT);
        if (!offers("B\u00e1n")) {
            // The market opens on the side it was left at.
            Emulator.pick("Mua");
            Emulator.press(RIGHT_SOFT);
        }
        Emulator.pick("B\u00e1n");
        assertEquals(AuctionScreen.TAB_OWN, AuctionScreen.tabOf(market));
        // Two presses of 6 move from the own-listings tab to the bag tab, as the assertions on
        // each side check.
        Emulator.press(Canvas.KEY_NUM6);
        Emulator.press(Canvas.KEY_NUM6);
        assertEquals(AuctionScreen.TAB_BAG, AuctionScreen.tabOf(market));
        // 8 moves the selection down; the loop keeps pressing until the selected bag item has the
        // template, giving up after 40 presses without failing, so a template not in the bag
        // leaves some other row selected.
        Emulator.press(Canvas.KEY_NUM8);
        for (int i = 0; i < 40 && ((Item) GameCharacter.bagItems.elementAt(market.selectedIndex)).templateId != template; ++i) {
            Emulator.press(Canvas.KEY_NUM8);
        }
        return market;
    }

    @Test
    public void aHeroBuysAndSellsAtTheShopListsOnTheMarketAndWithdrawsWhatAnotherPaid() throws Exception {
        enterWorld("shopone");
        Emulator.menu("C\u1eeda h\u00e0ng");
        InventoryPanel panel = InventoryPanel.getInstance();
        assertSame(panel, GameCanvas.currentScreen);
        // The shop shows one entry; FIRE opens its submenu and the left soft key then offers Mua.
        assertEquals(1, panel.entries.size());
        LoginTest.press(Canvas.FIRE);
        assertTrue(panel.subMenuOpen);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Mua");
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n mua v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        // The sword costs 300: 1000 - 300 = 700, and the bag's sword count goes from one to two.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 700 && countItems(SWORD) == 2));

        Emulator.press(LEFT_SOFT);
        Emulator.pick("B\u00e1n");
        // Choosing to sell refills the panel with the bag's contents; five entries are awaited
        // before they are searched.
        assertTrue(Emulator.await(() -> panel.items.size() == 5));
        Item bought = null;
        // The last sword entry in the panel is kept, and its index is selected before FIRE opens
        // its actions.
        for (int i = 0; i < panel.items.size(); ++i) {
            if (panel.items.elementAt(i) instanceof Item && ((Item) panel.items.elementAt(i)).templateId == SWORD) {
                bought = (Item) panel.items.elementAt(i);
            }
        }
        panel.setSelected(panel.items.indexOf(bought));
        LoginTest.press(Canvas.FIRE);
        Emulator.pick("B\u00e1n");
        // Selling pays back 150: 700 + 150 = 850, leaving one sword in the bag.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 850 && countItems(SWORD) == 1));
        // Two right soft presses back out of the panel to the world screen.
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        AuctionScreen market = marketBag(SWORD);
        // The left soft key on the selected bag row opens the input dialog for a price; 500
        // submitted lists the sword on the own tab and takes it out of the bag.
        Emulator.press(LEFT_SOFT);
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type("500");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 500) >= 0 && countItems(SWORD) == 0));
        // Any dialog shown after listing must close before the second player acts.
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));

        TestClient buyer = ShopsTest.second("shopbuyer");
        // The buyer's latest list must show the 500 row on tab 0 before its index can go into the
        // message.
        assertTrue(Emulator.await(() -> rowPriced(buyer, 0, 500) >= 0));
        // Message 62 with first byte 6 and the buyer's row index is sent with 600 and then with 0;
        // after the first the seller's own tab shows 600, and after the second the row leaves it
        // and 600 waits in storedMoney.
        buyer.send(62, TestClient.payload((byte) 6, (byte) 0, (short) rowPriced(buyer, 0, 500), 600));
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 600) >= 0 && rowPriced(buyer, 0, 600) >= 0));
        buyer.send(62, TestClient.payload((byte) 6, (byte) 0, (short) rowPriced(buyer, 0, 600), 0));
        assertTrue(Emulator.await(() -> AuctionScreen.storedMoney == 600 && rowPriced(AuctionScreen.TAB_OWN, 600) < 0));

        // One press of 4 lands on the storage tab, whose command menu offers the withdrawal.
        Emulator.press(Canvas.KEY_NUM4);
        assertEquals(AuctionScreen.TAB_STORAGE, AuctionScreen.tabOf(market));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("R\u00fat ti\u1ec1n");
        // Withdrawing moves the stored 600 into money: 850 + 600 = 1450, and storedMoney drops to
        // 0.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1450 && AuctionScreen.storedMoney == 0));
        buyer.close();
    }

    /**
     * The lines of the item panel's tip, joined by spaces.
     */
    static String tip(InventoryPanel panel) throws Exception {
        // tipLines is private, so it is read by reflection; a null array gives an empty string,
        // and the space added after the last line is trimmed.
        java.lang.reflect.Field field = InventoryPanel.class.getDeclaredField("tipLines");
        field.setAccessible(true);
        String[] lines = (String[]) field.get(panel);
        StringBuilder text = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length; ++i) {
            text.append(lines[i]).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Returns the first SkillInfo among the panel's items, or null; the quantity test asserts null
     * after its two refused quantities.
     */
    static SkillInfo boughtStack(InventoryPanel panel) {
        for (int i = 0; i < panel.items.size(); ++i) {
            if (panel.items.elementAt(i) instanceof SkillInfo) {
                return (SkillInfo) panel.items.elementAt(i);
            }
        }
        return null;
    }

    /**
     * "Mua nhiều" on the entry under the cursor with this quantity typed.
     */
    static void buyQuantity(String quantity) throws Exception {
        // Leaves the input dialog's result on screen for the caller to check; it neither waits for
        // the server nor dismisses what is shown.
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Mua nhi\u1ec1u");
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type(quantity);
        Emulator.press(RIGHT_SOFT);
    }

    /**
     * "Mua nhiều": a quantity that is not a number or that the money cannot pay is refused; one
     * bought shows its message and is sent to the server, whose bag holds it and whose money paid
     * for it (as the money left after one more bought with "Mua" shows).
     */
    @Test
    public void aQuantityBoughtIsPricedByTheTabsEntryRefusedWhenNotANumberOrUnpaidAndSentToTheServer() throws Exception {
        enterWorld("shoptwo");
        Emulator.menu("C\u1eeda h\u00e0ng");
        InventoryPanel panel = InventoryPanel.getInstance();
        // 3 switches to category 1, which holds two entries; FIRE on the first shows its tip with
        // a price of 20.
        Emulator.press(Canvas.KEY_NUM3);
        assertEquals(1, InventoryPanel.currentCategory);
        assertEquals(2, panel.entries.size());
        LoginTest.press(Canvas.FIRE);
        assertEquals("B\u00ecnh m\u00e1u H\u1ed3i 50 m\u00e1u Gi\u00e1: 20 xu", tip(panel));

        // An empty quantity is refused as not a number greater than 0, and 60 is refused for money
        // because 60 × 20 = 1200 exceeds 1000.
        buyQuantity("");
        assertEquals("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1 l\u1edbn h\u01a1n 0", Emulator.shownText().trim());
        Emulator.press(LEFT_SOFT);
        buyQuantity("60");
        assertEquals("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertNull(boughtStack(panel));

        // Three potions cost 60; the wait is on the bag's stack string, which must begin with the
        // potion template and a count of 8.
        buyQuantity("3");
        assertTrue(Emulator.await(() -> InventoryTest.stacks().startsWith(POTION + "x8 ")));
        assertEquals("\u0110\u00e3 mua. M\u00f3n \u0111\u1ed3 \u0111ang \u1edf trong h\u00e0nh trang.", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        // One more bought with Mua from the world menu makes four in all: 1000 - 4 × 20 = 920
        // money and a count of 9, so the server charged for each of the four.
        Emulator.menu("Mua");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000 - 4 * 20 && InventoryTest.stacks().startsWith(POTION + "x9 ")));

        // a bag counted full: buying one is refused
        Vector bag = GameCharacter.bagItems;
        // 42 blank Items pad the bag so the client counts it full; they are then removed from the
        // end so the shared static bag goes back to its earlier entries.
        for (int i = 0; i < 42; ++i) {
            bag.addElement(new Item());
        }
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Mua");
        assertEquals("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y.", Emulator.shownText());
        for (int i = 0; i < 42; ++i) {
            bag.removeElementAt(bag.size() - 1);
        }
        // Dismiss the refusal, then two right soft presses back out to the world.
        Emulator.press(LEFT_SOFT);
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    /**
     * Moves the market's selection down to this row.
     */
    static void selectRow(AuctionScreen market, int row) throws Exception {
        // Rejects a missing row at once, since rowPriced returns -1 for a price not listed.
        assertTrue(row >= 0);
        // 2 moves up while the selection is below the target, otherwise 8 moves down, also from
        // -1; at most 40 presses are made.
        for (int i = 0; i < 40 && market.selectedIndex != row; ++i) {
            Emulator.press(market.selectedIndex >= 0 && market.selectedIndex > row ? Canvas.KEY_NUM2 : Canvas.KEY_NUM8);
        }
        // The failure message carries the screen, list and detail flags, menu and dialog state and
        // the tab's row count, so a selection that never arrives can be diagnosed.
        assertEquals(GameCanvas.currentScreen + " " + market.listActive + " " + market.detailMode + " " + GameCanvas.menu.active + " " + GameCanvas.currentDialog + " " + rows(AuctionScreen.tabOf(market)).size(), row, market.selectedIndex);
    }

    @Test
    public void aListingIsBoughtOrBidOnInTheMarketAndTheItemBoughtTakenFromStorage() throws Exception {
        enterWorld("shopthree");
        TestClient seller = second("shopseller");
        // The seller posts two listings through message 62 with first byte 0; rows priced 777 and
        // 5000 must show on tab 0 before the market is opened.
        seller.send(62, TestClient.payload((byte) 0, (short) 2, 777, 0));
        seller.send(62, TestClient.payload((byte) 0, (short) 3, 5000, 0));
        assertTrue(Emulator.await(() -> rowPriced(0, 777) >= 0 && rowPriced(0, 5000) >= 0));
        Emulator.menu("Ch\u1ee3");
        AuctionScreen market = GameCanvas.world.market;
        // If the market was left on another side, Mua from the right soft menu returns it to the
        // sale tab.
        if (AuctionScreen.tabOf(market) != AuctionScreen.TAB_SALE) {
            // The market opens on the side it was left at.
            Emulator.press(RIGHT_SOFT);
            Emulator.pick("Mua");
        }
        assertEquals(AuctionScreen.TAB_SALE, AuctionScreen.tabOf(market));

        // The 5000 row is refused for money after its question because 1000 < 5000; Bid submitted
        // with nothing typed is refused as not a number, and money and the row stay as they were.
        selectRow(market, rowPriced(0, 5000));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Mua");
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n mua R\u01b0\u01a1ng g\u1ed7 v\u1edbi gi\u00e1 5000 kh\u00f4ng?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertEquals("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Bid");
        Emulator.press(RIGHT_SOFT);
        assertEquals("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertEquals(1000, GameScreen.player.money);
        assertTrue(rowPriced(0, 5000) >= 0);

        selectRow(market, rowPriced(0, 777));
        // FIRE on a row asks at once; confirming pays 777, leaving 1000 - 777 = 223, removes the
        // row and puts the item in the storage tab.
        LoginTest.press(Canvas.FIRE);
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n mua Ki\u1ebfm g\u1ed7 v\u1edbi gi\u00e1 777 kh\u00f4ng?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 223 && rowPriced(0, 777) < 0 && rows(AuctionScreen.TAB_STORAGE).size() == 1));

        // The seller sends message 85 with the sword template, then a listing with first byte 0
        // that shows on the auction tab at 100.
        seller.send(85, TestClient.payload((byte) SWORD));
        seller.send(62, TestClient.payload((byte) 0, (short) 4, 1, 100));
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_AUCTION, 100) >= 0));
        // 6 moves to the auction tab, where nothing is selected yet (-1).
        Emulator.press(Canvas.KEY_NUM6);
        assertEquals(AuctionScreen.TAB_AUCTION, AuctionScreen.tabOf(market));
        assertEquals(-1, market.selectedIndex);
        selectRow(market, rowPriced(AuctionScreen.TAB_AUCTION, 100));
        // a bid under the starting price is refused
        Emulator.press(LEFT_SOFT);
        Emulator.pick("\u0110\u1eb7t bid");
        Emulator.type("50");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> "Gi\u00e1 \u0111\u1eb7t ph\u1ea3i cao h\u01a1n 100".equals(Emulator.shownText())));
        Emulator.press(LEFT_SOFT);
        // A bid of 150 is above the floor of 100; it leaves 223 - 150 = 73 money and the row now
        // reads 150.
        Emulator.press(LEFT_SOFT);
        Emulator.pick("\u0110\u1eb7t bid");
        Emulator.type("150");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 73 && rowPriced(AuctionScreen.TAB_AUCTION, 150) >= 0));

        Emulator.press(RIGHT_SOFT);
        Emulator.pick("B\u00e1n");
        // From the sell side one press of 6 reaches the storage tab; its only row is the item
        // bought at 777.
        Emulator.press(Canvas.KEY_NUM6);
        assertEquals(AuctionScreen.TAB_STORAGE, AuctionScreen.tabOf(market));
        selectRow(market, 0);
        Emulator.press(LEFT_SOFT);
        // With an item stored and no money, the withdrawal option is absent; putting the item in
        // the bag brings the sword count to two and empties storage.
        assertFalse(offers("R\u00fat ti\u1ec1n"));
        Emulator.pick("B\u1ecf v\u00e0o h\u00e0nh trang");
        assertTrue(Emulator.await(() -> countItems(SWORD) == 2 && rows(AuctionScreen.TAB_STORAGE).isEmpty()));
        seller.close();
    }

    /**
     * Moves the number grid's selection to this cell.
     */
    static void selectNumber(NumberPickerDialog grid, int cell) throws Exception {
        // Only key 6 is pressed, so the cell is reached by stepping forward, up to 120 presses;
        // the assertion fails if the grid never lands on it.
        for (int i = 0; i < 120 && grid.selected != cell; ++i) {
            Emulator.press(Canvas.KEY_NUM6);
        }
        assertEquals(cell, grid.selected);
    }

    @Test
    public void aNumberIsBoughtFromTheGridAndACellWithoutANumberRefused() throws Exception {
        enterWorld("shopfour");
        NumberPickerDialog grid = NumberPickerDialog.getInstance();
        // The grid's labels arrive from the server after entering; more than two are awaited and
        // their count is kept to check that one disappears.
        assertTrue(Emulator.await(() -> grid.labels.size() > 2));
        int offered = grid.labels.size();
        Emulator.menu("Mua s\u1ed1");
        assertSame(grid, GameCanvas.currentDialog);
        // Cell 99 holds no number, so choosing it shows the retry message, and confirming that
        // closes the grid.
        selectNumber(grid, 99);
        Emulator.press(LEFT_SOFT);
        assertEquals("Ch\u1ecdn sai. Vui l\u00f2ng ch\u1ecdn l\u1ea1i", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);

        Emulator.menu("Mua s\u1ed1");
        selectNumber(grid, 1);
        // The label at cell 1 is saved before buying, because the list shrinks afterwards.
        String number = (String) grid.labels.elementAt(1);
        Emulator.press(LEFT_SOFT);
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n mua s\u1ed1 n\u00e0y kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        // Buying costs 10 (1000 to 990) and removes exactly that label from the grid.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 990 && grid.labels.size() == offered - 1));
        assertFalse(grid.labels.contains(number));
        assertNull(GameCanvas.currentDialog);
    }

    @Test
    public void anOwnListingIsRepricedItsDetailShownAndThePagesStayInTheList() throws Exception {
        enterWorld("shopfive");
        // The box is listed at 300 from the bag tab, then repriced to 450 from the own tab; the
        // 300 row must be gone.
        AuctionScreen market = marketBag(InventoryTest.BOX);
        Emulator.press(LEFT_SOFT);
        Emulator.type("300");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 300) >= 0 && countItems(InventoryTest.BOX) == 0));
        Emulator.press(Canvas.KEY_NUM6);
        assertEquals(AuctionScreen.TAB_OWN, AuctionScreen.tabOf(market));
        selectRow(market, rowPriced(AuctionScreen.TAB_OWN, 300));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Nh\u1eadp gi\u00e1");
        Emulator.type("450");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 450) >= 0 && rowPriced(AuctionScreen.TAB_OWN, 300) < 0));

        // The dialog left after repricing must close before the row is selected again.
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));
        selectRow(market, rowPriced(AuctionScreen.TAB_OWN, 450));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Th\u00f4ng tin");
        // Detail mode puts a back command on the right soft key; pressing it leaves detail mode.
        assertTrue(market.detailMode);
        assertEquals("Tr\u1edf v\u1ec1", market.rightCommand.label);
        Emulator.press(RIGHT_SOFT);
        assertFalse(market.detailMode);

        // With one page of listings, both page commands leave the own tab at page 0; two frames
        // run before pageIndex is read.
        Emulator.press(RIGHT_SOFT);
        Emulator.pick("Trang sau");
        Emulator.frames(2);
        assertEquals(0, AuctionScreen.pageIndex[AuctionScreen.TAB_OWN]);
        Emulator.press(RIGHT_SOFT);
        Emulator.pick("Trang tr\u01b0\u1edbc");
        Emulator.frames(2);
        assertEquals(0, AuctionScreen.pageIndex[AuctionScreen.TAB_OWN]);
        Emulator.press(RIGHT_SOFT);
        // Closing returns to the world screen.
        Emulator.pick("\u0110\u00f3ng");
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    /**
     * The upgrade items (UpgradeMenuAction, BuyUpgradeAction): the world menu's Mua lists them
     * with the stand-in's names; one is bought for its price into the bag; one the money left
     * cannot pay is refused before anything is sent.
     */
    @Test
    public void upgradeItemsAreBoughtUntilTheMoneyRunsOut() throws Exception {
        enterWorld("upgradebuy");
        // The starting sword count is kept so each purchase is checked relative to it.
        int swords = countItems(SWORD);
        Emulator.menu("Mua");
        assertTrue(offers("R\u01b0\u01a1ng g\u1ed7"));
        Emulator.pick("Ki\u1ebfm g\u1ed7");
        // Each sword costs 400: 1000 to 600 to 200; the third is refused because 200 < 400, and
        // ten frames later money and count have not changed.
        assertTrue(Emulator.await(() -> GameScreen.player.money == 600 && countItems(SWORD) == swords + 1));
        Emulator.menu("Mua");
        Emulator.pick("Ki\u1ebfm g\u1ed7");
        assertTrue(Emulator.await(() -> GameScreen.player.money == 200));
        Emulator.menu("Mua");
        Emulator.pick("Ki\u1ebfm g\u1ed7");
        assertTrue(Emulator.await(() -> "Kh\u00f4ng c\u00f2n \u0111\u1ee7 ti\u1ec1n".equals(Emulator.shownText())));
        Emulator.frames(10);
        assertEquals(200, GameScreen.player.money);
        assertEquals(swords + 2, countItems(SWORD));
    }

    /**
     * The price form (PriceForm) of a bag item in the market: a price that is not a number is
     * refused; the sale price and the bid typed a key at a time (down moves between the fields,
     * 2 and 8 are digits) put it up as an auction another player sees at the bid; the market still
     * closes to the world.
     */
    @Test
    public void thePriceFormPutsABagItemUpForAuctionAtItsBid() throws Exception {
        enterWorld("priceform");
        AuctionScreen market = marketBag(SWORD);
        // The right soft menu's bid-price command opens PopupScreen's form; letters typed there
        // are refused as not a number.
        Emulator.press(RIGHT_SOFT);
        Emulator.pick("Gi\u00e1 bid");
        assertSame(PopupScreen.getInstance(), GameCanvas.currentScreen);
        Emulator.type("abc");
        Emulator.press(RIGHT_SOFT);
        assertEquals("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        // inputText is read after each field is focused, so sale holds the first field's buffer
        // and bid the second's after DOWN; each key press appends one digit.
        StringBuffer sale = PopupScreen.getInstance().inputText;
        for (char key : "280".toCharArray()) {
            Emulator.press(key);
        }
        LoginTest.press(Canvas.DOWN);
        StringBuffer bid = PopupScreen.getInstance().inputText;
        for (char key : "120".toCharArray()) {
            Emulator.press(key);
        }
        // The buffers hold 280 and 120 as typed; submitting returns to the market and lists the
        // sword, found on the own tab at the bid 120.
        assertEquals("280 120", sale + " " + bid);
        Emulator.press(RIGHT_SOFT);
        assertSame(market, GameCanvas.currentScreen);
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 120) >= 0 && countItems(SWORD) == 0));
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));
        // A fresh player's list shows that row on tab 2 at 120.
        TestClient other = ShopsTest.second("formbidder");
        assertTrue(Emulator.await(() -> rowPriced(other, 2, 120) >= 0));
        other.close();
        Emulator.press(RIGHT_SOFT);
        Emulator.pick("\u0110\u00f3ng");
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    /**
     * Registers the account with password pw on the emulator's server, connects a TestClient to
     * its port and plays a hero named the account plus hero; the caller closes it.
     */
    static TestClient second(String account) throws Exception {
        Emulator.server.accounts.put(account, "pw");
        TestClient other = new TestClient(Emulator.server.port());
        other.play(account, "pw", account + "hero");
        return other;
    }
}
