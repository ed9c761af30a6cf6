/**
 * The level table of the skills, as the server sends it: levels[skill][n] is the character level
 * needed to put point n + 1 into that skill.
 */
public final class SkillData {
    public static short[][] levels = new short[0][];

    /**
     * The level needed to raise a skill that has learnedLevel points. A skill the table does not
     * know asks for no level (the server checks it); past the end of its row, the last level
     * stands.
     */
    static int requiredLevel(int skill, int learnedLevel) {
        if (skill < 0 || skill >= levels.length || levels[skill] == null || levels[skill].length == 0) {
            return 0;
        }
        short[] row = levels[skill];
        if (learnedLevel < 0) {
            learnedLevel = 0;
        }
        // For example, with row {5, 10, 20}: 0 points gives 5, 2 gives 20, and 7 gives 20, the
        // last entry. A negative count reads as 0.
        return row[learnedLevel < row.length ? learnedLevel : row.length - 1];
    }
}
