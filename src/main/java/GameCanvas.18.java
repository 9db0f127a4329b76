import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas that also runs as a Runnable. The quest methods below read and write per-role rows of
 * roleTable plus many counters, several of them public static and so visible from other classes.
 */
public class GameCanvas extends Canvas implements Runnable {

    private int listCursor;
    private String message;
    private int frameCounter;
    public static boolean soundOn;
    private int endState;
    private boolean alarmOn;
    private Image itemImage;
    private boolean dialogFlag = false;
    public static int coinCount2 = 0;
    private int frameCounter2;
    private int roleIndex;
    private int bestCombo;
    /**
     * Item counters from here on go up when an item is gained and down when it is handed over. The
     * hand-over code never lets them drop below zero, and it removes the item's icon only when the
     * count is exactly 1 before the decrement.
     */
    private int breadCount;
    private int bottleCount;
    private int candyCount;
    private int cellWidth;
    private int cameraCount;
    private int hasRocket;
    private int coinCount3;
    private int hasDrill;
    private int animTimer2;
    private int flourCount;
    private int hasStar;
    private int beefFrame;
    private int bowlCount;
    private int clueCounter;
    private int itemValue26;
    public static int hasSword;
    public static int breedIndex = 0;
    public static int exitState;
    public static int choiceOutcome;
    public static int frameCounter3;
    private boolean isKeyHeld;
    private int dialogTimer;
    private boolean inTrade;
    public static int diskState;
    public static int flashTime;
    public static int flashCycle;
    private boolean busy;
    private int messageShown;
    public static int bgmVolume;
    public static int branch;
    public static int keyQuestState;
    public static boolean isNewRecord;
    private int comboCount;
    private int counter;
    public static int crimeStage;
    private int flagZ;
    public static int fileState;
    public static int areaId;
    public static int fadeAlpha;
    private int bookStage;
    private int cursorY3;
    private int clueFlag;
    public static int mapWidth;
    public static int score;
    private int actorA;
    private int actorB;
    private int actorC;
    private int deliveryState;
    private int actorD;
    public static int envelope2Frame;
    public static int creditCount;
    public static int dropRate;
    private int bagCode;
    private int lostItemIndex;
    private boolean drawn2;
    public static boolean endingReached;
    private Image itemImage2;
    private boolean dialogOpen;
    private int itemIndex;
    public static String textTable[];
    private int dialogIndex;


