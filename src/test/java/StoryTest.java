import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The 27 days: the tutorial day, the storyline of each day, the endings and the hall of fame.
 * Day, money and quest steps are set through the game's fields where play would take too long;
 * the rest at the hotel, the dialogs and the menus are driven by keys.
 */
public class StoryTest {
    @AfterClass
    public static void dropRecords() throws Exception {
        // the hall of fame of the other tests starts empty
        try {
            RecordStore.deleteRecordStore("datafemsRs1");
        } catch (Exception e) {
        }
    }

    /** New game in normal play; the day and the storyline are set as a fresh game has them. */
    private static void newNormalGame() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        assertEquals(1, GameCanvas.gamePhase);
        GameCanvas.dayCount = 1;
        GameCanvas.currentStoryline = 4;
    }

    private static int flag15() throws Exception {
        return ((int[]) Emulator.get("flags"))[15];
    }

    /** From the boss's room or the hotel: out to the map and into the hotel, then up to the attendant. */
    private static void toHotelAttendant() throws Exception {
        if (GameCanvas.currentScene == 0) {
            Emulator.toMap();
        }
        if (GameCanvas.currentScene != 3) {
            Emulator.enter(18, 3);
        }
        Emulator.standAt(190, 60);
        assertEquals(1, GameCanvas.roleTable[6][0]);
    }

    /** Options, two steps right to code 6 (rest), confirm. */
    private static void chooseRest() throws Exception {
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_6);
        assertEquals(6, GameCanvas.roleTable[6][4 + ((Integer) Emulator.get("talkOptionCursor")).intValue()]);
        Emulator.press(Emulator.KEY_5);
    }

    /** Pages the open dialog with 5 until it closes. */
    static void closeDialog() throws Exception {
        Emulator.waitFor("freeToAct", Boolean.FALSE, 3);
        for (int i = 0; i < 15 && Boolean.FALSE.equals(Emulator.get("freeToAct")) && flag15() == 0; i++) {
            Emulator.press(Emulator.KEY_5);
        }
    }

    /** The rest animation runs; its mark row is filled at once, then the day turns. */
    private static void sleepThrough(int day) throws Exception {
        assertTrue("the rest animation", Emulator.waitFor("interludePlaying", Boolean.TRUE, 10));
        Emulator.set("counter", Integer.valueOf(16));
        for (int i = 0; i < 20 && GameCanvas.dayCount != day; i++) {
            Emulator.frames(1);
        }
        assertEquals(day, GameCanvas.dayCount);
        // the save follows the day's turn in the same frame
        Emulator.frames(2);
    }

    /** A normal day's rest: pay 50 at the prompt, sleep, next day. */
    private static void restOn(int day) throws Exception {
        GameCanvas.dayCount = day;
        GameCanvas.playerMoney = 500;
        toHotelAttendant();
        chooseRest();
        assertEquals(Boolean.TRUE, Emulator.get("restPromptOpen"));
        Emulator.press(Emulator.KEY_5);
        assertEquals(450, GameCanvas.playerMoney);
        sleepThrough(day + 1);
    }

    /** The day before the given one, a rest at the hotel from the map, then out to the map. */
    static void restInto(int day) throws Exception {
        GameCanvas.dayCount = day - 1;
        GameCanvas.playerMoney = 1000;
        Emulator.toAttendant();
        Emulator.rest();
        Emulator.standAt(110, 240);
        Emulator.hold(Emulator.DOWN, 4);
    }

    /** The person's talk option (code 1), then the reply. */
    static void talkTo(int row) throws Exception {
        int talk = 0;
        while (GameCanvas.roleTable[row][4 + talk] != 1) {
            talk++;
        }
        Emulator.choose(talk);
        assertEquals(Boolean.TRUE, Emulator.get("dialogOpen"));
        Emulator.press(Emulator.KEY_5);
    }

    /** Out of the room by its door at x, to the map. */
    static void out(int x) throws Exception {
        Emulator.standAt(x, 240);
        Emulator.hold(Emulator.DOWN, 4);
        assertEquals(6, GameCanvas.currentScene);
    }

    /** Out of the room by its door at doorX, into the place, to the person at (x, y), and their reply. */
    static void talkAt(int doorX, int zone, int scene, int x, int y, int row) throws Exception {
        out(doorX);
        Emulator.enter(zone, scene);
        Emulator.standAt(x, y);
        talkTo(row);
        closeDialog();
    }

    /** As talkAt, but the person's option k asks for a payment, which 5 makes. */
    static void payAt(int doorX, int zone, int scene, int x, int y, int k) throws Exception {
        out(doorX);
        Emulator.enter(zone, scene);
        Emulator.standAt(x, y);
        Emulator.choose(k);
        Emulator.press(Emulator.KEY_5);
        closeDialog();
    }

    /** From the map: the dump (zone 17), its claw game's intro passed; the game's panel. */
    static ScenePanel toTheClawGame() throws Exception {
        Emulator.select(17);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        assertEquals(8, GameCanvas.currentScene);
        return (ScenePanel) Emulator.get("clawGame");
    }

    /** The claw game's clock is set to run out, with what its basket holds; back on the map. */
    static void runOutTheClock(ScenePanel claw) throws Exception {
        claw.startTimer(1500);
        for (int i = 0; i < 40 && GameCanvas.currentScene == 8; i++) {
            Emulator.frames(1);
        }
        Emulator.frames(3);
    }

    /** In the restaurant, from the map: a meal from the waiter (option 1, then 4) and his hint, then the eavesdrop. */
    static void toTheEavesdrop() throws Exception {
        Emulator.enter(4, 5);
        Emulator.standAt(5, 45);
        Emulator.hold(Emulator.LEFT, 1);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_4);
        Emulator.press(Emulator.KEY_5);
        closeDialog();
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(2);
    }

    /**
     * The eavesdrop (scene 9) won: its insides are set as in MiniGameTest (the gauge full, the
     * text shown), the hold of 5 is played by keys, and the overheard line is the given one.
     */
    static void winTheEavesdrop(int line) throws Exception {
        assertEquals(9, GameCanvas.currentScene);
        DialogScene scene = (DialogScene) Emulator.get("eavesdrop");
        scene.barWidth = 33;
        scene.subTick = 1;
        for (int i = 0; i < 500 && scene.stepCount != 0; i++) {
            Thread.sleep(10);
        }
        Emulator.hold(Emulator.KEY_5, 4);
        assertTrue(scene.armed);
        scene.textDone = true;
        for (int i = 0; i < 40 && !scene.overhearing; i++) {
            Emulator.frames(1);
        }
        scene.lineIndex = line;
        for (int i = 0; i < 120 && GameCanvas.currentScene == 9; i++) {
            Emulator.frames(1);
        }
    }

    /** The guide marker's step and the journal's first line after the last talk. */
    private static void step(int marker, String journal) throws Exception {
        assertEquals(Integer.valueOf(marker), Emulator.get("guideStep"));
        assertTrue(journal, GameCanvas.taskLines[0].startsWith(journal));
    }

    @Test
    public void tutorialDayIsPlayedByKeysFromTheGreetingToTheRest() throws Exception {
        Emulator.newGame(Emulator.KEY_5);
        assertEquals(0, GameCanvas.gamePhase);
        assertEquals("the guide marker is on the boss", Integer.valueOf(0), Emulator.get("guideStep"));
        // the boss greets the newcomer and pays 400; four presses pass the wait that follows
        Emulator.hold(Emulator.UP, 15);
        closeDialog();
        assertEquals(400, GameCanvas.playerMoney);
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.KEY_5);
        }
        talkTo(0);
        closeDialog();
        step(1, "\t\u641c\u7d22");
        // the dump's claw game; the clock is let run out with two finds in the basket
        Emulator.standAt(20, 240);
        Emulator.hold(Emulator.DOWN, 4);
        out(110);
        ScenePanel claw = toTheClawGame();
        claw.thirdSprites[2][6] = 1;
        claw.fourthSprites[2][6] = 1;
        runOutTheClock(claw);
        closeDialog();
        step(2, "\t\u641c\u7d22");
        // the secretary appraises the find, then the boss hears of it
        Emulator.toBoss();
        Emulator.standAt(40, 175);
        Emulator.choose(1);
        Emulator.press(Emulator.KEY_5);
        closeDialog();
        Emulator.standAt(150, 120);
        Emulator.hold(Emulator.UP, 3);
        talkTo(0);
        closeDialog();
        step(4, "\t\u540c\u4e8b");
        // the hungry colleague, a burger from the restaurant, then his reply
        Emulator.standAt(20, 240);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.standAt(160, 80);
        talkTo(4);
        closeDialog();
        step(5, "\t\u9965\u997f");
        out(110);
        Emulator.enter(4, 5);
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        int money = GameCanvas.playerMoney;
        Emulator.choose(1);
        assertEquals("the goods", Integer.valueOf(2), Emulator.get("restaurantReply"));
        Emulator.press(Emulator.KEY_5);
        assertEquals("a burger", money - 5, GameCanvas.playerMoney);
        closeDialog();
        Emulator.choose(3);
        talkAt(105, 0, 1, 160, 80, 4);
        step(6, "\t\u9152\u5427");
        // the bartender wants cigarettes from the vending machine
        talkAt(110, 14, 2, 90, 30, 5);
        step(7, "\t\u4ea4\u6613");
        out(110);
        Emulator.select(6);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_5);
        Emulator.enter(14, 2);
        Emulator.standAt(90, 30);
        talkTo(5);
        closeDialog();
        // a tip at the hotel, then the colleague's eavesdrop task
        payAt(110, 18, 3, 175, 40, 1);
        step(9, "\t\u540c\u4e8b");
        talkAt(110, 0, 1, 20, 10, 2);
        step(10, "\t\u5077\u542c");
        // a meal from the waiter, and the eavesdrop, won
        out(110);
        toTheEavesdrop();
        winTheEavesdrop(3);
        closeDialog();
        if (Emulator.get("optionsOpen") == Boolean.TRUE) {
            Emulator.choose(3);
        }
        talkAt(105, 0, 1, 20, 10, 2);
        step(11, "\t\u89c2\u5f71");
        // the film, then the ticket seller's word to rest
        payAt(110, 11, 4, 10, 190, 1);
        Emulator.standAt(15, 0);
        Emulator.press(Emulator.KEY_5);
        Emulator.set("counter", Integer.valueOf(15));
        assertTrue(Emulator.waitFor("interludePlaying", Boolean.FALSE, 30));
        Emulator.standAt(10, 190);
        Emulator.choose(2);
        closeDialog();
        step(13, "\t\u4f11\u606f");
        if (Emulator.get("optionsOpen") == Boolean.TRUE) {
            Emulator.choose(3);
        }
        out(20);
        // the rest ends the day; day 2 is normal play and the player walks
        money = GameCanvas.playerMoney;
        Emulator.enter(18, 3);
        Emulator.standAt(175, 40);
        Emulator.choose(2);
        closeDialog();
        assertEquals("paid", money - 50, GameCanvas.playerMoney);
        assertEquals(14, ((Integer) Emulator.get("guideStep")).intValue());
        sleepThrough(2);
        assertEquals("normal play", 1, GameCanvas.gamePhase);
        int x = Emulator.player().positionX;
        Emulator.hold(Emulator.RIGHT, 4);
        assertTrue("free to walk", Emulator.player().positionX > x);
    }

    @Test
    public void eachDaySetsItsStorylineAndSavesIt() throws Exception {
        newNormalGame();
        restOn(2);
        assertEquals(0, GameCanvas.currentStoryline);
        assertEquals(3, GameCanvas.saveData[2]);
        assertEquals(0, GameCanvas.saveData[3]);
        restOn(3);
        assertEquals(4, GameCanvas.currentStoryline);
        restOn(10);
        assertEquals(1, GameCanvas.currentStoryline);
        restOn(26);
        assertEquals(3, GameCanvas.currentStoryline);
        assertEquals(27, GameCanvas.saveData[2]);
    }

    @Test
    public void aStorylineFourReplyGoesToItsHandlerAndAddsTheJournalEntry() throws Exception {
        newNormalGame();
        // the day's side quests are rolled: the old beggar waits for alms
        for (int i = 0; i < 30 && GameCanvas.roleTable[9][13] != 1; i++) {
            Emulator.frames(1);
        }
        assertEquals(1, GameCanvas.roleTable[9][13]);
        Emulator.toMap();
        Emulator.select(16);
        assertEquals(1, GameCanvas.roleTable[9][0]);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("dialogOpen"));
        Emulator.press(Emulator.KEY_5);
        assertEquals("the alms quest", Integer.valueOf(1), Emulator.get("almsStage"));
        assertTrue(GameCanvas.taskLines[4].length() > 0);
    }

    @Test
    public void storylineThreeNewsMakesTheHeadlineAndTheJournalEntry() throws Exception {
        newNormalGame();
        GameCanvas.dayCount = 27;
        GameCanvas.currentStoryline = 3;
        GameCanvas.snapshotResult = 1;
        // the publish spot at your own computer, in the office
        Emulator.standAt(20, 230);
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.standAt(160, 180);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        assertTrue("journal: report to the boss", GameCanvas.taskLines[1].length() > 0);
        int news = ((Integer) Emulator.get("headlineCount")).intValue();
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(3);
        assertEquals("the story headline", Integer.valueOf(1), Emulator.get("newsPublished"));
        assertTrue(GameCanvas.newsArchive[news].length() > 0);
        assertEquals("the boss waits", 1, GameCanvas.roleTable[0][13]);
    }

    @Test
    public void restingOnDay27EndsWithTheReporterCardAndTheHallOfFameShowsIt() throws Exception {
        newNormalGame();
        GameCanvas.dayCount = 27;
        GameCanvas.playerMoney = 4550;
        GameCanvas.reporterLevel = 3;
        toHotelAttendant();
        chooseRest();
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(2), Emulator.get("wealthRank"));
        assertEquals(3, GameCanvas.finalLevel);
        // the attendant hands over the card
        closeDialog();
        assertEquals(11, flag15());
        // keys are ignored during the ending
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.KEY_1);
        assertEquals(Boolean.FALSE, Emulator.get("pauseMenuOpen"));
        assertEquals(Boolean.FALSE, Emulator.get("assistantOpen"));
        assertTrue("back to the menu", Emulator.waitFor("screenState", Byte.valueOf((byte) 1), 60));
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
        // the hall of fame reads the card back from the record store
        Emulator.set("wealthRank", Integer.valueOf(0));
        GameCanvas.finalLevel = 0;
        Emulator.set("mainMenuIndex", Integer.valueOf(2));
        Emulator.press(Emulator.FIRE);
        assertEquals(Integer.valueOf(2), Emulator.get("menuPage"));
        assertEquals(Integer.valueOf(2), Emulator.get("wealthRank"));
        assertEquals(3, GameCanvas.finalLevel);
        assertEquals(3, GameCanvas.reporterLevel);
        Emulator.press(Emulator.KEY_5);
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
    }

    @Test
    public void theRatingGoesByTheMoneyLeftAfterTheRest() throws Exception {
        // 4500 gives 2 (the hall-of-fame test)
        int[][] cases = {{2050, 1}, {8550, 4}, {10050, 5}};
        for (int[] c : cases) {
            newNormalGame();
            GameCanvas.dayCount = 27;
            GameCanvas.playerMoney = c[0];
            toHotelAttendant();
            chooseRest();
            Emulator.press(Emulator.KEY_5);
            assertEquals("money " + (c[0] - 50), Integer.valueOf(c[1]), Emulator.get("wealthRank"));
        }
    }

    @Test
    public void noMoneyToRestIsTheBadEndingThenTheMenu() throws Exception {
        newNormalGame();
        GameCanvas.dayCount = 12;
        GameCanvas.playerMoney = 30;
        toHotelAttendant();
        chooseRest();
        Emulator.press(Emulator.KEY_5);
        assertEquals("nothing paid", 30, GameCanvas.playerMoney);
        closeDialog();
        assertEquals(10, flag15());
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(Boolean.FALSE, Emulator.get("pauseMenuOpen"));
        assertTrue("back to the menu", Emulator.waitFor("screenState", Byte.valueOf((byte) 1), 60));
        assertEquals(Integer.valueOf(0), Emulator.get("menuPage"));
        assertEquals("the next game starts on day 1", 1, GameCanvas.dayCount);
    }
}
