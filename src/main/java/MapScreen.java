/*
 * Draws a city map screen with a zone label, a sliding obstacle and a snapshot puzzle, and takes
 * key input for them. render is the per-frame entry point: it loads the background and label sheet
 * if needed, draws them, advances two-frame toggles, then calls updateBounce and drawSnapshotGame
 * in that order. setDirection cycles selectedZone through the 25 rows shared by regionTable and
 * zoneNames, which drawZoneLabel reads. handleKey moves the frame and fills slotTable through
 * slotIndex, and drawSnapshotGame ends the puzzle once slotIndex reaches 4. Collision tests in
 * updateBounce and handleKey both use the static intersects, and their outcomes are written to
 * GameCanvas flags.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Second-level city map screen. It shows a cyclable zone label over a background, an obstacle that
 * slides and checks collisions with the shot and the player, and a slot puzzle driven by
 * handleKey. Much of its state is static and shared through GameCanvas.
 */
public class MapScreen {
	/**
	 * render reloads backImage and mapImage only while this is null.
	 */
	public static  Image[] images;
	//地图二级城市
	 public static int tileWidth=32;
	 public static int tileHeight=32;
	/**
	 * Map origin; the constructor sets it to (-460, -430). The obstacle's x is therefore
	 * -460+13*32 = -44, and its y is -430+9*32 = -142 plus bounceOffset.
	 */
	public static int originX,originY;
    public static int spareD;
    public static int spareB;
	 public static int newCounter;
	 public static int intCounter;
	public static byte flag;
	public static int nullCounter;
	public static int spareP;
    public static int pendingO=0;
    public static int pendingP=0;
	public static int limitT=7;
	public static int limitS=8;
	
	public static int spareL=0;
	public static int spareI=0;
	public int spareK,spareH;
    public boolean gotoFlag;
	public boolean spareFlagG;
	public boolean charFlag;
	public boolean spareFlagY;
	public static int lastAction;
	/**
	 * setDirection maps directions 1 to 4 onto facing 0 to 3.
	 */
	public static int facing;
	/**
	 * Player position; its 13x12 collision box sits at (cursorX+4, cursorY+18).
	 */
	public static int cursorX,cursorY;
     public Image backImage;//二级背景图片
     public Image overlayImage;//二级拼装上的图片
	//二级城市地图动画帧数
	public static int animFrame=0;
	public static boolean locked;
	/**
	 * Counted down once per snapshot frame while positive; while it is above 0 the popup relocates
	 * at half the usual rate.
	 */
	public static int lensFrames;
	public static boolean paused;
	
   public static boolean pendingFlag;
   public static boolean shutterPressed;
	//地点的详细信息
	public int[][] regionTable={
							{0, 58, 47, 54, 2, 159, 203},
							{169, 78, 39, 37, 0, 155, 187},
							{147, 83, 18, 24, 0, 117, 194},
							{28, 0, 38, 58, 0, 82, 151},
							{182, 1, 30, 30, 0, 34, 205},
							{142, 0, 40, 82, 0, 11, 113},
							{147, 83, 18, 24, 0, 69, 172},
							{182, 1, 30, 30, 0, 123, 164},
							{94, 58, 16, 24, 2, 123, 149},
							{147, 83, 18, 24, 2, 139, 160},
							{0, 0, 28, 44, 2, 162, 151},
							{182, 1, 30, 30, 0, 157, 97},
							{169, 78, 39, 37, 0, 108, 120},
							{112, 66, 30, 33, 0, 113, 53},
							{182, 37, 30, 38, 0, 80, 96},
							{66, 0, 46, 57, 2, 164, 65},
							{112, 0, 16, 24, 2, 25, 42},
							{47, 58, 47, 38, 2, 154, 33},
							{112, 24, 30, 42, 0, 31, 37},
							{95, 88, 12, 17, 0, 6, 71},
							{95, 88, 12, 17, 0, 42, 104},
							{95, 88, 12, 17, 2, 150, 126},
							{95, 88, 12, 17, 0, 157, 154},
							{95, 88, 12, 17, 0, 48, 190},
							{95, 88, 12, 17, 0, 132, 218},
					};
	/**
	 * Index into regionTable and zoneNames; setDirection keeps it within 0..24 by wrapping.
	 */
	public static int selectedZone;
	//包含汉字的地点
	public String[] zoneNames={"杂志社","民居","民居","民居","餐厅","民居","贩售机","足彩","老太太","公路","民居","影剧院","民居","民居","酒吧","民居","老乞丐","垃圾场","旅馆","垃圾桶","垃圾桶","垃圾桶","垃圾桶","垃圾桶","垃圾桶"};
	
