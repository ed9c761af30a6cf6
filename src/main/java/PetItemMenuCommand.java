import javax.microedition.lcdui.Graphics;

/**
 * A menu button that paints the given item in place of drawing a label; the label and action are
 * still passed to Button.
 */
final class PetItemMenuCommand extends Button {
	private final Item itemView;

	 PetItemMenuCommand(InventoryPanel screen, String label, Action action, Item itemView)
	 { super(label, action); this.itemView = itemView; }

	         public final void draw(Graphics g, int x, int y)
	 {
	   itemView.drawItem(g, x, y);
	 }
	}
