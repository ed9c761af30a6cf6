/**
 * "Luyện đồ" in the world's menu: asks the server for the training screen (the forge request,
 * mode 1), which its answer opens.
 */
final class OpenTrainingCommand implements Action {
    private GameScreen screen;

    OpenTrainingCommand(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCanvas.closeMenu();
        this.screen.service.sendCode22(1);
    }
}
