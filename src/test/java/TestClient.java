/*
 * Plays a second client against the test server over its framed format: a type byte, a two-byte
 * big-endian length, then the payload. A daemon reader thread records every incoming message. Once
 * a -40 reply delivers a key, both directions XOR each byte with it, and each direction keeps its
 * own position. Tests call play to enter the world, then poll the records with await or messages.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A second player for the tests: speaks the wire format over a plain socket and keeps every
 * message the server sends it.
 */
final class TestClient implements Runnable {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    /**
     * Null until the -40 reply arrives, and bytes pass through unchanged while it is. It is set
     * under this object's lock, so a send never changes key midway.
     */
    private byte[] key;
    /**
     * Read and write positions into key, wrapping at its length. Each must advance once per byte
     * in stream order, or every later byte decodes wrongly.
     */
    private int readPos;
    private int writePos;
    final List<Object[]> received = new ArrayList<Object[]>();

    TestClient(int port) throws IOException {
        this.socket = new Socket("127.0.0.1", port);
        this.in = new DataInputStream(this.socket.getInputStream());
        this.out = new DataOutputStream(this.socket.getOutputStream());
        // The key is still null, so this empty -40 request goes out uncoded.
        this.send(-40, new byte[0]);
        Thread reader = new Thread(this);
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Logs in and plays the account's first character, making it when there is none.
     */
    void play(String account, String password, String hero) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (this.key == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        this.send(1, payload(account, password, "1", "test", "", "", "", (byte) 0, (short) 1, (byte) 0, (byte) 0));
        DataInputStream list = this.await(1);
        if (list.readByte() == 0) {
            this.send(14, payload(hero, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            // Cleared because await returns the earliest match, which would otherwise be the old
            // empty list.
            this.received.clear();
            list = this.await(1);
            list.readByte();
        }
        int id = list.readInt();
        this.send(13, payload((byte) 1, id));
        this.await(12);
    }

    /**
     * The first message of this type, waiting for it up to five seconds.
     */
    DataInputStream await(int type) throws Exception {
        // Polls every 10 ms. Matches are never removed, so repeated calls return the same earliest
        // message.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<DataInputStream> found = this.messages(type);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + type);
    }

    /**
     * Synchronized so messages from different threads never interleave. A 300-byte payload sends
     * the length bytes 1 then 44.
     */
    synchronized void send(int type, byte[] payload) throws IOException {
        this.out.writeByte(this.code((byte) type));
        this.out.writeByte(this.code((byte) (payload.length >> 8)));
        this.out.writeByte(this.code((byte) payload.length));
        for (byte b : payload) {
            this.out.writeByte(this.code(b));
        }
        this.out.flush();
    }

    private byte code(byte b) {
        if (this.key == null) {
            return b;
        }
        byte coded = (byte) (b ^ this.key[this.writePos]);
        this.writePos = (this.writePos + 1) % this.key.length;
        return coded;
    }

    private byte decode(byte b) {
        if (this.key == null) {
            return b;
        }
        byte plain = (byte) (b ^ this.key[this.readPos]);
        this.readPos = (this.readPos + 1) % this.key.length;
        return plain;
    }

    public void run() {
        // Runs until a read fails, as after close, and the thread then ends quietly.
        try {
            while (true) {
                byte type = this.decode(this.in.readByte());
                int length = (this.decode(this.in.readByte()) & 255) << 8 | this.decode(this.in.readByte()) & 255;
                byte[] data = new byte[length];
                // Reading the raw bytes first and then decoding them in order advances readPos
                // just as per-byte decoding would.
                this.in.readFully(data);
                for (int i = 0; i < length; ++i) {
                    data[i] = this.decode(data[i]);
                }
                // The payload is a length byte followed by the key. This message was itself read
                // with the old key.
                if (type == -40) {
                    byte[] newKey = new byte[data[0]];
                    System.arraycopy(data, 1, newKey, 0, newKey.length);
                    synchronized (this) {
                        this.key = newKey;
                    }
                }
                synchronized (this.received) {
                    this.received.add(new Object[] {type, data});
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * The payload of every message of this type received so far.
     */
    List<DataInputStream> messages(int type) {
        List<DataInputStream> found = new ArrayList<DataInputStream>();
        synchronized (this.received) {
            for (Object[] message : this.received) {
                // Types are stored as signed bytes, so a type above 127 never matches and callers
                // pass -40.
                if (((Byte) message[0]) == type) {
                    found.add(new DataInputStream(new java.io.ByteArrayInputStream((byte[]) message[1])));
                }
            }
        }
        return found;
    }

    /**
     * A Short is written as two bytes, an Integer as four and a String with writeUTF. Anything
     * else is cast to Byte, so any other type throws. For example, payload((byte) 1, 7) gives 1,
     * 0, 0, 0, 7.
     */
    static byte[] payload(Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        for (Object value : values) {
            if (value instanceof String) {
                data.writeUTF((String) value);
            } else if (value instanceof Short) {
                data.writeShort((Short) value);
            } else if (value instanceof Integer) {
                data.writeInt((Integer) value);
            } else {
                data.writeByte((Byte) value);
            }
        }
        return bytes.toByteArray();
    }

    void close() throws IOException {
        this.socket.close();
    }
}
