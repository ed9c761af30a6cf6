// Removes the selected member after the confirmation prompt.
final class KickMemberConfirmAction implements Action
{

    private KickMemberAction owner;

    KickMemberConfirmAction(KickMemberAction parent)
    {
        owner = parent;
    }

    public final void execute()
    {
        // The name is read before the entry is removed, because removal shifts the next member
        // down to the same index.
        PacketSender.getInstance().sendKickMember(((GameCharacter)owner.screen.members.elementAt(GuildScreen.selectedIndex)).name);
        owner.screen.members.removeElementAt(GuildScreen.selectedIndex);
        // Moves the selection to the previous member; removing index 0 leaves it at -1.
        GuildScreen.selectedIndex--;
        GameCanvas.closeDialog();
        GuildScreen.refreshList(owner.screen);
    }
}
