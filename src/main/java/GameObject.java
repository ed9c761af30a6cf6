import javax.microedition.lcdui.Graphics;

/**
 * Base for drawable objects; update and render do nothing unless a subclass overrides them.
 */
public class GameObject {

	public boolean active;
	
	public int x, y;

	public void render(Graphics g) {
	}

	public void update() {
	}
}
