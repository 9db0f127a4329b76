import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas that drives the quest dialogs. The int fields are mostly counts of held items or stage
 * numbers for quest chains. Both methods shown follow one rule: when an item is handed over, the
 * count drops by one, and the item's sprite is removed only when the count was 1 before the drop.
 */
public class GameCanvas extends Canvas implements Runnable {
    private String message;
    private MapScreen hudRenderer;
    private int endState;
    private boolean inPause;
    private Image itemImage;
    private boolean readyFlag = false;
    private int breadCount;
    private int bottleCount;
    private int candyCount;
    private int cellWidth;
    private int coinCount3;
    private int animTimer2;
    private int flourCount;
    private int beefFrame;
    private int bowlCount;
    private int drugUseCount;
    private int freezeTimer;
    private int clueCount;
    private int bleedTimer;
    private int bonusCount;
    public static int hasSword;
    public static int exitState;
    public static int choiceOutcome;
    private boolean done;
    private int cameraX;
    private boolean isKeyHeld;
    private int dialogTimer;
    private boolean busy3;
    private boolean busy2;
    private int messageShown;
    private int gridRows;
    public static boolean carFound;
    public static int meatStage;
    private int comboCount;
    private int comboTimer2;
    private int clueStage = 0;
    private int carStage2 = 0;
    private int policeStage = 0;
    public static int bestScore;
    private int carSearchStage;
    private int cntA;
    private int counter2;
    private int ticketStage;
    private int wineStage;
    public static int artStage;
    public static int bestTime3;
    public static boolean cheatEnabled;
    private boolean drawn2;
    public static boolean endingReached;
    private Image itemImage2;
    private boolean dialogOpen;
    private int carStage;
    public static String[] textTable;
    private int dialogIndex;
    private int carPhase;

