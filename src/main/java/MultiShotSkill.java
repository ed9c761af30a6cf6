public final class MultiShotSkill extends UnitBehavior {
	/**
	 * Per-shot spawn offsets, indexed by shotIndex; all entries are 0 or 20.
	 */
	private static byte[] offsetX = { 0, 20, 20, 0, 0, 20, 20, 20, 20 };
	private static byte[] offsetY = { 0, 0, 0, 20, 20, 20, 20, 20, 20 };
	private int level;
	private int mode = 0;
	private byte shotCount = 1;
	private byte shotIndex;
	/**
	 * Rows are indexed by skillId, columns by shotIndex; values are degrees.
	 */
	public static short[][] angleTable = {
			{ 90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225, 225 },
			{ 270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45, 45 },
			{ 180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315, 315 },
			{ 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };

	public MultiShotSkill(int color) {
	}

	public final void onFrame(int level) {
		this.level = level;
	}

	/**
	 * Also caches levelRanges[level] as shotCount, so this must run before setIdle divides by it.
	 */
	public final int getSpeed() {
		this.shotCount = (byte) UnitBehavior.levelRanges[this.level];
		return UnitBehavior.levelRanges[this.level];
	}

	public final void setIdle(GameCharacter soul) {
		super.setIdle(soul);
		if (soul.behaviorState != 0) {
			// Frame 16 starts a new volley at shot 0.
			if (soul.animFrame == 16) {
				this.shotIndex = 0;
			}

			UnitBehavior.animateArrow(soul);
			if (soul.animFrame == 9) {
				try {
					OrbProjectile t;
					if (this.mode == 0) {
						GameScreen.spawnHit(4, soul, soul.owner,
								soul.x + UnitBehavior.frameOffsetX[soul.skillId]
										+ offsetX[this.shotIndex],
								soul.y + UnitBehavior.frameOffsetY[soul.skillId]
										+ offsetY[this.shotIndex],
								soul.damageDealt != 2000000 ? soul.damageDealt
										/ this.shotCount
										: soul.damageDealt, soul.resultFlag,
								angleTable[soul.skillId][this.shotIndex]);
						this.shotIndex++;
						if (this.shotIndex < this.shotCount) {
							// Rewinding to 8 makes the next increment land on 9 again, so another
							// shot fires until shotCount is reached.
							soul.animFrame = 8;
						}
					} else {
						t = new OrbProjectile(soul.x, soul.y + 30,
								soul.owner, 2, true);
						// Levels 1 to 6 use reversed false; any other level uses true.
						if (this.level > 0 && this.level < 7) {
							t.special = false;
						} else
							t.special = true;
						if (soul.damageDealt != 0 && soul.damageDealt != 2000000) {
							t.damageTexts[0] = "-" + soul.damageDealt;
						}
						if (soul.resultFlag != 0 && soul.resultFlag < HitInfo.HIT_LABELS.length) {
							t.damageTexts[1] = HitInfo.HIT_LABELS[soul.resultFlag];
						}
						EffectList.backEffects.addElement(t);
					}
				} catch (Exception e) {
				}
			}
			soul.animFrame++;
		}
	}

	public final void onTick(Monster t) {
	}
}
