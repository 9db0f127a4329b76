import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Storyline 2 (day 19), played by keys from its morning with StoryTest's walks. A class of its own,
 * so it runs in an emulator of its own: a storyline's stages stay as they were left when a new
 * game starts in the same run.
 */
public class StorylineTwoTest {
    @Test
    public void storylineTwoIsPlayedByKeysFromTheBossToTheDiscHandedToTheSeller() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        StoryTest.restInto(19);
        assertEquals(2, GameCanvas.currentStoryline);
        toTheBowlSwap();
        // a bowl (the vending machine's ninth good) is swapped for his
        for (int k = 0; k < 2; k++) {
            Emulator.select(6);
            Emulator.press(Emulator.KEY_5);
            for (int i = 0; i < 4; i++) {
                Emulator.press(Emulator.KEY_4);
            }
            Emulator.press(Emulator.KEY_5);
            if (k == 0) {
                Emulator.select(16);
                Emulator.press(Emulator.KEY_5);
                assertEquals(Integer.valueOf(1), Emulator.get("oldBowlCount"));
                // the secretary appraises the beggar's bowl (item 24): 1000, and the bowl is hers
                int money = GameCanvas.playerMoney;
                Emulator.toBoss();
                Emulator.standAt(40, 175);
                Emulator.choose(1);
                Emulator.press(Emulator.KEY_5);
                StoryTest.closeDialog();
                assertEquals(money + 1000, GameCanvas.playerMoney);
                assertEquals(Integer.valueOf(0), Emulator.get("oldBowlCount"));
                assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5077\u6362"));
                Emulator.choose(3);
                Emulator.standAt(20, 230);
                Emulator.hold(Emulator.DOWN, 4);
                StoryTest.out(110);
            }
        }
        // with a bought bowl the seller asks for an ageing hand; the secretary names the colleague
        Emulator.enter(11, 4);
        Emulator.standAt(10, 190);
        StoryTest.talkTo(8);
        StoryTest.closeDialog();
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6c42\u52a9"));
        Emulator.choose(3);
        StoryTest.out(20);
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(0);
        StoryTest.closeDialog();
        Emulator.choose(3);
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.standAt(20, 140);
        StoryTest.talkTo(3);
        StoryTest.closeDialog();
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5e2e\u52a9"));
        // at the restaurant the waiter's payment (50) opens the eavesdrop, won
        StoryTest.out(110);
        StoryTest.toTheEavesdrop();
        StoryTest.winTheEavesdrop(3);
        StoryTest.closeDialog();
        // the colleague wants a nail, glue and salt (with the bowl); salt from the restaurant owner, the rest from the machine
        StoryTest.talkAt(105, 0, 1, 20, 140, 3);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6750\u6599"));
        StoryTest.out(110);
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_5);
        StoryTest.closeDialog();
        Emulator.choose(3);
        StoryTest.out(105);
        Emulator.select(6);
        for (int k = 1; k <= 2; k++) {
            Emulator.press(Emulator.KEY_5);
            for (int i = 0; i < k; i++) {
                Emulator.press(Emulator.KEY_4);
            }
            Emulator.press(Emulator.KEY_5);
        }
        // he takes the four, asks for a wait, then hands over the aged bowl, which the seller takes for the ticket
        Emulator.enter(0, 1);
        Emulator.standAt(20, 140);
        StoryTest.talkTo(3);
        StoryTest.closeDialog();
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7b49\u5f85"));
        StoryTest.talkTo(3);
        StoryTest.closeDialog();
        assertEquals(Integer.valueOf(1), Emulator.get("oldBowlCount"));
        StoryTest.talkAt(110, 11, 4, 10, 190, 8);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6293\u62cd"));
        // the snapshot game in the hall: four shots, hit or miss, give the headline's version
        Emulator.standAt(15, 0);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertEquals(11, GameCanvas.currentScene);
        for (int i = 0; i < 12 && GameCanvas.currentScene == 11; i++) {
            Emulator.press(Emulator.KEY_5);
            Emulator.frames(1);
        }
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u53d1\u8868"));
        // published at the own computer; once the headline has run, the boss wants the film's disc
        StoryTest.out(20);
        Emulator.enter(0, 1);
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        Emulator.press(Emulator.KEY_5);
        assertTrue(Emulator.waitFor("tickerIdle", Boolean.TRUE, 400));
        Emulator.standAt(108, 30);
        Emulator.hold(Emulator.UP, 8);
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        StoryTest.closeDialog();
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5149\u76d8"));
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        // the seller has none: an old disc from the dump's claw game (item 25) instead
        StoryTest.talkAt(110, 11, 4, 10, 190, 8);
        Emulator.choose(3);
        StoryTest.out(20);
        ScenePanel claw = StoryTest.toTheClawGame();
        claw.thirdSprites[2][6] = 1;
        claw.fourthSprites[2][6] = 1;
        StoryTest.runOutTheClock(claw);
        StoryTest.closeDialog();
        assertEquals(Integer.valueOf(1), Emulator.get("discCount"));
        // the seller takes the old disc and asks for a wait
        Emulator.enter(11, 4);
        Emulator.standAt(10, 190);
        StoryTest.talkTo(8);
        StoryTest.closeDialog();
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(0), Emulator.get("discCount"));
        assertEquals(Integer.valueOf(7), Emulator.get("ticketStage"));
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7b49\u5f85"));
    }

    /** Day 19, from the map: the boss, the ticket seller and the beggar, to the beggar's offer of his bowl for a bought one. */
    static void toTheBowlSwap() throws Exception {
        // the boss sends the player to the cinema; the ticket seller wants the old beggar's bowl
        Emulator.toBoss();
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        StoryTest.closeDialog();
        Emulator.choose(2);
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.talkAt(110, 11, 4, 10, 190, 8);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7897\u6362\u7968"));
        Emulator.choose(3);
        // the beggar wants liquor (vending machine, second good), then sleeps
        StoryTest.out(20);
        Emulator.select(16);
        StoryTest.talkTo(9);
        StoryTest.closeDialog();
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u9152\u8d54\u7f6a"));
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_5);
        Emulator.select(16);
        StoryTest.talkTo(9);
        StoryTest.closeDialog();
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7897\u6362\u7897"));
    }
}
