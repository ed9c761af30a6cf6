/*
 * Simulates falling weather particles whose positions are kept in tenths of a pixel and drawn in
 * world coordinates around the camera. The constructor maps the type to an image id and one of
 * four styles, and scatters count particles with random frames and timing. update moves each
 * particle by a fall and drift set by its style, plus the shared static wind, and recycles any
 * that leave a margin around the view. After duration seconds the effect is marked expired, so
 * particles that leave are dropped until none remain.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WeatherEffect extends Effect
{
    /**
     * Holds style 0 to 3 once the constructor folds types 4 and 5 into 3. Any other value matches
     * no branch, so nothing is moved or drawn.
     */
    private byte type;
    private int count;
    private int startTime;
    private int duration;
    private Vector particles;
    /**
     * The wind is static and shared by every instance: strength rests at 5, rises during a gust
     * and decays back, and direction is picked once by randomChoice(1, -1).
     */
    private static int windStrength;
    private static int windTimer;
    private static int windDirection;
    public boolean expired;
    private short imageId;
    
    public WeatherEffect(final byte type, final boolean flag, final int count, final int duration) {
        this.type = 0;
        this.count = 0;
        this.particles = new Vector();
        this.duration = duration;
        this.startTime = (int)(System.currentTimeMillis() / 1000L);
        this.type = type;
        this.count = count;
        // Types 3, 4 and 5 share style 3 and differ only in image id.
        switch (this.type) {
            case 1: {
                this.imageId = 801;
                break;
            }
            case 2: {
                this.imageId = 805;
                break;
            }
            case 3: {
                this.imageId = 802;
                this.type = 3;
                break;
            }
            case 4: {
                this.imageId = 803;
                this.type = 3;
                break;
            }
            case 5: {
                this.imageId = 804;
                this.type = 3;
                break;
            }
        }
        for (int i = 0; i < count; ++i) {
            // Coordinates are pixels times 10. x starts centerX left of the camera plus random(2 *
            // screenWidth), and y starts two screen heights above the camera plus random(2 *
            // screenHeight).
            final WeatherParticle particle = new WeatherParticle((GameScreen.cameraX - GameCanvas.centerX + Resources.random(GameCanvas.screenWidth << 1)) * 10, (GameScreen.cameraY - (GameCanvas.screenHeight << 1) + Resources.random(GameCanvas.screenHeight << 1)) * 10);
            // The test mixes the raw argument for 2 with the folded field for 3. Types 2 to 5 take
            // frame from random(3) and all others from random(4).
            if (type == 2 || this.type == 3) {
                particle.frame = Resources.random(3);
            }
            else {
                particle.frame = Resources.random(4);
            }
            // Animation period is 16, 20 or 24 ticks, and the phase starts at a random point
            // inside it.
            particle.period = 16 + (Resources.random(3) << 2);
            // Only style 1 uses driftX, adding driftX * 10 to x on each update.
            particle.driftX = Resources.randomChoice(-1, 1);
            particle.phase = Resources.random(particle.period);
            particle.rowTimer = (byte)Resources.random(20);
            this.particles.addElement(particle);
        }
    }
    
    @Override
    public final void draw(final Graphics graphics) {
        GameCanvas.resetClip(graphics);
        graphics.translate(-GameScreen.cameraX, -GameScreen.cameraY);
        switch (this.type) {
            case 0: {
                graphics.setColor(14540253);
                for (int i = 0; i < this.count; ++i) {
                    final WeatherParticle particle = (WeatherParticle)this.particles.elementAt(i);
                    // Particles must lie strictly inside the view horizontally and below its top.
                    // There is no bottom test, since update recycles particles that pass the lower
                    // margin.
                    if (particle.x / 10 > GameScreen.cameraX && particle.x / 10 < GameScreen.cameraX + GameCanvas.screenWidth) {
                        if (particle.y / 10 > GameScreen.cameraY) {
                            // Draws a one-pixel-wide streak frame + 2 long: frame 0 gives 2 pixels
                            // and frame 3 gives 5.
                            graphics.fillRect(particle.x / 10, particle.y / 10, 1, particle.frame + 2);
                        }
                    }
                }
                return;
            }
            case 1: {
                Image image = null;
                // The cache lookup can return null; then image stays null and this style draws
                // nothing on this call.
                if (ImageCache.getImage(this.imageId) != null) {
                    image = ImageCache.getImage(this.imageId).image;
                }
                if (image != null) {
                    for (int j = 0; j < this.count; ++j) {
                        final WeatherParticle particle2 = (WeatherParticle)this.particles.elementAt(j);
                        if (particle2.x / 10 > GameScreen.cameraX && particle2.x / 10 < GameScreen.cameraX + GameCanvas.screenWidth) {
                            if (particle2.y / 10 > GameScreen.cameraY) {
                                // The row is a quarter of the period; with period 16, phase 0..15
                                // gives rows 0..3.
                                graphics.drawRegion(image, 0, particle2.phase / (particle2.period / 4) * 10, 16, 10, 0, particle2.x / 10, particle2.y / 10, 3);
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                Image image = null;
                if (ImageCache.getImage(this.imageId) != null) {
                    image = ImageCache.getImage(this.imageId).image;
                }
                if (image != null) {
                    for (int k = 0; k < this.count; ++k) {
                        final WeatherParticle particle3 = (WeatherParticle)this.particles.elementAt(k);
                        if (particle3.x / 10 > GameScreen.cameraX && particle3.x / 10 < GameScreen.cameraX + GameCanvas.screenWidth) {
                            if (particle3.y / 10 > GameScreen.cameraY) {
                                if (ImageCache.getImage(this.imageId) != null) {
                                    // Picks a 5x5 cell from the strip by frame: frame 2 reads y 0
                                    // and frame 0 reads y 10.
                                    graphics.drawRegion(image, 0, (2 - particle3.frame) * 5, 5, 5, 0, particle3.x / 10, particle3.y / 10, 3);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                Image image = null;
                if (ImageCache.getImage(this.imageId) != null) {
                    image = ImageCache.getImage(this.imageId).image;
                }
                if (image != null) {
                    for (int l = 0; l < this.count; ++l) {
                        final WeatherParticle particle4 = (WeatherParticle)this.particles.elementAt(l);
                        if (particle4.x / 10 > GameScreen.cameraX && particle4.x / 10 < GameScreen.cameraX + GameCanvas.screenWidth && particle4.y / 10 > GameScreen.cameraY) {
                            int row;
                            // row is 3 - frame, so frames 0 and 1 give fixed rows 3 and 2. Frame 2
                            // gives 1, which is replaced by rowTimer / 10 so the row switches
                            // between 0 and 1 every 10 draws.
                            if ((row = 2 - particle4.frame + 1) < 2) {
                                row = particle4.rowTimer / 10;
                            }
                            graphics.drawRegion(image, 0, row * 10, 10, 10, 0, particle4.x / 10, particle4.y / 10, 3);
                            // rowTimer advances only while the particle is drawn, so off-screen
                            // particles keep their row.
                            ++particle4.rowTimer;
                            if (particle4.rowTimer >= 20) {
                                particle4.rowTimer = 0;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
    
    public static void updateWind() {
        int roll = 1;
        // The roll is taken only when tick % 6 == 3; otherwise it stays 1 and no gust can start.
        if (GameCanvas.tick % 6 == 3) {
            roll = Resources.random(15);
        }
        // Occasionally start a gust that decays back to the base strength
        if (roll == 0 && WeatherEffect.windStrength == 5) {
            // A gust starts only from the rest strength of 5, lifting it to 5 + random(20) for a
            // timer of 50 + random(100) calls.
            WeatherEffect.windStrength = 5 + Resources.random(20);
            WeatherEffect.windTimer = 50 + Resources.random(100);
        }
        if (WeatherEffect.windTimer > 0) {
            --WeatherEffect.windTimer;
        }
        // After the timer ends, strength drops by 1 on ticks where tick % 4 == 2, so a gust of 15
        // needs 10 such drops to return to 5.
        if (WeatherEffect.windTimer == 0 && WeatherEffect.windStrength > 5 && GameCanvas.tick % 4 == 2) {
            --WeatherEffect.windStrength;
        }
    }
    
    @Override
    public final void update() {
        if (this.duration > 0) {
            // This check runs only for a positive duration, so 0 or less never expires. The test
            // is strict: a duration of 30 expires once 31 whole seconds have elapsed.
            if (System.currentTimeMillis() / 1000L - this.startTime > this.duration) {
                this.expired = true;
            }
        }
        switch (this.type) {
            case 0: {
                for (int i = 0; i < this.count; ++i) {
                    final WeatherParticle particle = (WeatherParticle)this.particles.elementAt(i);
                    // Higher frames fall faster: frame 0 moves 24 tenths per update and frame 3
                    // moves 60.
                    particle.y += (particle.frame + 1) * 15 + (3 - particle.frame) * 3;
                    ++particle.age;
                    // Drift is (4 - frame) * 2 plus wind strength times direction. Frame 0 with
                    // strength 5 and direction 1 moves 8 + 5 = 13 tenths.
                    particle.x += (3 - particle.frame + 1 << 1) + WeatherEffect.windStrength * WeatherEffect.windDirection;
                    // A particle is recycled once it goes above cameraY - centerX, more than
                    // centerX past either side, or below the view bottom plus centerY minus (4 -
                    // frame) * 50. That bottom term takes 200 pixels off the bound for frame 0 and
                    // only 50 for frame 3.
                    if (particle.y / 10 < GameScreen.cameraY - GameCanvas.centerX || particle.y / 10 > GameScreen.cameraY + GameCanvas.screenHeight + GameCanvas.centerY - (4 - particle.frame) * 50 || particle.x / 10 < GameScreen.cameraX - GameCanvas.centerX || particle.x / 10 > GameScreen.cameraX + GameCanvas.screenWidth + GameCanvas.centerX) {
                        this.resetParticle(particle);
                    }
                }
                return;
            }
            case 1: {
                for (int j = 0; j < this.count; ++j) {
                    final WeatherParticle particle2 = (WeatherParticle)this.particles.elementAt(j);
                    // Style 1 falls a steady 10 tenths per update and sways by driftX * 10 plus
                    // the wind.
                    particle2.y += 10;
                    particle2.x += particle2.driftX * 10 + WeatherEffect.windStrength * WeatherEffect.windDirection;
                    ++particle2.phase;
                    if (particle2.phase >= particle2.period) {
                        particle2.phase = 0;
                    }
                    // This test is the inverse of the other styles' bounds check with the same
                    // margins, so particles in range skip the reset.
                    if (particle2.y / 10 >= GameScreen.cameraY - GameCanvas.centerX && particle2.y / 10 <= GameScreen.cameraY + GameCanvas.screenHeight + GameCanvas.centerY - (4 - particle2.frame) * 50 && particle2.x / 10 >= GameScreen.cameraX - GameCanvas.centerX && particle2.x / 10 <= GameScreen.cameraX + GameCanvas.screenWidth + GameCanvas.centerX) {
                        continue;
                    }
                    this.resetParticle(particle2);
                }
                return;
            }
            case 2: {
                for (int k = 0; k < this.count; ++k) {
                    final WeatherParticle particle3 = (WeatherParticle)this.particles.elementAt(k);
                    // Style 2 falls (frame + 4) * 3 tenths, 12 for frame 0 and 18 for frame 2.
                    // Unlike style 0, it drifts more at higher frames.
                    particle3.y += (particle3.frame + 4) * 3;
                    particle3.x += (particle3.frame + 1 << 1) + WeatherEffect.windStrength * WeatherEffect.windDirection;
                    if (particle3.y / 10 < GameScreen.cameraY - GameCanvas.centerX || particle3.y / 10 > GameScreen.cameraY + GameCanvas.screenHeight + GameCanvas.centerY - (4 - particle3.frame) * 50 || particle3.x / 10 < GameScreen.cameraX - GameCanvas.centerX || particle3.x / 10 > GameScreen.cameraX + GameCanvas.screenWidth + GameCanvas.centerX) {
                        this.resetParticle(particle3);
                    }
                }
                break;
            }
            case 3: {
                for (int index = 0; index < this.count; ++index) {
                    final WeatherParticle particle4 = (WeatherParticle)this.particles.elementAt(index);
                    // Style 3 falls (frame + 2) * 5 tenths, 10 for frame 0 and 20 for frame 2.
                    particle4.y += (particle4.frame + 2) * 5;
                    particle4.x += (particle4.frame + 1 << 1) + WeatherEffect.windStrength * WeatherEffect.windDirection;
                    if (particle4.y / 10 < GameScreen.cameraY - GameCanvas.centerX || particle4.y / 10 > GameScreen.cameraY + GameCanvas.screenHeight + GameCanvas.centerY - (4 - particle4.frame) * 50 || particle4.x / 10 < GameScreen.cameraX - GameCanvas.centerX || particle4.x / 10 > GameScreen.cameraX + GameCanvas.screenWidth + GameCanvas.centerX) {
                        this.resetParticle(particle4);
                    }
                }
                return;
            }
        }
    }
    
    // Once expired, particles leaving the view are dropped instead of respawned
    private void resetParticle(final WeatherParticle particle) {
        if (this.expired) {
            this.particles.removeElement(particle);
            // count must track the vector's size, since update and draw loop up to count and index
            // with elementAt.
            this.count = this.particles.size();
            if (this.particles.size() == 0) {
                GameScreen.weatherEffects.removeElement(this);
            }
        }
        else {
            // Respawned y starts centerY above the camera, nearer the view than the constructor's
            // start two screen heights up. Positions are again in tenths of a pixel.
            particle.y = (GameScreen.cameraY - GameCanvas.centerY + Resources.random(GameCanvas.screenHeight << 1)) * 10;
            particle.x = (GameScreen.cameraX - GameCanvas.centerX + Resources.random(GameCanvas.screenWidth << 1)) * 10;
            if (this.type == 2 || this.type == 3) {
                particle.frame = Resources.random(3);
            }
            else {
                particle.frame = Resources.random(4);
            }
        }
    }
    
    static {
        WeatherEffect.windStrength = 5;
        WeatherEffect.windTimer = 0;
        // windDirection is assigned only here, so every effect drifts the same way for the whole
        // run.
        WeatherEffect.windDirection = Resources.randomChoice(1, -1);
    }
}
