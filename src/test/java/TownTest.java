import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Town activities, the day cycle and saving, driven by the keys through the game's own handlers:
 * the vending machine, the football lottery, the rubbish bins and the residences, the restaurant,
 * the hotel (tip, rest, the next day, the autosave and Continue, the bad ending), the cinema, the
 * secretary's appraisal and publishing at the office PC with the news ticker and the news tab. The
 * hotel test runs last: it ends the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownTest {
    private static final int LEFT = Emulator.LEFT, RIGHT = Emulator.RIGHT, KEY_5 = Emulator.KEY_5;

    /** A new main-game day (the tutorial skipped), walked out of the boss's room and the office. */
    private static void newGameOnMap() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        assertEquals(6, GameCanvas.currentScene);
    }

    private static int[] savedInts() throws Exception {
        RecordStore store = RecordStore.openRecordStore("datafemsRs1", true);
        assertEquals(1, store.getNumRecords());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        int[] ints = new int[66];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = in.readInt();
        }
        return ints;
    }

    @Test
    public void vendingMachineSellsTheChosenItemOrRefusesWithoutMoney_residencesAreClosed() throws Exception {
        newGameOnMap();
        Emulator.select(1);
        Emulator.press(KEY_5);
        assertEquals("cannot enter", 6, GameCanvas.currentScene);
        assertEquals("\u65e0\u6cd5\u8fdb\u5165", Emulator.get("message"));
        GameCanvas.playerMoney = 0;
        Emulator.select(6);
        Emulator.press(KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("shopOpen"));
        Emulator.press(KEY_5);
        assertEquals("not enough money closes the shop", Boolean.FALSE, Emulator.get("shopOpen"));
        assertTrue("the notice", Emulator.waitFor("message", "\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u64cd\u4f5c", 3));
        assertEquals(0, GameCanvas.playerMoney);
        GameCanvas.playerMoney = 1000;
        Emulator.press(KEY_5);
        Emulator.press(LEFT);
        Emulator.press(LEFT);
        assertEquals("glue, 20", Integer.valueOf(10), Emulator.get("vendingCursor"));
        assertEquals("the map stays on the machine", 6, MapScreen.selectedZone);
        Emulator.press(KEY_5);
        assertEquals(980, GameCanvas.playerMoney);
        assertEquals(Integer.valueOf(1), Emulator.get("glueCount"));
        assertNotNull("the item's sprite", ((Object[]) Emulator.get("sprites"))[0]);
        assertEquals(Boolean.FALSE, Emulator.get("shopOpen"));
    }

    /** The lottery on the map: the second row, a stake of 100. */
    private static void bet100OnTheSecondRow() throws Exception {
        Emulator.select(7);
        Emulator.press(KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("betOpen"));
        Emulator.press(Emulator.DOWN);
        Emulator.press(RIGHT);
        Emulator.press(RIGHT);
        assertEquals(Integer.valueOf(2), Emulator.get("lowerStake"));
        Emulator.press(KEY_5);
        assertEquals(Integer.valueOf(1), Emulator.get("betDone"));
    }

    @Test
    public void lotteryNoticeThenTheOneThatWaitsForItToEnd() throws Exception {
        newGameOnMap();
        GameCanvas.playerMoney = 1000;
        bet100OnTheSecondRow();
        assertEquals("\u5df2\u6210\u529f\u6295\u6ce8\uff0c\u660e\u5929\u5f00\u5956\u3002", Emulator.get("message"));
        // a key ends the first notice; the next visit gives the second
        Emulator.press(KEY_5);
        assertEquals("", Emulator.get("message"));
        Emulator.press(KEY_5);
        assertEquals("\u660e\u5929\u5f00\u5956\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85", Emulator.get("message"));
    }

    @Test
    public void zHotelTipRestNextDaySaveContinue_lotteryPaysDouble_restWithoutMoneyIsTheBadEnding() throws Exception {
        newGameOnMap();
        GameCanvas.playerMoney = 1100;
        // Cigarettes (100, the machine's first item), then bet 100 on the second row of the lottery.
        Emulator.select(6);
        Emulator.press(KEY_5);
        Emulator.press(KEY_5);
        assertEquals(Integer.valueOf(1), Emulator.get("cigaretteCount"));
        bet100OnTheSecondRow();
        assertEquals(900, GameCanvas.playerMoney);
        Emulator.press(KEY_5);
        assertEquals("one bet a draw", Boolean.FALSE, Emulator.get("betOpen"));
        // Tip 10.
        Emulator.toAttendant();
        Emulator.choose(1);
        assertEquals("the tip prompt", Boolean.TRUE, Emulator.get("tipPromptOpen"));
        Emulator.press(KEY_5);
        assertEquals(890, GameCanvas.playerMoney);
        assertEquals("the attendant's thanks", 13, GameCanvas.roleTable[6][11]);
        Emulator.closeDialog();
        // The second row pays on day 7.
        GameCanvas.dayCount = 6;
        GameCanvas.energy = 80;
        GameCanvas.expPoints = 30;
        Emulator.rest();
        assertEquals("+100 energy, at most 100", 100, GameCanvas.energy);
        int[] saved = savedInts();
        assertEquals("the saved day", 7, saved[2]);
        assertEquals("rest costs 50", 840, saved[5]);
        assertEquals(100, saved[6]);
        assertEquals(30, saved[7]);
        assertEquals("the cigarettes", 1, saved[22]);
        assertEquals("the bet is saved with the game", 2, saved[36]);
        // The morning ticker settles the bet: the stake of 100 comes back doubled.
        assertTrue(Emulator.waitFor("betSettled", Integer.valueOf(1), 30));
        assertEquals(1040, GameCanvas.playerMoney);
        // Resting again at once, before the ticker has run out, settles nothing more.
        Emulator.standAt(175, 40);
        Emulator.rest();
        assertFalse("paid once", Emulator.waitFor("betSettled", Integer.valueOf(1), 30));
        assertEquals(990, GameCanvas.playerMoney);
        // Back to the title menu, then Continue restores the saved day.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(KEY_5);
        assertEquals(Byte.valueOf((byte) 1), Emulator.get("screenState"));
        GameCanvas.dayCount = 1;
        GameCanvas.playerMoney = 0;
        GameCanvas.energy = 5;
        GameCanvas.expPoints = 0;
        Emulator.set("cigaretteCount", Integer.valueOf(0));
        Emulator.set("mainMenuIndex", Integer.valueOf(1));
        Emulator.frames(2);
        Emulator.press(KEY_5);
        Emulator.frames(2);
        assertEquals(Byte.valueOf((byte) 2), Emulator.get("screenState"));
        assertEquals(8, GameCanvas.dayCount);
        assertEquals(990, GameCanvas.playerMoney);
        assertEquals(100, GameCanvas.energy);
        assertEquals(30, GameCanvas.expPoints);
        assertEquals(Integer.valueOf(1), Emulator.get("cigaretteCount"));
        assertNotNull("the item is back in the bag", ((Object[]) Emulator.get("sprites"))[0]);
        assertEquals(1, GameCanvas.gamePhase);
        assertEquals(3, GameCanvas.currentScene);
        // With less than 50 the attendant turns the player out: the bad ending.
        GameCanvas.playerMoney = 20;
        Emulator.standAt(175, 40);
        Emulator.choose(2);
        Emulator.press(KEY_5);
        assertEquals("no room without 50", 12, GameCanvas.roleTable[6][11]);
        assertEquals(8, GameCanvas.dayCount);
        for (int i = 0; i < 6 && ((int[]) Emulator.get("flags"))[15] != 10; i++) {
            Emulator.press(KEY_5);
        }
        assertEquals("the bad ending", 10, ((int[]) Emulator.get("flags"))[15]);
    }

    /** On a main-game day, from the map: the keyword from the day's gossip, then the story published at the office PC. */
    private static String publishTheKeywordStory() throws Exception {
        assertTrue(Emulator.waitFor("gossipRolled", Integer.valueOf(1), 30));
        int row = ((Integer) Emulator.get("gossipNpc")).intValue();
        Emulator.toPerson(row);
        Emulator.option(row, 3);
        assertEquals(Boolean.TRUE, Emulator.get("keywordHeard"));
        Emulator.closeDialog();
        Emulator.backToMap(row);
        Emulator.enter(0, 1);
        assertTrue(Emulator.waitFor("tickerIdle", Boolean.TRUE, 400));
        Emulator.standAt(170, 180);
        Emulator.press(KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        Emulator.press(KEY_5);
        Emulator.frames(2);
        String[][] tables = {(String[]) Emulator.get("negativeNews"), (String[]) Emulator.get("positiveNews"), (String[]) Emulator.get("newsItems")};
        return tables[((Integer) Emulator.get("tagChoice")).intValue()][((Integer) Emulator.get("keywordIndex")).intValue()];
    }

    @Test
    public void newsTabNumbersEachDaysHeadlineOnceAfterContinue() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        GameCanvas.playerMoney = 1000;
        Emulator.toMap();
        String first = publishTheKeywordStory();
        Emulator.restTheNight(110);
        String second = publishTheKeywordStory();
        Emulator.restTheNight(110);
        // Back to the title menu, then Continue.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(KEY_5);
        Emulator.set("mainMenuIndex", Integer.valueOf(1));
        Emulator.frames(2);
        Emulator.press(KEY_5);
        Emulator.frames(2);
        String news = GameCanvas.newsArchiveText;
        assertEquals(news.indexOf("0." + first + "\n"), news.lastIndexOf("0." + first + "\n"));
        assertEquals(news.indexOf("1." + second + "\n"), news.lastIndexOf("1." + second + "\n"));
        assertTrue(news.indexOf("1." + second + "\n") > 0);
    }

    @Test
    public void restaurantSellsGoodsAndServesAMeal() throws Exception {
        newGameOnMap();
        Emulator.enter(4, 5);
        GameCanvas.playerMoney = 8;
        // The owner stands behind the counter; the player faces up to him.
        Emulator.standAt(55, 45);
        Emulator.hold(Emulator.UP, 1);
        assertEquals(1, GameCanvas.roleTable[7][0]);
        Emulator.choose(1);
        assertEquals("the goods panel", Boolean.TRUE, Emulator.get("goodsPanelOpen"));
        assertEquals(Integer.valueOf(5), Emulator.get("activePanel"));
        Emulator.press(RIGHT);
        assertEquals("salt, 5", Integer.valueOf(1), Emulator.get("goodsCursor"));
        Emulator.press(KEY_5);
        assertEquals(3, GameCanvas.playerMoney);
        assertEquals(Integer.valueOf(1), Emulator.get("saltCount"));
        assertEquals(Boolean.FALSE, Emulator.get("goodsPanelOpen"));
        assertEquals(Boolean.TRUE, Emulator.get("freeToAct"));
        Emulator.choose(3);
        assertEquals("leave", Boolean.FALSE, Emulator.get("optionsOpen"));
        // A table is free when the storyline allows it (storyline 0 after the bartender's deal).
        int storyline = GameCanvas.currentStoryline;
        GameCanvas.currentStoryline = 0;
        GameCanvas.eavesdropStage = 1;
        try {
            GameCanvas.energy = 50;
            Emulator.standAt(5, 45);
            Emulator.hold(Emulator.LEFT, 1);
            assertEquals(1, GameCanvas.roleTable[12][0]);
            Emulator.choose(1);
            assertEquals("the table", 1, GameCanvas.roleTable[13][0]);
            Emulator.press(LEFT);
            Emulator.press(KEY_5);
            assertEquals("not enough money for the 50 meal", 3, GameCanvas.playerMoney);
            assertEquals(50, GameCanvas.energy);
            assertEquals(0, GameCanvas.roleTable[13][0]);
            GameCanvas.playerMoney = 100;
            Emulator.choose(1);
            assertEquals(1, GameCanvas.roleTable[13][0]);
            Emulator.press(LEFT);
            Emulator.press(KEY_5);
            assertEquals("the 50 meal", 50, GameCanvas.playerMoney);
            assertEquals(60, GameCanvas.energy);
            assertEquals("the eavesdrop intro", Integer.valueOf(6), Emulator.get("introGame"));
        } finally {
            GameCanvas.currentStoryline = storyline;
            GameCanvas.eavesdropStage = 0;
            // A new game does not clear a pending mini-game intro (see issue10.md).
            Emulator.set("introOpen", Boolean.FALSE);
            Emulator.set("introGame", Integer.valueOf(0));
            GameCanvas.endingStarted = false;
        }
    }

    @Test
    public void binsCostEnergyAndOneOfThemHoldsTheClue() throws Exception {
        newGameOnMap();
        // The search task of storylines 1 and 3 ("search the rubbish bins") allows searching.
        int storyline = GameCanvas.currentStoryline;
        GameCanvas.currentStoryline = 1;
        Emulator.set("binsSearchable", Boolean.TRUE);
        try {
            GameCanvas.energy = 100;
            for (int zone = 24; zone >= 19; zone--) {
                Emulator.select(zone);
                Emulator.press(KEY_5);
                assertEquals(1, GameCanvas.binTable[zone - 19][3]);
            }
            assertEquals("2 energy a bin", 88, GameCanvas.energy);
            assertEquals("one bin holds the letter piece", Integer.valueOf(1), Emulator.get("evidenceCount"));
            Emulator.press(KEY_5);
            assertEquals("a bin is searched once", 88, GameCanvas.energy);
        } finally {
            GameCanvas.currentStoryline = storyline;
        }
    }

    @Test
    public void theRoadTakesTheNailAndTheStoppedCarGivesTheRealUniform() throws Exception {
        newGameOnMap();
        // Storyline 1: the restaurant owner has asked for a real police uniform, which sets the
        // car going on the road (patrolCarActive) at policeStage 2; a nail is in the bag.
        int storyline = GameCanvas.currentStoryline;
        GameCanvas.currentStoryline = 1;
        GameCanvas.patrolCarActive = true;
        Emulator.set("policeStage", Integer.valueOf(2));
        GameCanvas.nailCount = 1;
        MapScreen road = (MapScreen) Emulator.get("cityMap");
        try {
            Emulator.select(9);
            Emulator.press(KEY_5);
            assertTrue("the nail is on the road", GameCanvas.nailPlaced);
            assertEquals(0, GameCanvas.nailCount);
            for (int i = 0; i < 160 && !road.obstacleShot; i++) {
                Emulator.frames(1);
            }
            assertTrue("the car runs over it", road.obstacleShot);
            Emulator.press(KEY_5);
            assertEquals("the real uniform", Integer.valueOf(1), Emulator.get("realUniformCount"));
            Emulator.press(KEY_5);
            assertEquals("one uniform", Integer.valueOf(1), Emulator.get("realUniformCount"));
        } finally {
            GameCanvas.currentStoryline = storyline;
            GameCanvas.patrolCarActive = false;
            GameCanvas.nailPlaced = false;
            MapScreen.hitTriggered = false;
            road.obstacleShot = false;
        }
    }

    /** Buys the day's ticket from the seller and watches the film; returns the quote it shows. */
    private static String watchTheFilm() throws Exception {
        // The day's programme is rolled on entry: 0 and 1 cost 200, the others 50.
        int film = ((Integer) Emulator.get("filmIndex")).intValue();
        int price = film < 2 ? 200 : 50;
        int money = GameCanvas.playerMoney;
        int exp = GameCanvas.expPoints + new int[] {4, 4, 8, 4, 0}[film];
        Emulator.standAt(10, 190);
        Emulator.choose(1);
        assertEquals("the ticket prompt", Boolean.TRUE, Emulator.get("bribeConfirm"));
        Emulator.press(KEY_5);
        assertEquals(money - price, GameCanvas.playerMoney);
        assertEquals("a ticket", Integer.valueOf(1), Emulator.get("filmTicket"));
        Emulator.choose(3);
        assertEquals("leave", Boolean.FALSE, Emulator.get("optionsOpen"));
        Emulator.standAt(15, 0);
        Emulator.press(KEY_5);
        assertEquals("the screening", Integer.valueOf(1), Emulator.get("interludeType"));
        assertEquals(exp, GameCanvas.expPoints);
        String quote = ((String[]) Emulator.get("talkLines"))[0];
        Emulator.fastForwardAnimation();
        assertTrue("the screening ends", Emulator.waitFor("interludePlaying", Boolean.FALSE, 30));
        assertEquals("watched today", Integer.valueOf(2), Emulator.get("filmTicket"));
        assertTrue(((String) Emulator.get("message")).startsWith("\u4eca\u65e5\u653e\u6620\u7ed3\u675f"));
        return quote;
    }

    @Test
    public void cinemaTicketAndScreeningGiveExperience_aQuoteADay() throws Exception {
        newGameOnMap();
        GameCanvas.playerMoney = 1000;
        Emulator.enter(11, 4);
        String quote = watchTheFilm();
        // The next day's screening shows the next quote.
        Emulator.restTheNight(20);
        Emulator.enter(11, 4);
        assertFalse(quote.equals(watchTheFilm()));
    }

    @Test
    public void secretaryAppraisesAndTheGossipsKeywordIsPublishedAtThePc() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        assertEquals(4, GameCanvas.currentStoryline);
        java.lang.reflect.Method add = GameCanvas.class.getDeclaredMethod("addItem", javax.microedition.lcdui.Image.class,
                int.class, int.class, int.class, int.class, int.class, int.class);
        add.setAccessible(true);
        add.invoke(TheMIDlet.instance.canvas, javax.microedition.lcdui.Image.createImage("/daoju.png"), 23, 2, 0, 20, 22, 17);
        // The secretary's option 7 opens the appraisal panel. Without the clue the item is refused.
        Emulator.set("evidenceCount", Integer.valueOf(0));
        Emulator.standAt(40, 175);
        assertEquals(1, GameCanvas.roleTable[1][0]);
        Emulator.choose(1);
        assertEquals(Boolean.TRUE, Emulator.get("appraisalOpen"));
        assertEquals(Integer.valueOf(7), Emulator.get("activePanel"));
        Emulator.press(KEY_5);
        assertEquals("the refusal", Integer.valueOf(2), Emulator.get("appraisalResult"));
        Emulator.closeDialog();
        assertEquals(Integer.valueOf(0), Emulator.get("appraisalResult"));
        // With the clue counted (as a bin search gives it) storyline 4 takes it.
        Emulator.set("evidenceCount", Integer.valueOf(1));
        Emulator.press(KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("appraisalOpen"));
        Emulator.press(KEY_5);
        assertEquals("appraised", Integer.valueOf(0), Emulator.get("evidenceCount"));
        assertNull("the item is handed over", ((Object[]) Emulator.get("sprites"))[0]);
        assertEquals(Boolean.TRUE, Emulator.get("sneakPhotoPanelOpen"));
        // The next confirm settles the reward (100 money), then her reply; then leave (option 0).
        int money = GameCanvas.playerMoney;
        Emulator.press(KEY_5);
        assertEquals(money + 100, GameCanvas.playerMoney);
        Emulator.closeDialog();
        Emulator.choose(3);
        assertEquals("leave", Boolean.FALSE, Emulator.get("optionsOpen"));
        // The day's gossip (a look, option 3) gives the news keyword.
        Emulator.backToMap(1);
        int row = ((Integer) Emulator.get("gossipNpc")).intValue();
        Emulator.toPerson(row);
        Emulator.option(row, 3);
        assertEquals(Boolean.TRUE, Emulator.get("keywordHeard"));
        Emulator.closeDialog();
        assertTrue("the keyword notice", Emulator.waitFor("message", "\u83b7\u5f97\u65b0\u95fb\u5173\u952e\u8bcd", 5));
        Emulator.backToMap(row);
        assertEquals("leave", Boolean.FALSE, Emulator.get("optionsOpen"));
        Emulator.enter(0, 1);
        assertTrue(Emulator.waitFor("tickerIdle", Boolean.TRUE, 400));
        GameCanvas.expPoints = 95;
        int level = GameCanvas.reporterLevel;
        Emulator.standAt(170, 180);
        Emulator.press(KEY_5);
        assertEquals(Boolean.TRUE, Emulator.get("publishMenu"));
        // 0 is the sensational angle; LEFT/RIGHT cycle the three.
        int angle = ((Integer) Emulator.get("tagChoice")).intValue();
        for (int i = 0; i < (3 - angle) % 3; i++) {
            Emulator.press(RIGHT);
        }
        assertEquals(Integer.valueOf(0), Emulator.get("tagChoice"));
        Emulator.press(KEY_5);
        assertEquals("+10 experience wraps at 100", 5, GameCanvas.expPoints);
        assertEquals(level + 1, GameCanvas.reporterLevel);
        assertEquals("one story a day", Integer.valueOf(1), Emulator.get("keywordNewsPublished"));
        // The ticker shows the story's headline at once and files it in the news tab.
        assertEquals(Integer.valueOf(1), Emulator.get("newsPublished"));
        Emulator.frames(2);
        String headline = ((String[]) Emulator.get("negativeNews"))[((Integer) Emulator.get("keywordIndex")).intValue()];
        assertEquals("0." + headline + "\n", GameCanvas.newsArchive[0]);
        assertNotNull(Emulator.get("newsLines"));
    }
}
