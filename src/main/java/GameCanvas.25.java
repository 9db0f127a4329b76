import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable{
	public static int chapter=0;
	public static boolean gameOver=false;
	private boolean dialogFlag=false;
	private int dialogTimer;
	private boolean busy=false;
	private boolean busy2=false;
	private boolean inDialog;
	public static int fileState=0;
	public static int areaId=0;
	private boolean bonusActive=false;
	private int bestCombo;
	public static final Font smallFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);//设置小型字体
	private AnimatedSprite[] sprites;
	private int listCursor;
	private AnimatedSprite player;
	public static String[] chatLines;
	public static String[] saveStrings;
	public static int screenWidth;
	public static int screenHeight2;
	private static int keyFire;
	private static int keyBackAlt;
	private static int forIndex;
	private static int cursorX2;
	private static int cursorY;
	private static int fontSize;
	public Graphics graphics;
	
	public static String infoText="";
	public static String fullText="";

	private String message;
	private int messageShown;

	private String[] choiceList;
	private int selectedIndex; // 当前选中索引
	private boolean ended=false;

	private int hudX;
	private Image cloudImage;
	private Image arrowImage2;
	private Image bgImage;
	private Image dialogImage;
	private Image bannerImage;
	private Image dialogImage2;
	private int animFrame3;
	private int dialogWidth;
	private int dialogHeight;
	private MapScreen gameState;
	private DialogScene gameEngine;

	public boolean moreText=false;
	public int charCount=0;
	public Vector events;//已显示各行的结束位置
	public int baseline=fontHeight-3;
	public static String[] hintTexts;
	public static String[] noticeLines;
	public boolean pageFull=false;
	public boolean showInfo=false;
	public int selectedRow=0;
	public int frame=0;

	public static int chapter3=1;

	private int colCount;
	private boolean hidden2=false;
	public static int bagFrame=0;
	private int drugUseCount;
	String errorText;
	int digitWidth;
	int digitValue;

	public static int chapter2=4;
	public static int envelopeState=1;
	private int healthPoints;
	private int badAreaHint;

	private boolean flag;
	private int[][] valueTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
	private int counter;

	
	public static String[] wrapText2(String s, int w, Font f) {
        
        Vector lineRange = new Vector(); // 每行文本
        String[] out = null;
        int lineCount = 0;
        int len = s.length();
        int col = 0;
        boolean nl = false;
        int start = 0;
        int i = 0;

        // The do-while yields one empty line for an empty string. A trailing newline adds no extra
        // empty line.
        do {
        	
            start = i;
            nl = false;
            col = 0;

            // 逐字累加宽度，遇到换行或超出宽度时断行
            while (i < len) {
                // 处理显式换行符
                if (s.charAt(i) == '\n') {
                	// The newline is consumed here and cut off below with i - 1, so it never
                	// appears in a line.
                	i++;
                    nl = true;
                    break;
                }

                // 按字体字宽累加
                col += PicFont.instance.size;

                // Every glyph counts as PicFont.instance.size wide. The glyph that overflows is
                // not consumed and opens the next line. With size 12 and w=120, ten glyphs fit,
                // since 120 is not greater than 120.
                if (col > w) {
                    break;
                }

                i++;
            }
            
            // 行计数增加
            lineCount++;

            // 记录行文本
            if (nl) {
                // 去掉行尾的换行符
                lineRange.addElement(s.substring(start, i - 1));
            } 
            
            else {
                lineRange.addElement(s.substring(start, i));
            }

        } while (i < len); // 直到处理完整个字符串

        // 转换结果为数组
        out = new String[lineCount];
        lineRange.copyInto(out);

        // 返回最终的分行结果
        return out;
    }

	public static void setPageSegment(String str,int segment){

		Font font=smallFont;
		PicFont ef=PicFont.instance;
		
		if(hintTexts!=null){
			hintTexts=null;
			infoText="";
		}
		// An out-of-range segment is printed and ignored, and the rebuild below still runs.
		try{
			if(str!=null){
				chatLines[segment]=str;
			}
			else if(str==null){
				chatLines[segment]=null;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// The text is rebuilt from all non-null slots in index order and wrapped to ten glyph
		// widths. The result is then the wrap of the full concatenation.
		for(int i=0;i<chatLines.length;i++){
			if(chatLines[i]!=null){
				try{
					infoText=infoText+chatLines[i];
					hintTexts=wrapText2(infoText,ef.size*10,font);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}

	}
	
	private void setPageSegmentAlt(String segment,int notice){
		Font font=smallFont;
		PicFont ef=PicFont.instance;
		
		if(noticeLines!=null){
			noticeLines=null;
			fullText="";
		}
		try{
			if(segment!=null){
				saveStrings[notice]=segment;
			}
			else if(segment==null){
				saveStrings[notice]=null;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		for(int i=0;i<saveStrings.length;i++){
			if(saveStrings[i]!=null){
				try{
					fullText=fullText+saveStrings[i];
					noticeLines=wrapText2(fullText,ef.size*10,font);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
		
	}

	/**图片数字显示**/
	private void drawNumber(Image img, int i, int x, int y) {
		errorText=Integer.toString(i);
		// img is a strip of ten equal glyphs for digits 0-9. The clip shows one cell, and the
		// strip shifts left by digit*width. For an 80px strip, digit 3 is drawn at x-24.
		digitWidth=img.getWidth()/10;
		for(int j=0;j<errorText.length();j++){
			graphics.setClip(x,y,digitWidth,img.getHeight());
			digitValue=errorText.charAt(j)-'0';
			graphics.drawImage(img,x-digitValue*digitWidth,y,0);
			x+=digitWidth;
		}
	}
	
	private void handleKey(int code){

		if(code==Canvas.KEY_NUM1){
			setState(0);
			cloudImage=null;
			hudX=0;
			dialogImage=null;
			bannerImage=null;
			dialogImage2=null;
			dialogImage2=null;
			bgImage=null;
			animFrame3=0;
			ended=false;
			choiceList=null;
			player.currentFrame=0;
			selectedIndex=0;
		}else{
			if(code==Canvas.KEY_NUM2 
					|| code==forIndex){
				dialogHeight--;//光标上移
				// The cursor rows 0..3 wrap in both directions.
				if(dialogHeight<0){
					dialogHeight = 3;
				};
			}else{
				if(code==Canvas.KEY_NUM8
                    || code==cursorX2){
					dialogHeight = (dialogHeight + 1) % 4;//光标下移
				}else{
					if(code==Canvas.KEY_NUM4
                        || code==cursorY){
						if(dialogWidth == 1 && selectedIndex > 0){//横向移动
							selectedIndex --;
							choiceList = null;
							if(animFrame3 > 0) {
								animFrame3--;
							}
						}
						// Rows 2 and 3 move hudX instead of the selection.
						if(dialogHeight == 2 || dialogHeight == 3){
							hudX--;
						}
					}else{
						if(code==Canvas.KEY_NUM6
                            || code==fontSize){
							// Moving right requires a filled next slot. selectedIndex therefore
							// never stops on a null sprite, and animFrame3 stays within 0..2.
							if(dialogWidth == 1 && sprites[selectedIndex + 1] != null) {
								selectedIndex ++;
								choiceList = null;
								if(animFrame3 < 2) {
									animFrame3++;
								}
							}
							if(dialogHeight == 2 || dialogHeight == 3){
								hudX++;
							}
						}else{
							if(code==Canvas.KEY_NUM5
                                || code==keyFire){
								// Confirm acts only on row 1. Each branch matches the selected
								// sprite by animationTicks and returns after resetting the screen
								// state.
								if(dialogHeight == 1 && sprites[selectedIndex] != null && selectedIndex != -1) {
									
									if(chapter2==3 && sprites[selectedIndex].animationTicks == 23 && areaId == 4) {
										areaId=5;
										listCursor=0;
										fileState=2;
										bonusActive=true;
										roleTable[1][13]=1;
										setState(0);
										cloudImage=null;
										dialogImage=null;
										bannerImage=null;
										dialogImage2=null;
										dialogImage2=null;
										bgImage=null;
										ended=false;
										player.currentFrame=0;
										selectedIndex=0;
										choiceList = null;
										animFrame3=0;
										return;
									}
									if(chapter2==2){
									}
									
									
									if(chapter2==1 && sprites[selectedIndex].animationTicks==19){
										if(MapScreen.selectedZone==9){
											if(drugUseCount==1){
												removeSprite(19, 2);
											}
											
											if(drugUseCount>0){
												drugUseCount--;
											}
											setState(0);
											cloudImage=null;
											dialogImage=null;
											bannerImage=null;
											dialogImage2=null;
											dialogImage2=null;
											bgImage=null;
											gameOver=true;
											ended=false;
											player.currentFrame=0;
											selectedIndex=0;
											choiceList = null;
											animFrame3=0;
											
											return;
										}
									}
									
									if(bagFrame!=0 && sprites[selectedIndex].animationTicks==27){
										// Math.abs(Integer.MIN_VALUE) stays negative, but that
										// value % 4 is 0, so colCount is always 0..3.
										colCount=Math.abs(new Random().nextInt())%4;
										// In chapter 0 the outcome is fixed by healthPoints, which
										// rises after each use. The first use gives experience,
										// the second money, and every later one nothing.
										if(chapter==0){
											if(healthPoints==0){
												colCount=1;
											}
											if(healthPoints==1){
												colCount=2;
											}
											if(healthPoints>=2){
												colCount=3;
											}
										}
										// The check comes before the decrement, so the sprite is
										// removed on the last remaining use. The same order is
										// kept for drugUseCount and bestCombo.
										if(bagFrame==1){
											removeSprite(27, 2);
											envelopeState=1;
										}
										if(bagFrame>0){
											bagFrame--;
										}
										
										if(colCount==0){
											addProgress(0,0,1);
											message="体力+1";
											messageShown=1;
										}
										if(colCount==1){
											addProgress(0,1,0);
											message="经验+10";
											messageShown=1;
												
										}
										if(colCount==2){
											addProgress(10,0,0);
											message="金钱+10";
											messageShown=1;
										}
										if(colCount==3){
											message="什么也没有";
											messageShown=1;
										}
										setState(0);
										cloudImage=null;
										dialogImage=null;
										bannerImage=null;
										dialogImage2=null;
										dialogImage2=null;
										bgImage=null;
										ended=false;
										player.currentFrame=0;
										selectedIndex=0;
										choiceList = null;
										animFrame3=0;
										if(chapter==0){
											healthPoints++;
										}
										return;
									}
									if(chapter==1 && sprites[selectedIndex].animationTicks==7){
										if(bestCombo==1){
											removeSprite(7, 2);
										}
										if(bestCombo>0){
											bestCombo--;
										}
										addProgress(0,0,1);
										message="体力+1";
										messageShown=1;
										setState(0);
										cloudImage=null;
										dialogImage=null;
										bannerImage=null;
										dialogImage2=null;
										dialogImage2=null;
										bgImage=null;
										ended=false;
										player.currentFrame=0;
										selectedIndex=0;
										animFrame3=0;
										choiceList = null;
										return;
									}
								
									
								}
							}else{
								if(code==keyBackAlt){
									animFrame3=0;
									choiceList=null;
									hudX=0;
									ended=false;
									selectedIndex=0;
									animFrame3=0;
									player.currentFrame=0;
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	public void drawDialog(String str){
		if(busy2){
			busy2=false;
			dialogTimer=0;
		}
		int cursorX=60;
		int cursorY2=screenHeight2 - 36;
		int maxWidth = (PicFont.instance.size) * 13;
		int maxLines = 2;
		
		dialogFlag=false;
		
		if(dialogImage==null){
			dialogImage=loadImage("duihuakk");
			
		}
		if(bannerImage==null){
			bannerImage=loadImage("rentou");
		}
		// One extra 22px tile covers the remainder. For a width of 240 that makes 11 tiles,
		// spanning x=12..254.
		for(int i=0;i< screenWidth / 22 + 1;i++) {//文本框底部图填充
			graphics.drawRegion(dialogImage,56,1,22,48, 0, 22 * 0 + 12 +22 * i, screenHeight2 - 50 + 2, 0);
		}
		graphics.drawRegion(dialogImage,0 ,0 ,56,50 , 0, 0, screenHeight2 - 50, 0);
		for(int i=0;i< roleTable.length;i++) {
			if(roleTable[i][0]==1 && !hidden2){
				graphics.drawRegion(bannerImage,cardTable[i][0],cardTable[i][1],cardTable[i][2],cardTable[i][3]
						,0, cardTable[i][4], cardTable[i][5]+112, 0);
			}
		}
		
		if(badAreaHint==1 && !hidden2){
			if(arrowImage2==null){
				arrowImage2=loadImage("duiht");
			}
			graphics.drawImage(arrowImage2, 8, 276, 0);
		}
		
		if(busy){
			if(arrowImage2==null){
				arrowImage2=loadImage("duiht");
			}
			graphics.drawImage(arrowImage2, 8, 276, 0);
		}
		
		if(roleTable[11][0]==1 || (!inDialog && chapter3==28)){
			if(arrowImage2==null){
				arrowImage2=loadImage("duiht");
			}
			graphics.drawImage(arrowImage2, 8, 276, 0);
		}
		
		if(events==null){
			events=new Vector();
		}
        
        
		int length=str.length();
		int startFrame=0;
		int endFrame=0;
	
		
		// 先画出已经排好的各行
		try{
			// events holds each finished line's end offset as a decimal string. Every call redraws
			// all finished lines before going on with the current one.
			for(int i=0;i<events.size();i++){
				
				if(i==0){
					startFrame=0;
				}else{
					startFrame=Integer.parseInt((String)events.elementAt(i-1));//转化为整数类型
				}
				
				// A continued page begins its first line at frame rather than at 0.
				if(i==0 && selectedRow!=0){
					startFrame=frame;
				}
				
				if(i==0){
					endFrame=Integer.parseInt((String)events.elementAt(i));
				}else{
					endFrame=Integer.parseInt((String)events.elementAt(i));
				}
				
				String tmpStr=str.substring(startFrame,endFrame);
				drawTextLine(graphics, tmpStr, cursorX, cursorY2);
				
				cursorY2+=baseline;
			}
		}catch(Exception e){
			
		}
					
		// 当前行逐字显示，满一行或满一页时记录断点
        if(showInfo || pageFull){
        	
        }else{
        	// While moreText is false, this loop adds one character per call and exits at the
        	// bottom, giving a typewriter effect. While it is true, drawTextLine only measures, so
        	// the loop runs to the end of the line or page without drawing.
        	while(true){
        		
        		if(showInfo || pageFull){
        			break;
        		}
        		
        		int xoffset2=0;
        		if(events.size()>0){
        			int st=Integer.parseInt((String)events.elementAt(events.size()-1));
        			String str1=str.substring(st,charCount);
	            	xoffset2=drawTextLine(graphics, str1, cursorX, cursorY2);
	            	charCount++;
        		}else{
        			String str2=str.substring(frame,charCount);
	            	xoffset2=drawTextLine(graphics, str2, cursorX, cursorY2);
	            	charCount++;
        		}
            	
        		if(charCount>length)
                {
                	// Reaching past the last character closes the final line at the text length
                	// (charCount-1) and sets showInfo, so later calls only redraw the stored
                	// lines.
                	events.addElement((new StringBuffer()).append("").append(charCount-1).toString());
                	moreText=false;
                	showInfo=true;
                }
        		
        		if(xoffset2>=maxWidth){
        			if (events.size()>= maxLines - 1){
        				events.addElement((new StringBuffer()).append("").append(charCount).toString());
        				moreText=false;
        				pageFull=true;
        				break;
        			}else{
        				events.addElement((new StringBuffer()).append("").append(charCount).toString());
        			}
	            }
        		
        		if(!moreText){
        			break;
        		}
        	}
        }
	}
	
	/**
	 * The return value is the advance, always len*size, and it is used for line-width checks.
	 */
	public int drawTextLine(Graphics g,String str,int x,int y){
		int offset=0;
    	int len=str.length();
    	PicFont ef=PicFont.instance;
    	for(int i=0;i<len;i++)
    	{
    		g.setColor(255, 255, 255);
    		if(!moreText){
    			ef.drawChar(graphics, str.charAt(i), x, y);
    		}
    	   x+=ef.size;
    	   offset+=ef.size;
    	}
    	return offset;
	}
}
