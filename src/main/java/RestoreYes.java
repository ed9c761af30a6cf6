/**
 * Yes to restoring the selected deleted character: asks the server, which answers with the list
 * again.
 */
final class RestoreYes implements Action {
    private final CharacterPrompt prompt;

    RestoreYes(CharacterPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin ch\u1edd..", true);
        // The id is read when Yes is pressed, from the option selected at that moment.
        PacketSender.getInstance().sendChooseCharacter(this.prompt.panel.options[this.prompt.panel.selected].id, 4);
    }
}
