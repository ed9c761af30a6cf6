/**
 * Holds an item's code, label and count, all set once by the constructor.
 */
public final class ItemEntry {

	public int code = -1;
	public String label = "";
	public int count;

	public ItemEntry(int code, String label, int count, int cooldown) {
		this.code = code;
		this.label = label;
		this.count = count;
	}
}
