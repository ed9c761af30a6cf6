/*
 * Shows a text-entry dialog. show clears the input field, sets its length limit and input mode,
 * builds a close button and an Ok button wired to the given action, and then calls layout to size
 * the box to the caption. paint draws the background, a framed box, the centred caption and the
 * field. Key presses go to the field first, and processKeys updates the field before the base
 * class runs.
 */
import javax.microedition.lcdui.Graphics;

public final class InputDialog extends DialogBase
{
    private String title;
    public InputField panel;
    private Action okAction;
    private Action closeAction;
    private int textWidth;
    private boolean fixedWidth = false;

    public InputDialog()
    {
        panel = new InputField();
        panel.height = 21;
        panel.y = GameCanvas.screenHeight - 56;
        panel.focused = true;
    }

    public final void layout()
    {
        panel.y = GameCanvas.screenHeight - 56;
        // Worked example: on a screen 176 wide, a caption 60 wide gives 90. Without fixedWidth the
        // width widens to 146. With fixedWidth it stays 90, and the 110 floor below then raises
        // it. The field is 40 narrower than the box, for example 106 when the box is 146, and is
        // centred on centerX.
        textWidth = Fonts.defaultFont.stringWidth(title) + 30;
        if(textWidth > GameCanvas.screenWidth)
        {
            String shortened = "";
            for(int i = 0; i < title.length() - 1; i++)
            {
                shortened = shortened + title.substring(i, i + 1);
                if(Fonts.defaultFont.stringWidth(shortened) >= GameCanvas.screenWidth - 50)
                {
                    // The shortened caption replaces title, so any later layout call measures the
                    // truncated text.
                    title = shortened + "...";
                    textWidth = Fonts.defaultFont.stringWidth(title) + 30;
                    break;
                }
            }
        } else
        if(!fixedWidth)
            textWidth = GameCanvas.screenWidth - 30;
        if(textWidth < 110)
            textWidth = 110;
        panel.width = textWidth - 40;
        panel.x = GameCanvas.centerX - panel.width / 2;
    }

    public final void show(String caption, Action onOk, int inputMode, int maxLength, boolean isFixedWidth)
    {
        fixedWidth = isFixedWidth;
        panel.setText("");
        panel.setMaxLength(maxLength);
        panel.setInputMode(inputMode);
        title = caption;
        okAction = onOk;
        closeAction = new CloseDialogAction(this);
        leftCommand = new Button("Đóng", closeAction);
        rightCommand = new Button("Ok", okAction);
        inputText = panel.text;
        layout();
    }

    public final void paint(Graphics g)
    {
        GameCanvas.paintBackground(g);
        Resources.drawPanel(g, GameCanvas.centerX - textWidth / 2, GameCanvas.screenHeight - 90, textWidth, 69);
        Fonts.defaultFont.drawString(g, title, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
        panel.paint(g);
        super.paint(g);
    }

    public final void handleKey(int keyCode)
    {
        if(panel.handleKey(keyCode))
            GameCanvas.keyPressed[5] = false;
    }

    public final void processKeys()
    {
        panel.update();
        super.processKeys();
    }

    /**
     * Intentionally empty; nothing calls it.
     */
    public final void dispose()
    {
    }
}
