package stub;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in game server: listens on a port of this machine, speaks the client's wire format and
 * answers from the state it keeps (accounts so far). It is not the real game server.
 * Run: java -cp target/test-classes stub.GameServer [port]
 */
public final class GameServer implements Runnable {
    public static final int DEFAULT_PORT = 19128;
    private final ServerSocket socket;
    /**
     * Account name to password.
     */
    public final Map<String, String> accounts = new HashMap<String, String>();
    /**
     * Account name to its characters.
     */
    final Map<String, List<Hero>> characters = new HashMap<String, List<Hero>>();
    /**
     * The classes a new character can take: name, then its styles (id, name).
     */
    static final String[] CLASSES = {"Ki\u1ebfm kh\u00e1ch", "Cung th\u1ee7", "Ph\u00e1p s\u01b0"};
    static final String[][] STYLES = {{"T\u00f3c ng\u1eafn", "T\u00f3c d\u00e0i"}, {"T\u00f3c ng\u1eafn", "T\u00f3c d\u00e0i"}, {"T\u00f3c ng\u1eafn", "T\u00f3c d\u00e0i"}};
    private int nextHeroId = 1;
    /**
     * The maps (their files ship with the client): id and name; the kinds of tile (tile 1 is a
     * wall); the map new characters start on and the way home.
     */
    static final int[] MAPS = {1, 2};
    static final String[] MAP_NAMES = {"L\u00e0ng", "R\u1eebng"};
    static final int[] TILE_FLAGS = {0, 2};
    static final int HOME_MAP = 1;
    static final int HOME_X = 5 * 16 + 8;
    static final int HOME_Y = 5 * 16 + 8;

    synchronized int newHeroId() {
        return this.nextHeroId++;
    }

    /**
     * A character of an account.
     */
    static final class Hero {
        final int id;
        final String name;
        final int heroClass;
        final int style;
        boolean deleted;
        /**
         * Where it stands: the map, and the place in pixels.
         */
        int map = HOME_MAP;
        int x = HOME_X;
        int y = HOME_Y;
        /**
         * The client playing it, or null.
         */
        ClientConnection online;
        /**
         * Its hit points now; full (hp, the character menu's number) on entering a map.
         */
        int hitPoints = 100;
        int experience;
        int level = 3;
        long money = 1000;
        int hp = 100;
        int mp = 50;
        int statPoints = 3;
        int skillPoints = 2;
        int[] skillLevels = new int[CharacterMenu.LEVELS.length];
        /**
         * The skills the teacher offered last, by their place in the list.
         */
        final List<Integer> offers = new ArrayList<Integer>();
        final Inventory.Bag bag = new Inventory.Bag();
        final List<Hero> friends = new ArrayList<Hero>();
        Social.Guild guild;
        /**
         * The group it is in (its first member leads it), or null.
         */
        List<Hero> group;
        Social.Trade trade;
        /**
         * The code of the NPC it talks with (-1 none), and the amount set on each of its services.
         */
        int talkingTo = -1;
        final int[] amounts = new int[Social.SERVICES.length];
        final Services.State services = new Services.State();
        /**
         * When each skill was last cast (ms).
         */
        final long[] castAt = new long[CharacterMenu.LEVELS.length];
        /**
         * In the market storage: money from listings sold, and the items bought (template, level).
         */
        long storedMoney;
        final List<int[]> stored = new ArrayList<int[]>();
        /**
         * The numbers it bought.
         */
        final List<Integer> numbers = new ArrayList<Integer>();
        final Forge.State forge = new Forge.State();

        Hero(int id, String name, int heroClass, int style) {
            this.id = id;
            this.name = name;
            this.heroClass = heroClass;
            this.style = style;
        }
    }

    /**
     * The characters of an account, made on first use.
     */
    List<Hero> heroesOf(String account) {
        synchronized (this.characters) {
            List<Hero> heroes = this.characters.get(account);
            if (heroes == null) {
                heroes = new ArrayList<Hero>();
                this.characters.put(account, heroes);
            }
            return heroes;
        }
    }

    /**
     * The characters being played, on any map.
     */
    List<Hero> online() {
        List<Hero> playing = new ArrayList<Hero>();
        synchronized (this.characters) {
            for (List<Hero> heroes : this.characters.values()) {
                for (Hero hero : heroes) {
                    if (hero.online != null) {
                        playing.add(hero);
                    }
                }
            }
        }
        return playing;
    }

    /**
     * True when some account already has a character of this name.
     */
    boolean heroNameTaken(String name) {
        synchronized (this.characters) {
            for (List<Hero> heroes : this.characters.values()) {
                for (Hero hero : heroes) {
                    if (hero.name.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public GameServer(int port) throws IOException {
        this.socket = new ServerSocket(port);
    }

    public int port() {
        return this.socket.getLocalPort();
    }

    public GameServer start() {
        Thread thread = new Thread(this, "stub-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void run() {
        while (!this.socket.isClosed()) {
            try {
                Socket client = this.socket.accept();
                Thread thread = new Thread(new ClientConnection(this, client), "stub-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        this.socket.close();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in game server on port " + server.port());
        server.run();
    }
}
