final class GroupReplyAction implements Action {
    private Game game;
    private final Message channel;
    private final short groupId;

    GroupReplyAction(Game game, Message channel, short groupId) {
        this.game = game;
        this.channel = channel;
        this.groupId = groupId;
    }

    public final void execute() {
        try {
            this.channel.getOutput().writeByte(2);
            this.channel.getOutput().writeShort(this.groupId);
            this.game.packets.connection.send(this.channel);
            this.channel.close();
        } catch (Exception e) {
        }

        GameScreen.pendingAction = null;
    }
}
