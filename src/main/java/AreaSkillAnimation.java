import java.util.Random;
import java.util.Vector;

/**
 * Area skill that shows hit effects on every target at effect frame 13.
 */
public final class AreaSkillAnimation extends SkillAnimation {
	private boolean suppressDrops = false;
	private Vector effectTargets = new Vector();

	public AreaSkillAnimation(boolean b) {
		suppressDrops = b;
	}

	public final void setTargets(Vector vector) {
		effectTargets = vector;
	}

	public final void setIdle(SkillCast cast) {
		cast.row = 4;
		SkillAnimation.animateAttack(cast, 0);
		if (cast.effectFrame == 13) {
			int offsetX;
			// One random offset in -19..19, applied on y for skills 0 and 1 and on x otherwise.
			int offsetY = offsetX = new Random(
					System.currentTimeMillis()).nextInt() % 20;
			if (cast.skillId != 0 && cast.skillId != 1) {
				offsetX = 0;
			} else {
				offsetY = 0;
			}
			if (cast.owner != null) {
				// Owners of type 1 get knockback on result 0 and fall on result 2, with matching
				// effects.
				if (cast.owner.type == 1) {
					if (cast.resultFlag == 0) {
						EffectManager.addBackEffect(cast.owner.x + offsetX,
								cast.owner.y - 10 + offsetY, 11);
						cast.owner.startKnockback();
					} else if (cast.resultFlag == 2) {
						EffectManager.addBackEffect(cast.owner.x + offsetX,
								cast.owner.y - 10 + offsetY, 12);
						cast.owner.startFall();
					}
				}
				cast.owner.hitState = 2;
			}
			if (!suppressDrops) {
				for (int idx = 0; idx < effectTargets.size(); idx++) {
					Actor target = (Actor) effectTargets.elementAt(idx);
					EffectManager.addFrontEffect(target.x - 10 + offsetX,
							target.y - 25 + offsetY, 14);
					EffectManager.addFrontEffect(target.x + 10 + offsetX,
							target.y - 25 + offsetY, 14);
					EffectManager.addFrontEffect(target.x + offsetX,
							target.y - 25 - 10 + offsetY, 14);
					// Zero and 2000000 show no damage number.
					if (cast.damageDealt != 0
							&& cast.damageDealt != 2000000) {
						Game.world.addFloatingText(
								"-" + cast.damageDealt, 0, target.x,
								target.y - 15, -1, -2);
					}
					// Bounds-checks the label index; the popup branch below does not.
					if (cast.resultFlag != 0
							&& cast.resultFlag < CombatText.HIT_LABELS.length) {
						Game.world.addFloatingText(
								CombatText.HIT_LABELS[cast.resultFlag],
								0, target.x, target.y - 15,
								2, -2);
					}
				}
			} else {
				// With drops suppressed, each target gets a popup rising from the cast position
				// instead of direct effects.
				for (int idx = 0; idx < effectTargets.size(); idx++) {
					Actor target = (Actor) effectTargets.elementAt(idx);
					DamagePopup popup = new DamagePopup(cast.x,
							cast.y + 37, target, 1, true);
					if (cast.damageDealt != 0
							&& cast.damageDealt != 2000000) {
						popup.lines[0] = new StringBuffer()
								.append("-")
								.append(cast.damageDealt)
								.toString();
					}
					if (cast.resultFlag != 0) {
						popup.lines[1] = CombatText.HIT_LABELS[cast.resultFlag];
					}
					EffectManager.backEffects.addElement(popup);
				}
			}
		}
		cast.effectFrame++;
	}

	public final void onTick(Monster monster) {
	}
}
