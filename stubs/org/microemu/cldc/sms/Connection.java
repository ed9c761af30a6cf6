package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in of the phone's text message connection ("sms://…") for the emulator, whose own one
 * sends nothing: a message sent is kept by the stand-in server (stub.Services.textMessages) and
 * goes to no number.
 */
public class Connection implements MessageConnection, ClosedConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection opened = new Connection();
        opened.address = name;
        return opened;
    }

    /**
     * Any type gives a text message here, where the Wireless Messaging API gives a binary one for
     * "binary".
     */
    public Message newMessage(String type) {
        return this.newMessage(type, this.address);
    }

    public Message newMessage(String type, String address) {
        Text message = new Text();
        message.address = address;
        return message;
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * Throws at once, where the API's receive blocks until a message arrives.
     */
    public Message receive() throws IOException {
        throw new IOException("nothing to receive");
    }

    public void send(Message message) throws IOException {
        if (!(message instanceof Text) || message.getAddress() == null) {
            throw new IOException("no address");
        }
        stub.Services.textMessages.add(message.getAddress() + " " + ((Text) message).text);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    static final class Text implements TextMessage {
        String address;
        String text;

        public String getAddress() {
            return this.address;
        }

        public Date getTimestamp() {
            return null;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return this.text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
