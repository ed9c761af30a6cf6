/**
 * Text tables filled when the game's texts are received.
 */
public final class Texts {
    /**
     * Per-quality wording of the options 43 to 57: [qualityIndex][optionId - 43]. Empty until the
     * texts have been received.
     */
    public static String[][] descriptions = new String[0][];
}
