/*
 * Waiting screen, kept as one shared instance, that animates a marker spiralling out around the
 * screen centre with a fading trail while it keeps resending a pending travel target. enter()
 * resets the circle, clears the trail and starts the resend clock. update() advances the marker,
 * picks its sprite frame from its heading and ages the trail. paint() clears to black and draws
 * the trail, then the marker.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WaitScreen extends Screen {
    
    private static WaitScreen instance;

    private int posX;
    private int posY;
    private int frameIndex;
    private int frameOffset;
    private int pointIndex;
    private int radius;
    private int lastTick;

    private Vector trail = new Vector();

    
    /**
     * A targetId of -1 means there is nothing to resend.
     */
    private int targetId = -1, targetX, targetY;
    
    public static WaitScreen getInstance(){
        return instance == null ? instance = new WaitScreen() : instance;
    }
    
    public final void setTarget(int targetId, int targetX, int targetY){
        this.targetId = targetId;
        this.targetX = targetX;
        this.targetY = targetY;
    }
    
    public final void update(){
        // resend the target at most every 30 seconds
        if( targetId > -1 ){
            if( System.currentTimeMillis() / 1000L - this.lastTick > 30L ){
                this.lastTick = (int)(System.currentTimeMillis() / 1000);
                PacketSender.getInstance().sendTravel(targetId, targetX, targetY);
                
            }
        }
        // move the marker along a growing circle around the screen center
        this.pointIndex += 15;
        if (this.pointIndex >= 360) {
            this.pointIndex -= 360;
        }
        // The previous point, 15 degrees back, wrapping from 0 to 345; it is used to work out the
        // heading.
        int nextIndex = this.pointIndex - 15;
        if (nextIndex < 0) {
            nextIndex += 360;
        }
        // Cos and sin are 1024ths, hence >>10; for example, radius 30 at 0 degrees puts x1 at 30,
        // and y is negated because screen y grows downward.
        int x1 = this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.pointIndex)) >> 10;
        int y1 = - (this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.pointIndex))) >> 10;
        int x2 = this.radius * MathUtil.cos(MathUtil.normalizeAngle(nextIndex)) >> 10;
        int y2 = - (this.radius * MathUtil.sin(MathUtil.normalizeAngle(nextIndex))) >> 10;
        
        // The radius grows one pixel per update from enter()'s 5 up to 30, which it reaches after
        // 25 updates.
        if (this.radius < 30) {
            this.radius++;
        }
        this.posX = GameCanvas.centerX + x1;
        this.posY = GameCanvas.centerY + y1;
        // The heading from the previous point to the current one, with y flipped back, selects a
        // segment whose frame and transform come from SkillProjectile's tables.
        nextIndex = SkillProjectile.findSegment(MathUtil.angle(this.posX - ( GameCanvas.centerX + x2 ), -(this.posY - ( GameCanvas.centerY + y2 ))));
        this.frameIndex = SkillProjectile.FRAME_SEQUENCE[nextIndex];
        this.frameOffset = SkillProjectile.FRAME_OFFSETS[nextIndex];
        
        this.trail.addElement( new EffectPoint( this.posX, this.posY) );
        
        for (int i = 0; i < this.trail.size(); i++) {
            EffectPoint trailPoint = (EffectPoint)this.trail.elementAt(i);
            trailPoint.linkId ++;
            // A point lives for 20 updates.
            if( trailPoint.linkId >= 20 ){
                this.trail.removeElement(trailPoint);
            }
        }
    }
    
    public final void paint( Graphics g ){
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        EffectPoint trailPoint;
        for( int i = 0 ; i < this.trail.size() ; i ++ ){
            trailPoint = (EffectPoint)this.trail.elementAt(i);
            
            if (Resources.getEffectImage(8) != null) {
                // Older points use lower rows of effect image 8: linkId 7 reads the 10x10 cell at
                // y 30.
                g.drawRegion(Resources.getEffectImage(8), 0, (( trailPoint.linkId / 2 ) * 10), 10, 10, 0, trailPoint.x, trailPoint.y, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
        
        
        if (Resources.getSpriteImage(3) != null) {
            g.drawRegion(Resources.getSpriteImage(3), 0, frameIndex * 24, 24, 24, this.frameOffset, posX, posY, Graphics.VCENTER | Graphics.HCENTER);
        }
        
    }

    public final void enter() {
        this.pointIndex = 0;
        this.radius = 5;
        this.trail.removeAllElements();
        
        // Starting the clock here means the first resend comes more than 30 s after entering, not
        // at once.
        this.lastTick = (int)(System.currentTimeMillis() / 1000);
        
        super.enter();
    }
}
