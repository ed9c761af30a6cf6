import javax.microedition.lcdui.Graphics;

public final class Class_SpriteEffect extends Class_MapObject {

    private int frameIndex = 0;
    private int tick;

    public Class_SpriteEffect(short x, short y) {
        layer = 126;
        this.x = x;
        this.y = y;
        tick = 0;
    }

	public final void paint(Graphics g) {
		// Draw only when inside the visible area
		if (x >= Class_Camera.mapOriginX && x <= Class_Camera.mapOriginX + Class_GameUi.viewWidth &&
				y >= Class_Camera.mapOriginY && y <= Class_Camera.mapOriginY + Class_GameUi.viewHeight + 30) {
            // Frames are 24x24 and stacked vertically in the sheet, with the anchor at bottom
            // centre.
            g.drawRegion(Class_GameData.sprites, 0, frameIndex * 24, 24, 24, 0, x - 12, y - 24, 0);
		}
	}

    public final void setPosition(short x, short y) {
        this.x = x;
        this.y = y;
    }

	public final void update() {
		tick++;
        if (tick > 8) {
			tick = 0;
			done = true;
		}
		// Ticks 1 to 8 give frames 0 to 4; at tick 9 the effect is marked done and restarts.
		frameIndex = tick >> 1;
	}
}
