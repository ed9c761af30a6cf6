import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class CombatTest {

    /**
     * Walks the player to (x, y) as a tap there does, asking again while the map is still
     * loading.
     */
    static void walk(int x, int y) throws Exception {
        // A new walkTo goes out only while behaviorState is 0 and the player is off target, so
        // polling does not restart a walk already under way. A request lost while the map loads is
        // sent again on a later poll.
        assertTrue(Emulator.await(() -> {
            if (GameScreen.player.behaviorState == 0 && (GameScreen.player.x != x || GameScreen.player.y != y)) {
                GameCanvas.world.walkTo(x, y);
            }
            return GameScreen.player.x == x && GameScreen.player.y == y;
        }));
    }

    /**
     * Into the world with a new character, once its own map is in.
     */
    static void enter(String account) throws Exception {
        Emulator.enterWorld(account);
        // The name ties the wait to this account's own hero: "cora" gives "corahero". The 100 hit
        // points give later checks for "below 100" a known start.
        assertTrue(Emulator.await(() -> (account + "hero").equals(GameScreen.player.name) && TileMap.flags != null && !TileMap.loading
                && GameScreen.player.hitPoints == 100));
    }

    /**
     * This is null while the id is not in the world or names something that is not a Monster. The
     * id is narrowed to short, so it must fit 16 bits.
     */
    static Monster monster(int id) {
        GameObject found = GameCanvas.world.findEntity((short) id);
        return found instanceof Monster ? (Monster) found : null;
    }

    /**
     * Thrown by its death, or dead and waiting to come back.
     */
    static boolean dying(Monster monster) {
        return monster.behaviorState == 5 || monster.behaviorState == 8 || monster.dead;
    }

    /**
     * The first drop in the effects list that is not yet removed, or null. With several drops
     * about, list order decides which one is returned.
     */
    static GroundItem drop() {
        for (int i = 0; i < GameCanvas.world.effects.size(); ++i) {
            Object object = GameCanvas.world.effects.elementAt(i);
            if (object instanceof GroundItem && !((GroundItem) object).removed) {
                return (GroundItem) object;
            }
        }
        return null;
    }

    @Test
    public void aCharacterKillsAMonsterWithTheFireKeyPicksUpItsDropAndItComesBackWhileItStrikesBack() throws Exception {
        enter("cora");
        // Both wolves must be in before one is fetched, since monster() is null until then.
        assertTrue(Emulator.await(() -> monster(1000) != null && monster(1001) != null));
        Monster wolf = monster(1000);
        assertTrue(wolf.hitPoints > 0 && wolf.hitPoints <= 40);
        assertTrue(Emulator.await(() -> "S\u00f3i".equals(wolf.getName())));

        walk(wolf.homeX - 16, wolf.homeY);
        int hits = 0;
        // The cap of 30 presses makes a wolf that never falls fail the test instead of hanging it.
        while (!dying(wolf) && hits < 30) {
            // Progress is read from state, not hitPoints. State drops with the answer, while
            // hitPoints only catches up when the blow lands (see the third test).
            int before = wolf.state;
            // the wolf wanders: the player walks up to it until it is the nearest in reach
            assertTrue(Emulator.await(() -> {
                // Reach here is 64 px. Fire strikes the monster monsterAt returns, so the wolf
                // must be that one before the press.
                if (GameCanvas.world.monsterAt(GameScreen.player.x, GameScreen.player.y, 64) == wolf || dying(wolf)) {
                    return true;
                }
                if (GameScreen.player.behaviorState == 0) {
                    GameCanvas.world.walkTo(wolf.x - 16, wolf.y);
                }
                return false;
            }));
            LoginTest.press(Canvas.FIRE);
            // The selection is checked right after the press, so fire must choose its target
            // within the press itself.
            assertTrue(GameCanvas.world.selected == wolf || dying(wolf));
            // The wait's result is ignored: a press that lands nothing just counts toward the 30.
            Emulator.await(() -> wolf.state < before || dying(wolf));
            Emulator.frames(25);
            ++hits;
        }
        // At least one press must have happened, i.e. the wolf was not already down when the
        // player arrived.
        assertTrue(hits >= 1);
        // the stand-in counts the kill: the experience it gives comes back
        assertTrue(Emulator.await(() -> GameScreen.player.experience == 10));
        // The kill must also clear the selection.
        assertNull(GameCanvas.world.selected);

        assertTrue(Emulator.await(() -> drop() != null));
        walk(wolf.homeX, wolf.homeY + 8);
        // on a slow machine the wolf may be back first: fire strikes it while it is in reach, and
        // picks up the nearest drop (perhaps the wolf's next one, as a drop lies 25 s) once it
        // is down again; the drop is a potion, then in the bag beside the five a new character has
        for (int i = 0; i < 30 && GameScreen.player.itemCounts[InventoryTest.POTION] <= 5; ++i) {
            // Taken again each pass, so the wait ends on this press's blow or on the pickup.
            int before = wolf.state;
            LoginTest.press(Canvas.FIRE);
            Emulator.await(() -> GameScreen.player.itemCounts[InventoryTest.POTION] > 5 || wolf.state < before);
        }
        assertTrue(GameScreen.player.itemCounts[InventoryTest.POTION] > 5);

        // it comes back (the last presses may have struck it again, then it comes back once more)
        Emulator.await(() -> !dying(wolf) && wolf.hitPoints > 0);
        assertTrue(Emulator.await(() -> !dying(wolf) && wolf.hitPoints > 0));
        // The wolf is struck once more now that it is back, so it has a reason to strike the
        // player.
        hitOnce(wolf);
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints < 100));
    }

    @Test
    public void theFireKeyStrikesTheMonsterInReachWhenTheOneChosenIsOutOfIt() throws Exception {
        enter("ella");
        assertTrue(Emulator.await(() -> monster(1000) != null && monster(1001) != null));
        Monster near = monster(1000);
        Monster far = monster(1001);
        // Made whole first so that the blow below cannot kill near: a dead wolf would not strike
        // back.
        whole(near);
        walk(near.homeX, near.homeY);
        // The far monster is chosen on purpose, so the press has to switch the target to near.
        GameCanvas.world.selected = far;
        // near must be the monster within 64 px, and far must lie more than 64 px off on at least
        // one axis.
        assertTrue(Emulator.await(() -> GameCanvas.world.monsterAt(GameScreen.player.x, GameScreen.player.y, 64) == near
                && (Math.abs(far.x - GameScreen.player.x) > 64 || Math.abs(far.y - GameScreen.player.y) > 64)));
        LoginTest.press(Canvas.FIRE);
        assertSame(near, GameCanvas.world.selected);
        // the stand-in answers: the wolf struck strikes back
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints < 100));
    }

    @Test
    public void aMonsterStruckShowsItsHitPointsFallWhenTheBlowLandsNotWithTheAnswer() throws Exception {
        enter("hana");
        assertTrue(Emulator.await(() -> monster(1000) != null && monster(1000).hitPoints > 0 && !dying(monster(1000))));
        Monster wolf = monster(1000);
        whole(wolf);
        int full = wolf.hitPoints;
        // the hit points the wolf shows right after the answer that it was struck
        java.util.List<Integer> shown = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
        // The program's handler is kept both to pass messages on and to be put back afterwards.
        MessageHandler real = SocketSession.getInstance().listener;
        SocketSession.getInstance().listener = new MessageHandler() {
            public void onMessage(Message message) {
                // The real handler runs first, so wolf.state already holds this message's answer
                // when it is read.
                real.onMessage(message);
                // Only the first message after state falls is recorded: the hit points shown at
                // the answer.
                if (wolf.state < full && shown.isEmpty()) {
                    shown.add(wolf.hitPoints);
                }
            }

            public void onConnectionFailed() {
                real.onConnectionFailed();
            }

            public void onDisconnected() {
                real.onDisconnected();
            }
        };
        hitOnce(wolf);
        // Restored before the assertions, so later tests get the program's own handler.
        SocketSession.getInstance().listener = real;
        // At the answer the shown hit points are still full. shown.get(0) fails the test if no
        // answer was seen.
        assertEquals(Integer.valueOf(full), shown.get(0));
        // Later the shown hit points catch up with state.
        assertTrue(Emulator.await(() -> wolf.hitPoints == wolf.state));
    }

    /**
     * An earlier test may have left the monster hurt, so that the next blow kills it: it is struck
     * down and comes back whole first.
     */
    static void whole(Monster monster) throws Exception {
        // This loops until the monster is back at full hit points. The wait's result is ignored,
        // and each pass strikes again and waits for it to fall and return.
        while (monster.hitPoints < monster.maxHitPoints) {
            hitOnce(monster);
            Emulator.await(() -> !dying(monster) && monster.hitPoints == monster.maxHitPoints);
        }
    }

    /**
     * Attacks the monster with the fire key, standing beside its home, until its hit points fall.
     */
    static void hitOnce(Monster monster) throws Exception {
        // The player stands 16 px left of the monster's home before striking.
        walk(monster.homeX - 16, monster.homeY);
        int before = monster.state;
        // At most ten presses. The loop stops as soon as state falls or the monster is dying.
        for (int i = 0; i < 10 && monster.state == before && !dying(monster); ++i) {
            // Chosen again on every pass, since a press or a kill can clear the selection.
            GameCanvas.world.selected = monster;
            LoginTest.press(Canvas.FIRE);
            Emulator.await(() -> monster.state < before || dying(monster));
            Emulator.frames(25);
        }
        assertTrue(monster.state < before || dying(monster));
    }

    @Test
    public void theSpecialMonstersStrikeWithTheirSpecialAttacksAndTheBossBurstsWhenItDies() throws Exception {
        enter("dora");
        assertTrue(Emulator.await(() -> TileMap.flags != null && !TileMap.loading));
        // Tile (19, 7) centred: (312, 120). Walking there leads onto map 2.
        GameCanvas.world.walkTo(19 * 16 + 8, 7 * 16 + 8);
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && !TileMap.loading && GameScreen.player.behaviorState == 0));
        assertTrue(Emulator.await(() -> monster(1009) != null));
        Class<?>[] kinds = {SimpleMonster.class, BossMonster.class, SpriteMonster.class, TreasureMonster.class,
            MultiPartMonster.class, FlyingMonster.class, CasterMonster.class};
        // Monster ids 1002 to 1008 must have kinds 1 to 7, in the order of the array.
        for (int kind = 1; kind <= 7; ++kind) {
            assertEquals(kinds[kind - 1], monster(1001 + kind).getClass());
        }
        // This goes to 8, so 1009 is struck too, though its class is not checked above.
        for (int kind = 1; kind <= 8; ++kind) {
            if (kind == 3 || kind == 4 || kind == 5 || kind == 7) {
                // the sprite monster's special attack beams at the player; the treasure monster's
                // first draws sparks together above it; the multi-part monster's arm swings and
                // throws an orb at the player; the caster's sends its seeker from above it at the
                // player, whose hit throws bursts of debris about the player
                Monster special = monster(1001 + kind);
                Class<?> drawn = kind == 3 ? BeamEffect.class : kind == 4 ? ChaseEffect.class
                        : kind == 5 ? OrbProjectile.class : ParticleEffect.class;
                // The beam is looked for among the projectiles, the other special attacks among
                // the back effects.
                java.util.Vector list = kind == 3 ? GameScreen.projectiles : EffectList.backEffects;
                java.util.concurrent.Callable<Boolean> shown = () -> {
                    // This reads a snapshot, because the effect lists change on other threads.
                    for (Object effect : list.toArray()) {
                        if (drawn.isInstance(effect)) {
                            return true;
                        }
                    }
                    return false;
                };
                // a blow that kills it at once, or one struck where it had wandered out of
                // reach, has no strike back: the player strikes again
                boolean seen = false;
                for (int i = 0; i < 4 && !seen; ++i) {
                    walk(special.homeX - 16, special.homeY);
                    GameCanvas.world.selected = special;
                    LoginTest.press(Canvas.FIRE);
                    seen = Emulator.await(shown);
                }
                assertTrue(seen);
            }
            hitOnce(monster(1001 + kind));
            // No blow may take the game off the world screen.
            assertSame(GameCanvas.world, GameCanvas.currentScreen);
        }
        // 1009 must be acting with a VolleyBehavior once it has been struck.
        assertTrue(monster(1009).action instanceof VolleyBehavior);
        assertTrue(Emulator.await(() -> GameScreen.player.hitPoints < 100));

        Monster boss = monster(1003);
        // The loop also ends once 1003 is gone from the world.
        while (!dying(boss) && monster(1003) != null) {
            hitOnce(boss);
        }
        assertTrue(Emulator.await(() -> monster(1003) == null));
    }

    /**
     * The labels of the menu open now.
     */
    static java.util.List<String> menuLabels() {
        // Every menu item is cast to Button; any other kind fails here.
        java.util.List<String> labels = new java.util.ArrayList<String>();
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            labels.add(((Button) GameCanvas.menu.items.elementAt(i)).label);
        }
        return labels;
    }

    @Test
    public void theArcherIsTalkedToAndAMonsterTargetedIsChosenFromTheBagMenu() throws Exception {
        enter("archertalk");
        GameCanvas.world.walkTo(19 * 16 + 8, 7 * 16 + 8);
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && !TileMap.loading && monster(1009) != null && monster(1002) != null));
        Monster archer = monster(1009);
        Monster simple = monster(1002);

        // the world menu offers talk with a monster only where the server gave it a code (the
        // archer teaches skills): it opens the teacher's list
        GameCanvas.world.selected = simple;
        Emulator.press(LoginTest.LEFT_SOFT);
        assertFalse(menuLabels().contains("N\u00f3i chuy\u1ec7n"));
        // Closes the menu before the archer is chosen.
        Emulator.press(LoginTest.RIGHT_SOFT);
        GameCanvas.world.selected = archer;
        Emulator.menu("N\u00f3i chuy\u1ec7n");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SkillScreen));
        Emulator.press(LoginTest.RIGHT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == GameCanvas.world));

        // with the archer targeted, the bag menu's Chọn asks for it (-7): its details come again
        GameCanvas.world.targetId = archer.id;
        // Set below zero here, so the answer to the request shows as hit points of 0 or more
        // again.
        archer.hitPoints = -5;
        Emulator.menu("H\u00e0nh trang");
        InventoryPanel panel = InventoryPanel.getInstance();
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen == panel && panel.items.size() > 0));
        Emulator.press(LoginTest.LEFT_SOFT);
        assertEquals("Ch\u1ecdn", menuLabels().get(0));
        GameCanvas.menu.select(0);
        // Confirms Chọn, the first item.
        Emulator.press(LoginTest.LEFT_SOFT);
        assertTrue(Emulator.await(() -> archer.hitPoints >= 0));
        assertSame(panel, GameCanvas.currentScreen);
        Emulator.press(LoginTest.RIGHT_SOFT);
    }

    @Test
    public void whatGrowsOnAPlotStandsOnItAsItsSpriteOfItsStage() throws Exception {
        Emulator.enterWorld("plantsprite");
        Emulator.frames(10);
        Emulator.menu("V\u01b0\u1eddn");
        assertTrue(Emulator.await(() -> GameCanvas.world.plants.size() == 3));
        Emulator.menu("C\u00e2y");
        Emulator.pick("Tr\u1ed3ng");
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).link instanceof SpriteMob));
        Plant sown = (Plant) GameCanvas.world.selected;
        SpriteMob grown = (SpriteMob) sown.link;
        assertTrue(GameCanvas.world.effects.contains(grown));
        assertEquals(sown.x, grown.x);
        assertEquals(sown.y, grown.y);
        assertNotNull(SpriteMob.frameCache.get("1"));
        int tick = GameCanvas.tick;
        Emulator.frames(5);
        // A rising tick shows frames ran while the sprite stands.
        assertTrue(GameCanvas.tick > tick);

        // watered, it grows: the sprite of the next stage replaces it
        Emulator.menu("C\u00e2y");
        Emulator.pick("T\u01b0\u1edbi");
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == 2));
        Object next = ((Plant) GameCanvas.world.selected).link;
        // A new sprite object replaces the old one, rather than the old one being changed.
        assertTrue(next instanceof SpriteMob && next != grown);
        assertTrue(GameCanvas.world.effects.contains(next));
        assertFalse(GameCanvas.world.effects.contains(grown));
    }

    /**
     * The texts floating over the world now.
     */
    static java.util.List<String> floatingTexts() throws Exception {
        // The field is read by reflection, by the name "floatingTexts", which must match the field
        // in GameScreen.
        java.lang.reflect.Field list = GameScreen.class.getDeclaredField("floatingTexts");
        list.setAccessible(true);
        java.lang.reflect.Field text = FloatingText.class.getDeclaredField("text");
        text.setAccessible(true);
        java.util.List<String> texts = new java.util.ArrayList<String>();
        java.util.Vector shown = (java.util.Vector) list.get(GameCanvas.world);
        // Held so the list cannot change between size() and elementAt().
        synchronized (shown) {
            for (int i = 0; i < shown.size(); ++i) {
                texts.add((String) text.get(shown.elementAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void everyAttackOfEveryClassPlaysToItsEndAndTheBasicOneShowsItsDamageAndLabel() throws Exception {
        enter("edna");
        assertTrue(Emulator.await(() -> monster(1000) != null && "S\u00f3i".equals(monster(1000).getName())));
        Monster target = monster(1000);
        // How many actions each of the five classes has.
        int[] actions = {9, 9, 11, 9, 9};
        byte[] levels = GameCharacter.skillLevels;
        // Zeroed levels, eleven long, cover every action index up to 10. They are put back after
        // the loop.
        GameCharacter.skillLevels = new byte[11];
        for (int classType = 0; classType < actions.length; ++classType) {
            for (int action = 0; action < actions[classType]; ++action) {
                GameCharacter hero = new GameCharacter();
                hero.classType = (byte) classType;
                hero.x = 100;
                hero.y = 100;
                // Started under the world's lock.
                synchronized (GameCanvas.world) {
                    hero.startAction(target, new HitInfo(7, (byte) 0), (byte) action, (byte) 0);
                }
                int ticks = 0;
                // Each action must bring behaviorState back to 0 within 200 ticks.
                while (hero.behaviorState == 2 && ticks < 200) {
                    hero.behavior.updateAttack(hero);
                    ++ticks;
                }
                assertEquals("class " + classType + " action " + action, 0, hero.behaviorState);
            }
        }
        GameCharacter.skillLevels = levels;
        GameCharacter hero = new GameCharacter();
        // Damage 7 must show as "-7", with the label HIT_LABELS[2].
        hero.startAction(target, new HitInfo(7, (byte) 2), (byte) 0, (byte) 0);
        java.util.List<String> shown = new java.util.ArrayList<String>();
        // Texts from all 30 ticks are gathered, since one may be gone by the end.
        for (int tick = 0; tick < 30; ++tick) {
            hero.behavior.updateAttack(hero);
            shown.addAll(floatingTexts());
        }
        assertTrue(shown.contains("-7"));
        assertTrue(shown.contains(HitInfo.HIT_LABELS[2]));
    }

    static GameCharacter player(String name) {
        for (int i = 0; i < GameCanvas.world.others.size(); ++i) {
            GameCharacter other = (GameCharacter) GameCanvas.world.others.elementAt(i);
            if (name.equals(other.name)) {
                return other;
            }
        }
        return null;
    }

    @Test
    public void anotherPlayersAttackIsSeenATapOnAMonsterAttacksItUntilItsDeathClearsTheTargetAndAutoPickUpTakesTheDrop() throws Exception {
        enter("fightfay");
        Emulator.server.accounts.put("fightgus", "pw");
        TestClient other = new TestClient(Emulator.server.port());
        other.play("fightgus", "pw", "fightgushero");
        assertTrue(Emulator.await(() -> player("fightgushero") != null && monster(1001) != null));
        GameCharacter seen = player("fightgushero");
        Monster wolf = monster(1001);
        int full = wolf.state;

        // The other client sends message 106 naming monster 1001.
        other.send(106, TestClient.payload((byte) 0, (byte) 1, (short) 1001));
        // Either the wolf's state falls, or the answer reached the other client and its character
        // here has a behavior.
        assertTrue(Emulator.await(() -> wolf.state < full || !other.messages(106).isEmpty() && seen.behavior != null));
        assertTrue(Emulator.await(() -> seen.state < 100));
        // Another player's attack must not select anything for this player.
        assertNull(GameCanvas.world.selected);

        for (int i = 0; i < 30 && !dying(wolf); ++i) {
            int before = wolf.state;
            // The tap is in screen coordinates: world position less the camera.
            Emulator.tap(wolf.x - GameScreen.cameraX, wolf.y - GameScreen.cameraY);
            assertTrue(GameCanvas.world.selected == wolf || dying(wolf));
            Emulator.await(() -> wolf.state < before || dying(wolf));
            Emulator.frames(25);
        }
        assertTrue(dying(wolf));
        assertNull(GameCanvas.world.selected);

        assertTrue(Emulator.await(() -> drop() != null));
        GroundItem drop = drop();
        AutoMenu.showItemOptions(null);
        // The first item of the item options turns auto pickup on.
        GameCanvas.menu.select(0);
        Emulator.press(LoginTest.LEFT_SOFT);
        assertTrue(AutoMenu.autoPickup);
        GameCanvas.world.walkTo(wolf.homeX, wolf.homeY + 8);
        assertTrue(Emulator.await(() -> drop.removed));
        // autoPickup is static: it is reset so later tests do not pick things up.
        AutoMenu.autoPickup = false;
        other.close();
    }
}
