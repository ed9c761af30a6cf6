/**
 * The chat's toggle command class.
 */
final class ChatToggleCommand implements Action {

    private ChatScreen screen; // reference to chat's textbox class

    /**
     * @param screen the reference to the chat screen class
     */
    ChatToggleCommand(ChatScreen screen) {
	this.screen = screen;
    }

    public final void execute() {
	// Flips the current toggle state of this chat screen.
	ChatScreen.setToggled(screen, !ChatScreen.isToggled(screen)); // toggle
    }
}
