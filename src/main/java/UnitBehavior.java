import java.util.Random;
import java.util.Vector;

public abstract class UnitBehavior {

	/**
	 * Public and mutable. Entries rise with index from 3 to 8.
	 */
	public static int[] levelRanges = { 3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8 };

	/**
	 * All offset tables are indexed by facing 0..3, except the circle tables, which give 8 points
	 * around a ring.
	 */
	protected static final byte[] hitOffsetX = { -2, 2, 20, -20 },
			hitOffsetY = { -30, -30, -30, -30 },
			frameOffsetX = { -2, 2, -8, 8 }, frameOffsetY = { -10, -30, -10, -10 };

	private static byte[] slashOffsetX = { -2, 2, -14, 14 }, slashOffsetY = { -2, -28, -10, -10 },
			spellOffsetX = { -10, 10, 10, -10 }, spellOffsetY = { -30, -26, -30, -30 },
			circleOffsetX = { -30, -15, 0, 15, 30, 15, 0, -15 },
			circleOffsetY = { 0, 13, 20, 13, 0, -13, -20, -13 };

	public void setIdle(GameCharacter effect) {
		// Only an effect with no owner has its animation restarted. Every effect is set to mode 4.
		if (effect.owner == null) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = -1;
		}
		effect.animState = 4;
	}

	public void onTick(Monster unit) {
	}

	public void setTargets(Vector unitList) {
	}

	public void addTargets(Vector unitList) {
	}

	public int getSpeed() {
		return 1;
	}

	public void onFrame(int frameTick) {
	}

	/**
	 * A 20-frame attack. Frames 0-11 hold sprite 4 and spawn particles, 12-19 step through sprites
	 * 5-7, and frame 20 restarts. Hand 1 also shakes the screen and bursts around the owner, which
	 * must then be non-null.
	 */
	public static void animateAttack(GameCharacter effect, int hand) {

		if (effect.animFrame == 20) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = 0;
		} else if (effect.animFrame == 17 || effect.animFrame == 16
				|| effect.animFrame == 18 || effect.animFrame == 19) {
			effect.animState = 5;
			effect.spriteFrame = 7;
		} else if (effect.animFrame == 15 || effect.animFrame == 14) {
			effect.animState = 5;
			effect.spriteFrame = 6;
		} else if (effect.animFrame == 13 || effect.animFrame == 12) {
			effect.animState = 4;
			effect.spriteFrame = 5;
		} else {
			effect.animState = 4;
			effect.spriteFrame = 4;

			if (effect.animFrame < 6) {
				EffectList.addFrontEffect(
						effect.x - (20 - effect.animFrame),
						effect.y - 4, 4);

				EffectList.addFrontEffect(
						effect.x + (20 - effect.animFrame),
						effect.y - 4, 4);

				EffectList.addFrontEffect(effect.x, effect.y - 4
						+ (20 - effect.animFrame), 4);

				if (hand == 1) {
					GameCanvas.world.shake = 20;

					EffectList.addFrontEffect(
							effect.owner.x - (20 - effect.animFrame),
							effect.owner.y - 4, 4);

					EffectList.addFrontEffect(
							effect.owner.x + (20 - effect.animFrame),
							effect.owner.y - 4, 4);

					EffectList.addFrontEffect(effect.owner.x,
							effect.owner.y - 4 - (20 - effect.animFrame),
							4);

					EffectList.addFrontEffect(effect.owner.x,
							effect.owner.y - 4 + (20 - effect.animFrame),
							4);

				}
			}

			if (effect.animFrame % 3 == 0) {
				EffectList.addBackEffect(effect.x
						+ UnitBehavior.spellOffsetX[effect.skillId], effect.y
						+ UnitBehavior.spellOffsetY[effect.skillId], 11);
			}
		}
	}

	public final void animateHit(GameCharacter effect,
			boolean directional, int speed, int hand) {

		animateAttack(effect, hand);

		if (effect.animFrame == 13) {
			// Seeded from the clock each time. nextInt() % 20 can be negative, so the jitter is
			// -19..19.
			Random rng = new Random(System.currentTimeMillis());

			int extra = rng.nextInt() % 20;
			int offsetX = extra, offsetY = extra;

			// Directional hits jitter along one axis only. Facing 0 or 1 moves x, any other facing
			// moves y. Non-directional hits get no jitter.
			if ((effect.skillId == 0 || effect.skillId == 1) && directional) {
				offsetY = 0;
			} else if (directional) {
				offsetX = 0;
			} else {
				offsetX = 0;
				offsetY = 0;
			}

			if (effect.owner != null) {

				if (effect.owner.type == 1) {
					if (effect.resultFlag == 0) {
						EffectList.addBackEffect(effect.owner.x
								+ offsetX, effect.owner.y - 10 + offsetY,
								11);
						((Monster) effect.owner).startKnockback();

					} else if (effect.resultFlag == 2) {
						EffectList.addBackEffect(effect.owner.x
								+ offsetX, effect.owner.y - 10 + offsetY,
								12);
						((Monster) effect.owner).startFall();
					}
				}

				effect.owner.stateTime = 2;
			}

			// These lines use effect.owner without the null check above, so hand 0 needs an owner.
			if (hand == 0) {
				EffectList.addFrontEffect(effect.owner.x - 10 + offsetX,
						effect.owner.y - 25 + offsetY, 14);

				EffectList.addFrontEffect(effect.owner.x + 10 + offsetX,
						effect.owner.y - 25 + offsetY, 14);

				EffectList.addFrontEffect(effect.owner.x + offsetX,
						effect.owner.y - 25 - 10 + offsetY, 14);
			}

			// 2000000 and 0 show no damage number. Otherwise the damage is divided by speed, so
			// speed must be non-zero.
			if (effect.damageDealt != 0 && effect.damageDealt != 2000000) {
				GameCanvas.world.addFloatingText("-"
						+ effect.damageDealt / speed, 0, effect.owner.x,
						effect.owner.y - 15, -1, -2);
			}

			// Labels show only for non-zero flags inside the label table.
			if (effect.resultFlag != 0
					&& effect.resultFlag < HitInfo.HIT_LABELS.length) {
				GameCanvas.world.addFloatingText(
						HitInfo.HIT_LABELS[effect.resultFlag], 0,
						effect.owner.x, effect.owner.y - 15, 2,
						-2);
			}
		}
	}

	/**
	 * A 15-frame cycle. Frames 0-8 spawn slash particles every 5th and 7th frame, converging by
	 * animFrame.
	 */
	public static void animateSlash(GameCharacter effect) {

		if (effect.animFrame == 15) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = 0;
		} else if (effect.animFrame == 14 || effect.animFrame == 13) {
			effect.animState = 5;
			effect.spriteFrame = 7;
		} else if (effect.animFrame == 12 || effect.animFrame == 11) {
			effect.animState = 5;
			effect.spriteFrame = 6;
		} else if (effect.animFrame == 10 || effect.animFrame == 9) {
			effect.animState = 4;
			effect.spriteFrame = 5;
		} else {

			if (effect.animFrame % 5 == 0) {
				EffectList.addBackEffect(effect.x
						+ UnitBehavior.slashOffsetX[effect.skillId], effect.y
						+ UnitBehavior.slashOffsetY[effect.skillId], 16);
			}

			if (effect.animFrame % 7 == 0) {
				EffectList.addFrontEffect(effect.x
						+ UnitBehavior.slashOffsetX[effect.skillId] + 30
						- effect.animFrame, effect.y
						+ UnitBehavior.slashOffsetY[effect.skillId], 17);

				EffectList.addFrontEffect(effect.x
						+ UnitBehavior.slashOffsetX[effect.skillId] - 30
						+ effect.animFrame, effect.y
						+ UnitBehavior.slashOffsetY[effect.skillId], 17);

				EffectList.addFrontEffect(
						effect.x + UnitBehavior.slashOffsetX[effect.skillId],
						effect.y + UnitBehavior.slashOffsetY[effect.skillId]
								+ 30 - effect.animFrame, 17);

				EffectList.addFrontEffect(
						effect.x + UnitBehavior.slashOffsetX[effect.skillId],
						effect.y + UnitBehavior.slashOffsetY[effect.skillId]
								- 30 + effect.animFrame, 17);
			}

			effect.animState = 4;
			effect.spriteFrame = 4;
		}
	}

	/**
	 * A 16-frame cycle. Frames 0-3 place behind-layer ring points and 4-7 front-layer ones, taking
	 * the first 8 circle entries in order.
	 */
	public static void animateArrow(GameCharacter effect) {

		if (effect.animFrame == 16) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = 0;
		} else if (effect.animFrame >= 14 && effect.animFrame < 16) {
			effect.animState = 5;
			effect.spriteFrame = 7;
		} else if (effect.animFrame == 13 || effect.animFrame == 12) {
			effect.animState = 5;
			effect.spriteFrame = 6;
		} else if (effect.animFrame == 11 || effect.animFrame == 10) {
			effect.animState = 4;
			effect.spriteFrame = 5;
		} else {
			if (effect.animFrame < 4) {

				EffectList.addBackEffect(effect.x
						+ UnitBehavior.circleOffsetX[effect.animFrame],
						effect.y - 10
								+ UnitBehavior.circleOffsetY[effect.animFrame], 15);

			} else if (effect.animFrame < 8) {

				EffectList.addFrontEffect(effect.x
						+ UnitBehavior.circleOffsetX[effect.animFrame],
						effect.y - 10
								+ UnitBehavior.circleOffsetY[effect.animFrame], 15);
			}

			effect.animState = 4;
			effect.spriteFrame = 4;
		}
	}

	/**
	 * Same sprite steps as animateRetreat on an 8-frame cycle, with no particles.
	 */
	public static void animateStrike(GameCharacter effect) {

		if (effect.animFrame == 8) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = 0;
		} else if (effect.animFrame >= 6 && effect.animFrame < 8) {
			effect.animState = 5;
			effect.spriteFrame = 7;
		} else if (effect.animFrame == 5 || effect.animFrame == 4) {
			effect.animState = 5;
			effect.spriteFrame = 6;
		} else if (effect.animFrame == 3 || effect.animFrame == 2) {
			effect.animState = 4;
			effect.spriteFrame = 5;
		} else {
			effect.animState = 4;
			effect.spriteFrame = 4;
		}
	}

	public static void animateRetreat(GameCharacter effect) {

		if (effect.animFrame == 8) {
			effect.behaviorState = 0;
			effect.animFrame = 0;
			effect.spriteFrame = 0;
		} else if (effect.animFrame == 7 || effect.animFrame == 6) {
			effect.animState = 5;
			effect.spriteFrame = 7;
		} else if (effect.animFrame == 5 || effect.animFrame == 4) {
			effect.animState = 5;
			effect.spriteFrame = 6;
		} else if (effect.animFrame == 3 || effect.animFrame == 2) {
			effect.animState = 4;
			effect.spriteFrame = 5;
		} else {
			effect.animState = 4;
			effect.spriteFrame = 4;
		}
	}
}
