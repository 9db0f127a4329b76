/*
 * Advances the game by one tick on each timer run while it is not paused.
 */
import java.util.TimerTask;

public class GameTimerTask extends TimerTask {
    private PuzzleGame game;

    public GameTimerTask(PuzzleGame game) {
        this.game = game;
    }

    public void run() {
        if (!game.paused) {
            game.tick();
        }
    }
}
