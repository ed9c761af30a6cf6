/**
 * Accepts a group invitation by writing reply code 1 and the group id, then sends and closes the
 * reply. It adds a GroupMember built from the stored id, name and role plus one byte read from the
 * invite, and records the group id and type on the player. The remaining invite bytes are read as
 * repeated records of short id, UTF name and two bytes until none are left, each added to
 * GroupList, and a chat line follows. A failure stops the sequence and is printed, and the dialog
 * is still cleared.
 */
final class JoinGroupAction implements Action {
    private GameScreen game;
    private final Message reply;
    private final short groupId;
    private final String groupName;
    private final int memberRole;
    private final Message invite;
    private final short groupType;

    JoinGroupAction(GameScreen game, Message reply, short groupId, String groupName, int memberRole, Message invite, short groupType) {
        this.game = game;
        this.reply = reply;
        this.groupId = groupId;
        this.groupName = groupName;
        this.memberRole = memberRole;
        this.invite = invite;
        this.groupType = groupType;
    }

    public final void execute() {
        try {
            this.reply.getOutput().writeByte(1);
            this.reply.getOutput().writeShort(this.groupId);
            this.game.service.connection.send(this.reply);
            this.reply.close();
            GroupList.add(new GroupMember(this.groupId, this.groupName, this.memberRole, this.invite.getInput().readByte()));
            this.game.player.groupId = this.groupId;
            this.game.player.groupType = this.groupType;
            int count = this.invite.getInput().available();

            while(count > 0) {
                GroupList.add(new GroupMember(this.invite.getInput().readShort(), this.invite.getInput().readUTF(), this.invite.getInput().readByte(), this.invite.getInput().readByte()));
                count = this.invite.getInput().available();
            }

            this.game.addMessage(new ChatMessage("", "\u0110\u00e3 tham gia nh\u00f3m"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameCanvas.currentDialog = null;
    }
}
