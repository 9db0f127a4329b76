import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    /**
     * Key codes for the game actions. Every check accepts either one of these or the matching
     * number key.
     */
    private static int upKey;
    private static int downKey;
    private static int leftKey;
    private static int rightKey;
    private static int fireKey;
    private static int okKey;
    private static int backKey;
    public static final int MODE_CHAPTER1 = 0;
    public static boolean miniGameLost;
    public static boolean miniGameWon;
    private String[] noteLines;
    private String[] resultLines;
    private int choiceCursor;
    private Entity player;
    private Entity[] sprites;
    private int currentSpriteIndex;
    private String message;
    private String hintText;
    private String[] spriteInfo;
    private String[] meterLines;
    private int dirX;
    private int loadStep;
    private int cellSize;
    /**
     * Starts at -1. Screens 1 to 5 are the zone scenes, 6 is the world map, and 7 to 11 are the
     * mini-games started from paused results.
     */
    public static int screenMode = -1;
    private Image backImage3;
    private boolean sceneLoaded;
    private KeypadGame keypadGame;
    private UpDownGame upDownGame;
    private boolean upPressed;
    private boolean downPressed;
    private DirectionGame directionGame;
    private WorldMap worldMap;
    /**
     * Set to 1 up, 2 down, 3 left or 4 right by direction keys, and to 5 by the first battle
     * confirm.
     */
    private int pressTicks = 0;
    private MeterGame meterGame;
    private int meterStep;
    private int meterDelay;
    private ArrowGame arrowGame;
    /**
     * 0 until an arrow key is pressed in the arrow game, then 1 to 4.
     */
    private int arrowDirection = 0;
    private int action;
    private int actionIndex;
    private boolean reportShown;
    public static boolean soundEnabled;
    private int resultTimer;
    private int endState;
    private boolean inPause;
    private int resultScroll;
    private int lotteryNotice;
    public static int chapterIndex;
    private static boolean firstRun = true;
    private boolean lotteryClosed;
    private int machinepro;
    private int bonus2;
    private Image itemImage;
    /**
     * Column 0 of each row is the active flag tested on the map; any active row blocks entry.
     */
    private int[][] hotspots = {{0, 194, 146, 31, 11}, {0, 305, 48, 29, 12}, {0, 556, 143, 37, 14}, {0, 213, 301, 23, 16},
            {0, 372, 493, 23, 15}};
    private boolean shopOpen;
    private boolean betOpen;
    private int betRow;
    private int firstBet;
    private int secondBet;
    private int shopSpot;
    private int lotterySpot;
    private int betPlaced;
    private int activeItem;
    private boolean readyFlag = false;
    public static int coinCount2 = 0;
    /**
     * Starts at 1. Day 27 is when the fight fee triggers the final rating.
     */
    public static int dayCount = 1;
    private boolean flashMsg;
    private int ratingLevel;
    private int breedIndex;
    private int burgerCount;
    private int cigaretteCount;
    private int liquorCount;
    private int gumCount;
    private int toyCarCount;
    private int lensCount;
    private int suitCount;
    private int uniformCount;
    private int shoesCount;
    private int saltCount;
    private int glueCount;
    private int potionCount;
    private int baconCount;
    private int bowlCount;
    private int gossipFound;
    private int paperCount;
    private int cameraCount;
    private int realUniformCount;
    private int evidenceCount;
    private int swapItemCount;
    public static int nailCount;
    public static int breedIndexStatic = 0;
    /**
     * Column 0 marks a spot active, column 3 marks it searched, and column 4 is the roll value, 0
     * to 5, that yields evidence there.
     */
    public static int[][] searchSpots = {{0, 5, 7, 0, 0, 6, 7}, {0, 3, 16, 0, 1, 3, 17}, {0, 8, 13, 0, 2, 8, 14},
            {0, 14, 5, 0, 3, 15, 5}, {0, 18, 2, 0, 4, 19, 2}, {0, 18, 17, 0, 5, 18, 18}};
    private int searchRolled;
    private int searchResult;
    private int badAreaHint;
    private boolean drawn;
    public static int visitStage;
    private int levelUpCount;
    private int buyResult;
    private boolean bPlayFlag;
    private boolean changedFlag;
    public static int branchA = -1;
    public static int gotoTarget = -1;
    public static int ticketState;
    public static int speed;
    private int payOption;
    public static int confirmPending;
    public int dirY;
    public int dialogState2 = 0;
    public int currentDotIndex;
    private int rewardType;
    private boolean wearingSuit;
    private boolean wearingShoes;
    private int bribeStep;
    private int bribeTimer;
    private int timer;
    private int clock;
    private int optionCursor;
    private int escapeSub;
    public static int pendingEvent;
    private Image burgerImage;
    private boolean uniformBought;
    private boolean returnedToMap;
    private boolean searchArea;
    public static boolean inDialog;
    private int bagType;
    /**
     * Ten rows of pairs. Column 0 holds the reply state written on confirm, and column 1 is a flag
     * that other replies test.
     */
    private int[][] npcState = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    private int chatStage;
    private int markFlag;
    /**
     * 0 or 1, chosen at the start: confirm keeps 0 and back picks 1. Most handlers branch on it.
     */
    public static int mode = 0;
    /**
     * Selects the storyline, 0 to 4, which the publish spot, the item panel and mode 1 dialogs
     * branch on.
     */
    public static int difficulty = 4;
    private int restaurantStage;
    public static int bonusPoints;
    private boolean lockedNotice;
    private int dialogTimer;
    private int choiceIdx;
    private boolean optionsOpen;
    private String countText;
    public static int diskState;
    public static int flashTime;
    public static int flashCycle;
    public static int gemCount;
    public static int deliveredFlag;
    private boolean choosingMode;
    private int messageShown;
    private int shopUnlocked;
    private int officeStep;
    public static boolean onBattle;
    public static int mCount;
    public static int branch;
    /**
     * A single row of one-shot flags; slots 0 to 11 each let one item use in the panel succeed
     * only once.
     */
    private int[][] flags2 = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    public static boolean searchEnabled;
    private int abortFlag;
    private int uniformSearchStage = 0;
    public static int QuestState;
    private int talkClosedSecond;
    private int tickCount;
    private int editorStage;
    public static int coinTotal;
    public static int AnimState;
    private int talkClosedThird;
    public static int BranchState;
    public static int letterStage;
    private int noteState;
    private int badState;
    public static int drawCount;
    public static boolean nailReady;
    private int applyResult;
    public static int dialogState;
    private int blinkTimer;
    public static int reputation;
    private boolean inEvent;
    private boolean inPrompt;
    private boolean inRoute;
    private boolean onFight;
    private boolean bribeConfirm;
    private boolean publishMenu;
    public static boolean nailPlaced;
    public static int currentCase;
    private boolean voidFlag;
    private boolean bonusDone;
    public static int npcCount;
    private boolean bonusAwarded;
    private int keyCount;
    private int sneakPhotoTaken;
    private boolean inStory;
    public static int envelope2Frame;
    public static int creditCount;
    public static int dropRate;
    private int bagCode;
    private boolean shootReady;
    public static int sceneId;
    private boolean drawn2;
    public static boolean endingStarted;
    private Image propImage;
    private int bossStep;
    private int newsState;
    private boolean reportSent;
    private boolean guideEnabled;
    private int panelType;
    private int slotCursor;
    private boolean dialogOpen;
    private int forward;
    private String actionLabel;
    public static String[] textTable;
    private int dialogIndex;
    private int talkTarget;
    private int talkClosedFirst;

    // Key codes: 50, 56, 52 and 54 are the 2, 8, 4 and 6 number keys, 53 is 5 and 49 is 1.
    private void dispatchKey(int keyCode) {
        // Handles one key press for every screen. The blocks run in a fixed order and many end in
        // return, so an earlier block that matches consumes the key. Blocks without a return let
        // the same press reach later blocks as well; the battle direction keys, for example, can
        // also reach the world map handler further down. spotX/spotY is a probe point 10 to the
        // right of and 50 below the player's origin, used for the fixed hit box on screen 1.
        int spotX = player.x + 10;
        int spotY = player.y + 50;
        // Confirm on the world map enters the selected zone. It runs only with a map present,
        // readyFlag set and not paused, and each zone it enters returns so the press goes no
        // further.
        if ((keyCode == 53 || keyCode == fireKey || keyCode == okKey) && screenMode == 6 && !inPause && this.worldMap != null && readyFlag) {
            // For zone 0, mode 0 enters only while officeStep is 0 and otherwise sets
            // lockedNotice; mode 1 always enters. Every zone pairs its scenes this way, using one
            // sceneId in mode 0 and the next in mode 1: 8/9, 10/11, 12/13, 14/15, 16/17.
            if (WorldMap.selectedZone == 0) {
                if (mode == 0) {
                    if (officeStep == 0) {
                        // Entering a scene drops backImage3, switches screenMode, applies
                        // changeStats(0, 0, -2), places the player and rebuilds the three walk
                        // frames. Each frame is a 40 by 60 cell read from row y 120: frame 0 at x
                        // 0, frame 1 at x 40 and frame 2 at x 80. startFrame resets so the
                        // animation begins at frame 0.
                        backImage3 = null;
                        screenMode = 1;
                        changeStats(0, 0, -2);
                        player.x = 108;
                        player.y = 238;
                        inDialog = true;
                        sceneId = 8;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frames[frame][0] = frame * 40;
                            player.frames[frame][1] = 120;
                            player.frames[frame][2] = 40;
                            player.frames[frame][3] = 60;
                        }
                        player.startFrame = 0;
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    backImage3 = null;
                    screenMode = 1;
                    changeStats(0, 0, -2);
                    player.x = 108;
                    player.y = 238;
                    inDialog = true;
                    sceneId = 9;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frames[frame][0] = frame * 40;
                        player.frames[frame][1] = 120;
                        player.frames[frame][2] = 40;
                        player.frames[frame][3] = 60;
                    }
                    player.startFrame = 0;
                }
                return;
            }
            if (WorldMap.selectedZone == 4) {
                if (mode == 0) {
                    // In mode 0, zone 4 opens only when cellSize is 1 or 5.
                    if (cellSize != 1 && cellSize != 5) {
                        lockedNotice = true;
                    } else {
                        backImage3 = null;
                        screenMode = 5;
                        changeStats(0, 0, -2);
                        player.x = 103;
                        player.y = 233;
                        inDialog = true;
                        sceneId = 10;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frames[frame][0] = frame * 40;
                            player.frames[frame][1] = 120;
                            player.frames[frame][2] = 40;
                            player.frames[frame][3] = 60;
                        }
                        player.startFrame = 0;
                    }
                } else {
                    backImage3 = null;
                    screenMode = 5;
                    changeStats(0, 0, -2);
                    player.x = 103;
                    player.y = 233;
                    inDialog = true;
                    sceneId = 11;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frames[frame][0] = frame * 40;
                        player.frames[frame][1] = 120;
                        player.frames[frame][2] = 40;
                        player.frames[frame][3] = 60;
                    }
                    player.startFrame = 0;
                }
                return;
            }
            // Before visitStage 1, zone 17 shows its hint once. drawn then stops this branch from
            // matching, and later presses fall through to the handlers below.
            if (WorldMap.selectedZone == 17 && visitStage == 0 && !drawn) {
                if (badAreaHint == 0) {
                    badAreaHint = 1;
                    drawn = true;
                }
                return;
            }
            // At visitStage 1, zone 17 fires once: levelUpCount goes from 0 to 1 and endState 2,
            // the up/down game, is queued. Mode 0 also sets npcState[1][0] to 1.
            if (WorldMap.selectedZone == 17 && visitStage == 1) {
                if (levelUpCount == 0) {
                    levelUpCount = 1;
                    if (levelUpCount == 1 && visitStage == 1) {
                        if (mode == 0) {
                            npcState[1][0] = 1;
                        }
                        // Results are always queued this way: endState is written only when it is
                        // 0, so the first pending result wins, while inPause is set regardless so
                        // the result screen still appears.
                        if (endState == 0) {
                            endState = 2;
                        }
                        inPause = true;
                    }
                }
                return;
            }
            if (WorldMap.selectedZone == 14) {
                if (mode == 0) {
                    // In mode 0, zone 14 opens only when cellSize is 2.
                    if (cellSize == 2) {
                        backImage3 = null;
                        screenMode = 2;
                        changeStats(0, 0, -2);
                        player.x = 93;
                        player.y = 235;
                        inDialog = true;
                        sceneId = 12;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frames[frame][0] = frame * 40;
                            player.frames[frame][1] = 120;
                            player.frames[frame][2] = 40;
                            player.frames[frame][3] = 60;
                        }
                        player.startFrame = 0;
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    backImage3 = null;
                    screenMode = 2;
                    changeStats(0, 0, -2);
                    player.x = 93;
                    player.y = 235;
                    inDialog = true;
                    sceneId = 13;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frames[frame][0] = frame * 40;
                        player.frames[frame][1] = 120;
                        player.frames[frame][2] = 40;
                        player.frames[frame][3] = 60;
                    }
                    player.startFrame = 0;
                }
                return;
            }
            if (WorldMap.selectedZone == 18) {
                if (mode == 0) {
                    // In mode 0, zone 18 opens only when cellSize is 3 or 7.
                    if (cellSize != 3 && cellSize != 7) {
                        lockedNotice = true;
                    } else {
                        backImage3 = null;
                        screenMode = 3;
                        changeStats(0, 0, -2);
                        player.x = 113;
                        player.y = 233;
                        inDialog = true;
                        sceneId = 14;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frames[frame][0] = frame * 40;
                            player.frames[frame][1] = 120;
                            player.frames[frame][2] = 40;
                            player.frames[frame][3] = 60;
                        }
                        player.startFrame = 0;
                    }
                } else {
                    backImage3 = null;
                    screenMode = 3;
                    changeStats(0, 0, -2);
                    player.x = 113;
                    player.y = 233;
                    inDialog = true;
                    sceneId = 15;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frames[frame][0] = frame * 40;
                        player.frames[frame][1] = 120;
                        player.frames[frame][2] = 40;
                        player.frames[frame][3] = 60;
                    }
                    player.startFrame = 0;
                }
                return;
            }
            if (WorldMap.selectedZone == 11) {
                if (mode == 0) {
                    // In mode 0, zone 11 opens only when cellSize is 6. Unlike the other zones,
                    // entering it does not call changeStats.
                    if (cellSize == 6) {
                        // The first confirm enters the scene. Once returnedToMap is set by
                        // dismissing an endState 4 result, confirming here queues endState 5, the
                        // arrow game, instead.
                        if (!returnedToMap) {
                            backImage3 = null;
                            screenMode = 4;
                            player.x = 18;
                            player.y = 233;
                            inDialog = true;
                            sceneId = 16;
                            for (int frame = 0; frame < 3; frame++) {
                                player.frames[frame][0] = frame * 40;
                                player.frames[frame][1] = 120;
                                player.frames[frame][2] = 40;
                                player.frames[frame][3] = 60;
                            }
                            player.startFrame = 0;
                        }
                        if (returnedToMap) {
                            if (endState == 0) {
                                endState = 5;
                            }
                            inPause = true;
                        }
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    if (!returnedToMap) {
                        backImage3 = null;
                        screenMode = 4;
                        player.x = 18;
                        player.y = 233;
                        inDialog = true;
                        sceneId = 17;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frames[frame][0] = frame * 40;
                            player.frames[frame][1] = 120;
                            player.frames[frame][2] = 40;
                            player.frames[frame][3] = 60;
                        }
                        player.startFrame = 0;
                    }
                    if (returnedToMap) {
                        if (endState == 0) {
                            endState = 5;
                        }
                        inPause = true;
                    }
                }
                return;
            }
        }
        // Mode choice at the start: confirm keeps mode 0, and back switches to mode 1. Both paths
        // clear choosingMode and set readyFlag, so the choice is made only once.
        if (mode == 0 && choosingMode) {
            if (keyCode == 53 || keyCode == fireKey || keyCode == okKey) {
                setPrompt(0);
                readyFlag = true;
                choosingMode = false;
                return;
            }
            if (keyCode == backKey && mode == 0) {
                mode = 1;
                setPrompt(0);
                readyFlag = true;
                choosingMode = false;
                return;
            }
        }
        // The story reward depends on keyCount. Up to 3 gives changeStats(100, 5, 0) and exactly 4
        // gives (50, 2, 0); both set roleTable[1][11] to 6 and enable the guide. Above 4 gives
        // nothing and sets it to 7. This block does not consume the press.
        if (inStory && (keyCode == 53 || keyCode == fireKey)) {
            roleTable[1][9] = 1;
            setPrompt(0);
            if (keyCount <= 4) {
                roleTable[1][11] = 6;
                if (keyCount <= 3) {
                    changeStats(100, 5, 0);
                }
                if (keyCount == 4) {
                    changeStats(50, 2, 0);
                }
                guideEnabled = true;
            }
            if (keyCount > 4) {
                roleTable[1][11] = 7;
            }
            inStory = false;
        }
        // Publish spot on screen 1. The probe point must lie strictly inside x 167..205 and y
        // 216..244; for example, the player at (160, 180) gives (170, 230), which hits. Once
        // firstRun is cleared by a confirmed publish, this spot no longer opens the menu.
        if (!publishMenu && firstRun && screenMode == 1 && (keyCode == 53 || keyCode == fireKey) && screenMode == 1 && spotX > 166 && spotX < 206 && spotY > 215 && spotY < 245) {
            // Each difficulty tests its own precondition and returns on the first match, so for
            // difficulty 3 the order bonusDone, then BranchState 5, then branch 1 or 2 decides
            // which one applies.
            if (dialogState == 5 && difficulty == 0 && bossStep == 0 && reputation > 3 && reputation < 6) {
                publishMenu = true;
                changeStats(0, 50, 0);
                addTask("\t\u5956\u52b1\n\u5411\u8001\u677f\u9886\u53d6\u4f60\u7684\u5956\u52b1\u3002\n", 1);
                return;
            }
            if (difficulty == 1 && QuestState == 4) {
                publishMenu = true;
                changeStats(0, 50, 0);
                return;
            }
            if (difficulty == 2 && (branch == 1 || branch == 2)) {
                publishMenu = true;
                changeStats(0, 50, 0);
                addTask("\t\u56de\u590d\n\u5411\u8001\u677f\u6c47\u62a5\u53d1\u8868\u65b0\u95fb\u60c5\u51b5\u3002\n", 1);
                return;
            }
            if (difficulty == 3 && !bonusDone && noteState == 1) {
                bonusDone = true;
                changeStats(0, 50, 0);
                return;
            }
            if (difficulty == 3 && BranchState == 5) {
                if (endState == 0) {
                    endState = 3;
                }
                inPause = true;
                BranchState = 6;
                return;
            }
            if (difficulty == 3 && (branch == 1 || branch == 2)) {
                publishMenu = true;
                changeStats(0, 50, 0);
                addTask("\t\u5956\u52b1\n\u5411\u8001\u677f\u9886\u53d6\u4f60\u7684\u5956\u52b1\u3002\n", 1);
                return;
            }
            // Difficulty 4 only seeds forward with a random starting choice. The outcome is
            // decided when the player confirms inside the menu.
            if (difficulty == 4 && bonusAwarded && newsState == 0) {
                publishMenu = true;
                forward = Math.abs(new Random().nextInt()) % 3;
                return;
            }
            // With no match, the no-news message is shown, except while endState 3 is pending.
            if (endState != 3) {
                message = "\u6ca1\u6709\u53ef\u53d1\u5e03\u65b0\u95fb";
                messageShown = 1;
            }
        }
        // While the publish menu is open, every key ends in this block, so nothing behind it
        // reacts.
        if (publishMenu) {
            if (keyCode == 53 || keyCode == fireKey || keyCode == okKey) {
                machinepro = 1;
                countTerm++;
                // Clearing firstRun is what keeps the spot block above from opening the menu
                // again.
                firstRun = false;
                publishMenu = false;
                if (difficulty == 0 && !reportSent) {
                    roleTable[4][13] = 0;
                }
                // The difficulty 4 result follows forward: 0 gives changeStats(0, 10, 0), 1 gives
                // nothing and 2 gives (0, -5, 0). newsState 1 also fails the newsState == 0 check
                // at the spot.
                if (difficulty == 4) {
                    newsState = 1;
                    if (forward == 0) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u5f88\u662f\u7206\u6599\uff0c\u7ecf\u9a8c+100";
                        changeStats(0, 10, 0);
                        messageShown = 1;
                    }
                    if (forward == 1) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u4e0d\u591f\u7206\u6599\uff0c\u6ca1\u6709\u5956\u52b1";
                        messageShown = 1;
                    }
                    if (forward == 2) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u5f15\u8d77\u5f53\u4e8b\u4eba\u6295\u8bc9\uff0c\u7ecf\u9a8c-50";
                        changeStats(0, -5, 0);
                        messageShown = 1;
                    }
                }
            }
            // forward cycles through 0..2 in both directions; left from 0 gives 2 and right from 2
            // gives 0.
            if (difficulty == 4) {
                if (keyCode == 52 || keyCode == leftKey) {
                    forward--;
                    if (forward < 0) {
                        forward = 2;
                    }
                }
                if (keyCode == 54 || keyCode == rightKey) {
                    forward = (forward + 1) % 3;
                }
            }
            if (keyCode == backKey) {
                publishMenu = false;
            }
            return;
        }
        // A one-time pickup at the publish spot while dialogState is 2 in difficulty 0.
        // gossipFound blocks repeats, and dialogState moves on to 3.
        if (dialogState == 2 && difficulty == 0 && screenMode == 1 && (keyCode == 53 || keyCode == fireKey) && spotX > 166 && spotX < 206 && spotY > 215 && spotY < 245
                && gossipFound == 0) {
            // propImage is loaded on first use and shared by every item drawn from it.
            if (propImage == null) {
                propImage = loadImage("daoju");
            }
            addSprite(propImage, 17, 2, 0, 20, 22, 17);
            gossipFound = 1;
            message = "\u83b7\u5f97\u66a7\u6627\u4fe1\u606f,\u56fe\u7247";
            roleTable[4][13] = 0;
            roleTable[0][13] = 1;
            addTask("\t\u6c47\u62a5\n\u5c06\u63d0\u53d6\u51fa\u6765\u7684\u4fe1\u606f\u4ea4\u7ed9\u8001\u677f\u3002\n", 1);
            dialogState = 3;
            return;
        }
        // In battle, the first confirm only sets WorldMap.selected and pressTicks 5. The
        // directions set pressTicks 1 for up, 2 down, 3 left and 4 right, and since this block
        // does not return for them, later blocks see the key too.
        if (onBattle) {
            if (keyCode == 53 || keyCode == fireKey) {
                if (!WorldMap.selected) {
                    WorldMap.selected = true;
                    pressTicks = 5;
                    return;
                }
            }
            if (keyCode == 49 && lensCount != 0) {
                // Inventory icons follow one count rule. A sprite is added only when a count goes
                // from 0 to 1, and it is removed when the last one is used (count 1 before the
                // decrement). Each item kind therefore shows one icon however many are held, and
                // the count never goes below 0. Using a lens sets WorldMap.retryCount to 50.
                if (lensCount == 1) {
                    removeSprite(3, 2);
                }
                if (lensCount > 0) {
                    lensCount--;
                    WorldMap.retryCount = 50;
                }
            }
            if (keyCode == 50 || keyCode == upKey) {
                pressTicks = 1;
            }
            if (keyCode == 56 || keyCode == downKey) {
                pressTicks = 2;
            }
            if (keyCode == 52 || keyCode == leftKey) {
                pressTicks = 3;
            }
            if (keyCode == 54 || keyCode == rightKey) {
                pressTicks = 4;
            }
        }
        // While options are shown, left and right move dialogTimer across them and wrap, with
        // countText's length as the option count. With 3 options, left from 0 gives 2. The keys
        // are ignored while countText is null.
        if (optionsOpen) {
            if ((keyCode == leftKey || keyCode == 52) && countText != null) {
                if (dialogTimer > 0) {
                    dialogTimer--;
                } else {
                    dialogTimer = countText.length() - 1;
                }
            }
            if ((keyCode == rightKey || keyCode == 54) && countText != null) {
                if (dialogTimer < countText.length() - 1) {
                    dialogTimer++;
                } else {
                    dialogTimer = 0;
                }
            }
        }
        // bagType is clamped to 0..2 rather than wrapping; it picks the good bought on screen 5.
        if (panelType == 5 && mode == 1) {
            if (keyCode != 52 && keyCode != leftKey) {
                if (keyCode == 54 || keyCode == rightKey) {
                    if (bagType < 2) {
                        bagType++;
                    } else {
                        bagType = 2;
                    }
                }
            } else if (bagType > 0) {
                bagType--;
            } else {
                bagType = 0;
            }
        }
        if (panelType == 11) {
            if (keyCode == upKey || keyCode == 50) {
                choiceCursor--;
            }
            if (keyCode == downKey || keyCode == 56) {
                choiceCursor++;
            }
            // Confirm on panel 11 moves noteState from 1 to 2 and, in difficulty 3, sets AnimState
            // to 1, then closes the panel.
            if (keyCode == 53 || keyCode == fireKey) {
                bonusDone = false;
                readyFlag = true;
                noteLines = null;
                if (noteState == 1) {
                    noteState = 2;
                    if (difficulty == 3) {
                        roleTable[0][13] = 1;
                        AnimState = 1;
                    }
                }
                setPrompt(0);
                return;
            }
        }
        // In the item panel, right advances only when the next slot holds a sprite, and left stops
        // at 0. slotCursor follows the index but stays within 0..2.
        if (panelType == 7) {
            if (keyCode != 52 && keyCode != leftKey) {
                if ((keyCode == 54 || keyCode == rightKey) && sprites[currentSpriteIndex + 1] != null) {
                    currentSpriteIndex++;
                    spriteInfo = null;
                    if (slotCursor < 2) {
                        slotCursor++;
                    }
                }
            } else if (currentSpriteIndex > 0) {
                currentSpriteIndex--;
                spriteInfo = null;
                if (slotCursor > 0) {
                    slotCursor--;
                }
            }
            // Using an item requires two things: the selected sprite's animationTicks must equal
            // the item number the current step expects (the same number passed to addSprite and
            // removeSprite), and that step's one-shot flag in flags2[0] must be clear. Any other
            // choice sets applyResult to 2. The panel closes at the end of this block whatever the
            // outcome.
            if (keyCode == 53 || keyCode == fireKey) {
                if (mode == 1) {
                    if (difficulty == 0) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 10 && flags2[0][0] == 0) {
                            flags2[0][0] = 1;
                            roleTable[1][13] = 1;
                            addTask("", 1);
                            if (!dialogOpen) {
                                dialogOpen = true;
                                dialogTimer = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                textTable = null;
                                actionLabel = null;
                            }
                        } else {
                            applyResult = 2;
                        }
                    }
                    if (difficulty == 1) {
                        if (QuestState == 0) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 20 && flags2[0][1] == 0) {
                                flags2[0][1] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                applyResult = 2;
                            }
                        }
                        if (QuestState == 2) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][2] == 0) {
                                flags2[0][2] = 1;
                                roleTable[1][13] = 1;
                                if (evidenceCount == 1) {
                                    removeSprite(23, 2);
                                }
                                if (evidenceCount > 0) {
                                    evidenceCount--;
                                }
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                applyResult = 2;
                            }
                        }
                        if (QuestState == 3) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][3] == 0) {
                                flags2[0][3] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                applyResult = 2;
                            }
                        }
                        if (QuestState == 4 || QuestState == 5) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][3] == 0) {
                                flags2[0][3] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                applyResult = 2;
                            }
                        }
                    }
                    // The difficulty 2 trade of item 24 pays changeStats(1000, 0, 0), sets
                    // coinTotal to 1 and gives up one swap item.
                    if (difficulty == 2) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 24 && flags2[0][4] == 0) {
                            flags2[0][4] = 1;
                            addTask("\t\u5077\u6362\n\u7528\u4e70\u5230\u7684\u9676\u7897\u53bb\u6362\u53d6\u5f71\u7968\u3002\n",
                                    1);
                            roleTable[1][9] = 1;
                            roleTable[1][11] = 3;
                            changeStats(1000, 0, 0);
                            message = "\u91d1\u94b1+1000";
                            messageShown = 1;
                            coinTotal = 1;
                            if (swapItemCount == 1) {
                                removeSprite(24, 2);
                            }
                            if (swapItemCount > 0) {
                                swapItemCount--;
                            }
                        } else {
                            applyResult = 2;
                        }
                    }
                    // Difficulty 3 checks its stages in order: letterStage 0, then letterStage 3
                    // (which moves to 4), then badState 1 (which moves to 2 and sets BranchState
                    // 4). The first match wins.
                    if (difficulty == 3) {
                        if (letterStage == 0 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][5] == 0) {
                            flags2[0][5] = 1;
                            roleTable[1][13] = 1;
                            roleTable[0][13] = 0;
                            if (evidenceCount == 1) {
                                removeSprite(23, 2);
                            }
                            if (evidenceCount > 0) {
                                evidenceCount--;
                            }
                            if (!dialogOpen) {
                                dialogOpen = true;
                                dialogTimer = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                textTable = null;
                                actionLabel = null;
                            }
                        } else if (letterStage == 3 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][6] == 0) {
                            flags2[0][6] = 1;
                            roleTable[1][9] = 1;
                            roleTable[1][11] = 5;
                            letterStage = 4;
                        } else if (badState == 1 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && flags2[0][7] == 0) {
                            flags2[0][7] = 1;
                            roleTable[1][13] = 1;
                            BranchState = 4;
                            badState = 2;
                            if (!dialogOpen) {
                                dialogOpen = true;
                                dialogTimer = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                textTable = null;
                                actionLabel = null;
                            }
                        } else {
                            applyResult = 2;
                        }
                    }
                    // In difficulty 4, items 28, 29 and 30 pair with bagCode 0, 1 and 2. The
                    // matching one opens the dialog. Any other is discarded together with its
                    // paired static state and sets roleTable[1][11] to 8. Item 23 with evidence
                    // held starts the story reward that inStory settles on the next confirm.
                    if (difficulty == 4) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 23 && evidenceCount != 0 && flags2[0][8] == 0) {
                            if (evidenceCount == 1) {
                                removeSprite(23, 2);
                            }
                            if (evidenceCount > 0) {
                                evidenceCount--;
                            }
                            inStory = true;
                            flags2[0][8] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 28 && envelope2Frame != 0 && flags2[0][9] == 0) {
                            if (bagCode == 0) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (envelope2Frame != 0) {
                                    removeSprite(28, 2);
                                    envelope2Frame = 0;
                                    diskState = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            flags2[0][9] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 29 && creditCount != 0 && flags2[0][10] == 0) {
                            if (bagCode == 1) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (creditCount != 0) {
                                    removeSprite(29, 2);
                                    creditCount = 0;
                                    flashTime = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            flags2[0][10] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 30 && dropRate != 0 && flags2[0][11] == 0) {
                            if (bagCode == 2) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (dropRate != 0) {
                                    removeSprite(30, 2);
                                    dropRate = 0;
                                    flashCycle = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            flags2[0][11] = 1;
                        } else {
                            applyResult = 2;
                        }
                    }
                }
                // Mode 0 delivery. Handing over any one of items 28, 29 or 30 discards all three
                // and clears their paired statics (envelope2Frame/diskState,
                // creditCount/flashTime, dropRate/flashCycle), then sets deliveredFlag. Item 27 or
                // 31 counts only when gemCount is 1, nothing was delivered yet and none of the
                // three is held; gemCount then becomes 2.
                if (mode == 0) {
                    if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 28 && envelope2Frame != 0) {
                        if (envelope2Frame != 0) {
                            removeSprite(28, 2);
                            envelope2Frame = 0;
                            diskState = 0;
                        }
                        if (creditCount != 0) {
                            removeSprite(29, 2);
                            creditCount = 0;
                            flashTime = 0;
                        }
                        if (dropRate != 0) {
                            removeSprite(30, 2);
                            dropRate = 0;
                            flashCycle = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 29 && creditCount != 0) {
                        if (envelope2Frame != 0) {
                            removeSprite(28, 2);
                            envelope2Frame = 0;
                            diskState = 0;
                        }
                        if (creditCount != 0) {
                            removeSprite(29, 2);
                            creditCount = 0;
                            flashTime = 0;
                        }
                        if (dropRate != 0) {
                            removeSprite(30, 2);
                            dropRate = 0;
                            flashCycle = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].animationTicks == 30 && dropRate != 0) {
                        roleTable[1][13] = 1;
                        if (envelope2Frame != 0) {
                            removeSprite(28, 2);
                            envelope2Frame = 0;
                            diskState = 0;
                        }
                        if (creditCount != 0) {
                            removeSprite(29, 2);
                            creditCount = 0;
                            flashTime = 0;
                        }
                        if (dropRate != 0) {
                            removeSprite(30, 2);
                            dropRate = 0;
                            flashCycle = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (deliveredFlag == 0 && gemCount == 1 && sprites[currentSpriteIndex] != null
                            && (sprites[currentSpriteIndex].animationTicks == 27 || deliveredFlag == 0 && gemCount == 1 && sprites[currentSpriteIndex].animationTicks == 31) && dropRate == 0 && envelope2Frame == 0
                            && creditCount == 0) {
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        gemCount = 2;
                    } else {
                        applyResult = 2;
                    }
                }
                // Common exit of the item panel. It clears roleTable[1][0] and inEvent and sets
                // readyFlag again.
                roleTable[1][0] = 0;
                readyFlag = true;
                setPrompt(0);
                inEvent = false;
                return;
            }
        }
        // With a dialog open and no options shown, up and down step dialogIndex and fall through,
        // back closes the dialog, and confirm resolves the reply.
        if (dialogOpen && !optionsOpen) {
            if (keyCode != 50 && keyCode != upKey) {
                if (keyCode != 56 && keyCode != downKey) {
                    if (keyCode == backKey) {
                        dialogOpen = false;
                        // Any of the three talkClosed flags clears roleTable[0][0] when the dialog
                        // is closed with back.
                        if (talkClosedFirst == 1) {
                            roleTable[0][0] = 0;
                        }
                        if (talkClosedSecond == 1) {
                            roleTable[0][0] = 0;
                        }
                        if (talkClosedThird == 1) {
                            roleTable[0][0] = 0;
                        }
                    } else if (keyCode == okKey || keyCode == 53 || keyCode == fireKey) {
                        // Mode 0 replies write npcState[n][0] from the row's column 8 and set the
                        // row's column 1, so each reply is taken only once.
                        if (mode == 0) {
                            if (screenMode == 0 && roleTable[0][0] == 1 && dirX == 1) {
                                if (npcState[1][1] == 1) {
                                    if (roleTable[0][8] == 2) {
                                        npcState[0][0] = 5;
                                    } else {
                                        npcState[0][0] = 3;
                                    }
                                } else {
                                    if (roleTable[0][8] == 0) {
                                        npcState[0][0] = 1;
                                        setPrompt(0);
                                    }
                                    if (roleTable[0][8] == 1) {
                                        npcState[0][0] = 2;
                                    }
                                }
                                roleTable[0][1] = 0;
                            }
                            if (screenMode == 1) {
                                if (roleTable[4][0] == 1 && roleTable[4][1] == 0) {
                                    if (npcState[0][1] == 0) {
                                        npcState[2][0] = 4;
                                        roleTable[4][1] = 1;
                                    } else {
                                        if (npcState[2][1] == 0) {
                                            if (roleTable[4][8] == 0) {
                                                npcState[2][0] = 1;
                                            }
                                            if (roleTable[4][8] == 1) {
                                                npcState[2][0] = 2;
                                            }
                                            // State 3 requires chatStage 5, column 8 at 2 (set by
                                            // the mode 0 restaurant purchase) and at least one
                                            // burger held.
                                            if (chatStage == 5 && roleTable[4][8] == 2 && !changedFlag && burgerCount != 0 && !changedFlag) {
                                                npcState[2][0] = 3;
                                            }
                                        } else if (npcState[2][1] == 1) {
                                            npcState[2][0] = 5;
                                        }
                                        roleTable[4][1] = 1;
                                    }
                                }
                                // Rows 2 and 3 mirror each other. Each reads its own column 8 only
                                // when npcState[4][1] is 1 and the other row's column 8 is 0;
                                // otherwise the result is 5. Row 2 writes branchA and row 3 writes
                                // gotoTarget, mapping column 8 values 0, 1, 2 and 3 to 0, 9, 1 and
                                // 3.
                                if (roleTable[2][0] == 1 && roleTable[2][1] == 0) {
                                    if (npcState[4][1] == 1) {
                                        if (roleTable[3][8] == 0) {
                                            if (roleTable[2][8] == 0) {
                                                branchA = 0;
                                            }
                                            if (roleTable[2][8] == 1) {
                                                branchA = 9;
                                            }
                                            if (roleTable[2][8] == 2) {
                                                branchA = 1;
                                            }
                                            if (roleTable[2][8] == 3) {
                                                branchA = 3;
                                            }
                                        } else {
                                            branchA = 5;
                                        }
                                    } else {
                                        branchA = 5;
                                    }
                                    roleTable[2][1] = 1;
                                }
                                if (roleTable[3][0] == 1 && roleTable[3][1] == 0) {
                                    if (npcState[4][1] == 1) {
                                        if (roleTable[2][8] == 0) {
                                            if (roleTable[3][8] == 0) {
                                                gotoTarget = 0;
                                            }
                                            if (roleTable[3][8] == 1) {
                                                gotoTarget = 9;
                                            }
                                            if (roleTable[3][8] == 2) {
                                                gotoTarget = 1;
                                            }
                                            if (roleTable[3][8] == 3) {
                                                gotoTarget = 3;
                                            }
                                        } else {
                                            gotoTarget = 5;
                                        }
                                    } else {
                                        gotoTarget = 5;
                                    }
                                    roleTable[3][1] = 1;
                                }
                            }
                            if (screenMode == 2 && roleTable[5][0] == 1 && roleTable[5][1] == 0) {
                                if (npcState[2][1] == 1) {
                                    if (roleTable[5][8] == 0) {
                                        npcState[3][0] = 0;
                                    }
                                    if (roleTable[5][8] == 1) {
                                        npcState[3][0] = 1;
                                    }
                                    // State 2 requires column 8 at 2 (set by buying shop item 0 in
                                    // mode 0), a nonzero current state and at least one cigarette
                                    // held.
                                    if (roleTable[5][8] == 2 && npcState[3][0] != 0 && cigaretteCount != 0) {
                                        npcState[3][0] = 2;
                                    }
                                    if (roleTable[5][8] == 3) {
                                        npcState[3][0] = 3;
                                    }
                                } else {
                                    npcState[3][0] = 4;
                                }
                                roleTable[5][1] = 1;
                            }
                        } else if (difficulty == 0) {
                            advanceFirstLine();
                        } else if (difficulty == 1) {
                            advanceQuestLine();
                            if (abortFlag == 1) {
                                abortFlag = 0;
                                return;
                            }
                        } else if (difficulty == 2) {
                            advanceTicketLine();
                            if (abortFlag == 1) {
                                abortFlag = 0;
                                return;
                            }
                        } else if (difficulty == 3) {
                            advanceStoryLine();
                            if (abortFlag == 1) {
                                abortFlag = 0;
                                return;
                            }
                        } else if (difficulty == 4) {
                            advanceEventLine();
                            if (abortFlag == 1) {
                                abortFlag = 0;
                                return;
                            }
                        }
                        dialogOpen = false;
                        return;
                    }
                } else {
                    dialogIndex++;
                }
            } else {
                dialogIndex--;
            }
        }
        // The route and fight prompts act on confirm only while not paused.
        if ((keyCode == okKey || keyCode == fireKey || keyCode == 53) && !inPause) {
            if (inRoute) {
                if (escapeSub == 0) {
                    // The escape costs 10. With less than 10 coins, clock becomes 4. With 10 or
                    // more, the fee is paid, clock becomes 5 or 6 at random, and escapeSub 1 sends
                    // the next confirm down the free path below. In mode 1 the reply codes in
                    // roleTable[6][11] are 15, 13 and 14 for these three outcomes.
                    if (-10 + coinCount2 < 0) {
                        clock = 4;
                        inRoute = false;
                        readyFlag = true;
                        setPrompt(0);
                        if (drawn2) {
                            drawn2 = false;
                        }
                        if (mode == 1) {
                            roleTable[6][9] = 1;
                            roleTable[6][11] = 15;
                        }
                        return;
                    }
                    if (-10 + coinCount2 >= 0) {
                        clock = Math.abs(new Random().nextInt()) % 2 + 5;
                        changeStats(-10, 0, 0);
                        escapeSub = 1;
                        inRoute = false;
                        readyFlag = true;
                        setPrompt(0);
                        if (mode == 1) {
                            roleTable[6][9] = 1;
                            roleTable[6][11] = 13;
                        }
                        if (drawn2) {
                            drawn2 = false;
                        }
                        return;
                    }
                }
                if (escapeSub == 1) {
                    if (mode == 1) {
                        roleTable[6][9] = 1;
                        roleTable[6][11] = 14;
                    }
                    inRoute = false;
                    readyFlag = true;
                    setPrompt(0);
                    if (drawn2) {
                        drawn2 = false;
                    }
                    return;
                }
            }
            // The fight costs 50. With fewer coins, clock becomes 7 and roleTable[6][11] becomes
            // 12. In both branches the block returns at the end.
            if (onFight) {
                if (-50 + coinCount2 < 0) {
                    clock = 7;
                    onFight = false;
                    readyFlag = true;
                    setPrompt(0);
                    if (optionsOpen) {
                        optionsOpen = false;
                        dialogTimer = 0;
                    }
                    roleTable[6][9] = 1;
                    roleTable[6][11] = 12;
                }
                if (-50 + coinCount2 >= 0) {
                    changeStats(-50, 0, 0);
                    if (optionsOpen) {
                        optionsOpen = false;
                        dialogTimer = 0;
                    }
                    // Day 27 is the final day. ratingLevel comes from coinCount2 as read after
                    // changeStats has run; for example, 4500 gives 2, and 10000 or more gives 5.
                    // breedIndex takes the static breedIndexStatic value.
                    if (dayCount == 27) {
                        roleTable[6][9] = 1;
                        roleTable[6][11] = 19;
                        if (coinCount2 >= 0 && coinCount2 <= 1999) {
                            ratingLevel = 0;
                        }
                        if (coinCount2 >= 2000 && coinCount2 <= 3999) {
                            ratingLevel = 1;
                        }
                        if (coinCount2 >= 4000 && coinCount2 <= 5999) {
                            ratingLevel = 2;
                        }
                        if (coinCount2 >= 6000 && coinCount2 <= 7999) {
                            ratingLevel = 3;
                        }
                        if (coinCount2 >= 9000 && coinCount2 <= 9999) {
                            ratingLevel = 4;
                        }
                        if (coinCount2 >= 10000) {
                            ratingLevel = 5;
                        }
                        breedIndex = breedIndexStatic;
                        clock = 2;
                        onFight = false;
                        setPrompt(0);
                    } else {
                        clock = 2;
                        onFight = false;
                        setPrompt(0);
                        reportShown = true;
                        actionIndex = 0;
                        action = 2;
                        textTable = null;
                    }
                }
                if (drawn2) {
                    drawn2 = false;
                }
                return;
            }
        }
        // With readyFlag clear, confirm goes to onConfirm unless drawn2 is set, and returns. With
        // readyFlag set, confirm drives the option menus of whoever is active on the current
        // screen.
        if (!endingStarted && !reportShown && !inPause && (keyCode == 53 || keyCode == fireKey)) {
            if (!readyFlag) {
                if (!drawn2) {
                    onConfirm();
                    return;
                }
            } else {
                // Each person's menu works in two steps. The first confirm opens the options. The
                // next confirm runs updateUnlocks and acts on roleTable[row][4 + dialogTimer]:
                // code 0 closes the menu and resets dialogTimer, and code 1 opens the dialog when
                // talkTarget matches, otherwise it sets blinkTimer. Column 0 of a row marks that
                // person as active, and column 1 marks that the reply was already taken.
                if (mode == 0) {
                    if (screenMode == 0) {
                        if (roleTable[0][0] == 1 && dirX == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[0][4 + dialogTimer] == 1) {
                                    if (!dialogOpen && talkTarget == 0) {
                                        dialogOpen = true;
                                        dialogTimer = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        textTable = null;
                                        actionLabel = null;
                                    } else {
                                        blinkTimer = 1;
                                    }
                                }
                                if (roleTable[0][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[0][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[1][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                // These checks re-read roleTable[1][4 + dialogTimer] one after
                                // another. When the code 0 case resets dialogTimer, the later
                                // checks look at column 4 instead of the chosen option. Code 7
                                // opens the item panel at index 0.
                                if (roleTable[1][1] == 0) {
                                    if (roleTable[1][4 + dialogTimer] == 1) {
                                        blinkTimer = 1;
                                    }
                                    if (roleTable[1][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[1][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[1][4 + dialogTimer] == 7) {
                                        inEvent = true;
                                        slotCursor = 0;
                                        spriteInfo = null;
                                        currentSpriteIndex = 0;
                                    }
                                }
                            }
                        }
                    }
                    if (screenMode == 1) {
                        if (roleTable[4][0] == 1 && roleTable[4][1] == 0) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[4][4 + dialogTimer] == 1) {
                                    if (!dialogOpen && talkTarget == 1) {
                                        dialogOpen = true;
                                        dialogTimer = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        textTable = null;
                                        actionLabel = null;
                                    } else {
                                        blinkTimer = 1;
                                    }
                                }
                                if (roleTable[4][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[4][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[2][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[2][1] == 0) {
                                    if (roleTable[2][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[2][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[2][4 + dialogTimer] == 1) {
                                        if (!dialogOpen && talkTarget == 4 || talkTarget == 5) {
                                            dialogOpen = true;
                                            dialogTimer = 0;
                                            optionsOpen = false;
                                            dialogIndex = 0;
                                            textTable = null;
                                            actionLabel = null;
                                        } else {
                                            blinkTimer = 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (roleTable[3][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[3][1] == 0) {
                                    if (roleTable[3][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[3][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[3][4 + dialogTimer] == 1) {
                                        if (!dialogOpen && talkTarget == 4 || talkTarget == 6) {
                                            dialogOpen = true;
                                            dialogTimer = 0;
                                            optionsOpen = false;
                                            dialogIndex = 0;
                                            textTable = null;
                                            actionLabel = null;
                                        } else {
                                            blinkTimer = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (screenMode == 2 && roleTable[5][0] == 1) {
                        if (!optionsOpen) {
                            optionsOpen = true;
                        } else {
                            updateUnlocks();
                            if (roleTable[5][1] == 0) {
                                if (roleTable[5][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[5][1] = 0;
                                    optionsOpen = false;
                                }
                                if (roleTable[5][4 + dialogTimer] == 1) {
                                    if (!dialogOpen && talkTarget == 2) {
                                        dialogOpen = true;
                                        dialogTimer = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        textTable = null;
                                        actionLabel = null;
                                    } else {
                                        blinkTimer = 1;
                                    }
                                }
                            }
                        }
                    }
                    if (screenMode == 3 && roleTable[6][0] == 1) {
                        if (!optionsOpen) {
                            optionsOpen = true;
                        } else {
                            updateUnlocks();
                            if (roleTable[6][1] == 0) {
                                if (roleTable[6][4 + dialogTimer] == 1) {
                                    blinkTimer = 1;
                                }
                                if (roleTable[6][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[6][1] = 0;
                                    optionsOpen = false;
                                }
                                // For code 5, the reply is 8 until npcState[3][1] is set. After
                                // that it depends on roleTable[6][9], and the 0 case closes the
                                // options and returns.
                                if (roleTable[6][4 + dialogTimer] == 5) {
                                    if (npcState[3][1] == 0) {
                                        npcState[4][0] = 8;
                                        roleTable[6][1] = 1;
                                    } else {
                                        if (roleTable[6][9] == 0) {
                                            npcState[4][0] = 1;
                                            roleTable[6][1] = 1;
                                            if (optionsOpen) {
                                                optionsOpen = false;
                                                dialogTimer = 0;
                                            }
                                            return;
                                        }
                                        if (roleTable[6][9] == 1) {
                                            npcState[4][0] = 5;
                                            roleTable[6][1] = 1;
                                        }
                                    }
                                }
                                // Code 6 costs 50 only when timer is 2; otherwise the reply is 7
                                // and nothing is paid.
                                if (roleTable[6][4 + dialogTimer] == 6) {
                                    if (timer == 2) {
                                        changeStats(-50, 0, 0);
                                        npcState[4][0] = 4;
                                        roleTable[6][1] = 1;
                                    } else {
                                        npcState[4][0] = 7;
                                        roleTable[6][1] = 1;
                                    }
                                }
                            }
                        }
                    }
                    // On screen 6, rows 10 and 9 treat code 1 by setting column 1 to 2 and
                    // returning at once. This is skipped after returnedToMap.
                    if (screenMode == 6 && !returnedToMap) {
                        if (roleTable[10][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[10][4 + dialogTimer] == 1) {
                                    roleTable[10][1] = 2;
                                    return;
                                }
                                if (roleTable[10][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[10][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[9][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[9][4 + dialogTimer] == 1) {
                                    roleTable[9][1] = 2;
                                    return;
                                }
                                if (roleTable[9][4 + dialogTimer] == 0) {
                                    dialogTimer = 0;
                                    roleTable[9][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                    }
                    if (screenMode == 4) {
                        if (roleTable[8][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[8][1] == 0) {
                                    if (roleTable[8][4 + dialogTimer] == 1) {
                                        // In row 8, with timer at 2, both codes 1 and 2 set
                                        // npcState[9][0] to 2. Before that, code 2 depends on
                                        // roleTable[8][8]: 0 gives state 1 and closes the options,
                                        // and 1 gives state 5.
                                        if (timer == 2) {
                                            npcState[9][0] = 2;
                                            roleTable[8][1] = 1;
                                        } else {
                                            blinkTimer = 1;
                                        }
                                    }
                                    if (roleTable[8][4 + dialogTimer] == 2) {
                                        if (timer == 2) {
                                            npcState[9][0] = 2;
                                            roleTable[8][1] = 1;
                                        } else {
                                            if (roleTable[8][8] == 0) {
                                                npcState[9][0] = 1;
                                                roleTable[8][1] = 1;
                                                if (optionsOpen) {
                                                    optionsOpen = false;
                                                    dialogTimer = 0;
                                                }
                                                return;
                                            }
                                            if (roleTable[8][8] == 1) {
                                                npcState[9][0] = 5;
                                                roleTable[8][1] = 1;
                                            }
                                        }
                                    }
                                    if (roleTable[8][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[8][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        // Any confirm on screen 4 marks row 11 as answered.
                        if (roleTable[11][0] == 1 && roleTable[11][1] == 0) {
                            roleTable[11][1] = 1;
                        }
                    }
                    if (screenMode == 5) {
                        if (roleTable[7][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[7][1] == 0) {
                                    if (roleTable[7][4 + dialogTimer] == 1) {
                                        blinkTimer = 1;
                                    }
                                    // Code 2 is the purchase. The first time (no bPlayFlag and
                                    // restaurantStage 0), readyFlag is cleared, buyResult becomes
                                    // 2 and the options close. After that it only sets buyResult
                                    // to 1.
                                    if (roleTable[7][4 + dialogTimer] == 2) {
                                        if (!bPlayFlag) {
                                            if (restaurantStage == 0) {
                                                readyFlag = false;
                                                buyResult = 2;
                                                roleTable[7][1] = 1;
                                                if (optionsOpen) {
                                                    optionsOpen = false;
                                                    dialogTimer = 0;
                                                }
                                                return;
                                            }
                                            buyResult = 1;
                                            roleTable[7][1] = 1;
                                        } else if (bPlayFlag) {
                                            buyResult = 1;
                                            roleTable[7][1] = 1;
                                        }
                                    }
                                    if (roleTable[7][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[7][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        if (roleTable[12][0] == 1 && roleTable[13][0] == 0) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                updateUnlocks();
                                if (roleTable[12][1] == 0) {
                                    if (roleTable[12][4 + dialogTimer] == 1) {
                                        blinkTimer = 1;
                                    }
                                    // Code 4 sets speed to 7 when ticketState is 0 or 3. If row 2
                                    // or row 3 has column 8 at 1, the menu switches to row 13, the
                                    // payment choice, and returns.
                                    if (roleTable[12][4 + dialogTimer] == 4) {
                                        if (ticketState == 0 || ticketState == 3) {
                                            speed = 7;
                                            roleTable[12][1] = 1;
                                        }
                                        if ((roleTable[3][8] == 1 || roleTable[2][8] == 1) && roleTable[13][0] == 0) {
                                            roleTable[13][0] = 1;
                                            roleTable[12][0] = 0;
                                            return;
                                        }
                                    }
                                    if (roleTable[12][4 + dialogTimer] == 0) {
                                        dialogTimer = 0;
                                        roleTable[12][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        // Payment options. Code 6 costs 50 and applies changeStats(-50, 0, 10);
                        // code 8 costs 200 and applies (-200, 0, 40). speed becomes 4 when coins
                        // fall short and 3 when paid. Either way row 13 closes.
                        if (roleTable[13][0] == 1) {
                            if (roleTable[13][4 + dialogTimer] == 6) {
                                payOption = 0;
                                if (payOption == 0) {
                                    if (-50 + coinCount2 < 0) {
                                        roleTable[12][1] = 1;
                                        speed = 4;
                                    }
                                    if (-50 + coinCount2 >= 0) {
                                        changeStats(-50, 0, 10);
                                        roleTable[12][1] = 1;
                                        speed = 3;
                                    }
                                    roleTable[13][0] = 0;
                                    roleTable[12][1] = 1;
                                }
                            }
                            if (roleTable[13][4 + dialogTimer] == 8) {
                                payOption = 1;
                                if (payOption == 1) {
                                    if (-200 + coinCount2 < 0) {
                                        roleTable[12][1] = 1;
                                        speed = 4;
                                    }
                                    if (-200 + coinCount2 >= 0) {
                                        changeStats(-200, 0, 40);
                                        roleTable[12][1] = 1;
                                        speed = 3;
                                    }
                                }
                                roleTable[13][0] = 0;
                                roleTable[12][1] = 1;
                            }
                            if (roleTable[13][4 + dialogTimer] == 0) {
                                dialogTimer = 0;
                                roleTable[13][0] = 0;
                                roleTable[12][0] = 0;
                                roleTable[12][1] = 0;
                                optionsOpen = false;
                            }
                        }
                    }
                } else if (mode == 1) {
                    // Mode 1 with no payment menu open and no ending started: handleTriggers runs
                    // first, then the screen 4 bribe option is checked.
                    if (roleTable[13][0] == 0 && !endingStarted) {
                        handleTriggers();
                        if (screenMode == 4 && roleTable[8][4 + dialogTimer] == 2) {
                            if (difficulty != 2) {
                                // Outside difficulty 2, the bribe needs a second confirm unless
                                // timer is already 2. Difficulty 2 takes a storyline reply
                                // instead.
                                if (timer != 2) {
                                    bribeConfirm = true;
                                } else {
                                    roleTable[8][9] = 1;
                                    roleTable[8][11] = 13;
                                }
                            } else if (difficulty == 2) {
                                roleTable[8][9] = 1;
                                roleTable[8][11] = 3;
                            }
                            return;
                        }
                    } else if (roleTable[13][0] == 1) {
                        dialogOpen = false;
                        optionsOpen = false;
                        dialogIndex = 0;
                        textTable = null;
                        actionLabel = null;
                        if (roleTable[13][4 + dialogTimer] == 0) {
                            dialogTimer = 0;
                            roleTable[13][0] = 0;
                            roleTable[12][0] = 0;
                            roleTable[12][1] = 0;
                            optionsOpen = false;
                            return;
                        }
                        if (roleTable[13][4 + dialogTimer] == 6) {
                            payOption = 0;
                            if (-50 + coinCount2 < 0) {
                                roleTable[13][0] = 0;
                                flashMsg = true;
                                messageShown = 1;
                                dialogTimer = 0;
                                return;
                            }
                            if (-50 + coinCount2 >= 0) {
                                changeStats(-50, 0, 10);
                                roleTable[13][0] = 0;
                                if (!inPause) {
                                    if (endState == 0) {
                                        endState = 6;
                                    }
                                    inPause = true;
                                    endingStarted = true;
                                    dialogTimer = 0;
                                    return;
                                }
                            }
                        }
                        if (roleTable[13][4 + dialogTimer] == 8) {
                            payOption = 1;
                            if (-200 + coinCount2 < 0) {
                                roleTable[13][0] = 0;
                                flashMsg = true;
                                messageShown = 1;
                                dialogTimer = 0;
                                return;
                            }
                            if (-200 + coinCount2 >= 0) {
                                changeStats(-200, 0, 40);
                                roleTable[13][0] = 0;
                                if (!inPause) {
                                    if (endState == 0) {
                                        endState = 6;
                                    }
                                    inPause = true;
                                    endingStarted = true;
                                    dialogTimer = 0;
                                }
                                return;
                            }
                        }
                    }
                }
                if (screenMode == 4 && roleTable[11][0] == 1 && roleTable[11][1] == 0) {
                    roleTable[11][1] = 1;
                }
                if (screenMode == 4) {
                    // With activeItem 1 and timer 1 on screen 4, two cases queue endState 5 (the
                    // arrow game) and reset timer: difficulty 2 at editorStage 3 sets mCount 2,
                    // and difficulty 3 at AnimState 4 sets mCount 1, with drawCount limiting the
                    // difficulty 3 case to once. Any other case starts the report with action 1.
                    if (activeItem == 1 && difficulty == 2 && timer == 1 && editorStage == 3) {
                        if (!inPause) {
                            if (endState == 0) {
                                endState = 5;
                            }
                            mCount = 2;
                            inPause = true;
                            timer = 0;
                            return;
                        }
                    } else if (drawCount == 0 && activeItem == 1 && difficulty == 3 && timer == 1 && AnimState == 4) {
                        if (!inPause) {
                            if (endState == 0) {
                                endState = 5;
                            }
                            mCount = 1;
                            drawCount = 1;
                            inPause = true;
                            timer = 0;
                            return;
                        }
                    } else if (activeItem == 1 && timer == 1) {
                        reportShown = true;
                        actionIndex = 0;
                        action = 1;
                        textTable = null;
                        // The mode 1 report reward depends on rewardType: 2 gives changeStats(0,
                        // 8, 0), 0, 1 and 3 give (0, 4, 0), and 4 gives nothing. Every case sets
                        // shootReady.
                        if (mode == 1) {
                            if (rewardType == 0) {
                                changeStats(0, 4, 0);
                                shootReady = true;
                            }
                            if (rewardType == 1) {
                                changeStats(0, 4, 0);
                                shootReady = true;
                            }
                            if (rewardType == 2) {
                                changeStats(0, 8, 0);
                                shootReady = true;
                            }
                            if (rewardType == 3) {
                                changeStats(0, 4, 0);
                                shootReady = true;
                            }
                            if (rewardType == 4) {
                                changeStats(0, 0, 0);
                                shootReady = true;
                            }
                        }
                    }
                }
            }
        }
        // Scrolling the result text: up never goes below 0.
        if (inPause && (keyCode == upKey || keyCode == 50) && resultScroll > 0) {
            resultScroll--;
        }
        if (inPause && (keyCode == downKey || keyCode == 56)) {
            resultScroll++;
        }
        // Dismissing a paused result turns endState into the next screen. 1 opens the keypad game
        // (7), 2 the up/down game (8), 3 the direction game (10), 4 goes back to the world map (6)
        // and sets returnedToMap, 5 opens the arrow game (11), 6 the meter game (9), and 7 sets
        // onBattle instead of changing screen. endState is then cleared so the next result can be
        // queued.
        if (keyCode == okKey || keyCode == fireKey || keyCode == 53) {
            if (inPause) {
                if (endState == 1) {
                    screenMode = 7;
                }
                if (endState == 2) {
                    screenMode = 8;
                }
                if (endState == 3) {
                    screenMode = 10;
                }
                if (endState == 4) {
                    returnedToMap = true;
                    screenMode = 6;
                    if (!readyFlag) {
                        readyFlag = true;
                    }
                }
                if (endState == 5) {
                    screenMode = 11;
                }
                if (endState == 6) {
                    screenMode = 9;
                }
                if (endState == 7) {
                    onBattle = true;
                }
                endState = 0;
                resultTimer = 0;
                resultLines = null;
                resultScroll = 0;
                inPause = false;
                if (drawn2) {
                    drawn2 = false;
                }
                return;
            }
            // Confirms outside pause on screens 3, 4 and 5 each return, so the map handlers below
            // never see them.
            if (!inPause) {
                if (screenMode == 3) {
                    if (roleTable[6][0] == 1) {
                        if (mode == 0) {
                            if (npcState[6][1] == 1) {
                                if (npcState[4][0] == 3) {
                                    npcState[4][0] = 4;
                                    roleTable[6][1] = 1;
                                }
                            } else if (npcState[6][1] == 0 && npcState[4][0] == 1) {
                                changeStats(-10, 0, 0);
                                npcState[4][0] = 2;
                                roleTable[6][9] = 1;
                                markFlag = 1;
                                roleTable[6][1] = 1;
                            }
                        } else if (mode == 1) {}
                    }
                    if (drawn2) {
                        drawn2 = false;
                    }
                    return;
                }
                if (screenMode == 4) {
                    if (roleTable[8][0] == 1) {
                        // The mode 0 reply state 1 costs 50, sets roleTable[8][8] to 1 and starts
                        // timer at 1. chatStage 11 moves on to 12.
                        if (mode == 0) {
                            if (npcState[9][0] == 1) {
                                changeStats(-50, 0, 0);
                                readyFlag = true;
                                roleTable[8][8] = 1;
                                if (timer == 0) {
                                    timer = 1;
                                }
                                if (chatStage == 11) {
                                    chatStage = 12;
                                }
                                npcState[9][0] = 5;
                                roleTable[8][1] = 1;
                                roleTable[8][0] = 1;
                            }
                        } else if (mode == 1 && bribeConfirm) {
                            if (rewardType == 0 || rewardType == 1) {
                                if (-200 + coinCount2 < 0) {
                                    flashMsg = true;
                                    bribeConfirm = false;
                                    roleTable[8][1] = 0;
                                }
                                if (-200 + coinCount2 >= 0) {
                                    changeStats(-200, 0, 0);
                                    readyFlag = true;
                                    bribeConfirm = false;
                                    if (timer == 0) {
                                        timer = 1;
                                    }
                                }
                            }
                            if (rewardType == 2 || rewardType == 3 || rewardType == 4) {
                                if (-50 + coinCount2 < 0) {
                                    flashMsg = true;
                                    bribeConfirm = false;
                                    roleTable[8][1] = 0;
                                }
                                if (-50 + coinCount2 >= 0) {
                                    changeStats(-50, 0, 0);
                                    readyFlag = true;
                                    bribeConfirm = false;
                                    if (timer == 0) {
                                        timer = 1;
                                    }
                                }
                            }
                            bribeStep = 0;
                            roleTable[8][1] = 0;
                        }
                    }
                    if (drawn2) {
                        drawn2 = false;
                    }
                    return;
                }
                // Restaurant purchase: bagType 0 costs 5, 1 costs 5 and 2 costs 10. Mode 0 acts
                // only while row 7 is answered and readyFlag is clear; mode 1 acts only while
                // inPrompt is set. The block always ends by resetting the prompt and setting
                // readyFlag, whatever happened.
                if (screenMode == 5) {
                    if (roleTable[7][0] == 1) {
                        if (mode == 0) {
                            if (roleTable[7][1] == 1 && !readyFlag) {
                                if (bagType == 0) {
                                    if (-5 + coinCount2 < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-5 + coinCount2 >= 0) {
                                        if (burgerImage == null) {
                                            burgerImage = loadImage("hanbao");
                                        }
                                        if (burgerCount == 0) {
                                            addSprite(burgerImage, 7, 2, 0, 0, 28, 23);
                                        }
                                        burgerCount++;
                                        message = "\u8d2d\u4e70\u4e00\u4e2a\u6c49\u5821";
                                        messageShown = 1;
                                        if (mode == 0) {
                                            addTask("\t\u9965\u997f\n\u5e2e\u540c\u4e8b\u4ece\u9910\u5385\u4e70\u4e00\u4e2a\u6c49\u5821\u56de\u6765\u3002\n",
                                                    0);
                                            // Setting roleTable[4][8] to 2 lets the screen 1 reply
                                            // reach state 3 once a burger is held.
                                            roleTable[4][8] = 2;
                                            // At restaurantStage 0 the purchase charges 5 and
                                            // moves to stage 1. Stage 1, together with
                                            // shopUnlocked 1, is what the mode 0 map shop needs to
                                            // open.
                                            if (restaurantStage == 0) {
                                                changeStats(-5, 0, 0);
                                                restaurantStage = 1;
                                                bonusPoints = 0;
                                            }
                                        }
                                        if (mode == 1) {
                                            changeStats(-5, 0, 0);
                                        }
                                        roleTable[7][1] = 0;
                                        readyFlag = true;
                                    }
                                }
                                if (bagType == 1) {
                                    if (-5 + coinCount2 < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-5 + coinCount2 >= 0) {
                                        if (itemImage == null) {
                                            itemImage = loadImage("daojugou");
                                        }
                                        if (saltCount == 0) {
                                            addSprite(itemImage, 11, 2, 72, 0, 24, 28);
                                        }
                                        saltCount++;
                                        message = "\u8d2d\u4e70\u4e00\u888b\u54b8\u76d0";
                                        messageShown = 1;
                                        changeStats(-5, 0, 0);
                                        roleTable[7][1] = 0;
                                        readyFlag = true;
                                    }
                                }
                                if (bagType == 2) {
                                    if (-10 + coinCount2 < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-10 + coinCount2 >= 0) {
                                        if (itemImage == null) {
                                            itemImage = loadImage("daojugou");
                                        }
                                        if (baconCount == 0) {
                                            addSprite(itemImage, 15, 2, 84, 56, 28, 27);
                                        }
                                        baconCount++;
                                        message = "\u8d2d\u4e70\u4e00\u5757\u718f\u8089";
                                        messageShown = 1;
                                        changeStats(-10, 0, 0);
                                        roleTable[7][1] = 0;
                                        readyFlag = true;
                                    }
                                }
                            }
                        } else if (inPrompt && !readyFlag) {
                            if (bagType == 0) {
                                if (-5 + coinCount2 < 0) {
                                    flashMsg = true;
                                    messageShown = 1;
                                    inPrompt = false;
                                }
                                if (-5 + coinCount2 >= 0) {
                                    if (burgerImage == null) {
                                        burgerImage = loadImage("hanbao");
                                    }
                                    if (burgerCount == 0) {
                                        addSprite(burgerImage, 7, 2, 0, 0, 28, 23);
                                    }
                                    burgerCount++;
                                    message = "\u8d2d\u4e70\u4e00\u4e2a\u6c49\u5821";
                                    messageShown = 1;
                                    changeStats(-5, 0, 0);
                                    inPrompt = false;
                                    readyFlag = true;
                                }
                            }
                            if (bagType == 1) {
                                if (-5 + coinCount2 < 0) {
                                    flashMsg = true;
                                    messageShown = 1;
                                    inPrompt = false;
                                }
                                if (-5 + coinCount2 >= 0) {
                                    if (itemImage == null) {
                                        itemImage = loadImage("daojugou");
                                    }
                                    if (saltCount == 0) {
                                        addSprite(itemImage, 11, 2, 72, 0, 24, 28);
                                    }
                                    saltCount++;
                                    message = "\u8d2d\u4e70\u4e00\u888b\u54b8\u76d0";
                                    messageShown = 1;
                                    changeStats(-5, 0, 0);
                                    inPrompt = false;
                                    readyFlag = true;
                                }
                            }
                            if (bagType == 2) {
                                if (-10 + coinCount2 < 0) {
                                    flashMsg = true;
                                    messageShown = 1;
                                    inPrompt = false;
                                }
                                if (-10 + coinCount2 >= 0) {
                                    if (itemImage == null) {
                                        itemImage = loadImage("daojugou");
                                    }
                                    if (baconCount == 0) {
                                        addSprite(itemImage, 15, 2, 84, 56, 28, 27);
                                    }
                                    baconCount++;
                                    message = "\u8d2d\u4e70\u4e00\u5757\u718f\u8089";
                                    messageShown = 1;
                                    changeStats(-10, 0, 0);
                                    inPrompt = false;
                                    readyFlag = true;
                                }
                            }
                        }
                    }
                    setPrompt(0);
                    readyFlag = true;
                    if (drawn2) {
                        drawn2 = false;
                    }
                    return;
                }
                // Confirm on screen 6. An answered row 9 sets dirY to 2 and moves currentDotIndex
                // from 1 to 2. An answered row 10 with confirmPending 1 and readyFlag clear queues
                // endState 1, the keypad game.
                if (screenMode == 6) {
                    if (roleTable[9][0] == 1 && roleTable[9][1] == 1) {
                        if (currentDotIndex == 1) {
                            readyFlag = true;
                            currentDotIndex = 2;
                        }
                        dialogState2 = 1;
                        dirY = 2;
                        roleTable[9][1] = 0;
                    }
                    if (roleTable[10][0] == 1 && roleTable[10][1] == 1 && confirmPending == 1 && !readyFlag) {
                        if (endState == 0) {
                            endState = 1;
                        }
                        inPause = true;
                        readyFlag = true;
                        roleTable[10][1] = 0;
                        if (drawn2) {
                            drawn2 = false;
                        }
                        return;
                    }
                }
                if (drawn2) {
                    drawn2 = false;
                }
            }
        }
        // Back outside pause cancels the prompt of the current scene. Each case sets readyFlag
        // again, which the map movement check further down requires.
        if (keyCode == backKey && !inPause) {
            if (screenMode == 3 && roleTable[6][0] == 1) {
                if (mode == 0) {
                    if (roleTable[6][1] == 1) {
                        npcState[4][0] = 0;
                        readyFlag = true;
                        roleTable[6][1] = 0;
                    }
                } else if (mode == 1 && roleTable[6][1] == 1 && clock == 1) {
                    optionCursor = 0;
                    clock = 0;
                    readyFlag = true;
                    roleTable[6][1] = 0;
                }
                if (drawn2) {
                    drawn2 = false;
                }
            }
            if (screenMode == 4 && roleTable[8][0] == 1) {
                if (mode == 0) {
                    if (roleTable[8][1] == 1) {
                        readyFlag = true;
                        npcState[9][0] = 0;
                        roleTable[8][1] = 0;
                    }
                } else if (mode == 1 && bribeConfirm) {
                    bribeStep = 0;
                    bribeTimer = 0;
                    bribeConfirm = false;
                    readyFlag = true;
                    roleTable[8][1] = 0;
                }
                if (drawn2) {
                    drawn2 = false;
                }
            }
            if (screenMode == 5 && roleTable[7][0] == 1) {
                if (roleTable[7][1] == 1 && !readyFlag) {
                    roleTable[7][1] = 1;
                }
                setPrompt(0);
                readyFlag = true;
                if (drawn2) {
                    drawn2 = false;
                }
                if (mode == 0 && buyResult == 2) {
                    roleTable[7][1] = 0;
                    setPrompt(0);
                    readyFlag = true;
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
            }
            // Back on an answered row 9 is the reverse of confirm: currentDotIndex goes from 1 to
            // 0 and dirY to 0.
            if (screenMode == 6) {
                if (roleTable[9][0] == 1) {
                    if (roleTable[9][1] == 1) {
                        if (currentDotIndex == 1) {
                            readyFlag = true;
                            currentDotIndex = 0;
                        }
                        dirY = 0;
                        roleTable[9][1] = 0;
                    }
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
                if (roleTable[10][0] == 1) {
                    if (roleTable[10][1] == 1 && confirmPending == 1 && !readyFlag) {
                        confirmPending = 0;
                        readyFlag = true;
                        roleTable[10][1] = 0;
                    }
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
            }
        }
        // Screen 3 has two options, so up and down both toggle optionCursor between 0 and 1.
        if ((keyCode == 50 || keyCode == upKey) && screenMode == 3 && roleTable[6][0] == 1 && roleTable[6][1] == 1 && clock == 1) {
            if (optionCursor < 1) {
                optionCursor++;
            } else if (optionCursor == 1) {
                optionCursor = 0;
            }
        }
        if ((keyCode == 56 || keyCode == downKey) && screenMode == 3 && roleTable[6][0] == 1 && roleTable[6][1] == 1 && clock == 1) {
            if (optionCursor < 1) {
                optionCursor++;
            } else if (optionCursor == 1) {
                optionCursor = 0;
            }
        }
        // Back also cancels the generic prompt, the item panel, the route and the fight states,
        // wherever they are open.
        if (keyCode == backKey) {
            if (inPrompt) {
                setPrompt(0);
                drawn2 = false;
                readyFlag = true;
                inPrompt = false;
            }
            if (inEvent) {
                readyFlag = true;
                setPrompt(0);
                inEvent = false;
            }
            if (inRoute) {
                readyFlag = true;
                setPrompt(0);
                drawn2 = false;
                inRoute = false;
            }
            if (onFight) {
                readyFlag = true;
                setPrompt(0);
                drawn2 = false;
                onFight = false;
            }
        }
        // World map input. The shop cursor bonus2 moves only in mode 1 and wraps over 0..11,
        // matching the twelve shop cases below. In mode 0 it stays at 0, so the mode 0 shop sells
        // only item 0.
        if (screenMode == 6 && this.worldMap != null) {
            if (keyCode == 52 || keyCode == leftKey) {
                if (shopOpen && mode == 1) {
                    bonus2--;
                    if (bonus2 < 0) {
                        bonus2 = 11;
                    }
                }
                // In the bet menu, firstBet and secondBet each run 0..4 and wrap in both
                // directions.
                if (betOpen && betPlaced == 0) {
                    if (betRow == 0) {
                        firstBet--;
                        if (firstBet < 0) {
                            firstBet = 4;
                        }
                    }
                    if (betRow == 1) {
                        secondBet--;
                        if (secondBet < 0) {
                            secondBet = 4;
                        }
                    }
                }
            }
            if (keyCode == 54 || keyCode == rightKey) {
                if (shopOpen && mode == 1) {
                    bonus2 = (bonus2 + 1) % 12;
                }
                if (betOpen && betPlaced == 0) {
                    if (betRow == 0) {
                        firstBet = (firstBet + 1) % 5;
                    }
                    if (betRow == 1) {
                        secondBet = (secondBet + 1) % 5;
                    }
                }
            }
            // Switching rows zeroes the other row's stake, so at most one row ever holds a bet.
            // With only two rows, up and down both toggle betRow.
            if ((keyCode == 50 || keyCode == upKey) && betOpen && betPlaced == 0) {
                if (betRow < 1) {
                    betRow++;
                } else if (betRow == 1) {
                    betRow = 0;
                }
                if (betRow == 0) {
                    secondBet = 0;
                }
                if (betRow == 1) {
                    firstBet = 0;
                }
            }
            if ((keyCode == 56 || keyCode == downKey) && betOpen && betPlaced == 0) {
                if (betRow < 1) {
                    betRow++;
                } else if (betRow == 1) {
                    betRow = 0;
                }
                if (betRow == 0) {
                    secondBet = 0;
                }
                if (betRow == 1) {
                    firstBet = 0;
                }
            }
            // Map pickups at zone 9: the paper in area 2 while searchEnabled, placing a nail while
            // nailReady, and the real uniform at uniformSearchStage 2. The paper pickup does not
            // return, so the same press can also reach the nail and uniform checks.
            if (keyCode == fireKey || keyCode == 53) {
                if (paperCount == 0) {
                    if (WorldMap.area == 2 && searchEnabled) {
                        if (WorldMap.selectedZone == 9) {
                            if (propImage == null) {
                                propImage = loadImage("daoju");
                            }
                            if (paperCount == 0) {
                                addSprite(propImage, 20, 2, 0, 20, 22, 17);
                            }
                            paperCount++;
                            addTask("\t\u9274\u5b9a\n\u53bb\u627e\u79d8\u4e66\u9274\u5b9a\uff0c\u770b\u80fd\u5426\u5f97\u5230\u7ebf\u7d22\u3002\n",
                                    1);
                            message = "\u83b7\u5f97\u4e00\u5f20\u5199\u6ee1\u5b57\u7684\u7eb8";
                            messageShown = 1;
                        }
                    }
                }
                if (!nailPlaced && nailReady && nailCount != 0) {
                    if (WorldMap.selectedZone == 9) {
                        if (nailCount == 1) {
                            removeSprite(12, 2);
                        }
                        if (nailCount > 0) {
                            nailCount--;
                        }
                        nailPlaced = true;
                        message = "\u6210\u529f\u653e\u7f6e\u94c1\u9489!";
                        messageShown = 1;
                        return;
                    }
                }
                if (this.worldMap != null) {
                    if (WorldMap.uniformSpotFound && uniformSearchStage == 2 && realUniformCount < 1) {
                        if (WorldMap.selectedZone == 9) {
                            if (itemImage == null) {
                                itemImage = loadImage("daojugou");
                            }
                            if (realUniformCount == 0) {
                                // The real uniform reuses the source rectangle of shop item 6 from
                                // shopItemRects.
                                addSprite(itemImage, 22, 2, shopItemRects[6][1], shopItemRects[6][2], shopItemRects[6][3], shopItemRects[6][4]);
                            }
                            realUniformCount++;
                            message = "\u83b7\u5f97\u771f\u6b63\u7684\u8b66\u670d";
                            messageShown = 1;
                            return;
                        }
                    }
                }
            }
            // Shop purchase. The price is checked against coinCount2 first, and falling short
            // closes the shop with flashMsg. Otherwise the count rises, coins are paid and the
            // shop closes. Prices: items 0 to 3 cost 100, 4 costs 500, 5 costs 2000, 6 and 7 cost
            // 1000, 8 costs 50, 9 costs 100, 10 costs 20 and 11 costs 5.
            if (keyCode == okKey || keyCode == fireKey || keyCode == 53) {
                if (shopOpen) {
                    switch (bonus2) {
                        case 0:
                            if (-100 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-100 + coinCount2 >= 0) {
                                if (cigaretteCount == 0) {
                                    addSprite(itemImage, 1, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u76d2\u7f8a\u9a7c\u70df";
                                messageShown = 1;
                                cigaretteCount++;
                                // Item 0 costs 100 in both modes. In mode 0 it also sets
                                // roleTable[5][8] to 2, which the screen 2 reply needs. It also
                                // moves restaurantStage to 2, and since the mode 0 shop opens only
                                // at stage 1, it stops opening after this.
                                if (mode == 1) {
                                    changeStats(-100, 0, 0);
                                }
                                if (mode == 0) {
                                    changeStats(-100, 0, 0);
                                    addTask("\t\u4ea4\u6613\n\u7ed9\u8c03\u9152\u5e08\u4e70\u5230\u4ed6\u60f3\u8981\u7684\u4e1c\u897f\u4ee5\u6362\u53d6\u6709\u7528\u7684\u4fe1\u606f\u3002\n",
                                            0);
                                    roleTable[5][8] = 2;
                                    restaurantStage = 2;
                                    bonusPoints = 3;
                                }
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 1:
                            if (-100 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-100 + coinCount2 >= 0) {
                                if (liquorCount == 0) {
                                    addSprite(itemImage, 2, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u4e8c\u9505\u5934";
                                liquorCount++;
                                changeStats(-100, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 2:
                            if (-100 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-100 + coinCount2 >= 0) {
                                if (gumCount == 0) {
                                    addSprite(itemImage, 5, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u6761\u53e3\u9999\u7cd6";
                                gumCount++;
                                changeStats(-100, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 3:
                            if (-100 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-100 + coinCount2 >= 0) {
                                if (toyCarCount == 0) {
                                    addSprite(itemImage, 6, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u73a9\u5177\u8f66";
                                toyCarCount++;
                                changeStats(-100, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 4:
                            if (-500 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-500 + coinCount2 >= 0) {
                                if (lensCount == 0) {
                                    addSprite(itemImage, 3, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u76f8\u673a\u955c\u5934";
                                lensCount++;
                                changeStats(-500, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 5:
                            if (-2000 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-2000 + coinCount2 >= 0) {
                                if (suitCount == 0) {
                                    addSprite(itemImage, 8, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                if (!wearingSuit) {
                                    wearingSuit = true;
                                }
                                suitCount++;
                                changeStats(-2000, 0, 0);
                                message = "\u8d2d\u4e70\u4e00\u4ef6\u897f\u88c5";
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 6:
                            if (-1000 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-1000 + coinCount2 >= 0) {
                                if (uniformCount == 0) {
                                    addSprite(itemImage, 4, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                changeStats(-1000, 0, 0);
                                uniformCount++;
                                // uniformBought is set only by buying this item.
                                uniformBought = true;
                                message = "\u8d2d\u4e70\u4e00\u4ef6\u8b66\u5bdf\u8863\u670d";
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 7:
                            if (-1000 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-1000 + coinCount2 >= 0) {
                                if (shoesCount == 0) {
                                    addSprite(itemImage, 9, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                if (!wearingShoes) {
                                    wearingShoes = true;
                                }
                                shoesCount++;
                                changeStats(-1000, 0, 0);
                                message = "\u8d2d\u4e70\u4e00\u53cc\u76ae\u978b";
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 8:
                            if (-50 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-50 + coinCount2 >= 0) {
                                if (bowlCount == 0) {
                                    addSprite(itemImage, 16, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u9676\u7897";
                                bowlCount++;
                                changeStats(-50, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 9:
                            if (-100 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-100 + coinCount2 >= 0) {
                                if (potionCount == 0) {
                                    addSprite(itemImage, 14, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u836f\u6c34";
                                potionCount++;
                                changeStats(-100, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 10:
                            if (-20 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-20 + coinCount2 >= 0) {
                                if (glueCount == 0) {
                                    addSprite(itemImage, 13, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u80f6\u6c34";
                                glueCount++;
                                changeStats(-20, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        case 11:
                            if (-5 + coinCount2 < 0) {
                                bonus2 = 0;
                                flashMsg = true;
                                shopOpen = false;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            if (-5 + coinCount2 >= 0) {
                                if (nailCount == 0) {
                                    addSprite(itemImage, 12, 2, shopItemRects[bonus2][1], shopItemRects[bonus2][2], shopItemRects[bonus2][3], shopItemRects[bonus2][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u679a\u94c1\u9489";
                                nailCount++;
                                changeStats(-5, 0, 0);
                                messageShown = 1;
                                bonus2 = 0;
                                shopOpen = false;
                                setPrompt(0);
                                readyFlag = true;
                                if (drawn2) {
                                    drawn2 = false;
                                }
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Confirming with both rows at 0 just closes the bet menu. A stake is 50 per step:
                // 1 is 50, 2 is 100, 3 is 150 and 4 is 200. Coins are taken only in mode 1. In
                // mode 0 the bet is placed whenever coinCount2 covers the stake; when it does not,
                // nothing happens and the menu stays open, because the failure branch requires
                // mode 1.
                if (betOpen && betPlaced == 0) {
                    if (secondBet == 0 && firstBet == 0 && betOpen) {
                        betRow = 0;
                        secondBet = 0;
                        firstBet = 0;
                        betOpen = false;
                        setPrompt(0);
                        readyFlag = true;
                    }
                    if (secondBet != 0 && firstBet == 0) {
                        switch (secondBet) {
                            case 1:
                                if (-50 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-50 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-50, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 2:
                                if (-100 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-100 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-100, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 3:
                                if (-150 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-150 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-150, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 4:
                                if (-200 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-200 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-200, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (secondBet == 0 && firstBet != 0) {
                        switch (firstBet) {
                            case 1:
                                if (-50 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-50 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-50, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 2:
                                if (-100 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-100 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-100, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 3:
                                if (-150 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-150 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-150, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 4:
                                if (-200 + coinCount2 < 0 && mode == 1) {
                                    flashMsg = true;
                                    betRow = 0;
                                    secondBet = 0;
                                    firstBet = 0;
                                    betOpen = false;
                                    setPrompt(0);
                                }
                                if (-200 + coinCount2 >= 0) {
                                    if (mode == 1) {
                                        changeStats(-200, 0, 0);
                                    }
                                    betOpen = false;
                                    setPrompt(0);
                                    betPlaced = 1;
                                    readyFlag = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
            }
            if (keyCode == backKey) {
                if (shopOpen) {
                    bonus2 = 0;
                    shopOpen = false;
                    setPrompt(0);
                    readyFlag = true;
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
                if (betOpen && betPlaced == 0) {
                    betRow = 0;
                    secondBet = 0;
                    firstBet = 0;
                    betOpen = false;
                    setPrompt(0);
                    readyFlag = true;
                    if (drawn2) {
                        drawn2 = false;
                    }
                }
            }
            if ((keyCode == 53 || keyCode == fireKey) && !inPause && !returnedToMap) {
                // Shop spot. Mode 0 needs shopUnlocked 1 and restaurantStage 1, otherwise
                // lockedNotice is set. Mode 1 opens the shop unless a battle is on; at reputation
                // 2 it instead queues endState 7, which sets onBattle when dismissed.
                if (shopSpot == 1 && !shopOpen) {
                    if (mode == 0) {
                        if (shopUnlocked == 1 && restaurantStage == 1) {
                            shopOpen = true;
                            readyFlag = false;
                        } else {
                            lockedNotice = true;
                        }
                    } else if (!onBattle && reputation != 2) {
                        shopOpen = true;
                        readyFlag = false;
                    } else if (!onBattle && reputation == 2 && !inPause) {
                        if (endState == 0) {
                            endState = 7;
                        }
                        inPause = true;
                    }
                    return;
                }
                // The lottery spot opens betting only while no bet is placed and the lottery is
                // not closed. In mode 0 it also needs cellSize 4.
                if (lotterySpot == 1 && !betOpen && betPlaced == 0 && !lotteryClosed) {
                    if (mode == 0) {
                        if (cellSize == 4) {
                            betOpen = true;
                            readyFlag = false;
                        } else {
                            lockedNotice = true;
                        }
                    } else {
                        betOpen = true;
                        readyFlag = false;
                    }
                    return;
                }
                // After a bet, the first visit shows one message and later visits show another.
                // The later message appears only while messageShown is 0, meaning no message is
                // currently showing.
                if (mode == 1 && lotterySpot == 1 && !betOpen && betPlaced == 1 && lotteryNotice == 0) {
                    message = "\u5df2\u6210\u529f\u6295\u6ce8\uff0c\u660e\u5929\u5f00\u5956\u3002";
                    lotteryNotice = 1;
                    messageShown = 1;
                    return;
                }
                if (messageShown == 0 && mode == 1 && lotterySpot == 1 && !betOpen && betPlaced == 1 && lotteryNotice == 1) {
                    message = "\u660e\u5929\u5f00\u5956\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85";
                    lotteryNotice = 1;
                    messageShown = 1;
                    return;
                }
                // If any hotspot is active (column 0 is 1), entry is blocked, except for a
                // one-time camera use in difficulty 4 that trades the camera for evidence item 23.
                if (hotspots[0][0] == 1 || hotspots[1][0] == 1 || hotspots[2][0] == 1 || hotspots[3][0] == 1 || hotspots[4][0] == 1) {
                    if (cameraCount != 0 && difficulty == 4 && sneakPhotoTaken == 0) {
                        if (cameraCount == 1) {
                            removeSprite(21, 2);
                        }
                        if (cameraCount > 0) {
                            cameraCount--;
                        }
                        if (propImage == null) {
                            propImage = loadImage("daoju");
                        }
                        if (evidenceCount == 0) {
                            addSprite(propImage, 23, 2, 0, 20, 22, 17);
                        }
                        evidenceCount++;
                        message = "\u5f97\u5230\u5077\u62cd\u7167\u7247\u3002";
                        messageShown = 1;
                        sneakPhotoTaken = 1;
                    } else {
                        message = "\u65e0\u6cd5\u8fdb\u5165";
                        messageShown = 1;
                    }
                    return;
                }
                // Searching rolls searchResult once with Math.abs(nextInt()) % 6 and keeps it
                // through searchRolled. Each active spot (column 0 is 1) can be searched once,
                // after which column 3 becomes 1, and it yields evidence only when its column 4
                // equals the roll. Column 4 runs 0 to 5 down the table, so a roll of 2 pays off
                // only at the third row. Every search, found or not, applies changeStats(0, 0,
                // -2).
                if (searchArea) {
                    if (searchRolled == 0) {
                        if (propImage == null) {
                            propImage = loadImage("daoju");
                        }
                        searchResult = Math.abs(new Random().nextInt()) % 6;
                        searchRolled = 1;
                    }
                    if (searchSpots[0][0] == 1 && searchSpots[0][3] == 0) {
                        if (searchResult == searchSpots[0][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[0][3] = 1;
                    }
                    if (searchSpots[1][0] == 1 && searchSpots[1][3] == 0) {
                        if (searchResult == searchSpots[1][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[1][3] = 1;
                    }
                    if (searchSpots[2][0] == 1 && searchSpots[2][3] == 0) {
                        if (searchResult == searchSpots[2][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[2][3] = 1;
                    }
                    if (searchSpots[3][0] == 1 && searchSpots[3][3] == 0) {
                        if (searchResult == searchSpots[3][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[3][3] = 1;
                    }
                    if (searchSpots[4][0] == 1 && searchSpots[4][3] == 0) {
                        if (searchResult == searchSpots[4][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[4][3] = 1;
                    }
                    if (searchSpots[5][0] == 1 && searchSpots[5][3] == 0) {
                        if (searchResult == searchSpots[5][4]) {
                            if (evidenceCount == 0) {
                                addSprite(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (difficulty == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (difficulty == 3 && badState == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (difficulty == 3 && badState == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            changeStats(0, 0, -2);
                            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            changeStats(0, 0, -2);
                        }
                        searchSpots[5][3] = 1;
                    }
                }
            }
            // pressTicks mirrors the direction while the map is not moving, using 1 up, 2 down, 3
            // left and 4 right.
            if ((keyCode == 50 || keyCode == upKey) && !this.worldMap.moving) {
                pressTicks = 1;
            }
            if ((keyCode == 56 || keyCode == downKey) && !this.worldMap.moving) {
                pressTicks = 2;
            }
            if ((keyCode == 52 || keyCode == leftKey) && !this.worldMap.moving) {
                pressTicks = 3;
            }
            if ((keyCode == 54 || keyCode == rightKey) && !this.worldMap.moving) {
                pressTicks = 4;
            }
            // The map moves only with no dialog, battle, options, pause or report open and with
            // readyFlag set. move takes the same 1..4 direction code, with 4 as its second
            // argument.
            if (!inDialog && screenMode == 6 && !onBattle && !optionsOpen && !inDialog && !inPause && readyFlag && !reportShown && !dialogOpen) {
                if (keyCode == 50 || keyCode == upKey) {
                    this.worldMap.move(1, 4);
                }
                if (keyCode == 56 || keyCode == downKey) {
                    this.worldMap.move(2, 4);
                }
                if (keyCode == 52 || keyCode == leftKey) {
                    this.worldMap.move(3, 4);
                }
                if (keyCode == 54 || keyCode == rightKey) {
                    this.worldMap.move(4, 4);
                }
            }
            if (keyCode == 49 && uniformBought) {}
        }
        // Meter game. Key 9 prints its state to standard output.
        if (screenMode == 9 && meterGame != null) {
            if (keyCode == 57) {
                System.out.println(new StringBuffer().append(meterGame.finished).append("**").append(meterGame.running).append("**").append(meterGame.active)
                        .append("**").append(meterGame.position).append("**").append(meterDelay).append("").append(meterStep).toString());
            }
            if (keyCode == 53 || keyCode == fireKey) {
                // In mode 0, each press calls press(1) until position reaches 34; then press(0)
                // stops the meter and clears finished, message and meterLines. Mode 1 makes the
                // same two presses without resetting that state.
                if (mode == 0) {
                    if (!meterGame.finished && meterGame.round == 0 && meterGame.position != 34) {
                        meterGame.press(1);
                        meterGame.active = true;
                        meterDelay = 6;
                        meterStep = 5;
                        meterGame.running = true;
                    }
                    if (meterGame.position == 34) {
                        meterGame.press(0);
                        if (mode == 0) {
                            meterGame.stopped = true;
                            meterGame.active = false;
                            meterDelay = 0;
                            meterGame.running = false;
                            if (meterGame.finished && !meterGame.active) {
                                meterGame.finished = false;
                                message = "";
                                meterLines = null;
                            }
                        }
                    }
                } else {
                    if (meterGame.position != 34) {
                        meterGame.press(1);
                    }
                    if (meterGame.position == 34) {
                        meterGame.press(0);
                    }
                }
            }
        }
        if (screenMode == 11) {
            // In the arrow game, the first confirm starts it and is consumed. The arrows set
            // arrowDirection to 1 up, 2 down, 3 left or 4 right.
            if ((keyCode == 53 || keyCode == fireKey) && !arrowGame.started && !arrowGame.finished) {
                arrowGame.started = true;
                return;
            }
            if (keyCode == 50 || keyCode == upKey) {
                arrowDirection = 1;
            }
            if (keyCode == 56 || keyCode == downKey) {
                arrowDirection = 2;
            }
            if (keyCode == 52 || keyCode == leftKey) {
                arrowDirection = 3;
            }
            if (keyCode == 54 || keyCode == rightKey) {
                arrowDirection = 4;
            }
        }
        // The direction game numbers moves 0 up, 1 down, 2 left, 3 right, unlike the 1-based codes
        // used elsewhere.
        if (screenMode == 10) {
            if (keyCode == 50 || keyCode == upKey) {
                directionGame.move(0);
            }
            if (keyCode == 56 || keyCode == downKey) {
                directionGame.move(1);
            }
            if (keyCode == 52 || keyCode == leftKey) {
                directionGame.move(2);
            }
            if (keyCode == 54 || keyCode == rightKey) {
                directionGame.move(3);
            }
        }
        // In the up/down game, the first confirm starts it and is consumed; up and down only raise
        // flags here.
        if (screenMode == 8) {
            if ((keyCode == 53 || keyCode == fireKey) && !upDownGame.started && !upDownGame.finished) {
                upDownGame.started = true;
                return;
            }
            if (keyCode == 50 || keyCode == upKey) {
                upPressed = true;
            }
            if (keyCode == 56 || keyCode == downKey) {
                downPressed = true;
            }
        }
        // The keypad game ignores keys once it is won or lost.
        if (screenMode == 7 && !miniGameWon && !miniGameLost) {
            if (keyCode == 50 || keyCode == upKey) {
                keypadGame.press(1);
            }
            if (keyCode == 52 || keyCode == leftKey) {
                keypadGame.press(2);
            }
            if (keyCode == 53 || keyCode == fireKey) {
                keypadGame.press(8);
            }
            if (keyCode == 54 || keyCode == rightKey) {
                keypadGame.press(5);
            }
            if (keyCode == 56 || keyCode == downKey) {
                keypadGame.press(6);
            }
        }
    }
}
