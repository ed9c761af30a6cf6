/**
 * What a market request is made of: an amount and a name typed into the input dialog
 * (AmountInputAction, NameInputAction) and the target id, set by whoever opens the panel. The
 * row picked in the popup menu is the option sent with the target.
 */
public final class InputPanel {
    public String name = "";
    /**
     * 0 until whoever opens the panel sets it.
     */
    public int target;
    private int amount;

    /**
     * Static accessors, because amount is private.
     */
    static void setAmount(InputPanel panel, int amount) {
        panel.amount = amount;
    }

    static int getAmount(InputPanel panel) {
        return panel.amount;
    }

    /**
     * Sends the target with the option picked (-1 when none was picked: nothing is sent).
     */
    static void selectOption(InputPanel panel, int option) {
        if (option >= 0) {
            new PanelRequestAction(panel, option).execute();
        }
    }
}
