/**
 * Points the shared option panel at the target screen, switches it to mode 4 and sets the panel's
 * title.
 */
final class AddLineAction implements Action {
    private GameScreen target;

    AddLineAction(GameScreen target) {
        super();
        this.target = target;
    }

    public final void execute() {
        OptionPanel.getInstance().setScreen(this.target);
        OptionPanel.getInstance().setMode((byte) 4, false);
        OptionPanel.getInstance().title = "Thêm dòng";
    }
}