	public boolean visible;
	public boolean moving;
	public int spacing;
	public int spareCount;
	public int action;

	/**
	 * Set only by a shot hit, together with hitTriggered; a player hit sets hitTriggered alone, so
	 * this flag tells the two apart.
	 */
	public static boolean obstacleShot;
	public static int modeJ;
	
	/**
	 * bounceOffset is the obstacle's downward shift from its top position, kept between 0 and 288
	 * in steps of 4; bouncePhase 0 means moving down and 1 means moving up.
	 */
	private int bounceOffset,bouncePhase,blinkPhase;
	/**
	 * Once true, updateBounce stops moving and testing the obstacle; no code in this class clears
	 * it.
	 */
	public static boolean hitTriggered;
	public static int taskDone;
	public static int dogStage;
	public int blinkTick;
	private int stageTimer;
	
	public Image popupImage;
	public Image selectBoxImage;
	public Image slotImage;
	public Image tileImage;
	

	private int popupCol;
	/**
	 * Slot x positions are fixed when the class is initialized, from the GameCanvas.screenWidth in
	 * effect then. Four 13-pixel slots fill the last 52 pixels. Column 1 holds the slot state: 0
	 * empty, 1 or 2 once filled.
	 */
	public static int[][] slotTable={{GameCanvas.screenWidth-52+0,0,0,0},{GameCanvas.screenWidth-52+13,0,0,0},{GameCanvas.screenWidth-52+26,0,0,0},{GameCanvas.screenWidth-52+39,0,0,0}};
	/**
	 * Stops a second slot mark from the same shutter press; every direction key in handleKey
	 * clears it.
	 */
	public static boolean actionDone;


	
	/**
	 * Top-left of the 48x32 select frame built from four 17x16 corners; handleKey keeps it inside
	 * the screen using those dimensions.
	 */
	public static int frameX;
	public static int frameY;
	
	
	/**
	 * Starts at 5 so that the first frame with lensFrames at 0 places the popup immediately rather
	 * than after a delay.
	 */
	private static int popupTick=5;
	private static int popupRow;
    /**
     * Next slot to fill, 0 to 4; a value of 4 means all slots are filled, which both stops further
     * marks and triggers the end of the puzzle.
     */
    private static int slotIndex;
    
    
    /**
     * Image loading failures are swallowed and leave the field null; render retries the load on
     * later calls while images is null.
     */
    public MapScreen()
    {
    	originX=-460;
    	originY=-430;
    	//加载选画面的图
		try{
			if(backImage==null){
				backImage=Image.createImage("/back6.png");
			}
			if(mapImage==null){
			    mapImage =Image.createImage("/xiaodituzi.png");
			}
		}catch(Exception e){
		}
   }
    
	//设置地址选项的坐标
	public void setDirection(int direction, int distance) {
		
		switch (direction) {
		case 1:
			action=1;
			facing = 0;
			break;
		case 2:
			action=2;
			facing = 1;
			break;
		case 3:
			action=3;
			facing = 2;
			if (selectedZone < 24) {
				selectedZone++;
			}else if(selectedZone==24)
			{
				selectedZone=0;
			}
			break;
		case 4:
			action=4;
			facing = 3;
			if (selectedZone > 0) {
				selectedZone--;
			}else if(selectedZone==0)
			{
				selectedZone=24;
			}
			break;
	 
		}
	}
    
