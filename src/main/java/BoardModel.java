import java.util.Random;

/**
 * The board behind PuzzleGame, the link-match game: cols x rows cells of tile types, dealt in
 * pairs. Two tiles of one type are removed when a path of at most two turns joins them; the path
 * may run through the empty ring of cells around the board.
 *
 * Cells are addressed 1-based, (1,1) to (cols,rows); column 0, row 0, column cols+1 and row
 * rows+1 are the ring, which is always empty and never holds a code. A cell holds:
 * - 0 to types-1: a tile;
 * - -1: empty;
 * - topEdge to cornerBL (-2 to -7): a segment of the link path through an empty cell;
 * - flag*100 - (t - wallBase), flag being leftEdge or topEdge: a path end that keeps its tile t
 *   and whose path leaves the board into the ring (-201 to -299 or -301 to -399).
 */
public class BoardModel {

	/** Vertical path segment; also the largest code, so every segment code is <= topEdge. */
	public int topEdge = -2;
	/** Horizontal path segment. */
	public int leftEdge = -3;
	/** Path corner that joins the left and bottom sides of the cell. */
	public int cornerTL = -4;
	/** Path corner that joins the left and top sides of the cell. */
	public int cornerTR = -5;
	/** Path corner that joins the right and bottom sides of the cell. */
	public int cornerBR = -6;
	/** Path corner that joins the right and top sides of the cell. */
	public int cornerBL = -7;
	/**
	 * Lowest value kept under a ring flag. Values below wallBase*100 decode to
	 * -value % 100 + wallBase, which is how PuzzleGame gets back the tile of a flagged path end.
	 */
	public int wallBase = -1;

	private static final int EMPTY = -1;

	private int cols;
	private int rows;
	private int types;
	/** (cols+2) x (rows+2) cells, row-major, ring included. */
	private int[] cells;
	private Random random = new Random();

	/** Last found hint code, valid while hintKnown is set. */
	private int hintCode;
	private boolean hintKnown;

	/** Corner points of the last path found by findPath, from the first cell to the second. */
	private int[] pathX = new int[4];
	private int[] pathY = new int[4];
	private int pathPoints;

	public BoardModel(int cols, int rows, int types) {
		this.types = types;
		init(cols, rows);
	}

	/**
	 * Deals a new board: cols*rows/2 pairs, pair k of type k % types, in random order. An odd cell
	 * count leaves one cell empty. The deal always leaves at least one move.
	 */
	public void init(int cols, int rows) {
		this.cols = cols;
		this.rows = rows;
		this.cells = new int[(cols + 2) * (rows + 2)];
		for (int i = 0; i < this.cells.length; i++) {
			this.cells[i] = EMPTY;
		}
		int n = cols * rows;
		int[] deal = new int[n];
		for (int k = 0; k < n; k++) {
			deal[k] = k < n / 2 * 2 ? k / 2 % this.types : EMPTY;
		}
		shuffle(deal);
		int k = 0;
		for (int row = 1; row <= rows; row++) {
			for (int col = 1; col <= cols; col++) {
				this.cells[index(col, row)] = deal[k++];
			}
		}
		this.hintKnown = false;
		ensureMove();
	}

	/** The cell value at 1-based (col, row); the ring and anything outside it read as -1. */
	public int tileAt(int col, int row) {
		if (col < 0 || row < 0 || col > this.cols + 1 || row > this.rows + 1) {
			return EMPTY;
		}
		return this.cells[index(col, row)];
	}

	/** Sets the cell at 1-based (col, row); PuzzleGame passes -1 to clear a matched tile. */
	public void setTile(int col, int row, int value) {
		if (col < 1 || row < 1 || col > this.cols || row > this.rows) {
			return;
		}
		this.cells[index(col, row)] = value;
		this.hintKnown = false;
	}

