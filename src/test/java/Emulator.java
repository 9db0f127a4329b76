import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts the game in MicroEmulator (headless, record store in memory) as the phone does, sends
 * key codes through the emulator's display and reads the game's fields back.
 */
public class Emulator {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    public static final int KEY_1 = 49, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;

    /** Starts the MIDlet once per test JVM and waits for its first painted frames. */
    public static GameCanvas start() throws Exception {
        if (TheMIDlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            Thread t = new Thread() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320", "--appclassloader", "system", "TheMIDlet", "--propertiesjad", "game.jad"});
                }
            };
            t.setDaemon(true);
            t.start();
            for (int i = 0; i < 100 && (TheMIDlet.instance == null || TheMIDlet.display == null
                    || TheMIDlet.display.getCurrent() != TheMIDlet.instance.canvas); i++) {
                Thread.sleep(100);
            }
        }
        frames(3);
        return TheMIDlet.instance.canvas;
    }

    public static void press(int keyCode) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        frames(1);
        display.keyReleased(keyCode);
        frames(1);
    }

    /** Holds a key down for about n frames, then lets it go. */
    public static void hold(int keyCode, int n) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        frames(n);
        display.keyReleased(keyCode);
        frames(1);
    }

    /** Waits for about n frames of the game's 100 ms loop. */
    public static void frames(int n) throws Exception {
        Thread.sleep(110L * n);
    }

    /** Waits until the field has the value, for at most about n frames. */
    public static boolean waitFor(String name, Object value, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            if (value.equals(get(name))) {
                return true;
            }
            frames(1);
        }
        return value.equals(get(name));
    }

    /** The colour of a pixel of the phone's screen, as last painted. */
    public static int pixel(int x, int y) {
        int[] rgb = new int[1];
        ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    public static Object get(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(TheMIDlet.instance.canvas);
    }

    public static void set(String name, Object value) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(TheMIDlet.instance.canvas, value);
    }

    public static AnimatedSprite player() throws Exception {
        return (AnimatedSprite) get("player");
    }

    /** A new game from the main menu; the first-day prompt is answered with the given key. */
    public static GameCanvas newGame(int promptKey) throws Exception {
        GameCanvas canvas = toMainMenu();
        boolean inGame = ((Byte) get("screenState")).byteValue() == 2;
        set("screenState", Byte.valueOf((byte) 1));
        if (inGame) {
            // as the pause menu's "back to the title menu" does
            java.lang.reflect.Method reset = GameCanvas.class.getDeclaredMethod("resetState");
            reset.invoke(canvas);
        }
        set("menuPage", Integer.valueOf(0));
        set("mainMenuIndex", Integer.valueOf(0));
        frames(2);
        press(FIRE);
        frames(2);
        // keys stay off until the new game's first paint, which a cold start can take long to reach
        waitFor("keysEnabled", Boolean.TRUE, 50);
        press(promptKey);
        return canvas;
    }

    /** Walks out of the boss's room and the office to the town map, as a player does. */
    public static void toMap() throws Exception {
        player().positionX = 20;
        player().positionY = 230;
        hold(DOWN, 4);
        player().positionX = 110;
        player().positionY = 230;
        hold(DOWN, 4);
    }

    /** On the map LEFT selects the next place and RIGHT the previous one (25 places, wrapping). */
    public static void select(int zone) throws Exception {
        int key = (zone - MapScreen.selectedZone + 25) % 25 <= 12 ? LEFT : RIGHT;
        for (int i = 0; i < 25 && MapScreen.selectedZone != zone; i++) {
            press(key);
        }
        assertEquals(zone, MapScreen.selectedZone);
    }

    public static void enter(int zone, int scene) throws Exception {
        select(zone);
        press(KEY_5);
        assertEquals(scene, GameCanvas.currentScene);
    }

    public static void standAt(int x, int y) throws Exception {
        player().positionX = x;
        player().positionY = y;
        frames(2);
    }

    /** Opens the person's options (unless they are open), moves to the k-th one and takes it. */
    public static void choose(int k) throws Exception {
        if (get("optionsOpen") == Boolean.FALSE) {
            press(KEY_5);
            assertEquals(Boolean.TRUE, get("optionsOpen"));
        }
        for (int i = 0; i < 4 && ((Integer) get("talkOptionCursor")).intValue() != k; i++) {
            press(((Integer) get("talkOptionCursor")).intValue() < k ? RIGHT : LEFT);
        }
        assertEquals(Integer.valueOf(k), get("talkOptionCursor"));
        press(KEY_5);
    }

    /** Pages through the dialog box until the game takes keys again. */
    public static void closeDialog() throws Exception {
        for (int i = 0; i < 8 && get("freeToAct") == Boolean.FALSE; i++) {
            press(KEY_5);
        }
        assertEquals(Boolean.TRUE, get("freeToAct"));
    }

    /** The hotel attendant: options 3 (look), 5 (tip), 6 (rest), 1 (talk), 0 (leave). */
    public static void toAttendant() throws Exception {
        enter(18, 3);
        standAt(175, 40);
        assertEquals(1, GameCanvas.roleTable[6][0]);
    }

    /** The rest and screening animations add a mark every 4 frames up to 16; skip to the last. */
    public static void fastForwardAnimation() throws Exception {
        set("counter", Integer.valueOf(15));
    }

    /** Rest (option 6): 50 is paid, the rest animation plays, then the next day starts. */
    public static void rest() throws Exception {
        int day = GameCanvas.dayCount;
        choose(2);
        assertEquals("the rest prompt", Boolean.TRUE, get("restPromptOpen"));
        press(KEY_5);
        assertEquals("the rest animation", Boolean.TRUE, get("interludePlaying"));
        assertEquals(Integer.valueOf(2), get("interludeType"));
        fastForwardAnimation();
        for (int i = 0; i < 30 && GameCanvas.dayCount == day; i++) {
            frames(1);
        }
        assertEquals(day + 1, GameCanvas.dayCount);
        // the save follows the day's turn in the same frame
        frames(2);
    }

    /** Out of the room by its door at x, a night at the hotel, then out of the hotel to the map. */
    public static void restTheNight(int doorX) throws Exception {
        standAt(doorX, 240);
        hold(DOWN, 4);
        toAttendant();
        rest();
        standAt(110, 240);
        hold(DOWN, 4);
        assertEquals(6, GameCanvas.currentScene);
    }

    /** From the map: the office, then up through its top door to the boss, who talks once the morning's ticker has run out. */
    public static void toBoss() throws Exception {
        enter(0, 1);
        assertTrue(waitFor("tickerIdle", Boolean.TRUE, 400));
        standAt(108, 30);
        hold(UP, 8);
        assertEquals(0, GameCanvas.currentScene);
    }

    /**
     * Where each roleTable row stands: map zone, scene (0 the boss's room, 1 the office, 6 the map
     * itself), position and the way to face. Row 11 is no one.
     */
    private static final int[][] PEOPLE = {{0, 0, 150, 110, 0}, {0, 0, 40, 175, 0}, {0, 1, 20, 10, 0}, {0, 1, 30, 140, 0},
            {0, 1, 160, 80, 0}, {14, 2, 90, 30, 0}, {18, 3, 175, 40, 0}, {4, 5, 55, 45, UP}, {11, 4, 10, 190, 0}, {16, 6, 0, 0, 0},
            {8, 6, 0, 0, 0}, {}, {4, 5, 5, 45, LEFT}};

    /** From the map to the person of the roleTable row, who then takes keys. */
    public static void toPerson(int row) throws Exception {
        int[] at = PEOPLE[row];
        if (at[1] == 0) {
            toBoss();
        } else if (at[1] == 6) {
            select(at[0]);
        } else {
            enter(at[0], at[1]);
        }
        if (at[1] != 6) {
            standAt(at[2], at[3]);
        }
        if (at[4] != 0) {
            hold(at[4], 1);
        }
        assertEquals(1, GameCanvas.roleTable[row][0]);
    }

    /** The person's option with the code (3 look, 1 talk, 0 leave). */
    public static void option(int row, int code) throws Exception {
        int k = 0;
        while (GameCanvas.roleTable[row][4 + k] != code) {
            k++;
        }
        choose(k);
    }

    /** Leaves the person whose options are still open, then out by the place's door to the map. */
    public static void backToMap(int row) throws Exception {
        if (get("optionsOpen") == Boolean.TRUE) {
            option(row, 0);
        }
        if (GameCanvas.currentScene == 0) {
            standAt(20, 230);
            hold(DOWN, 4);
        }
        if (GameCanvas.currentScene != 6) {
            standAt(new int[] {0, 110, 110, 110, 20, 105}[GameCanvas.currentScene], 240);
            hold(DOWN, 4);
        }
    }

    /** Key presses with no key ignored before the title slide ends: splash, title, then the menu. */
    public static GameCanvas toMainMenu() throws Exception {
        GameCanvas canvas = start();
        if (((Byte) get("screenState")).byteValue() < 1) {
            waitFor("screenState", Byte.valueOf((byte) 0), 60);
            waitFor("logoOffset", Integer.valueOf(-1), 60);
            press(KEY_5);
            waitFor("screenState", Byte.valueOf((byte) 1), 20);
        }
        return canvas;
    }
}
