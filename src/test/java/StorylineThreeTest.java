import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Storyline 3 (day 27), played by keys from its morning with StoryTest's walks. A class of its own,
 * so it runs in an emulator of its own: a storyline's stages stay as they were left when a new
 * game starts in the same run.
 */
public class StorylineThreeTest {
    @Test
    public void storylineThreeIsPlayedByKeysFromTheBossToTheShredsInABin() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        StoryTest.restInto(27);
        assertEquals(3, GameCanvas.currentStoryline);
        // the boss sends the reporter to the dump; the claw game's clock is let run out
        Emulator.toBoss();
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7ffb\u5783\u573e"));
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        StoryTest.runOutTheClock(StoryTest.toTheClawGame());
        assertEquals("the letter fragment", Integer.valueOf(1), Emulator.get("evidenceCount"));
        // the secretary appraises it and sends the reporter to the old beggar, who sends him to the bartender
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u8be2\u95ee"));
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        Emulator.select(16);
        StoryTest.talkTo(9);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u836f\u9152"));
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u914d\u65b9"));
        // the eavesdrop at the restaurant, won
        StoryTest.out(110);
        StoryTest.toTheEavesdrop();
        StoryTest.winTheEavesdrop(3);
        assertEquals(5, GameCanvas.currentScene);
        // the bartender hears the recipe and wants a potion from the vending machine
        StoryTest.out(105);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u836f\n"));
        StoryTest.out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < 3; i++) {
            Emulator.press(Emulator.LEFT);
        }
        assertEquals("the potion", Integer.valueOf(9), Emulator.get("vendingCursor"));
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6551\u4eba"));
        // the medicated wine for the beggar, who sends the reporter to the bins
        StoryTest.out(110);
        Emulator.select(16);
        StoryTest.talkTo(9);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5783\u573e\u6876"));
        // a bin is searched with 5 on the map; the search's roll says which bin holds the find
        Emulator.select(19);
        Emulator.press(Emulator.KEY_5);
        int bin = ((Integer) Emulator.get("searchResult")).intValue();
        if (bin != 0) {
            Emulator.select(19 + bin);
            Emulator.press(Emulator.KEY_5);
        }
        assertEquals("the dirty envelope", "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01", Emulator.get("message"));
        // the secretary appraises it; the letter is read from the bag (1, down, 5)
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        StoryTest.closeDialog();
        Emulator.choose(3);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u9605\u8bfb"));
        Emulator.press(Emulator.KEY_1);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.KEY_5);
        StoryTest.talkTo(1);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7834\u8bd1"));
        // the colleague at the flowers explains the verse for a tube of glue
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.standAt(20, 10);
        StoryTest.talkTo(2);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u4e70\u80f6\u6c34"));
        StoryTest.out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.LEFT);
        assertEquals("the glue", Integer.valueOf(10), Emulator.get("vendingCursor"));
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(0, 1);
        Emulator.standAt(20, 10);
        StoryTest.talkTo(2);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u67e5\u770b"));
        // the explanation at your own computer, then the boss's word to ask around
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6c47\u62a5"));
        Emulator.standAt(108, 30);
        Emulator.hold(Emulator.UP, 8);
        Emulator.standAt(150, 110);
        int money = GameCanvas.playerMoney;
        StoryTest.talkTo(0);
        assertEquals(money + 1000, GameCanvas.playerMoney);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6df1\u7a76"));
        // the hotel attendant saw a quarrel and something torn up
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        Emulator.toAttendant();
        StoryTest.talkTo(6);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6495\u788e"));
        // the bins again: a new roll, and the shreds
        StoryTest.out(110);
        Emulator.select(19);
        Emulator.press(Emulator.KEY_5);
        bin = ((Integer) Emulator.get("searchResult")).intValue();
        if (bin != 0) {
            Emulator.select(19 + bin);
            Emulator.press(Emulator.KEY_5);
        }
        assertEquals("the shreds", "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247", Emulator.get("message"));
        assertEquals(Integer.valueOf(1), Emulator.get("evidenceCount"));
    }
}
