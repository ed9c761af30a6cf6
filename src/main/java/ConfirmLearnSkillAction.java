/**
 * Sends the learn request with the player's money cast to int and the prompt screen's selected
 * index, then closes the confirmation dialog.
 */
final class ConfirmLearnSkillAction implements Action {
    private LearnSkillPromptAction owner;

    ConfirmLearnSkillAction(final LearnSkillPromptAction prompt) {
        this.owner = prompt;
    }

    public final void execute() {
        PacketSender.getInstance().sendLearnSkill((int) GameCanvas.world.player.money, this.owner.screen.selectedIndex);
        GameCanvas.closeDialog();
    }
}
