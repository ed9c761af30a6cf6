import javax.microedition.lcdui.Graphics;

public abstract class DialogBase extends Widget
{
    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void handleKey(int keyCode)
    {
    }

    public void hide()
    {
        super.hide();
    }
}
