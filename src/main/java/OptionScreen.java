/**
 * A screen that runs one option, pendingInput, set by whoever opens it. An option runs after
 * request -37 (2) is sent (SendRequestAction). Select asks first, Send runs it at once.
 */
public final class OptionScreen extends Screen {
    /**
     * The option waiting to run; its action runs once the request is sent.
     */
    public Button pendingInput;

    /**
     * Asks whether to run the option; Yes confirms, No cancels.
     */
    static void handleSelect(OptionScreen screen) {
        if (screen.pendingInput != null) {
            GameCanvas.showConfirm(screen.pendingInput.label, new ConfirmAction(screen), new CancelAction(screen));
        }
    }

    /**
     * Closes the question and runs the option.
     */
    public void handleConfirm() {
        GameCanvas.closeDialog();
        if (this.pendingInput != null) {
            new SendRequestAction(this).execute();
        }
    }

    /**
     * Closes the question; the option stays waiting.
     */
    static void handleCancel(OptionScreen screen) {
        GameCanvas.closeDialog();
    }

    static void handleSend(OptionScreen screen) {
        if (screen.pendingInput != null) {
            new SendRequestAction(screen).execute();
        }
    }
}
