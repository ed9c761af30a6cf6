/*
 * A slash skill that hits a whole list of targets and falls back to the unit's single attackTarget
 * when the list is empty. setTargets or addTargets swaps in the caller's Vector. updateAttack,
 * driven each tick, spawns one hit per target at animation frame 10, and a burst of sparks per
 * target on every tick from frame 13 on.
 */
import java.util.Vector;

public final class MultiTargetSkill extends UnitBehavior {

    private Vector targets = new Vector();

    public MultiTargetSkill(int action) {
    }

    public final void setTargets(Vector targets) {
        // Keeps the caller's Vector itself, so later changes the caller makes to it are seen by
        // updateAttack.
        this.targets = targets;
    }

    public final void addTargets(Vector targets) {
        this.targets = targets;
    }

    public final void updateAttack(GameCharacter unit) {
        super.updateAttack(unit);
        // With behavior state 0 the animation frame is not advanced, so the hit and spark frames
        // are reached only while the state is nonzero.
        if (unit.behaviorState != 0) {
            UnitBehavior.animateSlash(unit);

            int i;
            if (unit.animFrame == 10) {
                if (this.targets.size() > 0) {
                    for (i = 0; i < this.targets.size(); ++i) {
                        Actor target = (Actor) this.targets.elementAt(i);
                        GameScreen.spawnHit(0, unit, (Actor) target,
                                unit.x, unit.y - 15,
                                unit.damageDealt, unit.resultFlag, 1);
                    }
                } else {
                    GameScreen.spawnHit(0, unit, unit.attackTarget,
                            unit.x, unit.y - 15,
                            unit.damageDealt, unit.resultFlag, 1);
                }
            }

            if (unit.animFrame >= 13) {
                if (this.targets.size() > 0) {
                    for (i = 0; i < this.targets.size(); ++i) {
                        Actor target = (Actor) this.targets.elementAt(i);
                        spawnSparks(unit, target);
                    }
                } else {
                    spawnSparks(unit, unit.attackTarget);
                }
            }
            unit.animFrame++;
        }
    }

    private static void spawnSparks(GameCharacter unit, Actor target) {
        short centerX = target.x;
        int centerY = target.y - 20;
        int count = Resources.random(3) + 1;
        for (int i = 0; i < count; i++) {
            // Each spark lands at least 50 px from a point 20 px above the target, at angle i*30
            // for the i-th spark. The shift by 10 scales back the product of the radius and
            // MathUtil's cos or sin.
            int radius = Resources.random(50) + 50;
            int offsetX = radius * MathUtil.cos(i * 30) >> 10;
            // Negated because screen y grows downward, so a positive sine puts the spark above the
            // center.
            int offsetY = -(radius * MathUtil.sin(i * 30)) >> 10;
            int pauseDuration = Resources.random(2);
            GameScreen.spawnHit(0, unit,
                    (Actor) target,
                    centerX + offsetX, centerY + offsetY,
                    unit.damageDealt,
                    unit.resultFlag,
                    pauseDuration);
        }
    }

    public final void onTick(Monster monster) {
    }
}
