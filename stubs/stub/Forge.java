package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (not the real server): the forge's part. It keeps each hero's item wear and the fees of
 * repairing it, the holes drilled into items and the gems inlaid in them, the element stones and
 * their refining, and the item put into training with its level.
 */
final class Forge {
    /**
     * The forge's own templates (id, type, icon, sprite part, tier), sent after the bag's: a gem
     * that is inlaid.
     */
    static final int GEM = 60;
    static final int[][] TEMPLATES = {{GEM, 50, 60, 0, 0}};
    static final String[] NAMES = {"Ng\u1ecdc \u0111\u1ecf"};
    static final String[] TEXTS = {"Kh\u1ea3m v\u00e0o l\u1ed7"};
    /**
     * The power of each template (template id, power): a repair costs a tenth of it.
     */
    static final int[][] POWERS = {{Inventory.SWORD, 150}};
    /**
     * The element stone a new hero keeps (items 8 to 11 are elements).
     */
    static final int ELEMENT = 8;
    static final int FULL = 100;
    /**
     * Every item the hero got comes worn down to this, until it is repaired.
     */
    static final int WORN = 30;
    static final int DRILL_FEE = 50;
    /**
     * The potions a hero without an element stone is asked for one.
     */
    static final int STONE_POTIONS = 5;
    /**
     * The refine's tab kinds (gems; 21 the alchemy, where an element stone is placed) and its
     * price.
     */
    static final int GEM_TAB = 24;
    static final int ALCHEMY_TAB = 21;
    static final int REFINE_PRICE = 100;
    /**
     * The item in training gains a level every this many milliseconds.
     */
    static final long TRAINING_PACE = 2000;

    /**
     * A hero's forge state.
     */
    static final class State {
        /**
         * Wear of items by id; an item not in it is WORN.
         */
        final Map<Integer, Integer> durability = new HashMap<Integer, Integer>();
        /**
         * The holes of items by id: 0 an empty hole, else the template of the gem in it.
         */
        final Map<Integer, List<Integer>> holes = new HashMap<Integer, List<Integer>>();
        final List<Integer> elements = new ArrayList<Integer>();
        int elementLevel;
        /**
         * The template of the item in training (-1 none), its level when it went in, and when.
         */
        int training = -1;
        int trainingLevel;
        long trainingSince;
        /**
         * Whether the refine last sent was the alchemy tab, whose refine comes as op 77 (1).
         */
        boolean alchemy;

        State() {
            this.elements.add(ELEMENT);
        }

        /**
         * The level of the item in training: a level more for each TRAINING_PACE it has trained,
         * up to the most a byte holds.
         */
        int trainingLevel() {
            return (int) Math.min(Byte.MAX_VALUE, this.trainingLevel + (System.currentTimeMillis() - this.trainingSince) / TRAINING_PACE);
        }

        int durability(int id) {
            Integer value = this.durability.get(id);
            return value == null ? WORN : value;
        }
    }

    private Forge() {
    }

    private static int powerOf(int template) {
        for (int[] row : POWERS) {
            if (row[0] == template) {
                return row[1];
            }
        }
        return 0;
    }

    private static int typeOf(int template) {
        for (int[] t : Inventory.TEMPLATES) {
            if (t[0] == template) {
                return t[1];
            }
        }
        return -1;
    }

    /**
     * Once the hero is in the world: the forge's templates (-128), the template powers (-90) and
     * the element stones (-87). The items' wear (-89) follows every bag sent.
     */
    static void entered(ClientConnection c) throws IOException {
        Inventory.sendTemplates(c, TEMPLATES, NAMES, TEXTS);
        ClientConnection.Reply reply = c.new Reply(-90);
        reply.data.writeByte(POWERS.length);
        for (int[] row : POWERS) {
            reply.data.writeShort(row[0]);
            reply.data.writeShort(row[1]);
        }
        reply.send();
        sendElements(c);
    }

