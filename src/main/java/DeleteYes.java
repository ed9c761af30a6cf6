/**
 * Yes to deleting the selected character: asks the server, which answers with the list again.
 */
final class DeleteYes implements Action {
    private final CharacterPrompt prompt;

    DeleteYes(CharacterPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin ch\u1edd..", true);
        // Sends the highlighted option's id with 3 as the second argument, while the waiting box
        // shows.
        PacketSender.getInstance().sendChooseCharacter(this.prompt.panel.options[this.prompt.panel.selected].id, 3);
    }
}
