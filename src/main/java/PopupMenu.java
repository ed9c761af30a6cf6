/*
 * Scrollable pop-up menu of Button items placed near the bottom of the screen. setItems sizes and
 * places the box from the labels and resets selection and scroll; handleInput moves the selection
 * with keys, scrolls by dragging and runs the center command on a tap; render eases scrollOffset
 * toward targetScroll and draws the rows. Key and programmatic selection changes recompute
 * targetScroll, clamped to 0 through maxScroll.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PopupMenu extends Widget {
   public Vector items;
   public int selected;
   public boolean active;
   private int left;
   private int top;
   private int width;
   private int height;
   private int listTop;
   private int savedScroll = 0;
   private boolean dragging;
   private int scrollVelocity;
   private int scrollAccum;
   /**
    * Scroll position the list is moving toward; render moves scrollOffset, the drawn position, a
    * step closer each frame.
    */
   private int targetScroll;
   private int scrollOffset = 0;
   private int maxScroll = 0;
   private int position;

   public PopupMenu() {
      this.leftCommand = new Button("Chọn", new SelectMenuItemAction(this));
      // The center command shares the left command's action, so a tap on a row and the left
      // command do the same thing.
      this.centerCommand = new Button("", this.leftCommand.action);
      this.rightCommand = new Button("Đóng", new CloseMenuAction(this));
   }

   public final void selectRandom() {
      if (this.items != null) {
         this.selected = GameCanvas.random.nextInt(this.items.size());
         // Puts the chosen row two rows below the top: with rowHeight 20 and row 5, targetScroll
         // is 100 - 40 = 60, then clamped to maxScroll.
         this.targetScroll = this.selected * Screen.rowHeight - (Screen.rowHeight << 1);
         if (this.targetScroll < 0) {
            this.targetScroll = 0;
         }

         if (this.targetScroll > this.maxScroll) {
            this.targetScroll = this.maxScroll;
         }
      }
   }

   public final void setItems(Vector list, int position) {
      // An empty list is ignored and the menu keeps its previous state.
      if (list.size() > 0) {
         this.position = position;
         this.items = list;
         this.width = 0;
         this.height = 0;

         for(int i = 0; i < list.size(); ++i) {
            Button command = (Button)list.elementAt(i);
            int textWidth;
            if ((textWidth = Fonts.highlightFonts[0].stringWidth(command.label)) > this.width) {
               this.width = textWidth;
            }

            this.height += Screen.rowHeight;
         }

         // Width is the widest label in the highlight font plus 10, at least 100.
         this.width += 10;
         if (this.width < 100) {
            this.width = 100;
         }

         // at most four rows are visible at once
         if (this.height > Screen.rowHeight << 2) {
            this.height = Screen.rowHeight << 2;
         }

         this.height += 4;
         // The box sits 27 pixels above the screen bottom; position 2 centers it on both axes, 0
         // and 1 pin it left or right.
         this.top = GameCanvas.screenHeight - 27 - this.height;
         if (position == 0) {
            this.left = 2;
         } else if (position == 1) {
            this.left = GameCanvas.screenWidth - this.width - 2;
         } else if (position == 2) {
            this.left = (GameCanvas.screenWidth >> 1) - (this.width >> 1);
            this.top = GameCanvas.screenHeight - this.height >> 1;
         } else {
            this.left = (GameCanvas.screenWidth >> 1) - (this.width >> 1);
         }

         if (GameCanvas.screenHeight < 200) {
            this.top += 10;
         }

         this.listTop = GameCanvas.screenHeight - Screen.rowHeight;
         this.active = true;
         this.selected = 0;
         // Four rows show at once, so six items with rowHeight 20 give maxScroll (6 - 4) * 20 =
         // 40; four or fewer give 0.
         this.maxScroll = (this.items.size() - 4) * Screen.rowHeight;
         if (this.maxScroll < 0) {
            this.maxScroll = 0;
         }

         this.selected = 0;
         this.scrollOffset = 0;
         this.targetScroll = 0;
         if (GameCanvas.centeredMenus) {
            GameCanvas.resetInput();
         }
      }
   }

   /**
    * Lays an open menu out again for its items, keeping the row selected.
    */
   public final void refresh() {
      if (this.active && this.items != null && this.items.size() > 0) {
         int row = this.selected;
         this.setItems(this.items, this.position);
         // setItems resets selected to 0, so select moves from there; a row beyond the list falls
         // back to 0.
         this.select(row < this.items.size() ? row : 0);
      }
   }

   /**
    * Highlights row index and scrolls it into view.
    */
   public final void select(int index) {
      this.moveSelection(index - this.selected);
   }

   private void moveSelection(int delta) {
      this.selected += delta;
      // Moving past either end wraps to the other end.
      if (this.selected < 0) {
         this.selected = this.items.size() - 1;
      }

      if (this.selected > this.items.size() - 1) {
         this.selected = 0;
      }

      this.targetScroll = this.selected * Screen.rowHeight - (Screen.rowHeight << 1);
      if (this.targetScroll < 0) {
         this.targetScroll = 0;
      }

      if (this.targetScroll > this.maxScroll) {
         this.targetScroll = this.maxScroll;
      }

   }

   public final void handleInput() {
      if (GameCanvas.isKeyPressed(2)) {
         this.moveSelection(-1);
      } else if (GameCanvas.isKeyPressed(8)) {
         this.moveSelection(1);
      }

      int index;
      if (GameCanvas.pointerDown && GameCanvas.inRect(this.left, this.top, this.width, this.height)) {
         if (!this.dragging) {
            // On first contact the scroll animation is stopped and the current offset saved as the
            // drag base.
            this.savedScroll = this.scrollOffset;
            this.dragging = true;
            this.scrollOffset = this.targetScroll;
         }

         index = this.listTop + 2;
         // Row under the pointer is (targetScroll + pointerY - (listTop + 2)) / rowHeight: with
         // targetScroll 40, the pointer 25 below the list origin and rowHeight 20, row (40 + 25) /
         // 20 = 3, clamped to the list.
         if ((index = (this.targetScroll + GameCanvas.pointerY - index) / Screen.rowHeight) < 0) {
            index = 0;
         }

         if (index > this.items.size() - 1) {
            index = this.items.size() - 1;
         }

         this.selected = index;
         // Any vertical movement scrolls by the drag distance and clears the highlight while
         // dragging.
         if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) != 0) {
            this.targetScroll = this.savedScroll + (GameCanvas.pointerStartY - GameCanvas.pointerY);
            if (this.targetScroll < 0) {
               this.targetScroll = 0;
            }

            if (this.targetScroll > this.maxScroll) {
               this.targetScroll = this.maxScroll;
            }

            this.selected = -1;
         }
      }

      if (GameCanvas.pointerReleased) {
         this.dragging = false;
         if (GameCanvas.inRect(this.left, this.top, this.width, this.height)) {
            GameCanvas.pointerReleased = false;
            index = this.listTop + 2;
            if ((index = (this.targetScroll + GameCanvas.pointerY - index) / Screen.rowHeight) < 0) {
               index = 0;
            }

            if (index > this.items.size() - 1) {
               index = this.items.size() - 1;
            }

            // a tap without scrolling activates the item under the pointer
            if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) <= 10 && this.scrollOffset == this.targetScroll) {
               this.selected = index;
               if (this.selected != -1 && this.centerCommand != null) {
                  this.centerCommand.action.execute();
               }
            }
         }
      }

      super.processKeys();
   }

   public final void render(Graphics g) {
      GameCanvas.resetClip(g);
      if (this.scrollOffset != this.targetScroll) {
         // Moves about a quarter of the gap per frame, carrying the low four bits: target 60 from
         // 0 adds 240, offset becomes 15; next the gap 45 adds 180, offset 26, remainder 4.
         this.scrollVelocity = this.targetScroll - this.scrollOffset << 2;
         this.scrollAccum += this.scrollVelocity;
         this.scrollOffset += this.scrollAccum >> 4;
         this.scrollAccum &= 15;
         if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
         }
      }

      g.setColor(11908533);
      g.fillRect(this.left - 2, this.top - 2, this.width + 4, this.height + 5);
      g.setColor(2181450);
      g.fillRect(this.left, this.listTop, this.width, this.height);
      g.setClip(this.left - 2, this.top, this.width + 5, this.height + 3);
      g.translate(this.left + 5, this.listTop + 2);

      for(int i = 0; i < this.items.size(); ++i) {
         BitmapFont font = Fonts.defaultFont;
         if (this.selected != -1 && i == this.selected) {
            g.setColor(11495168);
            g.fillRect(-3, i * Screen.rowHeight - this.scrollOffset, this.width - 4, Screen.rowHeight);
            font = Fonts.highlightFonts[0];
         }

         if (GameCanvas.centeredMenus) {
            Fonts.defaultFont.drawString(g, ((Button)this.items.elementAt(i)).label, GameCanvas.menuTextX, 3 + i * Screen.rowHeight - this.scrollOffset, 2);
         } else {
            font.drawString(g, ((Button)this.items.elementAt(i)).label, 0, 3 + i * Screen.rowHeight - this.scrollOffset, 0);
         }
      }

      super.paint(g);
   }

   public final void settle() {
      if (this.listTop > this.top) {
         int step;
         // After one step toward top, listTop is set to top, so each call ends with the list
         // aligned to the frame.
         if ((step = this.listTop - this.top >> 1) < 1) {
            step = 1;
         }

         this.listTop -= step;
      }

      this.listTop = this.top;
   }
}
