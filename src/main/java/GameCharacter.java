/*
 * Models one character on the map, either the player or another unit. It holds its equipment part
 * ids, walk destination, behaviour state, effects and timers, plus static inventory lists and
 * caches that all characters share. Each tick, update() expires buffs, asks for missing equipment
 * info, applies bleed and advances the behaviour state machine: 0 idle, 1 walking to destX/destY,
 * 2 acting through behavior, 3 dead, 4 charging. render() and drawSprite() then draw the equipment
 * layers, mount and effects using static offset tables indexed by mount kind, facing and
 * variantIndex, and drawLabels() draws the name and icons. Animations are loaded through
 * effectCache, which evictStaleAnimations() prunes by age. setEquipment() and initBattleState()
 * fill the part ids and max state that the drawing and death checks rely on, so they should run
 * before the unit is drawn.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * behaviorState is read as 0 idle, 1 walking toward destX/destY, 2 running behavior, 3 dead (tomb
 * drawn, revives when hitPoints and state are positive) and 4 charging. facing is 0 toward larger
 * y, 1 toward smaller y, 2 toward smaller x and 3 toward larger x, as set by the walk step in
 * update.
 */
public class GameCharacter extends Actor {

    /**
     * The per-instance itemCounts and skillCastTimes arrays are sized from this value when each
     * character is constructed, so changing it only affects characters created afterwards.
     */
    public static short slotCount = 25;
    public static Image statusIcons = null;
    /**
     * A strip 7 px wide holding 4 rows of 28 px, each row being 4 pulse cells of 7 px.
     * drawSkillEffect reads one 7 x 7 cell from it by row and pulse step.
     */
    public static Image effectImage = Resources.blank(7, 4 * 28);
    public int rank = 1;
    public int counter;
    public static boolean guildDissolved = false;
    /**
     * drawLabels draws the pulsing border around the icon only for values 0 to 2, so the default 3
     * draws no border.
     */
    public byte colorIndex = 3;
    public UnitBehavior behavior;
    /**
     * The action chosen in startAction. It indexes actionTimestamps and actionDurations, which
     * have 11 entries, and the columns of layerIndex in drawSkillEffect, whose rows have 9 or 11
     * entries.
     */
    private byte actionIndex;
    public int homeX;
    public int homeY;
    public boolean arrived = false;
    public boolean showSecondary = true;
    public byte targetId2 = -1;
    public byte mode = 0;
    public String label = "";
    public Actor attackTarget;
    private byte phase;
    public byte elementType;
    /**
     * Both arrays are indexed by actionIndex. startAction stamps the start time here and stores
     * the duration from BehaviorFactory in actionDurations.
     */
    public long[] actionTimestamps = new long[11];
    public long castStartTime;
    public long spawnTime;
    public long[] actionDurations = new long[11];
    public short animFrame;
    public short destX;
    public short destY;
    /**
     * -1 means no weapon frame. drawSkillEffect draws the weapon sprite only when this is 0 or
     * more. update copies animState here while idle unmounted or walking, and the non-acting draw
     * path clamps it to 0 or 1.
     */
    public short spriteFrame = -1;
    public short nameWidth;
    public short bonusPoints;
    public short skillPoints;
    public short offsetX;
    public short offsetY;
    public short hitWidth;
    public short hitHeight;
    public short hitRadius;
    /**
     * Part ids of the equipped pieces, -1 for none. setEquipment fills weapon, head, shield and
     * accessory from item template categories 0, 1, 2 and 19. bodyId is read here but not set by
     * setEquipment.
     */
    public short weaponId = -1;
    public short headId = -1;
    public short shieldId = -1;
    public short bodyId = -1;
    public short accessoryId = -1;
    public int damageDealt;
    public int damageTaken;
    public int experience;
    public byte classType;
    public byte lastAction = -1;
    public byte speedLevel = 1;
    public short flags;
    /**
     * Static, so it is shared by every character. startAction looks up the duration with
     * skillLevels[action].
     */
    public static byte[] skillLevels = new byte[11];
    public Vector equipment;
    public Vector buffs2;
    public int combo = 0;
    public int targetIndex = -1;
    public Image shadowImage;
    public Image overlayImage;
    public short overlayOffsetX;
    public short overlayOffsetY;
    public short transformId = -1;
    /**
     * The animation ids below are -1 when unset. setTransform, setAttackEffects and
     * setStatusEffect assign them, and getCachedAnimation returns null for -1, so each effect is
     * skipped while unset.
     */
    private short auraIndex = -1;
    private short attackEffectId = -1;
    private short hitEffectId = -1;
    private short deathEffectId = -1;
    public short castEffectId = -1;
    /**
     * Parallel arrays set together by setAnimations. Each period is used as a modulus of the tick
     * counter in drawAnimations, so no period may be 0.
     */
    private short[] animIds;
    private byte[] animPeriods;
    private short statusEffectId = -1;
    public short overlayColumn = -1;
    public short overlayEffectId = -1;
    public byte offsetIndex = -1;
    public byte overlayFrames = 0;
    public byte auraFrames = 0;
    public byte effectFrames = 0;
    public byte effectIndex = -1;
    public short auraEffectId = -1;
    public short tailEffectId = -1;
    public int equippedWeaponId = -1;
    public int equippedCategory = -1;
    public byte equippedSubtype = 0;
    public byte reserved;
    /**
     * Slot 0 is not counted by countOwnedItems. applySyncData in mode 0 replaces this array by
     * reference.
     */
    public int[] itemCounts = new int[GameCharacter.slotCount];
    public long money;
    public long[] skillCastTimes = new long[GameCharacter.slotCount];
    /**
     * getClassLevel indexes this by classType, so classType must be 0 to 4.
     */
    public static byte[] classSizes = new byte[5];
    public static Vector bagItems = new Vector();
    public static Vector warehouseItems = new Vector();
    public static Vector guildList = new Vector();
    public static Vector tradeList = new Vector();
    public int extraStatA;
    public int magicPoints;
    public byte resultFlag;
    /**
     * Three parallel arrays with one entry for each of the 7 ids in slotEffectIds. clearEffects
     * resets them to -1, 0 and 0. initBattleState passes slotTypes and slotValues to
     * updateEffectSlots.
     */
    public byte[] slotTypes = {-1, -1, -1, -1, -1, -1, -1};
    public byte[] slotCounts = new byte[7];
    public short[] slotValues = new short[7];

