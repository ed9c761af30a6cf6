import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The item panel: a grid of 18-pixel cells over the player's bag, the NPC shop catalogue, the
 * forge slots and materials, or a paged list of items to pick from. There is one panel
 * (getInstance()); what it shows and what its cells offer depend on listMode.
 *
 * Each cell is a Button that draws itself centred in the cell; choosing a cell (fire, the left
 * key "Chọn" or a second tap) runs its action, which usually opens the options of the item under
 * it in the popup menu together with a text tip. Positions handed to showPopup are in pixels from
 * the top left of the visible grid: cell i sits at (i % columns * 18, i / columns * 18).
 *
 * The actions that change the panel's lists (items, materialList, the slots) change them in
 * place; the panel notices the change on the next frame and lays its cells out again.
 */
public final class InventoryPanel extends Screen {

    /**
     * listMode: the player's bag, to use, inspect and throw away items.
     */
    static final int LIST_BAG = 0;
    /**
     * listMode: the bag, to sell items to the NPC shop.
     */
    static final int LIST_SELL = 1;
    /**
     * listMode: the forge slots, then the materials, then the bag; items go into the slots,
     * stacks into the materials, and "Hợp" combines them.
     */
    static final int LIST_FORGE = 2;
    /**
     * listMode: the NPC shop catalogue of the current category.
     */
    static final int LIST_SHOP = 3;
    /**
     * listMode: a list set with setEntryList, shown a page at a time.
     */
    static final int LIST_PICK = 4;

    /**
     * The tab of the bag that shows the worn items (OpenInventoryCommand's labels).
     */
    static final int TAB_WORN = 1;

    /**
     * Cell size in pixels for tip positions. Cell 9 of 7 columns sits at (36, 18).
     */
    static final int CELL = 18;
    /**
     * Cells of one bag page (the player's bag holds 42 slots a page), and of one page of a list.
     */
    static final int PAGE_CELLS = 42;
    /**
     * The forge slots. Slot cells always come first in the forge grid, so cell i < 5 is slot i.
     */
    private static final int SLOT_COUNT = 5;

    private static InventoryPanel instance;

    /**
     * False while drilling, true while inlaying.
     */
    public static boolean inlayMode;
    /**
     * The shop category shown: catalogue entries whose category equals it are listed.
     */
    public static byte currentCategory;
    /**
     * The tab shown, an index into the labels set with setLabels. In the shop the tab is the
     * category.
     */
    public static int currentTab;
    /**
     * The row picked with applySelection.
     */
    public static Object selectedItem;
    /**
     * The verb asked about by ItemActionPrompt ("Bạn có muốn <verb> vật phẩm này không ?");
     * while set, the bag items offer it.
     */
    public static String actionVerb;
    /**
     * Horizontal scroll of the grid in pixels, when its columns are wider than the screen.
     */
    public static int scrollX;
    /**
     * The grid views, switched with key 0: 0 shows the bag a page of 42 cells at a time, 1 as one
     * scrolling grid.
     */
    public static int[] modes = {0, 1};
    /**
     * An index into modes, static, so it outlives the panel's views. Key 0 steps it.
     */
    public static int modeIndex;
    /**
     * What the character-info commands show; filled with the player info.
     */
    public static CharacterInfo character = new CharacterInfo();
    /**
     * Amount held of each resource kind, by the index of ResourceType.icons; filled by the server.
     */
    public static int[] resourceAmounts = new int[0];

    public String title = "Hành trang";
    /**
     * setupGrid keeps this at 1 or more, which the divisions and remainders by columns rely on.
     */
    public int columns = 7;
    /**
     * The cell under the cursor, or -1 for none.
     */
    public int selectedIndex;
    /**
     * Row of items under the cursor, or -1 when the cursor is on no bag row.
     */
    public int selectedItemIndex = -1;
    /**
     * The cursor cell counted from the first cell of the page shown.
     */
    public int selectedSlot;
    /**
     * Id of the item or stack under the cursor, -1 for none.
     */
    public int selectedItemId = -1;
    /**
     * The bag rows: Items, InventoryItem stacks and bought stacks (SkillInfo).
     */
    public Vector items = new Vector();
    /**
     * The stacks put in as combine materials (at most 6).
     */
    public Vector materialList = new Vector();
    /**
     * currentTab when the panel was opened; restored when it closes.
     */
    public int savedTab;
    /**
     * True while a text tip is shown; closing first closes the tip.
     */
    public boolean subMenuOpen;
    /**
     * The cells, one Button each.
     */
    public Vector entries = new Vector();
    /**
     * The cell picked with applySelection.
     */
    public Object selectedEntry;
    /**
     * The first row of cells shown.
     */
    public int scrollIndex;
    /**
     * Set when the data behind the panel changed; the next frame reloads it.
     */
    public boolean needsRefresh;
    /**
     * Page of the list set with setEntryList, from 0 to lastPage.
     */
    public int page;
    /**
     * (size - 1) / 42, or 0 for an empty list.
     */
    public int lastPage;
    /**
     * Cells laid out.
     */
    public int itemCount;
    /**
     * y of the row under the cursor, from the top of the visible grid: where item tips go.
     */
    public int popupY;
    /**
     * What the panel shows and what its items offer: LIST_BAG, LIST_SELL, LIST_FORGE, LIST_SHOP
     * or LIST_PICK.
     */
    public int listMode = LIST_BAG;
    /**
     * The bag page shown while the paged view is on.
     */
    public int pageIndex;
    /**
     * The canvas, whose menu is laid out again after a combine.
     */
    public GameCanvas gameCanvas = GameCanvas.instance;

    /**
     * Holds the Item objects themselves, and indexOfSlot compares them by identity.
     */
    private final Item[] slots = new Item[SLOT_COUNT];
    /**
     * The row behind each cell, in the order of entries.
     */
    private final Vector cellRows = new Vector();
    private String[] labels;
    private Vector entryList;
    private final ItemListMenuCommand listMenu;
    /**
     * The left key's menu of a picked list in place of the list menu (the pet's; null for the list
     * menu): it stays through the answers that refresh the panel.
     */
    Action pickMenu;
    /**
     * Shared by the fire key and every left key labelled "Chọn".
     */
    private final Action chooseAction;
    /**
     * Set in paint. tap and paintTip use the values of the last frame, which are 0 before the
     * first paint.
     */
    private int gridX;
    private int gridY;
    private int viewWidth;
    private int viewHeight;
    private int cellWidth = CELL;
    private int cellHeight = CELL;
    /**
     * Set in paint, so tap finds the tab row from the last frame.
     */
    private int tabsY;
    /**
     * tipLines and tipFonts are parallel, one font index per line.
     */
    private String[] tipLines;
    private int[] tipFonts;
    private int tipX;
    private int tipY;
    /**
     * The value of computeSignature at the last refresh. A different value on a later frame means
     * an action changed the lists in place.
     */
    private int signature;

