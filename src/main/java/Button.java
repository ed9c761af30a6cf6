/*
 * Holds a label and an Action; its draw paints nothing, so subclasses supply their own drawing.
 */
import javax.microedition.lcdui.Graphics;

public class Button
{
    public String label;
    public Action action;
    
    public Button(final String label, final Action action) {
        this.label = label;
        this.action = action;
    }
    
    public void draw(final Graphics graphics, final int x, final int y) {
    }
}
