/*
 * Moves a projectile along a circular arc from a source point to a target point, and on arrival
 * spawns hit text and impact effects. The constructor fixes the circle's centre, radius and end
 * angles once. Each update steps the angle by turnRate and places the projectile on that circle.
 * draw renders a trail plus either one head image for type 1 or three flickering frames.
 */
import javax.microedition.lcdui.Graphics;

public final class ArcProjectileEffect extends Effect {
    private short angle;
    private short turnRate = 10;
    private short centerX;
    private short centerY;
    private short radius;
    private short targetAngle;
    private short startX;
    private short startY;
    private short targetX;
    private short targetY;
    private short startAngle;
    private short direction;
    private int damage;
    private int prevX;
    private int prevY;
    private int[] frameOffsets = new int[]{
        0, 2, 4
    };

    public ArcProjectileEffect(int targetX, int targetY, int sourceX, int sourceY, int damage) {
        this.damage = damage;
        // direction is +1 when the target lies left of the source and -1 otherwise; it sets the
        // turn sense and the side the arc bulges to.
        if (targetX < sourceX) {
            direction = 1;
        } else {
            direction = -1;
        }
        this.targetX = (short)targetX;
        this.targetY = (short)targetY;
        this.x = this.startX = (short)sourceX;
        this.y = this.startY = (short)sourceY;
        // y differences are negated so angles treat y as pointing up, while screen y grows
        // downward.
        this.angle = (short)MathUtil.angle(targetX - sourceX, -(targetY - sourceY));
        this.startAngle = this.angle;
        int distance = MathUtil.distance(targetX, targetY, sourceX, sourceY);
        // deltaX/deltaY reach the midpoint, half the distance along the start angle; >>10 divides
        // the product with the MathUtil cos or sin value by 1024.
        int deltaX = distance / 2 * MathUtil.cos(MathUtil.normalizeAngle(this.angle)) >> 10;
        int deltaY = -(distance / 2 * MathUtil.sin(MathUtil.normalizeAngle(this.angle))) >> 10;
        int normalAngle = MathUtil.normalizeAngle(this.angle + 90 * this.direction);
        distance /= 3;
        int offset;
        // offset flattens the bulge for near-horizontal shots. A start angle of 90 gives offset 0,
        // so bend = distance/3 + 45. A start angle of 0 gives 45, so a 100-unit shot bends by only
        // 33.
        if (this.startAngle < 180) {
            offset = MathUtil.abs(this.startAngle - 90) / 2;
        } else {
            offset = MathUtil.abs(this.startAngle - 270) / 2;
        }
        // the arc's centre lies beside the midpoint, on the side chosen by direction
        distance += 45 - offset;
        int bendX = distance * MathUtil.cos(MathUtil.normalizeAngle(normalAngle)) >> 10;
        int bendY = -(distance * MathUtil.sin(MathUtil.normalizeAngle(normalAngle))) >> 10;
        this.centerX = (short)(sourceX + deltaX + bendX);
        this.centerY = (short)(sourceY + deltaY + bendY);
        this.radius = (short)MathUtil.distance(this.centerX, this.centerY, sourceX, sourceY);
        this.angle = (short)MathUtil.angle(sourceX - this.centerX, -(sourceY - this.centerY));
        this.targetAngle = (short)MathUtil.angle(targetX - this.centerX, -(targetY - this.centerY));
    }

    public final void update() {
        this.angle = (short)MathUtil.normalizeAngle(this.angle + this.turnRate * this.direction);
        int deltaX = this.radius * (MathUtil.cos(MathUtil.normalizeAngle(this.angle))) >> 10;
        int deltaY = -(this.radius * (MathUtil.sin(MathUtil.normalizeAngle(this.angle)))) >> 10;
        this.prevX = this.x;
        this.prevY = this.y;
        // For type 1 x never changes, so the projectile follows only the circle's vertical
        // component.
        if (this.type != 1) {
            this.x = centerX + deltaX;
        }
        this.y = centerY + deltaY;
        // deltaX is reused as this step's length. After a step longer than 10, turnRate becomes 10
        // - (step % 10) / 2, e.g. 17 gives 7, and it keeps that until the next long step.
        deltaX = MathUtil.distance(this.prevX, this.prevY, this.x, this.y);
        if (deltaX > 10) {
            this.turnRate = (short)(10 - deltaX % 10 / 2);
        }
        // Arrival is judged by angle: within one turn step of targetAngle.
        if (MathUtil.abs(this.angle - this.targetAngle) < this.turnRate) {
            if (this.type != 1) {
                if (this.damage != 0) {
                    GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(this.damage).toString(), 0, this.targetX, this.targetY - 45, 1, -2);
                } else {
                    GameCanvas.world.addFloatingText("MISS", 0, this.targetX, this.targetY - 45, 1, -2);
                }
            }
            EffectList.addBackEffect(this.targetX, this.targetY - 10, 12);
            SparkleEffect hitEffect = null;
            // Type 1 hits put the sparkle behind with an extra effect 48 and a burst in front;
            // others show damage or MISS text first.
            if (this.type != 1) {
                hitEffect = new SparkleEffect(this.targetX, this.targetY, 28, 3, 32, 31, false, false);
                EffectList.frontEffects.addElement(hitEffect);
            } else {
                hitEffect = new SparkleEffect(this.targetX, this.targetY, 28, 3, 32, 31, false, true);
                EffectList.backEffects.addElement(hitEffect);
                EffectList.addBackEffect(this.targetX, this.targetY, 48);
            }
            EffectList.backEffects.removeElement(this);
            if (this.type == 1) {
                EffectList.frontEffects.addElement(new BurstEffect(this.targetX, this.targetY, null));
            }
        }
    }

    public final void draw(Graphics g) {
        // The trail sits on the straight line from the start along startAngle, as far from the
        // start as the current position; anchor 3 centres images.
        int distance = MathUtil.distance(this.startX, this.startY, this.x, this.y);
        int deltaX = distance * (MathUtil.cos(MathUtil.normalizeAngle(this.startAngle))) >> 10;
        distance = -(distance * (MathUtil.sin(MathUtil.normalizeAngle(this.startAngle)))) >> 10;
        g.drawImage(Resources.arcTrailImage, (this.startX + deltaX), (this.startY + distance), 3);
        if (this.type == 1) {
            g.drawImage(Resources.arcHeadImage, this.x, this.y, 3);
        } else {
            // The three counters start at 0, 2 and 4 and wrap from 5 to 0, keeping the jittered
            // particles out of step.
            for (int i = 0; i < 3; ++i) {
                Resources.drawFrame(g, 4, 0, this.frameOffsets[i] * 14, 14, 14, (this.x + Resources.random(10) - 5), (this.y + Resources.random(10) - 10), 3);
                this.frameOffsets[i]++;
                if (this.frameOffsets[i] >= 5) {
                    this.frameOffsets[i] = 0;
                }
            }
        }
    }
}
