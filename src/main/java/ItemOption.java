/**
 * Wraps a stat id and raw value, reading each stat's quality, name and type from the shared item
 * table keyed by the id as a string. Descriptions, value text and the equippable test all depend
 * on that lookup, so an id missing from the table cannot be handled.
 */
public final class ItemOption {

    private short id;
    private short value;

    public ItemOption(short id, short value) {
        this.id = id;
        this.value = value;
    }

    public final byte getQuality(boolean raw) {
        byte quality = ((StatInfo)Resources.itemTable.get(String.valueOf(id))).quality;
        // Quality 1 is reported as 2 only when raw is true.
        if (quality == 1 && raw) {
            quality = 2;
        }
        return quality;
    }

    public final String getDescription(int qualityIndex) {
        String desc = ((StatInfo)Resources.itemTable.get(String.valueOf(id))).name;
        // Ids 43 to 57 take their text from the description table instead, using the column id
        // minus 43, so id 45 reads column 2.
        if (id >= 43 && id <= 57) {
            desc = Texts.descriptions[qualityIndex][id - 43];
        }
        return new StringBuffer().append(desc).append(": ").toString();
    }

    public final boolean isEquippable() {
        byte type = ((StatInfo)Resources.itemTable.get(String.valueOf(id))).type;
        return type == 1 || type == 2;
    }

    public final String getValueText() {
        // Ids 33 and 34 are scaled by 1000; the line below replaces this text for type 2 stats.
        String text = String.valueOf(id != 33 && id != 34 ? value : value * 1000);
        // Type 2 values are shown with one decimal place
        if (((StatInfo)Resources.itemTable.get(String.valueOf(id))).type == 2) {
            // A value of 125 becomes "12.5".
            text = new StringBuffer().append(value / 10).append(".").append(value % 10).toString();
        }
        return text;
    }

    public final short getId() { return id; }
}
