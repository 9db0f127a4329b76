/*
 * Each paint call draws the background, lets drawScene advance the active snapshotTarget mode by
 * one frame and draw it, then draws the four result marks and, once they are all decided, writes a
 * verdict into static GameCanvas fields. Frame counters, the chosen spot and the bomb position
 * live in fields, so every animation moves one step per paint. firePressed and successFlag link
 * input to scoring: a hit test sets successFlag while a press is pending, and the end of drawScene
 * turns that press into a mark. moveCursor only shifts the reticle within screen-size bounds.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws and runs the aiming mini game: a reticle moved by moveCursor, targets whose layout depends
 * on GameCanvas.snapshotTarget, a bomb sprite crossing the bottom of the screen, and four result marks along
 * the top edge.
 */
public class MiniGameScreen {

    public Image background;
    public Image sparkleImage;
    public Image targetImage;
    public Image reticleImage;
    public Image bombImage;
    public Image resultMarkImage;
    public Image loneTargetImage;
    /**
     * Each row is {srcX, srcY, width, height, transform} for drawRegion; drawScene uses rows 0 to
     * 5 on targetImage and rows 6 to 9 on bombImage, and every transform is 0.
     */
    public int[][] animRegion;
    /**
     * Each entry is {x, y, group}: the group value 0 to 3 gathers entries that share one y, and
     * drawScene adds (40, 10) before drawing.
     */
    public int[][] position1;
    /**
     * snapshotTarget 2 target positions {x, y}, shifted by (40, 10) like position1.
     */
    public int[][] position2;

    /**
     * Top-left of the reticle; its four 17 by 16 corners span 48 by 32 pixels from here.
     */
    public int cursorX;
    public int cursorY;
    public boolean firePressed;
    /**
     * Index of the last recorded result mark: -1 until the first press, so the first result lands
     * in resultMarks[0].
     */
    public int stateIndex;
    /**
     * targetX/targetY and bombTargetX/bombTargetY are the 13 by 10 hit boxes of the entry before
     * spotIndex, with the bomb box 29 pixels to the right of the other.
     */
    public int targetX;
    public int targetY;
    public int bombTargetX;
    public int bombTargetY;
    public int cycleFrame;
    public int spotIndex;
    public int positionIndex;
    /**
     * Only the values 3, 6 and 9 show the strip, so a roll reveals it 3 times in 10.
     */
    private int stripRoll;
    public int bombY;
    public boolean bombOnScreen;
    public int bombX;
    public int bombFrame;
    // 顶部的四个结果标记，每项为 {x, 状态, 0}：状态 0 未判定，1 成功，2 失败。
    public int[][] resultMarks;
    /**
     * Set by a hit test in drawScene while a press is pending, and cleared there on any call
     * without a press.
     */
    public boolean successFlag;

