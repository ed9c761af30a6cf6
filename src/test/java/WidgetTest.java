/*
 * Drives the message, confirm, input and popup-menu widgets through Emulator key presses, taps and
 * screen pixels, checking what each closes and which action runs. Each test starts with the
 * emulator up and no dialog or menu open. The counter action counts its runs to show whether a
 * choice fired.
 */
import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class WidgetTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    /**
     * JUnit makes a new instance for each test, so this starts at zero in each.
     */
    int runs;

    final Action counter = new Action() {
        public void execute() {
            ++runs;
        }
    };

    @Before
    public void start() throws Exception {
        Emulator.start();
        GameCanvas.closeDialog();
        GameCanvas.closeMenu();
    }

    @Test
    public void messageBoxShowsAndClosesWithOk() throws Exception {
        GameCanvas.showMessage("Xin ch\u00e0o");
        // Waits for a pixel below the box's centre to take the open colour, then after OK waits
        // for the closed one.
        assertEquals(0xb5b5b5, Emulator.awaitPixel(GameCanvas.centerX - 70, GameCanvas.centerY + 69, 0xb5b5b5));
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertEquals(0x10202a, Emulator.awaitPixel(GameCanvas.centerX - 70, GameCanvas.centerY + 69, 0x10202a));
    }

    @Test
    public void aShortMessageAfterAScrolledLongOneStartsAtItsTop() throws Exception {
        GameCanvas.showMessage("m\u1ed9t\nhai\nba\nb\u1ed1n\nn\u0103m\ns\u00e1u\nb\u1ea3y\nt\u00e1m\nch\u00edn\nm\u01b0\u1eddi");
        for (int i = 0; i < 6; ++i) {
            Emulator.press('8');
        }
        // scrollOffset is static and read with a null target, so it would carry from one message
        // into the next unless reset.
        java.lang.reflect.Field offset = MessageDialog.class.getDeclaredField("scrollOffset");
        offset.setAccessible(true);
        assertTrue(offset.getInt(null) > 0);
        Emulator.press(LEFT_SOFT);
        GameCanvas.showMessage("Xin ch\u00e0o");
        // Ten frames let the new message draw before the offset is checked.
        Emulator.frames(10);
        assertEquals(0, offset.getInt(null));
        Emulator.press(LEFT_SOFT);
    }

    @Test
    public void confirmRunsYesOnTheLeftKeyAndNoOnATap() throws Exception {
        GameCanvas.showConfirm("?", counter);
        Emulator.press(LEFT_SOFT);
        assertEquals(1, runs);

        GameCanvas.showConfirm("?", counter);
        // A tap near the bottom-right corner closes the box without running the action.
        Emulator.tap(GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 5);
        assertEquals(1, runs);
        assertNull(GameCanvas.currentDialog);
    }

    @Test
    public void inputDialogTakesPhoneKeysAndOk() throws Exception {
        GameCanvas.inputDialog.show("T\u00ean", counter, 0, 10, false);
        // Set by hand so the key presses reach the input dialog.
        GameCanvas.currentDialog = GameCanvas.inputDialog;
        Emulator.press('4');
        Emulator.press('4');
        Emulator.press('2');
        Emulator.press('*');
        Emulator.press('6');
        assertEquals("hm", GameCanvas.inputDialog.panel.getText());
        Emulator.press(RIGHT_SOFT);
        assertEquals(1, runs);
        Emulator.press(LEFT_SOFT);
        assertNull(GameCanvas.currentDialog);
    }

    @Test
    public void numberModeTakesDigitsUpToTheLimit() throws Exception {
        GameCanvas.inputDialog.show("S\u1ed1", counter, 3, 2, false);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
        Emulator.press('4');
        Emulator.press('4');
        Emulator.press('7');
        // The third digit is refused, so 2 is the limit here.
        assertEquals("44", GameCanvas.inputDialog.panel.getText());
    }

    @Test
    public void popupMenuRunsTheChosenItemAndCloses() throws Exception {
        Vector items = new Vector();
        items.addElement(new Button("A", null));
        items.addElement(new Button("B", counter));
        GameCanvas.menu.setItems(items, 0);
        // Two frames let the menu open before keys reach it.
        Emulator.frames(2);
        Emulator.press('8');
        assertEquals(1, GameCanvas.menu.selected);
        Emulator.press('5');
        assertEquals(1, runs);
        assertFalse(GameCanvas.menu.active);

        GameCanvas.menu.setItems(items, 0);
        // The right soft key closes the menu without running the selected item.
        Emulator.press(RIGHT_SOFT);
        assertFalse(GameCanvas.menu.active);
        assertEquals(1, runs);
    }
}
