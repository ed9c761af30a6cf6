import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class IceRainSkill extends Skill {

   Image image;
   private Vector targets = new Vector();


   /**
    * The type argument is unused; the image is read while the pack is open and the pack is then
    * closed.
    */
   public IceRainSkill(int type) {
      ImagePack.open("/skillpublic.sh");
      this.image = ImagePack.getImage("muabang");
      ImagePack.close();
   }

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   /**
    * This replaces the list instead of adding to it, exactly as setTargets does.
    */
   public final void addTargets(Vector targets) {
      this.targets = targets;
   }

   public final void onTick(Mob mob) {}

   public final void setIdle(Actor actor) {
      super.setIdle(actor);
      if(actor.animating != 0) {
         Skill.animateStrike(actor);
         // Particles are spawned only on every third frame of the strike animation.
         if(actor.animFrame % 3 == 0) {
            int i;
            Creature target;
            SkillParticle particle;
            int j;
            // With no target list, the rain falls on the actor's own target, which must not be
            // null then.
            if(this.targets.size() > 0) {
               for(i = 0; i < this.targets.size(); ++i) {
                  target = (Creature)this.targets.elementAt(i);

                  for(j = 0; j < 6; ++j) {
                     // Six particles per target land at random within a 50 by 50 box centred on
                     // it.
                     particle = new SkillParticle(this, target.posX - 25 + GameUtil.randomBelow(50), target.posY - 25 + GameUtil.randomBelow(50));
                     EffectLayer.backEffects.addElement(particle);
                  }
               }
            } else {
               for(i = 0; i < 6; ++i) {
                  particle = new SkillParticle(this, actor.target.posX - 25 + GameUtil.randomBelow(50), actor.target.posY - 25 + GameUtil.randomBelow(50));
                  EffectLayer.backEffects.addElement(particle);
               }
            }
         }

         ++actor.animFrame;
      }
   }
}
