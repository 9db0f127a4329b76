import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen and all of its play state. Many fields are static, so their values are shared by
 * every instance and persist until resetGame assigns them again.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Read once when the canvas is built. resetGame derives baseline from it, e.g. a height of 12
     * gives a baseline of 9.
     */
    public int fontHeight = smallFont.getHeight();
    private int eventStep;
    private String[] dialogLines;
    private int tryCount;
    private int gaugeValue;
    private boolean gameOver;
    private SceneData sceneData;
    private int bonusTimer;
    private int remainingTries = 2;
    private boolean eventPending;
    private boolean waitingInput;
    private int cursorAnim;
    private int cursorRow;
    private Actor actor;
    private int scrollY = 0;
    private int dialogTick;
    private int questionIndex;
    private int bufferX = 0;
    private int dialogLength;
    private int dialogFrame;
    private int answerY;
    public static boolean cutsceneDone;
    private int effectTimer;
    private int groupIndex;
    private int blinkCounter;
    private boolean visible;
    private Image effectImage;
    private int clueNumber;
    private int boardIndex;
    private int buttonIndex;
    private int gridIndex;
    private int dialogVariant;
    private boolean eventPlayed;
    private int tipIndex;
    private int hintIndex;
    public static boolean fadeActive;
    public static boolean bagOpen;
    private Image clueImage;
    private int brightness;
    private int endingStep;
    private boolean dialogGate;
    private int goalDistance;
    private int equipIndex;
    private int nextTarget;
    private int randomChoice;
    private int retryFlag;
    public static int longTimer;
    private static boolean firstRun = true;
    private int bonusPoints;
    private int timeLimit = 240;
    private int stepSize = 4;
    private boolean countdownActive;
    private int characterIndex;
    private int guessCount;
    private boolean confirmOpen;
    private int currentSelection;
    private int bossState;
    private boolean unlocked;
    private boolean emergency;
    private int enemyIndex;
    private int bonusLevel;
    private int bombCount;
    private int exitBranch;
    private int clueZone;
    private int floorIndex;
    private boolean cleared;
    private int alertLevel;
    private boolean needsRedraw = false;
    public int bottomOffset = 0;
    private boolean eventChecked;
    private int actionValue;
    private int attackStep;
    private int itemState17;
    private int itemState19;
    private int itemState20;
    private int itemState21;
    private int itemState22;
    private int itemState23;
    private int itemState24;
    private int itemState25;
    private int itemState26;
    /**
     * Six rows of seven values. resetGame clears only column 3 of each row; the other columns keep
     * their table values across resets.
     */
    public static int[][] levelTable = {{0, 5, 7, 0, 0, 6, 7}, {0, 3, 16, 0, 1, 3, 17}, {0, 8, 13, 0, 2, 8, 14},
            {0, 14, 5, 0, 3, 15, 5}, {0, 18, 2, 0, 4, 19, 2}, {0, 18, 17, 0, 5, 18, 18}};
    private int fallVelocity;
    private int heightOffset;
    private int dragDeltaX;
    private boolean bossBeaten;
    public static int questIndex = -1;
    public static int eventCode;
    public static int bulletLevel;
    private int comboMeter;
    public static int dialogTarget = -1;
    private int bossDamage;
    private boolean frozen;
    private int enemyTarget = -1;
    private boolean gameActive;
    public static int focusIndex = -1;
    public static int gotoScene = -1;
    public static int routeChoice;
    public static int clueTotal;
    private int eventDelay;
    public static int endingType;
    public int dialogX;
    public int fadeBrightness;
    public int beatIndex = 0;
    public int frameFlip;
    private int eventKey;
    private int eventLevel;
    private int menuDepth;
    private boolean bagHidden;
    private boolean dragging;
    private int attackEffect;
    private int dialogAnchor;
    private int answerSlot;
    private int objectIndex;
    private boolean fightStarted;
    private int dialogJump;
    private int enemyLife;
    private int dialogTimer;
    public static int inventoryIndex;
    public static int gameWin;
    public static int doorOpen;
    public static int infoFlag;
    public static int goldCount;
    public static int gateHeight;
    private boolean flashScreen;
    private boolean enemyEngaged;
    private boolean codeSolved;
    private boolean chestOpened;
    public static boolean transitionActive;
    private int transitionOffset;
    private int cameraX;
    private int storyStage;
    /**
     * Ten pairs, all zeroed by resetGame.
     */
    private int[][] pairTable = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    private int tutorialStep;
    private int markerBob;
    private int gateChoice = 0;
    private int arrowIndex;
    private int attackGauge;
    private int abilityIndex;
    private int characterHealth;
    public static int bestTime;
    private Image markerImage;
    private boolean keyLocked;
    private int frameWidth = 30;
    private int frameHeight = 30;
    private int pageIndex;
    private int fadeX;
    private int animationFrame;
    private boolean bagActive;
    public static int itemCount28;
    public static int itemCount29;
    public static int itemCount30;
    public static int bonusWeight;
    public static int goldGained;
    private boolean actionLocked;
    private int noticeMode;
    private int bonusJump;
    private int callCount;
    public static boolean fightCleared;
    public static int backgroundIndex;
    public static int mapIndex;
    private boolean doorClosed;
    /**
     * One row of 19 values. resetGame clears only the first twelve, so columns 12 to 18 carry over
     * between games.
     */
    private int[][] statTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    private int currentScene;
    public static boolean zoomed;
    public static int fogLevel;
    public static int awardCount;
    public static boolean alarmEnabled;
    private int fightFrame;
    private int fightIndex;
    private int energyValue = 0;
    private int fruitCount = 0;
    private int eventZone = 0;
    public static int bonusQuota;
    public static int battleRound;
    private int fightHits;
    private int attackOrder;
    private int lockCount;
    private int doneCount;
    private int enemyUnits;
    public static int checkpoint;
    public static int gainedNotes;
    public static int buzzCount;
    private int aimAngle;
    public static int flyY;
    public static int floorY;
    public static int fadeOut;
    private int escapeProgress;
    private int noteIndex;
    private int goalIndex;
    public static int deathCount;
    public static boolean dialogEnded;
    private int footstepCount;
    public static int missionStage;
    private int bossHits;
    private boolean itemAcquired;
    public static int exitArea;
    private boolean bossCalled;
    private boolean yielded;
    private boolean eggFound;
    private boolean arrived;
    private boolean finalPhase;
    private int finalScore;
    private boolean usedKey;
    public static boolean exitOpen;
    public static int caseStage;
    private boolean voiceMuted;
    private boolean bagBusy;
    public static int endingOption;
    public static int musicTrack;
    public static int noiseLevel;
    private int elapsedTime;
    private int eventSerial;
    private int eventResult;
    private int eventOrder;
    private int dialogPage;
    private int gameDay;

    // Puts the whole game state back to its starting values, advancing the chapter and tip counters.
    private void resetGame() {
        currentSelection = 0;
        actionGranted = false;
        actionLocked = false;
        // Math.abs(Integer.MIN_VALUE) stays negative, but that value is even, so the remainder is
        // still 0. The result is always 0 or 1.
        randomChoice = Math.abs(new Random().nextInt()) % 2;
        // Only the value 1 is cleared; any other retryFlag value is kept.
        if (retryFlag == 1) {
            retryFlag = 0;
        }
        // chapterIndex stops advancing once it reaches 22. The completion flag is cleared whether
        // or not it advanced.
        if (chapterCompleted == 1) {
            if (chapterIndex != 22) {
                chapterIndex++;
            }
            chapterCompleted = 0;
        }
        // Cycles 0..9, e.g. 9 wraps to 0. Values above 9 are left unchanged.
        if (tipIndex < 9) {
            tipIndex++;
        } else if (tipIndex == 9) {
            tipIndex = 0;
        }
        // Cycles 0..31 in the same way; values above 31 are left unchanged.
        if (hintIndex < 31) {
            hintIndex++;
        } else if (hintIndex == 31) {
            hintIndex = 0;
        }
        textTable = null;
        captionText = null;
        setLineText("", 0);
        setLineText("", 1);
        setLineText("", 2);
        setLineText("", 3);
        setLineText("", 4);
        setLineText("", 5);
        if (actor != null) {
            actor.animFrame = 0;
            actor.animTick = 0;
        }
        tryCount = 0;
        gaugeValue = 0;
        gameOver = false;
        bonusTimer = 0;
        remainingTries = 2;
        eventPending = false;
        waitingInput = false;
        cursorAnim = 0;
        cursorRow = 0;
        scrollY = 0;
        dialogTick = 0;
        questionIndex = 0;
        bufferX = 0;
        dialogLength = 0;
        dialogFrame = 0;
        answerY = 0;
        cutsceneDone = false;
        effectTimer = 0;
        groupIndex = 0;
        blinkCounter = 0;
        visible = false;
        effectImage = null;
        clueNumber = 0;
        boardIndex = 0;
        buttonIndex = 0;
        gridIndex = 0;
        dialogVariant = 0;
        eventPlayed = false;
        fadeActive = false;
        bagOpen = false;
        clueImage = null;
        brightness = 0;
        endingStep = 0;
        dialogGate = false;
        goalDistance = 0;
        equipIndex = 0;
        nextTarget = 0;
        longTimer = 0;
        // Static flag, so every instance sees it as true again.
        firstRun = true;
        bonusPoints = 0;
        // Restores the field initializer values: 240 for timeLimit and 4 for stepSize.
        timeLimit = 240;
        stepSize = 4;
        countdownActive = false;
        characterIndex = 0;
        guessCount = 0;
        confirmOpen = false;
        currentSelection = 0;
        bossState = 0;
        unlocked = false;
        emergency = false;
        enemyIndex = 0;
        bonusLevel = 0;
        bombCount = 0;
        exitBranch = 0;
        clueZone = 0;
        floorIndex = 0;
        cleared = false;
        alertLevel = 0;
        // Set to true here, unlike its field initializer of false.
        needsRedraw = true;
        bottomOffset = 0;
        eventChecked = false;
        actionValue = 0;
        attackStep = 0;
        // Each nonzero item state is passed to setItemState as 2 before the field is zeroed. The
        // check has to read the old value, so the zeroing must come after the call.
        if (itemState17 != 0) {
            setItemState(17, 2);
            itemState17 = 0;
        }
        if (itemState19 != 0) {
            setItemState(19, 2);
            itemState19 = 0;
        }
        if (itemState20 != 0) {
            setItemState(20, 2);
            itemState20 = 0;
        }
        if (itemState21 != 0) {
            setItemState(21, 2);
            itemState21 = 0;
        }
        if (itemState22 != 0) {
            setItemState(22, 2);
            itemState22 = 0;
        }
        if (itemState23 != 0) {
            setItemState(23, 2);
            itemState23 = 0;
        }
        if (itemState24 != 0) {
            setItemState(24, 2);
            itemState24 = 0;
        }
        if (itemState25 != 0) {
            setItemState(25, 2);
            itemState25 = 0;
        }
        if (itemState26 != 0) {
            setItemState(26, 2);
            itemState26 = 0;
        }
        // Items 28 to 30 also clear their static counts.
        if (itemState28 != 0) {
            setItemState(28, 2);
            itemState28 = 0;
            itemCount28 = 0;
        }
        if (itemState29 != 0) {
            setItemState(29, 2);
            itemState29 = 0;
            itemCount29 = 0;
        }
        if (itemState30 != 0) {
            setItemState(30, 2);
            itemState30 = 0;
            itemCount30 = 0;
        }
        // These states and counts are zeroed again without any condition, so they end at 0 even
        // when setItemState was never called for them.
        itemState28 = 0;
        itemState29 = 0;
        itemState30 = 0;
        itemCount28 = 0;
        itemCount29 = 0;
        itemCount30 = 0;
        bonusWeight = 0;
        goldGained = 0;
        itemState17 = 0;
        itemState19 = 0;
        itemState20 = 0;
        itemState21 = 0;
        itemState22 = 0;
        itemState23 = 0;
        itemState24 = 0;
        itemState25 = 0;
        itemState26 = 0;
        eventStep = 0;
        enemyAction = 0;
        dialogLines = null;
        fallVelocity = 0;
        heightOffset = 0;
        dragDeltaX = 0;
        bossBeaten = false;
        // These indices go back to -1, matching their initializers, not 0.
        questIndex = -1;
        eventCode = 0;
        bulletLevel = 0;
        comboMeter = 0;
        dialogTarget = -1;
        bossDamage = 0;
        frozen = false;
        enemyTarget = -1;
        gameActive = false;
        focusIndex = -1;
        gotoScene = -1;
        routeChoice = 0;
        clueTotal = 0;
        eventDelay = 0;
        endingType = 0;
        dialogX = 0;
        fadeBrightness = 0;
        beatIndex = 0;
        frameFlip = 0;
        eventKey = 0;
        eventLevel = 0;
        menuDepth = 0;
        bagHidden = false;
        dragging = false;
        attackEffect = 0;
        dialogAnchor = 0;
        answerSlot = 0;
        objectIndex = 0;
        fightStarted = false;
        dialogJump = 0;
        enemyLife = 0;
        dialogTimer = 0;
        inventoryIndex = 0;
        gameWin = 0;
        doorOpen = 0;
        infoFlag = 0;
        goldCount = 0;
        gateHeight = 0;
        flashScreen = false;
        enemyEngaged = false;
        codeSolved = false;
        chestOpened = false;
        transitionActive = false;
        transitionOffset = 0;
        cameraX = 0;
        tutorialStep = 0;
        markerBob = 0;
        gateChoice = 0;
        arrowIndex = 0;
        attackGauge = 0;
        abilityIndex = 0;
        characterHealth = 0;
        bestTime = 0;
        markerImage = null;
        keyLocked = false;
        frameWidth = 30;
        frameHeight = 30;
        pageIndex = 0;
        fadeX = 0;
        animationFrame = 0;
        bagActive = false;
        noticeMode = 0;
        bonusJump = 0;
        callCount = 0;
        fightCleared = false;
        backgroundIndex = 0;
        mapIndex = 0;
        doorClosed = false;
        currentScene = 0;
        zoomed = false;
        fogLevel = 0;
        awardCount = 0;
        alarmEnabled = false;
        fightFrame = 0;
        fightIndex = 0;
        energyValue = 0;
        fruitCount = 0;
        eventZone = 0;
        bonusQuota = 0;
        battleRound = 0;
        fightHits = 0;
        attackOrder = 0;
        lockCount = 0;
        doneCount = 0;
        enemyUnits = 0;
        checkpoint = 0;
        gainedNotes = 0;
        buzzCount = 0;
        aimAngle = 0;
        flyY = 0;
        floorY = 0;
        fadeOut = 0;
        escapeProgress = 0;
        noteIndex = 0;
        goalIndex = 0;
        deathCount = 0;
        dialogEnded = false;
        footstepCount = 0;
        storyStage = 0;
        missionStage = 0;
        bossHits = 0;
        itemAcquired = false;
        exitArea = 0;
        bossCalled = false;
        yielded = false;
        eggFound = false;
        arrived = false;
        finalPhase = false;
        finalScore = 0;
        usedKey = false;
        exitOpen = false;
        caseStage = 0;
        voiceMuted = false;
        bagBusy = false;
        endingOption = 0;
        musicTrack = 0;
        noiseLevel = 0;
        elapsedTime = 0;
        eventSerial = 0;
        eventResult = 0;
        eventOrder = 0;
        actionHeld = 0;
        frameMax = 0;
        enemyJump = 0;
        gameTime = 0;
        dialogPage = 0;
        gameDay = 0;
        gridNumber = 0;
        autoUpdate = false;
        enemyBase = 0;
        bossMode = 0;
        tick = 0;
        cursorReady = false;
        auxImage = null;
        bonusValue = 0;
        attackPower = 0;
        fieldState = 0;
        bossVariant = 0;
        battleIndex = 0;
        dialogSkipped = false;
        gameFrozen = false;
        gaugeGoal = 0;
        clueIndex = 0;
        dialogWaiting = false;
        dialogOffset = 0;
        enemyCount = 0;
        dialogEnd = 0;
        enemyAction = 0;
        doorLocked = false;
        bagX = 0;
        dialogLines = null;
        fadeLevel = 0;
        flashLevel = 0;
        infoText = "";
        fontStyle = 0;
        askIndex = 0;
        gateKey = 0;
        escapeStage = 0;
        cursorWidth = 0;
        jumpFrame = 0;
        jumpHeight = 0;
        roleTable = null;
        // Only column 3 of each of the six rows is cleared.
        levelTable[0][3] = 0;
        levelTable[1][3] = 0;
        levelTable[2][3] = 0;
        levelTable[3][3] = 0;
        levelTable[4][3] = 0;
        levelTable[5][3] = 0;
        for (int row = 0; row < pairTable.length; row++) {
            pairTable[row][0] = 0;
            pairTable[row][1] = 0;
        }
        // Only indices 0..11 are cleared; the rest of the 19 entries keep their values.
        statTable[0][0] = 0;
        statTable[0][1] = 0;
        statTable[0][2] = 0;
        statTable[0][3] = 0;
        statTable[0][4] = 0;
        statTable[0][5] = 0;
        statTable[0][6] = 0;
        statTable[0][7] = 0;
        statTable[0][8] = 0;
        statTable[0][9] = 0;
        statTable[0][10] = 0;
        statTable[0][11] = 0;
        dialogNotified = false;
        animCount = 0;
        gameBusy = false;
        eventUnread = 0;
        events = null;
        // Derived from the font, e.g. a fontHeight of 15 gives a baseline of 12.
        baseline = fontHeight - 3;
        menuShown = false;
        drawDone = false;
        bottomLine = 0;
        headerHeight = 0;
        // roleTable was set to null above, so this always builds a fresh table on every reset.
        // Reordering those two steps would keep the old contents. Most rows have 16 entries, but
        // the fourteenth row has 13, so column 13 does not exist there.
        if (roleTable == null) {
            roleTable = new int[][]{{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 5, 3710, 3, 7, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 35610, 3, 5, 6, 1, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3410, 3, 4, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 680, 6, 8, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        }
    }

    /**
     * Draws one step of the transition bars over the buffer, then checks the story triggers that
     * depend on area and stage.
     */
    private void updateTransition() {
        // Black bars sliding over the screen while the transition runs
        if (transitionActive) {
            bufferGraphics.setColor(0, 0, 0);
            // Ten bars start 32 pixels apart and move down by transitionOffset. Bar n is 32 + 4n -
            // offset tall, clamped at 0. At offset 40, bar 0 has height 0 while bar 9 is 28 tall.
            for (int bar = 0; bar < 10; bar++) {
                bufferGraphics.fillRect(0, 32 * bar + transitionOffset, screenWidth,
                        32 + bar * 4 - transitionOffset < 0 ? 0 : 32 + bar * 4 - transitionOffset);
            }
            // Offset runs 0, 10, ..., 60 across seven calls. It then reaches 70, which ends the
            // transition and resets the offset to 0 for the next one.
            transitionOffset += 10;
            if (transitionOffset > 60) {
                transitionOffset = 0;
                transitionActive = false;
            }
        }
        // Runs on every call while these conditions hold, not only once. roleTable must already
        // exist, which resetGame guarantees.
        if (missionStage == 4 && !transitionActive && currentArea == 1) {
            roleTable[4][0] = 1;
            roleTable[4][1] = 2;
        }
        // Moving storyStage to 7 means the item award and its notice happen once.
        if (storyStage == 6) {
            itemAcquired = true;
            // Loaded on first use and kept for later calls.
            if (itemImage == null) {
                itemImage = loadImage("daoju");
            }
            drawItemIcon(itemImage, 18, 2, 0, 20, 22, 17);
            noticeText = "\u83b7\u5f97\u624b\u673a\u539f\u59cb\u8d44\u6599";
            noticeMode = 1;
            storyStage = 7;
        }
    }

    // Draws the bobbing hint markers for the current area
    private void drawHintMarkers() {
        // Loaded lazily. resetGame sets it to null, so the image is loaded again after a reset.
        if (markerImage == null) {
            markerImage = loadImage("wen");
        }
        // Alternates 0 and 1 on each call, so every marker shifts one pixel down every other
        // frame.
        if (markerBob < 1) {
            markerBob++;
        } else {
            markerBob = 0;
        }
        // In mode 1, each marker reads column 13 of a roleTable row. A value of 0 draws nothing
        // for that marker.
        if (markerMode == 1) {
            if (currentArea == 0) {
                if (roleTable[0][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (roleTable[0][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (roleTable[1][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
                if (roleTable[1][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
            }
            if (currentArea == 1) {
                if (roleTable[2][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                }
                if (roleTable[2][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                }
                if (roleTable[3][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                if (roleTable[3][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                // Unlike the others, the two cells of this marker sit at different heights: y
                // offset 2 for value 1, and 9 for value 2 or more.
                if (roleTable[4][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 191, 2 + markerBob + 77, 0);
                }
                if (roleTable[4][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 191, 9 + markerBob + 77, 0);
                }
            }
            if (currentArea == 2) {
                if (roleTable[5][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
                if (roleTable[5][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
            }
            if (currentArea == 3) {
                if (roleTable[6][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
                }
                if (roleTable[6][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
                }
            }
            // Area 4 reads row 8 and area 5 reads row 7, so rows do not follow area order.
            if (currentArea == 4) {
                if (roleTable[8][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
                if (roleTable[8][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
            }
            if (currentArea == 5) {
                if (roleTable[7][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 86, 0 + markerBob, 0);
                }
                if (roleTable[7][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 86, 0 + markerBob, 0);
                }
                if (roleTable[12][13] == 1) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 18, 18 + markerBob, 0);
                }
                if (roleTable[12][13] >= 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 18, 18 + markerBob, 0);
                }
            }
        }
        // In mode 0, tutorialStep alone selects which marker is shown.
        if (markerMode == 0) {
            if (currentArea == 0) {
                if (tutorialStep == 0) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (tutorialStep == 1) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (tutorialStep == 2) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
                if (tutorialStep == 3) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
            }
            if (currentArea == 1) {
                if (tutorialStep == 4) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 191, 2 + markerBob + 77, 0);
                }
                if (tutorialStep == 5) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 191, 9 + markerBob + 77, 0);
                }
                // Step 9 on route 0 shows both markers of this area at once.
                if (tutorialStep == 9 && routeChoice == 0) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                // gateChoice and routeChoice are tested separately, so both markers can be drawn
                // in the same frame.
                if (tutorialStep == 10) {
                    if (gateChoice == 2) {
                        bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    }
                    if (gateChoice == 1) {
                        bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                    }
                    if (routeChoice == 1) {
                        bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    }
                    if (routeChoice == 2) {
                        bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                    }
                }
            }
            if (currentArea == 4) {
                if (tutorialStep == 11) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
                if (tutorialStep == 12) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
            }
            if (currentArea == 2) {
                if (tutorialStep == 6) {
                    bufferGraphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
                if (tutorialStep == 7) {
                    bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
            }
            // Steps 8 and 13 share the same marker.
            if (currentArea == 3 && (tutorialStep == 8 || tutorialStep == 13)) {
                bufferGraphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
            }
        }
    }

    // Cuts a sprite sheet into rows * cols equally sized frames
    private Image[] splitImage(Image image, int rows, int cols) {
        if (image == null) {
            return null;
        }
        // rows and cols must be positive. A zero cols throws ArithmeticException in the width
        // division below, and a zero rows throws in the height division.
        Image[] images = new Image[rows * cols];
        // Integer division drops leftover pixels, e.g. a 100-pixel-wide sheet in 3 columns gives
        // 33-pixel frames. This also overwrites the frameWidth and frameHeight fields.
        frameWidth = image.getWidth() / cols;
        frameHeight = image.getHeight() / rows;
        for (int index = 0; index < images.length; index++) {
            // createImage with a size makes a mutable image, which MIDP starts filled with white.
            images[index] = Image.createImage(frameWidth, frameHeight);
            Graphics graphics = images[index].getGraphics();
            // Unary minus binds before % and /, and Java keeps the sign of the dividend. This
            // shifts the sheet by -(index % cols) frames left and -(index / cols) frames up. For
            // example, index 5 with 3 columns and 30-pixel frames gives (-60, -frameHeight).
            graphics.translate(-index % cols * frameWidth, -index / cols * frameHeight);
            // Anchor 20 is TOP | LEFT, so the translated sheet places the wanted frame at the
            // image origin.
            graphics.drawImage(image, 0, 0, 20);
        }
        return images;
    }
}
