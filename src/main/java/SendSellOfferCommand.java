/**
 * Sends the item's id and the entered price in the sendOpcode62Ints packet, then shows a
 * confirmation message.
 */
final class SendSellOfferCommand implements Action {

    private final Item item;
    private final int price;

    SendSellOfferCommand(PriceInputListener dialog, Item item, int price) {
        this.item = item;
        this.price = price;
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendOpcode62Ints(0, item.id, price, 0);
        GameCanvas.showMessage("Đã gửi thông tin bán ");
    }
}
