/**
 * Runs a multi-shot attack while the attacker is acting. animFrame 16 resets shotIndex. On frame
 * 9, mode 0 fires one kind-4 hit using offsetX/offsetY and the angleTable[facing][shotIndex]
 * angle. Damage is split by shotCount unless it equals 2000000, so 300 over 3 shots gives 100
 * each. While shots remain, animFrame is set back to 8; the trailing increment makes frame 9
 * repeat on the next update, so the shots fire on consecutive updates. Any other mode adds an
 * OrbProjectile carrying damage and label text instead. Exceptions from spawning are swallowed.
 */
public final class MultiShotSkill extends UnitBehavior {
	private static byte[] offsetX = { 0, 20, 20, 0, 0, 20, 20, 20, 20 };
	private static byte[] offsetY = { 0, 0, 0, 20, 20, 20, 20, 20, 20 };
	private int level;
	private int mode = 0;
	private byte shotCount = 1;
	private byte shotIndex;
	/**
	 * Rows are indexed by facing, columns by shotIndex; values are degrees.
	 */
	public static short[][] angleTable = {
			{ 90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225, 225 },
			{ 270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45, 45 },
			{ 180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315, 315 },
			{ 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };

	public MultiShotSkill(int action) {
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Also caches hitsPerLevel[level] as shotCount, so this must run before updateAttack divides by
	 * it.
	 */
	public final int getHitCount() {
		this.shotCount = (byte) UnitBehavior.hitsPerLevel[this.level];
		return UnitBehavior.hitsPerLevel[this.level];
	}

	public final void updateAttack(GameCharacter attacker) {
		super.updateAttack(attacker);
		if (attacker.behaviorState != 0) {
			if (attacker.animFrame == 16) {
				this.shotIndex = 0;
			}

			UnitBehavior.animateArrow(attacker);
			if (attacker.animFrame == 9) {
				try {
					OrbProjectile orb;
					if (this.mode == 0) {
						GameScreen.spawnHit(4, attacker, attacker.attackTarget,
								attacker.x + UnitBehavior.frameOffsetX[attacker.facing]
										+ offsetX[this.shotIndex],
								attacker.y + UnitBehavior.frameOffsetY[attacker.facing]
										+ offsetY[this.shotIndex],
								attacker.damageDealt != 2000000 ? attacker.damageDealt
										/ this.shotCount
										: attacker.damageDealt, attacker.resultFlag,
								angleTable[attacker.facing][this.shotIndex]);
						this.shotIndex++;
						if (this.shotIndex < this.shotCount) {
							attacker.animFrame = 8;
						}
					} else {
						orb = new OrbProjectile(attacker.x, attacker.y + 30,
								attacker.attackTarget, 2, true);
						if (this.level > 0 && this.level < 7) {
							orb.special = false;
						} else
							orb.special = true;
						if (attacker.damageDealt != 0 && attacker.damageDealt != 2000000) {
							orb.damageTexts[0] = "-" + attacker.damageDealt;
						}
						if (attacker.resultFlag != 0 && attacker.resultFlag < HitInfo.HIT_LABELS.length) {
							orb.damageTexts[1] = HitInfo.HIT_LABELS[attacker.resultFlag];
						}
						EffectList.backEffects.addElement(orb);
					}
				} catch (Exception e) {
				}
			}
			attacker.animFrame++;
		}
	}

	public final void onTick(Monster monster) {
	}
}
