package stub;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in game server: listens on a port of this machine, speaks the client's wire format and
 * answers from the state it keeps (accounts so far). It is not the real game server.
 * Run: java -cp target/test-classes stub.GameServer [port]
 */
public final class GameServer implements Runnable {
    public static final int DEFAULT_PORT = 19128;
    private final ServerSocket socket;
    /**
     * Account name to password.
     */
    final Map<String, String> accounts = new HashMap<String, String>();

    public GameServer(int port) throws IOException {
        this.socket = new ServerSocket(port);
    }

    public int port() {
        return this.socket.getLocalPort();
    }

    public GameServer start() {
        Thread thread = new Thread(this, "stub-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void run() {
        while (!this.socket.isClosed()) {
            try {
                Socket client = this.socket.accept();
                Thread thread = new Thread(new ClientConnection(this, client), "stub-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        this.socket.close();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in game server on port " + server.port());
        server.run();
    }
}
