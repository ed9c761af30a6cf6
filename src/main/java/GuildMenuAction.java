import java.util.Vector;

/**
 * The guild screen's menu: the requests to join, send the guild money, remove the selected member,
 * dissolve the guild.
 */
final class GuildMenuAction implements Action {
    private final GuildScreen screen;
    /**
     * 0 the menu, 1 the amount to send, 2 the requests to join.
     */
    private final int mode;

    GuildMenuAction(GuildScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    /**
     * Mode 2 opens the requests to join and mode 1 asks for the amount to send. Any other mode
     * builds the menu below.
     */
    public final void execute() {
        if (this.mode == 2) {
            GameCanvas.world.players.show(2);
            return;
        }
        if (this.mode == 1) {
            // The typed amount goes to TransferMoneyAction, and the input dialog becomes the
            // current dialog.
            GameCanvas.inputDialog.show("S\u1ed1 ti\u1ec1n", new TransferMoneyAction(this.screen), 3, 9, false);
            GameCanvas.currentDialog = GameCanvas.inputDialog;
            return;
        }
        Vector items = new Vector();
        items.addElement(new Button("\u0110\u01a1n xin v\u00e0o", new GuildMenuAction(this.screen, 2)));
        items.addElement(new Button("G\u00f3p ti\u1ec1n", new GuildMenuAction(this.screen, 1)));
        // Kick is offered only for a row past the first that exists, so row 0 is never offered for
        // removal.
        if (GuildScreen.selectedIndex > 0 && GuildScreen.selectedIndex < this.screen.members.size()) {
            items.addElement(new Button("M\u1eddi kh\u1ecfi bang", new KickMemberAction(this.screen)));
        }
        items.addElement(new Button("Gi\u1ea3i t\u00e1n", new DissolveGuildAction(this.screen)));
        items.addElement(new Button("L\u00e0m m\u1edbi", new GuildRefreshAction(this.screen)));
        GameCanvas.menu.setItems(items, 0);
    }
}
