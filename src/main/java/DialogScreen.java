/**
 * A screen shown as a dialog; a key with nothing to do is a NoOpAction.
 */
public final class DialogScreen extends Screen {
}
