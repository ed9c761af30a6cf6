/*
 * Runs a treasure monster whose behavior state chooses its animation. In mode 0, state 3 plays an
 * eight-step sequence that spawns chase effects and fires projectiles at the coin actors passed to
 * attackGroup. State 5, set by applyOffset, scatters up to 15 particle effects around it.
 * Rendering draws debuffs, the current sprite row, buffs and then the particles. Once the last
 * particle finishes, the monster is flagged removed.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TreasureMonster extends Monster {
	private Vector particles = new Vector();
	/**
	 * Indexed by animFrame during the mode 0 attack: frames 0-1 use sprite row 0 and frames 2-7
	 * use row 1. Its length of 8 also sets the timing in update.
	 */
	private byte[] frameSequence = { 0, 0, 1, 1, 1, 1, 1, 1 };
	private byte[] dropPattern = { 0, 0, 0, 1, 1, 1 };
	private int mode;
	private byte spawnCount = 0;
	private Vector spawnedCoins = new Vector();

	public TreasureMonster(int mode) {
		this.mode = mode;
	}

	public final void render(Graphics graphics) {
		if (!frozen) {
			if (Resources.monsterSprites[typeId] != null
					&& Resources.monsterSprites[typeId].sprite != null) {
				if (debuffs != null) {
					for (int idx = 0; idx < debuffs.size(); idx++) {
						SpriteEffect effect = (SpriteEffect) debuffs
								.elementAt(idx);
						effect.draw(graphics, x, y);
					}
				}
				// Draws row animState of the sheet, placed so that the frame's bottom center lands
				// on x, y.
				graphics.drawRegion(Resources.monsterSprites[typeId].sprite, 0, animState
						* Resources.monsterSprites[typeId].frameHeight,
						Resources.monsterSprites[typeId].frameWidth,
						Resources.monsterSprites[typeId].frameHeight, 0,
						x - Resources.monsterSprites[typeId].frameWidth / 2, y
								- Resources.monsterSprites[typeId].frameHeight, 0);
				if (buffs != null) {
					for (int idx = 0; idx < buffs.size(); idx++) {
						SpriteEffect effect = (SpriteEffect) buffs
								.elementAt(idx);
						effect.draw(graphics, x, y);
					}
				}
			}
			TreasureMonster self = this;
			int index = 0;
			int size = self.particles.size();
			while (index < size) {
				Effect particle = (Effect) self.particles
						.elementAt(index);
				particle.draw(graphics);
				index = index + 1;
			}
		}
		super.renderEffects(graphics);
	}

	public final void drawStatus(Graphics graphics, int x, int y) {
		try {
			if (Resources.monsterSprites[typeId] == null
					|| Resources.monsterSprites[typeId].sprite == null) {
				return;
			}
			graphics.drawRegion(Resources.monsterSprites[typeId].sprite, 0, 0
					* Resources.monsterSprites[typeId].frameHeight,
					Resources.monsterSprites[typeId].frameWidth, 40, 0, x
							- Resources.monsterSprites[typeId].offsetX, 0, 0);
			// The icon column times 16 gives the source x of a 16-pixel square icon; for example,
			// column 3 starts at 48.
			graphics.drawRegion(Resources.iconSheet, iconColumns[statusIcon] << 4, 0,
					16, 16, 0, x - 15, 23, 20);
		} catch (Exception ex) {
		}
	}

	public final void update() {
		tickCounters();
		TreasureMonster self = this;
		int i = 0;
		while (i < self.particles.size()) {
			Effect particle = (Effect) self.particles.elementAt(i);
			particle.update();
			if (particle.finished) {
				self.particles.removeElement(particle);
				// The monster is flagged removed as soon as a finished particle leaves the list
				// empty.
				if (self.particles.size() == 0) {
					self.removed = true;
				}
			}
			i = i + 1;
		}
		switch (behaviorState) {
		case 0: {
			if (mode == 0) {
				animState = 0;
				// spawnedCoins is the vector handed to attackGroup, so this clear also empties it
				// for the caller.
				spawnedCoins.removeAllElements();
			} else if (mode == 1) {
				animState = 0;
			} else {
				animState = 0;
			}
			break;
		}
		case 2: {
			animState = 0;
			break;
		}
		case 3: {
			if (mode == 0) {
				animFrame++;
				// With a sequence length of 8: frame 3 adds effect 24 and ten chase effects, and
				// frames 5 to 7 add effect 3. Frame 7 also fires a projectile at each coin using
				// its lastDamage. Frame 8 resets to frame 0 and state 0 before animState is read,
				// which keeps the index in range.
				if (animFrame == frameSequence.length - 5) {
					EffectList.addBackEffect(x - 3, y - 24
							- 6, 24);
					int n = 0;
					while (n < 10) {
						ChaseEffect effect = new ChaseEffect(
								x - 5, y - 70,
								this, spawnedCoins);
						EffectList.backEffects.addElement(effect);
						n = n + 1;
					}
				}
				if (animFrame >= frameSequence.length - 3
						&& animFrame <= frameSequence.length - 1) {
					EffectList.addBackEffect(x - 5, y - 5
							- 60, 3);
				}
				if (animFrame == frameSequence.length - 1
						&& spawnedCoins.size() > 0) {
					int n = 0;
					while (n < spawnedCoins.size()) {
						Actor target = (Actor) spawnedCoins
								.elementAt(n);
						GameCanvas.world.fireProjectile(this, target, 0, -65, 0,
								target.lastDamage, 2);
						n = n + 1;
					}
				}
				if (animFrame > frameSequence.length - 1) {
					animFrame = 0;
					behaviorState = 0;
				}
				animState = frameSequence[animFrame];
			} else {
				animState = 0;
			}
			break;
		}
		case 4: {
			animState = 0;
			break;
		}
		case 5: {
			animState = 0;
			// Adds one particle per update, up to 15. The abs of nextInt % 25 gives 0..24, so x
			// ranges over x-12..x+12 and y over y-30..y+4.
			if (spawnCount < 15) {
				spawnCount++;
				Random random = new Random(System.currentTimeMillis());
				self.particles
						.addElement(new Effect(
								x - 12
										+ MathUtil.abs(random
												.nextInt() % 25),
								y - 15
										- 15
										+ MathUtil.abs(random
												.nextInt() % 35),
								0));
			}
			break;
		}
		}
		postUpdate();
	}

	/**
	 * Knockback has no effect on this monster.
	 */
	public final void startKnockback() {
	}

	public final void setRecoilFrom(GameObject source) {
		super.setRecoilFrom(source);
	}

	public final void applyOffset(int dx, int dy) {
		// The offset is ignored; any call just switches to the particle state.
		behaviorState = 5;
	}

	public final void attackGroup(Vector coins, byte type) {
		// Zeroed velocity and frame 0 make the next update start the attack sequence from its
		// beginning.
		behaviorState = 3;
		spawnedCoins = coins;
		velY = 0;
		velX = 0;
		animFrame = 0;
	}

	public final void applySpawn(MonsterSpawn info) {
		super.applySpawn(info);
	}

	public final boolean isBlocking() {
		return true;
	}
}
