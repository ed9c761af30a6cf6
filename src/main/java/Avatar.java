/**
 * The avatar being dressed: the part chosen and the colour picked for it (negative: none, the
 * cloth's own colour is used).
 */
public final class Avatar {
    private static Avatar instance;
    public static byte selectedPart;
    public byte color = -1;

    /**
     * Made on the first call; later calls return that same instance.
     */
    public static Avatar getInstance() {
        return instance == null ? (instance = new Avatar()) : instance;
    }
}
