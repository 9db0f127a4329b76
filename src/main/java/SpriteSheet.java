import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A frame animation cut from one image. The ".sprite" file lists the frames, all big-endian:
 * short frameCount, then per frame a byte regionCount and per region seven shorts: source x,
 * source y, width, height, transform, screen x, screen y.
 */
public class SpriteSheet {
	public Image image;
	// Per frame, per region: sx, sy, w, h, transform, x, y
	private short[][][] frames;
	private int currentFrame;

	public SpriteSheet(String defPath, String imgPath) {
		try {
			image = Image.createImage(imgPath);
			DataInputStream in = new DataInputStream(SpriteSheet.class.getResourceAsStream(defPath));
			frames = new short[in.readShort()][][];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = new short[in.readByte()][7];
				for (int r = 0; r < frames[i].length; r++)
					for (int k = 0; k < 7; k++)
						frames[i][r][k] = in.readShort();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			frames = new short[0][][];
		}
	}

	/**
	 * A frame past the last one shows the last one.
	 */
	public void setFrame(int frame) {
		currentFrame = Math.min(frame, frames.length - 1);
	}

	public void draw(Graphics g) {
		if (currentFrame < 0) return;
		short[][] regions = frames[currentFrame];
		for (int r = 0; r < regions.length; r++) {
			short[] d = regions[r];
			drawRegion(g, image, d[0], d[1], d[2], d[3], d[4], d[5], d[6], 0);
		}
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}
}
