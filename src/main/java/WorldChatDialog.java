import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChatDialog extends DialogBase {
    public static WorldChatDialog instance;
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    public int selected;
    public int itemCount;
    private Vector entries = new Vector();
    private boolean dragActive;
    private int dragStartScroll;

    public final void enter() {
        super.enter();
        this.onEnter();
    }

    public final void onEnter() {
        this.entries = new Vector();
        this.itemCount = 0;

        for (int i = 0; i < GameScreen.messages.size(); ++i) {
            ChatMessage msg = (ChatMessage) GameScreen.messages.elementAt(i);
            // The wrapped lines are stored on the message objects in the shared list, 44 px
            // narrower than the screen so they fit the panel.
            msg.lines = Fonts.defaultFont.wrap(msg.text, GameCanvas.screenWidth - 44);
            this.entries.addElement(msg);
            this.itemCount += msg.lines.length;
        }

        // Content height minus the visible panel, plus 35 of slack. For example, 30 lines on a 320
        // px screen give 450 - 260 + 35 = 225.
        this.maxScroll = itemCount * 15 - (GameCanvas.screenHeight - 60) + 35;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }

        this.scrollTarget = 0;
        this.scrollOffset = 0;
    }

    public WorldChatDialog() {
        this.rightCommand = new Button("Đóng", new CloseDialogAction(this));
    }

    public final void paint(Graphics g) {
        GameCanvas.world.paint(g);
        Resources.drawPanel(g, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60);
        Fonts.titleFont.drawString(g, "Kênh thế giới", GameCanvas.screenWidth / 2, 26, 2);
        // Clips to the list area below the title; offsets of 20 and 47 must match the selection
        // formula in processKeys().
        g.setClip(20, 46, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 90);
        g.translate(20, 47);
        g.translate(0, -this.scrollOffset);
        if (this.entries.size() > 0) {
            // The highlight row lines up with the text rows, which start at y 2 and advance 15 per
            // line.
            Resources.drawHighlight(g, 4, this.selected * 15 + 2, GameCanvas.screenWidth - 49, 15);
        }

        int y = 2;

        for (int i = 0; i < this.entries.size(); ++i) {
            ChatMessage msg = (ChatMessage) this.entries.elementAt(i);

            for (int j = 0; j < msg.lines.length; ++j) {
                Fonts.defaultFont.drawString(g, msg.lines[j], 8, y, 0);
                y += 15;
            }
        }

        GameCanvas.paintBackground(g);
        // The clip is reset so super.paint can draw outside the list area.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void processKeys() {
        boolean selectionMoved = false;
        if (GameCanvas.inRect(20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60)) {
            if (GameCanvas.pointerDown) {
                if (!this.dragActive) {
                    this.dragStartScroll = this.scrollOffset;
                    this.dragActive = true;
                }

                if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) != 0) {
                    // Dragging moves the content with the pointer. Pulling up 40 px from a start
                    // at offset 10 gives a target of 50, clamped to 0..maxScroll.
                    this.scrollTarget = this.dragStartScroll - GameCanvas.pointerY
                            + GameCanvas.pointerStartY;
                    if (this.scrollTarget < 0) {
                        this.scrollTarget = 0;
                    }

                    if (this.scrollTarget > this.maxScroll) {
                        this.scrollTarget = this.maxScroll;
                    }
                }
            }

            if (GameCanvas.pointerReleased) {
                GameCanvas.pointerReleased = false;
                // Converts the release point to a line: scrollTarget 30 and pointerY 92 give (30 +
                // 92 - 47) / 15 = 5. With no lines, the clamps yield -1 and then 0.
                this.selected = (this.scrollTarget + GameCanvas.pointerY - 47) / 15;
                if (this.selected > this.itemCount - 1) {
                    this.selected = this.itemCount - 1;
                }

                if (this.selected < 0) {
                    this.selected = 0;
                }

                this.dragActive = false;
            }
        }

        // A drag released outside the panel ends there too.
        if (!GameCanvas.pointerDown) {
            this.dragActive = false;
        }

        // Keys 8 and 2 move the selection one line down or up. Each flag is cleared, so one press
        // moves only one line.
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            ++this.selected;
            if (this.selected > this.itemCount - 1) {
                this.selected = this.itemCount - 1;
            }

            selectionMoved = true;
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = 0;
            }

            selectionMoved = true;
        }

        // ease the scroll position toward its target
        if (this.scrollOffset != this.scrollTarget) {
            // Each tick moves the offset about a quarter of the gap: going from 0 toward 100,
            // accel 400 moves it 25. The mask keeps only the low four bits of velocity as a
            // remainder carried to the next tick.
            this.scrollAccel = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollAccel;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }

            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
        }

        if (selectionMoved) {
            // Keeps the selected line about a fifth of the panel below the top, within 0..maxScroll.
            this.scrollTarget = this.selected * 15 - (GameCanvas.screenHeight - 60) / 5;
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }

            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
        }

        super.processKeys();
    }

    public final void update() {
        // The world keeps updating while the dialog is open.
        GameCanvas.world.update();
        super.update();
    }
}
