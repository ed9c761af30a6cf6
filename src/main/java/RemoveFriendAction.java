/**
 * Removes the selected friend. It sends the friend's name to the server, drops the matching
 * entries from units and slots, and moves the selection up one row, stopping at 0.
 */
final class RemoveFriendAction implements Action {
    private FriendOptions owner;

    RemoveFriendAction(FriendOptions owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // The name is read before removal, because removing the entries shifts both vectors.
        PacketSender.getInstance().sendRemoveFriend(((GameCharacter) this.owner.owner.units.elementAt(FriendList.selectedIndex)).name);
        this.owner.owner.units.removeElementAt(FriendList.selectedIndex);
        this.owner.owner.slots.removeElementAt(FriendList.selectedIndex);
        --FriendList.selectedIndex;
        if (FriendList.selectedIndex < 0) {
            FriendList.selectedIndex = 0;
        }

        FriendList.relayout(this.owner.owner);
        // Scroll limit is rows times row height minus (view height − 32), floored at 0: 10 rows of
        // 20 in a 150 view gives 82.
        if ((FriendList.scrollMax = this.owner.owner.units.size() * FriendList.rowHeight(this.owner.owner) - (FriendList.viewHeight(this.owner.owner) - 32)) < 0) {
            FriendList.scrollMax = 0;
        }

        GameCanvas.showMessage("Đã xóa bạn");
    }
}
