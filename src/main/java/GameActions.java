/**
 * The item moves the request queue runs on its own thread, on the player's item list.
 */
public final class GameActions {
    /**
     * Swaps two entries of the list.
     */
    public static void moveParts(int from, int to) {
        // Both indexes must be valid; the server is not told of this swap.
        Object moved = GameCharacter.bagItems.elementAt(from);
        GameCharacter.bagItems.setElementAt(GameCharacter.bagItems.elementAt(to), from);
        GameCharacter.bagItems.setElementAt(moved, to);
    }

    /**
     * Takes the entry at from out and puts it in at to; the target entry is the one the server
     * is told about.
     */
    public static void moveItems(int from, int to, int target) {
        // to counts in the list after removal; e.g. moving 1 to 3 in [a, b, c, d] gives [a, c, d,
        // b].
        Object moved = GameCharacter.bagItems.elementAt(from);
        GameCharacter.bagItems.removeElementAt(from);
        GameCharacter.bagItems.insertElementAt(moved, to);
        GameCanvas.world.service.sendShortPair21((short) target, (short) to);
    }

    /**
     * Only the local list changes; the server is not told.
     */
    public static void deleteItem(int index) {
        GameCharacter.bagItems.removeElementAt(index);
    }

    /**
     * Asks the server for the details of an item.
     */
    public static void loadItem(int id) {
        GameCanvas.world.service.sendKindDetailRequest((short) id);
    }
}
