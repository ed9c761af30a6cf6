/**
 * Sends a create-character request with the typed name, the selected class, the chosen style's id
 * and index, and the colour, then shows a waiting notice. A name shorter than 4 or longer than 15
 * characters sends nothing and shows a message instead.
 */
final class CreateCharacterAction implements Action {
    private CreateCharacterScreen context;

    CreateCharacterAction(CreateCharacterScreen context) {
        this.context = context;
    }

    public final void execute() {
        if ((context.nameField.getText().length() >= 4) && (context.nameField.getText().length() <= 15)) {
            PacketSender.getInstance().sendCreateCharacter(context.nameField.getText(), context.selectedClass, CreateCharacterScreen.styles[context.selectedClass][CreateCharacterScreen.selectedStyle].id, CreateCharacterScreen.selectedStyle, CreateCharacterScreen.selectedColor);
            GameCanvas.showWaiting("Xin ch\u1edd", true);
        }
        else {
            GameCanvas.showMessage("T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
        }
    }
}
