/*
 * Drives and draws a boss monster through a behaviorState switch that runs once per update. Idle
 * and move states swap the drawn phase. State 3 winds up, then fires a burst of projectiles or
 * places hit effects on the targets set by attackGroup. State 5, entered from applyOffset, spawns
 * up to 15 particles. A tick counter cycling through cycleLength drives both the wind-up timing
 * and a bob of the body, and render stacks several sprite layers at that offset; once the particle
 * list empties after a removal, the monster is flagged removed.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BossMonster extends Monster {

	/**
	 * Effects spawned in state 5; update drops finished ones and render draws them.
	 */
	private Vector particles = new Vector();

	/**
	 * Targets from the last attackGroup call, held by reference.
	 */
	private Vector targets = new Vector();

	/**
	 * Frame numbers chosen by ticks/5, clamped to the last entry.
	 */
	private byte[] frames = { 4, 6, 5 };

	/**
	 * Counts 0..cycleLength-1 and wraps in update.
	 */
	private byte ticks;

	/**
	 * Second drawFrame argument of the phase layer; reset to 0 each update and set to 2 only in
	 * state 2.
	 */
	private byte flash;

	private byte phase;

	/**
	 * 10 in states 0 and 2, and 20 during the state 3 wind-up.
	 */
	private byte cycleLength = 10;

	/**
	 * Caps state 5 spawns at 15; nothing in this class lowers it again.
	 */
	private byte spawnCount = 0;

	/**
	 * Type passed to attackGroup: 1 fires projectiles, any other value places hit effects.
	 */
	private byte stageType;

	/**
	 * Earliest time at which a missing sprite may be reloaded.
	 */
	private long nextTime = System.currentTimeMillis();

	/**
	 * Ticks since the phase last changed; setPhase acts only once it is past 20.
	 */
	private int stateTimer;

	public final void render(Graphics g) {
		if (!this.frozen) {
			if (Resources.monsterSprites[this.typeId].frames == null) {
				// retry loading the sprite at most every 10 seconds
				if (System.currentTimeMillis() > this.nextTime) {
					this.nextTime = System.currentTimeMillis() + 10000L;
					Resources.monsterSprites[this.typeId].loading = false;
					Resources.monsterSprites[this.typeId].requestLoad();
				}
			}else {
				g.drawImage(Resources.shadowImage, x, this.y + 15, 3);
				if (this.debuffs != null) {
					for (int i = 0; i < this.debuffs.size(); ++i) {
						((SpriteEffect) this.debuffs.elementAt(i)).draw(g, this.x, this.y);
					}
				}
				// Example: ticks 17 in state 3 gives idx 3 and drawY = y - 9, then idx clamps to 2
				// so frames[2] is drawn; the lift uses the unclamped value.
				int idx = this.ticks / 5;
				int drawY = this.y - idx * 3;
				if (idx > 2) {
					idx = 2;
				}

				Resources.monsterSprites[this.typeId].frames.drawFrame(g, this.x, drawY, 0, 0, 1, 1);
				Resources.monsterSprites[this.typeId].frames.drawFrame(g, this.x, drawY, this.phase + 1, this.flash, 1, 1);
				Resources.monsterSprites[this.typeId].frames.drawFrame(g, this.x, drawY, this.frames[idx], 0, 1, 1);
				Resources.monsterSprites[this.typeId].frames.drawFrame(g, this.x, drawY, this.frames[idx], 2, -1, 1);

				// State 3 adds one more layer while the attack winds up.
				if (this.behaviorState == 3) {
					Resources.monsterSprites[this.typeId].frames.drawFrame(g, this.x, drawY, 3, 0, 1, 1);
				}

				if (this.buffs != null) {
					for (idx = 0; idx < this.buffs.size(); ++idx) {
						((SpriteEffect) this.buffs.elementAt(idx)).draw(g, this.x, this.y);
					}
				}
			}
			

			// Particles are drawn even while the sprite is still loading.
			int count = this.particles.size();

			for (int k = 0; k < count; ++k) {
				Effect effect;
				if ((effect = (Effect) this.particles.elementAt(k)) != null) {
					effect.draw(g);
				}
			}

		}

		// Inherited effects are drawn even when the monster is frozen.
		super.renderEffects(g);
	}

	/**
	 * Empty body, so calling it has no effect on this monster.
	 */
	public final void startKnockback() {
	}

	// the phase only changes after the state timer has run past 20 ticks
	private void setPhase(int value) {
		if (this.stateTimer > 20) {
			this.phase = (byte) value;
			this.stateTimer = 0;
		}
	}

	public final void setRecoilFrom(GameObject source) {
		super.setRecoilFrom(source);
	}

	/**
	 * The offset is ignored; any call switches to the particle state.
	 */
	public final void applyOffset(int dx, int dy) {
		this.behaviorState = 5;
	}

	public final void update() {
		this.tickCounters();
		++this.stateTimer;
		++this.ticks;
		if (this.ticks >= this.cycleLength) {
			this.ticks = 0;
		}

		this.flash = 0;

		int i;
		// Removing an element shifts later ones down, so i steps back to avoid skipping one.
		for (i = 0; i < this.particles.size(); ++i) {
			Effect effect;
			if ((effect = (Effect) this.particles.elementAt(i)) != null) {
				effect.update();
				if (effect.finished) {
					this.particles.removeElement(effect);
					--i;
					if (this.particles.size() == 0) {
						// Only reached right after a removal, so a boss that never had particles
						// is not flagged here.
						this.removed = true;
					}
				}
			}
		}

		switch (this.behaviorState) {
			case 0:
				this.cycleLength = 10;

				this.setPhase(1);
				break;
			case 2:
				this.cycleLength = 10;

				this.setPhase(0);
				// With a cycle of 10 this flashes for ticks 5..9, once the phase has actually
				// reached 0.
				if (this.ticks / 5 == 1 && this.phase == 0) {
					this.flash = 2;
				}

				this.move();
				break;
			case 3:
				// special attack: after the wind-up either fires projectiles or spawns hit effects on the targets
				this.cycleLength = 20;

				this.setPhase(0);
				++this.animFrame;
				// Fires once animFrame passes 20 and ticks are 15..19, then returns to state 2.
				if (this.ticks / 5 > 2 && this.animFrame > 20) {
					this.animFrame = 0;
					this.behaviorState = 2;
					if (this.stageType == 1) {
						// Chooses the left or right side, 25 px from the centre.
						byte[] signs = new byte[] { -1, 1 };

						// Thirty untargeted shots, passing 0 where targeted ones pass lastDamage,
						// aimed at random points on the chosen side; launch height follows the
						// bobbing body.
						for (i = 0; i < 30; ++i) {
							Projectile bullet = new Projectile((byte) 6);
							int side = Resources.random(2);
							bullet.launch(this.x + signs[side] * 25, this.y - this.ticks / 5 * 3, 0, this.x + Resources.random(200) * signs[side] - 10 * signs[side],
									this.y + 20 + Resources.random(150), (byte) (Resources.random(10) + 15), false);
							GameScreen.projectiles.addElement(bullet);
						}

						// One shot per target, carrying its lastDamage and a true flag.
						for (i = 0; i < this.targets.size(); ++i) {
							Actor target = (Actor) this.targets.elementAt(i);
							Projectile bullet = new Projectile((byte) 6);
							int side = Resources.random(2);
							bullet.launch(this.x + signs[side] * 25, this.y - this.ticks / 5 * 3, target.lastDamage, target.x, target.y, (byte) 20, true);
							GameScreen.projectiles.addElement(bullet);
						}
					} else {
						// Without projectiles the damage appears at once as a hit effect on each
						// target.
						for (int j = 0; j < this.targets.size(); ++j) {
							Actor target = (Actor) this.targets.elementAt(j);
							HitEffect effect = new HitEffect(target.x, target.y, target.lastDamage);
							EffectList.backEffects.addElement(effect);
						}
					}
				}
				break;
			case 5:
				// spawns up to 15 particles around the monster
				this.setPhase(1);
				if (this.spawnCount < 15) {
					++this.spawnCount;

					// random.nextInt() % 25 lies in -24..24 and % 35 in -34..34 before
					// MathUtil.abs.
					Random random = new Random(System.currentTimeMillis());
					this.particles.addElement(new Effect(this.x - 12 + MathUtil.abs(random.nextInt() % 25), this.y - 30 + MathUtil.abs(random.nextInt() % 35), 0));
				}
			// Case 5 falls through to default, which does nothing.
			default:
		}

		this.postUpdate();
	}

	public final void attackGroup(Vector list, byte type) {
		// Keeps the list itself, stops movement and restarts the wind-up counter.
		this.targets = list;
		this.behaviorState = 3;
		this.velY = 0;
		this.velX = 0;
		this.animFrame = 0;
		this.stageType = type;
	}

	public final void applySpawn(MonsterSpawn spawn) {
		super.applySpawn(spawn);
		// Sets the width on the sprite entry shared by every monster of this type.
		Resources.monsterSprites[this.typeId].frameWidth = 50;
		// Pushes the first reload retry in render ten seconds out.
		this.nextTime = System.currentTimeMillis() + 10000L;
		this.hpPercent = 100;
	}
}
