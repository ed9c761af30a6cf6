/*
 * Holds the default attack hooks for a unit and the shared frame-by-frame attack animations. Each
 * animate method reads the character's animFrame, which it never advances, and sets animState and
 * spriteFrame for that frame. It spawns effects through EffectList and, on its last frame, puts
 * behaviorState, animFrame and spriteFrame back to 0. animateHit runs animateAttack and adds the
 * impact at frame 13: the target's reaction, the floating damage and the hit label. Apart from
 * updateAttack and getHitCount, the per-unit hooks do nothing here.
 */
import java.util.Random;
import java.util.Vector;

public abstract class UnitBehavior {

	/**
	 * Eleven entries, so valid indexes are 0 to 10.
	 */
	public static int[] hitsPerLevel = { 3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8 };

	/**
	 * Indexed by facing 0 to 3; VolleyBehavior uses the frameOffset pair as the point its hits
	 * start from.
	 */
	protected static final byte[] hitOffsetX = { -2, 2, 20, -20 },
			hitOffsetY = { -30, -30, -30, -30 },
			frameOffsetX = { -2, 2, -8, 8 }, frameOffsetY = { -10, -30, -10, -10 };

	/**
	 * The slash and spell tables are indexed by facing. The circle tables hold eight points around
	 * the unit, up to 30 across and 20 up or down, one for each animFrame 0-7 in animateArrow.
	 */
	private static byte[] slashOffsetX = { -2, 2, -14, 14 }, slashOffsetY = { -2, -28, -10, -10 },
			spellOffsetX = { -10, 10, 10, -10 }, spellOffsetY = { -30, -26, -30, -30 },
			circleOffsetX = { -30, -15, 0, 15, 30, 15, 0, -15 },
			circleOffsetY = { 0, 13, 20, 13, 0, -13, -20, -13 };

	public void updateAttack(GameCharacter attacker) {
		// Only an attacker with no target has its animation restarted. Every attacker is set to
		// mode 4.
		if (attacker.attackTarget == null) {
			attacker.behaviorState = 0;
			attacker.animFrame = 0;
			attacker.spriteFrame = -1;
		}
		attacker.animState = 4;
	}

	/**
	 * These hooks do nothing by default; VolleyBehavior overrides onTick and setTargets.
	 */
	public void onTick(Monster monster) {
	}

	public void setTargets(Vector unitList) {
	}

	public void addTargets(Vector unitList) {
	}

	public int getHitCount() {
		return 1;
	}

	public void setLevel(int level) {
	}

	/**
	 * A 20-frame attack. Frames 0-11 hold sprite 4 and spawn particles, 12-19 step through sprites
	 * 5-7, and frame 20 restarts. Hand 1 also shakes the screen and bursts around the target, which
	 * must then be non-null.
	 */
	public static void animateAttack(GameCharacter attacker, int hand) {

		if (attacker.animFrame == 20) {
			attacker.behaviorState = 0;
			attacker.animFrame = 0;
			attacker.spriteFrame = 0;
		} else if (attacker.animFrame == 17 || attacker.animFrame == 16
				|| attacker.animFrame == 18 || attacker.animFrame == 19) {
			attacker.animState = 5;
			attacker.spriteFrame = 7;
		} else if (attacker.animFrame == 15 || attacker.animFrame == 14) {
			attacker.animState = 5;
			attacker.spriteFrame = 6;
		} else if (attacker.animFrame == 13 || attacker.animFrame == 12) {
			attacker.animState = 4;
			attacker.spriteFrame = 5;
		} else {
			attacker.animState = 4;
			attacker.spriteFrame = 4;

			// Frames 0-5 draw three sparks 20 - animFrame pixels left of, right of and below the
			// unit, closing from 20 to 15 pixels.
			if (attacker.animFrame < 6) {
				EffectList.addFrontEffect(
						attacker.x - (20 - attacker.animFrame),
						attacker.y - 4, 4);

				EffectList.addFrontEffect(
						attacker.x + (20 - attacker.animFrame),
						attacker.y - 4, 4);

				EffectList.addFrontEffect(attacker.x, attacker.y - 4
						+ (20 - attacker.animFrame), 4);

				if (hand == 1) {
					// The shake is reset to 20 on each of frames 0-5, and four sparks close in on
					// the target from all sides.
					GameCanvas.world.shake = 20;

					EffectList.addFrontEffect(
							attacker.attackTarget.x - (20 - attacker.animFrame),
							attacker.attackTarget.y - 4, 4);

					EffectList.addFrontEffect(
							attacker.attackTarget.x + (20 - attacker.animFrame),
							attacker.attackTarget.y - 4, 4);

					EffectList.addFrontEffect(attacker.attackTarget.x,
							attacker.attackTarget.y - 4 - (20 - attacker.animFrame),
							4);

					EffectList.addFrontEffect(attacker.attackTarget.x,
							attacker.attackTarget.y - 4 + (20 - attacker.animFrame),
							4);

				}
			}

			// Frames 0, 3, 6 and 9 add a back effect at the facing's spell offset.
			if (attacker.animFrame % 3 == 0) {
				EffectList.addBackEffect(attacker.x
						+ UnitBehavior.spellOffsetX[attacker.facing], attacker.y
						+ UnitBehavior.spellOffsetY[attacker.facing], 11);
			}
		}
	}

