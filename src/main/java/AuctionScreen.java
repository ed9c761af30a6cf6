import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The player market, whose requests are those of opcode 62. Each tab has a list shown a page at a
 * time: tab 0 the items on sale, 1 the player's own listings, 2 the auction, 3 the market storage,
 * and 4 the player's bag, to put an item up for sale. The request kinds 0, 1 and 2 (buy, price,
 * bid) are the tabs of the same number. Mode 0 is the buying side (tabs 0 and 2), mode 1 the
 * selling side (tabs 1, 3 and 4); keys 4 and 6 step through the tabs of the mode. The server fills
 * itemLists and storedMoney; after a request the screen waits for the answer two seconds.
 */
public final class AuctionScreen extends Screen {
    static final int TAB_SALE = 0;
    static final int TAB_OWN = 1;
    static final int TAB_AUCTION = 2;
    static final int TAB_STORAGE = 3;
    static final int TAB_BAG = 4;
    /**
     * The tabs of each mode, in the order keys 4 and 6 step through them.
     */
    private static final int[][] MODE_TABS = {{TAB_SALE, TAB_AUCTION}, {TAB_OWN, TAB_STORAGE, TAB_BAG}};
    /**
     * One Vector of MarketItem for each market tab (0 to 3).
     */
    public static Vector itemLists = new Vector();
    /**
     * The page shown in each tab.
     */
    public static int[] pageIndex = new int[TAB_BAG + 1];
    /**
     * Money the player keeps in the market storage.
     */
    public static long storedMoney;

    static {
        // Lists for tabs 0 to 3 only; the bag tab reads GameCharacter.bagItems through rowsOf.
        for (int i = 0; i < TAB_BAG; ++i) {
            itemLists.addElement(new Vector());
        }
    }

    /**
     * The selected row of the current tab's list, or -1.
     */
    public int selectedIndex = -1;
    /**
     * False while a popup menu of the market is open; the list takes no keys then.
     */
    public boolean listActive = true;
    public boolean detailMode;
    /**
     * End of the wait for an answer, in whole seconds.
     */
    public long deadline;
    /**
     * Run by the next frame; PanelWaitAction clears it itself.
     */
    public Action pending;
    public final AuctionPanel itemList;
    /**
     * The request kind of the listing being bought: 0 on sale, 2 in the auction.
     */
    int openMode;
    /**
     * The bag item being put up for sale.
     */
    Item saleItem;
    private final SaleMenuCommand saleMenu;
    private final SoldItemsMenu soldMenu;
    final AuctionItemMenuAction auctionMenu;
    private byte mode;
    private int tab;
    private boolean waiting;
    private int shownPage = -1;
    private String[] detailLines;
    private Screen previousScreen;

    public AuctionScreen() {
        this.itemList = new AuctionPanel(this);
        this.saleMenu = new SaleMenuCommand(this);
        this.soldMenu = new SoldItemsMenu(this.saleMenu);
        this.auctionMenu = new AuctionItemMenuAction(this);
    }

    public final void enter() {
        // Back from its own price form, the market keeps the screen it was opened from.
        if (GameCanvas.currentScreen != this && GameCanvas.currentScreen != PopupScreen.instance) {
            this.previousScreen = GameCanvas.currentScreen;
        }
        super.enter();
        // reset clears the wait and the detail, so refresh then sets the list's commands.
        this.reset();
        this.refresh();
    }

    static int tabOf(AuctionScreen s) {
        return s.tab;
    }

    /**
     * The rows of a tab: its listings, or the player's items for the bag.
     */
    static Vector rowsOf(int tab) {
        if (tab == TAB_BAG) {
            return GameCharacter.bagItems;
        }
        // A tab with no list yet gets a new empty Vector on each call; nothing is stored.
        return tab < itemLists.size() ? (Vector) itemLists.elementAt(tab) : new Vector();
    }

