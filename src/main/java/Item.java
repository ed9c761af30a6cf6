import javax.microedition.lcdui.Graphics;

/**
 * One item the player owns (bag, equipment, forge slots), as the server describes it. Its name,
 * text and icon come from its template, Resources.getItemTemplate(templateId); the server's own
 * text about this item is detail, asked for once (infoLoaded).
 */
public final class Item {
    /**
     * Server id of this item.
     */
    public short id;
    /**
     * Index of the item's template (Resources.getItemTemplate).
     */
    public short templateId;
    /**
     * Shown after the name only when above 0.
     */
    public int level;
    /**
     * Only kind 0 may go into the main forge slot.
     */
    public byte kind;
    public byte lockState;
    public int durability;
    /**
     * Durability drops by one every 10 ticks of use.
     */
    public int durabilityTicks;
    /**
     * Set once the detail has been asked for; the answer fills detail.
     */
    public boolean infoLoaded;
    /**
     * The server's text about this item.
     */
    public String detail = "";
    public boolean onSale;
    /**
     * Drawn with a coloured square behind it.
     */
    public boolean highlighted;
    public short clothId;
    public byte type;
    public short slot;
    public short count;

    /**
     * One line of a popup text, in the given style (the index of its font in Fonts.fonts, "0"
     * for the default). Lines are joined by concatenation; InventoryPanel.showPopup reads them.
     */
    public static String formatLine(String text, String style) {
        // Each line is style, tab, text, newline: formatLine("Sword", "0") gives "0\tSword\n".
        return new StringBuffer().append(style).append('\t').append(text).append('\n').toString();
    }

    /**
     * The short description: the name line only.
     */
    public final String getDescription() {
        return this.getDescription(true);
    }

    /**
     * The name line (with the level when above 0); unless brief, also the template's description
     * and the server's detail.
     */
    public final String getDescription(boolean brief) {
        StringBuffer text = new StringBuffer();
        SkillInfo template = Resources.getItemTemplate(this.templateId);
        // A missing template or an empty name gives no name line, so the result can be the empty
        // string.
        if (template != null && template.name.length() > 0) {
            // Level 3 gives "<name> lv3"; level 0 or below leaves the bare name.
            text.append(formatLine(this.level > 0 ? template.name + " lv" + this.level : template.name, "0"));
        }
        if (!brief && template != null && template.description.length() > 0) {
            text.append(formatLine(template.description, "0"));
        }
        // The null check is needed because the public field can be set to null despite its ""
        // default.
        if (!brief && this.detail != null && this.detail.length() > 0) {
            text.append(formatLine(this.detail, "0"));
        }
        return text.toString();
    }

    /**
     * Draws the item's icon centred on (x, y). Item icons are images 5500 plus the template's
     * icon id (its price field); nothing is drawn while the template or the image is missing.
     */
    public final void drawItem(Graphics g, int x, int y) {
        SkillInfo template = Resources.getItemTemplate(this.templateId);
        if (template != null) {
            // The sum is cast to short, so it holds only for icon ids up to 27267.
            ImageCache.drawImage(g, (short) (5500 + template.icon), x, y);
        }
    }
}