	public final void animateHit(GameCharacter attacker,
			boolean directional, int speed, int hand) {

		animateAttack(attacker, hand);

		if (attacker.animFrame == 13) {
			// Seeded from the clock on each call; nextInt() can be negative, so extra lies in
			// -19..19.
			Random rng = new Random(System.currentTimeMillis());

			int extra = rng.nextInt() % 20;
			int offsetX = extra, offsetY = extra;

			// Directional hits jitter along x for facings 0 and 1 and along y otherwise;
			// non-directional hits get no jitter.
			if ((attacker.facing == 0 || attacker.facing == 1) && directional) {
				offsetY = 0;
			} else if (directional) {
				offsetX = 0;
			} else {
				offsetX = 0;
				offsetY = 0;
			}

			if (attacker.attackTarget != null) {

				// Only type-1 targets react: result 0 adds effect 11 and a knockback, result 2
				// adds effect 12 and a fall.
				if (attacker.attackTarget.type == 1) {
					if (attacker.resultFlag == 0) {
						EffectList.addBackEffect(attacker.attackTarget.x
								+ offsetX, attacker.attackTarget.y - 10 + offsetY,
								11);
						((Monster) attacker.attackTarget).startKnockback();

					} else if (attacker.resultFlag == 2) {
						EffectList.addBackEffect(attacker.attackTarget.x
								+ offsetX, attacker.attackTarget.y - 10 + offsetY,
								12);
						((Monster) attacker.attackTarget).startFall();
					}
				}

				// stateTime is set for any present target, whatever its type or result.
				attacker.attackTarget.stateTime = 2;
			}

			// These lines use attacker.attackTarget without the null check above, so hand 0 needs a
			// target.
			if (hand == 0) {
				EffectList.addFrontEffect(attacker.attackTarget.x - 10 + offsetX,
						attacker.attackTarget.y - 25 + offsetY, 14);

				EffectList.addFrontEffect(attacker.attackTarget.x + 10 + offsetX,
						attacker.attackTarget.y - 25 + offsetY, 14);

				EffectList.addFrontEffect(attacker.attackTarget.x + offsetX,
						attacker.attackTarget.y - 25 - 10 + offsetY, 14);
			}

			// Damage is shown divided by speed, so speed must be nonzero here; 0 and 2000000 show
			// no number. E.g. 300 at speed 3 shows -100. The text is placed at attackTarget, so a
			// target is needed here too.
			if (attacker.damageDealt != 0 && attacker.damageDealt != 2000000) {
				GameCanvas.world.addFloatingText("-"
						+ attacker.damageDealt / speed, 0, attacker.attackTarget.x,
						attacker.attackTarget.y - 15, -1, -2);
			}

			// resultFlag 0 has no label, and flags past the end of HIT_LABELS are skipped.
			if (attacker.resultFlag != 0
					&& attacker.resultFlag < HitInfo.HIT_LABELS.length) {
				GameCanvas.world.addFloatingText(
						HitInfo.HIT_LABELS[attacker.resultFlag], 0,
						attacker.attackTarget.x, attacker.attackTarget.y - 15, 2,
						-2);
			}
		}
	}

