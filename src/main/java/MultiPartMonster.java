import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Boss-style monster built from separately drawn parts (body, head, two arms), always forced to
 * sprite type 39.
 */
public final class MultiPartMonster extends Monster
{
    private Vector particles = new Vector();

    private Vector popupTargets = new Vector();

    private int flashTimer = -1;

    private int rightArmFrame = 2;

    private int leftArmFrame = 2;

    private int rightArmTimer;

    private int leftArmTimer;

    private byte headFrame = 4;

    private byte bobStep = 1;

    private byte headOffset;

    private byte deathParticles = 0;

    private int swayStep = -1;

    private long swaying = 1L;

    private byte attackPhase;

    private long nextReloadTime = System.currentTimeMillis();

    public final void render(Graphics backBuffer)
    {
        super.typeId = 39;
        // Once fifteen death particles have been spawned the body is no longer drawn; only the
        // remaining particles render.
        if (this.deathParticles < 15)
        {
            if (Resources.monsterSprites[super.typeId].parts != null)
            {
                // the head bobs up and down every other frame
                if (GameCanvas.frameCount % 2 == 1)
                {
                    // The offset walks between -2 and 2: it flips direction as soon as its
                    // magnitude exceeds 1, so each bob step is one pixel.
                    this.headOffset += this.bobStep;
                    if (FastMath.abs(this.headOffset) > 1)
                        this.bobStep = (byte)-this.bobStep;
                }
                if (super.debuffs != null)
                {
                    for (int i = 0; i < super.debuffs.size(); i++)
                        ((StatusEffect)super.debuffs.elementAt(i)).draw(backBuffer, super.posX, super.posY);
                }
                // Each part is drawn twice, once normally and once with a -1 horizontal factor, so
                // the left and right halves mirror each other around posX.
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, 0, 0, 1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, 0, 2, -1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY + this.headOffset, this.headFrame, 0, 1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY + this.headOffset, this.headFrame, 2, -1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, 1, 0, 1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, 1, 0, -1, 1);
                // The arm frames change during an attack and fall back to 2 when their timers run
                // out in update.
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, this.rightArmFrame, 0, 1, 1);
                Resources.monsterSprites[super.typeId].parts.drawPart(backBuffer, super.posX, super.posY, this.leftArmFrame, 2, -1, 1);
                if (super.buffs != null)
                {
                    for (int i = 0; i < super.buffs.size(); i++)
                        ((StatusEffect)super.buffs.elementAt(i)).draw(backBuffer, super.posX, super.posY);
                }
            }
            else
            {
                // sprites missing: retry loading at most every 10 seconds
                if (System.currentTimeMillis() > this.nextReloadTime) {
                    // Pushing the retry time forward before loading makes a failing load cost at
                    // most one attempt per 10 seconds instead of one per frame.
                    this.nextReloadTime = (System.currentTimeMillis() + 10000L);
                    // Clearing the flag forces load to run again even if an earlier attempt marked
                    // the sprite as loaded.
                    Resources.monsterSprites[super.typeId].loaded = false;
                    Resources.monsterSprites[super.typeId].load();
                }
            }
        }
        MultiPartMonster noop = this;
        // The count is read once before the loop, so particles added during this loop are not
        // drawn until the next frame.
        int num = noop.particles.size();
        for (int i = 0; i < num; i++)
        {

            Animation anim;
            if ((anim = (Animation)noop.particles.elementAt(i)) != null) {
                anim.render(backBuffer);
            }
        }
    }

    public final void startKnockback()
    {
    }

    public final void setRecoilFrom(Combatant recoilFrom)
    {

        super.setRecoilFrom(recoilFrom);
    }

    public final void applyOffset(int dirX, int dirY)
    {

        // Any offset switches to mode 5 (the death state), which moves the monster by its velocity
        // and spawns particles; the direction arguments are not used.
        super.mode = 5;
    }

    public final void drawStatus(Graphics gameCanvas, int i, int j)
    {

        // Draws the head frame 4 as the status icon, only while fadeLevel is non-zero and the
        // parts are loaded.
        if ((super.fadeLevel != 0) && (Resources.monsterSprites[super.typeId].parts != null)) {
            Resources.monsterSprites[super.typeId].parts.drawPart(gameCanvas, i, 20, 4, 0, 1, 1);
        }
    }

    public final void update()
    {

        // Counters tick before typeId is forced to 39, so tickCounters sees whatever typeId was
        // set before this call.
        tickCounters();
        super.typeId = 39;

        MultiPartMonster noop = this;
        for (int i = 0; i < noop.particles.size(); i++)
        {
            Animation anim;
            if ((anim = (Animation)noop.particles.elementAt(i)) != null)
            {
                anim.update();
                if (anim.active)
                {
                    // A particle is dropped when its active flag is set. Removing it shifts later
                    // elements down one place, so the element after it is skipped until the next
                    // update.
                    noop.particles.removeElement(anim);
                    if (noop.particles.size() == 0)
                    {
                        // The monster counts as done only after its last particle has been
                        // removed.
                        noop.done = true;
                    }
                }
            }
        }
        // sways the body by one step left and right, restarting every tenth frame
        if (this.swaying != 0L) {
            // Starting at -1 the body moves -1, then 0, then +1, which ends back at its starting
            // offset. Then the sway stops until the next frame number that divides by 10.
            super.bobOffset += this.swayStep;
            this.swayStep++;
            if (this.swayStep > 1) {
                this.swaying = 0L;
                this.swayStep = -1;
            }
        } else if (GameCanvas.frameCount % 10 == 0) {
            this.swaying = 1L;
        }

        switch (super.mode)
        {
            case 0:
                this.headFrame = 4;
                super.animState = 0;
                break;
            case 2:
                this.headFrame = 4;
                // Walking loops animFrame through 0..6.
                super.animFrame++;
                if (super.animFrame > 6) {
                    super.animFrame = 0;
                }
                super.animState = 0;
                break;
            case 3:
                this.headFrame = 5;
                super.animFrame++;
                // Frames 7 to 15 are a recovery pause; at 16 the attack ends and the monster
                // returns to walking (mode 2).
                if (super.animFrame > 6) {
                    if (super.animFrame > 15) {
                        super.animFrame = 0;
                        super.mode = 2;
                    }
                } else if ((super.animFrame == 2) &&
                        (super.action != null))
                    super.action.execute(this);
                break;
            case 5:
                this.headFrame = 4;
                super.animState = 2;
                super.animFrame++;
                super.posX += super.velX;
                super.posY += super.velY;
                // Halving the velocity each frame makes the knockback slide slow down quickly. For
                // example, 8 becomes 4, 2, 1, 0. Negative values shift toward -1.
                super.velX >>= 1;
                super.velY >>= 1;
                if (this.deathParticles >= 15) break;
                this.deathParticles++;
                // Seeded with the current time, so generators made in the same millisecond give
                // the same position.
                Random ra = new Random(System.currentTimeMillis());
                this.particles.addElement(
                        new Particle(super.posX - 12 + Scene.abs(ra.nextInt() % 25), super.posY - 30 + Scene.abs(ra.nextInt() % 35), 0));

                break;
        }
        if (this.flashTimer != -1) {
            this.flashTimer += 1;
            // The flash runs for frames 0 through 7 after startSpecial sets it to 0, and -1 means
            // it is off.
            if (this.flashTimer >= 8) {
                this.flashTimer = -1;
            }
        }
        if (this.leftArmTimer > 0) {
            this.leftArmTimer -= 1;
            if (this.leftArmTimer == 0) {
                this.leftArmFrame = 2;
                // When an arm timer runs out, that arm goes back to frame 2 and damage popups
                // appear on its side. The left arm uses -1 and the right arm uses 1.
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

    private void spawnPopups(int dir)
    {
        for (int j = 0; j < this.popupTargets.size(); j++) {
            Unit p = (Unit)this.popupTargets.elementAt(j);
            DamagePopup popup = new DamagePopup(super.posX + dir * 40, super.posY + 30, p, 1, true);
            // targetX holds the damage amount here; when it is 0, the popup keeps its default
            // message.
            if (p.targetX != 0) {
                popup.messages[0] = ("-" + p.targetX);
            }
            // Popups sit 40 pixels to the side and 30 below, and the hit effect sits 50 to the
            // side and 30 above.
            EffectManager.addBackEffect(super.posX + dir * 50, super.posY - 30, 14);
            EffectManager.backEffects.addElement(popup);
        }
    }

    public final void startSpecial(Vector targets, byte skillStage)
    {

        // Old popup targets are cleared, and the new targets are not stored here. A spawnPopups
        // call triggered by an arm timer therefore shows nothing unless the list is filled
        // elsewhere.
        this.popupTargets.removeAllElements();
        super.mode = 3;

        super.velY = 0;
        super.velX = 0;
        super.animFrame = 0;
        this.flashTimer = 0;
        Resources.random(2);
        this.attackPhase = 0;
        super.animState = 1;
        for (int i = 0; i < targets.size(); i++) {
            Unit target = (Unit)targets.elementAt(i);
            // Each arrow runs from the target back to the monster and carries the target's targetX
            // value.
            ArrowEffect arrow = new ArrowEffect(target.posX, target.posY, super.posX, super.posY, target.targetX);
            EffectManager.backEffects.addElement(arrow);
        }
    }

    public final void loadSpawn(SpawnPoint spawn)
    {

        super.loadSpawn(spawn);
        Resources.monsterSprites[super.typeId].frameWidth = 50;
        // Delays the first sprite reload retry by 10 seconds after spawning.
        this.nextReloadTime = (System.currentTimeMillis() + 10000L);
        super.spawnDelay = 100;
    }
}
