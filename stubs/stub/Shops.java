package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (not the real server): the NPC shop, the player market and the numbers on sale.
 *
 * The NPC shop sells the items of its catalogue for xu (op 85, template id) into the bag and buys
 * back bag items (op 77, item id) and stack units (op 78, item id and 0 for one unit, 1 for all)
 * at half the price. The market (op 62) keeps listings of bag items put up with a price (62/0);
 * a listing is bought at its price or bid on above it (62/6: the tab, the row in that tab, 0 to
 * buy or the bid); a bid holds the bidder's money until it is outbid or the listing is bought;
 * the seller's money and the items bought wait in each hero's market storage (62/5 takes the
 * money, 62/4 puts an item in the bag). Each hero is told the market as it sees it (-95): tab 0
 * the others' listings, 1 its own, 2 the others' auctions, 3 its storage; then its stored money.
 * The NPC shop's catalogue (-96) and the numbers on sale (-94; op -49 buys one) are sent when a
 * hero enters the world.
 */
final class Shops {
    static final String[] CATEGORIES = {"V\u0169 kh\u00ed", "Thu\u1ed1c"};
    /**
     * The NPC shop: template, category, price in xu.
     */
    static final int[][] CATALOGUE = {{Inventory.SWORD, 0, 300}, {Inventory.POTION, 1, 20}, {Inventory.BOX, 1, 50}};
    static final int NUMBER_PRICE = 10;
    static final int BAG_SIZE = 42;

    /**
     * One listing: who sells what (template, level) at which price; the highest bid and who made it.
     */
    static final class Listing {
        GameServer.Hero seller;
        int template;
        int level;
        int price;
        boolean auction;
        GameServer.Hero bidder;
    }

    private static final List<Listing> LISTINGS = new ArrayList<Listing>();
    /**
     * The numbers still on sale.
     */
    private static final List<Integer> NUMBERS = new ArrayList<Integer>();

    static {
        for (int i = 1; i < 100; i += 7) {
            NUMBERS.add(i);
        }
    }

