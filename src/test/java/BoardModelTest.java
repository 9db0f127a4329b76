import static org.junit.Assert.*;

import org.junit.Test;

/** The button match's board: a pair of one type links with a path of at most two turns. */
public class BoardModelTest {

    /** A cols x rows board with every cell empty. */
    private static BoardModel empty(int cols, int rows) {
        BoardModel board = new BoardModel(cols, rows, 3);
        for (int row = 1; row <= rows; row++) {
            for (int col = 1; col <= cols; col++) {
                board.setTile(col, row, -1);
            }
        }
        return board;
    }

    @Test
    public void dealsPairsAndAlwaysLeavesAMove() {
        for (int i = 0; i < 20; i++) {
            BoardModel board = new BoardModel(9, 12, 7);
            assertEquals(108, board.remainingTiles());
            int[] count = new int[7];
            for (int row = 1; row <= 12; row++) {
                for (int col = 1; col <= 9; col++) {
                    count[board.tileAt(col, row)]++;
                }
            }
            for (int t = 0; t < 7; t++) {
                assertEquals("type " + t + " comes in pairs", 0, count[t] % 2);
            }
            assertTrue(board.getHintCode() != 0);
        }
    }

    @Test
    public void straightOneTurnAndTwoTurnsLink() {
        BoardModel board = empty(5, 5);
        board.setTile(2, 3, 0);
        board.setTile(4, 3, 0);
        assertEquals("straight", 10, board.matchPair(2, 3, 4, 3, false));
        board.setTile(3, 3, 1);
        // over the blocker: up, across, down, or round through the ring
        assertEquals("two turns", 20, board.matchPair(2, 3, 4, 3, false));
        board = empty(5, 5);
        board.setTile(2, 2, 0);
        board.setTile(4, 4, 0);
        assertEquals("one turn", 15, board.matchPair(2, 2, 4, 4, false));
    }

    @Test
    public void noLinkWithMoreThanTwoTurnsOtherTypesOrTheSameCell() {
        // A _ A walled in on a 3x3 board: the only way round needs four turns
        BoardModel board = empty(3, 3);
        int[][] others = {{1, 1}, {2, 1}, {3, 1}, {1, 3}, {2, 3}, {3, 3}};
        for (int i = 0; i < others.length; i++) {
            board.setTile(others[i][0], others[i][1], 1 + i % 2);
        }
        board.setTile(1, 2, 0);
        board.setTile(2, 2, 1);
        board.setTile(3, 2, 0);
        assertEquals(0, board.matchPair(1, 2, 3, 2, false));
        // along the top row the ring gives a two-turn path
        board.setTile(1, 1, 2);
        board.setTile(2, 1, 1);
        board.setTile(3, 1, 2);
        assertEquals(20, board.matchPair(1, 1, 3, 1, false));
        assertEquals("other type", 0, board.matchPair(1, 1, 2, 1, false));
        assertEquals("the same cell", 0, board.matchPair(1, 1, 1, 1, false));
    }

    @Test
    public void aMatchDrawsItsPathWhichRefreshClears() {
        BoardModel board = empty(5, 5);
        board.setTile(2, 3, 0);
        board.setTile(4, 3, 0);
        assertEquals(10, board.matchPair(2, 3, 4, 3, true));
        assertEquals("path segment between the two", board.leftEdge, board.tileAt(3, 3));
        assertEquals("the tiles stay until the game clears them", 2, board.remainingTiles());
        board.setTile(2, 3, -1);
        board.setTile(4, 3, -1);
        board.refreshBoard();
        assertEquals(-1, board.tileAt(3, 3));
        assertEquals(0, board.remainingTiles());
        assertEquals("no move left", 0, board.getHintCode());
    }

    @Test
    public void hintCodeNamesTwoCellsThatLink() {
        BoardModel board = empty(4, 4);
        board.setTile(1, 2, 2);
        board.setTile(4, 3, 2);
        // cells are numbered (row-1)*cols + (col-1): 4 and 11
        assertEquals(4 * 1000 + 11, board.getHintCode());
    }
}
