/*
 * Goes to the main menu, selects entry 5 and presses FIRE; the MIDlet instance must then be
 * cleared and GameCanvas.running false.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitEntryEndsTheMidlet() throws Exception {
        Emulator.toMainMenu();
        Emulator.set("mainMenuIndex", Integer.valueOf(5));
        Emulator.press(Emulator.FIRE);
        assertNull(TheMIDlet.instance);
        assertFalse(GameCanvas.running);
    }
}