    public MiniGameScreen() {

        animRegion = new int[][]{new int[]{31, 0, 23, 34, 0}, new int[]{54, 0, 27, 34, 0}, new int[]{0, 34, 28, 34, 0}, new int[]{28, 34, 27, 34, 0}, new int[]{55, 34, 27, 34, 0}, new int[]{0, 0, 31, 34, 0}, new int[]{0, 0, 30, 32, 0}, new int[]{30, 0, 20, 14, 0}, new int[]{30, 14, 19, 13, 0}, new int[]{50, 0, 23, 17, 0},};
        position1 = new int[][]{new int[]{3, 115, 0}, new int[]{35, 115, 0}, new int[]{64, 115, 0}, new int[]{94, 115, 0}, new int[]{125, 115, 0}, new int[]{18, 103, 1}, new int[]{51, 103, 1}, new int[]{81, 103, 1}, new int[]{111, 103, 1}, new int[]{141, 103, 1}, new int[]{21, 76, 2}, new int[]{60, 76, 2}, new int[]{98, 76, 2}, new int[]{141, 76, 2}, new int[]{7, 70, 3}, new int[]{47, 70, 3}, new int[]{84, 70, 3}, new int[]{123, 70, 3}};
        position2 = new int[][]{new int[]{0, 109}, new int[]{31, 109}, new int[]{62, 109}, new int[]{93, 109}, new int[]{123, 109}, new int[]{16, 97}, new int[]{48, 97}, new int[]{78, 97}, new int[]{108, 97}, new int[]{138, 97}};
        resultMarks = new int[][]{new int[]{0, 0, 0}, new int[]{13, 0, 0}, new int[]{26, 0, 0}, new int[]{39, 0, 0}};
        stateIndex = -1;
        bombFrame = 0;
        bombX = -30;
        // Any failing image load is swallowed, leaving that image and the ones after it null.
        try {
            if (this.background == null) {
                this.background = Image.createImage("/toupaib.png");
                this.targetImage = Image.createImage("/renwubi.png");
                this.reticleImage = Image.createImage("/xuanqukuang.png");
                this.bombImage = Image.createImage("/baoo.png");
                this.resultMarkImage = Image.createImage("/duixia.png");
                this.loneTargetImage = Image.createImage("/nvxingzs.png");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Advances the active mode's frame cycle, draws its targets and tests for a hit, moves and
     * animates the bomb, draws the reticle, then records a pending fire press as a mark; the hit
     * tests run before that bookkeeping so a press counts on the same call.
     */
    public void drawScene(Graphics miniGraphics) {
        if (GameCanvas.snapshotTarget == 1) {
            // This is a six-frame cycle (1 to 5, then back to 0). A new target entry is picked on
            // frame 3, so spotIndex ranges over 0 to 17.
            if (this.cycleFrame < 5) {
                this.cycleFrame++;
                if (this.cycleFrame == 3) {
                    this.spotIndex = Math.abs(new Random().nextInt()) % this.position1.length;
                }
            } else if (this.cycleFrame == 5) {
                this.cycleFrame = 0;
            }

            // Each neighbour is drawn only when its offset index stays inside position1's 18
            // entries; here spotIndex - 3 covers 0 to 13.
            if (this.spotIndex > 2 && this.spotIndex < 17) {
                miniGraphics.drawRegion(this.targetImage, this.animRegion[0][0], this.animRegion[0][1], this.animRegion[0][2], this.animRegion[0][3], this.animRegion[0][4], this.position1[this.spotIndex - 3][0] + 40, this.position1[this.spotIndex - 3][1] + 10, 0);
            }
            // spotIndex + 3 reaches at most 16.
            if (this.spotIndex > 0 && this.spotIndex < 14) {
                miniGraphics.drawRegion(this.targetImage, this.animRegion[1][0], this.animRegion[1][1], this.animRegion[1][2], this.animRegion[1][3], this.animRegion[1][4], this.position1[this.spotIndex + 3][0] + 40, this.position1[this.spotIndex + 3][1] + 10, 0);
            }
            if (this.spotIndex > 0 && this.spotIndex < 12) {
                miniGraphics.drawRegion(this.targetImage, this.animRegion[3][0], this.animRegion[3][1], this.animRegion[3][2], this.animRegion[3][3], this.animRegion[3][4], this.position1[this.spotIndex + 5][0] + 40, this.position1[this.spotIndex + 5][1] + 10, 0);
            }

            // The chosen spot itself is always drawn in this mode, with animRegion row 5.
            miniGraphics.drawRegion(this.targetImage, this.animRegion[5][0], this.animRegion[5][1], this.animRegion[5][2], this.animRegion[5][3], this.animRegion[5][4], this.position1[this.spotIndex][0] + 40, this.position1[this.spotIndex][1] + 10, 0);

            // When spotIndex is 0 there is no previous entry, so the targets below keep the
            // previous frame's values.
            if (this.spotIndex > 0) {
                miniGraphics.drawRegion(this.targetImage, this.animRegion[4][0], this.animRegion[4][1], this.animRegion[4][2], this.animRegion[4][3], this.animRegion[4][4], this.position1[this.spotIndex - 1][0] + 40, this.position1[this.spotIndex - 1][1] + 10, 0);
            }

            if (this.spotIndex > 4 && this.spotIndex < 17) {
                miniGraphics.drawRegion(this.targetImage, this.animRegion[2][0], this.animRegion[2][1], this.animRegion[2][2], this.animRegion[2][3], this.animRegion[2][4], this.position1[this.spotIndex - 5][0] + 40, this.position1[this.spotIndex - 5][1] + 10, 0);
            }

            miniGraphics.setColor(255, 255, 255);

            // Example: spotIndex 1 takes entry 0 at (3, 115), giving targetX 36, bombTargetX 65
            // and both y values 140.
            if (this.spotIndex > 0) {
                this.targetX = this.position1[this.spotIndex - 1][0] - 7 + 40;
                this.targetY = this.position1[this.spotIndex - 1][1] + 15 + 10;
                this.bombTargetX = this.position1[this.spotIndex - 1][0] - 7 + 29 + 40;
                this.bombTargetY = this.position1[this.spotIndex - 1][1] + 15 + 10;
            }

            // A hit needs two overlaps: the spot's 13 by 10 box against the previous entry's bomb
            // box, and the reticle's central 10 by 10 box against the spot's box. For spotIndex 1
            // the spot box starts at (68, 140) and the bomb box at (65, 140), so the first test
            // passes.
            if (overlaps(this.position1[this.spotIndex][0] - 7 + 40, this.position1[this.spotIndex][1] + 15 + 10, 13, 10, this.bombTargetX, this.bombTargetY, 13, 10)) {
                if (overlaps(this.cursorX + 19, this.cursorY + 11, 10, 10, this.position1[this.spotIndex][0] - 7 + 40, this.position1[this.spotIndex][1] + 15 + 10, 13, 10)) {
                    if (this.firePressed) {
                        if (!this.successFlag) {
                            this.successFlag = true;
                        }
                        System.out.println("成功" + this.stateIndex);
                    }
                }
            }
            // The mirrored test: the spot's box shifted 29 pixels right against the previous
            // entry's targetX box; for spotIndex 1 that is x 97 against 36, so only the first test
            // can pass there.
            if (overlaps(this.position1[this.spotIndex][0] - 7 + 29 + 40, this.position1[this.spotIndex][1] + 15 + 10, 13, 10, this.targetX, this.targetY, 13, 10)) {
                if (overlaps(this.cursorX + 19, this.cursorY + 11, 10, 10, this.position1[this.spotIndex][0] - 7 + 29 + 40, this.position1[this.spotIndex][1] + 15 + 10, 13, 10)) {
                    if (this.firePressed) {
                        if (!this.successFlag) {
                            this.successFlag = true;
                        }
                        System.out.println("成功2" + this.stateIndex);
                    }
                }
            }

        } else if (GameCanvas.snapshotTarget == 2) {
            // This is a nine-frame cycle. Frame 3 picks a new spot and hides the strip, and frame
            // 6 rolls stripRoll in 0 to 9.
            if (this.cycleFrame < 8) {
                this.cycleFrame++;
                if (this.cycleFrame == 3) {
                    // position2 has 10 entries, so spotIndex stays in 0 to 9 in this mode.
                    this.spotIndex = Math.abs(new Random().nextInt()) % this.position2.length;
                    this.stripRoll = 0;
                }
                if (this.cycleFrame == 6) {
                    this.stripRoll = Math.abs(new Random().nextInt()) % 10;
                }
            } else if (this.cycleFrame == 8) {
                this.cycleFrame = 0;
            }
            // The figure is a 31 by 40 region; the strip is the next 11 rows of the same image,
            // drawn 29 pixels lower so it covers the figure's bottom rows.
            miniGraphics.drawRegion(this.loneTargetImage, 0, 0, 31, 40, 0, this.position2[this.spotIndex][0] + 40, this.position2[this.spotIndex][1] + 10, 0);
            if (this.stripRoll == 3 || this.stripRoll == 6 || this.stripRoll == 9) {
                miniGraphics.drawRegion(this.loneTargetImage, 0, 40, 31, 11, 0, this.position2[this.spotIndex][0] + 40, this.position2[this.spotIndex][1] + 29 + 10, 0);

                // The strip's hit box starts 11 pixels in and is 18 by 8, narrower than the
                // 31-pixel strip.
                if (overlaps(this.cursorX + 19, this.cursorY + 11, 10, 10, this.position2[this.spotIndex][0] + 11 + 40, this.position2[this.spotIndex][1] + 29 + 10, 18, 8)) {
                    if (this.firePressed) {
                        if (!this.successFlag) {
                            this.successFlag = true;
                        }
                        System.out.println("成功" + this.stateIndex);
                    }
                }
            }
        }

        if (this.position1[this.spotIndex][2] == 3) {
        }
        if (this.position1[this.spotIndex][2] == 2) {
        }
        if (this.position1[this.spotIndex][2] == 1) {
        }
        if (this.position1[this.spotIndex][2] == 0) {
        }

        this.bombY = GameCanvas.screenHeight - 47;
        // bombX climbs by 5 from -30; at 350 the step gives 355, and the next call, seeing more
        // than 352, sends it back to -30, so one crossing takes 78 calls.
        if (this.bombX < 352) {
            this.bombX += 5;
            // bombOnScreen is true only while the bomb's x lies strictly between 0 and 206.
            if (this.bombX > 0 && this.bombX < 206) {
                if (!this.bombOnScreen) {
                    this.bombOnScreen = true;
                }
            } else {
                this.bombOnScreen = false;
            }
        } else if (this.bombX > 352) {
            this.bombX = -30;
            this.bombOnScreen = false;
        }

        miniGraphics.drawRegion(this.bombImage, this.animRegion[6][0], this.animRegion[6][1], this.animRegion[6][2], this.animRegion[6][3], this.animRegion[6][4], this.bombX, this.bombY, 0);
        // bombFrame runs 1, 2, 3, 0, so the region drawn below the bomb uses rows 7, 8, 7, 9 over
        // four calls.
        if (this.bombFrame < 3) {
            this.bombFrame++;
        } else if (this.bombFrame == 3) {
            this.bombFrame = 0;
        }
        switch (this.bombFrame) {
            case 0:
                miniGraphics.drawRegion(this.bombImage, this.animRegion[9][0], this.animRegion[9][1], this.animRegion[9][2], this.animRegion[9][3], this.animRegion[9][4], this.bombX + 8, this.bombY + 28, 0);
                break;
            case 1:
                miniGraphics.drawRegion(this.bombImage, this.animRegion[7][0], this.animRegion[7][1], this.animRegion[7][2], this.animRegion[7][3], this.animRegion[7][4], this.bombX + 8, this.bombY + 31, 0);
                break;
            case 2:
                miniGraphics.drawRegion(this.bombImage, this.animRegion[8][0], this.animRegion[8][1], this.animRegion[8][2], this.animRegion[8][3], this.animRegion[8][4], this.bombX + 8, this.bombY + 32, 0);
                break;
            case 3:
                miniGraphics.drawRegion(this.bombImage, this.animRegion[7][0], this.animRegion[7][1], this.animRegion[7][2], this.animRegion[7][3], this.animRegion[7][4], this.bombX + 8, this.bombY + 31, 0);
                break;
        }

        // Four copies of one 17 by 16 corner, flipped by the Sprite transforms none, mirror,
        // mirror-rot180 and rot180, form the outer frame.
        miniGraphics.drawRegion(this.reticleImage, 0, 0, 17, 16, 0, this.cursorX, this.cursorY, 0);
        miniGraphics.drawRegion(this.reticleImage, 0, 0, 17, 16, 2, this.cursorX + 31, this.cursorY, 0);
        miniGraphics.drawRegion(this.reticleImage, 0, 0, 17, 16, 1, this.cursorX, this.cursorY + 16, 0);
        miniGraphics.drawRegion(this.reticleImage, 0, 0, 17, 16, 3, this.cursorX + 31, this.cursorY + 16, 0);
        // Clearing firePressed makes one press record exactly one result.
        if (this.firePressed) {
            // A success advances stateIndex and then marks it, so from -1 the first hit fills mark
            // 0.
            if (this.successFlag) {
                if (this.stateIndex < this.resultMarks.length) {
                    this.stateIndex++;
                    this.resultMarks[this.stateIndex][1] = 1;
                    this.firePressed = false;
                }
                if (this.stateIndex == this.resultMarks.length) {

                }
            } else if (!this.successFlag) {
                if (this.stateIndex < this.resultMarks.length) {


                    // A miss stops advancing at 3, so once the last mark is reached, further
                    // misses rewrite mark 3 as a failure.
                    if (this.stateIndex < 3) {
                        this.stateIndex++;
                    }
                    this.resultMarks[this.stateIndex][1] = 2;
                    this.firePressed = false;
                } else if (this.stateIndex == this.resultMarks.length) {
                    this.stateIndex = 3;
                }

            }
            // While firePressed is set the inner brackets close in to span x 15 to 33; otherwise
            // they sit at 6 to 42.
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 0, this.cursorX + 15, this.cursorY + 7, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 2, this.cursorX + 9 + 15, this.cursorY + 7, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 1, this.cursorX + 15, this.cursorY + 9 + 7, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 3, this.cursorX + 9 + 15, this.cursorY + 9 + 7, 0);
        } else {
            // With no press pending, any success from this call's hit test is dropped so it cannot
            // count toward a later press.
            this.successFlag = false;
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 0, this.cursorX + 6, this.cursorY + 6, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 2, this.cursorX + 33, this.cursorY + 6, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 1, this.cursorX + 6, this.cursorY + 17, 0);
            miniGraphics.drawRegion(this.reticleImage, 17, 5, 9, 9, 3, this.cursorX + 33, this.cursorY + 17, 0);
        }
    }

    /**
     * Strict axis-aligned box test: boxes that only share an edge do not overlap, e.g. (0, 0, 10,
     * 10) and (10, 0, 10, 10) fail because 0 + 10 > 10 is false.
     */
    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        if (y1 < y2 + h2 && x1 < x2 + w2 && x1 + w1 > x2 && y1 + h1 > y2) {
            return true;
        }
        return false;
    }