	public Image mapImage;

	/**
	 * Draws the 50x16 label plate at the zone's (column 5, column 6), then centers the name within
	 * 44 pixels: x = col5 + (44 - length*size)/2. With a 12-pixel font, zone 0's three-character
	 * name gets offset (44-36)/2 = 4, so x = 163. The zones not listed below get 5 more pixels.
	 */
	public void drawZoneLabel(Graphics g) {
		//求选择地点数组的图层值和坐标值
		g.drawRegion(mapImage,0,0,50,16,regionTable[selectedZone][4],regionTable[selectedZone][5],regionTable[selectedZone][6], 0);
		g.setColor(0, 0, 0);//黑色绘制字符
		if(selectedZone==0)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}
		else if(selectedZone==8)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}
		else if(selectedZone==9)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}
		else if(selectedZone==10)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}
		
		else if(selectedZone==16)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}
		else if(selectedZone==17)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}	
		else if(selectedZone==21)
		{
			drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);
		}	
				
	  else {
		drawText(g, zoneNames[selectedZone], regionTable[selectedZone][5]+5+(44-(zoneNames[selectedZone].length()*PicFont.instance.size))/2, regionTable[selectedZone][6]+2, 0);//打印地点名字
	  }
	}

	/**
	 * Draws one PicFont glyph per character, stepping x by the font size with no wrapping, so a
	 * long name runs past the plate.
	 */
	private void drawText(Graphics g, String text, int x, int y, int align)
	{
		for (int i = 0; i < text.length(); i++)
		{
			PicFont.instance.drawChar(g, text.charAt(i), x, y);
			x+=PicFont.instance.size;
		}
	}

	public void render(Graphics g) {

    try{
	if(images==null){
		if(backImage==null){
			backImage=Image.createImage("/back6.png");
		}
		if(mapImage==null){
		    mapImage =Image.createImage("/xiaodituzi.png");
		}
	}
	}catch(Exception e){
	}

		// The background is drawn first, so the label and the snapshot game paint over it.
		g.drawImage(backImage, 0, 0, 0);
		drawZoneLabel(g);

		// Animation loop
		if (animFrame < 1) {
			animFrame++;
		} else if (animFrame == 1) {
			animFrame = 0;
		}
		// mapBlinkFrame alternates 0 and 1 only while snapshotTarget is 2; otherwise it holds its
		// value.
		if (GameCanvas.snapshotTarget==2) {
			if (GameCanvas.mapBlinkFrame < 1) {
				GameCanvas.mapBlinkFrame++;
			} else if (GameCanvas.mapBlinkFrame == 1) {
				GameCanvas.mapBlinkFrame = 0;
			}
		}
		 
		updateBounce(g);
		 // blinkPhase alternates only while the obstacle is active, nailPlaced is false and
		 // nailCount is nonzero.
		 if(GameCanvas.patrolCarActive&&!GameCanvas.nailPlaced&&GameCanvas.nailCount!=0)
		 {
			 if(blinkPhase<1)
			 {
				 blinkPhase++;
			 }
			 else if (blinkPhase==1)
			 {
				 blinkPhase=0;
			 }
			
		 }
        
		 drawSnapshotGame(g);
        
	}




	//地点出井未到之前碰撞的抖动
	public void updateBounce(Graphics g) {
		if(GameCanvas.carFound)
		{
			
		}
		else if(!GameCanvas.carFound)
		{
			
		}
		if(obstacleShot)
		{
			
		}
		else if (!obstacleShot) {

		}

		// The phase checks below are separate ifs, so a turn at the bottom costs one extra call.
		// Going down from 284: the offset reaches 288, and on the next call the phase flips and it
		// drops straight to 284. Going up from 4: the offset reaches 0, holds at 0 for one more
		// call while the phase flips, then becomes 4.
		if (GameCanvas.patrolCarActive&&!hitTriggered) {

			if (bouncePhase == 0) {
				if (bounceOffset < (32 * 9)) {
					bounceOffset += 4;
				} else if (bounceOffset >= (32 * 9)) {
					bouncePhase = 1;
				}
			}
			if (bouncePhase == 1) {
				if (bounceOffset > 0) {
					bounceOffset -= 4;
				} else if (bounceOffset <= 0) {
					bouncePhase = 0;
				}
			}

			if (bouncePhase == 0) {

			}
			if (bouncePhase == 1) {

			}
			// The shot is a 32x1 strip at originY+448 while the obstacle moves down, and at
			// originY+416 while it moves up. Relative to the origin, the obstacle top is
			// 288+offset, so a down hit needs offset 132..160 and an up hit needs offset 100..128.
			if(bouncePhase==0&&GameCanvas.nailPlaced)//枪碰撞
			{
			 if(intersects(originX+13*tileWidth, originY+9*tileHeight+bounceOffset,32, 32,originX+13*tileWidth,originY+13*tileHeight+32,32,1))
			 {
				 hitTriggered = true;
				 obstacleShot=true;
				 System.out.println("碰");
			 }
			}
			if(bouncePhase==1&&GameCanvas.nailPlaced)//枪碰撞
			{
			 if(intersects(originX+13*tileWidth, originY+9*tileHeight+bounceOffset,32, 32,originX+13*tileWidth,originY+13*tileHeight,32,1))
			 {
				 hitTriggered = true;
				 obstacleShot=true;
				 System.out.println("碰");
			 }
			}
			
			if(bouncePhase==0)
			{
				// Both phases run the same player test; a hit blocks traffic and freezes the
				// obstacle through hitTriggered.
				if (intersects(cursorX+4,cursorY+18,13,12, originX + 13 * tileWidth, originY + 9 * tileHeight + bounceOffset, 32, 32)) {
					System.out.println("碰撞上0");
					GameCanvas.blockingTraffic = true;
					hitTriggered = true;
				}
			}
			if(bouncePhase==1)
			{
				if (intersects(cursorX+4,cursorY+18,13,12, originX + 13 * tileWidth, originY + 9 * tileHeight + bounceOffset, 32, 32)) {
					System.out.println("碰撞上1");
					GameCanvas.blockingTraffic = true;
					hitTriggered = true;
				}
			}
		}

		

		if(GameCanvas.carFound){
		switch (dogStage) {
		case 0:
			// blinkTick alternates only while dogStage is 0.
			if (blinkTick < 1) {
				blinkTick++;
			} else if (blinkTick == 1) {
				blinkTick = 0;
			}

			break;
		}
	
		if(GameCanvas.dogFed){
			// dogStage stays 1 for 20 calls, then becomes 2 with the timer back at 0. Stage 2 stops
			// the counting, and nothing here moves it back.
			if(stageTimer<20&&dogStage!=2)
			{
			stageTimer++;
			dogStage=1;
			}
			else if(stageTimer==20)
			{
				stageTimer=0;
			     dogStage=2;
			}
		}
		g.setColor(255, 255, 20);
		if(GameCanvas.meatStage==0)
		{
			// The flag makes this a one-time event: taskDone is set the first time zone 9 is
			// selected while roleTable[9][13] is 0.
			if(GameCanvas.roleTable[9][13]==0&&selectedZone==9)
			{
			GameCanvas.roleTable[9][13] = 1;
			taskDone=1;
			}
		}
	  }
   }
	/**
	 * Overlap uses strict comparisons, so touching edges don't count. For example, A at x 0 with
	 * width 10 and B at x 10 give 10 > 10, which is false.
	 */
	public static boolean intersects(final int leftA, final int topA,
			final int widthA, final int heightA, final int leftB,
			final int topB, final int widthB, final int heightB) {
		return (topA < topB + heightB && leftA < leftB + widthB
				&& leftA + widthA > leftB && topA + heightA > topB);
	}
	public void drawSnapshotGame(Graphics g)
	{
		// Runs only while the snapshot is on and eavesdropStage is 2. tileImage stays loaded after
		// the puzzle ends, and the other three images are nulled and loaded again on the next run.
		if (GameCanvas.vendingSnapshotOn) {

			if (GameCanvas.eavesdropStage == 2) {
			
			try{
				if (popupImage == null) {
					popupImage = Image.createImage("/cantitoup.png");
					
				}
				if (tileImage == null) {
					tileImage = Image.createImage("/sankuaidi.png");
					
				}
				if (selectBoxImage == null) {
					selectBoxImage = Image.createImage("/xuanqukuang.png");
					
				}
				if (slotImage == null) {
					slotImage = Image.createImage("/duixia.png");
					
					
				}
				
			}catch(Exception e){
				
			}
		
				// Fills an 8 by 11 grid of 32-pixel tiles (256x352). Odd rows get a second tile
				// from x 96, drawn with transform 5.
				for (int i = 0; i < 8; i++) {
					for (int j = 0; j < 11; j++) {
						
					  g.drawRegion(this.tileImage, 0, 0, this.tileWidth, this.tileHeight,2, 0+i*this.tileWidth, 0+j*this.tileHeight, 0);
					 if(j==1||j==3||j==5||j==7||j==9||j==11)
					  {
						 g.drawRegion(this.tileImage, 96, 0, this.tileWidth, this.tileHeight,5, 0+i*this.tileWidth, 0+j*this.tileHeight, 0);
					  }
				  }
					
				}
    
				g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+96, 0*this.tileHeight, 0);
		    	g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+128, 0*this.tileHeight, 0);
				g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth, 0*this.tileHeight+64, 0);
				g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight+64, 0);
				g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth, 0*this.tileHeight+192, 0);
				g.drawRegion(this.tileImage, 4*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight+192, 0);
				
				g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight, 0);
			    g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0,4*this.tileWidth, 2*this.tileHeight, 0);
			    g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0,0*this.tileWidth+32,4*this.tileHeight, 0);
			    
			    g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 0*this.tileWidth+32, 1*this.tileHeight, 0);
		        g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 4*this.tileWidth, 3*this.tileHeight, 0);
				g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 32, 5*32, 0);
				
				
				// Repeats the fixed tile group above shifted down 192 pixels, so the board pattern
				// tiles vertically.
				g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+96, 0*this.tileHeight+192, 0);
		    	g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+128, 0*this.tileHeight+192, 0);
				g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth, 0*this.tileHeight+256, 0);
				g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight+256, 0);
				g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth, 0*this.tileHeight+384, 0);
				g.drawRegion(this.tileImage, 32*4, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight+384, 0);
				
				g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0, 0*this.tileWidth+32, 0*this.tileHeight+192, 0);
			    g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0,4*this.tileWidth, 2*this.tileHeight+192, 0);
			    g.drawRegion(this.tileImage, 2*32, 0, this.tileWidth, this.tileHeight,0,0*this.tileWidth+32,4*this.tileHeight+192, 0);
			    
			    g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 0*this.tileWidth+32, 1*this.tileHeight+192, 0);
		        g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 4*this.tileWidth, 3*this.tileHeight+192, 0);
				g.drawRegion(this.tileImage, 1*32, 0, this.tileWidth, this.tileHeight,1, 1*32, 5*32+192, 0);

			   if(lensFrames>0)
			   {
			    lensFrames--;
			   }
			   if(lensFrames==0)
			   {
				   // With lensFrames at 0 the popup moves every sixth frame (timer 0..5). While
				   // lensFrames is still counting down, it moves every eleventh frame (timer
				   // 0..10).
				   if(popupTick<5)
					{
						popupTick++;
					}else if(popupTick>=5)
					{
						   
						popupTick = 0;
						// A new Random is made for each relocation, and Math.abs keeps the
						// remainders non-negative.
						Random r=new Random();
						// Column and row are each 0..4. The popup lands at (popupCol*32,
						// 2+popupRow*64); for example column 2, row 3 gives (64, 194).
						popupCol=Math.abs(r.nextInt())%(3+2);
						popupRow=Math.abs(r.nextInt())%(0+5);

					}
			   }
			   else {
					if(popupTick<10)
					{
						popupTick++;
					}else if(popupTick>=10)
					{
						   
						popupTick = 0;
						Random r=new Random();
						popupCol=Math.abs(r.nextInt())%(3+2);
						popupRow=Math.abs(r.nextInt())%(0+5);

					}
					
				}

				
				g.drawImage(popupImage, 0+popupCol*32, 2+popupRow*64, 0);
				
				// The same corner piece is mirrored with transforms 2, 1 and 3 to form the other
				// three corners.
				g.drawRegion(this.selectBoxImage, 0, 0, 17, 16, 0, frameX, frameY, 0);
				g.drawRegion(this.selectBoxImage, 0, 0, 17, 16, 2, frameX+31, frameY, 0);
				g.drawRegion(this.selectBoxImage, 0, 0, 17, 16, 1, frameX, frameY+16, 0);
				g.drawRegion(this.selectBoxImage, 0, 0, 17, 16, 3, frameX+31, frameY+16, 0);
				
				// While shutterPressed, the inner 9x9 marks close into an 18x18 square at (frameX+15,
				// frameY+7). Otherwise they spread toward the outer corners.
				if(shutterPressed == true)
				{
					g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 0, frameX+15, frameY+7, 0);
					g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 2, frameX+9+15, frameY+7, 0);
					g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 1, frameX+15, frameY+9+7, 0);
					g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 3, frameX+9+15, frameY+9+7, 0);
				}
				else  
				{
					g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 0, frameX+6, frameY+6, 0);
				    g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 2, frameX+33, frameY+6, 0);
				    g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 1, frameX+6, frameY+9+8, 0);
				    g.drawRegion(this.selectBoxImage, 17, 5, 9, 9, 3, frameX+33, frameY+9+8, 0);
				}
				
				//画出下边的对线板 
				  for (int i = 0; i < 4; i++) {
                     g.drawRegion(this.slotImage,15,0,13,15,0,GameCanvas.screenWidth-52+(i*13),0, 0);
		          }

				g.setColor(0,0,0);
			// State 1 draws the 15-pixel piece at source x 0, and state 2 draws the one at source
			// x 28.
			for (int i = 0; i <slotTable.length; i++) {
					if(slotTable[i][1]==1)
					{
						g.drawRegion(this.slotImage,0,0,15,15,0,slotTable[i][0],0, 0);
					  
					}
					if(slotTable[i][1]==2)
					{
						g.drawRegion(this.slotImage,28,0,15,15,0,slotTable[i][0],0, 0);
					}
				}
			//四格填满后：有任一格为1则状态为4，全为2则状态为5
			if(slotIndex==4)
			{
				if(slotTable[0][1]!=1&&slotTable[1][1]!=1&&slotTable[2][1]!=1&&slotTable[3][1]!=1 )
					
					{
					if(slotTable[0][1]==2&&slotTable[1][1]==2&&slotTable[2][1]==2&&slotTable[3][1]==2)
					{
					if(GameCanvas.currentStoryline==0)
					{
					GameCanvas.setTaskEntry("\t报道\n回办公室电脑前完成报道。\n", 1);
					}
					GameCanvas.vendingSnapshotOn=false;
					if(!GameCanvas.reportPending)
					{
					GameCanvas.reportPending=true;
					}
					popupImage=null;
					selectBoxImage=null;
					slotImage=null;
					GameCanvas.eavesdropStage=5;
					}
					}
				 else
					{
					if(GameCanvas.currentStoryline==0)
					{
					GameCanvas.setTaskEntry("\t报道\n回办公室电脑前完成报道。\n", 1);
					}
					GameCanvas.vendingSnapshotOn=false;
					if(!GameCanvas.reportPending)
					{
					GameCanvas.reportPending=true;
					}
					popupImage=null;
					selectBoxImage=null;
					slotImage=null;
					GameCanvas.eavesdropStage=4;
					}
			}
		
			}
		}
	}

    /**
     * Keys 1 to 4 move the frame up, down, left and right by x pixels, and key 5 is the shutter.
     */
    public void handleKey(int keyCode ,int x) {
		switch (keyCode) {
		case  1:
			// The bound is checked before the step, so the frame can pass it by up to x-1 pixels.
			// For example, frameY 2 with step 4 ends at -2, and after that no further moves up are
			// allowed.
			if(frameY>0)
			{
				frameY -=x;
			}
		actionDone =false;
		break;
		
		case  2:
			if(frameY<GameCanvas.screenHeight-32)
			{
				frameY +=x;
			}
			actionDone =false;
		    break;
		
		case 3:
           if(frameX>0)
           {
        	   frameX -=x;
           }
	       actionDone =false;
	       break;
		case 4:
           if(frameX<GameCanvas.screenWidth-48)
           {
        	   frameX +=x; 
           }
           actionDone =false;
	       break;
		
		case 5:

         // A hit needs the popup's 12x8 target, at (7+popupCol*32, 10+popupRow*64), to overlap
         // one of three fixed spots at x 40. Only popupCol 1 with popupRow 0, 1 or 2 qualifies:
         // column 1 spans x 39..51 against 40..52, and row 2 gives y 138, matching the third spot
         // exactly.
         if(intersects(40, 11, 12, 8, 7+popupCol*tileWidth, (0+10)+popupRow*(2*tileWidth), 12, 8)||
        		  intersects(40, 138, 12, 8, 7+popupCol*tileWidth, (0+10)+popupRow*(2*tileWidth), 12, 8)||
        		  intersects(40, 75, 12, 8, 7+popupCol*tileWidth, (0+10)+popupRow*(2*tileWidth), 12, 8))
         {
         // The frame's central 10x10 box at (frameX+19, frameY+11) must also cover the popup
         // target, so the target must be both in a valid spot and framed.
         if(intersects(frameX+19, frameY+11, 10, 10, 7+popupCol*tileWidth, (0+10)+popupRow*(2*tileWidth), 12, 8))
              
        		 {
        	        if(shutterPressed == true && !actionDone && slotIndex !=4)
                    {    
        	        	// A slot that is already nonzero keeps its state, but slotIndex still
        	        	// advances past it.
        	        	if(slotTable[slotIndex][1]==0)
        				{
        				slotTable[slotIndex][1]=1;
        				}
                         slotIndex++;
                         if(actionDone == false)
                         {
                         actionDone = true;
                         } 
                     // With lensFrames at 0, a timer of 5 makes the popup move on the next frame.
                     // Otherwise it moves on the sixth frame, when the timer reaches 10.
                     popupTick=5;
                     if(shutterPressed == true)
                     {
                          shutterPressed = false;
                     }
                    }
        		 }
         }
        
         
        // Reached with shutterPressed still true only when the hit branch above did not fire. So one
        // press marks the next slot 1 on a hit and 2 otherwise, never both. The loop body runs
        // once because of the break.
        if(shutterPressed == true && !actionDone && slotIndex !=4)
         {
      	  
      	  // The loop exits after one pass because of the break, so one key press marks at most one
      	  // slot.
      	  for(int i=0;i<4;i++)
      	  {
      		  if(slotTable[slotIndex][1]==0)
      			{
      			slotTable[slotIndex][1]=2;
      			}
                slotIndex++;
                   if(actionDone!=true)
                   {
                   actionDone = true;
                   } 
                   popupTick=5;
                   if(shutterPressed == true)
                   {
                   shutterPressed = false;
                   }
      		  break;
      	  }
         }
		
      	// Case 5 always ends here, whether or not a slot was marked.
      	break;
	
		}
	}


}
