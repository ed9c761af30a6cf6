import java.util.Vector;

public final class StrikeSkill extends UnitBehavior {
	private Vector targets = new Vector();

	/**
	 * Replaces the list rather than copying it; later changes made by the caller show through
	 * here.
	 */
	public final void setTargets(Vector target) {
		this.targets = target;
	}

	public final void setIdle(GameCharacter soul) {
		super.setIdle(soul);
		if (soul.behaviorState != 0) {
			if (soul.animFrame == 16) {
				soul.behaviorState = 0;
				soul.animFrame = 0;
				soul.spriteFrame = 0;
			} else if (soul.animFrame >= 14 && soul.animFrame < 16) {
				soul.animState = 5;
				soul.spriteFrame = 7;
			} else if (soul.animFrame == 13 || soul.animFrame == 12) {
				soul.animState = 5;
				soul.spriteFrame = 6;
			} else if (soul.animFrame == 11 || soul.animFrame == 10) {
				soul.animState = 4;
				soul.spriteFrame = 5;
			} else {
				soul.animState = 4;
				soul.spriteFrame = 4;
			}
			// With no targets, one strike lands on the soul's owner instead.
			if (soul.animFrame == 9) {
				StrikeEffect effect;
				if (this.targets.size() > 0) {
					for (int n = 0; n < this.targets.size(); n++) {
						effect = new StrikeEffect(((Actor) this.targets.elementAt(
								n)).x, ((Actor) targets.elementAt(n)).y,
								soul.damageDealt);
						EffectList.backEffects.addElement(effect);
					}
				} else {
					effect = new StrikeEffect(soul.owner.x, soul.owner.y,
							soul.damageDealt);
					EffectList.backEffects.addElement(effect);
				}
			}
			soul.animFrame++;
		}
	}

	public final void onTick(Monster t) {
	}
}
