import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas that also runs as a Runnable. Most game progress is kept in fields here, and the public
 * statics are shared by every instance and readable from other classes.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static final int MODE_DEFAULT = 0;
    private Actor actor;
    private int stateValue;
    private String noticeText;
    private int screenState = 0;
    private boolean movingUp;
    private boolean movingLeft;
    private boolean movingDown;
    private boolean movingRight;
    public static int currentRoom = -1;
    private Dog dog;
    private boolean finalEventBlocked;
    public static boolean blockingTraffic;
    public static boolean trafficExcused;
    private int lotteryWinner;
    private Image dogItemImage;
    private boolean hintVisible = false;
    public static int day = 1;
    public int photoPieces = 0;
    private boolean notEnoughMoney;
    private int exitState;
    private int keyCount;
    private int letterPieces;
    private int discCount;
    private int refuseEnterState;
    public static int rollFlag;
    public static int buttonTaskState;
    public int beggarState;
    public int beggarFoodState;
    private int showIndex;
    public static int beggarBlessing;
    public static int photoEvent;
    private boolean finalEventDone;
    public static boolean freeMode;
    /**
     * Chapter starts at 4, so the chapter-four rolls in updateEvents run from the first call until
     * something changes it.
     */
    public static int chapter = 4;
    private int timerCount;
    private boolean timerRunning;
    /**
     * firstBonus starts at 1, but the bonus grant only fires for it at 0; the other three bonuses
     * fire at 1.
     */
    public static int firstBonus = 1;
    public static int secondBonus;
    public static int thirdBonus;
    public static int fourthBonus;
    private boolean enabled;
    private int noticeState;
    public static int newsCount;
    public static boolean roomLock;
    public static int keyFound;
    public static boolean buttonTaskDone;
    private int frameTick;
    private int appraisalResult;
    private int noTaskState;
    public static int photoTaskState;
    private boolean showPanel7;
    private boolean showPanel5;
    private boolean showPanel6;
    private boolean showPanel9;
    private boolean showPanel8;
    private int mealClosed;
    private boolean showPanel10;
    public static int pickupState;
    private boolean newsPrompted;
    private boolean showPanel11;
    public static int showRolled;
    public static int taskNpc;
    public static int taskNpcRolled;
    private int rewardNpc;
    private int spareNpc;
    private int rewardNpcRolled;
    private int spareNpcRolled;
    private int gossipNpc;
    private int gossipRolled;
    private int dailyEventIndex;
    private int dailyRolled;
    private int ticks;
    private boolean showPanel12;
    public static int bonusRewardState;
    private int dailyVariant;
    private int extraNpcRolled;
    private int extraNpc;
    private boolean panelOpened;
    private Image itemImage;
    private int eventSlot;
    public static String[] texts;

    /**
     * Runs all pending event triggers in a fixed order. Several branches write noticeText, so when
     * more than one fires in the same call the last one wins. Most flags read here are not cleared
     * in this method, so their dialogs fire again on every call while the flag holds.
     */
    private void updateEvents() {
        if (chapter == 4) {
            updateChapterFour();
        }
        if (showPanel12) {
            openPanel(12);
        }
        // Grants bonus items only once. The state moves to 2 at the end whether or not any single
        // bonus was pending, and free mode skips the grant entirely.
        if (bonusRewardState == 1 && !freeMode) {
            // The item sheet is loaded lazily and reused by every later addItem call that takes
            // itemImage.
            if (itemImage == null) {
                itemImage = loadImage("daoju");
            }
            // Each bonus moves to 2 after its grant so it is never added twice. Several bonuses
            // can land in one call, and all of them write the same notice.
            if (firstBonus == 0) {
                addItem(itemImage, 27, 2, 48, 18, 24, 20);
                firstBonus = 2;
                noticeText = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                noticeState = 1;
            }
            if (secondBonus == 1) {
                addItem(itemImage, 28, 2, 0, 0, 27, 17);
                secondBonus = 2;
                noticeText = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                noticeState = 1;
            }
            if (thirdBonus == 1) {
                addItem(itemImage, 29, 2, 51, 0, 22, 17);
                thirdBonus = 2;
                noticeText = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                noticeState = 1;
            }
            if (fourthBonus == 1) {
                addItem(itemImage, 30, 2, 0, 20, 22, 17);
                fourthBonus = 2;
                noticeText = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                noticeState = 1;
            }
            bonusRewardState = 2;
        }
        if (chapter == 4) {
            // Each roll below is retried on later calls until its own check passes, because its
            // rolled flag stays 0 until then. The daily roll has no check and always succeeds the
            // first time. For example, nextInt() = -7 gives abs 7, and 7 % 5 = 2.
            if (dailyRolled == 0) {
                Random random = new Random();
                dailyEventIndex = Math.abs(random.nextInt()) % 5;
                dailyVariant = Math.abs(random.nextInt()) % 3;
                rollFlag = 1;
                dailyRolled = 1;
            }
            if (gossipRolled == 0) {
                // A draw in 0..12. Rolling 11 leaves gossipRolled at 0, so another NPC is tried on
                // the next call.
                gossipNpc = Math.abs(new Random().nextInt()) % 13;
                if (gossipNpc != 11 && gossipNpc != 13) {
                    // Column 11 set to 10 selects the case-10 line in that NPC's chat switch
                    // further down.
                    npcData[gossipNpc][11] = 10;
                    gossipRolled = 1;
                }
            }
            if (taskNpcRolled == 0) {
                // Only 2, 3, 4, 5, 6 and 8 can pass out of the 0..9 draw, and only while that
                // NPC's column 14 is still 0.
                taskNpc = Math.abs(new Random().nextInt()) % 10;
                if (npcData[taskNpc][14] == 0 && taskNpc != 1 && taskNpc != 7 && taskNpc != 0 && taskNpc != 9
                        && taskNpc != 10 && taskNpc != 11 && taskNpc != 13 && taskNpc != 14) {
                    // Column 14 = 1 marks this NPC as taken, which blocks the reward and spare
                    // rolls from choosing it. NPC 9 is flagged every time, and NPC 10 only while
                    // the button task is unfinished.
                    npcData[taskNpc][13] = 1;
                    npcData[taskNpc][14] = 1;
                    npcData[9][13] = 1;
                    if (!buttonTaskDone) {
                        // A found key clears this flag again in chapter 4.
                        npcData[10][13] = 1;
                    }
                    taskNpcRolled = 1;
                }
            }
            if (showRolled == 0) {
                // The random draw is always taken, but days 1 and 2 override it with fixed slots
                // 11 and 12.
                eventSlot = Math.abs(new Random().nextInt()) % 14;
                if (day == 1) {
                    eventSlot = 11;
                }
                if (day == 2) {
                    eventSlot = 12;
                }
                showRolled = 1;
            }
            // rewardNpc, spareNpc and extraNpc must end up pairwise distinct, and each check
            // compares against the others' current values. All three fields start at 0, so the
            // reward roll cannot pass while extraNpc and spareNpc are both still 0.
            if (rewardNpcRolled == 0) {
                rewardNpc = Math.abs(new Random().nextInt()) % 13;
                // Only 0, 2..8 and 12 can pass, and only if column 14 is 0, so an NPC already
                // marked by the task roll is never reused.
                if (npcData != null && extraNpc != spareNpc && spareNpc != rewardNpc && extraNpc != rewardNpc
                        && npcData[rewardNpc][14] == 0 && rewardNpc != 1 && rewardNpc != 9 && rewardNpc != 10
                        && rewardNpc != 11 && rewardNpc != 13 && rewardNpc != 14) {
                    npcData[rewardNpc][13] = 1;
                    // A value of 3 in column 14 marks this NPC as the reward holder, distinct from
                    // the task roll's 1.
                    npcData[rewardNpc][14] = 3;
                    rewardNpcRolled = 1;
                }
            }
            // The spare pick only records an index. It writes nothing into npcData.
            if (spareNpcRolled == 0) {
                spareNpc = Math.abs(new Random().nextInt()) % 13;
                if (npcData != null && extraNpc != rewardNpc && spareNpc != rewardNpc && extraNpc != spareNpc
                        && npcData[spareNpc][14] == 0 && spareNpc != 1 && spareNpc != 9 && spareNpc != 10
                        && spareNpc != 11 && spareNpc != 13 && spareNpc != 14) {
                    spareNpcRolled = 1;
                }
            }
            if (extraNpcRolled == 0) {
                extraNpc = Math.abs(new Random().nextInt()) % 13;
                // Unlike the other two picks, this one tests column 13 and also excludes 0.
                if (npcData != null && rewardNpc != spareNpc && extraNpc != rewardNpc && extraNpc != spareNpc
                        && npcData[extraNpc][13] == 0 && extraNpc != 0 && extraNpc != 1 && extraNpc != 9
                        && extraNpc != 10 && extraNpc != 11) {
                    extraNpcRolled = 1;
                }
            }
        }
        // In chapter 0 this re-adds the task on every call while photoTaskState stays 2.
        if (chapter == 0 && photoTaskState == 2) {
            addTask("\t\u6293\u62cd\n\u5230\u81ea\u52a8\u8d29\u552e\u673a\u524d\u6293\u62cd\u5230\u7433\u8fbe\u4e70\u836f\u7684\u7167\u7247\u3002\n",
                    1);
        }
        if (showPanel11) {
            openPanel(11);
            hintVisible = false;
        }
        // newsPrompted limits these prompts to one per run in chapters 2 and 3.
        if (chapter == 2 && newsCount != 0 && !newsPrompted) {
            noticeText = "\u7531\u4e8e\u573a\u9762\u8fc7\u4e8e\u706b\u7206\uff0c\u60a8\u6d41\u9f3b\u8840\u4e86";
            noticeState = 1;
            addTask("\t\u53d1\u8868\n\u53bb\u81ea\u5df1\u7684\u7535\u8111\u524d\u53d1\u8868\u65b0\u95fb\u3002\n", 1);
            newsPrompted = true;
        }
        if (chapter == 3 && newsCount != 0 && !newsPrompted) {
            addTask("\t\u53d1\u8868\n\u5230\u81ea\u5df1\u7684\u7535\u8111\u524d\u53d1\u8868\u65b0\u95fb\u3002\n", 1);
            newsPrompted = true;
        }
        // The traffic notice repeats on every call until blockingTraffic clears or trafficExcused
        // is set.
        if (chapter == 1 && blockingTraffic && !trafficExcused) {
            noticeText = "\u7531\u4e8e\u60a8\u59a8\u788d\u4ea4\u901a\uff0c\u6709\u5e78\u53c2\u52a0\u770b\u5b88\u6240\u4e00\u65e5\u6e38\u3002";
            noticeState = 1;
        }
        if (this.dog != null) {
            // blockState 1 moves to 2 here, so the blocked notice and its task are added once.
            if (Dog.blockState == 1) {
                noticeText = "\u5c0f\u72d7\u6321\u9053\uff0c\u65e0\u6cd5\u9760\u8fd1\uff01";
                addTask("\t\u8bad\u72d7\n\u5411\u57ce\u91cc\u7684\u4eba\u6253\u63a2\u5982\u4f55\u8bad\u72d7\u7684\u65b9\u6cd5\u3002\n",
                        1);
                noticeState = 1;
                Dog.blockState = 2;
            }
        }
        // Pickups are handled only in chapters 1, 2 and 3. In any other chapter pickupState stays
        // 1.
        if (pickupState == 1 && chapter == 1) {
            if (itemImage == null) {
                itemImage = loadImage("daoju");
            }
            // The inventory gets a single entry on the first piece, and letterPieces counts the
            // rest. The same pattern holds for discs and keys below.
            if (letterPieces == 0) {
                addItem(itemImage, 23, 2, 0, 20, 22, 17);
            }
            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n", 1);
            letterPieces++;
            noticeText = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
            noticeState = 1;
            pickupState = 2;
        }
        // Same as the chapter-1 pickup but with a different task text. Both share the letterPieces
        // count.
        if (pickupState == 1 && chapter == 3) {
            if (itemImage == null) {
                itemImage = loadImage("daoju");
            }
            if (letterPieces == 0) {
                addItem(itemImage, 23, 2, 0, 20, 22, 17);
            }
            addTask("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u6293\u5230\u7684\u4fe1\u4ef6\u3002\n", 1);
            letterPieces++;
            noticeText = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
            noticeState = 1;
            pickupState = 2;
        }
        if (pickupState == 1 && chapter == 2) {
            if (itemImage == null) {
                itemImage = loadImage("daoju");
            }
            if (discCount == 0) {
                addItem(itemImage, 25, 2, 51, 0, 22, 17);
            }
            discCount++;
            noticeText = "\u83b7\u5f97\u5e9f\u65e7\u5149\u76d8";
            noticeState = 1;
            pickupState = 2;
        }
        // Handled in every chapter. keyFound moves to 2 so the key is counted once per find.
        if (keyFound == 1) {
            if (dogItemImage == null) {
                dogItemImage = loadImage("daojugou");
            }
            if (keyCount == 0) {
                addItem(dogItemImage, 21, 2, 2, 73, 23, 10);
            }
            keyCount++;
            if (chapter == 1) {
                addTask("\t\u94a5\u5319\n\u5c06\u83b7\u5f97\u7684\u94a5\u5319\u8fd8\u7ed9\u670d\u52a1\u751f\u3002\n", 1);
            }
            // Undoes the NPC 10 flag that the chapter-four task roll sets while the button task is
            // unfinished.
            if (chapter == 4) {
                npcData[10][13] = 0;
            }
            noticeText = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u4e00\u628a\u94a5\u5319";
            noticeState = 1;
            keyFound = 2;
        }
        // The room lock is released only once exitState is 1 and the actor is outside room 6.
        if (exitState == 1 && roomLock && currentRoom != 6) {
            roomLock = false;
        }
        if (showPanel10) {
            openPanel(10);
        }
        // Panels 5 through 9 stop and zero a running timer before opening. Panels 10, 11 and 12 do
        // not touch the timer.
        if (showPanel8) {
            if (timerRunning) {
                timerRunning = false;
                timerCount = 0;
            }
            hintVisible = false;
            openPanel(8);
            panelOpened = true;
        }
        // Unlike panels 5, 6, 8 and 9, panel 7 does not set panelOpened.
        if (showPanel7) {
            if (timerRunning) {
                timerRunning = false;
                timerCount = 0;
            }
            openPanel(7);
            hintVisible = false;
        }
        if (showPanel5) {
            if (timerRunning) {
                timerRunning = false;
                timerCount = 0;
            }
            openPanel(5);
            panelOpened = true;
            hintVisible = false;
        }
        if (showPanel6) {
            if (timerRunning) {
                timerRunning = false;
                timerCount = 0;
            }
            hintVisible = false;
            openPanel(6);
            panelOpened = true;
        }
        if (showPanel9) {
            if (timerRunning) {
                timerRunning = false;
                timerCount = 0;
            }
            hintVisible = false;
            openPanel(9);
            panelOpened = true;
        }
        // Neither finalEventBlocked nor finalEventDone is set here, so this dialog repeats while
        // day stays 28.
        if (day == 28 && !finalEventBlocked && !finalEventDone) {
            if (photoEvent == 1) {
                hintVisible = false;
                // Exactly 15 pieces are required. Any other count, including more than 15, takes
                // the second dialog.
                if (photoPieces == 15) {
                    showDialog("\u8fd9\u4e9b\u65e5\u5b50\u6536\u96c6\u5230\u7684\u7167\u7247\u788e\u7247\u4e4b\u95f4\u597d\u50cf\u662f\u4e00\u6574\u5f20\u7684\uff0c\u6211\u8bd5\u8bd5\u770b\u80fd\u4e0d\u80fd\u628a\u5b83\u8fd8\u539f\u3002");
                } else if (photoPieces != 15) {
                    showDialog("\u5509\uff0c\u5c31\u8fd9\u4e48\u51e0\u5f20\u7167\u7247\u788e\u7247\uff0c\u603b\u611f\u89c9\u8fd8\u5dee\u90a3\u4e48\u51e0\u5f20\u3002\u8fd9\u6837\u62fc\u6765\u62fc\u53bb\u4e00\u70b9\u7ebf\u7d22\u4e5f\u6ca1\u6709\uff0c\u5b8c\u4e86\uff0c\u8fd9\u4e2a\u6708\u7684\u52aa\u529b\u7b97\u662f\u5168\u767d\u8d39\u4e86\uff0c\u6211\u7684\u9752\u6625\u2026\u2026\u6211\u7684\u68a6\u60f3\u2026\u2026");
                }
            }
            // photoEvent 1 and 2 are separate checks, and any other value shows nothing.
            if (photoEvent == 2) {
                hintVisible = false;
                showDialog("\u55ef\uff1f\u4e25\u4f17\u548c\u4ed6\u65c1\u8fb9\u7684\u8fd9\u4e2a\u5973\u4eba\u5f88\u4eb2\u5bc6\u554a\uff0c\u53ef\u60dc\u53ea\u662f\u80cc\u5f71\u3002\u4ece\u7167\u7247\u7684\u80cc\u666f\u4e0a\u770b\u662f\u7535\u5f71\u9662\uff0c\u65e5\u671f\u662f\u4e0a\u4e2a\u6708\u768428\u65e5\u2026\u2026\u554a\uff0c\u4eca\u5929\u5c31\u662f28\u65e5\uff01\u83ab\u975e\u2026\u2026\u55ef\uff0c\u6211\u6700\u597d\u53bb\u7535\u5f71\u9662\u770b\u770b\uff0c\u6ca1\u51c6\u513f\u4f1a\u6709\u91cd\u5927\u7684\u53d1\u73b0\uff01");
            }
        }
        // mealClosed, notEnoughMoney and appraisalResult are only read here, so their dialogs
        // repeat on every call while set.
        if (mealClosed == 1) {
            showDialog("\u7528\u9910\u65f6\u95f4\u672a\u5230\uff0c\u8bf7\u60a8\u8c05\u89e3\uff01");
        }
        if (notEnoughMoney) {
            noticeText = "\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u64cd\u4f5c";
            hintVisible = true;
        }
        if (appraisalResult == 1) {
            showDialog("\u9274\u5b9a\u6210\u529f");
        }
        if (appraisalResult == 2) {
            showDialog("\u5bf9\u4e8e\u4f60\u7684\u8bf7\u6c42\u6211\u771f\u7684\u662f\u65e0\u80fd\u4e3a\u529b\u4e86\u3002");
        }
        // Column 12 = 1 opens the submission dialog for that NPC, and column 1 picks the line.
        // Values without a case show nothing.
        switch (npcData[0][12]) {
            case 1:
                switch (npcData[0][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u4f60\u771f\u662f\u4e2a\u4eba\u624d\uff01\u52aa\u529b\u5427\uff0c\u6211\u5f88\u770b\u597d\u4f60\u5466\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[1][12]) {
            case 1:
                switch (npcData[1][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u554a\uff1f\u8fd9\u662f\u4ec0\u4e48\uff1f\u6069\uff0c\u8fd9\u53ef\u662f\u597d\u4e1c\u897f\uff01\u6211\u8981\u628a\u5b83\u653e\u5230\u6211\u7684\u535a\u5ba2\u4e0a\uff01\u54c8\u54c8\uff0c\u8bbf\u95ee\u91cf\u80af\u5b9a\u72c2\u5347\uff01\u8c22\u8c22\u4f60\u5566\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[4][12]) {
            case 1:
                switch (npcData[4][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u5662\uff01\u6709\u5403\u7684\u55bd\u3002\u8ba9\u6211\u5148\u5403\u5b8c\uff0c\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002");
                        break;
                    // Case 2 adds a follow-up task as well as showing the line. It is added on
                    // every call while this state holds.
                    case 2:
                        showDialog("\u600e\u4e48\u6837\uff1f\u8001\u677f\u7684\u5938\u5956\u5f88\u53d7\u7528\u5427\uff01\u8bf7\u5ba2\u559d\u9152\u5427\uff01");
                        addTask("\t\u8bf7\u5ba2\n\u8d2d\u4e70\u4e00\u74f6\u4e8c\u9505\u5934\u3002\n", 2);
                        break;
                    case 3:
                        showDialog("\u54c8\u54c8\uff0c\u90a3\u6211\u5c31\u4e0d\u5ba2\u6c14\u5566\uff01\u6069\u2026\u2026\u597d\u9999\u597d\u9999\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[7][12]) {
            case 1:
                switch (npcData[7][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[12][12]) {
            case 1:
                switch (npcData[12][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u8fd9\u662f\u4f60\u6361\u5230\u7684\uff1f\uff01\u8fd8\u7ed9\u6211\uff1f\uff01\u592a\u611f\u8c22\u4f60\u4e86\uff01\u6211\u4e00\u76f4\u62c5\u5fc3\u624b\u673a\u91cc\u7684\u4e1c\u897f\u88ab\u522b\u4eba\u770b\u5230\u5462\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[5][12]) {
            case 1:
                switch (npcData[5][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u54ce\u5440\uff0c\u8fd9\u600e\u4e48\u597d\u610f\u601d\uff0c\u6211\u5148\u6536\u4e0b\u4e86\u3002\u4e0a\u5468\u7684\u9a6c\u620f\u56e2\u6765\u57ce\u91cc\u6f14\u51fa\u4f60\u5e94\u8be5\u77e5\u9053\u5427\uff0c\u56e2\u91cc\u90a3\u4e2a\u9a6f\u517d\u7684\u5c0f\u5e05\u54e5\u548c\u7433\u8fbe\u6765\u6211\u8fd9\u91cc\u559d\u8fc7\u9152\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[2][12]) {
            case 1:
                switch (npcData[2][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[3][12]) {
            case 1:
                switch (npcData[3][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[6][12]) {
            case 1:
                switch (npcData[6][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The same NPC 12 check as above, so both can show a dialog in the same call.
        switch (npcData[12][12]) {
            case 1:
                switch (npcData[12][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[8][12]) {
            case 1:
                switch (npcData[8][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[9][12]) {
            case 1:
                switch (npcData[9][1]) {
                    case 0:
                        showDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        showDialog("\u6211\u7684\u809a\u5b50\u597d\u2014\u2014\u597d\u2014\u2014\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u8089\u5403\u5417\uff1f");
                        break;
                    case 2:
                        showDialog("\u5509\uff0c\u8fd9\u624d\u662f\u771f\u6b63\u7684\u7f8e\u5473\u554a\uff01\u554a\uff0c\u53e3\u6c34\u6d41\u51fa\u6765\u4e86\uff01\u55ef\u2026\u5473\u9053\u771f\u597d\uff01\u4f60\u8bf4\u4ec0\u4e48\uff1f\u4f60\u60f3\u8ba9\u6211\u6559\u4f60\u600e\u4e48\u5bf9\u4ed8\u51f6\u72d7\uff1f\u5f88\u7b80\u5355\u5566\uff0c\u4f60\u518d\u53bb\u4e70\u5757\u8089\u5148\uff01");
                        break;
                    case 3:
                        showDialog("\u5475\u5475\uff0c\u4f60\u653e\u5fc3\uff0c\u4e00\u5757\u8089\u6211\u5c31\u5df2\u7ecf\u9971\u4e86\u3002\u8fd9\u5757\u8089\u6211\u7ed9\u4f60\u62b9\u4e0a\u70b9\u4e1c\u897f\u3002\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002");
                        break;
                    case 4:
                        showDialog("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // NPCs 11, 9 and 10 use column 0 as their trigger instead of column 12, with column 1 = 1
        // as the only active case.
        if (npcData[11][0] == 1) {
            switch (npcData[11][1]) {
                case 1:
                    // Only showIndex 0..4 has a line. Any other value shows nothing.
                    if (showIndex == 0) {
                        showDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u6b4c\u5267\uff08200\u5143\uff09");
                    }
                    if (showIndex == 1) {
                        showDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u9ad8\u96c5\u97f3\u4e50\u4f1a\uff08200\u5143\uff09");
                    }
                    if (showIndex == 2) {
                        showDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u660e\u661f\u6f14\u5531\u4f1a\uff0850\u5143\uff09");
                    }
                    if (showIndex == 3) {
                        showDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u5927\u4f17\u8bdd\u5267\uff0850\u5143\uff09");
                    }
                    if (showIndex == 4) {
                        showDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u7ae5\u8bdd\u5267\uff0850\u5143\uff09");
                    }
                    break;
                default:
                    break;
            }
        }
        if (npcData[9][0] == 1) {
            switch (npcData[9][1]) {
                case 1:
                    if (beggarState == 0) {
                        if (beggarFoodState == 0) {
                            showDialog("\u6211\u7684\u809a\u5b50\u597d--\u597d--\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u5403\u7684\u5417\uff1f");
                        }
                        // Food state 1 opens panel 4 instead of a dialog. The button task below
                        // opens the same panel.
                        if (beggarFoodState == 1) {
                            hintVisible = false;
                            openPanel(4);
                            panelOpened = true;
                        }
                    }
                    if (beggarState == 1) {
                        // The blessing is raised to 1 only from 0, so a higher value already set
                        // is never lowered.
                        if (beggarBlessing == 0) {
                            beggarBlessing = 1;
                        }
                        showDialog("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684");
                    }
                    if (beggarState == 2) {
                        showDialog("\u6211\u8001\u4e5e\u4e10\u662f\u90a3\u4e48\u597d\u6b3a\u8d1f\u7684\u5417\uff01\u770b\u6211\u7684\u6253\u72d7\u68cd\u6cd5\uff01");
                    }
                    if (beggarState == 3) {
                        showDialog("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684");
                    }
                    break;
                default:
                    break;
            }
        }
        if (npcData[10][0] == 1) {
            switch (npcData[10][1]) {
                case 1:
                    if (buttonTaskState == 0) {
                        showDialog("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u8001\u773c\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u5e74\u8f7b\u4eba\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u7bee\u5b50\u91cc\u76f8\u540c\u7684\u6263\u5b50\u7528\u7ebf\u7a7f\u8d77\u6765\u4e48\uff1f");
                    }
                    if (buttonTaskState == 1) {
                        hintVisible = false;
                        openPanel(4);
                        panelOpened = true;
                    }
                    if (buttonTaskState == 2) {
                        showDialog("\u592a\u611f\u8c22\u4f60\u4e86\uff0c\u5e74\u8f7b\u4eba\uff0c\u62ff\u7740\u8fd9\u4e9b\u94b1\uff0c\u8fd9\u662f\u4f60\u5e94\u5f97\u7684\u3002");
                    }
                    if (buttonTaskState == 3) {
                        showDialog("\u5e74\u8f7b\u4eba\uff0c\u505a\u4ec0\u4e48\u4e8b\u90fd\u8981\u529b\u6240\u80fd\u53ca\u554a\u3002");
                    }
                    if (buttonTaskState == 4) {
                        showDialog("\u771f\u7fa1\u6155\u4f60\u4eec\u5e74\u8f7b\u4eba\u554a\uff01");
                    }
                    break;
                default:
                    break;
            }
        }
        // Column 9 = 1 opens the chat for that NPC, and column 11 selects the line. Case 10 is the
        // value written by the gossip roll.
        switch (npcData[0][9]) {
            case 1:
                switch (npcData[0][11]) {
                    case 0:
                        showDialog("\u5bf9\u4e8e\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u800c\u8a00\uff0c\u65b0\u95fb\u5c31\u662f\u751f\u547d\u3002\u6709\u65b0\u95fb\uff0c\u8981\u53d1\u8868\u3002\u6ca1\u6709\u65b0\u95fb\uff0c\u5236\u9020\u65b0\u95fb\u4e5f\u8981\u53d1\u8868\uff01");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        showDialog("\u597d\u7684\uff0c\u6211\u6253\u5f00\u770b\u770b\u2026\u2026\u8fd9\u662f\u4ec0\u4e48\u554a\uff1f\uff01\u4f60\u5c0f\u5b50\u62ff\u76d7\u7248\u7684\u7cca\u5f04\u6211\u554a\uff01\u8d76\u7d27\u7ed9\u6211\u4e70\u6b63\u7248\u7684\u53bb\uff01");
                        break;
                    case 4:
                        showDialog("\u597d\u7684\uff0c\u6211\u6253\u5f00\u770b\u770b\u2026\u2026\u5f88\u597d\uff0c\u5c31\u662f\u8fd9\u4e2a\uff01");
                        // A correct hand-in clears this NPC's column 13 flag.
                        npcData[0][13] = 0;
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 14:
                        showDialog("\u592a\u5b8c\u7f8e\u4e86\uff01\u4f60\u73b0\u5728\u5df2\u7ecf\u662f\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u4e86\uff01\u62ff\u7740\u5427\uff0c\u8fd9\u662f\u6742\u5fd7\u793e\u9881\u53d1\u7ed9\u4f60\u7684\u8bc1\u4ef6\uff01\u5f88\u6743\u5a01\u54e6\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[1][9]) {
            case 1:
                switch (npcData[1][11]) {
                    case 0:
                        showDialog("\u5982\u679c\u4f60\u9700\u8981\u4ec0\u4e48\u6280\u672f\u65b9\u9762\u7684\u9274\u5b9a\u7684\u8bdd\uff0c\u8bf7\u968f\u65f6\u6765\u627e\u6211\uff0c\u6211\u4f1a\u5e2e\u4f60\u7684\u3002");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        showDialog("\u554a\uff01\u8fd9\u53ef\u662f\u4e2a\u597d\u5b9d\u8d1d\uff01\u636e\u4f20\u662f\u6731\u5143\u748b\u5f53\u4e0a\u7687\u5e1d\u540e\u8d50\u7ed9\u4ee5\u524d\u4e10\u53cb\u7684\u5fa1\u5236\u8ba8\u996d\u7897\uff01\u673a\u4e0d\u53ef\u5931\uff0c\u5931\u4e0d\u518d\u6765\uff01\u8fd9\u4e2a\u5b9d\u8d1d\u5356\u7ed9\u6211\u5427\uff01\u4ec0\u4e48\uff1f\u4f60\u8981\u62ff\u5b83\u53bb\u6362\u4e1c\u897f\uff1f\u968f\u4fbf\u4ece\u5546\u5e97\u4e70\u4e2a\u4e0d\u5c31\u5f97\u4e86\uff01");
                        break;
                    case 4:
                        showDialog("\u65b0\u6765\u7684\u5c31\u662f\u65b0\u6765\u7684\uff0c\u4f60\u7684\u540c\u4e8b\u5c31\u662f\u8fd9\u65b9\u9762\u7684\u9ad8\u624b\u554a\uff01");
                        break;
                    case 5:
                        showDialog("\u592a\u68d2\u4e86\uff01\u8fd9\u5c01\u6b63\u662f\u4f60\u8981\u627e\u7684\u9057\u4fe1\u3002");
                        // The task is added on every call while this state holds.
                        addTask("\t\u9605\u8bfb\n\u9605\u8bfb\u9057\u4fe1\uff0c\u4ece\u4e2d\u5bfb\u627e\u4f55\u5bb6\u76db\u6b7b\u56e0\u3002\n",
                                1);
                        break;
                    case 6:
                        showDialog("\u54c8\u54c8\uff0c\u4f60\u771f\u5389\u5bb3\u554a\uff01\u8001\u677f\u6700\u559c\u6b22\u8fd9\u79cd\u56fe\u7247\u4e86\uff01\u8fd9\u662f\u4f60\u7684\u62a5\u916c\uff01");
                        break;
                    case 7:
                        showDialog("\u8fd9\u79cd\u7167\u7247\u4f60\u4e5f\u597d\u610f\u601d\u62ff\u51fa\u6765\uff1f\uff01\u4f60\u662f\u4e0d\u662f\u54ea\u6839\u7b4b\u642d\u9519\u4e86\uff01");
                        break;
                    case 8:
                        showDialog("\u5f88\u53ef\u60dc\u60a8\u6361\u5230\u4e86\u4e00\u5806\u5783\u573e!");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[2][9]) {
            case 1:
                switch (npcData[2][11]) {
                    case 0:
                        showDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u6d47\u82b1\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u94b1\u4e0d\u662f\u4e07\u80fd\u7684\uff0c\u4f46\u6ca1\u6709\u94b1\u662f\u4e07\u4e07\u4e0d\u80fd\u7684\u201d");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[3][9]) {
            case 1:
                switch (npcData[3][11]) {
                    case 0:
                        showDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u770b\u62a5\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u8d5a\u94b1\u4e4b\u9053\u65e0\u975e\u662f\u4e50\u4e8e\u52a9\u4eba\u3001\u4e50\u5584\u597d\u65bd\u548c\u8d85\u7ea7\u5927\u4e50\u900f\u201d");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[4][9]) {
            case 1:
                switch (npcData[4][11]) {
                    case 0:
                        showDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u770b\u6742\u5fd7\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u997f\u4e86\u5c31\u5403\uff0c\u7d2f\u4e86\u5c31\u7761\uff0c\u6ca1\u6709\u4eba\u7f18\uff0c\u4e00\u5207\u767d\u8d39\u201d");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[5][9]) {
            case 1:
                switch (npcData[5][11]) {
                    case 0:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u6447\u554a\u6447\u9152\u5427\u201d\uff01\u6709\u6ca1\u6709\u5174\u8da3\u5c1d\u5c1d\u6211\u7cbe\u5fc3\u8c03\u5236\u7684\u9e2d\u5c3e\u9152\u5462\uff1f");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u8c22\u51a0\u54d1\u524d\u4e24\u5929\u966a\u4eba\u6765\u6211\u8fd9\u91cc\u559d\u8fc7\u9152\uff0c\u597d\u50cf\u8fd8\u5199\u8fc7\u70b9\u4ec0\u4e48\uff0c\u4e0d\u8fc7\u540e\u6765\u53c8\u89c1\u4ed6\u628a\u7eb8\u63c9\u4e86\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[6][9]) {
            case 1:
                switch (npcData[6][11]) {
                    case 0:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e00\u95f4\u5927\u9152\u5e97\u201d\uff01");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u5ba2\u623f\u5185\u7684\u4fe1\u7b3a\u7eb8\u5c11\u4e86\u5f88\u591a\uff0c\u4f30\u8ba1\u90fd\u662f\u8c22\u51a0\u54d1\u7528\u4e86\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 12:
                        showDialog("\u5475\uff01\u6ca1\u94b1\u8fd8\u6562\u8fdb\u6211\u4eec\u8fd9\u5927\u9152\u5e97\uff01\u60f3\u7761\u9738\u738b\u89c9\u554a\uff0c\u6ca1\u95e8\uff01\u5899\u89d2\u8e72\u7740\u53bb\u5427\uff01");
                        break;
                    case 13:
                        // In chapter 4 the line depends on lotteryWinner, and a value other than 0
                        // or 1 shows nothing. The break skips the line used by the other chapters.
                        if (chapter == 4) {
                            if (lotteryWinner == 0) {
                                showDialog("\u563f\u563f\uff0c\u65e0\u529f\u4e0d\u53d7\u7984\uff01\u770b\u60a8\u8fd9\u4e48\u5927\u65b9\uff0c\u6211\u4e5f\u5c31\u4e0d\u85cf\u7740\u6396\u7740\u4e86\uff0c\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u84dd\u961f\u8d62\uff01");
                            }
                            if (lotteryWinner == 1) {
                                showDialog("\u563f\u563f\uff0c\u65e0\u529f\u4e0d\u53d7\u7984\uff01\u770b\u60a8\u8fd9\u4e48\u5927\u65b9\uff0c\u6211\u4e5f\u5c31\u4e0d\u85cf\u7740\u6396\u7740\u4e86\uff0c\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u7ea2\u961f\u8d62\uff01");
                            }
                            break;
                        }
                        showDialog("\u563f\uff0c\u60a8\u771f\u662f\u592a\u5ba2\u6c14\u4e86\uff01\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u84dd\u961f\u8d62\uff01\u76f8\u4fe1\u6211\uff0c\u6ca1\u9519\u7684\uff01");
                        break;
                    case 14:
                        showDialog("\u5148\u751f\uff0c\u60a8\u7684\u94b1\u518d\u591a\u4e5f\u4e0d\u81f3\u4e8e\u8fd9\u4e48\u82b1\u5427\uff01");
                        break;
                    case 15:
                        showDialog("\u54fc\uff0c\u6ca1\u94b1\u5c31\u522b\u5b66\u4eba\u5bb6VIP\uff01\u7a77\u9b3c\u4e00\u4e2a\uff01");
                        break;
                    case 19:
                        showDialog("\u5e74\u8f7b\u4eba\uff0c\u6211\u5df2\u7ecf\u89c2\u5bdf\u4f60\u5f88\u4e45\u4e86\uff0c\u5176\u5b9e\u6211\u662f\u75af\u72c2\u72d7\u4ed4\u534f\u4f1a\u7684\uff0c\u9274\u4e8e\u4f60\u8fd9\u6bb5\u65f6\u95f4\u7684\u8868\u73b0\uff0c\u6211\u51b3\u5b9a\u9881\u53d1\u7ed9\u4f60\u72d7\u4ed4\u7684\u81f3\u9ad8\u8363\u8a89--\u72d7\u4ed4\u8bc1\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[7][9]) {
            case 1:
                switch (npcData[7][11]) {
                    case 0:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u6211\u4eec\u7684\u6c49\u5821\u5305\u53ef\u662f\u76f8\u5f53\u6709\u540d\uff0c\u4eba\u79f0\u201c\u6c49\u5821\u5305\u6253\u72d7\uff0c\u6709\u53bb\u65e0\u56de\u201d\u3002");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u6211\u4eec\u7684\u6c49\u5821\u5305\u53ef\u662f\u76f8\u5f53\u6709\u540d\uff0c\u4eba\u79f0\u201c\u6c49\u5821\u5305\u6253\u72d7\uff0c\u6709\u53bb\u65e0\u56de\u201d\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[8][9]) {
            case 1:
                switch (npcData[8][11]) {
                    case 0:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u5927\u4f17\u5f71\u5267\u9662\u201d\uff01");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        showDialog("\u7968\u5df2\u552e\u5b8c");
                        break;
                    case 4:
                        showDialog("\u6211\u53d1\u73b0\u4f60\u5f88\u8822\u54ce\uff01\u5982\u679c\u6211\u8fde\u771f\u5047\u90fd\u5206\u4e0d\u6e05\u6211\u4f1a\u8ba9\u4f60\u53bb\u5f04\uff1f\uff01\u8d76\u7d27\u628a\u771f\u7684\u62ff\u6765\uff0c\u5426\u5219\u4e00\u5207\u514d\u8c08\uff01");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 13:
                        showDialog("\u4eca\u65e5\u653e\u6620\u7ed3\u675f\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[9][9]) {
            case 1:
                switch (npcData[9][11]) {
                    case 0:
                        showDialog("\u6211\u662f\u4e10\u5e2e\u7b2c\u516b\u5341\u516b\u4ee3\u5e2e\u4e3b\u9ebe\u4e0b\u7684\u4e5d\u888b\u957f\u8001\uff01\u4e0d\u4fe1\u7684\u8bdd\uff0c\u4f60\u53ef\u4ee5\u6570\u6211\u8eab\u4e0a\u7684\u53e3\u888b\uff01");
                        break;
                    case 1:
                        showDialog("\u6211\u662f\u4e10\u5e2e\u7b2c\u516b\u5341\u516b\u4ee3\u5e2e\u4e3b\u9ebe\u4e0b\u7684\u4e5d\u888b\u957f\u8001\uff01\u4e0d\u4fe1\u7684\u8bdd\uff0c\u4f60\u53ef\u4ee5\u6570\u6211\u8eab\u4e0a\u7684\u53e3\u888b\uff01");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[10][9]) {
            case 1:
                switch (npcData[10][11]) {
                    case 0:
                        showDialog("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u773c\u775b\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u73b0\u5728\u6211\u8fde\u6263\u5b50\u7684\u989c\u8272\u548c\u5f62\u72b6\u90fd\u5206\u4e0d\u6e05\u4e86\uff0c\u8c01\u80fd\u5e2e\u5e2e\u6211\u554a\uff1f");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (npcData[12][9]) {
            case 1:
                switch (npcData[12][11]) {
                    case 0:
                        showDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u5403\u7684\u6ee1\u8eab\u5927\u6c57\u7684\u201c\u6ee1\u6c57\u5168\u5e2d\u201d\u548c\u714e\u76843.7579\u6210\u719f\u7684\u201c0.5\u5c81\u5ae9\u725b\u6392\u201d\u662f\u6211\u4eec\u8fd9\u91cc\u7684\u62db\u724c\u83dc\u3002");
                        break;
                    case 1:
                        showDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        showDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        showDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The dog's moveState is changed only when a dog exists, but the dialog is shown either
        // way.
        if (refuseEnterState == 1) {
            if (this.dog != null) {
                this.dog.moveState = 2;
            }
            showDialog("\u8fd9\u4e2a\u53c8\u810f\u53c8\u81ed\u7684\u5730\u65b9\uff0c\u6ca1\u4ec0\u4e48\u597d\u5904\u6211\u624d\u4e0d\u4f1a\u8fdb\u53bb\u5462\uff01");
        }
        if (noTaskState == 1) {
            showDialog("\u6ca1\u6709\u65b0\u4efb\u52a1\uff01");
        }
    }

    /**
     * Order matters: screenState is set before prepareState and refreshState run.
     */
    private void stopActor() {
        screenState = 2;
        prepareState();
        refreshState();
        // In free mode, all four direction flags, both steps and the vertical frame are cleared,
        // so no movement carries past the stop.
        if (freeMode) {
            actor.verticalStep = 0;
            movingUp = false;
            movingDown = false;
            actor.verticalFrame = 0;
            movingLeft = false;
            movingRight = false;
            actor.horizontalStep = 0;
        }
    }

    // Axis-aligned overlap test of two rectangles (x, y, width, height each).
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so rectangles that only share an edge do not count. For
        // example, (0,0,10,10) and (10,0,5,5) give 0+10 > 10 false, which returns false.
        if (y1 < y2 + h2 && x1 < x2 + w2 && x1 + w1 > x2 && y1 + h1 > y2) {
            return true;
        }
        return false;
    }
}
