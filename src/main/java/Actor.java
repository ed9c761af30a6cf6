/*
 * Shared state and per-tick logic for anything that fights: hit points, a timed bleed, knockback
 * and recoil shake, and three effect lists (buffs, debuffs and status animations). update() is the
 * tick. It advances the attached effects, advances and prunes the status animations, integrates
 * knockback, decays the recoil shake, and then hands over to GameObject.update(). The buff and
 * debuff lists are keyed by sprite id and pruned by updateBuffs, and canMove and canAttack read
 * them together with the frozen and disabled flags. render draws only the attached effects; status
 * animations are drawn through the two drawStatuses methods at an anchor the caller supplies.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Actor
  extends GameObject
{
  public int state = 0;
  public int stateTime = 0;
  public int hitPoints = 0;
  public int maxHitPoints = 0;
  /**
   * Knockback is active while the velocity is negative. Each update adds knockbackAccel to it and
   * raises the acceleration by one, so the velocity first dips further and then climbs back to
   * zero, where it stops.
   */
  public int knockbackVelocity;
  public int knockbackAccel;
  /**
   * Recoil is the per-tick push added to shakeX and shakeY. It decays by one toward zero on each
   * update, and once both parts reach zero the shake itself fades away.
   */
  public int recoilX;
  public int recoilY;
  public int shakeX;
  public int shakeY;
  public short facing = 0;
  public short baseSprite = 0;
  public short speed = 0;
  public short jumpSpeed = 0;
  public short yOffset;
  public short moveStep;
  /**
   * The damage of the last hit the server reported on this actor; the hit's effect shows it.
   */
  public int lastDamage = 0;
  public int targetY = 0;
  public int lastX = 0;
  public int lastY = 0;
  public byte direction = 0;
  public byte animState = 0;
  public byte statusIcon = 0;
  public byte targetId = -1;
  /**
   * Effects attached to this actor; runEffects updates them and renderEffects draws them, in list
   * order.
   */
  public Vector effects = new Vector();
  public boolean frozen = false;
  public Vector buffs = new Vector();
  public Vector debuffs = new Vector();
  /**
   * Status animations keyed by animId. addStatus and addStatusTimed refresh an existing entry
   * instead of adding a second one, and updateStatuses drops an entry once it reports finished.
   */
  private Vector statuses = new Vector();
  public static Random random = new Random(System.currentTimeMillis());
  /**
   * Remaining bleed budget, counted down by the interval on each tick and refilled to 36 whenever
   * a bleed ends or is reset.
   */
  public short bleedTimer = 36;
  /**
   * Bleed state: every bleedInterval seconds (0 = no bleed) bleedDamage is taken; lastBleedTime is
   * the time of the last tick. A pending reset clears it all at the next updateBleed.
   */
  public boolean resetPending;
  public int bleedInterval;
  public long lastBleedTime;
  public int bleedDamage;
  /**
   * Set while the actor may neither move nor attack.
   */
  public boolean disabled;
  /**
   * Ticks left of a stun (GameCharacter.update counts it down and skips its own update meanwhile).
   */
  public int stunTimer;
  /**
   * The mount kind of a character (-1 none); read as a direction by the projectile paths.
   */
  public byte variant = -1;

  /**
   * Entering a state always restarts its timer at 20.
   */
  public void setState(int state)
  {
    this.state = state;
    this.stateTime = 20;
  }
  
  /**
   * Looks up the buff by spriteId. With remove 1, a matching entry has its expireTime zeroed
   * rather than being taken out of the list. With remove 0, the buff is appended only if no entry
   * shares its id. Any other value, or removing an id that is absent, changes nothing.
   */
  public final void updateBuff(SpriteEffect buff, int remove)
  {
    for (int i = 0; i < this.buffs.size(); i++) {
      if (((SpriteEffect)this.buffs.elementAt(i)).spriteId == buff.spriteId)
      {
        if (remove == 1) {
          ((SpriteEffect)this.buffs.elementAt(i)).expireTime = 0L;
        }
        return;
      }
    }
    if (remove == 0) {
      this.buffs.addElement(buff);
    }
  }
  
  /**
   * Follows the same rules as updateBuff, applied to the debuff list.
   */
  public final void updateDebuff(SpriteEffect debuff, int remove)
  {
    for (int i = 0; i < this.debuffs.size(); i++) {
      if (((SpriteEffect)this.debuffs.elementAt(i)).spriteId == debuff.spriteId)
      {
        if (remove == 1) {
          ((SpriteEffect)this.debuffs.elementAt(i)).expireTime = 0L;
        }
        return;
      }
    }
    if (remove == 0) {
      this.debuffs.addElement(debuff);
    }
  }
  
  public final void setHitPoints(int hp)
  {
    this.hitPoints = hp;
  }
  
  /**
   * Finished entries are removed while iterating forward; the index steps back, so the element that
   * slides into the freed index is updated in the same call.
   */
  public final void updateBuffs()
  {
    if (this.buffs != null) {
      for (int i = 0; i < this.buffs.size(); i++)
      {
        SpriteEffect buff = (SpriteEffect)this.buffs.elementAt(i);
        buff.update();
        if (buff.isFinished()) {
          this.buffs.removeElementAt(i);
          i--;
        }
      }
    }
    if (this.debuffs != null) {
      for (int i = 0; i < this.debuffs.size(); i++)
      {
        SpriteEffect debuff = (SpriteEffect)this.debuffs.elementAt(i);
        debuff.update();
        if (debuff.isFinished()) {
          this.debuffs.removeElementAt(i);
          i--;
        }
      }
    }
  }
  
  public void applyOffset(int dx, int dy) {}
  
  public void updateBleed()
  {
    // A pending reset zeroes hit points and all bleed state, then nudges the actor by an offset
    // derived from its position instead of ticking a bleed.
    if (this.resetPending)
    {
      this.hitPoints = 0;
      this.resetPending = false;
      this.bleedInterval = 0;
      this.lastBleedTime = 0L;
      this.bleedTimer = 36;
      this.bleedDamage = 0;
      
      // The offset is (x - 5) doubled. For x=20, y=7 this gives dx=30, dy=4, which the loop halves
      // to 15,2 and then to 7,1 before applyOffset.
      int dx = this.x - 5 << 1;
      int dy = this.y - 5 << 1;
      // halve the offset until both parts lie within [-10, 10]
      while ((dx > 10) || (dy > 10) || (dx < -10) || (dy < -10))
      {
        dx >>= 1;
        dy >>= 1;
      }
      applyOffset(dx, dy);
      return;
    }
    // A tick is due once bleedInterval seconds, converted to milliseconds, have passed since the
    // last one. An interval of 0 never ticks.
    if ((System.currentTimeMillis() - this.lastBleedTime >= this.bleedInterval * 1000) & (this.bleedInterval > 0)) {
      this.hitPoints -= this.bleedDamage;
      // bleedTimer starts at 36 and is counted down by the interval; the bleed ends once it is
      // spent, whether or not the interval divides 36.
      this.bleedTimer = ((short)(this.bleedTimer - this.bleedInterval));
      this.lastBleedTime = System.currentTimeMillis();
      // With an interval of 10 the timer runs 36, 26, 16, 6, -4, so four ticks land before the
      // bleed stops. With an interval of 12 it is three ticks (24, 12, 0).
      if (this.bleedTimer <= 0) {
        this.bleedInterval = 0;this.bleedTimer = 36;
      }
      // Bleeding never kills: a tick that would drop hit points to zero or below leaves the actor
      // at 1 and clears the bleed.
      if (this.hitPoints <= 0)
      {
        this.hitPoints = 1;
        this.bleedDamage = 0;
        this.bleedInterval = 0;this.bleedTimer = 36;
      }
    }
  }
  
  public final void runEffects()
  {
    if (this.effects.size() > 0) {
      for (int i = 0; i < this.effects.size(); i++) {
        ((Effect)this.effects.elementAt(i)).update();
      }
    }
  }
  
  public void update()
  {
    runEffects();
    
    updateStatuses();
    // kill() starts at velocity -2 and acceleration -2. The velocity then goes -4, -5, -5, -4, -2
    // and overshoots to 1, which is clamped to 0, so the knockback ends after six ticks.
    if (this.knockbackVelocity < 0)
    {
      this.knockbackVelocity += this.knockbackAccel;this.knockbackAccel += 1;
      if (this.knockbackVelocity > 0) {
        this.knockbackVelocity = 0;
      }
    }
    // Shake takes on the recoil before the recoil decays, so the first tick already moves by the
    // full recoil.
    this.shakeX += this.recoilX;
    this.shakeY += this.recoilY;
    if (this.recoilX > 0) {
      this.recoilX -= 1;
    }
    if (this.recoilX < 0) {
      this.recoilX += 1;
    }
    if (this.recoilY > 0) {
      this.recoilY -= 1;
    }
    if (this.recoilY < 0) {
      this.recoilY += 1;
    }
    // The shake fades only after recoil has fully decayed. A positive value halves each tick until
    // it is 1 or less and then drops to 0, while a negative value is zeroed at once.
    if ((this.recoilX == 0) && (this.recoilY == 0))
    {
      if (this.shakeX > 1) {
        this.shakeX >>= 1;
      } else {
        this.shakeX = 0;
      }
      if (this.shakeY > 1) {
        this.shakeY >>= 1;
      } else {
        this.shakeY = 0;
      }
    }
    super.update();
  }
  
  public void render(Graphics g)
  {
    renderEffects(g);
  }
  
  public final void renderEffects(Graphics g)
  {
    if (this.effects.size() > 0) {
      for (int i = 0; i < this.effects.size(); i++) {
        ((Effect)this.effects.elementAt(i)).draw(g);
      }
    }
  }
  
  /**
   * Starts from velocity -3 and acceleration -5, a deeper and longer dip than kill's -2 and -2.
   */
  public void startKnockback()
  {
    this.knockbackVelocity = -3;
    this.knockbackAccel = -5;
  }
  
  public void setRecoilFrom(GameObject entity)
  {
    this.knockbackVelocity = -3;
    this.knockbackAccel = -3;
    // Recoil points away from the entity at twice the distance, then is halved until both parts
    // fit in [-4, 4]. For example, at x=100 against an entity at x=90 on the same row, 20 becomes
    // 10, then 5, then 2.
    this.recoilX = ((short)(this.x - entity.x << 1));
    this.recoilY = ((short)(this.y - entity.y << 1));
    while ((this.recoilX > 4) || (this.recoilY > 4) || (this.recoilX < -4) || (this.recoilY < -4))
    {
      this.recoilX >>= 1;
      this.recoilY >>= 1;
    }
  }
  
  /**
   * Movement is blocked by any buff or debuff whose hitFlag is 1, or by the frozen or disabled
   * flag. canAttack applies the identical test.
   */
  public final boolean canMove()
  {
    if (this.buffs != null) {
      for (int i = 0; i < this.buffs.size(); i++) {
        if (((SpriteEffect)this.buffs.elementAt(i)).hitFlag == 1) {
          return false;
        }
      }
    }
    if (this.debuffs != null) {
      for (int i = 0; i < this.debuffs.size(); i++) {
        if (((SpriteEffect)this.debuffs.elementAt(i)).hitFlag == 1) {
          return false;
        }
      }
    }
    return !this.frozen & !this.disabled;
  }
  
  public final boolean canAttack()
  {
    if (this.buffs != null) {
      for (int i = 0; i < this.buffs.size(); i++) {
        if (((SpriteEffect)this.buffs.elementAt(i)).hitFlag == 1) {
          return false;
        }
      }
    }
    if (this.debuffs != null) {
      for (int i = 0; i < this.debuffs.size(); i++) {
        if (((SpriteEffect)this.debuffs.elementAt(i)).hitFlag == 1) {
          return false;
        }
      }
    }
    return !this.frozen & !this.disabled;
  }
  
  public final void updateStatuses()
  {
    // The size is cached, so each removal also decrements count and steps i back. Without that,
    // the loop would skip the entry that slides into the freed slot and read past the end of the
    // shortened list.
    int count = this.statuses.size();
    if (count > 0) {
      for (int i = 0; i < count; i++)
      {
        SpriteAnimation anim = (SpriteAnimation)this.statuses.elementAt(i);
        if (anim != null)
        {
          anim.advance();
          if (anim.finished) {
            this.statuses.removeElement(anim);
            i--;
            count--;
          }
        }
      }
    }
  }
  
  /**
   * Draws each status animation's frame at the anchor. When centered is set, the animation's flags
   * value is added to y as a vertical offset.
   */
  public final void drawStatuses(Graphics g, int anchorX, int anchorY, boolean centered)
  {
    int count = this.statuses.size();
    if (count > 0)
    {
      for (int i = 0; i < count; i++)
      {
        SpriteAnimation anim = (SpriteAnimation)this.statuses.elementAt(i);
        if (anim != null) {
          anim.drawFrameAtPoint(g, anchorX, anchorY + (centered ? anim.flags : (byte) 0));
        }
      }
    }
  }
  
  /**
   * Walks the list the same way as drawStatuses, but draws each animation's overlay layer.
   */
  public final void drawStatusesBack(Graphics g, int x, int y, boolean centered)
  {
    int count;
    if ((count = this.statuses.size()) > 0) {
      for (int i = 0; i < count; i++)
      {
        SpriteAnimation anim;
        if ((anim = (SpriteAnimation)this.statuses.elementAt(i)) != null) {
          anim.drawOverlayAtPoint(g, x, y + (centered ? anim.flags : (byte) 0));
        }
      }
    }
  }
  
  /**
   * If a status with the same animId exists, only its endTime is set to duration and the other
   * arguments are ignored. Otherwise a new animation is built with the given loop delay and flip
   * and appended.
   */
  public final void addStatus(int spriteIndex, int sectionId, int sequenceId, long duration, boolean adjustY, boolean isLeft, boolean removeOnRepeat, int finish, byte delay, byte flip)
  {
    int count = this.statuses.size();
    if (count > 0) {
      for (sequenceId = 0; sequenceId < count; sequenceId++)
      {
        SpriteAnimation anim;
        if (((anim = (SpriteAnimation)this.statuses.elementAt(sequenceId)) != null) && (anim.animId == spriteIndex))
        {
          anim.endTime = duration;
          return;
        }
      }
    }
    SpriteAnimation anim = new SpriteAnimation(spriteIndex, duration, adjustY, isLeft, removeOnRepeat, 0, flip);
    anim.setLoopDelay(delay);
    this.statuses.addElement(anim);
  }
  
  /**
   * Uses the same de-duplication as addStatus, but a new entry is built with only its sprite index
   * and duration.
   */
  public final void addStatusTimed(int spriteIndex, int sectionId, int sequenceId, long duration)
  {
    int count = this.statuses.size();
    if (count > 0) {
      for (sequenceId = 0; sequenceId < count; sequenceId++)
      {
        SpriteAnimation anim;
        if (((anim = (SpriteAnimation)this.statuses.elementAt(sequenceId)) != null) && (anim.animId == spriteIndex))
        {
          anim.endTime = duration;
          return;
        }
      }
    }
    SpriteAnimation anim = new SpriteAnimation(spriteIndex, duration);
    this.statuses.addElement(anim);
  }
  
  /**
   * Returns true when no status animation is looping; non-looping entries do not count.
   */
  public final boolean isFreeOfStatus()
  {
    for (int i = 0; i < this.statuses.size(); i++)
    {
      SpriteAnimation anim;
      if (((anim = (SpriteAnimation)this.statuses.elementAt(i)) != null) && (anim.looping)) {
        return false;
      }
    }
    return true;
  }
  
  public final void startFall()
  {
    this.knockbackVelocity = -4;
    this.knockbackAccel = -4;
  }
  
  /**
   * Always starts a short knockback. onDeath runs only when hit points are already zero or below,
   * so calling kill on a living actor just jolts it.
   */
  public final void kill()
  {
    this.knockbackVelocity = -2;
    this.knockbackAccel = -2;
    if (this.hitPoints <= 0) {
      onDeath();
    }
  }

  public byte getKind()
  {
    return 0;
  }
  
  /**
   * Returns behaviorState, the same value getMode gives.
   */
  public final byte getLiveState()
  {
    return this.behaviorState;
  }
  
  public final short getMoveStep()
  {
    return this.moveStep;
  }
  
  public final short getFacing()
  {
    return this.facing;
  }

  /**
   * Called by kill() once the hit points are gone; subclasses with a death sequence start it here.
   */
  public void onDeath()
  {
  }

  public boolean isDead()
  {
    return this.hitPoints <= 0;
  }

  public int getHp()
  {
    return this.hitPoints;
  }

  /**
   * The state a follower (a pet) watches: 0 idle, 1 walking, 2 acting.
   */
  public int getMode()
  {
    return this.behaviorState;
  }

  /**
   * 0 standing, 1 walking; -1 while doing anything else.
   */
  public int getMoveMode()
  {
    return (this.behaviorState == 0) || (this.behaviorState == 1) ? this.behaviorState : -1;
  }

  /**
   * Stuns the actor for the given number of ticks; a shorter stun does not cut a longer one.
   */
  public void applyStun(int ticks)
  {
    // Stun ticks are kept as a maximum, not summed: a 10-tick stun applied while 15 ticks remain
    // leaves 15.
    if (ticks > this.stunTimer) {
      this.stunTimer = ticks;
    }
  }
}
