/*
 * Timed status effects on an actor, set up per type in the constructor, expired by update and
 * drawn by draw. update removes each effect once its duration in seconds has passed, undoing what
 * the constructor changed. Type 0 turns on the world banner for the player only. Type 1 carries a
 * bubble and deals repeated damage. Types 3 and 4 bake a recoloured snapshot of the owner and mark
 * it frozen, and type 5 halves the owner's speed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CharacterEffect extends Effect {
    private Actor owner;
    private int startTime;
    public int duration;
    private int lastTick;
    private Image image;
    private int[] colors;
    private short savedSpeed;
    private Effect bubble;

    public CharacterEffect(short type, int duration, Actor owner) {
        this.owner = owner;
        this.type = type;
        this.duration = duration;
        // Times are whole seconds since the epoch; update compares elapsed seconds from here
        // against duration.
        this.startTime = (int)(System.currentTimeMillis() / 1000L);
        switch (type) {
            case 0: {
                if (owner.id == GameCanvas.world.player.id) {
                    GameCanvas.world.showBanner = true;
                    return;
                }
                // For any actor other than the player, a type 0 effect takes itself out of the
                // owner's list at once.
                owner.effects.removeElement(this);
                return;
            }
            case 1: {
                // Set one second back so the first 1000-point hit lands once the clock reaches
                // start+1. After that the gap must exceed one second, so hits come every two
                // seconds.
                this.lastTick = (int)(System.currentTimeMillis() / 1000L) - 1;
                this.bubble = new Effect(owner.x, owner.y - 17, 22);
                return;
            }
            case 2: {
                this.colors = new int[]{7053112, 7517233, 16317187, 8386060, 16453379};
                return;
            }
            case 3:
            case 4: {
                int[] palette = null;
                if (type == 3) {
                    palette = new int[]{-1, -2950406, -4849665, -5778950, -7354371, -9718017, -9786901, -10969884, -11889954, -12811056};
                } else {
                    palette = new int[]{-1381912, -3092533, -4408651, -5330011, -6185321, -6711666, -7961734, -8817301, -10330540, -11317177};
                }

                this.image = Image.createImage(50, 105);
                Graphics g = this.image.getGraphics();
                g.setColor(-65315);
                g.fillRect(0, 0, 50, 105);
                // Shifts drawing so the owner's position lands at (25, 100) in the 50x105 image,
                // leaving 5 rows below its feet.
                g.translate(-owner.x + 25, -owner.y + 105 - 5);
                owner.render(g);
                this.image = Resources.filterImage(this.image);
                int[] pixels = new int[2625 * 2];
                this.image.getRGB(pixels, 0, 50, 0, 0, 50, 105);

                // recolour every pixel except 0xFFFFFF with an entry of the palette
                for (int i = 0; i < pixels.length; ++i) {
                    int color = pixels[i];
                    if (color != 16777215) {
                        int index = MathUtil.abs(color / 1864135);
                        pixels[i] = palette[index];
                    }
                }

                this.image = Image.createRGBImage(pixels, 50, 105, true);
                owner.frozen = true;
                return;
            }
            case 5: {
                this.savedSpeed = owner.speed;
                // Integer halving, e.g. 7 becomes 3; update restores the saved value exactly on
                // expiry.
                owner.speed /= 2;
            }
        }
    }

    public final void update() {
        if (this.type == 1) {
            this.bubble.update();
            this.bubble.setPosition(this.owner.x, this.owner.y - 17);
            if (System.currentTimeMillis() / 1000L - (long)this.lastTick > 1L) {
                this.lastTick = (int)(System.currentTimeMillis() / 1000L);
                owner.hitPoints -= 1000;
                GameCanvas.world.addFloatingText("-1000", 4, this.owner.x, this.owner.y - 40, 0, -1);
                if (owner.hitPoints < 0) {
                    owner.hitPoints = 0;
                }
            }
        }

        // Example: started at second 100 with duration 5, the effect ends on the first update in
        // second 106.
        if (System.currentTimeMillis() / 1000L - (long)this.startTime > (long)this.duration) {
            switch (this.type) {
                case 0: GameCanvas.world.showBanner = false; break;
                case 3: case 4: owner.frozen = false; break;
                case 5: this.owner.speed = this.savedSpeed; break;
            }

            owner.effects.removeElement(this);
        }
    }

    public final void draw(Graphics g) {
        switch (this.type) {
            case 1: this.bubble.draw(g); break;
            case 2: {
                for (int i = 0; i < 12; ++i) {
                    // Twelve dashes sit at 30-degree steps around a point near the owner's top,
                    // each with a colour picked at random every frame. The product is shifted
                    // right by 10 to give the pixel offset.
                    int bx = 8 * MathUtil.sin(i * 30) >> 10;
                    int by = -(8 * MathUtil.cos(i * 30)) >> 10;
                    g.setColor(this.colors[Resources.random(5)]);
                    g.fillRect(owner.x + bx, owner.y - owner.height + 4 + by, 1, 5);
                }
                break;
            }
            // Anchor 33 is HCENTER|BOTTOM, so the snapshot's bottom edge sits at owner.y + 5,
            // matching the 5 spare rows left when the owner was drawn into it.
            case 3: case 4: g.drawImage(this.image, this.owner.x, this.owner.y + 5, 33);
        }
    }
}
