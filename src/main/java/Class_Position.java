/**
 * Mutable three-coordinate holder; fields are public and set directly.
 */
public final class Class_Position {

    public int posX;
    public int posY;
    public int posZ;

    public Class_Position(int x, int y, int z) {
        posX = x;
        posY = y;
        posZ = z;
    }
}
