/**
 * No of "Bạn có muốn mở không? ": only closes the question.
 */
final class Class_OpenNo implements Action {
    Class_OpenNo(Class_OpenPrompt prompt) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
