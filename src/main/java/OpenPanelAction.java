final class OpenPanelAction implements Action {
    private TogglePanel owner;

    OpenPanelAction(TogglePanel owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // Always opens the panel; it never toggles it closed.
        TogglePanel.setOpen(this.owner, true);
    }
}
