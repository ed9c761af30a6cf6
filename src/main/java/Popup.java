/**
 * A box shown over the screen as the current dialog; open tells whether it is up.
 */
public class Popup extends DialogBase {
    /**
     * Close does not clear this flag.
     */
    public boolean open;

    /**
     * Takes the popup off the screen when it is the dialog shown; any other dialog stays.
     */
    public void close() {
        // Closing another dialog here would take down something this popup does not own.
        if (GameCanvas.currentDialog == this) {
            GameCanvas.closeDialog();
        }
    }
}
