/*
 * Plays each mini-game through Emulator, from its intro to the scene and result it returns to,
 * then checks the story fields that the result changes. intro queues an intro by writing introGame
 * and introOpen, reads its rules after two frames and dismisses it with 5; field, setField and
 * intField read and write private fields by reflection, and cursorTo steps the button-match cursor
 * with keys. Where waiting would take long, a test writes a field such as a clock, a gauge or the
 * board, then goes on with keys and frames. solvableBoards gives the set that every sliding-puzzle
 * deal is checked against.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The seven mini-games, each reached from its intro (introGame and introOpen, then 5) and played by
 * keys to its result. Fields are set only where waiting would take too long: the board left with
 * one pair, a clock or a gauge near its end, the target under the frame.
 */
public class MiniGameTest {

    /** The intro a story trigger queues, dismissed with 5 as drawIntroBox asks; its rules text. */
    private static String[] intro(int introGame) throws Exception {
        Emulator.set("introGame", Integer.valueOf(introGame));
        Emulator.set("introOpen", Boolean.TRUE);
        // Two frames let the game build introLines before they are read; the one frame after 5
        // lets the game's own scene take over.
        Emulator.frames(2);
        String[] rules = (String[]) Emulator.get("introLines");
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(1);
        return rules;
    }

    /**
     * getClass gives the runtime class, so only fields declared on it are found; setField takes
     * the class instead, which also reaches static fields when o is null.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void setField(Class c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static int intField(Object o, String name) throws Exception {
        return ((Integer) field(o, name)).intValue();
    }

    /** Moves the button-match cursor with 2/4/6/8. */
    private static void cursorTo(PuzzleGame game, int col, int row) throws Exception {
        // Columns run 1 to 9 and rows 1 to 12, as the board indices below map them; 6 and 4 move
        // the column, 8 and 2 the row, and each loop gives up after 12 or 14 presses, so a cursor
        // stopped at an edge cannot loop forever.
        for (int i = 0; i < 12 && intField(game, "cursorCol") < col; i++) Emulator.press(Emulator.KEY_6);
        for (int i = 0; i < 12 && intField(game, "cursorCol") > col; i++) Emulator.press(Emulator.KEY_4);
        for (int i = 0; i < 14 && intField(game, "cursorRow") < row; i++) Emulator.press(Emulator.KEY_8);
        for (int i = 0; i < 14 && intField(game, "cursorRow") > row; i++) Emulator.press(Emulator.KEY_2);
    }

