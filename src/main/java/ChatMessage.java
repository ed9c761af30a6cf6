/**
 * One line of chat. The text shown starts with the sender's name when there is one; lines is the
 * text wrapped to the width of the box that shows it.
 */
public final class ChatMessage {
    public String text;
    public String[] lines;

    public ChatMessage(String sender, String text) {
        // A null or empty sender gives the text without a prefix.
        this.text = sender == null || sender.length() == 0 ? text : sender + ": " + text;
        this.lines = new String[] {this.text};
    }
}
