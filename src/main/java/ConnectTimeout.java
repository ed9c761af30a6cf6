import javax.microedition.io.Connection;

// Gives up a pending connection attempt that is still open after 20 seconds.
final class ConnectTimeout implements Runnable {
  private ConnectTask wrapper;

  ConnectTimeout(ConnectTask task) {
    this.wrapper = task;
  }

  /**
   * Sleeps 20 seconds, then acts only if the owner is still connecting; an interrupt just ends the
   * wait early.
   */
  public final void run() {
    try {
      Thread.sleep(20000L);
    } catch (InterruptedException ex) {
    }
    // Closes the connection, clears both flags and reports failure to the screen.
    if (this.wrapper.owner.connecting) {
      try {
        ((Connection) SocketSession.getConnection(this.wrapper.owner)).close();
      } catch (Exception ex) {
      }
      SocketSession.verbose = true;
      this.wrapper.owner.connecting = false;
      this.wrapper.owner.connected = false;
      MessageHandler listener = this.wrapper.owner.listener;
      GameCanvas.world.onConnectionFailed();
    }
  }
}
