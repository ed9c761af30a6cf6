final class AddSkillAction implements Action {
    private final SkillEntry entry;

    AddSkillAction(final SkillScreen screen, final SkillEntry entry) {
        this.entry = entry;
    }

    public final void execute() {
        // At most 12 skills. Entries already learned are ignored without a message.
        if (GameCanvas.world.player.skillList.size() >= 12) {
            GameCanvas.showMessage("Không thể thêm.");
        } else if (!this.entry.learned) {
            GameCanvas.world.addSkill(this.entry.skillId, 0, 0);
        }
    }
}
