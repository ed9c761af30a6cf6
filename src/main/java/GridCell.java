/**
 * Holds a column, a row and a count.
 */
public final class GridCell
{
	public short column;
	public short row;
	public int count;
	
	public GridCell()
	{
	}
	
	public GridCell(final short column)
	{
		this.column = column;
	}
}
