import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The side quests of the ordinary days (storyline 4) that the morning's rolls set up, played by
 * keys. A class of its own, so the secretary's appraisals start fresh in an emulator of its own.
 */
public class StorylineFourTest {
    @Test
    public void theDaysGossipIsHeardFromThePersonTheMorningRolledAndTheStoryPublishes() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        assertEquals(4, GameCanvas.currentStoryline);
        assertTrue(Emulator.waitFor("gossipRolled", Integer.valueOf(1), 30));
        int row = ((Integer) Emulator.get("gossipNpc")).intValue();
        Emulator.toMap();
        Emulator.toPerson(row);
        Emulator.option(row, 3);
        StoryTest.closeDialog();
        assertEquals("the keyword", Boolean.TRUE, Emulator.get("keywordHeard"));
        assertEquals("the whisper", 10, GameCanvas.roleTable[row][11]);
        Emulator.backToMap(row);
        Emulator.enter(0, 1);
        assertTrue(Emulator.waitFor("tickerIdle", Boolean.TRUE, 400));
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        Emulator.press(Emulator.KEY_5);
        assertEquals("the headline", Integer.valueOf(1), Emulator.get("newsPublished"));
    }

    @Test
    public void onAStorylineFourDayTheDumpsFindIsAppraisedAndReturnedToItsOwner() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.waitFor("lostOwnerRolled", Integer.valueOf(1), 30));
        assertTrue(Emulator.waitFor("errandStage", Integer.valueOf(1), 30));
        int owner = ((Integer) Emulator.get("lostItemOwner")).intValue();
        assertTrue("the errand is someone else's", owner != ((Integer) Emulator.get("errandNpc")).intValue());
        int bag = ((Integer) Emulator.get("lostItemKind")).intValue();
        // the claw game; the day's lost item (28, 29 or 30 for lostItemKind 0, 1, 2) is in the basket
        Emulator.toMap();
        ScenePanel claw = StoryTest.toTheClawGame();
        new int[][][] {claw.fourthSprites, claw.firstSprites, claw.thirdSprites}[bag][bag == 0 ? 0 : 2][6] = 1;
        StoryTest.runOutTheClock(claw);
        StoryTest.closeDialog();
        // the secretary knows whose it is
        Emulator.toPerson(1);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        Emulator.closeDialog();
        assertEquals(2, GameCanvas.roleTable[owner][13]);
        Emulator.backToMap(1);
        Emulator.toPerson(owner);
        int money = GameCanvas.playerMoney;
        Emulator.option(owner, 1);
        Emulator.press(Emulator.KEY_5);
        assertEquals("returned", money + 50, GameCanvas.playerMoney);
        assertEquals(0, GameCanvas.roleTable[owner][13]);
    }
}
