/**
 * No to deleting: the question closes, the character stays.
 */
final class DeleteNo implements Action {
    /**
     * The prompt is not kept; No only closes the dialog.
     */
    DeleteNo(CharacterPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
