import static org.junit.Assert.*;

import org.junit.Test;

/** From the phone starting the MIDlet to the main menu. */
public class TitleTest {
    @Test
    public void splashThenTitleIgnoresKeysUntilTheLogoSettles() throws Exception {
        Emulator.start();
        assertEquals("the JAD names the handset", "S700", Emulator.get("deviceModel"));
        assertTrue(Emulator.waitFor("screenState", Byte.valueOf((byte) 0), 60));
        // the logo is still sliding in: a key is ignored
        Emulator.press(Emulator.KEY_5);
        assertEquals(Byte.valueOf((byte) 0), Emulator.get("screenState"));
        assertTrue(Emulator.waitFor("logoOffset", Integer.valueOf(-1), 80));
        Emulator.press(Emulator.KEY_1);
        assertTrue(Emulator.waitFor("screenState", Byte.valueOf((byte) 1), 20));
        assertTrue("the menu music plays", Emulator.waitFor("musicCue", Integer.valueOf(1), 5));
    }
}
