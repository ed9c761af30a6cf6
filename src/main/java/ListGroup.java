/*
 * Public holder for a current list, called items, with optional primary and secondary lists. mode
 * and state both start at 0.
 */
import java.util.Vector;

public final class ListGroup {
   public Vector items;
   public Vector secondaryList;
   public Vector primaryList;
   public byte mode;
   public byte state;

   public ListGroup(Vector items) {
      this.items = new Vector();
      this.secondaryList = new Vector();
      this.primaryList = new Vector();
      this.mode = 0;
      this.state = 0;
      // The empty Vector created above is replaced, so items is the caller's Vector itself.
      this.items = items;
   }

   public ListGroup(Vector primary, Vector secondary) {
      this.items = new Vector();
      this.secondaryList = new Vector();
      this.primaryList = new Vector();
      this.mode = 0;
      this.state = 0;
      this.primaryList = primary;
      this.secondaryList = secondary;
      // items and primaryList refer to the same Vector, so changes made through either one are
      // seen by both.
      this.items = this.primaryList;
   }
}
