/*
 * Plays a timed strike for an acting character. When animFrame reaches 9, a StrikeEffect is added
 * to the back effects for each stored target.
 */
import java.util.Vector;

public final class StrikeSkill extends UnitBehavior {
	private Vector targets = new Vector();

	public final void setTargets(Vector target) {
		// The Vector is kept by reference, not copied.
		this.targets = target;
	}

	public final void updateAttack(GameCharacter attacker) {
		super.updateAttack(attacker);
		if (attacker.behaviorState != 0) {
			// The frame schedule is: sprite 4 for frames 0 to 9, 5 for 10 to 11, 6 for 12 to 13,
			// and 7 for 14 to 15. At 16 the attacker goes idle, and the trailing increment leaves
			// animFrame at 1.
			if (attacker.animFrame == 16) {
				attacker.behaviorState = 0;
				attacker.animFrame = 0;
				attacker.spriteFrame = 0;
			} else if (attacker.animFrame >= 14 && attacker.animFrame < 16) {
				attacker.animState = 5;
				attacker.spriteFrame = 7;
			} else if (attacker.animFrame == 13 || attacker.animFrame == 12) {
				attacker.animState = 5;
				attacker.spriteFrame = 6;
			} else if (attacker.animFrame == 11 || attacker.animFrame == 10) {
				attacker.animState = 4;
				attacker.spriteFrame = 5;
			} else {
				attacker.animState = 4;
				attacker.spriteFrame = 4;
			}
			// With no targets, one strike lands on the attacker's target instead.
			if (attacker.animFrame == 9) {
				StrikeEffect effect;
				if (this.targets.size() > 0) {
					for (int n = 0; n < this.targets.size(); n++) {
						effect = new StrikeEffect(((Actor) this.targets.elementAt(
								n)).x, ((Actor) targets.elementAt(n)).y,
								attacker.damageDealt);
						EffectList.backEffects.addElement(effect);
					}
				} else {
					effect = new StrikeEffect(attacker.attackTarget.x, attacker.attackTarget.y,
							attacker.damageDealt);
					EffectList.backEffects.addElement(effect);
				}
			}
			attacker.animFrame++;
		}
	}

	public final void onTick(Monster monster) {
	}
}
