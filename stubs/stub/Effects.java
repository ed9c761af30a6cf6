package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Stand-in (not the real server): skill casting. A hero casts a skill it has learned (its level
 * in GameServer.Hero.skillLevels) on another hero of its map, once the skill's cooldown
 * (CharacterMenu.COOLDOWNS) has passed; the target loses hit points and, for some skills, carries
 * a status for a few seconds. Everyone on the map sees the cast. A monster (stub.Combat) cast on
 * strikes back, or dies, drops and comes back, as after an attack. Each skill also shows its map
 * effects (MAP_EFFECTS, message -100).
 */
final class Effects {
    /**
     * The status each skill leaves (2 stun, 3 freeze, 5 slow; -1 none) and its seconds.
     */
    static final int[] STATUS = {-1, 2, 3, 5};
    static final int[] STATUS_SECONDS = {0, 2, 2, 3};
    /**
     * The map effects each skill shows (message -100; the kinds GameScreen.spawnSkillEffect
     * draws). They go with NO_DAMAGE, the damage the client shows no number for, as the cast shows
     * its own; left out are the kinds that draw a number whatever they are given (0 to 2 and 8)
     * and the quake (7), which hands its damage to the caster's hit.
     */
    static final int[][] MAP_EFFECTS = {{}, {3}, {4, 5, 6}, {9, 10, 11}};
    static final int NO_DAMAGE = 2000000;
    private static final Random random = new Random();
    /**
     * The weather of each map (by map id): its type (-1 none, 0 rain, 1 leaves, 2 snow, 3 to 5
     * petals), how many drops, for how many seconds.
     */
    static final int[] WEATHER = {-1, -1, 0};
    static final int WEATHER_COUNT = 40;
    static final int WEATHER_SECONDS = 60;
    /**
     * The numbered effect animations the client plays (Effect(x, y, id)): ids 0 to EFFECTS - 1,
     * each of EFFECT_FRAMES frames of one 16 by 16 picture.
     */
    static final int EFFECTS = 64;
    static final int EFFECT_FRAMES = 4;

    private Effects() {
    }

    /**
     * Opcode 9: the target's id (short: another hero of the map, else a living monster there), the
     * skill (byte). A skill not learned or still cooling down is refused with a message, a target
     * out of reach (Combat.REACH) is not struck; otherwise the damage is taken from the target's
     * hit points and the cast (answer 9) goes to every player of the map.
     */
    static void cast(ClientConnection c, DataInputStream data) throws IOException {
        int targetId = data.readShort();
        int skill = data.readByte();
        GameServer.Hero h = c.hero;
        if (h == null || skill < 0 || skill >= h.skillLevels.length) {
            return;
        }
        if (h.skillLevels[skill] <= 0) {
            c.message("Ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y");
            return;
        }
        long now = System.currentTimeMillis();
        if (now - h.castAt[skill] < CharacterMenu.COOLDOWNS[skill]) {
            c.message("K\u1ef9 n\u0103ng ch\u01b0a h\u1ed3i.");
            return;
        }
        GameServer.Hero target = null;
        for (GameServer.Hero other : c.server.online()) {
            if (other.id == targetId && other.map == h.map && other != h) {
                target = other;
            }
        }
        Combat.Mob mob = target == null ? Combat.find(targetId) : null;
        if (target == null && (mob == null || mob.map != h.map || !mob.alive())
                || !Combat.near(h, target != null ? target.x : mob.x, target != null ? target.y : mob.y)) {
            return;
        }
        h.castAt[skill] = now;
        int damage = 5 * h.skillLevels[skill] + random.nextInt(5);
        int hp;
        if (target != null) {
            synchronized (target) {
                hp = target.hitPoints = Math.max(0, target.hitPoints - damage);
            }
        } else {
            synchronized (mob) {
                hp = mob.hp = Math.max(0, mob.hp - damage);
                if (hp == 0) {
                    mob.deadUntil = now + Combat.RESPAWN_MS;
                }
            }
        }
        for (GameServer.Hero other : c.server.online()) {
            if (other.map == h.map && other.online != null) {
                ClientConnection.Reply reply = other.online.new Reply(9);
                reply.data.writeShort(h.id);
                reply.data.writeByte(skill);
                reply.data.writeShort(targetId);
                reply.data.writeInt(damage);
                reply.data.writeByte(0);
                reply.data.writeInt(hp);
                reply.data.writeByte(STATUS[skill]);
                reply.data.writeShort(STATUS_SECONDS[skill]);
                reply.send();
                ClientConnection.Reply effects = other.online.new Reply(-100);
                effects.data.writeShort(h.id);
                effects.data.writeShort(targetId);
                effects.data.writeInt(NO_DAMAGE);
                effects.data.writeByte(0);
                effects.data.writeByte(MAP_EFFECTS[skill].length);
                for (int kind : MAP_EFFECTS[skill]) {
                    effects.data.writeByte(kind);
                }
                effects.send();
            }
        }
        if (mob != null) {
            List<ClientConnection> map = Combat.onMap(c, h.map);
            if (hp > 0) {
                Combat.strikeBack(map, h, mob);
            } else {
                Combat.die(c, map, h, mob);
            }
        }
    }

    /**
     * A hero comes onto a map: the effect animations (message -101: count, then id, length and
     * template of each), then the weather there (message -102; type -1 when it has none).
     */
    static void enterMap(ClientConnection c) throws IOException {
        ClientConnection.Reply templates = c.new Reply(-101);
        templates.data.writeShort(EFFECTS);
        byte[] template = template();
        for (int id = 0; id < EFFECTS; ++id) {
            templates.data.writeShort(id);
            templates.data.writeShort(template.length);
            templates.data.write(template);
        }
        templates.send();
        int map = c.hero.map;
        int type = map >= 0 && map < WEATHER.length ? WEATHER[map] : -1;
        ClientConnection.Reply reply = c.new Reply(-102);
        reply.data.writeByte(type);
        reply.data.writeShort(type >= 0 ? WEATHER_COUNT : 0);
        reply.data.writeShort(type >= 0 ? WEATHER_SECONDS : 0);
        reply.send();
    }

    /**
     * An animation template as the client reads it: one picture region (id, x, y, width,
     * height), the frames (each one part: offset x and y, region, flip, layer 0), the order the
     * frames play in, a byte the client skips and three empty tables.
     */
    static byte[] template() throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeByte(1);
        out.write(new byte[] {0, 0, 0, 16, 16});
        out.writeShort(EFFECT_FRAMES);
        for (int i = 0; i < EFFECT_FRAMES; ++i) {
            out.writeByte(1);
            out.writeShort(-8);
            out.writeShort(-8);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
        }
        out.writeByte(EFFECT_FRAMES);
        for (int i = 0; i < EFFECT_FRAMES; ++i) {
            out.writeShort(i);
        }
        out.writeByte(0);
        out.write(new byte[] {0, 0, 0});
        return bytes.toByteArray();
    }
}
