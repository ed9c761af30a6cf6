/**
 * The menu of a talk with an NPC; dialog is the state of its conversation box.
 */
public final class NpcMenu {
    /**
     * The dialog is made together with the menu and replaced only by assignment.
     */
    public ChatDialog dialog = new ChatDialog();
}
