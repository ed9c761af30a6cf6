/**
 * One requirement of an item (ItemStats.requirements). Nothing reads its contents yet.
 */
public final class Requirement {
}
