import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_SMALL);
	
	public Graphics graphics;
	private AnimatedSprite player;
	private int[] eventFlags;
	private AnimatedSprite[] sprites;
	private int selectedIndex;
	private String message; // visible message text
	private String[] choiceList; // choice menu options
	private String[] messageLines; // wrapped lines of the active message
	private boolean choiceActive;
	private int[][] valueTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
	private int level;
	private int stage;
	private int textProgress;
	
	private void drawCenteredMessage(String text) {
		int y;

		// check for empty text
		if (text.length() == 0) {
			return;
		}
		// initialize font and color
		graphics.setFont(smallFont);
		graphics.setColor(0, 0, 0);
		// draw text horizontally centered
		y = 137;
		// Centers within 109 pixels from x = 70. With size 6 and 5 characters, x = 70 + 79 / 2 =
		// 109.
		drawText(text, 70 + (109 - PicFont.instance.size * text.length()) / 2, y, 0);
	}
	
	private void prepareTextStyle(String text) {
		if (text.length() == 0) {
			return;
		}
		graphics.setFont(smallFont);
		graphics.setColor(0, 0, 0);
	}
	
	private void drawWrappedText(String message) {
		int x;
		int y;

		// check for empty text
		if (message.length() == 0) {
			return;
		}
		try {
			// wrap the text
			if (messageLines == null) {
				// The wrapped lines are cached until removeSprite clears messageLines, so a new
				// message is not rewrapped before then.
				messageLines = wrapText(message, PicFont.instance.size * 10, smallFont);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		graphics.setColor(0, 0, 0);
		// calculate horizontal and vertical draw positions
		x = 54 + (134 - PicFont.instance.size * (messageLines[0].length() >= 10 ? 10 : messageLines[0].length())) / 2;
		// Centers the block vertically in 25 pixels. With size 6 and 4 lines, y = 147 + (25 - 24)
		// / 2 = 147.
		y = 147 + (25 - PicFont.instance.size * messageLines.length) / 2;
		// draw the text lines
		drawTextLines(messageLines, x, y, 0, 2, smallFont);
	}
	
	// wraps the text so it fits the specified width; '\n' starts a new line
	public String[] wrapText(String text, int width, Font font) {
		Vector result = new Vector();
		int numItems = 0, length, index = 0, lineStart, lineWidth;
		int newLine;

		length = text.length();
		do {
			lineWidth = 0;
			newLine = 0;
			lineStart = index;
			// Every character counts as PicFont.instance.size wide, whatever the font argument.
			// The character that overflows is not consumed, so it starts the next line. With size
			// 6 and width 60, each line holds at most 10 characters.
			for (; index < length; index++) {
				if (text.charAt(index) == '\n') {
					index++;
					newLine = 1;
					break;
				}
				lineWidth += PicFont.instance.size;
				if (lineWidth > width) {
					break;
				}
			}
			// Empty text still yields one empty line, and a trailing '\n' adds no empty line after
			// it.
			numItems++;
			if (newLine != 0) {
				// leave out the line break character
				result.addElement(text.substring(lineStart, index - 1));
			} else {
				result.addElement(text.substring(lineStart, index));
			}
		} while (index < length);
		
		String[] resultArray = new String[numItems];
		result.copyInto(resultArray);
		return resultArray;
	}
	
	/**
	 * Adds a sprite based on a whole image to the sprite list.
	 */
	private void addImageSprite(Image image, int choiceId, int eventFlag) {
		addSprite(image, choiceId, eventFlag, 0, 0, image.getWidth(), image.getHeight());
	}
	
	/**
	 * Adds a sprite to the sprite list.
	 * 
	 * @param regionX X position on the image/bitmap.
	 * @param regionY Y position on the image/bitmap.
	 */
	private void addSprite(Image image, int choiceId, int eventFlag, int regionX,
			int regionY, int regionWidth, int regionHeight) {
		int i;
		
		// find free entry in the sprite table
		for (i = 0; i < sprites.length; i++) {
			if (sprites[i] == null) {
				break;
			}
		}
		// When the table is full, the sprite and its event flag are both dropped.
		if (i == sprites.length) {
			return;
		}
		// store the event flag value
		eventFlags[choiceId] = eventFlag;
		// create/initialize animated sprite with 1 frame
		try {
			sprites[i] = new AnimatedSprite(image, 1);
			// removeSprite finds the sprite by this choiceId.
			sprites[i].animationTicks = choiceId;
			sprites[i].lastFrame = sprites[i].animationTicks;
			sprites[i].frameRects[0][0] = regionX;
			sprites[i].frameRects[0][1] = regionY;
			sprites[i].frameRects[0][2] = regionWidth;
			sprites[i].frameRects[0][3] = regionHeight;
			sprites[i].hitOffsetX = sprites[i].frameRects[0][0];
			sprites[i].hitOffsetY = sprites[i].frameRects[0][1];
			sprites[i].hitWidth = sprites[i].frameRects[0][2];
			sprites[i].hitHeight = sprites[i].frameRects[0][3];
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Removes a sprite from the sprite table.
	 */
	private void removeSprite(int choiceId, int eventFlag) {
		int spriteIndex;

		// find the sprite index
		spriteIndex = 0;
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] == null) {
				break;
			}
			if (sprites[i].animationTicks == choiceId) {
				spriteIndex = i;
				break;
			}
		}
		// remove the sprite
		for (int i = spriteIndex + 1; i < sprites.length; i++) {
			if (sprites[i] == null) {
				// clear the now unused last slot
				sprites[i - 1] = null;
				break;
			} else {
				// move the sprite
				sprites[i - 1] = sprites[i];
			}
		}
		// reset message text
		message = "";
		this.messageLines = null;
		// store the event flag value
		eventFlags[choiceId] = eventFlag;
		player.state = 0;
		textProgress = 0;
		choiceList = null;
		selectedIndex = 0;
	}
}
