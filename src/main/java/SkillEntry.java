/**
 * A skill in a list of skills: its id, and whether the player has learned it already.
 */
public final class SkillEntry {
    /**
     * The entry is matched to an offer by its position in SkillScreen.skills.
     */
    public int skillId;
    public boolean learned;
}
