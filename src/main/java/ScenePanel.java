/*
 * Runs a timed grab game drawn on a MIDP Graphics: a swinging piece hangs from a banner that steps
 * between four rows of item sprites, extends along its current swing frame, and pulls back any
 * sprite it touches. render is the per-frame entry; it ticks a shared static countdown, loads
 * images on demand, paints the backdrop and countdown, settles the round in applyResults, draws
 * the rows with the piece placed after the selected row, tests hits while the piece is out, and
 * finally moves and draws the banner. The swing frame advances only while clawOut is false, so
 * frame holds still during each extension until reset hands control back. Outcomes and rewards are
 * written into static GameCanvas fields.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScenePanel {
    /**
     * Sheet for the banner strips, the swing frames, the tip and the trail segments. All six
     * images are loaded on demand in drawBackground and stay null if loading fails.
     */
    private Image bannerImage;
    private Image backgroundImage;
    private Image overlayImage;
    private Image signImage;
    private Image insectImage;
    /**
     * Sheet holding the grabbable sprites that drawLayers paints from the four sprite rows.
     */
    private Image itemImage;
    /**
     * Swing frame 0..10, used as the row index into animFrames, trailRegions and frameMotion,
     * which have 11 rows each. drawFrame is the only method here that changes it, and it does so
     * only while clawOut is false.
     */
    public int frame = 0;

    public int[][] bannerRegions = {
        {0, 0, 23, 15, 0}, 
        {23, 0, 8, 12, 0}, 
        {31, 0, 9, 13, 0}, 
        {23, 13, 9, 7, 0}
    };
    /**
     * One row per layer: {clawOffsetX target, clawOffsetY target}. Consecutive rows differ by -4 and
     * +16, matching drawBanner's per-call step of -1 and +4, so each move between layers takes 4
     * calls.
     */
    public int[][] layerOffsets = {
        {0, 11},
        {-4, 27},
        {-8, 43},
        {-12, 59}
    };

    // Animation frames (11 total)
    // Format: {srcX, srcY, width, height, transform, x, y}
    public int[][] animFrames;

    // Trail configuration
    public int[][] trailRegions;
    /**
     * Per frame: {max extension, x step per unit, y step per unit, trail start x, trail start y}.
     * drawMovingPiece builds it on its first call.
     */
    public int[][] frameMotion;

    /**
     * Each sprite row is {srcX, srcY, width, height in itemImage, screen x, screen y, taken flag,
     * drawn x offset, hit-box inset}. This is the top row, layer 0. Columns 4 to 7 are rewritten
     * by checkCollisions, and nothing in this class restores them.
     */
    public int[][] firstSprites = {
        {48, 18, 24, 20, 2, 149, 0, 0, 0},
        {21, 39, 37, 30, 27, 142, 0, 0, 12},
        {22, 19, 22, 20, 74, 149, 0, 0, 0},
        {21, 39, 37, 30, 103, 142, 0, 0, 12}
    };
    /**
     * Layer 1 row, painted below the layer 0 row on screen and drawn after it.
     */
    public int[][] secondSprites = {
        {21, 39, 37, 30, 2, 162, 0, 0, 12},
        {21, 39, 37, 30, 63, 162, 0, 0, 12},
        {21, 39, 37, 30, 116, 162, 0, 0, 12},
        {0, 0, 27, 17, 40, 175, 0, 0, 0},
        {27, 0, 24, 19, 45, 169, 0, 0, 0},
        {51, 0, 22, 17, 100, 175, 0, 0, 0},
        {48, 18, 24, 20, 93, 170, 0, 0, 0}
    };
    /**
     * Layer 2 row.
     */
    public int[][] thirdSprites = {
        {48, 18, 24, 20, 2, 192, 0, 0, 0},
        {21, 39, 37, 30, 9, 185, 0, 0, 12},
        {0, 20, 22, 17, 58, 196, 0, 0, 0},
        {27, 0, 24, 19, 47, 187, 0, 0, 0},
        {21, 39, 37, 30, 79, 182, 0, 0, 12},
        {0, 37, 21, 20, 121, 186, 0, 0, 0}
    };
    /**
     * Layer 3 row, the lowest on screen; its bottom edge is covered by the background band
     * drawLayers paints last.
     */
    public int[][] fourthSprites = {
        {0, 0, 27, 17, 2, 216, 0, 0, 0},
        {21, 39, 37, 30, 27, 205, 0, 0, 12},
        {0, 20, 22, 17, 72, 220, 0, 0, 0},
        {0, 37, 21, 20, 67, 210, 0, 0, 0},
        {21, 39, 37, 30, 102, 203, 0, 0, 12}
    };

    /**
     * Selects the layerOffsets row, the sprite row the moving piece is drawn after, and the row
     * tested for hits, so it must stay within 0..3.
     */
    public int layer;
    /**
     * Direction drawBanner steps while changingLayer is set: true moves up (y minus 4, x plus 1
     * per call), false moves down (y plus 4, x minus 1).
     */
    public boolean goingUp;
    /**
     * Added to every banner, swing frame, tip and trail position. The starting pair 0,8 is not a
     * layerOffsets row, so the first drawBanner call with changingLayer false snaps it to row 0,
     * giving 0,11.
     */
    public int clawOffsetX = 0;
    public int clawOffsetY = 8;
    /**
     * Set true to start a move toward layerOffsets[layer]. drawBanner clears it once it snaps both
     * offsets to that row.
     */
    public boolean changingLayer;
    public int stateCode = 0;
    public int spareWidth;

    /**
     * Latch that lets liftAmount grow only once during each second that is a multiple of 4.
     */
    public boolean stepped;
    /**
     * Whole seconds left, truncated from remainingTime in drawCountdown.
     */
    public int secondsLeft;
    /**
     * The timer fields are static, so every ScenePanel instance shares one countdown.
     */
    private static long startTime;
    private static long elapsedTime;
    private static long remainingTime;
    private static long lastTickTime;
    /**
     * Alternates between 0 and 1 on each drawCountdown call, and is held at 0 once time runs out.
     */
    public int flickerFrame;
    /**
     * Grows from 0 to a cap of 30. It shortens the countdown strip and raises the flicker region
     * by one pixel per step.
     */
    public int liftAmount;
    private int scratch;
    /**
     * slideX and slideY form a point moved by updateSlide; 126,126 is its resting start.
     */
    private int slideX = 126;
    private int slideY = 126;
    /**
     * Switches updateSlide from sliding mode to following the piece tip.
     */
    private boolean launched;
    
    /**
     * Direction of the swing ping-pong in drawFrame: false counts frame up, true counts it down.
     */
    public boolean reversing;
    public boolean clawOut; // Piece is extending; swing animation paused
    public boolean clawRetracting; // Trail is retracting
    public int extension; // Trail length/distance
    public boolean fullyExtended; // Set once extension reaches frameMotion[frame][0]
    
    public void drawBanner(Graphics g) {
        // Handle banner sliding animation
        if (!goingUp) {
            // Moving down, each call adds 4 to y and takes 1 from x until the target row's y is
            // reached. The inner check stops stepping at 59, the largest y in layerOffsets.
            if (clawOffsetY < layerOffsets[layer][1] && changingLayer) {
                if (clawOffsetY < 59) {
                    clawOffsetY += 4;
                    clawOffsetX--;
                }
            } else {
                // Snapping to both row values keeps clawOffsetX and clawOffsetY in step even after an
                // overshoot.
                clawOffsetX = layerOffsets[layer][0];
                clawOffsetY = layerOffsets[layer][1];
                changingLayer = false;
            }
        } else {
            // Moving up mirrors the case above, with 11 (row 0's y) as the floor for stepping.
            if (clawOffsetY > layerOffsets[layer][1] && changingLayer) {
                if (clawOffsetY > 11) {
                    clawOffsetY -= 4;
                    clawOffsetX++;
                }
            } else {
                clawOffsetX = layerOffsets[layer][0];
                clawOffsetY = layerOffsets[layer][1];
                changingLayer = false;
            }
        }

        // Draw banner from sprite sheet
        g.drawImage(signImage, 146, 59, 0);
        if (bannerImage != null) {
            // Both banner strips follow clawOffsetX horizontally and clawOffsetY (plus 40) vertically.
            g.drawRegion(bannerImage, 0, 35, 176, 15, 0, 0 + clawOffsetX + 2, 0 + clawOffsetY + 40, 0);
            // Transform 1 is Sprite.TRANS_MIRROR_ROT180, which flips the 75x35 region upside down.
            g.drawRegion(bannerImage, 0, 0, 75, 35, 1, 66 + clawOffsetX - 15, 15 + clawOffsetY + 40, 0);
        }

        // The swing is drawn and advanced only while the piece is not out. initFrames must run
        // before drawFrame because it builds animFrames; after its first call it does nothing.
        if (!clawOut) {
            initFrames();
            drawFrame(g);
        }
    }


    public void drawBackground(Graphics g) {
        // Each image is loaded only while its field is null, so a failed load is tried again on
        // every call. The full background is then painted first, covering the previous frame.
        if (bannerImage == null) bannerImage = loadImage("wajin");
        if (backgroundImage == null) backgroundImage = loadImage("di");
        if (overlayImage == null) overlayImage = loadImage("lsh");
        if (signImage == null) signImage = loadImage("hg");
        if (insectImage == null) insectImage = loadImage("zhizhu");
        if (itemImage == null) itemImage = loadImage("daoju");
        
        if (backgroundImage != null) {
            g.drawImage(backgroundImage, 0, 0, 0);
        }
    }

    public void drawCountdown(Graphics g) {
        // Transform 6 is Sprite.TRANS_ROT270.
        g.drawRegion(insectImage, 0, 0, 34, 36, 6, 2, 40, 0);
        // A 3-pixel-wide strip that loses one pixel of height per liftAmount step, from 36 down to
        // 6 at the cap.
        g.drawRegion(insectImage, 60, 0, 3, 36 - liftAmount, 0, 14, 62, 0);
        // flickerFrame picks the source y (2 or 19) and height (17 or 16). The region is drawn at
        // y 88 - liftAmount, so it rises as the strip shortens.
        g.drawRegion(insectImage, 34, 2 + flickerFrame * 17, 26, 17 - flickerFrame * 1, 0, 2, 48 - liftAmount + 40, 0);

        // This reads secondsLeft from the previous call, because it is recomputed further down.
        if (secondsLeft == 0) {
            flickerFrame = 0;
        } else if (flickerFrame < 1) {
            flickerFrame++;
        } else {
            flickerFrame = 0;
        }

        // The cast applies before the division, and integer division truncates. So 2999 ms gives
        // 2, and any remaining time from -999 to 999 gives 0. The last tick can overshoot by at
        // most 999 ms, so the zero checks in applyResults are still reached.
        secondsLeft = (int)remainingTime / 1000;
        // liftAmount rises once per whole second that is a multiple of 4, including 0. A 30000 ms
        // countdown passes 28, 24, ..., 4, 0 and so lifts 8 times.
        if (secondsLeft % 4 != 0) {
            stepped = false;
        } else if (!stepped) {
            if (liftAmount < 30) {
                liftAmount++;
            }
            stepped = true;
        }

        g.setColor(255, 255, 255);
        // Centres the text using smallFont's width, then shifts it 30 pixels right.
        g.drawString(secondsLeft + "", (GameCanvas.screenWidth - GameCanvas.smallFont.stringWidth(secondsLeft + "")) / 2 + 30, 40, 0);

        // applyResults sees the secondsLeft value just computed above.
        applyResults(g);
    }
    /**
     * Decides the round outcome from the countdown and the taken flags (column 6) of the sprite
     * rows. Rewards are added at most once per round, because every grant is guarded by
     * endRewardState == 0 and then sets it to 1.
     */
    public void applyResults(Graphics g) {
        // Time-out path. It runs on every call while secondsLeft is 0. The resultShown and
        // endRewardState guards stop the result index and rewards from being set twice; the other
        // assignments are simply repeated.
        if (secondsLeft == 0) {
            // Only a gameState of 1 is moved to 6; any other state is left alone.
            if (GameCanvas.gameState == 1) {
                GameCanvas.gameState = 6;
            }
            if (!GameCanvas.resultShown) {
                GameCanvas.resultShown = true;
                GameCanvas.resultIndex = 23;
            }
            if (GameCanvas.currentStoryline == 1) {
                GameCanvas.dumpFindState = 1;
                GameCanvas.evidenceStage = 3;
                GameCanvas.roleTable[1][13] = 0;
            }
            if (GameCanvas.currentStoryline == 2) {
                GameCanvas.dumpFindState = 1;
            }
            if (GameCanvas.currentStoryline == 3) {
                GameCanvas.dumpFindState = 1;
            }
            GameCanvas.clawGameEnded = 1;
            GameCanvas.garbageResult = 1;
            GameCanvas.cursorX = 0;
            GameCanvas.nextScreen = 6;
            if (GameCanvas.currentStoryline == 3) {
            }
            // Storylines other than 4 count only the three rows that share item-sheet region
            // (48,18). The gain is the sum of their taken flags: with firstSprites[0] and
            // thirdSprites[0] taken and secondSprites[6] not, firstItemGain is 2 and
            // mysteryBagCount rises by 2.
            if (GameCanvas.currentStoryline != 4 && GameCanvas.endRewardState == 0) {
                if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                    GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                    GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                    GameCanvas.rewardTimer = 0;
                    // bagRewardState is cleared from 1 to 0, while the other three reward states
                    // below are raised from 0 to 1.
                    if (GameCanvas.bagRewardState == 1) {
                        GameCanvas.bagRewardState = 0;
                    }
                }
                // Set even when nothing was taken, which closes reward granting for the round.
                GameCanvas.endRewardState = 1;
            }
            // Only stage type 4 grants the other three item kinds and sets dumpSearchState to 1.
            if (GameCanvas.currentStoryline == 4 && GameCanvas.endRewardState == 0) {
                GameCanvas.dumpSearchState = 1;
                GameCanvas.rewardTimer = 0;
                if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                    GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                    GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.bagRewardState == 1) {
                        GameCanvas.bagRewardState = 0;
                    }
                }
                // Envelope gain counts the two rows drawn from region (0,0), in the same flag-sum
                // way.
                if (secondSprites[3][6] == 1 || fourthSprites[0][6] == 1) {
                    GameCanvas.secondItemGain = secondSprites[3][6] + fourthSprites[0][6];
                    GameCanvas.envelopeCount += GameCanvas.secondItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.envelopeRewardState == 0) {
                        GameCanvas.envelopeRewardState = 1;
                    }
                }
                if (firstSprites[2][6] == 1 || secondSprites[5][6] == 1) {
                    GameCanvas.thirdItemGain = firstSprites[2][6] + secondSprites[5][6];
                    GameCanvas.mysteryDiscCount += GameCanvas.thirdItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.discRewardState == 0) {
                        GameCanvas.discRewardState = 1;
                    }
                }
                // Photo gain counts the two rows drawn from region (0,20), the same pair the
                // early-win check below requires.
                if (thirdSprites[2][6] == 1 || fourthSprites[2][6] == 1) {
                    GameCanvas.fourthItemGain = thirdSprites[2][6] + fourthSprites[2][6];
                    GameCanvas.mysteryPhotoCount += GameCanvas.fourthItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.photoRewardState == 0) {
                        GameCanvas.photoRewardState = 1;
                    }
                }
                GameCanvas.endRewardState = 1;
            }
        }
        // Runs in the same call as the block above when time is up and either [2] sprite is
        // untaken. garbageResult ends as 2, but resultIndex stays 23 because resultShown is already
        // true.
        if (secondsLeft == 0 && (thirdSprites[2][6] == 0 || fourthSprites[2][6] == 0)) {
            if (GameCanvas.gameState == 1) {
                GameCanvas.gameState = 6;
            }
            GameCanvas.garbageResult = 2;
            GameCanvas.cursorX = 0;
            GameCanvas.clawGameEnded = 1;
            GameCanvas.nextScreen = 6;
            if (!GameCanvas.resultShown) {
                GameCanvas.resultShown = true;
                GameCanvas.resultIndex = 24;
            }
            if (GameCanvas.currentStoryline == 1) {
            }
            if (GameCanvas.currentStoryline == 2) {
            }
            if (GameCanvas.currentStoryline == 3) {
            }
            if (GameCanvas.currentStoryline != 4 && GameCanvas.endRewardState == 0) {
                if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                    GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                    GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.bagRewardState == 1) {
                        GameCanvas.bagRewardState = 0;
                    }
                }
                GameCanvas.endRewardState = 1;
            }
            if (GameCanvas.currentStoryline == 4 && GameCanvas.endRewardState == 0) {
                GameCanvas.dumpSearchState = 1;
                GameCanvas.rewardTimer = 0;
                if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                    GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                    GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.bagRewardState == 1) {
                        GameCanvas.bagRewardState = 0;
                    }
                }
                if (secondSprites[3][6] == 1 || fourthSprites[0][6] == 1) {
                    GameCanvas.secondItemGain = secondSprites[3][6] + fourthSprites[0][6];
                    GameCanvas.envelopeCount += GameCanvas.secondItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.envelopeRewardState == 0) {
                        GameCanvas.envelopeRewardState = 1;
                    }
                }
                if (firstSprites[2][6] == 1 || secondSprites[5][6] == 1) {
                    GameCanvas.thirdItemGain = firstSprites[2][6] + secondSprites[5][6];
                    GameCanvas.mysteryDiscCount += GameCanvas.thirdItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.discRewardState == 0) {
                        GameCanvas.discRewardState = 1;
                    }
                }
                if (thirdSprites[2][6] == 1 || fourthSprites[2][6] == 1) {
                    GameCanvas.fourthItemGain = thirdSprites[2][6] + fourthSprites[2][6];
                    GameCanvas.mysteryPhotoCount += GameCanvas.fourthItemGain;
                    GameCanvas.rewardTimer = 0;
                    if (GameCanvas.photoRewardState == 0) {
                        GameCanvas.photoRewardState = 1;
                    }
                }
                GameCanvas.endRewardState = 1;
            }
        }
        // Early win. It needs more than one second left and both region (0,20) rows taken. If the
        // second catch lands with secondsLeft at 1, this returns; at 0 the time-out path then
        // reports resultIndex 23 with garbageResult 1, because its untaken check fails.
        if (secondsLeft <= 1 || thirdSprites[2][6] != 1 || fourthSprites[2][6] != 1) {
            return;
        }
 
        if (GameCanvas.gameState == 1) {
            GameCanvas.gameState = 6;
        }
        // Records 25 only if no result has been shown yet.
        if (!GameCanvas.resultShown) {
            GameCanvas.resultShown = true;
            GameCanvas.resultIndex = 25;
        }
        if (GameCanvas.currentStoryline == 1) {
            GameCanvas.dumpFindState = 1;
            GameCanvas.evidenceStage = 3;
            GameCanvas.roleTable[1][13] = 0;
        }
        if (GameCanvas.currentStoryline == 2) {
            GameCanvas.dumpFindState = 1;
        }
        if (GameCanvas.currentStoryline == 3) {
            GameCanvas.dumpFindState = 1;
        }
        if (GameCanvas.currentStoryline == 3) {
        }
        GameCanvas.clawGameEnded = 1;
        GameCanvas.garbageResult = 1;
        GameCanvas.cursorX = 0;
        GameCanvas.nextScreen = 6;
        // Same reward rules and the same endRewardState guard as the time-out path. A round that
        // ends early here and keeps counting down to 0 is therefore not paid twice, and its
        // resultIndex stays 25.
        if (GameCanvas.currentStoryline != 4 && GameCanvas.endRewardState == 0) {
            if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                GameCanvas.rewardTimer = 0;
                if (GameCanvas.bagRewardState == 1) {
                    GameCanvas.bagRewardState = 0;
                }
            }
            GameCanvas.endRewardState = 1;
        }
        if (GameCanvas.currentStoryline == 4 && GameCanvas.endRewardState == 0) {
            GameCanvas.dumpSearchState = 1;
            GameCanvas.rewardTimer = 0;
            if (firstSprites[0][6] == 1 || secondSprites[6][6] == 1 || thirdSprites[0][6] == 1) {
                GameCanvas.firstItemGain = firstSprites[0][6] + secondSprites[6][6] + thirdSprites[0][6];
                GameCanvas.mysteryBagCount += GameCanvas.firstItemGain;
                GameCanvas.rewardTimer = 0;
                if (GameCanvas.bagRewardState == 1) {
                    GameCanvas.bagRewardState = 0;
                }
            }
            if (secondSprites[3][6] == 1 || fourthSprites[0][6] == 1) {
                GameCanvas.secondItemGain = secondSprites[3][6] + fourthSprites[0][6];
                GameCanvas.envelopeCount += GameCanvas.secondItemGain;
                GameCanvas.rewardTimer = 0;
                if (GameCanvas.envelopeRewardState == 0) {
                    GameCanvas.envelopeRewardState = 1;
                }
            }
            if (firstSprites[2][6] == 1 || secondSprites[5][6] == 1) {
                GameCanvas.thirdItemGain = firstSprites[2][6] + secondSprites[5][6];
                GameCanvas.mysteryDiscCount += GameCanvas.thirdItemGain;
                GameCanvas.rewardTimer = 0;
                if (GameCanvas.discRewardState == 0) {
                    GameCanvas.discRewardState = 1;
                }
            }
            if (thirdSprites[2][6] == 1 || fourthSprites[2][6] == 1) {
                GameCanvas.fourthItemGain = thirdSprites[2][6] + fourthSprites[2][6];
                GameCanvas.mysteryPhotoCount += GameCanvas.fourthItemGain;
                GameCanvas.rewardTimer = 0;
                if (GameCanvas.photoRewardState == 0) {
                    GameCanvas.photoRewardState = 1;
                }
            }
            GameCanvas.endRewardState = 1;
        }
    }

    /**
     * Resets the shared countdown to millis. lastTickTime is left alone, so the first updateTimer
     * afterwards measures from the previous tick, or from 0 if there was none; the cap there
     * limits that first step to 1000 ms.
     */
    public void startTimer(long millis) {
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
        remainingTime = millis;
    }

    public void updateTimer() {
        // Once remainingTime reaches or passes zero, ticking stops and the value stays at its last
        // reading, which is at most 0.
        if (remainingTime <= 0) return;

        long now = System.currentTimeMillis();
        long delta = now - lastTickTime;
        lastTickTime = now;

        // A long gap between calls costs at most one second: a 5000 ms gap subtracts only 1000.
        if (delta > 1000) delta = 1000;

        elapsedTime += delta;
        remainingTime -= delta;
    }

    /**
     * Moves a point each frame: a leftward slide while not launched, otherwise tracking the piece
     * tip.
     */
    private void updateSlide(Graphics g) {
        if (!launched) {
            // From 126 the point steps left by 5 for 31 calls, down to -29. The next call restarts
            // it at 126 unless secondSprites[2] is taken. In that case it parks at -50,-50, where
            // slideY != 126 keeps it parked.
            if (slideX > -26 && slideY == 126) {
                slideX -= 5;
            } else {
                if (secondSprites[2][6] == 0) {
                    slideX = 126;
                    slideY = 126;
                } else {
                    slideX = -50;
                    slideY = -50;
                }
            }
        } else {
            if (launched) {
                // Tracks the tip with the same formula drawMovingPiece uses: x step subtracted for
                // frames 0..5, added for 6..10.
                if (frame == 0 || frame == 1 || frame == 2 || frame == 3 || frame == 4 || frame == 5) {
                    slideX = animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX;
                    slideY = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                }

                if (frame == 6 || frame == 7 || frame == 8 || frame == 9 || frame == 10) {
                    slideX = animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX;
                    slideY = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                }
            }
        }
    }

    /**
     * Builds the swing frame and trail tables once. Both have 11 rows indexed by frame.
     */
    public void initFrames() {
        if (animFrames == null) {
            // Rows are {srcX, srcY, width, height, transform, x, y} in bannerImage. Rows 6..10
            // reuse the regions of rows 4..0 with transform 2 (Sprite.TRANS_MIRROR); row 5 has no
            // mirrored twin.
            animFrames = new int[][]{
                {75, 18, 18, 17, 0, 53, 77},
                {87, 0, 18, 19, 0, 56, 79},
                {105, 0, 17, 16, 0, 62, 82},
                {122, 0, 18, 16, 0, 66, 84},
                {140, 0, 19, 16, 0, 72, 85},
                {159, 0, 17, 13, 0, 81, 87},
                {140, 0, 19, 16, 2, 88, 85},
                {122, 0, 18, 16, 2, 95, 84},
                {105, 0, 17, 16, 2, 100, 82},
                {87, 0, 18, 19, 2, 105, 79},
                {75, 18, 18, 17, 2, 108, 77}
            };
        }

        if (trailRegions == null) {
            // {srcX, srcY, width, height, transform} of each frame's trail segment, mirrored the
            // same way for rows 6..10.
            trailRegions = new int[][]{
                {119, 16, 11, 11, 0},
                {130, 16, 11, 10, 0},
                {141, 16, 10, 10, 0},
                {151, 16, 9, 11, 0},
                {160, 13, 9, 13, 0},
                {169, 13, 7, 10, 0},
                {160, 13, 9, 13, 2},
                {151, 16, 9, 11, 2},
                {141, 16, 10, 10, 2},
                {130, 16, 11, 10, 2},
                {119, 16, 11, 11, 2}
            };
        }
    }

    /**
     * Draws the current swing frame at the banner offsets, then moves frame one step along the
     * ping-pong.
     */
    public void drawFrame(Graphics g) {
         if (!clawOut) {
             g.drawRegion(
                 bannerImage, 
                 animFrames[frame][0], animFrames[frame][1], 
                 animFrames[frame][2], animFrames[frame][3], 
                 animFrames[frame][4], 
                 animFrames[frame][5] + clawOffsetX, 
                 animFrames[frame][6] + clawOffsetY, 
                 0
             );
        }
        

        if (!clawOut) {
            // The call that finds frame at 10 only flips reversing, and likewise at 0. So both
            // ends are drawn on two consecutive calls, and a full cycle is 22 calls: 0, 1, ...,
            // 10, 10, 9, ..., 0, 0.
            if (!reversing) {
                if (frame < 10) {
                    frame++;
                } else if (frame == 10) {
                    reversing = true;
                }
            } else if (reversing) {
                if (frame > 0) {
                    frame--;
                } else if (frame == 0) {
                    reversing = false;
                }
            }
        }
    }

    /**
     * Clearing clawOut hands control back to the swing animation in drawBanner.
     */
    public void reset() {
        extension = 0;
        clawRetracting = false;
        clawOut = false;
        launched = false;
        fullyExtended = false;
    }

    /**
     * Advances the piece's extension by one unit per call and draws the tip plus one trail segment
     * per unit, at the frame frozen when the piece went out.
     */
    public void drawMovingPiece(Graphics g) {
        // Built on the first call.
        if (frameMotion == null) {
            frameMotion = new int[][]{
                {10, 6, 7, 60, 77},
                {10, 4, 7, 63, 80},
                {10, 4, 7, 68, 82},
                {10, 2, 7, 72, 83},
                {7, 2, 9, 79, 85},
                {6, 0, 10, 86, 87},
                {7, 2, 9, 92, 85},
                {10, 2, 7, 97, 83},
                {10, 4, 7, 102, 82},
                {10, 4, 7, 105, 80},
                {10, 6, 7, 107, 77}
            };
        }

        // The call that finds extension at the frame's maximum only flips to retracting. For frame
        // 0 (max 10) a clean out-and-back takes 22 calls: 10 out, 1 flip, 10 back, and 1 at 0 that
        // resets. A hit in checkCollisions sets clawRetracting early, so counting down starts
        // wherever extension stood.
        if (!clawRetracting) {
            if (extension < frameMotion[frame][0]) {
                extension++;
            } else if (extension == frameMotion[frame][0]) {
                clawRetracting = true;
                fullyExtended = true;
            }
        } else if (clawRetracting) {
            if (extension > 0) {
                extension--;
            } else if (extension == 0) {

                // After reset clawOut is false. This call still draws the tip at extension 0,
                // render then skips checkCollisions, and drawBanner resumes the swing.
                reset();
            }
        }

        
        // Frames 0..5 lean left, so the x step is subtracted. For frame 0 at full extension 10,
        // the tip x is 53 - 60 + clawOffsetX = -7 + clawOffsetX, and the tip y is 77 + 70 + clawOffsetY.
        if (frame == 0 || frame == 1 || frame == 2 || frame == 3 || frame == 4 || frame == 5) {
            g.drawRegion(bannerImage, animFrames[frame][0], animFrames[frame][1],
            animFrames[frame][2], animFrames[frame][3], animFrames[frame][4],
            animFrames[frame][5] - extension * frameMotion[frame][1] + clawOffsetX,
            animFrames[frame][6] + extension * frameMotion[frame][2] + clawOffsetY, 0);
            // idx runs 0..extension-1 from the frame's trail origin, stepping by the tip's x and y
            // amounts, so no segment is drawn at extension 0.
            for (int idx = 0; idx < extension; idx++) {
                g.drawRegion(bannerImage, trailRegions[frame][0], trailRegions[frame][1],
                trailRegions[frame][2], trailRegions[frame][3], trailRegions[frame][4],
                frameMotion[frame][3] - idx * frameMotion[frame][1] + clawOffsetX,
                frameMotion[frame][4] + idx * frameMotion[frame][2] + clawOffsetY, 0);
            }
        }

        // Frames 6..10 lean right, so the x step is added. Frame 10 at full extension 10 puts the
        // tip at 108 + 60 + clawOffsetX and 77 + 70 + clawOffsetY.
        if (frame == 6 || frame == 7 || frame == 8 || frame == 9 || frame == 10) {
            g.drawRegion(bannerImage, animFrames[frame][0], animFrames[frame][1],
            animFrames[frame][2], animFrames[frame][3], animFrames[frame][4],
            animFrames[frame][5] + extension * frameMotion[frame][1] + clawOffsetX,
            animFrames[frame][6] + extension * frameMotion[frame][2] + clawOffsetY, 0);
            for (int idx = 0; idx < extension; idx++) {
                g.drawRegion(bannerImage, trailRegions[frame][0], trailRegions[frame][1],
                trailRegions[frame][2], trailRegions[frame][3], trailRegions[frame][4],
                frameMotion[frame][3] + idx * frameMotion[frame][1] + clawOffsetX,
                frameMotion[frame][4] + idx * frameMotion[frame][2] + clawOffsetY, 0);
            }
        }
    }

    /**
     * Rows are painted top to bottom, skipping taken sprites. The piece is drawn right after the
     * row for layer, so it covers that row and those above it, while the rows below are painted
     * over it.
     */
    public void drawLayers(Graphics g) {
        for (int idx = 0; idx < firstSprites.length; idx++) {
            if (firstSprites[idx][6] == 0) {
                // Column 7 shifts only where the sprite is drawn; the hit test uses column 8
                // instead.
                g.drawRegion(itemImage, firstSprites[idx][0], firstSprites[idx][1],
                        firstSprites[idx][2], firstSprites[idx][3], 0,
                        firstSprites[idx][4] + firstSprites[idx][7], firstSprites[idx][5], 0);
            }
        }

        // Runs every frame, whether or not the piece is out.
        updateSlide(g);

        if (clawOut) { 
            if (layer == 0) {
                drawMovingPiece(g);
            }
        }

        for (int idx = 0; idx < secondSprites.length; idx++) {
            if (secondSprites[idx][6] == 0) {
                g.drawRegion(itemImage, secondSprites[idx][0], secondSprites[idx][1],
                        secondSprites[idx][2], secondSprites[idx][3], 0,
                        secondSprites[idx][4] + secondSprites[idx][7], secondSprites[idx][5], 0);
            }
        }

        if (clawOut) {
            if (layer == 1) {
                drawMovingPiece(g);
            }
        }

        for (int idx = 0; idx < thirdSprites.length; idx++) {
            if (thirdSprites[idx][6] == 0) {
                g.drawRegion(itemImage, thirdSprites[idx][0], thirdSprites[idx][1],
                        thirdSprites[idx][2], thirdSprites[idx][3], 0,
                        thirdSprites[idx][4] + thirdSprites[idx][7], thirdSprites[idx][5], 0);
            }
        }

        if (clawOut) {
            if (layer == 2) {
                drawMovingPiece(g);
            }
        }

        for (int idx = 0; idx < fourthSprites.length; idx++) {
            if (fourthSprites[idx][6] == 0) {
                g.drawRegion(itemImage, fourthSprites[idx][0], fourthSprites[idx][1],
                        fourthSprites[idx][2], fourthSprites[idx][3], 0,
                        fourthSprites[idx][4] + fourthSprites[idx][7], fourthSprites[idx][5], 0);
            }
        }

        if (clawOut) {
            if (layer == 3) {
                drawMovingPiece(g);
            }
        }
        
        // Repaints the bottom 24-pixel band of the background over everything above, hiding
        // sprites, tip and trail below y 227.
        g.drawRegion(backgroundImage, 0, 227, 216, 24, 0, 0, 227, 0);
    }

    /**
     * Tests the piece tip against every untaken sprite in the row for layer, only before the
     * natural peak. A hit forces clawRetracting but leaves fullyExtended false, so this keeps running while
     * the piece retracts. The caught sprite is re-pinned to the tip on every call, and further
     * sprites can still be caught on the way back.
     */
    private void checkCollisions() {
        if (!fullyExtended) {
            // Frames 0..5 subtract the x step to place the tip, matching drawMovingPiece. The four
            // layer blocks differ only in the row they scan.
            if (frame == 0 || frame == 1 || frame == 2 || frame == 3 || frame == 4 || frame == 5) {
                if (layer == 0) {
                    for (int idx = 0; idx < firstSprites.length; idx++) {
                        if (firstSprites[idx][6] == 0) {
                            // The tip box is the frame's size at the current tip. The sprite box
                            // moves right by column 8 and shrinks by it in width and height, so
                            // the 37x30 rows with 12 test as 25x18 starting 12 pixels in.
                            if (intersects(animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    firstSprites[idx][4] + firstSprites[idx][8], firstSprites[idx][5],
                                    firstSprites[idx][2] - firstSprites[idx][8], firstSprites[idx][3] - firstSprites[idx][8])) {
                                // extension was already updated this call by drawMovingPiece, so
                                // the sprite is pinned to the tip as just drawn.
                                firstSprites[idx][4] = animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX;
                                firstSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (firstSprites[idx][0] == 21 && firstSprites[idx][7] == 0) {
                                    // Column 4 was just set to the tip x, so this is -|tipWidth/2
                                    // - spriteWidth/2|. For frame 0 (18 wide) and a 37-wide row
                                    // that is -|9 - 18| = -9, drawing the sprite 9 pixels left and
                                    // centred under the tip. srcX 21 picks the 37x30 rows, and the
                                    // == 0 guard sets the value on the first hit only.
                                    firstSprites[idx][7] = -Math.abs((animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (firstSprites[idx][4] + firstSprites[idx][2] / 2));
                                }
                                // The taken flag is set only once the piece is back at extension
                                // 0. Until then the sprite stays untaken and is drawn and retested
                                // each call; if the test fails, it stays where it was last pinned.
                                if (extension == 0) {
                                    firstSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 1) {
                    for (int idx = 0; idx < secondSprites.length; idx++) {
                        if (secondSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    secondSprites[idx][4] + secondSprites[idx][8], secondSprites[idx][5],
                                    secondSprites[idx][2] - secondSprites[idx][8], secondSprites[idx][3] - secondSprites[idx][8])) {
                                secondSprites[idx][4] = animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX;
                                secondSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (secondSprites[idx][0] == 21 && secondSprites[idx][7] == 0) {
                                    secondSprites[idx][7] = -Math.abs((animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (secondSprites[idx][4] + secondSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    secondSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 2) {
                    for (int idx = 0; idx < thirdSprites.length; idx++) {
                        if (thirdSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    thirdSprites[idx][4] + thirdSprites[idx][8], thirdSprites[idx][5],
                                    thirdSprites[idx][2] - thirdSprites[idx][8], thirdSprites[idx][3] - thirdSprites[idx][8])) {
                                thirdSprites[idx][4] = animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX;
                                thirdSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (thirdSprites[idx][0] == 21 && thirdSprites[idx][7] == 0) {
                                    thirdSprites[idx][7] = -Math.abs((animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (thirdSprites[idx][4] + thirdSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    thirdSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 3) {
                    for (int idx = 0; idx < fourthSprites.length; idx++) {
                        if (fourthSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    fourthSprites[idx][4] + fourthSprites[idx][8], fourthSprites[idx][5],
                                    fourthSprites[idx][2] - fourthSprites[idx][8], fourthSprites[idx][3] - fourthSprites[idx][8])) {
                                fourthSprites[idx][4] = animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX;
                                fourthSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (fourthSprites[idx][0] == 21 && fourthSprites[idx][7] == 0) {
                                    fourthSprites[idx][7] = -Math.abs((animFrames[frame][5] - extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (fourthSprites[idx][4] + fourthSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    fourthSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }
            }

            // Same tests for frames 6..10, with the x step added to match drawMovingPiece.
            if (frame == 6 || frame == 7 || frame == 8 || frame == 9 || frame == 10) {
                if (layer == 0) {
                    for (int idx = 0; idx < firstSprites.length; idx++) {
                        if (firstSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    firstSprites[idx][4] + firstSprites[idx][8], firstSprites[idx][5],
                                    firstSprites[idx][2] - firstSprites[idx][8], firstSprites[idx][3] - firstSprites[idx][8])) {
                                firstSprites[idx][4] = animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX;
                                firstSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (firstSprites[idx][0] == 21 && firstSprites[idx][7] == 0) {
                                    // Same centring offset as for frames 0..5; frame 10 is also 18
                                    // wide, so it is again -9.
                                    firstSprites[idx][7] = -Math.abs((animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (firstSprites[idx][4] + firstSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    firstSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 1) {
                    for (int idx = 0; idx < secondSprites.length; idx++) {
                        if (secondSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    secondSprites[idx][4] + secondSprites[idx][8], secondSprites[idx][5],
                                    secondSprites[idx][2] - secondSprites[idx][8], secondSprites[idx][3] - secondSprites[idx][8])) {
                                secondSprites[idx][4] = animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX;
                                secondSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (secondSprites[idx][0] == 21 && secondSprites[idx][7] == 0) {
                                    secondSprites[idx][7] = -Math.abs((animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (secondSprites[idx][4] + secondSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    secondSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 2) {
                    for (int idx = 0; idx < thirdSprites.length; idx++) {
                        if (thirdSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    thirdSprites[idx][4] + thirdSprites[idx][8], thirdSprites[idx][5],
                                    thirdSprites[idx][2] - thirdSprites[idx][8], thirdSprites[idx][3] - thirdSprites[idx][8])) {
                                thirdSprites[idx][4] = animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX;
                                thirdSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (thirdSprites[idx][0] == 21 && thirdSprites[idx][7] == 0) {
                                    thirdSprites[idx][7] = -Math.abs((animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (thirdSprites[idx][4] + thirdSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    thirdSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }

                if (layer == 3) {
                    for (int idx = 0; idx < fourthSprites.length; idx++) {
                        if (fourthSprites[idx][6] == 0) {
                            if (intersects(animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX,
                                    animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY,
                                    animFrames[frame][2], animFrames[frame][3],
                                    fourthSprites[idx][4] + fourthSprites[idx][8], fourthSprites[idx][5],
                                    fourthSprites[idx][2] - fourthSprites[idx][8], fourthSprites[idx][3] - fourthSprites[idx][8])) {
                                fourthSprites[idx][4] = animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX;
                                fourthSprites[idx][5] = animFrames[frame][6] + extension * frameMotion[frame][2] + this.clawOffsetY;
                                if (fourthSprites[idx][0] == 21 && fourthSprites[idx][7] == 0) {
                                    fourthSprites[idx][7] = -Math.abs((animFrames[frame][5] + extension * frameMotion[frame][1] + this.clawOffsetX + animFrames[frame][2] / 2)
                                            - (fourthSprites[idx][4] + fourthSprites[idx][2] / 2));
                                }
                                if (extension == 0) {
                                    fourthSprites[idx][6] = 1;
                                }
                                clawRetracting = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters. The timer ticks before drawCountdown reads it, and the background clears
     * the screen before anything else is drawn. drawMovingPiece inside drawLayers updates
     * extension before checkCollisions tests that same tip. drawBanner goes last, so the banner
     * and swing frame sit on top.
     */
    public void render(Graphics g) {
        updateTimer();
        drawBackground(g);
        drawCountdown(g);
        drawLayers(g);
        // Skipped on the call where drawMovingPiece has just reset the piece.
        if (clawOut) {
            if (clawOut) {
                checkCollisions();
            }
        }
        drawBanner(g);
    }

    /**
     * Treats each (x, y) as a box's top-left corner and checks whether the corners lie closer than
     * half the summed widths and half the summed heights, using integer division. Widths 18 and 25
     * give a limit of 21, so dx 20 hits and 21 misses. The comparisons are strict, so two
     * zero-size boxes never hit.
     */
    public boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return Math.abs(x1 - x2) < (w1 + w2) / 2 && Math.abs(y1 - y2) < (h1 + h2) / 2;
    }

    /**
     * Loads "/name.png" from the application's resources. Any exception, a missing file included,
     * yields null; the caller's field then stays null and drawBackground tries again next call.
     */
    public Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (Exception ex) {
            return null;
        }
    }
}
