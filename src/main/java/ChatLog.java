import java.util.Vector;

/**
 * The chat box: the lines said, newest last. scrollOffset counts the lines scrolled back from the
 * newest; state is 1 while the box is shown, 0 while it is hidden.
 */
public final class ChatLog {
    public int scrollOffset;
    public int state;
    public Vector lines = new Vector();

    /**
     * Every added line is also put into the world's messages, with an empty sender.
     */
    static void addMessage(ChatLog box, String text) {
        box.lines.addElement(text);
        GameScreen.messages.addElement(new ChatMessage("", text));
    }
}
