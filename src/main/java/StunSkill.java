public final class StunSkill extends Skill {
	
	public final void onTick(Enemy t) {
	}

	/**
	 * Runs only while the soul is linked; animFrame steps once per call, and at 8 the sequence
	 * resets and unlinks.
	 */
	public final void setIdle(Soul soul) {
		super.setIdle(soul);
		if (soul.linked != 0) {
			if (soul.animFrame == 8) {
				soul.linked = 0;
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
				if (soul.owner.kind == 1) {
					if (soul.resultFlag == 0) {
						EffectManager.addBackEffect(soul.owner.posX, soul.owner.posY - 10, 11);
						((Enemy)soul.owner).startKnockback();
					} else if (soul.resultFlag == 2) {
						EffectManager.addBackEffect(soul.owner.posX, soul.owner.posY - 10, 12);
						((Enemy)soul.owner).startFall();
					}
				}
				soul.owner.stateTime = 2;
				// A damage of 0 or 2000000 shows no number; only other values get a "-N" popup.
				if (soul.damageDealt != 0 && soul.damageDealt != 2000000) {
					GameCanvas.messageBox.show("-" + soul.damageDealt, 0, soul.owner.posX, soul.owner.posY - 15, 0xffffffff,
							0xfffffffe);
					EffectManager.addBackEffect(soul.owner.posX, soul.owner.posY - 20, 15);
				}
				// Index 0 and out-of-range result flags show no label.
				if (soul.resultFlag != 0 && soul.resultFlag < TextTable.HIT_LABELS.length) {
					GameCanvas.messageBox.show(TextTable.HIT_LABELS[soul.resultFlag], 0, soul.owner.posX, soul.owner.posY - 15, 2,
							0xfffffffe);
				}
			}
			soul.animFrame++;
		}
	}
}
