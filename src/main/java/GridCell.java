/**
 * Holds a column, an item id and a count.
 */
public final class GridCell
{
	public short column;
	public short itemId;
	public int count;
	
	public GridCell()
	{
	}
	
	public GridCell(final short column)
	{
		this.column = column;
	}
}