	/**
	 * A 15-frame sequence: frames 0-8 hold sprite 4, frames 9-14 step through sprites 5-7, and
	 * frame 15 restarts.
	 */
	public static void animateSlash(GameCharacter attacker) {

		if (attacker.animFrame == 15) {
			attacker.behaviorState = 0;
			attacker.animFrame = 0;
			attacker.spriteFrame = 0;
		} else if (attacker.animFrame == 14 || attacker.animFrame == 13) {
			attacker.animState = 5;
			attacker.spriteFrame = 7;
		} else if (attacker.animFrame == 12 || attacker.animFrame == 11) {
			attacker.animState = 5;
			attacker.spriteFrame = 6;
		} else if (attacker.animFrame == 10 || attacker.animFrame == 9) {
			attacker.animState = 4;
			attacker.spriteFrame = 5;
		} else {

			// Frames 0 and 5 add a back effect at the facing's slash offset.
			if (attacker.animFrame % 5 == 0) {
				EffectList.addBackEffect(attacker.x
						+ UnitBehavior.slashOffsetX[attacker.facing], attacker.y
						+ UnitBehavior.slashOffsetY[attacker.facing], 16);
			}

			// Frames 0 and 7 add four effects 30 - animFrame pixels out on each side of the slash
			// point, so on frame 7 they sit 23 pixels out.
			if (attacker.animFrame % 7 == 0) {
				EffectList.addFrontEffect(attacker.x
						+ UnitBehavior.slashOffsetX[attacker.facing] + 30
						- attacker.animFrame, attacker.y
						+ UnitBehavior.slashOffsetY[attacker.facing], 17);

				EffectList.addFrontEffect(attacker.x
						+ UnitBehavior.slashOffsetX[attacker.facing] - 30
						+ attacker.animFrame, attacker.y
						+ UnitBehavior.slashOffsetY[attacker.facing], 17);

				EffectList.addFrontEffect(
						attacker.x + UnitBehavior.slashOffsetX[attacker.facing],
						attacker.y + UnitBehavior.slashOffsetY[attacker.facing]
								+ 30 - attacker.animFrame, 17);

				EffectList.addFrontEffect(
						attacker.x + UnitBehavior.slashOffsetX[attacker.facing],
						attacker.y + UnitBehavior.slashOffsetY[attacker.facing]
								- 30 + attacker.animFrame, 17);
			}

			attacker.animState = 4;
			attacker.spriteFrame = 4;
		}
	}

	/**
	 * A 16-frame sequence: frames 0-3 add back-layer effects at circle points 0-3, and frames 4-7
	 * add front-layer effects at points 4-7. Frames 8-9 hold sprite 4 alone, and frames 10-15 step
	 * through sprites 5-7.
	 */
	public static void animateArrow(GameCharacter attacker) {

		if (attacker.animFrame == 16) {
			attacker.behaviorState = 0;
			attacker.animFrame = 0;
			attacker.spriteFrame = 0;
		} else if (attacker.animFrame >= 14 && attacker.animFrame < 16) {
			attacker.animState = 5;
			attacker.spriteFrame = 7;
		} else if (attacker.animFrame == 13 || attacker.animFrame == 12) {
			attacker.animState = 5;
			attacker.spriteFrame = 6;
		} else if (attacker.animFrame == 11 || attacker.animFrame == 10) {
			attacker.animState = 4;
			attacker.spriteFrame = 5;
		} else {
			if (attacker.animFrame < 4) {

				EffectList.addBackEffect(attacker.x
						+ UnitBehavior.circleOffsetX[attacker.animFrame],
						attacker.y - 10
								+ UnitBehavior.circleOffsetY[attacker.animFrame], 15);

			} else if (attacker.animFrame < 8) {

				EffectList.addFrontEffect(attacker.x
						+ UnitBehavior.circleOffsetX[attacker.animFrame],
						attacker.y - 10
								+ UnitBehavior.circleOffsetY[attacker.animFrame], 15);
			}

			attacker.animState = 4;
			attacker.spriteFrame = 4;
		}
	}

	/**
	 * An 8-frame sequence with no effects: frames 0-1 show sprite 4, 2-3 sprite 5, 4-5 sprite 6
	 * and 6-7 sprite 7, and frame 8 restarts.
	 */
	public static void animateStrike(GameCharacter attacker) {

		if (attacker.animFrame == 8) {
			attacker.behaviorState = 0;
			attacker.animFrame = 0;
			attacker.spriteFrame = 0;
		} else if (attacker.animFrame >= 6 && attacker.animFrame < 8) {
			attacker.animState = 5;
			attacker.spriteFrame = 7;
		} else if (attacker.animFrame == 5 || attacker.animFrame == 4) {
			attacker.animState = 5;
			attacker.spriteFrame = 6;
		} else if (attacker.animFrame == 3 || attacker.animFrame == 2) {
			attacker.animState = 4;
			attacker.spriteFrame = 5;
		} else {
			attacker.animState = 4;
			attacker.spriteFrame = 4;
		}
	}

	/**
	 * Same frame mapping as animateStrike.
	 */
	public static void animateRetreat(GameCharacter attacker) {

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
		} else {
			attacker.animState = 4;
			attacker.spriteFrame = 4;
		}
	}
}
