/**
 * The world menu's way into the friend list (0), the guild (1) or the players online (2): a player
 * with no guild is asked for the name of a new one.
 */
final class OpenSocialCommand implements Action {
    private final GameScreen world;
    private final int which;

    OpenSocialCommand(GameScreen world, int which) {
        this.world = world;
        this.which = which;
    }

    public final void execute() {
        if (this.which == 0) {
            this.world.friends.enter();
        } else if (this.which == 2) {
            this.world.players.show(0);
        } else if (GameScreen.guildName.length() == 0) {
            new GuildNameInputCommand(this.world, new short[] {0}, 0).execute();
        } else {
            this.world.guild.enter();
        }
    }
}
