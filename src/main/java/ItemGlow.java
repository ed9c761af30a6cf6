/**
 * The pulsing border drawn around a rare item's cell. Drawing the cell advances glowPhase.
 */
public final class ItemGlow {
    /**
     * Border colour by rarity: the item palette of SkillInfo.
     */
    public static int[] RARITY_COLORS = SkillInfo.PALETTE;
    /**
     * Index into RARITY_COLORS; -1 draws no border.
     */
    public int rarityIndex = -1;
    /**
     * Runs 0 to 68 in steps of 3, then wraps to 0.
     */
    public int glowPhase = 0;

    /**
     * Item tiers from 1 up glow in the colour of their tier; tier 0 and unknown items do not glow.
     */
    public ItemGlow(int tier) {
        if (tier > 0) {
            // Tiers above the palette size use its last colour: with 5 colours, tier 7 uses index
            // 4 and tier 3 uses index 2.
            this.rarityIndex = tier > RARITY_COLORS.length ? RARITY_COLORS.length - 1 : tier - 1;
        }
    }
}
