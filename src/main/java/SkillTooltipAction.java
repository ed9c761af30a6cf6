/**
 * Builds a tooltip for a skill from its looked-up template, with its name, description and
 * purchase price with currency, and shows it at the skill slot's grid cell.
 */
final class SkillTooltipAction implements Action {
    private InventoryPanel panel;
    private final SkillInfo skill;
    private final int slot;


    SkillTooltipAction(InventoryPanel panel, SkillInfo skill, int slot) {
        this.panel = panel;
        this.skill = skill;
        this.slot = slot;
    }


    public final void execute() {
        String text = null;
        SkillInfo template;
        template = Resources.getItemTemplate(this.skill.templateId);

        // Each line goes through Item.formatLine with "0", and the lines are joined in order:
        // name, description, then price.
        text = Item.formatLine(template.name, "0");
        text = text + Item.formatLine(template.description, "0");


        // Currency 0 is paid in xu, as ShowItemInfoAction and BuyStackAction have it.
        text = text + Item.formatLine("Giá mua: " + template.price + " " + (template.currency == 0 ? "xu" : "lượng"), "0");
        // The popup sits at column slot % columns and row slot / columns, each times CELL; for
        // example, slot 5 with 4 columns gives column 1 and row 1. Unlike ItemInfoAction, scrollX
        // is not subtracted.
        InventoryPanel.showPopup(this.panel, text, this.slot % this.panel.columns * InventoryPanel.CELL, this.slot / this.panel.columns * InventoryPanel.CELL);
    }
}
