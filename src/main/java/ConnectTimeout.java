// Gives up a pending connection attempt that is still open after 20 seconds.
final class ConnectTimeout implements Runnable {
  private ConnectTask task;

  ConnectTimeout(ConnectTask task) {
    this.task = task;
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
    if (this.task.owner.connecting) {
      try {
        SocketSession.getConnection(this.task.owner).close();
      } catch (Exception ex) {
      }
      SocketSession.timedOut = true;
      this.task.owner.connecting = false;
      this.task.owner.connected = false;
      GameCanvas.world.onConnectionFailed();
    }
  }
}
