/**
 * No of "Bạn có muốn mở không? ": only closes the question.
 */
final class OpenNo implements Action {
    /**
     * The prompt is not kept; this action only closes the question.
     */
    OpenNo(OpenPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
