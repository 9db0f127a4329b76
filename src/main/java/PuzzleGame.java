/*
 * Runs one timed round of a tile-pairing board on a fixed 9-column grid. The constructor takes
 * rows and tile kinds from the difficulty, cuts the tile images and starts a one-second timer
 * whose task is built around this object. onKey moves a 1-based cursor, selects cells and asks
 * BoardModel to match a pair; it then empties both cells and reshuffles when no pair is left.
 * paint draws the board, path lines, markers and the time bar from the same fields. Either outcome
 * stops the task and writes the result into GameCanvas's static fields: completeLevel when the
 * board is empty, or finishGame on timeout or when no moves are left.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// 所有游戏参数
public class PuzzleGame {

	/**
	 * Gates only the KEY_NUM1 and KEY_NUM0 shortcuts in onKey; normal play ignores it.
	 */
	public boolean canInput = true;
	private int screenHeight = GameCanvas.screenHeight2;
	private int screenWidth = GameCanvas.screenWidth2;
	/**
	 * Cursor is 1-based, running 1..colCount and 1..rowCount, and wraps at each edge.
	 */
	private int cursorCol = 1;
	private int cursorRow = 1;
	/**
	 * Selected cell uses the same 1-based coordinates as the cursor; -1 in both means nothing is
	 * selected.
	 */
	private int selectedCol = -1;
	private int selectedRow = -1;
	/**
	 * Hint cells are 0-based, unpacked from the board's hint code, and are -1 while no hint is
	 * shown. Comparing them with the 1-based cursor therefore needs +1.
	 */
	private int hintCol = -1;
	private int hint2Col = -1;
	private int hintRow = -1;
	private int hint2Row = -1;
	private int reserveCount = 1;
	private int reserveFlag = 1;
	/**
	 * Indexed by difficulty, so the constructor only works for difficulty 0..2; any other index
	 * throws.
	 */
	private int[] rowCounts = new int[] { 12, 12, 12 };
	/**
	 * Cell pitch in pixels. Tile images are cut 2 px smaller and drawn 1 px in, which leaves room
	 * for the border rectangle.
	 */
	public int cellHeight = 22;
	public int cellWidth = 22;
	private int rowCount = 9;
	private int colCount = 9;
	private int boardLeft = 20;
	private int boardTop = 20;
	public int level = 0;
	public int difficulty = 0;
	/**
	 * Tile kinds per difficulty, indexed like rowCounts; the chosen entry sizes tileImages and the
	 * board.
	 */
	private int[] tileCounts = new int[] { 7, 7, 7 };
	public int tileTypeCount = 7;
	private int bonusPoints = 100;
	private int lineWidth = 2;
	private int whiteColor = 0xFFFFFF;
	private int lastKey = 0;
	private int cursorColor = 0xFF0000;
	private int okColor = 0x00FF00;
	private int tileBorderColor = 0x6A1A5C;
	private int hintColor = 0x2200FF;
	private int flashColor = 0x00FF00;
	private byte[] dataA;
	private byte[] dataB;
	private byte[] dataC;
	private String label;
	private String name;
	/**
	 * KEY_NUM7 cycles this through 100, 75, 50, 25 and 0. Only 0 changes behaviour, by adding a
	 * busy loop after each match.
	 */
	private int speed = 100;
	private int score = 0;
	private int infoColor = 0x7777FF;
	/**
	 * Spent by KEY_NUM9 and by the automatic reshuffle after a dead-end match; when it is 0, a
	 * dead end ends the game.
	 */
	private int shufflesLeft = 4;
	private int scanCharges = 6;
	private int timeLeft;
	/**
	 * Counted in ticks; with the 1000 ms schedule, one tick is one second.
	 */
	private int timeLimit = 189;
	/**
	 * Scales timeLeft to bar pixels in paintTimeBar; 186 / 3 gives at most 62 px plus 1.
	 */
	private int timeBarScale = 186;
	private int timeBarWidth;
	private GameTimerTask ticker;
	private Timer timer;
	public boolean paused = false;
	public boolean finished = false;
	public Image[] tileImages;
	public Image backgroundImage;
	public Image iconImage;
	public Image bannerImage;
	public Image progressBar;
	public Image selectorImage;
	public Image selectorImageAlt;
	public Image starImage;
	public Image boardBackground;

	private BoardModel board;

	/**
	 * Divisor for packed tile values: a value whose quotient by 100 equals an edge code is treated
	 * as that edge.
	 */
	private static final int TILE_LIMIT = 100;

	private boolean matchAnimating;
	private int newCount;
	private int pendingCount;
	private int pendingIndex;
	private boolean soundEnabled;
	private boolean musicEnabled;
	private boolean nullHint;
	private int animFrame;
	private int lastSelect;
	private int nextStep;
	private int stepCount;
	private int selectorFrame;
	private int matchFrame;
	private int starFrame;
	private int sparkFrame;
	/**
	 * Screen origins of the last pair: [0],[1] for the selected cell and [2],[3] for the cursor
	 * cell. They are captured every paint until a match freezes them.
	 */
	private int[] matchPositions;

	/**
	 * rowCount and tileTypeCount must be set before loadImages, which sizes tileImages by
	 * tileTypeCount, and before BoardModel is built. The timer's first run has no delay and
	 * repeats every 1000 ms.
	 */
	public PuzzleGame(int diffIndex) {
		this.ticker = new GameTimerTask(this);
		this.timer = new Timer();
		this.difficulty = diffIndex;
		this.rowCount = this.rowCounts[this.difficulty];
		this.tileTypeCount = this.tileCounts[this.difficulty];
		// 图片集
		loadImages();
		this.board = new BoardModel(this.colCount, this.rowCount,
				this.tileTypeCount);

		this.timeLeft = this.timeLimit;
		this.timer.schedule(this.ticker, 0, 1000);
	}

	/**
	 * Returns null instead of throwing when the resource is missing or cannot be decoded, so each
	 * caller decides how to handle a null image.
	 */
	public Image loadImage(String fileName) {
		Image img = null;
		try {
			img = Image.createImage("/" + fileName + ".png");
		} catch (Exception e) {
		}
		return img;
	}

	// 图片
	private void loadImages() {
		tileImages = new Image[tileTypeCount];
		try {
			Image figureImg = loadImage("figures");
			for (int i = 1; i <= tileTypeCount; i++) {
				tileImages[i - 1] = Image.createImage(cellWidth - 2,
						cellHeight - 2);
				tileImages[i - 1].getGraphics().drawImage(figureImg,
						(1 - i) * (cellWidth - 2), 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			progressBar = loadImage("jindutiao");
			selectorImage = loadImage("shan");
			selectorImageAlt = loadImage("shan1");
			starImage = loadImage("xing1");
			boardBackground = loadImage("dizi");
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Called once per timer run; returns early while paused, so the clock freezes.
	 */
	public void tick() {
		if (this.paused) {
			return;
		}
		this.timeLeft--;
		if (this.timeLeft <= 0) {
			// Cancelling the Timer discards every task scheduled on it, not just ticker.
			this.timer.cancel();
			this.finishGame();
		}
	}

	/**
	 * Failure outcome, reached on timeout, through KEY_NUM1, or on a dead end with no shuffles
	 * left. It records result 18 if none is set yet, then sets scene 6 with oldLadyStage 3 and
	 * raises stateChanged.
	 */
	public void finishGame() {
		this.ticker.cancel();
		this.finished = true;
		// The first outcome to set resultShown wins; later finish or completion calls leave
		// resultIndex unchanged.
		if (!GameCanvas.resultShown) {
			GameCanvas.resultShown = true;
			GameCanvas.resultIndex = 18;
		}
		// Storyline-specific flags: storyline 1 marks roleTable[10][13] as 1; storyline 4 marks it
		// 2 and also clears keyFound and buttonTaskDone.
		if (GameCanvas.currentStoryline == 1) {
			GameCanvas.roleTable[10][13] = 1;
		}
		if (GameCanvas.currentStoryline == 4) {
			GameCanvas.roleTable[10][13] = 2;
			GameCanvas.keyFound = 0;
			GameCanvas.buttonTaskDone = false;
		}
		GameCanvas.keypadActive = false;
		GameCanvas.endingStarted = false;
		GameCanvas.currentScene = 6;
		GameCanvas.oldLadyStage = 3;
		GameCanvas.stateChanged = true;
		System.out.println("运行后没清空");
	}

	/**
	 * Called from onKey when select is pressed after the round has finished.
	 */
	public void cleanup() {
		releaseImages();
	}

	/**
	 * Drops image references so they can be reclaimed; painting the board or time bar afterwards
	 * would find nulls.
	 */
	public void releaseImages() {
		for (int i = 1; i <= this.tileTypeCount; i++) {
			tileImages[i - 1] = null;
		}
		this.progressBar = null;
		this.selectorImage = null;
		this.starImage = null;
		this.boardBackground = null;
	}

	/**
	 * Success outcome: records result 19 if none is set and sets oldLadyStage 2. In storylines 1
	 * and 4 it grants the key and clears roleTable[10][13].
	 */
	private void completeLevel() {
		this.ticker.cancel();
		this.finished = true;
		GameCanvas.currentScene = 6;
		GameCanvas.oldLadyStage = 2;
		if (!GameCanvas.resultShown) {
			GameCanvas.resultShown = true;
			GameCanvas.resultIndex = 19;
		}

		if (GameCanvas.currentStoryline == 1) {
			System.out.println("获得道具钥匙");
			GameCanvas.roleTable[10][13] = 0;
			GameCanvas.keyFound = 1;
		}
		if (GameCanvas.currentStoryline == 4) {
			System.out.println("获得道具钥匙");
			GameCanvas.roleTable[10][13] = 0;
			GameCanvas.buttonTaskDone = true;
			GameCanvas.keyFound = 1;
		}
		GameCanvas.keypadActive = false;
		GameCanvas.endingStarted = false;
		// Only at level 13 or above are images released and the timer cancelled here; KEY_NUM0
		// sets level to 0 before calling, so it never takes this branch.
		if (this.level >= 13) {
			this.releaseImages();
			this.timer.cancel();
		}
		// Resets the board, refills the clock and unpauses, but finished stays true, so the next
		// select press runs cleanup.
		this.board.init(this.colCount, this.rowCount);
		this.timeLeft = this.timeLimit;
		this.paused = false;
	}

	/**
	 * Leaves the current hint alone when getHintCode returns 0 or less.
	 */
	private void useScanHint() {
		int i = this.board.getHintCode();
		if (i > 0) {
			// the hint code packs two cell indices as first * 1000 + second
			this.hintCol = i / 1000 % this.colCount;
			this.hintRow = i / 1000 / this.colCount;
			this.hint2Col = i % 1000 % this.colCount;
			this.hint2Row = i % 1000 / this.colCount;
		}
	}

	public void pause() {
		this.paused = true;
	}

	/**
	 * The parameter is inverted: setRunning(true) clears paused and resumes the clock.
	 */
	public void setRunning(boolean paused) {
		this.paused = !paused;
	}

	/**
	 * One raw int goes through two switches. The first handles keypad codes, the second the
	 * game-action values; while paused, every key except 5 is swallowed.
	 */
	public void onKey(int keyCode) {
		if (this.paused) {
			if (keyCode == (Canvas.KEY_NUM5)) {
				this.setRunning(true);
			}
			return;
		}
		switch (keyCode) {
		case (Canvas.KEY_NUM1):
			if (this.canInput) {
				finishGame();
			}
			break;
		case (Canvas.KEY_NUM0):
			// jump straight to level completion
			if (this.canInput) {
				this.level = 0;
				this.completeLevel();
			}
			break;
		case (Canvas.KEY_POUND):
			// use scan hint
			if (this.hintCol < 0 && this.scanCharges > 0) {
				// scan for a new hint
				this.useScanHint();
				this.scanCharges--;
			}
			break;
		case (Canvas.KEY_NUM9):
			// reshuffle the board
			if (this.shufflesLeft > 0) {
				// This repeats until getHintCode is nonzero, so it returns only once a shuffle
				// leaves at least one pair. It spends shufflesLeft, not scanCharges.
				do {
					this.board.shuffleBoard();
				} while (this.board.getHintCode() == 0);
				this.shufflesLeft--;
				// placeHints runs after the shuffle, so the board's hint data matches the new
				// layout.
				this.board.placeHints(this.level);
			}
			break;
		case (Canvas.KEY_STAR):
			this.pause();
			break;
		case (Canvas.KEY_NUM7):
			this.speed -= 25;
			if (this.speed < 0) {
				// Going below 0 wraps back to 100, which closes the 100 → 0 cycle.
				this.speed = 100;
			}
			break;
		default:
			break;
		}
		// Cursor moves wrap around the grid: going up from row 1 lands on rowCount, and going
		// right from colCount lands on column 1.
		switch (keyCode) {
		case (Canvas.UP):
			if (--cursorRow < 1) {
				cursorRow = this.rowCount;
			}
			break;
		case (Canvas.LEFT):
			if (--cursorCol < 1) {
				cursorCol = this.colCount;
			}
			break;
		// The literal values 3, 4 and 7 are handled the same way as FIRE, as select.
		case 3:
		case 4:
		case 7:
		case (Canvas.FIRE):
			if (this.finished) {
				cleanup();
				return;
			} else {
				// Only non-empty cells react; cleared cells hold -1, as set after a match below.
				if (this.board.tileAt(cursorCol, cursorRow) >= 0) {
					// Pressing select again on the selected cell deselects it.
					if (this.selectedCol == cursorCol
							&& this.selectedRow == cursorRow) {
						this.selectedCol = -1;
						this.selectedRow = -1;
					} else if (this.selectedCol >= 0 && this.selectedRow >= 0) {
						// make sure it's a valid match and make the match
						int score;
						// A positive return from matchPair is taken as a valid pair and as its
						// score; zero or less falls to the else branch, which drops the selection.
						if ((score = this.board.matchPair(cursorCol, cursorRow,
								this.selectedCol, this.selectedRow, true)) > 0) {
							// Signals paintBoard to animate using the positions it captured before
							// this match, because the selection is cleared just below.
							this.matchAnimating = true;
							this.score += score;
							int i = 0;
							// At speed 0 a counting loop of 262143 steps runs before the cells are
							// cleared.
							if (this.speed == 0) {
								// busy-wait delay
								int len = 262143;
								for (int j = 0; j < len; j++) {
									i++;
								}
							}
							this.board.setTile(cursorCol, cursorRow, -1);
							this.board.setTile(this.selectedCol,
									this.selectedRow, -1);
							// Clears the hint if either matched cell was one of the two hinted
							// cells; the hint fields are 0-based, hence the +1.
							if (cursorCol == this.hintCol + 1
									&& cursorRow == this.hintRow + 1
									|| cursorCol == this.hint2Col + 1
									&& cursorRow == this.hint2Row + 1
									|| this.selectedCol == this.hintCol + 1
									&& this.selectedRow == this.hintRow + 1
									|| this.selectedCol == this.hint2Col + 1
									&& this.selectedRow == this.hint2Row + 1) {
								this.hintCol = -1;
								this.hintRow = -1;
								this.hint2Col = -1;
								this.hint2Row = -1;
							}
							this.selectedCol = -1;
							this.selectedRow = -1;
							// refreshBoard runs after both cells are set to -1, so the board sees
							// the pair removed.
							this.board.refreshBoard();
							// clamp the clock
							if (this.timeLeft > this.timeLimit) {
								this.timeLeft = this.timeLimit;
							}
							// check for a completed level
							if (this.board.remainingTiles() == 0) {
								this.timer.cancel();
								this.completeLevel();
							}
							this.board.placeHints(this.level);
							// make sure puzzle is not unplayable
							if (this.board.getHintCode() == 0) {
								// reshuffle if any shuffles are left
								if (this.shufflesLeft > 0) {
									do {
										this.board.shuffleBoard();
									} while (this.board.getHintCode() == 0);
									this.shufflesLeft--;
									this.board.placeHints(this.level);
								} else {
									// game over - out of moves!
									this.finishGame();
								}
							}
						} else {
							this.selectedCol = -1;
							this.selectedRow = -1;
						}
					} else {
						this.selectedCol = cursorCol;
						this.selectedRow = cursorRow;
					}
				}
			}
			break;
		case (Canvas.RIGHT):
			if (++cursorCol > this.colCount) {
				cursorCol = 1;
			}
			break;
		case (Canvas.DOWN):
			if (++cursorRow > this.rowCount) {
				cursorRow = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * finished takes priority over paused, so a finished round always shows the end screen.
	 */
	public void paint(Graphics g) {
		if (this.finished) {
			this.paintEnd(g);
		} else if (!this.paused) {
			this.paintGame(g);
		} else {
			this.paintPaused(g);
		}
	}

	/**
	 * Blanks the screen to black and shows only the time bar, so the board is hidden while paused.
	 */
	private void paintPaused(Graphics g) {
		System.out.println("sdfwerwerwew");
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		this.paintTimeBar(g);
	}

	private void paintGame(Graphics g) {

		this.paintBoardBackground(g);
		this.paintBoard(g);
		this.paintTimeBar(g);

	}

	// Draw end screen
	private void paintEnd(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		Image endImage = null;
		try {
			endImage = Image.createImage("/dizi.png");
			g.drawImage(endImage, (screenWidth - endImage.getWidth()) / 2,
					(screenHeight - endImage.getHeight()) / 2, 0);
			endImage = null;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		this.paintTimeBar(g);

	}

	/**
	 * The 120×292 region from x 28 is drawn at x 120 and again mirrored at x 0, giving a symmetric
	 * 240-px-wide backdrop. A 28×243 strip rotated 270° is then placed at y 292.
	 */
	private void paintBoardBackground(Graphics g) {
		if (this.boardBackground != null) {
			g.drawRegion(this.boardBackground, 28, 0, 120, 292,
					Sprite.TRANS_NONE, 120, 0, 0);
			g.drawRegion(this.boardBackground, 28, 0, 120, 292,
					Sprite.TRANS_MIRROR, 0, 0, 0);
			g.drawRegion(this.boardBackground, 0, 49, 28, 243,
					Sprite.TRANS_ROT270, 0, 292, 0);
		}
	}

	/**
	 * Scans cells column by column, then row by row. The four booleans carry on/off state for
	 * lines routed outside the board and are declared outside both loops so the state persists
	 * between cells.
	 */
	private void paintBoard(Graphics g) {
		boolean leftStart = false;
		boolean rightEnd = false;
		boolean leftEnd = false;
		boolean rightStart = false;
		int i, j;
		for (i = 0; i < this.colCount; i++) {
			// draw tiles per column
			for (j = 0; j < this.rowCount; j++) {
				int tile = this.board.tileAt(i + 1, j + 1);
				// left border
				if (i == 0) {
					if (leftEnd) {
						if (tile == this.board.leftEdge
								|| tile / TILE_LIMIT == this.board.leftEdge) {
							// run ends at this tile
							leftEnd = false;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(0, j * this.cellHeight + this.boardTop,
									this.lineWidth, this.cellHeight / 2);
							// horizontal
							g.fillRect(
									0,
									j * this.cellHeight + this.boardTop
											+ this.cellHeight / 2 - 1,
									this.boardLeft - 1, this.lineWidth);
						} else {
							// regular border on left, long vertical
							g.setColor(this.whiteColor);
							g.fillRect(0, j * this.cellHeight + this.boardTop,
									this.lineWidth, this.cellHeight - 1);
						}
					} else {
						if (tile == this.board.leftEdge
								|| tile / TILE_LIMIT == this.board.leftEdge) {
							// run starts at this tile
							leftEnd = true;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(
									0,
									j * this.cellHeight + this.boardTop
											+ this.cellHeight / 2 - 1,
									this.lineWidth, this.cellHeight / 2);
							// horizontal
							g.fillRect(
									0,
									j * this.cellHeight + this.boardTop
											+ this.cellHeight / 2 - 1,
									this.boardLeft - 1, this.lineWidth);
						}
					}
				}

				// right border
				if (i == this.colCount - 1) {
					if (rightEnd) {
						if (tile == this.board.leftEdge
								|| tile / TILE_LIMIT == this.board.leftEdge) {
							// run ends at this tile
							rightEnd = false;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(this.colCount * this.cellWidth
									+ this.boardLeft * 2 - 4, j
									* this.cellHeight + this.boardTop,
									this.lineWidth, this.cellHeight / 2);
							// horizontal
							g.fillRect(this.colCount * this.cellWidth
									+ this.boardLeft, j * this.cellHeight
									+ this.boardTop + this.cellHeight / 2 - 1,
									this.boardLeft - 1, this.lineWidth);
						} else {
							// regular border on right, long vertical
							g.setColor(this.whiteColor);
							g.fillRect(this.colCount * this.cellWidth
									+ this.boardLeft * 2 - 4, j
									* this.cellHeight + this.boardTop,
									this.lineWidth, this.cellHeight - 1);
						}
					} else {
						if (tile == this.board.leftEdge
								|| tile / TILE_LIMIT == this.board.leftEdge) {
							// run starts at this tile
							rightEnd = true;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(this.colCount * this.cellWidth
									+ this.boardLeft * 2 - 4, j
									* this.cellHeight + this.boardTop
									+ this.cellHeight / 2 - 1, this.lineWidth,
									this.cellHeight / 2);
							// horizontal
							g.fillRect(this.colCount * this.cellWidth
									+ this.boardLeft, j * this.cellHeight
									+ this.boardTop + this.cellHeight / 2 - 1,
									this.boardLeft - 1, this.lineWidth);
						}
					}
				}

				// top border
				if (j == 0) {
					if (leftStart) {
						if (tile == this.board.topEdge
								|| tile / TILE_LIMIT == this.board.topEdge) {
							// run ends at this tile
							leftStart = false;
							g.setColor(this.whiteColor);
							// horizontal
							g.fillRect(i * this.cellWidth + this.boardLeft, 0,
									this.cellWidth / 2, this.lineWidth);
							// vertical
							g.fillRect(
									i * this.cellWidth + this.boardLeft
											+ this.cellWidth / 2 - 1, 0,
									this.lineWidth, this.boardTop - 1);
						} else {
							// regular border on top
							g.setColor(this.whiteColor);
							g.fillRect(i * this.cellWidth + this.boardLeft, 0,
									this.cellWidth - 1, this.lineWidth);
						}
					} else {
						if (tile == this.board.topEdge
								|| tile / TILE_LIMIT == this.board.topEdge) {
							// run starts at this tile
							leftStart = true;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(
									i * this.cellWidth + this.boardLeft
											+ this.cellWidth / 2 - 1, 0,
									this.lineWidth, this.boardTop - 1);
							// horizontal
							g.fillRect(
									i * this.cellWidth + this.boardLeft
											+ this.cellWidth / 2 - 1, 0,
									this.cellWidth / 2, this.lineWidth);
						}
					}
				}

				// bottom border
				if (j == this.rowCount - 1) {
					if (rightStart) {
						if (tile == this.board.topEdge
								|| tile / TILE_LIMIT == this.board.topEdge) {
							// run ends at this tile
							rightStart = false;
							g.setColor(this.whiteColor);
							// horizontal
							g.fillRect(i * this.cellWidth + this.boardLeft,
									this.cellHeight * this.rowCount
											+ this.boardTop * 2 - 4,
									this.cellWidth / 2, this.lineWidth);
							// vertical
							g.fillRect(
									i * this.cellWidth + this.boardLeft
											+ this.cellWidth / 2 - 1,
									this.cellHeight * this.rowCount
											+ this.boardTop, this.lineWidth,
									this.boardTop - 1);
						} else {
							// regular border on bottom
							g.setColor(this.whiteColor);
							g.fillRect(i * this.cellWidth + this.boardLeft,
									this.cellHeight * this.rowCount
											+ this.boardTop * 2 - 4,
									this.cellWidth - 1, this.lineWidth);
						}
					} else {
						if (tile == this.board.topEdge
								|| tile / TILE_LIMIT == this.board.topEdge) {
							// run starts at this tile
							rightStart = true;
							g.setColor(this.whiteColor);
							// vertical
							g.fillRect(
									i * this.cellWidth + this.boardLeft
											+ this.cellWidth / 2 - 1,
									this.cellHeight * this.rowCount
											+ this.boardTop, this.lineWidth,
									this.boardTop - 1);
							// horizontal
							g.fillRect(i * this.cellWidth + this.boardLeft
									+ this.cellWidth / 2 - 1, this.cellHeight
									* this.rowCount + this.boardTop * 2 - 4,
									this.cellWidth / 2, this.lineWidth);
						}
					}
				}

				// decode tiles stored below the wall base
				if (tile < this.board.wallBase * TILE_LIMIT) {
					tile = -tile % TILE_LIMIT + this.board.wallBase;
				}
				// Only values in 0..tileTypeCount-1 get an image; empty cells and path codes skip
				// it.
				if (tile >= 0 && tile < this.tileTypeCount) {
					// Hinted cells get two nested rectangles in hintColor; other tiles get one
					// rectangle in tileBorderColor.
					if (this.hintCol == i && this.hintRow == j) {
						g.setColor(this.hintColor);
						// tile image, border
						g.drawImage(this.tileImages[tile], i * this.cellWidth
								+ this.boardLeft + 1, j * this.cellHeight
								+ this.boardTop + 1, 0);
						g.drawRect(i * this.cellWidth + this.boardLeft, j
								* this.cellHeight + this.boardTop,
								this.cellWidth - 2, this.cellHeight - 2);
						g.drawRect(i * this.cellWidth + this.boardLeft + 1, j
								* this.cellHeight + this.boardTop + 1,
								this.cellWidth - 3, this.cellHeight - 3);
					} else {
						if (this.hint2Col == i && this.hint2Row == j) {
							g.setColor(this.hintColor);
							// tile image, border
							g.drawImage(this.tileImages[tile], i
									* this.cellWidth + this.boardLeft + 1, j
									* this.cellHeight + this.boardTop + 1, 0);
							g.drawRect(i * this.cellWidth + this.boardLeft, j
									* this.cellHeight + this.boardTop,
									this.cellWidth - 2, this.cellHeight - 2);
							g.drawRect(i * this.cellWidth + this.boardLeft + 1,
									j * this.cellHeight + this.boardTop + 1,
									this.cellWidth - 3, this.cellHeight - 3);
						} else {
							g.setColor(this.tileBorderColor);
							// tile image, border
							g.drawImage(this.tileImages[tile], i
									* this.cellWidth + this.boardLeft + 1, j
									* this.cellHeight + this.boardTop + 1, 0);
							g.drawRect(i * this.cellWidth + this.boardLeft, j
									* this.cellHeight + this.boardTop,
									this.cellWidth, this.cellHeight);
						}
					}
				}

				// draw path segments
				if (tile <= this.board.topEdge) {
					g.setColor(this.whiteColor);
					// top edge, vertical line
					if (tile == this.board.topEdge) {
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop, this.lineWidth,
								this.cellHeight - 1);
					}

					// left edge, horizontal line
					if (tile == this.board.leftEdge) {
						g.fillRect(i * this.cellWidth + this.boardLeft, j
								* this.cellHeight + this.boardTop
								+ this.cellHeight / 2 - 1, this.cellWidth - 1,
								this.lineWidth);
					}

					// joins left and bottom
					if (tile == this.board.cornerTL) {
						// horizontal
						g.fillRect(i * this.cellWidth + this.boardLeft, j
								* this.cellHeight + this.boardTop
								+ this.cellHeight / 2 - 1, this.cellWidth / 2,
								this.lineWidth);
						// vertical
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop + this.cellHeight / 2 - 1,
								this.lineWidth, this.cellHeight / 2);
					}

					// joins left and top
					if (tile == this.board.cornerTR) {
						// horizontal
						g.fillRect(i * this.cellWidth + this.boardLeft, j
								* this.cellHeight + this.boardTop
								+ this.cellHeight / 2 - 1, this.cellWidth / 2,
								this.lineWidth);
						// vertical
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop, this.lineWidth,
								this.cellHeight / 2);
					}

					// joins right and bottom
					if (tile == this.board.cornerBR) {
						// horizontal
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop + this.cellHeight / 2 - 1,
								this.cellWidth / 2, this.lineWidth);
						// vertical
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop + this.cellHeight / 2 - 1,
								this.lineWidth, this.cellHeight / 2);
					}

					// joins right and top
					if (tile == this.board.cornerBL) {
						// horizontal
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop + this.cellHeight / 2 - 1,
								this.cellWidth / 2, this.lineWidth);
						// vertical
						g.fillRect(i * this.cellWidth + this.boardLeft
								+ this.cellWidth / 2 - 1, j * this.cellHeight
								+ this.boardTop, this.lineWidth,
								this.cellHeight / 2);
					}
				}
			}
		}
		// Two rectangles offset by 1 px give a 2-px-thick cursor frame.
		g.setColor(this.cursorColor);
		g.drawRect((this.cursorCol - 1) * this.cellWidth - 1 + this.boardLeft,
				(this.cursorRow - 1) * this.cellHeight - 1 + this.boardTop,
				this.cellWidth - 1, this.cellHeight - 1);
		g.drawRect(
				(this.cursorCol - 1) * this.cellWidth + this.boardLeft,
				(this.cursorRow - 1) * this.cellHeight + this.boardTop,
				this.cellWidth - 1,
				this.cellHeight - 1);
		// blinking marker on the selected tile
		if (this.selectorImage != null) {
			// selectorFrame flips between 0 and 1 on each paint, so the two selector images
			// alternate every repaint.
			if (this.selectorFrame < 1) {
				this.selectorFrame++;
			} else if (this.selectorFrame == 1) {
				this.selectorFrame = 0;
			}
			if (this.selectorFrame == 0) {
				g.drawImage(this.selectorImage, (this.selectedCol - 1)
						* this.cellWidth + 1 + this.boardLeft,
						(this.selectedRow - 1) * this.cellHeight + 1
								+ this.boardTop, 0);
			} else {
				g.drawImage(this.selectorImageAlt, (this.selectedCol - 1)
						* this.cellWidth + 1 + this.boardLeft,
						(this.selectedRow - 1) * this.cellHeight + 1
								+ this.boardTop, 0);
			}
		}
		// match animation
		if (this.matchAnimating) {
			this.paintStars(g, this.matchPositions[0], this.matchPositions[1]);
			this.paintSparks(g, this.matchPositions[2], this.matchPositions[3]);
			if (this.matchFrame < 5) {
				this.matchFrame++;
			}
			if (this.matchFrame == 5) {
				this.matchAnimating = false;
				this.matchFrame = 0;
			}
		} else {
			// Positions are re-captured on every paint while no animation is running, so they
			// always hold the pair as it was just before the match.
			this.matchPositions = new int[5];
			this.matchPositions[0] = (this.selectedCol - 1) * this.cellWidth + 1
					+ this.boardLeft;
			this.matchPositions[1] = (this.selectedRow - 1) * this.cellHeight
					+ 1 + this.boardTop;
			this.matchPositions[2] = (this.cursorCol - 1) * this.cellWidth + 1
					+ this.boardLeft;
			this.matchPositions[3] = (this.cursorRow - 1) * this.cellHeight + 1
					+ this.boardTop;
		}
	}

	/**
	 * Draws four 15×15 frames, offset 8 px up, down, left and right of the origin. starFrame
	 * alternates so the source column switches between x 0 and x 15.
	 */
	private void paintStars(Graphics g, int selectOriginX, int selectOriginY) {
		if (this.starFrame < 1) {
			this.starFrame++;
		} else if (this.starFrame == 1) {
			this.starFrame = 0;
		}
		g.drawRegion(this.starImage, this.starFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, selectOriginX, selectOriginY + 8, 0);
		g.drawRegion(this.starImage, this.starFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, selectOriginX, selectOriginY - 8, 0);
		g.drawRegion(this.starImage, this.starFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, selectOriginX + 8, selectOriginY, 0);
		g.drawRegion(this.starImage, this.starFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, selectOriginX - 8, selectOriginY, 0);
	}

	/**
	 * Same pattern as paintStars, with its own frame counter so the two cells can blink
	 * independently.
	 */
	private void paintSparks(Graphics g, int x0, int y0) {
		if (this.sparkFrame < 1) {
			this.sparkFrame++;
		} else if (this.sparkFrame == 1) {
			this.sparkFrame = 0;
		}
		g.drawRegion(this.starImage, this.sparkFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, x0, y0 + 8, 0);
		g.drawRegion(this.starImage, this.sparkFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, x0, y0 - 8, 0);
		g.drawRegion(this.starImage, this.sparkFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, x0 + 8, y0, 0);
		g.drawRegion(this.starImage, this.sparkFrame * 15, 0, 15, 15,
				Sprite.TRANS_NONE, x0 - 8, y0, 0);
	}

	/**
	 * Example: with timeLeft 94, 186*94 = 17484, divided by 3 gives 5828, and divided by 189 gives
	 * 30, so the bar is 31 px wide. A full clock gives 63 px and an empty one 1 px.
	 */
	private void paintTimeBar(Graphics g) {
		this.timeBarWidth = this.timeBarScale * this.timeLeft;
		g.drawRegion(this.progressBar, 0, 1, this.timeBarWidth / 3
				/ this.timeLimit + 1, 10, Sprite.TRANS_NONE, 64, 294, 0);
		g.drawRegion(this.progressBar, 0, 0, 56, 1, Sprite.TRANS_NONE, 64, 297,
				0);
	}

}
