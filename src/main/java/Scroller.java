/*
 * Runs a one-axis touch-scrolling list on top of GameCanvas's shared pointer state. configure()
 * sets the view rectangle, item size and scroll limit; itemSize must be nonzero before update()
 * can pick an index. Each update() turns press, move and release into drags, taps, long presses or
 * flings and reports the chosen index in a Selection. Each advance() applies one step of fling
 * momentum and eases the displayed offset toward the target. applyClip() then sets up the Graphics
 * so content drawn in list coordinates appears scrolled.
 */
import javax.microedition.lcdui.Graphics;

public final class Scroller {

	/**
	 * targetX and targetY stay clamped to 0..maxX and 0..maxY; displayX and displayY are what gets
	 * drawn and may overshoot the ends while dragging.
	 */
	private int targetY;
	public int targetX;
	private int displayY;
	public int displayX;
	private int springY;
	private int springX;
	private int velocityY;
	private int velocityX;
	private int viewX;
	private int viewY;
	private int contentLength;
	private int viewLength;
	private int maxY;
	public int maxX;
	private int dragFrames;
	/**
	 * Pointer coordinate where the press began; set to -1000 once a selection is made, so the same
	 * hold cannot select twice.
	 */
	private int lastTouch;
	private int[] touchHistory = new int[3];
	public boolean dragging;
	/**
	 * True when the press landed during a fling; such a press can drag but never selects or starts
	 * a new fling.
	 */
	private boolean wasFlinging;
	/**
	 * Scroll speed times 100, so 1000 moves 10 pixels per advance().
	 */
	private int flingVelocity;
	/**
	 * Selected item index, or -1 for none; it stays set after a selection until the next press or
	 * movement.
	 */
	private int snapIndex;
	public int itemSize;
	private int columns;
	private boolean horizontal = true;
	public boolean touched;

	public final void reset() {
		targetY = 0;
		targetX = 0;
		displayY = 0;
		displayX = 0;
		springY = 0;
		springX = 0;
		velocityY = 0;
		velocityX = 0;
		maxY = 0;
		maxX = 0;
		contentLength = 0;
		viewLength = 0;
	}

