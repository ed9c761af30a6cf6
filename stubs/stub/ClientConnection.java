package stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * One client: reads its messages (type byte, two-byte length, payload; XORed with the session key
 * once the key is sent) and answers them.
 */
final class ClientConnection implements Runnable {
    final GameServer server;
    private final Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;
    String account;
    /**
     * The character this client plays, once it has entered the world.
     */
    GameServer.Hero hero;

    ClientConnection(GameServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    public void run() {
        try {
            this.in = new DataInputStream(this.socket.getInputStream());
            this.out = new DataOutputStream(this.socket.getOutputStream());
            while (true) {
                byte type = this.decode(this.in.readByte());
                int length = (this.decode(this.in.readByte()) & 255) << 8 | this.decode(this.in.readByte()) & 255;
                byte[] data = new byte[length];
                this.in.readFully(data);
                for (int i = 0; i < length; ++i) {
                    data[i] = this.decode(data[i]);
                }
                this.handle(type, new DataInputStream(new ByteArrayInputStream(data)));
            }
        } catch (IOException e) {
            this.leaveWorld();
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The character stays where it stood; the others on its map see it go.
     */
    private void leaveWorld() {
        GameServer.Hero left = this.hero;
        if (left != null) {
            this.hero = null;
            left.online = null;
            this.tellMap(left.map, 21, left, null);
        }
    }

    /**
     * Sends every other player on the map a message about the hero: 20 it is there, 4 it walks,
     * 21 it left.
     */
    private void tellMap(int map, int type, GameServer.Hero about, ClientConnection except) {
        for (GameServer.Hero other : this.server.online()) {
            if (other.map == map && other != about && other.online != except && other.online != null) {
                try {
                    other.online.sendAbout(type, about);
                } catch (IOException ignored) {
                }
            }
        }
    }

    void sendAbout(int type, GameServer.Hero about) throws IOException {
        Reply reply = new Reply(type);
        reply.data.writeShort(about.id);
        if (type == 20) {
            reply.data.writeUTF(about.name);
        }
        if (type != 21) {
            reply.data.writeShort(about.x);
            reply.data.writeShort(about.y);
        }
        if (type == 20) {
            reply.data.writeShort(about.heroClass);
            reply.data.writeShort(about.style);
            reply.data.writeShort(-1);
        }
        reply.send();
    }

    /**
     * The hero is on a map now: the client gets the map and who else is there; they see it come.
     */
    private void enterMap() throws IOException {
        GameServer.Hero me = this.hero;
        Effects.enterMap(this);
        Reply reply = new Reply(12);
        reply.data.writeShort(me.map);
        reply.data.writeShort(me.x);
        reply.data.writeShort(me.y);
        int index = 0;
        while (index < GameServer.MAPS.length - 1 && GameServer.MAPS[index] != me.map) {
            ++index;
        }
        reply.data.writeUTF(GameServer.MAP_NAMES[index]);
        reply.data.writeByte(GameServer.TILE_FLAGS.length);
        for (int flags : GameServer.TILE_FLAGS) {
            reply.data.writeInt(flags);
        }
        reply.data.writeShort(me.id);
        reply.data.writeUTF(me.name);
        reply.data.writeShort(me.heroClass);
        reply.data.writeShort(me.style);
        reply.data.writeShort(-1);
        reply.send();
        for (GameServer.Hero other : this.server.online()) {
            if (other != me && other.map == me.map) {
                this.sendAbout(20, other);
            }
        }
        this.tellMap(me.map, 20, me, this);
        Reply stages = new Reply(31);
        stages.data.writeByte(GameServer.MAPS.length);
        for (int i = 0; i < GameServer.MAPS.length; ++i) {
            stages.data.writeUTF(GameServer.MAP_NAMES[i]);
            stages.data.writeShort(GameServer.MAPS[i]);
            stages.data.writeShort(GameServer.HOME_X >> 4);
            stages.data.writeShort(GameServer.HOME_Y >> 4);
        }
        stages.send();
        World.enterMap(this, me);
        Combat.enterMap(this);
    }

    /**
     * A travel to a map, to the cell given; a map the server does not have is refused.
     */
    void travel(int map, int cellX, int cellY) throws IOException {
        boolean known = false;
        for (int id : GameServer.MAPS) {
            known = known || id == map;
        }
        if (this.hero == null || !known) {
            return;
        }
        this.moveHero(map, cellX, cellY);
    }

    /**
     * The hero leaves its map for the cell given of another (a travel, a warp, a stage).
     */
    void moveHero(int map, int cellX, int cellY) throws IOException {
        this.tellMap(this.hero.map, 21, this.hero, this);
        this.hero.map = map;
        this.hero.x = (cellX << 4) + 8;
        this.hero.y = (cellY << 4) + 8;
        this.enterMap();
    }

    private byte decode(byte value) {
        if (this.key == null) {
            return value;
        }
        byte result = (byte) (this.key[this.readPos] ^ value);
        this.readPos = (this.readPos + 1) % this.key.length;
        return result;
    }

    private byte encode(byte value) {
        if (this.key == null) {
            return value;
        }
        byte result = (byte) (this.key[this.writePos] ^ value);
        this.writePos = (this.writePos + 1) % this.key.length;
        return result;
    }

    /**
     * A message to the client: its type, then what the writer puts in.
     */
    final class Reply {
        final byte type;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(this.bytes);

        Reply(int type) {
            this.type = (byte) type;
        }

        void send() throws IOException {
            byte[] payload = this.bytes.toByteArray();
            synchronized (ClientConnection.this) {
                out.writeByte(encode(this.type));
                out.writeByte(encode((byte) (payload.length >> 8)));
                out.writeByte(encode((byte) payload.length));
                for (int i = 0; i < payload.length; ++i) {
                    out.writeByte(encode(payload[i]));
                }
                out.flush();
            }
        }
    }

    private void handle(byte type, DataInputStream data) throws IOException {
        switch (type) {
            case -40:
                this.sendKey();
                break;
            case -1:
                if (data.readByte() == 2) {
                    this.sendServers();
                }
                break;
            case 1:
                this.login(data);
                break;
            case 39:
                this.register(data);
                break;
            case 13:
                this.chooseCharacter(data);
                break;
            case 14:
                this.createCharacter(data);
                break;
            case 4:
                this.walk(data.readShort(), data.readShort());
                break;
            case 12:
                this.travel(data.readShort(), data.readShort(), data.readShort());
                break;
            case 31:
                this.travel(GameServer.HOME_MAP, GameServer.HOME_X >> 4, GameServer.HOME_Y >> 4);
                break;
            case 94:
                World.warp(this, data);
                break;
            case 79:
                World.stage(this, data);
                break;
            case -48:
                World.tree(this, data);
                break;
            case 106:
                Combat.attack(this, data);
                break;
            case 5:
                Combat.pickUp(this, data);
                break;
            case 61:
                Combat.details(this, data);
                break;
            case -7:
                Combat.choose(this, data);
                break;
            case 34:
                Combat.template(this, data);
                break;
            case 49:
                CharacterMenu.addStat(this, data);
                break;
            case 36:
                CharacterMenu.addSkillPoint(this, data);
                break;
            case 23:
                if (data.available() > 1) {
                    Forge.apply(this, data.readByte(), data.readByte());
                } else {
                    CharacterMenu.talk(this, data.readByte());
                }
                break;
            case 109:
                CharacterMenu.learn(this, data);
                break;
            case -37:
                if (data.readByte() == 2) {
                    CharacterMenu.useWorn(this);
                }
                break;
            case 7:
                Inventory.kind(this, data.readShort());
                break;
            case 66:
                data.mark(1);
                boolean itemUse = data.readByte() == 2;
                data.reset();
                if (itemUse) {
                    Inventory.use(this, data);
                } else if (this.hero != null) {
                    Social.handle(this, this.server, type, data);
                }
                break;
            case -21:
                Inventory.discard(this, data.readShort());
                break;
            case -23:
                Inventory.drop(this, data);
                break;
            case 76:
                Inventory.open(this, data.readShort());
                break;
            case -25:
                Inventory.detail(this, data.readByte() & 255);
                break;
            case -93:
                Shops.buyUpgrade(this, data.readByte() & 255, data.readByte());
                break;
            case 48:
                Inventory.info(this, data.readInt());
                break;
            case 108:
                if (data.readByte() == 2) {
                    Inventory.storeFashion(this);
                }
                break;
            case -16:
            case -17:
            case -18:
            case -6:
            case -11:
            case -10:
            case -13:
            case -14:
            case -20:
            case -119:
            case -32:
            case -52:
            case -57:
            case -53:
            case -22:
            case 87:
            case 101:
            case 95:
            case -36:
            case 50:
                if (this.hero != null) {
                    Social.handle(this, this.server, type, data);
                }
                break;
            case 104:
                Services.request(this, data.readByte());
                break;
            case -59:
                Services.tend(this, data.readByte(), data.readByte());
                break;
            case 82:
                Services.useTicket(this);
                break;
            case 107:
                Services.recharge(this, data.readByte(), data.readUTF(), data.readUTF(), data.readUTF());
                break;
            case -24:
                Services.help(this);
                break;
            case 9:
                Effects.cast(this, data);
                break;
            case 85:
                Shops.buy(this, data.readByte() & 255);
                break;
            case 74:
                Shops.buyUnits(this, data);
                break;
            case 77:
                // 77 (1) is the alchemy's refine while its tab is open, else an item sold.
                int sold = data.readByte() & 255;
                if (this.hero != null && this.hero.forge.alchemy && sold == 1) {
                    Forge.alchemy(this);
                } else {
                    Shops.sellItem(this, sold);
                }
                break;
            case 78:
                Shops.sellStack(this, data);
                break;
            case 62:
                Shops.handle(this, this.server, data);
                break;
            case -49:
                Shops.buyNumber(this, this.server, data.readByte());
                break;
            case 72:
                Forge.repair(this, data.readByte());
                break;
            case 22:
                Forge.open(this, data.readByte());
                break;
            case 71:
                Forge.refineElement(this);
                break;
            case -68:
                Forge.train(this, data);
                break;
            case -35:
                data.readByte();
                Forge.refine(this);
                break;
            case -64:
                Forge.handOver(this, data);
                break;
            default:
                break;
        }
    }

    /**
     * The key goes out in the clear; everything after it is XORed with it, both ways.
     */
    private void sendKey() throws IOException {
        byte[] newKey = new byte[8];
        new Random().nextBytes(newKey);
        Reply reply = new Reply(-40);
        reply.data.writeByte(newKey.length);
        reply.data.write(newKey);
        reply.send();
        this.key = newKey;
    }

    private void login(DataInputStream data) throws IOException {
        String name = data.readUTF();
        String password = data.readUTF();
        String known;
        synchronized (this.server.accounts) {
            known = this.server.accounts.get(name.toLowerCase());
        }
        if (known == null || !known.equals(password)) {
            this.message(known == null ? "T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i" : "Sai m\u1eadt kh\u1ea9u");
            return;
        }
        this.account = name.toLowerCase();
        this.sendCharacters();
    }

    /**
     * The account's characters (id, name, deleted, head, body and leg parts), then the classes
     * and styles a new character can take.
     */
    private void sendCharacters() throws IOException {
        Reply reply = new Reply(1);
        java.util.List<GameServer.Hero> heroes = this.server.heroesOf(this.account);
        synchronized (heroes) {
            reply.data.writeByte(heroes.size());
            for (GameServer.Hero hero : heroes) {
                reply.data.writeInt(hero.id);
                reply.data.writeUTF(hero.name);
                reply.data.writeBoolean(hero.deleted);
                reply.data.writeShort(hero.heroClass);
                reply.data.writeShort(hero.style);
                reply.data.writeShort(-1);
            }
        }
        reply.data.writeByte(GameServer.CLASSES.length);
        for (int i = 0; i < GameServer.CLASSES.length; ++i) {
            reply.data.writeUTF(GameServer.CLASSES[i]);
            reply.data.writeByte(GameServer.STYLES[i].length);
            for (int j = 0; j < GameServer.STYLES[i].length; ++j) {
                reply.data.writeShort(j);
                reply.data.writeUTF(GameServer.STYLES[i][j]);
            }
        }
        reply.send();
    }

    /**
     * A new character: name, class, style id, style, colour, language. A name another character
     * has is refused.
     */
    private void createCharacter(DataInputStream data) throws IOException {
        String name = data.readUTF().trim();
        int heroClass = data.readByte();
        int styleId = data.readByte();
        if (this.account == null) {
            return;
        }
        if (name.length() < 4 || name.length() > 15 || heroClass < 0 || heroClass >= GameServer.CLASSES.length) {
            this.message("T\u00ean nh\u00e2n v\u1eadt kh\u00f4ng h\u1ee3p l\u1ec7");
            return;
        }
        synchronized (this.server.characters) {
            if (this.server.heroNameTaken(name)) {
                this.message("T\u00ean nh\u00e2n v\u1eadt \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng");
                return;
            }
            this.server.heroesOf(this.account).add(new GameServer.Hero(this.server.newHeroId(), name, heroClass, styleId));
        }
        this.sendCharacters();
    }

    /**
     * A character of the account: 1 play, 3 delete, 4 restore. Then the id.
     */
    private void chooseCharacter(DataInputStream data) throws IOException {
        int mode = data.readByte();
        int id = data.readInt();
        if (this.account == null) {
            return;
        }
        GameServer.Hero chosen = null;
        for (GameServer.Hero hero : this.server.heroesOf(this.account)) {
            if (hero.id == id) {
                chosen = hero;
            }
        }
        if (chosen == null) {
            return;
        }
        if (mode == 3 || mode == 4) {
            chosen.deleted = mode == 3;
            this.sendCharacters();
        } else if (mode == 1 && !chosen.deleted && chosen.online == null) {
            this.hero = chosen;
            chosen.online = this;
            this.enterMap();
            CharacterMenu.entered(this);
            Inventory.sendAll(this);
            Forge.entered(this);
            Social.entered(chosen);
            Shops.entered(this);
        }
    }

    /**
     * The hero walks to a place; the others on its map see it.
     */
    private void walk(int x, int y) throws IOException {
        if (this.hero != null) {
            this.hero.x = x;
            this.hero.y = y;
            this.tellMap(this.hero.map, 4, this.hero, this);
        }
    }

    private void register(DataInputStream data) throws IOException {
        String name = data.readUTF();
        String password = data.readUTF();
        Reply reply = new Reply(39);
        boolean created = false;
        if (name.length() == 0 || password.length() == 0) {
            reply.data.writeBoolean(false);
            reply.data.writeUTF("T\u00e0i kho\u1ea3n v\u00e0 m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng");
            reply.send();
            return;
        }
        if (name.length() > 0 && password.length() > 0) {
            synchronized (this.server.accounts) {
                if (!this.server.accounts.containsKey(name.toLowerCase())) {
                    this.server.accounts.put(name.toLowerCase(), password);
                    created = true;
                }
            }
        }
        reply.data.writeBoolean(created);
        reply.data.writeUTF(created ? name : "T\u00ean t\u00e0i kho\u1ea3n \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng");
        reply.send();
    }

    /**
     * The servers a client may choose: two names, both for this server, at the address the
     * client reached it by.
     */
    private void sendServers() throws IOException {
        Reply reply = new Reply(3);
        String host = this.socket.getLocalAddress().getHostAddress();
        reply.data.writeByte(2);
        for (int i = 1; i <= 2; ++i) {
            reply.data.writeUTF("M\u00e1y ch\u1ee7 " + i);
            reply.data.writeShort(this.server.port());
            reply.data.writeUTF(host);
        }
        reply.send();
    }

    /**
     * A text the client shows in a message box.
     */
    void message(String text) throws IOException {
        Reply reply = new Reply(2);
        reply.data.writeUTF(text);
        reply.send();
    }
}
