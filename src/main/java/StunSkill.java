public final class StunSkill extends UnitBehavior {
	
	public final void onTick(Monster t) {
	}

	/**
	 * Runs only while the soul is linked; animFrame steps once per call, and at 8 the sequence
	 * resets and unlinks.
	 */
	public final void setIdle(GameCharacter soul) {
		super.setIdle(soul);
		if (soul.behaviorState != 0) {
			if (soul.animFrame == 8) {
				soul.behaviorState = 0;
				soul.animFrame = 0;
				soul.spriteFrame = 0;
			} else if (soul.animFrame == 7 || soul.animFrame == 6) {
				soul.animState = 5;
				soul.spriteFrame = 7;
			} else if (soul.animFrame == 5 || soul.animFrame == 4) {
				soul.animState = 5;
				soul.spriteFrame = 6;
			} else if (soul.animFrame == 3 || soul.animFrame == 2) {
				soul.animState = 4;
				soul.spriteFrame = 5;
			}
			else {
				soul.animState = 4;
				soul.spriteFrame = 4;
			}
			// Impact happens once, on frame 3, while the soul has an owner.
			if (soul.animFrame == 3 && soul.owner != null) {
				if (soul.owner.type == 1) {
					if (soul.resultFlag == 0) {
						EffectList.addBackEffect(soul.owner.x, soul.owner.y - 10, 11);
						((Monster)soul.owner).startKnockback();
					} else if (soul.resultFlag == 2) {
						EffectList.addBackEffect(soul.owner.x, soul.owner.y - 10, 12);
						((Monster)soul.owner).startFall();
					}
				}
				soul.owner.stateTime = 2;
				// A damage of 0 or 2000000 shows no number; only other values get a "-N" popup.
				if (soul.damageDealt != 0 && soul.damageDealt != 2000000) {
					GameCanvas.world.addFloatingText("-" + soul.damageDealt, 0, soul.owner.x, soul.owner.y - 15, 0xffffffff,
							0xfffffffe);
					EffectList.addBackEffect(soul.owner.x, soul.owner.y - 20, 15);
				}
				// Index 0 and out-of-range result flags show no label.
				if (soul.resultFlag != 0 && soul.resultFlag < HitInfo.HIT_LABELS.length) {
					GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[soul.resultFlag], 0, soul.owner.x, soul.owner.y - 15, 2,
							0xfffffffe);
				}
			}
			soul.animFrame++;
		}
	}
}
