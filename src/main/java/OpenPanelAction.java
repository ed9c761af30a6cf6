/**
 * Opens its owning MenuPanel by calling MenuPanel.setOpen with true.
 */
final class OpenPanelAction implements Action {
    private MenuPanel owner;

    OpenPanelAction(MenuPanel owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        MenuPanel.setOpen(this.owner, true);
    }
}
