/*
 * Plays a caster's area attack. Each call advances the attack animation by one frame. At frame 13
 * it marks the main target's hit, then shows effects and damage or result text for every actor in
 * the target list, either directly or through projectiles sent from the caster.
 */
import java.util.Random;
import java.util.Vector;

public final class AreaSkillAnimation extends UnitBehavior {
	private boolean suppressDrops = false;
	private Vector effectTargets = new Vector();

	public AreaSkillAnimation(boolean suppressDrops) {
		this.suppressDrops = suppressDrops;
	}

	public final void setTargets(Vector targets) {
		effectTargets = targets;
	}

	public final void updateAttack(GameCharacter cast) {
		cast.animState = 4;
		UnitBehavior.animateAttack(cast, 0);
		if (cast.animFrame == 13) {
			int offsetX;
			// One random value in -19..19 is used for both axes, then one axis is zeroed: facings
			// 0 and 1 keep only the horizontal offset, and any other facing keeps only the
			// vertical one.
			int offsetY = offsetX = new Random(
					System.currentTimeMillis()).nextInt() % 20;
			if (cast.facing != 0 && cast.facing != 1) {
				offsetX = 0;
			} else {
				offsetY = 0;
			}
			if (cast.attackTarget != null) {
				if (cast.attackTarget.type == 1) {
					// Only type 1 targets react here: result 0 knocks back with effect 11, and
					// result 2 falls with effect 12.
					if (cast.resultFlag == 0) {
						EffectList.addBackEffect(cast.attackTarget.x + offsetX,
								cast.attackTarget.y - 10 + offsetY, 11);
						cast.attackTarget.startKnockback();
					} else if (cast.resultFlag == 2) {
						EffectList.addBackEffect(cast.attackTarget.x + offsetX,
								cast.attackTarget.y - 10 + offsetY, 12);
						cast.attackTarget.startFall();
					}
				}
				cast.attackTarget.stateTime = 2;
			}
			if (!suppressDrops) {
				for (int idx = 0; idx < effectTargets.size(); idx++) {
					Actor target = (Actor) effectTargets.elementAt(idx);
					EffectList.addFrontEffect(target.x - 10 + offsetX,
							target.y - 25 + offsetY, 14);
					EffectList.addFrontEffect(target.x + 10 + offsetX,
							target.y - 25 + offsetY, 14);
					EffectList.addFrontEffect(target.x + offsetX,
							target.y - 25 - 10 + offsetY, 14);
					// A damage of 0 or 2000000 shows no number.
					if (cast.damageDealt != 0
							&& cast.damageDealt != 2000000) {
						GameCanvas.world.addFloatingText(
								"-" + cast.damageDealt, 0, target.x,
								target.y - 15, -1, -2);
					}
					if (cast.resultFlag != 0
							&& cast.resultFlag < HitInfo.HIT_LABELS.length) {
						GameCanvas.world.addFloatingText(
								HitInfo.HIT_LABELS[cast.resultFlag],
								0, target.x, target.y - 15,
								2, -2);
					}
				}
			} else {
				// In this branch each target gets a projectile from the caster that carries the
				// same texts, instead of immediate effects.
				for (int idx = 0; idx < effectTargets.size(); idx++) {
					Actor target = (Actor) effectTargets.elementAt(idx);
					OrbProjectile popup = new OrbProjectile(cast.x,
							cast.y + 37, target, 1, true);
					if (cast.damageDealt != 0
							&& cast.damageDealt != 2000000) {
						popup.damageTexts[0] = new StringBuffer()
								.append("-")
								.append(cast.damageDealt)
								.toString();
					}
					if (cast.resultFlag != 0) {
						popup.damageTexts[1] = HitInfo.HIT_LABELS[cast.resultFlag];
					}
					EffectList.backEffects.addElement(popup);
				}
			}
		}
		cast.animFrame++;
	}

	public final void onTick(Monster monster) {
	}
}
