import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class Class_ConnectTask
implements Runnable {
    final Class_Connection owner;
    private final String url;

    Class_ConnectTask(Class_Connection connection, String string) {
        this.owner = connection;
        this.url = string;
    }

    public final void run() {
        // Resets the cancel flag and starts a watchdog before opening the socket.
        Class_Connection.cancelled = false;
        new Thread(new Class_ConnectWatchdog(this)).start();
        this.owner.connecting = true;
        // connected is set before the socket opens, so it is already true while connecting.
        this.owner.connected = true;
        try {
            String host = this.url;
            Class_Connection.setConnection( this.owner, (SocketConnection)Connector.open( host ));
            Class_Connection.setOutput( this.owner, ((OutputConnection)Class_Connection.getConnection(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection)Class_Connection.getConnection(this.owner)).openDataInputStream();
            new Thread(Class_Connection.getSendQueue(this.owner)).start();
            this.owner.readThread = new Thread(new Class_ReceiveLoop(this.owner));
            this.owner.readThread.start();
            this.owner.lastActivity = System.currentTimeMillis();
            // A -40 packet opens the session once both threads are running.
            Class_Connection.sendPacket(this.owner, new Class_Packet((byte)-40));
            this.owner.connecting = false;
            Class_World.onConnected();

        }
        catch (Exception e) {
            try {
                // The pause gives the watchdog time to cancel, so a cancel is not reported as a
                // failure.
                Thread.sleep(500);
            }
            catch (InterruptedException interruptedException) {}
            if (!Class_Connection.cancelled && this.owner.listener != null) {
                this.owner.close2();
                Class_GameCanvas.game.onConnectionFailed();
            }
        }
    }
}
