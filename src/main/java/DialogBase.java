import javax.microedition.lcdui.Graphics;

public abstract class DialogBase extends Widget
{
    /**
     * A hidden dialog stays current but is not drawn.
     */
    public boolean visible = true;

    /**
     * Shows this dialog over the current screen.
     */
    public void enter()
    {
        GameCanvas.currentDialog = this;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void handleKey(int keyCode)
    {
    }

    public void processKeys()
    {
        super.processKeys();
    }
}
