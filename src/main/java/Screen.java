import javax.microedition.lcdui.Graphics;

/**
 * Base for full-screen widgets. Entering makes the screen current and turns on full-screen mode.
 * Child painting and key handling run only while this screen is current.
 */
public abstract class Screen extends Widget {

   public static short fontSize = 17;
   /**
    * Row height is the first font's height plus 6 pixels.
    */
   public static final int rowHeight = Fonts.fonts[0].height() + 6;


   public void onEnter() {}

   public void enter() {
      GameCanvas.currentScreen = this;
      GameCanvas.instance.setFullScreenMode(true);
   }

   /**
    * Brings the screen to the front.
    */
   public void show() {
      this.enter();
   }

   public void enterFrom(Screen previous) {
      GameCanvas.currentScreen = this;
      GameCanvas.instance.setFullScreenMode(true);
   }

   public boolean onKeyPressed(int keyCode) {
      return false;
   }

   public void paint(Graphics g) {
      GameCanvas.paintBackground(g);
      g.drawImage(Resources.logoImage, 0, GameCanvas.offsetY + 3, 36);
      // Children are hidden while a dialog is open or GameScreen is busy.
      if(GameCanvas.currentScreen == this && GameCanvas.currentDialog == null && !GameScreen.busy) {
         super.paint(g);
      }

   }

   public void update() {}

   public void processKeys() {
      if(GameCanvas.currentScreen == this) {
         super.processKeys();
      }

   }

   public void onTouch(int x, int y, int type) {}
}
