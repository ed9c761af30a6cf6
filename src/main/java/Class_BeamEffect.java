import javax.microedition.lcdui.Graphics;

/**
 * A line effect drawn as stacked parallel lines whose thickness shrinks to zero, at which point it
 * marks itself dead.
 */
public final class Class_BeamEffect extends SkillEffect {
    
    private int length, thickness, startX_Leg, startY_Leg, deltaX_Leg, deltaY_Leg, t, delay=-1;
    public int endX,endY;
    private int[] colors;
    
    private int imegeIndex = 0;
    
    public Class_BeamEffect(Actor from, Actor to, int expX, int expY, int damage, int imageColorIndex) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        this.startX_Leg = from.x + expX;
        this.startY_Leg = from.y + expY;
        // The beam aims 28 pixels above the target's position rather than at its feet.
        this.endX = to.x;
        this.endY = to.y - 28;
        this.deltaX_Leg = this.endX - this.startX_Leg;
        this.deltaY_Leg = this.endY - this.startY_Leg;
        
        // Holds the beam's direction angle from atan2, not a distance; draw() compares it against
        // degree ranges.
        this.length = (MathUtil.angle(this.deltaX_Leg, this.deltaY_Leg));
            
        this.thickness = 6;
        this.imegeIndex = imageColorIndex;
        
        // Hitting the target triggers its knockback, a back effect and the damage text once, at
        // construction.
        to.startKnockback();

        EffectList.addBackEffect(to.x, to.y + to.yOffset - 10, 11);
        GameCanvas.world.addFloatingText("-" + damage, 0, to.x, to.y + to.yOffset - 15, 1, -2);
    }

    public Class_BeamEffect(int startX, int startY, int targetX, int targetY, int l, int thickness2) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        startX_Leg = startX;
        startY_Leg = startY;
        endX = targetX;
        endY = targetY;
        deltaX_Leg = endX - startX;
        deltaY_Leg = endY - startY;
        this.length = (MathUtil.angle(deltaX_Leg, deltaY_Leg));
        
        this.thickness = 2;
        this.t = 40;
    }


    /**
     * max_length and min_length are not read; delay postpones drawing until tick() has counted it
     * below zero.
     */
    public Class_BeamEffect(int from_x, int from_y, int to_x, int to_y, int max_length, int min_length, int delay) {
        this.colors = new int[] { 16741818, 8388469, 7710463 };
        
        this.startX_Leg = from_x;
        this.startY_Leg = from_y;
        this.endX = to_x;
        this.endY = to_y;
        this.deltaX_Leg = endX - from_x;
        this.deltaY_Leg = endY - from_y;
        
        this.length = (MathUtil.angle(deltaX_Leg, deltaY_Leg));
        
        this.thickness = 3;
        this.t = 100;
        this.delay = delay;
    }

    /**
     * Thickness only shrinks once t has run out, so a beam made with the first constructor (t
     * starts at 0) starts fading on its first tick.
     */
    public final void tick() {
        if( delay >= 0 ){
            delay--; 
        }
        if (t >= 0) {
            t--;
        }
        
        if (t <= 0) {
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
        if( (this.length > 60 && this.length < 120) || (this.length > 240 && this.length < 300) ){
            graphics.setColor(this.colors[this.imegeIndex]);
            
            for (int i = 0; i < thickness; i++ ) {
                graphics.drawLine(startX_Leg+i, startY_Leg, startX_Leg+i + deltaX_Leg, startY_Leg + deltaY_Leg);
                graphics.drawLine(startX_Leg-i, startY_Leg, startX_Leg-i + deltaX_Leg, startY_Leg + deltaY_Leg);
            }
            
            graphics.setColor(16777215);
            
            // The white core is half the coloured width, e.g. thickness 6 gives 6 coloured and 3
            // white offsets each side.
            for (int i = 0; i < thickness/2; i++ ) {
                graphics.drawLine(startX_Leg+i, startY_Leg, startX_Leg+i + deltaX_Leg, startY_Leg + deltaY_Leg);
                graphics.drawLine(startX_Leg-i, startY_Leg, startX_Leg-i + deltaX_Leg, startY_Leg + deltaY_Leg);
            }
            
        }else{
            graphics.setColor(this.colors[this.imegeIndex]);
            
            for (int i = 0; i < thickness; i++ ) {
                graphics.drawLine( startX_Leg, startY_Leg+i, startX_Leg + deltaX_Leg, startY_Leg + deltaY_Leg+i );
                graphics.drawLine( startX_Leg, startY_Leg-i, startX_Leg + deltaX_Leg, startY_Leg + deltaY_Leg-i );
            }
            
            graphics.setColor(16777215);
            
            for (int i = 0; i < thickness/2; i++ ) {
                graphics.drawLine( startX_Leg, startY_Leg+i, startX_Leg + deltaX_Leg, startY_Leg + deltaY_Leg+i );
                graphics.drawLine( startX_Leg, startY_Leg-i, startX_Leg + deltaX_Leg, startY_Leg + deltaY_Leg-i );
            }
            
        }
    }

    public final void spawn(int s, int x, int x1, int x2, byte c, Actor d, Actor d1) {
    }

    public final void setDepth(int s) {
    }

    /**
     * Removes itself from both effect lists once thickness reaches zero; each decrement here is in
     * addition to tick().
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
