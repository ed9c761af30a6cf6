package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the server's services (not the real server): each hero's pet and its meals, its
 * garden plots and their growth, the prizes of the lucky spin, its travel tickets, the settings
 * request, the help text, and recharge, whose billing always answers unpaid: nothing is credited.
 */
public final class Services {
    /**
     * Each hero's own part.
     */
    static final class State {
        /**
         * The pet's kind (every hero keeps one of kind 1) and its meals.
         */
        int petType = 1;
        int petFood;
        /**
         * The plots, made where the hero first asks for its garden: map, places, stages (0
         * empty, 1 to 3 grown).
         */
        int plotMap;
        int[] plotX;
        int[] plotY;
        int[] plotStage;
        final List<String> prizes = new ArrayList<String>();
        int settingsRequests;
        /**
         * Lượng and xu; only a paid recharge would add to them, and the billing stand-in never
         * says paid.
         */
        int energy;
        int coins;
    }

    /**
     * The text messages the client sent through the stand-in message connection (address, then
     * text); none reaches a phone.
     */
    public static final List<String> textMessages = java.util.Collections.synchronizedList(new ArrayList<String>());
    static final String[] PRIZES = {"100 xu", "B\u00ecnh m\u00e1u", "V\u00e9 \u0111i xa", "50 xu", "Ng\u1ecdc", "B\u00ecnh n\u0103ng l\u01b0\u1ee3ng", "200 xu", "\u00c1o"};
    /**
     * The layers of the wheel's entries (1 can be spun).
     */
    static final int[] SPIN_LAYERS = {1, 1, 0, 1};
    static final String HELP = "x0 Di chuy\u1ec3n: ph\u00edm 2, 4, 6, 8.\nx1 Menu: ph\u00edm m\u1ec1m tr\u00e1i.\nx0 Th\u00fa c\u01b0ng, v\u01b0\u1eddn, quay s\u1ed1 v\u00e0 v\u00e9 \u0111i xa \u1edf trong menu.";
    /**
     * The other ways to recharge: kind (0 text message: text, number; 1 link: address or "-1",
     * target), label and the two values. The number and the address reach nothing.
     */
    static final String[][] RECHARGE_WAYS = {
        {"0", "Tin nh\u1eafn", "NAP 1", "sms://+0000"},
        {"1", "Trang n\u1ea1p", "http://localhost/nap", ""},
        {"1", "Th\u1ebb c\u00e0o", "-1", "H\u00e3y n\u1ea1p b\u1eb1ng th\u1ebb c\u00e0o trong menu"},
    };
    private static final java.util.Random RANDOM = new java.util.Random();

    private Services() {
    }

    /**
     * Request 104: 0 the pet, 1 the garden, 2 the wheel's entries, 3 a spin, 4 the other ways to
     * recharge, 6 the settings request.
     */
    static void request(ClientConnection client, int what) throws IOException {
        GameServer.Hero hero = client.hero;
        if (hero == null) {
            return;
        }
        State state = hero.services;
        if (what == 0) {
            sendPet(client, state);
        } else if (what == 1) {
            if (state.plotX == null) {
                state.plotMap = hero.map;
                state.plotX = new int[] {hero.x - 24, hero.x, hero.x + 24};
                state.plotY = new int[] {hero.y + 20, hero.y + 20, hero.y + 20};
                state.plotStage = new int[3];
            }
            sendGarden(client, state);
        } else if (what == 2) {
            ClientConnection.Reply reply = client.new Reply(-110);
            reply.data.writeByte(SPIN_LAYERS.length);
            for (int layer : SPIN_LAYERS) {
                reply.data.writeByte(layer);
            }
            reply.send();
        } else if (what == 3) {
            int cell = RANDOM.nextInt(PRIZES.length);
            state.prizes.add(PRIZES[cell]);
            // the ticket (cell 2) goes into the bag
            if (cell == 2) {
                hero.bag.stacks.add(new int[] {Inventory.TICKET, 1});
                Inventory.sendBag(client);
            }
            ClientConnection.Reply reply = client.new Reply(-109);
            reply.data.writeByte(cell);
            reply.data.writeUTF(PRIZES[cell]);
            reply.send();
        } else if (what == 4) {
            ClientConnection.Reply reply = client.new Reply(-108);
            reply.data.writeByte(RECHARGE_WAYS.length);
            for (String[] way : RECHARGE_WAYS) {
                reply.data.writeByte(Integer.parseInt(way[0]));
                reply.data.writeUTF(way[1]);
                reply.data.writeUTF(way[2]);
                reply.data.writeUTF(way[3]);
            }
            reply.send();
        } else if (what == 6) {
            state.settingsRequests++;
            client.message("\u0110\u00e3 l\u01b0u c\u00e0i \u0111\u1eb7t");
        }
    }

    private static void sendPet(ClientConnection client, State state) throws IOException {
        ClientConnection.Reply reply = client.new Reply(-112);
        reply.data.writeShort(state.petType);
        reply.data.writeShort(state.petFood);
        reply.send();
    }

    /**
     * The plots, to a hero on their map; elsewhere the garden is empty.
     */
    private static void sendGarden(ClientConnection client, State state) throws IOException {
        ClientConnection.Reply reply = client.new Reply(-111);
        int count = client.hero.map == state.plotMap ? state.plotX.length : 0;
        reply.data.writeByte(count);
        for (int i = 0; i < count; ++i) {
            reply.data.writeByte(i);
            reply.data.writeShort(state.plotX[i]);
            reply.data.writeShort(state.plotY[i]);
            reply.data.writeByte(state.plotStage[i]);
            reply.data.writeBoolean(state.plotStage[i] > 0);
        }
        reply.data.writeByte(3);
        for (int stage = 1; stage <= 3; ++stage) {
            byte[] picture = plantPicture(stage);
            reply.data.writeByte(stage);
            reply.data.writeShort(picture.length);
            reply.data.write(picture);
        }
        reply.send();
    }