    @Test
    public void buttonMatchClearedGivesTheKeyAndTimeOutFails() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        // storyline 4: the old lady at place 8 asks for help; her talk queues the game's intro
        GameCanvas.currentStoryline = 4;
        // LEFT steps the map selection; at most 25 presses are spent looking for place 8.
        for (int i = 0; i < 25 && MapScreen.selectedZone != 8; i++) Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.KEY_5);
        Emulator.press(Emulator.KEY_6);
        Emulator.press(Emulator.KEY_5);
        assertNotNull("her line is shown", GameCanvas.talkLines);
        Emulator.press(Emulator.KEY_5);
        assertEquals("the intro", Boolean.TRUE, Emulator.get("introOpen"));
        Emulator.frames(1);
        String[] rules = (String[]) Emulator.get("introLines");
        Emulator.press(Emulator.KEY_5);
        // Scene 7 is the button-match game; its board and its sparkle state are reached by
        // reflection below.
        assertEquals(7, GameCanvas.currentScene);
        PuzzleGame game = (PuzzleGame) Emulator.get("buttonMatchGame");
        // a match in the frame after the last one's sparkle ended sparkles too
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
        // Five paints run one sparkle to its end, which clears matchAnimating; setting it again at
        // once makes the next paint the first frame of a new sparkle.
        setField(PuzzleGame.class, game, "matchAnimating", Boolean.TRUE);
        for (int i = 0; i < 5; i++) game.paint(g);
        assertEquals(Boolean.FALSE, field(game, "matchAnimating"));
        setField(PuzzleGame.class, game, "matchAnimating", Boolean.TRUE);
        game.paint(g);
        BoardModel board = (BoardModel) field(game, "board");
        // only the pair the board offers as a hint is left
        int hint = board.getHintCode();
        // The hint packs two tile indices as a * 1000 + b, and index i sits at column i % 9 + 1,
        // row i / 9 + 1; so 12037 gives tiles 12 and 37, the latter at column 2, row 5. The other
        // 106 of the 108 cells are cleared with -1.
        int a = hint / 1000, b = hint % 1000;
        for (int i = 0; i < 9 * 12; i++) {
            if (i != a && i != b) board.setTile(i % 9 + 1, i / 9 + 1, -1);
        }
        // The key count is read before the match, so the hand-over can be checked as exactly one
        // more.
        int keys = ((Integer) Emulator.get("keyItemCount")).intValue();
        cursorTo(game, a % 9 + 1, a / 9 + 1);
        Emulator.press(Emulator.KEY_5);
        cursorTo(game, b % 9 + 1, b / 9 + 1);
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(2);
        assertEquals("back on the map", 6, GameCanvas.currentScene);
        assertEquals(19, GameCanvas.resultIndex);
        assertEquals("the key item is handed over", keys + 1, ((Integer) Emulator.get("keyItemCount")).intValue());
        assertNull(Emulator.get("buttonMatchGame"));
        assertFalse("the map drops the result flag", GameCanvas.resultShown);
        assertTrue(GameCanvas.buttonTaskDone);
        assertEquals("her thanks next", 2, GameCanvas.oldLadyStage);
        Emulator.press(Emulator.KEY_5);
        assertEquals("talks go on after the game", Boolean.TRUE, Emulator.get("optionsOpen"));

        // The second round re-enters the same game through intro(1) and cuts its clock to 1, so
        // the 20 frames end it in a time out, result 18, instead of a clear, result 19.
        intro(1);
        game = (PuzzleGame) Emulator.get("buttonMatchGame");
        setField(PuzzleGame.class, game, "timeLeft", Integer.valueOf(1));
        Emulator.frames(20);
        assertEquals(6, GameCanvas.currentScene);
        assertEquals("time out", 18, GameCanvas.resultIndex);
        assertEquals("the old lady's task stays open", 2, GameCanvas.roleTable[10][13]);
        assertEquals(3, GameCanvas.oldLadyStage);
        // rules still holds the button-match intro's lines, so the sliding puzzle's intro must
        // show different ones.
        assertFalse("the next intro shows its own rules", java.util.Arrays.equals(rules, intro(3)));
    }

    /** Every order of the puzzle's board that slides reach from the solved one. */
    private static java.util.Set<String> solvableBoards() {
        // A breadth-first search from the solved board, with the gap, -1, in the last cell; keys
        // are Arrays.toString strings, so equal orders match. By the 8-puzzle's parity rule the
        // set ends up with half of the 9! orders, 181440.
        java.util.Set<String> seen = new java.util.HashSet<String>();
        java.util.ArrayDeque<int[]> queue = new java.util.ArrayDeque<int[]>();
        queue.add(new int[] {0, 1, 2, 3, 4, 5, 6, 7, -1});
        seen.add(java.util.Arrays.toString(queue.peek()));
        while (!queue.isEmpty()) {
            int[] board = queue.poll();
            int gap = 0;
            while (board[gap] != -1) gap++;
            for (int move : new int[] {-3, 3, -1, 1}) {
                int to = gap + move;
                // Moves of -3 and +3 go up or down a row and -1 and +1 go across; a sideways move
                // out of column 0 or 2 is skipped, so gap 3 cannot take from cell 2, which lies on
                // the row above.
                if (to < 0 || to > 8 || move == -1 && gap % 3 == 0 || move == 1 && gap % 3 == 2) continue;
                int[] next = (int[]) board.clone();
                next[gap] = next[to];
                next[to] = -1;
                // add returns false for a board already seen, so each board is queued once and the
                // search ends.
                if (seen.add(java.util.Arrays.toString(next))) queue.add(next);
            }
        }
        return seen;
    }

    @Test
    public void everySlidingPuzzleDealCanBeSolved() throws Exception {
        Emulator.start();
        java.util.Set<String> solvable = solvableBoards();
        PuzzleBoard puzzle = new PuzzleBoard();
        // Fifty deals, each checked against the reachable set, since a deal outside it could never
        // be solved.
        for (int i = 0; i < 50; i++) {
            puzzle.initGame();
            assertTrue(solvable.contains(java.util.Arrays.toString((int[]) field(puzzle, "board"))));
        }
    }

    @Test
    public void dumpClawChangesRowFiresAndCountsItemsAtTimeOut() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        GameCanvas.currentStoryline = 4;
        GameCanvas.endRewardState = 0;
        int bags = GameCanvas.mysteryBagCount, envelopes = GameCanvas.envelopeCount;
        intro(2);
        assertEquals(8, GameCanvas.currentScene);
        ScenePanel claw = (ScenePanel) Emulator.get("clawGame");
        assertTrue("the clock runs", claw.secondsLeft > 100);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.KEY_8);
        Emulator.press(Emulator.KEY_2);
        assertEquals("releasing 8, 8, 2", 1, claw.layer);
        Emulator.press(Emulator.KEY_5);
        assertTrue("the hook goes out", claw.clawOut);
        for (int i = 0; i < 40 && claw.clawOut; i++) Emulator.frames(1);
        assertFalse("and comes back", claw.clawOut);
        // a bag and an envelope are in the basket; the clock is nearly out
        claw.secondSprites[6][6] = 1;
        claw.fourthSprites[0][6] = 1;
        claw.startTimer(1500);
        // Up to 40 frames for the clock to end the game; result 23 then has to show each of the
        // two items counted once.
        for (int i = 0; i < 40 && GameCanvas.currentScene == 8; i++) Emulator.frames(1);
        assertEquals(6, GameCanvas.currentScene);
        assertEquals(23, GameCanvas.resultIndex);
        assertEquals(bags + 1, GameCanvas.mysteryBagCount);
        assertEquals(envelopes + 1, GameCanvas.envelopeCount);
    }

    @Test
    public void slidingPuzzleSolvedReportsToTheBoss() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        GameCanvas.currentStoryline = 3;
        GameCanvas.appraisalStage = 6;
        // The scene before the intro is kept, because a solved puzzle returns there and not to a
        // fixed scene.
        int from = GameCanvas.currentScene;
        intro(3);
        assertEquals(10, GameCanvas.currentScene);
        assertEquals("the shuffled board is not solved", 22, GameCanvas.resultIndex);
        PuzzleBoard puzzle = (PuzzleBoard) Emulator.get("slidingPuzzle");
        // field hands back the puzzle's own array, so before is a copy to compare with, and the
        // writes below change the live board.
        int[] board = (int[]) field(puzzle, "board");
        int[] before = (int[]) board.clone();
        Emulator.press(Emulator.KEY_6);
        assertFalse("6 slides the tile left of the gap", java.util.Arrays.equals(before, board));
        Emulator.frames(3);
        assertEquals("not solved: the puzzle stays", 10, GameCanvas.currentScene);
        // The board is set one slide from solved, with the gap in cell 7 and tile 7 in cell 8; 4
        // slides that tile left into the gap, leaving 0 to 7 and then -1.
        System.arraycopy(new int[] {0, 1, 2, 3, 4, 5, 6, -1, 7}, 0, board, 0, 9);
        Emulator.press(Emulator.KEY_4);
        assertEquals(Boolean.TRUE, field(puzzle, "solved"));
        for (int i = 0; i < 40 && GameCanvas.currentScene == 10; i++) Emulator.frames(1);
        assertEquals(from, GameCanvas.currentScene);
        assertEquals(20, GameCanvas.resultIndex);
        assertEquals(7, GameCanvas.appraisalStage);
        assertEquals(3, GameCanvas.crimeStage);
        assertEquals("report to the boss", 1, GameCanvas.roleTable[0][13]);
    }

    @Test
    public void cinemaSnapshotFourShotsWinOrLose() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        // Round 0 keeps the frame at (8, 8) for all four shots and loses, result 27 with
        // snapshotResult 2; round 1 lands its second shot on the strip and wins, result 26 with
        // snapshotResult 1.
        for (int round = 0; round < 2; round++) {
            // Both fields are reset each round, since the first round leaves its outcome in them.
            GameCanvas.snapshotTarget = 2;
            GameCanvas.snapshotResult = 0;
            Emulator.set("introGame", Integer.valueOf(5));
            Emulator.set("introOpen", Boolean.TRUE);
            Emulator.frames(2);
            assertNotNull("the intro has its rules text", Emulator.get("introLines"));
            Emulator.press(Emulator.KEY_5);
            Emulator.frames(1);
            assertEquals(11, GameCanvas.currentScene);
            MiniGameScreen snap = (MiniGameScreen) Emulator.get("snapshotGame");
            Emulator.press(Emulator.KEY_6);
            Emulator.press(Emulator.KEY_8);
            assertEquals(8, snap.cursorX);
            assertEquals(8, snap.cursorY);
            for (int shot = 0; shot < 4; shot++) {
                if (round == 1 && shot == 1) {
                    // the strip shows (its roll after frame 6 of the cycle comes up 3) and the
                    // frame is over it
                    for (int i = 0; i < 200 && (snap.cycleFrame < 6 || snap.cycleFrame > 7); i++) {
                        Thread.sleep(5);
                    }
                    setField(MiniGameScreen.class, snap, "stripRoll", Integer.valueOf(3));
                    // The frame is placed at the current spot, offset by 36 and 27, so it lies
                    // over the strip for this shot.
                    snap.cursorX = snap.position2[snap.spotIndex][0] + 36;
                    snap.cursorY = snap.position2[snap.spotIndex][1] + 27;
                }
                Emulator.press(Emulator.KEY_5);
                if (round == 1 && shot == 1) {
                    // The frame then moves to (0, 32), so the two shots that are left miss.
                    snap.cursorX = 0;
                    snap.cursorY = 32;
                }
            }
            Emulator.frames(2);
            assertEquals("back where it started", 0, GameCanvas.currentScene);
            assertEquals(round == 0 ? 2 : 1, GameCanvas.snapshotResult);
            assertEquals(round == 0 ? 27 : 26, GameCanvas.resultIndex);
        }
    }

    @Test
    public void vendingMachineSnapshotArmAimShootFourTimes() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        Emulator.toMap();
        assertEquals(6, GameCanvas.currentScene);
        // These writes put the story at the vending-machine step with no report pending, and they
        // clear the four shot slots, the slot index and the frame position.
        GameCanvas.eavesdropStage = 2;
        GameCanvas.currentStoryline = 2;
        GameCanvas.reportPending = false;
        Emulator.set("evasionStarted", Boolean.FALSE);
        setField(MapScreen.class, null, "slotIndex", Integer.valueOf(0));
        for (int i = 0; i < 4; i++) MapScreen.slotTable[i][1] = 0;
        MapScreen.frameX = 0;
        MapScreen.frameY = 0;
        for (int i = 0; i < 25 && MapScreen.selectedZone != 6; i++) Emulator.press(Emulator.LEFT);
        Emulator.frames(1);
        Emulator.press(Emulator.KEY_5);
        assertEquals("the vending machine queues the snapshot", Integer.valueOf(7), Emulator.get("introGame"));
        Emulator.press(Emulator.KEY_5);
        assertTrue(GameCanvas.vendingSnapshotOn);
        // key 1 uses the camera lens
        Emulator.set("lensCount", Integer.valueOf(1));
        Emulator.press(Emulator.KEY_1);
        assertTrue("the target slows down", MapScreen.lensFrames > 40);
        assertEquals(Integer.valueOf(0), Emulator.get("lensCount"));
        // the frame moves while 6 is held and stops on release
        Emulator.hold(Emulator.KEY_6, 3);
        int x = MapScreen.frameX;
        assertTrue(x >= 12 && x <= 28);
        Emulator.frames(2);
        assertEquals(x, MapScreen.frameX);
        // the first shot with the target under the frame hits, three others miss
        setField(MapScreen.class, Emulator.get("cityMap"), "popupCol", Integer.valueOf(1));
        setField(MapScreen.class, null, "popupRow", Integer.valueOf(0));
        setField(MapScreen.class, null, "popupTick", Integer.valueOf(0));
        Emulator.press(Emulator.KEY_5);
        assertEquals(1, MapScreen.slotTable[0][1]);
        // aimed away from every spot the target can be hit at, a shot misses
        Emulator.hold(Emulator.KEY_6, 5);
        for (int shot = 1; shot < 4; shot++) {
            Emulator.press(Emulator.KEY_6);
            Emulator.press(Emulator.KEY_5);
            assertEquals(2, MapScreen.slotTable[shot][1]);
        }
        Emulator.frames(1);
        assertFalse("the snapshot is over", GameCanvas.vendingSnapshotOn);
        assertEquals("a hit among the four", 4, GameCanvas.eavesdropStage);
        assertTrue(GameCanvas.reportPending);
    }

    @Test
    public void eavesdropGaugeFillsWhileHeldAndTheWaiterCatchesYou() throws Exception {
        // win: the gauge fills only while 5 is held, then the overheard lines play
        Emulator.newGame(Emulator.RIGHT_SOFT);
        GameCanvas.eavesdropStage = 1;
        intro(6);
        assertEquals(9, GameCanvas.currentScene);
        DialogScene scene = (DialogScene) Emulator.get("eavesdrop");
        // stepCount is polled, up to 500 times 10 ms, until it reads 0, and only then does the
        // hold start.
        for (int i = 0; i < 500 && scene.stepCount != 0; i++) Thread.sleep(10);
        // shorter than the waiter's six-frame turn, so a turn cannot catch this hold
        Emulator.hold(Emulator.KEY_5, 4);
        int bar = scene.barWidth;
        assertTrue("listening fills the gauge", bar >= 2 && bar < 34);
        assertEquals("release goes back to eating", 0, scene.listenMode);
        Emulator.frames(3);
        // Three frames after the release must leave the gauge where the hold left it.
        assertEquals(bar, scene.barWidth);
        // one step short of full
        scene.barWidth = 33;
        scene.subTick = 1;
        for (int i = 0; i < 500 && scene.stepCount != 0; i++) Thread.sleep(10);
        Emulator.hold(Emulator.KEY_5, 4);
        assertEquals(34, scene.barWidth);
        assertTrue("a full gauge arms the overheard lines", scene.armed);
        // the waiter's filler line finishes typing
        scene.textDone = true;
        for (int i = 0; i < 40 && !scene.overhearing; i++) Emulator.frames(1);
        assertTrue("the overheard lines start", scene.overhearing);
        // lineIndex 6 is written instead of waiting through the lines; the scene must then end
        // within 80 frames.
        scene.lineIndex = 6;
        for (int i = 0; i < 80 && GameCanvas.currentScene == 9; i++) Emulator.frames(1);
        assertEquals("back in the restaurant", 5, GameCanvas.currentScene);
        assertEquals(28, GameCanvas.resultIndex);
        assertEquals(1, GameCanvas.overheardAnswer);
        assertEquals("the vending machine is next", 2, GameCanvas.eavesdropStage);

        // loss: the waiter turns while you listen
        GameCanvas.eavesdropStage = 1;
        intro(6);
        scene = (DialogScene) Emulator.get("eavesdrop");
        // The display's keyPressed keeps 5 down across frames, where hold would release it;
        // waiterCountdown 6 brings the waiter's turn while 5 is held, and keyReleased comes only
        // after failed is set.
        org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(Emulator.KEY_5);
        Emulator.frames(2);
        scene.waiterCountdown = 6;
        for (int i = 0; i < 15 && !scene.failed; i++) Emulator.frames(1);
        display.keyReleased(Emulator.KEY_5);
        assertTrue("seen by the waiter", scene.failed);
        for (int i = 0; i < 30 && GameCanvas.currentScene == 9; i++) Emulator.frames(1);
        assertEquals(5, GameCanvas.currentScene);
        // Being caught gives result 34 and stage 3, not the win's result 28 and stage 2.
        assertEquals(34, GameCanvas.resultIndex);
        assertEquals(3, GameCanvas.eavesdropStage);
    }

    @Test
    public void evasionReturnsToTheMapAndTheCinemaQueuesTheSnapshot() throws Exception {
        Emulator.newGame(Emulator.RIGHT_SOFT);
        GameCanvas.snapshotTarget = 1;
        intro(4);
        assertEquals(6, GameCanvas.currentScene);
        assertEquals(Boolean.TRUE, Emulator.get("evasionStarted"));
        // From zone 10, one LEFT selects the cinema, 11, where 5 queues intro 5; a second 5 and
        // one frame then enter scene 11.
        MapScreen.selectedZone = 10;
        Emulator.press(Emulator.LEFT);
        assertEquals("the cinema", 11, MapScreen.selectedZone);
        Emulator.press(Emulator.KEY_5);
        assertEquals("the cinema queues the snapshot", Integer.valueOf(5), Emulator.get("introGame"));
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(1);
        assertEquals(11, GameCanvas.currentScene);
    }
}