    /**
     * The text and timed effect the character-info commands show.
     */
    public static final class CharacterInfo {
        /**
         * Empty keeps "Thông tin" out of the bag menu.
         */
        public String info = "";
        /**
         * null when the character is under no timed effect.
         */
        public TimedEffect effect;
    }

    /**
     * A timed effect: minutes left are durationMinutes less the whole minutes since startTime.
     */
    public static final class TimedEffect {
        public String title = "";
        /**
         * For example, 30 minutes started 12 minutes 40 seconds ago leave 18.
         */
        public long durationMinutes;
        /**
         * System.currentTimeMillis() when the effect started.
         */
        public long startTime;
    }

    public static InventoryPanel getInstance() {
        // Created on first use.
        return instance == null ? (instance = new InventoryPanel()) : instance;
    }

    private InventoryPanel() {
        // listMenu must exist before chooseAction, which takes it.
        this.listMenu = new ItemListMenuCommand(this);
        this.chooseAction = new ChooseItemCommand(this.listMenu);
        // The rows that fit under the title, tabs and soft-key bar, kept between 1 and 6 (42 / 7).
        // A 320 px screen with a 20 px bar gives 240 / 18 = 13, cut to 6.
        int rows = (GameCanvas.screenHeight - GameCanvas.BAR_HEIGHT - 60) / CELL;
        if (rows > PAGE_CELLS / 7) {
            rows = PAGE_CELLS / 7;
        }
        if (rows < 1) {
            rows = 1;
        }
        // 7 columns of 18 px give a 126 px view. There are 0 cells until loadPage runs.
        this.setupGrid(7 * CELL, rows * CELL, 7, 0, CELL, CELL);
        this.setCommands();
    }

    /**
     * Opens the panel on the bag, reloaded from the player's items, in the current listMode, with
     * the cursor on its first cell.
     */
    public final void enter() {
        // Taken before the refresh below can change the tab.
        this.savedTab = currentTab;
        this.selectedIndex = 0;
        // refresh(0) reloads the bag from the player. It runs before setCommands, so the left key
        // matches listMode.
        this.refresh(0);
        this.setCommands();
        super.enter();
    }

    /**
     * Called when the data behind the screen changed (GameCanvas.refresh): the soft keys go back
     * to the panel's own, and the next frame reloads the lists.
     */
    public final void onEnter() {
        // This only sets a flag, and the reload happens in the next update.
        this.needsRefresh = true;
        this.setCommands();
    }

