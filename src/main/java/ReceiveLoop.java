import java.io.DataInputStream;

/**
 * Reads the server's messages: a type byte, a two-byte length and the payload, each byte XORed
 * with the session key once the key is set, and hands each message to the session's listener.
 * A broken connection resets the session and tells the listener.
 */
final class ReceiveLoop implements Runnable {
    private final SocketSession session;

    ReceiveLoop(SocketSession session) {
        this.session = session;
    }

    public final void run() {
        try {
            DataInputStream in = this.session.input;
            while (this.session.connected) {
                // read is applied to every byte in arrival order, the type and length bytes
                // included.
                byte type = this.read(in.readByte());
                // The length is big-endian and each byte is decoded first; e.g. decoded bytes 0x01
                // and 0x2C give 300.
                int length = (this.read(in.readByte()) & 255) << 8 | this.read(in.readByte()) & 255;
                byte[] data = new byte[length];
                in.readFully(data);
                for (int i = 0; i < length; ++i) {
                    data[i] = this.read(data[i]);
                }
                // The activity time is stamped only after a whole message has been read.
                this.session.lastActivity = System.currentTimeMillis();
                if (this.session.listener != null) {
                    this.session.listener.onMessage(new Message(type, data));
                }
            }
        } catch (Exception e) {
            // An error after connected has gone false is ignored. Only a failure while connected
            // resets the session and notifies the listener.
            if (this.session.connected) {
                SocketSession.resetConnection(this.session);
                if (this.session.listener != null) {
                    this.session.listener.onDisconnected();
                }
            }
        }
    }

    private byte read(byte value) {
        return this.session.key == null ? value : SocketSession.decrypt(this.session, value);
    }
}
