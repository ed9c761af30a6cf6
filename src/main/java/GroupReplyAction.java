final class GroupReplyAction implements Action {
    private GameScreen game;
    private final Message channel;
    private final short groupId;

    GroupReplyAction(GameScreen game, Message channel, short groupId) {
        this.game = game;
        this.channel = channel;
        this.groupId = groupId;
    }

    public final void execute() {
        try {
            this.channel.getOutput().writeByte(2);
            this.channel.getOutput().writeShort(this.groupId);
            this.game.service.connection.send(this.channel);
            this.channel.close();
        } catch (Exception e) {
        }

        GameCanvas.currentDialog = null;
    }
}
