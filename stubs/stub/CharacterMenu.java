package stub;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in (not the real server): the character menu's part. A hero's level, money, stat points
 * (bp, raising hp or mp) and skill points (sp, raising a skill's level), the skills it has learned
 * and the teacher who sells the others. It answers from the hero's state in GameServer.Hero.
 */
final class CharacterMenu {
    /**
     * The skills of the game: icon, cooldown (ms), and the character level each point needs.
     */
    static final int[] ICONS = {0, 1, 2, 3};
    static final int[] COOLDOWNS = {1000, 2000, 3000, 5000};
    static final int[][] LEVELS = {{1, 2, 3, 4, 5}, {1, 3, 5}, {5, 6, 7}, {2, 4, 6}};
    static final String[] NAMES = {"Ch\u00e9m", "Xuy\u00ean t\u00e2m", "Cu\u1ed3ng phong", "H\u1ed3i sinh"};
    /**
     * What a point of stat adds: hit points, magic points.
     */
    static final int[] STAT_GAIN = {10, 5};
    /**
     * The code the client sends (opcode 23) to talk to the skill teacher.
     */
    static final int TEACHER = 1;

    private CharacterMenu() {
    }

    static int price(int skill) {
        return 100 * (skill + 1);
    }

    /**
     * Once the hero is in the world: the skill table, then its points.
     */
    static void entered(ClientConnection c) throws IOException {
        ClientConnection.Reply table = c.new Reply(123);
        table.data.writeByte(LEVELS.length);
        for (int i = 0; i < LEVELS.length; ++i) {
            table.data.writeShort(ICONS[i]);
            table.data.writeInt(COOLDOWNS[i]);
            table.data.writeByte(LEVELS[i].length);
            for (int level : LEVELS[i]) {
                table.data.writeShort(level);
            }
        }
        table.send();
        sendPoints(c);
    }

    /**
     * Message 122: level, money, the points by name, the level of each skill.
     */
    static void sendPoints(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        ClientConnection.Reply reply = c.new Reply(122);
        reply.data.writeShort(h.level);
        reply.data.writeLong(h.money);
        String[] names = {"hp", "mp", "bp", "sp"};
        int[] values = {h.hp, h.mp, h.statPoints, h.skillPoints};
        reply.data.writeByte(names.length);
        for (int i = 0; i < names.length; ++i) {
            reply.data.writeUTF(names[i]);
            reply.data.writeInt(values[i]);
        }
        reply.data.writeByte(h.skillLevels.length);
        for (int level : h.skillLevels) {
            reply.data.writeByte(level);
        }
        reply.send();
    }

    /**
     * Opcode 49: a stat (byte) raised by some points (short).
     */
    static void addStat(ClientConnection c, DataInputStream data) throws IOException {
        int stat = data.readByte();
        int amount = data.readShort();
        GameServer.Hero h = c.hero;
        if (h == null || stat < 0 || stat >= STAT_GAIN.length || amount <= 0) {
            return;
        }
        if (h.statPoints < amount) {
            c.message("Kh\u00f4ng c\u00f2n \u0111i\u1ec3m thu\u1ed9c t\u00ednh.");
            return;
        }
        h.statPoints -= amount;
        if (stat == 0) {
            h.hp += STAT_GAIN[0] * amount;
        } else {
            h.mp += STAT_GAIN[1] * amount;
        }
        sendPoints(c);
    }

    /**
     * Opcode 36: a point into a skill (byte), if the hero has one and the level the skill's next
     * point needs.
     */
    static void addSkillPoint(ClientConnection c, DataInputStream data) throws IOException {
        int skill = data.readByte();
        GameServer.Hero h = c.hero;
        if (h == null || skill < 0 || skill >= LEVELS.length) {
            return;
        }
        if (h.skillPoints <= 0) {
            c.message("\u0110\u00e3 h\u1ebft \u0111i\u1ec3m k\u1ef9 n\u0103ng.");
        } else if (h.skillLevels[skill] >= LEVELS[skill].length) {
            c.message("K\u1ef9 n\u0103ng \u0111\u00e3 \u0111\u1ea1t c\u1ea5p cao nh\u1ea5t.");
        } else if (h.level < LEVELS[skill][h.skillLevels[skill]]) {
            c.message("Ch\u01b0a \u0111\u1ee7 c\u1ea5p \u0111\u1ed9.");
        } else {
            h.skillPoints--;
            h.skillLevels[skill]++;
            sendPoints(c);
        }
    }

    /**
     * Opcode 23 with the teacher's code: the skills the hero has not learned, with their prices
     * and ids (message 124). The list is kept: opcode 109 names an offer by its place in it.
     */
    static void talk(ClientConnection c, int code) throws IOException {
        GameServer.Hero h = c.hero;
        if (h != null && code != TEACHER) {
            Social.talk(c, code);
        }
        if (h == null || code != TEACHER) {
            return;
        }
        h.offers.clear();
        for (int i = 0; i < LEVELS.length; ++i) {
            if (h.skillLevels[i] == 0) {
                h.offers.add(i);
            }
        }
        ClientConnection.Reply reply = c.new Reply(124);
        reply.data.writeByte(h.offers.size());
        for (int skill : h.offers) {
            reply.data.writeUTF(NAMES[skill]);
            reply.data.writeInt(price(skill));
            reply.data.writeByte(skill);
        }
        reply.send();
    }

    /**
     * Opcode 109: a byte the client fills with its money (not read), then the offer to learn. The
     * hero pays its price and has the skill at level 1; the teacher's list comes again.
     */
    static void learn(ClientConnection c, DataInputStream data) throws IOException {
        data.readByte();
        int index = data.readByte();
        GameServer.Hero h = c.hero;
        if (h == null || index < 0 || index >= h.offers.size()) {
            return;
        }
        int skill = h.offers.get(index);
        if (h.money < price(skill)) {
            c.message("Kh\u00f4ng \u0111\u1ee7 xu.");
            return;
        }
        h.money -= price(skill);
        h.skillLevels[skill] = 1;
        sendPoints(c);
        talk(c, TEACHER);
    }

    /**
     * Opcode -37 with 2, the action bar's "D\u00f9ng": the hero uses what it wears and is told what.
     */
    static void useWorn(ClientConnection c) throws IOException {
        if (c.hero == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (int[] item : c.hero.bag.worn) {
            for (int i = 0; i < Inventory.TEMPLATES.length; ++i) {
                if (Inventory.TEMPLATES[i][0] == item[1]) {
                    names.append(names.length() == 0 ? "" : ", ").append(Inventory.NAMES[i]);
                }
            }
        }
        c.message(names.length() == 0 ? "Ch\u01b0a mang trang b\u1ecb" : "\u0110ang d\u00f9ng " + names);
    }
}
