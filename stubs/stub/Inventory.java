package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (not the real server): the bag and the worn items of each hero, and what the client's
 * item requests do to them. Every change is answered with the whole bag (-127) and the worn
 * items (-126); a new hero starts with a stack of potions, a sword and a box.
 */
public final class Inventory {
    static final int POTION = 1;
    /**
     * The hit points a potion gives back, up to the hero's full hit points.
     */
    static final int POTION_HP = 50;
    static final int SWORD = 21;
    static final int BOX = 40;
    /**
     * A scarf: used, it is worn (one unit leaves the bag); used again, it comes off.
     */
    static final int SCARF = 14;
    /**
     * The type of a box: using one shows what it holds; opening it puts that in the bag.
     */
    static final int TYPE_BOX = 30;
    /**
     * Pet food: used, the pet eats it.
     */
    static final int FOOD = 61;
    static final int TYPE_FOOD = 25;
    /**
     * A travel ticket: the client counts the bag's stacks of item 20 as its tickets.
     */
    static final int TICKET = 20;
    /**
     * How many potions a box holds.
     */
    static final int BOX_POTIONS = 3;
    /**
     * The fashion kinds, which "store fashion" puts in the chest: the scarves (14 to 18).
     */
    static final int FASHION_FIRST = 14;
    static final int FASHION_LAST = 18;
    /**
     * The templates: id, type (0 to 7 and 19 are worn), icon, sprite part, tier; and their names
     * and descriptions.
     */
    static final int[][] TEMPLATES = {{POTION, 50, 1, 0, 0}, {SWORD, 3, 20, 1, 1}, {BOX, TYPE_BOX, 40, 0, 0}, {SCARF, 50, 14, 0, 0}, {FOOD, TYPE_FOOD, 60, 0, 0}, {TICKET, 50, 20, 0, 0}};
    static final String[] NAMES = {"B\u00ecnh m\u00e1u", "Ki\u1ebfm g\u1ed7", "R\u01b0\u01a1ng g\u1ed7", "Kh\u0103n \u0111\u1ecf", "Th\u1ecbt", "V\u00e9 \u0111i xa"};
    static final String[] TEXTS = {"H\u1ed3i 50 m\u00e1u", "S\u00e1t th\u01b0\u01a1ng +5", "M\u1edf ra \u0111\u01b0\u1ee3c b\u00ecnh m\u00e1u", "Kh\u0103n qu\u00e0ng c\u1ed5", "Th\u1ee9c \u0103n cho th\u00fa c\u01b0ng", "\u0110i t\u1edbi b\u1ea3n \u0111\u1ed3 kh\u00e1c"};

    /**
     * A hero's things: items (id, template, level), stacks (item id, count), worn items, and the
     * scarf worn (0 for none). Item ids start at 2: a sale of item 1 (77, 1) would read as the
     * alchemy's refine.
     */
    static final class Bag {
        int nextId = 2;
        int scarf;
        final List<int[]> items = new ArrayList<int[]>();
        final List<int[]> stacks = new ArrayList<int[]>();
        final List<int[]> worn = new ArrayList<int[]>();
        /**
         * The chest: the stacks put away (item id, count).
         */
        final List<int[]> chest = new ArrayList<int[]>();

        Bag() {
            this.stacks.add(new int[] {POTION, 5});
            this.stacks.add(new int[] {SCARF, 1});
            this.items.add(new int[] {this.nextId++, SWORD, 1});
            this.items.add(new int[] {this.nextId++, BOX, 0});
        }
    }

    private static int typeOf(int template) {
        for (int[] t : TEMPLATES) {
            if (t[0] == template) {
                return t[1];
            }
        }
        return -1;
    }

    private static boolean worn(int type) {
        return type >= 0 && type <= 7 || type == 19;
    }

    static int[] find(List<int[]> list, int id) {
        for (int[] row : list) {
            if (row[0] == id) {
                return row;
            }
        }
        return null;
    }

