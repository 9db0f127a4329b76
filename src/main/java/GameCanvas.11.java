import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
	public static int screenWidth2, screenHeight2;
    private byte direction;
    private int offsetY;
	private boolean needRepaint = false;
	public Graphics graphics;
    private AnimatedSprite player;
    private int[] flags;
    static public int[] saveData;
    private String message;
    private int talkState = 0;
    private int keyState;
    private int frameCounter;
    private int fadeTimer;
    private Image tileImage;
    private Image logoImage2;
    /**
     * -1 matches no scene branch in drawScene, so nothing is drawn or flagged until a scene is
     * set.
     */
    public static int currentScene = -1;
    private MapScreen hudRenderer;
    private Image buttonImage;
    private Image barImage;
    private Image backgroundImage;
    private int blinkCounter;
    private int blinkState;
    private int count;
    private boolean flip;
    private int bonusCount2;
    /**
     * Static, so the value is shared by every canvas instance and kept across resets of this one.
     */
    private static boolean firstRun = true;
    private int bonus2;
    /**
     * Column 0 of each row is a flag that drawScene rewrites in scene 6.
     */
    private int[][] hotspots = { {0, 194, 146, 31, 11}, {0, 305, 48, 29, 12}, {0, 556, 143, 37, 14}, {0, 213, 301, 23, 16}, {0, 372, 493, 23, 15}};
    private int guideState;
    private int bounce;
    private int animStep;
    private int animKind;
    private int animFrame4;
    private boolean animating;
    private int activeItem;
    private boolean dialogFlag = false;
    private int actionPoints;
    private Image coverImage;
    private String[] statusLabels = {"穷困潦倒", "刚刚温饱", "步入小康", "衣食无忧", "家财万贯", "富可敌国"};
    private String[] breedNames = {"无能", "嘉宾", "小贩", "秘书", "作家", "矿工", "厨师", "猎手", "无敌"};
    private int frameCounter2;
    private int roleIndex;
    static public int breedIndex = 0;
    /**
     * Column 0 of each row is a flag driven by map zones 19 to 24 in scene 6.
     */
    public static int[][] levelTable = {{0,5, 7,0, 0,6, 7}, {0, 3,16,0, 1,3, 17}, {0, 8,13,0, 2,8, 14},
        {0,14,5,0, 3,15,5}, {0,18,2,0, 4,19,2}, {0,18,17,0, 5,18,18}};
    private int endingIndex;
    private int alphaLevel;
    static public int frameCounter3;
    static public int cycleCount;
    static public int doorState;
    static public int frameTick;
    private int cursorX;
    private boolean busy2;
    private int messageShown;
    private int[][] flags2 = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    private int counter2;
    private int cursorY3;
    static public int dialogState;
    static public int caseId;
    static public String[] saveStrings;

    // Draws scene animations and flags the hotspots the player's feet box overlaps.
    private void drawScene() {
        // The feet box is 21x10, placed 10 px right of and 50 px below the sprite origin. Every
        // area test in this method uses this box.
        int px = player.x + 10;
        int py = player.y + 50;
        graphics.setColor(255, 0, 0);

        if (currentScene == 0) {
            // This flag can only be raised on the first run. Once firstRun is false, the else
            // branch clears it even while the box overlaps.
            if (rectsOverlap(px, py, 21, 10, 165, 157, 61, 32) && firstRun) {
                // This pattern repeats through the method. A flag is raised to 1 only from 0, so
                // any other value set elsewhere survives while the overlap lasts. Leaving the area
                // always clears it to 0.
                if (roleTable[0][0] == 0) {
                    roleTable[0][0] = 1;                     
                }
            } else {
                roleTable[0][0] = 0;              
            }
            if (rectsOverlap(px, py, 21, 10, 39, 229, 53, 29)) {
                if (roleTable[1][0] == 0) {
                     roleTable[1][0] = 1;                     
                }
            } else {
                roleTable[1][0] = 0;              
            }
        }
        if (currentScene == 1) {
            if (buttonImage == null) {
                buttonImage = loadImage("yuangon");
            }

            if (rectsOverlap(px, py, 21, 10, 24, 55, 36, 15)) {
                graphics.drawRegion(buttonImage, 27, 0, 29, 60, Sprite.TRANS_NONE, 22, 9, 0);
 if (roleTable[2][0] == 0) {
                roleTable[2][0] = 1;
 }
            } else {
                graphics.drawRegion(buttonImage, 0, 0, 27, 60, Sprite.TRANS_NONE, 23, 9, 0);
                // Alternates between the two idle frames every 10 frames.
                if ((frameCounter / 10) % 2 == 0) {
                    graphics.drawRegion(buttonImage, 64, 63, 23, 13, Sprite.TRANS_NONE, 12, 44, 0);
                } else {
                    graphics.drawRegion(buttonImage, 64, 76, 25, 20, Sprite.TRANS_NONE, 12, 44, 0);
                }
                 roleTable[2][0] = 0;
            }
            if (rectsOverlap(px, py, 21, 10, 22, 186, 48, 20)) {
                graphics.drawRegion(buttonImage, 94, 62, 32, 31, Sprite.TRANS_MIRROR, 21, 145, 0);
                graphics.drawRegion(buttonImage, 98, 33, 28, 29, Sprite.TRANS_NONE, 22, 176, 0);
                if (roleTable[3][0] == 0) {
                       roleTable[3][0] = 1;                            
                }
            } else {
                graphics.drawRegion(buttonImage, 56, 0, 32, 31, Sprite.TRANS_NONE, 20, 145, 0);
                // count runs 0 to 30, a 31-frame cycle. Values 27 to 30 show the second pose, so
                // it appears for 4 of every 31 frames.
                if (count < 30) {
                    count++;
                } else {
                    count = 0;
                }
                if (count < 27) {
                    graphics.drawRegion(buttonImage, 56, 33, 42, 30, Sprite.TRANS_NONE, 15, 175, 0);
                } else if (count >= 27) {
                    graphics.drawRegion(buttonImage, 98, 33, 28, 29, Sprite.TRANS_NONE, 22, 176, 0);
                }
                roleTable[3][0] = 0;
            }
            if (rectsOverlap(px, py, 21, 10, 159, 126, 53, 29)) {
                // blinkState makes the first overlapping frame draw the closed pose and every
                // later frame the open pose. It only returns to 0 through the idle branch below.
                if (blinkState == 0) {
                    graphics.drawRegion(buttonImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(buttonImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                    blinkState = 1;
                } else {
                    graphics.drawRegion(buttonImage, 25, 61, 39, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(buttonImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
                if (roleTable[4][0] == 0) {
                    roleTable[4][0] = 1;                        
                }
            } else if(dialogState!=4){
                blinkState = 0;
                graphics.drawRegion(buttonImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                // blinkCounter runs 0 to 40, and only the value 39 draws the blink. That gives one
                // blink frame every 41 frames.
                if (blinkCounter < 40) {
                    blinkCounter++;
                } else {
                    blinkCounter = 0;
                }
                if (blinkCounter != 39) {
                    graphics.drawRegion(buttonImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                } else {
                    graphics.drawRegion(buttonImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
                 roleTable[4][0] = 0;
            }else if(dialogState==4&&currentScene==1){
          if (blinkState == 0) {
                    graphics.drawRegion(buttonImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(buttonImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                    blinkState = 1;
                } else {
                    graphics.drawRegion(buttonImage, 25, 61, 39, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(buttonImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
     // These extra fields are written only on the frame the flag rises from 0.
     if (roleTable[4][0] == 0) {
                        roleTable[4][0] = 1;
                        roleTable[4][1] = 2;
                         roleTable[4][12] = 1;
                    }
            }
            }

        if (currentScene == 2) {
            int bx = 97;
            int by = 13;
            if (barImage == null) {
                barImage = loadImage("tiaojiu");
            }
            if (barImage != null) {
                // A new animKind is picked only after the previous cycle clears animating. Each
                // cycle therefore plays to the end before re-rolling.
                if (!animating) {
                    animStep = 0;
                    animFrame4 = 0;
                    animKind = Math.abs(new Random().nextInt()) % 5;
                    animating = true;
                }
                if (animKind == 2 || animKind == 4) {
                    graphics.drawRegion(barImage, 0, 0, 26, 45, Sprite.TRANS_NONE, 0 + bx, 0 + by, 0);
                    // Kinds 2 and 4 show steps 1 to 10, then step 0 on the frame that ends the
                    // cycle, for 11 frames in total.
                    if (animStep < 10) {
                        animFrame4 = 0;
                        animStep++;
                    } else if (animStep == 10) {
                        animStep = 0;
                        animating = false;
                    }
                    switch (animStep) {
                        case 0:
                            graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                            break;
                        case 1:
                            graphics.drawRegion(barImage, 27, 21, 10, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 2:
                            graphics.drawRegion(barImage, 38, 0, 18, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 3:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 4:
                            graphics.drawRegion(barImage, 56, 0, 20, 31, Sprite.TRANS_NONE, 13 + bx, 9 + by, 0);
                            break;
                        case 5:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 6:
                            graphics.drawRegion(barImage, 38, 0, 18, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 7:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 8:
                            graphics.drawRegion(barImage, 56, 0, 20, 31, Sprite.TRANS_NONE, 13 + bx, 9 + by, 0);
                            break;
                        case 9:
                            graphics.drawRegion(barImage, 27, 21, 10, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 10:
                            graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                            break;
                    }
                } else if (animKind == 0 || animKind == 1 || animKind == 3) {
                    graphics.drawRegion(barImage, 0, 0, 26, 45, Sprite.TRANS_NONE, 0 + bx, 0 + by, 0);
                    graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                    // Kinds 0, 1 and 3 hold a still pose for 21 frames before re-rolling.
                    if (animFrame4 < 20) {
                        animFrame4++;
                    } else if (animFrame4 == 20) {
                        animFrame4 = 0;
                        animating = false;
                    }
                }
            }
// This test sits outside the barImage check, so the flag still tracks the player if the image
// failed to load.
if (rectsOverlap(px, py, 21, 10, 101, 86, 18, 9)) {
                if (roleTable[5][0] == 0) {
                    roleTable[5][0] = 1;                        
                }
            } else {
                roleTable[5][0] = 0;              
            }
        }

        if (currentScene == 3) {
            if (rectsOverlap(px, py, 21, 10, 170, 81, 55, 44)) {
                if (roleTable[6][0] == 0) {
                    roleTable[6][0] = 1;                        
                }
            } else {
                roleTable[6][0] = 0;              
            }
        }
        if (currentScene == 4) {
            // alphaLevel latches after one roll, so endingIndex is chosen once per visit rather
            // than every frame.
            if (alphaLevel == 0) {
                endingIndex = Math.abs(new Random().nextInt()) % 5;
                alphaLevel = 1;
            }
            if (rectsOverlap(px, py, 21, 10, 16, 29, 34, 52)) {
                if (activeItem == 0) {
                    activeItem = 1;
}
            } else {
                activeItem = 0;
            }
            if (rectsOverlap(px, py, 21, 10, 10, 235, 48, 51)) {
                if (roleTable[8][0] == 0) {
                    roleTable[8][0] = 1;                        
                }
            } else {
                roleTable[8][0] = 0;               
            }
            // Needs keyState 1 as well as the overlap.
            if (rectsOverlap(px, py, 21, 10, 122, 51, 67, 29)&&keyState==1) {
                if (roleTable[11][0] == 0) {
                    roleTable[11][0] = 1;                        
                }
            } else {
                roleTable[11][0] = 0;              
            }
        }
        if (currentScene == 6) {
            // frameCounter3 drives a small state machine. At 1 it rolls a new cycleCount and moves
            // to 2. At 2 it positions the target each frame. At 3 the reward has been taken and
            // the target stops moving.
            if (frameCounter3 == 1) {
                cycleCount = Math.abs(new Random().nextInt()) % 11;
                frameCounter3 = 2;
            }
            if (frameCounter3 == 2) {
                // Positions are map coordinates shifted by the map origin, so the target stays
                // fixed on the map while it scrolls. For example, case 0 with originX -40 and
                // originY -100 gives doorState 97 and frameTick 51.
                switch (cycleCount) {
                    case 0:
                        doorState = 128 + hudRenderer.originX + 9;
                        frameTick = 160 + hudRenderer.originY - 9;
                        break;
                    case 1:
                        doorState = 64 + hudRenderer.originX + 9;
                        frameTick = 416 + hudRenderer.originY - 9;
                        break;
                    case 2:
                        doorState = 160 + hudRenderer.originX + 9;
                        frameTick = 448 + hudRenderer.originY - 9;
                        break;
                    case 3:
                        doorState = 320 + hudRenderer.originX + 9;
                        frameTick = 544 + hudRenderer.originY - 9;
                        break;
                    case 4:
                        doorState = 416 + hudRenderer.originX + 9;
                        frameTick = 384 + hudRenderer.originY - 9;
                        break;
                    case 5:
                        doorState = 576 + hudRenderer.originX + 9;
                        frameTick = 416 + hudRenderer.originY - 9;
                        break;
                    case 6:
                        doorState = 576 + hudRenderer.originX + 9;
                        frameTick = 160 + hudRenderer.originY - 9 + 20;
                        break;
                    case 7:
                        doorState = 416 + hudRenderer.originX + 9;
                        frameTick = 288 + hudRenderer.originY - 9;
                        break;
                    case 8:
                        doorState = 192 + hudRenderer.originX + 9;
                        frameTick = 160 + hudRenderer.originY - 9;
                        break;
                    case 9:
                        doorState = 384 + hudRenderer.originX + 9;
                        frameTick = 64 + hudRenderer.originY - 9;
                        break;
                    case 10:
                        doorState = 512 + hudRenderer.originX + 9;
                        frameTick = 64 + hudRenderer.originY - 9;
                        break;
                }
                // When zone 9 is selected while the target is live, it pays out once and moves to
                // state 3. The return skips the zone flags below for this frame only.
                if (hudRenderer.selectedZone == 9 && frameCounter3 == 2) {
                    addProgress(100, 0, 0);
                    message = "金钱+100";
                    messageShown = 1;
                    frameCounter3 = 3;
                    return;
                }
            }

            if (hudRenderer.selectedZone == 6) {
               if (guideState==00) {
                    guideState =   1;
}
            } else {
                guideState = 0;
            }
            if (hudRenderer.selectedZone == 7) {
               if (bounce==00) {
                    bounce = 1;
                }
            } else {
                bounce = 0;
            }
            // The test does not depend on index, so every hotspot row gets the same column-0
            // value. All rows are 1 while zone 1, 2, 3, 5, 10, 12, 13 or 15 is selected, and 0
            // otherwise.
            for (int index = 0; index < hotspots.length; index++) {
                if ((hudRenderer.selectedZone == 1) || (hudRenderer.selectedZone == 2) || (hudRenderer.selectedZone == 3)
                        || (hudRenderer.selectedZone == 5) || (hudRenderer.selectedZone == 10) || (hudRenderer.selectedZone == 12) || (hudRenderer.selectedZone == 13) || (hudRenderer.selectedZone == 15)) {
                    hotspots[index][0] = 1;
                } else {
                    hotspots[index][0] = 0;
                }
            }

            if (hudRenderer.selectedZone == 8) {
                if (roleTable[10][0] == 0) {
                    roleTable[10][0] = 1;                        
                }
            } else {
                roleTable[10][0] = 0;              
            }
            if (hudRenderer.selectedZone == 16) {
                if (roleTable[9][0] == 0) {
                    roleTable[9][0] = 1;                        
                }
            } else {
                roleTable[9][0] = 0;           
            }
            // Zones 19 to 24 map one-to-one onto levelTable rows 0 to 5. Only column 0 of each row
            // is touched here.
            if (hudRenderer.selectedZone == 19) {
               if (levelTable[0][0] == 0) {
                    levelTable[0][0] = 1;                        
                }
            } else {
                levelTable[0][0] = 0;
            }
            if (hudRenderer.selectedZone == 20) {
                if (levelTable[1][0] == 0) {
                     levelTable[1][0] = 1;                        
                }
            } else {
               levelTable[1][0]=0;
               
            }
            if (hudRenderer.selectedZone == 21) {
               if (levelTable[2][0] == 0) {
                    levelTable[2][0] = 1;                        
                }
            } else {
                levelTable[2][0] = 0;               
            }
            if (hudRenderer.selectedZone == 22) {
               if (levelTable[3][0] == 0) {
                    levelTable[3][0] = 1;                        
                }
            } else {
                levelTable[3][0] = 0;
            }
            if (hudRenderer.selectedZone == 23) {
                if (levelTable[4][0] == 0) {
                    levelTable[4][0] = 1;                        
                }
            } else {
               levelTable[4][0]=0;
            }
            if (hudRenderer.selectedZone == 24) {
                if (levelTable[5][0] == 0) {
                 levelTable[5][0] = 1;              
                }
            } else {
               levelTable[5][0]=0;
                }
        }
        if (currentScene == 5) {

            if (backgroundImage == null) {
                backgroundImage = loadImage("touquan");
            }
            if (backgroundImage != null) {
                graphics.drawRegion(backgroundImage, 0, 17, 28, 14, Sprite.TRANS_NONE, 56, 34, 0);
                // Needs keyState 2. roleTable[12][0] rises only while roleTable[13][0] is 0. If
                // [13][0] is 1, [12][0] is forced back to 0 even while overlapping.
                if (rectsOverlap(px, py, 21, 10, 7, 87, 38, 11)&& keyState==2) {
                    graphics.drawRegion(backgroundImage, 60, 31, 28, 59, Sprite.TRANS_NONE, 8, 36, 0);
                    if (roleTable[12][0] == 0&&roleTable[13][0] == 0) {
                        roleTable[12][0] = 1;
                    }else if (roleTable[13][0] == 1) {
                    roleTable[12][0] = 0;
                }
                } else {
                    graphics.drawRegion(backgroundImage, 88, 31, 29, 59, Sprite.TRANS_NONE, 8, 36, 0);
                     roleTable[12][0] = 0;            

                }
                // Needs keyState 1 as well as the overlap.
                if (rectsOverlap(px, py, 21, 10, 57, 87, 32, 11) && keyState==1) {
                     if (roleTable[7][0] == 0) {
                       roleTable[7][0] = 1;                            
                    }
                    graphics.drawRegion(backgroundImage, 81, 0, 36, 31, Sprite.TRANS_NONE, 52, 3, 0);
                    graphics.drawRegion(backgroundImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 62, 16, 0);
                    graphics.drawRegion(backgroundImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 76, 16, 0);
                } else {
                     roleTable[7][0] = 0;               
                    graphics.drawRegion(backgroundImage, 45, 0, 36, 31, Sprite.TRANS_NONE, 52, 3, 0);
                    graphics.drawRegion(backgroundImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 61, 16, 0);
                    graphics.drawRegion(backgroundImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 75, 16, 0);
                }
            }
        }
    }

    /**
     * Only slots 0, 1 and 38 are written, so saveData must hold at least 39 entries.
     */
    private void storeSaveData() {
        saveData[0] = frameCounter2;
        saveData[1] = roleIndex;
        saveData[38] = breedIndex;
    }
    private void drawEnding() {
        if (flags[15] == 11) {
            dialogFlag = false;
            player.keyState = false;
            clearScreen();
            graphics.drawRegion(tileImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
            // The second band is drawn 7 px lower and flashes on and off every 4 frames.
            if ((frameCounter / 4) % 2 == 0) {
                graphics.drawRegion(tileImage, 38, 98, 240, 91, 0, 0, (screenHeight2 - 98) + 7, 0);
            }
            graphics.drawRegion(tileImage, 2, 10, 10, 2, 0, 0, 0, 0);

            if (logoImage2 == null) {
        logoImage2 = loadImage("gouzaizheng");
}
            // Centres the logo and lifts it 32 px. For example, a 240x320 screen and a 100x50 logo
            // give x 70 and y 103.
            graphics.drawImage(logoImage2, (screenWidth2 - logoImage2.getWidth()) / 2, ((screenHeight2 - logoImage2.getHeight()) / 2) - 32, 0);
            graphics.setColor(0, 0, 0);
            drawText("的", 87, 137, 0);
            drawText("狗仔", 94, 153, 0);
            graphics.setColor(255, 0, 0);
            // frameCounter2 must be 0 to 5 and roleIndex 0 to 8 to index these label arrays.
            drawText(statusLabels[frameCounter2], 69, 122, 0);
            drawText(breedNames[roleIndex], 69, 153, 0);
            // Order matters here. The three slots are filled after the load and before the save,
            // so the other slots are written back as they were read.
            loadRecords();
            storeSaveData();
            saveRecords();
            // fadeTimer climbs to 15 and stays there. After that, actionPoints counts to 10.
            // Starting from zero, the ending holds for 25 frames before resetState.
            if (fadeTimer < 15) {
                fadeTimer++;
            } else if (fadeTimer == 15) {
                fadeTimer = 15;
            }
            if (fadeTimer == 15) {
                if (actionPoints >= 10) {
                    resetState();
                    needRepaint = false;
                    direction = 1;
                    offsetY = 0;
                    // Ends the method right after the reset, so nothing else is drawn over this
                    // frame.
                    return;
                } else {
                    actionPoints++;
                }
            }
        }
        if (flags[15] == 10) {
            talkState = 3;
            player.keyState = false;
            if (coverImage == null) {
    coverImage = loadImage("jieshu1");
}
            graphics.drawImage(coverImage, 0, 0, 0);
            if (fadeTimer < 15) {
                fadeTimer++;
            } else if (fadeTimer == 15) {
                fadeTimer = 15;
            }
            if (fadeTimer == 15) {
                // Same hold timing as the other ending. This branch has no early return because
                // nothing follows it.
                if (actionPoints >= 10) {
                    resetState();
                    needRepaint = false;
                    direction = 1;
                    offsetY = 0;
                } else {
                    actionPoints++;
                }
            }
        }
    }

    private void saveRecords() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore("datafemsRs1", true);
ByteArrayOutputStream baos = new ByteArrayOutputStream();
             DataOutputStream daos = new DataOutputStream(baos);
            // The record is every saveData int in array order, 4 bytes each, then saveStrings[0]
            // to [28] as length-prefixed UTF. Any reader must use the same order and count. For
            // example, 39 ints take 156 bytes, and each string adds 2 bytes plus its encoded
            // length.
            for ( int idx = 0; idx < saveData.length; idx++) {
                daos.writeInt( saveData[idx]);
            }
             // A null entry or a string over 65535 encoded bytes throws here. The catch below
             // swallows it, so nothing from this call reaches the store.
             daos.writeUTF( saveStrings[0].toString());
             daos.writeUTF( saveStrings[1].toString());
             daos.writeUTF( saveStrings[2].toString());
             daos.writeUTF( saveStrings[3].toString());
             daos.writeUTF( saveStrings[4].toString());
             daos.writeUTF( saveStrings[5].toString());
             daos.writeUTF( saveStrings[6].toString());
             daos.writeUTF( saveStrings[7].toString());
             daos.writeUTF( saveStrings[8].toString());
             daos.writeUTF( saveStrings[9].toString());
             daos.writeUTF( saveStrings[10].toString());
             daos.writeUTF( saveStrings[11].toString());
             daos.writeUTF( saveStrings[12].toString());
             daos.writeUTF( saveStrings[13].toString());
             daos.writeUTF( saveStrings[14].toString());
             daos.writeUTF( saveStrings[15].toString());
             daos.writeUTF( saveStrings[16].toString());
             daos.writeUTF( saveStrings[17].toString());
             daos.writeUTF( saveStrings[18].toString());
             daos.writeUTF( saveStrings[19].toString());
             daos.writeUTF( saveStrings[20].toString());
             daos.writeUTF( saveStrings[21].toString());
             daos.writeUTF( saveStrings[22].toString());
             daos.writeUTF( saveStrings[23].toString());
             daos.writeUTF( saveStrings[24].toString());
             daos.writeUTF( saveStrings[25].toString());
             daos.writeUTF( saveStrings[26].toString());
             daos.writeUTF( saveStrings[27].toString());
             daos.writeUTF( saveStrings[28].toString());
            byte[] b;
            b = baos.toByteArray();
            // The first save adds the record, which becomes id 1 in a new store. Every later save
            // overwrites record 1 in place, so the store holds exactly one record.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(b, 0, b.length);
            } else {
                recordStore.setRecord(1, b, 0, b.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
