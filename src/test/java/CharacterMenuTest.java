import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

public class CharacterMenuTest {
    /**
     * The key codes the emulator sends for the left and right soft keys.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    /**
     * Each test starts at the login screen.
     */
    @Before
    public void start() throws Exception {
        Emulator.toLogin();
    }

    /**
     * From the world: the world menu, then the character menu's entry.
     */
    static void characterMenu(String entry) throws Exception {
        // Waits for the world with no dialog in front, so the soft key opens the world menu and
        // not a dialog's command.
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && GameCanvas.currentDialog == null));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Nh\u00e2n v\u1eadt");
        Emulator.pick(entry);
    }

    /**
     * Leaves the world by its menu's last entry.
     */
    static void logOut() throws Exception {
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && GameCanvas.currentDialog == null));
        Emulator.press(LEFT_SOFT);
        // Selects the last entry, and the soft key then runs it.
        GameCanvas.menu.select(GameCanvas.menu.items.size() - 1);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == LoginScreen.getInstance()));
    }

    @Test
    public void pointsSkillsQuickSlotsAndAutoPlay() throws Exception {
        Emulator.enterWorld("cmone");
        // Waits until the character's skills have arrived: four skills and 3 bonus points.
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels != null && GameCharacter.skillLevels.length == 4 && GameScreen.player.bonusPoints == 3));
        // Every quick slot starts empty (state -1), so later bindings can be checked by state.
        for (int i = 0; i < GameCharacter.quickSlots[RecordStorage.quickSlotPage].length; ++i) {
            assertEquals(-1, GameCharacter.quickSlots[RecordStorage.quickSlotPage][i].state);
        }

        // a stat point: hit points up on the stand-in and in the panel's numbers
        characterMenu("C\u1ed9ng thu\u1ed9c t\u00ednh");
        assertSame(OptionPanel.getInstance(), GameCanvas.currentScreen);
        Emulator.press(LEFT_SOFT);
        // One point spent: bonus points go from 3 to 2 and hit points reach 110.
        assertTrue(Emulator.await(() -> GameScreen.player.bonusPoints == 2 && GameScreen.player.hitPoints == 110));
        Emulator.press(RIGHT_SOFT);

        // two skill points into the first skill, then none left: refused before any request
        characterMenu("K\u1ef9 n\u0103ng");
        assertTrue(GameCanvas.currentScreen instanceof GameMenu);
        // Each press waits for the dialog to clear, so the next press is not swallowed.
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[0] == 1 && GameScreen.player.skillPoints == 1 && GameCanvas.currentDialog == null));
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[0] == 2 && GameScreen.player.skillPoints == 0 && GameCanvas.currentDialog == null));
        // the chosen skill's level (black) shows on the cursor of the first cell
        GameMenu grid = (GameMenu) GameCanvas.currentScreen;
        assertTrue(Emulator.await(() -> {
            for (int i = 0; i < grid.cellWidth * grid.cellHeight; ++i) {
                // Looks for a black pixel in the first cell's area, starting at (5, 26).
                if (Emulator.pixel(5 + i % grid.cellWidth, 26 + i / grid.cellWidth) == 0) {
                    return true;
                }
            }
            return false;
        }));
        // A third press with no points left shows the message and leaves the level at 2.
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.shownText().startsWith("\u0110\u00e3 h\u1ebft \u0111i\u1ec3m k\u1ef9 n\u0103ng"));
        assertEquals(2, GameCharacter.skillLevels[0]);
        GameCanvas.closeDialog();
        Emulator.press(RIGHT_SOFT);

        // learn the teacher's first skill (skill 1 at 200 xu)
        characterMenu("H\u1ecdc k\u1ef9 n\u0103ng");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SkillScreen));
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.shownText().contains("Xuy\u00ean t\u00e2m"));
        Emulator.press(LEFT_SOFT);
        // The money drops from 1000 to 800 by the skill's cost of 200.
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[1] == 1 && GameScreen.player.money == 800));
        Emulator.press(RIGHT_SOFT);

        // the learned skill on a quick slot, there again after logging out and in, with the
        // stand-in's numbers
        characterMenu("K\u1ef9 n\u0103ng");
        LoginTest.press(Canvas.RIGHT);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("G\u00e1n ph\u00edm");
        QuickSlot slot = GameCharacter.quickSlots[RecordStorage.quickSlotPage][0];
        // State 2 holds a skill, 1 an item and -1 nothing.
        assertEquals(2, slot.state);
        assertEquals(1, slot.getSkillId());
        Emulator.press(RIGHT_SOFT);
        // Cleared only in memory, so the check after logging in again shows that the binding came
        // back from storage.
        slot.clear();
        logOut();
        LoginTest.press(Canvas.FIRE);
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == SelectScreen.instance));
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> slot.state == 2 && slot.getSkillId() == 1 && TileMap.mapId == 1 && !GameScreen.busy));
        assertTrue(Emulator.await(() -> GameScreen.player.money == 800));
        assertEquals(2, GameScreen.player.bonusPoints);
        assertEquals(110, GameScreen.player.hitPoints);
        assertEquals(0, GameScreen.player.skillPoints);
        // Skill 0 at level 2 and skill 1 at level 1, as set above.
        assertArrayEquals(new byte[] {2, 1, 0, 0}, GameCharacter.skillLevels);

        // auto play on: the wolves near home lose hit points; off: they lose no more
        assertTrue(Emulator.await(() -> CombatTest.monster(1000) != null && CombatTest.monster(1001) != null));
        Monster first = CombatTest.monster(1000);
        Monster second = CombatTest.monster(1001);
        // A monster's state is read as its hit points, so a drop means it was hit.
        int[] full = {first.state, second.state};
        characterMenu("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("B\u1eadt auto");
        assertTrue(GameScreen.autoReturn);
        // Switching auto play on takes the player's current position as home.
        assertEquals(GameScreen.player.x, GameScreen.player.homeX);
        assertTrue(Emulator.await(() -> first.state < full[0] || second.state < full[1]));
        assertTrue(GameCanvas.world.selected == first || GameCanvas.world.selected == second);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Nh\u00e2n v\u1eadt");
        Emulator.pick("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("T\u1eaft auto");
        assertFalse(GameScreen.autoReturn);
        assertFalse(GameScreen.autoReturnSaved);
        // The first 40 frames let hits already under way land; after that, 80 frames must bring no
        // further loss.
        Emulator.frames(40);
        int[] left = {first.state, second.state};
        Emulator.frames(80);
        assertTrue(first.state >= left[0] && second.state >= left[1]);

        // started again away from the wolves, it keeps to its new spot and walks back to it
        // (checked every 30 s) when taken further; back home with the pick-up on, it takes the
        // drops of both wolves it kills
        int homeX = GameScreen.player.x;
        int homeY = GameScreen.player.y;
        CombatTest.walk(homeX + 192, homeY);
        characterMenu("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("B\u1eadt auto");
        Emulator.frames(30);
        assertNull(GameScreen.player.currentTarget);
        assertEquals(homeX + 192, GameScreen.player.x);
        CombatTest.walk(homeX, homeY);
        java.util.concurrent.Callable<Boolean> backAtSpot = () -> GameScreen.player.x == homeX + 192 && GameScreen.player.y == homeY;
        boolean back = false;
        // The return is checked only every 30 seconds, so up to four await windows are allowed.
        for (int window = 0; window < 4 && !back; ++window) {
            back = Emulator.await(backAtSpot);
        }
        assertTrue(back);
        characterMenu("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("T\u1eaft auto");
        CombatTest.walk(homeX, homeY);
        characterMenu("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("Nh\u1eb7t \u0111\u1ed3");
        Emulator.pick("T\u1ef1 nh\u1eb7t \u0111\u1ed3: T\u1eaft");
        characterMenu("T\u1ef1 \u0111\u1ed9ng");
        Emulator.pick("B\u1eadt auto");
        int experience = GameScreen.player.experience;
        for (int kills = 1; kills <= 2; ++kills) {
            // Each wolf gives 10 experience, so after the second kill the total gain is 20.
            int gained = 10 * kills;
            java.util.concurrent.Callable<Boolean> killedAndTaken = () -> GameScreen.player.experience >= experience + gained
                    && CombatTest.drop() == null;
            // the wolf it kills next may be one that has to come back first (5 s)
            assertTrue(Emulator.await(killedAndTaken) || Emulator.await(killedAndTaken));
        }
        // The pickup setting is static, so it is turned off again for the tests that follow.
        AutoMenu.autoPickup = false;
        logOut();
    }

    @Test
    public void refusedPointsAndSkillsAndTheQuickSlotsOfAnotherCharacter() throws Exception {
        Emulator.enterWorld("cmtwo");
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels != null && GameScreen.player.skillPoints == 2));
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];

        // a skill bound twice takes one slot
        characterMenu("K\u1ef9 n\u0103ng");
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[0] == 1 && GameCanvas.currentDialog == null));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("G\u00e1n ph\u00edm");
        // The second binding of the same skill leaves page[1] empty.
        Emulator.press(LEFT_SOFT);
        Emulator.pick("G\u00e1n ph\u00edm");
        assertEquals(2, page[0].state);
        assertEquals(0, page[0].getSkillId());
        assertEquals(-1, page[1].state);

        // skill 2 needs level 5: the client refuses, the point stays
        LoginTest.press(Canvas.RIGHT);
        LoginTest.press(Canvas.RIGHT);
        LoginTest.press(Canvas.FIRE);
        assertTrue(Emulator.shownText().startsWith("Ch\u01b0a \u0111\u1ee7 c\u1ea5p \u0111\u1ed9 \u0111\u1ec3 c\u1ed9ng"));
        GameCanvas.closeDialog();
        // The wait gives a late reply time to change the points if a request had gone out.
        Emulator.frames(10);
        assertEquals(1, GameScreen.player.skillPoints);
        assertEquals(0, GameCharacter.skillLevels[2]);

        // a skill not learned goes on no slot
        LoginTest.press(Canvas.RIGHT);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("G\u00e1n ph\u00edm");
        assertEquals("Ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y", Emulator.shownText());
        GameCanvas.closeDialog();
        assertEquals(-1, page[1].state);
        Emulator.press(RIGHT_SOFT);

        // three stat points into magic, then the stand-in refuses
        characterMenu("C\u1ed9ng thu\u1ed9c t\u00ednh");
        LoginTest.press(Canvas.DOWN);
        // Three presses take the bonus points to 2, 1 and 0.
        for (int left = 2; left >= 0; --left) {
            int points = left;
            Emulator.press(LEFT_SOFT);
            assertTrue(Emulator.await(() -> GameScreen.player.bonusPoints == points && GameCanvas.currentDialog == null));
        }
        assertEquals(65, GameScreen.player.magicPoints);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> "Kh\u00f4ng c\u00f2n \u0111i\u1ec3m thu\u1ed9c t\u00ednh.".equals(Emulator.shownText())));
        assertEquals(65, GameScreen.player.magicPoints);
        GameCanvas.closeDialog();
        Emulator.press(RIGHT_SOFT);

        // another character does not find this one's quick slots
        logOut();
        Emulator.enterWorld("cmthree");
        assertTrue(Emulator.await(() -> GameScreen.player.name.equals("cmthreehero") && GameCharacter.skillLevels[0] == 0));
        // The array held since the first character reads empty for the new one.
        assertEquals(-1, page[0].state);
        logOut();
    }

    /**
     * The world screen draws the page's quick slots in the order of their keys: a skill on key 1
     * shows its number, a potion on key 7 its icon (blank), an empty slot nothing.
     */
    @Test
    public void theQuickSlotsShowOnTheWorldScreen() throws Exception {
        Emulator.enterWorld("slotsshown");
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels != null && GameCharacter.skillLevels.length == 4));
        characterMenu("H\u1ecdc k\u1ef9 n\u0103ng");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SkillScreen));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Th\u00eam");
        Emulator.press(RIGHT_SOFT);
        InventoryPanel panel = InventoryTest.openBag(4);
        InventoryTest.choose(panel, InventoryTest.stack(panel, 5), "G\u00e1n ph\u00edm");
        Emulator.pick("Ph\u00edm s\u1ed1 7");
        Emulator.press(RIGHT_SOFT);
        Emulator.press(RIGHT_SOFT);
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        assertEquals(2, page[0].state);
        assertEquals(1, page[3].state);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world && GameCanvas.currentDialog == null && !GameCanvas.menu.active));
        Emulator.frames(2);
        // the cells lie below the village, which is shorter than the view: only they draw there
        for (int i = 0; i < page.length; ++i) {
            boolean drawn = false;
            for (int x = GameCanvas.centerX - 50 + i * 20; x < GameCanvas.centerX - 30 + i * 20; ++x) {
                for (int y = GameCanvas.offsetY - 26; y < GameCanvas.offsetY; ++y) {
                    drawn |= Emulator.pixel(x, y) != 0;
                }
            }
            assertEquals("cell " + i, i == 0, drawn);
        }
        // The slots are cleared and saved so that later runs of this character start empty.
        page[0].clear();
        page[3].clear();
        RecordStorage.saveQuickSlots();
        logOut();
    }

    /**
     * The teacher's offer added to the skills in use ("Thêm": the first free quick slot of
     * the page, refused when none is free), and the information tabs laid out again from their
     * menu.
     */
    @Test
    public void aTeachersSkillIsAddedToTheSkillsInUseAndTheTabsAreLaidOutAgain() throws Exception {
        Emulator.enterWorld("skilladd");
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels != null && GameCharacter.skillLevels.length == 4));
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        characterMenu("H\u1ecdc k\u1ef9 n\u0103ng");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SkillScreen));
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Th\u00eam");
        assertEquals(2, page[0].state);
        assertEquals(0, page[0].getSkillId());
        for (int i = 1; i < page.length; ++i) {
            // Fills every other slot so that no slot is free for the second add.
            page[i].setSkill(3);
        }
        LoginTest.press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        Emulator.pick("Th\u00eam");
        assertEquals("Kh\u00f4ng th\u1ec3 th\u00eam.", Emulator.shownText());
        GameCanvas.closeDialog();
        for (int i = 0; i < page.length; ++i) {
            page[i].clear();
        }
        Emulator.press(RIGHT_SOFT);

        characterMenu("Th\u00f4ng tin");
        assertTrue(GameCanvas.currentScreen instanceof TabPanel);
        TabPanel.Tab tab = TabPanel.getCurrentTab((TabPanel) GameCanvas.currentScreen);
        // Empties the lines so that laying the tabs out again is seen by lines coming back.
        tab.lines = new String[0];
        Emulator.press(LEFT_SOFT);
        Emulator.pick("L\u00e0m m\u1edbi");
        assertTrue(tab.lines.length > 1);
        Emulator.press(RIGHT_SOFT);
        logOut();
    }
}
