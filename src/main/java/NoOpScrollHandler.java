/**
 * A scroll handler that ignores its panel and every scroll event.
 */
final class NoOpScrollHandler extends ScrollHandler {
    NoOpScrollHandler(final Scroller panel) {
    }

    public final void onScroll(final short n, final short n2) {
    }
}
