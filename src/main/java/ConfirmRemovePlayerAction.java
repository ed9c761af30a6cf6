import java.util.Vector;

/**
 * Yes of "remove this player": takes the selected player off the screen's list and closes the
 * question.
 */
final class ConfirmRemovePlayerAction implements Action {
    private RemovePlayerAction owner;

    ConfirmRemovePlayerAction(RemovePlayerAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector list = this.owner.screen.playerList;
        // An out-of-range selection removes nothing, yet the clamps below still run.
        if (PlayerListScreen.selectedIndex >= 0 && PlayerListScreen.selectedIndex < list.size()) {
            list.removeElementAt(PlayerListScreen.selectedIndex);
        }
        // The selection stays on a row: the last one when the last row was removed.
        if (PlayerListScreen.selectedIndex > list.size() - 1) {
            PlayerListScreen.selectedIndex = list.size() - 1;
        }
        // On an empty list the clamp above gives -1, so this brings the selection back to 0.
        if (PlayerListScreen.selectedIndex < 0) {
            PlayerListScreen.selectedIndex = 0;
        }
        GameCanvas.closeDialog();
    }
}
