import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screen where items are put in for training or forging: the slots the chosen items went
 * into, the list to choose from and a text area. Mode 0 chooses inventory items, mode 1 skill
 * entries; in modes 5 and 6 the right key is mode5Command ("Trở về") or mode6Command (blank: the
 * screen stays until the server's answer sets another mode). Tab 1 is the training tab, run by the
 * training menu and back key; the other tabs use the equipment ones. The entries, the inventory,
 * the tables of the can... checks and the auto-training state come from the server, before the
 * screen is entered.
 */
public final class EquipmentScreen extends Screen {
    /**
     * SkillEntry rows and InventoryItem rows to choose from.
     */
    public static Vector entries = new Vector();
    public static Vector inventory = new Vector();
    public static boolean autoTrainRunning;
    public static SkillEntry selectedEntry;
    /**
     * The slots: the main item, the second and the third.
     */
    public static InventoryItem selectedItem;
    public static InventoryItem secondItem;
    public static InventoryItem thirdItem;
    /**
     * Item kinds (SkillInfo.subtype) that go into the main slot and those that assist it; item ids
     * that recruit, train and dismiss.
     */
    public static byte[] wieldTypes = new byte[0];
    public static byte[] assistTypes = new byte[0];
    public static short[] recruitItems = new short[0];
    public static short[] trainItems = new short[0];
    public static short[] dismissItems = new short[0];

    public int mode;
    public int tab;
    /**
     * The highlighted entry (or -1), and the highlighted inventory item.
     */
    public int selectedIndex = -1;
    public int itemIndex;
    /**
     * Level of the automatic training; debug mode forces it to 5.
     */
    public int autoLevel;
    /**
     * Set to 5 by the quick mode: the confirmed item is also submitted at once.
     */
    public int pendingAction;
    /**
     * True while the answer to a submit is awaited; no other submit goes out then.
     */
    public boolean waiting;
    /**
     * True while the text area shows the information of a row; the back key closes it first.
     */
    public boolean subMenuOpen;
    /**
     * True when the list shown is the entries (mode 1).
     */
    public boolean showsEntries;
    public Button defaultLeftCommand;
    public Button mode5Command;
    public Button mode6Command;
    public final ItemListView itemGrid;
    public String[] messageLines = {""};
    /**
     * The list shown, out of the inventory (primary) and the entries (secondary).
     */
    public Vector activeList;
    public Vector primaryList;
    public Vector secondaryList;
    public Screen previousScreen;
    private final TrainingItemMenuAction trainingMenu;
    private final EquipmentMenuCommand equipmentMenu;
    private Button backCommand;

    public EquipmentScreen() {
        this.itemGrid = new ItemListView(this);
        this.trainingMenu = new TrainingItemMenuAction(this);
        this.equipmentMenu = new EquipmentMenuCommand(this);
        this.mode5Command = new Button("Trở về", new EquipmentBackCommand(this));
        this.mode6Command = new Button("", new EmptyEquipmentCommand(this));
    }

    /**
     * canWield and canAssist look the subtype up in the server's tables; the empty default tables
     * allow nothing.
     */
    static boolean canWield(byte subtype) {
        for (int i = 0; i < wieldTypes.length; ++i) {
            if (wieldTypes[i] == subtype) {
                return true;
            }
        }
        return false;
    }

    static boolean canAssist(byte subtype) {
        for (int i = 0; i < assistTypes.length; ++i) {
            if (assistTypes[i] == subtype) {
                return true;
            }
        }
        return false;
    }

    /**
     * The recruit, train and dismiss checks are linear lookups by item id, false until the server
     * fills the tables.
     */
    static boolean canRecruit(short itemId) {
        return contains(recruitItems, itemId);
    }

    static boolean canTrain(short itemId) {
        return contains(trainItems, itemId);
    }

    static boolean canDismiss(short itemId) {
        return contains(dismissItems, itemId);
    }

    private static boolean contains(short[] ids, short id) {
        for (int i = 0; i < ids.length; ++i) {
            if (ids[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the lists the server gave, with the commands of the tab and the mode.
     */
    public final void enter() {
        // previousScreen is kept only when arriving from another screen, so re-entering does not
        // make this screen its own previous one.
        if (GameCanvas.currentScreen != this) {
            this.previousScreen = GameCanvas.currentScreen;
        }
        super.enter();
        // The lists are the static vectors themselves, so later changes to them show without
        // re-entering.
        this.primaryList = inventory;
        this.secondaryList = entries;
        this.showsEntries = this.mode == 1;
        this.activeList = this.showsEntries ? this.secondaryList : this.primaryList;
        // Entering always closes the information view and resets the grid.
        this.subMenuOpen = false;
        this.messageLines = new String[]{""};
        this.itemGrid.reset();
        if (this.tab == 1) {
            this.defaultLeftCommand = new Button("Chọn", this.trainingMenu);
            this.backCommand = new Button("Trở về", new TrainingBackAction(this));
        } else {
            this.defaultLeftCommand = new Button("Chọn", this.equipmentMenu);
            this.backCommand = new Button("Trở về", new EquipmentBackCommand(this));
        }
        this.leftCommand = this.defaultLeftCommand;
        this.centerCommand = new Button("OK", new EquipmentSubmitCommand(this));
        // Modes 5 and 6 replace the back key only outside tab 1; the training tab always uses its
        // own back key.
        this.rightCommand = this.tab != 1 && this.mode == 5 ? this.mode5Command : this.tab != 1 && this.mode == 6 ? this.mode6Command : this.backCommand;
    }

    /**
     * Shows the information of the highlighted row in the text area (with the auto-training level
     * when there is one), until the back key closes it.
     */
    public final void refresh() {
        String text = "";
        Vector list = this.activeList;
        // Entries use selectedIndex and the inventory uses itemIndex; a row outside the list gives
        // empty text.
        int row = this.showsEntries ? this.selectedIndex : this.itemIndex;
        if (list != null && row >= 0 && row < list.size()) {
            Object value = list.elementAt(row);
            if (value instanceof InventoryItem) {
                SkillInfo info = Resources.getItemTemplate(((InventoryItem) value).itemId);
                if (info != null) {
                    text = info.name + "\n" + info.description;
                }
            } else {
                // Any row that is not an InventoryItem is cast to SkillEntry; another type throws
                // here.
                text = String.valueOf(((SkillEntry) value).skillId);
            }
        }
        if (this.autoLevel > 0) {
            text = text + "\nCấp: " + this.autoLevel;
        }
        this.messageLines = Fonts.defaultFont.wrap(text, GameCanvas.screenWidth - 30);
        this.subMenuOpen = true;
        // With the left key removed while the text shows, only back remains to close it.
        this.leftCommand = null;
        this.rightCommand = this.backCommand;
    }

    /**
     * Puts the highlighted row in, as "Bỏ vào" does; in the quick mode the item is submitted at
     * once, unless a warning stopped the put-in.
     */
    public final void confirm() {
        if (this.tab == 1) {
            new TrainingPutInAction(this.trainingMenu).execute();
        } else {
            new PutInCommand(this.equipmentMenu).execute();
        }
        // The quick submit is skipped when the put-in opened a dialog such as a warning;
        // pendingAction is cleared either way.
        if (this.pendingAction == 5) {
            this.pendingAction = 0;
            if (GameCanvas.currentDialog == null) {
                new EquipmentSubmitCommand(this).execute();
            }
        }
    }

    /**
     * Empties the slots and the text area when the screen is left.
     */
    public final void close() {
        // The slots are static, so leaving clears them for every EquipmentScreen.
        selectedEntry = null;
        selectedItem = null;
        secondItem = null;
        thirdItem = null;
        this.subMenuOpen = false;
        this.messageLines = new String[]{""};
        this.pendingAction = 0;
        GameCanvas.closeMenu();
    }

    /**
     * The list starts below the 24 px slot row that begins at y 10, plus a 4 px gap: 38.
     */
    private int listTop() {
        return 14 + 24;
    }

    public final void processKeys() {
        // The grid takes keys only while this screen is current and no information text is shown.
        if (GameCanvas.currentScreen == this && !this.subMenuOpen) {
            this.itemGrid.update(10, this.listTop(), GameCanvas.screenWidth - 20, GameCanvas.offsetY - 10 - this.listTop());
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        Resources.drawPanel(g, 5, 5, GameCanvas.screenWidth - 10, GameCanvas.offsetY - 10);
        // The slots: the chosen entry in mode 1, else the main, second and third items.
        if (this.showsEntries) {
            g.setColor(Resources.colors[0]);
            g.drawRect(10, 10, GameCanvas.screenWidth - 21, 23);
            if (selectedEntry != null) {
                // The text is centred vertically in the 24 px slot.
                Fonts.defaultFont.drawString(g, String.valueOf(selectedEntry.skillId), GameCanvas.centerX, 10 + (24 - Fonts.defaultFont.height()) / 2, 2);
            }
        } else {
            InventoryItem[] slots = {selectedItem, secondItem, thirdItem};
            for (int i = 0; i < slots.length; ++i) {
                // Slots are 30 px apart at x 10, 40 and 70; icons are drawn at the slot centre, x
                // + 12 and y 22.
                int x = 10 + i * 30;
                g.setColor(Resources.colors[0]);
                g.drawRect(x, 10, 23, 23);
                SkillInfo info = slots[i] == null ? null : Resources.getItemTemplate(slots[i].itemId);
                if (info != null) {
                    Resources.drawItemIcon(g, info.icon, x + 12, 22);
                }
            }
        }
        int top = this.listTop();
        int height = GameCanvas.offsetY - 10 - top;
        if (this.subMenuOpen) {
            Resources.drawPanel(g, 10, top, GameCanvas.screenWidth - 20, height);
            int y = top + 4;
            // Lines past the panel's bottom are not drawn; each line takes the font height plus 2
            // px.
            for (int i = 0; i < this.messageLines.length && y < top + height; ++i) {
                Fonts.defaultFont.drawString(g, this.messageLines[i], 14, y, 0);
                y += Fonts.defaultFont.height() + 2;
            }
        } else {
            this.itemGrid.paint(g, 10, top, GameCanvas.screenWidth - 20, height);
        }
        super.paint(g);
    }
}
