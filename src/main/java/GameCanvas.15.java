import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    private String message;
    private int cellSize;
    private GameMap map;
    private boolean dialogActive = false;
    private int badAreaHint;
    public static int exitState;
    private int attackTimer;
    public static int wumpusStage = -1;
    public static int secondColleagueStage = -1;
    public static int eavesdropTarget;
    public static int fuel;
    private int endingIndex;
    public static boolean rewardsDisabled;
    /**
     * Ten rows of two. This method reads column 0 of rows 0 to 4 and row 9, and writes only
     * npcState[3][1] in column 1.
     */
    private int[][] npcState = {
        {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}}
    ;
    private int animState;
    private int markFlag;
    private int eavesdropDone;
    private int theaterTipGiven;
    public static int bonusPoints;
    private boolean busy;
    private int pendingCounter;
    private int garbageResult;
    private int cursorX;
    private boolean hasPendingCounter;
    public static int tourOver1;
    public static int envelopeState = 1;
    public static int diskState;
    public static int flashTime;
    public static int flashCycle;
    public static int gemCount;
    private boolean switchToState13;
    private int messageFlag;
    private int tradeStage;
    private int barTaskState;
    private int spareCounter;
    private int applyResult;
    private int counter2;
    private boolean switchToState7;
    public static int endRewardState;
    public static int creditCount;
    public static int flashCount;
    public static int dropRate;
    private boolean sceneChanged;
    private Image itemImage2;
    public static String[] texts;
    private int buttonState;
    private int actionIndex;

    /**
     * Runs once per pass. The blocks below are separate ifs, not an else chain, so several can
     * fire in one pass, and their order decides which dialog or state change comes last. Only the
     * two eavesdrop hand-outs return early.
     */
    private void updateGame() {
        drawBlinkingIcons();
        if (switchToState13) {
            setState(13);
            dialogActive = false;
        }
        // End-of-game reward: hand out each pending bonus item once
        if (endRewardState == 1 && !rewardsDisabled) {
            // Loaded on first use and kept, so later reward passes reuse the same image.
            if (itemImage2 == null) itemImage2 = loadImage("daoju");
            // The envelope is granted when its flag is 0, while the other three items are granted
            // at 1. Every flag ends at 2, so a later pass will not add the same sprite again.
            if (envelopeState == 0) {
                addSprite(itemImage2, 27, 2, 48, 18, 24, 20);
                envelopeState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageFlag = 1;
            }
            if (diskState == 1) {
                addSprite(itemImage2, 28, 2, 0, 0, 27, 17);
                diskState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageFlag = 1;
            }
            if (flashTime == 1) {
                addSprite(itemImage2, 29, 2, 51, 0, 22, 17);
                flashTime = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageFlag = 1;
            }
            if (flashCycle == 1) {
                addSprite(itemImage2, 30, 2, 0, 20, 22, 17);
                flashCycle = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageFlag = 1;
            }
            // Set even when no item was pending, so this block runs only once until endRewardState
            // is set back to 1.
            endRewardState = 2;
        }

        // Uses the same gate as the rewards: while rewardsDisabled is set, tourOver1 stays at 1.
        if (tourOver1 == 1 && !rewardsDisabled) {
            tourOver1 = 2;
        }

        if (busy) {
            dialogActive = false;
            // cut is only set when a map exists. The dialog is shown either way.
            if (map != null) {
                map.cut = 2;
            }

            drawDialog("我现在很忙，没有时间闲逛！");
        }

        if (counter2 == 1) {
            drawDialog("没有新任务！");
        }

        if (counter2 == 2) {
            drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
        }

        if (badAreaHint == 1) {
            if (map != null) {
                map.cut = 2;
            }
            drawDialog("这个又脏又臭的地方，没什么好处我才不会进去呢！");
        }

        if (roleTable[0][0] == 1) {
            switch (roleTable[0][1]) {
            case 0:
                switch (npcState[0][0]) {
                case 0:
                    drawDialog("你好，年轻人。欢迎来到“疯狂杂志社”！你的任务就是报道明星们的私生活以增加自己的新闻经验。随着经验的增加，我会给你不同数量的奖章，最后根据你获得奖章的多少来评定你的狗仔资格！好了，看看你是否能够成长为一个合格的狗仔吧！记住，你只有27天的时间。现在你最好做几个小任务熟悉下环境，更何况还能得到丰厚的奖励哦！在大地图中左右移动选框按5键进入");
                    break;
                
                case 1:
                    bonusPoints = 1;
                    setPageSegment("\t搜索\n搜索垃圾场，将得到的物品交给秘书鉴定。", 0);
                    // animState only advances from its expected predecessor: 0 to 1 here, then 4
                    // to 5, 6 to 7 and 9 to 10. A step reached out of order leaves it unchanged.
                    if (animState == 0) {
                        animState = 1;
                    }

                    roleTable[0][8] = 1;
                    npcState[0][0] = 2;
                    exitState = 1;
                    // Moving column 1 off 0 means the outer switch, which only handles 0, skips
                    // the boss from now on. This keeps the intro task from being issued twice.
                    roleTable[0][1] = 1;
                    // buttonState is 1 while a task is open. The reporting cases set it back to 0
                    // and pick the next actionIndex.
                    buttonState = 1;
                    break;

                case 2:
                    drawDialog("你怎么还没去垃圾场呢？");
                    break;

                case 3:
                    buttonState = 0;
                    actionIndex = 1;
                    setPageSegment("\t同事\n去找同事看自己能帮什么忙。\n", 0);
                    // A gemCount of 2 picks the scolding line. Any other value counts as a good
                    // find. The colleague uses the same test below.
                    if (gemCount == 2) {
                        drawDialog("没有付出是不会得到回报的！这么点小事都做不好！还不赶紧出去和你的同事多学习学习！");
                    } else {
                        drawDialog("嗯，手脚满利索的嘛！好好做事，有前途。出去和你的同事打个招呼吧。");
                    }
                    // Reporting removes the items with ids 28 to 30, the same ids the end-of-game
                    // block adds. It also zeros their counters and flags so they can be granted
                    // afresh.
                    if (creditCount != 0) {
                        removeSprite(28, 2);
                        creditCount = 0;
                        diskState = 0;
                    }
                    if (flashCount != 0) {
                        removeSprite(29, 2);
                        flashCount = 0;
                        flashTime = 0;
                    }
                    if (dropRate != 0) {
                        removeSprite(30, 2);
                        dropRate = 0;
                        flashCycle = 0;
                    }
                    break;

                case 4:
                    drawDialog("你拍到严众的照片再来找我吧！");
                    break;

                case 5:
                    drawDialog("没有付出是不会得到回报的！");
                    break;
                }
                break;
            }
        }

        if (switchToState7) {
            // Clears any leftover pending counter before entering state 7, so the new state starts
            // without one.
            if (hasPendingCounter) {
                hasPendingCounter = false;
                pendingCounter = 0;
            }

            setState(7);
            dialogActive = false;
        }

        if (applyResult == 2) {
            drawDialog("对于你的请求我真的是无能为力了。");
        }

        if (garbageResult == 2) {
            // cursorX 0 adds the hint to search the dump again, and 1 leaves it out. Any other
            // value shows nothing.
            if (cursorX == 0) {
                drawDialog("很可惜，你确实捡到了一堆垃圾。我看你还是去垃圾场再找找看吧，应该还来得及。");
            }

            if (cursorX == 1) {
                drawDialog("很可惜，你确实捡到了一堆垃圾。");
            }
        }

        if (roleTable[1][0] == 1) {
            switch (roleTable[1][1]) {
            case 1:
                switch (npcState[1][0]) {
                case 0:
                    drawDialog("你好，很荣幸能与你一起共事。给你点小提示：在无操作的情况下按“1”键可以查看你当前的体力、经验、金钱、新闻和任务。");
                    break;

                case 1:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 2:
                    if (gemCount == 2) {
                        drawDialog("很可惜，你确实从垃圾场捡回了一堆废品！唉，赶紧向老板汇报工作去吧！");
                    } else {
                        drawDialog("太好了，很重要的线索。以后你获得了新闻关键词可以去外屋的电脑整理发表，同城里人交谈可以获得新闻关键词，要注意新闻的时效性哦。现在赶紧向老板汇报工作去吧！");
                    }
                    break;

                case 3:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 4:
                    drawDialog("我可以帮你免费鉴定从垃圾场找到的线索哦！");
                    break;
                }
                break;
            }
        }

        if (roleTable[4][0] == 1) {
            switch (roleTable[4][1]) {
            case 1:
                switch (npcState[2][0]) {
                case 0:
                    drawDialog("别以为我在看杂志，其实我在思考问题。送你一句我思考出来的格言“饿了就吃，累了就睡，没有人缘，一切白费”");
                    break;

                case 1:
                    // cellSize rises through the quest chain: 1 here, 2 at the report, 3 at the
                    // bartender, 4 at the hotel, 5 for eavesdropping, 6 after it and 7 at the
                    // theatre.
                    cellSize = 1;
                    bonusPoints = 2;
                    roleTable[0][8] = 2;
                    setPageSegment("\t饥饿\n帮同事从餐厅买一个汉堡回来。\n", 0);
                    roleTable[4][8] = 1;
                    if (animState == 4) {
                        animState = 5;
                    }

                    npcState[2][0] = 2;
                    // Setting column 1 back to 0 takes this colleague out of the case-1 switch
                    // until something sets it to 1 again.
                    roleTable[4][1] = 0;
                    buttonState = 1;
                    break;

                case 2:
                    drawDialog("你也太笨了吧，这么点小事都完不成！");
                    break;

                case 3:
                    cellSize = 2;
                    bonusPoints = 3;
                    buttonState = 0;
                    actionIndex = 2;
                    setPageSegment("\t酒吧\n到酒吧拜访调酒师。\n", 0);
                    drawDialog("麻烦你了，这是你的报酬，初次见面，多给你些啦。干咱们这行，消息就是生命，为了得到消息你要不择手段。去城里的酒吧看看，那的调酒师收集消息很有一套");
                    break;

                case 4:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 5:
                    if (npcState[3][0] == 0) {
                        drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    } else {
                        drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    }
                    break;
                }
                break;
            }
        }

        if (roleTable[5][0] == 1) {
            switch (roleTable[5][1]) {
            case 1:
                switch (npcState[3][0]) {
                case 0:
                    barTaskState = 1;
                    bonusPoints = 4;
                    tradeStage = 1;
                    roleTable[5][8] = 1;
                    setPageSegment("\t交易\n给调酒师买到他想要的东西以换取有用的信息。\n", 0);
                    if (animState == 6) {
                        animState = 7;
                    }

                    npcState[3][0] = 1;
                    // Same as the colleague above: the trade task is issued once, then this block
                    // is skipped.
                    roleTable[5][1] = 0;
                    buttonState = 1;
                    break;

                case 1:
                    drawDialog("你确定不想买些什么吗？出门就能看见红色的自动贩售机啊。唉，有些人的耳朵就是个摆设。");
                    break;

                case 2:
                    cellSize = 3;
                    tradeStage = 2;
                    bonusPoints = 6;
                    npcState[3][1] = 1;
                    buttonState = 0;
                    actionIndex = 3;
                    setPageSegment("\t交易\n给旅馆服务生10元小费以换取有用的信息。\n", 0);
                    drawDialog("哎呀，这怎么好意思，我先收下了，你放心以后有什么消息我最先通知你！哈哈…告诉你个赚取外快的方法，去城市西北角的旅馆，那的服务生很有办法。不过，回报总是需要一些付出的，嘿嘿…");
                    break;

                case 3:
                    if (markFlag == 0) {
                        drawDialog("去旅馆找服务生啊，旅馆就在城市的西北角。");
                    } else {
                        drawDialog("您找我有什么事呢？");
                    }
                    break;

                case 4:
                    drawDialog("您找我有什么事呢？");
                    break;

                case 5:
                    drawDialog("欢迎光临“摇啊摇酒吧”！有没有兴趣尝尝我精心调制的鸭尾酒呢？");
                    break;
                }
                break;
            }
        }

        if (roleTable[6][0] == 1) {
            switch (roleTable[6][1]) {
            case 1:
                switch (npcState[4][0]) {
                case 0:
                    drawDialog("欢迎光临“一间大酒店”！");
                    break;

                case 1:
                    // Instead of talking, this leaves the dialog for state 6 and flags the scene
                    // change.
                    dialogActive = false;
                    setState(6);
                    sceneChanged = true;
                    break;

                case 2:
                    // Taking the hotel reward closes the bar task and clears bonusPoints. At the
                    // same moment it opens the eavesdrop stage for both colleagues.
                    cellSize = 4;
                    barTaskState = 0;
                    // Both colleague stages go from -1 to 0 together, so either colleague can hand
                    // out the eavesdrop task next.
                    wumpusStage = 0;
                    secondColleagueStage = 0;
                    bonusPoints = 0;
                    actionIndex = 4;
                    setPageSegment("\t同事\n回杂志社给同事提供帮助。\n", 0);
                    drawDialog("嘿，您真是太客气了！告诉您一个秘密，我知道今天的彩票结果，肯定是红队赢！相信我，没错的！彩票投注站就在自动贩售机的东面，隔天开奖，有兴趣的话您可以去试试。对了，刚才有电话打来，说是您的同事，最好回去看看吧。");
                    break;

                case 3:
                    dialogActive = false;
                    sceneChanged = true;
                    break;

                case 4:
                    drawDialog("晚安，先生");
                    break;

                case 5:
                    if (eavesdropDone == 0) {
                        drawDialog("先生，您的同事正在找您，回公司看看吧。");
                    } else {
                        drawDialog("欢迎光临");
                    }
                    break;

                case 6:
                    drawDialog("欢迎光临“一间大酒店”！");
                    break;

                case 7:
                    drawDialog("天色尚早，晚些时候你再来吧。");
                    break;

                case 8:
                    drawDialog("先生，您的钱再多也不至于这么花吧！");
                    break;
                }
                break;
            }
        }

        if (roleTable[2][0] == 1) {
            switch (roleTable[2][1]) {
            case 1:
                if (wumpusStage == -1) {
                    drawDialog("有事没事多出去转转，别总在公司里面瞎转悠！");
                }

                if (wumpusStage == 0) {
                    // Records which colleague gave the eavesdrop task: 1 for this row, 2 for
                    // roleTable row 3.
                    eavesdropTarget = 1;
                    eavesdropDone = 1;
                    cellSize = 5;
                    bonusPoints = 2;
                    roleTable[2][8] = 1;
                    setPageSegment("\t偷听\n帮同事去餐厅以用餐的名义偷听信息。\n", 0);
                    if (wumpusStage == 0) {
                        if (animState == 9) {
                            animState = 10;
                        }

                        // Leaving stage 0 before the return makes the hand-out happen once. The
                        // next talk gets the stage-3 reply instead.
                        wumpusStage = 3;
                        roleTable[2][1] = 0;
                        buttonState = 1;
                        actionIndex = 5;
                        // Returning here skips every later block in this pass, including the
                        // second colleague, the theatre, the restaurants and the idle lines.
                        return;
                    }
                }

                // Stages 1 and 2 both point to the theatre. Only 1 marks the task done in column 8
                // and closes the button.
                if (wumpusStage == 1) {
                    cellSize = 6;
                    bonusPoints = 5;
                    roleTable[2][8] = 3;
                    buttonState = 0;
                    actionIndex = 9;
                    setPageSegment("\t观影\n去影剧院购票并观看一场节目。\n", 0);
                    drawDialog("拿着这些钱，我说到做到！有时间去电影院转转吧，绝对有你好处！");
                }

                if (wumpusStage == 2) {
                    cellSize = 6;
                    bonusPoints = 5;
                    drawDialog("你也太笨了吧，这么点小事都完不成！有时间去电影院转转吧，绝对有你好处！");
                }

                // Stage 3 is where the hand-out above lands. theaterTipGiven decides between the
                // neutral reply and the theatre tip.
                if (wumpusStage == 3) {
                    if (theaterTipGiven == 0) {
                        drawDialog("您找我有什么事呢？");
                    } else {
                        drawDialog("去影剧院转转吧，绝对有你好处！");
                    }
                }

                if (wumpusStage == 4) {
                    drawDialog("别以为我在浇花，其实我在思考问题。送你一句我思考出来的格言“钱不是万能的，但没有钱是万万不能的");
                }

                if (wumpusStage == 5) {
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                }

                if (wumpusStage == 9) {
                    drawDialog("你怎么还不去啊？一会餐厅关门了！");
                }
                break;
            }
        }

        if (roleTable[3][0] == 1) {
            switch (roleTable[3][1]) {
            case 1:
                if (secondColleagueStage == -1) {
                    drawDialog("有事没事多出去转转，别总在公司里面瞎转悠！");
                }

                if (secondColleagueStage == 0) {
                    eavesdropTarget = 2;
                    eavesdropDone = 1;
                    cellSize = 5;
                    bonusPoints = 2;
                    roleTable[3][8] = 1;
                    if (secondColleagueStage == 0) {
                        setPageSegment("\t偷听\n帮同事去餐厅以用餐的名义偷听信息。\n", 0);
                        buttonState = 1;
                        actionIndex = 6;
                        // Same one-shot rule as the first colleague: moving off 0 before the early
                        // return stops the task being issued again.
                        secondColleagueStage = 3;
                        if (animState == 9) {
                            animState = 10;
                        }

                        roleTable[3][1] = 0;
                        return;
                    }
                }

                if (secondColleagueStage == 1) {
                    cellSize = 6;
                    bonusPoints = 5;
                    roleTable[3][8] = 3;
                    actionIndex = 9;
                    setPageSegment("\t观影\n去影剧院购票并观看一场节目。\n", 0);
                    drawDialog("拿着这些钱，我说到做到！有时间去影剧院转转吧，绝对有你好处！");
                }

                if (secondColleagueStage == 2) {
                    cellSize = 6;
                    bonusPoints = 5;
                    drawDialog("你也太笨了吧，真是无可救药！别愣神了，去影剧院转转吧，绝对有你好处！");
                }

                if (secondColleagueStage == 3) {
                    if (theaterTipGiven == 0) {
                        drawDialog("您找我有什么事呢？");
                    } else {
                        drawDialog("去影剧院转转吧，绝对有你好处！");
                    }
                }

                if (secondColleagueStage == 4) {
                    drawDialog("别以为我在看报，其实我在思考问题。送你一句我思考出来的格言“赚钱之道无非是乐于助人、乐善好施和超级大乐透”");
                }

                if (secondColleagueStage == 5) {
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                }

                if (secondColleagueStage == 9) {
                    drawDialog("你怎么还不去啊？一会餐厅关门了！");
                }
                break;
            }
        }

        if (roleTable[9][0] == 1) {
            switch (roleTable[9][1]) {
            case 1:
                drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
                break;

            case 2:
                drawDialog("今天的阳光这么好，别打扰我抓虱子玩");
                break;
            }
        }

        if (roleTable[10][0] == 1) {
            switch (roleTable[10][1]) {
            case 1:
                drawDialog("唉，人老了，眼睛昏花不中用了。现在我连扣子的颜色和形状都分不清了，谁能帮帮我啊？");
                break;

            case 2:
                drawDialog("我要给我的小孙子做一件新衣服。");
                break;
            }
        }

        if (roleTable[8][0] == 1) {
            switch (roleTable[8][1]) {
            case 1:
                switch (npcState[9][0]) {
                case 0:
                    drawDialog("我这里每天都会播放不同的节目！");
                    break;

                case 1:
                    // Instead of talking, this leaves the dialog for state 8 and flags the scene
                    // change.
                    dialogActive = false;
                    setState(8);
                    sceneChanged = true;
                    break;

                case 2:
                    cellSize = 7;
                    bonusPoints = 6;
                    setPageSegment("\t休息\n去旅馆休息恢复体力，为第二天的工作做准备。\n", 0);
                    drawDialog("今日演出结束，感谢您的观看。天不早了，您要休息的话，就去旅馆吧。");
                    break;

                case 3:
                    drawDialog("欢迎光临");
                    break;

                case 4:
                    drawDialog("欢迎光临“大众影剧院”！");
                    break;

                case 5:
                    drawDialog("先生，上行左拐观看节目");
                    break;
                }
                break;
            }
        }

        if (roleTable[11][0] == 1) {
            switch (roleTable[11][1]) {
            case 1:
                // endingIndex picks today's show, 0 to 4. Any other value shows no line.
                if (endingIndex == 0) {
                    drawDialog("今日演出：歌剧（200元）");
                }

                if (endingIndex == 1) {
                    drawDialog("今日演出：高雅音乐会（200元）");
                }

                if (endingIndex == 2) {
                    drawDialog("今日演出：明星演唱会（50元）");
                }

                if (endingIndex == 3) {
                    drawDialog("今日演出：大众话剧（50元）");
                }

                if (endingIndex == 4) {
                    drawDialog("今日演出：童话剧（50元）");
                }
                break;
            }
        }

        if (roleTable[7][0] == 1) {
            switch (roleTable[7][1]) {
            case 1:
                if (attackTimer == 0) {
                    drawDialog("欢迎光临“中西餐厅”！我们的汉堡包可是相当有名，人称“汉堡包打狗，有去无回”。");
                }

                if (attackTimer == 1) {
                    drawDialog("嘿嘿，真是不巧，今天的最后一个汉堡已经被您买走了。");
                }

                if (attackTimer == 2) {
                    // Value 2 leaves the dialog for state 5 instead of talking. Values above 3
                    // show nothing.
                    dialogActive = false;
                    setState(5);
                    sceneChanged = true;
                }

                if (attackTimer == 3) {
                    drawDialog("穷酸样儿！没钱还敢进门！还不走？找打啊！");
                }
                break;
            }
        }

        // Column 10 gives each role an idle line. It is checked separately from column 0, so it
        // can fire in the same pass as a task dialog.
        if (roleTable[0][10] == 1) {
            drawDialog("对于一个合格的狗仔而言，新闻就是生命。有新闻，要发表。没有新闻，制造新闻也要发表！");
        }

        if (roleTable[1][10] == 1) {
            drawDialog("如果你需要什么技术方面的鉴定的话，请随时来找我，我会帮你的。");
        }

        if (roleTable[2][10] == 1) {
            drawDialog("别以为我在浇花，其实我在思考问题。送你一句我思考出来的格言“钱不是万能的，但没有钱是万万不能的”");
        }

        if (roleTable[3][10] == 1) {
            drawDialog("别以为我在看报，其实我在思考问题。送你一句我思考出来的格言“赚钱之道无非是乐于助人、乐善好施和超级大乐透”");
        }

        if (roleTable[4][10] == 1) {
            drawDialog("别以为我在看杂志，其实我在思考问题。送你一句我思考出来的格言“饿了就吃，累了就睡，没有人缘，一切白费”");
        }

        if (roleTable[5][10] == 1) {
            drawDialog("欢迎光临“摇啊摇酒吧”！有没有兴趣尝尝我精心调制的鸭尾酒呢？");
        }

        if (roleTable[6][10] == 1) {
            drawDialog("欢迎光临“一间大酒店”！");
        }

        if (roleTable[7][10] == 1) {
            drawDialog("欢迎光临“中西餐厅”！我们的汉堡包可是相当有名，人称“汉堡包打狗，有去无回”。");
        }

        if (roleTable[8][10] == 1) {
            drawDialog("欢迎光临“大众影剧院”！");
        }

        if (roleTable[9][10] == 1) {
            drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
        }

        if (roleTable[10][10] == 1) {
            drawDialog("唉，人老了，眼睛昏花不中用了。现在我连扣子的颜色和形状都分不清了，谁能帮帮我啊？");
        }

        if (roleTable[12][10] == 1) {
            drawDialog("欢迎光临“中西餐厅”！吃的满身大汗的“满汗全席”和煎的3.7579成熟的“0.5岁嫩牛排”是我们这里的招牌菜。");
        }

        if (roleTable[12][0] == 1) {
            switch (roleTable[12][1]) {
            case 1:
                // fuel picks the waiter's line. 2 leaves the dialog without a state change, and 5,
                // negatives or values above 7 show nothing.
                if (fuel == 0) {
                    drawDialog("欢迎光临！");
                }

                if (fuel == 1) {
                    drawDialog("您好，请问您想吃点什么？");
                }

                if (fuel == 2) {
                    dialogActive = false;
                    sceneChanged = true;
                }

                if (fuel == 3) {
                    drawDialog("请您慢慢享用。");
                }

                if (fuel == 4) {
                    drawDialog("天下没有免费的午餐！");
                }

                if (fuel == 6) {
                    drawDialog("欢迎光临“中西餐厅”！吃的满身大汗的“满汗全席”和煎的3.7579成熟的“0.5岁嫩牛排”是我们这里的招牌菜。");
                }

                if (fuel == 7) {
                    drawDialog("用餐时间未到，请您谅解！");
                }
                break;
            }
        }
    }
}
