final class JoinGroupAction implements Action {
    private GameScreen game;
    private final Message writeChannel;
    private final short groupId;
    private final String groupName;
    private final int memberRole;
    private final Message readChannel;
    private final short groupType;

    JoinGroupAction(GameScreen game, Message writeChannel, short groupId, String groupName, int memberRole, Message readChannel, short groupType) {
        this.game = game;
        this.writeChannel = writeChannel;
        this.groupId = groupId;
        this.groupName = groupName;
        this.memberRole = memberRole;
        this.readChannel = readChannel;
        this.groupType = groupType;
    }

    public final void execute() {
        try {
            this.writeChannel.getOutput().writeByte(1);
            this.writeChannel.getOutput().writeShort(this.groupId);
            this.game.service.connection.send(this.writeChannel);
            this.writeChannel.close();
            GroupList.add(new GroupMember(this.groupId, this.groupName, this.memberRole, this.readChannel.getInput().readByte()));
            this.game.player.groupId = this.groupId;
            this.game.player.groupType = this.groupType;
            int count = this.readChannel.getInput().available();

            while(count > 0) {
                GroupList.add(new GroupMember(this.readChannel.getInput().readShort(), this.readChannel.getInput().readUTF(), this.readChannel.getInput().readByte(), this.readChannel.getInput().readByte()));
                count = this.readChannel.getInput().available();
            }

            this.game.addMessage(new ChatMessage("", "\u0110\u00e3 tham gia nh\u00f3m"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameCanvas.currentDialog = null;
    }
}
