/*
 * Shows a single shared modal grid of 10 by 10 cells, each 16 pixels square, over the current
 * screen, where the player picks a cell index from 0 to 99. Labels read from a server message are
 * drawn into the first cells in order. Arrow keys or a tap move the selection, and a tap also runs
 * the left command. onEnter builds the two commands and places the grid, while paint and update
 * also drive the screen underneath before the dialog's own work.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class NumberPickerDialog extends DialogBase {
    public Vector labels;
    byte selected;
    private int gridX;
    private int gridY;
    private static NumberPickerDialog instance;

    static {
        NumberPickerDialog.instance = null;
    }

    public NumberPickerDialog() {
        this.labels = new Vector();
    }

    public static NumberPickerDialog getInstance() {
        if (NumberPickerDialog.instance == null) {
            NumberPickerDialog.instance = new NumberPickerDialog();
        }
        return NumberPickerDialog.instance;
    }

    public final void loadLabels(final Message message) {
        try {
            this.labels = new Vector();
            // The message holds a count byte and then that many number bytes; if a read fails, the
            // error is swallowed and the labels read so far stay, and a count of zero or less
            // gives no labels.
            for (byte count = message.getInput().readByte(), i = 0; i < count; ++i) {
                final byte number = message.getInput().readByte();
                // Numbers below 10 get a leading zero, so 7 shows as 07 while 12 stays 12.
                this.labels.addElement(((number < 10) ? "0" : "") + number);
            }
        } catch (Exception ex) {
        }
    }

    public final void paint(final Graphics graphics) {
        GameCanvas.currentScreen.paint(graphics);
        GameCanvas.paintBackground(graphics);
        final int gridX = this.gridX;
        final int gridY = this.gridY;
        Resources.drawPanel(graphics, gridX - 5, gridY - 5, 171, 171);
        graphics.setColor(16777215);
        // The white highlight is filled before the tiles are drawn over it. Column is selected %
        // 10 and row is selected / 10, each shifted left by 4 for 16 pixels, so index 37 sits 112
        // pixels right and 48 pixels down from the grid corner.
        graphics.fillRect(gridX + (this.selected % 10 << 4), gridY + (this.selected / 10 << 4), 16, 16);
        for (int i = 0; i < 100; ++i) {
            graphics.drawImage(Resources.tileImage, gridX + (i % 10 << 4), gridY + (i / 10 << 4), 0);
        }
        // Label j goes into cell j, with a 3-pixel and 2-pixel inset from the cell corner.
        for (int j = 0; j < this.labels.size(); ++j) {
            final String s = (String) this.labels.elementAt(j);
            Fonts.fonts[1].drawString(graphics, s, gridX + 3 + (j % 10 << 4), gridY + 2 + (j / 10 << 4), 0);
        }
        super.paint(graphics);
    }

    @Override
    public final void update() {
        GameCanvas.currentScreen.update();
        super.update();
    }

    @Override
    public final void processKeys() {
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            // Down on the last row goes to 0, not to the same column; 95 + 10 = 105 still fits in
            // the byte, so the check below catches it.
            this.selected += 10;
            if (this.selected > 99) {
                this.selected = 0;
            }
        } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            // Left from 0 wraps to 99, and right from 99 wraps to 0.
            --this.selected;
            if (this.selected < 0) {
                this.selected = 99;
            }
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            ++this.selected;
            if (this.selected > 99) {
                this.selected = 0;
            }
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            // Up on the first row goes to 99, not to the same column.
            this.selected -= 10;
            if (this.selected < 0) {
                this.selected = 99;
            }
        }
        // a tap inside the 10x10 grid selects the cell under it
        if (GameCanvas.inRect(this.gridX, this.gridY, 160, 160) && GameCanvas.pointerReleased) {
            // The cell comes from the tap offset divided by 16, so a tap 40 pixels right and 20
            // pixels down from the corner picks column 2, row 1, index 12.
            final int column = (GameCanvas.pointerX - this.gridX) / 16;
            final int row = (GameCanvas.pointerY - this.gridY) / 16;
            this.selected = (byte) (row * 10 + column);
            if (this.selected <= 0) {
                this.selected = 0;
            }
            if (this.selected > 99) {
                this.selected = 99;
            }
            // The release is consumed here so no later handler acts on the same tap.
            GameCanvas.pointerReleased = false;
            if (this.leftCommand != null) {
                this.leftCommand.action.execute();
            }
        }
        super.processKeys();
    }

    @Override
    public final void enter() {
        super.enter();
        this.onEnter();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        this.leftCommand = new Button("Chọn", new ShopSelectCommand(this));
        this.rightCommand = new Button("Đóng", new CloseDialogAction(this));
        // The grid sits centred, vertically above a 35-pixel bottom bar, and never higher than
        // y = 10.
        this.gridX = GameCanvas.centerX - 80;
        this.gridY = (GameCanvas.screenHeight - 35) / 2 - 80;
        if (this.gridY < 10) {
            this.gridY = 10;
        }
    }
}