	/**
	 * Returns a score above 0 when (c1,r1) and (c2,r2) are two different tiles of one type joined
	 * by a path of at most two turns, else 0. With apply, the path is written into the cells for
	 * drawing; the tiles stay, the caller clears them and then calls refreshBoard.
	 */
	public int matchPair(int c1, int r1, int c2, int r2, boolean apply) {
		if (!onBoard(c1, r1) || !onBoard(c2, r2) || c1 == c2 && r1 == r2) {
			return 0;
		}
		int t = tileOf(this.cells[index(c1, r1)]);
		if (t < 0 || t != tileOf(this.cells[index(c2, r2)])) {
			return 0;
		}
		int turns = findPath(c1, r1, c2, r2);
		if (turns < 0) {
			return 0;
		}
		if (apply) {
			// clear any earlier path first, so that only one path is ever on the board
			clearPath();
			markPath();
			this.hintKnown = false;
		}
		// 10 for a straight link, 5 more for each turn
		return 10 + 5 * turns;
	}

	/**
	 * Returns first*1000 + second for a pair that can be matched now, where a cell's index is
	 * (row-1)*cols + (col-1) and first < second; 0 when no move is left.
	 */
	public int getHintCode() {
		if (!this.hintKnown) {
			this.hintCode = findHint();
			this.hintKnown = true;
		}
		return this.hintCode;
	}

	/**
	 * Deals the remaining tiles again over the cells they occupy. If no pair can be matched
	 * afterwards, the first two tiles in reading order are given one type, as those two can
	 * always be linked.
	 */
	public void shuffleBoard() {
		clearPath();
		int n = remainingTiles();
		int[] deal = new int[n];
		int k = 0;
		for (int row = 1; row <= this.rows; row++) {
			for (int col = 1; col <= this.cols; col++) {
				if (this.cells[index(col, row)] >= 0) {
					deal[k++] = this.cells[index(col, row)];
				}
			}
		}
		shuffle(deal);
		k = 0;
		for (int row = 1; row <= this.rows; row++) {
			for (int col = 1; col <= this.cols; col++) {
				if (this.cells[index(col, row)] >= 0) {
					this.cells[index(col, row)] = deal[k++];
				}
			}
		}
		this.hintKnown = false;
		ensureMove();
	}

	/**
	 * Looks up the pair that the next getHintCode reports and keeps it. Nothing PuzzleGame draws
	 * or tests shows an effect of this call (its hint frame comes from getHintCode only), so this
	 * is the plainest reading of the name; level does not change the search.
	 */
	public void placeHints(int level) {
		this.hintCode = findHint();
		this.hintKnown = true;
	}

	/**
	 * Run after a match: removes the path codes, so that path cells become empty again and a
	 * flagged path end gets back its plain tile value.
	 */
	public void refreshBoard() {
		clearPath();
		this.hintKnown = false;
	}

	/** The number of tiles left on the board; 0 means the level is cleared. */
	public int remainingTiles() {
		int count = 0;
		for (int row = 1; row <= this.rows; row++) {
			for (int col = 1; col <= this.cols; col++) {
				if (tileOf(this.cells[index(col, row)]) >= 0) {
					count++;
				}
			}
		}
		return count;
	}

	private int index(int col, int row) {
		return row * (this.cols + 2) + col;
	}

	private boolean onBoard(int col, int row) {
		return col >= 1 && row >= 1 && col <= this.cols && row <= this.rows;
	}

	/** The tile a cell value carries, or -1 for an empty cell or a path segment. */
	private int tileOf(int value) {
		if (value >= 0) {
			return value;
		}
		if (value < this.wallBase * 100) {
			return -value % 100 + this.wallBase;
		}
		return EMPTY;
	}

	/** A path may pass a cell of the ring or a cell without a tile. */
	private boolean isFree(int col, int row) {
		if (!onBoard(col, row)) {
			return true;
		}
		return tileOf(this.cells[index(col, row)]) < 0;
	}

	/** Path segments become empty again and flagged path ends get back their tile. */
	private void clearPath() {
		for (int row = 1; row <= this.rows; row++) {
			for (int col = 1; col <= this.cols; col++) {
				int v = this.cells[index(col, row)];
				if (v < 0) {
					this.cells[index(col, row)] = tileOf(v);
				}
			}
		}
	}

	/** Fisher-Yates, with Math.abs(nextInt()) % n as in PuzzleBoard (CLDC 1.0 has no nextInt(n)). */
	private void shuffle(int[] values) {
		for (int i = values.length - 1; i > 0; i--) {
			int j = Math.abs(this.random.nextInt()) % (i + 1);
			int v = values[i];
			values[i] = values[j];
			values[j] = v;
		}
	}

