import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{

	public static int screenWidth2;
	public static int screenHeight2;
	/**
	 * The same small system font is used to measure every wrapped description, so line breaks
	 * depend on the device's font metrics.
	 */
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public Graphics graphics;
	private AnimatedSprite[] sprites;
	// 当前选定的组件
	private int selectedIndex;
	private String message;
	private String choiceText;
	private String[] choiceList;
	private int bestCombo;
	private int breadCount;
	private int bottleCount;
	private int candyCount;
	private int cellWidth;
	private int cameraCount;
	private int hasRocket;
	private int coinCount3;
	private int hasDrill;
	private int animFrame2;
	private int animTimer2;
	private int flourCount;
	private int hasStar;
	private int beefFrame;
	private int bowlCount;
	private int bagFlag;
	private int drugUseCount;
	private int burnTimer;
	private int freezeTimer;
	private int clueCount;
	private int clueCounter;
	private int bleedTimer;
	private int bonusCount;
	private int itemValue26;
	public static int hasSword;
	/**
	 * Starts at 4. The descriptions for items 21 and 23 depend on this value, so it must be set
	 * before the item panel is shown.
	 */
	public static int chapter2 = 4;
	private boolean active;
	private int[][] flags2 = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0 } };
	private int state;
	public static int areaId;
	private int clueFlag;
	private boolean paused;
	public static int bagFrame;
	public static int envelope2Frame;
	public static int creditCount;
	public static int dropRate;
	private int avatarIndex;
	private Image digitImage;

	// 显示当前选定道具的名称、说明和数量
	private void showSelectedItem() {
		// A slot that was emptied since the last call drops the selection to -1 first, so the next
		// check can fall back to slot 0 instead of indexing an empty sprite.
		if (selectedIndex != -1 && sprites[selectedIndex] == null) {
			selectedIndex = -1;
		}
		// Slot 0 is the only fallback; if it is also empty nothing is drawn and choiceText and
		// choiceList keep their previous values.
		if (selectedIndex == -1 && sprites[0] != null) {
			selectedIndex = 0;
		}
		if (selectedIndex != -1) {
			// 字符串分行的宽度
			int stringWidth = PicFont.instance.size * 8;
			if (sprites[selectedIndex] != null) {
				// animationTicks is read here as the item kind, 1 to 32; any other value only sets
				// the prompt message and draws no name, text or count.
				switch (sprites[selectedIndex].animationTicks) {
				case 1: // 香烟
					try {
						// The description is wrapped only while choiceList is null and then
						// reused, so whoever changes the selection must set choiceList back to
						// null or the previous item's text stays on screen.
						if (choiceList == null) {
							choiceList = wrapText(
									"抽羊驼香烟，彰显忧郁男子的神秘气质。\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						// If wrapText throws, choiceList stays null, so the wrap is tried again on
						// the next call.
						e.printStackTrace();
					}
					choiceText = "香烟";
					// Every count is drawn with digitImage at the same point, 97,79, so only one
					// item's count is visible at a time.
					drawNumber(digitImage, breadCount, 97, 79);
					// Reset the clip to the whole screen after drawing the count, so later drawing
					// is not bounded by any clip set earlier. Every case with a count ends the
					// same way.
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 2: // 二锅头
					try {
						if (choiceList == null) {
							choiceList = wrapText(
									"正宗二锅头，地道城里味，马栏山精品二锅头。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "二锅头";
					drawNumber(digitImage, bottleCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 3: // 相机
					try {
						if (choiceList == null) {
							choiceList = wrapText(
									"抓拍游戏中按1键使用，可以减慢被拍目标的移动速度。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "相机镜头";
					drawNumber(digitImage, cameraCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 4: // 警服
					try {
						if (choiceList == null) {
							choiceList = wrapText("超低价，高仿真，如若购买，后果自负。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "警察制服";
					drawNumber(digitImage, coinCount3, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 5: // 口香糖
					try {
						if (choiceList == null) {
							choiceList = wrapText("清新口气，放松压力，嚼绿刀更轻松。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "口香糖";
					drawNumber(digitImage, candyCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 6: // 玩具车
					try {
						if (choiceList == null) {
							choiceList = wrapText("有了玩具车，孩子不哭闹。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "玩具车";
					drawNumber(digitImage, cellWidth, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 7: // 汉堡包
					try {
						if (choiceList == null) {
							choiceList = wrapText("可食用，恢复1体力，人称狗不理汉堡包。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "汉堡包";
					drawNumber(digitImage, bestCombo, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 8: // 西装
					try {
						if (choiceList == null) {
							choiceList = wrapText("彬彬西装，不要太颓废。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "西装";
					drawNumber(digitImage, hasRocket, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 9: // 皮鞋
					try {
						if (choiceList == null) {
							choiceList = wrapText("穿上双月鞋，潇洒跑世界。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "皮鞋";
					drawNumber(digitImage, hasDrill, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 10: // 手机
					try {
						if (choiceList == null) {
							choiceList = wrapText("必备的通讯工具。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "手机";
					drawNumber(digitImage, animFrame2, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 11: // 盐
					try {
						if (choiceList == null) {
							choiceList = wrapText("源自深海，品质天然。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "盐";
					drawNumber(digitImage, animTimer2, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 12: // 铁钉
					try {
						if (choiceList == null) {
							choiceList = wrapText("日备铁钉数十枚，补胎生意必兴隆。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "铁钉";
					drawNumber(digitImage, hasSword, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 13: // 胶水
					try {
						if (choiceList == null) {
							choiceList = wrapText("沾沾自喜万能胶，粘粘自然会喜欢。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "胶水";
					drawNumber(digitImage, flourCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 14: // 药水
					try {
						if (choiceList == null) {
							choiceList = wrapText("包治百病，居家旅行，必备良药。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "药水";
					drawNumber(digitImage, hasStar, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 15: // 熏肉
					try {
						if (choiceList == null) {
							choiceList = wrapText(
									"色泽鲜艳，味道醇香，肥不腻口，瘦不塞齿。\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "熏肉";
					drawNumber(digitImage, beefFrame, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 16: // 陶碗
					try {
						if (choiceList == null) {
							choiceList = wrapText("拥有此碗，乞讨不难。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "陶碗";
					drawNumber(digitImage, bowlCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 17: // 手机资料
					try {
						if (choiceList == null) {
							choiceList = wrapText("从手机中复制出来的暧昧图片和信息。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "资料";
					drawNumber(digitImage, bagFlag, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 18: // 原始资料
					try {
						if (choiceList == null) {
							choiceList = wrapText("手机中存储的原始资料\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "原始资料";
					// This item has no count, so only the clip is reset.
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 19: // 抹药的熏肉
					try {
						if (choiceList == null) {
							choiceList = wrapText(
									"用抹了“丐帮秘传训狗散”的熏肉训狗，百试百灵！\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "抹药的熏肉";
					drawNumber(digitImage, drugUseCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 20: // 纸上写满字
					try {
						if (choiceList == null) {
							choiceList = wrapText("纸张上写满了字，但字迹十分潦草，根本看不清。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "写满字的纸";
					drawNumber(digitImage, burnTimer, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 21: // 奇怪的钥匙
					try {
						// Chapter 1 shows a more specific key description; every other chapter
						// gets the generic one.
						if (choiceList == null && chapter2 == 1) {
							choiceList = wrapText(
									"刻有门牌号码的钥匙，上面还有“一间大酒店”的标识。\n", stringWidth,
									smallFont);
						} else if (choiceList == null) {
							choiceList = wrapText("奇怪的钥匙，不知道可以打开谁家的门。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "钥匙";
					drawNumber(digitImage, freezeTimer, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 22: // 真正的警服
					try {
						if (choiceList == null) {
							choiceList = wrapText("应该是刚刚有人穿过，因为还带着体温。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "真正的警服";
					drawNumber(digitImage, clueCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				
				// Branch order matters: in chapter 3 a clueFlag of 0 is checked per area first,
				// then clueFlag 1 wins regardless of area, and the plain envelope covers the rest.
				// For chapter2 values other than 1, 3 and 4, no branch matches, so choiceText and
				// choiceList keep their old values while the count is still drawn.
				case 23: // 信笺残片、信封或照片
					if (chapter2 == 1) {
						try {
							if (choiceList == null) {
								choiceList = wrapText(
										"一堆撕碎的残片，上面的内容不知该怎样组合。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "信笺残片";
					} else if (chapter2 == 3 && areaId == 3 && clueFlag == 0) {
						try {
							if (choiceList == null) {
								choiceList = wrapText(
										"一堆撕碎的残片，上面的内容好像有某种联系。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "污秽的信封";
					} else if (chapter2 == 3 && (areaId == 4 || areaId == 5)
							&& clueFlag == 0) {
						try {
							if (choiceList == null) {
								choiceList = wrapText(
										"信封叠的很精致，不像是出自一个正常男人之手。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "遗信";
					} else if (chapter2 == 3 && clueFlag == 1) {
						try {
							if (choiceList == null) {
								choiceList = wrapText(
										"一堆撕碎的纸片，上面的图案好像有某种联系。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "碎纸片";
					} else if (chapter2 == 3) {
						try {
							if (choiceList == null) {
								choiceList = wrapText("奇怪的信封，不知道有什么用途。\n",
										stringWidth, smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "信封";
					} else if (chapter2 == 4) {
						try {
							if (choiceList == null) {
								choiceList = wrapText("奇怪的照片，不知道有什么用途。\n",
										stringWidth, smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						choiceText = "照片";
					}
					drawNumber(digitImage, clueCounter, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 24: // 陶碗
					try {
						if (choiceList == null) {
							choiceList = wrapText(
									"该陶碗看上去年代十分久远，周身布满浅浮雕兽面纹。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "陶碗";
					drawNumber(digitImage, bleedTimer, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 25: // 光盘
					try {
						if (choiceList == null) {
							choiceList = wrapText("奇怪的光盘，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "光盘";
					drawNumber(digitImage, bonusCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 26: // 信件
					try {
						if (choiceList == null) {
							choiceList = wrapText("寄送的信件，不知道里面写的什么。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "信件";
					drawNumber(digitImage, itemValue26, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 27: // 袋子
					try {
						if (choiceList == null) {
							choiceList = wrapText("奇怪的袋子，按5键可以打开。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "？袋子";
					drawNumber(digitImage, bagFrame, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 28: // 信封
					try {
						if (choiceList == null) {
							choiceList = wrapText("奇怪的信封，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "信封";
					drawNumber(digitImage, envelope2Frame, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 29: // 光盘
					try {
						if (choiceList == null) {
							choiceList = wrapText("奇怪的光盘，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "光盘";
					drawNumber(digitImage, creditCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 30: // 图片
					try {
						if (choiceList == null) {
							choiceList = wrapText("奇怪的照片，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "图片";
					drawNumber(digitImage, dropRate, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 31: // 相机
					try {
						if (choiceList == null) {
							choiceList = wrapText(" 狗仔必备品\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "相机";
					drawNumber(digitImage, avatarIndex, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 32: // 药酒
					try {
						if (choiceList == null) {
							choiceList = wrapText("根据绝密配方调制的药酒，比起药水的功效有过之而无不及。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					choiceText = "药酒";
					drawNumber(digitImage, hasStar, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				
				default:
					// choiceText is left unchanged here, so the previous item name may still be
					// shown next to this prompt.
					message = "请选择道具.";
				}
			}
		}
		// Runs on every path, including when no item is selected or the kind is unknown.
		setState(1);
	}

}
