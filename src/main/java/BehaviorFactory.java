/**
 * Builds the attack behaviours: the character actions (by action and class) and the monster
 * attacks.
 *
 * Each class has its own row of actions (class 2 has 11, the others 9, as in the weapon layer
 * table of GameCharacter). Action 0 is the plain attack. The behaviours that take an int are given
 * the action number (ChainLightningSkill draws its chain in order for 4).
 */
public final class BehaviorFactory {

    /**
     * These kinds are private codes used only by the table and the switch below. Their values need
     * not match anything outside this class.
     */
    private static final byte BASIC = 0;
    private static final byte SLASH = 1;
    private static final byte QUICK = 2;
    private static final byte MELEE = 3;
    private static final byte CHARGED = 4;
    private static final byte REPEAT_STRIKE = 5;
    private static final byte MULTI_TARGET = 6;
    private static final byte CHAIN = 7;
    private static final byte STRIKE = 8;
    private static final byte MELEE_ATTACK = 9;
    private static final byte STRIKE_ATTACK = 10;
    private static final byte HIT = 11;
    private static final byte STUN = 12;
    private static final byte AREA_ATTACK = 13;
    private static final byte PROJECTILE = 14;
    private static final byte ICE_RAIN = 15;
    private static final byte AREA_ANIMATION = 16;
    private static final byte HIT_ANIMATOR = 17;
    private static final byte HOMING_STRIKE = 18;
    private static final byte CHAIN_LIGHTNING = 19;
    private static final byte AREA_TEXT = 20;
    private static final byte SHOT = 21;
    private static final byte RANGED_ATTACK = 22;
    private static final byte MULTI_SHOT = 23;
    private static final byte AREA_PROJECTILE = 24;

    /**
     * The behaviour of each action, by class: 0 and 1 fight close (blade, heavy weapon), 2 and 4
     * cast, 3 shoots. Action 8 of class 4 is also the monsters' single attack.
     */
    private static final byte[][] actions = {
        {BASIC, SLASH, QUICK, MELEE, CHARGED, REPEAT_STRIKE, MULTI_TARGET, CHAIN, STRIKE},
        {BASIC, MELEE_ATTACK, STRIKE_ATTACK, HIT, STUN, AREA_ATTACK, REPEAT_STRIKE, CHAIN, STRIKE},
        {BASIC, PROJECTILE, ICE_RAIN, AREA_ANIMATION, HIT_ANIMATOR, HOMING_STRIKE, CHAIN_LIGHTNING, AREA_TEXT,
            AREA_PROJECTILE, STUN, AREA_ATTACK},
        {SHOT, RANGED_ATTACK, MULTI_SHOT, AREA_PROJECTILE, AREA_TEXT, PROJECTILE, QUICK, STUN, REPEAT_STRIKE},
        {BASIC, PROJECTILE, HIT_ANIMATOR, AREA_ANIMATION, CHAIN_LIGHTNING, ICE_RAIN, HOMING_STRIKE, AREA_TEXT, PROJECTILE}
    };

    private BehaviorFactory() {
    }

    /**
     * An action the table does not hold (an unknown class or action) plays the plain attack.
     */
    public static UnitBehavior createBehavior(int action, int classType) {
        byte kind = BASIC;
        // The bounds checks keep an unknown class or action from throwing. Class 2 takes actions
        // 0..10, the other classes 0..8.
        if (classType >= 0 && classType < actions.length && action >= 0 && action < actions[classType].length) {
            kind = actions[classType][action];
        }
        switch (kind) {
            case SLASH:
                return new SlashSkill();
            case QUICK:
                return new QuickAttackSkill();
            case MELEE:
                return new MeleeSkill();
            case CHARGED:
                return new ChargedAttackSkill();
            case REPEAT_STRIKE:
                return new RepeatStrikeSkill(action);
            case MULTI_TARGET:
                return new MultiTargetSkill(action);
            case CHAIN:
                return new ChainSkill(action);
            case STRIKE:
                return new StrikeSkill();
            case MELEE_ATTACK:
                return new MeleeAttack();
            case STRIKE_ATTACK:
                return new StrikeAttack();
            case HIT:
                return new HitBehavior();
            case STUN:
                return new StunSkill();
            case AREA_ATTACK:
                return new AreaAttack();
            case PROJECTILE:
                return new ProjectileSkill();
            case ICE_RAIN:
                return new IceRainSkill(action);
            case AREA_ANIMATION:
                return new AreaSkillAnimation(false);
            case HIT_ANIMATOR:
                return new HitAnimator(false);
            case HOMING_STRIKE:
                return new HomingStrikeSkill(action);
            case CHAIN_LIGHTNING:
                return new ChainLightningSkill(action);
            case AREA_TEXT:
                return new AreaSkill(true);
            // Only class 3 uses SHOT, and it is that class's action 0 in place of BASIC.
            case SHOT:
                return new ShotSkill();
            case RANGED_ATTACK:
                return new RangedAttack();
            case MULTI_SHOT:
                return new MultiShotSkill(action);
            case AREA_PROJECTILE:
                // AREA_TEXT and AREA_PROJECTILE both build AreaSkill and differ only in the flag.
                return new AreaSkill(false);
            default:
                // Covers BASIC and any kind that has no case of its own.
                return new BasicSkill();
        }
    }

    /**
     * The monsters' group attack: one projectile to each target given by setTargets.
     */
    public static UnitBehavior createMultiTarget() {
        return new VolleyBehavior(false);
    }

    /**
     * The cooldown in ms of an action (a skill) at the given learned level: the cooldown the skill
     * table gives; an unlearned skill or one the table does not know has none.
     */
    public static long getActionDuration(int action, byte level) {
        // level is a byte, so it tops out at 127. A missing or out-of-range skill entry gives 0
        // instead of throwing.
        if (level <= 0 || action < 0 || action >= Skill.skills.length || Skill.skills[action] == null) {
            return 0L;
        }
        // Every learned level gets the same cooldown; level is only checked for being above zero.
        return Skill.skills[action].cooldown;
    }
}
