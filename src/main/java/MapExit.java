/**
 * A map exit: the map it leads to and the place there; fields are public and set directly.
 */
public final class MapExit {

    /**
     * The destination is stored exactly as given, with no range check.
     */
    public int mapId;
    public int destX;
    public int destY;

    public MapExit(int map, int x, int y) {
        mapId = map;
        destX = x;
        destY = y;
    }
}
