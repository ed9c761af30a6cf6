/*
 * Flies a skill's projectile from its caster to one target and, on arrival, plays the impact
 * effects, labels and damage text. spawn must run first: it sets up the ProjectileMotion and
 * stores the kind, effect index and damage. Each update steps that motion, copies its position and
 * adds the kind's trail effect. When the motion finishes, update sets off the impact and target
 * reaction and marks the projectile dead. draw picks the sprite from the kind and the motion's
 * direction fields.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GuidedProjectile extends  SkillEffect {

    public static javax.microedition.lcdui.Image iconImage;

    /**
     * Indexed by kind to give an effect image id, with -1 meaning nothing is drawn. For example,
     * kind 3 uses image 4 and kind 9 uses image 16. Kinds 0, 1, 2, 7 and any kind of 11 to 19 draw
     * nothing.
     */
    private static int[] spriteIds = {-1, -1, -1, 4, 3, 4, 6, -1, 7, 16, 19};

    /**
     * Indexed by animator.dirX for kind 10, so dirX must be 0 to 2 there. Each row shows every
     * frame for two updates: row 1 gives 2, 2, 3, 3.
     */
    private byte[][] frameTable = {{0, 0, 1, 1}, {2, 2, 3, 3}, {4, 4, 5, 5}};

    private ProjectileMotion animator = new ProjectileMotion();
    private byte effectIndex;
    private int damage;
    private byte burstFrame = 0;
    private int x;
    private int y;
    private int kind;
    private int rawDamage;
    private byte frameIndex;
    private int cycle;

    public final void setDepth(int depth) {
        animator.setHeading(depth);
    }

    /**
     * The source actor's facing is passed to the motion. damage and rawDamage both start equal
     * to amount.
     */
    public final void spawn(int type, int startX, int startY, int amount, byte effect, Actor source, Actor victim) {
        // source must not be null, because its facing is read here.
        animator.initialize(type, startX, startY, source.facing, victim);
        kind = type;
        effectIndex = effect;
        rawDamage = amount;
        damage = amount;
    }

    @Override
    public final void update() {
        animator.step();
        x = animator.posX;
        y = animator.posY;
        // The impact effects are placed at the target's own coordinates, not at the projectile's
        // last position.
        if (animator.finished) {
            short hitX = animator.target.x;
            short hitY = animator.target.y;
            switch (kind) {
                case 0:
                    GameCanvas.world.addHitEffect(hitX, hitY);
                    break;

                case 1:
                    EffectList.addBackEffect(hitX, hitY - 10, 3);
                    EffectList.addFrontEffect(hitX, hitY - 25, 11);
                    EffectList.addBackEffect(hitX, hitY - 15, 11);
                    EffectList.addBackEffect(hitX - 10, hitY - 20, 11);
                    EffectList.addBackEffect(hitX + 10, hitY - 20, 11);
                    break;

                case 2:
                    EffectList.addBackEffect(hitX, hitY - 10, 5);
                    break;

                case 3:
                    EffectList.addBackEffect(hitX, hitY - 10, 7);
                    break;

                case 4:
                    EffectList.addFrontEffect(hitX, hitY - 25, 15);
                    EffectList.addBackEffect(hitX, hitY - 15, 15);
                    EffectList.addBackEffect(hitX - 10, hitY - 20, 15);
                    EffectList.addBackEffect(hitX + 10, hitY - 20, 15);
                    break;

                case 5:
                case 7:
                    EffectList.addBackEffect(hitX, hitY - 10, 30);
                    break;

                case 8:
                    EffectList.addBackEffect(hitX, hitY - 10, 3);
                    EffectList.addFrontEffect(hitX, hitY - 25, 11);
                    EffectList.addBackEffect(hitX, hitY - 15, 9);
                    EffectList.addBackEffect(hitX - 10, hitY - 20, 11);
                    EffectList.addBackEffect(hitX + 10, hitY - 20, 9);
                    break;

                case 9:
                    EffectList.addBackEffect(hitX, hitY - 15, 50);
                    break;
            }
            // Index 0 shows no label, and an index past the end of HIT_LABELS shows none either.
            if (effectIndex != 0 && effectIndex < HitInfo.HIT_LABELS.length) {
                GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[effectIndex], 0, hitX, hitY - 25, 1, -2);
            }
            // 2000000 means no damage text is shown at all
            if (damage != 2000000) {
                // A damage of 35 floats as "-35" 15 pixels above the target, and 0 floats as
                // "MISS".
                if (damage != 0) {
                    if (kind < 20) {
                        GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(damage).toString(), 0, hitX, hitY - 15, 1, -2);
                    } else {
                        GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(rawDamage).toString(), 0, hitX, hitY - 15, 1, -2);
                    }
                } else {
                    GameCanvas.world.addFloatingText("MISS", 0, hitX, hitY - 15, 1, -2);
                }
            }
            // The target's type decides which cast is used: 1 for Monster, 0 for GameCharacter.
            // Other types get no reaction.
            animator.target.stateTime = 2;
            if (animator.target.type == 1) {
                // Effect 0 knocks the target back and adds animation 11. Effect 2 makes it fall
                // and adds animation 12. Any other effect index gets no reaction.
                if (effectIndex == 0) {
                    ((Monster) animator.target).startKnockback();
                    EffectList.backEffects.addElement(new Effect(hitX, hitY - 10, 11));
                } else if (effectIndex == 2) {
                    ((Monster) animator.target).startFall();
                    EffectList.backEffects.addElement(new Effect(hitX, hitY - 10, 12));
                }
            } else if (animator.target.type == 0) {
                if (effectIndex == 0) {
                    ((GameCharacter) animator.target).startKnockback();
                    EffectList.backEffects.addElement(new Effect(hitX, hitY - 10, 11));
                } else if (effectIndex == 2) {
                    ((GameCharacter) animator.target).startFall();
                    EffectList.backEffects.addElement(new Effect(hitX, hitY - 10, 12));
                }
            }
            // The trail switch below still runs on this last update, so the final trail effect is
            // added at the finishing position.
            dead = true;
        }
        switch (kind) {
            case 0:
                EffectList.addBackEffect(x, y, 1);
                break;

            case 1:
                EffectList.addBackEffect(x, y, 2);
                break;

            case 2:
                EffectList.addBackEffect(x, y, 4);
                break;

            case 3:
                EffectList.addBackEffect(x, y, 6);
                EffectList.addBackEffect(x, y, 7);
                break;

            case 4:
                EffectList.addBackEffect(x, y, 8);
                break;

            case 5:
            case 7:
                EffectList.addBackEffect(x, y, 29);
                break;

            case 8:
                break;

            case 9:
                EffectList.addFrontEffect(x, y + 25, 59);
                EffectList.addFrontEffect(new Spark(x, y + 25));
                EffectList.addFrontEffect(new Spark(x, y + 25));
                // Counts 0 to 3 and back to 0, and draw uses it as the sheet row for kind 9.
                burstFrame++;
                if (burstFrame > 3) {
                    burstFrame = 0;
                }
                break;

            case 10:
                cycle++;
                // A row has length 4, so cycle wraps after 3.
                if (cycle > frameTable[animator.dirX].length - 1) {
                    cycle = 0;
                }
                frameIndex = frameTable[animator.dirX][cycle];
                break;
        }
    }

    @Override
    public final void draw(Graphics graphics) {
        // Kinds 20 and up draw the shared iconImage centred on the position instead of a sprite
        // sheet.
        if (kind < 20) {
            Image image;
            int spriteId;
            // spriteId is assigned only inside this test. The bounds and -1 checks come before the
            // lookup, and a null image skips drawing.
            if (kind < spriteIds.length && spriteIds[kind] != -1 && (image = Resources.getEffectImage(spriteId = spriteIds[kind])) != null) {
                if (kind == 10 || kind == 9) {
                    if (kind == 10) {
                        // The source row is frameIndex times the frame height, EFFECT_SIZES[1][19]
                        // for kind 10. animator.dirY is passed as the transform.
                        graphics.drawRegion(image, 0, frameIndex * SkillProjectile.EFFECT_SIZES[1][spriteId], SkillProjectile.EFFECT_SIZES[0][spriteId], SkillProjectile.EFFECT_SIZES[1][spriteId], animator.dirY, x, y, 3);
                        return;
                    }
                    if (kind == 9) {
                        // The row comes from burstFrame, and no transform is applied.
                        graphics.drawRegion(image, 0, burstFrame * SkillProjectile.EFFECT_SIZES[1][spriteId], SkillProjectile.EFFECT_SIZES[0][spriteId], SkillProjectile.EFFECT_SIZES[1][spriteId], 0, x, y, 3);
                        return;
                    }
                } else {
                    // The row is the direction. For kind 3 with dirX 2, the source y is 2 *
                    // EFFECT_SIZES[1][4].
                    graphics.drawRegion(image, 0, animator.dirX * SkillProjectile.EFFECT_SIZES[1][spriteId], SkillProjectile.EFFECT_SIZES[0][spriteId], SkillProjectile.EFFECT_SIZES[1][spriteId], animator.dirY, x, y, 3);
                    return;
                }
            }
        } else {
            graphics.drawImage(iconImage, x, y, 3);
        }
    }
}
