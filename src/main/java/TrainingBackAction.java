final class TrainingBackAction implements Action {
    private EquipmentScreen screen;

    TrainingBackAction(final EquipmentScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // With a row's information open, back closes it: the default left key comes back, the list
        // is reset, the message is cleared to one empty line and the list follows showsEntries.
        if (this.screen.subMenuOpen) {
            this.screen.subMenuOpen = false;
            this.screen.leftCommand = this.screen.defaultLeftCommand;
            this.screen.itemGrid.reset();
            this.screen.messageLines = new String[]{""};
            if (this.screen.showsEntries) {
                this.screen.activeList = this.screen.secondaryList;
            } else {
                this.screen.activeList = this.screen.primaryList;
            }
        } else {
            // With none open, the screen is left for the one it was opened from.
            this.screen.close();
            this.screen.previousScreen.enter();
        }
    }
}
