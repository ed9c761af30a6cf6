/**
 * An item template (Resources.getItemTemplate) or an entry of the NPC shop, as the server sends
 * them.
 */
public final class SkillInfo {
	public byte tier;
	/**
	 * KIND values jump from 0 to 6; values 1 to 5 are not defined here.
	 */
	public static byte KIND_NONE = 0;
	public static byte KIND_RANGED = 6;
	public static byte KIND_MELEE = 7;
	public static byte KIND_MAGIC = 8;
	public static byte KIND_SUPPORT = 9;
	public static byte KIND_SPECIAL = 10;
	public byte category;
	public byte baseDelay;
	/**
	 * Tên kỹ năng
	 */
	public String name = "";
	/**
	 * Mô tả kỹ năng
	 */
	public String description = "";
	public short power;
	public short range;
	public short icon = 0;
	public short templateId;
	public byte currency;
	public boolean unlocked;
	public int price = 0;
	/**
	 * -1 means not assigned to any slot.
	 */
	public byte slot = -1;
	/**
	 * The sprite part drawn for the item's category (head, weapon, legs, weapon set, accessory).
	 */
	public short partId;
	/**
	 * The variant of a weapon set (categories 3 to 7) within its class.
	 */
	public byte subtype;

	public int size = Resources.getColor(68);
	/**
	 * Each value is a packed 0xRRGGBB colour.
	 */
	public static int[] PALETTE = { 7667443, 3334656, 16705024 };

	public SkillInfo() {
	}
}
