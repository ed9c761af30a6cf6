/*
 * Plays a caster's chain-lightning attack frame by frame, and on frame 9 draws lightning from the
 * caster to every target and shows the hit on each one. Targets come in through setTargets or
 * addTargets. Both replace the list with the world's current actors for the given ids.
 * updateAttack is called once per tick and advances animFrame until frame 16 ends the attack. The
 * origin saved on the even early frames is where the chain starts.
 */
import java.util.Vector;

public final class ChainLightningSkill extends UnitBehavior {
  private Vector targets = new Vector();
  private int originX;
  private int originY;
  private int mode;
  private LightningEffect effectGroup;

  public ChainLightningSkill(int mode) {
    this.mode = mode;
  }

  public final void setTargets(Vector actors) {
    this.collectTargets(actors);
  }

  public final void addTargets(Vector actors) {
    this.collectTargets(actors);
  }

  /**
   * Actors the world no longer finds by id are dropped; the list is cleared first, so addTargets
   * does not append.
   */
  private void collectTargets(Vector actors) {
    this.targets.removeAllElements();
    for (int i = 0; i < actors.size(); ++i) {
      Actor actor = (Actor) actors.elementAt(i);
      Actor creature;
      if ((creature = GameCanvas.world.findActor(actor.id)) != null) {
        this.targets.addElement(creature);
      }
    }
  }

  /**
   * Frames 0-9 show sprite 4, 10-11 sprite 5, 12-13 sprite 6 and 14-15 sprite 7 (state 5 from
   * frame 12). Frame 16 sets behaviorState and both frame counters back to 0.
   */
  public final void updateAttack(GameCharacter fighter) {
    fighter.animState = 4;
    if (fighter.animFrame == 16) {
      fighter.behaviorState = 0;
      fighter.animFrame = fighter.spriteFrame = 0;
    } else if (fighter.animFrame >= 14 && fighter.animFrame < 16) {
      fighter.animState = 5;
      fighter.spriteFrame = 7;
    } else if (fighter.animFrame == 13 || fighter.animFrame == 12) {
      fighter.animState = 5;
      fighter.spriteFrame = 6;
    } else if (fighter.animFrame == 11 || fighter.animFrame == 10) {
      fighter.animState = 4;
      fighter.spriteFrame = 5;
    } else {
      // On even frames the caster's position is saved as the chain origin, and a back effect is
      // added 40 px above it.
      if (fighter.animFrame % 2 == 0) {
        this.originX = fighter.x;
        this.originY = fighter.y;
        EffectList.addBackEffect(fighter.x, fighter.y - 40, 3);
      }
      fighter.animState = 4;
      fighter.spriteFrame = 4;
    }
    // Frame 9 fires the chain at every target and applies the hit.
    if (fighter.animFrame == 9) {
      ChainLightningSkill skill = this;
      // One LightningEffect is made on first use and reset on each later cast, so its target
      // points hold only this cast's targets.
      if (this.effectGroup == null) {
        this.effectGroup = new LightningEffect();
      }
      this.effectGroup.reset();
      for (int i = 0; i < skill.targets.size(); ++i) {
        Actor creature = (Actor) skill.targets.elementAt(i);
        skill.effectGroup.targets.addElement(new EffectPoint(creature.x, creature.y));
      }
      if (skill.effectGroup.targets.size() > 0) {
        // The chain starts 40 px above the saved origin, the same height as the back effect; the
        // last flag is true only for mode 4.
        skill.effectGroup.build(skill.effectGroup.targets, new EffectPoint(skill.originX, skill.originY - 40), skill.mode == 4);
        EffectList.backEffects.addElement(skill.effectGroup);
      }
      for (int j = 0; j < this.targets.size(); ++j) {
        // Each target is handled in its own try, so an exception on one target does not stop the
        // hits on the rest.
        try {
          if (!((Actor) this.targets.elementAt(j)).isDead()) {
            Actor actor = (Actor) this.targets.elementAt(j);
            String text;
            // A damage of 0 or exactly 2000000 shows no number.
            if (fighter.damageDealt != 0 && fighter.damageDealt != 2000000) {
              text = "-" + fighter.damageDealt;
              GameCanvas.world.addFloatingText(text, 0, actor.x, actor.y - 15, 1, -2);
            }
            // resultFlag indexes HIT_LABELS; 0 or a value past the table shows no label.
            if (fighter.resultFlag != 0 && fighter.resultFlag < HitInfo.HIT_LABELS.length) {
              text = HitInfo.HIT_LABELS[fighter.resultFlag];
              GameCanvas.world.addFloatingText(text, 0, actor.x, actor.y - 15, 2, -2);
            }
            actor.startKnockback();
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // This runs after every branch, so the checks above always see the frame number from before
    // this tick's step.
    fighter.animFrame++;
  }

  public final void onTick(Monster monster) {
  }
}
