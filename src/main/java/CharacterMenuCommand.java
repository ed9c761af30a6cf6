/*
 * Builds and runs the entries of the character menu, one job per kind. Kinds 0, 6 and 8 fill the
 * shared GameCanvas.menu with Buttons. Many of those Buttons hold further CharacterMenuCommands,
 * so picking one runs execute again with another kind. Kinds 1 to 5 open a panel or screen, and
 * kind 7 sends a stat request and shows a waiting message. Kinds 6 and 8 read the selection of the
 * GameMenu they were built with. The entries made by kind 0 are built with a null menu and use
 * only kinds 1 to 5, which never read it.
 */
import java.util.Vector;

/**
 * The entries of the character menu. Kind 0 is the menu itself (in the world's menu): the
 * character's information, stat points, skills, learning, the bag, the equipment bar, auto play
 * and the option panels; 1 opens the information tabs, 2 the skills, 3 the bag, 4 the equipment
 * bar, 5 auto play; 6 the options of the skill under the cursor of the menu, 7 adds a point to the
 * stat under the cursor of the option panel, 8 the options of the bag cell under the cursor.
 */
final class CharacterMenuCommand implements Action {
    /**
     * The code of the teacher the menu asks for its skills (opcode 23).
     */
    static final int TEACHER = 1;
    /**
     * The menu whose cursor kinds 6 and 8 read; it is null for the entries made by kind 0.
     */
    private final GameMenu menu;
    private final int kind;

    CharacterMenuCommand(GameMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    public final void execute() {
        GameScreen world = GameCanvas.world;
        GameCharacter player = GameScreen.player;
        Vector items = new Vector();
        // Kinds outside 0-8 fall to default and do nothing.
        switch (this.kind) {
            case 0:
                items.addElement(new Button("Th\u00f4ng tin", new CharacterMenuCommand(null, 1)));
                items.addElement(new Button("C\u1ed9ng thu\u1ed9c t\u00ednh", new AddStatsAction(world)));
                items.addElement(new Button("K\u1ef9 n\u0103ng", new CharacterMenuCommand(null, 2)));
                // Learning skills does not open a local screen; SendCodeAction is given the
                // TEACHER code to ask the server for that teacher's skills.
                items.addElement(new Button("H\u1ecdc k\u1ef9 n\u0103ng", new SendCodeAction(world, TEACHER)));
                items.addElement(new Button("H\u00e0nh trang", new CharacterMenuCommand(null, 3)));
                items.addElement(new Button("Trang b\u1ecb", new CharacterMenuCommand(null, 4)));
                items.addElement(new Button("T\u1ef1 \u0111\u1ed9ng", new CharacterMenuCommand(null, 5)));
                items.addElement(new Button("Luy\u1ec7n \u0111\u1ed3 t\u1ef1 \u0111\u1ed9ng", new AutoUpgradeAction(world)));
                items.addElement(new Button("Kh\u00f3a trang b\u1ecb", new LockEquipmentAction(world)));
                items.addElement(new Button("Kh\u00f3a \u0111\u1ed3 th\u00fa", new LockPetItemsAction(world)));
                items.addElement(new Button("H\u01b0\u1edbng d\u1eabn", new SkillHintCommand(world)));
                GameCanvas.menu.setItems(items, 0);
                break;
            case 1: {
                TabPanel panel = new TabPanel();
                StringBuffer skills = new StringBuffer();
                // Skill lines are numbered from 1; a null skillLevels leaves the skills tab empty.
                for (int i = 0; GameCharacter.skillLevels != null && i < GameCharacter.skillLevels.length; ++i) {
                    skills.append("K\u1ef9 n\u0103ng ").append(i + 1).append(": c\u1ea5p ").append(GameCharacter.skillLevels[i]).append('\n');
                }
                // The tab texts are built once, from the player's values at the moment the panel
                // opens, and do not follow later changes.
                TabPanel.getTabs(panel).addElement(new TabPanel.Tab(panel, "Nh\u00e2n v\u1eadt", player.name + "\nC\u1ea5p: " + player.level
                        + "\nSinh l\u1ef1c: " + player.hitPoints + "\nN\u1ed9i l\u1ef1c: " + player.magicPoints + "\nXu: " + player.money
                        + "\n\u0110i\u1ec3m thu\u1ed9c t\u00ednh: " + player.bonusPoints + "\n\u0110i\u1ec3m k\u1ef9 n\u0103ng: " + player.skillPoints));
                TabPanel.getTabs(panel).addElement(new TabPanel.Tab(panel, "K\u1ef9 n\u0103ng", skills.toString()));
                panel.enter();
                break;
            }
            case 2:
                new GameMenu().showTab(GameMenu.SKILL_TAB);
                break;
            case 3:
                new GameMenu().showTab(GameMenu.BAG_TAB);
                break;
            case 4:
                new ActionPanel().enter();
                break;
            case 5:
                new AutoMenu().open(world);
                break;
            case 6:
                items.addElement(new Button("C\u1ed9ng \u0111i\u1ec3m", new AddSkillPointAction(this.menu)));
                items.addElement(new Button("G\u00e1n ph\u00edm", new BindSkillAction(this.menu, true)));
                items.addElement(new Button("B\u1ecf ph\u00edm", new UnbindSkillAction(this.menu, false)));
                items.addElement(new Button("L\u00e0m m\u1edbi", new RefreshAction(this.menu)));
                GameCanvas.menu.setItems(items, 0);
                break;
            case 7:
                // The stat comes from the option panel singleton's cursor, not from this.menu, so
                // this kind works whatever menu it holds.
                world.service.sendAddStat(1, OptionPanel.getInstance().selected);
                GameCanvas.showWaiting("Xin ch\u1edd..", true);
                break;
            case 8: {
                // The bag cell is found from the cursor: the row is selected / columns, times 3,
                // plus the column. With 4 columns and selected 9, the row is 2 and the column 1,
                // giving index 7.
                int index = this.menu.selected / this.menu.columns * 3 + this.menu.selected % this.menu.columns;
                items.addElement(new Button("Th\u00f4ng tin", new SelectItemAction(this.menu)));
                // Use and the key bindings are offered only for columns 0-2 whose index is inside
                // the bag; other cells get just information and refresh.
                if (this.menu.selected % this.menu.columns < 3 && index < GameCharacter.bagItems.size()) {
                    items.addElement(new Button("D\u00f9ng", new BagItemAction(this.menu, player, index)));
                    // Key 7 goes through QuickSlotAction with slot 3, and key 9 through
                    // SlotUpdateAction with slot 4.
                    items.addElement(new Button("Ph\u00edm s\u1ed1 7", new QuickSlotAction(this.menu, 3, index, false)));
                    items.addElement(new Button("Ph\u00edm s\u1ed1 9", new SlotUpdateAction(this.menu, 4, index, false)));
                }
                items.addElement(new Button("L\u00e0m m\u1edbi", new MenuRefreshAction(this.menu)));
                GameCanvas.menu.setItems(items, 0);
                break;
            }
            default:
                break;
        }
    }
}
