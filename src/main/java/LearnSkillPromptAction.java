/*
 * Asks the player to confirm learning the skill offer chosen on the skill screen, naming its title
 * and price in coins.
 */
import java.util.Vector;

final class LearnSkillPromptAction implements Action {
    final SkillScreen screen;
    private final Vector skills;

    LearnSkillPromptAction(final SkillScreen screen, final Vector skills) {
        this.screen = screen;
        this.skills = skills;
    }

    public final void execute() {
        // The offer is the element at the screen's selected index, so that index must lie inside
        // the vector; ConfirmLearnSkillAction later reads the same index.
        final TextEntry offer = (TextEntry) this.skills.elementAt(this.screen.selectedIndex);
        GameCanvas.showConfirm("Bạn muốn học kỹ năng " + offer.title + " với giá " + offer.value + "xu không? ", new ConfirmLearnSkillAction(this));
    }
}
