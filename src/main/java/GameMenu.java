import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The character menu: a row of tabs over a grid of six columns. Tab kinds (tabs[]): 21 alchemy,
 * 22 trade, 23 sale. Columns 0-2 are the bag: GameCharacter.bagItems, then the stacks of
 * GameCharacter.stackItems; columns 3-5 the right-hand list: the trade list on tab 22, shopItems
 * (items and stacks put up for sale, Item and ShopEntry) elsewhere. Cell i is row i / columns,
 * column i % columns; each side numbers its cells row * 3 + column.
 */
public final class GameMenu extends Screen {
    /**
     * Shared by every menu and empty until showTab or showRefine; with no tabs, neither the skill
     * nor the trade list is shown.
     */
    public static byte[] tabs = new byte[0];
    public static int tabIndex;
    /**
     * Vertical scroll of the grid, in pixels.
     */
    public static int scrollY;
    private static final int GRID_X = 5;
    private static final int GRID_Y = 26;
    public int selected;
    public int columns = 6;
    public int cellWidth;
    public int cellHeight;
    /**
     * The character whose items the menu shows: the server is asked about an item's details for
     * it.
     */
    public short detailTarget;
    public Vector shopItems = new Vector();
    /**
     * The popup of the cell under the cursor.
     */
    public final CellMenu menu = new CellMenu(this);
    /**
     * Asked price of each item on the sale list.
     */
    private final Hashtable prices = new Hashtable();
    private Screen previous;

