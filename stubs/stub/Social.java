package stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (not the real server): chat between the connected clients, friends and their
 * messages, questions to a player with an answer, guilds with members and money, groups, trades.
 * Pushed to the client: -122 a line said (id, name, text), -121 a question (id, text), -120 the
 * friends (count, id and name each), -119 a group invite, -118 the guild (name, count, names),
 * -117 a trade (partner id, name; -1 when it ends), -116 the partner agreed to the trade, -115 the
 * items put in a trade, -113 a request of another player or a post (id, type, text), -114 a menu
 * of the server (kind, then what Social.menu writes): the village chief's talk (op 23 with his
 * code) and the answers to it.
 */
final class Social {
    static final class Guild {
        private static int codes;
        final String name;
        /**
         * The number the guild list gives it (op 50).
         */
        final int code = ++codes;
        final List<GameServer.Hero> members = new ArrayList<GameServer.Hero>();
        /**
         * Those who asked to join, not yet let in.
         */
        final List<GameServer.Hero> requests = new ArrayList<GameServer.Hero>();
        long money;

        Guild(String name) {
            this.name = name;
        }
    }

    static final class Trade {
        final GameServer.Hero partner;
        /**
         * The ids of the items put in.
         */
        final List<Short> items = new ArrayList<Short>();
        boolean ready;

        Trade(GameServer.Hero partner) {
            this.partner = partner;
        }
    }

    /**
     * Something the question of the given id does once answered yes.
     */
    interface Answer {
        void yes() throws IOException;
    }

    private static final Map<String, Guild> guilds = new HashMap<String, Guild>();
    private static final Map<Integer, Answer> questions = new HashMap<Integer, Answer>();
    private static final Map<Integer, GameServer.Hero> asked = new HashMap<Integer, GameServer.Hero>();
    /**
     * Who asked each question: told when it is answered no.
     */
    private static final Map<Integer, GameServer.Hero> askers = new HashMap<Integer, GameServer.Hero>();
    private static int nextQuestion = 1;

    private Social() {
    }

