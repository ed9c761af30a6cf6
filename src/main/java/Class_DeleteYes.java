/**
 * Yes to deleting the selected character: asks the server, which answers with the list again.
 */
final class Class_DeleteYes implements Action {
    private final Class_CharacterPrompt prompt;

    Class_DeleteYes(Class_CharacterPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin ch\u1edd..", true);
        PacketSender.getInstance().sendChooseCharacter(this.prompt.panel.options[this.prompt.panel.selected].id, 3);
    }
}
