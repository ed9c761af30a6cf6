import java.util.Vector;

/**
 * Closes the open sub menu, or resets the screen's lists and selection.
 */
final class Class_CloseScreenAction implements Action
{

    /**
     * owning screen
     */
    private InventoryPanel game;

    /**
     * Constructor
     *
     * @param screen owning screen
     */
    Class_CloseScreenAction(InventoryPanel screen)
    {
        game = screen;
    }

    public final void execute()
    {
        // An open sub menu is closed first; only a second close resets the screen.
        if (game.subMenuOpen)
        {
            game.closeSubMenu();
        }
        else
        {
            game.items.removeAllElements();
            game.materialList = null;
            // Restores the tab saved when the screen was opened.
            InventoryPanel.currentTab = game.savedTab;
            game.resetView();
            GameCanvas.world.resetState();
            game.entries.removeAllElements();
            InventoryPanel.setLabels(game, (String[]) null);
            InventoryPanel.setEntryList(game, (Vector) null);
            game.selectedEntry = null;
            InventoryPanel.selectedItem = null;
            game.scrollIndex = 0;
            // Page numbering starts at 1, scroll at 0.
            game.page = 1;
            game.needsRefresh = false;
        }
    }
}
