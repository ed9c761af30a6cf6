/**
 * Whenever a command is executed at the chat's single
 * textbox, this class will handle the appropriate action.
 */
final class ChatSubmitCommand implements Action {

    private ChatScreen screen; // reference to chat's single textbox class

    /**
     * @param screen the reference to the single textbox screen class
     */
    ChatSubmitCommand(ChatScreen screen) {
	this.screen = screen;
    }

    public final void execute() {
	// Hands the typed text to the chat screen for the appropriate action.
	screen.submit(); // execute
    }
}
