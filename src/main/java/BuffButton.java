/*
 * Draws one of the player's buffs as a row of an ActionPanel: a cached icon (id 1600 plus the
 * slot), then the buff's image from Resources.imageSet, clipped to the space right of the icon.
 * The panel's scrollOffset is shared by its rows, and only the active row of an enabled panel
 * advances it, so a wide image scrolls in a loop.
 */
import javax.microedition.lcdui.Graphics;

final class BuffButton extends Button
{
    private ActionPanel panel;
    private final int slot;
    private final int activeSlot;
    
    BuffButton(final ActionPanel panel, final String label, final Action action, final int slot, final int activeSlot) {
        super(label, action);
        this.panel = panel;
        this.slot = slot;
        this.activeSlot = activeSlot;
    }

    @Override
    public final void draw(final Graphics graphics, int x, int y) {
        graphics.setClip(x - this.panel.width / 2, y - this.panel.height / 2, this.panel.width, this.panel.height);
        ImageCache.drawImage(graphics, (short)(1600 + this.slot), x - this.panel.width / 2 + 9, y);
        int scrollOffset = 0;
        if (this.activeSlot == this.panel.activeIndex && !this.panel.disabled) {
            // The width is measured from the buff image drawn below.
            if ((scrollOffset = Resources.imageSet.measure(GameCanvas.player.buffs[this.slot].imageIndex)) > this.panel.maxX - (this.panel.width / 2 + 16)) {
                // The offset grows by 2 each draw; at panel width 100, a 200-pixel image keeps
                // scrolling until the offset passes 120, then restarts at -20.
                this.panel.scrollOffset += 2;
                if (this.panel.scrollOffset > scrollOffset - (this.panel.width / 2 + 30)) {
                    this.panel.scrollOffset = -20;
                }
            }
            // Negative offsets draw as 0, so -20 up to 0 holds the image still for eleven draws
            // after each restart.
            if ((scrollOffset = this.panel.scrollOffset) < 0) {
                scrollOffset = 0;
            }
        }
        // This narrower clip keeps the scrolled image out of the icon column.
        graphics.setClip(x - this.panel.width / 2 + 18, y - this.panel.height / 2, this.panel.width - 20, this.panel.height);
        // Subtracting the offset moves the image left as the offset grows, as in the sibling buttons.
        x += 18 - this.panel.width / 2 - scrollOffset;
        y -= Resources.imageSet.height() / 2;
        final int imageIndex = GameCanvas.player.buffs[this.slot].imageIndex;
        Resources.imageSet.draw(graphics, imageIndex, x, y, 0);
    }
}
