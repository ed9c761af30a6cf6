/**
 * No to restoring: the question closes, the character stays deleted.
 */
final class Class_RestoreNo implements Action {
    Class_RestoreNo(Class_CharacterPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