    static void handle(ClientConnection c, GameServer server, byte type, DataInputStream data) throws IOException {
        final GameServer.Hero me = c.hero;
        switch (type) {
            case -16:
                say(server, me, data.readUTF(), true);
                break;
            case -17:
                if (data.readByte() == 0) {
                    say(server, me, data.readUTF(), false);
                }
                break;
            case -18: {
                final GameServer.Hero other = find(server, data.readUTF());
                if (other == null || other == me || other.online == null) {
                    c.message("Kh\u00f4ng t\u00ecm th\u1ea5y ng\u01b0\u1eddi ch\u01a1i");
                } else if (!me.friends.contains(other)) {
                    ask(me, other, me.name + " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n", new Answer() {
                        public void yes() throws IOException {
                            befriend(me, other);
                        }
                    });
                }
                break;
            }
            case -6: {
                GameServer.Hero other = find(server, data.readUTF());
                if (other != null) {
                    me.friends.remove(other);
                    other.friends.remove(me);
                    sendFriends(other);
                }
                break;
            }
            case -11: {
                data.readByte();
                int id = data.readShort();
                boolean yes = data.readBoolean();
                Answer answer;
                GameServer.Hero asker;
                synchronized (questions) {
                    answer = asked.get(id) == me ? questions.remove(id) : null;
                    asker = answer != null ? askers.remove(id) : null;
                    if (answer != null) {
                        asked.remove(id);
                    }
                }
                if (answer != null && yes) {
                    answer.yes();
                } else if (asker != null && asker.online != null) {
                    asker.online.message(me.name + " t\u1eeb ch\u1ed1i");
                }
                break;
            }
            case -10:
                guildRequest(c, server, me, data.readShort(), data.readUTF());
                break;
            case -13:
                kick(c, server, me, data.readUTF());
                break;
            case -14:
                dissolve(me);
                break;
            case -20: {
                int amount = data.readInt();
                if (me.guild != null && amount > me.money) {
                    c.message("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
                } else if (me.guild != null && amount > 0) {
                    me.money -= amount;
                    me.guild.money += amount;
                    ClientConnection.Reply paid = c.new Reply(-20);
                    paid.data.writeInt(-amount);
                    paid.send();
                }
                break;
            }
            case -119:
                group(c, server, me, data.readByte(), data.readShort());
                break;
            case 66:
                trade(c, server, me, data.readByte(), data);
                break;
            case -32:
                request(c, server, me, data.readShort(), data.readByte(), data.readUTF());
                break;
            case -52:
                players(c, server, me, data.readByte(), data.readShort());
                break;
            case -57:
                players(c, server, find(server, data.readByte()), 1, data.readShort());
                break;
            case -53: {
                GameServer.Hero asker = find(server, data.readShort());
                if (me.guild != null && me.guild.members.get(0) == me && asker != null) {
                    admit(me.guild, asker);
                    players(c, server, me, 2, 0);
                }
                break;
            }
            case -22: {
                int option = data.readShort();
                if (me.talkingTo == CHIEF) {
                    answer(c, server, me, option);
                }
                break;
            }
            case 87: {
                int service = data.readByte();
                if (me.talkingTo == CHIEF && service >= 0 && service < SERVICES.length) {
                    sendAmount(c, me, service);
                }
                break;
            }
            case 101: {
                int service = data.readShort();
                int change = data.readByte();
                if (me.talkingTo == CHIEF && service >= 0 && service < SERVICES.length) {
                    me.amounts[service] = Math.max(0, me.amounts[service] + change);
                    sendAmount(c, me, service);
                }
                break;
            }
            case 95: {
                int action = data.readByte();
                data.readByte();
                int value = data.readShort();
                if (me.talkingTo == CHIEF && action == HUNT) {
                    ClientConnection.Reply result = c.new Reply(-114);
                    result.data.writeByte(4);
                    result.data.writeShort(1);
                    result.data.writeByte(2);
                    result.data.writeByte(1);
                    result.data.writeByte(value);
                    result.send();
                    c.message("Nh\u1eadn vi\u1ec7c: " + value + " con s\u00f3i");
                }
                break;
            }
            case 50:
                guilds(c, server, data.readByte(), data.readShort());
                break;
            case -36:
                if (data.readByte() == 0) {
                    c.message("\u0110\u00e3 x\u00f3a c\u00e1c nh\u00f3m \u0111\u00e3 xem");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The code of the village chief (the NPC of id 100 on the village map), his options, the
     * services he keeps an amount of, and the action of his hunt.
     */
    static final int CHIEF = 100;
    static final String[] OPTIONS = {"D\u1ecbch v\u1ee5", "Nhi\u1ec7m v\u1ee5", "Ng\u01b0\u1eddi quanh \u0111\u00e2y", "Nh\u00f3m \u0111\u00e3 xem"};
    static final String[] SERVICES = {"G\u1eedi ti\u1ec1n", "R\u00fat ti\u1ec1n"};
    static final int HUNT = 1;

    /**
     * Op 23 with an NPC's code: the chief, on the village map, talks (-114 kind 0).
     */
    static void talk(ClientConnection c, int code) throws IOException {
        GameServer.Hero me = c.hero;
        if (code != CHIEF || me.map != GameServer.HOME_MAP) {
            return;
        }
        me.talkingTo = code;
        ClientConnection.Reply reply = c.new Reply(-114);
        reply.data.writeByte(0);
        reply.data.writeUTF("Ta l\u00e0 tr\u01b0\u1edfng l\u00e0ng, ta gi\u00fap g\u00ec \u0111\u01b0\u1ee3c?");
        reply.data.writeByte(OPTIONS.length);
        for (String option : OPTIONS) {
            reply.data.writeUTF(option);
        }
        reply.send();
    }

    /**
     * The option chosen in the chief's talk: his services (kind 1), his hunt (kind 3), the
     * players on the map to keep in view (kind 5), the groups viewed to clear (kind 6).
     */
    private static void answer(ClientConnection c, GameServer server, GameServer.Hero me, int option) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-114);
        if (option == 0) {
            reply.data.writeByte(1);
            reply.data.writeByte(SERVICES.length);
            for (String service : SERVICES) {
                reply.data.writeUTF(service);
            }
        } else if (option == 1) {
            reply.data.writeByte(3);
            reply.data.writeByte(1);
            reply.data.writeUTF("S\u0103n s\u00f3i");
            reply.data.writeByte(HUNT);
            reply.data.writeByte(7);
            reply.data.writeShort(5);
        } else if (option == 2) {
            List<GameServer.Hero> near = new ArrayList<GameServer.Hero>();
            for (GameServer.Hero hero : server.online()) {
                if (hero != me && hero.map == me.map) {
                    near.add(hero);
                }
            }
            reply.data.writeByte(5);
            reply.data.writeUTF("Ch\u1ec9 hi\u1ec7n ng\u01b0\u1eddi quanh \u0111\u00e2y?");
            reply.data.writeByte(near.size());
            for (GameServer.Hero hero : near) {
                reply.data.writeShort(hero.id);
            }
        } else if (option == 3) {
            reply.data.writeByte(6);
            reply.data.writeUTF("X\u00f3a c\u00e1c nh\u00f3m \u0111\u00e3 xem?");
        } else {
            return;
        }
        reply.send();
    }

    /**
     * Op 50: type 1 the guilds (answered with op 50: count, then code, name, type 0 and member
     * count of each); type 0 the guild of that code, type 2 the guild of the player of that id,
     * told as a message.
     */
    private static void guilds(ClientConnection c, GameServer server, int type, int id) throws IOException {
        List<Guild> all;
        synchronized (guilds) {
            all = new ArrayList<Guild>(guilds.values());
        }
        if (type == 1) {
            ClientConnection.Reply reply = c.new Reply(50);
            reply.data.writeByte(all.size());
            for (Guild guild : all) {
                reply.data.writeShort(guild.code);
                reply.data.writeUTF(guild.name);
                reply.data.writeByte(0);
                reply.data.writeByte(guild.members.size());
            }
            reply.send();
            return;
        }
        Guild shown = null;
        if (type == 0) {
            for (Guild guild : all) {
                if (guild.code == id) {
                    shown = guild;
                }
            }
        } else if (type == 2) {
            GameServer.Hero hero = find(server, id);
            shown = hero == null ? null : hero.guild;
        }
        if (shown == null) {
            c.message("Kh\u00f4ng c\u00f3 bang h\u1ed9i");
        } else {
            StringBuilder text = new StringBuilder(shown.name + ":");
            for (GameServer.Hero member : shown.members) {
                text.append(' ').append(member.name);
            }
            c.message(text.toString());
        }
    }

    /**
     * The amount set on a service of the chief (-114 kind 2).
     */
    private static void sendAmount(ClientConnection c, GameServer.Hero me, int service) throws IOException {
        ClientConnection.Reply reply = c.new Reply(-114);
        reply.data.writeByte(2);
        reply.data.writeShort(service);
        reply.data.writeUTF(SERVICES[service] + ": " + me.amounts[service]);
        reply.send();
    }

    /**
     * A character enters the world: it gets its friends and its guild.
     */
    static void entered(GameServer.Hero hero) throws IOException {
        sendFriends(hero);
        sendGuild(hero);
    }

    static GameServer.Hero find(GameServer server, String name) {
        for (GameServer.Hero hero : server.online()) {
            if (hero.name.equals(name)) {
                return hero;
            }
        }
        return null;
    }

    static GameServer.Hero find(GameServer server, int id) {
        for (GameServer.Hero hero : server.online()) {
            if (hero.id == id) {
                return hero;
            }
        }
        return null;
    }

    /**
     * A line said: to the others on the map, or to the online friends.
     */
    private static void say(GameServer server, GameServer.Hero me, String text, boolean map) throws IOException {
        for (GameServer.Hero other : server.online()) {
            if (other != me && (map ? other.map == me.map : me.friends.contains(other))) {
                ClientConnection.Reply line = other.online.new Reply(-122);
                line.data.writeShort(me.id);
                line.data.writeUTF(me.name);
                line.data.writeUTF(text);
                line.send();
            }
        }
    }

    static void ask(GameServer.Hero asker, GameServer.Hero who, String text, Answer answer) throws IOException {
        int id;
        synchronized (questions) {
            id = nextQuestion++;
            questions.put(id, answer);
            asked.put(id, who);
            if (asker != null) {
                askers.put(id, asker);
            }
        }
        ClientConnection.Reply reply = who.online.new Reply(-121);
        reply.data.writeShort(id);
        reply.data.writeUTF(text);
        reply.send();
    }

    static void befriend(GameServer.Hero a, GameServer.Hero b) throws IOException {
        if (!a.friends.contains(b)) {
            a.friends.add(b);
            b.friends.add(a);
        }
        sendFriends(a);
        sendFriends(b);
    }

    static void sendFriends(GameServer.Hero hero) throws IOException {
        if (hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-120);
        reply.data.writeByte(hero.friends.size());
        for (GameServer.Hero friend : hero.friends) {
            reply.data.writeShort(friend.id);
            reply.data.writeUTF(friend.name);
        }
        reply.send();
    }

    /**
     * A text for a guild: id 0 makes a guild of that name, id 1 asks its leader to be let in.
     */
    private static void guildRequest(ClientConnection c, GameServer server, final GameServer.Hero me, int id, String name) throws IOException {
        if (me.guild != null) {
            c.message("B\u1ea1n \u0111\u00e3 c\u00f3 bang h\u1ed9i");
            return;
        }
        synchronized (guilds) {
            final Guild guild = guilds.get(name);
            if (id == 0) {
                if (guild != null) {
                    c.message("T\u00ean bang \u0111\u00e3 c\u00f3");
                    return;
                }
                Guild made = new Guild(name);
                made.members.add(me);
                me.guild = made;
                guilds.put(name, made);
                sendGuild(me);
            } else if (id == 1 && guild != null) {
                if (!guild.requests.contains(me)) {
                    guild.requests.add(me);
                }
                if (guild.members.get(0).online != null) {
                    ask(me, guild.members.get(0), me.name + " xin v\u00e0o bang", new Answer() {
                        public void yes() throws IOException {
                            admit(guild, me);
                        }
                    });
                }
            }
        }
    }

    /**
     * One who asked to join is let in, unless in a guild by now or the guild is gone.
     */
    static void admit(Guild guild, GameServer.Hero hero) throws IOException {
        synchronized (guilds) {
            if (!guild.requests.remove(hero) || hero.guild != null || guilds.get(guild.name) != guild) {
                return;
            }
            guild.members.add(hero);
            hero.guild = guild;
        }
        for (GameServer.Hero member : guild.members) {
            sendGuild(member);
        }
    }

    static void sendGuild(GameServer.Hero hero) throws IOException {
        if (hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-118);
        reply.data.writeUTF(hero.guild == null ? "" : hero.guild.name);
        List<GameServer.Hero> members = hero.guild == null ? new ArrayList<GameServer.Hero>() : hero.guild.members;
        reply.data.writeByte(members.size());
        for (GameServer.Hero member : members) {
            reply.data.writeUTF(member.name);
        }
        reply.send();
    }

    private static void kick(ClientConnection c, GameServer server, GameServer.Hero me, String name) throws IOException {
        Guild guild = me.guild;
        if (guild == null || guild.members.get(0) != me) {
            c.message("B\u1ea1n kh\u00f4ng ph\u1ea3i bang ch\u1ee7");
            return;
        }
        for (GameServer.Hero member : new ArrayList<GameServer.Hero>(guild.members)) {
            if (member != me && member.name.equals(name)) {
                guild.members.remove(member);
                member.guild = null;
                sendGuild(member);
                post(member, "B\u1ea1n \u0111\u00e3 b\u1ecb m\u1eddi kh\u1ecfi bang " + guild.name);
            }
        }
        sendGuild(me);
    }

    private static void dissolve(GameServer.Hero me) throws IOException {
        Guild guild = me.guild;
        if (guild == null || guild.members.get(0) != me) {
            return;
        }
        synchronized (guilds) {
            guilds.remove(guild.name);
        }
        for (GameServer.Hero member : guild.members) {
            member.guild = null;
            sendGuild(member);
        }
    }

    /**
     * Groups: 0 invites the player of the given id into the inviter's group, 1 takes the invite of
     * the group led by the given id, 2 declines it.
     */
    private static void group(ClientConnection c, GameServer server, GameServer.Hero me, int action, int id) throws IOException {
        GameServer.Hero other = find(server, id);
        if (other == null || other == me) {
            return;
        }
        if (action == 0) {
            if (me.group == null) {
                me.group = new ArrayList<GameServer.Hero>();
                me.group.add(me);
            }
            ClientConnection.Reply invite = other.online.new Reply(-119);
            GameServer.Hero leader = me.group.get(0);
            invite.data.writeShort(leader.id);
            invite.data.writeUTF(leader.name);
            invite.data.writeByte(0);
            invite.data.writeShort(0);
            invite.data.writeByte(1);
            for (GameServer.Hero member : me.group) {
                if (member != leader) {
                    invite.data.writeShort(member.id);
                    invite.data.writeUTF(member.name);
                    invite.data.writeByte(1);
                    invite.data.writeByte(1);
                }
            }
            invite.send();
        } else if (action == 1 && other.group != null && other.group.get(0) == other && me.group == null) {
            other.group.add(me);
            me.group = other.group;
            for (GameServer.Hero member : me.group) {
                if (member != me && member.online != null) {
                    member.online.message(me.name + " \u0111\u00e3 v\u00e0o nh\u00f3m");
                }
            }
        } else if (action == 2 && other.online != null) {
            other.online.message(me.name + " t\u1eeb ch\u1ed1i v\u00e0o nh\u00f3m");
        }
    }

    /**
     * Trades: 0 asks the player of the given id to trade, 3 puts an item (by id) in, 4 takes it
     * out (either way the partner is told the names of the items in), 5 agrees to the trade as it stands
     * (the partner is asked in turn, -116); once both agree the items change hands.
     */
    private static void trade(ClientConnection c, GameServer server, final GameServer.Hero me, int action, DataInputStream data) throws IOException {
        if (action == 0) {
            final GameServer.Hero other = find(server, data.readShort());
            if (other == null || other == me || other.trade != null || me.trade != null) {
                c.message("Kh\u00f4ng th\u1ec3 giao d\u1ecbch");
                return;
            }
            ask(me, other, me.name + " mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n", new Answer() {
                public void yes() throws IOException {
                    if (me.trade == null && other.trade == null && me.online != null) {
                        me.trade = new Trade(other);
                        other.trade = new Trade(me);
                        sendTrade(me);
                        sendTrade(other);
                    }
                }
            });
            return;
        }
        Trade trade = me.trade;
        if (trade == null) {
            return;
        }
        Trade theirs = trade.partner.trade;
        if (action == 3 || action == 4) {
            Short id = Short.valueOf(data.readShort());
            trade.items.remove(id);
            if (action == 3) {
                trade.items.add(id);
            }
            trade.ready = false;
            theirs.ready = false;
            ClientConnection.Reply reply = c.new Reply(-115);
            reply.data.writeByte(trade.items.size());
            for (Short item : trade.items) {
                reply.data.writeShort(item);
            }
            reply.send();
            StringBuilder offer = new StringBuilder(me.name + " \u0111\u1eb7t v\u00e0o:");
            for (int[] item : me.bag.items) {
                for (int i = 0; i < Inventory.TEMPLATES.length; ++i) {
                    if (trade.items.contains((short) item[0]) && Inventory.TEMPLATES[i][0] == item[1]) {
                        offer.append(' ').append(Inventory.NAMES[i]);
                    }
                }
            }
            if (trade.partner.online != null) {
                trade.partner.online.message(offer.toString());
            }
        } else if (action == 5) {
            trade.ready = true;
            if (!theirs.ready) {
                if (trade.partner.online != null) {
                    trade.partner.online.new Reply(-116).send();
                }
                return;
            }
            give(me, trade.items, trade.partner);
            give(trade.partner, theirs.items, me);
            me.trade = null;
            trade.partner.trade = null;
            for (GameServer.Hero hero : new GameServer.Hero[] {me, trade.partner}) {
                if (hero.online != null) {
                    Inventory.sendBag(hero.online);
                }
                sendTrade(hero);
                if (hero.online != null) {
                    hero.online.message("Giao d\u1ecbch th\u00e0nh c\u00f4ng");
                }
            }
        }
    }

    /**
     * The items of the giver's bag with these ids go into the taker's bag, under ids of the taker's.
     */
    private static void give(GameServer.Hero giver, List<Short> ids, GameServer.Hero taker) {
        for (int[] item : new ArrayList<int[]>(giver.bag.items)) {
            if (ids.contains((short) item[0])) {
                giver.bag.items.remove(item);
                taker.bag.items.add(new int[] {taker.bag.nextId++, item[1], item[2]});
            }
        }
    }

    /**
     * Pending requests between players: the asked one's id and the asker, by the asker's id.
     */
    private static final Map<String, GameServer.Hero> requests = new HashMap<String, GameServer.Hero>();

    /**
     * A request to the player of the given id (type, text), or the answer to one it sent; type
     * -1 marks a post read.
     */
    private static void request(ClientConnection c, GameServer server, GameServer.Hero me, int id, int type, String text) throws IOException {
        if (type == -1) {
            return;
        }
        GameServer.Hero other = find(server, id);
        if (other == null || other == me) {
            c.message("Kh\u00f4ng t\u00ecm th\u1ea5y ng\u01b0\u1eddi ch\u01a1i");
            return;
        }
        GameServer.Hero asker;
        synchronized (requests) {
            asker = requests.remove(other.id + "/" + me.id + "/" + type);
        }
        if (asker != null) {
            other.online.message(me.name + " \u0111\u00e3 nh\u1eadn: " + text);
            return;
        }
        synchronized (requests) {
            requests.put(me.id + "/" + other.id + "/" + type, me);
        }
        ClientConnection.Reply reply = other.online.new Reply(-113);
        reply.data.writeShort(me.id);
        reply.data.writeByte(type);
        reply.data.writeUTF(text);
        reply.send();
    }

    /**
     * A post of the server to the player, marked read with its answer.
     */
    static void post(GameServer.Hero hero, String text) throws IOException {
        if (hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-113);
        reply.data.writeShort(-1);
        reply.data.writeByte(-1);
        reply.data.writeUTF(text);
        reply.send();
    }

    /**
     * A page (five players) of a list: mode 0 the players online, mode 1 the friends of the
     * player asked about, mode 2 those who asked to join the guild the player leads.
     */
    private static void players(ClientConnection c, GameServer server, GameServer.Hero of, int mode, int page) throws IOException {
        List<GameServer.Hero> all = mode == 1 ? (of == null ? new ArrayList<GameServer.Hero>() : of.friends) : server.online();
        if (mode == 2) {
            all = of.guild != null && of.guild.members.get(0) == of ? new ArrayList<GameServer.Hero>(of.guild.requests) : new ArrayList<GameServer.Hero>();
        }
        ClientConnection.Reply reply = c.new Reply(-52);
        reply.data.writeByte(mode);
        reply.data.writeShort(page);
        int from = Math.min(all.size(), page * 5);
        int to = Math.min(all.size(), from + 5);
        reply.data.writeByte(to - from);
        for (GameServer.Hero hero : all.subList(from, to)) {
            reply.data.writeInt(hero.id);
            reply.data.writeUTF(hero.name);
        }
        reply.send();
    }

    static void sendTrade(GameServer.Hero hero) throws IOException {
        if (hero.online == null) {
            return;
        }
        ClientConnection.Reply reply = hero.online.new Reply(-117);
        reply.data.writeShort(hero.trade == null ? -1 : hero.trade.partner.id);
        reply.data.writeUTF(hero.trade == null ? "" : hero.trade.partner.name);
        reply.send();
    }
}
