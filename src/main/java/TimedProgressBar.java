/*
 * Draws a labelled 60-pixel bar that fills as the clock nears an end time, with the percent shown
 * under the label. The constructor fixes the total span from the current time. update recomputes
 * the percent and sets finished once the end time is reached. draw works out the fill width
 * separately from the same clock.
 */
import javax.microedition.lcdui.Graphics;

public final class TimedProgressBar {
    private int percent;
    private long endTime;
    private int totalMillis;
    private int barWidth;
    public boolean finished;
    private String label;

    public TimedProgressBar(final long endTime, final String label) {
        this.label = "";
        this.label = label;
        this.endTime = endTime;
        this.barWidth = 60;
        // The end time must lie after construction time, because draw and update divide by this
        // span.
        this.totalMillis = (int) (this.endTime - System.currentTimeMillis());
    }

    public final void draw(final Graphics graphics, final int x, final int y) {
        final long remaining = this.endTime - System.currentTimeMillis();
        // For a 10 000 ms span with 2 500 ms left, the fill is 60 - 2 500 * 60 / 10 000 = 45
        // pixels.
        final int fillWidth = (int) (60L - remaining * this.barWidth / this.totalMillis);
        final int centerX = x + this.barWidth / 2;
        graphics.drawRegion(ImageCache.barSprites[1], 0, 9, 62, 9, 0, x, y, 0);
        graphics.drawRegion(ImageCache.barSprites[0], 0, 7, fillWidth, 7, 0, x, y + 1, 0);
        // The label is drawn twice, once in the small font offset by one pixel and then in the
        // default font, to give a shadow behind the text.
        Fonts.smallFont.drawString(graphics, this.label, centerX + 1, y - 10 + 1 - 3, 2);
        Fonts.defaultFont.drawString(graphics, this.label, centerX, y - 10 - 3, 2);
        Fonts.defaultFont.drawString(graphics, this.percent + "%", centerX, y, 2);
    }

    public final void update() {
        final long remaining = this.endTime - System.currentTimeMillis();
        this.percent = (int) (100L - remaining * 100L / this.totalMillis);
        if (this.endTime - System.currentTimeMillis() <= 0L) {
            this.finished = true;
        }
    }
}
