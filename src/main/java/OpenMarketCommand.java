/**
 * "Chợ" of the world menu: opens the player market (made on first use) on its buying side.
 */
final class OpenMarketCommand implements Action {
    private final GameScreen world;

    OpenMarketCommand(GameScreen world) {
        this.world = world;
    }

    public final void execute() {
        GameCanvas.closeMenu();
        // The market is made once and kept on the world, so its state lasts between openings.
        if (this.world.market == null) {
            this.world.market = new AuctionScreen();
        }
        this.world.market.enter();
    }
}
