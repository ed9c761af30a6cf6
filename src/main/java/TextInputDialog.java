/**
 * A dialog with a text form (textField). While editing, the centre key is the form's and
 * savedCenterCommand holds the dialog's own; lines are the lines of the text. Back outside
 * editing shows listMenu (TextInputBackHandler).
 */
public final class TextInputDialog extends DialogBase {
    public boolean editing;
    public Button savedCenterCommand;
    public BaseView textField;
    /**
     * Starts as one empty line, never an empty array.
     */
    public String[] lines = new String[] {""};
    public ListMenu listMenu;

    /**
     * Takes the dialog off the screen when it is the dialog shown.
     */
    public void close() {
        // When another dialog is in front, it is left open.
        if (GameCanvas.currentDialog == this) {
            GameCanvas.closeDialog();
        }
    }
}
