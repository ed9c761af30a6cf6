/*
 * Runs a monster of sprite type 39 that is drawn from separate parts: a body, a bobbing head and
 * two arms whose frames change on their own timers. attackGroup starts an attack: it stores the
 * targets, sends an arc projectile from each target and swings one arm chosen at random. When that
 * arm's 8-tick timer runs out in update, spawnPopups adds an orb popup for each stored target.
 * Entering state 5 through applyOffset makes update slide the monster and add up to 15 particles.
 * After the 15th particle, render draws only the particles, and the monster is flagged removed
 * when the particle list becomes empty.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MultiPartMonster extends Monster
{
    /**
     * Particles added in state 5. update drops finished ones and flags the monster removed when
     * the list becomes empty.
     */
    private Vector particles = new Vector();

    /**
     * Targets of the latest attackGroup call, kept so spawnPopups can add popups for them when an
     * arm timer expires.
     */
    private Vector popupTargets = new Vector();

    /**
     * Ticks since the attack flash began, 0 to 7; -1 means no flash is running.
     */
    private int flashTimer = -1;

    /**
     * Arm frames are 2 at rest and 3 while swinging; the arm timers count the swing down from 8.
     */
    private int rightArmFrame = 2;

    private int leftArmFrame = 2;

    private int rightArmTimer;

    private int leftArmTimer;

    /**
     * Head frame 4 normally, 5 while in the attack state.
     */
    private byte headFrame = 4;

    /**
     * bobStep is added to headOffset, and its sign flips when the offset reaches magnitude 2, so
     * the head runs 0, 1, 2, 1, 0, -1, -2, -1 and back.
     */
    private byte bobStep = 1;

    private byte headOffset;

    /**
     * Counts particles added in state 5; at 15, spawning stops and render no longer draws the
     * body.
     */
    private byte deathParticles = 0;

    /**
     * While swaying is nonzero it acts as an on flag and swayStep goes -1, 0, 1. The three steps
     * add up to zero, so bounceOffset ends where it began.
     */
    private int swayStep = -1;

    private long swaying = 1L;

    private byte attackPhase;

    /**
     * Earliest time for the next sprite reload attempt while the frames are missing.
     */
    private long nextReloadTime = System.currentTimeMillis();

    public final void render(Graphics g)
    {
        // typeId is forced to 39 here and in update, so drawing and animation always use sprite
        // slot 39.
        super.typeId = 39;
        if (this.deathParticles < 15)
        {
            // Parts are drawn only once the sprite frames exist. Debuffs go beneath the parts and
            // buffs on top, since later draws cover earlier ones.
            if (Resources.monsterSprites[super.typeId].frames != null)
            {
                // the head bobs up and down every other frame
                if (GameCanvas.tick % 2 == 1)
                {
                    this.headOffset += this.bobStep;
                    if (MathUtil.abs(this.headOffset) > 1)
                        this.bobStep = (byte)-this.bobStep;
                }
                if (super.debuffs != null)
                {
                    for (int i = 0; i < super.debuffs.size(); i++)
                        ((SpriteEffect)super.debuffs.elementAt(i)).draw(g, super.x, super.y);
                }
                // Each part takes two calls, one with 0, 1 as the trailing arguments and one with
                // 2, -1. The order is body frame 0, then the head at headFrame moved by
                // headOffset, then frame 1, then the arms: the right arm uses the first pair and
                // the left arm the second.
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, 0, 0, 1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, 0, 2, -1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y + this.headOffset, this.headFrame, 0, 1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y + this.headOffset, this.headFrame, 2, -1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, 1, 0, 1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, 1, 2, -1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, this.rightArmFrame, 0, 1, 1);
                Resources.monsterSprites[super.typeId].frames.drawFrame(g, super.x, super.y, this.leftArmFrame, 2, -1, 1);
                if (super.buffs != null)
                {
                    for (int i = 0; i < super.buffs.size(); i++)
                        ((SpriteEffect)super.buffs.elementAt(i)).draw(g, super.x, super.y);
                }
            }
            else
            {
                // sprites missing: retry loading at most every 10 seconds
                if (System.currentTimeMillis() > this.nextReloadTime) {
                    // applySpawn sets the same 10-second delay, so the first retry comes no sooner
                    // than 10 seconds after spawn.
                    this.nextReloadTime = (System.currentTimeMillis() + 10000L);
                    Resources.monsterSprites[super.typeId].loading = false;
                    Resources.monsterSprites[super.typeId].requestLoad();
                }
            }
        }
        // Particles are drawn even after the body stops being drawn, so the burst stays visible.
        MultiPartMonster self = this;
        int num = self.particles.size();
        for (int i = 0; i < num; i++)
        {

            Effect particle;
            if ((particle = (Effect)self.particles.elementAt(i)) != null) {
                particle.draw(g);
            }
        }
    }

    /**
     * Does nothing for this monster; state 5 is entered through applyOffset instead.
     */
    public final void startKnockback()
    {
    }

    public final void setRecoilFrom(GameObject source)
    {

        super.setRecoilFrom(source);
    }

    public final void applyOffset(int dx, int dy)
    {

        // dx and dy are ignored. The call only switches to state 5, where update moves the monster
        // by velX and velY and spawns particles.
        super.behaviorState = 5;
    }

    public final void drawStatus(Graphics g, int x, int y)
    {

        // Drawn only while fadeLevel is nonzero and the frames are loaded. Head frame 4 is placed
        // at a fixed y of 20, so the y argument has no effect.
        if ((super.fadeLevel != 0) && (Resources.monsterSprites[super.typeId].frames != null)) {
            Resources.monsterSprites[super.typeId].frames.drawFrame(g, x, 20, 4, 0, 1, 1);
        }
    }

    public final void update()
    {

        tickCounters();
        super.typeId = 39;

        MultiPartMonster self = this;
        for (int i = 0; i < self.particles.size(); i++)
        {
            Effect particle;
            if ((particle = (Effect)self.particles.elementAt(i)) != null)
            {
                particle.update();
                if (particle.finished)
                {
                    // A particle is dropped when its active flag is set. Removing it shifts later
                    // elements down one place, so the index steps back to update the one after it.
                    self.particles.removeElement(particle);
                    i--;
                    if (self.particles.size() == 0)
                    {
                        self.removed = true;
                    }
                }
            }
        }
        // sways the body by one step left and right, restarting every tenth frame
        if (this.swaying != 0L) {
            super.bounceOffset += this.swayStep;
            this.swayStep++;
            if (this.swayStep > 1) {
                this.swaying = 0L;
                this.swayStep = -1;
            }
        } else if (GameCanvas.tick % 10 == 0) {
            this.swaying = 1L;
        }

        switch (super.behaviorState)
        {
            // State 0 resets animState and state 2 loops animFrame through 0..6.
            case 0:
                this.headFrame = 4;
                super.animState = 0;
                break;
            case 2:
                this.headFrame = 4;
                super.animFrame++;
                if (super.animFrame > 6) {
                    super.animFrame = 0;
                }
                super.animState = 0;
                break;
            // animFrame runs 1..16 in the attack. action.onTick fires once, at frame 2, and after
            // frame 15 the state drops back to 2 with animFrame 0.
            case 3:
                this.headFrame = 5;
                super.animFrame++;
                if (super.animFrame > 6) {
                    if (super.animFrame > 15) {
                        super.animFrame = 0;
                        super.behaviorState = 2;
                    }
                } else if ((super.animFrame == 2) &&
                        (super.action != null))
                    super.action.onTick(this);
                break;
            case 5:
                this.headFrame = 4;
                super.animState = 2;
                super.animFrame++;
                super.x += super.velX;
                super.y += super.velY;
                // Halving the velocity each frame makes the knockback slide slow down quickly. For
                // example, 8 becomes 4, 2, 1, 0, and -8 becomes -4, -2, -1, 0.
                super.velX /= 2;
                super.velY /= 2;
                // Particles stop after 15, but the slide still runs every tick.
                if (this.deathParticles >= 15) break;
                this.deathParticles++;
                // The offsets span x-12..x+12 and y-30..y+4, because MathUtil.abs of a remainder
                // mod 25 lies in 0..24 and of one mod 35 in 0..34.
                Random rng = new Random(System.currentTimeMillis());
                this.particles.addElement(
                        new Effect(super.x - 12 + MathUtil.abs(rng.nextInt() % 25), super.y - 30 + MathUtil.abs(rng.nextInt() % 35), 0));

                break;
        }
        // attackGroup sets the flash to 0; it counts to 7 and then returns to -1.
        if (this.flashTimer != -1) {
            this.flashTimer += 1;
            if (this.flashTimer >= 8) {
                this.flashTimer = -1;
            }
        }
        // Each arm timer reaches zero 8 ticks after attackGroup set it. The arm then goes back to
        // frame 2 and its popups spawn on its own side: -1 for the left arm, +1 for the right.
        if (this.leftArmTimer > 0) {
            this.leftArmTimer -= 1;
            if (this.leftArmTimer == 0) {
                this.leftArmFrame = 2;
                spawnPopups(-1);
            }
        }
        if (this.rightArmTimer > 0) {
            this.rightArmTimer -= 1;
            if (this.rightArmTimer == 0) {
                this.rightArmFrame = 2;
                spawnPopups(1);
            }
        }
    }

    /**
     * For every stored target, adds an orb popup 40 pixels to the dir side and 30 below the
     * monster, plus back effect 14 placed 50 to that side and 30 above. Example: x 100, y 80 and
     * dir -1 put the popup at (60, 110) and the effect at (50, 50).
     */
    private void spawnPopups(int dir)
    {
        for (int j = 0; j < this.popupTargets.size(); j++) {
            Actor p = (Actor)this.popupTargets.elementAt(j);
            OrbProjectile popup = new OrbProjectile(super.x + dir * 40, super.y + 30, p, 1, true);
            // lastDamage holds the damage amount here; when it is 0, the popup keeps its default
            // message.
            if (p.lastDamage != 0) {
                popup.damageTexts[0] = ("-" + p.lastDamage);
            }
            EffectList.addBackEffect(super.x + dir * 50, super.y - 30, 14);
            EffectList.backEffects.addElement(popup);
        }
    }

    public final void attackGroup(Vector targets, byte skillStage)
    {

        // Old popup targets are cleared and the new targets stored, for the popups the swinging
        // arm spawns when its timer runs out.
        this.popupTargets.removeAllElements();
        // State 3 with animFrame 0 starts the attack sequence that update plays. Velocity is
        // zeroed so no slide carries over into the attack.
        super.behaviorState = 3;

        super.velY = 0;
        super.velX = 0;
        super.animFrame = 0;
        this.flashTimer = 0;
        // One arm, chosen at random, swings (frame 3) for the 8 frames of the flash.
        if (Resources.random(2) == 0) {
            this.leftArmFrame = 3;
            this.leftArmTimer = 8;
        } else {
            this.rightArmFrame = 3;
            this.rightArmTimer = 8;
        }
        this.attackPhase = 0;
        super.animState = 1;
        for (int i = 0; i < targets.size(); i++) {
            Actor target = (Actor)targets.elementAt(i);
            this.popupTargets.addElement(target);
            // Each arrow runs from the target back to the monster and carries the target's
            // lastDamage value.
            ArcProjectileEffect arrow = new ArcProjectileEffect(target.x, target.y, super.x, super.y, target.lastDamage);
            EffectList.backEffects.addElement(arrow);
        }
    }

    public final void applySpawn(MonsterSpawn spawn)
    {

        super.applySpawn(spawn);
        // frameWidth 50 is written into the shared sprite record for typeId, so it applies to
        // every monster drawn from that record. hpPercent starts full at 100.
        Resources.monsterSprites[super.typeId].frameWidth = 50;
        this.nextReloadTime = (System.currentTimeMillis() + 10000L);
        super.hpPercent = 100;
    }
}
