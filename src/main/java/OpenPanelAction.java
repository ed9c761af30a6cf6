final class OpenPanelAction implements Action {
    private Class_MenuPanel owner;

    OpenPanelAction(Class_MenuPanel owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // Always opens the panel; it never toggles it closed.
        Class_MenuPanel.setOpen(this.owner, true);
    }
}
