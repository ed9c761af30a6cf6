/**
 * Mutable point with coordinates plus byte, short and int attributes; unset fields start at
 * defaults (state 0, layer 1, linkId -1, value -1000).
 */
public final class EffectPoint {
  public int x;
  public int y;
  public byte tag;
  public byte state = 0;
  public byte layer = 1;
  public short linkId = -1;
  public short group;
  public int value = -1000;

  public EffectPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public EffectPoint(int x, int y, int tag) {
    this.x = x;
    this.y = y;
    this.tag = (byte) tag;
  }

  public EffectPoint() {
  }
}