    public GameMenu() {
        // Square cells, a sixth of the width inside the 5-pixel margins: a 240-wide screen gives
        // 38-pixel cells.
        this.cellWidth = (GameCanvas.screenWidth - 2 * GRID_X) / this.columns;
        this.cellHeight = this.cellWidth;
        this.detailTarget = GameScreen.player.id;
        this.leftCommand = new Button("Ch\u1ecdn", new ItemSelectAction(this));
        this.centerCommand = new Button("Th\u00f4ng tin", new ItemDetailAction(this));
        this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(null));
    }

    public final void enter() {
        // The way back is taken only when coming from another screen, so entering again while open
        // keeps it.
        if (GameCanvas.currentScreen != this) {
            this.previous = GameCanvas.currentScreen;
            this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(this.previous));
        }
        super.enter();
    }

    /**
     * The popup of an item at (x, y) of the grid. The first look only asks the server for the
     * item's details; the popup shows from the next one on.
     */
    static void showItemDetail(GameMenu gameMenu, Item item, short target, int x, int y) {
        // Marked before asking, so another look before the answer arrives does not ask again; it
        // shows whatever details the item holds.
        if (!item.infoLoaded) {
            item.infoLoaded = true;
            PacketSender.getInstance().sendItemDetailRequest(item.id, target);
            return;
        }
        String text = item.getDescription(false);
        // Only items put on sale have a price here.
        Integer price = (Integer) gameMenu.prices.get(item);
        if (price != null) {
            text = text + "\nGi\u00e1 b\u00e1n: " + price.intValue() + " xu";
        }
        gameMenu.menu.panel.show(text, x, y);
    }

    /**
     * The popup of a stack of the bag at (x, y) of the grid.
     */
    public final void showStackDetail(short itemId, int x, int y) {
        this.menu.panel.show(InventoryPanel.describeSlot(InventoryPanel.getInstance(), itemId), x, y);
    }

    /**
     * The popup of a stack on the sale list at (x, y) of the grid: the stack, then its price.
     */
    public final void showEntryDetail(ShopEntry entry, int x, int y) {
        String text = "Gi\u00e1 b\u00e1n: " + entry.price + " xu";
        InventoryItem stack = InventoryItem.findByTypeId(entry.typeId);
        if (stack != null) {
            text = InventoryPanel.describeSlot(InventoryPanel.getInstance(), stack.itemId) + "\n" + text;
        }
        this.menu.panel.show(text, x, y);
    }

    /**
     * Binds a skill (a learned one, or the teacher's added) to the first free quick slot of the
     * current page (bind), or takes it off every slot of the page that holds it; the slots are
     * saved either way.
     */
    public static void bindSkill(int skill, boolean bind) {
        // The page is the one chosen in RecordStorage.quickSlotPage. State 2 marks a slot holding
        // a skill, -1 a free slot.
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        if (bind) {
            int free = -1;
            // A skill already on the page ends the call before any change, so binding twice
            // neither adds nor saves. The free slot is the first in page order.
            for (int i = 0; i < page.length; ++i) {
                if (page[i].state == 2 && page[i].getSkillId() == skill) {
                    return;
                }
                if (free == -1 && page[i].state == -1) {
                    free = i;
                }
            }
            if (free == -1) {
                GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 th\u00eam.");
                return;
            }
            page[free].setSkill(skill);
        } else {
            // Every slot holding the skill is cleared, duplicates too.
            for (int i = 0; i < page.length; ++i) {
                if (page[i].state == 2 && page[i].getSkillId() == skill) {
                    page[i].clear();
                }
            }
        }
        RecordStorage.saveQuickSlots();
    }

    /**
     * Lays the grid out again after its lists changed: the popup closes, the cursor stays on a
     * cell of the grid and in view.
     */
    public final void refresh() {
        this.menu.panel.close();
        // E.g. 7 bag entries give 3 rows, so cells 0..17 are valid.
        int cells = this.rowCount() * this.columns;
        if (this.selected >= cells) {
            this.selected = cells - 1;
        }
        if (this.selected < 0) {
            this.selected = 0;
        }
        this.scrollToCursor();
    }

    /**
     * Asks the price of a bag item, or of a stack of the given type when the item is null.
     */
    public final void promptPrice(Item item, short typeId) {
        GameCanvas.inputDialog.show("Nh\u1eadp gi\u00e1 b\u00e1n", new MenuPriceInputAction(this, item, typeId), 3, 10, true);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }

    /**
     * Puts an item (or, when the item is null, the stack of type `typeId`) on the sale list at
     * `price` (set), or takes it off the list (not set).
     */
    public final void applyPrice(Item item, short typeId, int price, boolean set) {
        if (item != null) {
            item.onSale = set;
            if (set) {
                this.prices.put(item, new Integer(price));
                if (!this.shopItems.contains(item)) {
                    this.shopItems.addElement(item);
                }
            } else {
                this.prices.remove(item);
                this.shopItems.removeElement(item);
            }
        } else {
            ShopEntry entry = null;
            for (int i = 0; i < this.shopItems.size(); ++i) {
                Object e = this.shopItems.elementAt(i);
                if (e instanceof ShopEntry && ((ShopEntry) e).typeId == typeId) {
                    entry = (ShopEntry) e;
                    break;
                }
            }
            if (set) {
                if (entry == null) {
                    entry = new ShopEntry();
                    entry.typeId = typeId;
                    this.shopItems.addElement(entry);
                }
                entry.price = price;
            } else if (entry != null) {
                this.shopItems.removeElement(entry);
            }
        }
        GameCanvas.closeDialog();
        this.refresh();
    }

    /**
     * Drops what the cursor had opened: the cell's popup.
     */
    public final void resetSelection() {
        this.menu.panel.close();
    }

    private Vector rightList() {
        return tabIndex >= 0 && tabIndex < tabs.length && tabs[tabIndex] == 22 ? GameCharacter.tradeList : this.shopItems;
    }

    private int rowCount() {
        if (isSkillTab()) {
            // The skill tab uses all six columns, e.g. 13 skills give 3 rows.
            return Skill.skills.length > 0 ? (Skill.skills.length + this.columns - 1) / this.columns : 1;
        }
        int left = GameCharacter.bagItems.size() + GameCharacter.stackItems.size();
        int right = this.rightList().size();
        int count = left > right ? left : right;
        // Each side fills three cells a row, so the longer side sets the rows: 7 entries give (7 +
        // 2) / 3 = 3. An empty grid still has one row.
        return count > 0 ? (count + 2) / 3 : 1;
    }

    private int viewHeight() {
        return GameCanvas.offsetY - GRID_Y - 4;
    }

    private void scrollToCursor() {
        // Top of the cursor's row; the scroll moves only as far as needed to show the row whole.
        int top = this.selected / this.columns * this.cellHeight;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + this.cellHeight > scrollY + this.viewHeight()) {
            scrollY = top + this.cellHeight - this.viewHeight();
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    /**
     * The arrow keys move the cursor over the grid; a tap puts it on the cell tapped, a tap on the
     * cell under it looks at that cell.
     */
    public final void processKeys() {
        int cells = this.rowCount() * this.columns;
        int moved = this.selected;
        // One move per frame. Left and right step by one cell, so they pass from a row's end to
        // the next row.
        if (GameCanvas.isKeyPressed(2)) {
            moved -= this.columns;
        } else if (GameCanvas.isKeyPressed(8)) {
            moved += this.columns;
        } else if (GameCanvas.isKeyPressed(4)) {
            --moved;
        } else if (GameCanvas.isKeyPressed(6)) {
            ++moved;
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= GRID_Y && GameCanvas.pointerY < GameCanvas.offsetY
                && GameCanvas.pointerX >= GRID_X && GameCanvas.pointerX < GRID_X + this.columns * this.cellWidth) {
            // Used up here so super.processKeys does not take the same tap.
            GameCanvas.pointerReleased = false;
            // Scroll counts in: e.g. cells of 38, scrollY 0, a tap 50 below the grid top and 80
            // right of its left edge gives row 1, column 2, cell 8.
            int cell = (GameCanvas.pointerY - GRID_Y + scrollY) / this.cellHeight * this.columns
                    + (GameCanvas.pointerX - GRID_X) / this.cellWidth;
            // A tap on the cursor's cell runs the center command, which on the skill tab adds a
            // point.
            if (cell == this.selected) {
                this.centerCommand.action.execute();
            } else if (cell < cells) {
                moved = cell;
            }
        }
        // On the skill tab, cells past the last skill cannot be chosen.
        if (isSkillTab() && moved >= Skill.skills.length) {
            moved = this.selected;
        }
        // A move off the grid is ignored and the cursor stays, e.g. up from the first row.
        if (moved != this.selected && moved >= 0 && moved < cells) {
            this.selected = moved;
            this.menu.panel.close();
            this.scrollToCursor();
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Resources.drawPanel(g, 0, 0, GameCanvas.screenWidth, GameCanvas.offsetY);
        int tabWidth = tabs.length > 0 ? (GameCanvas.screenWidth - 2 * GRID_X) / tabs.length : 0;
        for (int i = 0; i < tabs.length; ++i) {
            if (i == tabIndex) {
                Resources.drawHighlight(g, GRID_X + i * tabWidth, 4, tabWidth, GRID_Y - 8);
            } else {
                Resources.drawPanel(g, GRID_X + i * tabWidth, 4, tabWidth, GRID_Y - 8);
            }
        }
        // The clip is set in screen pixels before the translate; cells then draw in grid pixels
        // with the scroll applied.
        g.setClip(GRID_X, GRID_Y, this.columns * this.cellWidth, this.viewHeight());
        g.translate(GRID_X, GRID_Y - scrollY);
        Resources.drawCursor(g, this.selected % this.columns * this.cellWidth, this.selected / this.columns * this.cellHeight,
                this.cellWidth, this.cellHeight);
        Vector right = this.rightList();
        int rows = this.rowCount();
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < this.columns; ++col) {
                int x = col * this.cellWidth;
                int y = row * this.cellHeight;
                g.setColor(Resources.colors[0]);
                g.drawRect(x, y, this.cellWidth, this.cellHeight);
                // Each half numbers its own cells: row 1, column 4 is entry 1 * 3 + 1 = 4 of the
                // right-hand list.
                int index = row * 3 + col % 3;
                if (isSkillTab()) {
                    this.paintSkill(g, row * this.columns + col, x, y);
                } else if (col < 3) {
                    if (index < GameCharacter.bagItems.size()) {
                        this.paintEntry(g, GameCharacter.bagItems.elementAt(index), x, y);
                    } else if (index < GameCharacter.bagItems.size() + GameCharacter.stackItems.size()) {
                        this.paintEntry(g, GameCharacter.stackItems.elementAt(index - GameCharacter.bagItems.size()), x, y);
                    }
                } else if (index < right.size()) {
                    this.paintEntry(g, right.elementAt(index), x, y);
                }
            }
        }
        // The grid's translate and clip are undone before the title and commands draw.
        GameCanvas.resetClip(g);
        if (isSkillTab()) {
            Fonts.defaultFont.drawString(g, "\u0110i\u1ec3m k\u1ef9 n\u0103ng: " + GameScreen.player.skillPoints, GameCanvas.centerX, 6, 2);
        }
        super.paint(g);
    }

    private void paintSkill(Graphics g, int skill, int x, int y) {
        if (skill < Skill.skills.length) {
            Resources.drawSkillIcon(g, Skill.skills[skill].icon, x + this.cellWidth / 2, y + this.cellHeight / 2, 3);
            int level = GameCharacter.skillLevels != null && skill < GameCharacter.skillLevels.length ? GameCharacter.skillLevels[skill] : 0;
            Fonts.smallFont.drawString(g, String.valueOf(level), x + this.cellWidth - 2, y + this.cellHeight - Fonts.smallFont.height(), 1);
        }
    }

    private void paintEntry(Graphics g, Object entry, int x, int y) {
        int cx = x + this.cellWidth / 2;
        int cy = y + this.cellHeight / 2;
        if (entry instanceof Item) {
            ((Item) entry).drawItem(g, cx, cy);
        } else if (entry instanceof InventoryItem) {
            Fonts.smallFont.drawString(g, String.valueOf(((InventoryItem) entry).count), x + this.cellWidth - 2, y + this.cellHeight - Fonts.smallFont.height(), 1);
        } else if (entry instanceof ShopEntry) {
            Fonts.smallFont.drawString(g, String.valueOf(((ShopEntry) entry).price), cx, cy - Fonts.smallFont.height() / 2, 2);
        }
    }

    /**
     * The popup of the cell under the cursor.
     */
    static final class CellMenu {
        final DetailPanel panel;

        CellMenu(GameMenu owner) {
            this.panel = new DetailPanel(owner);
        }
    }

    /**
     * The detail text of a cell, in a box by the cell, as a dialog over the menu.
     */
    static final class DetailPanel extends Popup {
        private final GameMenu owner;
        private String[] lines;
        private int x;
        private int y;
        private int width;

        DetailPanel(GameMenu owner) {
            this.owner = owner;
            this.rightCommand = new Button("\u0110\u00f3ng", new ClosePanelAction(owner));
        }

        /**
         * Opens the box at (x, y) of the grid, kept on the screen.
         */
        final void show(String text, int x, int y) {
            // Two thirds of the screen wide; text is wrapped 10 pixels narrower for the 5-pixel
            // margins.
            this.width = GameCanvas.screenWidth * 2 / 3;
            this.lines = Fonts.defaultFont.wrap(text, this.width - 10);
            int height = this.lines.length * Fonts.defaultFont.height() + 8;
            this.x = GRID_X + x;
            // The box goes under the cell; if that runs past the soft-key bar, above it; then it
            // is kept at y 0 or below.
            this.y = GRID_Y + y + this.owner.cellHeight;
            if (this.x + this.width > GameCanvas.screenWidth) {
                this.x = GameCanvas.screenWidth - this.width;
            }
            if (this.y + height > GameCanvas.offsetY) {
                this.y = GRID_Y + y - height;
            }
            if (this.y < 0) {
                this.y = 0;
            }
            this.open = true;
            this.enter();
        }

        public final void close() {
            this.open = false;
            // open is cleared before the shared close runs.
            super.close();
        }

        public final void paint(Graphics g) {
            if (this.lines != null) {
                int lineHeight = Fonts.defaultFont.height();
                Resources.drawPanel(g, this.x, this.y, this.width, this.lines.length * lineHeight + 8);
                for (int i = 0; i < this.lines.length; ++i) {
                    Fonts.defaultFont.drawString(g, this.lines[i], this.x + 5, this.y + 4 + i * lineHeight, 0);
                }
            }
            super.paint(g);
        }
    }

    /**
     * Tab kinds of the character menu: the bag, and the skills (one cell a skill, the cell's index
     * its id, with the skill's level).
     */
    static final byte BAG_TAB = 0;
    /**
     * These two kinds share tabs[] with the kinds 21 to 23.
     */
    static final byte SKILL_TAB = 1;

    static boolean isSkillTab() {
        return tabIndex >= 0 && tabIndex < tabs.length && tabs[tabIndex] == SKILL_TAB;
    }

    /**
     * Opens the menu on one tab: on the skills "Chọn" offers the skill's options and fire adds it a
     * point; on the bag "Chọn" offers the cell's options.
     */
    final void showTab(byte kind) {
        // Replaces all tabs with this one and puts the scroll and cursor back at the start.
        tabs = new byte[] {kind};
        tabIndex = 0;
        scrollY = 0;
        this.selected = 0;
        if (kind == SKILL_TAB) {
            this.leftCommand = new Button("Ch\u1ecdn", new CharacterMenuCommand(this, 6));
            this.centerCommand = new Button("C\u1ed9ng", new AddSkillPointAction(this));
        } else {
            // The bag keeps the center command set before.
            this.leftCommand = new Button("Ch\u1ecdn", new CharacterMenuCommand(this, 8));
        }
        this.enter();
    }

    /**
     * Opens the menu on a refine tab (21 the alchemy, another kind the gems): "Luyện" refines the
     * item the server placed with what it placed.
     */
    final void showRefine(byte kind, RefineAction refine) {
        // The center command set before is kept.
        tabs = new byte[] {kind};
        tabIndex = 0;
        scrollY = 0;
        this.selected = 0;
        this.leftCommand = new Button("Luy\u1ec7n", refine);
        this.enter();
    }
}
