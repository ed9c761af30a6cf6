import javax.microedition.lcdui.Graphics;

/**
 * Base for drawable objects; update and render do nothing unless a subclass overrides them.
 */
public class GameObject {

	public boolean active;
	
	public short x, y;

	/**
	 * The server's id of the object.
	 */
	public short id;
	/**
	 * The kind: 0 character, 1 monster, 2 NPC, 3/4/6 drops, 10 timed post, 11 decoration,
	 * 12 pet, 13 tree.
	 */
	public byte type;
	public String name;
	public boolean visible = true;
	/**
	 * Set when the object is to leave the world's lists.
	 */
	public boolean removed;
	public byte layer;
	public int priority;
	/**
	 * The group (party) the object belongs to.
	 */
	public byte group;
	/**
	 * 0 idle, 1 walking, 2 acting, 3 dead, 4 casting.
	 */
	public byte behaviorState;
	public int width, height;

	public GameObject() {
	}

	/**
	 * The third coordinate is not kept.
	 */
	public GameObject(int x, int y, int z) {
		this.x = (short) x;
		this.y = (short) y;
	}

	public void render(Graphics g) {
	}

	public void update() {
	}

	public void moveTo(short x, short y) {
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public boolean isBlocking() {
		return false;
	}

	public boolean isSelectable() {
		return false;
	}

	public String getName() {
		return this.name;
	}

	public int getLayer() {
		return this.layer;
	}

	/**
	 * The y that orders the drawing: lower first.
	 */
	public int getDepth() {
		return this.y;
	}

	/**
	 * The portrait shown while the object is the target.
	 */
	public void drawStatus(Graphics g, int x, int y) {
	}

	public void drawLabels(Graphics g) {
	}

	public int getSpriteId() {
		return -1;
	}
}
