/**
 * Action that starts auto through AutoMenu on any map except ids 0, 201, 70 and 80, where it shows
 * a refusal message.
 */
final class StartAutoCommand implements Action {
    private AutoMenu panel;

    StartAutoCommand(AutoMenu menu) {
        this.panel = menu;
    }

    public final void execute() {
        if (TileMap.mapId != 0 && TileMap.mapId != 201 && TileMap.mapId != 70 && TileMap.mapId != 80) {
            AutoMenu.startAuto(this.panel);
        } else {
            GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 b\u1eadt auto \u1edf \u0111\u00e2y.");
        }

    }
}