    /**
     * -89: the wear of every item of the bag and of every item worn (id, durability).
     */
    static void sendWear(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        List<int[]> all = new ArrayList<int[]>(h.bag.items);
        all.addAll(h.bag.worn);
        ClientConnection.Reply reply = c.new Reply(-89);
        reply.data.writeByte(all.size());
        for (int[] item : all) {
            reply.data.writeShort(item[0]);
            reply.data.writeShort(h.forge.durability(item[0]));
        }
        reply.send();
    }

    /**
     * -87: the element stones the hero keeps (their item ids).
     */
    static void sendElements(ClientConnection c) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-87);
        reply.data.writeByte(c.hero.forge.elements.size());
        for (int id : c.hero.forge.elements) {
            reply.data.writeShort(id);
        }
        reply.send();
    }

    /**
     * Op 72, a paid repair of the worn items: 0 the weapons (types 3 to 7), 1 the others, 2 all.
     * The fee is a tenth of the power of each; without the money nothing is repaired.
     */
    static void repair(ClientConnection c, int kind) throws IOException {
        GameServer.Hero h = c.hero;
        List<int[]> repaired = new ArrayList<int[]>();
        int fee = 0;
        for (int[] item : h.bag.worn) {
            int type = typeOf(item[1]);
            boolean weapon = type >= 3 && type <= 7;
            if (kind == 2 || (kind == 0) == weapon) {
                repaired.add(item);
                fee += powerOf(item[1]) / 10;
            }
        }
        if (h.money < fee) {
            CharacterMenu.sendPoints(c);
            c.message("H\u1ebft ti\u1ec1n");
        } else {
            h.money -= fee;
            for (int[] item : repaired) {
                h.forge.durability.put(item[0], FULL);
            }
            sendWear(c);
            CharacterMenu.sendPoints(c);
        }
    }

    /**
     * Op 22, what the forge opens: 0 the forge panel (answered with an empty 22), 1 the training
     * screen (-88), 2 the gem refine (-86), or, with neither gems nor an element stone, the
     * question for potions (-124).
     */
    static void open(ClientConnection c, int mode) throws IOException {
        if (mode == 2 && gems(c.hero) == null && c.hero.forge.elements.isEmpty()) {
            askStone(c);
        } else if (mode == 2) {
            sendRefine(c);
        } else if (mode == 1) {
            sendTraining(c);
        } else {
            c.new Reply(22).send();
        }
    }

    /**
     * Op 23 with two bytes, an item (its id) applied in a forge slot: an item with an empty hole
     * gets a gem of the bag inlaid in it, if there is one; else a new hole is drilled, for a fee.
     */
    static void apply(ClientConnection c, int id, int slot) throws IOException {
        GameServer.Hero h = c.hero;
        int[] item = null;
        for (int[] row : h.bag.items) {
            if (row[0] == id) {
                item = row;
            }
        }
        if (item == null) {
            c.message("Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m");
            return;
        }
        List<Integer> holes = h.forge.holes.get(id);
        if (holes == null) {
            holes = new ArrayList<Integer>();
            h.forge.holes.put(id, holes);
        }
        int[] gems = null;
        for (int[] stack : h.bag.stacks) {
            if (stack[0] == GEM && stack[1] > 0) {
                gems = stack;
            }
        }
        if (holes.contains(0) && gems != null) {
            holes.set(holes.indexOf(0), GEM);
            if (--gems[1] == 0) {
                h.bag.stacks.remove(gems);
            }
            Inventory.sendBag(c);
            c.message("\u0110\u00e3 kh\u1ea3m ng\u1ecdc");
        } else if (h.money < DRILL_FEE) {
            c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
        } else {
            h.money -= DRILL_FEE;
            holes.add(0);
            CharacterMenu.sendPoints(c);
            c.message("\u0110\u00e3 \u0111\u1ee5c l\u1ed7: " + holes.size() + " l\u1ed7");
        }
    }

    /**
     * Op 71, the element refine: one element stone is used up, the element level rises and a gem
     * goes into the bag.
     */
    static void refineElement(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        if (h.forge.elements.isEmpty()) {
            c.message("Ch\u01b0a c\u00f3 nguy\u00ean t\u1ed1");
            return;
        }
        h.forge.elements.remove(0);
        h.forge.elementLevel++;
        int[] gems = null;
        for (int[] stack : h.bag.stacks) {
            if (stack[0] == GEM) {
                gems = stack;
            }
        }
        if (gems == null) {
            h.bag.stacks.add(new int[] {GEM, 1});
        } else {
            gems[1]++;
        }
        sendElements(c);
        Inventory.sendBag(c);
        c.message("Luy\u1ec7n th\u00e0nh c\u00f4ng: c\u1ea5p " + h.forge.elementLevel);
    }

    /**
     * -88, the training screen: tab, mode, whether auto-training runs, the items of the bag that
     * can be put in (template, count), then the template in training (-1 none) and its level.
     * With nothing in training it is the put-in tab (0); with an item in training, the training
     * tab (1), where it trains by itself.
     */
    static void sendTraining(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        boolean training = h.forge.training >= 0;
        ClientConnection.Reply reply = c.new Reply(-88);
        reply.data.writeByte(training ? 1 : 0);
        reply.data.writeByte(0);
        reply.data.writeBoolean(training);
        reply.data.writeByte(h.bag.items.size());
        for (int[] item : h.bag.items) {
            reply.data.writeShort(item[1]);
            reply.data.writeShort(1);
        }
        reply.data.writeShort(h.forge.training);
        reply.data.writeByte(h.forge.trainingLevel());
        reply.send();
    }

    /**
     * Op -68, a submit of the training screen: a byte (4, put in), the template of the item, a
     * short and a byte. An item of the bag with that template leaves it for training (the one in
     * training before goes back to the bag).
     */
    static void train(ClientConnection c, DataInputStream data) throws IOException {
        GameServer.Hero h = c.hero;
        int action = data.readByte();
        int template = data.readShort();
        int[] item = null;
        for (int[] row : h.bag.items) {
            if (row[1] == template) {
                item = row;
            }
        }
        if (action != 4 || item == null) {
            c.message("Kh\u00f4ng th\u1ec3 luy\u1ec7n");
            return;
        }
        h.bag.items.remove(item);
        if (h.forge.training >= 0) {
            h.bag.items.add(new int[] {h.bag.nextId++, h.forge.training, h.forge.trainingLevel()});
        }
        h.forge.training = template;
        h.forge.trainingLevel = item[2];
        h.forge.trainingSince = System.currentTimeMillis();
        Inventory.sendBag(c);
        sendTraining(c);
    }

    /**
     * The item a refine works on: the first item of the bag that is worn (types 0 to 7), or null.
     */
    private static int[] refined(GameServer.Hero h) {
        for (int[] item : h.bag.items) {
            int type = typeOf(item[1]);
            if (type >= 0 && type <= 7) {
                return item;
            }
        }
        return null;
    }

    private static int[] gems(GameServer.Hero h) {
        for (int[] stack : h.bag.stacks) {
            if (stack[0] == GEM && stack[1] > 0) {
                return stack;
            }
        }
        return null;
    }

    /**
     * -86, the gem refine: the tab, the item placed (-1 none), the gems placed (one entry a unit,
     * their item id), the price; the alchemy tab places the first element stone instead.
     */
    static void sendRefine(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        int[] item = refined(h);
        int[] gems = gems(h);
        ClientConnection.Reply reply = c.new Reply(-86);
        // Without gems, a hero who keeps an element stone refines it in the alchemy tab.
        h.forge.alchemy = gems == null && !h.forge.elements.isEmpty();
        reply.data.writeByte(h.forge.alchemy ? ALCHEMY_TAB : GEM_TAB);
        reply.data.writeShort(item == null ? -1 : item[0]);
        if (h.forge.alchemy) {
            reply.data.writeByte(1);
            reply.data.writeShort(h.forge.elements.get(0));
        } else {
            reply.data.writeByte(gems == null ? 0 : gems[1]);
        }
        for (int i = 0; gems != null && i < gems[1]; ++i) {
            reply.data.writeShort(GEM);
        }
        reply.data.writeInt(REFINE_PRICE);
        reply.send();
    }

    /**
     * Op -35 (a byte, 1), the gem refine: the placed item gains a level for a gem and the price.
     */
    static void refine(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        int[] item = refined(h);
        int[] gems = gems(h);
        String text;
        if (item == null || gems == null) {
            text = "Ch\u01b0a \u0111\u1eb7t ng\u1ecdc";
        } else if (h.money < REFINE_PRICE) {
            text = "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n";
        } else {
            h.money -= REFINE_PRICE;
            item[2]++;
            if (--gems[1] == 0) {
                h.bag.stacks.remove(gems);
            }
            Inventory.sendBag(c);
            sendRefine(c);
            text = "Luy\u1ec7n th\u00e0nh c\u00f4ng: lv " + item[2];
        }
        CharacterMenu.sendPoints(c);
        c.message(text);
    }

    /**
     * Op 77 (1) while the alchemy tab is open: the placed item gains a level for an element stone
     * and the price.
     */
    static void alchemy(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        int[] item = refined(h);
        String text;
        if (item == null || h.forge.elements.isEmpty()) {
            text = "Ch\u01b0a \u0111\u1eb7t luy\u1ec7n kim d\u01b0\u1ee3c";
        } else if (h.money < REFINE_PRICE) {
            text = "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n";
        } else {
            h.money -= REFINE_PRICE;
            item[2]++;
            h.forge.elements.remove(0);
            sendElements(c);
            Inventory.sendBag(c);
            sendRefine(c);
            text = "Luy\u1ec7n th\u00e0nh c\u00f4ng: lv " + item[2];
        }
        CharacterMenu.sendPoints(c);
        c.message(text);
    }

    /**
     * Op -64 (a byte 0, short item id, byte quantity): the items asked for are handed over; the
     * potions asked for give an element stone.
     */
    static void handOver(ClientConnection c, DataInputStream data) throws IOException {
        data.readByte();
        int id = data.readShort();
        int quantity = data.readUnsignedByte();
        GameServer.Hero h = c.hero;
        if (h == null || id != Inventory.POTION || quantity != STONE_POTIONS) {
            return;
        }
        for (int i = h.bag.stacks.size() - 1; i >= 0; --i) {
            int[] stack = h.bag.stacks.get(i);
            if (stack[0] == id && stack[1] >= quantity) {
                stack[1] -= quantity;
                if (stack[1] == 0) {
                    h.bag.stacks.remove(i);
                }
                h.forge.elements.add(ELEMENT);
                Inventory.sendBag(c);
                sendElements(c);
                c.message("\u0110\u00e3 \u0111\u1ed5i l\u1ea5y 1 nguy\u00ean t\u1ed1");
                return;
            }
        }
        c.message("Kh\u00f4ng \u0111\u1ee7 v\u1eadt ph\u1ea9m");
    }

    /**
     * A hero with nothing to refine with is asked for potions in exchange for an element stone
     * (-124, answered by -64); without them, the refine opens empty.
     */
    private static void askStone(ClientConnection c) throws IOException {
        GameServer.Hero h = c.hero;
        for (int[] stack : h.bag.stacks) {
            if (stack[0] == Inventory.POTION && stack[1] >= STONE_POTIONS) {
                ClientConnection.Reply reply = c.new Reply(-124);
                reply.data.writeUTF("\u0110\u1ed5i " + STONE_POTIONS + " b\u00ecnh thu\u1ed1c l\u1ea5y 1 nguy\u00ean t\u1ed1?");
                reply.data.writeShort(Inventory.POTION);
                reply.data.writeByte(STONE_POTIONS);
                reply.send();
                return;
            }
        }
        sendRefine(c);
    }
}
