/**
 * Asks to confirm opening an item, showing its detail text.
 */
final class Class_OpenPrompt implements Action
{

    final Class_Item item;

    Class_OpenPrompt(Class_Item dm)
    {
        item = dm;
    }

    public final void execute()
    {
        Class_GameScreen.showConfirmWithInfo("Bạn có muốn mở không? ", item.detail, new Class_OpenYes(this), new Class_OpenNo(this));
    }
}
