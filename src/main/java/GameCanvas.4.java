import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas whose paint and keyPressed both branch on gameState. Painting covers -1, 0, 1 and 2; keys
 * are handled only in states 0, 1 and 2.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static boolean ended;
    /**
     * Computed once, when the canvas is constructed. resetState does not change it, but derives
     * baseline from it.
     */
    public int fontHeight = ((GameCanvas) null).smallFont.getHeight();
    private String[] helpText;
    public static String[] noticeLines;
    private boolean confirmPending = false;
    private Sprite player;
    private Sprite[] sprites;
    private String[] choiceList;
    private int softkeyState = 0;
    private int keyState;
    private SpriteSheet spriteSheet;
    private int cellSize;
    private Image backgroundImage2;
    private Image soundImage;
    private Image overlayImage;
    public static int screenMode = -1;
    private Image backImage2;
    private boolean dirty2;
    private GameData gameData;
    private int scrollOffset;
    private int screenIndex = 2;
    private ScenePanel dialog;
    private boolean hasFocus;
    private boolean navHeld;
    private int dragX;
    private int countdown;
    private Menu menu;
    private MapScreen hudRenderer;
    private int pressTicks = 0;
    private DialogScene eavesdrop;
    private Image anyaImage;
    private int anyaFrame;
    private int anyaOffsetY;
    private int holdTicks = 0;
    private Image buttonImage;
    private Image barImage;
    private Image backgroundImage;
    private Image buttonImage2;
    private int blinkCounter;
    private int blinkState;
    private int count;
    public static boolean debugMode2;
    private Image extraImage;
    private Image arrowImage;
    private Image bedImage;
    private Image doorImage;
    private Image backdropImage;
    private int currentSpeed;
    private int colorIndex;
    private int combo;
    private boolean flip;
    private Image bgImage2;
    private int colIndex;
    private int animTimer;
    private int subCounter;
    private int ammo;
    private int reloadTimer;
    private Image arrowImage3;
    private Image crossImage;
    private Image checkImage;
    private boolean animating2;
    public static boolean bigScreen;
    public static boolean isPaused;
    private Image backIcon;
    private int coinCount;
    private int endState;
    private boolean alarmOn;
    private int attackPower;
    private int defenseValue;
    private int emptyCount;
    private int bonusCount2;
    private int mode;
    public static int longTimer;
    private static boolean firstRun = true;
    private int delayCounter;
    private int maxWidth = 240;
    private int gap = 4;
    private boolean hidden;
    private String[] dialogLines;
    private String[] middles;
    private String[] helpLines;
    private int charCode;
    private int gridLeft;
    private boolean changed;
    private int chaseSteps;
    private Image backgroundImage4;
    private Image enemyImage2;
    private int bonus2;
    private Image itemImage;
    private boolean isPlayerDead;
    private boolean betOpen;
    private int angle;
    private int betValue;
    private int betBase;
    private int dialogLine;
    private int bounce;
    private int betDone;
    private int animStep;
    private int animKind;
    private int animFrame4;
    private Image cloudImage;
    private boolean animating;
    private int activeItem;
    private Image dialogImage;
    private boolean dialogFlag = false;
    public static int coinCount2 = 0;
    public static int countB = 0;
    public static int energy = 100;
    public static int multiplier = 1;
    public int cursorPos = 0;
    private boolean flashMsg;
    private int loadProgress;
    private int actionPoints;
    private Image coverImage;
    private int bestCombo;
    private int breadCount;
    private int bottleCount;
    private int candyCount;
    private int cellWidth;
    private int cameraCount;
    private int hasRocket;
    private int coinCount3;
    private int hasDrill;
    private int animFrame2;
    private int animTimer2;
    private int flourCount;
    private int hasStar;
    private int beefFrame;
    private int bowlCount;
    private int bagFlag;
    private int drugUseCount;
    private int burnTimer;
    private int freezeTimer;
    private int clueCount;
    private int clueCounter;
    private int bleedTimer;
    private int bonusCount;
    private int itemValue26;
    public static int hasSword;
    public static int roleIndex = 0;
    /**
     * Six rows of seven values. resetState zeroes only column 3 of each row and leaves the other
     * columns as they are.
     */
    public static int[][] levelTable = {{0, 5, 7, 0, 0, 6, 7}, {0, 3, 16, 0, 1, 3, 17}, {0, 8, 13, 0, 2, 8, 14},
            {0, 14, 5, 0, 3, 15, 5}, {0, 18, 2, 0, 4, 19, 2}, {0, 18, 17, 0, 5, 18, 18}};
    private int fxCounter;
    private int itemCount;
    private int badAreaHint;
    private boolean drawn;
    public static int exitState = -1;
    public static int experience;
    public static int levelUpCount;
    private int attackTimer;
    public static int selectedEnemy = -1;
    private int enemyTimer;
    private boolean fullMenu;
    private int targetIndex = -1;
    private boolean changedFlag;
    public static int pendingScene = -1;
    public static int nextScene = -1;
    public static int choiceOutcome;
    public static int fuel;
    private int animSpeed;
    public static int bowlStage;
    public int dirX;
    public int dirY;
    public int focusTarget = 0;
    public int focusTimer;
    private int bestScore2;
    private int bestTime2;
    private int endingIndex;
    private boolean dead;
    private boolean done;
    private int alphaLevel;
    private int pickTimer;
    private int messageTimer;
    private int cameraX;
    private boolean hasEnded;
    private int cameraY;
    private int escapeSub;
    private int escapeTimer;
    public static int frameCounter3;
    public static int cycleCount;
    public static int doorState;
    public static int frameTick;
    public static int eventTick;
    private Image backgroundImage3;
    public static int fontSize2;
    private boolean inDialog;
    private boolean locked;
    private boolean isKeyHeld;
    private boolean keyRepeat;
    public static boolean inDialogMode;
    private int flashOffset;
    private int bagType;
    private int questTimer;
    /**
     * Ten pairs that resetState zeroes in place, so the array objects are kept.
     */
    private int[][] hitBoxes = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    private int animState;
    private int animTick;
    private int choiceIndex2 = 0;
    private int eavesdropDone;
    private int iconX;
    private int bottleBought;
    public static int pageIndex = 0;
    public static int pageSize = 4;
    private int pageTimer;
    public static int bonusPoints;
    private Image wenImage;
    private boolean busy;
    private int fadeSpeed = 30;
    private int colWidth = 30;
    private int dialogTimer;
    private Image spriteSheet2;
    private int garbageResult;
    private int cursorX;
    private boolean busy3;
    private String countText;
    public static int speedLevel = 1;
    public static int cashAmount;
    public static int flashCycle;
    public static int gemCount;
    public static int burnLevel;
    public static int heatLevel;
    private int mapTick;
    private boolean messageShown;
    private int anchorX;
    private int anchorY;

    // Puts every field back to its start value before a new game.
    public void resetState() {
        mode = 0;
        dialogFrame = null;
        roleIndex = 0;
        bonusCount2 = 0;
        betValue = 0;
        betBase = 0;
        // The old game data is marked paused before the reference is dropped, so any other holder
        // of that object sees it as paused.
        if (this.gameData != null) {
            this.gameData.paused = true;
            this.gameData = null;
        }
        // This only runs while a map screen still exists. It has to come before hudRenderer is
        // nulled further down, or the zone would never be reset.
        if (this.hudRenderer != null) {
            MapScreen.selectedZone = 0;
        }
        ended = false;
        confirmPending = false;
        soundImage = null;
        this.textX = 0;
        this.textY = 0;
        this.textWidth = 0;
        softkeyState = 0;
        keyState = 0;
        this.cellSize = 0;
        this.backgroundImage2 = null;
        this.overlayImage = null;
        screenMode = -1;
        this.backImage2 = null;
        this.dirty2 = false;
        this.gameData = null;
        this.scrollOffset = 0;
        screenIndex = 2;
        this.dialog = null;
        this.hasFocus = false;
        this.navHeld = false;
        this.dragX = 0;
        this.countdown = 0;
        this.menu = null;
        this.hudRenderer = null;
        this.pressTicks = 0;
        this.eavesdrop = null;
        this.anyaImage = null;
        this.anyaFrame = 0;
        this.anyaOffsetY = 0;
        Object released = null;
        this.holdTicks = 0;
        this.buttonImage = null;
        this.barImage = null;
        this.backgroundImage = null;
        this.buttonImage2 = null;
        this.blinkCounter = 0;
        this.blinkState = 0;
        this.count = 0;
        debugMode2 = false;
        this.extraImage = null;
        this.arrowImage = null;
        this.bedImage = null;
        this.doorImage = null;
        this.backdropImage = null;
        this.currentSpeed = 0;
        this.colorIndex = 0;
        this.combo = 0;
        this.flip = false;
        this.bgImage2 = null;
        this.colIndex = 0;
        this.animTimer = 0;
        this.subCounter = 0;
        this.ammo = 0;
        this.reloadTimer = 0;
        this.arrowImage3 = null;
        this.crossImage = null;
        this.checkImage = null;
        this.animating2 = false;
        bigScreen = false;
        isPaused = false;
        this.backIcon = null;
        this.coinCount = 0;
        this.endState = 0;
        this.alarmOn = false;
        this.attackPower = 0;
        this.defenseValue = 0;
        this.emptyCount = 0;
        longTimer = 0;
        firstRun = true;
        this.delayCounter = 0;
        // A reset sets 176 here, while a freshly built canvas starts with 240.
        this.maxWidth = 176;
        this.gap = 4;
        this.hidden = false;
        this.dialogLines = null;
        this.middles = null;
        this.helpLines = null;
        this.charCode = 0;
        this.gridLeft = 0;
        this.changed = false;
        this.chaseSteps = 0;
        this.backgroundImage4 = null;
        this.enemyImage2 = null;
        this.bonus2 = 0;
        this.itemImage = null;
        this.isPlayerDead = false;
        this.betOpen = false;
        this.angle = 0;
        this.betValue = 0;
        this.betBase = 0;
        this.dialogLine = 0;
        this.bounce = 0;
        this.betDone = 0;
        this.animStep = 0;
        this.animKind = 0;
        this.animFrame4 = 0;
        this.cloudImage = null;
        this.animating = false;
        this.activeItem = 0;
        this.dialogImage = null;
        this.messageShown = false;
        this.dialogFlag = false;
        coinCount2 = 0;
        countB = 0;
        energy = 100;
        multiplier = 1;
        this.cursorPos = 0;
        this.flashMsg = false;
        // Requires sprites to be non-null. Slots are cleared but the array and its length are
        // kept.
        for (int index = 0; index < this.sprites.length; index++) {
            this.sprites[index] = null;
        }
        this.loadProgress = 0;
        this.actionPoints = 0;
        this.coverImage = null;
        this.spriteSheet = null;
        this.bestCombo = 0;
        this.breadCount = 0;
        this.bottleCount = 0;
        this.candyCount = 0;
        this.cellWidth = 0;
        this.cameraCount = 0;
        this.hasRocket = 0;
        this.coinCount3 = 0;
        this.hasDrill = 0;
        this.animFrame2 = 0;
        this.animTimer2 = 0;
        this.flourCount = 0;
        this.hasStar = 0;
        this.beefFrame = 0;
        this.bowlCount = 0;
        this.bagFlag = 0;
        this.drugUseCount = 0;
        this.burnTimer = 0;
        this.freezeTimer = 0;
        this.clueCount = 0;
        this.clueCounter = 0;
        this.bleedTimer = 0;
        this.bonusCount = 0;
        this.itemValue26 = 0;
        hasSword = 0;
        this.fxCounter = 0;
        this.itemCount = 0;
        this.suitIndex = 0;
        this.hasSuit = false;
        this.badAreaHint = 0;
        this.drawn = false;
        exitState = -1;
        experience = 0;
        levelUpCount = 0;
        this.attackTimer = 0;
        selectedEnemy = -1;
        this.enemyTimer = 0;
        this.fullMenu = false;
        this.targetIndex = -1;
        this.changedFlag = false;
        pendingScene = -1;
        nextScene = -1;
        choiceOutcome = 0;
        fuel = 0;
        this.animSpeed = 0;
        bowlStage = 0;
        this.dirX = 0;
        this.dirY = 0;
        this.focusTarget = 0;
        this.focusTimer = 0;
        this.bestScore2 = 0;
        this.bestTime2 = 0;
        this.endingIndex = 0;
        this.dead = false;
        this.done = false;
        this.alphaLevel = 0;
        this.pickTimer = 0;
        this.messageTimer = 0;
        this.cameraX = 0;
        this.hasEnded = false;
        this.cameraY = 0;
        this.escapeSub = 0;
        this.escapeTimer = 0;
        frameCounter3 = 0;
        cycleCount = 0;
        doorState = 0;
        frameTick = 0;
        eventTick = 0;
        this.backgroundImage3 = null;
        fontSize2 = 0;
        this.inDialog = false;
        this.locked = false;
        this.isKeyHeld = false;
        this.keyRepeat = false;
        inDialogMode = false;
        this.flashOffset = 0;
        this.bagType = 0;
        this.animState = 0;
        this.animTick = 0;
        this.choiceIndex2 = 0;
        this.eavesdropDone = 0;
        this.iconX = 0;
        this.bottleBought = 0;
        pageIndex = 0;
        pageSize = 4;
        this.pageTimer = 0;
        bonusPoints = 0;
        this.wenImage = null;
        this.busy = false;
        this.fadeSpeed = 30;
        this.colWidth = 30;
        this.dialogTimer = 0;
        this.spriteSheet2 = null;
        this.garbageResult = 0;
        this.cursorX = 0;
        this.busy3 = false;
        this.countText = null;
        this.anchorX = 0;
        this.anchorY = 0;
        this.introStep = 0;
        introDone = false;
        totalScore = 0;
        money = 0;
        this.shopOpen = false;
        this.shopCursor = 0;
        soundLoaded = false;
        lives = 0;
        health = 0;
        invincible = false;
        this.playerX = 0;
        this.playerY = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.stepCount = 0;
        level = 0;
        stage = 0;
        this.tickCount = 0;
        this.waitTicks = 0;
        this.spawnTimer = 0;
        this.spawnCount = 0;
        this.enemyCount = 0;
        killCount = 0;
        hitCount = 0;
        missCount = 0;
        this.comboTimer = 0;
        bonusScore = 0;
        timeLeft = 0;
        timeLimit = 0;
        this.shakeTimer = 0;
        this.shakeOffset = 0;
        this.blinkTimer = 0;
        questStep = 0;
        this.questTimer = 0;
        questDone = false;
        this.rewardTimer = 0;
        rewardAmount = 0;
        this.popupTimer = 0;
        this.popupShown = false;
        popupType = 0;
        this.menuOpen = false;
        this.confirmOpen = false;
        this.helpOpen = false;
        this.mapOpen = false;
        this.bagOpen = false;
        this.bagCursor = 0;
        this.shopMode = false;
        tutorialShown = false;
        tutorialStep = 0;
        this.talking = false;
        this.talkDone = false;
        talkIndex = 0;
        talkTarget = 0;
        talkPage = 0;
        this.talkLine = 0;
        this.talkChar = 0;
        this.talkTimer = 0;
        this.talkSpeed = 0;
        this.fadeLevel = 0;
        this.fadeDirection = 0;
        this.fadeColor = 0;
        this.fadeStep = 0;
        this.cameraShift = 0;
        this.mapOffsetX = 0;
        this.mapOffsetY = 0;
        this.mapScrolling = false;
        this.tileRow = 0;
        this.tileColumn = 0;
        this.tileType = 0;
        this.tileBlocked = false;
        this.tileImage = null;
        goldCount = 0;
        silverCount = 0;
        keyCount = 0;
        potionCount = 0;
        scrollCount = 0;
        this.weatherOn = false;
        nightMode = false;
        this.weatherImage = null;
        speedLevel = 1;
        cashAmount = 0;
        flashCycle = 0;
        gemCount = 0;
        this.mapTick = 0;
        goldCount = 0;
        ticketCount = 0;
        silverCount = 0;
        burnLevel = 0;
        heatLevel = 0;
        keyCount = 0;
        medalCount = 0;
        potionCount = 0;
        trophyCount = 0;
        scrollCount = 0;
        starCount = 0;
        this.raceTimer = 0;
        this.raceLap = 0;
        this.raceOver = false;
        this.raceImage = null;
        this.raceRank = 0;
        this.carX = 0;
        this.carY = 0;
        this.carSpeed = 0;
        this.carCrashed = false;
        this.fuelGauge = 0;
        this.choiceList = null;
        this.choiceCount = 0;
        this.choiceTitle = null;
        this.choiceSelected = 0;
        // Segments 0 to 5 are always blanked, whatever the current count.
        setPageSegment("", 0);
        setPageSegment("", 1);
        setPageSegment("", 2);
        setPageSegment("", 3);
        setPageSegment("", 4);
        setPageSegment("", 5);
        // Runs with the gameFlags value from before the reset, because gameFlags is zeroed only
        // further down. Moving that line above this loop would skip the clearing.
        for (int index = 0; index < gameFlags; index++) {
            setPageSegmentAlt("", index);
        }
        itemNames = null;
        itemDescriptions = null;
        saveStrings = null;
        statusText = "";
        hintText = "";
        this.hudX = 0;
        this.dialogIndex = 0;
        this.buttonState = 0;
        this.menuHeight = 0;
        this.actionIndex = 0;
        gameFlags = 0;
        noticeLines = null;
        this.hintImage = null;
        this.errorText = null;
        this.digitWidth = 0;
        this.digitValue = 0;
        // Nulling here means the check below always succeeds, so a fresh table is built on every
        // reset.
        stageTable = (int[][]) null;
        // Restores column 3 to its start value of 0 in all six rows.
        levelTable[0][3] = 0;
        levelTable[1][3] = 0;
        levelTable[2][3] = 0;
        levelTable[3][3] = 0;
        levelTable[4][3] = 0;
        levelTable[5][3] = 0;
        for (int index = 0; index < this.hitBoxes.length; index++) {
            this.hitBoxes[index][0] = 0;
            this.hitBoxes[index][1] = 0;
        }
        // Only row 0 of flags2 is cleared, entries 0 to 11.
        this.flags2[0][0] = 0;
        this.flags2[0][1] = 0;
        this.flags2[0][2] = 0;
        this.flags2[0][3] = 0;
        this.flags2[0][4] = 0;
        this.flags2[0][5] = 0;
        this.flags2[0][6] = 0;
        this.flags2[0][7] = 0;
        this.flags2[0][8] = 0;
        this.flags2[0][9] = 0;
        this.flags2[0][10] = 0;
        this.flags2[0][11] = 0;
        gameOver = false;
        this.carPhase = 0;
        this.moreText = false;
        this.charCount = 0;
        this.events = null;
        // Uses the unchanged fontHeight; for example, a height of 16 gives a baseline of 13.
        this.baseline = this.fontHeight - 3;
        this.pageFull = false;
        this.showInfo = false;
        this.selectedRow = 0;
        this.frame = 0;
        this.bannerImage = null;
        this.arrowImage2 = null;
        this.dialogFrame = null;
        if (stageTable == null) {
            stageTable = new int[][]{
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 5, 3710, 3, 7, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 35610, 3, 5, 6, 1, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3410, 3, 4, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 680, 6, 8, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        }
        // Requires player to be non-null; the player starts every new game visible.
        this.player.visible = true;
        this.helpText = null;
        this.raceRank = 0;
    }

    /**
     * Keys are turned back on only after a frame has painted without throwing. This means the key
     * presses between a menu choice and the next good frame are ignored. An exception skips that
     * frame and is only printed.
     */
    public void paint(Graphics graphics) {
        this.graphics = graphics;
        try {
            switch (this.gameState) {
                // Loading state; it takes no keys.
                case -1:
                    drawLoadScreen();
                    break;
                case 0:
                    drawTitleScreen();
                    break;
                case 1:
                    drawPlayScreen();
                    break;
                case 2:
                    paintScene();
                    break;
            }
            this.keyEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key events are dropped while keyEnabled is false, and any exception from a handler is
     * printed and swallowed.
     */
    public void keyPressed(int keyCode) {
        try {
            if (this.keyEnabled) {
                switch (this.gameState) {
                    case 0:
                        handleStartKey(keyCode);
                        break;
                    case 1:
                        handleMenuKey(keyCode);
                        break;
                    case 2:
                        handleOptionsKey(keyCode);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any key works here, but only once logoOffset has gone below zero. It moves to state 1 and
     * sets logoOffset to 149. It also drops the title images so they can be collected.
     */
    private void handleStartKey(int keyCode) {
        if (this.logoOffset < 0) {
            this.spriteSheet = null;
            this.fadeTimer = 0;
            this.gameState = (byte) 1;
            this.logoOffset = 149;
            this.mapImage = null;
            this.logoImage = null;
        }
    }

    /**
     * Codes 50, 52, 53, 54 and 56 are the MIDP number-key codes for 2, 4, 5, 6 and 8. They act as
     * up, left, fire, right and down alongside the mapped keys.
     */
    private void handleMenuKey(int keyCode) {
        //向上
        if (keyCode == upKey || keyCode == 50) {
            if (this.menuState == 4) {
                this.choiceCursor--;
            } else if (this.menuState == 3) {
                // Up and down both toggle music in menuState 3, so either direction flips the
                // setting.
                MidiPlayer.enabled = !MidiPlayer.enabled;
            } else if (this.menuState == 0) {
                // There are six entries, 0 to 5. Moving up from 0 wraps to 5, and the entry that
                // gains focus gets a flash count of 4.
                this.selectedItem--;
                if (this.selectedItem < 0) this.selectedItem = 5;
                this.itemFlash[this.selectedItem] = 4;
            }
        }
        if ((keyCode == leftKey || keyCode == 52) && this.menuState == 0) {
            // Same wrap as up, but with no flash.
            this.selectedItem--;
            if (this.selectedItem < 0) this.selectedItem = 5;
        }
        if ((keyCode == rightKey || keyCode == 54) && this.menuState == 0) {
            // Wraps 5 to 0 through the modulo, for example (5 + 1) % 6 = 0.
            this.selectedItem = (this.selectedItem + 1) % 6;
        }
        if (keyCode != rightKey && keyCode != 54 || this.menuState == 0) {}
        //向下
        if (keyCode == downKey || keyCode == 56) {
            if (this.menuState == 4) {
                this.choiceCursor++;
            } else if (this.menuState == 3) {
                MidiPlayer.enabled = !MidiPlayer.enabled;
            } else if (this.menuState == 0) {
                // Down wraps forward like right does, and also sets the flash count of 4.
                this.selectedItem = (this.selectedItem + 1) % 6;
                this.itemFlash[this.selectedItem] = 4;
            }
        }
        if (keyCode != leftKey && keyCode != 52 || this.menuState == 0) {}
        //确认
        if (keyCode == okKey || keyCode == startKey || keyCode == 53) {
            // New game. Keys stay off until the next successful paint, so a held or repeated key
            // cannot select again in the new state.
            if (this.selectedItem == 0) {
                this.reset();
                this.keyEnabled = false;
                this.gameState = (byte) 2;
                this.initGameData();
                screenMode = 0;
                roleIndex = 0;
                this.frameCounter2 = 0;
                this.savedStage = 0;
            } else if (this.selectedItem == 1) {
                // Continue. Records and saved state are loaded after initGameData, so the loaded
                // values overwrite the fresh ones.
                this.reset();
                this.keyEnabled = false;
                this.gameState = (byte) 2;
                this.initGameData();
                this.loadRecords();
                this.loadGameState();
                this.backImage2 = null;
            } else if (this.selectedItem == 4) {
                // The return is needed because okKey is also handled by the leave block below.
                // Without it, the same press would open this submenu and close it again at once.
                if (this.menuState == 0) {
                    this.menuState = 4;
                    return;
                }
                if (this.menuState == 0) {
                    this.helpText = null;
                    this.textLines = null;
                }
            } else if (this.selectedItem == 3) {
                if (this.menuState == 0) {
                    // Returns for the same reason as above: the leave block below would otherwise
                    // close menuState 3 on this press.
                    this.menuState = 3;
                    return;
                }
            } else if (this.selectedItem == 2) {
                if (this.menuState == 0) {
                    // Every slot is cleared before loading, so slots that loadRecords does not
                    // fill read as 0 or "". The return keeps the leave block from closing this
                    // screen on the same press.
                    this.menuState = 2;
                    saveData = new int[66];
                    for (int index2 = 0; index2 < saveData.length; index2++) {
                        saveData[index2] = 0;
                    }
                    saveStrings = new String[50];
                    for (int index2 = 0; index2 < saveStrings.length; index2++) {
                        saveStrings[index2] = "";
                    }
                    loadRecords();
                    // Slot 38 holds the role, slot 0 frameCounter2 and slot 1 savedStage. This
                    // requires saveData to have at least 39 entries, and it has 66.
                    roleIndex = saveData[38];
                    this.frameCounter2 = saveData[0];
                    this.savedStage = saveData[1];
                    return;
                }
                if (this.menuState == 0) {
                    this.helpText = null;
                    this.textLines = null;
                }
            } else if (this.selectedItem == 5) {
                // Music is switched off and buttonSprite is closed before the exit call, because
                // nothing after exitApp can be relied on to run.
                musicEnabled = false;
                if (this.buttonSprite != null) {
                    this.buttonSprite.close();
                }
                TheMIDlet.exitApp();
            }
        }
        // Ok, back or 5 leaves a submenu, but only when the selected entry matches the open
        // submenu. On the main menu (menuState 0) no branch here matches.
        if (keyCode == okKey || keyCode == backKey || keyCode == 53) {
            if (this.selectedItem == 3 && this.menuState == 3) {
                this.menuState = 0;
            }
            if (this.selectedItem == 4 && this.menuState == 4) {
                // The help screen also loses its text and its cursor, so reopening it starts from
                // the top.
                this.menuState = 0;
                this.helpText = null;
                this.textLines = null;
                this.choiceCursor = 0;
            }
            if (this.selectedItem == 2 && this.menuState == 2) {
                // The record screen clears the same text and cursor fields as the help screen.
                this.menuState = 0;
                this.helpText = null;
                this.textLines = null;
                this.choiceCursor = 0;
            }
        }
    }
}
