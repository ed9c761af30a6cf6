/*
 * Short-lived 24 by 24 sprite animation drawn with its bottom centre on its position. It marks
 * itself removed on the ninth update.
 */
import javax.microedition.lcdui.Graphics;

public final class SpriteSheetEffect extends GameObject {

    private int frameIndex = 0;
    private int tick;

    public SpriteSheetEffect(short x, short y) {
        layer = 126;
        this.x = x;
        this.y = y;
        tick = 0;
    }

	public final void render(Graphics g) {
		// Draw only when inside the visible area
		if (x >= GameScreen.cameraX && x <= GameScreen.cameraX + GameCanvas.screenWidth &&
				y >= GameScreen.cameraY && y <= GameScreen.cameraY + GameCanvas.screenHeight + 30) {
            // Frames are stacked vertically, so frame n is read from y offset n times 24.
            g.drawRegion(Resources.sprites, 0, frameIndex * 24, 24, 24, 0, x - 12, y - 24, 0);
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
			removed = true;
		}
		// Ticks 1 to 8 give frames 0 to 4, each lasting two ticks except the first.
		frameIndex = tick >> 1;
	}
}
