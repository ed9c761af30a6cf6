/**
 * Receives what the connection brings: its outcome and every message from the server.
 */
public interface MessageHandler {
    /**
     * Called once for each message the connection delivers.
     */
    void onMessage(Message message);

    /**
     * A failure to connect and the loss of an open connection are reported separately.
     */
    void onConnectionFailed();

    void onDisconnected();
}