    /**
     * Item templates (-128): id, name, text, type, then the three numbers of each row.
     */
    static void sendTemplates(ClientConnection c, int[][] templates, String[] names, String[] texts) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-128);
        reply.data.writeByte(templates.length);
        for (int i = 0; i < templates.length; ++i) {
            reply.data.writeShort(templates[i][0]);
            reply.data.writeUTF(names[i]);
            reply.data.writeUTF(texts[i]);
            reply.data.writeByte(templates[i][1]);
            reply.data.writeShort(templates[i][2]);
            reply.data.writeShort(templates[i][3]);
            reply.data.writeByte(templates[i][4]);
        }
        reply.send();
    }

    /**
     * The templates, the bag and the worn items: sent when the hero starts playing.
     */
    static void sendAll(ClientConnection c) throws IOException {
        sendTemplates(c, TEMPLATES, NAMES, TEXTS);
        sendBag(c);
    }

    static void sendBag(ClientConnection c) throws IOException {
        Bag bag = c.hero.bag;
        ClientConnection.Reply reply = c.new Reply(-127);
        writeItems(reply, bag.items);
        reply.data.writeByte(bag.stacks.size());
        for (int[] stack : bag.stacks) {
            reply.data.writeShort(stack[0]);
            reply.data.writeShort(stack[1]);
        }
        reply.send();
        reply = c.new Reply(-126);
        writeItems(reply, bag.worn);
        reply.send();
        Forge.sendWear(c);
    }

    private static void writeItems(ClientConnection.Reply reply, List<int[]> items) throws IOException {
        reply.data.writeByte(items.size());
        for (int[] item : items) {
            reply.data.writeShort(item[0]);
            reply.data.writeShort(item[1]);
            reply.data.writeByte(item[2]);
        }
    }

    /**
     * 66/2, item use: type 0 an item (short id): a worn kind is put on, in place of one of its
     * type, a box shows what it holds; type 1 takes a quantity (short) off a stack of a kind (byte,
     * the kind's place among the bag's kinds) into a stack of its own; type 2 uses one unit of a
     * kind (byte item id), or takes the scarf worn off; a potion gives back hit points.
     */
    static void use(ClientConnection c, DataInputStream data) throws IOException {
        if (c.hero == null || data.readByte() != 2) {
            return;
        }
        Bag bag = c.hero.bag;
        int type = data.readByte();
        if (type == 0) {
            int[] item = find(bag.items, data.readShort());
            if (item == null) {
                return;
            }
            int kind = typeOf(item[1]);
            if (kind == TYPE_BOX) {
                ClientConnection.Reply reply = c.new Reply(-125);
                reply.data.writeShort(item[0]);
                reply.data.writeUTF(BOX_POTIONS + " " + NAMES[0]);
                reply.send();
                return;
            }
            if (kind == TYPE_FOOD) {
                bag.items.remove(item);
                sendBag(c);
                Services.feed(c);
                return;
            }
            if (!worn(kind)) {
                c.message("Kh\u00f4ng th\u1ec3 s\u1eed d\u1ee5ng");
                return;
            }
            for (int i = bag.worn.size() - 1; i >= 0; --i) {
                if (typeOf(bag.worn.get(i)[1]) == kind) {
                    bag.items.add(bag.worn.remove(i));
                }
            }
            bag.items.remove(item);
            bag.worn.add(item);
        } else if (type == 1) {
            int slot = data.readByte();
            int quantity = data.readShort();
            List<Integer> kinds = new ArrayList<Integer>();
            for (int[] stack : bag.stacks) {
                if (!kinds.contains(stack[0])) {
                    kinds.add(stack[0]);
                }
            }
            int[] from = null;
            for (int[] stack : bag.stacks) {
                if (from == null && slot >= 0 && slot < kinds.size() && stack[0] == kinds.get(slot) && stack[1] > quantity) {
                    from = stack;
                }
            }
            if (from == null || quantity < 1) {
                c.message("Kh\u00f4ng \u0111\u1ee7 s\u1ed1 l\u01b0\u1ee3ng");
                return;
            }
            from[1] -= quantity;
            bag.stacks.add(bag.stacks.indexOf(from) + 1, new int[] {from[0], quantity});
        } else if (type == 2) {
            int kind = data.readByte();
            int[] stack = find(bag.stacks, kind);
            if (kind == bag.scarf) {
                bag.scarf = 0;
                if (stack == null) {
                    bag.stacks.add(new int[] {kind, 1});
                } else {
                    ++stack[1];
                }
                sendBag(c);
                return;
            }
            if (stack == null) {
                return;
            }
            if (kind == SCARF) {
                bag.scarf = kind;
            }
            if (kind == POTION) {
                c.hero.hitPoints = Math.min(c.hero.hp, c.hero.hitPoints + POTION_HP);
                Combat.sendHitPoints(c);
            }
            if (--stack[1] <= 0) {
                bag.stacks.remove(stack);
            }
        } else {
            return;
        }
        sendBag(c);
    }

    /**
     * -21: every stack of a kind (short item id) is thrown away.
     */
    static void discard(ClientConnection c, int kind) throws IOException {
        if (c.hero == null) {
            return;
        }
        for (int i = c.hero.bag.stacks.size() - 1; i >= 0; --i) {
            if (c.hero.bag.stacks.get(i)[0] == kind) {
                c.hero.bag.stacks.remove(i);
            }
        }
        sendBag(c);
    }

    /**
     * -23: a stack dropped whole: byte 0, the item id (short) and its count (byte). The stack of
     * that kind with that count goes, else that many units of the first stack of the kind.
     */
    static void drop(ClientConnection c, DataInputStream data) throws IOException {
        if (c.hero == null || data.readByte() != 0) {
            return;
        }
        int kind = data.readShort();
        int count = data.readByte();
        List<int[]> stacks = c.hero.bag.stacks;
        int[] target = null;
        for (int[] stack : stacks) {
            if (stack[0] == kind && (target == null || stack[1] == count && target[1] != count)) {
                target = stack;
            }
        }
        if (target != null) {
            target[1] -= count;
            if (target[1] <= 0) {
                stacks.remove(target);
            }
        }
        sendBag(c);
    }

    /**
     * 76: a box (short id, byte 0) is opened: it goes, its potions come into the bag.
     */
    static void open(ClientConnection c, int id) throws IOException {
        if (c.hero == null) {
            return;
        }
        Bag bag = c.hero.bag;
        int[] box = find(bag.items, id);
        if (box == null || typeOf(box[1]) != TYPE_BOX) {
            return;
        }
        bag.items.remove(box);
        int[] potions = find(bag.stacks, POTION);
        if (potions == null) {
            bag.stacks.add(new int[] {POTION, BOX_POTIONS});
        } else {
            potions[1] += BOX_POTIONS;
        }
        sendBag(c);
    }

    /**
     * -25: the text about an item (byte id; then a byte the stand-in does not need), answered on
     * -25 with the id and the text.
     */
    static void detail(ClientConnection c, int id) throws IOException {
        if (c.hero == null) {
            return;
        }
        int[] item = find(c.hero.bag.items, id);
        if (item == null) {
            item = find(c.hero.bag.worn, id);
        }
        if (item == null) {
            return;
        }
        String text = "C\u1ea5p " + item[2];
        for (int i = 0; i < TEMPLATES.length; ++i) {
            if (TEMPLATES[i][0] == item[1]) {
                text = text + ", " + TEXTS[i];
            }
        }
        ClientConnection.Reply reply = c.new Reply(-25);
        reply.data.writeShort(id);
        reply.data.writeUTF(text);
        reply.send();
    }

    /**
     * 7: the text about a kind of stack (short item id) the hero holds, answered on 7 with the
     * kind and its template's text.
     */
    static void kind(ClientConnection c, int kind) throws IOException {
        if (c.hero == null || find(c.hero.bag.stacks, kind) == null) {
            return;
        }
        for (int i = 0; i < TEMPLATES.length; ++i) {
            if (TEMPLATES[i][0] == kind) {
                ClientConnection.Reply reply = c.new Reply(7);
                reply.data.writeShort(kind);
                reply.data.writeUTF(TEXTS[i]);
                reply.send();
            }
        }
    }

    /**
     * 48 (int, the hero's id): the hero's info, answered on 48 with its text and the timed effect
     * it is under (none: an empty title and 0 minutes).
     */
    static void info(ClientConnection c, int id) throws IOException {
        if (c.hero == null || c.hero.id != id) {
            return;
        }
        ClientConnection.Reply reply = c.new Reply(48);
        reply.data.writeUTF(c.hero.name + ", c\u1ea5p " + c.hero.level + ", " + c.hero.money + " xu");
        reply.data.writeUTF("");
        reply.data.writeInt(0);
        reply.send();
    }

    /**
     * 108 with 2: the fashion stacks of the bag go into the hero's chest; the hero is told how
     * many, and gets its bag.
     */
    static void storeFashion(ClientConnection c) throws IOException {
        if (c.hero == null) {
            return;
        }
        Bag bag = c.hero.bag;
        int stored = 0;
        for (int i = bag.stacks.size() - 1; i >= 0; --i) {
            int[] stack = bag.stacks.get(i);
            if (stack[0] >= FASHION_FIRST && stack[0] <= FASHION_LAST) {
                bag.chest.add(bag.stacks.remove(i));
                stored += stack[1];
            }
        }
        c.message(stored == 0 ? "Kh\u00f4ng c\u00f3 \u0111\u1ed3 th\u1eddi trang." : "\u0110\u00e3 c\u1ea5t " + stored + " \u0111\u1ed3 th\u1eddi trang v\u00e0o r\u01b0\u01a1ng.");
        sendBag(c);
    }

    /**
     * An item of this template put in the bag of the hero of an account (a test's own call).
     */
    public static void give(GameServer server, String account, int template) throws IOException {
        GameServer.Hero hero = server.heroesOf(account).get(0);
        hero.bag.items.add(new int[] {hero.bag.nextId++, template, 0});
        if (hero.online != null) {
            sendBag(hero.online);
        }
    }
}
