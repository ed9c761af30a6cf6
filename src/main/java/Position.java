/**
 * Pairs two short coordinates: the first constructor argument becomes posX and the second becomes
 * posY.
 */
public final class Position
{
  public short posX;
  public short posY;
  
  public Position(short oby, short obx)
  {
    this.posX = oby;
    this.posY = obx;
  }
}
