public final class ShotSkill extends UnitBehavior {

	public final void onTick(Monster t) {
		// Enemy shots always pass result flag 0.
		GameScreen.spawnHit(4, t, t.owner, t.x + UnitBehavior.frameOffsetX[t.skillId], t.y + UnitBehavior.frameOffsetY[t.skillId],
				t.damage, (byte) 0);
	}

	public final void setIdle(GameCharacter soul) {
		super.setIdle(soul);
		if (soul.behaviorState != 0) {
			UnitBehavior.animateArrow(soul);
			// The arrow hit is released on animation frame 9.
			if (soul.animFrame == 9) {
				GameScreen.spawnHit(4, soul, soul.owner, soul.x + UnitBehavior.frameOffsetX[soul.skillId],
						soul.y + UnitBehavior.frameOffsetY[soul.skillId], soul.damageDealt,
						soul.resultFlag);
			}
			soul.animFrame++;
		}
	}
}
