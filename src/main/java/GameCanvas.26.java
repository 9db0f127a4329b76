import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    private int[] flags;
    public static boolean gameOver2;
    private String message;
    public static int currentScene = -1;
    private int colIndex;
    private int counter;
    private boolean animating2;
    private int endState;
    private boolean alarmOn;
    private int emptyCount;
    private int betValue;
    private Image dialogImage;
    private boolean dialogFlag = false;
    public static int chapter3 = 1;
    public int cursorPos = 0;
    private int bestCombo;
    private int breadCount;
    private int bottleCount;
    private int candyCount;
    private int cellWidth;
    private int bagFlag;
    private int badAreaHint;
    private boolean badAreaActive;
    public static int currentIndex = -1;
    public static int lastScreen = -1;
    private int moveDir = -1;
    private boolean changedFlag;
    public static int branchA = -1;
    public static int gotoTarget = -1;
    public static int choiceOutcome;
    public static int cookState;
    public static int bowlStage;
    public int dirX;
    public int dirY;
    public int comboTimer = 0;
    public int focusTarget;
    private int bestScore2;
    private int bestTime2;
    private int pickTimer;
    private int cameraY;
    public static int fontSize2;
    private boolean inDialog;
    private int menuLength;
    public static int chapter = 0;
    public static int chapter2 = 4;
    private boolean busy;
    private int dialogTimer;
    private int garbageResult;
    private boolean busy2;
    private int messageShown;
    public static int bestScore;
    private int counter2;
    private int applyResult;
    public static int dialogState;
    private int blinkTimer;
    private boolean isBlinking;
    private int boxHeight;
    private boolean bonusAwarded;
    private int doorCount;
    private int keyCount;
    public static boolean endingReached;
    private boolean guideEnabled;
    private Image dialogFrame;
    public static String[] textTable;
    public boolean moreText = false;
    public int charCount = 0;
    public Vector events;
    public boolean pageFull = false;
    public boolean showInfo = false;
    public int selectedRow = 0;
    public int frame = 0;
    private Image bannerImage;
    private Image arrowImage2;

    // Closes the current text box: clears the queued events and advances the
    // story state of the characters whose talk flags are set.
    public void resetTurn() {
        // There are three outcomes. A finished box (showInfo) is closed and runs the story logic,
        // a full page moves to the next page, and otherwise moreText asks for the current page to
        // continue. Only the first path touches roleTable.
        if (showInfo) {
            events.removeAllElements();
            charCount = 0;
            frame = 0;
            selectedRow = 0;
            pageFull = false;
            showInfo = false;
            dialogFlag = true;
            setState(0);
            if (busy) {
                busy = false;
            }
            dialogImage = null;
            bannerImage = null;
            arrowImage2 = null;
            dialogFrame = null;
            // blinkTimer is reset only from 1 or 2; any other value carries over to the next box.
            if (blinkTimer == 1 || blinkTimer == 2) {
                blinkTimer = 0;
            }
            if (applyResult != 0) {
                applyResult = 0;
            }
            if (garbageResult != 0) {
                garbageResult = 0;
            }
            // Chapter 0 clears column 10 for every active role except row 11 before
            // processStoryEvents runs.
            if (chapter == 0) {
                for (int i = 0; i < roleTable.length; i++) {
                    if (i != 11 && roleTable[i][0] == 1 && roleTable[i][10] == 1) {
                        roleTable[i][10] = 0;
                    }
                }
                processStoryEvents();
            } else if (chapter == 1) {
                // This is a one-shot message, because doorCount becomes 1 and the test requires 0.
                if (bonusAwarded && messageShown == 0 && doorCount == 0) {
                    message = "获得新闻关键词";
                    doorCount = 1;
                    messageShown = 1;
                }
                if (roleTable[11][0] == 1 && roleTable[11][1] == 1) {
                    roleTable[11][1] = 0;
                }
                // These checks run in order and the last match decides flags[15]. A match on row 0
                // column 11 therefore leaves it at 11.
                if (roleTable[6][11] == 12) {
                    flags[15] = 10;
                    roleTable[6][9] = 0;
                }
                if (roleTable[6][11] == 19) {
                    flags[15] = 11;
                    roleTable[6][9] = 0;
                }
                if (roleTable[0][11] == 14) {
                    flags[15] = 11;
                    roleTable[0][9] = 0;
                }
                if (boxHeight == 1) {
                    boxHeight = 0;
                }
                if (badAreaHint == 1) {
                    badAreaHint = 0;
                    badAreaActive = false;
                }
                // Two-step exchange with role 4. The first step needs dialogState 4 in scene 1; it
                // deactivates the role and marks column 13 with 5. The second step needs the role
                // active again with column 13 still 5. Both steps return, so nothing below runs.
                if (roleTable[4][0] == 1) {
                    if (dialogState == 4 && currentScene == 1 && roleTable[4][1] == 2) {
                        roleTable[4][1] = 0;
                        roleTable[4][12] = 0;
                        dialogState = 5;
                        roleTable[4][0] = 0;
                        roleTable[4][13] = 5;
                        return;
                    } else if (roleTable[4][13] == 5 && dialogState == 5 && roleTable[4][1] == 3) {
                        roleTable[4][12] = 0;
                        roleTable[4][1] = 0;
                        roleTable[4][13] = 0;
                        menuLength = 6;
                        return;
                    }
                }
                // For every active role except row 11, columns 9 and 12 are cleared. Clearing
                // column 12 also releases role 0's talk flag when chapter2 is 1 and bestScore is
                // 5.
                for (int i = 0; i < roleTable.length; i++) {
                    if (i != 11 && roleTable[i][0] == 1) {
                        if (roleTable[i][9] == 1) {
                            roleTable[i][9] = 0;
                        }
                        if (roleTable[i][12] == 1) {
                            roleTable[i][12] = 0;
                            if (chapter2 == 1 && bestScore == 5 && roleTable[0][1] == 1) {
                                roleTable[0][1] = 0;
                            }
                        }
                    }
                }
                // The reward depends on keyCount: 3 or less gives the larger message and 4 the
                // smaller. Above 4 there is no message and guideEnabled stays true. This branch
                // returns in every case, skipping the rest of chapter 1.
                if (roleTable[1][0] == 1 && guideEnabled && roleTable[1][11] == 6) {
                    if (keyCount <= 4) {
                        if (keyCount <= 3) {
                            message = "金钱+100,经验+50";
                            messageShown = 1;
                        }
                        if (keyCount == 4) {
                            message = "金钱+50，经验+20";
                            messageShown = 1;
                        }
                        guideEnabled = false;
                    }
                    return;
                } else {
                    // The reward is gated on menuLength 8 and moves it to 9, so if both rows 1 and
                    // 12 are talking only the first one pays.
                    if (chapter2 == 0) {
                        if (roleTable[1][1] == 1 && menuLength == 8) {
                            message = "金钱+100";
                            messageShown = 1;
                            menuLength = 9;
                        }
                        if (roleTable[12][1] == 1 && menuLength == 8) {
                            message = "金钱+100";
                            messageShown = 1;
                            menuLength = 9;
                        }
                    }
                    if (chapter2 == 0) {
                        // Every path in this branch clears role 1's talk flag and returns, so no
                        // role below is handled in that call. A lastScreen of 4 is first reset to
                        // 0, and lastScreen 5 finishes on 3 with a reward.
                        if (roleTable[1][0] == 1 && roleTable[1][1] == 1) {
                            if (lastScreen == 4) {
                                lastScreen = 0;
                            }
                            if (lastScreen == 2) {
                                lastScreen = 3;
                                roleTable[1][1] = 0;
                                return;
                            } else {
                                if (lastScreen == 3) {
                                    lastScreen = 3;
                                }
                                if (lastScreen == 5) {
                                    isBlinking = false;
                                    if (menuLength == 7) {
                                        removeSprite(18, 2);
                                        menuLength = 8;
                                    }
                                    lastScreen = 3;
                                    message = "金钱+100";
                                    messageShown = 1;
                                    roleTable[1][1] = 0;
                                    return;
                                } else {
                                    roleTable[1][1] = 0;
                                    return;
                                }
                            }
                        } else if (roleTable[4][0] == 1 && roleTable[4][1] == 1) {
                            if (moveDir == -1) {
                                moveDir = 0;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 0) {
                                moveDir = 2;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 2) {
                                moveDir = 2;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 5) {
                                moveDir = 4;
                                dialogState = 5;
                                roleTable[4][1] = 0;
                                roleTable[4][0] = 0;
                                return;
                            } else if (moveDir == 1) {
                                // Consuming an item: the sprite is removed when the count is 1,
                                // just before the decrement takes it to 0. The count never goes
                                // below 0, and nothing happens when it is already 0.
                                if (bestCombo != 0) {
                                    changedFlag = true;
                                    if (bestCombo == 1) {
                                        removeSprite(7, 2);
                                    }
                                    if (bestCombo > 0) {
                                        bestCombo--;
                                    }
                                }
                                moveDir = 3;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 3) {
                                moveDir = 4;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 4) {
                                moveDir = 4;
                                roleTable[4][1] = 0;
                                return;
                            } else if (moveDir == 6) {
                                moveDir = 4;
                                menuLength = 6;
                                if (bottleCount != 0) {
                                    if (bottleCount == 1) {
                                        removeSprite(2, 2);
                                    }
                                    if (bottleCount > 0) {
                                        bottleCount--;
                                    }
                                }
                                roleTable[4][1] = 0;
                                return;
                            } else {
                                // This is the only role 4 path without a return, so the later role
                                // checks still run in the same call.
                                roleTable[4][1] = 0;
                            }
                        }
                        // Role 0 acts only when column 1 is 2 and currentIndex is 0. It neither
                        // returns nor clears column 1 here.
                        if (roleTable[0][0] == 1) {
                            if (roleTable[0][1] == 0) {
                            }
                            if (roleTable[0][1] == 2) {
                                if (currentIndex == -1) {
                                    currentIndex = -1;
                                }
                                if (currentIndex == 0) {
                                    if (bagFlag != 0) {
                                        removeSprite(17, 2);
                                        bagFlag = 0;
                                    }
                                    currentIndex = 1;
                                }
                                if (currentIndex == 2) {
                                    currentIndex = 2;
                                }
                            }
                        }
                        // The first step depends on choiceOutcome: 0 goes to 0, and 2 or 3 go to
                        // 3. Choice 1 leaves branchA at -1 but still clears the flag. After that
                        // it runs 0 to 3 to 6, and 1 or 2 go to 6. At 6 the flag stays set and
                        // control falls through.
                        if (roleTable[2][0] == 1 && roleTable[2][1] == 1) {
                            if (branchA == -1) {
                                if (choiceOutcome == 0) {
                                    branchA = 0;
                                }
                                if (choiceOutcome == 3 || choiceOutcome == 2) {
                                    branchA = 3;
                                }
                                roleTable[2][1] = 0;
                                return;
                            } else if (branchA == 0) {
                                branchA = 3;
                                roleTable[2][1] = 0;
                                return;
                            } else if (branchA == 3) {
                                branchA = 6;
                                roleTable[2][1] = 0;
                                return;
                            } else if (branchA == 1 || branchA == 2) {
                                if (branchA == 1) {
                                }
                                if (branchA == 2) {
                                }
                                branchA = 6;
                                roleTable[2][1] = 0;
                                return;
                            }
                        }
                        // This mirrors branchA, except that choiceOutcome 1 or 3 lead to 3 and
                        // choice 2 leaves gotoTarget at -1.
                        if (roleTable[3][0] == 1 && roleTable[3][1] == 1) {
                            if (gotoTarget == -1) {
                                if (choiceOutcome == 0) {
                                    gotoTarget = 0;
                                }
                                if (choiceOutcome == 3 || choiceOutcome == 1) {
                                    gotoTarget = 3;
                                }
                                roleTable[3][1] = 0;
                                return;
                            } else if (gotoTarget == 0) {
                                gotoTarget = 3;
                                roleTable[3][1] = 0;
                                return;
                            } else if (gotoTarget == 3) {
                                gotoTarget = 6;
                                roleTable[3][1] = 0;
                                return;
                            } else if (gotoTarget == 1 || gotoTarget == 2) {
                                if (gotoTarget == 1) {
                                }
                                if (gotoTarget == 2) {
                                }
                                gotoTarget = 6;
                                roleTable[3][1] = 0;
                                return;
                            }
                        }
                        // Both choiceOutcome 1 and 2 lead to an ending. State 0 first goes to 1,
                        // and the next talk reaches 5. State 3 reaches 5 directly. Choice 0 or 3
                        // resets the state to 0 unless it was 1 or 4, which returned above.
                        if (roleTable[12][0] == 1 && roleTable[12][1] == 1) {
                            if (cookState == 4) {
                                isBlinking = false;
                                if (menuLength == 7) {
                                    removeSprite(18, 2);
                                    menuLength = 8;
                                }
                                cookState = 3;
                                roleTable[12][1] = 0;
                                return;
                            } else {
                                if (cookState == 1) {
                                    if (!alarmOn) {
                                        // The alarm and ending are applied once: with alarmOn
                                        // already true, neither endState nor alarmOn changes
                                        // again, but cookState still moves to 5 and endingReached
                                        // is set.
                                        if (endState == 0) {
                                            endState = 6;
                                        }
                                        alarmOn = true;
                                    }
                                    cookState = 5;
                                    endingReached = true;
                                    roleTable[12][1] = 0;
                                    return;
                                } else if (choiceOutcome == 1 || choiceOutcome == 2) {
                                    if (cookState == 0) {
                                        cookState = 1;
                                        roleTable[12][1] = 0;
                                        return;
                                    } else if (cookState == 3) {
                                        if (!alarmOn) {
                                            // endState is written only while it is still 0, so the
                                            // first ending recorded wins and a later trigger
                                            // cannot replace it; alarmOn is set either way.
                                            if (endState == 0) {
                                                endState = 6;
                                            }
                                            alarmOn = true;
                                        }
                                        cookState = 5;
                                        endingReached = true;
                                        roleTable[12][1] = 0;
                                        return;
                                    }
                                }
                                if (choiceOutcome == 0 || choiceOutcome == 3) {
                                    cookState = 0;
                                }
                                roleTable[12][1] = 0;
                            }
                        }
                        // Stage 0 becomes 1 and keeps the talk flag set. None of the later stage
                        // tests match 1, so control falls through to role 9 in the same call.
                        if (roleTable[10][0] == 1 && roleTable[10][1] == 1) {
                            if (bowlStage == 0) {
                                bowlStage = 1;
                                roleTable[10][1] = 1;
                            }
                            if (bowlStage == 2) {
                                bowlStage = 4;
                                roleTable[10][1] = 0;
                                return;
                            } else if (bowlStage == 3) {
                                if (dirX == 0) {
                                    dirX = 1;
                                }
                                bowlStage = 3;
                                roleTable[10][1] = 0;
                                return;
                            } else if (bowlStage == 4) {
                                bowlStage = 4;
                                roleTable[10][1] = 0;
                                return;
                            }
                        }
                        // The first talk with dirY 0 sets focusTarget and leaves the flag set, so
                        // the role stays pending. Every dirY 0 path returns without clearing the
                        // flag.
                        if (roleTable[9][0] == 1 && roleTable[9][1] == 1) {
                            if (dirY == 0) {
                                if (focusTarget == 0) {
                                    focusTarget = 1;
                                    roleTable[9][1] = 1;
                                }
                                return;
                            } else if (dirY == 1) {
                                if (bestCombo != 0) {
                                    comboTimer = 2;
                                    if (bestCombo == 1) {
                                        removeSprite(7, 2);
                                    }
                                    if (bestCombo > 0) {
                                        bestCombo--;
                                    }
                                }
                                dirY = 3;
                                roleTable[9][1] = 0;
                                return;
                            } else if (dirY == 3) {
                                dirY = 3;
                                roleTable[9][1] = 0;
                                return;
                            } else if (dirY == 2) {
                                dirY = 2;
                                roleTable[9][1] = 0;
                                return;
                            }
                        }
                        // Stages 0 to 3 record which item was picked in bestTime2 (stage 0 gives
                        // 1, up to stage 3 giving 4) and then jump to stage 4. At stage 5 the
                        // matching item is consumed if any is held. For example, stage 2 stores 3,
                        // so stage 5 later draws on cellWidth and sprite 6. Stages 5 and 6 both
                        // end at the terminal stage 7.
                        if (roleTable[5][0] == 1 && roleTable[5][1] == 1) {
                            if (bestScore2 == 0) {
                                bestTime2 = 1;
                                bestScore2 = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 1) {
                                bestTime2 = 2;
                                bestScore2 = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 2) {
                                bestTime2 = 3;
                                bestScore2 = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 3) {
                                bestTime2 = 4;
                                bestScore2 = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 4) {
                                bestScore2 = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 6) {
                                bestScore2 = 7;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 5) {
                                // At most one of these four blocks can fire, because each one
                                // changes bestTime2 to 5 and the later blocks test other values.
                                if (bestTime2 == 1 && breadCount != 0) {
                                    bestTime2 = 5;
                                    if (breadCount == 1) {
                                        removeSprite(1, 2);
                                    }
                                    if (breadCount > 0) {
                                        breadCount--;
                                    }
                                }
                                if (bestTime2 == 2 && candyCount != 0) {
                                    bestTime2 = 5;
                                    if (candyCount == 1) {
                                        removeSprite(5, 2);
                                    }
                                    if (candyCount > 0) {
                                        candyCount--;
                                    }
                                }
                                if (bestTime2 == 3 && cellWidth != 0) {
                                    bestTime2 = 5;
                                    if (cellWidth == 1) {
                                        removeSprite(6, 2);
                                    }
                                    if (cellWidth > 0) {
                                        cellWidth--;
                                    }
                                }
                                if (bestTime2 == 4 && bottleCount != 0) {
                                    bestTime2 = 5;
                                    if (bottleCount == 1) {
                                        removeSprite(2, 2);
                                    }
                                    if (bottleCount > 0) {
                                        bottleCount--;
                                    }
                                }
                                bestScore2 = 7;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bestScore2 == 7) {
                                bestScore2 = 7;
                                roleTable[5][1] = 0;
                                return;
                            }
                        }
                        // The first talk moves pickTimer from 0 to 1 and keeps the flag set. Later
                        // talks clear the flag without returning, so role 6 is still checked
                        // afterwards.
                        if (roleTable[8][0] == 1 && roleTable[8][1] == 1) {
                            if (pickTimer == 0) {
                                pickTimer = 1;
                                roleTable[8][1] = 1;
                                return;
                            }
                            if (pickTimer == 2) {
                                pickTimer = 2;
                            }
                            if (pickTimer == 3) {
                                pickTimer = 3;
                            }
                            roleTable[8][1] = 0;
                        }
                        // State 0 goes to 1 and keeps the flag. State 2 starts the animation and
                        // drops textTable, staying at 2. State 7 ends the game. States 3 to 6
                        // return to 0, and 5 and 6 also set emptyCount to 2 and 1.
                        if (roleTable[6][0] == 1 && roleTable[6][1] == 1) {
                            if (cameraY == 0) {
                                cameraY = 1;
                                roleTable[6][1] = 1;
                                return;
                            } else if (cameraY == 2) {
                                cameraY = 2;
                                animating2 = true;
                                counter = 0;
                                colIndex = 2;
                                textTable = null;
                                roleTable[6][1] = 0;
                                return;
                            } else if (cameraY == 7) {
                                flags[15] = 10;
                                gameOver2 = true;
                                cameraY = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (cameraY == 3) {
                                cameraY = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (cameraY == 4) {
                                cameraY = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (cameraY == 5) {
                                cameraY = 0;
                                emptyCount = 2;
                                roleTable[6][1] = 0;
                                return;
                            } else if (cameraY == 6) {
                                cameraY = 0;
                                emptyCount = 1;
                                roleTable[6][1] = 0;
                                return;
                            }
                        }
                        // This runs only when no role branch above returned. In scene 28 the
                        // pending fontSize2 choice is resolved once and then reset to 0. Choice 1
                        // with cursorPos 15 records ending 3, choice 1 with any other cursor ends
                        // the game with flags[15] = 10, and choice 2 records ending 4.
                        if (chapter3 == 28 && !animating2 && !inDialog) {
                            if (fontSize2 == 1) {
                                if (cursorPos == 15) {
                                    if (endState == 0) {
                                        endState = 3;
                                    }
                                    alarmOn = true;
                                } else {
                                    if (cursorPos != 15) {
                                        flags[15] = 10;
                                        gameOver2 = true;
                                    }
                                }

                            }
                            if (fontSize2 == 2) {
                                if (endState == 0) {
                                    endState = 4;
                                }
                                alarmOn = true;
                            }
                            fontSize2 = 0;
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
        } else if (pageFull) {
            // frame is set to charCount so the next page starts where this page stopped, and
            // selectedRow counts the pages shown.
            selectedRow++;
            frame = charCount;
            events.removeAllElements();
            pageFull = false;
            showInfo = false;
            return;
        } else {
            moreText = true;
            return;
        }
    }

    private void pause() throws Exception {
    }
}
