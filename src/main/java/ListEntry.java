public final class ListEntry {
	public byte type = 0;
	public byte count = 0;
	public String name = "";
	public short code;

	/**
	 * The id argument is kept as code (callers read it back as code).
	 */
	public ListEntry(short id, String name, byte type, byte count) {
		this.code = id;
		this.name = name;
		this.count = count;
		this.type = type;
	}
}
