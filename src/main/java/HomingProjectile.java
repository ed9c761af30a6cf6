/*
 * A projectile effect that starts at one of four offsets around a victim actor and steers toward
 * it on every update until the two boxes overlap. The constructor picks the start point and first
 * heading from kind and side. update re-aims at the target, moves, leaves a trail effect and, on
 * contact, adds an impact effect, removes itself from EffectList.backEffects and shows the
 * target's damage as floating text. update also sets the drawRegion transform that draw uses for
 * side values other than 1.
 */
import javax.microedition.lcdui.Graphics;

public final class HomingProjectile extends Effect {

    private Actor target;
    private int size;
    private int deltaX;
    private int deltaY;
    private int kind;
    private int side;
    private int angle;
    private int velocityX;
    private int velocityY;
    private int targetX;
    private int targetY;
    private int speed;
    private int frame;

    /**
     * Start point comes from kind and side, where any kind other than 0, 1 or 2 takes the last
     * branch; e.g. kind 0, side 0 starts 100 left of and 100 above the victim, while side 1 starts
     * 20 left and 200 above.
     */
    public HomingProjectile(Actor victim, int kindValue, int sideValue, int speedValue) {
        target = victim;
        kind = kindValue;
        if (kindValue == 0) {
            x = victim.x - (sideValue == 0 ? 100 : 20);
            y = victim.y - 100 - (sideValue == 0 ? 0 : 100);
            targetX = victim.x + (sideValue == 0 ? 0 : -20);
        } else if (kindValue == 1) {
            x = victim.x + (sideValue == 0 ? 100 : -10);
            y = victim.y - 100 - (sideValue == 0 ? 0 : 100);
            targetX = victim.x + (sideValue == 0 ? 0 : -10);
        } else if (kindValue == 2) {
            x = victim.x + (sideValue == 0 ? 100 : 10);
            y = victim.y + (sideValue == 0 ? 100 : -200);
            targetX = victim.x + (sideValue == 0 ? 0 : 10);
        } else {
            x = victim.x - (sideValue == 0 ? 100 : 20);
            y = victim.y + (sideValue == 0 ? 100 : -200);
            targetX = victim.x + (sideValue == 0 ? 0 : 20);
        }
        targetY = victim.y;
        side = sideValue;
        angle = MathUtil.angle(x - victim.x, victim.y - (victim.height >> 1) - y);
        speed = speedValue;
        // The product is shifted right 10 bits, i.e. divided by 1024; e.g. speed 8 with a cosine
        // value of 512 gives 4 pixels per update.
        velocityX = speedValue * MathUtil.cos(angle) >> 10;
        velocityY = speedValue * MathUtil.sin(angle) >> 10;
        // The victim's height is the hit-box size and puts the aim point half of it above the
        // target's y.
        size = victim.height;
    }

    @Override
    public final void update() {
        // Re-aims at the live target with small per-kind offsets so a moving target is followed;
        // with a null target the last aim point stays.
        if (target != null) {
            if (kind == 0) {
                targetX = target.x + (side == 0 ? -4 : -20);
                targetY = target.y;
            } else if (kind == 1) {
                targetX = target.x + (side == 0 ? 8 : -10);
                targetY = target.y;
            } else if (kind == 2) {
                targetX = target.x + (side == 0 ? 4 : 10);
                targetY = target.y;
            } else {
                targetX = target.x + (side == 0 ? -8 : 20);
                targetY = target.y;
            }
        }
        deltaX = targetX - x;
        deltaY = targetY - (size >> 1) - y;
        angle = MathUtil.angle(deltaX, deltaY);
        velocityX = speed * MathUtil.cos(angle) >> 10;
        velocityY = speed * MathUtil.sin(angle) >> 10;
        x += velocityX;
        y += velocityY;
        EffectList.addFrontEffect(x, y, side == 0 ? 32 : 29);
        // Passes Resources.intersects a 40-pixel square around the projectile and a size-wide
        // square around targetX, targetY.
        if (Resources.intersects(x - 20, x + 20, targetX - size / 2, targetX + size / 2, y - 20, y + 20, targetY - size / 2, targetY + size / 2)) {
            EffectList.addBackEffect(targetX, targetY - 10, side == 0 ? 38 : 30);
            EffectList.backEffects.removeElement(this);
            if (target != null) {
                // The shown damage comes from the target's lastDamage field, and it is read before
                // startFall runs.
                int damage = target.lastDamage;
                target.startFall();
                GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(damage).toString(), 0, target.x, target.y + target.yOffset - 15, 1, -2);
            }
        }
        // For side values other than 1, frame is the drawRegion transform: kind 0 none (0), kind 1
        // mirror (2), kind 3 mirror rotated 180 (1), others mirror rotated 90 (7).
        if (side != 1) {
            if (kind == 0) {
                frame = 0;
                return;
            }
            if (kind == 1) {
                frame = 2;
                return;
            }
            if (kind == 3) {
                frame = 1;
                return;
            }
            frame = 7;
        }
    }

    @Override
    public final void draw(Graphics graphics) {
        // Side 1 draws the 24-pixel effect image rotated 90 degrees (transform 5), others the
        // 20-pixel icon; both are centred on x, y (anchor 3), and a missing image draws nothing.
        if (side == 1) {
            if (Resources.getEffectImage(4) != null) {
                graphics.drawRegion(Resources.getEffectImage(4), 0, 0, 24, 24, 5, x, y, 3);
                return;
            }
        } else if (Resources.getIconImage(31) != null) {
            graphics.drawRegion(Resources.getIconImage(31), 0, 0, 20, 20, frame, x, y, 3);
        }
    }
}
