/**
 * Fires kind-4 hits from the facing's frame offset. A monster fires on every onTick call with its
 * own damage and a zero flag; a character fires once when animFrame reaches 9, and animFrame
 * advances on each call while it acts.
 */
public final class ShotSkill extends UnitBehavior {

	public final void onTick(Monster monster) {
		GameScreen.spawnHit(4, monster, monster.attackTarget, monster.x + UnitBehavior.frameOffsetX[monster.facing], monster.y + UnitBehavior.frameOffsetY[monster.facing],
				monster.damage, (byte) 0);
	}

	public final void updateAttack(GameCharacter attacker) {
		super.updateAttack(attacker);
		if (attacker.behaviorState != 0) {
			UnitBehavior.animateArrow(attacker);
			if (attacker.animFrame == 9) {
				GameScreen.spawnHit(4, attacker, attacker.attackTarget, attacker.x + UnitBehavior.frameOffsetX[attacker.facing],
						attacker.y + UnitBehavior.frameOffsetY[attacker.facing], attacker.damageDealt,
						attacker.resultFlag);
			}
			attacker.animFrame++;
		}
	}
}
