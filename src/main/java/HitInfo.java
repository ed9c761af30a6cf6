/**
 * Holds one hit's damage, type and target id, and shows a floating label chosen by the hit type.
 */
public final class HitInfo {

    public int damage;
    public byte hitType;
    public int targetId = -1;
    public static final String[] HIT_LABELS = {"", "miss", "CHI MANG", "XUYEN GIAP", "BAOKICH"};

    public HitInfo(int damage, byte hitType) {
        this.damage = damage;
        this.hitType = hitType;
    }

    public HitInfo() {}

	public static void showHitLabel(byte hitType, int x, int y) {
		// Type 0 maps to the empty label and is skipped; types above 4 fall outside the label
		// table.
		if (hitType > 0)
			GameCanvas.world.addFloatingText(HIT_LABELS[hitType], 0, x, y, 1, -2);
	}
}
