/**
 * Told when a scroller's view moves.
 */
public abstract class ScrollHandler {
    /**
     * Coordinates arrive as shorts, so positions beyond 32767 cannot be passed.
     */
    public abstract void onScroll(short x, short y);
}
