/**
 * No to deleting: the question closes, the character stays.
 */
final class Class_DeleteNo implements Action {
    Class_DeleteNo(Class_CharacterPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
