/**
 * Asks to confirm opening an item, showing its detail text.
 */
final class Class_OpenPrompt implements Action
{

    final Item item;

    Class_OpenPrompt(Item dm)
    {
        item = dm;
    }

    public final void execute()
    {
        GameCanvas.showConfirm("Bạn có muốn mở không? ", item.detail, new Class_OpenYes(this), new Class_OpenNo(this));
    }
}
