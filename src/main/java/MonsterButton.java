/*
 * Draws a row of an ActionPanel for an equipment slot of the player: a cached icon (id 1600 plus
 * the slot), then that item's image in a clip right of the icon. The panel's scrollOffset is
 * shared across rows, and only the active row of an enabled panel advances it.
 */
import javax.microedition.lcdui.Graphics;

final class MonsterButton extends Button
{
    private ActionPanel panel;
    private final int slot;
    private final int activeSlot;
    
    MonsterButton(final ActionPanel panel, final String label, final Action action, final int slot, final int activeSlot) {
        super(label, action);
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
                // The offset climbs by 2 per draw; with panel width 100 and a 200-pixel image, it
                // resets to -20 once it passes 120.
                this.panel.scrollOffset += 2;
                if (this.panel.scrollOffset > scrollOffset - (this.panel.width / 2 + 30)) {
                    this.panel.scrollOffset = -20;
                }
            }
            // Negative values become 0, so each restart leaves the image still for eleven draws,
            // from -20 up to 0.
            if ((scrollOffset = this.panel.scrollOffset) < 0) {
                scrollOffset = 0;
            }
        }
        // This clip leaves out the icon column, so the scrolled image cannot paint over it.
        graphics.setClip(x - this.panel.width / 2 + 18, y - this.panel.height / 2, this.panel.width - 20, this.panel.height);
        final int imageX = x - this.panel.width / 2 + 18 - scrollOffset;
        final int imageY = y - Resources.imageSet.height() / 2;
        final int imageIndex = GameCanvas.player.equipment[this.slot].imageIndex;
        Resources.imageSet.draw(graphics, imageIndex, imageX, imageY, 0);
    }
}
