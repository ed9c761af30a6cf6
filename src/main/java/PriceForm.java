/*
 * Drives two price InputFields as one form. reset swaps focus on a key press and points
 * PopupScreen's inputText at the newly focused field's text, then updates both fields. setMode
 * forwards each key to both fields, and paint draws the labels and both fields.
 */
import javax.microedition.lcdui.Graphics;

// Sale price and bid price fields; keys 2 and 8 move the focus between them.
final class PriceForm extends BaseView
{

    private final InputField sellPriceField;
    private final InputField bidPriceField;

    PriceForm(InputField sellPriceField, InputField bidPriceField)
    {
        this.sellPriceField = sellPriceField;
        this.bidPriceField = bidPriceField;
    }

    public final void reset()
    {
        if(GameCanvas.isKeyPressed(2) || GameCanvas.isKeyPressed(8))
        {
            // Any other state, including neither field being focused, moves focus to the sell
            // field.
            if(sellPriceField.focused)
            {
                sellPriceField.focused = false;
                bidPriceField.focused = true;
                PopupScreen.getInstance().inputText = bidPriceField.text;
            } else
            {
                sellPriceField.focused = true;
                bidPriceField.focused = false;
                PopupScreen.getInstance().inputText = sellPriceField.text;
            }
        }
        sellPriceField.update();
        bidPriceField.update();
    }

    public final void setMode(int key)
    {
        sellPriceField.handleKey(key);
        bidPriceField.handleKey(key);
    }

    public final void paint(Graphics g)
    {
        Fonts.defaultFont.drawString(g, "Gi\u00e1 b\u00e1n", 10, 26, 0);
        Fonts.defaultFont.drawString(g, "Gi\u00e1 bid", 10, 61, 0);
        sellPriceField.paint(g);
        // The clip to the top-left 140 by 100 area is set only after the sell field is painted, so
        // it limits the bid field and any later drawing on g.
        g.setClip(0, 0, 140, 100);
        bidPriceField.paint(g);
    }
}
