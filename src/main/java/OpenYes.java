/**
 * Yes of "Bạn có muốn mở không? ": closes the question and opens the item by using it.
 */
final class OpenYes implements Action {
    private final OpenPrompt prompt;

    OpenYes(OpenPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        // The item is used through ItemUseAction, like any other item.
        new ItemUseAction(this.prompt.item).execute();
    }
}