	/**
	 * When no pair can be matched, gives the first two tiles in reading order one type. Those two
	 * always link: the cells above the first row of tiles and beside them are empty, so the second
	 * tile is reached straight or with one turn.
	 */
	private void ensureMove() {
		if (getHintCode() != 0 || remainingTiles() < 2) {
			return;
		}
		int first = -1;
		int second = -1;
		for (int row = 1; row <= this.rows && second < 0; row++) {
			for (int col = 1; col <= this.cols && second < 0; col++) {
				if (this.cells[index(col, row)] >= 0) {
					if (first < 0) {
						first = index(col, row);
					} else {
						second = index(col, row);
					}
				}
			}
		}
		int t = this.cells[first];
		// every type is on the board an even number of times, so another tile of type t exists
		for (int i = 0; i < this.cells.length; i++) {
			if (i != first && i != second && this.cells[i] == t) {
				this.cells[i] = this.cells[second];
				this.cells[second] = t;
				break;
			}
		}
		this.hintKnown = false;
	}

	/** Scans the pairs in index order and returns the hint code of the first one that links. */
	private int findHint() {
		int n = this.cols * this.rows;
		for (int a = 0; a < n; a++) {
			int c1 = a % this.cols + 1;
			int r1 = a / this.cols + 1;
			int t = tileOf(this.cells[index(c1, r1)]);
			if (t < 0) {
				continue;
			}
			for (int b = a + 1; b < n; b++) {
				int c2 = b % this.cols + 1;
				int r2 = b / this.cols + 1;
				if (tileOf(this.cells[index(c2, r2)]) == t
						&& findPath(c1, r1, c2, r2) >= 0) {
					return a * 1000 + b;
				}
			}
		}
		return 0;
	}

	/** True when every cell strictly between two points on one row or column is free. */
	private boolean lineClear(int c1, int r1, int c2, int r2) {
		int dc = c2 > c1 ? 1 : c2 < c1 ? -1 : 0;
		int dr = r2 > r1 ? 1 : r2 < r1 ? -1 : 0;
		int c = c1 + dc;
		int r = r1 + dr;
		while (c != c2 || r != r2) {
			if (!isFree(c, r)) {
				return false;
			}
			c += dc;
			r += dr;
		}
		return true;
	}

	/**
	 * Finds a path from (c1,r1) to (c2,r2) with as few turns as possible (the shortest among two
	 * turn paths). Returns the number of turns and fills pathX/pathY, or -1 when there is none.
	 */
	private int findPath(int c1, int r1, int c2, int r2) {
		// no turn
		if ((c1 == c2 || r1 == r2) && lineClear(c1, r1, c2, r2)) {
			setPath(c1, r1, -1, -1, -1, -1, c2, r2);
			return 0;
		}
		// one turn, at (c2,r1) or (c1,r2)
		if (c1 != c2 && r1 != r2) {
			if (isFree(c2, r1) && lineClear(c1, r1, c2, r1)
					&& lineClear(c2, r1, c2, r2)) {
				setPath(c1, r1, c2, r1, -1, -1, c2, r2);
				return 1;
			}
			if (isFree(c1, r2) && lineClear(c1, r1, c1, r2)
					&& lineClear(c1, r2, c2, r2)) {
				setPath(c1, r1, c1, r2, -1, -1, c2, r2);
				return 1;
			}
		}
		// two turns: a vertical middle leg in column x, or a horizontal one in row y, ring included
		int best = -1;
		int bestX = 0;
		int bestY = 0;
		boolean bestColumn = false;
		if (r1 != r2) {
			for (int x = 0; x <= this.cols + 1; x++) {
				if (x == c1 || x == c2 || !isFree(x, r1) || !isFree(x, r2)) {
					continue;
				}
				int len = Math.abs(x - c1) + Math.abs(r2 - r1) + Math.abs(c2 - x);
				if ((best < 0 || len < best) && lineClear(c1, r1, x, r1)
						&& lineClear(x, r1, x, r2) && lineClear(x, r2, c2, r2)) {
					best = len;
					bestX = x;
					bestColumn = true;
				}
			}
		}
		if (c1 != c2) {
			for (int y = 0; y <= this.rows + 1; y++) {
				if (y == r1 || y == r2 || !isFree(c1, y) || !isFree(c2, y)) {
					continue;
				}
				int len = Math.abs(y - r1) + Math.abs(c2 - c1) + Math.abs(r2 - y);
				if ((best < 0 || len < best) && lineClear(c1, r1, c1, y)
						&& lineClear(c1, y, c2, y) && lineClear(c2, y, c2, r2)) {
					best = len;
					bestY = y;
					bestColumn = false;
				}
			}
		}
		if (best < 0) {
			return -1;
		}
		if (bestColumn) {
			setPath(c1, r1, bestX, r1, bestX, r2, c2, r2);
		} else {
			setPath(c1, r1, c1, bestY, c2, bestY, c2, r2);
		}
		return 2;
	}

