/**
 * Homing motion shared by skill projectiles (GuidedProjectile, TrailProjectile): a per-kind speed
 * that builds up, a turn of 15 degrees a tick toward the target, and the frame row and transform
 * (dirX, dirY) for the direction of travel. finished is set near the target or after 60 ticks.
 */
public final class ProjectileMotion
{
    private int heading;    // movement angle in degrees
    private int velocityX;  // velocity components, fixed point
    private int velocityY;
    private short speed;
    public int posX;
    public int posY;
    /**
     * Stays 0 until the first step.
     */
    public int direction = 0;
    public Actor target;
    int age;
    /**
     * When true, the speed stays where it is.
     */
    public boolean accelerating = false;
    public int dirX;
    public int dirY;
    // Base speed per projectile kind
    private static short[] speedTable = { 1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1 };
    public boolean finished = false;

    /**
     * The heading is not normalized here; the velocity uses the current speed.
     */
    public final void setHeading(int heading)
    {
        this.heading = heading;
        // Speed is 256 times the table value, and cos and sin are scaled so that shifting right by
        // 10 gives the velocity. Example: kind 1 gives speed 15360.
        velocityX = speed * MathUtil.cos(heading) >> 10;
        velocityY = speed * MathUtil.sin(heading) >> 10;
    }

    /**
     * Age is reset, but finished, accelerating, direction, dirX and dirY keep their values when
     * the object is reused.
     */
    public final void initialize(int kindID, int posX, int posY, int dir, Actor target)
    {
        this.posX = posX;
        this.posY = posY;
        this.target = target;
        // Direction 0 points at 90 degrees, 1 at 270, 2 at 180, and 3 at 0. Any other value keeps
        // the previous heading.
        switch (dir)
        {
            case 0: // '\0'
                heading = 90;
                break;
            case 1: // '\001'
                heading = 270;
                break;
            case 2: // '\002'
                heading = 180;
                break;
            case 3: // '\003'
                heading = 0;
                break;
            default:
                break;
        }
        // Kind 20 uses the speed of kind 2
        if (kindID == 20)
            kindID = 2;
        // The kind must be 0 to 10 or 20, or indexing throws; kind 20 is mapped to 2 above. Table
        // values above 127 would overflow the short.
        speed = (short)(256 * speedTable[kindID]);
        age = 0;
        velocityX = speed * MathUtil.cos(heading) >> 10;
        velocityY = speed * MathUtil.sin(heading) >> 10;
    }

    public final void step()
    {
        if(target == null)
        {
            // No target: it finishes at once without moving.
            finished = true;
            return;
        }
        // Offset to the target's mid-height point
        int screenPosX_diff = target.x - posX;
        int screenPosY_diff = target.y - (target.height >> 1) - posY;
        // Age counts only ticks with a target; because the test is age > 60, it finishes on the
        // 61st step.
        age++;
        // Finishes when within 16 units on both axes, or after 60 ticks whether or not the target
        // was reached.
        if(MathUtil.abs(screenPosX_diff) < 16 && MathUtil.abs(screenPosY_diff) < 16 || age > 60)
        {
            finished = true;
            return;
        }
        // Turn toward the target if within 90 degrees or farther than 64 units
        int targetAngle;
        // 4096 is 64 squared, so this compares squared distance with no square root.
        if(Math.abs((targetAngle = MathUtil.angle(screenPosX_diff, screenPosY_diff)) - heading) < 90 || screenPosX_diff * screenPosX_diff + screenPosY_diff * screenPosY_diff > 4096)
        {
            // Turn rate 15 degrees per tick
            if(Math.abs(targetAngle - heading) < 15)
                heading = targetAngle;
            else if(targetAngle - heading >= 0 && targetAngle - heading < 180 || targetAngle - heading < -180)
                heading = MathUtil.normalizeAngle(heading + 15);
            else
                heading = MathUtil.normalizeAngle(heading - 15);
        }
        // Speed up to the cap unless the flag is set
        if(!accelerating && speed < 8192)
            speed += 1024;
        // Speed grows by 1024 a tick until it is at least 8192. Kind 2 goes 2048, 3072 and so on
        // up to 8192; kind 7 overshoots to 8704, and kinds 1, 6 and 8 keep their base of 15360.
        velocityX = speed * MathUtil.cos(heading) >> 10;
        velocityY = speed * MathUtil.sin(heading) >> 10;
        // Position update
        screenPosX_diff = screenPosX_diff + velocityX >> 10;
        // Addition binds before the shift, so the offset to the target is added to the velocity
        // first. Example: offset 100 and a velocity of 8192 give a step of 8.
        posX += screenPosX_diff;
        screenPosY_diff = screenPosY_diff + velocityY >> 10;
        posY += screenPosY_diff;
        // Sprite direction from the movement step
        direction = SkillProjectile.findSegment(MathUtil.angle(screenPosX_diff, -screenPosY_diff));
        dirX = SkillProjectile.FRAME_SEQUENCE[direction];
        dirY = SkillProjectile.FRAME_OFFSETS[direction];
    }
}
