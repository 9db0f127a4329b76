/*
 * Each test starts from Emulator.newGame, which answers the first-day prompt with KEY_5 or
 * RIGHT_SOFT, so the tests build on one another only through the single MIDlet that Emulator.start
 * runs once per JVM. Keys go in through the emulator's display, and results are read back from
 * GameCanvas fields by reflection, from static fields, or from screen pixels. Every check depends
 * on the sleeps in Emulator.frames, since the game advances on its own loop between key presses.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** New game, walking, rooms and the town map, talking, the assistant panel and the pause menu. */
public class GameTest {
    @Test
    public void firstDayPromptKeepsTheTutorialOrSkipsIt() throws Exception {
        // KEY_5 keeps the tutorial: gamePhase stays 0 and the player stands free to act in the
        // boss's room (scene 0) at x 135.
        Emulator.newGame(Emulator.KEY_5);
        assertEquals(0, GameCanvas.gamePhase);
        assertEquals(Boolean.TRUE, Emulator.get("freeToAct"));
        assertEquals(0, GameCanvas.currentScene);
        assertEquals(135, Emulator.player().positionX);
        // RIGHT_SOFT skips the tutorial to phase 1, and the same key must not also open the pause
        // menu, which it opens during play.
        Emulator.newGame(Emulator.RIGHT_SOFT);
        assertEquals(1, GameCanvas.gamePhase);
        assertEquals(Boolean.FALSE, Emulator.get("pauseMenuOpen"));
    }

    @Test
    public void walkingMovesWhileHeldAndFurnitureBlocks() throws Exception {
        Emulator.newGame(Emulator.KEY_5);
        AnimatedSprite player = Emulator.player();
        // Holding KEY_4 for three frames walks the player left, and facing then reads 2.
        Emulator.hold(Emulator.KEY_4, 3);
        assertTrue(player.positionX < 135);
        assertEquals(Integer.valueOf(2), Emulator.get("facing"));
        int x = player.positionX;
        // Two more frames after release must leave x unchanged.
        Emulator.frames(2);
        assertEquals("releasing stops", x, player.positionX);
        player.positionX = 135;
        // the boss's desk stands above the start
        Emulator.hold(Emulator.UP, 15);
        assertTrue(player.positionY >= 116);
        assertTrue(player.positionY < 177);
    }

