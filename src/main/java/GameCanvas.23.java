import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {

	/**
	 * Screen size used to centre dialogs and to restore the full-screen clip after panel drawing.
	 */
	public static int screenWidth2;
	public static int screenHeight2;

	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private String[] helpText;

	public static String[] hintTexts;

	public static String[] noticeLines;

	private int listCursor;

	private boolean loaded2 = false;

	public Graphics graphics;

	private Sprite[] sprites;

	private int selectedIndex;

	private Image comboImage;

	private String pendingText;

	private String[] choiceList;

	private boolean busy2;

	private int frameCounter;

	/**
	 * Toggles between 0 and 1 on each draw of a slot row, moving the cursor by 2 pixels.
	 */
	private int blinkPhase;

	private Image backgroundImage4;

	private Image enemyImage2;

	private Image itemImage;

	private Image cloudImage;

	private Image dialogImage;

	public static int coinCount2 = 0;

	public static int countB = 0;

	public static int energy = 100;

	public static int chapter3 = 1;

	// Stock of each item type, shown in the item panel by type id.
	private int itemCount7;
	private int itemCount1;
	private int itemCount2;
	private int itemCount5;
	private int itemCount6;
	private int itemCount3;
	private int itemCount8;
	private int itemCount4;
	private int itemCount9;
	private int itemCount10;
	private int itemCount11;
	private int itemCount13;
	private int itemCount14;
	private int itemCount15;
	private int itemCount16;
	private int itemCount17;
	private int itemCount19;
	private int itemCount20;
	private int itemCount21;
	private int itemCount22;
	private int itemCount23;
	private int itemCount24;
	private int itemCount25;
	private int itemCount26;

	public static int itemCount12;

	public static int avatarIndex = 0;

	private int ticketType;

	private Image backgroundImage3;

	private int bagType;

	public static int bulletCount = 4;

	private boolean busy4;

	/**
	 * Read by state 10 to pick which report title to show when bulletCount is 2 or 3.
	 */
	public static int branch;

	private int[][] flags2 = {{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};

	public static int bestScore;

	private int counter2;

	private int cursorY3;

	public static int keyCount;

	private boolean bonusAwarded;

	private int photoIndex;

	private Image logoImage;

	public static int itemCount27;

	public static int itemCount28;

	public static int itemCount29;

	public static int itemCount30;

	private int itemCount31;

	private Image dialogImage2;

	/**
	 * Holds the current state passed to setState, which drives the switch there.
	 */
	private int dialogWidth;

	/**
	 * Active tab of the state-1 panel, 0 to 3. It also sets the highlighted label's y offset in
	 * steps of 45.
	 */
	private int dialogHeight;

	/**
	 * Cursor column in the three-slot item rows, 0 to 2. It also sets the first visible item,
	 * selectedIndex - animFrame3.
	 */
	private int animFrame3;

	private Image dialogFrame;

	private int keywordIndex;

	private int keywordKind;

	/**
	 * Scroll position for the hint and notice tabs, returned by drawTextLines and fed back in on
	 * the next frame.
	 */
	private int hudX;

	private Image digitImage;

	private Image arrowImage2;

	/**
	 * Draws the dialog for the given state and stores it in dialogWidth; it is called every frame.
	 * Images are loaded on first use and kept until state 0 releases them. Every state except 0
	 * draws through graphics, so graphics must be set before any state from 1 up is used.
	 */
	private void setState(int state) {
		dialogWidth = state;
		drawState: switch (dialogWidth) {
		// State 0 only releases images and draws nothing. It resets dialogHeight to 0, so the
		// tabbed panel reopens on its first tab. backgroundImage3, itemImage, logoImage and
		// digitImage are not cleared here and stay loaded.
		case 0:
			backgroundImage4 = null;
			dialogHeight = 0;
			cloudImage = null;
			comboImage = null;
			dialogImage2 = null;
			dialogImage2 = null;
			cloudImage = null;
			dialogImage = null;
			arrowImage2 = null;
			enemyImage2 = null;
			dialogFrame = null;
			break;
		case 1:
			// The tabbed panel is 198x208 at (20,60), and everything after this line is clipped to
			// it. Tab 0 restores the full-screen clip before returning, tab 1 restores it several
			// times, and tabs 2 and 3 return with this clip still set.
			graphics.setClip(20, 60, 198, 208);
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			for (int i = 0; i < 6; i++) {
				graphics.drawRegion(backgroundImage4, 30, 30, 30, 120, 0,
						20 + 30 + i * 30, 60 + 28, 0);
				graphics.drawRegion(backgroundImage4, 30, 30, 30, 33, 0,
						20 + 30 + i * 30, 60 + 148, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 0,
						20 + 60 + i * 23, 60, 0);
				graphics.drawRegion(backgroundImage4, 37, 150, 23, 28, 0,
						20 + 60 + i * 23, 60 + 180, 0);
				graphics.drawRegion(backgroundImage4, 37, 214, 23, 2, 0,
						20 + 60 + i * 23, 60, 0);
				graphics.drawRegion(backgroundImage4, 37, 214, 23, 2, 1,
						20 + 60 + i * 23, 60 + 206, 0);
			}
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 0, 20 + 30,
					60, 0);
			graphics.drawRegion(backgroundImage4, 30, 150, 30, 28, 0, 20 + 30,
					60 + 180, 0);
			graphics.drawRegion(backgroundImage4, 30, 214, 30, 9, 0, 20 + 30,
					60, 0);
			graphics.drawRegion(backgroundImage4, 30, 214, 30, 9, 1, 20 + 30,
					60 + 199, 0);
			// The left strip holds one 45-pixel tab label per tab, drawn in its plain form first.
			graphics.drawRegion(backgroundImage4, 0, 0, 30, 180, 0, 20, 60 + 14,
					0);
			graphics.setColor(255, 255, 255);
			graphics.fillRect(20 + 28, 60 + 7, 1, 194);
			graphics.fillRect(20 + 29, 60 + 5, 1, 198);
			graphics.fillRect(20 + 196, 60, 2, 208);
			// This redraws only the active tab's label in its highlighted form. For tab 2 that is
			// source y 90, drawn at y 60 + 14 + 90 = 164.
			graphics.drawRegion(backgroundImage4, 0, 0 + dialogHeight * 45, 30,
					45, 0, 20, 60 + 14 + dialogHeight * 45, 0);
			// This overlay is 47 high and starts one pixel above the highlighted label, at 13 +
			// dialogHeight * 45.
			graphics.drawRegion(backgroundImage4, 0, 180, 30, 47, 0, 20, 60 + 13
					+ dialogHeight * 45, 0);

			// dialogHeight is the active tab, 0 to 3. Tabs 0 and 1 each null out the other's
			// images before loading their own, so only one tab's art is held at a time.
			switch (dialogHeight) {
			case 0:
				dialogImage2 = null;
				cloudImage = null;
				if (dialogImage == null) {
					dialogImage = loadImage("duihuakk");
				}
				// The medal image is loaded only when avatarIndex is non-zero. For avatarIndex 0
				// no medal branch below runs, so the null image is never drawn.
				if (avatarIndex != 0 && dialogFrame == null) {
					dialogFrame = loadImage("xunzhang");
				}
				if (arrowImage2 == null) {
					arrowImage2 = loadImage("duiht");
				}
				if (enemyImage2 == null) {
					enemyImage2 = loadImage("yijiancaidan");
				}
				// Medals are laid out 21 pixels apart. The first row at y 83 holds up to four,
				// starting at x 110, and the second row at y 117 holds the fifth to eighth.
				// avatarIndex 1 to 4 fills part of row one; 5 to 8 fills row one plus avatarIndex
				// - 4 medals in row two.
				if (avatarIndex==8) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(dialogFrame, 110, 117, 0);
					graphics.drawImage(dialogFrame, 131, 117, 0);
					graphics.drawImage(dialogFrame, 152, 117, 0);
					graphics.drawImage(dialogFrame, 173, 117, 0);
				}
				if (avatarIndex==1) {
					for (int i = 0; i < avatarIndex; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (avatarIndex==2) {
					for (int i = 0; i < avatarIndex; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (avatarIndex==3) {
					for (int i = 0; i < avatarIndex; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (avatarIndex==4) {
					for (int i = 0; i < avatarIndex; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (avatarIndex==5) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(dialogFrame, 110, 117, 0);
				}
				if (avatarIndex==6) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(dialogFrame, 110, 117, 0);
					graphics.drawImage(dialogFrame, 131, 117, 0);
				}
				if (avatarIndex==7) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(dialogFrame, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(dialogFrame, 110, 117, 0);
					graphics.drawImage(dialogFrame, 131, 117, 0);
					graphics.drawImage(dialogFrame, 152, 117, 0);
				}
				graphics.drawRegion(dialogImage, 0, 0, 56, 50, 0, 20 + 32, 90,
						0);
				graphics.drawImage(arrowImage2, 60, 97, 0);
				graphics.drawRegion(enemyImage2, 0, 0, 121, 87, 0, 20 + 42, 156,
						0);
				// energy is used directly as the pixel width of the bar region, so it must stay
				// between 0 and the bar image's width. A width that is negative or runs past the
				// image is rejected by drawRegion.
				graphics.drawRegion(enemyImage2, 0, 87, energy, 10, 0, 20 + 53,
						186, 0);
				// countB is the width of the second bar in pixels, under the same bounds as
				// energy.
				graphics.drawRegion(enemyImage2, 0, 97, countB, 10, 0, 20 + 52,
						220, 0);
				graphics.setColor(0, 0, 0);
				// The two spaces in the label leave a gap that the day number below is drawn into.
				drawText("第  天", screenWidth2 / 2 - smallFont.stringWidth("第  天")/ 2 + 20, 65, 0);

				// A single-digit day is shifted 3 pixels further right than a two-digit one, so
				// both sit centred in the gap: offset 18 against 15.
				if (chapter3<10) {
					drawNumber(digitImage, chapter3, screenWidth2 / 2 - smallFont.stringWidth("第  天") / 2 + 18 + 20, 65);
				}else {
					drawNumber(digitImage, chapter3, screenWidth2 / 2 - smallFont.stringWidth("第  天") / 2 + 15 + 20, 65);
				}
				// This restores the full-screen clip so drawing after this tab is not cut to the
				// panel.
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				break;
			case 1:
				dialogImage = null;
				arrowImage2 = null;
				enemyImage2 = null;
				dialogFrame = null;
				if (dialogImage2 == null) {
					dialogImage2 = loadImage("daojukt");
				}
				// Three 35x35 item slots sit 37 pixels apart, at x 71, 108 and 145, y 100.
				graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 71, 100, 0);
				graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 108, 100, 0);
				graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 145, 100, 0);
				// selectedIndex -1 means no item is selected. animationTicks of the selected
				// sprite is its item type id, and it picks which stock counter is shown next to
				// the count icon.
				if (selectedIndex != -1 && sprites[selectedIndex] != null) {
					switch (sprites[selectedIndex].animationTicks) {
					case 1:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount1, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 2:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount2, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 3:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount3, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 4:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount4, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 5:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount5, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 6:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount6, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 7:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount7, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 8:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount8, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 9:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount9, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 10:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount10, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 11:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount11, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 12:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount12, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 13:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount13, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 14:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount14, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 15:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount15, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 16:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount16, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 17:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount17, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					// Type 18 has no case, so like any unlisted type it falls to default and shows
					// no count.
					case 19:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount19, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 20:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount20, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 21:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount21, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 22:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount22, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 23:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount23, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 24:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount24, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 25:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount25, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 26:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount26, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 27:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount27, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 28:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount28, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 29:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount29, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 30:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount30, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 31:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount31, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					// Type 32 shows the same counter as type 14, itemCount14.
					case 32:
						graphics.drawRegion(dialogImage2, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, itemCount14, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					default:
						break;
					}
				}
				if (cloudImage == null) {
					cloudImage = loadImage("jintu");
				}

				graphics.drawRegion(cloudImage, 0, 0, 15, 15, 0, 20 + 38, 231,
						0);
				drawNumber(digitImage, coinCount2, 20 + 55, 234);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				graphics.setColor(0, 0, 0);
				graphics.drawRect(20 + 45, 160, 122, 62);
				// blinkPhase alternates 0, 1, 0 on each draw, so the cursor bobs 2 pixels up and
				// down.
				if (blinkPhase < 1) {
					blinkPhase++;
				} else if (blinkPhase == 1) {
					blinkPhase = 0;
				}
				// animFrame3 is the cursor's column, 0 to 2. Its x is 64 + animFrame3 * 37, which
				// is 7 pixels left of each slot's left edge: 64, 101 and 138 against 71, 108 and
				// 145.
				graphics.drawRegion(dialogImage2, 0, 35, 17, 25, 0,
						20 + 44 + animFrame3 * 37, 60 + 14 - blinkPhase * 2,
						0);
				// The first visible item is selectedIndex - animFrame3, so the selected item
				// always lands under the cursor's column. For example, selectedIndex 5 with
				// animFrame3 1 shows items 4, 5 and 6.
				if (selectedIndex != -1) {
					if (animFrame3 < 2) {
						// Each sprite is centred in its 35-pixel slot from its first frame's size,
						// frames[0][2] for width and frames[0][3] for height. A frame 21 wide
						// placed in slot x 71 gets x 71 + (35 - 21) / 2 = 78.
						sprites[selectedIndex - animFrame3].positionY = 100
								+ (35 - sprites[selectedIndex - animFrame3].frames[0][3]) / 2;
						sprites[selectedIndex - animFrame3].positionX = 71
								+ (35 - sprites[selectedIndex - animFrame3].frames[0][2]) / 2;
						sprites[selectedIndex - animFrame3].draw(graphics);
						// The second and third slots are filled only when those indexes exist and
						// hold a sprite; otherwise they stay empty.
						if (selectedIndex < sprites.length - 1 && sprites[selectedIndex + 1 - animFrame3] != null) {
							sprites[selectedIndex + 1 - animFrame3].positionX = 108
									+ (35 - sprites[selectedIndex - animFrame3 + 1].frames[0][2]) / 2;
							sprites[selectedIndex + 1 - animFrame3].positionY = 100
									+ (35 - sprites[selectedIndex - animFrame3 + 1].frames[0][3]) / 2;
							sprites[selectedIndex + 1 - animFrame3].draw(graphics);
						}
						if (selectedIndex < sprites.length - 2 && sprites[selectedIndex + 2 - animFrame3] != null) {
							sprites[selectedIndex + 2 - animFrame3].positionX = 145
									+ (35 - sprites[selectedIndex - animFrame3 + 2].frames[0][2]) / 2;
							sprites[selectedIndex + 2 - animFrame3].positionY = 100
									+ (35 - sprites[selectedIndex - animFrame3 + 2].frames[0][3]) / 2;
							sprites[selectedIndex + 2 - animFrame3].draw(graphics);
						}
					} else {
						sprites[selectedIndex - 2].positionX = 71
								+ (35 - sprites[selectedIndex - 2].frames[0][2]) / 2;
						sprites[selectedIndex - 2].positionY = 100
								+ (35 - sprites[selectedIndex - 2].frames[0][3]) / 2;
						sprites[selectedIndex - 2].draw(graphics);
						if (selectedIndex < sprites.length - 1 && sprites[selectedIndex + 1 - 2] != null) {
							sprites[selectedIndex + 1 - 2].positionX = 108
									+ (35 - sprites[selectedIndex - 2 + 1].frames[0][2]) / 2;
							sprites[selectedIndex + 1 - 2].positionY = 100
									+ (35 - sprites[selectedIndex - 2 + 1].frames[0][3]) / 2;
							sprites[selectedIndex + 1 - 2].draw(graphics);
						}
						if (selectedIndex < sprites.length - 2 && sprites[selectedIndex + 2 - 2] != null) {
							sprites[selectedIndex + 2 - 2].positionX = 145
									+ (35 - sprites[selectedIndex - 2 + 2].frames[0][2]) / 2;
							sprites[selectedIndex + 2 - 2].positionY = 100
									+ (35 - sprites[selectedIndex - 2 + 2].frames[0][3]) / 2;
							sprites[selectedIndex + 2 - 2].draw(graphics);
						}
					}
					// pendingText must be non-null whenever an item is selected. The message and
					// its choices are shown only while loaded2 is false.
					if (pendingText.length() > 0 && !loaded2) {
						drawCenteredMessage(pendingText);
						if (sprites[selectedIndex].animationTicks == 32) {
							// TextStyle.instance.size times the line count is the text block
							// height, centred in the 62-pixel box at y 160. With size 12 and 3
							// lines, y = 160 + (62 - 36) / 2 = 173. Type 32 starts its lines at
							// the fixed x 70.
							drawTextLines(choiceList, 70, 160 + (62 - TextStyle.instance.size * choiceList.length) / 2, 0, 10, smallFont);
						} else if (sprites[selectedIndex].animationTicks == 21) {
							// For types other than 32, the x start also shrinks as the line count
							// grows. Type 21 sits 5 pixels right of the others: -17 against -22.
							drawTextLines(choiceList, 65 + (100 - TextStyle.instance.size * choiceList.length) / 2 - 17,
									160 + (62 - TextStyle.instance.size * choiceList.length) / 2, 0, 10, smallFont);
						} else {
							drawTextLines(choiceList, 65 + (100 - TextStyle.instance.size * choiceList.length) / 2 - 22,
									160 + (62 - TextStyle.instance.size * choiceList.length) / 2, 0, 10, smallFont);
						}
					}
				}
				// These are the left and right arrows beside the slot row. Transform 2 is the
				// mirror, so the left arrow is the right arrow flipped.
				if (backgroundImage4 != null) {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2,
							20 + 38, 109, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0,
							20 + 166, 109, 0);
				}
				break;
			case 2:
				if (hintTexts != null) {
					graphics.setColor(0, 0, 0);
					// drawTextLines returns the scroll position, and it is stored back in hudX so
					// the next frame continues from it. The hint and notice tabs share hudX.
					hudX = drawTextLines(hintTexts, 20 + 50, 60 + 35, hudX, 10,
							smallFont);
				}
				break;
			case 3:
				if (noticeLines != null) {
					graphics.setColor(0, 0, 0);
					hudX = drawTextLines(noticeLines, 20 + 50, 60 + 35, hudX,
							10, smallFont);
				}
				break;
			default:
				break;
			}
			// The corner icon at (194,248) is drawn on every tab after the tab's own content.
			if (backgroundImage4 != null) {
				graphics.drawRegion(backgroundImage4, 30, 194, 12, 10, 0,
						20 + 174, 248, 0);
			}
			break;
		case 2:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			if (comboImage == null) {
				comboImage = loadImage("zuhe");
			}
			// This dialog is 128x102, centred by (screenWidth2 - 128) / 2 and (screenHeight2 -
			// 102) / 2. A 240x320 screen gives an offset of (56,109). The same corner piece is
			// reused with transforms 4 to 7, the rotated and mirrored variants, to form all four
			// corners.
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 20, 0, 20, 26, 0, 25 + (screenWidth2 - 128) / 2, 11 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 0, 0, 20, 26, 0, 25 + (screenWidth2 - 128) / 2, 54 + (screenHeight2 - 102) / 2 - 5, 0);
			graphics.drawRegion(comboImage, 0, 26, 45, 24, 0, 54 + (screenWidth2 - 128) / 2, 12 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 0, 26, 45, 24, 0, 54 + (screenWidth2 - 128) / 2, 56 + (screenHeight2 - 102) / 2 - 5, 0);
			if (backgroundImage4 != null) {
				graphics.drawRegion(backgroundImage4, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
			}
			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			graphics.setColor(255, 0, 0);
			graphics.setColor(0, 0, 0);

			// The space between the first two characters is the gap the key digit "5" is drawn
			// into on the next line.
			drawText("按 键投注", 37 + (screenWidth2 - 128) / 2, 80 + (screenHeight2 - 102) / 2, 0);
			drawText("5", 52 + (screenWidth2 - 128) / 2 + 1, 80 + (screenHeight2 - 102) / 2, 0);
			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			break;
		case 3:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			if (dialogImage2 == null) {
				dialogImage2 = loadImage("daojukt");
			}
			// States 3 and 5 share this 128x102 frame, with a single item slot drawn inside it.
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 46 + (screenWidth2 - 128) / 2, 6 + (screenHeight2 - 102) / 2 + 15, 0);
			if (backgroundImage4 != null) {
				// frameCounter / 2 % 2 flips every two frames. On alternate phases the two arrows
				// step 1 pixel outward, which makes them pulse.
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				}
			}
			if (backgroundImage4 != null) {
				graphics.drawRegion(backgroundImage4, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
			}
			break;
		case 4:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			// States 4, 6, 7, 8, 9, 11, 12 and 13 use the shorter 128x84 frame, centred with
			// (screenHeight2 - 84) / 2.
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			break;
		case 5:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			if (dialogImage2 == null) {
				dialogImage2 = loadImage("daojukt");
			}
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 46 + (screenWidth2 - 128) / 2, 6 + (screenHeight2 - 102) / 2 + 15, 0);
			if (backgroundImage4 != null) {
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				}
			}
			if (backgroundImage3 == null) {
				backgroundImage3 = loadImage("hanbao");
			}
			if (itemImage == null) {
				itemImage = loadImage("daojugou");
			}
			graphics.setColor(0, 0, 0);

			// bagType 0 to 2 picks the goods, with prices 5, 5 and 10. Any other value draws no
			// goods, name or price, but the price label and key prompt still appear.
			if (bagType == 0) {
				graphics.drawImage(backgroundImage3, (screenWidth2 - backgroundImage3.getWidth()) / 2,
						(screenHeight2 - backgroundImage3.getHeight()) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 5, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				// Each name is centred as character count times TextStyle.instance.size. The count
				// must match the string: 3, 1 and 2 here.
				drawText("汉堡包", (screenWidth2 - TextStyle.instance.size * 3) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}
			if (bagType == 1) {
				graphics.drawRegion(itemImage, 72, 0, 24, 28, 0, (screenWidth2 - 24) / 2,
						(screenHeight2 - 28) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 5, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				drawText("盐", (screenWidth2 - TextStyle.instance.size * 1) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}
			if (bagType == 2) {
				graphics.drawRegion(itemImage, 84, 56, 28, 27, 0, (screenWidth2 - 28) / 2,
						(screenHeight2 - 27) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 10, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				drawText("熏肉", (screenWidth2 - TextStyle.instance.size * 2) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}

			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			graphics.setColor(255, 0, 0);
			drawText("售价：", 15 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("按 键购买", 37 + (screenWidth2 - 128) / 2, 80 + (screenHeight2 - 102) / 2, 0);
			drawText("5", 52 + (screenWidth2 - 128) / 2 + 1, 80 + (screenHeight2 - 102) / 2, 0);

			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			if (backgroundImage4 != null) {
				graphics.drawRegion(backgroundImage4, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
			}
			break;
		case 6:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定给予小费？", (screenWidth2 - TextStyle.instance.size * 10) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			drawText("（10元）", (screenWidth2 - TextStyle.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - TextStyle.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 7:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			if (dialogImage2 == null) {
				dialogImage2 = loadImage("daojukt");
			}
			// States 7 and 1 use the same slot and cursor logic with different anchors. Here the
			// slots are at x 66, 103 and 140, y 141, and the cursor x is 79 + animFrame3 * 37.
			graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 66, 141, 0);
			graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 103, 141, 0);
			graphics.drawRegion(dialogImage2, 0, 0, 35, 35, 0, 140, 141, 0);
			if (blinkPhase < 1) {
				blinkPhase++;
			} else if (blinkPhase == 1) {
				blinkPhase = 0;
			}
			graphics.drawRegion(dialogImage2, 0, 35, 17, 25, 0, 96 + animFrame3 * 37 - 17, 64 - blinkPhase * 2 + 51, 0);
			// Unlike tab 1, the message here has no choice list under it.
			if (selectedIndex != -1 && sprites[selectedIndex] != null) {
				if (animFrame3 < 2) {
					sprites[selectedIndex - animFrame3].positionY = 141
							+ (35 - sprites[selectedIndex - animFrame3].frames[0][3]) / 2;
					sprites[selectedIndex - animFrame3].positionX = 66
							+ (35 - sprites[selectedIndex - animFrame3].frames[0][2]) / 2;
					sprites[selectedIndex - animFrame3].draw(graphics);
					if (selectedIndex < sprites.length - 1 && sprites[selectedIndex + 1 - animFrame3] != null) {
						sprites[selectedIndex + 1 - animFrame3].positionX = 103
								+ (35 - sprites[selectedIndex - animFrame3 + 1].frames[0][2]) / 2;
						sprites[selectedIndex + 1 - animFrame3].positionY = 141
								+ (35 - sprites[selectedIndex - animFrame3 + 1].frames[0][3]) / 2;
						sprites[selectedIndex + 1 - animFrame3].draw(graphics);
					}
					if (selectedIndex < sprites.length - 2 && sprites[selectedIndex + 2 - animFrame3] != null) {
						sprites[selectedIndex + 2 - animFrame3].positionX = 140
								+ (35 - sprites[selectedIndex - animFrame3 + 2].frames[0][2]) / 2;
						sprites[selectedIndex + 2 - animFrame3].positionY = 141
								+ (35 - sprites[selectedIndex - animFrame3 + 2].frames[0][3]) / 2;
						sprites[selectedIndex + 2 - animFrame3].draw(graphics);
					}
				} else {
					sprites[selectedIndex - 2].positionX = 66
							+ (35 - sprites[selectedIndex - 2].frames[0][2]) / 2;
					sprites[selectedIndex - 2].positionY = 141
							+ (35 - sprites[selectedIndex - 2].frames[0][3]) / 2;
					sprites[selectedIndex - 2].draw(graphics);
					if (selectedIndex < sprites.length - 1 && sprites[selectedIndex + 1 - 2] != null) {
						sprites[selectedIndex + 1 - 2].positionX = 103
								+ (35 - sprites[selectedIndex - 2 + 1].frames[0][2]) / 2;
						sprites[selectedIndex + 1 - 2].positionY = 141
								+ (35 - sprites[selectedIndex - 2 + 1].frames[0][3]) / 2;
						sprites[selectedIndex + 1 - 2].draw(graphics);
					}
					if (selectedIndex < sprites.length - 2 && sprites[selectedIndex + 2 - 2] != null) {
						sprites[selectedIndex + 2 - 2].positionX = 140
								+ (35 - sprites[selectedIndex - 2 + 2].frames[0][2]) / 2;
						sprites[selectedIndex + 2 - 2].positionY = 141
								+ (35 - sprites[selectedIndex - 2 + 2].frames[0][3]) / 2;
						sprites[selectedIndex + 2 - 2].draw(graphics);
					}
				}
				if (pendingText.length() > 0 && !loaded2) {
					drawCenteredMessage(pendingText);
				}
			}
			graphics.setColor(255, 0, 0);
			graphics.setColor(0, 0, 0);
			drawText("按 键鉴定物品", (screenWidth2 - TextStyle.instance.size * 7) / 2, 180, 0);
			// The digit sits 16 pixels into the prompt, which is the gap left by the space in its
			// first word.
			drawText("5", (screenWidth2 - TextStyle.instance.size * 7) / 2 + 16, 180, 0);
			if (backgroundImage4 != null) {
				graphics.drawRegion(backgroundImage4, 30, 194, 12, 10, 0, 168, 180, 0);
			}
			break;
		case 8:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定购买门票？", (screenWidth2 - TextStyle.instance.size * 10) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			// ticketType 0 and 1 cost 200, and 2 to 4 cost 50. Any other value leaves the price
			// line blank.
			if (ticketType == 0) {
				drawText("（200元）", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (ticketType == 1) {
				drawText("（200元）", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (ticketType == 2) {
				drawText("（50元）", (screenWidth2 - TextStyle.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (ticketType == 3) {
				drawText("（50元）", (screenWidth2 - TextStyle.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (ticketType == 4) {
				drawText("（50元）", (screenWidth2 - TextStyle.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - TextStyle.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 9:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定休息？", (screenWidth2 - TextStyle.instance.size * 8) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			drawText("（50元）", (screenWidth2 - TextStyle.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - TextStyle.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 10:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			// When bulletCount is 4 and bonusAwarded is set, a larger 140x128 keyword dialog is
			// drawn instead. The break at its end leaves the state switch, so the generic frame
			// below is not drawn over it.
			if (bulletCount == 4 && bonusAwarded) {
				graphics.drawRegion(backgroundImage4, 30, 2, 30, 25, 6, 0 + (screenWidth2 - 140) / 2, 99 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 2, 30, 25, 4, 0 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 30 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 53 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 76 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 25 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 25 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 55 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 55 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 85 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 27, 30, 80, 0, 85 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 2, 30, 25, 7, 115 + (screenWidth2 - 140) / 2, 99 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 30, 2, 30, 25, 5, 115 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 30 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 53 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(backgroundImage4, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 76 + (screenHeight2 - 128) / 2, 0);
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1 - 3 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 4 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1 - 1 - 3 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(backgroundImage4, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 4 + 1 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
				}
				graphics.setColor(0, 0, 0);
				drawText("您所获得的新闻关键词", (screenWidth2 - TextStyle.instance.size * 10) / 2,
						14 + (screenHeight2 - 128) / 2, 0);
				graphics.setColor(26, 48, 247);
				// The boxes are centred on the screen, while the text inside them starts at the
				// fixed x 96. The two line up only when screenWidth2 - 4 * size is 192, for
				// example width 240 with size 12.
				graphics.drawRect((screenWidth2 - TextStyle.instance.size * 4) / 2, 33 + (screenHeight2 - 128) / 2, 51, 15);
				drawText("+", 102 + (51 - TextStyle.instance.size) / 2, 48 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRect((screenWidth2 - TextStyle.instance.size * 4) / 2, 59 + (screenHeight2 - 128) / 2, 51, 15);
				graphics.setColor(255, 0, 0);
				// Text is centred in the 51-pixel box by character count. Two characters at size
				// 12 start at 96 + (51 - 24) / 2 = 109.
				drawText(nameTable[keywordIndex], 96 + (51 - nameTable[keywordIndex].length() * TextStyle.instance.size) / 2,
						35 + (screenHeight2 - 128) / 2, 0);
				// keywordKind 0 to 2 selects the tag table, all indexed by keywordIndex like
				// nameTable. Any other kind leaves the second box empty.
				if (keywordKind == 0) {
					drawText(tagTableA[keywordIndex], 96 + (51 - tagTableA[keywordIndex].length() * TextStyle.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				if (keywordKind == 1) {
					drawText(tagTableB[keywordIndex], 96 + (51 - tagTableB[keywordIndex].length() * TextStyle.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				if (keywordKind == 2) {
					drawText(tagTableC[keywordIndex], 96 + (51 - tagTableC[keywordIndex].length() * TextStyle.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				graphics.setColor(0, 0, 0);
				drawText("您是否发表该条新闻", (screenWidth2 - TextStyle.instance.size * 9) / 2,
						86 + (screenHeight2 - 128) / 2, 0);
				graphics.setColor(104, 104, 255);
				drawText("是        否", (screenWidth2 - TextStyle.instance.size * 10) / 2,
						106 + (screenHeight2 - 128) / 2 + 3, 0);
				break;
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			// The title depends on bulletCount together with keyCount, bestScore, branch or
			// bonusAwarded. A combination not listed here leaves the title blank while the yes/no
			// line is still drawn.
			if (bulletCount == 0) {
				if (keyCount == 4) {
					drawText("发表夸张报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (keyCount == 5) {
					drawText("发表现实报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (bulletCount == 1 && bestScore == 4) {
				drawText("发表新闻报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			}
			if (bulletCount == 2) {
				if (branch == 1) {
					drawText("发表夸张报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (branch == 2) {
					drawText("发表现实报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (bulletCount == 3) {
				if (branch == 1) {
					drawText("发表夸张报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (branch == 2) {
					drawText("发表现实报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (bulletCount == 4 && bonusAwarded) {
				drawText("发表新闻报道", (screenWidth2 - TextStyle.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			}
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - TextStyle.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 11:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			// cursorY3 selects the page: 0 for the verse, 1 for its explanation.
			if (cursorY3 == 0) {
				try {
					// The text is wrapped once and cached in helpText. It is wrapped again only
					// after helpText is set back to null, so helpText must be cleared when
					// cursorY3 changes or the previous page keeps showing.
					if (helpText == null) {
						helpText = wrapText(
								"《蝶恋花》\n"
										+ "往昔山盟天地老，\n"
										+ "笑颜开时，\n"
										+ "断袖浓情俏。\n"
										+ "烛影呢喃终日少，\n"
										+ "卧榻缠绵忘俗扰。\n"
										+ "而今处处皆烦躁，\n"
										+ "怀中非我，\n"
										+ "却是她人笑。\n"
										+ "爱渐失散东水漂，\n"
										+ "何苦恋世徒烦恼。\n", TextStyle.instance.size * 10,
								smallFont);
					}
				} catch (Exception e) {
					// On failure the error is printed and drawing continues with whatever helpText
					// holds, which can still be null.
					e.printStackTrace();
				}
				// listCursor is the scroll position returned by drawTextLines, kept between frames
				// the same way hudX is for the panel tabs.
				listCursor = drawTextLines(helpText, 20 + 45, 60 + 68, listCursor,
						5, smallFont);
			}

			if (cursorY3 == 1) {
				try {
					if (helpText == null) {
						helpText = wrapText("这首词讲的是一个男同性恋的男友另结新欢，喜欢上了一个女人，这个男同性恋受到了打击，所以决定自杀。\n",
								TextStyle.instance.size * 10, smallFont);
						// This runs only in the same frame that wraps page 1, so setPageSegment is
						// called once per wrap, not every frame.
						setPageSegment("\t汇报\n"
								+ "向老板汇报你的发现。\n", 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listCursor = drawTextLines(helpText, 20 + 43, 60 + 68, listCursor,
						5, smallFont);
			}
			break;
		case 12:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			if (logoImage == null) {
				logoImage = loadImage("toupaitu");
			}
			// Every photoIndex, including unlisted ones, draws the same 88x52 region centred on
			// the screen.
			switch (photoIndex) {
			case 0:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				// The labelled break leaves the outer switch. Without it, state 12 would fall
				// through and draw state 13's prompt over the photo.
				break drawState;
			case 1:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 2:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 3:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 4:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 5:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 6:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 7:
				graphics.drawRegion(logoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			default:
				break drawState;
			}
		// State 13 asks whether to start the walkthrough. Its two choices share one line, split by
		// the spaces.
		case 13:
			if (backgroundImage4 == null) {
				backgroundImage4 = loadImage("pintulana");
			}
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(backgroundImage4, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("开始熟悉环境？", (screenWidth2 - TextStyle.instance.size * 7) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(104, 104, 255);
			drawText("继续    跳过", (screenWidth2 - TextStyle.instance.size * 8) / 2,
					55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		default:
			break;
		}
	}

}
