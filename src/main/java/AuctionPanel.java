import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of the market screen: the rows of the shown page of the current tab with a bar on the
 * selected one, and the keys and taps that move the selection. The commands of the market's option
 * menu that act on the list (pages, sides, refresh, clearing the selection) hold it.
 */
public final class AuctionPanel {
    final AuctionScreen screen;

    AuctionPanel(AuctionScreen screen) {
        this.screen = screen;
    }

    /**
     * Back to the start of the list: the first page, no row selected.
     */
    public final void reset() {
        // Only the current tab's page goes back to the first.
        AuctionScreen.pageIndex[AuctionScreen.tabOf(this.screen)] = 0;
        this.screen.selectedIndex = -1;
    }

    /**
     * Top of the rows: under the title, and under the stored money in the storage tab.
     */
    final int top() {
        int y = 12 + Fonts.titleFont.height();
        if (AuctionScreen.tabOf(this.screen) == AuctionScreen.TAB_STORAGE) {
            y += Fonts.defaultFont.height() + 2;
        }
        return y;
    }

    /**
     * Rows on one page: as many as fit above the soft-key bar.
     */
    final int pageSize() {
        // For example offsetY 300, top 30 and rowHeight 20 give 260 / 20 = 13 rows; a screen too
        // short still gets 1.
        int rows = (GameCanvas.offsetY - 10 - this.top()) / Screen.rowHeight;
        return rows < 1 ? 1 : rows;
    }

    /**
     * Keys 2 and 8 move the selection through the whole list, and the page follows it; a tap
     * selects a row, and a tap on the selected row opens its menu.
     */
    final void update() {
        int tab = AuctionScreen.tabOf(this.screen);
        int count = AuctionScreen.rowsOf(tab).size();
        if (count == 0) {
            return;
        }
        int size = this.pageSize();
        int top = this.top();
        int first = AuctionScreen.pageIndex[tab] * size;
        // A page past the list, left by the unbounded page commands, counts from row 0.
        if (first < 0 || first >= count) {
            first = 0;
        }
        int selected = this.screen.selectedIndex;
        if (GameCanvas.isKeyPressed(2)) {
            // With nothing selected, either key picks the first row of the page; the ends hold,
            // with no wrap.
            selected = selected < 0 ? first : selected > 0 ? selected - 1 : 0;
        } else if (GameCanvas.isKeyPressed(8)) {
            selected = selected < 0 ? first : selected < count - 1 ? selected + 1 : count - 1;
        } else if (GameCanvas.pointerReleased && GameCanvas.inRect(10, top, GameCanvas.screenWidth - 20, size * Screen.rowHeight)) {
            // The tap is consumed even when it falls below the last row.
            GameCanvas.pointerReleased = false;
            int row = first + (GameCanvas.pointerY - top) / Screen.rowHeight;
            if (row < count) {
                if (row == selected) {
                    // A second tap on the selected row opens its menu and leaves the page as it
                    // is.
                    this.screen.confirm();
                    return;
                }
                selected = row;
            }
        }
        if (selected != this.screen.selectedIndex) {
            this.screen.selectedIndex = selected;
            // With 13 rows a page, selecting row 14 shows page 1.
            AuctionScreen.pageIndex[tab] = selected / size;
        }
    }

    /**
     * One row per listing: the item's name, and its price on the right; a bag row shows the item's
     * name only. The page number is in the top right corner.
     */
    final void paint(Graphics g) {
        int tab = AuctionScreen.tabOf(this.screen);
        Vector rows = AuctionScreen.rowsOf(tab);
        int size = this.pageSize();
        int top = this.top();
        int width = GameCanvas.screenWidth - 20;
        // 27 rows at 13 a page make 3 pages; an empty list still shows 1/1.
        int pages = rows.size() == 0 ? 1 : (rows.size() + size - 1) / size;
        // The page commands step without bounds; the screen brings the page back on its next frame.
        int page = AuctionScreen.pageIndex[tab];
        page = page < 0 ? 0 : page >= pages ? pages - 1 : page;
        Fonts.smallFont.drawString(g, (page + 1) + "/" + pages, GameCanvas.screenWidth - 10, 8, 1);
        int start = page * size;
        int end = start + size < rows.size() ? start + size : rows.size();
        for (int i = start; i < end; ++i) {
            int y = top + (i - start) * Screen.rowHeight;
            if (i == this.screen.selectedIndex) {
                Resources.drawHighlight(g, 10, y, width, Screen.rowHeight);
            }
            Object row = rows.elementAt(i);
            SkillInfo info;
            String price = null;
            if (row instanceof MarketItem) {
                info = ((MarketItem) row).getTemplate();
                price = ((MarketItem) row).price + " xu";
            } else {
                // A bag row is an Item, looked up by templateId; with no template its name is left
                // out.
                info = Resources.getItemTemplate(((Item) row).templateId);
            }
            int textY = y + (Screen.rowHeight - Fonts.defaultFont.height()) / 2;
            if (info != null) {
                Fonts.defaultFont.drawString(g, info.name, 14, textY, 0);
            }
            if (price != null) {
                // The right edge of the row less 4: 6 + width is screenWidth - 14.
                Fonts.defaultFont.drawString(g, price, 6 + width, textY, 1);
            }
        }
    }
}
