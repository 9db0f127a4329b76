import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    public static int screenWidth2;
    public static int screenHeight2;
    private static int fontSize;
    public static final Font smallFont = Font.getFont(0, 0, 8);
    private String[] helpLines;
    private int listCursor;
    public Graphics graphics;
    private AnimatedSprite player;
    private boolean loaded;
    private int stage = 0;
    private Image mapImage;
    private Image badgeImage;
    private int bgY = 149;
    private SpriteSheet spriteSheet;
    private int logoAnim;
    private Image tileImage;
    private Image hudImage;
    private Image iconSheet;
    private Image logoImage2;
    private Image blockImage;
    public static int currentScene = -1;
    private boolean dirty2;
    private Image backIcon;
    private int choiceIndex;
    private String[] statusLabels = {"\u7a77\u56f0\u6f66\u5012", "\u521a\u521a\u6e29\u9971", "\u6b65\u5165\u5c0f\u5eb7",
            "\u8863\u98df\u65e0\u5fe7", "\u5bb6\u8d22\u4e07\u8d2f", "\u5bcc\u53ef\u654c\u56fd"};
    private String[] breedNames = {"\u65e0\u80fd", "\u5609\u5bbe", "\u5c0f\u8d29", "\u79d8\u4e66", "\u4f5c\u5bb6",
            "\u77ff\u5de5", "\u53a8\u5e08", "\u730e\u624b", "\u65e0\u654c"};
    private int frameCounter2;
    public static int breedIndex = 0;
    public static int gotoTarget = -1;
    private Image wenImage;
    private boolean busy;
    private boolean busy2;
    private int[][] flags2 = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    private int counter2;

    private int drawTextLines(String[] lines, int x, int y, int start, int count, Font font) {
        int top = start;
        int gap = 2;
        graphics.setFont(font);
        if (top <= 0) {
            top = 0;
        }
        // The start is clamped to the last line, so scrolling past the end still leaves one line
        // on screen.
        if (top >= lines.length - 1) {
            top = lines.length - 1;
        }
        for (int i = 0; i < count && i + top < lines.length; i++) {
            // Lines are spaced by PicFont's size plus a 2 px gap, not by the font height.
            drawText(lines[i + top], x, y + i * (PicFont.instance.size + gap), 0);
            // lines starting with a tab get a marker icon in front of them
            if (lines[i + top].startsWith("\t", 0)) {
                // The marker image is loaded on first use; while loading gives null, the marker is
                // skipped.
                if (wenImage == null) {
                    wenImage = loadImage("wen");
                }
                if (wenImage != null) {
                    // The 9x17 marker is taken from x 9 of the sheet and drawn 12 px left of the
                    // text, 2 px above it.
                    graphics.drawRegion(wenImage, 9, 0, 9, 17, 0, x - 12, y + i * (PicFont.instance.size + gap) - 2, 0);
                }
            }
        }
        // Callers store the clamped value back (see listCursor), so repeated scroll input cannot
        // push the cursor out of range.
        return top;
    }

    private void drawHelpInfo() {
        // Wrap width is 19 glyphs of PicFont's size, e.g. 12 px glyphs give 228 px.
        int size = PicFont.instance.size * 19;
        try {
            if (helpLines == null) {
                String text = "\u3010\u6e38\u620f\u4ecb\u7ecd\u3011\n" + "\u300a\u660e\u661f\u9690\u79d8\u300b\u6742\u5fd7\u56e0\u4e1a\u52a1\u6269\u5927\uff0c\u73b0\u62db\u6536\u72d7\u4ed4\u961f\u6210\u5458\u4e00\u540d\uff0c\u8981\u6c42\u5982\u4e0b\uff1a\n"
                        + "1\u5934\u8111\u7075\u6d3b\uff0c\u79ef\u6781\u80af\u5e72\uff1b\n" + "2\u8eab\u624b\u654f\u6377\uff0c\u5403\u82e6\u8010\u52b3\uff1b\n" + "3\u4e0d\u8fbe\u76ee\u7684\uff0c\u8a93\u4e0d\u7f62\u4f11\uff1b\n"
                        + "4\u5b8c\u6210\u4efb\u52a1\uff0c\u4e0d\u62e9\u624b\u6bb5\uff1b\n" + "5\u826f\u597d\u7684\u793e\u4f1a\u4ea4\u9645\u5173\u7cfb\u3002\n" + "\u4f60\u7b26\u5408\u4ee5\u4e0a\u7684\u6761\u4ef6\u5417\uff1f\u7b26\u5408\u7684\u8bdd\u901f\u5ea6\u6765\u62a5\u540d\u5427\uff01\n"
                        + "\u3010\u64cd\u4f5c\u8bf4\u660e\u3011\n" + "\u6570\u5b57\u952e2468\u5206\u522b\u5bf9\u5e94\u4e0a\u5de6\u53f3\u4e0b\u65b9\u5411\u952e\uff0c5\u952e\u4e3a\u786e\u8ba4\u952e\uff0c1\u952e\u8c03\u51fa\u8f85\u52a9\u754c\u9762\u3002\n"
                        + "\u3010\u516c\u53f8\u7b80\u4ecb\u3011\n" + "\u793a\u4f8b\u5de5\u4f5c\u5ba4\u53d1\u884c\n" + "\u5ba2\u670d\u7535\u8bdd:\n" + "5550100000\n" + "\u5ba2\u670d\u90ae\u7bb1:\n" + "support@mail.example";
                helpLines = wrapText(text, size, smallFont);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (backIcon == null) {
            backIcon = loadImage("fanhui");
        }
        graphics.setColor(187, 245, 10);
        // Centres a four-glyph title: width 240 and size 12 give x = (240 - 48) / 2 = 96.
        drawText("\u5e2e\u52a9\u4fe1\u606f", (screenWidth2 - PicFont.instance.size * 4) / 2, 17, 0);
        graphics.setColor(255, 255, 255);
        listCursor = drawTextLines(helpLines, 5, 46, listCursor, 17, smallFont);
        // The 12x10 back icon sits 15 px from the right edge and 19 px above the bottom.
        graphics.drawRegion(backIcon, 0, 0, 12, 10, 0, screenWidth2 - 15, screenHeight2 - 12 - 4 - 3, 0);
        drawTiles(0);
    }

    private void drawTiles(int mode) {
        if (tileImage != null) {
            // Forty tiles of 13 px at a 15 px pitch fill up to 600 px of width, in two rows at y 2
            // and y 32.
            for (int i = 0; i < 40; i++) {
                graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
            }
        }
        if (mode == 1) {
            // Both bands end exactly at the bottom: 98 px from screenHeight2 - 98, then 91 px from
            // 7 px lower.
            graphics.drawRegion(tileImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
            graphics.drawRegion(tileImage, 38, 98, 240, 91, 0, 0, screenHeight2 - 98 + 7, 0);
        }
    }

    private void drawSoundSettings() {
        drawTiles(1);
        graphics.setFont(smallFont);
        graphics.setColor(187, 245, 10);
        drawText("\u58f0\u97f3\u8bbe\u7f6e", (screenWidth2 - PicFont.instance.size * 4) / 2, 14, 0);
        // The highlight bar (24 px high) is at y 55 over the first row when sound is on and at y
        // 79 over the second when off.
        if (MidiPlayer.enabled) {
            graphics.setColor(227, 252, 3);
            graphics.fillRect(0, 55, screenWidth2, 24);
            drawOutlinedText("\u6253\u5f00\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 62, 0);
            drawOutlinedText("\u5173\u95ed\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 85, 0);
            // stage records the highlighted row: 1 here, 4 in the other branch.
            stage = 1;
        } else {
            graphics.setColor(227, 252, 3);
            graphics.fillRect(0, 79, screenWidth2, 24);
            drawOutlinedText("\u6253\u5f00\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 62, 0);
            drawOutlinedText("\u5173\u95ed\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 85, 0);
            stage = 4;
        }
    }

    /**
     * The text is drawn at four 1 px offsets first and in white last, so the fill stays on top;
     * the colour is left white afterwards.
     */
    private void drawOutlinedText(String text, int x, int y, int unused) {
        graphics.setColor(0, 153, 204);
        drawText(text, x + 1, y, 0);
        drawText(text, x - 1, y, 0);
        drawText(text, x, y + 1, 0);
        drawText(text, x, y - 1, 0);
        graphics.setColor(255, 255, 255);
        drawText(text, x, y, 0);
    }

    private void drawBlackOutlinedText(String text, int x, int y, int unused) {
        graphics.setColor(0, 0, 0);
        drawText(text, x + 1, y, 0);
        drawText(text, x - 1, y, 0);
        drawText(text, x, y + 1, 0);
        drawText(text, x, y - 1, 0);
        graphics.setColor(255, 255, 255);
        drawText(text, x, y, 0);
    }

    private void drawRecruitScreen() {
        // breedIndex 0 gets the two bottom bands as well; any other index gets only the tile rows.
        if (breedIndex == 0) {
            if (tileImage != null) {
                for (int i = 0; i < 40; i++) {
                    graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                    graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
                }
                graphics.drawRegion(tileImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
                graphics.drawRegion(tileImage, 38, 98, 240, 91, 0, 0, screenHeight2 - 98 + 7, 0);
            }
        } else if (tileImage != null) {
            for (int i = 0; i < 40; i++) {
                graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                graphics.drawRegion(tileImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
            }
        }
        graphics.setColor(187, 245, 10);
        drawText("\u540d\u4eba\u5802", (screenWidth2 - PicFont.instance.size * 3) / 2, 14, 0);
        if (logoImage2 == null) {
            logoImage2 = loadImage("gouzaizheng");
        }
        graphics.drawImage(logoImage2, (screenWidth2 - logoImage2.getWidth()) / 2, (screenHeight2 - logoImage2.getHeight()) / 2, 0);
        if (breedIndex != 0) {
            graphics.setColor(0, 0, 0);
            drawText("\u7684", 87, 169, 0);
            drawText("\u72d7\u4ed4", 94, 185, 0);
            graphics.setColor(255, 0, 0);
            // frameCounter2 must stay within 0..5 for statusLabels and breedIndex within 0..8 for
            // breedNames.
            drawText(statusLabels[frameCounter2], 69, 154, 0);
            drawText(breedNames[breedIndex], 69, 185, 0);
            try {
                // Text is only built while helpLines is null, so help text left from the help
                // screen is drawn here instead unless reset() runs in between.
                if (breedIndex == 0 && helpLines == null) {
                    helpLines = wrapText("\u201c\u65e0\u80fd\u201d\u578b\u72d7\u4ed4\uff1a\u540c\u5b66\uff0c\u5730\u7403\u592a\u5371\u9669\u4e86\uff0c\u4f60\u8fd8\u662f\u56de\u706b\u661f\u5427\u2026\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 1 && helpLines == null) {
                    helpLines = wrapText("\u201c\u5609\u5bbe\u201d\u578b\u72d7\u4ed4\uff1a\u5fd9\u4e8e\u4eae\u76f8\u3001\u5e94\u916c\uff0c\u5374\u5ffd\u89c6\u4e86\u771f\u6b63\u7684\u65b0\u95fb\u7ebf\u7d22\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 2 && helpLines == null) {
                    helpLines = wrapText("\u201c\u5c0f\u8d29\u201d\u578b\u72d7\u4ed4\uff1a\u6355\u98ce\u6349\u5f71\uff0c\u9053\u542c\u9014\u8bf4\uff0c\u4e0d\u5230\u4e00\u7ebf\uff0c\u53ea\u4f1a\u5f53\u201c\u4e8c\u4f20\u624b\u201d\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 3 && helpLines == null) {
                    helpLines = wrapText("\u201c\u79d8\u4e66\u201d\u578b\u72d7\u4ed4\uff1a\u88ab\u52a8\u5730\u8ddf\u5728\u9886\u5bfc\u540e\u9762\u4ea6\u6b65\u4ea6\u8d8b\uff0c\u6ee1\u8db3\u4e8e\u542c\u6c47\u62a5\u3001\u6284\u6750\u6599\u3001\u7f57\u5217\u6570\u5b57\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 4 && helpLines == null) {
                    helpLines = wrapText("\u201c\u4f5c\u5bb6\u201d\u578b\u72d7\u4ed4\uff1a\u4ee5\u60f3\u8c61\u4ee3\u66ff\u8c03\u67e5\uff0c\u4ee5\u865a\u6784\u4ee3\u66ff\u73b0\u5b9e\uff0c\u6216\u8005\u5b50\u865a\u4e4c\u6709\uff0c\u6216\u8005\u5938\u5927\u5931\u5b9e\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 5 && helpLines == null) {
                    helpLines = wrapText("\u201c\u77ff\u5de5\u201d\u578b\u72d7\u4ed4\uff1a\u6df1\u5165\u57fa\u5c42\uff0c\u4e0d\u8f9e\u8f9b\u82e6\uff0c\u594b\u529b\u6316\u6398\uff0c\u6e90\u6e90\u4e0d\u65ad\u5730\u83b7\u5f97\u95ea\u5149\u7684\u5b9d\u85cf\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 6 && helpLines == null) {
                    helpLines = wrapText("\u201c\u53a8\u5e08\u201d\u578b\u72d7\u4ed4\uff1a\u5584\u4e8e\u91c7\u4e70\uff0c\u66f4\u5584\u4e8e\u70f9\u8c03\uff0c\u9009\u62e9\u65b0\u9c9c\u7684\u539f\u6599\uff0c\u505a\u51fa\u7f8e\u5473\u4f73\u80b4\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 7 && helpLines == null) {
                    helpLines = wrapText("\u201c\u730e\u624b\u201d\u578b\u72d7\u4ed4\uff1a\u8d70\u8fdb\u5e7f\u9614\u5929\u5730\uff0c\u76ee\u5149\u654f\u9510\uff0c\u8eab\u624b\u8fc5\u6377\uff0c\u5584\u4e8e\u6355\u6349\u9c9c\u6d3b\u7684\u730e\u7269\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (breedIndex == 8 && helpLines == null) {
                    helpLines = wrapText("\u201c\u65e0\u654c\u201d\u578b\u72d7\u4ed4\uff1a\u4f60\u5df2\u7ec3\u6210\u5148\u5929\u795e\u529f\uff0c\u4f60\u65e0\u654c\u4e86\uff01\n", PicFont.instance.size * 13, smallFont);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (backIcon == null) {
                backIcon = loadImage("fanhui");
            }
            graphics.setColor(255, 255, 255);
            drawTextLines(helpLines, 41, 215, 0, 10, smallFont);
        }
        graphics.setColor(255, 0, 0);
        // Red underlines at fixed positions under the label text drawn above.
        graphics.fillRect(68, 164, 47, 1);
        graphics.fillRect(86, 180, 11, 1);
        graphics.fillRect(68, 196, 47, 1);
    }

    private int drawTextLinesWhite(String[] lines, int x, int y, int start, int count, Font font) {
        int top = start;
        int gap = 2;
        graphics.setFont(font);
        if (top <= 0) {
            top = 0;
        }
        if (top >= lines.length - 1) {
            top = lines.length - 1;
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < count && i + top < lines.length; i++) {
            // Unlike drawTextLines, spacing here uses smallFont's height, and no tab marker is
            // drawn.
            drawText(lines[i + top], x, y + i * (smallFont.getHeight() + gap), 0);
        }
        return top;
    }

    public void reset() {
        // helpLines is shared by the help and recruit screens and is only rebuilt while null;
        // clearing it forces the next screen to wrap its own text.
        helpLines = null;
        bgY = 149;
        // Dropping the cached images makes each screen load them again through its lazy null
        // checks.
        mapImage = null;
        badgeImage = null;
        spriteSheet = null;
        logoAnim = 0;
        tileImage = null;
        hudImage = null;
        iconSheet = null;
        stage = 5;
        logoImage2 = null;
        blockImage = null;
    }

    private void applyItemEffects() {
        for (int i = 0; i < spriteFrames.length; i++) {
            // Every row whose first column matches currentScene is tested, and each match calls
            // move() again, so two matching rows move the player twice.
            if (currentScene == spriteFrames[i][0]) {
                // Collision box is 21x10 at offset (10, 50) from the player position; it is set
                // before each test.
                player.hitOffsetX = 10;
                player.hitOffsetY = 50;
                player.hitWidth = 21;
                player.hitHeight = 10;
                int[] ids = new int[4];
                ids[0] = spriteFrames[i][1];
                ids[1] = spriteFrames[i][2];
                ids[2] = spriteFrames[i][3];
                ids[3] = spriteFrames[i][4];
                player.move();
                // on a hit, step back and stop moving
                if (player.collidesWithRect(ids)) {
                    player.positionX -= player.velocityX;
                    player.positionY -= player.velocityY;
                    player.velocityX = 0;
                    player.velocityY = 0;
                }
                // After a hit the velocity is already zero, so this pair changes nothing; without
                // a hit the velocity is subtracted once here.
                player.positionX -= player.velocityX;
                player.positionY -= player.velocityY;
            }
        }
    }
}
