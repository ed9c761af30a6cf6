/**
 * A screen that shows a message box; its dismiss key only closes the box (DismissDialogCommand).
 */
public final class MessageScreen extends Screen {
}
