/**
 * A melee skill that splits one attack's damage across several hits by replaying the strike
 * frames. getHitCount reads hitsPerLevel at the current level and caches it as divisor.
 * updateAttack uses divisor both to divide the damage and to count hits. So getHitCount must run
 * after setLevel and before the attack for the split to match; until then, divisor is 1.
 */
public final class RepeatStrikeSkill extends UnitBehavior {

    private int level;
    private int mode = 0;
    private byte divisor = 1;
    private int hitCount = 0;

    public RepeatStrikeSkill(int action) {
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getHitCount() {
        this.divisor = (byte) UnitBehavior.hitsPerLevel[this.level];
        return UnitBehavior.hitsPerLevel[this.level];
    }

    public final void updateAttack(GameCharacter unit) {
        super.updateAttack(unit);
        if (unit.behaviorState != 0) {
            // Frame 15 clears the count, so the next attack starts again from zero hits.
            if (unit.animFrame == 15) hitCount = 0;
            UnitBehavior.animateSlash(unit);

            if (unit.animFrame == 10) {
                if (mode == 0) {
                    // Damage is divided with integer division unless it equals 2000000 exactly.
                    // For example, 100 over 3 hits lands 33 three times.
                    GameScreen.spawnHit(0, unit, unit.attackTarget,
                            unit.x, unit.y - 15,
                            unit.damageDealt != 2000000 ? unit.damageDealt / divisor : unit.damageDealt,
                            unit.resultFlag, 2);
                    // With divisor 3, frame 10 hits, jumps back to 7 and advances to 8. So frames
                    // 8 to 10 play twice more, and the third hit lets the animation go on to 11.
                    hitCount++;
                    // replay the strike frames until every hit of this level has landed
                    if (hitCount < divisor) unit.animFrame = 7;
                } else {
                    boolean rightSide = false;
                    byte offset = 0;
                    if (unit.facing == 3) offset = 10;
                    else offset = -10;
                    GameCanvas.world.fireProjectile(unit, unit.attackTarget, offset, -22,
                            unit.facing,
                            unit.damageDealt != 2000000 ? unit.damageDealt / divisor : unit.damageDealt, 1);

                    EffectList.addBackEffect(unit.attackTarget.x, unit.attackTarget.y - 15, 32);
                    EffectList.addBackEffect(unit.attackTarget.x, unit.attackTarget.y - 10, 9);
                }
            }
            unit.animFrame++;
        }
    }

    public final void onTick(Monster monster) {
    }
}