    @Test
    public void exitsLeadToTheMapWherePlacesAreChosenAndEntered() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        int energy = GameCanvas.energy;
        Emulator.player().positionX = 20;
        Emulator.player().positionY = 230;
        // Leaving by the door at (20, 230) reaches the office (scene 1), and the door at (110,
        // 230) reaches the map (scene 6). Two scene changes cost 4 energy, so each costs 2.
        Emulator.hold(Emulator.DOWN, 4);
        assertEquals(1, GameCanvas.currentScene);
        Emulator.player().positionX = 110;
        Emulator.player().positionY = 230;
        Emulator.hold(Emulator.DOWN, 4);
        assertEquals(6, GameCanvas.currentScene);
        assertEquals(energy - 4, GameCanvas.energy);
        // From zone 0, LEFT gives 1, then two RIGHTs give 0 and then 24, wrapping around the 25
        // places.
        Emulator.press(Emulator.LEFT);
        assertEquals(1, MapScreen.selectedZone);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        assertEquals(24, MapScreen.selectedZone);
        Emulator.press(Emulator.LEFT);
        Emulator.frames(2);
        // Entering zone 0 is a third scene change, so energy has dropped by 6.
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(2);
        assertEquals("the magazine office", 1, GameCanvas.currentScene);
        assertEquals(energy - 6, GameCanvas.energy);
        // up through the office's top door into the boss's room
        Emulator.player().positionY = 30;
        Emulator.hold(Emulator.UP, 8);
        assertEquals(0, GameCanvas.currentScene);
    }

    @Test
    public void talkingToTheBossPagesTheDialogAndClosesIt() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        // Walking up from the start reaches the boss; row 0's first column reads 1 once the boss
        // takes keys, as Emulator.toPerson checks.
        Emulator.hold(Emulator.UP, 15);
        assertEquals(1, GameCanvas.roleTable[0][0]);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("optionsOpen"));
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_4);
        Emulator.press(Emulator.KEY_5);
        assertEquals("the chat box is up", Boolean.FALSE, Emulator.get("freeToAct"));
        // At most eight pages, the same bound Emulator.closeDialog uses.
        for (int i = 0; i < 8 && Emulator.get("freeToAct") == Boolean.FALSE; i++) {
            Emulator.press(Emulator.KEY_5);
        }
        assertEquals(Boolean.TRUE, Emulator.get("freeToAct"));
        assertEquals(0, GameCanvas.roleTable[0][9]);
    }

    @Test
    public void assistantPanelSwitchesTabsAndUsesAnItem() throws Exception {
        Emulator.newGame(Emulator.KEY_5);
        GameCanvas canvas = TheMIDlet.instance.canvas;
        // addItem is private, hence the reflective lookup and setAccessible.
        java.lang.reflect.Method add = GameCanvas.class.getDeclaredMethod("addItem", javax.microedition.lcdui.Image.class,
                int.class, int.class, int.class, int.class, int.class, int.class);
        add.setAccessible(true);
        add.invoke(canvas, javax.microedition.lcdui.Image.createImage("/daoju.png"), 27, 2, 48, 18, 24, 20);
        GameCanvas.mysteryBagCount = 2;
        // a digit strip that paints digit d in red 25 * d, to read the count that the tab draws
        javax.microedition.lcdui.Image digits = javax.microedition.lcdui.Image.createImage(100, 10);
        javax.microedition.lcdui.Graphics g = digits.getGraphics();
        for (int d = 0; d < 10; d++) {
            g.setColor(25 * d, 0, 0);
            g.fillRect(d * 10, 0, 10, 10);
        }
        Emulator.set("digitImage", digits);
        int exp = GameCanvas.expPoints;
        // KEY_1 opens the assistant panel, and KEY_8, KEY_8, UP land on tab 1.
        Emulator.press(Emulator.KEY_1);
        assertEquals(Boolean.TRUE, Emulator.get("assistantOpen"));
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.UP);
        assertEquals("the items tab", Integer.valueOf(1), Emulator.get("panelTab"));
        // The red at that pixel is 25 times the digit drawn: 50 means 2 uses, the mysteryBagCount
        // set above.
        assertEquals("the bag's uses", 50, Emulator.pixel(130, 152) >> 16);
        // the first mystery bag of the first day gives experience; one use is left
        Emulator.press(Emulator.KEY_5);
        assertEquals(exp + 1, GameCanvas.expPoints);
        // Using an item also closes the panel.
        assertEquals(Boolean.FALSE, Emulator.get("assistantOpen"));
        Emulator.press(Emulator.KEY_1);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.UP);
        // After one use the count drawn is 1, read as red 25.
        assertEquals(25, Emulator.pixel(130, 152) >> 16);
        Emulator.press(Emulator.KEY_1);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("right soft key closes it", Boolean.FALSE, Emulator.get("assistantOpen"));
    }

    @Test
    public void pauseMenuOffersSoundHelpAndTheTitleMenu() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        // RIGHT_SOFT in play opens the pause menu; DOWN and KEY_5 open the sound overlay, where UP
        // turns MidiPlayer.enabled off.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(Boolean.TRUE, Emulator.get("pauseMenuOpen"));
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.KEY_5);
        assertEquals("the sound overlay", Boolean.TRUE, Emulator.get("soundMenuOpen"));
        Emulator.press(Emulator.UP);
        assertFalse(MidiPlayer.enabled);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("pauseMenuOpen"));
        // Two UPs leave pauseMenuIndex at 3, and KEY_5 there returns to the main menu (screenState
        // 1).
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.UP);
        assertEquals(3, GameCanvas.pauseMenuIndex);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Byte.valueOf((byte) 1), Emulator.get("screenState"));
        // a new game from there: its first morning's ticker starts at the screen's right edge
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        // Enough money for the 50 that a rest costs.
        GameCanvas.playerMoney = 1000;
        Emulator.toAttendant();
        Emulator.rest();
        // 240 is the width of the emulated 240 x 320 screen.
        assertEquals(Integer.valueOf(240), Emulator.get("tickerX"));
    }

    @Test
    public void aPlaceNotYetOpenOnTheTutorialDayRefuses() throws Exception {
        Emulator.newGame(Emulator.KEY_5);
        Emulator.toMap();
        // the bar opens later in the tutorial
        Emulator.select(14);
        Emulator.press(Emulator.KEY_5);
        assertEquals(6, GameCanvas.currentScene);
        assertEquals(Boolean.TRUE, Emulator.get("lockedNotice"));
        assertEquals("the refusal is on screen", Boolean.FALSE, Emulator.get("freeToAct"));
        // KEY_5 pages the refusal away, within eight presses.
        for (int i = 0; i < 8 && Emulator.get("lockedNotice") == Boolean.TRUE; i++) {
            Emulator.press(Emulator.KEY_5);
        }
        assertEquals(Boolean.FALSE, Emulator.get("lockedNotice"));
        assertEquals(6, GameCanvas.currentScene);
    }
}
