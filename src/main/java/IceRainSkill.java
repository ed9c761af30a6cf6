import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * An attack behavior whose image is read once from the skill pack. While an actor attacks, every
 * third animation frame adds six falling effects around each listed target. If the list is empty,
 * they go around the actor's attack target instead. The effects go into the shared back-effect
 * list, and the frame counter advances on each active update.
 */
public final class IceRainSkill extends UnitBehavior {

   Image image;
   private Vector targets = new Vector();


   /**
    * The action argument is unused; the image is read while the pack is open and the pack is then
    * closed.
    */
   public IceRainSkill(int action) {
      Archive.open("/skillpublic.sh");
      this.image = Archive.getImage("muabang");
      Archive.close();
   }

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   /**
    * Replaces the list rather than adding to it, the same as setTargets.
    */
   public final void addTargets(Vector targets) {
      this.targets = targets;
   }

   public final void onTick(Monster mob) {}

   public final void updateAttack(GameCharacter actor) {
      super.updateAttack(actor);
      // Nothing animates or spawns while behaviorState is 0.
      if(actor.behaviorState != 0) {
         UnitBehavior.animateStrike(actor);
         if(actor.animFrame % 3 == 0) {
            int i;
            Actor target;
            FallingEffect particle;
            int j;
            if(this.targets.size() > 0) {
               for(i = 0; i < this.targets.size(); ++i) {
                  target = (Actor)this.targets.elementAt(i);

                  for(j = 0; j < 6; ++j) {
                     // Each effect lands at a random spot: Resources.random(50) added to an offset
                     // of -25 from the target's x and y.
                     particle = new FallingEffect(this, target.x - 25 + Resources.random(50), target.y - 25 + Resources.random(50));
                     EffectList.backEffects.addElement(particle);
                  }
               }
            } else {
               // With no listed targets, the actor's attackTarget is used, so it must be set here.
               for(i = 0; i < 6; ++i) {
                  particle = new FallingEffect(this, actor.attackTarget.x - 25 + Resources.random(50), actor.attackTarget.y - 25 + Resources.random(50));
                  EffectList.backEffects.addElement(particle);
               }
            }
         }

         ++actor.animFrame;
      }
   }
}
