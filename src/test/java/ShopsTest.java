import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ShopsTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int POTION = 1;
    static final int SWORD = 20;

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
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1000 && GameCanvas.world.shopItems.size() == 3));
        Emulator.frames(5);
    }

    /**
     * Runs the entry with this label of the popup menu open.
     */
    static void pick(String label) throws Exception {
        assertTrue(label, Emulator.await(() -> GameCanvas.menu.active));
        int index = -1;
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((Button) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                index = i;
            }
        }
        assertTrue(label, index >= 0);
        GameCanvas.menu.select(index);
        Emulator.press(LEFT_SOFT);
    }

    static boolean offers(String label) {
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((Button) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The world menu's entry with this label.
     */
    static void menuEntry(String label) throws Exception {
        Emulator.press(LEFT_SOFT);
        pick(label);
    }

    static int countItems(int template) {
        int count = 0;
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            if (((Item) GameCharacter.bagItems.elementAt(i)).templateId == template) {
                ++count;
            }
        }
        return count;
    }

    static Vector rows(int tab) {
        return (Vector) AuctionScreen.itemLists.elementAt(tab);
    }

    /**
     * The row of a market tab with this price, or -1.
     */
    static int rowPriced(int tab, int price) {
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
        java.util.List<DataInputStream> all = client.messages(-95);
        if (all.isEmpty()) {
            return -1;
        }
        DataInputStream in = all.get(all.size() - 1);
        int found = -1;
        for (int t = 0; t <= tab; ++t) {
            int count = in.readUnsignedByte();
            for (int i = 0; i < count; ++i) {
                in.readShort();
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
        menuEntry("Ch\u1ee3");
        AuctionScreen market = GameCanvas.world.market;
        assertSame(market, GameCanvas.currentScreen);
        Emulator.press(RIGHT_SOFT);
        pick("B\u00e1n");
        assertEquals(AuctionScreen.TAB_OWN, AuctionScreen.tabOf(market));
        Emulator.press(Canvas.KEY_NUM6);
        Emulator.press(Canvas.KEY_NUM6);
        assertEquals(AuctionScreen.TAB_BAG, AuctionScreen.tabOf(market));
        Emulator.press(Canvas.KEY_NUM8);
        while (((Item) GameCharacter.bagItems.elementAt(market.selectedIndex)).templateId != template) {
            Emulator.press(Canvas.KEY_NUM8);
        }
        return market;
    }

    @Test
    public void aHeroBuysAndSellsAtTheShopListsOnTheMarketAndWithdrawsWhatAnotherPaid() throws Exception {
        enterWorld("shopone");
        menuEntry("C\u1eeda h\u00e0ng");
        InventoryPanel panel = InventoryPanel.getInstance();
        assertSame(panel, GameCanvas.currentScreen);
        assertEquals(1, panel.entries.size());
        LoginTest.press(Canvas.FIRE);
        assertTrue(panel.subMenuOpen);
        Emulator.press(LEFT_SOFT);
        pick("Mua");
        assertEquals("B\u1ea1n c\u00f3 mu\u1ed1n mua v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng ?", Emulator.shownText());
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameScreen.player.money == 700 && countItems(SWORD) == 2));

        Emulator.press(LEFT_SOFT);
        pick("B\u00e1n");
        assertTrue(Emulator.await(() -> panel.items.size() == 5));
        Item bought = null;
        for (int i = 0; i < panel.items.size(); ++i) {
            if (panel.items.elementAt(i) instanceof Item && ((Item) panel.items.elementAt(i)).templateId == SWORD) {
                bought = (Item) panel.items.elementAt(i);
            }
        }
        panel.setSelected(panel.items.indexOf(bought));
        LoginTest.press(Canvas.FIRE);
        pick("B\u00e1n");
        assertTrue(Emulator.await(() -> GameScreen.player.money == 850 && countItems(SWORD) == 1));
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);

        AuctionScreen market = marketBag(SWORD);
        Emulator.press(LEFT_SOFT);
        assertSame(GameCanvas.inputDialog, GameCanvas.currentDialog);
        Emulator.type("500");
        Emulator.press(RIGHT_SOFT);
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 500) >= 0 && countItems(SWORD) == 0));
        assertTrue(Emulator.await(() -> GameCanvas.currentDialog == null));

        TestClient buyer = ShopsTest.second("shopbuyer");
        assertTrue(Emulator.await(() -> rowPriced(buyer, 0, 500) >= 0));
        buyer.send(62, TestClient.payload((byte) 6, (byte) 0, (short) rowPriced(buyer, 0, 500), 600));
        assertTrue(Emulator.await(() -> rowPriced(AuctionScreen.TAB_OWN, 600) >= 0 && rowPriced(buyer, 0, 600) >= 0));
        buyer.send(62, TestClient.payload((byte) 6, (byte) 0, (short) rowPriced(buyer, 0, 600), 0));
        assertTrue(Emulator.await(() -> AuctionScreen.storedMoney == 600 && rowPriced(AuctionScreen.TAB_OWN, 600) < 0));

        Emulator.press(Canvas.KEY_NUM4);
        assertEquals(AuctionScreen.TAB_STORAGE, AuctionScreen.tabOf(market));
        Emulator.press(LEFT_SOFT);
        pick("R\u00fat ti\u1ec1n");
        assertTrue(Emulator.await(() -> GameScreen.player.money == 1450 && AuctionScreen.storedMoney == 0));
        buyer.close();
    }

    static TestClient second(String account) throws Exception {
        Emulator.server.accounts.put(account, "pw");
        TestClient other = new TestClient(Emulator.server.port());
        other.play(account, "pw", account + "hero");
        return other;
    }
}
