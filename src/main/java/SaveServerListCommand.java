/*
 * Action that hands a server list to the login screen and stores it in the record "nqshIP". The
 * record holds a count byte, then for each server its name and host in modified UTF-8 with the
 * port short between them. The three arrays are parallel and must be equally long. A write failure
 * is printed; the login screen keeps the new arrays either way.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class SaveServerListCommand implements Action {
    private final String[] serverNames;
    private final short[] ports;
    private final String[] hosts;

    SaveServerListCommand(GameScreen screen, String[] serverNames, short[] ports, String[] hosts) {
        this.serverNames = serverNames;
        this.ports = ports;
        this.hosts = hosts;
    }

    public final void execute() {
        GameCanvas.currentDialog = null;
        LoginScreen.getInstance().enter();
        LoginScreen.serverNames = this.serverNames;
        LoginScreen.serverPorts = this.ports;
        LoginScreen.serverHosts = this.hosts;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        try {
            out.writeByte(serverNames.length);

            for(int i = 0; i < serverNames.length; ++i) {
                out.writeUTF(serverNames[i]);
                out.writeShort(ports[i]);
                out.writeUTF(hosts[i]);
            }

            // Stored before the stream is closed; a ByteArrayOutputStream already holds everything
            // written.
            RecordStorage.writeBytes("nqshIP", bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ScreenManager.getInstance().clear();
    }
}
