/**
 * Background login: waits briefly, then sends the login data.
 */
final class LoginTask implements Runnable {
    private final String host;
    private final String path;

    LoginTask(LoginScreen akt, String host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            // The delay gives the screen time to repaint before the network work starts. Being
            // interrupted only cuts the delay short.
            Thread.sleep(500L);
        } catch (InterruptedException ie) {
        }
        // Code 2 is sent before the login info.
        PacketSender.getInstance().sendServerListRequest();
        PacketSender.getInstance().sendLoginInfo(host, path, GameMidlet.version);
        GameScreen.busy = false;
    }

}