    /**
     * The price typed in the input dialog, or -1 after a message when it is not a number above 0.
     */
    static int readPrice() {
        int price;
        try {
            // Text past the int range fails to parse and gets the first message.
            price = Integer.parseInt(GameCanvas.inputDialog.panel.getText().trim());
        } catch (Exception e) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
            return -1;
        }
        // Zero and negative numbers parse, so they are turned away here.
        if (price <= 0) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số lớn hơn 0 ");
            return -1;
        }
        return price;
    }

    /**
     * Mode 0 shows the buying side, mode 1 the selling side, from its first tab.
     */
    static void setMode(AuctionScreen s, byte mode) {
        // Any mode but 1 counts as 0.
        s.mode = mode == 1 ? (byte) 1 : (byte) 0;
        // Buying opens on tab 0, selling on tab 1.
        s.tab = MODE_TABS[s.mode][0];
        s.selectedIndex = -1;
        s.detailMode = false;
        s.refresh();
    }

    /**
     * While waiting, the soft keys are blank and do nothing, and the list takes no keys.
     */
    static void setWaiting(AuctionScreen s, boolean waiting) {
        s.waiting = waiting;
        if (waiting) {
            s.leftCommand = new Button("", new AuctionBlankAction(s));
            s.centerCommand = new Button("", new AuctionNoOpCommand(s));
            s.rightCommand = new Button("", new AuctionBlankAction(s));
        } else if (s.detailMode) {
            s.showDetail();
        } else {
            s.showList();
        }
    }

    /**
     * Back to the start: no selection, the first page of every tab, no wait and no detail.
     */
    public final void reset() {
        this.selectedIndex = -1;
        this.detailMode = false;
        this.detailLines = null;
        // Every tab's page resets, not just the current one.
        for (int i = 0; i < pageIndex.length; ++i) {
            pageIndex[i] = 0;
        }
        this.shownPage = -1;
        this.listActive = true;
        this.pending = null;
        // The commands are left as they are; enter's refresh puts the list's back.
        this.waiting = false;
    }

    /**
     * Brings the page back into the list (the page commands step without bounds) and keeps the
     * selection on a row of the page shown.
     */
    public final void rebuildList() {
        int count = rowsOf(this.tab).size();
        int size = this.itemList.pageSize();
        // Count 30 and size 13 give (30 + 12) / 13 = 3 pages; an empty tab has 1.
        int pages = count == 0 ? 1 : (count + size - 1) / size;
        if (pageIndex[this.tab] >= pages) {
            pageIndex[this.tab] = pages - 1;
        }
        if (pageIndex[this.tab] < 0) {
            pageIndex[this.tab] = 0;
        }
        if (this.selectedIndex >= count) {
            this.selectedIndex = -1;
        }
        // A selection on another page moves to that page's first row: size 13 and page 1 give row
        // 13.
        if (this.selectedIndex >= 0 && this.selectedIndex / size != pageIndex[this.tab]) {
            this.selectedIndex = pageIndex[this.tab] * size;
        }
        // update rebuilds again only when a page command moves pageIndex away from this.
        this.shownPage = pageIndex[this.tab];
        // The detail needs a selection; without one the list comes back, but while waiting the
        // blank commands stay.
        if (this.detailMode && this.selectedIndex < 0) {
            this.detailMode = false;
            if (!this.waiting) {
                this.showList();
            }
        }
    }

    /**
     * Shows the lists as they are now, with the commands of the list or of the detail.
     */
    public final void refresh() {
        this.rebuildList();
        if (!this.waiting) {
            if (this.detailMode) {
                this.showDetail();
            } else {
                this.showList();
            }
        }
    }

    public final void showList() {
        this.detailMode = false;
        this.detailLines = null;
        this.leftCommand = new Button("Chọn", new ConfirmShopCommand(this));
        // Only the sale tab has the Mua shortcut.
        this.centerCommand = this.tab == TAB_SALE ? new Button("Mua", new BuyCommand(this)) : null;
        this.rightCommand = new Button("Menu", new ShopOptionsCommand(this));
    }

    /**
     * The name, description and price of the selected listing, in place of the list.
     */
    public final void showDetail() {
        Vector rows = rowsOf(this.tab);
        // Bag rows are Items, not MarketItems, so they have no detail; without a valid selection
        // the view and commands stay unchanged.
        if (this.tab == TAB_BAG || this.selectedIndex < 0 || this.selectedIndex >= rows.size()) {
            return;
        }
        MarketItem item = (MarketItem) rows.elementAt(this.selectedIndex);
        SkillInfo info = item.getTemplate();
        String text = "Giá: " + item.price + " xu";
        if (info != null) {
            // With the template not yet known, only the price shows.
            text = info.name + "\n" + info.description + "\n" + text;
        }
        this.detailLines = Fonts.defaultFont.wrap(text, GameCanvas.screenWidth - 30);
        this.detailMode = true;
        this.leftCommand = new Button("Chọn", new ConfirmShopCommand(this));
        this.centerCommand = null;
        this.rightCommand = new Button("Trở về", new ShopBackCommand(this));
    }

    /**
     * Opens the menu of the selected row: the sale, own-listing, auction or storage menu, or the
     * price input of a bag item put up for sale.
     */
    public final void confirm() {
        Vector rows = rowsOf(this.tab);
        // The storage menu gets the whole list and runs with or without a selection.
        if (this.tab == TAB_STORAGE) {
            new StorageMenuAction(this, rows).execute();
            return;
        }
        if (this.selectedIndex < 0 || this.selectedIndex >= rows.size()) {
            return;
        }
        switch (this.tab) {
            case TAB_SALE:
                this.saleMenu.execute();
                break;
            case TAB_OWN:
                this.soldMenu.execute();
                break;
            case TAB_AUCTION:
                this.auctionMenu.execute();
                break;
            default:
                // The bag tab: saleItem is set before the price input opens.
                this.saleItem = (Item) rows.elementAt(this.selectedIndex);
                new EnterPriceCommand(this).execute();
                break;
        }
    }

    /**
     * Acts on a listing: mode 0 (on sale) and mode 2 (auction) buy it once the player agrees to
     * the price; mode 1 (an own listing) asks for a new price.
     */
    public final void openItem(int mode, MarketItem item) {
        this.openMode = mode;
        if (mode == 1) {
            new EnterPriceCommand(this, item).execute();
        } else if (item.getTemplate() != null) {
            // The question names the item, so it waits until the item's template is known.
            new ConfirmBuyAction(this.itemList, item).execute();
        }
    }

    /**
     * The market's option menu: the other side, the pages, the detail, a refresh and leaving.
     */
    public final void fillOptions(Vector into) {
        if (this.mode == 0) {
            into.addElement(new Button("Bán", new SetModeOneAction(this.itemList)));
        } else {
            into.addElement(new Button("Mua", new SetModeZeroAction(this.itemList)));
        }
        into.addElement(new Button("Trang sau", new NextPageAction(this.itemList)));
        into.addElement(new Button("Trang trước", new PrevPageAction(this.itemList)));
        if (this.selectedIndex >= 0 && this.tab != TAB_BAG) {
            into.addElement(new Button("Thông tin", new ShowDetailCommand(this)));
        }
        // openPriceForm reads the bag row at selectedIndex, so this is offered only when that row
        // exists.
        if (this.selectedIndex >= 0 && this.selectedIndex < rowsOf(TAB_BAG).size() && this.tab == TAB_BAG) {
            into.addElement(new Button("Gi\u00e1 bid", new OpenPriceFormCommand(this)));
        }
        into.addElement(new Button("Làm mới", new AuctionRefreshAction(this.itemList)));
        into.addElement(new Button("Đóng", new CloseShopCommand(this)));
    }

    /**
     * Leaves the market for the screen it was opened from.
     */
    public final void close() {
        GameCanvas.closeMenu();
        // Resets, then leaves to previousScreen, or to the world screen when none was recorded.
        this.reset();
        (this.previousScreen != null ? this.previousScreen : GameCanvas.world).enter();
    }

    private void switchTab(int delta) {
        int[] tabs = MODE_TABS[this.mode];
        int position = 0;
        for (int i = 0; i < tabs.length; ++i) {
            if (tabs[i] == this.tab) {
                position = i;
            }
        }
        // Adding tabs.length keeps the index non-negative: position 0 of 3 with delta -1 gives (0
        // - 1 + 3) % 3 = 2.
        this.tab = tabs[(position + delta + tabs.length) % tabs.length];
        this.selectedIndex = -1;
        this.refresh();
    }

    /**
     * Runs the pending action, ends a wait whose time is up, lets the list take keys again once the
     * popup menu is gone, and follows the page commands.
     */
    public final void update() {
        if (this.pending != null) {
            Action action = this.pending;
            action.execute();
            // An action that set a new pending keeps it for the next frame.
            if (this.pending == action) {
                this.pending = null;
            }
        }
        // Still waiting at the deadline, the screen gives up through ResetSelectionAction.
        if (this.waiting && System.currentTimeMillis() / 1000L >= this.deadline) {
            new ResetSelectionAction(this.itemList).execute();
        }
        // The list takes keys again on the first frame after the popup menu closes.
        if (!this.listActive && !GameCanvas.menu.active) {
            this.listActive = true;
        }
        // Page commands only change pageIndex; this frame brings it back into range.
        if (pageIndex[this.tab] != this.shownPage) {
            this.rebuildList();
        }
    }

    public final void processKeys() {
        // No list keys while another screen such as the price form is current, while waiting, in
        // the detail or with the menu open.
        if (GameCanvas.currentScreen == this && !this.waiting && !this.detailMode && this.listActive) {
            if (GameCanvas.isKeyPressed(4)) {
                this.switchTab(-1);
            } else if (GameCanvas.isKeyPressed(6)) {
                this.switchTab(1);
            } else {
                this.itemList.update();
            }
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        Resources.drawPanel(g, 5, 5, GameCanvas.screenWidth - 10, GameCanvas.offsetY - 10);
        int[] tabs = MODE_TABS[this.mode];
        int position = 0;
        for (int i = 0; i < tabs.length; ++i) {
            if (tabs[i] == this.tab) {
                position = i;
            }
        }
        // For example "Bán 2/3" on the storage tab.
        Fonts.titleFont.drawString(g, (this.mode == 0 ? "Mua " : "Bán ") + (position + 1) + "/" + tabs.length, GameCanvas.centerX, 8, 2);
        if (this.tab == TAB_STORAGE) {
            Fonts.defaultFont.drawString(g, storedMoney + " xu", GameCanvas.centerX, 10 + Fonts.titleFont.height(), 2);
        }
        if (this.detailMode && this.detailLines != null) {
            int y = this.itemList.top();
            // Lines that do not fit above offsetY - 10 are not shown.
            for (int i = 0; i < this.detailLines.length && y < GameCanvas.offsetY - 10; ++i) {
                Fonts.defaultFont.drawString(g, this.detailLines[i], 12, y, 0);
                y += Fonts.defaultFont.height() + 2;
            }
        } else {
            this.itemList.paint(g);
        }
        if (this.waiting) {
            Fonts.defaultFont.drawString(g, "Xin chờ..", GameCanvas.centerX, GameCanvas.centerY, 2);
        }
        super.paint(g);
    }

    /**
     * The form of the bag item selected (PriceForm): its sale price and its starting bid, both
     * digits; "Bán" puts it up with both (SendAuctionOfferCommand), "Đóng" goes back.
     */
    public final void openPriceForm() {
        // Needs selectedIndex to be a bag row.
        this.saleItem = (Item) rowsOf(TAB_BAG).elementAt(this.selectedIndex);
        InputField price = new InputField();
        InputField bid = new InputField();
        price.x = bid.x = 50;
        price.y = 22;
        bid.y = 57;
        price.width = bid.width = 80;
        price.height = bid.height = 21;
        price.setInputMode(3);
        bid.setInputMode(3);
        price.setMaxLength(10);
        bid.setMaxLength(10);
        price.focused = true;
        PopupScreen popup = PopupScreen.getInstance();
        popup.setup(GameCanvas.centerX - 70, GameCanvas.centerY - 60, 140, 100, "B\u00e1n", new Button("B\u00e1n", new SendAuctionOfferCommand(this, price, bid)));
        popup.overlay = new PriceForm(price, bid);
        // The popup starts with the price field's current text.
        popup.inputText = price.text;
        popup.enterFrom(this);
    }
}
