/**
 * Holds one item entry's kind, id, quantity, name, value and description; the constructor ignores
 * its catalog.
 */
public final class ItemRecord {
	public byte kind = 0;
	public int itemId;
	public int quantity;
	public String name = "";
	public int value;
	public String description = "";

	public ItemRecord(Catalog catalog) {
	}
}
