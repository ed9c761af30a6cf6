public final class ShotSkill extends Skill {

	public final void onTick(Enemy t) {
		// Enemy shots always pass result flag 0.
		HitManager.addHit(4, t, t.owner, t.posX + Skill.frameOffsetX[t.skillId], t.posY + Skill.frameOffsetY[t.skillId],
				t.damage, (byte) 0);
	}

	public final void setIdle(Soul soul) {
		super.setIdle(soul);
		if (soul.linked != 0) {
			Skill.animateArrow(soul);
			// The arrow hit is released on animation frame 9.
			if (soul.animFrame == 9) {
				HitManager.addHit(4, soul, soul.owner, soul.posX + Skill.frameOffsetX[soul.skillId],
						soul.posY + Skill.frameOffsetY[soul.skillId], soul.damageDealt,
						soul.resultFlag);
			}
			soul.animFrame++;
		}
	}
}
