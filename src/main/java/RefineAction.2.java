final class RefineAction implements Action {
    private Actor target;

    RefineAction(Actor target) {
        super();
        this.target = target;
    }

    public final void execute() {
        // The request goes out only if PlayerInfo.hasSpecialSkill is true; otherwise the player
        // only gets a message.
        if (PlayerInfo.hasSpecialSkill()) {
            this.target.net.sendZeroCode71(0);
        } else {
            GameUi.showMessage("Bạn chưa có nguyên tố để luyện, hãy đến nhà lão Địa chủ mua rồi quay lại đây.");
        }

    }
}