	/**
	 * The clip is set in the caller's current coordinates and is one pixel shorter than h. The
	 * translation is then zeroed and shifted so content at (displayX, displayY) lands at the
	 * screen origin.
	 */
	public final void applyClip(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h - 1);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-displayX, -displayY);
	}

	// horizontal mode follows pointerX, otherwise pointerY
	public final Selection update() {
		if (horizontal) {

			int x = viewX;
			int y = viewY;
			int cx = contentLength;
			int cy = viewLength;
			if (GameCanvas.pointerDown) {
				if (!dragging && GameCanvas.inRect(x, y, cx, cy)) {
					for (int i = 0; i < touchHistory.length; i++) {
						touchHistory[i] = GameCanvas.pointerX;
					}

					lastTouch = GameCanvas.pointerX;
					dragging = true;
					snapIndex = -1;
					wasFlinging = flingVelocity != 0;
					flingVelocity = 0;
				} else if (dragging) {
					dragFrames++;
					// holding still long enough selects the item under the pointer
					if (dragFrames > 5 && lastTouch == GameCanvas.pointerX
							&& !wasFlinging) {
						// -1000 is far from any on-screen coordinate, so this test cannot pass
						// again in this drag, and the release tap test fails, leaving the
						// long-press branch to confirm.
						lastTouch = -1000;

						// With several columns, the position along the scroll axis gives cx and
						// the cross position gives cy, combined as cx * columns + cy.
						if (columns > 1) {
							cx = (targetX + GameCanvas.pointerX - y) / itemSize;
							cy = (targetY + GameCanvas.pointerY - x) / itemSize;
							snapIndex = cx * columns + cy;
						} else {
							snapIndex = (targetX + GameCanvas.pointerX - y) / itemSize;
						}
					}
					if ((cx = GameCanvas.pointerX - touchHistory[0]) != 0
							&& snapIndex != -1) {
						snapIndex = -1;
					}
					for (cy = touchHistory.length - 1; cy > 0; cy--) {
						touchHistory[cy] = touchHistory[cy - 1];
					}
					touchHistory[0] = GameCanvas.pointerX;
					targetX -= cx;
					if (targetX < 0) {
						targetX = 0;
					}
					if (targetX > maxX) {
						targetX = maxX;
					}
					// drag at half speed beyond the ends
					if (displayX < 0 || displayX > maxX) {
						cx /= 2;
					}
					displayX -= cx;
				}
			}
			boolean d = false;
			if (GameCanvas.pointerReleased && dragging) {
				int i = GameCanvas.pointerX - touchHistory[0];
				GameCanvas.pointerReleased = false;
				// A tap means the last-frame movement and the total travel from the press are both
				// under 20 pixels; the list then rests where it is shown.
				if (Math.abs(i) < 20
						&& Math.abs(GameCanvas.pointerX - lastTouch) < 20
						&& !wasFlinging) {
					flingVelocity = 0;
					targetX = displayX;
					lastTouch = -1000;

					if (columns > 1) {
						y = (targetX + GameCanvas.pointerX - y) / itemSize;
						x = (targetY + GameCanvas.pointerY - x) / itemSize;
						snapIndex = y * columns + x;
					} else {
						snapIndex = (targetX + GameCanvas.pointerX - y) / itemSize;
					}
					dragFrames = 0;
					d = true;
				} else if (snapIndex != -1 && dragFrames > 5) {
					dragFrames = 0;
					d = true;
				} else if (snapIndex == -1 && !wasFlinging) {
					if (displayX < 0) {
						targetX = 0;
					} else if (displayX > maxX) {
						targetX = maxX;
					} else {
						byte n;
						// The three deltas telescope to pointerX - touchHistory[2]. E.g. moves of
						// 4, 3 and 5 give 12, clamped to 10, so flingVelocity becomes -1000 and
						// the offset keeps moving the way the drag moved it.
						x = GameCanvas.pointerX - touchHistory[0]
								+ (touchHistory[0] - touchHistory[1]) + (touchHistory[1] - touchHistory[2]);
						if (x > 10) {
							n = 10;
						} else if (x < -10) {
							n = -10;
						} else {
							n = (byte) x;
						}
						flingVelocity = -n * 100;
					}
				}
				dragging = false;
				dragFrames = 0;
				GameCanvas.pointerReleased = false;
			}
			Selection event = new Selection();
			event.index = snapIndex;
			event.changed = d;
			event.active = dragging;
			return event;

		} else {

			int x = viewX;
			int y = viewY;
			int cx = contentLength;
			int cy = viewLength;
			if (GameCanvas.pointerDown) {
				if (!dragging && GameCanvas.inRect(x, y, cx, cy)) {
					for (int i = 0; i < touchHistory.length; i++) {
						touchHistory[i] = GameCanvas.pointerY;
					}

					lastTouch = GameCanvas.pointerY;
					dragging = true;
					snapIndex = -1;
					wasFlinging = flingVelocity != 0;
					flingVelocity = 0;
				} else if (dragging) {
					dragFrames++;
					if (dragFrames > 5 && lastTouch == GameCanvas.pointerY
							&& !wasFlinging) {
						lastTouch = -1000;

						snapIndex = (targetY + GameCanvas.pointerY - x) / itemSize;
					}
					if ((cx = GameCanvas.pointerY - touchHistory[0]) != 0
							&& snapIndex != -1) {
						snapIndex = -1;
					}
					for (cy = touchHistory.length - 1; cy > 0; cy--) {
						touchHistory[cy] = touchHistory[cy - 1];
					}
					touchHistory[0] = GameCanvas.pointerY;
					targetY -= cx;
					if (targetY < 0) {
						targetY = 0;
					}
					if (targetY > maxY) {
						targetY = maxY;
					}
					if (displayY < 0 || displayY > maxY) {
						cx /= 2;
					}
					displayY -= cx;
				}
			}
			boolean d = false;
			if (GameCanvas.pointerReleased && dragging) {
				int i = GameCanvas.pointerY - touchHistory[0];
				GameCanvas.pointerReleased = false;
				if (Math.abs(i) < 20
						&& Math.abs(GameCanvas.pointerY - lastTouch) < 20
						&& !wasFlinging) {
					flingVelocity = 0;
					targetY = displayY;
					lastTouch = -1000;
					// E.g. targetY 40, pointerY 95, x 20 and itemSize 20 give (40 + 95 - 20) / 20
					// = 5.
					snapIndex = (targetY + GameCanvas.pointerY - x) / itemSize;
					dragFrames = 0;
					d = true;
				} else if (snapIndex != -1 && dragFrames > 5) {
					dragFrames = 0;
					d = true;
				} else if (snapIndex == -1 && !wasFlinging) {
					if (displayY < 0) {
						targetY = 0;
					} else if (displayY > maxY) {
						targetY = maxY;
					} else {
						byte n;
						x = GameCanvas.pointerY - touchHistory[0]
								+ (touchHistory[0] - touchHistory[1]) + (touchHistory[1] - touchHistory[2]);
						if (x > 10) {
							n = 10;
						} else if (x < -10) {
							n = -10;
						} else {
							n = (byte) x;
						}
						flingVelocity = -n * 100;
					}
				}
				dragging = false;
				dragFrames = 0;
				GameCanvas.pointerReleased = false;
			}
			Selection event = new Selection();
			event.index = snapIndex;
			event.changed = d;
			event.active = dragging;
			return event;
		}
	}

	public final void advance() {
		// touched is set by a release inside the view rectangle; nothing in this class clears it,
		// not even reset().
		if (GameCanvas.inRect(viewX, viewY, contentLength, viewLength) && GameCanvas.pointerReleased && !touched) {
			touched = true;
		}
		if (flingVelocity != 0 && !dragging) {
			if (horizontal) {
				// Inside the range the display jumps with the target; at a clamped end only the
				// target stops, and the spring below eases the display back.
				targetX += flingVelocity / 100;
				if (targetX < 0) {
					targetX = 0;
				} else if (targetX > maxX) {
					targetX = maxX;
				} else {
					displayX = targetX;
				}
			} else {
				targetY += flingVelocity / 100;
				if (targetY < 0) {
					targetY = 0;
				} else if (targetY > maxY) {
					targetY = maxY;
				} else {
					displayY = targetY;
				}
			}
			// Decays 10% per call and stops below 100, e.g. 1000, 900, 810 give steps of 10, 9, 8.
			flingVelocity = flingVelocity * 9 / 10;
			if (flingVelocity < 100 && flingVelocity > -100) {
				flingVelocity = 0;
			}
		}
		// ease the displayed offset toward the target in 1/16 steps
		if (displayY != targetY && !dragging) {
			// Each call adds four times the gap, counted in sixteenths, to a carry and moves by
			// its whole part. E.g. a gap of 30 gives 120, a move of 7 and a carry of 8.
			springY = (targetY - displayY) << 2;
			velocityY = (velocityY + springY);
			displayY += velocityY >> 4;
			velocityY &= 15;
		}
		if (displayX != targetX && !dragging) {
			springX = (targetX - displayX) << 2;
			velocityX = (velocityX + springX);
			displayX += velocityX >> 4;
			velocityX &= 15;
		}

	}

	/**
	 * The first two give the item count and item size, the next four give the view rect. The
	 * boolean picks horizontal and the last value is the column count.
	 */
	public final void configure(int itemCount, int size, int x,
			int y, int width, int height, boolean isHorizontal,
			int columnCount) {
		viewX = x;
		viewY = y;
		itemSize = size;
		contentLength = width;
		viewLength = height;
		horizontal = isHorizontal;
		columns = columnCount;
		// Only the scrolling axis's limit is recomputed; the other keeps its earlier value unless
		// reset() cleared it. E.g. vertical with 10 items of size 20 and width 120 gives maxY =
		// 200 - 120 = 80, and a shorter list gets 0.
		if (isHorizontal) {
			maxX = itemCount * size - height;
		} else {
			maxY = itemCount * size - width;
		}
		if (maxX < 0) {
			maxX = 0;
		}
		if (maxY < 0) {
			maxY = 0;
		}
	}

	/**
	 * Sets only the target, so advance() eases toward it. E.g. horizontal with offset 100,
	 * viewLength 120 and itemSize 20 gives 100 - 50 = 50 before clamping.
	 */
	public final void centerOn(int offset) {
		if (horizontal) {
			targetX = offset - (viewLength - itemSize) / 2;
			if (targetX < 0) {
				targetX = 0;
			}
			if (targetX > maxX) {
				targetX = maxX;
			}
		} else {
			targetY = offset - (contentLength - itemSize) / 2;
			if (targetY < 0) {
				targetY = 0;
			}
			if (targetY > maxY) {
				targetY = maxY;
			}
		}
	}
}
