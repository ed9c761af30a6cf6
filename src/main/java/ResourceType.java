/**
 * A kind of resource the player holds, drawn with its icon beside its amount.
 */
public final class ResourceType {
    /**
     * The resource kinds by index, as the server lists them; InventoryPanel.valueAt(index) gives
     * the amount held of the same index.
     */
    public static ResourceType[] icons = new ResourceType[0];
    /**
     * Index of the icon drawn with Resources.drawIcon.
     */
    public int iconIndex;
}
