/**
 * Asks for confirmation before removing the guild member at GuildScreen.selectedIndex, naming that
 * member in the prompt.
 */
final class KickMemberAction implements Action
{

    final GuildScreen screen;

    KickMemberAction(GuildScreen guildScreen)
    {
        screen = guildScreen;
    }

    public final void execute()
    {
        GameCanvas.showConfirm("B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n m\u1eddi " + ((GameCharacter)screen.members.elementAt(GuildScreen.selectedIndex)).name + " kh\u1ecfi bang kh\u00f4ng ?", new KickMemberConfirmAction(this));
    }
}
