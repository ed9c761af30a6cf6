final class AddLineAction implements Action {
    private Actor target;

    AddLineAction(Actor target) {
        super();
        this.target = target;
    }

    public final void execute() {
        // The target is added before the dialog opens, so the list already holds it when it first
        // shows.
        ListDialog.getInstance().add(this.target);
        ListDialog.getInstance().open((byte) 4, false);
        // The title is set after open, so anything open sets for mode 4 is overwritten.
        ListDialog.getInstance().title = "Thêm dòng";
    }
}
