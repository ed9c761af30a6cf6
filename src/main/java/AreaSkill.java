/*
 * Plays a fighter's area attack as a 19-frame animation and launches one hit per stored target on
 * frame 3. The constructor flag chooses how hits are made: without it, each target gets a
 * GameScreen.spawnHit; with it, each gets a TrailProjectile carrying damage and result text,
 * queued on EffectList.backEffects. setTargets supplies the list that frame 3 reads, and onTick
 * does nothing for monsters.
 */
import java.util.Vector;

public final class AreaSkill extends UnitBehavior {
    private boolean showDamageText;
    /**
     * Holds Actor elements. setTargets keeps the caller's Vector itself, so later changes the
     * caller makes to it are seen on frame 3.
     */
    private Vector targets = new Vector();

    public AreaSkill(boolean showDamageText) {
        this.showDamageText = showDamageText;
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void onTick(Monster monster) {
    }

    /**
     * Called once per tick and advances animFrame by one. Frames 0-1 show sprite 4, 2-3 show
     * sprite 5, 4-5 show sprite 6 in state 5, and 6-17 show sprite 7. Frame 18 sets behaviorState
     * to 0 and resets the frame, after which the final increment leaves animFrame at 1.
     */
    public final void updateAttack(GameCharacter fighter) {
        fighter.animState = 4;
        if (fighter.animFrame == 18) {
            fighter.behaviorState = 0;
            fighter.animFrame = 0;
            fighter.spriteFrame = 0;
        } else if (fighter.animFrame >= 6 && fighter.animFrame < 18) {
            fighter.animState = 5;
            fighter.spriteFrame = 7;
        } else if (fighter.animFrame != 5 && fighter.animFrame != 4) {
            if (fighter.animFrame != 3 && fighter.animFrame != 2) {
                fighter.animState = 4;
                fighter.spriteFrame = 4;
            } else {
                fighter.animState = 4;
                fighter.spriteFrame = 5;
            }
        } else {
            fighter.animState = 5;
            fighter.spriteFrame = 6;
        }

        int i;
        // The frame test runs before the increment below, so hits fire once per pass.
        if (fighter.animFrame == 3) {
            if (!this.showDamageText) {
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target = (Actor)this.targets.elementAt(i);
                    // Every hit starts from the fighter's position, shifted by the offset tables
                    // for its facing.
                    GameScreen.spawnHit(5, fighter, target, fighter.x + UnitBehavior.frameOffsetX[fighter.facing], fighter.y + UnitBehavior.frameOffsetY[fighter.facing], fighter.damageDealt, fighter.resultFlag);
                }
            } else {
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target = (Actor)this.targets.elementAt(i);
                    TrailProjectile effect = new TrailProjectile(fighter.x + UnitBehavior.frameOffsetX[fighter.facing], fighter.y + UnitBehavior.frameOffsetY[fighter.facing], fighter, target, (byte)4);
                    // No damage text is set when damageDealt is 0 or 2000000.
                    if (fighter.damageDealt != 0 && fighter.damageDealt != 2000000) {
                        effect.texts[0] = (new StringBuffer("-")).append(fighter.damageDealt).toString();
                    }

                    // A label is set only for a nonzero resultFlag below HIT_LABELS.length.
                    if (fighter.resultFlag != 0 && fighter.resultFlag < HitInfo.HIT_LABELS.length) {
                        effect.texts[1] = HitInfo.HIT_LABELS[fighter.resultFlag];
                    }

                    EffectList.backEffects.addElement(effect);
                }
            }
        }

        ++fighter.animFrame;
    }
}
