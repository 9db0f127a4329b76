import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static int screenWidth2;
	public static int screenHeight2;
	public static final Font smallFont = Font.getFont(0, 0, 8);
	private String[] textLines;
	public Graphics graphics;
	private AnimatedSprite player;
	private String message;
	private int frameCounter;
	private PuzzleGame gameData;
	private boolean flip;
	private int colIndex;
	private int animTimer;
	private int counter;
	private int ammo;
	private Image arrowImage3;
	private Image crossImage;
	private Image checkImage;
	private boolean animating2;
	private int animFrame;
	private int blinkFrame;
	public static boolean bigScreen;
	public static boolean isPaused;
	private Image backIcon;
	private int coinCount;
	private int endState;
	private int attackPower;
	private int defenseValue;
	private int emptyCount;
	private int bonusCount2;
	private int mode;
	public static int longTimer;
	private static boolean firstRun = true;
	private int delayCounter;
	private int maxWidth = 240;
	private int gap = 4;
	private boolean hidden;
	private int bannerDone;
	private boolean changed;
	private Image backgroundImage4;
	private int angle;
	private int betValue;
	private int betBase;
	private int betDone;
	public static int chapter3 = 1;
	private int bestCombo;
	private int breadCount;
	private int endingIndex;
	private int cameraX;
	private boolean hasEnded;
	public static int chapter = 0;
	public static int chapter2 = 4;
	public static int envelopeState = 1;
	private int healthPoints;
	private boolean busy2;
	private int messageShown;
	public static int bgmVolume;
	public static int branch;
	private boolean hasBranch;
	private int[][] flags2 = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	public static int bestScore;
	private int counter2;
	public static int bulletCount;
	public static int bagFrame;
	private boolean avatarVisible;
	public static String[] textTable;
	private Image bannerImage;

	private void updateScene() {
		if (this.animating2) {
			this.graphics.setColor(0, 0, 0);
			this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
			if (this.crossImage == null) {
				this.crossImage = this.loadImage("gouzhuazi");
			}

			// The mark row grows by one mark every fourth frame, because ammo cycles 0..3 first.
			// At 240 px wide the row stops at 240/15 = 16 marks of 15 px, which spans the screen.
			if (this.counter < screenWidth2 / 15) {
				if (this.ammo < 3) {
					++this.ammo;
				} else if (this.ammo == 3) {
					this.ammo = 0;
					++this.counter;
				}
			} else {
				// Runs only once the mark row is full, so this ending and the day advance below
				// wait for the animation to finish.
				if (this.colIndex == 1 && this.cameraX == 1) {
					// Clearing the cached wrap makes the next screening re-wrap its quote instead
					// of reusing this one.
					textTable = null;
					this.hasEnded = true;
					this.animating2 = false;
					this.counter = 0;
					this.cameraX = 2;
					this.colIndex = 0;
					this.animTimer = 0;

					// Three 40x60 frames side by side in the sprite row at y = 180: x = 0, 40 and
					// 80.
					for (int i = 0; i < 3; ++i) {
						this.player.frameRects[i][0] = i * 40;
						this.player.frameRects[i][1] = 180;
						this.player.frameRects[i][2] = 40;
						this.player.frameRects[i][3] = 60;
					}

					this.player.currentFrame = 0;
					if (this.avatarVisible) {
						if (this.endingIndex == 0) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.endingIndex == 1) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.endingIndex == 2) {
							this.message = "今日放映结束，经验+80";
							this.messageShown = 1;
						}

						if (this.endingIndex == 3) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.endingIndex == 4) {
							this.message = "今日放映结束";
							this.messageShown = 1;
						}

						this.avatarVisible = false;
					}

					// Set even when avatarVisible is false, so the ending is flagged whether or
					// not a message was chosen.
					this.messageShown = 1;
				}

				// Advances to the next day. State is reset and chapter3 stepped before saveState
				// and saveRecords, so the saved data holds the new day.
				if (this.colIndex == 2) {
					if (chapter == 0) {
						this.breadCount = 0;
						this.bestCombo = 0;
						if (bagFrame != 0) {
							this.removeSprite(27, 2);
							envelopeState = 1;
							bagFrame = 0;
							this.healthPoints = 0;
						}

						chapter = 1;
					}

					this.resetState2();
					if (bigScreen) {
						bigScreen = false;
						isPaused = false;
					}

					// chapter3 stops at 28, so after the last day it stays at 28 and chapter2
					// falls back to 4.
					if (chapter3 < 28) {
						++chapter3;
					}

					// Only days 3, 11, 19 and 27 map to chapter2 0..3. Every other day gives 4.
					if (chapter == 1) {
						if (chapter3 == 3) {
							chapter2 = 0;
						} else if (chapter3 == 11) {
							chapter2 = 1;
						} else if (chapter3 == 19) {
							chapter2 = 2;
						} else if (chapter3 == 27) {
							chapter2 = 3;
						} else {
							chapter2 = 4;
						}
					}

					this.player.positionX = 97;
					this.player.positionY = 100;
					addProgress(0, 0, 100);
					this.animTimer = 0;
					this.counter = 0;
					this.animating2 = false;
					firstRun = false;
					this.colIndex = 0;
					// State is saved before records, after all in-memory resets above.
					this.saveState();
					this.saveRecords();
				}
			}

			for (int i = 0; i < this.counter; ++i) {
				// Odd marks sit 15 px lower than even ones, giving a zigzag row.
				if (i % 2 == 0) {
					this.graphics.drawImage(this.crossImage, 0 + i * 15, screenHeight2 - 45, 0);
				} else {
					this.graphics.drawImage(this.crossImage, 0 + i * 15, screenHeight2 - 30, 0);
				}
			}

			if (this.colIndex == 1) {
				// animTimer flips between 0 and 1 each frame, so the overlay region below blinks
				// every other frame.
				if (this.animTimer < 1) {
					++this.animTimer;
				} else if (this.animTimer == 1) {
					this.animTimer = 0;
				}

				if (this.arrowImage3 == null) {
					this.arrowImage3 = this.loadImage("dianyingxiao");
					if (chapter == 0) {
						this.setPageSegment("\t观影\n去影剧院购票并观看一场节目。\n", 0);
					}
				}

				this.graphics.drawRegion(this.arrowImage3, 0, 0, 71, 71, 0, (screenWidth2 - 71) / 2,
						(screenHeight2 - 71) / 2 - 20 - 30, 0);
				if (this.animTimer == 1) {
					this.graphics.drawRegion(this.arrowImage3, 0, 71, 58, 23, 0, (screenWidth2 - 71) / 2 + 13,
							(screenHeight2 - 71) / 2 + 7 - 20 - 30, 0);
				}

				// Wrapped once and cached in the static textTable until it is cleared at the end
				// of the screening.
				if (textTable == null) {
					textTable = wrapText(quoteTable[this.blinkFrame], PicFont.instance.size * 15, smallFont);
				}

				if (textTable != null) {
					this.graphics.setColor(255, 255, 255);
					this.drawTextLines(textTable, 25, (screenHeight2 - 73) / 2 + 30 + 20 - 13, 0, 7, smallFont);
				}
			}

			if (this.colIndex == 2) {
				if (!bigScreen) {
					if (this.checkImage == null) {
						this.checkImage = this.loadImage("lvxiuxi");
						if (chapter == 0) {
							this.setPageSegment("", 0);
						}
					}

					// A 21-frame cycle (0..20). The dots build up over it: one dot for 1..5, two
					// for 6..10, three for 11..15, none for 0 and 16..20. Boundary values 5 and 10
					// match the earlier branch first.
					if (this.animTimer < 20) {
						++this.animTimer;
					} else if (this.animTimer == 20) {
						this.animTimer = 0;
					}

					this.graphics.drawRegion(this.checkImage, 0, 0, 71, 73, 0, (screenWidth2 - 71) / 2,
							(screenHeight2 - 73) / 2 - 20 - 20, 0);
					if (this.animTimer > 0 && this.animTimer <= 5) {
						this.graphics.drawRegion(this.checkImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
					} else if (this.animTimer >= 5 && this.animTimer <= 10) {
						this.graphics.drawRegion(this.checkImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
						this.graphics.drawRegion(this.checkImage, 18, 73, 3, 4, 0, (screenWidth2 - 71) / 2 + 23,
								(screenHeight2 - 73) / 2 + 37 - 20 - 20, 0);
					} else if (this.animTimer >= 10 && this.animTimer <= 15) {
						this.graphics.drawRegion(this.checkImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
						this.graphics.drawRegion(this.checkImage, 18, 73, 3, 4, 0, (screenWidth2 - 71) / 2 + 23,
								(screenHeight2 - 73) / 2 + 37 - 20 - 20, 0);
						this.graphics.drawRegion(this.checkImage, 3, 73, 5, 6, 0, (screenWidth2 - 71) / 2 + 28,
								(screenHeight2 - 73) / 2 + 30 - 20 - 20, 0);
					}

					this.graphics.setColor(255, 255, 255);
					// Centred by assuming every character is PicFont.instance.size wide.
					this.drawText(this.messageTable[this.animFrame],
							(screenWidth2 - PicFont.instance.size * this.messageTable[this.animFrame].length()) / 2,
							(screenHeight2 - 73) / 2 + 30 + 20, 0);
				}

				if (bigScreen) {
					if (chapter == 0) {
						this.setPageSegment("", 0);
					}

					if (this.animTimer < 1) {
						++this.animTimer;
					} else if (this.animTimer == 1) {
						this.animTimer = 0;
					}

					if (this.animTimer == 0) {
					}

					if (this.animTimer == 1) {
					}
				}
			}
		} else {
			// Images are dropped while the scene is inactive, so they are loaded again the next
			// time it starts.
			this.crossImage = null;
			this.arrowImage3 = null;
			this.arrowImage3 = null;
			this.checkImage = null;
		}

	}

	private void drawHintBox() {
		try {
			if (this.backIcon == null) {
				this.backIcon = this.loadImage("fanhui");

			}

			// Text is wrapped once and cached, and is chosen only by endState. For endState 5 it
			// is also chosen by bgmVolume, so any other value leaves textLines null.
			if (this.textLines == null) {
				if (this.endState == 1) {
					this.textLines = this.wrapText("  在规定时间内消除所有的纽扣。2、4、6、8键控制移动，5键确认。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.endState == 2) {
					this.textLines = this.wrapText(
							"  在规定时间内抓取物品。2、8键控制横梁上、下移动，5键抓取。老鼠、木箱、易拉罐和香蕉皮均为障碍物。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.endState == 3) {
					this.textLines = this.wrapText("  通过2、4、6、8键移动图片位置，最终拼出完整的图案，获得过关线索",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.endState == 4) {
					this.textLines = this.wrapText(
							"  避开保镖的巡逻，安全进入目的地，穿上警服无法被发现但也无法移动。2、4、6、8键移动，1键换装。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.endState == 5) {
					if (bgmVolume == 1) {
						this.textLines = this.wrapText("  抓拍严众与模特靠在一起的照片。2、4、6、8键移动取景框，5键拍照",
								PicFont.instance.size * 16, smallFont);
					}

					if (bgmVolume == 2) {
						this.textLines = this.wrapText("  抓拍杰西卡吊带滑落的照片。2、4、6、8键移动取景框，5键拍照。",
								PicFont.instance.size * 16, smallFont);
					}
				}

				if (this.endState == 6) {
					this.textLines = this.wrapText(
							"  偷听餐厅老板与服务员的对话。按下5键偷听，松开恢复吃饭状态。注意不要被服务员发现。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.endState == 7) {
					this.textLines = this.wrapText("  抓拍到琳达在自动贩售机前的照片。2、4、6、8键移动取景框，5键拍照。",
							PicFont.instance.size * 16, smallFont);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.graphics.setFont(smallFont);
		this.graphics.setColor(0, 0, 0);
		// the box slides up from the bottom until it fills the screen
		this.graphics.setClip(0, screenHeight2 + 30 - this.coinCount, screenWidth2, this.coinCount);
		this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
		this.graphics.setColor(0, 128, 255);
		// Grows 30 px per frame. For a 320 px screen, coinCount goes 0, 30 … 300, and the full box
		// is drawn once it reaches 300, which is no longer below 290.
		if (this.coinCount < screenHeight2 - 30) {
			this.coinCount += 30;
			this.graphics.drawRect(1, screenHeight2 + 30 - this.coinCount - 4, 237, screenHeight2 - 2);
			this.graphics.drawRect(4, screenHeight2 + 30 - this.coinCount, 231, screenHeight2 - 6);
		} else {
			this.graphics.setColor(0, 0, 0);
			this.graphics.setClip(0, 0, screenWidth2, screenHeight2);
			this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
			this.graphics.setColor(0, 128, 255);
			this.graphics.drawRect(1, 1, screenWidth2 - 3, screenHeight2 - 2);
			this.graphics.drawRect(4, 4, screenWidth2 - 9, screenHeight2 - 8);
			this.graphics.setColor(255, 255, 255);
			// The return value is stored back into attackPower, so state from drawTextLinesWhite
			// carries over between frames.
			this.attackPower = this.drawTextLinesWhite(this.textLines, 25,
					9 + PicFont.instance.size * 2 + 20, this.attackPower, 9, smallFont);
			this.graphics.setColor(187, 245, 10);
			this.bannerImage = null;
			this.backgroundImage4 = null;
			if (this.endState == 1) {
				this.drawText("纽扣连连看", (screenWidth2 - PicFont.instance.size * 5) / 2, 21, 0);
			}

			if (this.endState == 2) {
				this.drawText("垃圾场寻宝", (screenWidth2 - PicFont.instance.size * 5) / 2, 21, 0);
			}

			if (this.endState == 3) {
				this.drawText("拼图", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.endState == 4) {
				this.drawText("狗仔必修课之躲避", (screenWidth2 - PicFont.instance.size * 8) / 2, 21, 0);
			}

			if (this.endState == 5) {
				this.drawText("抓拍", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.endState == 6) {
				this.drawText("偷听", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.endState == 7) {
				this.drawText("抓拍", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			this.graphics.setColor(255, 255, 255);
			// Shows for two frames, then hides for two, giving a blinking prompt.
			if (this.frameCounter / 2 % 2 == 0) {
				this.drawText("按5键继续", (screenWidth2 - PicFont.instance.size * 5) / 2, screenHeight2 - 35, 0);
			}
		}

	}

	// Scrolls the text leftwards inside the given clip area; once it has left the area the scroll state is reset.
	private void drawScrollingText(String text, int style, int areaX, int areaY, int areaWidth, int areaHeight) {
		int stringWidth = this.graphics.getFont().stringWidth(text);
		smallFont.getHeight();
		if (this.hidden) {
			// While hidden, the text x position moves 4 px left per call.
			this.maxWidth -= this.gap;
		}

		// Waits until the whole string is past the left edge, then counts delayCounter down before
		// restarting at x = 252.
		if (this.maxWidth + stringWidth < 0 && this.hidden) {
			if (this.delayCounter > 0) {
				--this.delayCounter;
			} else if (this.delayCounter == 0) {
				this.maxWidth = 252;
				firstRun = true;
				this.changed = false;
				this.defenseValue = 0;
				this.hidden = false;
				if (this.mode == 1) {
					this.angle = 0;
					this.betValue = 0;
					this.betBase = 0;
					this.mode = 0;
					this.bonusCount2 = 0;
					this.betValue = 0;
					this.betBase = 0;
					this.betDone = 0;
					longTimer = 0;
				}

				this.emptyCount = 0;
				this.delayCounter = 0;
				if (chapter2 == 0 && this.bannerDone == 1) {
					bulletCount = 6;
				}

				if (chapter2 == 1 && bestScore == 4) {
					// bestScore moves from 4 to 5, so the reward page is set only once.
					this.setPageSegment("\t奖励\n向老板领取你的奖励。\n", 1);
					bestScore = 5;
				}

				// branch values 1 and 2 collapse to 3. With hasBranch in chapter2 2, the choice is
				// kept in counter2 first.
				if (this.hasBranch && chapter2 == 2 && (branch == 1 || branch == 2)) {
					if (branch == 1) {
						this.counter2 = 1;
					}

					if (branch == 2) {
						this.counter2 = 2;
					}

					branch = 3;
				}

				if (chapter2 == 3 && (branch == 1 || branch == 2)) {
					branch = 3;
				}
			}
		}

		// The caller's clip is saved and restored, so the narrower scroll clip does not leak into
		// later drawing.
		int clipX = this.graphics.getClipX();
		int clipY = this.graphics.getClipY();
		int clipWidth = this.graphics.getClipWidth();
		int clipHeight = this.graphics.getClipHeight();
		this.graphics.setClip(areaX, areaY, areaWidth, areaHeight);
		this.graphics.drawString(text, this.maxWidth, 1, 0);
		this.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

}
