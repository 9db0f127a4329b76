import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Storyline 0 (day 3), played by keys from its morning with StoryTest's walks. A class of its own,
 * so it runs in an emulator of its own: a storyline's stages stay as they were left when a new
 * game starts in the same run.
 */
public class StorylineZeroTest {
    @Test
    public void storylineZeroPlaysToTheBossRewardAndTheSecretaryPaysNoMore() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        StoryTest.restInto(3);
        assertEquals(0, GameCanvas.currentStoryline);
        Emulator.toBoss();
        // the secretary takes the phone (option 1); the colleague cracks it for a burger
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        assertEquals(Boolean.TRUE, Emulator.get("appraisalOpen"));
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7834\u89e3"));
        Emulator.closeDialog();
        Emulator.choose(3);
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.standAt(160, 80);
        StoryTest.talkTo(4);
        assertTrue(java.util.Arrays.toString(GameCanvas.taskLines).indexOf("\t\u9965\u997f") > 0);
        Emulator.closeDialog();
        StoryTest.out(110);
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        Emulator.closeDialog();
        Emulator.choose(3);
        StoryTest.out(105);
        Emulator.enter(0, 1);
        Emulator.standAt(160, 80);
        StoryTest.talkTo(4);
        Emulator.closeDialog();
        StoryTest.talkTo(4);
        Emulator.closeDialog();
        // his findings are taken from the office PC, and the boss sends the player to the bartender
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        Emulator.standAt(108, 30);
        Emulator.hold(Emulator.UP, 8);
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        Emulator.closeDialog();
        // back in the office the colleague asks for a bottle (the vending machine's good 1)
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.closeDialog();
        assertTrue(java.util.Arrays.toString(GameCanvas.taskLines).indexOf("\t\u8bf7\u5ba2") > 0);
        StoryTest.out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(0, 1);
        Emulator.standAt(160, 80);
        StoryTest.talkTo(4);
        Emulator.closeDialog();
        assertEquals("the phone's raw data", Boolean.TRUE, Emulator.get("hasPhoneData"));
        // the bartender names his wish (bartenderRequest 1 to 4), goods 0, 2, 3 or 1 of the vending machine
        StoryTest.out(110);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        Emulator.closeDialog();
        int good = new int[] {0, 0, 2, 3, 1}[((Integer) Emulator.get("bartenderRequest")).intValue()];
        StoryTest.out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < good; i++) {
            Emulator.press(Emulator.KEY_6);
        }
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        Emulator.closeDialog();
        assertEquals(1, GameCanvas.eavesdropStage);
        // the eavesdrop at the restaurant: the waiter's option 1, the 50 choice, won
        StoryTest.out(110);
        Emulator.enter(4, 5);
        Emulator.standAt(5, 45);
        Emulator.hold(Emulator.LEFT, 1);
        Emulator.choose(1);
        Emulator.choose(0);
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(2);
        StoryTest.winTheEavesdrop(6);
        assertEquals(2, GameCanvas.eavesdropStage);
        // the snapshot at the vending machine: four shots with the frame left in its corner miss
        StoryTest.out(105);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.vendingSnapshotOn);
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.UP);
            Emulator.press(Emulator.KEY_5);
        }
        assertEquals(5, GameCanvas.eavesdropStage);
        // the publish panel at the office PC
        Emulator.enter(0, 1);
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        // panel 10 draws the storyline-0 title for eavesdropStage 4 or 5 (the stand-in font has no
        // glyphs for it, so it leaves no pixels to read)
        assertEquals(Integer.valueOf(10), Emulator.get("activePanel"));
        Emulator.press(Emulator.KEY_5);
        // the boss pays once the news ticker has run
        Emulator.standAt(108, 30);
        Emulator.hold(Emulator.UP, 8);
        assertTrue(Emulator.waitFor("tickerIdle", Boolean.TRUE, 400));
        Emulator.standAt(150, 110);
        int money = GameCanvas.playerMoney;
        StoryTest.talkTo(0);
        Emulator.closeDialog();
        assertEquals(money + 100, GameCanvas.playerMoney);
        assertTrue(((String) Emulator.get("message")).endsWith("+100"));
        // the secretary's talk (option 2) pays nothing for the phone's data any more
        Emulator.standAt(40, 175);
        Emulator.choose(2);
        Emulator.closeDialog();
        Emulator.frames(3);
        assertEquals(money + 100, GameCanvas.playerMoney);
    }
}
