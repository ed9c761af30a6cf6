/*
 * A singleton overlay that shows a Vector of Buttons as a scrolling grid on top of whatever screen
 * was current when it opened. setBounds must run before setItems, because setItems divides by
 * columns and uses cellSize and height to find maxScroll. processKeys moves the selection and
 * picks a targetScroll, update eases scrollPos toward it on each tick, and paint draws only the
 * rows near scrollPos. The scroll fields are static, so their values carry over from one opening
 * to the next.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GridMenu extends Screen {

	private static GridMenu instance;

	public static GridMenu getInstance() {
		return instance == null ? (instance = new GridMenu()) : instance;
	}

	private static int targetScroll;
	private static int scrollPos;
	private static int scrollVelocity;
	private static int scrollAccel;
	private static int maxScroll;
	private int gridX;
	private int gridY;
	private int padX;
	private int padY;
	private int width;
	private int height;
	private int columns;
	private int cellSize;
	public int selected;
	private Screen previousScreen;
	public Vector items;
	private String title;

	public final void enter() {
		// The screen is captured before super.enter, so paint can still draw it underneath the
		// grid.
		this.previousScreen = GameCanvas.currentScreen;
		super.enter();
	}

	public GridMenu() {
		this.rightCommand = new Button("Đóng", new MenuCloseCommand(this));
		this.leftCommand = new Button("Chọn", new MenuSelectCommand(this));
	}

	public final void setBounds(int x, int y, int width, int height,
			int columns) {
		this.gridX = 20;
		this.gridY = 20;
		this.width = width;
		this.height = height;
		this.columns = columns;
		// Six pixels of border are taken off before splitting, and any leftover is centred: width
		// 128 with 5 columns gives cellSize 24 and padX (122-120)/2 = 1.
		this.cellSize = (this.width - 6) / columns;
		this.padX = (this.width - 6 - this.cellSize * columns) / 2;
		this.padY = this.padX;
	}

	public final void setItems(Vector items, String title) {
		this.title = title;
		this.items = items;
		byte extra = 0;
		if (items.size() % this.columns != 0) {
			extra = 1;
		}
		// The row count rounds up. For example, 10 items in 4 columns make 3 rows, which is 90 px
		// with cellSize 30; at height 100 the result is maxScroll 90-68 = 22.
		maxScroll = (items.size() / this.columns + extra) * this.cellSize
				- (this.height - 32);
		if (maxScroll < 0) {
			maxScroll = 0;
		}
	}

	public final void update() {
		if (scrollPos != targetScroll) {
			// A spring step. Velocity gains four times the gap, a sixteenth of the velocity is
			// applied, and &15 keeps only the remainder. From a gap of 32 the position moves 8 px,
			// then 6 px, closing about a quarter of the gap each tick.
			scrollAccel = targetScroll - scrollPos << 2;
			scrollVelocity += scrollAccel;
			scrollPos += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}
	}

	public final void processKeys() {
		boolean changed = false;
		if (GameCanvas.isKeyPressed(2)) {
			changed = true;
			// Key 2 moves up a row, but only from the second row or lower.
			if (this.selected / this.columns > 0) {
				this.selected -= this.columns;
			}
		} else if (GameCanvas.isKeyPressed(4)) {
			changed = true;
			this.selected -= 1;
			if (this.selected < 0) {
				this.selected = 0;
			}
		} else if (GameCanvas.isKeyPressed(6)) {
			changed = true;
			this.selected += 1;
			if (this.selected >= this.items.size()) {
				this.selected = (this.items.size() - 1);
			}
		} else if (GameCanvas.isKeyPressed(8)) {
			changed = true;
			// Key 8 moves down only when the cell directly below exists, so a short last row
			// blocks the move.
			if (this.selected / this.columns < this.items.size() / this.columns) {
				if (this.selected + this.columns < this.items.size()) {
					this.selected += this.columns;
				}
			}
		}
		if (changed) {
			// The selected row is centred in the view, then clamped to 0..maxScroll. For example,
			// row 3 with cellSize 30 and height 100 gives 90-34 = 56.
			targetScroll = this.selected / this.columns * this.cellSize
					- (this.height - 31) / 2;
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
		}
		super.processKeys();
	}

	public final void paint(Graphics g) {
		// The previous screen is painted first, so the menu appears as an overlay on it.
		this.previousScreen.paint(g);
		GameCanvas.paintBackground(g);
		Resources.drawPanel(g, this.gridX, this.gridY, this.width, this.height);
		Fonts.defaultFont.drawString(g, this.title, this.gridX + this.width / 2,
				this.gridY + 2, 2);
		// Moves the origin under the 26 px title strip. The clip and the -scrollPos shift then
		// make cell coordinates start at the grid's top-left.
		g.translate(this.gridX + 3 + this.padX, this.gridY + 26 + this.padY);
		g.setClip(0, 0, this.width - (this.padX << 1), this.height - 30
				- this.padY);
		g.translate(0, -scrollPos);
		Resources.drawCursor(g, this.selected % this.columns * this.cellSize,
				this.selected / this.columns * this.cellSize, this.cellSize,
				this.cellSize);

		// Drawing starts at the first row touched by scrollPos and covers the visible rows plus
		// two more. With height 100 and cellSize 30 that is (69/30+2)*columns cells, cut off at
		// the item count.
		int start = scrollPos / this.cellSize * this.columns;
		if (start <= 0) {
			start = 0;
		}
		int end = start + ((this.height - 31) / this.cellSize + 2)
				* this.columns;
		if (end > this.items.size()) {
			end = this.items.size();
		}
		while (start < end) {

			Button button;
			if ((button = (Button) this.items.elementAt(start)) != null) {
				g.setColor(Resources.colors[0]);
				g.drawRect(start % this.columns * this.cellSize, start
						/ this.columns * this.cellSize, this.cellSize,
						this.cellSize);

				button.draw(g, start % this.columns * this.cellSize
						+ this.cellSize / 2, start / this.columns
						* this.cellSize + this.cellSize / 2);
			}
			++start;
		}

		super.paint(g);
	}

	static Screen getPreviousScreen(GridMenu menu) {
		return menu.previousScreen;
	}

	static void clearTitle(GridMenu menu, String title) {
		menu.title = null;
	}

	static void clearPreviousScreen(GridMenu menu, Screen previousScreen) {
		menu.previousScreen = null;
	}
}
