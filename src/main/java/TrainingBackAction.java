final class TrainingBackAction implements Action {
    private EquipmentScreen screen;

    TrainingBackAction(final EquipmentScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // A pending refresh is consumed once. It restores the last menu button, reruns the loader,
        // clears the message to one empty line, and picks the list by flagSwitch.
        if (this.screen.subMenuOpen) {
            this.screen.subMenuOpen = false;
            this.screen.leftCommand = this.screen.defaultLeftCommand;
            this.screen.itemGrid.reset();
            this.screen.messageLines = new String[]{""};
            if (this.screen.flagSwitch) {
                this.screen.activeList = this.screen.secondaryList;
            } else {
                this.screen.activeList = this.screen.primaryList;
            }
        } else {
            // Without a pending refresh, the lists are rebuilt and the sub-screen is re-entered.
            this.screen.close();
            this.screen.previousScreen.enter();
        }
    }
}
