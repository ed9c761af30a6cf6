/**
 * A looping numbered animation shown over a character: its nameplate, tooltip or speech bubble.
 * GameCharacter sets the nameplate's and tooltip's x and y to the character's feet before drawing
 * them (the animation's own part offsets lift it above the head), calls update each tick and
 * drops an effect by setting its field to null.
 */
public class OverheadEffect extends Effect {

    /**
     * type selects the animation. The effect starts at 0, 0 until its holder places it.
     */
    public OverheadEffect(int type) {
        super(0, 0, type);
        // It stays until its holder drops it.
        this.repeat = -1;
    }
}
