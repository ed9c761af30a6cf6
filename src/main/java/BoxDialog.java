import javax.microedition.lcdui.Graphics;

/**
 * Shows a box from the bag with its detail text and offers to open it ("Mở") or to open every
 * box of its kind the player holds ("Mở hết").
 */
public final class BoxDialog extends DialogBase {
    private static final int WIDTH = 140;
    private static final int LINE_HEIGHT = 13;
    /**
     * The box shown.
     */
    final Item box;
    /**
     * Extra line of the "open all" question: how many boxes of this kind are held.
     */
    public String countText;
    private final String[] lines;
    private final int top;
    private final int height;

    public BoxDialog(Item box) {
        this.box = box;
        // Counted once, when the dialog is built.
        this.countText = "Số lượng: " + countBoxes(box);
        String name = Resources.getItemTemplate(box.templateId).name;
        // The detail goes under the name. The text is wrapped 10 px narrower than the panel,
        // leaving 5 px on each side.
        this.lines = Fonts.defaultFont.wrap(box.detail == null || box.detail.length() == 0 ? name : name + "\n" + box.detail, WIDTH - 10);
        // There are 8 px of padding above and below the text. For example, 3 lines give 3*13+16 =
        // 55.
        this.height = this.lines.length * LINE_HEIGHT + 16;
        this.top = GameCanvas.centerY - this.height / 2;
        this.leftCommand = new Button("Mở", new OpenPrompt(box));
        this.centerCommand = new Button("Mở hết", new OpenAllAction(this));
        this.rightCommand = new Button("Đóng", new CloseDialogAction(this));
    }

    /**
     * Bag items of the same template as the box, the box included.
     */
    static int countBoxes(Item box) {
        int n = 0;
        for (int i = 0; i < GameCharacter.bagItems.size(); ++i) {
            Object o = GameCharacter.bagItems.elementAt(i);
            // Bag entries that are not Items are skipped.
            if (o instanceof Item && ((Item) o).templateId == box.templateId) {
                ++n;
            }
        }
        return n;
    }

    public final void paint(Graphics g) {
        Resources.drawPanel(g, GameCanvas.centerX - WIDTH / 2, this.top, WIDTH, this.height);
        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.defaultFont.drawString(g, this.lines[i], GameCanvas.centerX, this.top + 8 + i * LINE_HEIGHT, 2);
        }
        super.paint(g);
    }
}
