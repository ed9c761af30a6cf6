/**
 * The language the client runs in, sent with the login and the new character: codes[current].
 */
public final class Language {
    public static int current;
    /**
     * Only one code exists, so current must stay 0 or codes[current] fails.
     */
    public static byte[] codes = {0};
}