    /**
     * The picture of a plant at a stage as the client reads it (SpriteMob.loadFrames): one
     * region of the stage's image (id, x, y, width, height), one frame of that region standing
     * on its foot (offset x and y, region, flip, layer), the frame order, and the eight frame
     * tables of one step each. The image itself (12000 + stage) the client does not have: it
     * draws the plant's shadow only.
     */
    static byte[] plantPicture(int stage) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeByte(1);
        out.write(new byte[] {0, 0, 0, 24, (byte) (16 * stage)});
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(-12);
        out.writeShort(-16 * stage);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(0);
        for (int i = 0; i < 8; ++i) {
            out.writeByte(1);
            out.writeByte(0);
        }
        return bytes.toByteArray();
    }

    /**
     * Request -59 on a plot: 0 sow (an empty plot), 1 water (grows one stage, up to 3), 2 harvest
     * (a grown plant: a pet food comes into the bag), 3 uproot. The garden goes back as it is now.
     */
    static void tend(ClientConnection client, int action, int code) throws IOException {
        State state = client.hero == null ? null : client.hero.services;
        if (state == null || state.plotX == null || code < 0 || code >= state.plotX.length) {
            return;
        }
        int stage = state.plotStage[code];
        String text = null;
        if (action == 0 && stage == 0) {
            state.plotStage[code] = 1;
        } else if (action == 1 && stage > 0 && stage < 3) {
            state.plotStage[code] = stage + 1;
        } else if (action == 2 && stage == 3) {
            state.plotStage[code] = 0;
            client.hero.bag.items.add(new int[] {client.hero.bag.nextId++, Inventory.FOOD, 0});
            Inventory.sendBag(client);
            text = "Thu ho\u1ea1ch xong";
        } else if (action == 3 && stage > 0) {
            state.plotStage[code] = 0;
        } else {
            text = "Kh\u00f4ng th\u1ec3 l\u00e0m vi\u1ec7c n\u00e0y";
        }
        sendGarden(client, state);
        if (text != null) {
            client.message(text);
        }
    }

    /**
     * An item of pet food used (request 66, part 2, kind 0): the pet has one meal more.
     */
    static void feed(ClientConnection client) throws IOException {
        client.hero.services.petFood++;
        sendPet(client, client.hero.services);
    }

    /**
     * Request 82: a ticket of the bag takes the hero to the other map; without one it is refused.
     */
    static void useTicket(ClientConnection client) throws IOException {
        GameServer.Hero hero = client.hero;
        if (hero == null) {
            return;
        }
        int[] ticket = Inventory.find(hero.bag.stacks, Inventory.TICKET);
        if (ticket == null) {
            client.message("Ch\u01b0a c\u00f3 v\u00e9");
            return;
        }
        if (--ticket[1] <= 0) {
            hero.bag.stacks.remove(ticket);
        }
        Inventory.sendBag(client);
        int map = hero.map == GameServer.MAPS[0] ? GameServer.MAPS[1] : GameServer.MAPS[0];
        client.travel(map, GameServer.HOME_X >> 4, GameServer.HOME_Y >> 4);
    }

    /**
     * Request 107: a card recharge (mode, title, serial, code). The billing stand-in answers
     * unpaid: nothing is credited.
     */
    static void recharge(ClientConnection client, int mode, String title, String serial, String code) throws IOException {
        client.message("Th\u1ebb kh\u00f4ng h\u1ee3p l\u1ec7 ho\u1eb7c ch\u01b0a thanh to\u00e1n");
    }

    /**
     * Request -24: the help text.
     */
    static void help(ClientConnection client) throws IOException {
        ClientConnection.Reply reply = client.new Reply(-24);
        reply.data.writeUTF(HELP);
        reply.send();
    }

    /**
     * The pet of the hero of an account fights what the hero fights (the target's id): power 10,
     * the damage given, no stun. The fights come from the combat part, or a test's own call.
     */
    public static void petAttacks(GameServer server, String account, int targetId, int damage) throws IOException {
        GameServer.Hero hero = server.heroesOf(account).get(0);
        if (hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-107);
        reply.data.writeByte(0);
        reply.data.writeShort(10);
        reply.data.writeByte(1);
        reply.data.writeShort(targetId);
        reply.data.writeInt(damage);
        reply.data.writeInt(0);
        reply.send();
    }

    /**
     * What the stand-in keeps for the hero of an account: its pet's meals, its prizes, its
     * plots' stages, its settings requests, and its lượng and xu.
     */
    public static int petFood(GameServer server, String account) {
        return server.heroesOf(account).get(0).services.petFood;
    }

    public static List<String> prizes(GameServer server, String account) {
        return server.heroesOf(account).get(0).services.prizes;
    }

    public static int[] plots(GameServer server, String account) {
        return server.heroesOf(account).get(0).services.plotStage;
    }

    public static int settingsRequests(GameServer server, String account) {
        return server.heroesOf(account).get(0).services.settingsRequests;
    }

    public static int credit(GameServer server, String account) {
        State state = server.heroesOf(account).get(0).services;
        return state.energy + state.coins;
    }
}
