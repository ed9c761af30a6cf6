/**
 * If the picker's selected index falls outside its labels, shows a message and stops; otherwise
 * asks for confirmation, with a ShopConfirmCommand built from this command as the follow-up.
 */
final class ShopSelectCommand
implements Action {
    final NumberPickerDialog menu;
    
    ShopSelectCommand(final NumberPickerDialog menu) {
        this.menu = menu;
    }
    
    public final void execute() {
        if (this.menu.selected < 0 || this.menu.selected >= this.menu.labels.size()) {
            GameCanvas.showMessage("Ch\u1ecdn sai. Vui l\u00f2ng ch\u1ecdn l\u1ea1i");
            return;
        }
        GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n mua s\u1ed1 n\u00e0y kh\u00f4ng ?", new ShopConfirmCommand(this));
    }
}
