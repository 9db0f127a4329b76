/*
 * Checks the main menu by driving the running game through Emulator: atMainMenu puts each test on
 * menu page 0, then each test writes or reads named game fields with Emulator.set and Emulator.get
 * and sends keys and frames. select writes mainMenuIndex directly and presses FIRE, which opens
 * the page with the same number, as the page asserts show.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The main menu's six entries and its cursor, driven by keys as the phone sends them. */
public class MainMenuTest {
    @Before
    public void atMainMenu() throws Exception {
        Emulator.toMainMenu();
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
    }

    private static void select(int entry) throws Exception {
        Emulator.set("mainMenuIndex", Integer.valueOf(entry));
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void cursorMovesAndWrapsWithArrowsAndNumberKeys() throws Exception {
        Emulator.set("mainMenuIndex", Integer.valueOf(0));
        // From 0, UP wraps back to the last entry, 5; 8 then wraps forward to 0, 4 goes back to 5
        // and RIGHT goes forward to 0, so both arrows and number keys wrap at each end.
        Emulator.press(Emulator.UP);
        assertEquals(Integer.valueOf(5), Emulator.get("mainMenuIndex"));
        Emulator.press(Emulator.KEY_8);
        assertEquals(Integer.valueOf(0), Emulator.get("mainMenuIndex"));
        Emulator.press(Emulator.KEY_4);
        assertEquals(Integer.valueOf(5), Emulator.get("mainMenuIndex"));
        Emulator.press(Emulator.RIGHT);
        assertEquals(Integer.valueOf(0), Emulator.get("mainMenuIndex"));
    }

    @Test
    public void soundPageTogglesTheMenuMusic() throws Exception {
        // MidiPlayer.enabled is static and outlives the test, so it must be on at the start and
        // DOWN turns it back on before the test ends.
        assertTrue(MidiPlayer.enabled);
        select(3);
        assertEquals(Integer.valueOf(3), Emulator.get("menuPage"));
        Emulator.press(Emulator.UP);
        assertFalse(MidiPlayer.enabled);
        // Three frames let the game loop close the menu music before menuMusic is read; the same
        // wait after leaving the page lets it start again.
        Emulator.frames(3);
        assertNull("the menu music is closed", Emulator.get("menuMusic"));
        Emulator.press(Emulator.DOWN);
        assertTrue(MidiPlayer.enabled);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
        Emulator.frames(3);
        assertNotNull("the menu music plays again", Emulator.get("menuMusic"));
    }

    @Test
    public void helpPageScrollsAndCloses() throws Exception {
        select(4);
        assertEquals(Integer.valueOf(4), Emulator.get("menuPage"));
        // DOWN, DOWN, UP moves choiceCursor from 0 to 1 to 2 and back to 1; leaving with
        // RIGHT_SOFT then resets it to 0.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.UP);
        assertEquals(Integer.valueOf(1), Emulator.get("choiceCursor"));
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
        assertEquals(Integer.valueOf(0), Emulator.get("choiceCursor"));
    }

    @Test
    public void hallOfFameShowsTheEmptyCardWithoutRecords() throws Exception {
        select(2);
        assertEquals(Integer.valueOf(2), Emulator.get("menuPage"));
        assertEquals(Integer.valueOf(0), Emulator.get("wealthRank"));
        Emulator.frames(2);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
    }
}
