/*
 * Runnable that sends one text message: it opens a MessageConnection at address and addresses the
 * new text message to that same string. It then sets the text, sends, and runs onSuccess. Any
 * exception in these steps, including one thrown by onSuccess itself, runs onFailure instead.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
    private final String address;
    private final String text;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSender(String address, String text, Action onSuccess, Action onFailure) {
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        try {
            MessageConnection connection;
            TextMessage message = (TextMessage)(connection = (MessageConnection)Connector.open(this.address)).newMessage("text");
            message.setAddress(this.address);
            message.setPayloadText(this.text);
            connection.send(message);
            this.onSuccess.execute();
        } catch (Exception e) {
            this.onFailure.execute();
        }

    }
}
