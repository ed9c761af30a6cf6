package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the fighting part of the game server (not the real server): the monsters of each
 * map with their hit points, the damage of an attack, a monster striking back, death, the
 * respawn after a time, a drop, its pick-up and the experience won. State is kept here.
 */
final class Combat {
    static final int RESPAWN_MS = 5000;
    /**
     * How far (pixels, each axis) from a monster's home an attack or a pick-up reaches.
     */
    static final int REACH = 120;
    static final int EXPERIENCE = 10;
    static final Random random = new Random();

    /**
     * A monster: id, map, kind of monster (see GameScreen.readMonster), template, home, hit
     * points, and the time it comes back once dead.
     */
    static final class Mob {
        final int id;
        final int map;
        final int kind;
        final int type;
        final int x;
        final int y;
        final int maxHp;
        int hp;
        long deadUntil;
        /**
         * The code a player talks to it with (op 23), -1 none.
         */
        int talk = -1;

        Mob(int id, int map, int kind, int type, int x, int y, int maxHp) {
            this.id = id;
            this.map = map;
            this.kind = kind;
            this.type = type;
            this.x = x;
            this.y = y;
            this.maxHp = this.hp = maxHp;
        }

        /**
         * Alive, after coming back if its time has come.
         */
        synchronized boolean alive() {
            if (this.hp <= 0 && System.currentTimeMillis() >= this.deadUntil) {
                this.hp = this.maxHp;
            }
            return this.hp > 0;
        }
    }

    /**
     * Templates: id, then frame set, walk step, attack reach, frame width and height; and their
     * names. The multi-part monster is always drawn with template 39; the boss has its own (it
     * sets its frame width to 50).
     */
    static final int[][] TEMPLATES = {{1, 0, 2, 20, 24, 24}, {2, 1, 1, 30, 40, 40}, {3, 1, 1, 30, 50, 50}, {39, 1, 1, 30, 40, 40}, {90, 0, 2, 20, 24, 24}};
    static final String[] TEMPLATE_NAMES = {"S\u00f3i", "Y\u00eau Qu\u00e1i", "Vua S\u00f3i", "Nh\u1ec7n Kh\u1ed5ng L\u1ed3", "Cung Th\u1ee7 Y\u00eau"};

    static final List<Mob> MOBS = new ArrayList<Mob>();
    /**
     * Drops on the ground: id, map, x, y. Their ids start past those of the map's objects (the
     * post is 5) and of the monsters, as the client looks drops up among the same objects.
     */
    static final List<int[]> DROPS = new ArrayList<int[]>();
    private static int nextDropId = 2000;

    static {
        MOBS.add(new Mob(1000, 1, 0, 1, 5 * 16 + 8, 9 * 16 + 8, 40));
        MOBS.add(new Mob(1001, 1, 0, 1, 2 * 16 + 8, 2 * 16 + 8, 40));
        for (int kind = 1; kind <= 7; ++kind) {
            MOBS.add(new Mob(1000 + kind + 1, 2, kind, kind == 5 ? 39 : kind == 2 ? 3 : 2, (kind < 7 ? 2 * kind : 7) * 16 + 8, (kind < 7 ? 4 : 10) * 16 + 8, 30));
        }
        MOBS.add(new Mob(1009, 2, 0, 90, 11 * 16 + 8, 10 * 16 + 8, 30));
        // the archer also teaches skills
        find(1009).talk = CharacterMenu.TEACHER;
    }

    private Combat() {
    }

    static Mob find(int id) {
        for (Mob mob : MOBS) {
            if (mob.id == id) {
                return mob;
            }
        }
        return null;
    }

    /**
     * The hero came onto a map: its hit points are full again, and it is told of them and of the
     * living monsters there.
     */
    static void enterMap(ClientConnection client) throws IOException {
        GameServer.Hero hero = client.hero;
        hero.hitPoints = hero.hp;
        sendHitPoints(client);
        for (Mob mob : MOBS) {
            if (mob.map == hero.map && mob.alive()) {
                sendMob(client, 115, mob);
            }
        }
    }

    /**
     * 120: the hero's hit points as they are now.
     */
    static void sendHitPoints(ClientConnection client) throws IOException {
        ClientConnection.Reply hp = client.new Reply(120);
        hp.data.writeShort(client.hero.id);
        hp.data.writeInt(client.hero.hitPoints);
        hp.send();
    }

