/**
 * Action that asks the auction screen to show its detail view.
 */
final class ShowDetailCommand implements Action {

    private AuctionScreen screen;

    ShowDetailCommand(AuctionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.showDetail();
    }
}
