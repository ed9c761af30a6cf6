import java.util.Vector;

/**
 * Closes the open sub menu, or resets the screen's lists and selection.
 */
final class Class_CloseScreenAction implements Action
{

    /**
     * owning screen
     */
    private Class_InventoryScreen game;

    /**
     * Constructor
     *
     * @param screen owning screen
     */
    Class_CloseScreenAction(Class_InventoryScreen screen)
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
            game.itemList.removeAllElements();
            game.materialList = null;
            // Restores the tab saved when the screen was opened.
            Class_InventoryScreen.currentTab = game.savedTab;
            game.resetView();
            Class_GameScreen.instance.resetState();
            game.entries.removeAllElements();
            Class_InventoryScreen.setLabels(game, (String[]) null);
            Class_InventoryScreen.setEntryList(game, (Vector) null);
            game.selectedEntry = null;
            Class_InventoryScreen.selectedItem = null;
            game.scrollIndex = 0;
            // Page numbering starts at 1, scroll at 0.
            game.page = 1;
            game.needsRefresh = false;
        }
    }
}
