/**
 * "Luyện đồ" and "Luyện ngọc" in the world's menu: asks the server for what the forge opens (the
 * forge request: mode 1 the training screen, 2 the gem refine), which its answer opens.
 */
final class OpenForgeCommand implements Action {
    private GameScreen screen;
    private final int mode;

    OpenForgeCommand(GameScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    public final void execute() {
        // The menu closes first; nothing opens until the server answers the request.
        GameCanvas.closeMenu();
        this.screen.service.sendOpenForge(this.mode);
    }
}
