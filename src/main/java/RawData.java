/**
 * Wraps a byte array, keeping the reference it is given without copying.
 */
public final class RawData
{
  public byte[] data;
  
  public RawData(byte[] data)
  {
    this.data = data;
  }
}
