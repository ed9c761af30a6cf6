/**
 * Sends what is typed for a chat screen (SendTextAction) and adds it to that screen's chat box.
 */
public final class ChatController {
    /**
     * The screen whose chat box receives the sent text.
     */
    public ChatScreen screen;

    public ChatController(ChatScreen screen) {
        this.screen = screen;
    }
}
