/**
 * No to restoring: the question closes, the character stays deleted.
 */
final class RestoreNo implements Action {
    /**
     * The prompt is not kept, because declining needs nothing from it.
     */
    RestoreNo(CharacterPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
