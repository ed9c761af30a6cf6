/**
 * The chat's messages command class.
 */
final class ChatMessagesCommand implements Action {

    private ChatScreen screen; // reference to chat's owner class

    /**
     * @param screen the reference to the chat screen class
     */
    ChatMessagesCommand(ChatScreen screen) {
	this.screen = screen;
    }

    public final void execute() {
	// Shows the chat's message list for this screen.
	screen.showMessages();
    }
}