	/** Keeps the corner points of a path; a turn given as -1 is left out. */
	private void setPath(int c1, int r1, int ca, int ra, int cb, int rb, int c2, int r2) {
		this.pathPoints = 0;
		addPoint(c1, r1);
		if (ca >= 0) {
			addPoint(ca, ra);
		}
		if (cb >= 0) {
			addPoint(cb, rb);
		}
		addPoint(c2, r2);
	}

	private void addPoint(int col, int row) {
		this.pathX[this.pathPoints] = col;
		this.pathY[this.pathPoints] = row;
		this.pathPoints++;
	}

	/**
	 * Writes the last found path into the cells: a segment code into each cell between the two
	 * ends, and a ring flag into an end whose path leaves the board, which PuzzleGame's border
	 * drawing pairs up. Ring cells get nothing; PuzzleGame draws the ring from the flags.
	 */
	private void markPath() {
		int max = 2 * (this.cols + this.rows + 4) + 1;
		int[] xs = new int[max];
		int[] ys = new int[max];
		int n = 0;
		xs[n] = this.pathX[0];
		ys[n] = this.pathY[0];
		n++;
		for (int p = 1; p < this.pathPoints; p++) {
			int dc = this.pathX[p] > xs[n - 1] ? 1 : this.pathX[p] < xs[n - 1] ? -1 : 0;
			int dr = this.pathY[p] > ys[n - 1] ? 1 : this.pathY[p] < ys[n - 1] ? -1 : 0;
			while (xs[n - 1] != this.pathX[p] || ys[n - 1] != this.pathY[p]) {
				xs[n] = xs[n - 1] + dc;
				ys[n] = ys[n - 1] + dr;
				n++;
			}
		}
		for (int k = 1; k < n - 1; k++) {
			if (onBoard(xs[k], ys[k])) {
				this.cells[index(xs[k], ys[k])] = segmentCode(xs[k - 1] - xs[k],
						ys[k - 1] - ys[k], xs[k + 1] - xs[k], ys[k + 1] - ys[k]);
			}
		}
		flagEnd(xs[0], ys[0], xs[1], ys[1]);
		flagEnd(xs[n - 1], ys[n - 1], xs[n - 2], ys[n - 2]);
	}

	/** The code of a path cell from the offsets of its two neighbours on the path. */
	private int segmentCode(int dc1, int dr1, int dc2, int dr2) {
		if (dr1 == 0 && dr2 == 0) {
			return this.leftEdge;
		}
		if (dc1 == 0 && dc2 == 0) {
			return this.topEdge;
		}
		// one neighbour is beside the cell, the other above or below it
		int side = dc1 != 0 ? dc1 : dc2;
		int upDown = dr1 != 0 ? dr1 : dr2;
		if (side < 0) {
			return upDown > 0 ? this.cornerTL : this.cornerTR;
		}
		return upDown > 0 ? this.cornerBR : this.cornerBL;
	}

	/**
	 * When the path leaves an end cell straight into the ring, keeps the tile t there as
	 * flag*100 - (t - wallBase): leftEdge for the left and right ring, topEdge for the top and
	 * bottom ring.
	 */
	private void flagEnd(int col, int row, int nextCol, int nextRow) {
		if (onBoard(nextCol, nextRow)) {
			return;
		}
		int t = tileOf(this.cells[index(col, row)]);
		int flag = nextRow == row ? this.leftEdge : this.topEdge;
		this.cells[index(col, row)] = flag * 100 - (t - this.wallBase);
	}
}
