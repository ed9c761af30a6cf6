/**
 * Parallel arrays of per-frame x and y offsets, widths and heights.
 */
public final class FrameLayout {
   public int[] xOffsets;
   public int[] yOffsets;
   public int[] widths;
   public int[] heights;
}
