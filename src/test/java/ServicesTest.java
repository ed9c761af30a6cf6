/*
 * Covers the services reached from the world menu. Each test enters on its own account, picks a
 * menu entry, and checks both the client's screens and what the server's stub.Services side
 * recorded. The tests share the emulator and the game's static state, so after each one the game
 * returns to the login form. Some read fields by reflection, and two swap shared settings (the
 * MicroEmulator, the wifi flag) and restore them in finally blocks.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Test;

/**
 * Pets, garden, lucky spin, travel tickets, recharge, settings, help and quitting, from the
 * world's menu against the stand-in.
 */
public class ServicesTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    /**
     * The next test starts from the login form, as the others do.
     */
    @After
    public void backToLogin() throws Exception {
        Emulator.toLogin();
    }

    /**
     * A plant grown and harvested gives pet food, the only food the pet screen lists; the pet eats
     * it after a confirm, its menu stays through the answers, and it follows its owner.
     */
    @Test
    public void aPetIsFedFromTheBagAfterAConfirmAndFollowsItsOwner() throws Exception {
        Emulator.enterWorld("pia");
        Emulator.frames(10);
        Emulator.menu("V\u01b0\u1eddn");
        // The garden lists three plots once the server's answer is in.
        assertTrue(Emulator.await(() -> GameCanvas.world.plants.size() == 3));
        String[] steps = {"Tr\u1ed3ng", "T\u01b0\u1edbi", "T\u01b0\u1edbi"};
        // Sowing and two waterings take the selected plant through stages 1, 2 and 3. The stage is
        // copied per round into stage (i + 1) because the lambda needs an effectively final value.
        for (int i = 0; i < steps.length; ++i) {
            int stage = i + 1;
            Emulator.menu("C\u00e2y");
            Emulator.pick(steps[i]);
            assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == stage));
        }
        Emulator.menu("C\u00e2y");
        Emulator.pick("Thu ho\u1ea1ch");
        // Harvesting adds a third bag cell, the pet food, along with its message.
        assertTrue(Emulator.await(() -> GameCharacter.bagItems.size() == 3 && "Thu ho\u1ea1ch xong".equals(Emulator.shownText())));
        GameCanvas.closeDialog();
        // The pet entry brings up the InventoryPanel as the pet screen, and it lists one entry,
        // the food.
        Emulator.menu("Th\u00fa c\u01b0ng");
        assertTrue(Emulator.await(() -> GameScreen.player.pet != null));
        InventoryPanel panel = InventoryPanel.getInstance();
        assertSame(panel, GameCanvas.currentScreen);
        assertEquals(1, panel.entries.size());
        Emulator.menu("Cho \u0103n");
        assertTrue(Emulator.shownText().contains("cho th\u00fa c\u01b0ng \u0103n"));
        // The left soft key confirms the feeding. The world's food count becomes 1, the bag drops
        // back to 2 cells, and the server records 1 feeding.
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> GameCanvas.world.petFood == 1 && GameCharacter.bagItems.size() == 2));
        assertEquals(1, stub.Services.petFood(Emulator.server, "pia"));
        // Each refresh is sent only after the panel's left command reads "Menu" again, twice over.
        for (int i = 0; i < 2; ++i) {
            assertTrue(Emulator.await(() -> "Menu".equals(panel.leftCommand.label)));
            Emulator.menu("L\u00e0m m\u1edbi");
        }
        GameCanvas.world.enter();
        int startX = GameScreen.player.x;
        Pet pet = GameScreen.player.pet;
        // a walk cut short (a wolf in the way) goes on from where it stopped; once its owner
        // stands, the pet comes back within twice its sight (96) of it
        assertTrue(Emulator.await(() -> {
            // The hero is told to walk toward startX + 192 whenever it stands short of startX +
            // 176, so the loop ends once it has covered 176 pixels.
            if (GameScreen.player.behaviorState == 0 && GameScreen.player.x < startX + 176) {
                GameCanvas.world.walkTo(startX + 192, GameScreen.player.y);
            }
            return GameScreen.player.x >= startX + 176;
        }));
        // its wander step goes on while it follows (Pet.update), which may hold it back: it is
        // back near its owner, or on its way (on its trail, or going back to it)
        assertTrue(Emulator.await(() -> pet.x >= startX + 64 || pet.behaviorState == 1 || pet.behaviorState == 3));
    }

    @Test
    public void aPlotIsSownWateredAndUprootedOnlyAfterAConfirm() throws Exception {
        Emulator.enterWorld("gus");
        Emulator.frames(10);
        Emulator.menu("V\u01b0\u1eddn");
        assertTrue(Emulator.await(() -> GameCanvas.world.plants.size() == 3));
        // The plant in reach starts empty, with no link.
        Plant plant = GameCanvas.world.plantInReach();
        assertNotNull(plant);
        assertNull(plant.link);

        // Uprooting an empty plot does nothing, not even a question.
        Emulator.menu("C\u00e2y");
        Emulator.pick("Nh\u1ed5 c\u00e2y");
        assertNull(GameCanvas.currentDialog);
        Emulator.menu("C\u00e2y");
        Emulator.pick("Tr\u1ed3ng");
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == 1));
        Emulator.menu("C\u00e2y");
        Emulator.pick("T\u01b0\u1edbi");
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == 2));
        // Once watered, the plant has a link.
        assertNotNull(((Plant) GameCanvas.world.selected).link);

        // Uprooting now asks first. Right soft declines and the stage stays 2; left soft accepts,
        // clears the stage and the link, and sets the server's plot entry for its code to 0.
        Emulator.menu("C\u00e2y");
        Emulator.pick("Nh\u1ed5 c\u00e2y");
        assertTrue(Emulator.shownText().contains("nh\u1ed5 b\u1ecf"));
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        Emulator.frames(5);
        assertEquals(2, ((Plant) GameCanvas.world.selected).stage);
        Emulator.menu("C\u00e2y");
        Emulator.pick("Nh\u1ed5 c\u00e2y");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == 0 && ((Plant) GameCanvas.world.selected).link == null));
        int code = ((Plant) GameCanvas.world.selected).code;
        assertEquals(0, stub.Services.plots(Emulator.server, "gus")[code]);

        // Harvesting the bare plot is refused with a message.
        Emulator.menu("C\u00e2y");
        Emulator.pick("Thu ho\u1ea1ch");
        assertTrue(Emulator.await(() -> "Kh\u00f4ng th\u1ec3 l\u00e0m vi\u1ec7c n\u00e0y".equals(Emulator.shownText())));
        GameCanvas.closeDialog();
        // The plant is grown again with only frames between the steps and then harvested, and the
        // server's plot entry reads 0 after the harvest as well.
        for (String step : new String[] {"Tr\u1ed3ng", "T\u01b0\u1edbi", "T\u01b0\u1edbi"}) {
            Emulator.menu("C\u00e2y");
            Emulator.pick(step);
            Emulator.frames(5);
        }
        assertTrue(Emulator.await(() -> ((Plant) GameCanvas.world.selected).stage == 3));
        Emulator.menu("C\u00e2y");
        Emulator.pick("Thu ho\u1ea1ch");
        assertTrue(Emulator.await(() -> "Thu ho\u1ea1ch xong".equals(Emulator.shownText())));
        assertEquals(0, stub.Services.plots(Emulator.server, "gus")[code]);
    }

    @Test
    public void theWheelSpinsAnEntryOfLayerOneAndStopsOnThePrizeTheServerChose() throws Exception {
        Emulator.enterWorld("sam");
        Emulator.frames(10);
        Emulator.menu("Quay s\u1ed1");
        assertTrue(Emulator.await(() -> GameCanvas.currentScreen instanceof SpinItemScreen));
        // Two DOWNs and left soft on that entry bring up a prompt to choose again. One UP lands on
        // the entry the wheel accepts, and left soft spins it.
        LoginTest.press(Canvas.DOWN);
        LoginTest.press(Canvas.DOWN);
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.shownText().contains("Vui l\u00f2ng ch\u1ecdn"));
        GameCanvas.closeDialog();
        LoginTest.press(Canvas.UP);
        Emulator.press(LEFT_SOFT);
        assertSame(SpinScreen.getInstance(), GameCanvas.currentScreen);
        // the wheel is finished a moment before its prize is told
        assertTrue(Emulator.await(() -> SpinScreen.getInstance().finished && Emulator.shownText() != null));
        // The server drew exactly one prize, and the message names it.
        java.util.List<String> prizes = stub.Services.prizes(Emulator.server, "sam");
        assertEquals(1, prizes.size());
        assertEquals("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c " + prizes.get(0), Emulator.shownText());
        GameCanvas.closeDialog();
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void aTicketIsRefusedWithoutOneAndOneWonOnTheWheelTakesTheHeroToTheOtherMap() throws Exception {
        Emulator.enterWorld("tia");
        Emulator.frames(10);
        // With no ticket the use is refused at once, with no wait.
        Emulator.menu("D\u00f9ng v\u00e9");
        assertEquals("Ch\u01b0a c\u00f3 v\u00e9", Emulator.shownText());
        GameCanvas.closeDialog();

        // the wheel's spin (as its start key asks it) until it stops on the ticket
        SpinScreen wheel = SpinScreen.getInstance();
        // show() is called until the prize is the ticket, at most 200 times, and each round waits
        // for a prize to be set.
        for (int i = 0; i < 200 && !"V\u00e9 \u0111i xa".equals(wheel.prize); ++i) {
            wheel.show();
            assertTrue(Emulator.await(() -> wheel.prize != null));
        }
        // Item count 20 goes to 1 when the ticket is won and back to 0 once it takes the hero to
        // map 2.
        assertTrue(Emulator.await(() -> GameScreen.player.itemCounts[20] == 1));
        GameCanvas.world.enter();
        Emulator.menu("D\u00f9ng v\u00e9");
        assertTrue(Emulator.await(() -> TileMap.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world && GameScreen.player.itemCounts[20] == 0));
    }

    @Test
    public void aCardRechargeIsSentAndTheBillingAnswersUnpaid() throws Exception {
        Emulator.enterWorld("rob");
        Emulator.frames(10);
        Emulator.menu("N\u1ea1p l\u01b0\u1ee3ng");
        assertSame(PopupScreen.getInstance(), GameCanvas.currentScreen);
        // a key at a time, as a keypad types: 2 four times is "2", 8 four times "8"
        StringBuffer serial = PopupScreen.getInstance().inputText;
        for (char key : "22228888".toCharArray()) {
            Emulator.press(key);
        }
        LoginTest.press(Canvas.DOWN);
        StringBuffer code = PopupScreen.getInstance().inputText;
        for (char key : "88882222".toCharArray()) {
            Emulator.press(key);
        }
        assertEquals("28 82", serial + " " + code);
        Emulator.press(RIGHT_SOFT);
        // The server answers that the card is unpaid, and it adds no credit.
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("ch\u01b0a thanh to\u00e1n")));
        assertEquals(0, stub.Services.credit(Emulator.server, "rob"));
    }

    @Test
    public void theSettingsToggleFullScreenChooseTheConnectionAndSendTheRequest() throws Exception {
        Emulator.enterWorld("fay");
        Emulator.frames(10);
        boolean was = GameCanvas.fullScreen;
        // The toggle itself happens on pick, and the question after it sets displayMode: left soft
        // keeps savedDisplayMode (2), right soft sets 0 and toggles full screen back.
        GameScreen.savedDisplayMode = 2;
        Emulator.menu("C\u00e0i \u0111\u1eb7t");
        Emulator.pick("To\u00e0n m\u00e0n h\u00ecnh");
        assertTrue(Emulator.shownText().contains("Gi\u1eef"));
        Emulator.press(LEFT_SOFT);
        assertEquals(!was, GameCanvas.fullScreen);
        assertEquals(2, GameScreen.displayMode);
        Emulator.menu("C\u00e0i \u0111\u1eb7t");
        Emulator.pick("To\u00e0n m\u00e0n h\u00ecnh");
        Emulator.press(RIGHT_SOFT);
        assertEquals(was, GameCanvas.fullScreen);
        assertEquals(0, GameScreen.displayMode);
        assertNull(GameCanvas.currentDialog);

        // Choosing the other connection flips the flag. The finally block restores both the flag
        // and its record, so later logins see the old setting.
        boolean wifi = GameCanvas.useWifi;
        try {
            Emulator.menu("C\u00e0i \u0111\u1eb7t");
            Emulator.pick("K\u1ebft n\u1ed1i");
            Emulator.pick(wifi ? "GPRS" : "Wifi");
            assertEquals(!wifi, GameCanvas.useWifi);
        } finally {
            GameCanvas.useWifi = wifi;
            RecordStorage.writeByte("wifi", wifi ? 1 : 0);
        }

        // Sending the request and confirming it is recorded once by the server.
        Emulator.menu("C\u00e0i \u0111\u1eb7t");
        Emulator.pick("G\u1eedi y\u00eau c\u1ea7u");
        Emulator.press(LEFT_SOFT);
        assertTrue(Emulator.await(() -> stub.Services.settingsRequests(Emulator.server, "fay") == 1));
    }

    @Test
    public void theHelpTextComesFromTheServerAndClosesBackToTheWorld() throws Exception {
        Emulator.enterWorld("hal");
        Emulator.frames(10);
        Emulator.menu("H\u01b0\u1edbng d\u1eabn");
        // The help screen shows first, and its lines come later from the server; right soft
        // returns to the world.
        assertTrue(GameCanvas.currentScreen instanceof HelpScreen);
        assertTrue(Emulator.await(() -> ((HelpScreen) GameCanvas.currentScreen).lines != null && GameCanvas.currentDialog == null));
        assertTrue(((HelpScreen) GameCanvas.currentScreen).lines[0].startsWith("Di chuy\u1ec3n"));
        Emulator.press(RIGHT_SOFT);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void aTextMessageGoesToTheStandInAndAWebLinkOpensOnlyAfterItsConfirm() throws Exception {
        Emulator.enterWorld("ria");
        Emulator.frames(10);
        Emulator.menu("N\u1ea1p kh\u00e1c");
        // The other-recharge entry opens a three-entry menu once the server answers.
        assertTrue(Emulator.await(() -> GameCanvas.menu.active && GameCanvas.menu.items.size() == 3));
        Emulator.pick("Tin nh\u1eafn");
        assertTrue(Emulator.await(() -> Emulator.shownText() != null && Emulator.shownText().contains("\u0110\u00e3 g\u1eedi tin")));
        // The text-message choice is recorded by stub.Services with its sms address and body.
        assertTrue(stub.Services.textMessages.contains("sms://+0000 NAP 1"));
        GameCanvas.closeDialog();

        Emulator.menu("N\u1ea1p kh\u00e1c");
        assertTrue(Emulator.await(() -> GameCanvas.menu.active && GameCanvas.menu.items.size() == 3));
        // The web page asks first. Right soft declines, so no dialog remains and the canvas keeps
        // running.
        Emulator.pick("Trang n\u1ea1p");
        assertTrue(Emulator.shownText().contains("Game s\u1ebd t\u1ef1 \u0111\u1ed9ng tho\u00e1t"));
        Emulator.press(RIGHT_SOFT);
        assertNull(GameCanvas.currentDialog);
        assertTrue(GameCanvas.running);

        Emulator.menu("N\u1ea1p kh\u00e1c");
        assertTrue(Emulator.await(() -> GameCanvas.menu.active && GameCanvas.menu.items.size() == 3));
        // The card choice only shows a message.
        Emulator.pick("Th\u1ebb c\u00e0o");
        assertEquals("H\u00e3y n\u1ea1p b\u1eb1ng th\u1ebb c\u00e0o trong menu", Emulator.shownText());
    }

    @Test
    public void thePetFightsWhatTheServerSaysAndShowsTheDamage() throws Exception {
        Emulator.enterWorld("pam");
        Emulator.frames(10);
        Emulator.menu("Th\u00fa c\u01b0ng");
        assertTrue(Emulator.await(() -> GameScreen.player.pet != null));
        GameCanvas.world.enter();
        // A second client logs in as another hero so the pet has a target in the same world.
        Emulator.server.accounts.put("pom", "pw");
        TestClient other = new TestClient(Emulator.server.port());
        try {
            other.play("pom", "pw", "pomhero");
            assertTrue(Emulator.await(() -> other(GameCanvas.world, "pomhero") != null));
            GameObject target = other(GameCanvas.world, "pomhero");
            // The attack on an id 1000 past the target's, which is not in the world, shows
            // nothing; only the 37 on the real target floats.
            stub.Services.petAttacks(Emulator.server, "pam", target.id + 1000, 12);
            stub.Services.petAttacks(Emulator.server, "pam", target.id, 37);
            assertTrue(Emulator.await(() -> shownFloatingTexts().contains("37")));
            assertFalse(shownFloatingTexts().contains("12"));
        } finally {
            other.close();
        }
    }

    @Test
    public void quittingAsksThePhoneToEndTheMidlet() throws Exception {
        Emulator.enterWorld("quin");
        Emulator.frames(10);
        // The emulator runs the other tests too: its end of the MIDlet is only recorded here.
        final org.microemu.MicroEmulator phone = org.microemu.MIDletBridge.getMicroEmulator();
        org.microemu.MIDletContext context = org.microemu.MIDletBridge.getMIDletContext(GameMidlet.midlet);
        final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<String>();
        // A proxy over MicroEmulator records notifyDestroyed and destroyMIDletContext instead of
        // passing them on, and it forwards every other call to the real emulator.
        org.microemu.MicroEmulator recorder = (org.microemu.MicroEmulator) java.lang.reflect.Proxy.newProxyInstance(
                org.microemu.MicroEmulator.class.getClassLoader(), new Class<?>[] {org.microemu.MicroEmulator.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("notifyDestroyed") || method.getName().equals("destroyMIDletContext")) {
                        asked.add(method.getName());
                        return null;
                    }
                    return method.invoke(phone, args);
                });
        org.microemu.MIDletBridge.setMicroEmulator(recorder);
        try {
            Emulator.menu("Tho\u00e1t game");
            assertTrue(Emulator.await(() -> asked.contains("notifyDestroyed")));
        } finally {
            // The real emulator and the MIDlet's context go back even if the wait fails. The
            // canvas is still running because the recorded end was never carried out.
            org.microemu.MIDletBridge.setMicroEmulator(phone);
            org.microemu.MIDletBridge.registerMIDletContext(context);
        }
        assertTrue(GameCanvas.running);
    }

    /**
     * Finds another character in the world by name, or null while it has not arrived yet.
     */
    static GameCharacter other(GameScreen world, String name) {
        for (int i = 0; i < world.others.size(); ++i) {
            GameCharacter other = (GameCharacter) world.others.elementAt(i);
            if (name.equals(other.name)) {
                return other;
            }
        }
        return null;
    }

    /**
     * The floating texts the world shows now.
     */
    static java.util.List<String> shownFloatingTexts() throws Exception {
        // Reads the world's floatingTexts vector and each FloatingText's text field by reflection,
        // then copies the strings into a new list in display order.
        java.lang.reflect.Field list = GameScreen.class.getDeclaredField("floatingTexts");
        list.setAccessible(true);
        java.lang.reflect.Field text = FloatingText.class.getDeclaredField("text");
        text.setAccessible(true);
        java.util.Vector texts = (java.util.Vector) list.get(GameCanvas.world);
        java.util.List<String> shown = new java.util.ArrayList<String>();
        for (int i = 0; i < texts.size(); ++i) {
            shown.add((String) text.get(texts.elementAt(i)));
        }
        return shown;
    }
}
