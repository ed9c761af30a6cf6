/**
 * Asks "Bạn có muốn mở không? " with the item's detail; OpenYes or OpenNo answers.
 */
final class OpenPrompt implements Action
{

    final Item item;

    OpenPrompt(Item item)
    {
        this.item = item;
    }

    public final void execute()
    {
        GameCanvas.showConfirm("Bạn có muốn mở không? ", item.detail, new OpenYes(this), new OpenNo(this));
    }
}
