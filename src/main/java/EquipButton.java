/*
 * Draws one of the player's equipment slots as an ActionPanel row: a cached icon (id 1600 plus the
 * slot), then the item's image clipped to the space right of that icon. A wide image scrolls by
 * the panel's shared scrollOffset, which only the active row of an enabled panel changes.
 */
import javax.microedition.lcdui.Graphics;

final class EquipButton extends Button
{
    private ActionPanel panel;
    private final int slot;
    private final int activeSlot;
    
    EquipButton(final ActionPanel panel, final String label, final Action command, final int slot, final int activeSlot) {
        super(label, command);
        this.panel = panel;
        this.slot = slot;
        this.activeSlot = activeSlot;
    }
    
    @Override
    public final void draw(final Graphics graphics, final int x, final int y) {
        graphics.setClip(x - this.panel.width / 2, y - this.panel.height / 2, this.panel.width, this.panel.height);
        ImageCache.drawImage(graphics, (short)(1600 + this.slot), x - this.panel.width / 2 + 9, y);
        int scrollOffset = 0;
        if (this.activeSlot == this.panel.activeIndex && !this.panel.disabled) {
            if ((scrollOffset = Resources.imageSet.measure(GameCanvas.player.equipment[this.slot].imageIndex)) > this.panel.maxX - (this.panel.width / 2 + 16)) {
                // The offset rises by 2 per draw; at panel width 100, a 200-pixel image scrolls
                // until the offset passes 120, then restarts at -20.
                this.panel.scrollOffset += 2;
                if (this.panel.scrollOffset > scrollOffset - (this.panel.width / 2 + 30)) {
                    this.panel.scrollOffset = -20;
                }
            }
            // The offset is clamped to 0, so the values -20 to 0 keep the image still for eleven
            // draws.
            if ((scrollOffset = this.panel.scrollOffset) < 0) {
                scrollOffset = 0;
            }
        }
        // The second clip starts 18 pixels in, so the moving image never covers the icon.
        graphics.setClip(x - this.panel.width / 2 + 18, y - this.panel.height / 2, this.panel.width - 20, this.panel.height);
        final int imageX = x - this.panel.width / 2 + 18 - scrollOffset;
        final int imageY = y - Resources.imageSet.height() / 2;
        final int imageIndex = GameCanvas.player.equipment[this.slot].imageIndex;
        Resources.imageSet.draw(graphics, imageIndex, imageX, imageY, 0);
    }
}
