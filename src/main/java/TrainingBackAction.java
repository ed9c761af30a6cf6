final class TrainingBackAction implements Action {
    private TrainingScreen screen;

    TrainingBackAction(final TrainingScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // A pending refresh is consumed once. It restores the last menu button, reruns the loader,
        // clears the message to one empty line, and picks the list by flagSwitch.
        if (this.screen.pendingRefresh) {
            this.screen.pendingRefresh = false;
            this.screen.selectButton = this.screen.lastMenu;
            this.screen.loader.execute();
            this.screen.messageLines = new String[]{""};
            if (this.screen.flagSwitch) {
                this.screen.activeList = this.screen.secondaryList;
            } else {
                this.screen.activeList = this.screen.primaryList;
            }
        } else {
            // Without a pending refresh, the lists are rebuilt and the sub-screen is re-entered.
            this.screen.updateLists();
            this.screen.subScreen.enter();
        }
    }
}
