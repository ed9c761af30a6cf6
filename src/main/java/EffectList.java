/*
 * Two shared Vectors of Effect, one for effects behind the scene and one for effects in front.
 * Each add method appends to the end of its list. Each tick, update steps every effect and drops
 * finished ones, and draw paints the rest in order.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectList extends Vector {
   public static EffectList frontEffects = new EffectList();
   public static EffectList backEffects = new EffectList();

   public final void update() {
      // Iterates backwards so finished effects can be removed in place.
      for(int i = this.size() - 1; i >= 0; --i) {
         Effect effect = (Effect)this.elementAt(i);
         if (effect != null) {
            effect.update();
            if (effect.finished) {
               // Removing at i only shifts later elements, which have already been visited in this
               // backward pass.
               this.removeElementAt(i);
            }
         }
      }

   }

   public final void draw(Graphics g) {
      // Insertion order means the newest effect is painted last and so appears on top; null slots
      // are skipped.
      for(int i = 0; i < this.size(); ++i) {
         Effect effect = (Effect)this.elementAt(i);
         if (effect != null) {
            effect.draw(g);
         }
      }

   }

   public static void addBackEffect(int x, int y, int type) {
      backEffects.addElement(new Effect(x, y, type));
   }

   public static void addBackEffect(Effect effect) {
      backEffects.addElement(effect);
   }

   public static void addFrontEffect(int x, int y, int type) {
      frontEffects.addElement(new Effect(x, y, type));
   }

   public static void addFrontEffect(Effect effect) {
      frontEffects.addElement(effect);
   }
}
