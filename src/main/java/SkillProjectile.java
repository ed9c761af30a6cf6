/*
 * Moves a skill effect in equal straight steps from a start point toward a target actor, drawing
 * one sprite frame chosen by travel direction. spawn must run before update or draw: it builds the
 * path arrays and picks the frame row and transform. update advances one path point per call. At
 * the end of the path it shows damage and hit labels, sets the target's stateTime, may knock back
 * or fell a monster, adds impact effects and marks itself dead.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkillProjectile extends SkillEffect{

	/**
	 * Degree boundaries of the direction segments. findSegment takes the first range holding the
	 * angle, so shared boundaries go to the lower index.
	 */
	private static int[] ANGLE_TABLE = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};

	private int damage;
	private byte kind;
	public byte type = -1;
	private Actor target;
	private int[] pathX;
	private int[] pathY;
	private int frameRow;
	private int frameOffset;
	private int frameIndex;
	private int effectId;
	private int angleIndex;
	private byte animFrame;
	/**
	 * Per-effectId frame sizes: row 0 is the width, row 1 the height, which is also the vertical
	 * stride between frames in the sheet.
	 */
	public final static byte[][] EFFECT_SIZES = new byte[][]{
		{16,24,36,24,24,36,17,28,28,73,32,14,21,56,56,42,46,24,29,32},
		{16,24,36,24,24,36,17,28,28,73,32,13,16,54,54,41,50,24,28,32}
	};
	/**
	 * Indexed by direction segment; passed as the drawRegion transform, one of the MIDP Sprite
	 * transform codes.
	 */
	public final static int[] FRAME_OFFSETS = new int[]{0,0,0,7,6,6,6,2,2,3,3,4,5,5,5,1};
	/**
	 * Also indexed by direction segment; gives the sheet row, multiplied by the frame height.
	 */
	public final static byte[] FRAME_SEQUENCE = new byte[]{0,1,2,1,0,1,2,1,0,1,2,1,0,1,2,1,0,1,2,1,0,1,2,1,0};
	
	public SkillProjectile(int effectId){
		this.effectId = effectId;
	}
	
	public final void setDepth(int frame){}
	
	public final void draw(Graphics g) {
		Image img;
        if ((img = Resources.getEffectImage(effectId)) == null)
            return;
        // Effects 18 and 16 ignore direction and draw row animFrame untransformed; only 18
        // advances animFrame, so 16 stays on row 0.
        if (effectId == 18 || effectId == 16) {
            g.drawRegion(img, 0, animFrame * EFFECT_SIZES[1][effectId], EFFECT_SIZES[0][effectId],
                    EFFECT_SIZES[1][effectId], 0, pathX[frameIndex], pathY[frameIndex], 3);
            return;
        }
        else {
            g.drawRegion(img, 0, frameRow * EFFECT_SIZES[1][effectId], EFFECT_SIZES[0][effectId],
                    EFFECT_SIZES[1][effectId], frameOffset, pathX[frameIndex], pathY[frameIndex], 3);
            return;
        }
	}
	
	public final void spawn(int source, int startX, int startY, int damage, byte kind, Actor src, Actor target) {
		this.kind = kind;
		this.target = target;
		this.damage = damage;
		boolean swapped = false;
        boolean transpose = false;
        int deltaY;
        // Aim at the target's x and y plus yOffset; sources 7 and 8 shift the aim 10 right, or 10
        // left and 10 up.
        int deltaX = target.x - startX;
        deltaY = target.y + target.yOffset - startY;
        if (source==7) {
            deltaX = target.x + 10 - startX;
            deltaY = target.y + target.yOffset - startY;
        } else if (source==8) {
            deltaX = target.x - 10 - startX;
            deltaY = target.y - 10 + target.yOffset - startY;
        }
        // One point per 20 units of Manhattan distance, at least 2: dx 60, dy -40 gives 100/20 = 5
        // points.
        int seg = (MathUtil.abs(deltaX) + MathUtil.abs(deltaY)) / 20;
        if (seg < 2) {
            seg = 2;
        }
        pathX = new int[seg];
        pathY = new int[seg];
        // Point j lies j/seg of the way; with 5 points and dx 60 the x offsets are 12, 24, 36, 48.
        for (int j = 1; j < seg; j++) {
            pathX[j] = startX + j * deltaX / seg;
            pathY[j] = startY + j * deltaY / seg;
        }
        int angle = MathUtil.angle(deltaX, -deltaY);
        angleIndex = findSegment(angle);
        frameRow = FRAME_SEQUENCE[angleIndex];
        frameOffset = FRAME_OFFSETS[angleIndex];
	}
	
	public static int findSegment(int angle) {
        for (int index = 0; index < ANGLE_TABLE.length - 1; index++) {
            if (angle >= ANGLE_TABLE[index] && angle <= ANGLE_TABLE[index + 1]) {
                // Index 16 covers 345 to 370 and maps to segment 0, e.g. 350 gives 0; angles
                // outside the table also give 0.
                if (index >= 16) return 0;
                return index;
            }
        }
        return 0;
    }

	public final void update() {
        if (effectId == 18) {
            this.animFrame = (byte) ((this.animFrame + 1) % 4);
        }
        this.frameIndex++;
        // frameIndex is clamped at pathX.length, and the hit code runs only when it equals that
        // length; with 5 points that is the fifth call.
        if (this.frameIndex >= this.pathX.length) {
            this.frameIndex = this.pathX.length;
        }
        if (this.frameIndex != this.pathX.length) {
            return;
        }
        // No number appears for damage 0 or 2000000; a nonzero, in-range kind adds a HitInfo
        // label.
        if (this.damage != 0 && this.damage != 2000000) {
            GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(this.damage).toString(), 0, this.target.x, this.target.y + this.target.yOffset - 15, 1, -2);
        }
        if (this.kind != 0 && this.kind < HitInfo.HIT_LABELS.length) {
            GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[this.kind], 0, this.target.x, this.target.y + this.target.yOffset - 15, 2, -2);
        }
        this.target.stateTime = 2;
        // Only type 1 is cast to Monster. Kind 0 knocks it back and kind 2 makes it fall.
        if (this.target.type == 1) {
            if (this.kind == 0) {
                ((Monster)target).startKnockback();
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 11);
            } else if (this.kind == 2) {
                ((Monster)target).startFall();
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 12);
            }
        }
        // Kind 1 skips all impact effects below. Otherwise effectId picks them, and effect 7's
        // splash joins both lists.
        if (this.kind != 1) {
            if (this.effectId == 1) {
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 9);
            }
            if (this.effectId == 2) {
                EffectList.addBackEffect(this.target.x - 10, this.target.y + this.target.yOffset, 16);
                EffectList.addBackEffect(this.target.x + 10, this.target.y + this.target.yOffset, 16);
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 16);
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 16);
            }
            if (this.effectId == 5) {
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 30);
            }
            if (this.effectId == 7) {
                SplashEffect splash = new SplashEffect(this.target.x, this.target.y + this.target.yOffset, this.frameOffset);
                EffectList.backEffects.addElement(splash);
                EffectList.frontEffects.addElement(splash);
            }
            if (this.effectId == 8) {
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 11);
            }
            if (this.effectId == 13) {
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 50);
            }
            if (this.effectId == 18) {
                EffectList.addBackEffect(this.target.x, this.target.y + this.target.yOffset - 10, 50);
            }
            // A set type adds an overlay at the target's vertical middle; drawMode is 0 only for
            // type 30.
            if (this.type != -1) {
                Effect overlay = new Effect(this.target.x, this.target.y - this.target.height / 2, this.type);
                overlay.drawMode = (byte) (this.type == 30 ? 0 : 1);
                EffectList.backEffects.addElement(overlay);
            }
        }
        this.dead = true;
	}
}
