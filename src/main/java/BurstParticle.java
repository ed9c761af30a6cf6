/**
 * Particle of BurstEffect holding its current position and an end point 100 pixels out along the
 * angle, with cos and sin read as 1024ths.
 */
final class BurstParticle
{
    int startX;
    int startY;
    int endX;
    int endY;
    boolean arrived = false;

    public BurstParticle(BurstEffect owner, int startX, int startY, int angle)
    {
        this.startX = startX;
        this.startY = startY;
        endX = startX + (100 * MathUtil.cos(angle)) / 1024;
        endY = startY + (100 * MathUtil.sin(angle)) / 1024;
    }
}
