/*
 * Runs a 3x3 sliding-tile puzzle: initGame sizes the board and calls shuffleTiles, which loads the
 * images and deals a solvable layout; moveTile slides a tile into the blank cell; paint draws the
 * board and checks it each frame. After a solve, paint shows the whole picture for 20 frames, then
 * writes result and story flags into GameCanvas's static state. initGame must run before paint or
 * moveTile.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PuzzleBoard {
    private Image[] tiles;
    public Image background;
    /**
     * Row-major cell contents: each entry is the tile index drawn there, or -1 for the one blank
     * cell.
     */
    private int[] board;
    private int rows, cols;
    /**
     * Static and overwritten by splitImage, so every board uses the last split's tile size.
     */
    static int tileWidth = 35, tileHeight = 35; 
    private boolean solved = false;
    private int winFrames;
    /**
     * The cell holding -1 is skipped when comparing, so whichever entry lies under the blank is
     * never checked.
     */
    private int[][] solution = new int[][]{
            {0, 1, 2},
            {3, 4, 5},
            {6, 7, 8}
    };

    /**
     * Limits the failure result to the first mismatch seen by this board.
     */
    private int failCount;

    public void initGame() {
        rows = 3;
        cols = 3;
        board = new int[rows * cols];
        shuffleTiles();
    }

    public static Image[] splitImage(Image image, int rows, int cols) {
        if (image == null) return null;

        Image[] subImages = new Image[rows * cols];
        // Integer division drops leftover pixels: a 106-pixel-wide image over 3 columns gives
        // 35-pixel tiles and ignores the last pixel.
        tileWidth = image.getWidth() / cols;
        tileHeight = image.getHeight() / rows;

        for (int i = 0; i < subImages.length; i++) {
            subImages[i] = Image.createImage(tileWidth, tileHeight);
            Graphics g = subImages[i].getGraphics();
            // Shifting the origin puts tile i's region at (0,0): for i=5 with 3 columns that is
            // column 2 and row 1, so 35-pixel tiles shift by (-70,-35).
            g.translate(-(i % cols) * tileWidth, -(i / cols) * tileHeight);
            g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        return subImages;
    }

    public void shuffleTiles() {
        for (int i = 0; i < board.length; i++) {
            board[i] = -1; // -1 represents an empty tile
        }
        try {
            tiles = splitImage(Image.createImage("/pintu.png"), rows, cols);
            background = Image.createImage("/beijing1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Random random = new Random();
        for (int i = 0; i < board.length - 1; i++) { // board.length-1 to leave one space empty
            int index;
            do {
                // Draws only from the first length-1 cells, retrying until a cell is still -1, so
                // tiles 0 to 7 fill them and the last cell stays blank.
                index = Math.abs(random.nextInt()) % (board.length - 1);
            } while (board[index] != -1);
            board[index] = i;
        }
        int inversions = 0;
        // Counts out-of-order pairs among the tiles only, excluding the blank in the last cell.
        for (int i = 0; i < board.length - 1; i++) {
            for (int j = i + 1; j < board.length - 1; j++) {
                if (board[i] > board[j]) {
                    inversions++;
                }
            }
        }
        // Sliding keeps the order's parity, so an odd order is made even by swapping two tiles.
        if (inversions % 2 == 1) {
            // Swapping the first two cells changes the count by exactly one, turning an odd count
            // even.
            int temp = board[0];
            board[0] = board[1];
            board[1] = temp;
        }
    }

    public void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        if(solved == false) {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // The blank cell is filled black. Cells sit 58 pixels right and 43 down from
                    // the origin, so with 35-pixel tiles column 1 starts at x=93.
                    if (board[row * cols + col] != -1) {
                        g.drawImage(tiles[board[row * cols + col]], col * tileWidth + 26 + 32, row * tileHeight + 11 + 32, 0);
                    } else {
                        g.setColor(0, 0, 0);
                        g.fillRect(col * tileWidth + 26 + 32, row * tileHeight + 11 + 32, tileWidth, tileHeight);
                    }
                    g.setColor(0, 0, 0);
                    g.drawRect(col * tileWidth + 26 + 32, row * tileHeight + 11 + 32, tileWidth, tileHeight);
                }
            }
            // Checked after drawing, so a board solved by a move shows its tiles once more before
            // the solved branch takes over.
            checkSolved();
        }else{
            for(int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // Draws tiles in solved order, including tile 8, which fills the cell that was
                    // blank.
                    g.drawImage(tiles[row * cols + col], col * tileWidth + 26 + 32, row * tileHeight + 11 + 32, 0);
                }
            }
            // Holds the finished picture for 20 paints; from then on winFrames stays 20, so the
            // block below runs on each later paint while solved.
            if(winFrames<20) {
                winFrames++;
            }else if(winFrames==20){
                GameCanvas.gameState=2;
                GameCanvas.subState=1;
                if(GameCanvas.currentStoryline==3&&GameCanvas.appraisalStage==6){
                    GameCanvas.appraisalStage=7;
                    GameCanvas.crimeStage =3;
                    GameCanvas.roleTable[0][13]=1;
                    GameCanvas.setTaskEntry("\t汇报\n向老板汇报你的发现。\n",1);
                }
                if (!GameCanvas.resultShown) {
                    GameCanvas.resultShown=true;
                    GameCanvas.resultIndex = 20;
                }
            }
        }
    }

    private boolean checkSolved() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (board[row * cols + col] != -1 && board[row * cols + col] != solution[row][col]) {
                    System.out.println("失败");
                    if(!GameCanvas.resultShown&&failCount==0) {
                        GameCanvas.resultShown=true;
                        failCount=1;
                        GameCanvas.resultIndex = 22;
                    }
                    return false;
                }
            }
        }
        // Every tile is in place here; result 21 is raised unless another result is already
        // showing.
        if(!GameCanvas.resultShown) {
            GameCanvas.resultShown=true;
            GameCanvas.resultIndex = 21;
        }
        System.out.println("成功");
        solved = true;
        return true;
    }

    /**
     * Each direction names where a tile moves: the blank is swapped with its neighbour on the
     * opposite side, so DOWN slides the tile above the blank into it. A blank on the matching edge
     * has no such neighbour and nothing moves.
     */
    public void moveTile(int keyCode) {
        if(solved == false) {
            switch (keyCode) {
                case 1: // DOWN
                    System.out.println("down");
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (board[row * cols + col] == -1 && row != 0) {
                                int temp = board[row * cols + col];
                                board[row * cols + col] = board[(row - 1) * cols + col];
                                board[(row - 1) * cols + col] = temp;
                                return;
                            }
                        }
                    }
                    break;
                case 0: // UP
                    System.out.println("up");
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (board[row * cols + col] == -1 && row != rows - 1) {
                                int temp = board[row * cols + col];
                                board[row * cols + col] = board[(row + 1) * cols + col];
                                board[(row + 1) * cols + col] = temp;
                                return;
                            }
                        }
                    }
                    break;
                case 2: // LEFT
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (board[row * cols + col] == -1 && col != cols - 1) {
                                int temp = board[row * cols + col];
                                board[row * cols + col] = board[row * cols + col + 1];
                                board[row * cols + col + 1] = temp;
                                return;
                            }
                        }
                    }
                    break;
                case 3: // RIGHT
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (board[row * cols + col] == -1 && col != 0) {
                                int temp = board[row * cols + col];
                                board[row * cols + col] = board[row * cols + col - 1];
                                board[row * cols + col - 1] = temp;
                                return;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
