/*
 * Lets the player type a name and pick a class and one of its styles from the tables in styles and
 * classNames, with a preview of the chosen style. Key presses go first to the name field through
 * onKeyPressed. processKeys then turns arrow flags into class and style changes. paint copies the
 * chosen style's id into the preview's body each frame, so the preview follows the selection.
 * selectedStyle and selectedColor are static, and each new screen sets them back to 0.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A new character: its name, its class (left/right) and its style (up/down). The classes and
 * their styles are the ones the server offers.
 */
public final class CreateCharacterScreen extends Screen {
    public static CreateCharacterScreen instance;
    /**
     * For each class, its styles (id and name); classNames[i] names class i.
     */
    public static IdName[][] styles = new IdName[0][];
    public static String[] classNames = new String[0];
    public static int selectedStyle;
    public static int selectedColor;
    public InputField nameField = new InputField();
    public int selectedClass;
    private final GameCharacter preview = new GameCharacter();

    public CreateCharacterScreen() {
        selectedStyle = 0;
        selectedColor = 0;
        this.nameField.setMaxLength(15);
        this.nameField.x = 20;
        this.nameField.y = 54;
        this.nameField.width = GameCanvas.screenWidth - 40;
        this.nameField.height = 21;
        // The field starts in edit mode, so typing goes straight into the name.
        this.nameField.beginEdit();
        this.inputText = this.nameField.text;
        this.leftCommand = new Button("T\u1ea1o", new CreateCharacterAction(this));
        this.centerCommand = new Button("", new EditNameAction(this));
        this.rightCommand = new Button("Tr\u1edf v\u1ec1", new CancelCreateCharacterAction(this));
    }

    public final boolean onKeyPressed(int keyCode) {
        if (this.nameField.handleKey(keyCode)) {
            // A key the field used is taken out of the frame's flags. Typing 2 into the name
            // clears flag 2, so processKeys does not also read it as up and change the style.
            GameCanvas.keyPressed[5] = false;
            if (keyCode >= GameCanvas.KEY_NUM0 && keyCode <= GameCanvas.KEY_NUM9) {
                GameCanvas.keyPressed[keyCode - GameCanvas.KEY_NUM0] = false;
            }
            return true;
        }
        return false;
    }

    public final void update() {
        this.nameField.update();
    }

    /**
     * Left/right change the class, up/down its style.
     */
    public final void processKeys() {
        int classes = styles.length;
        if (classes > 0 && GameCanvas.isKeyPressed(4)) {
            // Adding classes - 1 keeps the sum positive before the modulo: with 3 classes, left
            // from 0 gives (0 + 2) % 3 = 2, the last class.
            this.selectedClass = (this.selectedClass + classes - 1) % classes;
            // The style goes back to 0 because the new class may have fewer styles than the old
            // index.
            selectedStyle = 0;
        } else if (classes > 0 && GameCanvas.isKeyPressed(6)) {
            this.selectedClass = (this.selectedClass + 1) % classes;
            selectedStyle = 0;
        } else if (classes > 0 && styles[this.selectedClass].length > 0 && GameCanvas.isKeyPressed(2)) {
            selectedStyle = (selectedStyle + styles[this.selectedClass].length - 1) % styles[this.selectedClass].length;
        } else if (classes > 0 && styles[this.selectedClass].length > 0 && GameCanvas.isKeyPressed(8)) {
            selectedStyle = (selectedStyle + 1) % styles[this.selectedClass].length;
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        g.setColor(0x10202a);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.titleFont.drawString(g, "T\u1ea1o nh\u00e2n v\u1eadt", GameCanvas.centerX, 10, 2);
        Fonts.defaultFont.drawString(g, "T\u00ean", 20, 38, 0);
        this.nameField.paint(g);
        if (styles.length > 0) {
            // A class with no entry in classNames shows its number instead.
            Fonts.defaultFont.drawString(g, "< " + (this.selectedClass < classNames.length ? classNames[this.selectedClass] : String.valueOf(this.selectedClass)) + " >", GameCanvas.centerX, 90, 2);
            IdName[] classStyles = styles[this.selectedClass];
            if (classStyles.length > 0) {
                Fonts.defaultFont.drawString(g, classStyles[selectedStyle].name, GameCanvas.centerX, 90 + Screen.rowHeight, 2);
                this.preview.bodyId = (short) classStyles[selectedStyle].id;
            }
        }
        this.preview.x = (short) GameCanvas.centerX;
        this.preview.y = (short) (GameCanvas.offsetY - 30);
        this.preview.drawSprite(g);
        super.paint(g);
    }
}
