/**
 * A piece of clothing of the avatar catalog: its id and its colour.
 */
public final class Cloth {
    /**
     * id identifies the cloth; color is one byte, so -128 to 127.
     */
    public short id;
    public byte color;
}
