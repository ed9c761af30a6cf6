/*
 * A single shared popup drawn over the screen it was opened from. getInstance creates it once,
 * enter or enterFrom records that previous screen, and setup sets the panel's bounds, title and
 * commands. Each frame it updates the previous screen unless that screen is the world, and it
 * resets the overlay view. It paints the previous screen first, so the panel, title and overlay
 * appear on top.
 */
import javax.microedition.lcdui.Graphics;

public final class PopupScreen extends Screen {
   public static PopupScreen instance;
   private Screen previous;
   private String title;
   private int originX;
   private int originY;
   private int width;
   private int height;
   public BaseView overlay;
   public int buttonState;

   public static PopupScreen getInstance() {
      return instance == null ? (instance = new PopupScreen()) : instance;
   }

   /**
    * Re-entering while already current keeps the stored previous screen; otherwise previous would
    * point at the popup itself and paint would recurse.
    */
   public final void enter() {
      if (GameCanvas.currentScreen != this) {
         this.previous = GameCanvas.currentScreen;
      }
      super.enter();
   }

   public final void setup(int x, int y, int w, int h, String text, Button command) {
      this.buttonState = 0;
      this.originX = x;
      this.originY = y;
      this.width = w;
      this.height = h;
      this.title = text;
      this.rightCommand = command;
      // The left command closes the popup, and the caller's button becomes the right one.
      this.leftCommand = new Button("Đóng", new ClosePopupAction(this));
  }

   /**
    * previous must already be set by enter or enterFrom, since update and paint use it unchecked.
    */
   public final void update() {
      if (this.previous != GameCanvas.world) {
         this.previous.update();
      }

      if (this.overlay != null) {
         this.overlay.reset();
      }
  }

   public final boolean onKeyPressed(int key) {
      // Requires overlay to be set. Key input never reaches the commands here. A digit is typed
      // into the focused field only, not also taken as the key 2 or 8 that moves the focus.
      this.overlay.setMode(key);
      if (key >= GameCanvas.KEY_NUM0 && key <= GameCanvas.KEY_NUM9) {
         GameCanvas.keyPressed[key - GameCanvas.KEY_NUM0] = false;
      }
      return false;
   }

   public final void paint(Graphics g) {
      this.previous.paint(g);
      GameCanvas.resetClip(g);
      g.translate(this.originX, this.originY);
      Resources.drawPanel(g, 0, 0, this.width, this.height);
      if (this.buttonState == 0) {
         Fonts.titleFont.drawString(g, this.title, this.width / 2, 3, 2);
      } else {
         Fonts.highlightFonts[0].drawString(g, this.title, this.width / 2, 6, 2);
      }

      if (this.overlay != null) {
         this.overlay.paint(g);
      }

      super.paint(g);
  }

   public final void enterFrom(Screen screen) {
      this.previous = screen;
      super.enterFrom(screen);
  }

   static Screen getPrevious(PopupScreen popup) {
      return popup.previous;
   }
}
