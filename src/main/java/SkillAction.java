/**
 * A unit under command that is bound to a hotkey: the hotkey action sends its index.
 */
public class SkillAction extends GameCharacter {
    /**
     * This is the value the hotkey action sends. Nothing here checks its range.
     */
    public int hotkeyIndex;
}
