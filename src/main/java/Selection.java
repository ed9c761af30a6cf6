/**
 * Selection state; index starts at -1, before any choice is made.
 */
public final class Selection {
   public boolean active;
   public int index = -1;
   public boolean changed = false;
}
