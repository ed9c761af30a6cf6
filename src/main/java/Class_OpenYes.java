/**
 * Yes of "Bạn có muốn mở không? ": closes the question and opens the item by using it.
 */
final class Class_OpenYes implements Action {
    private final Class_OpenPrompt prompt;

    Class_OpenYes(Class_OpenPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        new ItemUseAction(this.prompt.item).execute();
    }
}
