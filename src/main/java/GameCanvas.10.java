import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {

    static public int screenWidth;
    static public int screenHeight;
    public int fontHeight = smallFont.getHeight();
    public Graphics g;

    public int counter = 0;

    private int[][] flags2 = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    private String message;
    private int messageShown;

    public static int currentScene=-1;

    private int clueCounter;
    public static int bestScore;

    public static int chapter2 = 4;
    public static int branch;
    public static int chapter3 = 1;
    public static int bulletCount;

    private int keywordIndex;
    private int keywordKind;
    private int charCode;
    private int gridLeft;
    private boolean changed;
    private boolean isPlayerDead;
    private int bonus2;

    private boolean drawn2;
    private Image itemImage;
    private int angle;
    private boolean betOpen;
    private int betValue;
    private int betBase;
    private int betDone;

    private boolean dialogOpen;
    private int defenseValue;
    private int bonusCount2;

    private int chaseSteps;
    private static boolean firstRun = true;

    private int mode;
    private int delayCounter;
    private boolean hidden;
    private String[] dialogLines;
    private String[] middles;
    private String[] helpLines;

    private static int gameFlags=0;

    private boolean hasBranch;
    private int clueStage2;
    private boolean busy2;
    private int bannerDone;

    private Image digitImage;
    private int counter2;

    /**
     * Draws the news banner at the top of the screen and settles the bet result.
     */
    private void paintScroll() {
        // Nothing is drawn or settled while firstRun is still true, so this static flag must be
        // cleared before the banner can appear.
        if (!firstRun){
            g.setColor(0, 0, 0);
            // The black bar starts one font height above the screen and moves down one pixel per
            // call, e.g. with fontHeight 16 it starts at y = -16 and reaches y = 0 after 16 calls.
            // The extra 3 pixels cover the space below the text.
            g.fillRect(0, 0 - this.fontHeight + delayCounter, screenWidth, this.fontHeight + 3);

            loadMessages();

            // Once delayCounter reaches fontHeight, hidden is set and this method no longer moves
            // the bar.
            if (hidden == false) {
                if (delayCounter < this.fontHeight) {
                    delayCounter++;
                } else {
                    hidden = true;
                }
            }
            // This branch runs on every call while chaseSteps is 1, so the headline is drawn and
            // passed to setPageSegmentAlt again each frame under the same gameFlags number.
            if (chaseSteps == 1) {

                g.setColor(255, 255, 255);
                // In chapter 0 only bulletCount 4 or 5 shows a headline, but bannerDone is set to
                // 1 for any count.
                if (chapter2 == 0){
                    if (bulletCount==4){
                        drawScrollingText("疯狂堪比野兽！驯兽师强暴美女服务员并使其怀孕！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".疯狂堪比野兽！驯兽师强暴美女服务员并使其怀孕！"+"\n",gameFlags);
                    }
                    if (bulletCount==5){
                        drawScrollingText("手机丢失，信息遭窃。呼吁广大用户不要在手机上存储私密信息！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".手机丢失，信息遭窃。呼吁广大用户不要在手机上存储私密信息！"+"\n",gameFlags);
                    }
                    bannerDone=1;
                }
                if (chapter2 == 1) {
                    if (bestScore==4){
                        drawScrollingText("买宝驴，权不够钱不够，小小教练可疑可疑；踢假球，既无法也无天，叫声冠哑提防提防！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".买宝驴，权不够钱不够，小小教练可疑可疑；踢假球，既无法也无天，叫声冠哑提防提防！"+"\n",gameFlags);
                        // The clue is added only when clueCounter is exactly 1. Any positive value
                        // is then reset to 0, so later frames do not add it again.
                        if (clueCounter==1){
                            addClue(23,2);
                        }
                        if (clueCounter>0){
                            clueCounter=0;
                        }
                    }
                }
                if (chapter2 == 2) {
                    if (branch == 1) {
                        drawScrollingText("《满村尽是白面饼》女主角杰西卡坦言： “实力与潜规则，我宁愿相信后者！”", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".《满村尽是白面饼》女主角杰西卡坦言： “实力与潜规则，我宁愿相信后者！"+"\n",gameFlags);
                        hasBranch = true;
                        roleTable[0][13] = 0;
                    }
                    if (branch == 2) {
                        drawScrollingText("《满村尽是白面饼》今日首映，现场火爆异常！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".《满村尽是白面饼》今日首映，现场火爆异常！"+"\n",gameFlags);
                        hasBranch = true;
                        roleTable[0][13] = 0;
                    }
                }

                if (chapter2 == 3) {
                    if (branch == 1) {
                        drawScrollingText("何家盛自杀第二日，其同性恋男友严众即携新女友偷欢！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".何家盛自杀第二日，其同性恋男友严众即携新女友偷欢！"+"\n",gameFlags);
                        roleTable[0][13] = 2;
                    }
                    if (branch == 2) {
                        drawScrollingText("何家盛自杀之谜今日曝光！与其同性恋男友严众移情别恋有关！", 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+".何家盛自杀之谜今日曝光！与其同性恋男友严众移情别恋有关！"+"\n",gameFlags);
                        roleTable[0][13] = 2;
                    }
                }

                // Chapter 4 picks one of three headline tables by keywordKind. keywordIndex must
                // be a valid index in that table. A keywordKind outside 0 to 2 draws nothing.
                if (chapter2 == 4) {
                    if (keywordKind==0){
                        drawScrollingText(this.newsTable[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+"."+this.newsTable[keywordIndex]+"\n",gameFlags);
                    }
                    if (keywordKind==1){
                        drawScrollingText(this.newsTableB[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+"."+this.newsTableB[keywordIndex]+"\n",gameFlags);
                    }
                    if (keywordKind==2){
                        drawScrollingText(this.newsItems[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setPageSegmentAlt(gameFlags+"."+this.newsItems[keywordIndex]+"\n",gameFlags);
                    }
                }
                // This runs after the chapter branches above. For any chapter other than 4,
                // roleTable[0][13] therefore holds 1 when the method returns.
                if (chapter2!=4){
                    roleTable[0][13] =1;
                }
                clueStage2 = 1;
            }
            if (chaseSteps == 0) {
                g.setColor(255, 255, 255);
                // The random headline parts are chosen once while changed is false. After that,
                // every call reuses the same combination.
                if (!changed) {
                    Random rnd = new Random();
                    // charCode is used below as an index in 0 to 8 and gridLeft as an index in 0
                    // to 19, so middles needs at least 9 entries and helpLines at least 20.
                    charCode = Math.abs(rnd.nextInt()) % 9;
                    gridLeft = Math.abs(rnd.nextInt()) % 20;
                    changed = true;
                }
                // Before settlement the first dialog line is used. Afterwards defenseValue picks
                // the prefix: 1 after a win, 2 after no win. The text is drawn before the
                // settlement below, so the result prefix first shows on the next call.
                if (bonusCount2 == 0) {
                    drawScrollingText(dialogLines[0] + middles[charCode] + helpLines[gridLeft], 6, 0, 0, screenWidth, 30);
                } else {
                    drawScrollingText(dialogLines[defenseValue] + middles[charCode] + helpLines[gridLeft], 6, 0, 0, screenWidth, 30);
                }

                // Settlement happens only once, because mode is set to 1 at the end of this block.
                if (bonusCount2 == 1 && mode == 0) {
                    // In these chapters only the betBase stake pays. Stake index k pays 100 * k,
                    // which is twice the 50 * k that paintShop shows. For example, index 3 shows
                    // 150 and pays 300.
                    if (chapter3==7||chapter3==10||chapter3==16||chapter3==19||chapter3==22){
                        switch (betBase) {
                            case 0:
                                addProgress(0, 0, 0);
                                defenseValue = 2;
                                break;
                            case 1:
                                addProgress(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 2:
                                addProgress(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 3:
                                addProgress(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 4:
                                addProgress(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            default:
                                break;
                        }
                    }else if(chapter3==5||chapter3==9||chapter3==17||chapter3==21){
                        switch (betValue) {
                            case 0:
                                addProgress(0, 0, 0);
                                defenseValue = 2;
                                break;
                            case 1:
                                addProgress(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 2:
                                addProgress(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 3:
                                addProgress(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 4:
                                addProgress(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            default:
                                break;
                        }
                    }else if(chapter3==13||chapter3==25){
                        switch (betValue) {
                            case 1:
                                addProgress(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 2:
                                addProgress(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 3:
                                addProgress(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 4:
                                addProgress(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            default:
                                break;
                        }
                        switch (betBase) {
                            case 1:
                                addProgress(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 2:
                                addProgress(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 3:
                                addProgress(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            case 4:
                                addProgress(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                defenseValue = 1;
                                break;
                            default:
                                break;
                        }
                    }else{
                        defenseValue = 2;
                    }
                    mode = 1;
                }
            }
        }
    }
    /**
     * Draws the shop item dialog and the bet amounts.
     */
    private void paintShop() {

        // Both the item dialog and the bet panel are drawn only in scene 6.
        if (currentScene==6){
            if (isPlayerDead) {
                setState(3);
                drawn2=true;

                // The item sheet is loaded on first use and kept for later calls.
                if (itemImage==null){
                    itemImage=loadImage("daojugou");
                }
                // Each cardFrames row holds a flag followed by the source x, y, width and height.
                // The picture is drawn only when the flag is 0, centred horizontally. Item 11 sits
                // 2 pixels lower than the others. For example, with screenHeight 208 and height
                // 40, the y is 84 - 13 = 71.
                if(cardFrames[bonus2][0]==0&&bonus2!=11){
                    g.drawRegion(itemImage, cardFrames[bonus2][1], cardFrames[bonus2][2],cardFrames[bonus2][3],cardFrames[bonus2][4], 0, (screenWidth - cardFrames[bonus2][3]) / 2, (screenHeight - cardFrames[bonus2][4])/ 2 - 28+15, 0);
                }else if(cardFrames[bonus2][0]==0&&bonus2==11){
                    g.drawRegion(itemImage, cardFrames[bonus2][1], cardFrames[bonus2][2],cardFrames[bonus2][3],cardFrames[bonus2][4], 0, (screenWidth - cardFrames[bonus2][3]) / 2, (screenHeight - cardFrames[bonus2][4])/ 2 - 28+17, 0);
                }
                g.setClip(0,0,screenWidth,screenHeight);
                g.setColor(255, 0, 0);//设置字体颜色
                // Labels are placed relative to a 128 by 102 box centred on the screen. For
                // example, with screenWidth 176 the box starts at x = 24, so this label is at x =
                // 39.
                drawText("售价：",(screenWidth - 128) / 2 + 15, (screenHeight - 102) / 2 + 60, 0);
                g.setColor(0, 0, 0);//设置字体颜色
                drawText("按 "+"键购买",(screenWidth - 128) / 2 + 37, (screenHeight - 102) / 2 + 80, 0);
                // The key digit is drawn on its own into the blank space left in the text before
                // it.
                drawText("5",(screenWidth - 128) / 2 + 52+1, (screenHeight - 102) / 2 + 80, 0);
                g.setClip(0,0,screenWidth,screenHeight);
                g.setColor(0, 0, 0);//设置字体颜色
                // bonus2 must also be a valid cardFrames row, because it was used above. Values
                // outside 0 to 11 draw no price or name.
                switch(bonus2){

                    case 0:
                        // The price is drawn at a fixed x of 109, not relative to the dialog box.
                        // The name is centred by multiplying the font size by its character count,
                        // so that count must match the string length.
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("香烟", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 1:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("二锅头", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 2:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("口香糖", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 3:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("玩具车", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 4:

                        drawNumber(digitImage,500,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("相机镜头", (screenWidth -PicFont.instance.size * 4)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 5:

                        drawNumber(digitImage,2000,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("西装", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 6:

                        drawNumber(digitImage,1000,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("警察制服", (screenWidth - PicFont.instance.size * 4)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 7:

                        drawNumber(digitImage,1000,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("皮鞋", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 8:

                        drawNumber(digitImage,50,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("陶碗", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;

                    case 9:

                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("药水", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 10:

                        drawNumber(digitImage,20,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("胶水", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 11:

                        drawNumber(digitImage,5,109,(screenHeight - 102) / 2+60);
                        g.setClip(0,0,screenWidth,screenHeight);
                        drawText("铁钉", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                }
                g.setClip(0, 0, screenWidth, screenHeight);

            }

            // == binds tighter than &, so this reads betOpen & (betDone == 0). Both sides are
            // plain booleans, so & gives the same result as && here.
            if (betOpen&betDone==0) {
                setState(2);
                drawn2=true;
                // Stake index k shows 50 * k. The x moves left as the number gets wider: 129 for
                // 0, 126 for 50, and 123 for three digits. The betValue row is at y 128 and the
                // betBase row at y 167.
                switch(betValue){

                    case 0:
                        drawNumber(digitImage,0,129,128);
                        break;
                    case 1:
                        drawNumber(digitImage,50,126,128);

                        break;
                    case 2:
                        drawNumber(digitImage,100,123,128);


                        break;
                    case 3:
                        drawNumber(digitImage,150,123,128);
                        break;
                    case 4:
                        drawNumber(digitImage,200,123,128);
                        break;

                    default:
                        break;
                }
                switch(betBase){
                    case 0:
                        drawNumber(digitImage,0,129,167);
                        break;
                    case 1:
                        drawNumber(digitImage,50,126,167);
                        break;
                    case 2:
                        drawNumber(digitImage,100,123,167);
                        break;
                    case 3:
                        drawNumber(digitImage,150,123,167);
                        break;
                    case 4:
                        drawNumber(digitImage,200,123,167);
                        break;

                    default:
                        break;
                }
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(6, 161, 152);//设置字体颜色
                // The selection frame moves 38 pixels per step of angle: angle 0 frames y 118 and
                // angle 1 frames y 156, around the two stake rows.
                g.drawRect(110,56+62+angle*38,45,30);


            }
        }
    }

}
