/**
 * Runs queued requests on its own thread, checking
 * for new ones every half second.
 */
public final class RequestQueue implements Runnable {

    private int pendingMoveFrom = -1;
    private int pendingMoveTo = -1;
    // item move request
    int moveFrom = -1; // origin item index id
    int moveTo = -1; // destination item index id
    int moveTarget = -1; // aim item
    int pendingDeleteId = -1; // item index to remove
    private int pendingSaveSlot = -1; // queued save slot

    int pendingLoadId = -1;
    private Action pendingCallback; // run after saving
    public boolean refreshRequested = false;
    private byte[] pendingSaveData = null;

    /**
     * Queues a save of the given data, followed by the
     * callback command.
     *
     * @param slot save slot id.
     * @param call the callback command
     * @param data the data to write
     */
    public final synchronized void queueTask(int slot, Action call, byte[] data) {
	pendingSaveSlot = slot;
	pendingCallback = call;
	pendingSaveData = data;
	TileMap.reset();
    }

    /**
     * Continuously runs the queued requests.
     */
    public final void run() {
	// Loops forever; each pass handles at most one request of every kind, in a fixed order.
	while(true) {
	    try {

		// wait before checking the queue again
		Thread.sleep(500);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }

	    // part move
	    if(pendingMoveFrom!=-1 && pendingMoveTo!=-1) { // run command
		GameActions.moveParts(pendingMoveFrom, pendingMoveTo);
		pendingMoveFrom=-1; // reset indexes
		pendingMoveTo=-1;
	    }

	    // item move
	    if(moveFrom!=-1 && moveTo!=-1) { // run command
		GameActions.moveItems(moveFrom, moveTo, moveTarget);
		moveFrom=-1; // reset indexes
		moveTo=-1;
	    }

	    // delete specified index.
	    if(pendingDeleteId!=-1) {
		// Any failure while deleting is dropped so the queue thread keeps running; the id is
		// cleared either way.
		try {
		    GameActions.deleteItem(pendingDeleteId);
		} catch(Exception e) {}
		pendingDeleteId = -1;
	    }

	    // save data, then run the callback
	    if(pendingSaveSlot!=-1) {
		// The slot, its data and its callback are taken and cleared together before saving, so a
		// new save queued during the write is not lost by this pass.
		final int slot;
		final byte[] data;
		final Action call;
		synchronized (this) {
		    slot = pendingSaveSlot;
		    data = pendingSaveData;
		    call = pendingCallback;
		    pendingSaveSlot = -1;
		    pendingSaveData = null;
		}
		TileMap.load(slot, data);
		// Runs only after the write call returns; the callback must be set whenever a slot is
		// queued.
		call.execute();
	    }

	    // item load
	    if(pendingLoadId!=-1) {
		GameActions.loadItem(pendingLoadId);
		pendingLoadId = -1;
	    }

	    // refresh
	    if(refreshRequested) {
		// Cleared before refreshing, so a request set during the refresh is kept for the next pass.
		refreshRequested = false;
		GameCanvas.world.refresh();
	    }
	}
    }
}
