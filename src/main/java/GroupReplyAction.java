/**
 * Answers a group invitation with reply code 2 and the group id, sends and closes the message, and
 * ignores any failure. The current dialog is cleared in every case.
 */
final class GroupReplyAction implements Action {
    private GameScreen game;
    private final Message reply;
    private final short groupId;

    GroupReplyAction(GameScreen game, Message reply, short groupId) {
        this.game = game;
        this.reply = reply;
        this.groupId = groupId;
    }

    public final void execute() {
        try {
            this.reply.getOutput().writeByte(2);
            this.reply.getOutput().writeShort(this.groupId);
            this.game.service.connection.send(this.reply);
            this.reply.close();
        } catch (Exception e) {
        }

        GameCanvas.currentDialog = null;
    }
}
