/**
 * Starts text editing of the character-creation screen's name field when executed.
 */
final class EditNameAction
  implements Action
{
  private CreateCharacterScreen context;
  
  EditNameAction(CreateCharacterScreen panel)
  {
    this.context = panel;
  }
  
  public final void execute()
  {
    this.context.nameField.beginEdit();
  }
}