    /**
     * Directions 1 to 4 move up, down, left and right; any other value is ignored. The bound is
     * checked before the step, so the cursor can pass it by up to speed minus one, e.g. cursorX 2
     * with speed 5 becomes -3.
     */
    public void moveCursor(int direction, int speed) {
        switch (direction) {
            case 3: // 左
                if (this.cursorX > 0) {
                    this.cursorX -= speed;
                }
                break;
            case 4: // 右
                if (this.cursorX < GameCanvas.screenWidth - 48) {
                    this.cursorX += speed;
                }
                break;
            case 1: // 上
                if (this.cursorY > 32) {
                    this.cursorY -= speed;
                }
                break;
            case 2: // 下
                if (this.cursorY < GameCanvas.screenHeight - 57) {
                    this.cursorY += speed;
                }
                break;
        }
    }

    public void drawForeground(Graphics graphics) {
    }

    public void drawBackground(Graphics graphics) {
    }

    public void paint(Graphics paintGraphics) {
        paintGraphics.drawImage(this.background, 0, 0, 0);
        drawForeground(paintGraphics);
        drawBackground(paintGraphics);
        drawScene(paintGraphics);
        // Four empty slots at x 0, 13, 26 and 39, matching each resultMarks x, are drawn first and
        // then covered by a success or failure icon where one is recorded.
        for (int i = 0; i < 4; i++) {
            paintGraphics.drawRegion(this.resultMarkImage, 15, 0, 13, 15, 0, i * 13 + 0, 0, 0);
        }
        for (int j = 0; j < this.resultMarks.length; j++) {
            if (this.resultMarks[j][1] == 1) {
                paintGraphics.drawRegion(this.resultMarkImage, 0, 0, 15, 15, 0, this.resultMarks[j][0], 0, 0);
            }
            if (this.resultMarks[j][1] == 2) {
                paintGraphics.drawRegion(this.resultMarkImage, 28, 0, 15, 15, 0, this.resultMarks[j][0], 0, 0);
            }
        }
        // The verdict waits until mark 3 is set with stateIndex at 3; it is a success if any of
        // marks 0 to 2 is a success, with mark 3 itself not counted. resultIndex is set only on
        // the first such paint, while resultTimer is reset to 4 on every one.
        if (this.resultMarks[3][1] != 0) {
            if (this.stateIndex == 3) {
                if (this.resultMarks[0][1] == 1 || this.resultMarks[1][1] == 1 || this.resultMarks[2][1] == 1) {
                    GameCanvas.snapshotResult = 1;
                    if (!GameCanvas.resultShown) {
                        GameCanvas.resultShown = true;
                        GameCanvas.resultIndex = 26;
                    }
                    GameCanvas.resultTimer = 4;
                } else {
                    GameCanvas.snapshotResult = 2;
                    if (!GameCanvas.resultShown) {
                        GameCanvas.resultShown = true;
                        GameCanvas.resultIndex = 27;
                    }
                    GameCanvas.resultTimer = 4;
                }
            }
        }
    }
}
