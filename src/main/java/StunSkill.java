/**
 * Plays a short stun attack. animFrame 0 to 1 shows sprite 4, 2 to 3 shows sprite 5, both with
 * animState 4. Frames 4 to 5 show sprite 6 and 6 to 7 show sprite 7, with animState 5. After the
 * reset, the increment leaves animFrame at 1. On impact, a type-1 target gets effect 11 and
 * startKnockback when resultFlag is 0, or effect 12 and startFall when it is 2. Every target gets
 * stateTime 2, then floating damage text with effect 15 unless the damage is 0 or 2000000, and the
 * HIT_LABELS text when the flag is nonzero and in range.
 */
public final class StunSkill extends UnitBehavior {
	
	public final void onTick(Monster monster) {
	}

	/**
	 * Runs only while the attacker acts (behaviorState not 0); animFrame steps once per call, and
	 * at 8 the sequence resets to idle.
	 */
	public final void updateAttack(GameCharacter attacker) {
		super.updateAttack(attacker);
		if (attacker.behaviorState != 0) {
			if (attacker.animFrame == 8) {
				attacker.behaviorState = 0;
				attacker.animFrame = 0;
				attacker.spriteFrame = 0;
			} else if (attacker.animFrame == 7 || attacker.animFrame == 6) {
				attacker.animState = 5;
				attacker.spriteFrame = 7;
			} else if (attacker.animFrame == 5 || attacker.animFrame == 4) {
				attacker.animState = 5;
				attacker.spriteFrame = 6;
			} else if (attacker.animFrame == 3 || attacker.animFrame == 2) {
				attacker.animState = 4;
				attacker.spriteFrame = 5;
			}
			else {
				attacker.animState = 4;
				attacker.spriteFrame = 4;
			}
			// Impact happens once, on frame 3, while the attacker has a target.
			if (attacker.animFrame == 3 && attacker.attackTarget != null) {
				if (attacker.attackTarget.type == 1) {
					if (attacker.resultFlag == 0) {
						EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 10, 11);
						((Monster)attacker.attackTarget).startKnockback();
					} else if (attacker.resultFlag == 2) {
						EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 10, 12);
						((Monster)attacker.attackTarget).startFall();
					}
				}
				attacker.attackTarget.stateTime = 2;
				if (attacker.damageDealt != 0 && attacker.damageDealt != 2000000) {
					GameCanvas.world.addFloatingText("-" + attacker.damageDealt, 0, attacker.attackTarget.x, attacker.attackTarget.y - 15, 0xffffffff,
							0xfffffffe);
					EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 20, 15);
				}
				if (attacker.resultFlag != 0 && attacker.resultFlag < HitInfo.HIT_LABELS.length) {
					GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[attacker.resultFlag], 0, attacker.attackTarget.x, attacker.attackTarget.y - 15, 2,
							0xfffffffe);
				}
			}
			attacker.animFrame++;
		}
	}
}