    public boolean invulnerable = false;
    public byte spawnState = 0;
    public byte defaultState = 3;
    public boolean selected;
    public boolean hasIcon;
    public boolean isSpecial;
    public Item currentUnit;
    public long createdAt;
    public long lastUpdate;
    /**
     * Static countdown length used by formatRemainingTime against lastUpdate.
     */
    public static int durationMinutes = 0;
    /**
     * -1 means no countdown. While it is 0 or more, update recomputes it each tick from
     * baseRemaining and the minutes elapsed since createdAt. The dead state resets it to -1 for
     * the player.
     */
    public int remainingMinutes = -1;
    public static String statusText = "";
    public OverheadEffect nameplate;
    public OverheadEffect tooltip;
    public boolean tooltipVisible;
    public Companion companion = null;
    public Pet pet;
    /**
     * Display overrides, -1 for none: index 0 body, 1 shield, 2 weapon, 3 head, and 4 a
     * weapon-effect type used by drawSkillEffect. Where set, they replace the equipped part id
     * when drawing.
     */
    public short[] equipOverrides = {-1, -1, -1, -1, -1};
    public short spare;
    public int attackPower;
    public int defensePower;
    public int speedPower;
    /**
     * Copied into moveStep by the constructor. Walking adds 1 to 4 extra pixels per tick on top of
     * it for far targets.
     */
    public static byte defaultMoveStep = 3;
    public long lastActionTime;
    /**
     * 12 idle ticks: frame 0 for eight ticks, then frame 1 for four. update walks through it with
     * animFrame while idle and not mounted.
     */
    private static byte[] idleFrames = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
    private static byte[] skillFrames = {2, 2, 2, 0, 0, 0, 3, 3, 3, 0, 0, 0};
    /**
     * Walking animState values, 10 ticks long. Only the length of skillFrames is used, as the wrap
     * point of animFrame (12 instead of 10).
     */
    private static byte[] defaultFrames = {2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
    /**
     * Indexed by classType in initBattleState to set elementType.
     */
    public static final byte[] elementTypes = {1, 1, 2, 1, 2};

    public boolean isCharging = false;

    public int baseRemaining = 0;

    public long lastRequestTime = 0L;

    public long retryTime;

    public long tooltipExpire = 0L;

    /**
     * Animations keyed by the decimal string of their id. Each lookup refreshes the entry's
     * timestamp, and evictStaleAnimations drops entries unused for more than 200 s.
     */
    private static Hashtable effectCache = new Hashtable();
    /**
     * The mount bob frame. update steps it every third animFrame through 0 to 3 in stance 1 and 0
     * to 2 otherwise. It indexes the third dimension of the frame tables and the stance-1 bob
     * arrays in render and drawSprite.
     */
    private int variantIndex = 0;
    /**
     * Source x of each mount frame in the mount sheet, indexed [kind][facing][variantIndex].
     * Source y is always 0. For example, kind 0, facing 2, variant 1 reads x 182 with width
     * frameWidths[0][2][1] = 34 and height frameHeights[0] = 28.
     */
    private static short[][][] frameXs = {
        {
            {95, 112, 130},
            {246, 263, 280},
            {216, 182, 149},
            {298, 329, 363}
        },
        {
            {119, 138, 158},
            {308, 325, 341},
            {267, 223, 178},
            {359, 400, 444}
        },
        {
            {107, 124, 140},
            {276, 292, 309},
            {239, 197, 158},
            {324, 362, 404}
        },
        {
            {115, 133, 150},
            {296, 313, 330},
            {254, 210, 167},
            {347, 387, 433}
        },
        {
            {129, 152, 179, 152},
            {210, 233, 260, 233},
            {0, 43, 86, 43},
            {291, 334, 377, 334}
        },
        {
            {180, 210, 255, 210},
            {303, 333, 379, 333},
            {0, 60, 120, 60},
            {427, 487, 547, 487}
        },
        {
            {0, 24, 48},
            {171, 192, 213},
            {72, 106, 140},
            {234, 265, 299}
        },
        {
            {180, 210, 255, 210},
            {303, 333, 379, 333},
            {0, 60, 120, 60},
            {427, 487, 547, 487}
        }
    };
    /**
     * Per [kind][facing] destination shift of the mount image. frameOffsetY below plays the same
     * role for y.
     */
    private static byte[][] frameOffsetX = {
        {0, 0, -3, 3},
        {0, 0, -3, 3},
        {0, 0, -3, 3},
        {0, 0, -3, 3},
        {0, 0, -3, 3},
        {0, 0, 3, -4},
        {0, 0, -3, 3},
        {0, 0, 3, -4}
    };
    private static byte[][] frameOffsetY = {
        new byte[4],
        new byte[4],
        new byte[4],
        new byte[4],
        new byte[4],
        {-2, 0, 7, 7},
        new byte[4],
        {-2, 0, 7, 7}
    };
    /**
     * Vertical offset of the rider above the mount, per [kind][facing]. frameDeltaY adds a
     * per-variant bob, so kind 4, facing 0, variant 1 gives -12 + -2 = -14 px.
     */
    private static byte[][] frameBaseY = {
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10},
        {-12, -7, -10, -10}
    };
    /**
     * Bob added to frameBaseY, indexed [kind][facing][variantIndex]. Kinds 4, 5 and 7 have four
     * variants, the others three.
     */
    private static byte[][][] frameDeltaY = {
        {{0, -2, 0},
        {0, -2, 0},
        {0, -2, 2},
        {0, -2, 2}},
        {{0, -2, 0},
        {0, -2, 0},
        {0, -2, 2},
        {0, -2, 2}},
        {{0, -2, 0},
        {0, -2, 0},
        {0, -2, 2},
        {0, -2, 2}},
        {{0, -2, 0},
        {0, -2, 0},
        {0, -2, 2},
        {0, -2, 2}},
        {{0, -2, 0, -2},
        {0, -2, 0, -2},
        {0, -2, 0, -2},
        {0, -2, 0, -2}},
        {{-3, -2, 1, -2},
        {0, -2, 1, -2},
        {0, -2, 1, -2},
        {0, -2, 1, -2}},
        {{0, -2, 0},
        {0, -2, 0},
        {0, -2, 2},
        {0, -2, 2}},
        {{-3, -2, 1, -2},
        {0, -2, 1, -2},
        {0, -2, 1, -2},
        {0, -2, 1, -2}}
    };
    /**
     * Horizontal rider shift per [kind][facing][variantIndex]. It is zero for facings 0 and 1, so
     * only side views shift the rider.
     */
    private static byte[][][] frameDeltaX = {
        {new byte[3],
        new byte[3],
        {0, -2, 0},
        {0, 2, 0}},
        {new byte[3],
        new byte[3],
        {0, -2, 0},
        {0, 2, 0}},
        {new byte[3],
        new byte[3],
        {-2, -2, -2},
        {2, 2, 2}},
        {new byte[3],
        new byte[3],
        {-2, -2, -2},
        {2, 2, 2}},
        {new byte[4],
        new byte[4],
        {-4, -4, -4, -4},
        {2, 2, 2, 2}},
        {new byte[4],
        new byte[4],
        {-4, -4, -2, -4},
        {2, 2, 1, 2}},
        {new byte[3],
        new byte[3],
        {0, -2, 0},
        {0, 2, 0}},
        {new byte[4],
        new byte[4],
        {-4, -4, -2, -4},
        {2, 2, 1, 2}}
    };
    /**
     * Per [kind][facing] x shift of the nameplate and the mount shadow while mounted.
     */
    private static byte[][] flashOffsetX = {
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2},
        {0, 0, -2, 2}
    };
    private static byte[][][] frameWidths = {
        {{18, 18, 18},
        {17, 17, 17},
        {31, 34, 33},
        {31, 34, 33}},
        {{20, 20, 20},
        {17, 17, 17},
        {41, 44, 44},
        {41, 44, 44}},
        {{17, 17, 17},
        {16, 16, 16},
        {37, 42, 40},
        {37, 42, 40}},
        {{17, 17, 17},
        {17, 17, 17},
        {41, 45, 43},
        {41, 45, 43}},
        {{23, 27, 31, 27},
        {23, 27, 31, 27},
        {43, 43, 43, 43},
        {43, 43, 43, 43}},
        {{30, 45, 48, 45},
        {30, 45, 48, 45},
        {60, 60, 60, 60},
        {60, 60, 60, 60}},
        {{24, 24, 24},
        {21, 21, 21},
        {34, 34, 31},
        {31, 34, 34}},
        {{30, 45, 48, 45},
        {30, 45, 48, 45},
        {60, 60, 60, 60},
        {60, 60, 60, 60}}
    };
    /**
     * Height of the mount frame for each kind, used as the region height when drawing the mount.
     */
    private static byte[] frameHeights = {28, 26, 23, 27, 35, 45, 37, 45};
    public byte sheetIndex = 0;
    public byte stance = 0;
    /**
     * Part ids indexed by layer number, filled by setEquipment. render refreshes index 2 from
     * bodyId each frame. Layer 5 is drawn only when slotIds[5] is above -1.
     */
    private short[] slotIds = {-1, -1, -1, -1, -1, -1};
    /**
     * Drawing order of layers per [view][facing]. render picks view 0 when the facing is not 1 and
     * animState is below 4. Layer numbers follow getSlotItemId: 0 head, 1 weapon, 2 body, 3
     * shield, 4 accessory or cast effect, 5 skill effect.
     */
    private static byte[][][] layerOrder = {
        {
            {5, 4, 0, 1, 2, 3},
            {1, 4, 2, 3, 5},
            {4, 5, 0, 1, 2, 3},
            {4, 5, 0, 1, 2, 3}
        },
        {
            {4, 0, 1, 2, 3, 5},
            {0, 1, 4, 2, 3, 5},
            {4, 0, 1, 2, 3, 5},
            {4, 0, 1, 2, 3, 5}
        }
    };
    /**
     * Which 21-frame block of the transform animation is shown. update cycles it every 5 ticks,
     * and getBodyFrameIndex uses it.
     */
    private int bodyVariant;
    public int frameIndex = 0;
    private int walkIndex;
    /**
     * Frame indices used for a transformed unit while walking, stepped once per walking tick by
     * walkIndex.
     */
    private static byte[] idleSequence = {2, 2, 2, 3, 3, 4, 4, 4};
    public OverheadEffect speechBubble;
    /**
     * Static, so every label drawn in a frame advances the same border animation by 3.
     */
    private static int pulseIndex = 0;
    private byte iconFrame = 0;
    public byte nameYOffset = 0;
    private int gaugeWidth = 0;
    private int sparkleIndex;
    /**
     * A ping-pong over the 4 pulse cells (0, 1, 2, 3, 2, 1), stepped every second tick for the
     * sparkle.
     */
    private static byte[] pulseSequence = {0, 1, 2, 3, 2, 1};
    /**
     * Weapon sprite layer per [classRow][actionIndex]. Row 2 has 11 entries and the others 9.
     * drawSkillEffect uses it only while acting (behaviorState 2).
     */
    private static byte[][] layerIndex = {
        {0, 1, 2, 0, 0, 2, 2, 2, 2},
        {0, 1, 2, 0, 0, 2, 2, 2, 2},
        {0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2},
        {0, 1, 2, 0, 0, 2, 2, 2, 2},
        {0, 1, 2, 0, 0, 2, 2, 2, 2}};
    public static SpriteSheet[][][] spriteFrames = new SpriteSheet[5][15][7];
    /**
     * Passed as the transform argument of drawRegion for each [classRow][facing]. With the MIDP
     * Sprite constants, 2 mirrors the image and 0 leaves it as is.
     */
    private static byte[][] regionYs = {
        {2, 0, 0, 0},
        {0, 2, 2, 0},
        {2, 0, 0, 2},
        {0, 2, 0, 0},
        {0, 2, 2, 0}
    };
    /**
     * Source x of each weapon region, per classRow, in blocks of 4 facings for each of 7 weapon
     * types (28 entries). For example, classRow 0, facing 2, type 1 reads index 6, giving x 21.
     */
    private static byte[][] regionXs = {
        {0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14},
        {12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0},
        new byte[28],
        {15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0},
        {14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0}
    };
    /**
     * Passed as the region width argument of drawRegion, not as a y value. For classRow 0 at index
     * 6 it gives a width of 11.
     */
    private static byte[][] regionSrcY = {
        {21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 14, 14, 5, 15},
        {19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12, 19, 19, 9, 11, 20, 20, 12, 12},
        {14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 14, 14, 14, 14, 15, 15, 15, 15},
        {24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15},
        {21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16, 21, 21, 15, 15, 26, 26, 20, 20}
    };
    private static byte[][] regionOffsetX = {
        {0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 6, 2, 0, 1},
        {0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0, 0, 0, -5, 0, 0, 0, -7, 0},
        new byte[28],
        new byte[28],
        {0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 3, -2, 1, 1, 0, -2, -2, -2}
    };
    private static byte[][] regionOffsetY = {
        {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0},
        {0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0},
        new byte[28],
        new byte[28],
        new byte[28]
    };
    /**
     * Passed as the region height for each classRow. The source y is always 0.
     */
    private static byte[] regionHeightsB = {21, 40, 14, 28, 20};
    /**
     * Extra y added only when facing 2 shows sprite frame 1.
     */
    private static byte[] shadowOffsets = {0, -1, 0, 0, 0};
    /**
     * These tables have a single row, so auraIndex must be -1 or 0.
     */
    public static byte[][] auraXOffsets = {{0, 0, 7, -7}};
    public static byte[][] auraYOffsets = {{-20, -15, -15, -15}};
    /**
     * Row 0 holds x offsets and row 1 y offsets, each one column wide, so overlayColumn and the
     * other column indices must be 0. effectOffsets and overlayOffsets are laid out the same way.
     */
    public static byte[][] statusOffsets = {new byte[1], new byte[1]};
    public static byte[][] overlayOffsets = {new byte[1], new byte[1]};
    public static byte[][] effectOffsets = {new byte[1], new byte[1]};
    private byte attackEffectFrame = 0;
    private byte hitEffectFrame = 0;
    private byte shieldFrame = 0;
    private byte castEffectFrame = 0;
    private byte statusEffectFrame = 0;
    /**
     * Used as the x and y offsets of the sparkle cell per [classRow][facing] in drawSkillEffect.
     */
    private static byte[][] shadowOffsetX = {{7, -15, 7, -12}, {6, -14, -4, -1}, {-12, 3, 8, -12}, {9, -15, 7, -10}, {-14, -13, 7, -11}};
    private static byte[][] shadowOffsetY = {{-12, -8, -10, -1}, {-12, -8, -15, -11}, {-6, -6, -6, -6}, {-12, -5, -19, 0}, {-18, 3, 0, -4}};
    private byte auraFrame;
    private byte overlayFrame;
    private byte effectFrame;
    public static int[][] stanceOffsetX = {new int[5], {2, 0, 0, 3, 0}, new int[5], new int[5], {0, 4, 0, 0, 0}};
    public static int[][] stanceOffsetY = {new int[5], new int[5], new int[5], new int[5], {1, 0, 0, 0, 0}};
    public static int[][] attackOffsetX = {{0, -25, 0, 25, 15}, {10, 0, -15, 10, -10}, {5, 0, 0, -35, -5}, {-20, 5, 35, 0, -10}, {80, -5, 5, 30, 0}};
    public static int[][] attackOffsetY = {{0, -5, -15, 20, 0}, {-90, 0, -15, 40, -35}, {0, 0, 0, -5, -15}, {-20, 10, 5, 0, -10}, {-25, 0, 0, 20, 0}};
    private byte buffFrame;
    public String description = "";
    /**
     * Effect types matched to the 7 slots. updateEffectSlots removes slotEffectIds[i] when slot i
     * has no type.
     */
    public static final byte[] slotEffectIds = {19, 20, 22, 23, 24, 25, 27};
    /**
     * 0 while the unit may be flagged after 300 s without action (see update).
     */
    public byte idleState;
    /**
     * A timer shown for the unit; it clears itself once timerEnd (ms) has passed.
     */
    public boolean hasTimer;
    public long timerEnd;
    /**
     * Set on another unit that stayed idle for 300 s.
     */
    public boolean kickRequested;
    /**
     * The guild or title icon (ImageCache id iconId + 1000); -1 none.
     */
    public short iconId = -1;
    /**
     * The rank icon row (11 x 11 cells of Resources.rankIcons); -1 none. A unit whose rankIcon
     * differs from rankIconRef shows it.
     */
    public byte rankIcon = -1;
    public byte rankIconRef = -1;
    /**
     * Status icons beside the name: the poison level (rows from 14 up) and burning.
     */
    public int poisonLevel;
    public int burnLevel;
    public boolean burning;
    /**
     * The pages of the bag, 42 slots each.
     */
    public int inventoryPages = 1;
    /**
     * The object the player has targeted; null when none.
     */
    public Object currentTarget;
    /**
     * The NPC the player stands at when the map is entered (TileMap).
     */
    public short npcId = -1;
    /**
     * The player's stacks of countable items.
     */
    public static InventoryItem[] items = new InventoryItem[0];
    /**
     * The stacks shown after the bag items.
     */
    public static Vector stackItems = new Vector();
    /**
     * The quick-key cells: [page][slot], two pages of five slots (slots 3 and 4 are keys 7 and 9).
     */
    public static QuickSlot[][] quickSlots = new QuickSlot[2][5];
    /**
     * The second currency (lượng); money is the first (xu).
     */
    public long gold;
    public int level;
    /**
     * When the scarf (item scarfId) was put on; it cannot come off for 3 minutes.
     */
    public long scarfTime;
    public byte scarfId;
    /**
     * Wanted for a crime: some items (14 to 18) cannot be used.
     */
    public boolean wanted;
    public short groupId = -1;
    public short groupType = -1;
    /**
     * The point the player walks to; cleared when a move is sent.
     */
    public Object pathTarget;
    /**
     * A command waiting for this unit, and the actor it is aimed at.
     */
    public Object pending;
    public Actor actor;

    static {
        // Fills all 2 x 5 quick slots once at class load, so slot lookups never return null.
        for (int i = 0; i < quickSlots.length; i++) {
            for (int j = 0; j < quickSlots[i].length; j++) {
                quickSlots[i][j] = new QuickSlot();
            }
        }
    }

    /**
     * Compares against the world player's page count, not this unit's. With 1 page, the bag is
     * over the limit from 43 owned items upward.
     */
    public final boolean isOverloaded() {
        return countOwnedItems() > 42 * GameCanvas.world.player.inventoryPages;
    }

    public final int countOwnedItems() {

        // The owned total is bag items, stored items, occupied item count slots and pending items
        // together.
        int total = bagItems.size() + Inventory.storedItems.size();
        GameCharacter p = this;
        int count = 0;
        // Slot 0 is skipped, so only item counts from index 1 upward count as occupied.
        for (int i = 1; i < p.itemCounts.length; i++) {
            if (p.itemCounts[i] > 0) {
                count++;
            }
        }
        total += count;

        return total + Inventory.pendingItems.size();
    }

    public final byte getClassLevel() {
        return classSizes[classType];
    }

    /**
     * Formats the time left of durationMinutes since lastUpdate as "h : m". For example, 90
     * minutes with 10 elapsed leaves 4,800,000 ms, which gives h = 1 and min = 1,200,000 / 60,000
     * = 20, so "1 : 20". The result is empty once expired or when less than a minute is left.
     */
    public final String formatRemainingTime() {
        String s = "";
        // durationMinutes * 60000L is long arithmetic, so long durations do not overflow.
        long total = durationMinutes * 60000L;
        long diff = System.currentTimeMillis() - lastUpdate;
        long remain;
        if ((remain = total - diff) > 0) {
            long h = remain / 3600000L;
            long min = (remain % 3600000L / 1000) / 60;
            s = new StringBuffer().append(h).append(" : ").append(min).toString();
            if (h == 0 && min == 0) {
                s = "";
            }
        }
        return s;
    }

    /**
     * Counts bag entries with item ids 8 to 11, 157 or 158.
     */
    public static int countEquippableItems() {
        int count = 0;
        for (int i = 0; i < Inventory.bagEntries.size(); i++) {
            BagEntry entry;
            if (((entry = (BagEntry) Inventory.bagEntries.elementAt(i)).itemId > 7 && entry.itemId < 12) || entry.itemId == 158 || entry.itemId == 157) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts bag entries whose item id is below 5.
     */
    public static int countConsumables() {
        int count = 0;
        for (int i = 0; i < Inventory.bagEntries.size(); i++) {
            if (((BagEntry) Inventory.bagEntries.elementAt(i)).itemId < 5) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks stored items, not the bag, for ids 8 to 11, 66, 245, 157 or 158, and stops at the
     * first match.
     */
    public static boolean hasSpecialSkill() {
        for (int i = 0; i < Inventory.storedItems.size(); i++) {
            StoredItem item;
            if (((item = (StoredItem) Inventory.storedItems.elementAt(i)).itemId > 7 && item.itemId < 12) || item.itemId == 66 || item.itemId == 245 || item.itemId == 158 || item.itemId == 157) {
                return true;
            }
        }
        return false;
    }

    /**
     * The 12 to 66 range together with 8 to 11 covers every id from 8 to 66, so this also matches
     * 157, 158 and 245 in the bag.
     */
    public static boolean hasSpecialItem() {
        for (int i = 0; i < Inventory.bagEntries.size(); i++) {
            BagEntry entry;
            if (((entry = (BagEntry) Inventory.bagEntries.elementAt(i)).itemId > 7 && entry.itemId < 12) || entry.itemId == 158 || entry.itemId == 66 || entry.itemId == 245 || entry.itemId == 157 || (entry.itemId >= 12 && entry.itemId <= 66)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by id, not by identity, and skips elements that are not Items. It returns the first
     * index or -1. item must not be null.
     */
    public static int indexOfUnit(Vector items, Item item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.elementAt(i) instanceof Item && ((Item) items.elementAt(i)).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * State 3 is the dead state: update will revive to idle only if hitPoints and state are
     * positive, and render draws the tomb.
     */
    public final void hide() {
        behaviorState = 3;
    }

    /**
     * Default body size, 1 hit point, state 1 and a random facing from 0 to 3.
     */
    public GameCharacter() {
        idleState = 0;
        moveStep = (short) defaultMoveStep;
        phase = 0;
        height = 32;
        width = 40;
        hitPoints = 1;
        state = 1;
        facing = (short) Actor.random.nextInt(4);
        // Starting the request clock now delays the first missing-info request in update by 10 s.
        lastRequestTime = System.currentTimeMillis();
        active = false;
    }

    public final String getName() {
        return name == null ? "" : name;
    }

    /**
     * Translates the graphics so that painting at (x, y) lands near anchorX + 2 and 10 px down,
     * then draws the body and shield parts. The body is lowered 5 px when a shield is worn.
     */
    public void drawStatus(Graphics g, int anchorX, int anchorY) {
        g.translate(-x + anchorX + 2, -y + 20 - 10);
        if (bodyId != -1) {
            Resources.getPart(2, bodyId).paintPart(g, x, (short) (y + (shieldId != -1 ? 5 : 0)), facing, animState);
        }
        if (shieldId != -1) {
            Resources.getPart(3, shieldId).paintPart(g, x, y, facing, animState);
        }
    }

    /**
     * Only acts when canAttack() holds. A target equal to the current position sets idle, except
     * while acting (2) or dead (3). Any other target switches to walking (1), and update then
     * moves the unit toward destX/destY.
     */
    public void setTarget(short x, short y) {
        if (canAttack()) {
            destX = x;
            destY = y;
            if ((this.x) == x && (this.y) == y) {
                lastActionTime = System.currentTimeMillis();
                if (behaviorState == 2) {
                    return;
                }
                if (behaviorState != 3) {
                    behaviorState = 0;
                }
                return;
            }
            behaviorState = 1;
        }
    }


    /**
     * Removes finished effects in place; stepping i back after a removal keeps the next effect
     * from being skipped. Active effects follow the unit 12 px higher than others.
     */
    private void updateEffects() {
        Effect effect;
        for (int i = 0; i < effects.size(); i++) {
            (effect = (Effect) effects.elementAt(i)).update();
            if (effect.finished) {
                slotTypes[i] = -1;
                slotCounts[i] = -1;
                effects.removeElementAt(i);
                i--;
            } else {

                // Positions are refreshed every tick, so effects follow a walking unit.
                effect.setPosition((x), effect.isActiveEffect() ? (y - 12) : (y));
            }
        }
    }

    /**
     * Only the first effect of that type is removed.
     */
    public final void removeEffect(int id) {
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect) effects.elementAt(i)).type == id) {
                effects.removeElementAt(i);
                break;
            }
        }
    }

    public final boolean hasEffect(int id) {
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect) effects.elementAt(i)).type == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {remainingMinutes, seconds}, where the seconds count down from 59 using the time
     * since createdAt. For example, 75 s elapsed gives 75 % 60 = 15, so 59 - 15 = 44.
     */
    public final int[] getRemainingTimeParts() {
        long diff = System.currentTimeMillis() - createdAt;
        return new int[]{remainingMinutes, 59 - (int) diff / 1000 % 60};
    }

    /**
     * Puts the unit in the dead state and restores the bleed defaults: no interval, no damage and
     * a 36 s budget.
     */
    public final void resetCounters() {
        hitPoints = 0;
        lastBleedTime = 0L;
        bleedInterval = 0;
        bleedTimer = 36;
        behaviorState = 3;
        bleedDamage = 0;
    }

    /**
     * Applies bleedDamage once every bleedInterval seconds and spends the interval from the 36 s
     * budget. With interval 12 the budget goes 36, 24, 12, 0 over three hits and then resets.
     */
    public final void updateBleed() {
        if (System.currentTimeMillis() - lastBleedTime >= bleedInterval * 1000 && bleedInterval > 0) {
            hitPoints -= bleedDamage;
            bleedTimer -= bleedInterval;
            lastBleedTime = System.currentTimeMillis();
            // The bleed ends once the timer is spent, whether or not the interval divides 36.
            if (bleedTimer <= 0) {
                bleedInterval = 0;
                bleedTimer = 36;
            }
            // Bleed alone cannot kill: a living unit driven to 0 is left at 1 hit point and the
            // bleed is cancelled.
            if (hitPoints <= 0 && behaviorState != 3) {
                hitPoints = 1;
                bleedDamage = 0;
                bleedInterval = 0;
                bleedTimer = 36;
            }
        }
    }

    /**
     * The mount kind that indexes the frame tables, or -1 during a cinematic so every draw path
     * falls back to the unmounted layout.
     */
    public final byte getKind() {
        return GameScreen.cinematic ? (byte) -1 : variant;
    }

    /**
     * Returns null for -1. Otherwise it creates the animation on first use and refreshes its
     * timestamp, so frequently drawn ids are never evicted.
     */
    private static SpriteAnimation getCachedAnimation(short id) {
        if (id == -1) {
            return null;
        }
        SpriteAnimation anim;
        if ((anim = (SpriteAnimation) effectCache.get(String.valueOf(id))) == null) {
            effectCache.put(String.valueOf(id), anim = new SpriteAnimation(id));
            // Both paths store the timestamp in
            // milliseconds, as evictStaleAnimations expects.
            anim.timestamp = System.currentTimeMillis();
        } else {
            anim.timestamp = System.currentTimeMillis();
        }
        return anim;
    }

    /**
     * Removes cached animations whose timestamp is more than 200 whole seconds old; integer
     * division keeps an entry aged 200.9 s.
     */
    public static void evictStaleAnimations() {
        Enumeration keys = effectCache.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            SpriteAnimation anim = (SpriteAnimation) effectCache.get(key);
            if ((System.currentTimeMillis() - anim.timestamp) / 1000L > 200L) {
                effectCache.remove(key);
            }
        }
    }

    /**
     * Unit id 32001 is never updated. Frozen units skip timers, requests, bleed, stun and
     * auto-return, but still run super.update and the state machine.
     */
    public void update() {
        if ((id == 32001)) {
            return;
        }
        // Finished buffs and debuffs are removed in place with the index stepped back. A floating
        // "-lifeTime" text is shown unless lifeTime is 2,000,000,000 or more.
        if (buffs != null) {
            for (int i = 0; i < buffs.size(); i++) {
                SpriteEffect buff = (SpriteEffect) buffs.elementAt(i);
                buff.update();
                if (buff.isFinished()) {
                    buffs.removeElementAt(i);
                    i--;
                    if (buff.lifeTime < 2000000000) {
                        GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(buff.lifeTime).toString(), 0, (x), (y) + yOffset - 15, 1, -2);
                    }
                }
            }
        }

        if (debuffs != null) {
            for (int i = 0; i < debuffs.size(); i++) {
                SpriteEffect debuff = (SpriteEffect) debuffs.elementAt(i);
                debuff.update();
                if (debuff.isFinished()) {
                    debuffs.removeElementAt(i);
                    i--;
                    if (debuff.lifeTime < 2000000000) {
                        GameCanvas.world.addFloatingText(new StringBuffer().append("-").append(debuff.lifeTime).toString(), 0, (x), (y) + yOffset - 15, 1, -2);
                    }
                }
            }
        }
        if (!frozen) {
            if (speechBubble != null) {
                speechBubble.update();
            }
            if (nameplate != null) {
                nameplate.update();
            }
            if (hasTimer && System.currentTimeMillis() > timerEnd) {
                hasTimer = false;
            }
            int missingInfo = 0;

            // every 10 seconds, ask for missing equipment info (1 means everything is known)
            if (System.currentTimeMillis() - lastRequestTime > 10000L) {

                // missingInfo is 0 when head or weapon is unknown, 2 when only the body is
                // unknown, and 1 when everything is known. Only values other than 1 trigger a
                // request, at most once every 10 s.
                if (headId == -1 || weaponId == -1) {
                    missingInfo = 0;
                } else if (bodyId == -1) {
                    missingInfo = 2;
                } else {
                    missingInfo = 1;
                }
                if (missingInfo != 1) {
                    // Other units are asked for by id only when infoRequestMode is 1; for the
                    // player's own unit a position reset is sent instead. Either way the 10 s
                    // clock restarts.
                    if ((id != GameCanvas.world.player.id)) {
                        if (GameScreen.infoRequestMode == 1) {
                            PacketSender.getInstance().sendShort(id);
                            new StringBuffer(String.valueOf(missingInfo)).append(" GUI THONG TIN REQUEST CHAR ").append(getName())
                                    .append(" >> ").append(id).toString();
                        }
                    } else {
                        PacketSender.getInstance().sendResetPosition();
                    }
                    lastRequestTime = System.currentTimeMillis();
                }
            }
            updateBleed();
            // For example, baseRemaining 30 with 7.5 minutes elapsed gives 30 - 7 = 23, because
            // the division truncates.
            if (remainingMinutes >= 0) {
                int diff = (int) (System.currentTimeMillis() - createdAt) / 60000;
                remainingMinutes = baseRemaining - diff;
            }
            // A stunned unit returns here each tick until the timer runs out, so super.update and
            // the state machine do not run while stunned.
            if (stunTimer > 0) {
                stunTimer--;
                return;
            }
            boolean checkHome = false;
            if ((id == GameCanvas.world.player.id) && GameScreen.autoReturn) {
                if ((GameScreen.autoReturnMode == 1)) {
                    // Once retryTime has passed it is re-armed 30 s ahead and one walk-home check
                    // runs (the test stood the other way round, so no check ever ran).
                    if ((System.currentTimeMillis() - retryTime >= 0)) {
                        retryTime = System.currentTimeMillis() + 30000L;
                        checkHome = true;
                    }
                }
                if (checkHome) {
                    if (GameCanvas.world.player.currentTarget == null && GameScreen.openDialogs <= 0) {
                        // The player walks home only when more than 120 px away on either axis,
                        // with no target selected and no dialog open.
                        if (Math.abs(((x) - homeX)) > 120 || Math.abs(((y) - homeY)) > 120) {
                            GameCanvas.world.walkTo(this.homeX, this.homeY);
                        }
                    }
                }
            }
        }

        super.update();
        // When stateTime counts down to 0, a negative state is clamped to 0 and hitPoints is set
        // to state.
        if (stateTime > 0) {
            stateTime--;
            if (stateTime == 0) {
                if (state < 0) {
                    state = 0;
                }
                hitPoints = state;
            }
        }
        // A unit with no state left becomes dead (3) once, which spawns a single death effect; the
        // behaviorState check stops it from repeating.
        if (behaviorState != 3 && state <= 0 && targetY != 0) {
            behaviorState = 3;
            animFrame = 0;
            GameCanvas.world.showEffect((x), (y));
        }
        if (tooltipVisible) {
            if (tooltip != null) {
                tooltip.update();
            }
            // tooltipExpire is in seconds and is compared with the current time in seconds.
            if ((System.currentTimeMillis() / 1000L - tooltipExpire) > 0) {
                tooltip = null;

            }
            // The companion copies this unit's facing and state so it animates in step.
            if (companion != null) {
                companion.update();
                companion.direction = this.facing;
                companion.state = this.behaviorState;
            }
        }

        switch (behaviorState) {
            case 0: {
                if ((idleState == 0) && System.currentTimeMillis() - lastActionTime > 300000L && GameCanvas.world.player != null
                        && id != GameCanvas.world.player.id) {
                    kickRequested = true;
                }
                // Restores auto-return for the player once idle, after walking cleared it.
                if (id == GameCanvas.world.player.id && GameScreen.autoReturnSaved) {
                    GameScreen.autoReturn = GameScreen.autoReturnSaved;
                }
                animFrame++;
                // Mounted with a stance: animFrame wraps at 12 when getAttackRange() is -1 or more
                // and at 10 otherwise. animState is left unchanged while mount images are loaded.
                if (getKind() != -1 && stance != 0) {
                    if (animFrame >= (getAttackRange() > -1 ? skillFrames.length : defaultFrames.length)) {
                        animFrame = 0;
                    }
                    if (getKind() != -1 && ImageCache.mountImages != null) {
                        if (animFrame % 3 == 0) {
                            // In stance 1, variantIndex advances on animFrame 0, 3, 6 and 9,
                            // running 0, 1, 2, 3 and back to 0. In stance 0 it runs 0, 1, 2.
                            variantIndex = (variantIndex + 1) % (stance == 1 ? 4 : 3);
                        }
                    } else {
                        animState = defaultFrames[animFrame % defaultFrames.length];
                    }

                } else {
                    // Unmounted idle resets variantIndex, so the mount tables are read at variant
                    // 0 when the unit next mounts.
                    if (animFrame >= idleFrames.length) {
                        animFrame = 0;
                    }
                    animState = idleFrames[animFrame];
                    spriteFrame = (short) animState;
                    variantIndex = 0;
                }
                // Caps animState at 3 so the frame lookups indexed by it stay in range.
                if (animState > 3) {
                    animState = 0;
                }
                frameIndex = animState;
                break;
            }

            case 1: {
                animFrame++;
                if (animFrame >= (getKind() > -1 ? skillFrames.length : defaultFrames.length)) {
                    animFrame = 0;
                }
                if (getKind() != -1 && ImageCache.mountImages != null) {
                    if (animFrame % 3 == 0) {
                        variantIndex = (variantIndex + 1) % (stance == 1 ? 4 : 3);
                    }
                } else {
                    animState = defaultFrames[animFrame % defaultFrames.length];
                }
                boolean reachedX = false;
                boolean reachedY = false;
                // Distances are taken per axis, and the step grows with the larger distance band.
                int distX = MathUtil.abs((x) - destX);
                int distY = MathUtil.abs((y) - destY);
                int step = moveStep;
                // the farther the target, the larger the step
                if (distX <= 100 && distY <= 100) {
                    if (distX <= 70 && distY <= 70) {
                        if (distX <= 50 && distY <= 50) {
                            if (distX > 30 || distY > 30) {
                                step = moveStep + 1;
                            }
                        } else {
                            step = moveStep + 2;
                        }
                    } else {
                        step = moveStep + 3;
                    }
                } else {
                    step = moveStep + 4;
                }
                // The step is the base moveStep up to 30 px, +1 up to 50, +2 up to 70, +3 up to
                // 100 and +4 beyond. For example, 60 px away gives moveStep + 2. Snapping an axis
                // once it is closer than the step keeps the unit from stepping past and back.
                if (distX < step) {
                    x = destX;
                    reachedX = true;
                }
                if (distY < step) {
                    y = destY;
                    reachedY = true;
                }
                if (reachedX && reachedY) {
                    animFrame = 0;
                    behaviorState = 0;
                    arrived = true;
                    lastActionTime = System.currentTimeMillis();
                } else {
                    // Only one axis moves per tick: x first, then y once x matches, so paths form
                    // an L. Each move sets the facing that the draw tables use.
                    if ((x) < destX) {
                        x += step;
                        facing = 3;
                    } else if ((x) > destX) {
                        x -= step;
                        facing = 2;
                    } else if ((y) > destY) {
                        y -= step;
                        facing = 1;
                    } else if ((y) < destY) {
                        y += step;
                        facing = 0;
                    }
                    if (animState > 3) {
                        animState = 0;
                    }
                    spriteFrame = (short) animState;
                    // Walking the player cancels auto-return; idle restores it from
                    // autoReturnSaved.
                    if (id == GameCanvas.world.player.id) {
                        GameScreen.autoReturn = false;
                    }
                    // Transformed units take their frame from idleSequence, so getBodyFrameIndex
                    // shows the walk cycle.
                    if (transformId != -1) {
                        walkIndex++;
                        if (walkIndex > idleSequence.length - 1) {
                            walkIndex = 0;
                        }
                        frameIndex = idleSequence[walkIndex];
                    }
                }
                break;
            }

            case 2: {
                if (behavior != null) {
                    behavior.updateAttack(this);
                }
                break;
            }
            // The dead state revives to idle as soon as hitPoints and state are both positive, for
            // example after applyStat("hp").
            case 3: {
                if (hitPoints > 0 && state > 0) {
                    behaviorState = 0;
                }
                animFrame++;
                // At tick 40 of the dead state, the player's revive dialog is hidden, the
                // countdown is cleared and the speech bubble is removed.
                if (animFrame == 40) {
                    if (id == GameCanvas.world.player.id) {
                        GameCanvas.reviveDialog.visible = false;
                        remainingMinutes = -1;
                        speechBubble = null;

                    }
                }
                tooltipVisible = false;

                companion = null;
                break;
            }
            // Charging for more than 10 s clears all effects, sends the go-home request and stops
            // charging.
            case 4: {
                if (isCharging) {
                    long duration;
                    if ((duration = System.currentTimeMillis() - castStartTime) > 10000L) {
                        clearEffects();
                        PacketSender.getInstance().sendGoHome();
                        isCharging = false;

                    }

                    // progress bar width, 32 px over 10 seconds
                    gaugeWidth = (int) (duration / 1000L);
                    // The bar fills 32 px over 10 s in whole seconds. For example, 4500 ms gives
                    // 4, then (4 << 5) / 10 = 12 px.
                    gaugeWidth = ((gaugeWidth << 5) / 10);
                    if (gaugeWidth > 32) {
                        gaugeWidth = 32;
                    }

                }
                break;
            }
            default:
                break;
        }

        SpriteAnimation anim;
        // Every 5 ticks bodyVariant moves to the next 21-frame block of the transform animation.
        // The count is raised to 1 so an animation with fewer than 21 frames does not divide by
        // zero.
        if (GameCanvas.tick % 5 == 0 && transformId != -1 && (anim = getCachedAnimation(transformId)) != null) {
            int a = anim.frames.size() / 21;
            if (a == 0) {
                a = 1;
            }
            bodyVariant = (byte) ((bodyVariant + 1) % a);
        }
        updateEffects();
        super.update();
    }

    /**
     * A companion replaces the equipment layers only when its type's sprite is loaded.
     */
    private boolean hasActiveCompanion() {
        return companion != null && Companion.sprites[companion.typeId] != null;
    }

    /**
     * Also resets the 7 slot arrays, so updateEffectSlots will add every non-empty slot again.
     */
    public final void clearEffects() {

        effects.removeAllElements();
        for (int i = 0; i < slotTypes.length; i++) {
            slotTypes[i] = -1;
            slotCounts[i] = 0;
            slotValues[i] = 0;

        }

    }

    private void drawEffects(Graphics g) {
        for (int i = 0; i < effects.size(); i++) {
            ((Effect) effects.elementAt(i)).draw(g);
        }
    }

    /**
     * Maps a layer to its displayed part id, with overrides applied: 0 head (only when not
     * mounted), 1 weapon, 2 body, 3 shield, 4 accessory. It returns -1 for every layer while a
     * companion is shown.
     */
    private int getSlotItemId(int slot) {
        short itemId = -1;
        if (!hasActiveCompanion()) {
            if (slot == 1) {
                if (weaponId != -1) {
                    itemId = weaponId;
                    if (equipOverrides[2] != -1) {
                        itemId = equipOverrides[2];
                    }
                }
            } else if (slot == 0) {
                byte kind = getKind();
                if (headId != -1 && kind == -1) {
                    itemId = headId;
                    if (equipOverrides[3] != -1) {
                        itemId = equipOverrides[3];
                    }
                }
            } else if (slot == 2) {
                if (bodyId != -1) {
                    itemId = bodyId;
                    if (equipOverrides[0] != -1) {
                        itemId = equipOverrides[0];
                    }
                }
            } else if (slot == 3) {
                // The shield override is written into shieldId itself, so it stays after the
                // override is cleared. drawSprite does the same.
                if (equipOverrides[1] != -1) {
                    shieldId = equipOverrides[1];
                }
                if (shieldId != -1) {
                    itemId = shieldId;
                    if (equipOverrides[1] != -1) {
                        itemId = equipOverrides[1];
                    }
                }
            } else if (slot == 4 && accessoryId > -1) {
                itemId = accessoryId;
            }
        }
        return itemId;
    }

    /**
     * A transformed unit uses only the aura y offset. Otherwise layers 1 to 4 add the mount's base
     * and bob offsets when mounted, and layer 0 never does, since the head is drawn only when not
     * mounted.
     */
    private int getFrameOffsetY(int slot, int dir, int pose) {
        int result = 0;
        if (transformId != -1) {
            return this.getAuraOffsetY();
        }
        byte kind = getKind();
        switch (slot) {
            case 0: {
                result = knockbackVelocity + yOffset;
                break;
            }
            case 1: {
                if (kind > -1) {
                    if (pose == 0) {
                        // For example, kind 4, dir 0, variant 1 gives knockback + (-12 + -2) +
                        // yOffset = knockback - 14 + yOffset. A nonzero pose lifts facing 1 by a
                        // further 5 px.
                        result = knockbackVelocity + ((frameBaseY[kind][dir]) + (frameDeltaY[kind][dir][variantIndex]) + yOffset);
                    } else {
                        if (dir < 2) {
                            result = knockbackVelocity + ((frameBaseY[kind][dir] - (dir == 1 ? 5 : 0)) + (frameDeltaY[kind][dir][variantIndex]) + yOffset);
                        } else {
                            result = knockbackVelocity + ((frameBaseY[kind][dir]) + (frameDeltaY[kind][dir][variantIndex]) + yOffset);
                        }
                    }
                } else {
                    result = knockbackVelocity + yOffset;
                }

                break;
            }
            case 2: {
                result = knockbackVelocity + ((kind == -1 ? 0 : ((frameBaseY[kind][dir] - ((dir == 1 && stance == 1) ? 5 : 0)) + (frameDeltaY[kind][dir][variantIndex])))
                        + yOffset);
                break;

            }
            case 3: {
                result = knockbackVelocity + ((kind != -1 ? ((frameBaseY[kind][dir]) + (frameDeltaY[kind][dir][variantIndex])) : 0) - ((dir == 1 && stance == 1) ? 5 : 0) + yOffset);
                break;
            }
            case 4: {
                result = knockbackVelocity + ((kind != -1 ? ((frameBaseY[kind][dir]) + (frameDeltaY[kind][dir][variantIndex])) : 0) + yOffset);
                break;
            }
        }

        return result;

    }

    /**
     * Uses auraXOffsets, which has one row, so auraIndex must be -1 or 0.
     */
    private int getAuraOffsetX() {
        return auraIndex != -1 ? (int) auraXOffsets[auraIndex][facing] : 0;
    }

    /**
     * Mirrors getFrameOffsetY for x. A transformed unit uses the aura offset, the head layer never
     * shifts, and the weapon layer shifts only in the side facings 2 and 3.
     */
    private int getFrameOffsetX(int slot, int dir) {
        byte result = 0;
        if (transformId != -1) {
            return getAuraOffsetX();
        }
        byte kind = getKind();

        switch (slot) {
            case 1: {
                if (kind > -1) {
                    if (dir > 1) {
                        result = frameDeltaX[kind][dir][variantIndex];

                    }
                }
                break;
            }
            case 2: {
                result = kind != -1 ? frameDeltaX[kind][dir][variantIndex] : 0;
                break;
            }
            case 3: {
                result = kind != -1 ? frameDeltaX[kind][dir][variantIndex] : 0;
                break;
            }
            case 4: {
                result = kind != -1 ? frameDeltaX[kind][dir][variantIndex] : 0;
                break;
            }
        }

        return result;
    }

    private int getBodyFrameIndex() {
        // Body frames of a transform animation are laid out in blocks of 21 per variant, 7 per
        // facing: facing 0 uses 0..6, facing 1 uses 7..13, and any other facing uses 14..20. With
        // bodyVariant 2, facing 1 and frameIndex 3, this gives 21*2 + 3 + 7 = 52.
        return facing == 0 ? (frameIndex + (bodyVariant * 21)) : facing == 1 ? (21 * bodyVariant + (frameIndex + 7)) : (21 * bodyVariant + (frameIndex + 14));
    }

    /**
     * Draws the unit in the layer order chosen by facing, with the mount, effects and overlays in
     * between. Any exception inside the main block is printed and the rest of that block is
     * skipped, but super.render, the title icon, buffs and the back pass still run.
     */
    public void render(Graphics g) {
        slotIds[2] = bodyId;
        // Culls units whose position is off screen, allowing 30 px below the view so units just
        // under the bottom edge are still drawn.
        if (x < GameScreen.cameraX || x > GameScreen.cameraX + GameCanvas.screenWidth || y < GameScreen.cameraY || y > GameScreen.cameraY + GameCanvas.screenHeight + 30) {
            return;
        }
        boolean showAura = false;

        if (transformId > -1) {
            showAura = true;
        }

        if (variant != -1) {
            showAura = true;
        }

        try {
            if (!frozen) {
                byte kind = getKind();
                // Without loaded mount images, every draw path uses the unmounted layout even for
                // a mounted kind.
                if (ImageCache.mountImages == null) {
                    kind = -1;
                }
                if (nameplate != null) {

                    nameplate.x = x;
                    nameplate.y = y;
                    if (!hasActiveCompanion()) {
                        if (kind != -1) {
                            nameplate.x += flashOffsetX[kind][facing];
                            nameplate.y -= (stance == 0) ? 3 : -6;
                        }
                    }

                    nameplate.draw(g);

                }
                // A dead unit draws only its tomb. The flame is skipped on ticks 13 and 17 of
                // every 20 so it flickers, and the return skips super.render and the label passes.
                if (behaviorState == 3) {
                    g.drawImage(Resources.tombImage, x - 10, y - 27 + yOffset, 0);

                    if (GameCanvas.tick % 20 != 17 && GameCanvas.tick % 20 != 13) {
                        g.drawImage(Resources.tombFlameImage, x - 4, y - 19 + yOffset, 0);
                    }
                    return;
                }
                int y2 = y - ((stance == 0) ? 0 : 6) + getAuraOffsetY();
                drawStatuses(g, x, y2, showAura);
                this.drawAnimations(g, 0);
                byte weaponDy = 0;
                byte effectDy = 0;

                if (!hasActiveCompanion()) {
                    if (kind != -1) {
                        knockbackVelocity = 0;
                        // Stance 1 adds a per-variant lift to the weapon and effect layers, for
                        // example -5 and -3 px at variant 2.
                        if (stance == 1) {
                            weaponDy = new byte[]{-1, -1, -5, -1}[variantIndex];
                            effectDy = new byte[]{-1, -2, -3, -2}[variantIndex];
                        }
                    }
                }
                short dir = this.facing;

                // The back view is used for facing 1 or any animState of 4 or more.
                boolean frontView = (dir != 1 && this.animState < 4);
                byte[] layers = layerOrder[frontView ? 0 : 1][dir];

                if (!hasActiveCompanion() && isFreeOfStatus()) {
                    for (int i = 0; i < layers.length; i++) {
                        // A layer is drawn when it has a part id, when it is layer 4 with a cast
                        // effect, when it is layer 5 with a skill part, or for every layer while a
                        // status effect is set.
                        if ((getSlotItemId(layers[i]) > -1) || (layers[i] == 4 && castEffectId != -1)
                                || (layers[i] == 5 && slotIds[layers[i]] > -1) || statusEffectId != -1) {
                            if (layers[i] == 5) {
                                drawSkillEffect(g, effectDy);
                            } else {
                                // Debuffs are drawn when the head layer comes up, so they sit
                                // under the layers drawn after it.
                                if (layers[i] == 0 && debuffs != null) {
                                    for (int k = 0; k < debuffs.size(); k++) {
                                        ((SpriteEffect) debuffs.elementAt(k)).draw(g, (x), (y));
                                    }
                                }
                                // The head layer is skipped for transformed units, whose animation
                                // replaces it.
                                if (layers[i] != 0 || transformId == -1) {
                                    if (layers[i] == 2 && attackEffectId != -1) {
                                        SpriteAnimation anim;
                                        // The attack effect frame advances every 6 ticks through
                                        // frames/18 cycles, at least 1. drawOverlayAt and
                                        // drawFrameAt share the same frame index.
                                        if ((anim = getCachedAnimation(attackEffectId)) != null && GameCanvas.tick % 6 == 0) {
                                            int b = anim.frames.size() / 18;
                                            if (b == 0) {
                                                b = 1;
                                            }
                                            attackEffectFrame = (byte) ((attackEffectFrame + 1) % b);
                                        }
                                        if (anim != null) {
                                            anim.drawOverlayAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(2, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(2, facing, stance)) + getAuraOffsetY() + weaponDy, getAttackFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                            anim.drawFrameAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(2, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(2, facing, stance)) + getAuraOffsetY() + weaponDy, getAttackFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                        }
                                    } else if (layers[i] == 0 && deathEffectId != -1) {
                                        SpriteAnimation anim;
                                        if ((anim = getCachedAnimation(deathEffectId)) != null && GameCanvas.tick % 6 == 0) {
                                            int b = anim.frames.size() / 18;
                                            if (b == 0) {
                                                b = 1;
                                            }
                                            shieldFrame = (byte) ((shieldFrame + 1) % b);
                                        }
                                        if (anim != null) {
                                            anim.drawOverlayAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(0, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(0, facing, stance)) + getAuraOffsetY() + effectDy, getShieldFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                            anim.drawFrameAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(0, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(0, facing, stance)) + getAuraOffsetY() + effectDy, getShieldFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                        }
                                    } else if (layers[i] == 4 && castEffectId != -1) {
                                        SpriteAnimation anim;
                                        if ((anim = getCachedAnimation(castEffectId)) != null && GameCanvas.tick % 10 == 0) {
                                            int b = anim.frames.size() / 18;
                                            if (b == 0) {
                                                b = 1;
                                            }
                                            castEffectFrame = (byte) ((castEffectFrame + 1) % b);
                                        }
                                        if (anim != null) {
                                            anim.drawOverlayAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(4, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(4, facing, stance)) + getAuraOffsetY() + effectDy, getCastFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                            anim.drawFrameAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(4, facing)) + getAuraOffsetX(),
                                                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(4, facing, stance)) + getAuraOffsetY() + effectDy, getCastFrameIndex(),
                                                    facing == 3 ? 2 : 0);
                                        }
                                    } else if (layers[i] != 1) {
                                        boolean drawIt = true;
                                        if (layers[i] == 3) {
                                            drawIt = showSecondary;
                                        }
                                        if (drawIt) {
                                            Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                    (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                        }
                                    } else {
                                        // The weapon layer carries the transform animation: the
                                        // weapon is painted before the body for facings 0, 2 and 3
                                        // and after it for facing 1, and a hit effect takes the
                                        // weapon's place when set.
                                        SpriteAnimation anim;
                                        if ((anim = getCachedAnimation(transformId)) != null) {
                                            if (facing == 2 || facing == 3 || facing == 0) {
                                                if (hitEffectId == -1) {
                                                    Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                            (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                                } else {
                                                    drawAttackEffect(g, effectDy);
                                                }
                                            }
                                            anim.drawOverlayAt(g, (x), (y), getBodyFrameIndex(), facing == 3 ? 2 : 0);
                                            anim.drawFrameAt(g, (x), (y), getBodyFrameIndex(), facing == 3 ? 2 : 0);
                                            if (facing == 1) {
                                                if (hitEffectId == -1) {
                                                    Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                            (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                                } else {
                                                    drawAttackEffect(g, effectDy);
                                                }
                                            }

                                        }

                                        // When not mounted and not transformed, the weapon is
                                        // painted once. When mounted, a front or back weapon in
                                        // stance 0 goes under the mount, then come the shadow,
                                        // debuffs, mount image and side overlay, and the weapon is
                                        // painted again on top for side facings or stance 1.
                                        if (kind <= -1) {
                                            if (transformId == -1) {
                                                if (hitEffectId == -1) {
                                                    Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                            (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                                } else {
                                                    drawAttackEffect(g, effectDy);
                                                }
                                            }
                                        } else {
                                            if (facing < 2 && stance == 0) {
                                                if (hitEffectId == -1) {
                                                    Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                            (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                                } else {
                                                    drawAttackEffect(g, effectDy);
                                                }
                                            }
                                            g.drawImage(Resources.shadowImage, (x) + flashOffsetX[kind][facing], (y) - ((stance == 0) ? 3 : -6), 3);
                                            if (debuffs != null) {
                                                for (int k = 0; k < debuffs.size(); k++) {
                                                    ((SpriteEffect) debuffs.elementAt(k)).draw(g, (x), (y));
                                                }
                                            }

                                            if (ImageCache.mountImages.size() > 0) {

                                                // Anchor 33 is Graphics.HCENTER | BOTTOM, so the
                                                // mount frame is centred on x and stands on the
                                                // unit's y.
                                                g.drawRegion((Image) ImageCache.mountImages.elementAt(sheetIndex), frameXs[kind][facing][variantIndex], 0, frameWidths[kind][facing][variantIndex],
                                                        frameHeights[kind], 0, (x) + frameOffsetX[kind][facing], (y)
                                                        + frameOffsetY[kind][facing] + yOffset, 33);
                                            }

                                            if ((facing > 1) && stance == 0) {
                                                // Profile overlays exist only for facings 2 and 3,
                                                // hence the index facing - 2.
                                                g.drawImage(Resources.profileOverlays[facing - 2], (x) - ((facing == 2) ? -2 : 1) + frameDeltaX[kind][facing][variantIndex],
                                                        (y) - 10 + frameDeltaY[kind][facing][variantIndex] + yOffset, 3);
                                            }
                                            if ((facing > 1 && stance == 0) || stance == 1) {
                                                if (hitEffectId == -1) {
                                                    Resources.getPart(layers[i], getSlotItemId(layers[i])).paintPart(g, (x) + getFrameOffsetX(layers[i], facing),
                                                            (y) + getFrameOffsetY(layers[i], facing, stance) + weaponDy, facing, animState);
                                                } else {
                                                    drawAttackEffect(g, effectDy);
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }

                }

                if (hasActiveCompanion() && companion != null) {
                    companion.draw(g, x, y + knockbackVelocity + yOffset);
                    g.drawImage(Resources.shadowImage, x, y - 2, 3);
                }
                if (tooltipVisible && tooltip != null) {
                    tooltip.x = x;
                    tooltip.y = y;
                    tooltip.draw(g);

                }
                // The charge gauge is a 32 x 4 px bar 46 px above the unit, filled to gaugeWidth
                // from update.
                if (isCharging) {
                    g.setColor(0);
                    g.fillRect(x - 16, y - 46, 32, 4);
                    g.setColor(1165236);
                    g.fillRect(x - 16, y - 46, gaugeWidth, 4);
                    g.setColor(3363085);
                    g.drawRect(x - 16, y - 46, 32, 4);
                }
                drawEffects(g);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.render is still reached after an exception in the main block.
        super.render(g);

        if (speechBubble != null && !this.frozen) {
            speechBubble.draw(g);
        }

        Image icon;
        // A transformed unit shows the title icon for its targetId above its head unless the
        // lookup returns the empty image.
        if (isTransformed() && !((Object) (icon = GameScreen.getTitleIcon(this.targetId))).equals(Resources.emptyImage)) {
            g.drawImage(icon, x, y - height - 5, 33);
        }
        if (buffs != null) {
            for (int i = 0; i < buffs.size(); i++) {
                ((SpriteEffect) buffs.elementAt(i)).draw(g, (x), (y));
            }
        }

        // The back pass draws statuses and frame images after the body, using the same stance and
        // aura offsets as the front pass.
        drawStatusesBack(g, x, y - ((stance == 0) ? 0 : 6) + this.getAuraOffsetY(), showAura);
        drawAnimations(g, 1);
    }

    /**
     * Draws the layers in a fixed order instead of by layerOrder: skill effect (front view), head,
     * weapon with mount, body, shield, then the skill effect last in the other facings. Unlike
     * render, it does no culling and no exception handling, and draws no title icon, buffs or back
     * pass.
     */
    public final void drawSprite(Graphics g) {
        if (!frozen) {
            byte kind = getKind();
            if (ImageCache.mountImages == null) {
                kind = -1;
            }
            if (nameplate != null) {

                nameplate.x = x;
                nameplate.y = y;
                if (!hasActiveCompanion()) {
                    if (kind != -1) {
                        nameplate.x += flashOffsetX[kind][facing];
                        nameplate.y -= (stance == 0) ? 3 : -6;
                    }
                }

                nameplate.draw(g);
            }
            if (behaviorState == 3) {
                g.drawImage(Resources.tombImage, x - 10, y - 27 + yOffset, 0);

                if (GameCanvas.tick % 20 != 17 && GameCanvas.tick % 20 != 13) {
                    g.drawImage(Resources.tombFlameImage, x - 4, y - 19 + yOffset, 0);
                }
                return;
            }
            // Front view here means facing 0, 2 or 3 with animState below 4, and decides whether
            // the skill effect goes under or over the parts.
            boolean frontView = (this.facing == 0 || this.facing == 2 || this.facing == 3) && this.animState < 4;

            byte weaponDy = 0;
            byte effectDy = 0;

            if (!hasActiveCompanion()) {
                if (kind != -1) {
                    knockbackVelocity = 0;
                    if (stance == 1) {
                        weaponDy = new byte[]{-1, -1, -5, -1}[variantIndex];
                        effectDy = new byte[]{-1, -2, -3, -2}[variantIndex];
                    }
                }
            }

            if (!hasActiveCompanion() && frontView) {
                drawSkillEffect(g, effectDy);
            }
            if (!hasActiveCompanion()) {
                // The head is painted only when not mounted; the mount layout has no head offset.
                if (headId != -1 && kind == -1) {
                    short itemId = headId;
                    if (equipOverrides[3] != -1) {
                        itemId = equipOverrides[3];
                    }
                    Resources.getPart(0, itemId).paintPart(g, x, y + knockbackVelocity + yOffset, facing, animState);
                }
            }
            if (!hasActiveCompanion()) {
                if (weaponId != -1) {
                    short itemId = weaponId;
                    if (equipOverrides[2] != -1) {
                        itemId = equipOverrides[2];
                    }
                    if (kind == -1) {
                        if (!hasActiveCompanion()) {
                            Resources.getPart(1, itemId).paintPart(g, x, weaponDy + y + knockbackVelocity + yOffset, facing, animState);
                        }
                    } else {
                        // Mounted facings 0 and 1 in stance 0 put the weapon under the mount
                        // image. Side facings and stance 1 paint it after the mount and overlay,
                        // shifted by the rider offsets.
                        if (facing < 2 && stance == 0) {
                            Resources.getPart(1, itemId).paintPart(g, x, weaponDy + y + knockbackVelocity
                                    + (frameBaseY[kind][facing]) + (frameDeltaY[kind][facing][variantIndex]) + yOffset, facing, animState);
                        }
                        g.drawImage(Resources.shadowImage, x + flashOffsetX[kind][facing], y - ((stance == 0) ? 3 : -6), 3);

                        if (ImageCache.mountImages.size() > 0) {

                            g.drawRegion((Image) ImageCache.mountImages.elementAt(sheetIndex), frameXs[kind][facing][variantIndex], 0, frameWidths[kind][facing][variantIndex],
                                    frameHeights[kind], 0, x + frameOffsetX[kind][facing],
                                    y + frameOffsetY[kind][facing] + yOffset, 33);
                        }

                        if ((facing > 1) && stance == 0) {
                            g.drawImage(Resources.profileOverlays[facing - 2], x - ((facing == 2) ? -2 : 1) + frameDeltaX[kind][facing][variantIndex],
                                    y - 10 + frameDeltaY[kind][facing][variantIndex] + yOffset, 3);
                        }
                        if (facing > 1 && stance == 0) {
                            Resources.getPart(1, itemId).paintPart(g, x + (frameDeltaX[kind][facing][variantIndex]),
                                    weaponDy + y + knockbackVelocity + (frameBaseY[kind][facing]) + (frameDeltaY[kind][facing][variantIndex]) + yOffset, facing, animState);
                        } else if (stance == 1) {
                            if (facing >= 2) {
                                Resources.getPart(1, itemId).paintPart(g, x + (frameDeltaX[kind][facing][variantIndex]),
                                        weaponDy + y + knockbackVelocity + (frameBaseY[kind][facing]) + (frameDeltaY[kind][facing][variantIndex]) + yOffset, facing, animState);
                            } else {
                                Resources.getPart(1, itemId).paintPart(g, x, weaponDy + y + knockbackVelocity + (frameBaseY[kind][facing])
                                        - ((facing == 1 && stance == 1) ? 5 : 0) + (frameDeltaY[kind][facing][variantIndex]) + yOffset, facing, animState);
                            }
                        }
                    }
                }
            }
            if (!hasActiveCompanion()) {
                if (bodyId != -1) {
                    short itemId = bodyId;
                    if (equipOverrides[0] != -1) {
                        itemId = equipOverrides[0];
                    }

                    Resources.getPart(2, itemId).paintPart(g, x + ((kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0)),
                            weaponDy + y + knockbackVelocity + (kind != -1 ? ((frameBaseY[kind][facing]) - ((facing == 1 && stance == 1) ? 5 : 0) + (frameDeltaY[kind][facing][variantIndex])) : 0)
                            + yOffset, facing, animState);
                }
            }
            if (!hasActiveCompanion()) {
                if (equipOverrides[1] != -1) {
                    shieldId = equipOverrides[1];
                }
                if (shieldId != -1) {
                    short itemId = shieldId;
                    if (equipOverrides[1] != -1) {
                        itemId = equipOverrides[1];
                    }
                    // Body override 26 hides the shield unless the shield override is 50.
                    if (((equipOverrides[0] == 26 && equipOverrides[1] == 50)) || equipOverrides[0] != 26) {
                        Resources.getPart(3, itemId).paintPart(g, x + ((kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0)),
                                weaponDy + y + knockbackVelocity + (kind != -1 ? ((frameBaseY[kind][facing]) + (frameDeltaY[kind][facing][variantIndex])) : 0) + yOffset, facing, animState);
                    }
                }
            }
            if (!hasActiveCompanion()) {
                if (!frontView) {
                    drawSkillEffect(g, effectDy);
                }
            }
            if (hasActiveCompanion() && companion != null) {
                companion.draw(g, x, y + knockbackVelocity + yOffset);
                g.drawImage(Resources.shadowImage, x, y - 2, 3);
            }

            if (tooltipVisible && tooltip != null) {
                tooltip.x = x;
                tooltip.y = y;
                tooltip.draw(g);

            }
            if (isCharging) {
                g.setColor(0);
                g.fillRect(x - 16, y - 46, 32, 4);
                g.setColor(1165236);
                g.fillRect(x - 16, y - 46, gaugeWidth, 4);
                g.setColor(3363085);
                g.drawRect(x - 16, y - 46, 32, 4);
            }
            drawEffects(g);

        }

        super.render(g);
        if (speechBubble != null && !this.frozen) {
            speechBubble.draw(g);
        }

    }

    /**
     * Skipped during a cinematic, for units without a name, and in view mode 2. The name is lifted
     * 10 px when mounted, or follows auraYOffsets when transformed, and shifts 8 px right when an
     * icon is shown.
     */
    public final void drawLabels(Graphics g) {
        if (GameScreen.cinematic) {
            return;
        }
        if (name != null && GameCanvas.world.viewMode != 2) {
            int nameY = -(this.getKind() != -1 && ImageCache.mountImages != null ? 10 : 2);
            byte xIcon = 0;

            if (transformId != -1) {
                nameY = auraYOffsets[0][facing];
            }

            // The icon is looked up under id iconId + 1000, and its width sizes the pulse border.
            // Without an entry, a 10 x 10 border is drawn in its place.
            if (iconId != -1) {
                xIcon = 8;
                ImageEntry iconEntry = ImageCache.getImage((short) (iconId + 1000));
                int w = 0;
                if (iconEntry != null) {
                    if (!iconEntry.loaded) {
                        g.drawImage(iconEntry.image, x - nameWidth / 2 - 6, y - height - 6 + nameY, 3);
                        w = iconEntry.image.getWidth();

                    }
                    if (colorIndex >= 0 && colorIndex < 3) {

                        final int[][] colors = {{16450576, 14548228}, {14548228, 16450576}, {1049853, 16450576}};
                        Resources.drawPulseBorder(g, x - nameWidth / 2 - w / 2 - 8, y - height - 6 + nameY - w / 2 - 1, w + 2, w + 2, pulseIndex, colors[colorIndex][0], colors[colorIndex][1]);
                        // The shared pulseIndex moves 3 steps per border drawn and wraps to 0 once
                        // it passes 46.
                        if ((pulseIndex += 3) > 46) {
                            pulseIndex = 0;

                        }
                    }
                } else if (colorIndex >= 0 && colorIndex < 3) {
                    final int[][] colors = {{16450576, 14548228}, {14548228, 16450576}, {1049853, 16450576}};
                    Resources.drawPulseBorder(g, x - nameWidth / 2 - 8, y - height - 6 + nameY - 1, 10, 10, pulseIndex, colors[colorIndex][0], colors[colorIndex][1]);
                    if ((pulseIndex += 3) > 46) {
                        pulseIndex = 0;

                    }

                }

            }

            // Row rankIcon of the 11 x 11 rank strip is drawn right of the name for units that are
            // not transformed, when the rank differs from rankIconRef or the unit is the player.
            if (rankIcon > -1 && targetId == -1 && (rankIcon != rankIconRef || (id == GameCanvas.world.player.id))
                    && (rankIcon != rankIconRef || (id == GameCanvas.world.player.id))) {
                g.drawRegion(Resources.rankIcons, 0, rankIcon * 11, 11, 11, 0, x + nameWidth / 2 + 9, y - height - 12 + nameY, 20);
            }

            // Other units whose rank differs from the player's use font 4, 3 px higher. The player
            // and same-rank units use the default font.
            if (id != GameCanvas.world.player.id && rankIcon != GameCanvas.world.player.rankIcon && targetId == -1) {
                Fonts.fonts[4].drawString(g, name, (x) + xIcon, (y) - 43 + nameY - this.nameYOffset, 2);
            } else {
                Fonts.defaultFont.drawString(g, name, (x) + xIcon, (y) - 40 + nameY - this.nameYOffset, 2);
            }

            byte sparkleDx = 0;
            byte statusDx = 0;

            if (hasIcon) {
                statusDx = 5;
            }

            // Poison rows start at level 14, so level 15 reads y = (15 - 14) * 10 = 10. Burning
            // uses the fixed row at y 50. Either icon moves the sparkle 5 px left.
            if (poisonLevel > 0) {
                sparkleDx = -5;
                g.drawRegion(statusIcons, 0, (poisonLevel - 14) * 10, 11, 10, 0, (x) + statusDx, (y) - 41 + nameY, 33);

            } else if ((burnLevel > 0) || burning) {
                sparkleDx = -5;
                g.drawRegion(statusIcons, 0, 50, 11, 10, 0, (x) + statusDx, (y) - 41 + nameY, 33);

            }
            if (hasIcon) {

                Resources.sparkleSprite.drawFrame(iconFrame / 5, (x) + (sparkleDx), (y) - 41 + nameY - 2, 0, 33, g);
            }
            // iconFrame runs 0 to 9, so iconFrame / 5 shows sparkle frame 0 for five calls, then
            // frame 1.
            iconFrame++;
            if (iconFrame >= 10) {
                iconFrame = 0;
            }

        }

        super.drawLabels(g);
    }

    private int getAuraOffsetY() {
        return auraIndex != -1 ? (int) auraYOffsets[auraIndex][facing] : 0;
    }

    private int getWeaponFrameIndex() {
        // Effect sheets hold 18 frames per cycle, 6 per facing: facing 0 starts at 0, facing 1 at
        // 6 and facings 2 and 3 share the block at 12. With hitEffectFrame 1, facing 1 and
        // animState 2, this gives 6 + 2 + 18 = 26.
        return facing == 0 ? animState + (hitEffectFrame * 18) : facing == 1 ? facing * 6 + animState + hitEffectFrame * 18 : animState + 12 + hitEffectFrame * 18;
    }

    /**
     * Uses the same 18-frame layout as getWeaponFrameIndex, driven by shieldFrame, which render
     * advances for the death effect animation. The three methods below follow the same layout with
     * their own frame counters.
     */
    private int getShieldFrameIndex() {
        return facing == 0 ? animState + shieldFrame * 18 : facing == 1 ? facing * 6 + animState + shieldFrame * 18 : animState + 12 + shieldFrame * 18;
    }

    private int getCastFrameIndex() {
        return facing == 0 ? animState + castEffectFrame * 18 : facing == 1 ? facing * 6 + animState + castEffectFrame * 18 : animState + 12 + castEffectFrame * 18;
    }

    private int getAttackFrameIndex() {
        return facing == 0 ? animState + attackEffectFrame * 18 : facing == 1 ? facing * 6 + animState + attackEffectFrame * 18 : animState + 12 + attackEffectFrame * 18;
    }

    private int getStatusFrameIndex() {
        return facing == 0 ? animState + statusEffectFrame * 18 : facing == 1 ? facing * 6 + animState + statusEffectFrame * 18 : animState + 12 + statusEffectFrame * 18;
    }

    /**
     * Draws the hit effect in the weapon's place, using the weapon layer's rider offsets unless
     * transformed. Its frame advances every 6 ticks through frames/18 cycles.
     */
    private void drawAttackEffect(Graphics g, int dy) {
        SpriteAnimation anim;
        if ((anim = getCachedAnimation(hitEffectId)) != null && GameCanvas.tick % 6 == 0) {
            int b = anim.frames.size() / 18;
            if (b == 0) {
                b = 1;
            }
            hitEffectFrame = (byte) ((hitEffectFrame + 1) % b);
        }
        if (anim != null) {
            anim.drawOverlayAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(1, facing)) + getAuraOffsetX(),
                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(1, facing, stance)) + getAuraOffsetY() + dy, getWeaponFrameIndex(), facing == 3 ? 2 : 0);
            anim.drawFrameAt(g, (x) + (transformId != -1 ? 0 : getFrameOffsetX(1, facing)) + getAuraOffsetX(),
                    (y) + (transformId != -1 ? 0 : getFrameOffsetY(1, facing, stance)) + getAuraOffsetY() + dy, getWeaponFrameIndex(), facing == 3 ? 2 : 0);
        }

    }

    /**
     * With a status effect set, its animation is drawn at the rider offsets and advances every 5
     * ticks. Otherwise, an equipped category 3 to 7 maps to weapon category 0 to 4 and its weapon
     * sprite is drawn.
     */
    private void drawSkillEffect(Graphics g, int dy) {
        if (statusEffectId != -1) {
            byte kind = getKind();
            if (ImageCache.mountImages == null) {
                kind = -1;
            }
            SpriteAnimation anim;
            if ((anim = getCachedAnimation(statusEffectId)) != null && GameCanvas.tick % 5 == 0) {
                int b = anim.frames.size() / 18;
                if (b == 0) {
                    b = 1;
                }
                statusEffectFrame = (byte) ((statusEffectFrame + 1) % b);
            }
            if (anim != null) {
                anim.drawOverlayAt(g, (x) + (kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0) + getAuraOffsetX(),
                        (y) + (kind != -1 ? frameBaseY[kind][facing] : 0) + getAuraOffsetY() + dy, getStatusFrameIndex(), facing == 3 ? 2 : 0);
                anim.drawFrameAt(g, (x) + (kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0) + getAuraOffsetX(),
                        (y) + (kind != -1 ? frameBaseY[kind][facing] : 0) + getAuraOffsetY() + dy, getStatusFrameIndex(), facing == 3 ? 2 : 0);

            }

        } else if ((equippedCategory - 3) >= 0 && (equippedCategory - 3) < 5) {
            // equipOverrides[4] forces category 1, class row 1 and subtype 0, and isSpecial takes
            // precedence with 3, 3 and 0. Both change only what is drawn, not the equipment.
            byte kind = getKind();
            if (ImageCache.mountImages == null) {
                kind = -1;
            }

            byte classRow = classType;
            byte subtype = equippedSubtype;
            int category = equippedCategory - 3;
            if (equipOverrides[4] > -1) {
                category = 1;
                subtype = 0;
                classRow = 1;
            }
            if (isSpecial) {
                category = 3;
                classRow = 3;
                subtype = 0;
            }

            // The layer comes from the class row and current action, but only while acting
            // (behaviorState 2); otherwise layer 0 is used.
            byte weaponLayer = layerIndex[classRow][actionIndex];
            if (behaviorState != 2) {
                weaponLayer = 0;
            }

            if ((spriteFrame >= 0) && (category >= 0)) {
                WeaponFrames weaponFrames;
                // A missing weapon sheet starts its load and skips drawing for this frame, so the
                // weapon appears once the sheet is available.
                if ((weaponFrames = Resources.weaponSprites[category][weaponLayer]) == null) {
                    Resources.loadWeaponSprite(category, weaponLayer);
                    return;
                }
                int type = equippedWeaponId;
                if ((equipOverrides[4] > -1) && !isSpecial) {
                    type = equipOverrides[4];
                }
                if (isSpecial) {
                    type = 0;
                }

                // While acting, a unit that is not special goes back to its real category and
                // class row and the action's layer, and draws frame spriteFrame of the current
                // facing from that sheet, provided the frame exists.
                if (behaviorState == 2) {
                    if (!isSpecial) {
                        category = equippedCategory - 3;
                        weaponLayer = layerIndex[classRow][actionIndex];
                        classRow = classType;
                        if ((weaponFrames = Resources.weaponSprites[category][weaponLayer]) == null) {
                            Resources.loadWeaponSprite(category, weaponLayer);
                            return;
                        }
                    }

                    if (spriteFrame < weaponFrames.srcX[facing].length && weaponFrames.image != null) {
                        g.drawRegion(weaponFrames.image, weaponFrames.srcX[facing][spriteFrame], weaponFrames.srcY[facing][spriteFrame], weaponFrames.width[facing][spriteFrame], weaponFrames.height[facing][spriteFrame],
                                0, (x) + weaponFrames.offsetX[facing][spriteFrame] + (kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0),
                                dy + (y) + weaponFrames.offsetY[facing][spriteFrame] + knockbackVelocity + (kind != -1 ? (frameBaseY[kind][facing]) : 0) + yOffset, 0);
                    }
                } else {
                    // When not acting, only sprite frames 0 and 1 are used, so spriteFrame is
                    // clamped into that range.
                    if (spriteFrame > 1) {
                        spriteFrame = 0;
                    }
                    if (spriteFrame < 0) {
                        spriteFrame = 0;
                    }
                    // For example, classRow 0, facing 2, type 1 reads index 6: source x 21, width
                    // 11, height 21, no mirroring, then shifts -6 px in x and +1 px in y.
                    if (type != -1 && Resources.getWeaponSheet(classRow, type, subtype) != null) {
                        SpriteSheet sprite = Resources.getWeaponSheet(classRow, type, subtype);
                        if ((equipOverrides[4] > -1) && !isSpecial) {
                            type = 4;
                        }
                        // Region tables hold 4 facings per weapon type, hence facing + type*4. An
                        // override type is remapped to 4, the last block of the 28-entry rows.
                        g.drawRegion(sprite.image, regionXs[classRow][facing + (type << 2)], 0,
                                regionSrcY[classRow][facing + (type << 2)], regionHeightsB[classRow], regionYs[classRow][facing],
                                (x)
                                + regionOffsetX[classRow][facing + (type << 2)] + weaponFrames.offsetX[facing][spriteFrame]
                                + ((kind != -1 ? frameDeltaX[kind][facing][variantIndex] : 0)) + getAuraOffsetX(),
                                (y) + dy + regionOffsetY[classRow][facing + (type << 2)] + weaponFrames.offsetY[facing][spriteFrame]
                                + ((facing == 2 && spriteFrame == 1) ? shadowOffsets[classRow] : 0) + knockbackVelocity
                                + ((kind != -1 ? (frameBaseY[kind][facing]) : 0))
                                - ((facing == 1 && stance == 1) ? 5 : 0) + yOffset
                                + getAuraOffsetY(),
                                0);
                    }
                }

                // A sparkle is drawn while idle, walking or charging, using the part id of the
                // first equipped item of category 3 to 7.
                if (behaviorState == 0 || behaviorState == 1 || behaviorState == 4) {
                    GameCharacter p = this;
                    short foundId = -1;
                    for (int j = 0; j < p.equipment.size(); j++) {
                        SkillInfo template;
                        if ((template = Resources.getItemTemplate(((Item) p.equipment.elementAt(j)).templateId)).category == 3 || template.category == 4 || template.category == 5 || template.category == 6 || template.category == 7) {
                            foundId = template.partId;
                            break;
                        }
                    }

                    // The pulse step advances on even ticks, so one six-step pulse takes 12 ticks.
                    if (GameCanvas.tick % 2 == 0) {
                        sparkleIndex = (sparkleIndex + 1) % pulseSequence.length;

                    }
                    // Part ids 2 and up draw sparkle row id - 1, capped at 3. Each row
                    // is 28 px tall, containing 4 pulse frames of 7 px; for example, id 3 at pulse
                    // step 2 reads y = 2*28 + 2*7 = 70.
                    if (foundId > 1) {
                        int sparkleRow = foundId - 1;
                        if (sparkleRow > 3) {
                            sparkleRow = 3;
                        }
                        byte sparkleDy = 0;
                        if (this.getKind() == -1 || ImageCache.mountImages == null) {
                            sparkleDy = 9;
                        }
                        g.drawRegion(GameCharacter.effectImage, 0, sparkleRow * 28 + pulseSequence[sparkleIndex] * 7, 7, 7, 0, (x) + shadowOffsetX[classRow][facing],
                                5 + (y) + sparkleDy + weaponFrames.offsetY[facing][spriteFrame] + shadowOffsetY[classRow][facing]
                                + yOffset, 0);
                    }

                }

            }
        }
    }

    /**
     * Paints the equipment with paintFrame at a given point, for example in a portrait. Overrides
     * are applied to local copies only, so unlike drawSprite it leaves shieldId unchanged.
     */
    public final void drawAuras(Graphics g, short x, short y) {
        short head = headId;
        short weapon = weaponId;
        short body = bodyId;
        short shield = shieldId;
        short accessory = accessoryId;
        if (equipOverrides[0] != -1) {
            body = equipOverrides[0];
        }

        if (equipOverrides[1] != -1) {
            shield = equipOverrides[1];
        }
        if (equipOverrides[2] != -1) {
            weapon = equipOverrides[2];
        }
        if (equipOverrides[3] != -1) {
            head = equipOverrides[3];
        }

        // An animated accessory is one image split into auraFrames equal horizontal strips,
        // stepped every 5 ticks. For example, a 120 px image with 4 frames shows 30 px strips,
        // frame 2 starting at y 60.
        if (accessory != -1) {
            if (auraEffectId == -1) {
                Resources.getPart(4, accessory).paintFrame(g, x, y);
            } else {
                ImageEntry t;
                if ((t = ImageCache.getImage(auraEffectId)) != null && t.image != null) {
                    if (GameCanvas.tick % 5 == 0) {
                        auraFrame = (byte) ((auraFrame + 1) % auraFrames);
                    }
                    g.drawRegion(t.image, 0, t.image.getHeight() / auraFrames * auraFrame, t.image.getWidth(), t.image.getHeight() / auraFrames, 0, x + overlayOffsets[0][offsetIndex],
                            y + overlayOffsets[1][offsetIndex], 0);
                }
            }
        }
        // A tail effect replaces the head, weapon, body and shield parts and is drawn as its own
        // strip animation.
        if (head != -1 && tailEffectId == -1) {
            Resources.getPart(0, head).paintFrame(g, x, y);
        }
        if (weapon != -1 && tailEffectId == -1) {
            Resources.getPart(1, weapon).paintFrame(g, x, y);
        }
        if (body != -1 && tailEffectId == -1) {
            Resources.getPart(2, body).paintFrame(g, x, y);
        }
        if (shield != -1 && tailEffectId == -1) {
            Resources.getPart(3, shield).paintFrame(g, x, y);
        }

        ImageEntry t;
        if (tailEffectId != -1 && (t = ImageCache.getImage(tailEffectId)) != null && t.image != null) {
            if (GameCanvas.tick % 5 == 0) {
                effectFrame = (byte) ((effectFrame + 1) % effectFrames);
            }
            g.drawRegion(t.image, 0, t.image.getHeight() / effectFrames * effectFrame, t.image.getWidth(), t.image.getHeight() / effectFrames, 0, x + effectOffsets[0][effectIndex],
                    y + effectOffsets[1][effectIndex], 0);
        }
        // The static shadow image is drawn only when a category weapon is equipped and no overlay
        // animation replaces it.
        if (equippedCategory != -1 && equippedWeaponId != -1 && overlayEffectId == -1 && shadowImage != null) {
            g.drawImage(shadowImage, x + overlayOffsetX, y + overlayOffsetY, 0);
        }

        ImageEntry overlay;
        if (overlayEffectId != -1 && (overlay = ImageCache.getImage(overlayEffectId)) != null && overlay.image != null) {
            if (GameCanvas.tick % 5 == 0) {
                // overlayFrames must be positive while overlayEffectId is set, and overlayColumn
                // must be a valid column of statusOffsets.
                overlayFrame = (byte) ((overlayFrame + 1) % overlayFrames);
            }

            g.drawRegion(overlay.image, 0, overlay.image.getHeight() / overlayFrames * overlayFrame, overlay.image.getWidth(), overlay.image.getHeight() / overlayFrames, 0, x + statusOffsets[0][overlayColumn],
                    y + statusOffsets[1][overlayColumn], 0);
        }

    }

    public void moveTo(short x, short y) {
        setTarget(x, y);
    }

    /**
     * Prepares and starts an action: it creates the behaviour (behaviour 0 for special units),
     * records the duration and start time for the action, sets the level and target, and enters
     * state 2 so update drives the behaviour. action must be below 11 to fit the timing arrays.
     */
    public void startAction(Actor target, HitInfo hit, byte action, byte level) {
        this.actionIndex = action;
        if (isSpecial) {
            this.behavior = BehaviorFactory.createBehavior(0, classType);
        } else {
            this.behavior = BehaviorFactory.createBehavior(this.actionIndex, classType);
        }
        // The duration is looked up with the skill level from skillLevels, indexed by the raw
        // action byte, so action must be within that table and below 11.
        this.actionDurations[this.actionIndex] = BehaviorFactory.getActionDuration(this.actionIndex, skillLevels[action]);
        // setLevel runs after creation and before the target and state are set.
        this.behavior.setLevel(level);
        this.attackTarget = target;
        this.actionTimestamps[this.actionIndex] = System.currentTimeMillis();
        // Entering behaviorState 2 makes update call behavior.updateAttack on each tick until the
        // behavior changes state.
        this.behaviorState = 2;
        this.damageDealt = 0;
        this.behavior.getHitCount();
        this.damageDealt = hit.damage;
        this.resultFlag = hit.hitType;
        this.animFrame = 0;

    }

    /**
     * Rebuilds the part ids from the item templates: category 0 weapon, 1 head, 2 shield, 3 to 7
     * the weapon effect, 19 accessory, and 13 marks the unit as special. When two items share a
     * category, the later one wins. bodyId is left as it was.
     */
    public final void setEquipment(Vector items) {
        equipment = items;
        isSpecial = false;
        weaponId = -1;
        headId = -1;
        shieldId = -1;
        equippedWeaponId = -1;
        equippedCategory = -1;
        accessoryId = -1;
        for (int i = 0; i < items.size(); i++) {
            SkillInfo it = Resources.getItemTemplate(((Item) items.elementAt(i)).templateId);
            if (it.category == 0) {
                weaponId = it.partId;
                slotIds[1] = it.partId;
            }
            if (it.category == 1) {
                headId = it.partId;
                slotIds[0] = it.partId;
            }
            if (it.category == 2) {
                shieldId = it.partId;
                slotIds[3] = it.partId;
            }
            if (it.category == 3 || it.category == 4 || it.category == 5 || it.category == 6 || it.category == 7) {
                equippedCategory = it.category;
                equippedWeaponId = it.partId;
                equippedSubtype = it.subtype;
                slotIds[5] = it.partId;
            }

            if (it.category == 19) {
                accessoryId = it.partId;
                slotIds[4] = it.partId;
            }
            if (it.category == 13) {
                isSpecial = true;
            }
        }
        // A unit with no hit points is put straight into the dead state.
        if (hitPoints <= 0) {
            behaviorState = 3;
        }
    }

    public final void setBuffs(Vector buffs) {
        this.buffs2 = buffs;
    }

    /**
     * Applies one kind of sync per call: mode 0 sets money and the item counts, mode 1 the bag and
     * mode 2 the warehouse. The old static list is emptied before being replaced, so any code
     * still holding it sees it empty.
     */
    public final void applySyncData(long value, int[] newCounts, Vector bag, Vector warehouse, int mode) {
        if (mode == 0) {
            // Mode 0 replaces the item count array by reference. Modes 1 and 2 swap the shared
            // static lists.
            itemCounts = newCounts;
            money = value;
        }

        if (mode == 1) {
            bagItems.removeAllElements();
            bagItems = bag;

        }

        if (mode == 2) {
            warehouseItems.removeAllElements();
            warehouseItems = warehouse;
        }

    }

    /**
     * Returns targetY. update uses -1 or more to pick the 12-tick mounted cycle over the 10-tick
     * one.
     */
    public final int getAttackRange() {
        return targetY;
    }

    /**
     * Sets one stat by its key: "hp" sets both hitPoints and state (returned by getMaxHp), "mp",
     * "bp" and "sp" set the others. Other keys are ignored.
     */
    public final void applyStat(IdName stat) {
        if (stat.name.equals("hp")) {
            hitPoints = stat.id;
            state = hitPoints;
        }
        if (stat.name.equals("mp")) {
            magicPoints = stat.id;
        }
        if (stat.name.equals("bp")) {
            bonusPoints = (short) stat.id;

        }
        if (stat.name.equals("sp")) {
            skillPoints = (short) stat.id;
        }
    }

    /**
     * Each slot i with a type of 0 or less removes effect slotEffectIds[i]; a positive type adds
     * one Effect of that type, with the slot's value as its duration, unless that type is already
     * present. values must be at least as long as types, and types no longer than 7.
     */
    public final void updateEffectSlots(byte[] types, short[] values) {

        for (int i = 0; i < types.length; i++) {
            if (types[i] <= 0) {
                if (this.hasEffect(slotEffectIds[i])) {
                    removeEffect(slotEffectIds[i]);
                }
            } else {
                if (!this.hasEffect(types[i])) {
                    Effect effect = new Effect((x), (y), types[i]);
                    effect.setDuration(values[i]);
                    effects.addElement(effect);
                }
            }

        }

    }

    /**
     * Makes the unit stand still at its position, measures its name width for the labels and sets
     * its max state to its hit points. It also picks the element from its class and rebuilds its
     * effect slots.
     */
    public final void initBattleState() {

        destX = x;
        destY = y;
        nameWidth = (short) Fonts.defaultFont.stringWidth(name);

        state = hitPoints;
        elementType = GameCharacter.elementTypes[classType];
        updateEffectSlots(slotTypes, slotValues);
        if (burnLevel > 0) {
            burning = true;
        }
        if (hitPoints <= 0) {
            behaviorState = 3;
        }

    }

    public final boolean canUseSkill(int skillId) {
        boolean canUse = false;

        return canUse;
    }

    public final boolean canUseItem(int itemId) {
        boolean isEquipped = false;

        return isEquipped;
    }

    /**
     * Returns the durability of the first equipped item of category 3 to 7, or 0 when there is
     * none.
     */
    public final int getSummonLevel() {
        for (int i = 0; i < equipment.size(); i++) {
            Item a = (Item) equipment.elementAt(i);
            SkillInfo it = Resources.getItemTemplate(a.templateId);
            if (it.category == 3 || it.category == 4 || it.category == 5 || it.category == 6 || it.category == 7) {
                return a.durability;
            }
        }

        return 0;
    }

    /**
     * Each item adds power / 10, truncated: powers 95 and 40 give 9 + 4 = 13. Mode 0 sums items
     * outside categories 3 to 7, mode 1 those inside, and any other mode both.
     */
    public final int getRepairFee(int mode) {
        int clothesFee = 0;
        int weaponFee = 0;
        for (int i = 0; i < equipment.size(); i++) {
            Item a = (Item) equipment.elementAt(i);
            SkillInfo it = Resources.getItemTemplate(a.templateId);
            if (!(it.category == 3 || it.category == 4 || it.category == 5 || it.category == 6 || it.category == 7)) {
                clothesFee += (it.power / 10);
            } else {
                weaponFee += (it.power / 10);
            }
        }
        if (mode == 0) {
            return clothesFee;
        }
        if (mode == 1) {
            return weaponFee;
        } else {
            return clothesFee + weaponFee;
        }

    }

    /**
     * Each call removes one tick from category 3 to 7 items that have ticks left. Durability drops
     * whenever the count lands on a multiple of 10, so 25 ticks lose one point after 5 calls, at
     * 20.
     */
    public final void tickSummonTimers() {
        for (int i = 0; i < equipment.size(); i++) {
            Item a = (Item) equipment.elementAt(i);
            SkillInfo it = Resources.getItemTemplate(a.templateId);

            if ((it.category == 3 || it.category == 4 || it.category == 5 || it.category == 6 || it.category == 7) && a.durabilityTicks > 0) {
                a.durabilityTicks--;
                if (a.durabilityTicks % 10 == 0) {
                    a.durability--;
                }
            }

        }
    }

    /**
     * Works like tickSummonTimers, but for category 0, 1 and 2 items.
     */
    public final void tickCompanionTimers() {
        for (int i = 0; i < equipment.size(); i++) {
            Item a = (Item) equipment.elementAt(i);
            SkillInfo it = Resources.getItemTemplate(a.templateId);

            if ((it.category == 0 || it.category == 1 || it.category == 2) && a.durabilityTicks > 0) {
                a.durabilityTicks--;
                if (a.durabilityTicks % 10 == 0) {
                    a.durability--;
                }
            }

        }
    }

    /**
     * Draws every animation from setAnimations: pass 0 draws overlays before the body and pass 1
     * draws frames after it. All of them share one buffFrame counter, which steps through the
     * whole frame count instead of 18-frame blocks.
     */
    private void drawAnimations(Graphics g, int pass) {
        SpriteAnimation anim;
        if (animIds != null && animIds.length > 0) {
            for (int i = 0; i < animIds.length; i++) {
                if ((anim = getCachedAnimation(animIds[i])) != null) {
                    if (GameCanvas.tick % (animPeriods[i]) == 0 && anim != null) {
                        int b = anim.frames.size();
                        if (b == 0) {
                            b = 1;
                        }
                        buffFrame = (byte) ((buffFrame + 1) % b);
                    }
                    if (pass == 0) {
                        anim.drawOverlayAt(g, x, y - ((stance == 0) ? 0 : 6) + getAuraOffsetY(), buffFrame, 0);
                    } else {
                        anim.drawFrameAt(g, x, y - ((stance == 0) ? 0 : 6) + getAuraOffsetY(), buffFrame, 0);

                    }

                }
            }
        }
    }

    public final int getHp() {
        return hitPoints;
    }

    public final void die(int l) {
        behaviorState = 3;
    }

    /**
     * Returns state, which applyStat("hp") and initBattleState set from hitPoints.
     */
    public final int getMaxHp() {
        return state;
    }

    /**
     * A unit counts as transformed while targetId is not -1; getSpriteId then returns targetId
     * instead of the Actor sprite.
     */
    public final boolean isTransformed() {
        return this.targetId != -1;
    }

    public final boolean isMorphed() {
        return isTransformed();
    }

    public final boolean canMove2() {
        return true;
    }

    public final int getSpriteId() {
        return isTransformed() ? (int) this.targetId : super.getSpriteId();
    }

    /**
     * The transform animation drives walking frames, body blocks and draw offsets. aura must be -1
     * or 0 because the aura offset tables have one row.
     */
    public final void setTransform(int transform, int aura) {
        this.transformId = (short) transform;
        auraIndex = (short) aura;

    }

    /**
     * column indexes the one-column statusOffsets table, so it must be 0 while an overlay effect
     * is set.
     */
    public final void setStatusEffect(int statusEffect, int column, int overlayEffect) {
        statusEffectId = (short) statusEffect;
        overlayColumn = (short) column;
        overlayEffectId = (short) overlayEffect;

    }

    /**
     * Sets the animations used for the body layer, the weapon replacement and the head layer; -1
     * disables each one.
     */
    public final void setAttackEffects(short attackEffect, short hitEffect, short deathEffect) {
        attackEffectId = attackEffect;
        hitEffectId = hitEffect;
        deathEffectId = deathEffect;

    }

    /**
     * periods must have at least as many entries as ids, and none may be 0.
     */
    public final void setAnimations(short[] ids, byte[] periods) {
        animIds = ids;
        animPeriods = periods;

    }

    /**
     * Labels are offset by 35 px when the unit is mounted or transformed, and by 0 otherwise.
     */
    public final short getLabelOffset() {
        return (short) ((this.variant == -1 && this.transformId <= -1) ? 0 : 35);
    }

}