    /**
     * Handles the first row of npcStates, other than row 11, whose column 0 is 1 while a dialog is
     * open and whose column 13 is 1 to 5. Every such branch returns, so one call acts on at most
     * one row. Rows with any other column 13 value are passed over.
     */
    private void updateEvents() {
        int i;
        String s;
        for(i= 0; i <npcStates.length; i++){
            // This if has no braces and guards only the if below it, so row 11 is never handled
            // here.
            if (i!= 11)
            if(npcStates[i][0]==1&&dialogOpen){
                if(npcStates[i][13]==1){
                    npcStates[i][13]=2;
                    if(carPhase ==1){//开场白
                        npcStates[0][0]=0;
                        carPhase =2;
                    }
                    // The ifs in this branch run in order within one call, and many have no
                    // return. A step that changes a flag can therefore let a later check fire in
                    // the same call. For example, setting bestScore to 2 in the dustbin step lets
                    // the dump step run at once if row 1 is also at 2.
                    if(npcStates[0][13]==2&&bestScore ==0){
                        // Setting row 5 to 1 means row 5's next dialog moves it to 2, which the
                        // later checks look for.
                        if(npcStates[5][13]==0&&carSearchStage ==0){//调查
                            npcStates[5][13]=1;
                            s="\t调查\n" +
                                    "在城中打探宝驴车主的消息。\n";
                            setPageSegment(s, 1);
                        }
                        // carStage becomes 1 only when an item is handed to row 5 in the value 2
                        // branch, so this search step follows that hand-over. Clearing rows 5 and
                        // 0 to 0 keeps the give hint below from matching in the same call.
                        if(npcStates[5][13]==2&&carStage ==1) {//调查任务激活

                            npcStates[5][13] = 0;
                            npcStates[0][13] = 0;
                            carStage2 =1;
                            carFound =true;
                            carSearchStage =1;
                            carStage =2;
                            s="\t寻找\n" +
                                    "在城中找到宝驴汽车的下落。\n";
                            setPageSegment(s, 1);
                        }
                    }

                    // This hint goes in page segment 2, which the row 5 hand-overs clear.
                    if(npcStates[5][13]==2&&carStage ==0){
                        s="\t给予\n" +
                                "给予调酒师想要的东西。\n";
                        setPageSegment(s, 2);
                    }
                    if(npcStates[9][13]==2&&meatStage ==0){//施舍
                        s="\t施舍\n" +
                                "施舍给老乞丐一份吃的。\n";
                        setPageSegment(s,1);
                    }
                    if(npcStates[9][13]==2&&meatStage ==1){//买肉
                        s="\t买肉\n" +
                                "再为老乞丐买一块熏肉。\n";
                        setPageSegment(s,1);
                    }
                    if(npcStates[7][13]==2&&policeStage ==0){//要求
                        s="\t要求\n" +
                                "帮餐厅老板搞到一套警服。\n";
                        setPageSegment(s, 1);
                    }
                    // isKeyHeld is set alongside, so this step does not repeat while it stays
                    // true, even after bestScore goes back to 1.
                    if(npcStates[0][0]==1&&npcStates[0][13]==2&&bestScore ==1&&!isKeyHeld){//垃圾桶
                        bestScore =2;
                        isKeyHeld =true;
                        s="\t垃圾桶\n" +
                                "搜索城中的垃圾桶寻找相关信息。\n";
                        setPageSegment(s, 1);
                    }
                    if(meatStage ==2){//等待
                        comboTimer2=1;
                        s="\t等待\n" +
                                "等待拿肉。\n";
                        setPageSegment(s,1);
                    }
                    // exitState is only set from 0 here, so this step runs once. The return keeps
                    // the clue step below from also running in this call.
                    if(npcStates[1][13]==2&& bestScore ==2&&exitState==0){//垃圾场
                        exitState =1;
                        s="\t垃圾场\n" +
                                "搜索垃圾场寻找相关信息。\n";
                        setPageSegment(s,1);
                        return;
                    }
                    // Each clue step opens the next row by setting its column 13 to 1: row 6 here,
                    // then row 10 after the row 6 step.
                    if(npcStates[1][13]==2&&clueStage ==0) {//找线索
                        npcStates[6][13]=1;
                        clueStage =1;
                        npcStates[1][13]=0;
                        s="\t找线索\n" +
                                "向“一间大酒店”的服务生打听消息。\n";
                        setPageSegment(s, 1);
                        return;
                    }
                    if(npcStates[1][13]==2&& bestScore ==3){//回去
                        npcStates[1][13]=0;
                        bestScore =4;
                        s="\t报道\n" +
                                "回办公室电脑前完成报道。\n";
                        setPageSegment(s,1);
                        return;
                    }
                    if(npcStates[6][13]==2&&clueStage ==1){
                        npcStates[10][13]=1;
                        clueStage =2;
                        s="\t钥匙\n" +
                                "去问问老太太有没有捡到钥匙。\n";
                        setPageSegment(s,1);
                        return;
                    }
                    // Ending. It closes the dialog, resets its cursor fields and drops the text
                    // table. endState is raised to 1 only from 0, so any other value already set
                    // is kept.
                    if(npcStates[10][13]==2){//结局
                        if(endState==0){
                            endState =1;
                        }
                        inPause =true;
                        readyFlag =true;
                        if(drawn2) {
                            drawn2 = false;
                        }
                        dialogOpen=false;
                        dialogTimer =0;
                        busy3=false;
                        dialogIndex =0;
                        textTable =null;
                        endingReached =true;
                        return;
                    }

                    // clueStage 4 comes from the wait step below in an earlier call. Returning
                    // here leaves the following checks for later dialogs.
                    if(clueStage ==4) {//汇报
                        s="\t汇报\n" +
                                "向老板回复你所得到的消息。\n";
                        setPageSegment(s, 1);
                        npcStates[6][13] = 0;
                        npcStates[0][13] = 1;
                        carStage2 =2;
                        clueStage =5;
                        return;
                    }

                    // carStage2 reaches 2 in the report step above.
                    if(npcStates[0][13]==2&&carStage2 ==2){//找线索
                        s="\t找线索\n" +
                                "向城中的人打听有关于谢冠哑的线索。\n";
                        setPageSegment(s,1);
                        npcStates[7][13]=1;
                        carStage2 =3;
                    }
                    if(npcStates[7][0]==1) {

                        if (npcStates[7][13] == 2 && policeStage == 1) {//要求2
                            cheatEnabled =true;
                            s="\t要求\n" +
                                    "帮餐厅老板搞到一套真正的警服。\n";
                            setPageSegment(s, 1);
                            policeStage =2;
                        }
                        // policeStage 3 is set when clueCount is handed over. Setting bestScore to
                        // 1 and row 0 back to 1 is what lets the dustbin step fire on the next
                        // dialog with row 0.
                        if (npcStates[7][13] == 2 && policeStage == 3) {//汇报
                            npcStates[7][13] = 0;
                            s="\t汇报\n" +
                                    "向老板回复你所得到的消息。\n";
                            setPageSegment(s,1);
                            hudRenderer.collided =false;
                            cheatEnabled =false;
                            carStage2=4;
                            bestScore=1;
                            npcStates[0][13]=1;
                            policeStage =4;
                        }
                    }
                    if(clueStage ==3&&npcStates[6][0]==1&&npcStates[6][13]==2){
                        s="\t等待\n" +
                                "等待查找。\n";
                        setPageSegment(s,1);
                        npcStates[6][13]=1;
                        clueStage =4;
                        return;
                    }
                    return;
                }
                else if(npcStates[i][13]==2){
                    // There is no return here, so the checks below still run in the same call
                    // after the 200 reward.
                    if(bestScore ==5&&npcStates[0][13]==2&&npcStates[0][0]==1){//任务完成
                        npcStates[0][13]=0;
                        addProgress(200,0,0);
                        npcStates[0][1]=1;
                        this.message = "任务完成，金钱+200";
                        this.messageShown = 1;
                        setPageSegment("", 1);
                        setPageSegment("", 2);
                    }
                    if(npcStates[9][0]==1) {
                        // beefFrame is a food count. Two hand-overs move meatStage from 0 to 1 to
                        // 2; the next dialog with row 9 then moves it to 3.
                        if (beefFrame != 0&&meatStage==0&&npcStates[9][13]==2) {//给食物
                            if (beefFrame == 1) {
                                removeSprite(15, 2);
                            }
                            // The guard keeps the count from going below 0.
                            if (beefFrame > 0) {
                                beefFrame--;
                            }
                            npcStates[9][13] = 1;
                            setPageSegment("",1);
                            meatStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }

                        else if (beefFrame != 0&&meatStage==1&& npcStates[9][13]==2) {//给肉
                            if (beefFrame == 1) {
                                removeSprite(15, 2);
                            }
                            if (beefFrame > 0) {
                                beefFrame--;
                            }
                            setPageSegment("",1);
                            npcStates[9][13] = 1;
                            meatStage =2;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        else if(meatStage ==2){//给毒肉
                            npcStates[9][13]=0;
                            // Loaded on first use and then kept in the field.
                            if (this.itemImage == null) {
                                this.itemImage = loadImage("daojugou");
                            }
                            // The sprite is added only when drugUseCount was 0. A later pickup
                            // raises the count without adding a second sprite.
                            if (drugUseCount == 0){
                                addSprite(itemImage, 19, 2, 84, 56, 28, 27);
                            }
                            s="\t喂狗\n" +
                                    "在公路上使用抹药的熏肉。\n";
                            setPageSegment(s,1);
                            drugUseCount++;
                            this.message = "抹药的熏肉";
                            this.messageShown = 1;
                            meatStage =3;
                            return;
                        }

                    }

                    // gridRows picks the item row 5 receives: 1 bread, 2 candy, 3 cellWidth, 4
                    // bottle. It is cleared to 0 after a hand-over. If the chosen count is 0,
                    // nothing is given and the checks below still run.
                    if(npcStates[5][0]==1&&npcStates[5][13]==2&&carStage ==0&&gridRows !=0){
                        if(gridRows==1&&breadCount !=0){//调酒
                            if(breadCount ==1){
                                removeSprite(1,2);
                            }
                            if(breadCount >0) {
                                breadCount--;
                            }
                            setPageSegment("", 2);
                            npcStates[5][13]=1;
                            gridRows =0;
                            carStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        else if (gridRows==2&& candyCount !=0){
                            if(candyCount ==1){
                                removeSprite(5,2);
                            }
                            if(candyCount >0) {
                                candyCount--;
                            }
                            setPageSegment("", 2);
                            npcStates[5][13]=1;
                            gridRows =0;
                            carStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        else if (gridRows==3&& cellWidth !=0){
                            if(cellWidth ==1){
                                removeSprite(6,2);
                            }
                            if(cellWidth >0) {
                                cellWidth--;
                            }
                            setPageSegment("", 2);
                            npcStates[5][13]=1;
                            gridRows =0;
                            carStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        else if (gridRows==4&& bottleCount !=0){
                            if(bottleCount ==1){
                                removeSprite(2,2);
                            }
                            if(bottleCount >0) {
                                bottleCount--;
                            }
                            setPageSegment("", 2);
                            npcStates[5][13]=1;
                            gridRows =0;
                            carStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                    }

                    if(npcStates[6][0]==1){
                        // clueStage 2 is set by the key step in the dialog branch. Handing over
                        // this item moves it to 3, which the wait step there needs.
                        if(freezeTimer !=0&&clueStage ==2&&npcStates[6][13]==2){
                            if(freezeTimer ==1){
                                removeSprite(21,2);
                            }
                            if(freezeTimer >0) {
                                freezeTimer--;
                            }
                            setPageSegment("",1);
                            npcStates[6][13]=1;
                            clueStage =3;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }

                        if((clueStage ==4&&npcStates[6][13]==2)&&npcStates[6][13]==2){
                            npcStates[6][13]=1;
                            clueStage=4;
                            dialogOpen=true;
                            dialogTimer=0;
                            busy3=false;
                            dialogIndex=0;
                            textTable=null;
                            comboCount=1;
                            return;
                        }
                    }

                    if(npcStates[7][0]==1) {
                        // policeStage moves 0 to 1 here, 1 to 2 in the dialog branch, 2 to 3 on
                        // the second hand-over, then 3 to 4 in the report.
                        if (coinCount3 != 0&&policeStage ==0&&npcStates[7][13]==2) {//要求
                            if (coinCount3 == 1) {
                                removeSprite(4, 2);
                            }
                            if (coinCount3 > 0) {
                                coinCount3--;
                            }
                            setPageSegment("",1);
                            npcStates[7][13] = 1;
                            policeStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }

                        else if (clueCount != 0&&policeStage ==2&& npcStates[7][13]==2) {//要求2
                            if (clueCount == 1) {
                                removeSprite(22, 2);
                            }
                            if (clueCount > 0) {
                                clueCount--;
                            }
                            setPageSegment("",1);
                            npcStates[7][13] = 1;
                            policeStage =3;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                    }

                    // No handler above matched, so column 12 of row i is set to 1 instead.
                    npcStates[i][12]=1;
                    return;
                }
                else if(npcStates[i][13]==3){
                    return;
                }
                else if(npcStates[i][13]==4){

                    return;
                }
                else if(npcStates[i][13]==5){

                    return;
                }
            }
        }
    }

    /**
     * Same row scan and branch layout as updateEvents, for the ticket chain. Only the first
     * matching row is acted on, and every branch returns.
     */
    private void advanceTicketLine() {
        int i;
        String s;
        for(i= 0; i <npcStates.length; i++){
            if (i!= 11)
                if(npcStates[i][0]==1&&dialogOpen){
                    if(npcStates[i][13]==1){
                        npcStates[i][13]=2;
                        if(cntA ==1){//购票
                            npcStates[0][0]=0;
                            npcStates[8][13]=1;
                            s="\t购票\n" +
                                    "去影院购买电影票进入现场。\n";
                            setPageSegment(s, 1);
                            cntA =2;
                        }
                        // ticketStage runs 0 to 1 (bowl hint), 2 (bowl handed over), 3 (photo), 4,
                        // 5 (dump search, exitState 1), 6 (bonus item handed over), 7 (wait), 8
                        // (disc received).
                        if(npcStates[8][13]==2&&ticketStage ==0){//碗换票
                            npcStates[9][13]=1;
                            s="\t碗换票\n" +
                                    "想办法搞到老乞丐的讨饭碗来换取门票。\n";
                            setPageSegment(s,1);
                            ticketStage =1;
                        }
                        if(npcStates[9][13]==2&&wineStage ==0){//酒赔罪
                            s="\t酒赔罪\n" +
                                    "为老乞丐买一瓶白酒赔罪。\n";
                            setPageSegment(s,1);
                        }
                        if(npcStates[9][13]==2&&wineStage ==1){//碗换碗
                            npcStates[9][13]=0;
                            wineStage =2;
                            s="\t碗换碗\n" +
                                    "趁老乞丐睡觉把他手中的破碗换掉。\n";
                            setPageSegment(s,1);
                        }
                        if(ticketStage ==2&&npcStates[8][13]==2){//抓拍
                            npcStates[8][13]=0;

                            this.message = "获得门票";
                            s="\t抓拍\n" +
                                    "抓拍到杰西卡的走光照片。\n";
                            setPageSegment(s,1);
                            cameraX =1;
                            this.messageShown = 1;
                            ticketStage =3;
                        }
                        // counter2 must be 1 or 2. Otherwise this step is skipped and the chain
                        // stays at ticketStage 3.
                        if(ticketStage ==3&&(counter2==1||counter2 ==2)&&npcStates[0][13]==2){
                            npcStates[8][13]=1;
                            s="\t光盘\n" +
                                    "去影院向售票员购买光盘交给老板。\n";
                            setPageSegment(s,1);
                            ticketStage =4;
                            return;
                        }
                        else if(ticketStage ==4&&npcStates[8][13]==2){
                            exitState =1;
                            ticketStage =5;
                            s="\t光盘\n" +
                                    "去垃圾场寻找废旧光盘\n";
                            setPageSegment(s,1);
                            return;
                        }
                        else if(ticketStage ==6&&npcStates[8][0]==1&&npcStates[8][13]==2){//等待2

                            ticketStage =7;
                            s="\t等待\n" +
                                    "等一会儿再同他索要光盘。\n";
                            setPageSegment(s,1);
                        }

                        // bestTime3 advances in this branch from 0 to 1, 3 to 4 and 5 to 6. The
                        // hand-over branch moves it from 2 to 3, 4 to 5 and 6 to 7.
                        if(bestTime3 ==0 &&npcStates[3][0]==1&&npcStates[3][13]==2){//帮助
                            choiceOutcome =2;
                            bestTime3 =1;
                            s="\t帮助\n" +
                                    "帮同事去餐厅打探消息。\n";
                            setPageSegment(s,1);
                            return;
                        }
                        else if(bestTime3 ==3 &&npcStates[3][0]==1&&npcStates[3][13]==2){//材料
                            bestTime3 =4;
                            s="\t材料\n" +
                                    "购买一枚铁钉、一瓶胶水和一袋盐。\n";
                            setPageSegment(s,1);
                            return;
                        }
                        else if(bestTime3 ==5 &&npcStates[3][0]==1&&npcStates[3][13]==2){//等待
                            bestTime3 =6;
                            s="\t等待\n" +
                                    "等一会儿再同他索要陶碗。\n";
                            setPageSegment(s,1);
                            return;
                        }
                        return;
                    }
                    else if(npcStates[i][13]==2){
                        if(bestTime3 ==2 &&npcStates[3][0]==1&&npcStates[3][13]==2){
                            npcStates[3][13]=1;
                            bestTime3 =3;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        // All four items must be held. Each one then loses a unit, and its sprite
                        // goes with its last unit.
                        if(bowlCount != 0&&animTimer2 !=0&&flourCount !=0&&hasSword!=0&&bestTime3 ==4&&npcStates[3][0]==1&&npcStates[3][13]==2){//材料
                            if(animTimer2 ==1){
                                removeSprite(11,2);
                            }
                            if(animTimer2 >0) {
                                animTimer2--;
                            }
                            if(bowlCount ==1){
                                removeSprite(16,2);
                            }
                            if(bowlCount >0) {
                                bowlCount--;
                            }
                            setPageSegment("",1);
                            if(hasSword ==1){
                                removeSprite(12,2);
                            }
                            if(hasSword >0){
                                hasSword--;
                            }
                            if(flourCount ==1){
                                removeSprite(13,2);
                            }
                            if(flourCount >0){
                                flourCount--;
                            }

                            bestTime3 =5;
                            npcStates[3][13]=1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        if(bestTime3 ==6 &&npcStates[3][0]==1&&npcStates[3][13]==2){//换碗
                            npcStates[3][13]=0;
                            // The sprite is added only when bleedTimer was 0. bleedTimer then
                            // counts bowls held, and the hand-over at ticketStage 1 takes it back
                            // down.
                            if(bleedTimer ==0) {
                                addSprite(this.itemImage, 24, 2, this.itemRects[8][1], this.itemRects[8][2], this.itemRects[8][3], this.itemRects[8][4]);
                            }
                            s="\t碗换票\n" +
                                    "拿着做旧的陶碗去换取影票。\n";
                            setPageSegment(s,1);
                            bleedTimer++;
                            message="获得陶碗";
                            messageShown=1;
                            bestTime3=7;
                            return;
                        }
                        if(npcStates[9][0]==1&&bottleCount !=0&&wineStage ==0&&npcStates[9][13]==2){//酒赔罪
                            if(bottleCount ==1){
                                removeSprite(2,2);
                            }
                            if(bottleCount >0) {
                                bottleCount--;
                            }
                            setPageSegment("",1);
                            npcStates[9][13]=1;
                            wineStage =1;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        // bowlCount is only tested here, not taken.
                        if(artStage ==1&&npcStates[8][0]==1&& bowlCount !=0&&npcStates[8][13]==2){//求助
                            npcStates[8][9]=1;
                            npcStates[8][11]=4;
                            artStage =2;
                            s="\t求助\n" +
                                    "向城里的人打探谁会做旧的手艺。\n";
                            setPageSegment(s,1);
                            return;
                        }
                        // ticketStage 1 is set by the bowl hint in the dialog branch.
                        if(npcStates[8][0]==1&&bleedTimer !=0&&ticketStage ==1&&npcStates[8][13]==2){//抓拍
                            if(bleedTimer ==1){
                                removeSprite(24,2);
                            }
                            if(bleedTimer >0) {
                                bleedTimer--;
                            }
                            setPageSegment("",1);
                            npcStates[8][13]=1;
                            ticketStage=2;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        if(npcStates[8][0]==1&&bonusCount !=0&&ticketStage ==5&&npcStates[8][13]==2){//等待
                            if(bonusCount ==1){
                                removeSprite(25,2);
                            }
                            if(bonusCount >0) {
                                bonusCount--;
                            }
                            setPageSegment("",1);
                            npcStates[8][13]=1;
                            ticketStage=6;
                            dialogOpen=true;
                            dialogTimer =0;
                            busy3=false;
                            dialogIndex =0;
                            textTable =null;
                            comboCount=1;
                            return;
                        }
                        // bonusCount must be 0 here, so the disc sprite is added once. The count
                        // then becomes 1, which the reward step at ticketStage 8 takes back.
                        if(npcStates[8][0]==1&&bonusCount ==0&&ticketStage ==7&&npcStates[8][13]==2) {

                            if (this.itemImage2 == null) {
                                this.itemImage2 = loadImage("daoju");
                            }
                            if(bonusCount ==0) {
                                addSprite(itemImage2, 25, 2, 51, 0, 22, 17);
                            }
                            s="\t奖励\n" +
                                    "向老板领取你的奖励。\n";
                            setPageSegment(s,1);
                            bonusCount++;
                            message="获得光盘";
                            messageShown=1;
                            npcStates[8][13] = 0;
                            ticketStage =8;
                            return;
                        }
                        if(npcStates[0][0]==1&&npcStates[0][13]==2){
                            // Disc held at ticketStage 8: pays 500 and takes one unit. ticketStage
                            // stays 8, so a later visit with bonusCount 0 falls to the default
                            // below.
                            if(bonusCount !=0&&ticketStage ==8) {//领取
                                npcStates[0][9] = 1;
                                npcStates[0][11]=4;
                                if(bonusCount ==1){
                                    removeSprite(25,2);
                                }
                                setPageSegment("",1);
                                addProgress(500,0,0);
                                this.message = "金钱+500";
                                this.messageShown=1;
                                if(bonusCount >0) {
                                    bonusCount--;
                                }
                                return;
                            }
                            else if(bonusCount !=0&&ticketStage ==5){//等待3
                                npcStates[0][9]=1;
                                npcStates[0][11]=3;
                                setPageSegment("\t22",1);
                                return;
                            }

                        }

                        npcStates[i][12]=1;
                        return;
                    }
                    else if(npcStates[i][13]==3){
                        return;
                    }
                    else if(npcStates[i][13]==4){

                        return;
                    }
                    else if(npcStates[i][13]==5){

                        return;
                    }
                }
        }
    }

}
