import static org.junit.Assert.*;

import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EffectsTest {

    @Before
    public void start() throws Exception {
        Emulator.toLogin();
    }

    /**
     * The quick slots and the learned levels are the program's own (static): the skills learned
     * and put on the slots here are not left to the next character.
     */
    @After
    public void forgetSkills() {
        // Only the page in use is cleared.
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        for (int i = 0; i < page.length; ++i) {
            page[i].clear();
        }
        // Set to null, so learnSkills waits for the levels the server sends the next character.
        GameCharacter.skillLevels = null;
    }

    /**
     * In the world with another player beside it, the player learns three skills and puts them on
     * the quick slots of keys 1, 3 and 7.
     */
    static TestClient besideAnother(String account) throws Exception {
        Emulator.enterWorld(account);
        // 5 * 16 + 8 = 88 is the starting x of a new character on map 1.
        assertTrue(Emulator.await(() -> TileMap.mapId == 1 && !TileMap.loading && GameScreen.player.x == 5 * 16 + 8));
        Emulator.server.accounts.put(account + "b", "pw");
        TestClient other = new TestClient(Emulator.server.port());
        other.play(account + "b", "pw", account + "bhero");
        assertTrue(Emulator.await(() -> named(account + "bhero") != null));
        // the other stands four steps to the right, the player one: what flies between them is
        // seen on its way, and the other is the nearest one
        short x = GameScreen.player.x;
        // 64 px is four 16 px steps to the right of the player.
        other.send(4, TestClient.payload((short) (x + 64), GameScreen.player.y));
        assertTrue(Emulator.await(() -> named(account + "bhero").x == x + 64));
        LoginTest.press(Canvas.RIGHT);
        // One step right puts the player at x + 16, 48 px from the other.
        assertTrue(Emulator.await(() -> GameScreen.player.x == x + 16 && GameScreen.player.behaviorState == 0));
        learnSkills();
        // players of earlier tests may stand about: the other is the one chosen
        GameCanvas.world.selected = named(account + "bhero");
        return other;
    }

    /**
     * The player learns three skills and puts them on the quick slots of keys 1, 3 and 7.
     */
    static void learnSkills() throws Exception {
        // Four levels must have arrived before any point is spent.
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels != null && GameCharacter.skillLevels.length == 4));
        GameCanvas.world.service.sendAddSkillPoint(1);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[1] == 1));
        GameCanvas.world.service.sendAddSkillPoint(3);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[3] == 1));
        // skill 2 from the teacher, whose list is skills 0 and 2 now
        GameCanvas.world.service.sendTalk(1);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SkillScreen));
        GameCanvas.world.service.sendLearnSkill(0, 1);
        assertTrue(Emulator.await(() -> GameCharacter.skillLevels[2] == 1));
        Emulator.press(LoginTest.RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));
        QuickSlot[] page = GameCharacter.quickSlots[RecordStorage.quickSlotPage];
        // Slots 0, 1 and 3 of the page are the ones keys 1, 3 and 7 fire.
        page[0].setSkill(1);
        page[1].setSkill(3);
        page[3].setSkill(2);
    }

    static GameCharacter named(String name) {
        for (int i = 0; i < GameCanvas.world.others.size(); ++i) {
            GameCharacter other = (GameCharacter) GameCanvas.world.others.elementAt(i);
            if (name.equals(other.name)) {
                return other;
            }
        }
        return null;
    }

    /**
     * The weather still falling (weather of maps left before may drain away meanwhile).
     */
    static WeatherEffect falling() {
        for (int i = 0; i < GameScreen.weatherEffects.size(); ++i) {
            WeatherEffect weather = (WeatherEffect) GameScreen.weatherEffects.elementAt(i);
            // Expired weather is skipped, so leftovers from earlier maps are not returned.
            if (!weather.expired) {
                return weather;
            }
        }
        return null;
    }

    static GuidedProjectile inFlight() {
        for (int i = 0; i < GameScreen.projectiles.size(); ++i) {
            if (GameScreen.projectiles.elementAt(i) instanceof GuidedProjectile) {
                return (GuidedProjectile) GameScreen.projectiles.elementAt(i);
            }
        }
        return null;
    }

    static CharacterEffect status(Actor actor, int kind) {
        for (int i = 0; i < actor.effects.size(); ++i) {
            Object effect = actor.effects.elementAt(i);
            if (effect instanceof CharacterEffect && ((CharacterEffect) effect).type == kind) {
                return (CharacterEffect) effect;
            }
        }
        return null;
    }

    /**
     * The stun's ring of sparks over the actor's head shows (one of its colours where its top
     * spark falls).
     */
    static boolean sparks(Actor actor) {
        // The point checked is 2 px above the actor's head, in screen coordinates.
        int pixel = Emulator.pixel(actor.x - GameScreen.cameraX, actor.y - GameScreen.cameraY - actor.height - 2);
        // Any of the ring's colours counts, since which spark is on top changes.
        int[] colors = {7053112, 7517233, 16317187, 8386060, 16453379};
        for (int color : colors) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    /**
     * The kinds of map effects the stand-in's skills show (-100), in the order of their kinds.
     */
    static final Class<?>[] MAP_EFFECTS = {RisingProjectileEffect.class, ProjectileEffect.class, PathEffect.class,
        PulseEffect.class, FallingParticle.class, FallingSwordEffect.class, BouncingDrop.class};

    /**
     * Looks at the effect lists of the world right after each message the program handles (on the
     * connection's thread, before a frame can end a short effect), until stopped, and keeps the
     * kinds of effects seen.
     */
    static java.util.Set<Class<?>> watchEffects(java.util.concurrent.atomic.AtomicBoolean stop) {
        java.util.Set<Class<?>> seen = java.util.concurrent.ConcurrentHashMap.newKeySet();
        MessageHandler real = SocketSession.getInstance().listener;
        SocketSession.getInstance().listener = new MessageHandler() {
            public void onMessage(Message message) {
                // The real handler runs first, so the lists already hold what this message added.
                real.onMessage(message);
                if (stop.get()) {
                    return;
                }
                java.util.Vector[] lists = {EffectList.frontEffects, EffectList.backEffects, GameScreen.projectiles};
                for (java.util.Vector list : lists) {
                    // A snapshot of each list. Null entries are skipped.
                    for (Object effect : list.toArray()) {
                        if (effect != null) {
                            seen.add(effect.getClass());
                        }
                    }
                }
            }

            public void onConnectionFailed() {
                real.onConnectionFailed();
            }

            public void onDisconnected() {
                real.onDisconnected();
            }
        };
        return seen;
    }

    @Test
    public void twoSkillsCastOnAMonsterFlyHitAndLeaveTheirStatus() throws Exception {
        Emulator.enterWorld("fxtwowolf");
        assertTrue(Emulator.await(() -> TileMap.mapId == 1 && !TileMap.loading && GameScreen.player.x == 5 * 16 + 8));
        learnSkills();
        assertTrue(Emulator.await(() -> CombatTest.monster(1000) != null && CombatTest.monster(1000).hitPoints > 0
                && !CombatTest.dying(CombatTest.monster(1000))));
        Monster wolf = CombatTest.monster(1000);
        // The starting row is kept so the player can return to it after whole().
        int startY = GameScreen.player.y;
        CombatTest.whole(wolf);
        CombatTest.walk(5 * 16 + 8, startY);
        GameCanvas.world.selected = wolf;
        int full = wolf.state;
        java.util.concurrent.atomic.AtomicBoolean stop = new java.util.concurrent.atomic.AtomicBoolean();
        // The watcher is put in before the casts, so their messages are seen.
        java.util.Set<Class<?>> seen = watchEffects(stop);

        // key 1: skill 1 flies from the player to the wolf, the stand-in takes its damage (the
        // hit points it answers with), and the wolf is stunned (a ring of sparks over its head)
        // for two seconds; it strikes back
        Emulator.press(Canvas.KEY_NUM1);
        assertTrue(Emulator.await(() -> inFlight() != null));
        assertTrue(Emulator.await(() -> wolf.state < full));
        // Skill 1 deals 5 to 9 points, both ends included.
        assertTrue(full - wolf.state >= 5 && full - wolf.state <= 9);
        assertTrue(Emulator.await(() -> status(wolf, 2) != null));
        assertTrue(Emulator.await(() -> sparks(wolf)));
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints < 100));
        assertTrue(Emulator.await(() -> inFlight() == null));

        // key 3: the second skill, its own projectile, and the wolf slowed to half its speed
        int hit = wolf.state;
        int speed = wolf.speed;
        Emulator.press(Canvas.KEY_NUM3);
        assertTrue(Emulator.await(() -> inFlight() != null));
        assertTrue(Emulator.await(() -> wolf.state < hit));
        assertTrue(Emulator.await(() -> status(wolf, 5) != null));
        // Integer halving, so a speed of 7 becomes 3.
        assertEquals(speed / 2, wolf.speed);

        // key 7: the third skill freezes the wolf
        Emulator.press(Canvas.KEY_NUM7);
        assertTrue(Emulator.await(() -> status(wolf, 3) != null && wolf.frozen));

        // each status shows until it ends, then the wolf is as it was
        assertTrue(Emulator.await(() -> status(wolf, 2) == null));
        assertTrue(Emulator.await(() -> status(wolf, 5) == null && wolf.speed == speed));
        assertTrue(Emulator.await(() -> status(wolf, 3) == null && !wolf.frozen));
        assertTrue(Emulator.await(() -> !sparks(wolf)));

        // each skill also showed its map effects (-100), every kind of them
        stop.set(true);
        // Only presence in the set is checked; the order of MAP_EFFECTS does not matter here.
        for (Class<?> kind : MAP_EFFECTS) {
            assertTrue(kind.getName(), seen.contains(kind));
        }
    }

    /**
     * Keeps each floating text the world shows from now on until stopped, once each.
     */
    static java.util.List<String> watchTexts(java.util.concurrent.atomic.AtomicBoolean stop) throws Exception {
        java.lang.reflect.Field list = GameScreen.class.getDeclaredField("floatingTexts");
        list.setAccessible(true);
        java.lang.reflect.Field text = FloatingText.class.getDeclaredField("text");
        text.setAccessible(true);
        java.util.Vector shown = (java.util.Vector) list.get(GameCanvas.world);
        java.util.List<String> texts = new java.util.concurrent.CopyOnWriteArrayList<String>();
        // Compared by identity, so each text object counts once, and two texts with the same
        // string count twice.
        java.util.Set<Object> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
        Thread watcher = new Thread(() -> {
            try {
                while (!stop.get()) {
                    for (Object one : shown.toArray()) {
                        if (seen.add(one)) {
                            texts.add((String) text.get(one));
                        }
                    }
                    // Polled every 2 ms. A text gone in less time could be missed.
                    Thread.sleep(2);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A daemon thread, so it cannot keep the JVM alive. It ends when stop is set.
        watcher.setDaemon(true);
        watcher.start();
        return texts;
    }

    @Test
    public void aCastOutOfReachStrikesNothingAndEachCastShowsItsDamageOnce() throws Exception {
        TestClient other = besideAnother("fxreach");
        GameCharacter near = named("fxreachbhero");
        assertTrue(Emulator.await(() -> CombatTest.monster(1000) != null));
        Monster wolf = CombatTest.monster(1000);
        int full = wolf.state;
        // 128 px from the wolf's home a cast on it strikes nothing: the refusal of skill 0, never
        // learned, comes after whatever the cast had
        CombatTest.walk(wolf.homeX + 128, GameScreen.player.y);
        GameCanvas.world.selected = wolf;
        Emulator.press(Canvas.KEY_NUM1);
        // Slot 2 is the one key 0 fires.
        GameCharacter.quickSlots[RecordStorage.quickSlotPage][2].setSkill(0);
        Emulator.press(Canvas.KEY_NUM0);
        assertTrue(Emulator.await(() -> Emulator.shownText() != null));
        GameCanvas.closeDialog();
        // The out-of-reach cast must leave the wolf's state unchanged.
        assertEquals(full, wolf.state);

        // the other player is in reach: each skill cast on it shows its damage once
        java.util.concurrent.atomic.AtomicBoolean stop = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.List<String> texts = watchTexts(stop);
        for (int key : new int[] {Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM7}) {
            int casts = other.messages(9).size();
            GameCanvas.world.selected = near;
            Emulator.press(key);
            assertTrue(Emulator.await(() -> other.messages(9).size() == casts + 1));
            DataInputStream cast = other.messages(9).get(casts);
            // The damage is the int after the cast message's first five bytes.
            cast.skipBytes(5);
            String damage = "-" + cast.readInt();
            // once shown, and every text of it gone
            assertTrue(Emulator.await(() -> texts.contains(damage) && inFlight() == null && !CombatTest.floatingTexts().contains(damage)));
            assertEquals(1, java.util.Collections.frequency(texts, damage));
            // Cleared so each key's count starts from nothing.
            texts.clear();
        }
        stop.set(true);
        other.close();
    }

    @Test
    public void aSkillCoolingDownOrNotLearnedIsRefusedAndNumberedEffectsPlayTheirFrames() throws Exception {
        TestClient other = besideAnother("fxtwo");
        Emulator.press(Canvas.KEY_NUM1);
        assertTrue(Emulator.await(() -> other.messages(9).size() == 1));
        // The cast time is recorded, which is what starts the cooldown.
        assertTrue(Emulator.await(() -> GameScreen.player.skillCastTimes[1] > 0));

        // again at once: skill 1 cools down for two seconds
        Emulator.press(Canvas.KEY_NUM1);
        assertTrue(Emulator.await(() -> Emulator.shownText() != null));
        assertEquals("K\u1ef9 n\u0103ng ch\u01b0a h\u1ed3i.", Emulator.shownText());
        GameCanvas.closeDialog();

        // skill 0 was never learned: the stand-in will not cast it
        GameCharacter.quickSlots[RecordStorage.quickSlotPage][2].setSkill(0);
        Emulator.press(Canvas.KEY_NUM0);
        assertTrue(Emulator.await(() -> Emulator.shownText() != null));
        assertTrue(Emulator.shownText().startsWith("Ch\u01b0a h\u1ecdc"));
        GameCanvas.closeDialog();

        // once it has cooled down it casts again
        Thread.sleep(2000);
        Emulator.press(Canvas.KEY_NUM1);
        assertTrue(Emulator.await(() -> other.messages(9).size() == 2));

        // the numbered effects the stand-in sent play their four frames, once or as often as
        // asked, and the hit leaves its own among the effects in front
        assertTrue(Emulator.await(() -> SpriteAnimation.templates.get("11") != null));
        Effect puff = new Effect(0, 0, 11);
        Effect twice = new Effect(0, 0, 11);
        // repeat = 1 plays the four frames twice: puff finishes on its 4th update, twice on its
        // 8th.
        twice.repeat = 1;
        for (int i = 0; i < 3; ++i) {
            puff.update();
        }
        assertFalse(puff.finished);
        puff.update();
        assertTrue(puff.finished);
        for (int i = 0; i < 7; ++i) {
            twice.update();
        }
        assertFalse(twice.finished);
        twice.update();
        assertTrue(twice.finished);
        Emulator.press(Canvas.KEY_NUM3);
        assertTrue(Emulator.await(() -> {
            for (int i = 0; i < EffectList.frontEffects.size(); ++i) {
                if (((Effect) EffectList.frontEffects.elementAt(i)).type == 11) {
                    return true;
                }
            }
            return false;
        }));

        // the one chosen leaves: a quick key no longer aims at it
        Actor chosen = named("fxtwobhero");
        other.close();
        assertTrue(Emulator.await(() -> named("fxtwobhero") == null));
        // Once the chosen player has left, castTarget must no longer return it.
        assertNotSame(chosen, GameCanvas.world.castTarget());
    }

    @Test
    public void aQuickKeyCastsAtALiveMonsterNotAtThePetNorAtADeadOne() throws Exception {
        Emulator.enterWorld("fxpet");
        assertTrue(Emulator.await(() -> TileMap.mapId == 1 && !TileMap.loading && GameScreen.player.x == 5 * 16 + 8));
        learnSkills();
        Emulator.menu("Th\u00fa c\u01b0ng");
        assertTrue(Emulator.await(() -> GameScreen.player.pet != null));
        GameCanvas.world.enter();
        // below the wolf, out of the other wolf's reach, key 3 casts at the wolf (it wanders:
        // the player walks up to it until it is the nearest)
        Monster wolf = CombatTest.monster(1000);
        // 48 px below the wolf's home.
        CombatTest.walk(wolf.homeX, wolf.homeY + 48);
        assertTrue(Emulator.await(() -> {
            if (GameCanvas.world.monsterAt(GameScreen.player.x, GameScreen.player.y, 96) == wolf) {
                return true;
            }
            if (GameScreen.player.behaviorState == 0) {
                GameCanvas.world.walkTo(wolf.x, wolf.y + 48);
            }
            return false;
        }));
        int full = wolf.state;
        Emulator.press(Canvas.KEY_NUM3);
        assertSame(wolf, GameCanvas.world.selected);
        assertTrue(Emulator.await(() -> wolf.state < full));

        // the fire key kills it; while it lies dead, with the pet in reach and no living
        // monster, key 1 casts at nothing
        for (int i = 0; i < 30 && !CombatTest.dying(wolf); ++i) {
            LoginTest.press(Canvas.FIRE);
            Emulator.frames(10);
        }
        // Within 96 px on both axes.
        java.util.function.Predicate<GameObject> near = o -> Math.abs(o.x - GameScreen.player.x) <= 96 && Math.abs(o.y - GameScreen.player.y) <= 96;
        // The wolf must lie dead in reach, with the pet near and no living monster within 96 px.
        assertTrue(Emulator.await(() -> wolf.behaviorState == 8 && near.test(wolf) && near.test(GameScreen.player.pet)
                && GameCanvas.world.monsterAt(GameScreen.player.x, GameScreen.player.y, 96) == null));
        Emulator.press(Canvas.KEY_NUM1);
        // Nothing gets selected when no living monster is in reach.
        assertNull(GameCanvas.world.selected);
    }

    @Test
    public void itRainsOnTheMapThatHasRainAndStopsOnLeavingIt() throws Exception {
        Emulator.enterWorld("fxrain");
        // a new character starts on the first map (the one a test before left may show a moment)
        assertTrue(Emulator.await(() -> TileMap.mapId == 1 && !TileMap.loading && GameScreen.player.x == 5 * 16 + 8));
        GameCanvas.world.walkTo(19 * 16 + 8, 7 * 16 + 8);
        // the walk to the exit takes a while
        java.util.concurrent.Callable<Boolean> there = () -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world;
        assertTrue(Emulator.await(there) || Emulator.await(there));
        assertTrue(Emulator.await(() -> falling() != null));
        WeatherEffect rain = falling();
        assertTrue(Emulator.await(() -> {
            // Every other row of the band above offsetY is scanned for a pixel of 0xdddddd.
            for (int y = 0; y < GameCanvas.offsetY; y += 2) {
                for (int x = 0; x < GameCanvas.screenWidth; ++x) {
                    if (Emulator.pixel(x, y) == 0xdddddd) {
                        return true;
                    }
                }
            }
            return false;
        }));

        // back on the first map, which has none, the rain stops
        GameCanvas.world.walkTo(0 * 16 + 8, 7 * 16 + 8);
        java.util.concurrent.Callable<Boolean> back = () -> TileMap.mapId == 1 && GameCanvas.currentScreen == GameCanvas.world;
        assertTrue(Emulator.await(back));
        assertTrue(Emulator.await(() -> rain.expired));
    }
}
