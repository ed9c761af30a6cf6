/**
 * Plain data: a kind byte and left, top, right, bottom edges.
 */
public final class Region
{
	public byte kind;
	public short left;
	public short top;
	public short right;
	public short bottom;
}
