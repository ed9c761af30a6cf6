public final class ListEntry {
	public byte type = 0;
	public byte count = 0;
	public String name = "";

	/**
	 * The id argument is not stored.
	 */
	public ListEntry(short id, String name, byte type, byte count) {
		this.name = name;
		this.count = count;
		this.type = type;
	}
}
