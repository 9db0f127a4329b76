/*
 * Holds one sprite cut from a horizontal strip of equal-width frames and draws the frame chosen by
 * currentFrame at positionX/positionY. Drawing clips to that frame and then resets the clip to the
 * full screen size taken from GameCanvas, so any clip the caller set is lost. move() advances the
 * position by the velocity once per call while the sprite is visible. Collision checks against
 * another sprite, an {x, y, width, height} rectangle or a placed image share three modes: overlap
 * area, box edges, or distance between centres against collisionRadius.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite {
	public Image sheetImage;
	public int positionX, positionY;
	public int frameCount, currentFrame;
	// Per frame: source x, source y, width, height within the sheet image
	public int[][] frameRects;
	public boolean visible = true;
	/**
	 * Added to the position on each move() call while visible.
	 */
	public int velocityX, velocityY;
	/**
	 * Box used by mode 0 tests; the constructor sets the width and height to frame 0's size.
	 */
	public int hitOffsetX = 0, hitOffsetY = 0, hitWidth = 0, hitHeight = 0;
	/**
	 * In mode 1 the overlap area must exceed this value (summed over both sprites in
	 * collidesWithMode) to count as a hit.
	 */
	public int minOverlapArea = 0;
	public int collisionRadius = 0;
	public int itemKind = 0;
	public int lastFrame = -1;
	public static final int ROTATE_90_MODE = 0;
	public static final int ROTATE_180_MODE = 1;
	public static final int ROTATE_270_MODE = 2;
	public int hitPadding = 0;

	/**
	 * frames must be at least 1, since frame 0 is read for the hit box. Integer division sets the
	 * frame x values: a 100-wide image with 3 frames gives x = 0, 33, 66 and each width 33.
	 */
	public AnimatedSprite(Image image, int frames) throws Exception {
		this.sheetImage = image;
		this.frameCount = frames;
		frameRects = new int[frames][4];
		for (int i = 0; i < frames; i++) {
			frameRects[i][0] = i * image.getWidth() / frames;
			frameRects[i][1] = 0;
			frameRects[i][2] = image.getWidth() / frames;
			frameRects[i][3] = image.getHeight();
		}
		hitWidth = frameRects[0][2];
		hitHeight = frameRects[0][3];
		currentFrame = 0;
	}

	public void draw(Graphics g) {
		if (visible) {
			g.setClip(positionX, positionY, frameRects[currentFrame][2], frameRects[currentFrame][3]);
			// The whole sheet is shifted left by the frame's x so that frame lands at the
			// position, and the clip hides the other frames.
			g.drawImage(sheetImage, positionX - frameRects[currentFrame][0], positionY - frameRects[currentFrame][1], 0);
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		}
	}

	/**
	 * Modes other than 0 to 4 draw nothing.
	 */
	public void drawTransformed(Graphics g, int mode) {
		if (visible) {
			switch (mode) {
			case ROTATE_90_MODE:
				// A 90 or 270 degree turn swaps the frame's width and height, so the clip uses
				// height by width.
				g.setClip(positionX, positionY, frameRects[currentFrame][3], frameRects[currentFrame][2]);
				// For modes 0 to 2 the source region always starts at the sheet's top-left corner
				// with the current frame's size, and the destination is shifted by the frame's
				// sheet offset as in draw().
				g.drawRegion(sheetImage, 0, 0, frameRects[currentFrame][2], frameRects[currentFrame][3], Sprite.TRANS_ROT90, positionX - frameRects[currentFrame][0],
						positionY - frameRects[currentFrame][1], 0);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				break;
			case ROTATE_180_MODE:
				g.setClip(positionX, positionY, frameRects[currentFrame][2], frameRects[currentFrame][3]);
				g.drawRegion(sheetImage, 0, 0, frameRects[currentFrame][2], frameRects[currentFrame][3], Sprite.TRANS_ROT180, positionX - frameRects[currentFrame][0],
						positionY - frameRects[currentFrame][1], 0);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				break;
			case ROTATE_270_MODE:
				g.setClip(positionX, positionY, frameRects[currentFrame][3], frameRects[currentFrame][2]);
				g.drawRegion(sheetImage, 0, 0, frameRects[currentFrame][2], frameRects[currentFrame][3], Sprite.TRANS_ROT270, positionX - frameRects[currentFrame][0],
						positionY - frameRects[currentFrame][1], 0);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				break;
			case 3:
				g.setClip(positionX, positionY, frameRects[currentFrame][2], frameRects[currentFrame][3]);
				// The mirror copies only the current frame's region and places it straight at the
				// position.
				g.drawRegion(sheetImage, frameRects[currentFrame][0], frameRects[currentFrame][1], frameRects[currentFrame][2],
						frameRects[currentFrame][3], Sprite.TRANS_MIRROR, positionX, positionY, 0);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				break;
			case 4:
				g.setClip(positionX, positionY, frameRects[currentFrame][2], frameRects[currentFrame][3]);
				g.drawImage(sheetImage, positionX - frameRects[currentFrame][0], positionY - frameRects[currentFrame][1], 0);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			}
		}
	}

	public void move() {
		if (visible) {
			positionX += velocityX;
			positionY += velocityY;
		}
	}

	public boolean collidesWith(AnimatedSprite other) {
		return collidesWithMode(other, 0);
	}

	public boolean collidesWithRect(int[] rectangle) {
		return collidesWithRectMode(rectangle, 0);
	}

	// mode 1: overlap area test, mode 0: bounding box test, otherwise: center distance test
	public boolean collidesWithRectMode(int[] bounds, int mode) {
		if (!visible) {
			return false;
		}
		if (mode == 1) {
			// Each overlap is the smaller of the two cross distances. Sprite x=10 w=20 and bounds
			// x=25 w=10 give 35-10=25 and 30-25=5, so overlapX is 5.
			int overlapX = bounds[0] + bounds[2] - positionX > positionX + frameRects[currentFrame][2] - bounds[0] ? positionX + frameRects[currentFrame][2]
					- bounds[0] : bounds[0] + bounds[2] - positionX;
			int overlapY = bounds[1] + bounds[3] - positionY > positionY + frameRects[currentFrame][3] - bounds[1] ? positionY + frameRects[currentFrame][3]
					- bounds[1] : bounds[1] + bounds[3] - positionY;
			if (overlapX <= 0 || overlapY <= 0 || overlapX * overlapY <= minOverlapArea) {
				return false;
			}
			return true;
		}
		if (mode == 0) {
			// The rectangle's right edge is pulled in by 10 and its bottom by 50. A zero hit width
			// or height falls back to the frame size, and the hit offsets extend only the sprite's
			// far edges. Touching edges count as no hit.
			if (bounds[0] + bounds[2] - 10 <= positionX
					|| positionX + (hitWidth == 0 ? frameRects[currentFrame][2] : hitWidth) + hitOffsetX <= bounds[0]
					|| bounds[1] + bounds[3] - 50 <= positionY
					|| positionY + (hitHeight == 0 ? frameRects[currentFrame][3] : hitHeight) + hitOffsetY <= bounds[1]) {
				return false;
			}
			return true;
		}
		// The sprite centre rounds half sizes down and the rectangle centre rounds them up. With
		// sprite x=0 w=10 and rect x=20 w=9 the centres are 5 and 25. That distance of 20 hits
		// when collisionRadius is 21 (400 < 441).
		int centerDistX = Math.abs(positionX + frameRects[currentFrame][2] / 2 - bounds[0] - (bounds[2] + 1) / 2);
		int centerDistY = Math.abs(positionY + frameRects[currentFrame][3] / 2 - bounds[1] - (bounds[3] + 1) / 2);
		if ((centerDistX * centerDistX + centerDistY * centerDistY) < (collisionRadius * collisionRadius)) {
			return true;
		}
		return false;
	}

	public boolean collidesWithMode(AnimatedSprite other, int mode) {
		int radii;
		if (!visible || !other.visible) {
			return false;
		}
		if (mode == 1) {
			int overlapX = other.positionX + other.frameRects[other.currentFrame][2] - positionX > positionX + frameRects[currentFrame][2]
					- other.positionX ? positionX + frameRects[currentFrame][2] - other.positionX : other.positionX
					+ other.frameRects[other.currentFrame][2] - positionX;
			int overlapY = other.positionY + other.frameRects[other.currentFrame][3] - positionY > positionY + frameRects[currentFrame][3]
					- other.positionY ? positionY + frameRects[currentFrame][3] - other.positionY : other.positionY
					+ other.frameRects[other.currentFrame][3] - positionY;
			if (overlapX <= 0 || overlapY <= 0 || overlapX * overlapY <= minOverlapArea + other.minOverlapArea) {
				return false;
			}
			return true;
		}
		if (mode == 0) {
			// Both boxes start at position plus hit offset and use hitWidth and hitHeight with no
			// zero fallback.
			if (other.positionX + other.hitOffsetX + other.hitWidth <= positionX + hitOffsetX
					|| positionX + hitOffsetX + hitWidth <= other.positionX + other.hitOffsetX
					|| other.positionY + other.hitOffsetY + other.hitHeight <= positionY + hitOffsetY
					|| positionY + hitOffsetY + hitHeight <= other.positionY + other.hitOffsetY) {
				return false;
			}
			return true;
		}
		// The two radii are added. With radii 8 and 6 the limit is 196, so centres 10 apart on
		// each axis (200) do not collide.
		int centerDistX = Math.abs(positionX + frameRects[currentFrame][2] / 2 - other.positionX - (other.frameRects[other.currentFrame][2] + 1) / 2);
		int centerDistY = Math.abs(positionY + frameRects[currentFrame][3] / 2 - other.positionY - (other.frameRects[other.currentFrame][3] + 1) / 2);
		if ((centerDistX * centerDistX + centerDistY * centerDistY)
				< (radii = collisionRadius + other.collisionRadius) * radii) {
			return true;
		}
		return false;
	}

	public boolean collidesWithImage(Image image, int x, int y) {
		// The default here is the overlap-area mode, while the sprite and rectangle checks default
		// to mode 0.
		return collidesWithImageMode(image, x, y, 1);
	}

	public boolean collidesWithImageMode(Image image, int x, int y, int mode) {
		if (!visible) {
			return false;
		}
		if (mode == 1) {
			int overlapX = x + image.getWidth() - positionX > positionX + frameRects[currentFrame][2] - x ? positionX + frameRects[currentFrame][2] - x : x
					+ image.getWidth() - positionX;
			int overlapY = y + image.getHeight() - positionY > positionY + frameRects[currentFrame][3] - y ? positionY + frameRects[currentFrame][3] - y : y
					+ image.getHeight() - positionY;
			if (overlapX <= 0 || overlapY <= 0 || overlapX * overlapY <= minOverlapArea) {
				return false;
			}
			return true;
		}
		if (mode == 0) {
			// In mode 0 the frame size is used rather than the hit box, and the hit offsets are
			// subtracted from the sprite's far edges.
			if (x + image.getWidth() <= positionX || positionX + frameRects[currentFrame][2] - hitOffsetX <= x
					|| y + image.getHeight() <= positionY || positionY + frameRects[currentFrame][3] - hitOffsetY <= y) {
				return false;
			}
			return true;
		}
		// Only this sprite's collisionRadius is used, because an image carries no radius.
		int centerDistX = Math.abs(positionX + frameRects[currentFrame][2] / 2 - x - (image.getWidth() + 1) / 2);
		int centerDistY = Math.abs(positionY + frameRects[currentFrame][3] / 2 - y - (image.getHeight() + 1) / 2);
		if ((centerDistX * centerDistX + centerDistY * centerDistY) < (collisionRadius * collisionRadius)) {
			return true;
		}
		return false;
	}
}
