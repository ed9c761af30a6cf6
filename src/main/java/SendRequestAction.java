// Sends request 2, then runs the screen's current input callback.
final class SendRequestAction implements Action
{

    private ActionPanel owner;

    SendRequestAction(ActionPanel parent)
    {
        owner = parent;
    }

    public final void execute()
    {
        PacketSender.getInstance().sendByteCodeNeg37(2);
        // The request is sent first, then the callback runs with the screen's current input
        // handler.
        owner.castButton.action.execute();
    }
}
