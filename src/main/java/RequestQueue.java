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
    private int pendingMapId = -1; // queued map to load

    int pendingLoadId = -1;
    private Action pendingCallback; // run after loading
    public boolean refreshRequested = false;
    private byte[] pendingMapData = null;

    /**
     * Queues a load of the given map, followed by the
     * callback command.
     *
     * @param mapId the map to load.
     * @param call the callback command
     * @param data the map's data, or null to read it from the resources
     */
    public final synchronized void queueMapLoad(int mapId, Action call, byte[] data) {
	pendingMapId = mapId;
	pendingCallback = call;
	pendingMapData = data;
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

	    // load the map, then run the callback
	    if(pendingMapId!=-1) {
		// The map, its data and its callback are taken and cleared together before loading, so a
		// new load queued during this one is not lost by this pass.
		final int mapId;
		final byte[] data;
		final Action call;
		synchronized (this) {
		    mapId = pendingMapId;
		    data = pendingMapData;
		    call = pendingCallback;
		    pendingMapId = -1;
		    pendingMapData = null;
		}
		TileMap.load(mapId, data);
		// Runs only after the load call returns; the callback must be set whenever a map is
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
