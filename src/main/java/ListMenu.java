import javax.microedition.lcdui.Graphics;

/**
 * The entries of a catalog (panel) as a list over the screen: up and down move the selection,
 * "Chọn" asks for the selected entry (SelectEntryAction), "Đóng" closes the list.
 */
public final class ListMenu extends DialogBase {
    public Catalog panel;

    /**
     * The soft keys are set again at each showing, just before entering.
     */
    public void show() {
        this.leftCommand = new Button("Chọn", new SelectEntryAction(this));
        this.rightCommand = new Button("Đóng", new CloseDialogAction(this));
        this.enter();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        // The box height is offsetY less 30; the rows start at y 25, one rowHeight apart.
        Resources.drawPanel(g, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.offsetY - 30);
        // Every entry is drawn, and the list never scrolls.
        for (int i = 0; i < this.panel.entries.length; ++i) {
            int y = 25 + i * Screen.rowHeight;
            if (i == this.panel.selectedIndex) {
                Resources.drawHighlight(g, 24, y, GameCanvas.screenWidth - 48, Screen.rowHeight);
            }
            Fonts.defaultFont.drawString(g, this.panel.entries[i].name, 28, y + 3, 0);
        }
        super.paint(g);
    }

    public final void processKeys() {
        // The selection stops at the first and the last entry; it does not wrap.
        if (GameCanvas.isKeyPressed(2) && this.panel.selectedIndex > 0) {
            --this.panel.selectedIndex;
        } else if (GameCanvas.isKeyPressed(8) && this.panel.selectedIndex < this.panel.entries.length - 1) {
            ++this.panel.selectedIndex;
        }
        super.processKeys();
    }
}
