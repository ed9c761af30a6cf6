/**
 * The "Ok" side of a cast typed into the input dialog: CastSkillAction runs the listener of the
 * cast that the handler's owner waits on, then closes the dialog.
 */
final class SkillCastHandler {
    /**
     * The owner's pending cast is read when Ok runs, so it is the one waiting at that moment, not
     * at construction.
     */
    final Caster owner;

    SkillCastHandler(Caster owner) {
        this.owner = owner;
    }

    /**
     * Who casts, with the cast waiting for the player's word.
     */
    static final class Caster {
        PendingCast pendingCast;
    }

    /**
     * A cast waiting for the player's word, and who is told when it comes.
     */
    static final class PendingCast {
        Listener listener;
    }

    interface Listener {
        void invoke();
    }
}
