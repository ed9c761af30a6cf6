// ========================================================================
//  TextEntry
//
//  Plain record of two texts, a kind and a value.
// ========================================================================

public final class TextEntry {
   public String title = "";
   public String description = "";
   /**
    * Both texts start empty, never null; kind starts at -1.
    */
   public byte kind = -1;
   public int value = 0;
}
