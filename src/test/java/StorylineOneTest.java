import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Storyline 1 (day 11), played by keys from its morning with StoryTest's walks. A class of its own,
 * so it runs in an emulator of its own: a storyline's stages stay as they were left when a new
 * game starts in the same run.
 */
public class StorylineOneTest {
    @Test
    public void storylineOneIsPlayedByKeysFromTheBossToTheDumpsClawGame() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        StoryTest.restInto(11);
        // the police uniform costs 1000
        GameCanvas.playerMoney = 2000;
        Emulator.toBoss();
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        Emulator.closeDialog();
        // the bartender wants one of four goods of the vending machine (1 cigarettes, 2 gum,
        // 3 toy car, 4 liquor); given, he tells of the car
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.talkAt(110, 14, 2, 90, 30, 5);
        int wish = ((Integer) Emulator.get("bartenderRequest")).intValue();
        StoryTest.out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < new int[] {0, 0, 2, 3, 1}[wish]; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        StoryTest.talkTo(5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5bfb\u627e"));
        // a dog guards the car on the road; the beggar asks for two smoked meats and gives a drugged one
        StoryTest.out(110);
        Emulator.select(9);
        Emulator.frames(2);
        Emulator.select(16);
        StoryTest.talkTo(9);
        StoryTest.closeDialog();
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        for (int k = 0; k < 2; k++) {
            Emulator.choose(1);
            Emulator.press(Emulator.RIGHT);
            Emulator.press(Emulator.RIGHT);
            Emulator.press(Emulator.KEY_5);
        }
        Emulator.choose(3);
        StoryTest.out(105);
        Emulator.select(16);
        for (int k = 0; k < 2; k++) {
            StoryTest.talkTo(9);
            Emulator.press(Emulator.KEY_5);
        }
        StoryTest.talkTo(9);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5582\u72d7"));
        // on the road the drugged meat from the bag; the dog sleeps and the paper is picked up
        Emulator.select(9);
        Emulator.press(Emulator.KEY_1);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < 40 && MapScreen.dogStage != 2; i++) {
            Emulator.frames(1);
        }
        Emulator.press(Emulator.KEY_5);
        // the secretary's appraisal of the paper sends you to the hotel's attendant, who has lost a key
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.talkAt(110, 18, 3, 175, 40, 6);
        // the old lady's button match, won: only the board's hint pair is left
        StoryTest.out(110);
        Emulator.select(8);
        StoryTest.talkTo(10);
        Emulator.press(Emulator.KEY_5);
        assertEquals(7, GameCanvas.currentScene);
        java.lang.reflect.Field field = PuzzleGame.class.getDeclaredField("board");
        field.setAccessible(true);
        BoardModel board = (BoardModel) field.get(Emulator.get("buttonMatchGame"));
        int hint = board.getHintCode();
        int a = hint / 1000, b = hint % 1000;
        for (int i = 0; i < 9 * 12; i++) {
            if (i != a && i != b) {
                board.setTile(i % 9 + 1, i / 9 + 1, -1);
            }
        }
        // the cursor starts at the top left
        int at = 0;
        for (int to : new int[] {a, b}) {
            for (int i = at % 9; i < to % 9; i++) Emulator.press(Emulator.KEY_6);
            for (int i = to % 9; i < at % 9; i++) Emulator.press(Emulator.KEY_4);
            for (int i = at / 9; i < to / 9; i++) Emulator.press(Emulator.KEY_8);
            for (int i = to / 9; i < at / 9; i++) Emulator.press(Emulator.KEY_2);
            Emulator.press(Emulator.KEY_5);
            at = to;
        }
        Emulator.frames(2);
        assertEquals(6, GameCanvas.currentScene);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u94a5\u5319\n\u5c06\u83b7\u5f97"));
        // the attendant takes the key and looks up the rooms, then names the guest
        Emulator.toAttendant();
        StoryTest.talkTo(6);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u7b49\u5f85\n\u7b49\u5f85\u67e5\u627e"));
        StoryTest.talkTo(6);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6c47\u62a5"));
        // the boss sends you round the town; the restaurant owner wants a police uniform
        StoryTest.out(110);
        Emulator.toBoss();
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        Emulator.closeDialog();
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        // the uniform (item 6) and a nail (item 11) from the vending machine
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < 6; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        StoryTest.talkTo(7);
        StoryTest.talkTo(7);
        Emulator.press(Emulator.KEY_5);
        assertTrue("a fake: he wants a real one",
                GameCanvas.taskLines[1].startsWith("\t\u8981\u6c42\n\u5e2e\u9910\u5385\u8001\u677f\u641e\u5230\u4e00\u5957\u771f\u6b63\u7684\u8b66\u670d"));
        // the nail on the road stops the police car, whose uniform is then picked up
        StoryTest.out(105);
        Emulator.select(9);
        Emulator.press(Emulator.KEY_5);
        for (int i = 0; i < 160 && !MapScreen.obstacleShot; i++) {
            Emulator.frames(1);
        }
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        StoryTest.talkTo(7);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u6c47\u62a5"));
        // the boss: search the dustbins
        StoryTest.out(105);
        Emulator.toBoss();
        Emulator.standAt(150, 110);
        StoryTest.talkTo(0);
        Emulator.closeDialog();
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5783\u573e\u6876"));
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        for (int zone = 24; zone >= 19 && Integer.valueOf(0).equals(Emulator.get("evidenceCount")); zone--) {
            Emulator.select(zone);
            Emulator.press(Emulator.KEY_5);
        }
        // the secretary's appraisal of the letter piece (item 23): search the dump
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        AnimatedSprite[] bag = (AnimatedSprite[]) Emulator.get("sprites");
        for (int i = 0; i < 5 && bag[((Integer) Emulator.get("currentSpriteIndex")).intValue()].itemKind != 23; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.taskLines[1].startsWith("\t\u5783\u573e\u573a"));
        Emulator.closeDialog();
        // the dump's claw game
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        StoryTest.out(110);
        Emulator.enter(17, 6);
        assertEquals(Integer.valueOf(2), Emulator.get("introGame"));
        assertEquals(Boolean.TRUE, Emulator.get("introOpen"));
    }
}
