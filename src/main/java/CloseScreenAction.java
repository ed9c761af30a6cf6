/**
 * Closes the open sub menu, or resets the screen's lists and selection.
 */
final class CloseScreenAction implements Action
{

    /**
     * owning screen
     */
    private InventoryPanel panel;

    /**
     * Constructor
     *
     * @param screen owning screen
     */
    CloseScreenAction(InventoryPanel screen)
    {
        panel = screen;
    }

    public final void execute()
    {
        // If a sub menu is open, only that menu closes; the full reset runs only when none is
        // open.
        if (panel.subMenuOpen)
        {
            panel.closeSubMenu();
        }
        else
        {
            panel.items.removeAllElements();
            panel.materialList = null;
            // currentTab is static and shared by every InventoryPanel, so this panel's saved tab
            // is put back for all of them.
            InventoryPanel.currentTab = panel.savedTab;
            panel.resetView();
            GameCanvas.world.resetState();
            panel.entries.removeAllElements();
            InventoryPanel.setLabels(panel, null);
            InventoryPanel.setEntryList(panel, null);
            panel.selectedEntry = null;
            InventoryPanel.selectedItem = null;
            panel.scrollIndex = 0;
            // Paging starts again at page 1, while scrolling starts again at 0.
            panel.page = 1;
            panel.needsRefresh = false;
        }
    }
}
