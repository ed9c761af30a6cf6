/**
 * Returns to the previous screen and clears the shared character-creation screen instance.
 */
final class CancelCreateCharacterAction
  implements Action
{
  CancelCreateCharacterAction(CreateCharacterScreen panel) {}
  
  public final void execute()
  {
    ScreenManager.getInstance().goBack();
    CreateCharacterScreen.instance = null;
  }
}
