/**
 * "Tạo mới" on the character list: the new character form, with the list to come back to.
 */
final class OpenCreateCharacterAction implements Action {
    /**
     * The list screen is not kept.
     */
    OpenCreateCharacterAction(SelectScreen screen) {
    }

    public final void execute() {
        // A fresh form every time, so earlier input is not carried over, and the static instance
        // is replaced.
        CreateCharacterScreen.instance = new CreateCharacterScreen();
        ScreenManager.getInstance().open(CreateCharacterScreen.instance);
    }
}
