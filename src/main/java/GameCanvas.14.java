import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static int screenWidth;
	public static int screenHeight;
	public Graphics graphics;
	public static int currentScene = -1;
	private Image[] digitImages;
	private int digitIndex;
	private Image spriteSheet2;
	private String countText;
	private boolean flag;
	int[][] flags2 = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0 } };
	private int count;
	public static int globalState;

	// Draws the digit strip of every active role entry and the icon of the selected digit
	private void drawDigitPanel() {
		if (spriteSheet2 == null) {
			spriteSheet2 = loadImage("anniuzi");
		}
		if (digitImages == null) {
			try {
				digitImages = splitImage(Image.createImage("/anchuang.png"), 3, 3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only entries whose column 0 is 1 are drawn. Each one draws its own strip at the same
		// place, so a later entry paints over an earlier one.
		for (int i1 = 0; i1 < roleTable.length; i1++) {
			if (roleTable[i1][0] == 1) {
				countText = Integer.toString(roleTable[i1][3]);
				for (int i2 = 0; i2 < countText.length(); i2++) {
					// Digit values start at column 4, one per character of column 3. Cells are 44
					// px apart and shift left by digitIndex * 44, so the selected digit sits at
					// (screenWidth - 30) / 2. With width 240 and digitIndex 1, digit 1 lands at x
					// = 105.
					graphics.drawImage(digitImages[roleTable[i1][4 + i2]],
							(screenWidth - 30) / 2 + i2 * 44 - digitIndex * 44,
							screenHeight - 67, 0);
				}
				// The frame is drawn after the strip, and the selected digit goes over it at 2 px
				// up and left.
				graphics.drawImage(digitImages[4], (screenWidth - 30) / 2,
						screenHeight - 67, 0);
				graphics.drawImage(digitImages[roleTable[i1][4 + digitIndex]],
						(screenWidth - 30) / 2 - 2, screenHeight - 67 - 2, 0);
				// An icon is drawn only when the digit value equals column 0 of its iconRects row.
				if (roleTable[i1][4 + digitIndex] == iconRects[roleTable[i1][4 + digitIndex]][0]) {
					if (currentScene == 4) {
						// In scene 4, value 2 takes its region from row 10 instead of row 2.
						if (roleTable[i1][4 + digitIndex] == 2) {
							graphics.drawRegion(spriteSheet2,
									iconRects[roleTable[i1][4 + digitIndex] + 8][1],
									iconRects[roleTable[i1][4 + digitIndex] + 8][2],
									iconRects[roleTable[i1][4 + digitIndex] + 8][3],
									iconRects[roleTable[i1][4 + digitIndex] + 8][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						} else {
							graphics.drawRegion(spriteSheet2,
									iconRects[roleTable[i1][4 + digitIndex]][1],
									iconRects[roleTable[i1][4 + digitIndex]][2],
									iconRects[roleTable[i1][4 + digitIndex]][3],
									iconRects[roleTable[i1][4 + digitIndex]][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						}
					} else if (currentScene == 3) {
						// In scene 3, value 6 takes its region from row 9 instead of row 6.
						if (roleTable[i1][4 + digitIndex] == 6) {
							graphics.drawRegion(spriteSheet2,
									iconRects[roleTable[i1][4 + digitIndex] + 3][1],
									iconRects[roleTable[i1][4 + digitIndex] + 3][2],
									iconRects[roleTable[i1][4 + digitIndex] + 3][3],
									iconRects[roleTable[i1][4 + digitIndex] + 3][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						} else {
							graphics.drawRegion(spriteSheet2,
									iconRects[roleTable[i1][4 + digitIndex]][1],
									iconRects[roleTable[i1][4 + digitIndex]][2],
									iconRects[roleTable[i1][4 + digitIndex]][3],
									iconRects[roleTable[i1][4 + digitIndex]][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						}
					} else {
						graphics.drawRegion(spriteSheet2,
								iconRects[roleTable[i1][4 + digitIndex]][1],
								iconRects[roleTable[i1][4 + digitIndex]][2],
								iconRects[roleTable[i1][4 + digitIndex]][3],
								iconRects[roleTable[i1][4 + digitIndex]][4], 0,
								(screenWidth - 30) / 2 - 2 + 1,
								screenHeight - 67 - 2 + 7, 0);
					}
				}
			}
		}
	}

}
