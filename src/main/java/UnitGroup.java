/*
 * Groups an owner actor with untyped unit, sprite and effect Vectors and a position.
 */
import java.util.Vector;

public final class UnitGroup {
    public Actor owner;
    public Vector   units    = new Vector();
    public Vector   sprites  = new Vector();
    public Vector   effects  = new Vector();
    public int      x;
    public int      y;
}
