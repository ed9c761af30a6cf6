/*
 * The constructor sets monsters to state 3 and characters to state 2. Each update then changes
 * every unit's yOffset by offset*direction, first descending and later climbing back.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shakes the given units by adding a decaying offset to yOffset, and marks them linked for the
 * duration.
 */
public final class QuakeEffect extends Effect {
	
	private Vector units;
	private int offset;
	private GameCharacter owner;
	private int direction;
	private int tick;
	private int waves;

	public QuakeEffect(Vector units, GameCharacter owner) {
		offset = 12;
		direction = 1;
		this.units = units;
		offset = 12;
		this.owner = owner;
		// Only Monster and GameCharacter units change state; other Actors are just shaken.
		for (int i = 0; i < units.size(); i++) {
			Actor u = (Actor) units.elementAt(i);
			if (u instanceof Monster)
				((Monster) u).behaviorState = 3;
			else if (u instanceof GameCharacter)
				((GameCharacter) u).behaviorState = 2;
		}
	}

	public final void draw(Graphics g) {
	}

	public final void update() {
		tick++;
		// After more than 6 waves at rest, direction flips and offset climbs back up to 11.
		if (waves > 6 && offset == 0) {
			direction = -1;
		}
		if (direction == -1 && offset != 11) {
			offset++;
		}
		if (offset > 0 && direction == 1) {
			// On the way down, offsets 11 through 0 are applied, a total lift of 66. The climb
			// back adds 1 through 11, which is also 66, so every yOffset ends where it began.
			offset--;
		}
		// The units are reset to state 0 and the effect removed, but the final +11 below still
		// runs on this tick.
		if (direction == -1 && offset == 11) {
			for (int i = 0; i < units.size(); i++) {
				Actor u = (Actor) units.elementAt(i);
				if (u instanceof Monster)
					((Monster) u).behaviorState = 0;
				else if (u instanceof GameCharacter)
					((GameCharacter) u).behaviorState = 0;
			}
			EffectList.backEffects.removeElement(this);
		}
		for (int i = 0; i < units.size(); i++) {
			Actor u = (Actor) units.elementAt(i);
			u.yOffset = (short)(u.yOffset - offset * direction);
		}
		if (offset == 0 && direction == 1) {
			if (tick % 3 == 0) {
				// Hits land every third resting tick while waves is 0 to 3, which makes four
				// rounds.
				if (waves <= 3)
					for (int i = 0; i < units.size(); i++) {
						Actor u = (Actor) units.elementAt(i);
						GameScreen.spawnHit(0, owner, u, owner.x, owner.y - 15,
								owner.damageDealt, owner.resultFlag, 1);
					}
				waves++;
			}
		}
	}
}
