/**
 * Asks whether to put fashion items into the chest.
 */
final class Class_StoreFashionPrompt implements Action
{

    Class_StoreFashionPrompt(InventoryPanel screen)
    {
    }

    public final void execute()
    {
        GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreFashionConfirmAction(this));
    }
}
