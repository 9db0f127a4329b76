import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Game canvas: saving and loading of the game state through the record store.
public class GameCanvas extends Canvas implements Runnable {
    private static boolean firstLoad = true;
    /**
     * In MIDP constants: system face, plain style, small size.
     */
    public static final Font smallFont = Font.getFont(0, 0, 8);
    private AnimatedSprite player;
    private boolean started;
    private int counter;
    public static int bagFrame;
    private int stageLimit = 2;
    private Image itemSheet;
    private Image itemIcons;
    private int bonusCount2 = 0;
    private int betBase = 0;
    private int betValue = 0;
    public static int breedIndex = 0;
    public static boolean overlayShown;
    public static int envelopeState = 1;
    /**
     * Must be allocated with at least 39 entries before loading or saving; its length also sets
     * how many ints loadRecords reads.
     */
    public static int[] saveData;
    /**
     * loadState creates this when it is null; the mode 0 reset in drawState needs it to exist.
     */
    private MapScreen hudRenderer;
    private boolean inBattle;
    private boolean inPause;
    private Image backImage1;
    public static int screenMode = -1;
    public static int mode = 0;
    private int selectedOption = 0;
    private String[] optionLabels;
    private boolean dialogFlag = false;
    public static String fullText = "";
    public static String[] noticeLines;
    /**
     * Needs at least 29 entries; loadRecords fills the first 29 and drawState joins all of them.
     */
    public static String[] messages;
    public static int coinCount2 = 0;
    public static int countB = 0;
    public static int energy = 100;
    public static int chapter3 = 1;
    public static int difficulty = 4;
    public static int hasSword;
    private int flourCount;
    private int hasStar;
    private int bowlCount;
    private int beefFrame;
    private int animTimer2;
    private int animFrame2;
    private int hasDrill;
    private int coinCount3;
    private int hasRocket;
    private int cameraCount;
    private int cellWidth;
    private int candyCount;
    private int bottleCount;
    private int breadCount;
    private int bestCombo;
    private int keywordIndex = 0;
    private static int gameFlags = 0;
    private boolean hasSuit;
    private boolean done;
    private boolean dead;
    private int frameCounter2;
    private int roleIndex;
    private int animFrame3;
    private Image backgroundImage3;
    private int[][] battleInfo = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };

    // Reads the saved integers and the 29 saved strings from the first record.
    private void loadRecords() {
        try {
            RecordStore localRecordStore = RecordStore.openRecordStore("datafemsRs1", true);
            // Opening with create set to true makes an empty store on first run. With no record,
            // saveData and messages are left as they were.
            if (localRecordStore.getNumRecords() == 0) {
                localRecordStore.closeRecordStore();
                return;
            }
            byte[] arrayOfByte = localRecordStore.getRecord(1);
            localRecordStore.closeRecordStore();
            ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
            DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
            // The record must hold saveData.length ints followed by 29 strings in writeUTF form (a
            // two-byte length, then modified UTF-8), in exactly this order.
            for (int i1 = 0; i1 < saveData.length; i1++) {
                saveData[i1] = localDataInputStream.readInt();
            }
            messages[0] = localDataInputStream.readUTF();
            messages[1] = localDataInputStream.readUTF();
            messages[2] = localDataInputStream.readUTF();
            messages[3] = localDataInputStream.readUTF();
            messages[4] = localDataInputStream.readUTF();
            messages[5] = localDataInputStream.readUTF();
            messages[6] = localDataInputStream.readUTF();
            messages[7] = localDataInputStream.readUTF();
            messages[8] = localDataInputStream.readUTF();
            messages[9] = localDataInputStream.readUTF();
            messages[10] = localDataInputStream.readUTF();
            messages[11] = localDataInputStream.readUTF();
            messages[12] = localDataInputStream.readUTF();
            messages[13] = localDataInputStream.readUTF();
            messages[14] = localDataInputStream.readUTF();
            messages[15] = localDataInputStream.readUTF();
            messages[16] = localDataInputStream.readUTF();
            messages[17] = localDataInputStream.readUTF();
            messages[18] = localDataInputStream.readUTF();
            messages[19] = localDataInputStream.readUTF();
            messages[20] = localDataInputStream.readUTF();
            messages[21] = localDataInputStream.readUTF();
            messages[22] = localDataInputStream.readUTF();
            messages[23] = localDataInputStream.readUTF();
            messages[24] = localDataInputStream.readUTF();
            messages[25] = localDataInputStream.readUTF();
            messages[26] = localDataInputStream.readUTF();
            messages[27] = localDataInputStream.readUTF();
            messages[28] = localDataInputStream.readUTF();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    // Mode 1 restores the text and the owned items of a loaded game; mode 0 resets to a new game.
    private void drawState() {
        int i1;
        if (mode == 1) {
            firstLoad = false;
            // fullText keeps what it already held and grows by each message. Wrapping is redone on
            // every pass, so noticeLines ends up covering the whole text. A failing message is
            // skipped and the rest are still added.
            for (i1 = 0; i1 < messages.length; i1++) {
                try {
                    fullText = fullText + messages[i1];
                    noticeLines = wrapText2(fullText, Main.instance.unitWidth * 10, smallFont);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            this.selectedOption = 0;
            this.animFrame3 = 0;
            this.backImage1 = null;
            this.optionLabels = null;
            if (bestCombo != 0) {
                // Loaded on first use and kept for later loads.
                if (this.backgroundImage3 == null) {
                    this.backgroundImage3 = loadImage("hanbao");
                }
                addSprite(this.backgroundImage3, 7, 2, 0, 0, 28, 23);
            }
            if (breadCount != 0) {
                // The item sheet is loaded once and shared by every item sprite below.
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                // Row k of cardFrames supplies columns 1 to 4 as the source rectangle for the k-th
                // item.
                addSprite(this.itemSheet, 1, 2, this.cardFrames[0][1], this.cardFrames[0][2], this.cardFrames[0][3], this.cardFrames[0][4]);
            }
            if (bottleCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 2, 2, this.cardFrames[1][1], this.cardFrames[1][2], this.cardFrames[1][3], this.cardFrames[1][4]);
            }
            if (candyCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 5, 2, this.cardFrames[2][1], this.cardFrames[2][2], this.cardFrames[2][3], this.cardFrames[2][4]);
            }
            if (cellWidth != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 6, 2, this.cardFrames[3][1], this.cardFrames[3][2], this.cardFrames[3][3], this.cardFrames[3][4]);
            }
            if (cameraCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 3, 2, this.cardFrames[4][1], this.cardFrames[4][2], this.cardFrames[4][3], this.cardFrames[4][4]);
            }
            if (hasRocket != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                // Owning this item also sets hasSuit; the next two items set done and dead the
                // same way.
                this.hasSuit = true;
                addSprite(this.itemSheet, 8, 2, this.cardFrames[5][1], this.cardFrames[5][2], this.cardFrames[5][3], this.cardFrames[5][4]);
            }
            if (coinCount3 != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                this.done = true;
                addSprite(this.itemSheet, 4, 2, this.cardFrames[6][1], this.cardFrames[6][2], this.cardFrames[6][3], this.cardFrames[6][4]);
            }
            if (hasDrill != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                this.dead = true;
                addSprite(this.itemSheet, 9, 2, this.cardFrames[7][1], this.cardFrames[7][2], this.cardFrames[7][3], this.cardFrames[7][4]);
            }
            if (animTimer2 != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 11, 2, 72, 0, 24, 28);
            }
            if (beefFrame != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 15, 2, 84, 56, 28, 27);
            }
            if (bowlCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 16, 2, this.cardFrames[8][1], this.cardFrames[8][2], this.cardFrames[8][3], this.cardFrames[8][4]);
            }
            if (hasStar != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 14, 2, this.cardFrames[9][1], this.cardFrames[9][2], this.cardFrames[9][3], this.cardFrames[9][4]);
            }
            if (flourCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 13, 2, this.cardFrames[10][1], this.cardFrames[10][2], this.cardFrames[10][3], this.cardFrames[10][4]);
            }
            if (hasSword != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 12, 2, this.cardFrames[11][1], this.cardFrames[11][2], this.cardFrames[11][3], this.cardFrames[11][4]);
            }
            if (animFrame2 != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addSprite(this.itemSheet, 10, 2, 96, 0, 16, 28);
            }
            if (bagFrame != 0) {
                if (this.itemIcons == null) {
                    this.itemIcons = loadImage("daoju");
                }
                addSprite(this.itemIcons, 27, 2, 48, 18, 24, 20);
                // Owning the bag also switches envelopeState to 2.
                envelopeState = 2;
            }
        }
        // Any mode other than 0 or 1 changes nothing here. The reset leaves coinCount2, breedIndex
        // and bagFrame untouched.
        if (mode == 0) {
            resetPlayer();
            this.backImage1 = null;
            gameFlags = 0;
            this.hudRenderer.scrollX = -460;
            this.hudRenderer.scrollY = -430;
            chapter3 = 1;
            difficulty = 4;
            screenMode = 0;
            energy = 100;
            countB = 0;
            hasSword = 0;
            flourCount = 0;
            hasStar = 0;
            beefFrame = 0;
            bowlCount = 0;
            animTimer2 = 0;
            animFrame2 = 0;
            hasDrill = 0;
            coinCount3 = 0;
            hasRocket = 0;
            cameraCount = 0;
            cellWidth = 0;
            candyCount = 0;
            bottleCount = 0;
            breadCount = 0;
            bestCombo = 0;
        }
    }

    /**
     * Copies saveData back into the fields, then rebuilds the screen through drawState.
     */
    private void loadState() {
        this.frameCounter2 = this.saveData[0];
        this.roleIndex = this.saveData[1];
        chapter3 = this.saveData[2];
        difficulty = this.saveData[3];
        screenMode = this.saveData[4];
        coinCount2 = this.saveData[5];
        energy = this.saveData[6];
        countB = this.saveData[7];
        this.hasSword = this.saveData[8];
        this.flourCount = this.saveData[9];
        this.hasStar = this.saveData[10];
        this.bowlCount = this.saveData[11];
        this.beefFrame = this.saveData[12];
        this.animTimer2 = this.saveData[13];
        this.animFrame2 = this.saveData[14];
        this.hasDrill = this.saveData[15];
        this.coinCount3 = this.saveData[16];
        this.hasRocket = this.saveData[17];
        this.cameraCount = this.saveData[18];
        this.cellWidth = this.saveData[19];
        this.candyCount = this.saveData[20];
        this.bottleCount = this.saveData[21];
        this.breadCount = this.saveData[22];
        this.bestCombo = this.saveData[23];
        this.dialogFlag = true;
        overlayShown = false;
        this.inBattle = false;
        this.inPause = false;
        // The renderer must exist before the scroll and view fields below are written; player must
        // already be set.
        if (this.hudRenderer == null) {
            this.hudRenderer = new MapScreen();
            this.hudRenderer.moveStep = 1;
            this.hudRenderer.frameStep = 2;
        }
        this.player.tileX = this.saveData[24];
        this.player.tileY = this.saveData[25];
        this.hudRenderer.scrollX = this.saveData[26];
        this.hudRenderer.scrollY = this.saveData[27];
        this.hudRenderer.viewX = this.saveData[28];
        this.hudRenderer.viewY = this.saveData[29];
        mode = this.saveData[30];
        bagFrame = this.saveData[31];
        gameFlags = this.saveData[33];
        this.keywordIndex = this.saveData[34];
        this.bonusCount2 = this.saveData[35];
        this.betBase = this.saveData[36];
        this.betValue = this.saveData[37];
        breedIndex = this.saveData[38];
        // drawState must run last, after mode and the item fields are restored, since it reads
        // both.
        drawState();
    }

    private void saveState() {
        this.saveData[0] = this.frameCounter2;
        this.saveData[1] = this.roleIndex;
        this.saveData[2] = chapter3;
        this.saveData[3] = difficulty;
        this.saveData[4] = screenMode;
        this.saveData[5] = coinCount2;
        this.saveData[6] = energy;
        this.saveData[7] = countB;
        this.saveData[8] = this.hasSword;
        this.saveData[9] = this.flourCount;
        this.saveData[10] = this.hasStar;
        this.saveData[11] = this.bowlCount;
        this.saveData[12] = this.beefFrame;
        this.saveData[13] = this.animTimer2;
        this.saveData[14] = this.animFrame2;
        this.saveData[15] = this.hasDrill;
        this.saveData[16] = this.coinCount3;
        this.saveData[17] = this.hasRocket;
        this.saveData[18] = this.cameraCount;
        this.saveData[19] = this.cellWidth;
        this.saveData[20] = this.candyCount;
        this.saveData[21] = this.bottleCount;
        this.saveData[22] = this.breadCount;
        this.saveData[23] = this.bestCombo;
        this.saveData[24] = this.player.tileX;
        this.saveData[25] = this.player.tileY;
        // The saved scroll is always 0 and -26, not the current scroll, so every load restores the
        // view at this offset; loadState reads both back into scrollX and scrollY.
        this.saveData[26] = 0;
        this.saveData[27] = -26;
        this.saveData[28] = this.hudRenderer.viewX;
        this.saveData[29] = this.hudRenderer.viewY;
        this.saveData[30] = mode;
        this.saveData[31] = bagFrame;
        // Index 32 is skipped here and in loadState. The two methods must keep the same index for
        // each field, or a load puts values into the wrong fields.
        this.saveData[33] = gameFlags;
        this.saveData[34] = this.keywordIndex;
        this.saveData[35] = this.bonusCount2;
        this.saveData[36] = this.betBase;
        this.saveData[37] = this.betValue;
        this.saveData[38] = breedIndex;
    }

    // Adds coins, advances the counter (every full 100 raises breedIndex) and keeps energy within 0..100.
    public static void addResources(int coinDelta ,int countDelta, int energyDelta) {
        // coinCount2 has no bound and is never clamped.
        coinCount2 += coinDelta;
        // Example: countB 90 with countDelta 25 gives 115, so countB becomes 15 and breedIndex
        // rises by one. A single call raises breedIndex at most once, so a sum of 250 leaves
        // countB at 150. A negative sum clamps to 0.
        if (countDelta + countB < 0) {
            countB = 0;
        } else if (countDelta + countB == 100) {
            countB = 0;
            breedIndex++;
        } else if (countDelta + countB >= 0 && countDelta + countB < 100) {
            countB += countDelta;
        } else if (countDelta + countB > 100) {
            countB = countDelta + countB - 100;
            breedIndex++;
        }
        // Each check sees the energy left by the one before. 90 plus 30 clamps to 100, then 100
        // plus 30 fails the range test, so energy stays 100. 10 minus 30 clamps to 0 and stays
        // there. 50 plus 20 gives 70.
        if (energyDelta + energy < 0) {
            energy = 0;
        }
        if (energyDelta + energy > 100) {
            energy = 100;
        }
        if (energyDelta + energy >= 0 && energyDelta + energy <= 100) {
            energy += energyDelta;
        }
    }

}
