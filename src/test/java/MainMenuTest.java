import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start chain and the main menu, driven by keys as the phone sends them. */
public class MainMenuTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.start();
    }

    @Test
    public void splashThenTitleIgnoresKeysUntilTheLogoSettles() throws Exception {
        assertTrue(Emulator.waitFor("screenState", Byte.valueOf((byte) 0), 60));
        // the logo is still sliding: a key is ignored
        Emulator.press(Emulator.KEY_5);
        assertEquals(Byte.valueOf((byte) 0), Emulator.get("screenState"));
        assertTrue(Emulator.waitFor("bgY", Integer.valueOf(-1), 80));
        Emulator.press(Emulator.KEY_1);
        assertTrue(Emulator.waitFor("screenState", Byte.valueOf((byte) 1), 20));
    }
}
