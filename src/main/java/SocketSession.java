/*
 * A single shared socket session. connect starts a ConnectTask thread only when the session is
 * neither connected nor connecting, and send hands messages to a MessageSender queue. writePacket
 * frames each message as a type byte, a two-byte length and the payload. When encrypted is set,
 * each outgoing byte is XORed with the key at a rolling write position, and decrypt uses a
 * separate read position. disconnect clears the key, both positions, the streams and the read
 * thread, so the next connection starts from fresh state.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketSession {
    private static SocketSession instance = new SocketSession();
    private DataOutputStream output;
    public DataInputStream input;
    public MessageHandler listener;
    private SocketConnection connection;
    public boolean connected;
    public boolean connecting;
    private final MessageSender sendQueue = new MessageSender(this);
    private Thread connectThread;
    public Thread readThread;
    private int bytesSent;
    public int packetCount;
    boolean encrypted;
    public byte[] key = null;
    private byte readKeyPos;
    private byte writeKeyPos;
    long lastActivity;
    public static boolean timedOut;
    public static int retryCount = 0;

    public static SocketSession getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(MessageHandler listener) {
        this.listener = listener;
    }

    public final void connect(String address) {
        if (!this.connected && !this.connecting) {
            // Every new attempt begins in plain mode with no socket until the task sets one.
            this.encrypted = false;
            this.connection = null;
            this.connectThread = new Thread(new ConnectTask(this, address));
            this.connectThread.start();
        }
    }

    public final void send(Message message) {
        this.sendQueue.enqueue(message);
    }

    /**
     * synchronized so the bytes of two packets cannot interleave on the stream, and the shared
     * write key position advances in packet order.
     */
    private synchronized void writePacket(Message message) {
        byte[] data = message.toBytes();

        try {
            if (this.encrypted) {
                byte h = this.encrypt(message.type);
                this.output.writeByte(h);
            } else {
                this.output.writeByte(message.type);
            }

            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    byte h = this.encrypt((byte)(length >> 8));
                    this.output.writeByte(h);
                    byte l = this.encrypt((byte)length);
                    this.output.writeByte(l);
                } else {
                    // Big-endian, high byte then low, the same order the encrypted branch writes
                    // by hand.
                    this.output.writeShort(length);
                }

                if (this.encrypted) {
                    for(int i = 0; i < data.length; ++i) {
                        data[i] = this.encrypt(data[i]);
                    }
                }

                this.output.write(data);
                // Counts 5 header bytes per packet, e.g. a 10-byte payload adds 15.
                this.bytesSent += 5 + data.length;
            } else {
                // A null payload goes out as a zero length with no body.
                this.output.writeShort(0);
                this.bytesSent += 5;
            }

            this.output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // XOR with the session key, cycling through it on every outgoing byte
    private byte encrypt(byte value) {
        // Example with a 4-byte key: positions run 0, 1, 2, 3 and wrap to 0, so the fifth byte
        // reuses the first key byte.
        value = (byte)(this.key[this.writeKeyPos++] & 255 ^ value & 255);
        if (this.writeKeyPos >= this.key.length) {
            this.writeKeyPos %= this.key.length;
        }

        return value;
    }

    public final void close() {
        this.disconnect();
    }

    private void disconnect() {
        // Both positions return to 0, so a later key is applied from its first byte.
        this.key = null;
        this.readKeyPos = 0;
        this.writeKeyPos = 0;

        try {
            this.connected = false;
            this.connecting = false;
            if (this.connection != null) {
                this.connection.close();
                this.connection = null;
            }

            if (this.output != null) {
                this.output.close();
                this.output = null;
            }

            if (this.input != null) {
                this.input.close();
                this.input = null;
            }

            this.readThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These static helpers let other classes that hold the instance reach its private connection
     * state and methods.
     */
    static SocketConnection getConnection(SocketSession instance) {
        return instance.connection;
    }

    static void setConnection(SocketSession instance, SocketConnection connection) {
        instance.connection = connection;
    }

    static void setOutput(SocketSession instance, DataOutputStream output) {
        instance.output = output;
    }

    static MessageSender getSendQueue(SocketSession instance) {
        return instance.sendQueue;
    }

    static void sendPacket(SocketSession instance, Message message) {
        instance.writePacket(message);
    }

    static void resetConnection(SocketSession instance) {
        instance.disconnect();
    }

    // XOR with the session key, using the separate position kept for incoming bytes
    static byte decrypt(SocketSession instance, byte value) {
        value = (byte)(instance.key[instance.readKeyPos++] & 255 ^ value & 255);
        if (instance.readKeyPos >= instance.key.length) {
            instance.readKeyPos %= instance.key.length;
        }

        return value;
    }
}
