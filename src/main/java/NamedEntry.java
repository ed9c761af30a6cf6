/**
 * Mutable holder pairing a name with a short level and byte kind.
 */
public final class NamedEntry {
  public String name;
  public short level;
  public byte kind;
}