    // Advances the main story quests for the first role whose talk state is set.
    private void updateQuestsA() {
        // Only one role is handled per call. The loop returns on the first role whose column 0 is
        // 1 and whose column 13 is 1 through 5; roles in any other state are skipped. Role 11
        // never takes part, and nothing happens while dialogOpen is false.
        for (int i = 0; i < roleTable.length; i++) {
            if (i != 11 && roleTable[i][0] == 1 && dialogOpen) {
                // State 1 moves to 2 and the checks below pick the next story step. They run in
                // this order and each returns, so only the first matching step fires per call.
                if (roleTable[i][13] == 1) {
                    roleTable[i][13] = 2;
                    // This step does not return, so one of the following steps may also fire in
                    // the same call.
                    if (flagZ == 1) {
                        roleTable[0][0] = 0;
                        exitState = 1;
                        flagZ = 2;
                        setPageSegment("\t翻垃圾\n到垃圾场寻找明星的遗信。\n", 1);
                    }
                    // fileState, areaId, fadeAlpha, bookStage and crimeStage each track one story
                    // line. Every step tests for one value and moves it to a later one, so a step
                    // cannot repeat.
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && fileState == 0) {
                        roleTable[9][13] = 1;
                        fileState = 1;
                        setPageSegment("\t询问\n向老乞丐打听垃圾场的情况。\n", 1);
                        return;
                    }
                    if (roleTable[9][0] == 1 && roleTable[9][13] == 2 && areaId == 0) {
                        roleTable[5][13] = 1;
                        roleTable[1][13] = 0;
                        areaId = 1;
                        setPageSegment("\t药酒\n找调酒师配制药酒。\n", 1);
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && fadeAlpha == 0) {
                        choiceOutcome = 4;
                        setPageSegment("\t配方\n偷听餐厅老板与服务员的对话，获得配方内容。\n", 1);
                        fadeAlpha = 1;
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && fadeAlpha == 3) {
                        fadeAlpha = 4;
                        setPageSegment("\t药\n给调酒师买一瓶药水。\n", 1);
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && fadeAlpha == 5) {
                        fadeAlpha = 6;
                        setPageSegment("\t救人\n将配好的药酒送给老乞丐。\n", 1);
                        // The icon is added only when the first one arrives; later copies just
                        // raise hasStar.
                        if (hasStar == 0) {
                            addSprite(itemImage, 32, 2, cardFrames[1][1], cardFrames[1][2], cardFrames[1][3], cardFrames[1][4]);
                        }
                        message = "获得一瓶药酒";
                        hasStar++;
                        roleTable[5][13] = 0;
                        return;
                    }
                    if (roleTable[9][0] == 1 && roleTable[9][13] == 2 && areaId == 2) {
                        roleTable[9][13] = 0;
                        setPageSegment("\t垃圾桶\n搜索城中的垃圾桶。\n", 1);
                        isKeyHeld = true;
                        areaId = 3;
                        return;
                    }
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && fileState == 2) {
                        roleTable[2][13] = 1;
                        setPageSegment("\t破译\n找浇花的同事解释这首词的意思。\n", 1);
                        roleTable[1][13] = 0;
                        fileState = 3;
                        return;
                    }
                    if (roleTable[2][0] == 1 && roleTable[2][13] == 2 && bookStage == 0) {
                        // Icon 23 is removed only when clueCounter is 1; the decrement below never
                        // goes past zero.
                        if (clueCounter == 1) {
                            removeSprite(23, 2);
                        }
                        setPageSegment("\t买胶水\n给浇花的同事买一瓶胶水回来。\n", 1);

                        if (clueCounter > 0)
                        {
                            clueCounter--;
                        }
                        bookStage = 1;
                        return;
                    }
                    if (roleTable[2][0] == 1 && roleTable[2][13] == 2 && bookStage == 2) {
                        roleTable[2][13] = 0;
                        cursorY3 = 1;
                        setPageSegment("\t查看\n去电脑前查看解释结果。\n", 1);
                        bookStage = 3;
                        listCursor = 0;
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && crimeStage == 1) {
                        roleTable[0][13] = 0;
                        roleTable[6][13] = 1;
                        setPageSegment("\t深究\n向城市中的人打探关于何家盛的信息。\n", 1);
                        // Pays 1000 through addProgress, matching the message set next.
                        addProgress(1000,0,0);
                        message = "金钱+1000";
                        messageShown = 1;
                        crimeStage = 2;
                        return;
                    }
                    if (roleTable[6][0] == 1 && roleTable[6][13] == 2 && clueFlag == 0) {
                        isKeyHeld = true;
                        roleTable[6][13] = 0;
                        setPageSegment("\t撕碎\n从旅馆外的垃圾桶中寻找撕碎的东西。\n", 1);
                        clueFlag = 1;
                        return;
                    }
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && fileState == 4) {
                        isKeyHeld = true;
                        roleTable[1][13] = 0;
                        fileState = 5;
                        setPageSegment("\t拼图\n到自己电脑前把这些碎片拼成一整张。\n", 1);
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && crimeStage == 3) {
                        bgmVolume = 1;
                        roleTable[0][13] = 0;
                        setPageSegment("\t抓拍\n去影院抓拍到严众与一个女人的亲密照片。\n", 1);
                        crimeStage = 4;
                        return;
                    }
                    return;
                }
                // State 2: the checks below look for the item or condition that completes a step.
                // When none match, column 12 of the role is set to 1.
                if (roleTable[i][13] == 2) {
                    // Hands over a hasStar item to role 9. Putting role 9 back to state 1 with
                    // areaId 2 means the next pass reaches the areaId == 2 step above.
                    if (areaId == 1 && hasStar != 0 && roleTable[9][0] == 1
                            && roleTable[9][13] == 2 && fadeAlpha == 6) {

                        if (hasStar == 1) {
                            removeSprite(32, 2);
                        }
                        if (hasStar > 0) {
                            hasStar--;
                        }
                        roleTable[9][13] = 1;
                        setPageSegment("", 1);
                        fadeAlpha = 7;
                        areaId = 2;
                        // Restarts the conversation: dialogOpen on, timer and index back to zero,
                        // trade mode off, textTable cleared and comboCount 1. The same block
                        // recurs in every hand-over below.
                        dialogOpen = true;
                        dialogTimer = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        textTable = null;
                        comboCount = 1;
                        return;
                    }
                    // The fadeAlpha chain runs across both halves of this method: 2 → 3 here, 3 →
                    // 4 at the buy-potion step, 4 → 5 when a hasStar item is given, 5 → 6 when the
                    // wine is made, and 6 → 7 at the hand-over to role 9. Each hand-over sets role
                    // 5 back to state 1 so the next pass takes the following step.
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && fadeAlpha == 2) {
                        roleTable[5][13] = 1;
                        fadeAlpha = 3;
                        dialogOpen = true;
                        dialogTimer = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        textTable = null;
                        comboCount = 1;
                        setPageSegment("", 1);
                        return;
                    }
                    if (hasStar != 0 && roleTable[5][0] == 1 && roleTable[5][13] == 2 && fadeAlpha == 4) {

                        if (hasStar == 1) {
                            removeSprite(14, 2);
                        }
                        if (hasStar > 0) {
                            hasStar--;
                        }

                        roleTable[5][13] = 1;
                        setPageSegment("", 1);
                        fadeAlpha = 5;
                        dialogOpen = true;
                        dialogTimer = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        textTable = null;
                        comboCount = 1;
                        return;
                    }
                    // bookStage 1 → 2 once a flourCount item is spent. Role 2 returns to state 1
                    // so the next pass takes the bookStage == 2 step.
                    if (flourCount != 0 && bookStage == 1 && roleTable[2][0] == 1
                            && roleTable[2][13] == 2) {

                        if (flourCount == 1) {
                            removeSprite(13, 2);
                        }
                        if (flourCount > 0) {
                            flourCount--;
                        }

                        setPageSegment("", 1);
                        bookStage = 2;
                        roleTable[2][13] = 1;
                        dialogOpen = true;
                        dialogTimer = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        textTable = null;
                        comboCount = 1;
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && branch == 3) {
                        roleTable[0][13] = 0;
                        setPageSegment("\t18", 1);
                        // Maps coinCount2 to frameCounter2 in bands of 2000: 0–1999 gives 0, 4500
                        // gives 2, and 10000 or more gives 5. A negative count matches no band and
                        // leaves frameCounter2 unchanged.
                        if (coinCount2 >= 0 & coinCount2 <= 1999) {
                            frameCounter2 = 0;
                        } else if (coinCount2 >= 2000 & coinCount2 <= 3999) {
                            frameCounter2 = 1;
                        } else if (coinCount2 >= 4000 & coinCount2 <= 5999) {
                            frameCounter2 = 2;
                        } else if (coinCount2 >= 6000 & coinCount2 <= 7999) {
                            frameCounter2 = 3;
                        } else if (coinCount2 >= 8000 & coinCount2 <= 9999) {
                            frameCounter2 = 4;
                        } else if (coinCount2 >= 10000) {
                            frameCounter2 = 5;
                        }
                        roleIndex = breedIndex;
                        roleTable[0][9] = 1;
                        roleTable[0][11] = 14;
                        // branch moves from 3 to 4 so this step runs once.
                        branch = 4;
                        return;
                    }
                    roleTable[i][12] = 1;
                    return;
                }
                // States 3, 4 and 5 end the call with no change, which also stops the loop at this
                // role.
                if (roleTable[i][13] == 3) {
                    return;
                }
                if (roleTable[i][13] == 4) {
                    return;
                }
                if (roleTable[i][13] == 5) {
                    return;
                }
            }
        }
    }

    // Advances the side quests (alms, lost items, errands, letters) for the first role whose talk state is set.
    private void updateQuestsB()
    {
        // Same one-role-per-call scheme as updateQuestsA. The first role with column 0 equal to 1
        // while the dialog is open decides the call, and states 3–5 return with no change.
        for (int i = 0; i < roleTable.length; i++) {
            if ((i != 11 || i != 13) && roleTable[i][0] == 1 && dialogOpen) {

                // Several of the offers below can fire in the same call because only some of them
                // return. The second argument of setPageSegment here is 4 for alms, 3 for returns,
                // 1 for errands and 2 for letters.
                if (roleTable[i][13] == 1) {
                    roleTable[i][13] = 2;
                    if (actorD == 0 && roleTable[9][13] == 2 && roleTable[9][0] == 1) {
                        setPageSegment("\t施舍\n施舍给老乞丐一个汉堡\n", 4);
                        message = "获得新任务";
                        messageShown = 1;
                        actorD = 1;
                    }
                    // The owner at lostItemIndex enters state 2 and role 1 drops to 0. That zero
                    // is what lets the return step in the state-2 branch pay out.
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2) {
                        roleTable[lostItemIndex][13] = 2;
                        setPageSegment("\t归还\n还给" + roleNames[lostItemIndex] + "\n",3);
                        message = "获得新任务";
                        messageShown = 1;
                        roleTable[1][13] = 0;
                    }
                    // With score 0 or 1, this only shows the errand; score is left as it is here.
                    if ((score == 0 || score == 1) && roleTable[mapWidth][13] == 2
                            && roleTable[mapWidth][0] == 1) {
                        setPageSegment("\t帮忙\n帮" + roleNames[mapWidth]+"买"+itemNames[itemIndex]+""+"\n", 1);
                        message = "获得新任务";
                        messageShown = 1;
                    }
                    // score 2 is set when the item is handed over below. This step pays 50, marks
                    // column 14 of the errand role as 2 and moves score to 4, so the reward is
                    // paid once.
                    if (score == 2 && roleTable[mapWidth][13] == 2
                            && roleTable[mapWidth][0] == 1) {
                        roleTable[mapWidth][13] = 0;
                        setPageSegment("",1);
                        roleTable[mapWidth][14] = 2;
                        System.out.println("获得1111");
                        addProgress(50,0,0);
                        score = 4;
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    if (actorC == 1 && roleTable[actorA][0] == 1
                            && roleTable[actorA][13] == 2) {
                        roleTable[actorA][13] = 0;
                        roleTable[actorB][13] = 2;
                        setPageSegment("\t送信\n把这封信交给"+roleNames[actorB]+"\n",2);
                        // The image is loaded on first use and kept for later letters.
                        if (itemImage2 == null) {
                            itemImage2 = loadImage("daoju");
                        }
                        // Icon 26 is added only when itemValue26 is 0. The count is decremented
                        // again on delivery.
                        if (itemValue26 == 0) {
                            addSprite(itemImage2, 26, 2, 0, 20, 22, 17);}
                        itemValue26++;
                        message = "获得新任务";
                        messageShown = 1;
                        actorC = 2;
                    }
                    // Role 10 triggers the ending while keyQuestState is 0 and isNewRecord is
                    // false. endState is set only from 0, so a later value is kept. The same block
                    // appears in the state-2 branch.
                    if (roleTable[10][0] == 1 && roleTable[10][13] == 2
                            && keyQuestState == 0 && !isNewRecord) {
                        if (endState == 0) {
                            endState = 1;
                        }
                        alarmOn = true;
                        dialogFlag = true;
                        roleTable[10][1] = 0;
                        if (drawn2) {
                            drawn2 = false;
                        }
                        endingReached = true;
                        return;
                    }
                    return;
                }
                if (roleTable[i][13] == 2) {
                    // This is checked first, so a pending return is paid before any other step.
                    // bagCode chooses which icon and statics to clear: 0 → 28 with envelope2Frame
                    // and diskState, 1 → 29 with creditCount and flashTime, 2 → 30 with dropRate
                    // and flashCycle.
                    if (roleTable[1][13] == 0
                            && roleTable[lostItemIndex][0] == 1
                            && roleTable[lostItemIndex][13] == 2) {
                        addProgress(50,0,0);
                        setPageSegment("", 3);
                        if (bagCode == 0 && envelope2Frame != 0) {
                            removeSprite(28, 2);
                            envelope2Frame = 0;
                            diskState = 0;
                        }
                        if (bagCode == 1 && creditCount != 0) {
                            removeSprite(29, 2);
                            creditCount = 0;
                            flashTime = 0;
                        }
                        if (bagCode == 2 && dropRate != 0) {
                            removeSprite(30, 2);
                            dropRate = 0;
                            flashCycle = 0;
                        }
                        roleTable[lostItemIndex][13] = 0;
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    // Spends one bestCombo (icon 7 goes with the last) and sets actorD to 2 while
                    // role 9 stays at state 2. The next pass then reaches the actorD == 2 step,
                    // which moves actorD to 3 and role 9 to 0.
                    if (actorD == 1 && bestCombo != 0
                            && roleTable[9][0] == 1
                            && roleTable[9][13] == 2) {
                        if (bestCombo == 1) {
                            removeSprite(7, 2);
                        }
                        if (bestCombo > 0) {
                            bestCombo--;
                        }
                        // frameCounter3 is raised from 0 to 1 only; a higher value is kept.
                        if (frameCounter3 == 0) {
                            frameCounter3 = 1;
                        }
                        setPageSegment("", 4);
                        actorD = 2;
                        roleTable[9][13] = 2;
                        dialogOpen = true;
                        dialogTimer = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        textTable = null;
                        comboCount = 1;
                        return;
                    }
                    if (roleTable[10][0] == 1 && roleTable[10][13] == 2
                            && keyQuestState == 0 && !isNewRecord) {
                        if (endState == 0) {
                            endState = 1;
                        }
                        alarmOn = true;
                        dialogFlag = true;
                        roleTable[10][1] = 0;
                        if (drawn2) {
                            drawn2 = false;
                        }
                        endingReached = true;
                        return;
                    }
                    if (actorD == 2
                            && roleTable[9][0] == 1
                            && roleTable[9][13] == 2) {
                        if (frameCounter3 == 0) {
                            frameCounter3 = 1;
                        }
                        actorD = 3;
                        System.out.println("深");
                        roleTable[9][13] = 0;
                        return;
                    }
                    // deliveryState 1 → 2 completes the letter at role actorB and pays 50.
                    if (deliveryState == 1 && roleTable[actorB][0] == 1
                            && roleTable[actorB][13] == 2) {
                        roleTable[actorB][13] = 0;
                        setPageSegment("", 2);
                        deliveryState = 2;
                        addProgress(50,0,0);
                        if (itemValue26 == 1) {
                            removeSprite(26, 2);
                        }
                        if (itemValue26 > 0) {
                            itemValue26--;
                        }
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    // The condition repeats, for each itemIndex, the counter tested in the switch,
                    // so a change to one list must go into the other. In order, itemIndex 0–14
                    // uses breadCount, bottleCount, candyCount, cellWidth, cameraCount, hasRocket,
                    // coinCount3, hasDrill, bowlCount, hasStar, flourCount, hasSword, bestCombo,
                    // animTimer2 and beefFrame. The step also needs score 1 and column 14 of the
                    // errand role set to 1.
                    if ((itemIndex == 0 && breadCount != 0
                            || itemIndex == 1 && bottleCount != 0
                            || itemIndex == 2 && candyCount != 0
                            || itemIndex == 3 && cellWidth != 0
                            || itemIndex == 4 && cameraCount != 0
                            || itemIndex == 5 && hasRocket != 0
                            || itemIndex == 6 && coinCount3 != 0
                            || itemIndex == 7 && hasDrill != 0
                            || itemIndex == 8 && bowlCount != 0
                            || itemIndex == 9 && hasStar != 0
                            || itemIndex == 10 && flourCount != 0
                            || itemIndex == 11 && hasSword != 0
                            || itemIndex == 12 && bestCombo != 0
                            || itemIndex == 13 && animTimer2 != 0
                            || itemIndex == 14 && beefFrame != 0)
                            && score == 1 && roleTable[mapWidth][14] == 1
                            && roleTable[mapWidth][0] == 1
                            && roleTable[mapWidth][13] == 2) {

                        System.out.println("获得22222");
                        // Each case spends one item, removes its icon when the last goes and sets
                        // score to 2. It also puts the errand role back to state 1, so the next
                        // pass pays the reward at the score == 2 step.
                        switch (itemIndex) {
                            case 0:
                                if (breadCount != 0) {
                                    if (breadCount == 1) {
                                        removeSprite(1, 2);
                                    }
                                    if (breadCount > 0) {
                                        breadCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 1:
                                if (bottleCount != 0) {
                                    if (bottleCount == 1) {
                                        removeSprite(2, 2);
                                    }
                                    if (bottleCount > 0) {
                                        bottleCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 2:
                                if (candyCount != 0) {
                                    if (candyCount == 1) {
                                        removeSprite(5, 2);
                                    }
                                    if (candyCount > 0) {
                                        candyCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 3:
                                if (cellWidth != 0) {
                                    if (cellWidth == 1) {
                                        removeSprite(6, 2);
                                    }
                                    if (cellWidth > 0) {
                                        cellWidth--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 4:
                                if (cameraCount != 0) {
                                    if (cameraCount == 1) {
                                        removeSprite(3, 2);
                                    }
                                    if (cameraCount > 0) {
                                        cameraCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 5:
                                if (hasRocket != 0) {
                                    if (hasRocket == 1) {
                                        removeSprite(8, 2);
                                    }
                                    if (hasRocket > 0) {
                                        hasRocket--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 6:
                                if (coinCount3 != 0) {
                                    if (coinCount3 == 1) {
                                        removeSprite(4, 2);
                                    }
                                    if (coinCount3 > 0) {
                                        coinCount3--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 7:
                                if (hasDrill != 0) {
                                    if (hasDrill == 1) {
                                        removeSprite(9, 2);
                                    }
                                    if (hasDrill > 0) {
                                        hasDrill--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 8:
                                if (bowlCount != 0) {
                                    if (bowlCount == 1) {
                                        removeSprite(16, 2);
                                    }
                                    if (bowlCount > 0) {
                                        bowlCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 9:
                                if (hasStar != 0) {
                                    if (hasStar == 1) {
                                        removeSprite(14, 2);
                                    }
                                    if (hasStar > 0) {
                                        hasStar--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 10:
                                if (flourCount != 0) {
                                    if (flourCount == 1) {
                                        removeSprite(13, 2);
                                    }
                                    if (flourCount > 0) {
                                        flourCount--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 11:
                                if (hasSword != 0) {
                                    if (hasSword == 1) {
                                        removeSprite(12, 2);
                                    }
                                    if (hasSword > 0) {
                                        hasSword--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 12:
                                if (bestCombo != 0) {
                                    if (bestCombo == 1) {
                                        removeSprite(7, 2);
                                    }
                                    if (bestCombo > 0) {
                                        bestCombo--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 13:
                                if (animTimer2 != 0) {
                                    if (animTimer2 == 1) {
                                        removeSprite(11, 2);
                                    }
                                    if (animTimer2 > 0) {
                                        animTimer2--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 14:
                                if (beefFrame != 0) {
                                    if (beefFrame == 1) {
                                        removeSprite(15, 2);
                                    }
                                    if (beefFrame > 0) {
                                        beefFrame--;
                                    }
                                    roleTable[mapWidth][13] = 1;
                                    dialogOpen = true;
                                    dialogTimer = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    textTable = null;
                                    comboCount = 1;
                                    score = 2;
                                    return;
                                } else {
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    // No step matched: column 12 of the role is set to 1.
                    roleTable[i][12] = 1;
                    return;
                }
                if (roleTable[i][13] == 3) {
                    return;
                }
                if (roleTable[i][13] == 4) {
                    return;
                }
                if (roleTable[i][13] == 5) {
                    return;
                }
            }
        }
    }

}
