/**
 * A services entry of the world's menu: the pet (0), the garden (1), the lucky spin (2), the
 * settings (3), the help (4) and the other ways to recharge (5). The pet, the garden, the wheel
 * and the ways to recharge are asked of the server (request 104: 0, 1, 2, 4), which answers with
 * their state.
 */
final class ServiceMenuAction implements Action {
    private final GameScreen owner;
    private final int entry;

    ServiceMenuAction(GameScreen owner, int entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public final void execute() {
        GameCanvas.closeMenu();
        if (this.entry == 0) {
            // The pet screen opens at once. The garden, wheel and recharge requests show the
            // waiting indicator instead.
            this.owner.service.sendIntByte(0);
            this.owner.openPetScreen();
        } else if (this.entry == 1) {
            // A plant within reach is handled here, and nothing is sent.
            Plant plant = this.owner.plantInReach();
            if (plant != null) {
                this.owner.openPlantMenu(plant);
            } else {
                this.owner.service.sendIntByte(1);
                GameCanvas.showWaiting();
            }
        } else if (this.entry == 2) {
            this.owner.service.sendIntByte(2);
            GameCanvas.showWaiting();
        } else if (this.entry == 3) {
            new SettingsScreen().open();
        } else if (this.entry == 4) {
            HelpScreen.getInstance().enter();
        } else {
            // Any entry other than 0 to 4 ends here and sends 4.
            this.owner.service.sendIntByte(4);
            GameCanvas.showWaiting();
        }
    }
}
