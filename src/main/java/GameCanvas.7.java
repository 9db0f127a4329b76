import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    public static final int FRAME_DELAY = 3;
    public Graphics graphics;
    private Player player;
    private int[] flags;
    private boolean gameStarted;
    private int keyState;
    private SpriteSheet spriteSheet;
    private Image huapen;
    public static int currentScene = -1;
    private Image backImage2;
    private MapScreen hudRenderer;
    private DialogScene eavesdrop;
    private Image buttonImage;
    private int blinkCounter;
    private int blinkState;
    public static boolean debugMode2;
    private Image eventImage;
    private Image backdropImage;
    private int triggerCount;
    private boolean showHint;
    public static int longTimer;
    private int counter2;
    public static int chapter;
    public static boolean inDialog;
    public static int gameMode = 0;
    private Image[] digitImages;
    private Image spriteSheet2;
    private boolean inTrade;
    private boolean busy2;
    private int levelIndex;
    public static int score;
    private int timer2;
    public static int coinTotal;
    /**
     * Rows are x, y, width and height of each scene's exit area, indexed by currentScene 0 to 5.
     * Rows 1, 2 and 3 are identical.
     */
    public int[][] buttonRects = new int[][]{{16, 297, 44, 30}, {106, 298, 42, 40}, {106, 298, 42, 40}, {106, 298, 42, 40}, {16, 295, 44, 30}, {100, 293, 45, 41}};

    /**
     * Per-frame step for scenes 0 to 6. It handles the exit checks, keeps the player on screen,
     * moves and draws the player, and draws the scenery that overlaps the player. Then it runs the
     * mode update, scene, hint, fade, trade digits and drawScene3 in that order.
     */
    private void updateScene2() {
        // hit point near the player's feet
        int hitX = this.player.positionX + 10;
        // With the player at (100, 13), the 21 by 10 box passed to rectsOverlap starts at (110,
        // 63).
        int hitY = this.player.positionY + 50;
        if(GameCanvas.currentScene <= 5) {
            if(GameCanvas.currentScene == 1) {
                // This exit needs keyState 1 and triggerCount exactly 10, while the button exit
                // below needs keyState 3. So the two cannot fire in the same frame, even though
                // this block sets currentScene to 0 before that check runs.
                if(GameCanvas.rectsOverlap(hitX, hitY, 21, 10, 111, 49, 21, 11) && this.keyState == 1 && this.triggerCount == 10) {
                    // Clearing backImage2 turns off every backImage2 overlay below until it is set
                    // again.
                    this.backImage2 = null;
                    this.gameStarted = true;
                    GameCanvas.currentScene = 0;
                    GameCanvas.inDialog = true;
                    GameCanvas.addProgress(0, 0, -2);
                    // Each exit writes its own value, 1 to 7, to coinTotal, so the value records
                    // which exit was taken last.
                    GameCanvas.coinTotal = 1;
                    this.player.positionX = 18;
                    this.player.positionY = 233;
                }
            }

            // Only scenes 0 to 5 reach this lookup, and buttonRects holds one row for each of
            // them. A negative currentScene, such as the initial -1, would index outside the
            // array.
            if(GameCanvas.rectsOverlap(hitX, hitY, 21, 10, this.buttonRects[GameCanvas.currentScene][0], this.buttonRects[GameCanvas.currentScene][1], this.buttonRects[GameCanvas.currentScene][2], this.buttonRects[GameCanvas.currentScene][3]) && this.keyState == 3) {
                // backImage2 is cleared for every button exit, so no old overlay is drawn in the
                // new scene.
                this.backImage2 = null;
                switch(GameCanvas.currentScene) {
                    case 0: {
                        GameCanvas.addProgress(0, 0, -2);
                        GameCanvas.currentScene = 1;
                        this.player.positionX = 100;
                        this.player.positionY = 13;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 2;
                        break;
                    }
                    case 1: {
                        // Scenes 1 to 5 all lead to scene 6. Scene 6 skips the exit checks and the
                        // player drawing above, so the player stays at (-100, -100) until other
                        // code moves it.
                        GameCanvas.currentScene = 6;
                        GameCanvas.addProgress(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 3;
                        break;
                    }
                    case 2: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addProgress(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 4;
                        break;
                    }
                    case 3: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addProgress(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 5;
                        break;
                    }
                    case 4: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addProgress(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 6;
                        break;
                    }
                    case 5: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addProgress(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inDialog = true;
                        GameCanvas.coinTotal = 7;
                    }
                }

                // hudRenderer receives facing 1 and action 2 after any button exit, whatever the
                // target scene.
                if(this.hudRenderer != null) {
                    MapScreen.facing = 1;
                    this.hudRenderer.action = 2;
                }
            }
        }

        // keep the player inside the screen
        if(this.player.velocityX > 0 && this.player.positionX > GameCanvas.screenWidth - this.player.frameRects[this.player.currentFrame][2]) {
            this.player.velocityX = 0;
        }

        if(this.player.velocityX < 0 && this.player.positionX + this.player.velocityX <= -3) {
            this.player.velocityX = 0;
        }

        if(this.player.velocityY > 0 && this.player.positionY > GameCanvas.screenHeight - this.player.frameRects[this.player.currentFrame][3]) {
            this.player.velocityY = 0;
        }

        if(this.player.velocityY < 0 && this.player.positionY < 0) {
            this.player.velocityY = 0;
        }

        this.applyItemEffects();
        this.player.move();
        if(this.flags[15] != 10 || this.flags[15] != 11) {
            // The player is drawn before every overlay below, which is what lets those overlays
            // cover it. It is not drawn while eavesdrop is set or from scene 6 on, so the exits
            // that park it at (-100, -100) leave nothing visible.
            if(this.eavesdrop == null && GameCanvas.currentScene < 6) {
                this.player.draw(this.graphics);
            }

            // scenery drawn over the player depending on its depth
            if(GameCanvas.currentScene == 1) {
                if(this.backImage2 != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 13) {
                        // Source and destination coordinates are equal, so this stamps a piece of
                        // the background back over the player at its own spot. With anchor 0, MIDP
                        // treats the point as the top-left corner.
                        this.graphics.drawRegion(this.backImage2, 100, 66, 76, 9, 0, 100, 66, 0);
                        if(GameCanvas.rectsOverlap(hitX, hitY, 21, 10, 116, 53, 9, 17)) {
                            // On the first frame inside the area, the 81 frame is drawn and
                            // blinkState becomes 1. Every later frame inside draws the 61 frame
                            // until the player leaves and blinkState resets.
                            if(this.blinkState == 0) {
                                this.graphics.drawRegion(this.buttonImage, 0, 81, 25, 19, 0, 127, 54, 0);
                                this.blinkState = 1;
                            }
                            else {
                                this.graphics.drawRegion(this.buttonImage, 0, 61, 23, 20, 0, 128, 54, 0);
                            }

                            // roleTable[4][0] is 1 only while the hit box touches the area and is
                            // cleared to 0 on every frame outside it.
                            if(GameCanvas.roleTable[4][0] == 0) {
                                GameCanvas.roleTable[4][0] = 1;
                            }
                        }
                        else {
                            this.blinkState = 0;
                            // blinkCounter runs 0 to 40 and wraps to 0, a 41-frame cycle. The 61
                            // frame therefore shows for exactly one frame per cycle, when the
                            // counter is 39.
                            if(this.blinkCounter < 40) {
                                ++this.blinkCounter;
                            }
                            else {
                                this.blinkCounter = 0;
                            }

                            if(this.blinkCounter == 39) {
                                this.graphics.drawRegion(this.buttonImage, 0, 61, 23, 20, 0, 128, 54, 0);
                            }
                            else {
                                this.graphics.drawRegion(this.buttonImage, 0, 81, 25, 19, 0, 127, 54, 0);
                            }

                            GameCanvas.roleTable[4][0] = 0;
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 38) {
                        this.graphics.drawRegion(this.backImage2, 25, 75, 22, 27, 0, 25, 75, 0);
                        this.graphics.drawRegion(this.backImage2, 18, 97, 37, 7, 0, 18, 97, 0);
                    }
                }

                if(this.spriteSheet != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 193) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 0, 224, 0);
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 51, 224, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 98) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 195, 0, 10, 10, 0, 164, 149, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 43) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 189, 74, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 38) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 277, 23, 22, 0, 21, 73, 0);
                    }
                }

                if(this.player.positionY > 0 && this.player.positionY <= 128) {
                    // The image is loaded once and kept. If loadImage returns null, the load is
                    // tried again on each frame the condition holds.
                    if(this.huapen == null) {
                        this.huapen = this.loadImage("huapen");
                    }

                    if(this.huapen != null) {
                        this.graphics.drawImage(this.huapen, 141, 154, 0);
                    }
                }
            }

            if(GameCanvas.currentScene == 0 && this.spriteSheet != null) {
                // In scene 0, the spriteSheet null check above covers every overlay, so nothing is
                // drawn there until it is loaded.
                if(this.player.positionY > 0 && this.player.positionY <= 90) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 0, 114, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 51, 114, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 155) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 168, 200, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 180) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 71, 2, 134, 228, 0);
                }
            }

            if(GameCanvas.currentScene == 5) {
                if(this.backImage2 != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.backImage2, 8, 109, 43, 11, 0, 8, 109, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 68) {
                        this.graphics.drawRegion(this.backImage2, 54, 122, 15, 11, 0, 54, 122, 0);
                        this.graphics.drawRegion(this.backImage2, 66, 113, 4, 11, 0, 66, 113, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.backImage2, 144, 103, 16, 5, 0, 144, 103, 0);
                        this.graphics.drawRegion(this.backImage2, 145, 107, 14, 11, 0, 145, 107, 0);
                        if(GameCanvas.debugMode2) {
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 63) {
                        this.graphics.drawRegion(this.backImage2, 131, 120, 43, 13, 0, 131, 120, 0);
                        if(GameCanvas.debugMode2) {
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 108) {
                        this.graphics.drawRegion(this.backImage2, 9, 162, 43, 10, 0, 9, 162, 0);
                        this.graphics.drawRegion(this.backImage2, 18, 160, 3, 4, 0, 18, 160, 0);
                        this.graphics.drawRegion(this.backImage2, 22, 158, 7, 6, 0, 22, 158, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 118) {
                        this.graphics.drawRegion(this.backImage2, 54, 172, 15, 12, 0, 54, 172, 0);
                        this.graphics.drawRegion(this.backImage2, 66, 163, 4, 10, 0, 66, 163, 0);
                    }
                }

                // Unlike the thresholds elsewhere, these scene-5 groups are bands. Each group is
                // drawn only while positionY is inside its narrow range, for example 181 to 190.
                if(this.player.positionY > 180 && this.player.positionY <= 190) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 255, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 255, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 236, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 284, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 251, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 189, 240, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 204, 261, 0);
                }

                if(this.player.positionY > 100 && this.player.positionY <= 118) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 177, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 176, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 159, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 206, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 173, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 188, 159, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 209, 182, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 196, 195, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 212, 203, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 35) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 83, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 129, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 96, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 194, 105, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 212, 119, 0);
                }

                if(this.player.positionY > 140 && this.player.positionY <= 160) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 14, 201, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 57, 201, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 14, 247, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 57, 247, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 0, 214, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 43, 214, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 18, 217, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 62, 217, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 9, 216, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 27, 236, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 50, 219, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 14, 102, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 57, 102, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 14, 149, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 57, 149, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 1, 115, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 43, 115, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 43, 0, 0, 158, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 19, 117, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 62, 117, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 11, 116, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 13, 134, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 30, 126, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 52, 120, 0);
                }
            }

            if(GameCanvas.currentScene != 4) {
            }
            else {
                if(this.backImage2 != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.backImage2, 16, 102, 23, 20, 0, 16, 102, 0);
                        this.graphics.drawRegion(this.backImage2, 39, 114, 2, 9, 0, 39, 114, 0);
                        this.graphics.drawRegion(this.backImage2, 41, 115, 1, 8, 0, 41, 115, 0);
                        this.graphics.drawRegion(this.backImage2, 42, 117, 3, 6, 0, 42, 117, 0);
                        this.graphics.drawRegion(this.backImage2, 19, 95, 25, 8, 0, 19, 95, 0);
                        this.graphics.drawRegion(this.backImage2, 39, 104, 1, 7, 0, 39, 104, 0);
                        this.graphics.drawRegion(this.backImage2, 40, 103, 1, 6, 0, 40, 103, 0);
                        this.graphics.drawRegion(this.backImage2, 41, 103, 3, 6, 0, 41, 103, 0);
                        this.graphics.drawRegion(this.backImage2, 23, 89, 16, 7, 0, 23, 89, 0);
                        this.graphics.drawRegion(this.backImage2, 20, 92, 3, 4, 0, 20, 92, 0);
                        this.graphics.drawRegion(this.backImage2, 39, 92, 4, 3, 0, 39, 92, 0);
                        this.graphics.drawRegion(this.backImage2, 39, 90, 2, 2, 0, 39, 90, 0);
                        this.graphics.drawRegion(this.backImage2, 21, 91, 2, 1, 0, 21, 91, 0);
                        // eventImage and backdropImage are optional. Their parts are skipped, not
                        // failed, while they are null.
                        if(this.eventImage != null) {
                            this.graphics.drawRegion(this.eventImage, 0, 0, 20, 27, 0, 18, 211, 0);
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 48) {
                        this.graphics.drawRegion(this.backImage2, 56, 102, 22, 12, 0, 56, 102, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 23) {
                        this.graphics.drawRegion(this.backImage2, 112, 78, 36, 9, 0, 112, 78, 0);
                        this.graphics.drawRegion(this.backImage2, 117, 74, 26, 4, 0, 117, 74, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 33) {
                        if(this.backdropImage != null) {
                            this.graphics.drawRegion(this.backdropImage, 0, 0, 32, 35, 0, 147, 60, 0);
                        }
                    }
                }

                if(this.player.positionY <= 50 || this.player.positionY > 60) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 217, 149, 36, 83, 2, 75, 111, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 153) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 61, 182, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 37, 86, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 9, 66, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 71, 0, 209, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 217, 232, 20, 27, 0, 216, 153, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 175) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 172, 220, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 43, 2, 220, 218, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 199, 77, 72, 72, 2, 168, 248, 0);
                }
            }

            if(GameCanvas.currentScene != 3) {
            }
            else {
                // This is the only range here that accepts a non-positive positionY, covering -9
                // to 5.
                if(this.player.positionY <= -10 || this.player.positionY > 5) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 30, 57, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 80) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 32, 24, 0, 209, 116, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 170) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 29, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 22, 0, 0, 222, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 183) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 13, 0, 209, 235, 0);
                }
            }

            if(GameCanvas.currentScene != 2) {
            }
            else if(this.spriteSheet == null) {
            }
            else {
                if(this.player.positionY > 200 && this.player.positionY <= 210) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 196, 273, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 202, 280, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 207, 269, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 7, 272, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 29, 273, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 21, 278, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 10, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 33, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 197, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 220, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 222, 270, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 40, 268, 0);
                }

                if(this.player.positionY > 140 && this.player.positionY <= 155) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 149, 224, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 75, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 84, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 83, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 82, 226, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 77, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 76, 226, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 127, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 79, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 102, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 104, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 124, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 147, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 149, 212, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 129, 193, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 86, 193, 0);
                }

                if(this.player.positionY > 100 && this.player.positionY <= 110) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 209, 162, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 209, 168, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 30, 170, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 27, 177, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 203, 172, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 207, 178, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 218, 170, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 219, 178, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 16, 181, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 21, 162, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 23, 171, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 40) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 34, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 12, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 212, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 20, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 19, 104, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 27, 106, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 26, 111, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 206, 104, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 205, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 5, 110, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 223, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 33, 90, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 33, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 10, 90, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 10, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 197, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 198, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 220, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 225, 100, 0);
                }
            }
        }

        // gameMode 0 runs updateGame and 1 runs updateEvents. Any other value runs neither, but
        // the steps after this still run.
        if(GameCanvas.gameMode == 0) {
            this.updateGame();
        }
        else if(GameCanvas.gameMode == 1) {
            this.updateEvents();
        }

        this.updateScene();
        // Without the hint, the clip is reset to the whole screen so a clip left by earlier
        // drawing cannot cut off the fade and the later layers.
        if(this.showHint) {
            this.drawHintBox();
        }
        else {
            this.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

        this.updateFadeEffect();
        if(this.inTrade) {
            this.drawNumbers();
        }
        else {
            // Outside a trade, both image references are dropped on every frame, so the memory can
            // be reclaimed while the digits are not shown.
            this.spriteSheet2 = null;
            this.digitImages = null;
        }

        this.drawScene3();
    }
}
