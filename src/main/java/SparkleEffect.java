import javax.microedition.lcdui.Graphics;

/**
 * Sparkles scattered around a point, with an optional glow.
 */
public class SparkleEffect extends Effect
{

    /**
     * Field save x position.
     */
    private short xPositions[];
    /**
     * Field save y position.
     */
    private short yPositions[];
    /**
     * Animation timer of each sparkle.
     */
    private byte frameTimers[];
    /**
     * How often each sparkle has been respawned.
     */
    private byte respawnCounts[];
    /**
     * The image index of the Effect
     */
    int imageIndex;
    /**
     * Frames per animation step
     */
    private int speedLevel;
    /**
     * The x size per frame
     */
    private int cellWidth;
    /**
     * The y size per frame
     */
    private int cellHeight;
    /**
     * indicator to draw Glow
     */
    private boolean showGlow;
    /**
     * indicator that the effect is in the back effect list
     */
    private boolean useSecondaryList;
    private int animFrame = 0;

    /**
     * Constructor
     *
     * @param x the x position
     * @param y the y position
     * @param imageId the ID of iamge
     * @param speed the animation speed of this effect
     * @param cellwidth the cellWidth of this frame
     * @param cellheight the cellHeight of this fame
     * @param glow whether to draw the glow
     * @param inBackList whether the effect is in the back effect list
     */
    public SparkleEffect(int x, int y, int imageId, int speed, int cellwidth, int cellheight, boolean glow, boolean inBackList)
    {
        showGlow = glow;
        cellWidth =cellwidth;
        cellHeight = cellheight;
        speedLevel = speed;
        imageIndex = imageId;
        this.x = x;
        this.y = y;
        // There are always six sparkles. draw loops to 6 and update uses the array length, so the
        // two must agree.
        xPositions = new short[6];
        yPositions = new short[6];
        frameTimers = new byte[6];
        respawnCounts = new byte[6];
        // The imageId parameter is reused as the loop counter after being saved.
        for (imageId = 0; imageId < 6; imageId++)
        {
            // First spawn spans x-10..x+9, inside the later respawn range x-15..x+14.
            xPositions[imageId] = (short) (x - 10 + Resources.random(20));
            // The start y is y to y+19, while later respawns use y+3 to y+16.
            yPositions[imageId] = (short) (y + Resources.random(20));
            frameTimers[imageId] = (byte) Resources.random(6);
        }

        useSecondaryList = inBackList;
    }

    /**
     * update new position of sparks
     */
    public final void update()
    {
        for (int i = 0; i < xPositions.length; i++)
        {
            // The timer is a byte, so speedLevel*3 has to stay at 127 or below. Past that the
            // count wraps to -128 and never reaches it.
            frameTimers[i]++;
            // A sparkle lives speedLevel*3 ticks; timers start at 0..5 so sparkles desynchronise.
            if (frameTimers[i] >= speedLevel * 3)
            {
                // For example, x 100 gives 85 to 114.
                xPositions[i] = (short) (x + Resources.random(30) - 15);
                // For example, y 100 gives 103 to 116.
                yPositions[i] = (short) (y + Resources.random(14) + 3);
                frameTimers[i] = (byte) Resources.random(6);
                respawnCounts[i]++;
                // After the fourth respawn of any sparkle the effect leaves its list; the loop
                // keeps running for this tick.
                if (respawnCounts[i] > 3)
                {
                    // The list flag decides which list holds this effect, so it must match where
                    // it was added.
                    if (!useSecondaryList)
                    {
                        EffectList.frontEffects.removeElement(this);
                        // Later sparkles in the same tick may try the removal again; removeElement
                        // then finds nothing.
                        continue;
                    }
                    EffectList.backEffects.removeElement(this);
                }
            }
        }

        animFrame++;
        // animFrame cycles 0 to 5, giving three glow rows of two ticks each.
        if (animFrame >= 6)
        {
            animFrame = 0;
        }
    }

    /**
     * Draw spark effects
     *
     * @param g Graphic
     */
    public void draw(Graphics g)
    {
        // After an update each timer is below speedLevel*3, so rows 0 to speedLevel-1 are used.
        // For example, speed 2 uses rows 0 and 1.
        for (int i = 0; i < 6; i++)
        {
            // Frame row is timer/3, so each cell shows for three ticks.
            Resources.drawFrame(g, imageIndex, 0, frameTimers[i] / 3 * cellHeight, cellWidth, cellHeight, xPositions[i], yPositions[i], 33);
        }

        // Glow frames are 38 pixels high, each shown two ticks: animFrame 0..5 gives rows 0, 38,
        // 76.
        int frame = animFrame / 2 * 38;

        if (showGlow)
        {
            Resources.drawFrame(g, 13, 0, frame, 58, 38, x, y - 3, 3);
        }
    }
}
