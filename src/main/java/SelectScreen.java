import javax.microedition.lcdui.Graphics;

/**
 * The characters of the account, from the server's answer to the login: pick one to play, make a
 * new one, or delete or restore the one selected. Left and right choose; the left key offers
 * "Xóa" or "Khôi phục" as the character is kept or deleted, or "Máy chủ" (back to the list of
 * servers) while the account has none.
 */
public final class SelectScreen extends Screen {
    public static SelectScreen instance;
    public IdName[] options;
    public GameCharacter[] previews;
    /**
     * Characters marked deleted, which can still be restored.
     */
    public boolean[] deleted;
    public int selected;
    public Button selectedCommand;
    private final Button enterCommand;
    private final Button createCommand;
    private final Button homeCommand;

    SelectScreen(IdName[] options, GameCharacter[] previews, boolean[] deleted) {
        this.options = options;
        this.previews = previews;
        this.deleted = deleted;
        this.enterCommand = new Button("V\u00e0o game", new SelectConfirmCommand(this));
        this.createCommand = new Button("T\u1ea1o m\u1edbi", new OpenCreateCharacterAction(this));
        this.rightCommand = new Button("Tr\u1edf v\u1ec1", new SelectBackCommand(this));
        this.homeCommand = new Button("M\u00e1y ch\u1ee7", new SelectHomeCommand(this));
        // With no characters, any is false, so deleted[0] is never read.
        this.select(0);
    }

    /**
     * Shows the list the server sent, leaving the login behind.
     */
    public static void show(IdName[] options, GameCharacter[] previews, boolean[] deleted) {
        instance = new SelectScreen(options, previews, deleted);
        GameCanvas.closeDialog();
        GameCanvas.lastScreen = LoginScreen.getInstance();
        // Clearing first means open pushes nothing, so goBack has nothing to return to from here.
        ScreenManager.getInstance().clear();
        ScreenManager.getInstance().open(instance);
    }

    private void select(int index) {
        this.selected = index;
        boolean any = this.options.length > 0;
        // A new prompt is made on each selection, and its label follows the deleted flag.
        this.selectedCommand = !any ? null : new Button(this.deleted[index] ? "Kh\u00f4i ph\u1ee5c" : "X\u00f3a", new CharacterPrompt(this));
        this.leftCommand = any ? this.selectedCommand : this.homeCommand;
        // A deleted character cannot be entered, so the centre offers Create instead.
        this.centerCommand = any && !this.deleted[index] ? this.enterCommand : this.createCommand;
    }

    public final void processKeys() {
        int count = this.options.length;
        if (count > 0 && GameCanvas.isKeyPressed(4)) {
            // Adding count keeps the index non-negative: from 0 of 3, (0 + 3 - 1) % 3 = 2.
            this.select((this.selected + count - 1) % count);
        } else if (count > 0 && GameCanvas.isKeyPressed(6)) {
            this.select((this.selected + 1) % count);
        } else if (GameCanvas.isKeyPressed(8) || GameCanvas.isKeyPressed(2)) {
            // Up or down swaps the centre between Create and Enter; with no characters or a
            // deleted one selected, it stays on Create.
            this.centerCommand = this.centerCommand == this.createCommand && count > 0 && !this.deleted[this.selected] ? this.enterCommand : this.createCommand;
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        g.setColor(0x10202a);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.titleFont.drawString(g, "Ch\u1ecdn nh\u00e2n v\u1eadt", GameCanvas.centerX, 10, 2);
        if (this.options.length == 0) {
            Fonts.defaultFont.drawString(g, "Ch\u01b0a c\u00f3 nh\u00e2n v\u1eadt", GameCanvas.centerX, GameCanvas.centerY - 20, 2);
        }
        for (int i = 0; i < this.options.length; ++i) {
            int y = 40 + i * Screen.rowHeight;
            if (i == this.selected) {
                Resources.drawHighlight(g, 10, y, GameCanvas.screenWidth - 20, Screen.rowHeight);
            }
            // previews and deleted must be at least as long as options; each preview is moved into
            // its row on every paint.
            GameCharacter preview = this.previews[i];
            preview.x = 24;
            preview.y = (short) (y + Screen.rowHeight - 2);
            preview.drawSprite(g);
            Fonts.defaultFont.drawString(g, this.options[i].name + (this.deleted[i] ? " (x\u00f3a)" : ""), 50, y + 3, 0);
        }
        super.paint(g);
    }
}
