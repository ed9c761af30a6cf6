/**
 * Closes the owner's input field, marks input as closed and restores its right, left and center
 * commands from the copies InputScreen keeps.
 */
final class CancelInputCommand implements Action {
	private InputScreen owner;

	CancelInputCommand(InputScreen owner) {
	this.owner = owner;
	}

	public final void execute()
	{
	this.owner.closeInput();
	this.owner.inputOpen = false;
	this.owner.rightCommand = InputScreen.savedRightCommand(this.owner);
	this.owner.leftCommand = InputScreen.savedLeftCommand(this.owner);
	this.owner.centerCommand = InputScreen.savedCenterCommand(this.owner);
	}
	}