    /**
     * The shop's catalogue, the market and the numbers, when the hero enters the world.
     */
    static void entered(ClientConnection c) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-96);
        reply.data.writeByte(CATEGORIES.length);
        for (String name : CATEGORIES) {
            reply.data.writeUTF(name);
        }
        reply.data.writeByte(CATALOGUE.length);
        for (int[] entry : CATALOGUE) {
            reply.data.writeShort(entry[0]);
            reply.data.writeByte(entry[1]);
            reply.data.writeInt(entry[2]);
            reply.data.writeByte(0);
            reply.data.writeShort(icon(entry[0]));
        }
        reply.send();
        sendMarket(c.hero);
        sendNumbers(c);
        reply = c.new Reply(-93);
        reply.data.writeByte(UPGRADES.length);
        for (int[] upgrade : UPGRADES) {
            reply.data.writeByte(upgrade[0]);
            reply.data.writeUTF(Inventory.NAMES[templateIndex(upgrade[0])]);
            reply.data.writeInt(upgrade[1]);
        }
        reply.send();
    }

    /**
     * The upgrade items on sale (-93): template, price in xu.
     */
    static final int[][] UPGRADES = {{Inventory.SWORD, 400}, {Inventory.BOX, 150}};

    private static int templateIndex(int id) {
        for (int i = 0; i < Inventory.TEMPLATES.length; ++i) {
            if (Inventory.TEMPLATES[i][0] == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Op -93 with an upgrade's id and its row in the list: one bought for its price into the bag.
     */
    static void buyUpgrade(ClientConnection c, int id, int row) throws IOException {
        if (row < 0 || row >= UPGRADES.length || UPGRADES[row][0] != id || c.hero == null) {
            return;
        }
        GameServer.Hero hero = c.hero;
        if (bagFull(hero.bag)) {
            c.message("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y.");
        } else if (hero.money < UPGRADES[row][1]) {
            c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
        } else {
            hero.money -= UPGRADES[row][1];
            addToBag(hero.bag, id, 1);
            sendHero(hero);
        }
    }

    private static int[] template(int id) {
        for (int[] t : Inventory.TEMPLATES) {
            if (t[0] == id) {
                return t;
            }
        }
        return null;
    }

    private static int icon(int id) {
        int[] t = template(id);
        return t == null ? 0 : t[2];
    }

    private static boolean worn(int id) {
        int[] t = template(id);
        return t != null && (t[1] >= 0 && t[1] <= 7 || t[1] == 19);
    }

    private static int[] entry(int id) {
        for (int[] entry : CATALOGUE) {
            if (entry[0] == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * What the shop pays for one of an item: half its price, 10 xu for what it does not sell.
     */
    private static int buyBack(int id) {
        int[] entry = entry(id);
        return entry == null ? 10 : entry[2] / 2;
    }

    private static boolean bagFull(Inventory.Bag bag) {
        return bag.items.size() + bag.stacks.size() >= BAG_SIZE;
    }

    static void addToBag(Inventory.Bag bag, int id, int level) {
        if (worn(id) || template(id) != null && template(id)[1] == Inventory.TYPE_BOX) {
            bag.items.add(new int[] {bag.nextId++, id, level});
            return;
        }
        for (int[] stack : bag.stacks) {
            if (stack[0] == id) {
                ++stack[1];
                return;
            }
        }
        bag.stacks.add(new int[] {id, 1});
    }

    /**
     * Money and bag of a hero that is playing.
     */
    private static void sendHero(GameServer.Hero hero) throws IOException {
        if (hero != null && hero.online != null) {
            CharacterMenu.sendPoints(hero.online);
            Inventory.sendBag(hero.online);
        }
    }

    /**
     * Op 85: one of a catalogue entry (byte template id) bought for its price.
     */
    static void buy(ClientConnection c, int id) throws IOException {
        GameServer.Hero hero = c.hero;
        int[] entry = entry(id);
        if (hero == null || entry == null) {
            return;
        }
        if (bagFull(hero.bag)) {
            c.message("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y.");
            return;
        }
        if (hero.money < entry[2]) {
            c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
            return;
        }
        hero.money -= entry[2];
        addToBag(hero.bag, id, 1);
        sendHero(hero);
    }

    /**
     * Op 74: units of catalogue entries bought at once (a short count, then each unit's short
     * template id), all of them when the bag has room and the money pays for them. The client has
     * taken the money off itself: only the bag goes back.
     */
    static void buyUnits(ClientConnection c, DataInputStream data) throws IOException {
        GameServer.Hero hero = c.hero;
        int[] ids = new int[data.readShort()];
        long price = 0;
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = data.readShort();
            if (entry(ids[i]) == null) {
                return;
            }
            price += entry(ids[i])[2];
        }
        if (hero == null) {
            return;
        }
        if (bagFull(hero.bag)) {
            c.message("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y.");
            return;
        }
        if (hero.money < price) {
            c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
            return;
        }
        hero.money -= price;
        for (int id : ids) {
            addToBag(hero.bag, id, 1);
        }
        Inventory.sendBag(c);
    }

    /**
     * Op 77: a bag item (byte id) sold to the shop.
     */
    static void sellItem(ClientConnection c, int id) throws IOException {
        GameServer.Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        for (int[] item : hero.bag.items) {
            if ((item[0] & 255) == id) {
                hero.bag.items.remove(item);
                hero.money += buyBack(item[1]);
                break;
            }
        }
        sendHero(hero);
    }

    /**
     * Op 78: units of a stack (short item id) sold: one with 0, all of that kind with 1.
     */
    static void sellStack(ClientConnection c, DataInputStream data) throws IOException {
        GameServer.Hero hero = c.hero;
        int id = data.readShort();
        int all = data.readByte();
        if (hero == null) {
            return;
        }
        for (int i = hero.bag.stacks.size() - 1; i >= 0; --i) {
            int[] stack = hero.bag.stacks.get(i);
            if (stack[0] != id) {
                continue;
            }
            int sold = all == 1 ? stack[1] : 1;
            hero.money += (long) buyBack(id) * sold;
            stack[1] -= sold;
            if (stack[1] <= 0) {
                hero.bag.stacks.remove(i);
            }
            if (all != 1) {
                break;
            }
        }
        sendHero(hero);
    }

    /**
     * Op -49: a number on sale (byte) bought for NUMBER_PRICE xu; it is no longer offered.
     */
    static void buyNumber(ClientConnection c, GameServer server, int number) throws IOException {
        GameServer.Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        synchronized (NUMBERS) {
            if (!NUMBERS.contains(number)) {
                c.message("S\u1ed1 n\u00e0y \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi mua");
                return;
            }
            if (hero.money < NUMBER_PRICE) {
                c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
                return;
            }
            NUMBERS.remove(Integer.valueOf(number));
            hero.money -= NUMBER_PRICE;
            hero.numbers.add(number);
        }
        CharacterMenu.sendPoints(c);
        for (GameServer.Hero other : server.online()) {
            sendNumbers(other.online);
        }
    }

    private static void sendNumbers(ClientConnection c) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-94);
        synchronized (NUMBERS) {
            reply.data.writeByte(NUMBERS.size());
            for (int number : NUMBERS) {
                reply.data.writeByte(number);
            }
        }
        reply.send();
    }

    /**
     * The rows of a market tab as this hero sees them.
     */
    private static List<Listing> rows(GameServer.Hero hero, int tab) {
        List<Listing> rows = new ArrayList<Listing>();
        for (Listing listing : LISTINGS) {
            boolean own = listing.seller == hero;
            if (tab == 0 && !own && !listing.auction || tab == 1 && own || tab == 2 && !own && listing.auction) {
                rows.add(listing);
            }
        }
        return rows;
    }

    /**
     * -95: the four tabs of the market as this hero sees them, then its stored money.
     */
    static void sendMarket(GameServer.Hero hero) throws IOException {
        if (hero == null || hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-95);
        synchronized (LISTINGS) {
            for (int tab = 0; tab < 3; ++tab) {
                List<Listing> rows = rows(hero, tab);
                reply.data.writeByte(rows.size());
                for (Listing listing : rows) {
                    reply.data.writeShort(listing.template);
                    reply.data.writeInt(listing.price);
                }
            }
            reply.data.writeByte(hero.stored.size());
            for (int[] item : hero.stored) {
                reply.data.writeShort(item[0]);
                reply.data.writeInt(0);
            }
            reply.data.writeLong(hero.storedMoney);
        }
        reply.send();
    }

    private static void tellMarket(GameServer server) throws IOException {
        for (GameServer.Hero hero : server.online()) {
            sendMarket(hero);
        }
    }

    /**
     * Op 62: 0 put up a bag item (short id, int price, int 0; a starting bid above 0 in place of
     * the 0 makes it an auction at that price), 4 a stored item (byte row) into the bag, 5 the
     * stored money taken, 6 a listing (byte tab, short row, int amount) bought (amount 0) or bid
     * on, or an own listing (tab 1) given a new price.
     */
    static void handle(ClientConnection c, GameServer server, DataInputStream data) throws IOException {
        GameServer.Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        int kind = data.readByte();
        String refusal = null;
        synchronized (LISTINGS) {
            if (kind == 0) {
                refusal = putUp(hero, data.readShort(), data.readInt(), data.readInt());
            } else if (kind == 4) {
                int row = data.readByte();
                if (row < 0 || row >= hero.stored.size()) {
                    refusal = "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m";
                } else if (bagFull(hero.bag)) {
                    refusal = "H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y.";
                } else {
                    int[] item = hero.stored.remove(row);
                    addToBag(hero.bag, item[0], item[1]);
                }
            } else if (kind == 5) {
                hero.money += hero.storedMoney;
                hero.storedMoney = 0;
            } else if (kind == 6) {
                int tab = data.readByte();
                int row = data.readShort();
                int amount = data.readInt();
                List<Listing> rows = rows(hero, tab);
                if (row < 0 || row >= rows.size()) {
                    refusal = "V\u1eadt ph\u1ea9m kh\u00f4ng c\u00f2n";
                } else if (tab == 1) {
                    refusal = reprice(rows.get(row), amount);
                } else if (amount == 0) {
                    refusal = sell(rows.get(row), hero);
                } else {
                    refusal = bid(rows.get(row), hero, amount);
                }
            } else {
                return;
            }
        }
        sendHero(hero);
        tellMarket(server);
        // last: the client's reader of the money closes the message shown
        if (refusal != null) {
            c.message(refusal);
        }
    }

    private static String putUp(GameServer.Hero hero, int id, int price, int startingBid) {
        int[] item = null;
        for (int[] row : hero.bag.items) {
            if (row[0] == id) {
                item = row;
            }
        }
        if (item == null) {
            return "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m";
        }
        if (price <= 0) {
            return "Gi\u00e1 kh\u00f4ng h\u1ee3p l\u1ec7";
        }
        hero.bag.items.remove(item);
        Listing listing = new Listing();
        listing.seller = hero;
        listing.template = item[1];
        listing.level = item[2];
        listing.auction = startingBid > 0;
        listing.price = listing.auction ? startingBid : price;
        LISTINGS.add(listing);
        return null;
    }

    private static String reprice(Listing listing, int price) {
        if (listing.bidder != null) {
            return "\u0110\u00e3 c\u00f3 ng\u01b0\u1eddi \u0111\u1eb7t gi\u00e1";
        }
        if (price <= 0) {
            return "Gi\u00e1 kh\u00f4ng h\u1ee3p l\u1ec7";
        }
        listing.price = price;
        return null;
    }

    /**
     * The buyer pays the price (a bid of its own counts towards it; another's is given back); the
     * seller's storage gets the money, the buyer's the item.
     */
    private static String sell(Listing listing, GameServer.Hero buyer) throws IOException {
        long held = listing.bidder == buyer ? listing.price : 0;
        if (buyer.money + held < listing.price) {
            return "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n";
        }
        refundBid(listing);
        buyer.money -= listing.price;
        listing.seller.storedMoney += listing.price;
        buyer.stored.add(new int[] {listing.template, listing.level});
        LISTINGS.remove(listing);
        return null;
    }

    /**
     * A bid above the price becomes the price; the bidder's money is held, the bid it beats given
     * back.
     */
    private static String bid(Listing listing, GameServer.Hero bidder, int amount) throws IOException {
        if (amount <= listing.price) {
            return "Gi\u00e1 \u0111\u1eb7t ph\u1ea3i cao h\u01a1n " + listing.price;
        }
        long held = listing.bidder == bidder ? listing.price : 0;
        if (bidder.money + held < amount) {
            return "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n";
        }
        refundBid(listing);
        bidder.money -= amount;
        listing.bidder = bidder;
        listing.price = amount;
        return null;
    }

    private static void refundBid(Listing listing) throws IOException {
        GameServer.Hero bidder = listing.bidder;
        if (bidder != null) {
            bidder.money += listing.price;
            listing.bidder = null;
            if (bidder.online != null) {
                CharacterMenu.sendPoints(bidder.online);
            }
        }
    }
}
