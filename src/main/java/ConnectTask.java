/*
 * Background connect job for a SocketSession. It starts a ConnectTimeout watcher, opens the socket
 * at the url and wires the output and input streams. It then starts the send-queue thread and a
 * ReceiveLoop reader, stamps lastActivity, sends a first message of type -40 and tells GameScreen
 * the connection is up.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask
implements Runnable {
    final SocketSession owner;
    private final String url;

    ConnectTask(SocketSession session, String url) {
        this.owner = session;
        this.url = url;
    }

    public final void run() {
        SocketSession.timedOut = false;
        new Thread(new ConnectTimeout(this)).start();
        this.owner.connecting = true;
        this.owner.connected = true;
        try {
            SocketSession.setConnection( this.owner, (SocketConnection)Connector.open( this.url ));
            SocketSession.setOutput( this.owner, SocketSession.getConnection(this.owner).openDataOutputStream());
            this.owner.input = SocketSession.getConnection(this.owner).openDataInputStream();
            new Thread(SocketSession.getSendQueue(this.owner)).start();
            this.owner.readThread = new Thread(new ReceiveLoop(this.owner));
            this.owner.readThread.start();
            this.owner.lastActivity = System.currentTimeMillis();
            SocketSession.sendPacket(this.owner, new Message((byte)-40));
            this.owner.connecting = false;
            GameScreen.onConnected();

        }
        catch (Exception e) {
            // On any failure it waits 500 ms, then closes the session and reports the failure to
            // the world, but only when the timeout has not already fired and a listener is set.
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException interruptedException) {}
            if (!SocketSession.timedOut && this.owner.listener != null) {
                this.owner.close();
                GameCanvas.world.onConnectionFailed();
            }
        }
    }
}
