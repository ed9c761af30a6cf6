/**
 * Asks the target screen's service for an element refine, or tells the player why it cannot.
 */
final class ElementRefineAction implements Action {
    private GameScreen target;

    ElementRefineAction(GameScreen target) {
        super();
        this.target = target;
    }

    public final void execute() {
        // The request goes out only if GameCharacter.hasSpecialSkill is true; otherwise the player
        // only gets a message.
        if (GameCharacter.hasSpecialSkill()) {
            this.target.service.sendElementRefine(0);
        } else {
            GameCanvas.showMessage("Bạn chưa có nguyên tố để luyện, hãy đến nhà lão Địa chủ mua rồi quay lại đây.");
        }

    }
}