    static void sendMob(ClientConnection client, int type, Mob mob) throws IOException {
        ClientConnection.Reply reply = client.new Reply(type);
        reply.data.writeShort(mob.id);
        reply.data.writeByte(mob.kind);
        reply.data.writeShort(mob.x);
        reply.data.writeShort(mob.y);
        reply.data.writeShort(mob.type);
        reply.data.writeInt(mob.hp);
        reply.data.writeInt(mob.maxHp);
        reply.data.writeInt(RESPAWN_MS);
        reply.data.writeByte(0);
        reply.data.writeByte(mob.talk);
        reply.send();
    }

    /**
     * -7: a monster chosen (a byte, 1, then its id), from the bag's menu: its details come (61).
     */
    static void choose(ClientConnection client, DataInputStream data) throws IOException {
        data.readByte();
        Mob mob = find(data.readShort());
        if (mob != null && client.hero != null && mob.map == client.hero.map) {
            sendMob(client, 61, mob);
        }
    }

    /**
     * 61: a monster's details, by id.
     */
    static void details(ClientConnection client, DataInputStream data) throws IOException {
        Mob mob = find(data.readShort());
        if (mob != null && client.hero != null && mob.map == client.hero.map) {
            sendMob(client, 61, mob);
        }
    }

    /**
     * 34: a template, by id (after a byte 0).
     */
    static void template(ClientConnection client, DataInputStream data) throws IOException {
        data.readByte();
        int type = data.readShort();
        for (int i = 0; i < TEMPLATES.length; ++i) {
            if (TEMPLATES[i][0] == type) {
                ClientConnection.Reply reply = client.new Reply(34);
                reply.data.writeByte(0);
                reply.data.writeShort(type);
                reply.data.writeUTF(TEMPLATE_NAMES[i]);
                for (int j = 1; j < TEMPLATES[i].length; ++j) {
                    reply.data.writeByte(TEMPLATES[i][j]);
                }
                reply.send();
            }
        }
    }

    /**
     * 106: an attack with a skill on the monsters given (count, then ids). Each monster in reach
     * loses 8..15 hit points (1 in 8 a miss, 1 in 8 a critical hit of double); every player of
     * the map sees it. A monster that lives on goes for the hero and strikes back; one that dies
     * is thrown, drops an item and gives the hero experience.
     */
    static void attack(ClientConnection client, DataInputStream data) throws IOException {
        GameServer.Hero hero = client.hero;
        int skill = data.readByte();
        int count = data.readByte();
        if (hero == null) {
            return;
        }
        List<Mob> hit = new ArrayList<Mob>();
        for (int i = 0; i < count; ++i) {
            Mob mob = find(data.readShort());
            if (mob != null && mob.map == hero.map && mob.alive() && near(hero, mob.x, mob.y)) {
                hit.add(mob);
            }
        }
        if (hit.isEmpty()) {
            return;
        }
        List<Mob> dead = new ArrayList<Mob>();
        List<Mob> living = new ArrayList<Mob>();
        List<ClientConnection> map = onMap(client, hero.map);
        int[] damages = new int[hit.size()];
        byte[] results = new byte[hit.size()];
        for (int i = 0; i < hit.size(); ++i) {
            Mob mob = hit.get(i);
            int roll = random.nextInt(8);
            damages[i] = roll == 0 ? 0 : 8 + random.nextInt(8);
            results[i] = (byte) (roll == 0 ? 1 : roll == 1 ? 2 : 0);
            if (roll == 1) {
                damages[i] *= 2;
            }
            synchronized (mob) {
                mob.hp = Math.max(0, mob.hp - damages[i]);
                if (mob.hp == 0) {
                    mob.deadUntil = System.currentTimeMillis() + RESPAWN_MS;
                    dead.add(mob);
                } else {
                    living.add(mob);
                }
            }
        }
        for (ClientConnection other : map) {
            ClientConnection.Reply reply = other.new Reply(106);
            reply.data.writeShort(hero.id);
            reply.data.writeByte(skill);
            reply.data.writeByte(hit.size());
            for (int i = 0; i < hit.size(); ++i) {
                reply.data.writeShort(hit.get(i).id);
                reply.data.writeInt(damages[i]);
                reply.data.writeByte(results[i]);
                reply.data.writeInt(hit.get(i).hp);
            }
            reply.send();
        }
        for (Mob mob : living) {
            strikeBack(map, hero, mob);
        }
        for (Mob mob : dead) {
            die(client, map, hero, mob);
        }
    }

