/*
 * Draws an object as a vertical strip of equal-height sprite frames with its name image above it.
 * While its behavior state is 1 it steps through frameCount frames; any other state runs the base
 * update instead.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedNpc extends GameObject {
	public short spriteId;
	public byte frameCount;
	private byte frameIndex;

	public AnimatedNpc() {
		layer = 1;
		type = 2;
	}

	public final void render(Graphics g) {
		ImageEntry sprite;
		// Sprite images sit at id spriteId + 4200. The frame is drawn only when that entry exists
		// and its loaded flag is false.
		if ((sprite = ImageCache.getImage((short) (spriteId + 4200))) != null
				&& !sprite.loaded) {
			// Frames stack vertically, so frame 2 of a 30-pixel-high sprite starts at row 60.
			int frameY = height * frameIndex;
			g.drawRegion(
					ImageCache.getImage((short) (spriteId + 4200)).image, 0,
					frameY, width, height, 0, x, y, 33);
		}
		Image nameImage;
		if (!(nameImage = Resources.getNameImage(name)).equals(Resources.emptyImage)) {
			g.drawImage(nameImage, x, y - height
					- 5, 33);
		}
	}

	public final void drawStatus(Graphics g, int x, int y) {
		g.setClip(x - 20 / 2, 32 - height, 20, 22);
		ImageEntry sprite;
		if ((sprite = ImageCache.getImage((short) (spriteId + 4200))) != null
				&& !sprite.loaded) {
			y = 32 - height;
			g.drawRegion(
					ImageCache.getImage((short) (spriteId + 4200)).image, 0,
					0, width, height, 0, x, y, 17);
		}
	}

	public final void update() {
		if (behaviorState != 1) {
			super.update();
			return;
		}
		// The frame advances once every fourth tick and wraps to 0 at frameCount, so a count of 0
		// or 1 keeps frame 0.
		if (GameCanvas.tick % 4 == 0) {
			frameIndex++;
		}
		if (frameIndex >= frameCount) {
			frameIndex = 0;
		}
	}

	public final void moveTo(short x, short y) {
	}

	public final boolean isSelectable() {
		return true;
	}

	public final int getLayer() {
		return layer;
	}
}
