/**
 * A screen with a text entry of its own. While the entry is open (inputOpen) key input edits it
 * and the soft keys are the entry's; the screen's own three keys are kept aside to be put back
 * when it closes (CancelInputCommand).
 */
public class InputScreen extends Screen {
    public boolean inputOpen;
    private Button savedLeftCommand;
    private Button savedRightCommand;
    private Button savedCenterCommand;

    /**
     * Ends the entry: key input no longer edits its text.
     */
    public void closeInput() {
        // Dropping inputText is what ends the entry. inputOpen is not changed here.
        this.inputText = null;
    }

    /**
     * Static readers of the keys kept aside, which CancelInputCommand puts back.
     */
    static Button savedLeftCommand(InputScreen screen) {
        return screen.savedLeftCommand;
    }

    static Button savedRightCommand(InputScreen screen) {
        return screen.savedRightCommand;
    }

    static Button savedCenterCommand(InputScreen screen) {
        return screen.savedCenterCommand;
    }
}
