/**
 * A row of a request list page: the id the answer to the request is sent with (message -53).
 */
public final class RequestEntry {
    public short id;
    /**
     * name starts as an empty string, not null.
     */
    public String name = "";
}
