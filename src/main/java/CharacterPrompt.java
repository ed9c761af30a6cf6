/**
 * Asks to confirm deleting or restoring the selected character.
 *
 */
final class CharacterPrompt implements Action
{

    final SelectScreen panel;

    /**
     *
     * @param owner panel holding the selected character
     */
    CharacterPrompt(SelectScreen owner)
    {
        panel = owner;
    }

    /**
     * Any other caption does nothing. Each confirm gets its own yes and no actions, which hold
     * this prompt.
     */
    public final void execute()
    {
        // Choice is made by the command caption, so captions must match these strings exactly.
        if (panel.selectedCommand.label.equals("Xóa"))
        {
            GameCanvas.showConfirm("Bạn thật sự muốn xóa nhân vật này?", new DeleteYes(this), new DeleteNo(this));
        }
        else if (panel.selectedCommand.label.equals("Khôi phục"))
        {
            GameCanvas.showConfirm("Bạn muốn khôi phục nhân vật này?", new RestoreYes(this), new RestoreNo(this));
        }
    }
}
