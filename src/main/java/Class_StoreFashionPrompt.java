/**
 * Asks whether to put fashion items into the chest.
 */
final class Class_StoreFashionPrompt implements Action
{

    Class_StoreFashionPrompt(Class_InventoryScreen screen)
    {
    }

    public final void execute()
    {
        Class_GameScreen.showPrompt("Bạn muốn bỏ đồ thời trang vào rương không ?", new Class_StoreFashionYes(this));
    }
}