    /**
     * The monster goes for the hero (117) and strikes it (116) for 3..7 hit points: a plain
     * or simple monster with its attack, the others (and template 90, the archer who shoots at
     * several) with their special attack (stage 0).
     */
    static void strikeBack(List<ClientConnection> map, GameServer.Hero hero, Mob mob) throws IOException {
        int damage = 3 + random.nextInt(5);
        hero.hitPoints = Math.max(0, hero.hitPoints - damage);
        for (ClientConnection other : map) {
            ClientConnection.Reply chase = other.new Reply(117);
            chase.data.writeShort(mob.id);
            chase.data.writeShort(hero.id);
            chase.send();
            ClientConnection.Reply strike = other.new Reply(116);
            strike.data.writeShort(mob.id);
            strike.data.writeByte(mob.kind <= 1 && mob.type != 90 ? -1 : 0);
            strike.data.writeByte(1);
            strike.data.writeShort(hero.id);
            strike.data.writeInt(damage);
            strike.data.writeInt(hero.hitPoints);
            strike.send();
        }
    }

    /**
     * The monster is thrown away from the hero (118), an item drops where it stood (119), and the
     * hero wins experience (121).
     */
    static void die(ClientConnection client, List<ClientConnection> map, GameServer.Hero hero, Mob mob) throws IOException {
        int[] drop;
        synchronized (DROPS) {
            drop = new int[] {nextDropId++, mob.map, mob.x, mob.y + 8};
            DROPS.add(drop);
        }
        for (ClientConnection other : map) {
            ClientConnection.Reply death = other.new Reply(118);
            death.data.writeShort(mob.id);
            death.data.writeShort(Integer.signum(mob.x - hero.x) * 16);
            death.data.writeShort(Integer.signum(mob.y - hero.y) * 16);
            death.send();
            ClientConnection.Reply dropped = other.new Reply(119);
            dropped.data.writeShort(drop[0]);
            dropped.data.writeShort(mob.id);
            dropped.data.writeShort(drop[2]);
            dropped.data.writeShort(drop[3]);
            dropped.send();
        }
        hero.experience += EXPERIENCE;
        ClientConnection.Reply experience = client.new Reply(121);
        experience.data.writeInt(EXPERIENCE);
        experience.data.writeInt(hero.experience);
        experience.send();
        final GameServer server = client.server;
        final Mob back = mob;
        RESPAWNS.schedule(new java.util.TimerTask() {
            public void run() {
                for (GameServer.Hero other : server.online()) {
                    try {
                        if (other.map == back.map && other.online != null && back.alive()) {
                            sendMob(other.online, 115, back);
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }, RESPAWN_MS + 100);
    }

    /**
     * Tells each map's players of its monsters that come back.
     */
    private static final java.util.Timer RESPAWNS = new java.util.Timer("stub-respawns", true);

    /**
     * 5: the hero picks up a drop (by id) that lies in reach; every player of the map sees it go,
     * and a potion comes into the hero's bag.
     */
    static void pickUp(ClientConnection client, DataInputStream data) throws IOException {
        int id = data.readShort();
        GameServer.Hero hero = client.hero;
        if (hero == null) {
            return;
        }
        int[] taken = null;
        synchronized (DROPS) {
            for (int[] drop : DROPS) {
                if (drop[0] == id && drop[1] == hero.map && near(hero, drop[2], drop[3])) {
                    taken = drop;
                }
            }
            DROPS.remove(taken);
        }
        if (taken == null) {
            return;
        }
        for (ClientConnection other : onMap(client, hero.map)) {
            ClientConnection.Reply reply = other.new Reply(5);
            reply.data.writeShort(id);
            reply.data.writeShort(hero.id);
            reply.send();
        }
        Shops.addToBag(hero.bag, Inventory.POTION, 1);
        Inventory.sendBag(client);
    }

    static boolean near(GameServer.Hero hero, int x, int y) {
        return Math.abs(hero.x - x) <= REACH && Math.abs(hero.y - y) <= REACH;
    }

    /**
     * The clients playing on a map.
     */
    static List<ClientConnection> onMap(ClientConnection client, int map) {
        List<ClientConnection> found = new ArrayList<ClientConnection>();
        for (GameServer.Hero other : client.server.online()) {
            if (other.map == map && other.online != null) {
                found.add(other.online);
            }
        }
        return found;
    }
}
