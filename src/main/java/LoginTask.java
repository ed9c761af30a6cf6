/**
 * Background login: waits briefly, then sends the login data.
 */
final class LoginTask implements Runnable {
    private final String user;
    private final String password;

    LoginTask(LoginScreen screen, String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public final void run() {
        // Waits half a second first; an interrupt only ends the wait early.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException ie) {
        }
        // Requests the server list, then sends the stored user, password and client version; busy
        // is cleared right after sending, without waiting for any reply.
        PacketSender.getInstance().sendServerListRequest();
        PacketSender.getInstance().sendLoginInfo(user, password, GameMidlet.version);
        GameScreen.busy = false;
    }

}
