/**
 * One listing of the player market: the template of the listed item and the price asked for it,
 * both as the server sends them.
 */
public final class MarketItem {
    public short templateId;
    public int price;

    /**
     * The template of the listed item (name, description), or null while it is not known.
     */
    public SkillInfo getTemplate() {
        // The lookup runs on every call, and nothing is cached in the listing.
        return Resources.getItemTemplate(this.templateId);
    }
}
