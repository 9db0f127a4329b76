import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Storyline 2 (day 19) after Continue: the morning's save holds a bowl bought the day before. A
 * class of its own, as StorylineTwoTest.
 */
public class StorylineTwoContinueTest {
    @Test
    public void theBeggarsBowlReachesTheBagAfterContinue() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        GameCanvas.playerMoney = 1000;
        // a bowl from the vending machine (its ninth good), then the night into day 19
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.KEY_4);
        }
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(1), Emulator.get("bowlCount"));
        StoryTest.restInto(19);
        StorylineTwoTest.toTheBowlSwap();
        // back to the title menu and Continue; then the beggar takes the bowl for his
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.DOWN);
        assertEquals(Integer.valueOf(1), Emulator.get("mainMenuIndex"));
        Emulator.press(Emulator.KEY_5);
        Emulator.waitFor("keysEnabled", Boolean.TRUE, 50);
        Emulator.backToMap(9);
        Emulator.select(16);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(1), Emulator.get("oldBowlCount"));
        boolean bowl = false;
        for (Object sprite : (Object[]) Emulator.get("sprites")) {
            bowl |= sprite != null && ((AnimatedSprite) sprite).itemKind == 24;
        }
        assertTrue("the beggar's bowl is in the bag", bowl);
    }
}
