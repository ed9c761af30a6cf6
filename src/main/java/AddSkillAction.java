final class AddSkillAction implements Action {
    private final SkillEntry entry;

    AddSkillAction(final SkillScreen screen, final SkillEntry entry) {
        this.entry = entry;
    }

    public final void execute() {
        // The skill goes among the skills in use, the quick slots of the page; with none free
        // GameMenu.bindSkill shows "Không thể thêm.". Entries already learned are ignored without a
        // message.
        if (!this.entry.learned) {
            GameMenu.bindSkill(this.entry.skillId, true);
        }
    }
}
