/*
 * Draws a message panel with wrapped text and an optional animated icon, or in option mode a
 * taller panel listing option strings above the text. Each setter stores the text and buttons,
 * then layout computes view size, centring and scroll limit. processKeys moves a selected line
 * with keys 2 and 8, derives a scroll target from it and eases scrollOffset toward that target;
 * paint then applies the offset as an upward shift. The scroll fields are static, so every
 * instance shares them and any layout resets them.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends DialogBase {
    private static final int LINE_HEIGHT = 13;
    private String[] lines;
    private int viewHeight;
    private int panelY;
    private int contentTop;
    private static int maxScroll;
    private int clipHeight;
    private int selectedLine;
    private static int scrollOffset;
    private static int scrollTarget;
    private static int visibleLines = 0;
    private String[] options;
    private int optionsHeight;
    private boolean hasOptions;
    private static int scrollVelocity;
    private static int scrollDelta;
    private int iconFrame = 0;
    /**
     * These are drawRegion transform codes. processKeys steps through all four, one per frame.
     */
    private static final int[] iconFrames = new int[]{0, 7, 3, 6};
    /**
     * Read by layout: while true the view loses 50 pixels to the icon.
     */
    public boolean hasIcon = true;

    public MessageDialog() {
    }

    /**
     * A message with a title line above its text, closed by OK.
     */
    public MessageDialog(String title, String text) {
        // Cleared before setMessage runs, because layout reads it to size the view.
        this.hasIcon = false;
        Button ok = new Button("OK", new CloseDialogAction(this));
        // OK is passed as both the left and the centre command, and an empty title leaves the text
        // on its own.
        this.setMessage(title.length() == 0 ? text : title + "\n" + text, ok, null, ok);
    }

    public final void setMessage(String msg, Button ok, Button cancel, Button yesNo) {
        this.lines = Fonts.defaultFont.wrap(msg, 100);
        this.leftCommand = ok;
        this.rightCommand = cancel;
        this.centerCommand = yesNo;
        this.layout();
        this.selectedLine = visibleLines;
        this.hasOptions = false;
    }

    public final void setOptions(String[] options, Button ok, Button cancel, Button yesNo) {
        this.lines = options;
        this.leftCommand = ok;
        // Only the OK button is kept, and the strings are shown as given, without wrapping.
        this.rightCommand = null;
        this.centerCommand = null;
        this.layout();
        this.selectedLine = visibleLines;
        this.hasOptions = false;
    }

    public final void setMessageWithOptions(String msg, String[] opts, Button ok, Button cancel, Button yesNo) {
        this.lines = Fonts.defaultFont.wrap(msg, GameCanvas.screenWidth - 60);
        this.leftCommand = ok;
        this.rightCommand = cancel;
        this.centerCommand = yesNo;
        this.options = opts;
        this.layout();
        this.selectedLine = visibleLines;
        // Each option and each wrapped line takes 20 pixels, so 2 options and 3 lines give 100.
        this.optionsHeight = opts.length * 20 + 20 * this.lines.length;
        this.hasOptions = true;
    }

    private void layout() {
        this.viewHeight = 90;
        this.panelY = GameCanvas.centerY - 42;
        this.contentTop = 15;
        if (this.hasIcon) {
            this.viewHeight -= 50;
            this.contentTop += 50;
        }
        this.clipHeight = this.viewHeight;
        if (this.lines.length * LINE_HEIGHT < this.viewHeight) {
            // Short text is centred and clipped to its own height: 3 lines without icon take 39
            // pixels, giving contentTop 15 + 45 - 19 = 41 and clipHeight 39.
            this.contentTop += this.viewHeight / 2 - this.lines.length * LINE_HEIGHT / 2;
            this.clipHeight -= this.viewHeight - this.lines.length * LINE_HEIGHT;
        }
        // Scrolling happens only when the text overflows the view; 10 lines without icon give 130
        // - 90 = 40.
        maxScroll = this.lines.length * LINE_HEIGHT - this.viewHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // A new text starts at its top.
        scrollOffset = 0;
        scrollTarget = 0;

        // Half the view measured in lines: 3 without the icon, 1 with it.
        visibleLines = this.viewHeight / 2 / LINE_HEIGHT;
    }


    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.translate(0, this.panelY);
        if (this.hasOptions) {
            GameCanvas.resetClip(g);
            int optHeight = this.optionsHeight + 20;
            // The option panel is centred on the screen height but kept at least 10 pixels from
            // the top.
            int optY = GameCanvas.centerY - this.optionsHeight / 2 - 20;
            if (optY <= 10) {
                optY = 10;
            }

            Resources.drawPanel(g, 20, optY, GameCanvas.screenWidth - 40, optHeight);
            int i;
            for (i = 0; i < this.options.length; ++i) {
                Fonts.defaultFont.drawString(g, this.options[i], GameCanvas.centerX, i * 20 + 10 + optY, 2);
            }

            for (i = 0; i < this.lines.length; ++i) {
                Fonts.highlightFonts[0].drawString(g, this.lines[i], GameCanvas.centerX, i * 20 + (this.options.length - 1) * 20 + 42 + optY - 4, 2);
            }

            g.translate(0, this.panelY);
        } else {
            Resources.drawPanel(g, GameCanvas.centerX - 70, 12, 140, 100);
            if (this.hasIcon) {
                g.drawRegion(Resources.iconImage, 0, 0, 25, 25, iconFrames[this.iconFrame], GameCanvas.centerX, 47, 3);
            }

            g.translate(0, this.contentTop);
            g.setClip(0, 0, GameCanvas.screenWidth, this.clipHeight);
            // Lines keep fixed positions, and shifting the origin up by scrollOffset scrolls them
            // inside the clip.
            g.translate(0, -scrollOffset);

            for (int i = 0; i < this.lines.length; ++i) {
                Fonts.defaultFont.drawString(g, this.lines[i], GameCanvas.centerX, i * LINE_HEIGHT, 2);
            }
        }

        super.paint(g);
    }

    public final void processKeys() {
        ++this.iconFrame;
        if (this.iconFrame > 3) {
            this.iconFrame = 0;
        }

        boolean moved = false;
        if (GameCanvas.keyPressed[2]) {
            --this.selectedLine;
            // selectedLine is held between visibleLines and lines.length minus visibleLines.
            if (this.selectedLine < visibleLines) {
                this.selectedLine = visibleLines;
            }

            moved = true;
        } else if (GameCanvas.keyPressed[8]) {
            moved = true;
            if (scrollOffset < maxScroll) {
                ++this.selectedLine;
            }

            if (this.selectedLine > this.lines.length - visibleLines) {
                this.selectedLine = this.lines.length - visibleLines;
            }
        }

        if (moved) {
            scrollTarget = this.selectedLine * LINE_HEIGHT;
            scrollTarget -= this.viewHeight / 2;
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        if (scrollOffset != scrollTarget) {
            // ease the scroll position toward the target in 1/16 steps
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

        super.processKeys();
    }

}
