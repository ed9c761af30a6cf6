/*
 * Short-lived beam drawn as a thick line from a start point to an end point, thinning until it
 * dies. Each constructor fixes the endpoints, thickness and hold time; the first also knocks the
 * target back, adds a back effect and floats the damage text when it is built. tick() counts down
 * an optional delay, then the hold, then the thickness, and marks the beam dead at zero, while
 * draw() paints nothing during the delay. update() is a separate countdown that takes the beam out
 * of the world's overlay list and the projectile list instead of setting dead.
 */
import javax.microedition.lcdui.Graphics;

public final class BeamEffect extends SkillEffect {
    
    /**
     * A delay of -1 means none; tick() brings any positive delay down to -1, and only then does
     * draw() start painting.
     */
    private int angle, thickness, startX, startY, deltaX, deltaY, holdTicks, delay=-1;
    public int endX,endY;
    /**
     * Beam colour picked by colorIndex; only the first constructor sets the index, so the other
     * two always draw with the first colour.
     */
    private int[] colors;
    
    private int colorIndex = 0;
    
    public BeamEffect(Actor from, Actor to, int offsetX, int offsetY, int damage, int colorIndex) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        this.startX = from.x + offsetX;
        this.startY = from.y + offsetY;
        this.endX = to.x;
        // The end point sits 28 pixels above the target's position.
        this.endY = to.y - 28;
        this.deltaX = this.endX - this.startX;
        this.deltaY = this.endY - this.startY;
        
        // The beam's direction in degrees; draw() compares it against degree ranges.
        this.angle = (MathUtil.angle(this.deltaX, this.deltaY));
            
        this.thickness = 6;
        this.colorIndex = colorIndex;
        
        to.startKnockback();

        EffectList.addBackEffect(to.x, to.y + to.yOffset - 10, 11);
        GameCanvas.world.addFloatingText("-" + damage, 0, to.x, to.y + to.yOffset - 15, 1, -2);
    }

    /**
     * Thin beam of thickness 2 held for 40 ticks: holdTicks reaches 0 on tick 40, where thickness
     * drops to 1, and tick 41 takes it to 0 and sets dead.
     */
    public BeamEffect(int startX, int startY, int targetX, int targetY, int l, int thickness2) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        this.startX = startX;
        this.startY = startY;
        endX = targetX;
        endY = targetY;
        deltaX = endX - startX;
        deltaY = endY - startY;
        this.angle = (MathUtil.angle(deltaX, deltaY));
        
        this.thickness = 2;
        this.holdTicks = 40;
    }


    /**
     * Thickness 3 held for 100 ticks; delay and hold count down in the same ticks, so the delay
     * uses up part of the visible time.
     */
    public BeamEffect(int from_x, int from_y, int to_x, int to_y, int max_length, int min_length, int delay) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        this.startX = from_x;
        this.startY = from_y;
        this.endX = to_x;
        this.endY = to_y;
        this.deltaX = endX - from_x;
        this.deltaY = endY - from_y;
        
        this.angle = (MathUtil.angle(deltaX, deltaY));
        
        this.thickness = 3;
        this.holdTicks = 100;
        this.delay = delay;
    }

    /**
     * Thickness only shrinks once holdTicks has run out, so a beam made with the first constructor
     * (holdTicks starts at 0) starts fading on its first tick.
     */
    public final void tick() {
        if( delay >= 0 ){
            delay--; 
        }
        if (holdTicks >= 0) {
            holdTicks--;
        }
        
        // Past the hold, each tick takes one pixel off the thickness; for example, the first
        // constructor's 6 reaches 0 and sets dead on the sixth tick.
        if (holdTicks <= 0) {
            thickness--;
        }
        if( thickness <= 0 ){
            dead = true;
        }
    }

    public final void draw(Graphics graphics){
        if( delay >= 0 ){
            return;
        }
        // steep beams are thickened sideways, flat ones vertically
        if( (this.angle > 60 && this.angle < 120) || (this.angle > 240 && this.angle < 300) ){
            // Each value of i draws two lines offset by i on either side, and both coincide at i =
            // 0, so thickness 6 covers 11 pixel columns; the white core uses half the thickness.
            graphics.setColor(this.colors[this.colorIndex]);
            
            for (int i = 0; i < thickness; i++ ) {
                graphics.drawLine(startX+i, startY, startX+i + deltaX, startY + deltaY);
                graphics.drawLine(startX-i, startY, startX-i + deltaX, startY + deltaY);
            }
            
            graphics.setColor(16777215);
            
            for (int i = 0; i < thickness/2; i++ ) {
                graphics.drawLine(startX+i, startY, startX+i + deltaX, startY + deltaY);
                graphics.drawLine(startX-i, startY, startX-i + deltaX, startY + deltaY);
            }
            
        }else{
            // Same layering as above, spread over rows instead of columns.
            graphics.setColor(this.colors[this.colorIndex]);
            
            for (int i = 0; i < thickness; i++ ) {
                graphics.drawLine( startX, startY+i, startX + deltaX, startY + deltaY+i );
                graphics.drawLine( startX, startY-i, startX + deltaX, startY + deltaY-i );
            }
            
            graphics.setColor(16777215);
            
            for (int i = 0; i < thickness/2; i++ ) {
                graphics.drawLine( startX, startY+i, startX + deltaX, startY + deltaY+i );
                graphics.drawLine( startX, startY-i, startX + deltaX, startY + deltaY-i );
            }
            
        }
    }

    public final void spawn(int x, int y, int dx, int dy, byte kind, Actor source, Actor target) {
    }

    public final void setDepth(int depth) {
    }

    /**
     * One pixel of thickness per call; at zero the beam removes itself from whichever of the two
     * lists holds it, without touching holdTicks, delay or dead.
     */
    public final void update() {
        thickness--;
        if( thickness <= 0 ){
            if( GameCanvas.world.overlayEffects.contains(this) ){
                GameCanvas.world.overlayEffects.removeElement(this);
            }
            
            if( GameScreen.projectiles.contains(this) ){
                GameScreen.projectiles.removeElement(this);
            }
        }
    }
}