    /**
     * Per-frame update: reloads when asked to, otherwise lays the cells out again when an action
     * changed the lists.
     */
    public final void update() {
        // refresh also stores a new signature, so the change check is skipped on that frame.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            this.refresh(0);
        } else {
            this.rebuildIfChanged();
        }
    }

    /**
     * The forge and combine slots; [2] is the main slot.
     */
    static Item[] getSlots(InventoryPanel panel) {
        // Returns the array itself. Callers fill and empty slots in place, and the next signature
        // check sees it.
        return panel.slots;
    }

    /**
     * Shows text (lines made with Item.formatLine, or plain text) in a tip at (x, y) of the grid.
     */
    static void showPopup(InventoryPanel panel, String text, int x, int y) {
        // Null or empty text closes any tip instead of showing an empty box.
        if (text == null || text.length() == 0) {
            panel.closeSubMenu();
            return;
        }
        Vector lines = new Vector();
        Vector fonts = new Vector();
        // The wrap width leaves room for paintTip's 5 px of padding on each side.
        int maxWidth = GameCanvas.screenWidth - 16;
        // A font set by a tab-prefixed line carries over to the following lines until another one
        // sets it.
        int font = 0;
        int start = 0;
        while (start < text.length()) {
            // One '\n'-separated line per pass. A trailing '\n' adds no empty line, because start
            // then equals the length.
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            int tab = line.indexOf('\t');
            if (tab >= 0) {
                // The style in front of the tab is the index of the line's font.
                try {
                    // For example, "2\tName" draws "Name" with fonts[2].
                    font = Integer.parseInt(line.substring(0, tab));
                } catch (NumberFormatException e) {
                    font = 0;
                }
                // A bad style falls back to font 0, so paintTip never indexes outside Fonts.fonts.
                if (font < 0 || font >= Fonts.fonts.length) {
                    font = 0;
                }
                line = line.substring(tab + 1);
            }
            String[] wrapped = Fonts.fonts[font].wrap(line, maxWidth);
            for (int i = 0; i < wrapped.length; ++i) {
                lines.addElement(wrapped[i]);
                fonts.addElement(new Integer(font));
            }
            // Skips the '\n' itself.
            start = end + 1;
        }
        panel.tipLines = new String[lines.size()];
        panel.tipFonts = new int[lines.size()];
        for (int i = 0; i < panel.tipLines.length; ++i) {
            panel.tipLines[i] = (String) lines.elementAt(i);
            panel.tipFonts[i] = ((Integer) fonts.elementAt(i)).intValue();
        }
        // These are grid-relative, and paintTip adds gridX and gridY.
        panel.tipX = x;
        panel.tipY = y;
        panel.subMenuOpen = true;
    }

    /**
     * Opens the options of an item in the popup menu, as listMode offers them, with its name in a
     * tip at (x, y).
     */
    static void showItemPopup(InventoryPanel panel, Item item, int mode, int x, int y) {
        Vector options = new Vector();
        // -1 when the item is not a bag row, which leaves out the options that act on a row.
        int row = panel.items.indexOf(item);
        if (mode == LIST_FORGE) {
            // An item in a forge slot offers going back and the slot's own action. A bag row
            // offers going in.
            if (indexOfSlot(panel, item) >= 0) {
                // The cursor is on the slot, which MoveItemAction empties.
                options.addElement(new Button("Trở về", new MoveItemAction(panel, item)));
                // Drill or inlay (the panel's title) the item in its slot.
                options.addElement(new Button(panel.title, new SelectSlotAction(GameCanvas.world, item.id, indexOfSlot(panel, item))));
            } else if (row >= 0) {
                options.addElement(new Button("Bỏ vào", new AddForgeItemAction(panel, item)));
            }
            options.addElement(new Button("Thông tin", new ShowItemDetailAction(panel, item)));
        } else if (mode == LIST_SELL) {
            // An item already on sale is not offered for sale again.
            if (row >= 0 && !item.onSale) {
                options.addElement(new Button("Bán", new SellItemCommand(panel, item, row)));
            }
            options.addElement(new Button("Thông tin", new ItemInfoAction(panel, item)));
        } else {
            if (row >= 0) {
                options.addElement(new Button("Sử dụng", new UseItemAction(panel, panel.items, row, item)));
            }
            options.addElement(new Button("Thông tin", new ItemInfoAction(panel, item)));
            // The extra verb appears only while actionVerb is not empty.
            if (actionVerb != null && actionVerb.length() > 0) {
                options.addElement(new Button(actionVerb, new ItemActionPrompt(panel)));
            }
        }
        showPopup(panel, item.getDescription(), x, y);
        GameCanvas.menu.setItems(options, 0);
    }

    /**
     * Name, description and units left (maxCount less count) of stack slot i of the player
     * (GameCharacter.items[i]).
     */
    static String describeSlot(InventoryPanel panel, int i) {
        // i must be within GameCharacter.items. An empty slot gives "", which showPopup turns into
        // no tip.
        InventoryItem stack = GameCharacter.items[i];
        if (stack == null) {
            return "";
        }
        StringBuffer text = new StringBuffer();
        // A missing template drops the name and description but keeps the quantity line.
        SkillInfo template = Resources.getItemTemplate(stack.itemId);
        if (template != null && template.name.length() > 0) {
            text.append(Item.formatLine(template.name, "0"));
        }
        if (template != null && template.description.length() > 0) {
            text.append(Item.formatLine(template.description, "0"));
        }
        // A stack with maxCount 20 and count 5 shows 15.
        text.append(Item.formatLine("Số lượng: " + (stack.maxCount - stack.count), "0"));
        return text.toString();
    }

    /**
     * Shows what findItem found: an Item with its options, a stack with the description of its
     * slot. Nothing happens for null.
     */
    static void showItemAt(InventoryPanel panel, Object item, int x, int y) {
        if (item instanceof Item) {
            showItemPopup(panel, (Item) item, panel.listMode, x, y);
        } else if (item instanceof InventoryItem) {
            // A stack with no matching player slot shows nothing.
            int slot = slotOf((InventoryItem) item);
            if (slot >= 0) {
                showPopup(panel, describeSlot(panel, slot), x, y);
            }
        }
    }

    /**
     * The player's stack slot of the given typeId, else a bag item of that template, else null.
     */
    static Object findItem(int typeId) {
        // Stack slots are searched first, so a typeId that matches both gives the stack.
        if (GameCharacter.items != null) {
            for (int i = 0; i < GameCharacter.items.length; ++i) {
                if (GameCharacter.items[i] != null && GameCharacter.items[i].typeId == typeId) {
                    return GameCharacter.items[i];
                }
            }
        }
        // Bag items match by templateId, not by id.
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            Object row = GameCharacter.bagItems.elementAt(i);
            if (row instanceof Item && ((Item) row).templateId == typeId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Opens the options of the stack with this item id, as listMode offers them, with the
     * description of its slot in a tip at (x, y).
     */
    public final void showStackPopup(short itemId, int x, int y) {
        InventoryItem stack = null;
        // The stack under the cursor wins over other stacks with the same item id.
        Object row = this.rowAt(this.selectedIndex);
        if (row instanceof InventoryItem && ((InventoryItem) row).itemId == itemId) {
            stack = (InventoryItem) row;
        } else {
            // Otherwise the first stack in items with that id is used. When none is found, nothing
            // opens.
            for (int i = 0; i < this.items.size() && stack == null; ++i) {
                if (this.items.elementAt(i) instanceof InventoryItem && ((InventoryItem) this.items.elementAt(i)).itemId == itemId) {
                    stack = (InventoryItem) this.items.elementAt(i);
                }
            }
        }
        if (stack == null) {
            return;
        }
        Vector options = new Vector();
        // -1 when the stack is not a bag row, which leaves out the options that act on a row.
        int index = this.items.indexOf(stack);
        int slot = slotOf(stack);
        if (this.listMode == LIST_FORGE) {
            // A stack already among the materials can be taken back. Otherwise a bag row can be
            // put in.
            if (this.materialList != null && this.materialList.contains(stack)) {
                options.addElement(new Button("Trở về", new RemoveMaterialAction(this, stack)));
            } else if (index >= 0) {
                options.addElement(new Button("Bỏ vào", new AddMaterialAction(this, stack)));
            }
            // As an item's: its tip again, by the item or the stack slot of its kind.
            options.addElement(new Button("Thông tin", new ShowInfoAction(this, stack, x, y)));
        } else if (this.listMode == LIST_SELL) {
            if (index >= 0) {
                options.addElement(new Button("Bán", new SellItemAction(this, stack, index)));
                options.addElement(new Button("B\u00e1n h\u1ebft", new SellItemAltAction(this, stack, index)));
            }
            if (slot >= 0) {
                options.addElement(new Button("Thông tin", new SlotTooltipAction(this, slot, this.selectedIndex)));
            }
        } else if (index >= 0) {
            options.addElement(new Button("Sử dụng", new StackUseAction(this, stack, index)));
            // As an item's, asked of the server (op 7); its answer shows the tip (readKindDetail).
            options.addElement(new Button("Thông tin", new ItemDetailsAction(this, stack)));
            if (slot >= 0) {
                options.addElement(new Button("Số lượng", new AskQuantityAction(this, slot)));
            }
            options.addElement(new Button("Gán phím", new QuickKeyMenuCommand(this, stack.itemId)));
            // A stack is thrown away by its item id, the index of its count; dropping it whole
            // sends kind 0 (a stack) with its count.
            options.addElement(new Button("Bỏ", new DiscardItemCommand(this, stack.itemId)));
            options.addElement(new Button("Bỏ hết", new DropAllCommand(this, stack, 0, (byte) stack.count)));
        }
        // With a stack slot the tip is that slot's description. Otherwise it is only the template
        // name, and a missing name closes the tip.
        if (slot >= 0) {
            showPopup(this, describeSlot(this, slot), x, y);
        } else {
            SkillInfo template = Resources.getItemTemplate(stack.itemId);
            showPopup(this, template == null || template.name.length() == 0 ? null : Item.formatLine(template.name, "0"), x, y);
        }
        // An empty option list leaves the menu as it was.
        if (options.size() > 0) {
            GameCanvas.menu.setItems(options, 0);
        }
    }

    /**
     * Uses the stack with this item id; index is its row of items, dropped once none is left.
     */
    public final void useItem(short itemId, int index) {
        this.selectedItemIndex = index;
        new UseItemCommand(this, itemId).execute();
    }

    /**
     * Amount held of resource kind index.
     */
    static int valueAt(int index) {
        // Any index out of range reads 0, including before the server sends the amounts.
        return index >= 0 && index < resourceAmounts.length ? resourceAmounts[index] : 0;
    }

    /**
     * Closes the options menu and the tip.
     */
    public final void closeMenu() {
        GameCanvas.closeMenu();
        this.closeSubMenu();
    }

    /**
     * True while a question is open or the panel waits for an answer ("Xin chờ" on a soft key).
     */
    static boolean isBusy(InventoryPanel panel) {
        // A wait key is recognised by the class of its action, on either soft key.
        return GameCanvas.currentDialog != null || isWaitKey(panel.leftCommand) || isWaitKey(panel.rightCommand);
    }

    private static boolean isWaitKey(Button key) {
        return key != null && (key.action instanceof InventoryWaitCommand || key.action instanceof PetScreenWaitCommand
                || key.action instanceof WaitButtonAction);
    }

    /**
     * Closes the tip.
     */
    public final void closeSubMenu() {
        this.subMenuOpen = false;
        this.tipLines = null;
        this.tipFonts = null;
    }

    /**
     * Back to the bag at its first cell and page, unscrolled, with no tip.
     */
    public final void resetView() {
        this.closeSubMenu();
        // Items left in the forge slots go back to the bag.
        for (int i = 0; i < SLOT_COUNT; ++i) {
            this.slots[i] = null;
        }
        this.listMode = LIST_BAG;
        this.selectedIndex = 0;
        this.pageIndex = 0;
        this.scrollIndex = 0;
        scrollX = 0;
        this.popupY = 0;
        // Only the layout runs here. The cleared slots and new listMode change the signature, so
        // the next update rebuilds the cells.
        this.refreshLayout();
    }

    /**
     * Names of the tabs; null shows none.
     */
    static void setLabels(InventoryPanel panel, String[] labels) {
        panel.labels = labels;
        // With no labels, or a tab past the new labels, the tab goes back to 0.
        if (labels == null || currentTab >= labels.length) {
            currentTab = 0;
        }
    }

    /**
     * Shows rows to pick from (Items, stacks, SkillInfo or ItemData), a page at a time, with the
     * list menu ("Chọn", "Xem thêm") on the left key. null goes back to the bag.
     */
    static void setEntryList(InventoryPanel panel, Vector rows) {
        panel.entryList = rows;
        // pickMenu is cleared, so a caller must set it after this call for it to stay.
        panel.pickMenu = null;
        if (rows != null) {
            panel.listMode = LIST_PICK;
            panel.page = 0;
            // For example, 85 rows give pages 0 to 2, since 84 / 42 = 2.
            panel.lastPage = rows.size() == 0 ? 0 : (rows.size() - 1) / PAGE_CELLS;
            panel.selectedIndex = 0;
            panel.scrollIndex = 0;
        } else if (panel.listMode == LIST_PICK) {
            // null ends only the pick mode and leaves every other mode as it is.
            panel.listMode = LIST_BAG;
        }
        // Cells first, then the layout that clamps the cursor to them, then the soft keys for the
        // new mode.
        panel.loadPage();
        panel.refreshLayout();
        panel.setCommands();
    }

    /**
     * Runs the action of the cell under the cursor.
     */
    public final void chooseItem() {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.entries.size()) {
            Button cell = (Button) this.entries.elementAt(this.selectedIndex);
            if (cell.action != null) {
                cell.action.execute();
            }
        }
    }

    /**
     * Makes the cells: of the current page of the picked list, or of every row of the list
     * listMode shows.
     */
    public final void loadPage() {
        // entries and cellRows are rebuilt together, so index i of one matches index i of the
        // other.
        this.entries.removeAllElements();
        this.cellRows.removeAllElements();
        if (this.listMode == LIST_PICK) {
            if (this.entryList != null) {
                // Page 1 of 85 rows makes cells 42 to 83.
                int end = this.page * PAGE_CELLS + PAGE_CELLS;
                if (end > this.entryList.size()) {
                    end = this.entryList.size();
                }
                for (int i = this.page * PAGE_CELLS; i < end; ++i) {
                    this.addCell(this.entryList.elementAt(i));
                }
            }
        } else if (this.listMode == LIST_SHOP) {
            Vector catalogue = GameCanvas.world.shopItems;
            for (int i = 0; catalogue != null && i < catalogue.size(); ++i) {
                SkillInfo entry = (SkillInfo) catalogue.elementAt(i);
                // Only unlocked entries of the current category are listed, as the buy actions
                // count them.
                if (entry.category == currentCategory && entry.unlocked) {
                    // The action gets the cell index this entry will have.
                    this.entries.addElement(new ShopItemMenuEntry(this, entry.name, new ShowItemInfoAction(this, entry, this.entries.size()), entry));
                    this.cellRows.addElement(entry);
                }
            }
        } else if (this.listMode == LIST_BAG && this.labels != null && currentTab == TAB_WORN) {
            // The worn tab applies only to the plain bag with tabs set. Other modes ignore the
            // tab.
            Vector worn = GameScreen.player.equipment;
            for (int i = 0; worn != null && i < worn.size(); ++i) {
                Item item = (Item) worn.elementAt(i);
                this.entries.addElement(new EquipmentMenuEntry(this, Resources.getItemTemplate(item.templateId).name, new ShowEquipmentInfoAction(this, item), item));
                this.cellRows.addElement(item);
            }
        } else {
            if (this.listMode == LIST_FORGE) {
                // Five slot cells come first, empty ones as blank cells, then the materials, then
                // the bag rows.
                for (int i = 0; i < SLOT_COUNT; ++i) {
                    if (this.slots[i] != null) {
                        this.addCell(this.slots[i]);
                    } else {
                        this.entries.addElement(new Button("", null));
                        this.cellRows.addElement(null);
                    }
                }
                for (int i = 0; this.materialList != null && i < this.materialList.size(); ++i) {
                    InventoryItem material = (InventoryItem) this.materialList.elementAt(i);
                    this.entries.addElement(new ItemStackEntry(this, Resources.getItemTemplate(material.itemId).name, new ShowStackPopupAction(this, material, this.entries.size()), material, glowOf(material)));
                    this.cellRows.addElement(material);
                }
            }
            for (int i = 0; i < this.items.size(); ++i) {
                this.addCell(this.items.elementAt(i));
            }
        }
        this.itemCount = this.entries.size();
    }

    /**
     * Sets the grid: width and height of its visible part in pixels, the columns, the cells and
     * the cell size.
     */
    public final void setupGrid(int width, int height, int cols, int count, int cellW, int cellH) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Columns below 1 become 1, since the layout divides by it.
        this.columns = cols < 1 ? 1 : cols;
        this.itemCount = count;
        this.cellWidth = cellW;
        this.cellHeight = cellH;
    }

    /**
     * Keeps the cursor on a cell, the page and rows around it in view, and the values derived
     * from it (selectedSlot, selectedItemIndex, selectedItemId, popupY) up to date.
     */
    public final void refreshLayout() {
        int count = this.entries.size();
        this.itemCount = count;
        // The cursor is clamped to the last cell. With no cells it becomes -1.
        if (this.selectedIndex >= count) {
            this.selectedIndex = count - 1;
        }
        if (this.selectedIndex < -1) {
            this.selectedIndex = -1;
        }
        boolean paged = modes[modeIndex] == 0;
        // In the paged view the page follows the cursor, so cell 50 is on page 1.
        if (paged && this.selectedIndex >= 0) {
            this.pageIndex = this.selectedIndex / PAGE_CELLS;
        }
        // The scrolling view and an empty list are always page 0. Otherwise the page stays at or
        // below the last one.
        if (!paged || count == 0) {
            this.pageIndex = 0;
        } else if (this.pageIndex > (count - 1) / PAGE_CELLS) {
            this.pageIndex = (count - 1) / PAGE_CELLS;
        }
        // Cells first..end-1 are shown. Page 1 of 100 cells shows 42 to 83.
        int first = paged ? this.pageIndex * PAGE_CELLS : 0;
        int end = paged && first + PAGE_CELLS < count ? first + PAGE_CELLS : count;
        this.selectedSlot = this.selectedIndex < 0 ? -1 : this.selectedIndex - first;
        int rows = this.visibleRows();
        int firstRow = first / this.columns;
        // The last row of the page. An empty page uses its first row.
        int lastRow = end > first ? (end - 1) / this.columns : firstRow;
        int row = this.selectedIndex < 0 ? firstRow : this.selectedIndex / this.columns;
        // Scrolls so the cursor's row is in view, then keeps the window inside the page's rows.
        if (row < this.scrollIndex) {
            this.scrollIndex = row;
        }
        if (row >= this.scrollIndex + rows) {
            this.scrollIndex = row - rows + 1;
        }
        // The lower bound is applied last, so a page shorter than the view starts at its first
        // row.
        if (this.scrollIndex > lastRow - rows + 1) {
            this.scrollIndex = lastRow - rows + 1;
        }
        if (this.scrollIndex < firstRow) {
            this.scrollIndex = firstRow;
        }
        // A grid wider than the screen scrolls sideways to keep the cursor column in view.
        int shown = GameCanvas.screenWidth - 8;
        if (this.columns * this.cellWidth <= shown || this.selectedIndex < 0) {
            scrollX = 0;
        } else {
            // Column 9 of 18 px cells in a 150 px view: x = 162, so scrollX becomes 162 + 18 - 150
            // = 30.
            int x = this.selectedIndex % this.columns * this.cellWidth;
            if (x < scrollX) {
                scrollX = x;
            }
            if (x + this.cellWidth > scrollX + shown) {
                scrollX = x + this.cellWidth - shown;
            }
        }
        // Pixels from the top of the visible grid. Row 3 with scrollIndex 1 gives 36 for 18 px
        // cells.
        this.popupY = (row - this.scrollIndex) * this.cellHeight;
        Object selected = this.rowAt(this.selectedIndex);
        // Only rows in items get an index. A slot or material under the cursor gives -1 unless it
        // is also in items.
        this.selectedItemIndex = selected == null ? -1 : this.items.indexOf(selected);
        if (selected instanceof Item) {
            this.selectedItemId = ((Item) selected).id;
        } else if (selected instanceof InventoryItem) {
            this.selectedItemId = ((InventoryItem) selected).itemId;
        } else {
            this.selectedItemId = -1;
        }
    }

    /**
     * Lays the cells out again: after a change of the slots (1) from the panel's own lists, or
     * (0) with the bag reloaded from the player's items first.
     */
    public final void refresh(int mode) {
        if (this.materialList == null) {
            this.materialList = new Vector();
        }
        // Mode 0 reloads items from the player first. Any other value keeps the panel's own lists.
        if (mode == 0) {
            this.reload();
        }
        this.loadPage();
        this.refreshLayout();
        // Taken after the rebuild, so this state is what later checks compare against.
        this.signature = this.computeSignature();
    }

    /**
     * Moves the cursor to cell index (-1: no cursor).
     */
    public final void setSelected(int index) {
        // Pending in-place changes are laid out first, so the index refers to the current cells.
        this.rebuildIfChanged();
        this.closeSubMenu();
        this.selectedIndex = index;
        this.refreshLayout();
    }

    /**
     * Takes the cell under the cursor and its row as the picked ones (selectedEntry,
     * selectedItem).
     */
    public final void applySelection() {
        this.selectedEntry = this.selectedIndex >= 0 && this.selectedIndex < this.entries.size() ? this.entries.elementAt(this.selectedIndex) : null;
        selectedItem = this.rowAt(this.selectedIndex);
    }

    /**
     * Lays the cells out again from the panel's lists and keeps the cursor in range.
     */
    public final void refreshInventory() {
        this.refresh(1);
    }

    /**
     * True when the bag rows fill every page the player has (42 cells a page).
     */
    static boolean isInventoryFull(InventoryPanel panel) {
        // No world player, or a page count below 1, counts as one page. Two pages hold 84 rows.
        int pages = GameCanvas.world.player == null ? 1 : GameCanvas.world.player.inventoryPages;
        return panel.items.size() >= PAGE_CELLS * (pages < 1 ? 1 : pages);
    }

    /**
     * Shows the NPC shop catalogue of currentCategory.
     */
    static void openShop(InventoryPanel panel) {
        panel.closeMenu();
        // From another screen the tabs become the shop's categories. enter resets the cursor and
        // reloads the bag before the switch to the shop list.
        if (GameCanvas.currentScreen != panel) {
            // From the world the panel opens with the shop's categories as its tabs.
            setLabels(panel, GameScreen.shopCategories);
            panel.enter();
        }
        panel.listMode = LIST_SHOP;
        // In the shop the tab index is the category.
        currentCategory = (byte) currentTab;
        panel.selectedIndex = 0;
        panel.scrollIndex = 0;
        panel.refresh(1);
        panel.setCommands();
    }

    /**
     * Leaves the shop's catalogue for the bag, with the stacks bought by quantity, to sell them.
     */
    static void closeShop(InventoryPanel panel) {
        panel.closeMenu();
        panel.listMode = LIST_SELL;
        panel.selectedIndex = 0;
        panel.scrollIndex = 0;
        panel.refresh(1);
        panel.setCommands();
    }

    /**
     * Lays the shop catalogue out again.
     */
    public final void refreshShop() {
        this.refresh(1);
    }

    /**
     * With true, the filled forge slots; with false, the material units put in less the units
     * needed, one for each filled slot (negative while some are missing).
     */
    public final int countItems(boolean slotsOnly) {
        int filled = 0;
        for (int i = 0; i < SLOT_COUNT; ++i) {
            if (this.slots[i] != null) {
                ++filled;
            }
        }
        if (slotsOnly) {
            return filled;
        }
        int units = 0;
        for (int i = 0; this.materialList != null && i < this.materialList.size(); ++i) {
            units += ((InventoryItem) this.materialList.elementAt(i)).count;
        }
        // 3 filled slots with materials of 2 and 2 units give 1. With a single unit the result
        // would be -2.
        return units - filled;
    }

    /**
     * Moves the cursor by delta cells, staying on the cells there are.
     */
    public final void moveSelection(int delta) {
        this.rebuildIfChanged();
        this.closeSubMenu();
        int index = this.selectedIndex + delta;
        // Clamped to the last cell and then to the first. With no cells the cursor is -1.
        if (index >= this.entries.size()) {
            index = this.entries.size() - 1;
        }
        if (index < 0) {
            index = this.entries.size() > 0 ? 0 : -1;
        }
        this.selectedIndex = index;
        this.refreshLayout();
    }

    /**
     * Key step: 2, 4, 6 and 8 move the cursor, 1 and 3 change the tab, 0 switches between the
     * paged and the scrolling view; a tap picks a cell, a second tap on it chooses it.
     */
    public final void processKeys() {
        if (GameCanvas.currentScreen == this) {
            if (GameCanvas.isKeyPressed(2)) {
                // Up and down move only when a cell exists a whole row away, so the column never
                // changes.
                if (this.selectedIndex - this.columns >= 0) {
                    this.moveSelection(-this.columns);
                }
            } else if (GameCanvas.isKeyPressed(8)) {
                if (this.selectedIndex + this.columns < this.entries.size()) {
                    this.moveSelection(this.columns);
                }
            } else if (GameCanvas.isKeyPressed(4)) {
                // Left and right cross row ends and page ends, and stop at the ends of the list.
                this.moveSelection(-1);
            } else if (GameCanvas.isKeyPressed(6)) {
                this.moveSelection(1);
            } else if (GameCanvas.isKeyPressed(1)) {
                this.changeTab(-1);
            } else if (GameCanvas.isKeyPressed(3)) {
                this.changeTab(1);
            } else if (GameCanvas.isKeyPressed(0)) {
                // The cursor is kept, and refreshLayout brings its page and row into view.
                modeIndex = (modeIndex + 1) % modes.length;
                this.refreshLayout();
            } else if (GameCanvas.pointerReleased) {
                // Taps are handled only on frames with none of these keys pressed.
                this.tap(GameCanvas.pointerX, GameCanvas.pointerY);
            }
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        int y = 4;
        Fonts.titleFont.drawString(g, this.title, GameCanvas.centerX, y, 2);
        y += Fonts.titleFont.height() + 4;
        // Stored for tap, which finds the tab row from it.
        this.tabsY = y;
        if (this.labels != null && this.labels.length > 0) {
            // Tabs share the width evenly. tap maps x back with the same division.
            int width = GameCanvas.screenWidth / this.labels.length;
            for (int i = 0; i < this.labels.length; ++i) {
                if (i == currentTab) {
                    Resources.drawHighlight(g, i * width, y, width, Screen.rowHeight);
                }
                Fonts.defaultFont.drawString(g, this.labels[i], i * width + width / 2, y + 3, 2);
            }
            y += Screen.rowHeight + 2;
        }
        int width = this.columns * this.cellWidth;
        // The view is never wider than the screen less 8 px. A wider grid scrolls with scrollX.
        if (width > GameCanvas.screenWidth - 8) {
            width = GameCanvas.screenWidth - 8;
        }
        int rows = this.visibleRows();
        this.gridX = (GameCanvas.screenWidth - width) / 2;
        this.gridY = y + 3;
        Resources.drawPanel(g, this.gridX - 3, this.gridY - 3, width + 6, rows * this.cellHeight + 6);
        // Clipped to the grid, so cells scrolled sideways or below the view are cut off.
        g.setClip(this.gridX, this.gridY, width, rows * this.cellHeight);
        boolean paged = modes[modeIndex] == 0;
        int first = paged ? this.pageIndex * PAGE_CELLS : 0;
        int end = this.entries.size();
        if (paged && first + PAGE_CELLS < end) {
            end = first + PAGE_CELLS;
        }
        // Only cells that are on the page and in the rows scrolled into view are drawn.
        int start = this.scrollIndex * this.columns;
        if (start < first) {
            start = first;
        }
        if (end > (this.scrollIndex + rows) * this.columns) {
            end = (this.scrollIndex + rows) * this.columns;
        }
        for (int i = start; i < end; ++i) {
            int cx = this.gridX - scrollX + i % this.columns * this.cellWidth;
            int cy = this.gridY + (i / this.columns - this.scrollIndex) * this.cellHeight;
            if (i == this.selectedIndex) {
                Resources.drawCursor(g, cx, cy, this.cellWidth, this.cellHeight);
            }
            g.setColor(Resources.colors[0]);
            g.drawRect(cx, cy, this.cellWidth - 1, this.cellHeight - 1);
            ((Button) this.entries.elementAt(i)).draw(g, cx + this.cellWidth / 2, cy + this.cellHeight / 2);
        }
        GameCanvas.resetClip(g);
        y = this.gridY + rows * this.cellHeight + 5;
        // Under the grid: the label of the cell under the cursor, and the page when there are more.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.entries.size()) {
            String label = ((Button) this.entries.elementAt(this.selectedIndex)).label;
            if (label != null && label.length() > 0) {
                Fonts.defaultFont.drawString(g, label, GameCanvas.centerX, y, 2);
            }
        }
        // A pick list counts its own pages. The paged bag rounds up, so 85 cells give 3. The
        // scrolling view is one page.
        int pages = this.listMode == LIST_PICK ? this.lastPage + 1 : (paged ? (this.entries.size() + PAGE_CELLS - 1) / PAGE_CELLS : 1);
        if (pages > 1) {
            int shownPage = this.listMode == LIST_PICK ? this.page : this.pageIndex;
            Fonts.smallFont.drawString(g, (shownPage + 1) + "/" + pages, this.gridX + width, y, 1);
        }
        // The tip is drawn after the grid and the label, so it covers them.
        if (this.subMenuOpen && this.tipLines != null) {
            this.paintTip(g);
        }
        super.paint(g);
    }

    /**
     * The tip box, under the point it was given for, or above it when there is no room below.
     */
    private void paintTip(Graphics g) {
        int lineHeight = Fonts.defaultFont.height() + 1;
        int width = 0;
        for (int i = 0; i < this.tipLines.length; ++i) {
            int w = Fonts.fonts[this.tipFonts[i]].stringWidth(this.tipLines[i]);
            if (w > width) {
                width = w;
            }
        }
        // 5 px of padding on each side, and 4 px at the top and bottom.
        width += 10;
        int height = this.tipLines.length * lineHeight + 8;
        int x = this.gridX + this.tipX;
        // Below the cursor's row: tipY is the row's top, and one cell height is added.
        int y = this.gridY + this.tipY + this.cellHeight;
        // Kept 2 px inside the screen's edges.
        if (x + width > GameCanvas.screenWidth - 2) {
            x = GameCanvas.screenWidth - 2 - width;
        }
        if (x < 2) {
            x = 2;
        }
        // With no room above the soft-key bar the tip goes above the row. It is then clamped to 2
        // px from the top and may cover the row.
        if (y + height > GameCanvas.screenHeight - GameCanvas.BAR_HEIGHT) {
            y = this.gridY + this.tipY - height;
        }
        if (y < 2) {
            y = 2;
        }
        Resources.drawPanel(g, x, y, width, height);
        for (int i = 0; i < this.tipLines.length; ++i) {
            Fonts.fonts[this.tipFonts[i]].drawString(g, this.tipLines[i], x + 5, y + 4 + i * lineHeight, 0);
        }
    }

    /**
     * Soft keys: the right one closes; the left one depends on the list (the list menu, "Hợp",
     * "Mua", the bag menu or "Chọn"); fire chooses the cell under the cursor.
     */
    private void setCommands() {
        // All three keys are made anew on each call, and the right one always closes.
        this.centerCommand = new Button("", this.chooseAction);
        this.rightCommand = new Button("Đóng", new CloseScreenAction(this));
        if (this.listMode == LIST_PICK) {
            this.leftCommand = new Button("Menu", this.pickMenu != null ? this.pickMenu : this.listMenu);
        } else if (this.listMode == LIST_FORGE) {
            this.leftCommand = new Button("Hợp", new CombineAction(this));
        } else if (this.listMode == LIST_SHOP) {
            Vector menu = new Vector();
            menu.addElement(new Button("Mua", new BuySelectedItemAction(this)));
            menu.addElement(new Button("Mua nhi\u1ec1u", new BuyQuantityPromptAction(this)));
            menu.addElement(new Button("B\u00e1n", new CloseShopAction(this)));
            menu.addElement(new Button("L\u00e0m m\u1edbi", new RefreshShopAction(this)));
            this.leftCommand = new Button("Menu", new OpenListAction(this, menu));
        } else if (this.listMode == LIST_SELL) {
            this.leftCommand = new Button("Mua", new OpenShopAction(this));
        } else if (this.listMode == LIST_BAG) {
            Vector menu = new Vector();
            // with a monster targeted in the world it is chosen (-7), else the cell is
            menu.addElement(new Button("Chọn", new TargetMonsterCommand(this)));
            // Info and effect entries appear only when the character info has them. The scarf
            // entry appears only while scarfId is not 0.
            if (!character.info.equals("")) {
                menu.addElement(new Button("Thông tin", new ShowInfoIfAnyCommand(this)));
            }
            if (character.effect != null && character.effect.title.length() > 0) {
                menu.addElement(new Button(character.effect.title, new ShowEffectCommand(this)));
            }
            if (GameCanvas.world != null && GameCanvas.world.player != null && GameCanvas.world.player.scarfId != 0) {
                menu.addElement(new Button("Tháo khăn", new RemoveScarfCommand(this)));
            }
            menu.addElement(new Button("Cất thời trang", new StoreFashionAction(this)));
            menu.addElement(new Button("Làm mới", new InventoryRefreshCommand(this)));
            this.leftCommand = menu.size() > 1 ? new Button("Menu", new OpenListAction(this, menu)) : new Button("Chọn", this.chooseAction);
        } else {
            this.leftCommand = new Button("Chọn", this.chooseAction);
        }
    }

    /**
     * The bag rows from the player's items and stacks; items sitting in a forge slot stay out.
     * Stacks are copied, so that the counts the panel's actions move about stay the panel's own.
     */
    private void reload() {
        this.items.removeAllElements();
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            Object row = GameCharacter.bagItems.elementAt(i);
            // Items in a forge slot are left out, by identity, so a slotted item is not shown
            // twice.
            if (!(row instanceof Item) || indexOfSlot(this, (Item) row) < 0) {
                this.items.addElement(row);
            }
        }
        for (int i = 0; GameCharacter.stackItems != null && i < GameCharacter.stackItems.size(); ++i) {
            Object row = GameCharacter.stackItems.elementAt(i);
            if (row instanceof InventoryItem) {
                row = InventoryItem.copyInto((InventoryItem) row, new InventoryItem());
            }
            this.items.addElement(row);
        }
    }

    /**
     * The cell of a row, labelled with its name: an item's icon, a stack with its count and glow,
     * a bought stack or a piece of gear; anything else gets an empty cell.
     */
    private void addCell(Object row) {
        // The cell's own index in entries, handed to its action.
        int index = this.entries.size();
        Button cell;
        if (row instanceof Item) {
            Item item = (Item) row;
            cell = new ItemMenuItem(this, Resources.getItemTemplate(item.templateId).name, new ShowItemMenuAction(this, item, index), item);
        } else if (row instanceof InventoryItem) {
            InventoryItem stack = (InventoryItem) row;
            cell = new GridItemEntry(this, Resources.getItemTemplate(stack.itemId).name, new ShowStackPopupAction(this, stack, index), stack, index, glowOf(stack));
        } else if (row instanceof SkillInfo) {
            SkillInfo bought = (SkillInfo) row;
            cell = new SkillMenuItem(this, bought.name, new SkillTooltipAction(this, bought, index), bought);
        } else if (row instanceof ItemData) {
            ItemData gear = (ItemData) row;
            cell = new GearMenuItem(this, gear.name, new GearTipAction(this, gear, index), gear);
        } else if (row instanceof Button) {
            // A Button row is used as its own cell.
            cell = (Button) row;
        } else if (row instanceof ListEntry) {
            cell = new Button(((ListEntry) row).name, new EntryRequestAction(this));
        } else {
            cell = new Button("", null);
        }
        this.entries.addElement(cell);
        this.cellRows.addElement(row);
    }

    private static ItemGlow glowOf(InventoryItem stack) {
        SkillInfo template = Resources.getItemTemplate(stack.itemId);
        // A missing template gives tier 0.
        return new ItemGlow(template == null ? 0 : template.tier);
    }

    private Object rowAt(int index) {
        return index >= 0 && index < this.cellRows.size() ? this.cellRows.elementAt(index) : null;
    }

    private static int indexOfSlot(InventoryPanel panel, Item item) {
        for (int i = 0; i < SLOT_COUNT; ++i) {
            // Identity, not equals: the same Item object must sit in the slot.
            if (panel.slots[i] == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The player's stack slot (GameCharacter.items) with the stack's typeId, or -1.
     */
    private static int slotOf(InventoryItem stack) {
        if (GameCharacter.items != null) {
            for (int i = 0; i < GameCharacter.items.length; ++i) {
                // Matches by typeId, and the first matching slot wins.
                if (GameCharacter.items[i] != null && GameCharacter.items[i].typeId == stack.typeId) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int visibleRows() {
        int rows = this.viewHeight / this.cellHeight;
        return rows < 1 ? 1 : rows;
    }

    private void changeTab(int delta) {
        if (this.labels == null || this.labels.length == 0) {
            return;
        }
        // The length is added before the remainder, so -1 from tab 0 wraps to the last tab.
        currentTab = (currentTab + delta + this.labels.length) % this.labels.length;
        this.onTabChanged();
    }

    private void onTabChanged() {
        this.closeSubMenu();
        // Only the shop and the plain bag react to a tab change. Other modes keep their cells.
        if (this.listMode == LIST_SHOP) {
            currentCategory = (byte) currentTab;
            this.selectedIndex = 0;
            this.scrollIndex = 0;
            this.refresh(1);
        } else if (this.listMode == LIST_BAG) {
            this.selectedIndex = 0;
            this.scrollIndex = 0;
            this.refresh(1);
        }
    }

    private void tap(int x, int y) {
        if (this.labels != null && this.labels.length > 0 && y >= this.tabsY && y < this.tabsY + Screen.rowHeight) {
            // The release is consumed, so no later handler acts on it.
            GameCanvas.pointerReleased = false;
            // For example, 3 tabs on a 240 px screen with x = 170 give tab 2. The clamp below
            // covers x at the right edge.
            currentTab = x * this.labels.length / GameCanvas.screenWidth;
            if (currentTab >= this.labels.length) {
                currentTab = this.labels.length - 1;
            }
            this.onTabChanged();
            return;
        }
        int rows = this.visibleRows();
        // Taps left of the grid or outside its rows are ignored. Taps past the last column are
        // ignored below.
        if (x < this.gridX || y < this.gridY || y >= this.gridY + rows * this.cellHeight) {
            return;
        }
        // scrollX is added back so the column is counted in grid space.
        int column = (x - this.gridX + scrollX) / this.cellWidth;
        if (column >= this.columns) {
            return;
        }
        int index = (this.scrollIndex + (y - this.gridY) / this.cellHeight) * this.columns + column;
        boolean paged = modes[modeIndex] == 0;
        // In the paged view only cells on the page shown can be tapped.
        if (index >= this.entries.size() || (paged && index / PAGE_CELLS != this.pageIndex)) {
            return;
        }
        GameCanvas.pointerReleased = false;
        // A second tap on the selected cell chooses it. A first tap only moves the cursor.
        if (index == this.selectedIndex) {
            this.chooseItem();
        } else {
            this.setSelected(index);
        }
    }

    private void rebuildIfChanged() {
        if (this.computeSignature() != this.signature) {
            this.refresh(1);
        }
    }

    /**
     * A sum over what the cells show (rows, counts, slots, category), so that a change made by an
     * action in place is seen.
     */
    private int computeSignature() {
        // listMode and the category go in first, so switching either changes the value even when
        // the rows stay the same.
        int sum = this.listMode * 7 + currentCategory;
        sum = sum * 31 + this.signatureOf(this.items);
        sum = sum * 31 + this.signatureOf(this.materialList);
        for (int i = 0; i < SLOT_COUNT; ++i) {
            // Slots count by identity, and an empty slot adds 0.
            sum = sum * 31 + (this.slots[i] == null ? 0 : System.identityHashCode(this.slots[i]));
        }
        // The catalogue counts only while it is shown.
        if (this.listMode == LIST_SHOP && GameCanvas.world.shopItems != null) {
            sum = sum * 31 + this.signatureOf(GameCanvas.world.shopItems);
        }
        if (this.listMode == LIST_PICK) {
            sum = sum * 31 + this.signatureOf(this.entryList) + this.page;
        }
        return sum;
    }

    private int signatureOf(Vector rows) {
        if (rows == null) {
            // -1 tells a missing list apart from an empty one, which gives 0.
            return -1;
        }
        int sum = rows.size();
        for (int i = 0; i < rows.size(); ++i) {
            Object row = rows.elementAt(i);
            // Identity catches a row replaced by another. The count or range added below catches a
            // row changed in place.
            sum = sum * 31 + System.identityHashCode(row);
            if (row instanceof InventoryItem) {
                sum += ((InventoryItem) row).count;
            } else if (row instanceof SkillInfo) {
                sum += ((SkillInfo) row).range;
            }
        }
        return sum;
    }

    /**
     * True while the panel lists the guilds (GameCharacter.guildList).
     */
    static boolean showsGuilds(InventoryPanel panel) {
        // Identity: only that very Vector counts, not an equal copy of it.
        return panel.entryList == GameCharacter.guildList;
    }
}
