package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Stand-in (not the real server): skill casting. A hero casts a skill it has learned (its level
 * in GameServer.Hero.skillLevels) on another hero of its map, once the skill's cooldown
 * (CharacterMenu.COOLDOWNS) has passed; the target loses hit points and, for some skills, carries
 * a status for a few seconds. Everyone on the map sees the cast.
 */
final class Effects {
    /**
     * The status each skill leaves (2 stun, 3 freeze, 5 slow; -1 none) and its seconds.
     */
    static final int[] STATUS = {-1, 2, 3, 5};
    static final int[] STATUS_SECONDS = {0, 2, 2, 3};
    private static final Random random = new Random();
    /**
     * The weather of each map (by map id): its type (-1 none, 0 rain, 1 leaves, 2 snow, 3 to 5
     * petals), how many drops, for how many seconds.
     */
    static final int[] WEATHER = {-1, -1, 0};
    static final int WEATHER_COUNT = 40;
    static final int WEATHER_SECONDS = 60;

    private Effects() {
    }

    /**
     * Opcode 9: the target's id (short), the skill (byte). A skill not learned or still cooling
     * down is refused with a message; otherwise the damage is taken from the target's hit points
     * and the cast (answer 9) goes to every player of the map.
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
        if (target == null) {
            return;
        }
        h.castAt[skill] = now;
        int damage = 5 * h.skillLevels[skill] + random.nextInt(5);
        synchronized (target) {
            target.hp = Math.max(0, target.hp - damage);
        }
        for (GameServer.Hero other : c.server.online()) {
            if (other.map == h.map && other.online != null) {
                ClientConnection.Reply reply = other.online.new Reply(9);
                reply.data.writeShort(h.id);
                reply.data.writeByte(skill);
                reply.data.writeShort(target.id);
                reply.data.writeInt(damage);
                reply.data.writeByte(0);
                reply.data.writeInt(target.hp);
                reply.data.writeByte(STATUS[skill]);
                reply.data.writeShort(STATUS_SECONDS[skill]);
                reply.send();
            }
        }
    }

    /**
     * A hero comes onto a map: the weather there (message -102; type -1 when it has none).
     */
    static void enterMap(ClientConnection c) throws IOException {
        int map = c.hero.map;
        int type = map >= 0 && map < WEATHER.length ? WEATHER[map] : -1;
        ClientConnection.Reply reply = c.new Reply(-102);
        reply.data.writeByte(type);
        reply.data.writeShort(type >= 0 ? WEATHER_COUNT : 0);
        reply.data.writeShort(type >= 0 ? WEATHER_SECONDS : 0);
        reply.send();
    }
}
