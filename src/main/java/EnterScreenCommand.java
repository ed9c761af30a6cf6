final class EnterScreenCommand
implements Action {
    EnterScreenCommand(final GameCore gameCore) {
    }
    
    public final void execute() {
        // An index of -1 means nothing is selected, so the screen is not entered.
        if (GameCore.selectedIndex != -1) {
            GameCanvas.world.enter();
        }
    }
}
