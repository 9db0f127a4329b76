import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.Vector;
import javax.microedition.midlet.MIDlet;
import java.util.Random;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Canvas subclass that also implements Runnable, so one object both draws the screen and carries a
 * loop body that a Thread can run; gameThread holds that thread.
 */
public class GameCanvas extends Canvas implements Runnable {
	public static int mapRewardState;
	private boolean busy2;
	private int filmReportChoice;
	private int poemStage;
	private boolean dialogOpen;

	/**
	 * The screen size that configureKeys picks; the constructor copies it into screenWidth and
	 * screenHeight, the names the drawing code reads.
	 */
	public static int screenWidth2;
	public static int screenHeight2;
	private static int saveSlot;
	private static int upKey;
	private static int downKey;
	private static int leftKey;
	private static int rightKey;
	private static int fireKey;
	private static int okKey;
	private static int backKey;

	private static String newsText;
	private static String statusText;

	/**
	 * gameState is an int, so these six byte values only need to stay distinct.
	 */
	private static final byte STATE_MENU = 0;
	private static final byte STATE_PLAY = 1;
	private static final byte STATE_PAUSE = 2;
	private static final byte STATE_OVER = 3;
	private static final byte STATE_WIN = 4;
	private static final byte STATE_LOSE = 5;
	/**
	 * The values are not declared in numeric order: SELECT is 1, UP is 2, DOWN is 3. Code that
	 * compares against these names keeps working if they are reordered, but stored or computed
	 * values rely on the numbers themselves.
	 */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_UP = 2;
	public static final int ACTION_DOWN = 3;
	public static final int ACTION_SELECT = 1;


	public static int pauseMenuIndex = 0;
	public static final int MODE_NONE = 0;
	public static final int MODE_HELP = 1;
	public static final int MODE_OPTIONS = 2;
	public static final int FRAME_DELAY = 3;
	public static boolean mapActive;
	public static boolean exiting;

	/**
	 * Only the lowest bit is set, so it is meant to be combined or tested with bitwise operators
	 * rather than compared with ==.
	 */
	private static final byte TIMER_FLAG = 0x01;
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Set per instance from the shared static font, so every instance gets the same height.
	 */
	public int fontHeight = smallFont.getHeight();
	/**
	 * Static initializers run in the order they are written, so smallFont must stay declared above
	 * this line; moved below it, this would be an illegal forward reference. One sample glyph is
	 * measured once and reused as a fixed per-character width.
	 */
	public static int chineseCharWidth = smallFont.stringWidth("中");
	private int gapHeight = 0;


	// 核心对象
	private Image spriteImage;
	private Image flashImage;
	private Image iconImage;
	private Thread gameThread;

	private boolean paused;

	private String[] poemLines;

	private String[] introLines;
	public static String[] journalLines;

	public static String[] newsLines;
	public static int gameState;

	private int menuPage;
	private int listCursor;

	private int actionIndex2;

	private boolean keysEnabled = false;

	public Graphics graphics;
	/**
	 * Static and initialized once at class load. It is shared by every GameCanvas, and creating a
	 * new instance does not reset it to true.
	 */
	public static boolean running = true;
	private String deviceModel = "";


	private MidiPlayer menuMusic;
	private MidiPlayer mapMusic;
	private MidiPlayer gameMusic;
	private MidiPlayer panelScreen;
	private MidiPlayer cloudSprite;

	private AnimatedSprite avatar;
	private byte controlMode;

	private AnimatedSprite player;
	private int[] flags;
	public static int[] saveData;

	private AnimatedSprite[] sprites;


	private static int itemCursor;
	private Image comboImage;

	public static boolean gameOver2;

	private String message;
	private String subMessage;

	private String[] optionLabels;
	private static boolean assistantOpen;

	private String[] tipLines;
	public static byte speed;

	private boolean busy4;

	private byte phase;

	private int age;
	private int softkeyState = 0;

	private boolean showSound;
	private boolean showHelp;

	private boolean walkingUp;
	private boolean walkingLeft;
	private boolean walkingDown;

	private boolean walkingRight;

	private int facing;

	private int frameCounter;

	private int blinkPhase;
	private boolean wantsExit;

	private Image titleBackImage;
	private Image titleLogoImage;
	private int logoOffset = 149;

	private SpriteSheet spriteSheet;

	private int fadeTimer;
	/**
	 * Tiles default to 32 by 32 pixels. tileWidth and tileHeight are separate fields, so they can
	 * differ.
	 */
	private int tileWidth = 32;
	private int tileHeight = 32;

	private Image tileImage;
	private int tileCount;
	private Image hudImage;
	private Image iconSheet;
	/**
	 * Fixed at six slots, indices 0 to 5.
	 */
	private int[] menuFlash = new int[6];
	public static int fadeOut;
	private Image idCardImage;
	/**
	 * Each row holds exactly five ints. The first value runs from 0 to 5 in non-decreasing blocks,
	 * so rows that share a leading value sit next to each other. Rows are found by position, so
	 * inserting or removing a row shifts every later index. The field is public and not final, so
	 * any holder of the canvas can change rows in place.
	 */
	public int[][] obstacleRects = {
			{0, 0, 0, 240, 65},
			{0, 136, 20, 104, 54},
			{0, 154, 121, 87, 50},
			{0, 170, 20, 72, 151},
			{0, 0, 145, 103, 66},
			{0, 0, 211, 101, 3}, {0, 0, 214, 98, 3}, {0, 0, 217, 94, 4},
			{0, 0, 221, 90, 3}, {0, 0, 224, 87, 3}, {0, 0, 227, 82, 3},
			{0, 43, 145, 39, 100}, {0, 210, 171, 31, 155},
			{0, 168, 210, 102, 78}, {0, 134, 238, 112, 50},
			{0, 134, 238, 34, 62}, {1, 149, 191, 16, 10},
			{1, -1, 167, 63, 41},
			{1, 18, 101, 54, 67}, {1, 1, 121, 17, 30},
			{1, 0, 20, 50, 50}, {1, 0, 0, 176, 54},
			{1, 0, 0, 241, 55}, {1, 220, 40, 20, 27},
			{1, 172, 106, 73, 120}, {1, 164, 158, 76, 66},
			{1, 147, 179, 94, 22}, {1, 193, 224, 27, 11},
			{1, 217, 224, 25, 36}, {1, 209, 255, 42, 69},
			{1, 175, 274, 25, 36}, {1, 0, 215, 22, 19},
			{1, 1, 256, 103, 23}, {1, 1, 256, 21, 47}, {1, 13, 92, 39, 8},
			{2, 0, 0, 240, 79}, {2, 65, 79, 106, 8},
			{2, 3, 100, 46, 23}, {2, 8, 123, 37, 23},
			{2, 78, 113, 81, 24}, {2, 78, 161, 83, 26},
			{2, 190, 101, 46, 22}, {2, 196, 123, 35, 23},
			{2, 14, 171, 25, 25}, {2, 20, 195, 14, 23}, {2, 202, 171, 25, 25},
			{2, 208, 193, 14, 27}, {2, 72, 215, 92, 24}, {2, 78, 238, 81, 25},
			{2, 3, 272, 46, 23}, {2, 8, 295, 37, 23}, {2, 190, 272, 46, 22},
			{2, 195, 293, 37, 26},
			{3, 1, 0, 240, 50}, {3, 2, 37, 22, 25}, {3, 0, 65, 67, 23},
			{3, 0, 88, 29, 68}, {3, 0, 133, 20, 44},
			{3, 40, 105, 24, 36}, {3, 114, 28, 21, 44},
			{3, 134, 28, 106, 59}, {3, 137, 87, 107, 3},
			{3, 139, 90, 103, 5},
			{3, 144, 95, 99, 4},
			{3, 149, 99, 94, 3},
			{3, 152, 102, 90, 2},
			{3, 154, 104, 87, 4},
			{3, 208, 140, 41, 76},
			{3, 174, 167, 26, 41}, {3, 0, 243, 30, 79},
			{3, 28, 232, 38, 20}, {3, 40, 270, 24, 34},
			{3, 209, 244, 31, 62}, {3, 175, 256, 23, 39},
			{3, 211, 304, 16, 15}, {3, 40, 266, 24, 40},
			{3, 175, 246, 26, 50},
			{3, 175, 158, 26, 50},
			{3, 40, 101, 24, 41}, {4, 0, 0, 243, 50}, {4, 126, 50, 62, 13},
			{4, 203, 43, 20, 19}, {4, 0, 28, 28, 45},
			{4, 13, 90, 17, 19}, {4, 35, 94, 42, 129},
			{4, 1, 97, 76, 126}, {4, 68, 120, 44, 74},
			{4, 176, 103, 27, 48}, {4, 208, 99, 32, 62},
			{4, 216, 152, 25, 25}, {4, 1, 172, 75, 77},
			{4, 0, 249, 74, 4}, {4, 1, 253, 69, 4},
			{4, 0, 257, 66, 3},
			{4, 0, 260, 63, 3},
			{4, 1, 263, 59, 3},
			{4, 172, 227, 36, 22}, {4, 220, 237, 21, 41},
			{4, 209, 251, 34, 72}, {4, 175, 269, 25, 36},
			{5, 0, 0, 240, 40}, {5, 0, 0, 126, 62}, {5, 0, 62, 125, 4},
			{5, 0, 66, 121, 4}, {5, 0, 70, 117, 5}, {5, 0, 75, 112, 4},
			{5, 0, 79, 108, 4}, {5, 7, 2, 33, 95}, {5, 0, 120, 88, 30},
			{5, 55, 140, 20, 34}, {5, 0, 120, 32, 54}, {5, 0, 155, 20, 42},
			{5, 0, 220, 88, 29}, {5, 13, 221, 18, 52}, {5, 55, 222, 20, 50},
			{5, 190, 284, 17, 25}, {5, 165, 251, 66, 38}, {5, 187, 197, 22, 34},
			{5, 217, 228, 22, 24}, {5, 166, 97, 65, 32}, {5, 188, 124, 21, 29},
			{5, 216, 141, 22, 23}, {5, 166, 173, 65, 34}, {5, 123, 21, 25, 40},
			{5, 213, 36, 20, 24}
	};
	private int[][] gridCells;
	private Image blockImage;
	private Image overlayImage;
	private Image backgroundImage2;
	private int[][] gridCells2;

	/**
	 * Starts at -1 rather than at one of the non-negative values other fields here begin with.
	 */
	public static int currentScene = -1;
	private Image roomBackImage;
	private boolean dirty2;
	private PuzzleGame buttonMatchGame;
	private int scrollOffset;
	private int stepSize = 2;

	private ScenePanel menuPanel;

	private boolean selectLock;
	private boolean navHeld;
	private int dragX;
	private int countdown;
	private PuzzleBoard slidingPuzzle;
	private MapScreen cityMap;
	private int battleStep = 0;
	private DialogScene eavesdrop;
	private Image anyaImage;
	private int anyaFrame;
	private int lastOption;


	private MiniGameScreen snapshotGame;
	private int bonus = 0;
	private Image staffImage;
	private Image barImage;
	private Image restaurantImage;
	private Image buttonImage2;

	private int blinkCounter;
	private int blinkState;
 
	private int poseCounter;
	public static boolean debugMode2;
	private Image ballImage;
	private Image extraImage;

	private Image arrowImage;
	private Image bedImage;
	private Image doorImage;
	private Image backdropImage;
	private int currentSpeed;
	private int colorIndex;
	private int combo;
	private boolean flip;
	public static int screenWidth;
	public static int screenHeight;
	private Image bgImage2;
	private int dongtaiTick;
	private int interludeType;
	private int interludeFrame;
	private int counter;
	private int markDelay;
	private Image cinemaImage;
	private Image markImage;
	private Image restImage;
	private boolean interludePlaying;
	// 游戏提示
	private String[] gameTips = {"\u4ea4\u8c08\u53ef\u83b7\u5f97\u65b0\u95fb\u5173\u952e\u8bcd",
			"\u89c2\u770b\u7535\u5f71\u53ef\u83b7\u5f97\u65b0\u95fb\u7ecf\u9a8c",
			"\u836f\u6c34\u53ef\u6cbb\u7597\u75be\u75c5",
			"\u5f71\u9662\u544a\u793a\u724c\u663e\u793a\u5f53\u5929\u653e\u6620\u5185\u5bb9",
			"\u95ee\u53f7\u888b\u5b50\u53ef\u5f00\u51fa\u672a\u77e5\u5956\u52b1",
			"\u6c49\u5821\u53ef\u6062\u590d\u4f53\u529b",
			"\u643a\u5e26\u94a5\u5319\u70b9\u51fb\u6c11\u5c45\u4f1a\u6709\u610f\u5916\u6536\u83b7",
			"\u5f69\u7968\u9884\u6d4b\u4ec5\u4ec5\u53ea\u662f\u9884\u6d4b",
			"\u8d54\u672c\u7684\u4efb\u52a1\u6ca1\u4eba\u4f1a\u53bb\u505a",
			"\u5f53\u5929\u7684\u4efb\u52a1\u5f53\u5929\u5b8c\u6210",
			"\u76f8\u673a\u955c\u5934\u53ef\u964d\u4f4e\u6293\u62cd\u96be\u5ea6"};
	// 电影台词
	private String[] movieQuotes = {"\u751f\u6d3b\u5c31\u50cf\u4e00\u76d2\u5de7\u514b\u529b\uff0c\u4f60\u6c38\u8fdc\u4e0d\u77e5\u9053\u4f60\u4f1a\u5f97\u5230\u4ec0\u4e48\u3002\u2014\u2014\u300a\u963f\u7518\u6b63\u4f20\u300b",
			"\u4eba\u751f\u4e0d\u80fd\u8c61\u505a\u83dc\uff0c\u628a\u6240\u6709\u7684\u6599\u90fd\u51c6\u5907\u597d\u4e86\u624d\u4e0b\u9505\u3002\u2014\u2014\u300a\u996e\u98df\u7537\u5973\u300b",
			"\u661f\u661f\u5728\u54ea\u91cc\u90fd\u662f\u5f88\u4eae\u7684\uff0c\u5c31\u770b\u4f60\u6709\u6ca1\u6709\u62ac\u5934\u53bb\u770b\u4ed6\u4eec\u3002\u2014\u2014\u300a\u73bb\u7483\u6a3d\u300b",
			"\u4e16\u754c\u4e0a\u603b\u6709\u4e00\u534a\u4eba\u4e0d\u7406\u89e3\u53e6\u4e00\u534a\u4eba\u7684\u5feb\u4e50\u3002\u2014\u2014\u300a\u7231\u739b\u300b",
			"\u4e0a\u5e1d\u4f1a\u628a\u6211\u4eec\u8eab\u8fb9\u6700\u597d\u7684\u4e1c\u897f\u62ff\u8d70\uff0c\u4ee5\u63d0\u9192\u6211\u4eec\u5f97\u5230\u7684\u592a\u591a\uff01\u2014\u2014\u300a\u56db\u6839\u7fbd\u6bdb\u300b",
			"\u7275\u7740\u4f60\u7684\u624b\uff0c\u5c31\u8c61\u5de6\u624b\u7275\u53f3\u624b\u6ca1\u611f\u89c9\uff0c\u4f46\u780d\u4e0b\u53bb\u4e5f\u4f1a\u75bc\uff01\u2014\u2014\u300a\u4e00\u58f0\u53f9\u606f\u300b",
			"\u7ed9\u6211\u4e00\u4e2a\u673a\u4f1a\uff0c\u6211\u60f3\u505a\u597d\u4eba\uff01\u2014\u2014\u300a\u65e0\u95f4\u9053\u300b",
			"\u751f\u547d\u4e2d\u5145\u6ee1\u4e86\u5de7\u5408\uff0c\u4e24\u6761\u5e73\u884c\u7ebf\u4e5f\u4f1a\u6709\u76f8\u4ea4\u7684\u4e00\u5929\u3002\u2014\u2014\u300a\u5411\u5de6\u8d70\u5411\u53f3\u8d70\u300b",
			"\u8fd9\u4e2a\u4e16\u754c\u4e0a\u6ca1\u6709\u574f\u4eba\uff0c\u53ea\u6709\u4e70\u5356\u4eba\u3002\u2014\u2014\u300a\u7eff\u8336\u300b",
			"\u505a\u4eba\u5982\u679c\u6ca1\u6709\u68a6\u60f3\uff0c\u90a3\u8ddf\u54b8\u9c7c\u6709\u4ec0\u4e48\u533a\u522b\uff1f\u2014\u2014\u300a\u5c11\u6797\u8db3\u7403\u300b",
			"\u4e0d\u8981\u76f8\u4fe1\u6f02\u4eae\u5973\u4eba\uff0c\u5c24\u5176\u662f\u4e0d\u7a7f\u8863\u670d\u7684\u88f8\u4f53\u5973\u4eba\u3002\u2014\u2014\u300a\u5077\u5929\u9677\u9631\u300b",
			"\u751f\u6d3b\u4e0d\u662f\u7535\u5f71\uff0c\u751f\u6d3b\u6bd4\u7535\u5f71\u82e6\u3002\u2014\u2014\u300a\u5929\u5802\u7535\u5f71\u9662\u300b",
			"\u8fd9\u4e16\u4e0a\u53ea\u6709\u4e24\u79cd\u4eba\uff1a\u9a97\u4eba\u7684\u548c\u88ab\u9a97\u7684\u3002\u2014\u2014\u300a\u4e0d\u591c\u57ce\u300b",
			"\u7231\uff0c\u5c31\u662f\u6c38\u8fdc\u4e5f\u7528\u4e0d\u7740\u8bf4\u5bf9\u4e0d\u8d77\u3002\u2014\u2014\u300a\u7231\u60c5\u6545\u4e8b\u300b",
			"\u201c\u4eba\u751f\u672c\u5c31\u662f\u82e6\u8fd8\u662f\u53ea\u6709\u7ae5\u5e74\u82e6\uff1f\u201d \u201c\u751f\u547d\u5c31\u662f\u5982\u6b64\u3002\u201d\u2014\u2014\u300a\u8fd9\u4e2a\u6740\u624b\u4e0d\u592a\u51b7\u300b",
			"\u5982\u679c\uff0c\u6211\u591a\u4e00\u5f20\u8239\u7968\uff0c\u4f60\u4f1a\u4e0d\u4f1a\u8ddf\u6211\u4e00\u8d77\u8d70\uff1f\u201d\u2014\u2014\u300a\u82b1\u6837\u5e74\u534e\u300b",
			"\u6709\u4eba\u5c31\u6709\u6069\u6028\uff0c\u6709\u6069\u6028\u5c31\u6709\u6c5f\u6e56\u3002\u4eba\u5c31\u662f\u6c5f\u6e56\uff0c\u4f60\u600e\u4e48\u9000\u51fa\uff1f\u2014\u2014\u300a\u4e1c\u65b9\u4e0d\u8d25\u300b",
			"\u5931\u53bb\u4e86\u7684\u4e1c\u897f\u6c38\u8fdc\u4e0d\u4f1a\u518d\u56de\u6765\u3002\u2014\u2014\u300a\u51b7\u5c71\u300b",
			"\u6211\u62fc\u547d\u8bfb\u4e66\u4e3a\u4e86\u5c06\u6765\uff0c\u8c01\u77e5\u9053\u6ca1\u6709\u5c06\u6765\uff01\u2014\u2014\u300a\u540e\u5929\u300b",
			"\u4e0d\u8bb0\u5f97\u4e5f\u597d\uff0c\u5fd8\u5374\u4e5f\u662f\u4e00\u79cd\u5e78\u798f\u2026\u2026\u2014\u2014\u300a\u529f\u592b\u300b",
			"\u656c\u4ef0\u5929\u4e0a\u7684\u795e\u540d\uff0c\u70ed\u7231\u81ea\u5df1\u7684\u5973\u4eba\uff0c\u4fdd\u62a4\u81ea\u5df1\u7684\u7956\u56fd\u3002\u2014\u2014\u300a\u7279\u6d1b\u4f0a\u300b",
			"\u771f\u76f8\u662f\u4e00\u79cd\u7f8e\u4e3d\u53c8\u53ef\u6015\u7684\u4e1c\u897f\uff0c\u9700\u8981\u683c\u5916\u8c28\u614e\u5730\u5bf9\u5f85\u3002\u2014\u2014\u300a\u54c8\u91cc\u6ce2\u7279\u300b",
			"\u6211\u4e0d\u76f8\u4fe1\u6709\u5929\u5802\uff0c\u56e0\u4e3a\u6211\u88ab\u56f0\u5728\u8fd9\u4e2a\u5730\u72f1\u7684\u65f6\u95f4\u592a\u957f\u4e86\u3002\u2014\u2014\u300a\u4e9a\u745f\u738b\u300b",
			"\u4e00\u8fb9\u662f\u5e73\u5e38\u7684\u73b0\u5b9e\uff0c\u4e00\u8fb9\u662f\u7f8e\u4e3d\u7684\u8c0e\u8a00\uff0c\u4f60\u9009\u54ea\u4e00\u6837\u5462\uff1f\u2014\u2014\u300a\u5927\u9c7c\u8001\u7238\u300b",
			"\u9ad8\u5c42\u793e\u4f1a\u662f\u5efa\u7acb\u5728\u8d2b\u7a77\u548c\u65e0\u77e5\u4e0a\u7684\u2026\u2026\u2014\u2014\u300a\u534e\u6c0f9.11\u300b",
			"\u80fd\u529b\u8d8a\u5927\uff0c\u8d23\u4efb\u8d8a\u91cd\u3002\u2014\u2014\u300a\u8718\u86db\u4fa0\u300b",
			"\u5343\u4e07\u4e0d\u8981\u5047\u620f\u771f\u505a\uff0c\u8bef\u4e86\u5927\u4e8b\u3002\u2014\u2014\u300a\u5341\u9762\u57cb\u4f0f\u300b",
			"\u4e0d\u8981\u5fd8\u8bb0\u6211\u4eec\u6765\u81ea\u4e8e\u54ea\u91cc\uff0c\u6211\u4eec\u662f\u8c01\u3002\u2014\u2014\u300a\u6700\u540e\u7684\u6b66\u58eb\u300b",
			"\u6211\u4eec\u85cf\u65cf\u4eba\u5403\u8089\u5200\u53e3\u662f\u5bf9\u7740\u81ea\u5df1\u7684\u3002\u2014\u2014\u300a\u53ef\u53ef\u897f\u91cc\u300b",
			"\u7231\u60c5\uff0c\u5931\u53bb\u548c\u62e5\u6709\u53ea\u5728\u8f6c\u77ac\u4e4b\u95f4\u3002\u2014\u2014\u300a\u751c\u871c\u871c\u300b",
			"\u4e16\u754c\u4e0a\u6709\u90a3\u4e48\u591a\u57ce\u9547\uff0c\u57ce\u9547\u4e2d\u6709\u90a3\u4e48\u591a\u9152\u9986\uff0c\u5979\u5374\u8d70\u8fdb\u4e86\u6211\u7684\u3002\u2014\u2014\u300a\u5361\u8428\u5e03\u5170\u5361\u300b",
			"\u5f53\u6211\u51b3\u5b9a\u548c\u4f60\u5ea6\u8fc7\u4e0b\u534a\u8f88\u5b50\u65f6\uff0c\u6211\u5e0c\u671b\u6211\u7684\u4e0b\u534a\u751f\u8d76\u5feb\u5f00\u59cb\u3002\u2014\u2014\u300a\u5f53\u54c8\u5229\u9047\u89c1\u838e\u8389\u300b"};
	/**
	 * Indexes gameTips, which has 11 entries, so the valid range is 0 to 10.
	 */
	private int tipIndex;
	/**
	 * Indexes movieQuotes, which has 32 entries, so the valid range is 0 to 31.
	 */
	private int quoteIndex;
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	private Image tipImage;
	private int scrollX;
	private int scrollY;
	private boolean scrolling;
	private int posX;
	private int posY;
	private int targetX;
	private int targetY;
	private int stepX;
	private int stepY;
	/**
	 * Static, so it starts true only once per class load and is shared by all instances.
	 */
	private static boolean tickerIdle = true;
	private int textOffset;
	private int textWidth = 240;
	private int textMargin = 4;
	/**
	 * MIN_POS and MAX_POS fix the range 0 to 252. Both are compile-time constants, so code that
	 * uses them picks up any change when it is recompiled.
	 */
	private static final int MIN_POS = 0;
	private static final int MAX_POS = 252;
	private boolean textReady;
	private int lineCount;
	private String[] pageLines;
	private String[] nameLines;
	private String[] infoLines;
	private int charIndex;
	private static int pageIndex;
	private boolean pageDone;
	private int pageTimer;
	private Image faceImage;
	private Image frameImage;
	private int faceIndex;
	private Image partsImage;
	/**
	 * Twelve rows of seven ints each; the last two values are zero in every row. Rows are found by
	 * position, like obstacleRects.
	 */
	private int[][] itemRects = {{0, 0, 0, 20, 29, 0, 0}, {0, 48, 0, 24, 28, 0, 0}, {0, 0, 52, 28, 21, 0, 0},
			{0, 23, 28, 26, 22, 0, 0}, {0, 49, 28, 24, 28, 0, 0}, {0, 0, 29, 23, 23, 0, 0}, {0, 28, 56, 28, 23, 0, 0},
			{0, 20, 0, 28, 28, 0, 0}, {0, 56, 56, 28, 19, 0, 0}, {0, 76, 28, 16, 28, 0, 0}, {0, 92, 28, 6, 28, 0, 0},
			{0, 98, 28, 13, 27, 0, 0}};
	/**
	 * Five rows of five ints each, found by position.
	 */
	private int[][] mapRects = {{0, 194, 146, 31, 11}, {0, 305, 48, 29, 12}, {0, 556, 143, 37, 14}, {0, 213, 301, 23, 16},
			{0, 372, 493, 23, 15}};
	private boolean moving;
	private boolean arrived;
	private int moveX;
	private int moveY;
	private int moveTargetX;
	private int moveTargetY;
	private int moveStep;
	private int moveTimer;
	private int mapX;
	private int mapY;
	private int barPoseTimer;
	private Image coinIcon;
	private boolean helpOpen;
	private int atScreeningSpot;

	private Image dialogImage;

	private boolean freeToAct = false;
	public static int playerMoney = 0;

	public static int expPoints = 0;
	/**
	 * Static like the other counters here, so its starting value of 100 applies once per class
	 * load, not once per new canvas.
	 */
	public static int energy = 100;
	/**
	 * Starts at 1 rather than 0.
	 */
	public static int dayCount = 1;

	public int photoPieceCount = 0;

	private static int loadProgress;
	private int endingHoldTimer;

	private Image badEndingImage;
	/**
	 * Six labels, so any index into this array must stay within 0 to 5.
	 */
	private String[] wealthLabels = {"穷困潦倒", "刚刚温饱", "步入小康", "衣食无忧", "家财万贯", "富可敌国"};


	// 职业名称
	private String[] jobNames={"无能","嘉宾","小贩","秘书","作家","矿工","厨师","猎手","无敌"};
	private int menuCursor;
	private int pageCount;
	private int listOffset;
	private int listSize;
	private int pagesShown;
	private int selectedColumn;
	private int textLine;
	private int textCount;
	private int filmQuoteIndex;
	private int hintTimer;
	private int noTaskNotice;
	private int blinkStep;
	private int fadeLevel;
	private int fadeStep;
	private int waitTicks;
	private static int tickCount;
	private int stepCount;
	private int roundCount;
	private int turnCount;
	private int moneyDelta;
	private int priceValue;
	private int stockValue;
	public static int subState=0;
	/**
	 * The fifth value of each row equals that row's index, 0 to 5.
	 */
	public static int[][] binTable={{0,5,7,0,0,6,7},{0,3,16,0,1,3,17},{0,8,13,0,2,8,14},{0,14,5,0,3,15,5},{0,18,2,0,4,19,2},{0,18,17,0,5,18,18}};
	private int popupTimer;
	private int popupIndex;
	/**
	 * Fifteen rows. In each non-empty row, the digits of the fourth value repeat the values that
	 * follow it. For example, 3710 is followed by 3, 7, 1, 0, and 680 by 6, 8, 0. Row 11 is all
	 * zeros, like row 11 of portraitRects. Row 13 holds 13 values while the others hold 16, so reads
	 * of that row must stay below index 13.
	 */
	public static int[][] roleTable={{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},{0,0,5,3710,3,7,1,0,0,0,0,0,0,0,0,0},{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},
									{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},
									{0,0,0,35610,3,5,6,1,0,0,0,0,0,0,0,0},{0,0,0,3210,3,2,1,0,0,0,0,0,0,0,0,0},{0,0,0,3210,3,2,1,0,0,0,0,0,0,0,0,0},
									{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0},{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
									{0,0,0,3410,3,4,1,0,0,0,0,0,0,0,0,0},{0,0,0,680,6,8,0,0,0,0,0,0,0},{0,0,0,310,3,1,0,0,0,0,0,0,0,0,0,0}};
	
	/**
	 * Six values per row over 14 rows. Row 11 is all zeros, and rows 12 and 13 are identical.
	 */
	public static int[][] portraitRects={{0,35,33,35,11,166},{33,35,28,32,14,169},{97,35,29,32,13,169},{72,0,35,35,10,166},
									{61,35,36,33,9,169},{65,68,27,27,14,173},{107,0,23,29,16,172},{36,0,36,35,10,166},
									{0,70,26,30,15,171},{92,67,28,33,14,168},{0,0,36,35,10,166},{0,0,0,0,0,0},
									{33,67,32,33,12,168},{33,67,32,33,12,168}};
	private int selectedCard;
	private boolean cardFlipped;
	public static int lastState=-1;
	public static int stageIndex;
	public static int stageCount;
	private int keyCode;
	public static int nextState=-1;
	private boolean keyRepeat;
	private boolean keyHeld;
	private int pressedKey=-1;
	public static int returnState=-1;
	public static int targetState=-1;
	public static int viewWidth;
	public static int viewHeight;
	private int loadStep;
	public int actorX;
	public int actorY;
	public int actorFrame=0;
	public int actorDirection;
	private int moveSpeed;
	private int eventIndex;
	private int eventStep;
	private int eventTimer;
	private int eventResult;
	private boolean eventActive;
	private int dialogIndex;
	private int dialogLine;
	private int talkOptionCursor;
	public static int money;
	public static int fame;
	public static int health;
	public static int dayNumber;
	public static int weekNumber;
	private static boolean soundOn;
	private boolean vibrationOn;
	private boolean saveExists;
	private boolean loadRequested;
	public static boolean dogFed;
	private int shopIndex;
	private int shopCursor;
	private int shopPage;
	private int[][] slotPositions={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};
	private int slotIndex;
	private int slotCount;
	private int animFrame=0;
	private int animDelay;
	private int animCycles;
	public static int level=0;
	public static int currentStoryline=4;
	private int bonusTimer;
	public static int discCount;
	private boolean iconVisible;
	private int fadeSpeed=30;
	private int colWidth=30;
	private Image[] digitImages;
	private int digitCount;
	private Image panelImage;
	// 每行：编号、x、y、宽、高
	private int[][] iconRegions={{0,0,42,28,15},{1,0,28,28,14},{2,28,14,28,14},{3,56,28,28,14},
								{4,28,42,28,15},{5,0,0,28,14},{6,28,0,28,14},{7,0,14,28,14},{8,56,0,28,14},
								{9,56,14,28,14},{10,28,28,28,14}};
	private int regionIndex;
	private int regionCount;
	private String messageText;
	public static int eventCount;
	public static int speedLevel=1;
	public static int recordScore;
	public static int recordDay;
	public static int recordMoney;
	public static int recordFame;
	public static int totalScore;
	public static int resultIndex;
	public static boolean resultShown;
	public static int resultTimer;
	// The dump game (ScenePanel) sets these: the screen it returns to, its stage flag, the reward
	// timer and the items taken in the last round.
	public static int nextScreen = -1;
	public static int dumpFindState;
	public static int rewardTimer;
	public static int firstItemGain, secondItemGain, thirdItemGain, fourthItemGain;
	// Set by the eavesdrop game (DialogScene): which line was overheard and the talk states.
	public static int overheardAnswer, firstTalkState, secondTalkState, listenCounter;
	// Set by the map's snapshot game (MapScreen) and the button-match game (PuzzleGame).
	public static int mapBlinkFrame;
	public static boolean reportPending, keypadActive, stateChanged;
	private int errandItem;
	private int itemCount;
	public static boolean trialMode;
	public static int rankIndex;
	public static int rankScore;
	private boolean rankShown;
	private int[][] progressTable={{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};
	private int progressIndex;
	public static int helpPage;
	public static int helpCount;
	public static boolean helpShown;
	private int newsIndex;
	private int newsTimer;
	private int newsOffset=0;
	private int newsScroll=0;
	public static int starIndex;
	public static int starCount;
	private int targetIndex;
	private int targetCount;
	public static int cursorX;
	private static int cursorY;
	private int cursorStep;
	public static int reportCount;
	public static int scandalCount;
	public static int praiseCount;
	private int storyIndex;
	public static int storyFlag;
	public static int storyDay;
	private int questionIndex;
	private int answerIndex;
	private int answerTimer;
	public static int correctCount;
	public static boolean answered;
	private int rewardValue;
	public static int rewardCount;
	private int penaltyValue;
	private boolean penaltyShown;
	public static int chanceCount;
	private boolean menuOpen;
	private boolean confirmOpen;
	private boolean tipOpen;
	private boolean shopOpen;
	private boolean mapOpen;
	private static int mapIndex;
	private boolean mapMoving;
	public static boolean musicOn;
	public static int musicIndex;
	private boolean effectOn;
	private boolean effectPlaying;
	public static int effectIndex;
	public static int effectX;
	public static int effectY;
	private int shakeX;
	private int shakeY;
	private int shakeTimer;
	private int shakePower;
	private int flashTimer;
	private int flashColor;
	private static int flashCount;
	private boolean flashing;
	private int popupX;
	private int popupY;
	private int popupWidth;
	private int popupHeight;
	private boolean popupVisible;
	private Image pauseMenuImage;
	public static int jobIndex;
	public static int jobLevel;
	public static int jobSalary;
	public static int jobDays;
	public static int houseLevel;
	public static int carLevel;
	public static int assetValue;
	public static int debtValue;
	public static int interestRate;
	private int tradeIndex;
	private int tradeAmount;
	private int tradePrice;
	private int tradeTimer;
	private Image tradeImage;
	private int tradeResult;
	private boolean tradeDone;
	public static int hireCount;
	
	/**
	 * Four values per entry; rows 1 to 3 are identical.
	 */
	public int[][] buttons=new int[][]{{16,297,44,30},{106,298,42,40},{106,298,42,40},{106,298,42,40},
		{16,295,44,30},{100,293,45,41}};
	private boolean touchDown;
	public static boolean touchEnabled;
	private int touchX;
	private int touchY;
	private boolean dragging;
	private boolean tapped;
	private int pressedButton;
	private Image titleImage;
	private int titleFrame;
	private int titleTimer;
	private int titleIndex;
	private boolean frameVisible;
	private int frameX;
	private int frameY;

	// 明星名字
	private String[] starNames={"盈淇","藏地望","郭亮亮","刘健玲","画毛","钟旧彤","刘飞","蔡唯","小长春","刘虚",
	"奥斯布卡","准杰楼","天涯七号","韩艺人","巩玫","许三少","陈亚稠","连长","七聋猪","唐伊林","郭品铁","红墙","杀郎私通"};
	
	/**
	 * Index-aligned with the star names and both news lists. All six of those arrays hold 23
	 * entries, and entry i here names the topic of negative item i, e.g. 0 "三级片" in the first
	 * item. Adding, removing or reordering a star means editing every list at the same index. "抄袭"
	 * occurs at both 17 and 19, so a tag cannot be mapped back to one index.
	 */
	private String[] negativeTags={"三级片","涉黑","狂欢","夜店","涉黄","艳照","退赛","床戏","秋晚","魔术","同性恋",
	"新片","被高估","自杀","国籍","全明星","恐吓","抄袭","青春片","抄袭","股权","穿帮","侮辱"};
	/**
	 * Same order for the positive list: entry i names the topic of positive item i, e.g. 0 "古装片".
	 * "代言" occurs at 6 and 13, and "新片" at 14 and 22, so look entries up by index, not by text.
	 */
	private String[] positiveTags={"古装片","演唱会","训练","新婚","众明星","广告","代言","旅游","购房","身价","落山鸡",
	"公益","票房","代言","新片","出书","复出","英语版","提前上映","瘦身","哭别","姊妹篇","新片"};
	/**
	 * Also 23 entries, kept the same length as the other lists. "禁播" occurs at both 4 and 17.
	 */
	private String[] tagTableC={"坐台","枪毙","开除","离婚","禁播","自杀","残疾","第三者","吸毒","变性","撤销","恋母",
	"抄袭","双性恋","寻子","续集","不后悔","禁播","抗议","增高","国庆","喜剧","抛弃"};
	
	// 负面新闻
	private String[] negativeNews={
	"盈淇被指曾拍三级片，当事人否认。",
	"著名歌星藏地望涉黑，疑被抓入狱。",
	"郭亮亮热恋，疑与富豪在酒吧通宵狂欢。",
	"刘健玲流连夜店，疑与梁帅哥新婚不和。",
	"新片《画毛》涉黄，部分内容被剪。",
	"钟旧彤神秘艳照曝光，网民争相下载。",
	"刘飞称病退出四季运动会决赛，网上炒作有内情。",
	"蔡唯《空戒》激情出演，床戏过多恐遭删。",
	"小长春因秋晚一炮走红，不知能否火上二十年？",
	"网友称刘虚秋晚魔术已被破解，当事人否认。",
	"同性恋题材影片再次冲击奥斯布卡。",
	"准杰楼今日筹拍新片，欲打造《金丝猴英雄》。",
	"《天涯七号》太被高估，专家盘点其致命疑点。",
	"近期韩国娱乐圈连续发生艺人自杀案件，原因成迷。",
	"著名影星巩玫加入外国国籍引起热议。",
	"“许三少”赴美观看全明星，见到袁亮直发抖。",
	"陈亚稠收恐吓信，信中附子弹令其停止复出宣传。",
	"众多观众指出《我的连长我的连》抄袭泛滥，制作方否认。",
	"《七聋猪》引骂声，幻想漫画变美式青春片。",
	"唐伊林《小妻子》被揭抄袭名牌脚气水广告。",
	"据相关人士透露，郭品铁为股权逼死张武顺。",
	"历史巨制《红墙》屡现穿帮镜头，观众批其粗制滥造。",
	"美国影星杀郎私通日前口出狂言侮辱国民，遭全球唾骂。"};
	// 正面新闻
	private String[] positiveNews={
	"盈淇曾拍多部古装片，演技一般。",
	"著名歌星藏地望演唱会门票现已发售。",
	"郭亮亮近日已开始恢复训练，为四季运动会做准备。",
	"刘健玲与梁帅哥新婚，共赴酒店甜蜜之夜。",
	"众明星倾情打造国产魔幻巨作《画毛》开始上映。",
	"钟旧彤最新广告正在进行后期制作，不久将与观众见面。",
	"刘飞近日将代言某国产妇婴用品品牌。",
	"蔡唯《空戒》赚大钱，携好友共度旅游假期。",
	"小长春在山里购置豪宅为父母养老。",
	"刘虚因秋晚身价暴增，现出场费已达800元。",
	"第81届奥斯布卡颁奖典礼在落山鸡举行。",
	"准杰楼今日参加幼儿园公益活动，教导小朋友吐字要清晰。",
	"《天涯七号》票房今日再创新高。",
	"最新棒球棒已登录韩国，明星艺人争相代言。",
	"日前有消息透露，巩玫新片正在亚马逊秘密拍摄。",
	"“许三少”推出其自传《其实，我是个演员》。",
	"据某娱乐公司消息称，陈亚稠即将在电视媒体高调复出。",
	"英文版《我的连长我的连》主题曲暂定为英文版《说句心里话》。",
	"魔幻巨片《七聋猪》将在中国提前上映。",
	"唐伊林为新专辑《小妻子》疯狂瘦身。",
	"郭品铁哭别张武顺，曲艺界人士赶来吊唁。",
	"《红墙》导演吴宙林近日宣布，《红墙》姊妹篇《官渡》正在计划筹拍。",
	"据记者报道美国影星杀郎私通新片正在秘密制作。"};

    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image storyItemSheet;
    private Image bannerImage;
    private Image digitImage;
    private Image portraitImage;
    private boolean loopSuspended;
    public boolean textComplete = false;
    private boolean loaded2 = false;
    private String pendingText;
    private String[] choiceTexts;
    private static int musicCue = 0;
    private boolean animating3;
    public static int doorState;
    public static int frameTick;
    /**
     * Holds one row of 19 zeros.
     */
    private int[][] itemUseDone = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };

    private String[] newsItems = {
        "\u76c8\u6dc7\u672a\u51fa\u9053\u524d\u66fe\u662f\u9152\u5427\u5750\u53f0\u5c0f\u59d0\uff01",
        "\u8457\u540d\u6b4c\u661f\u85cf\u5730\u671b\u6d89\u9ed1\uff0c\u7591\u88ab\u67aa\u6bd9\u3002",
        "\u56fd\u5bb6\u4f53\u80b2\u603b\u5c40\u4eca\u65e9\u516c\u5e03\uff1a\u90ed\u4eae\u4eae\u5df2\u88ab\u5f00\u9664\u51fa\u56fd\u5bb6\u6d17\u6fa1\u961f\uff0c\u5177\u4f53\u539f\u56e0\u4e0d\u660e\u3002",
        "\u5218\u5065\u73b2\u4e0e\u6881\u5e05\u54e5\u65b0\u5a5a\u4e4b\u65e5\u5373\u5bf9\u5916\u5ba3\u5e03\u79bb\u5a5a\uff0c\u539f\u56e0\u4e0d\u660e\u3002",
        "\u65b0\u7247\u300a\u753b\u6bdb\u300b\u88ab\u6587\u5316\u90e8\u8bc4\u5b9a\u4e3a\u4e09\u7ea7\u7247\uff0c\u906d\u5230\u7981\u64ad\u3002",
        "\u636e\u67d0\u6742\u5fd7\u900f\u9732\uff0c\u949f\u65e7\u5f64\u56e0\u8273\u7167\u66dd\u5149\u5df2\u5728\u5bb6\u4e2d\u81ea\u6740\u3002",
        "\u5218\u98de\u7531\u4e8e\u8fc7\u5ea6\u8bad\u7ec3\uff0c\u5bfc\u81f4\u53f3\u811a\u6b8b\u75be\uff0c\u6050\u544a\u522b\u8d5b\u573a\u3002",
        "\u8521\u552f\u56e0\u300a\u7a7a\u6212\u300b\u4e0e\u6881\u5e05\u54e5\u64e6\u51fa\u706b\u82b1\uff0c\u58f0\u79f0\u613f\u505a\u7b2c\u4e09\u8005\u3002",
        "\u636e\u77e5\u60c5\u4eba\u58eb\u900f\u9732\u5c0f\u957f\u6625\u4e4b\u6240\u4ee5\u7626\u662f\u5176\u5438\u6bd2\u6240\u81f4\u3002",
        "\u636e\u67d0\u97e9\u56fd\u5927\u578b\u53d8\u6027\u533b\u9662\u7684\u5de5\u4f5c\u4eba\u5458\u900f\u9732\uff0c\u5218\u865a\u66fe\u662f\u5973\u513f\u8eab\u3002",
        "\u7531\u4e8e\u8d44\u91d1\u95ee\u9898\uff0c\u5965\u65af\u5e03\u5361\u7ec4\u59d4\u4f1a\u8868\u793a\u672c\u5c4a\u9881\u5956\u5178\u793c\u4e3a\u6700\u540e\u4e00\u5c4a\u3002",
        "\u60ca\u5929\u5185\u5e55\uff1a\u51c6\u6770\u697c\u539f\u6765\u6709\u604b\u6bcd\u60c5\u7ed3\uff01",
        "\u4e13\u4e1a\u97f3\u4e50\u5236\u4f5c\u4eba\u79f0\u300a\u5929\u6daf\u4e03\u53f7\u300b\u4e3b\u9898\u66f2\u6709\u6284\u88ad\u5acc\u7591\u3002",
        "\u6700\u65b0\u8c03\u67e5\u663e\u793a\uff0c\u97e9\u56fd\u827a\u4eba\u591a\u6570\u4e3a\u53cc\u6027\u604b\u3002",
        "\u636e\u77e5\u60c5\u4eba\u58eb\u900f\u9732\uff0c\u5de9\u73ab\u6362\u7c4d\u7f18\u7531\u4e3a\u5bfb\u627e\u65e9\u5e74\u7684\u79c1\u751f\u5b50\u3002",
        "\u201c\u8bb8\u4e09\u5c11\u201d\u79f0\u5c06\u81ea\u5bfc\u81ea\u6f14\u7a81\u51fb\u7eed\u96c6\u300a\u5c06\u519b\u7a81\u51fb\u300b\u3002",
        "\u9648\u4e9a\u7a20\u5bf9\u5916\u5ba3\u79f0\u4e0d\u540e\u6094\uff0c\u79f0\u62cd\u8273\u7167\u662f\u9ad8\u96c5\u7684\u827a\u672f\u884c\u4e3a\u3002",
        "\u6587\u5316\u90e8\u8fd1\u65e5\u5ba3\u5e03\u7531\u4e8e\u300a\u6211\u7684\u8fde\u957f\u6211\u7684\u8fde\u300b\u8fc7\u5206\u6e32\u67d3\u66b4\u529b\u8840\u8165\uff0c\u51b3\u5b9a\u5bf9\u5176\u5b9e\u65bd\u7981\u64ad\u5904\u7406\u3002",
        "\u300a\u4e03\u804b\u732a\u300b\u7684\u4e03\u4f4d\u4e3b\u89d2\u5f15\u53d1\u52a8\u7269\u4fdd\u62a4\u7ec4\u7ec7\u6297\u8bae\u3002",
        "\u8fd1\u65e5\u6709\u77e5\u60c5\u7f51\u53cb\u6307\u51fa\uff0c\u5510\u4f0a\u6797\u65e9\u671f\u66fe\u505a\u589e\u9ad8\u624b\u672f\uff0c\u4f46\u4ee5\u5931\u8d25\u7ed3\u675f\u3002",
        "\u90ed\u54c1\u94c1\u81ea\u66dd\u60f3\u5728\u56fd\u5e86\u8282\u4e3b\u5e2d\u53f0\u5411\u5e7f\u5927\u58eb\u5175\u8bb2\u76f8\u58f0\u3002",
        "\u6587\u5316\u90e8\u8fd1\u65e5\u5ba3\u5e03\u7535\u5f71\u300a\u7ea2\u5899\u300b\u7684\u5f71\u7247\u7c7b\u578b\u7531\u5386\u53f2\u7247\u66f4\u6539\u4e3a\u559c\u5267\u7247\u3002",
        "\u6740\u90ce\u79c1\u901a\u906d\u300a\u672c\u60279\u300b\u5236\u4f5c\u65b9\u629b\u5f03\uff0c\u88ab\u66dd\u76ae\u80a4\u7c97\u7cd9\u8eab\u6750\u81c3\u80bf\u3002"};
    private int bartenderStage;
    private int cursorY2;
    private String actionLabel;
    /**
     * Indexes 2 and 3 hold the same text.
     */
    private String[] actionLabels = {
        "\u641c\u7d22", "\u9965\u997f", "\u4ea4\u6613", "\u4ea4\u6613", "\u5077\u542c",
        "\u89c2\u5f71", "\u4f11\u606f"};
    private String[] itemNames = {
        "\u7f8a\u9a7c\u70df", "\u4e8c\u9505\u5934", "\u53e3\u9999\u7cd6", "\u73a9\u5177\u8f66",
        "\u76f8\u673a\u955c\u5934", "\u897f\u88c5", "\u8b66\u5bdf\u8863\u670d", "\u76ae\u978b", "\u9676\u7897",
        "\u836f\u6c34", "\u80f6\u6c34", "\u94c1\u9489", "\u6c49\u5821", "\u54b8\u76d0", "\u718f\u8089"};
    /**
     * Indexes 9, 10, 11 and 13 hold their own index as text.
     */
    private String[] roleNames = {
        "\u6742\u5fd7\u793e\u8001\u677f", "\u6742\u5fd7\u793e\u79d8\u4e66",
        "\u540c\u4e8b\uff08\u6d47\u82b1\u7537\uff09", "\u540c\u4e8b\uff08\u770b\u62a5\u7537\uff09",
        "\u540c\u4e8b\uff08\u770b\u4e66\u7537\uff09", "\u8c03\u9152\u5e08", "\u65c5\u9986\u670d\u52a1\u751f",
        "\u9910\u5385\u8001\u677f", "\u552e\u7968\u5458", "9", "10", "11", "\u9910\u5385\u670d\u52a1\u5458", "13",
        "\u9ed1\u793e\u4f1a\u8001\u5927\u77f3\u74e6\u946b\u54e5"};
    public static String[] taskLines;
    public static String[] newsArchive;
    public static String taskText = "";
    public static String newsArchiveText = "";
    private int tabScroll;
    private int buttonState;
    private int menuHeight;
    private int tutorialTalkStep;
    private static int headlineCount = 0;
    String numberText;

    int digitWidth;
    int digitValue;
    private int storylineOneOpening;
    public int charCount = 0;
    public Vector lineEnds;
    public int lineSpacing = fontHeight - 3;

    public boolean skipTyping = false;
    public boolean pageFull = false;
    public int pageStart = 0;

    public GameCanvas()
    {
        try
        {
            // These defaults apply to any handset. getKeyCode maps each Canvas game action to the
            // handset's key code, so each field holds the key code for that action. The last two
            // values are fixed raw key codes, because getKeyCode only maps game actions.
            super.setFullScreenMode(true);
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.saveSlot = 8;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;

            initGame();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // This is kept apart from the first try block so the handset's keys and screen size are
        // still picked when key setup or initGame throws.
        try
        {
            configureKeys();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        screenWidth = screenWidth2;
        screenHeight = screenHeight2;
    }

    // Picks screen size, game-action key codes and soft key codes for the handset named in the JAD.
    private void configureKeys()
    {
        this.deviceModel = ((MIDlet) TheMIDlet.instance).getAppProperty("SettingName");
        // Matching is exact and case-sensitive. A model not listed keeps the constructor defaults.
        // The branches differ only in the last two raw key codes: the first two models use -21 and
        // -22, the rest use -6 and -7.
        if (this.deviceModel.equals("E2"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -21;
            GameCanvas.backKey = -22;
        }
        else if (this.deviceModel.equals("V8"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -21;
            GameCanvas.backKey = -22;
        }
        else if (this.deviceModel.equals("S700"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;
        }
        else if (this.deviceModel.equals("W958C"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;
        }
        else if (this.deviceModel.equals("D608"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;
        }
        else if (this.deviceModel.equals("KG90"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;
        }
        else if (this.deviceModel.equals("k790"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.upKey = super.getKeyCode(Canvas.UP);
            GameCanvas.downKey = super.getKeyCode(Canvas.DOWN);
            GameCanvas.leftKey = super.getKeyCode(Canvas.LEFT);
            GameCanvas.rightKey = super.getKeyCode(Canvas.RIGHT);
            GameCanvas.fireKey = super.getKeyCode(Canvas.FIRE);
            GameCanvas.okKey = -6;
            GameCanvas.backKey = -7;
        }
    }

    private void initGame()
    {
        // The font is loaded and the fields reset before startThread, so the loop starts with them
        // already set.
        PicFont.loadFont();
        this.screenState = -1;
        this.counter = 0;
        this.menuPage = 0;
        this.listCursor = 0;
        this.actionIndex2 = 0;
        running = true;
        this.loopSuspended = false;
        startThread();
    }

    /**
     * Sets the spawn position and starting pose for the walking sprite. initGameData calls this
     * right after building the sprite.
     */
    private void resetPlayer()
    {
        this.player.positionY = 177;
        this.player.positionX = 135;
        this.player.velocityX = 0;
        this.facing = 0;
        this.player.currentFrame = 0;
    }

    /**
     * Resets a whole play session. Image loading failures are printed and skipped, so the state
     * below is reset even when loading fails.
     */
    private void initGameData()
    {
        try
        {
            this.player = new AnimatedSprite(loadImage("xingzou"), 3);
            resetPlayer();
            // Walk frames sit side by side in one strip. Frame i is the 40 by 60 region at x =
            // i*40, y = 0, so frame 2 covers x 80 to 119.
            for (int i = 0; i < 3; ++i)
            {
                this.player.frameRects[i][0] = i * 40;
                this.player.frameRects[i][1] = 0;
                this.player.frameRects[i][2] = 40;
                this.player.frameRects[i][3] = 60;
            }
            this.player.currentFrame = 0;
            // The digit image is kept across sessions, and only the first call loads it.
            if (this.digitImage == null)
            {
                this.digitImage = loadImage("shuzi");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.loopSuspended = false;
        this.counter = 0;
        this.loaded2 = false;
        this.controlMode = 1;
        this.flags = new int[40];
        this.sprites = new AnimatedSprite[40];
        // saveData is static and replaced here, so values held in it from an earlier session are
        // dropped.
        GameCanvas.saveData = new int[66];
        this.message = "";
        this.choiceTexts = null;
        this.pendingText = "";

        GameCanvas.taskLines = new String[30];
        GameCanvas.newsArchive = new String[50];
        // Every slot starts as the empty string rather than null.
        for (int i = 0; i < GameCanvas.newsArchive.length; ++i)
        {
            GameCanvas.newsArchive[i] = "";
        }
        GameCanvas.pauseMenuIndex = 0;
        this.assistantOpen = false;
        this.busy4 = false;
        this.phase = 0;
        this.speed = 60;
        this.animating3 = false;
        // Eleven rows of three values, repeating with period four. Rows 1, 5 and 9 match, as do
        // rows 3 and 7, rows 4 and 8, and rows 0, 2, 6 and 10.
        this.gridCells = new int[11][3];
        this.gridCells[0][0] = 223;
        this.gridCells[0][1] = 220;
        this.gridCells[0][2] = 122;
        this.gridCells[1][0] = 213;
        this.gridCells[1][1] = 211;
        this.gridCells[1][2] = 162;
        this.gridCells[2][0] = 223;
        this.gridCells[2][1] = 220;
        this.gridCells[2][2] = 122;
        this.gridCells[3][0] = 234;
        this.gridCells[3][1] = 229;
        this.gridCells[3][2] = 81;
        this.gridCells[4][0] = 244;
        this.gridCells[4][1] = 237;
        this.gridCells[4][2] = 39;
        this.gridCells[5][0] = 213;
        this.gridCells[5][1] = 211;
        this.gridCells[5][2] = 162;
        this.gridCells[6][0] = 223;
        this.gridCells[6][1] = 220;
        this.gridCells[6][2] = 122;
        this.gridCells[7][0] = 234;
        this.gridCells[7][1] = 229;
        this.gridCells[7][2] = 81;
        this.gridCells[8][0] = 244;
        this.gridCells[8][1] = 237;
        this.gridCells[8][2] = 39;
        this.gridCells[9][0] = 213;
        this.gridCells[9][1] = 211;
        this.gridCells[9][2] = 162;
        this.gridCells[10][0] = 223;
        this.gridCells[10][1] = 220;
        this.gridCells[10][2] = 122;
    }

    /**
     * Starts the loop at most once per canvas. Later calls do nothing while gameThread is set.
     */
    public void startThread()
    {
        if (null == this.gameThread)
        {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
    }

    /**
     * Creates a music player on demand, and only while MidiPlayer.enabled is set. An existing
     * player is reused. Only indexes 0, 1 and 4 are created here; other values do nothing. A
     * failure is printed and leaves the field null.
     */
    private void loadMusic(int i)
    {
        try
        {
            if (MidiPlayer.enabled)
            {
                switch (i)
                {
                    case 0:
                        if (this.menuMusic == null)
                        {
                            this.menuMusic = new MidiPlayer("menu");
                        }
                        break;

                    case 1:
                        if (this.gameMusic == null)
                        {
                            this.gameMusic = new MidiPlayer("get");
                        }
                        break;

                    case 4:
                        if (this.mapMusic == null)
                        {
                            this.mapMusic = new MidiPlayer("mapbg");
                        }
                        break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Plays the player for the index only if it exists and music is enabled. Indexes outside 0 to
     * 4 do nothing. Exceptions from play are printed, not thrown.
     */
    private void playMusic(int i)
    {
        try
        {
            switch (i)
            {
                case 0:
                    if (this.menuMusic != null && MidiPlayer.enabled)
                    {
                        this.menuMusic.play();
                    }
                    break;

                case 1:
                    if (this.gameMusic != null && MidiPlayer.enabled)
                    {
                        this.gameMusic.play();
                    }
                    break;

                case 2:
                    if (this.panelScreen != null && MidiPlayer.enabled)
                    {
                        this.panelScreen.play();
                    }
                    break;

                case 3:
                    if (this.cloudSprite != null && MidiPlayer.enabled)
                    {
                        this.cloudSprite.play();
                    }
                    break;

                case 4:
                    if (this.mapMusic != null && MidiPlayer.enabled)
                    {
                        this.mapMusic.play();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes the player only when music is disabled and keeps it for reuse otherwise. The field is
     * nulled after close, so loadMusic builds a new player next time.
     */
    private void closeMusicIfOff(int i)
    {
        if (!MidiPlayer.enabled)
        {
            switch (i)
            {
                case 0:
                    if (this.menuMusic != null)
                    {
                        this.menuMusic.close();
                        this.menuMusic = null;
                    }
                    break;

                case 1:
                    if (this.gameMusic != null)
                    {
                        this.gameMusic.close();
                        this.gameMusic = null;
                    }
                    break;

                case 2:
                    if (this.panelScreen != null)
                    {
                        this.panelScreen.close();
                        this.panelScreen = null;
                    }
                    break;

                case 3:
                    if (this.cloudSprite != null)
                    {
                        this.cloudSprite.close();
                        this.cloudSprite = null;
                    }
                    break;

                case 4:
                    if (this.mapMusic != null)
                    {
                        this.mapMusic.close();
                        this.mapMusic = null;
                    }
                    break;
            }
        }
    }

    /**
     * Closes the player regardless of the music setting. Repeated calls do nothing because the
     * field is nulled after the first close.
     */
    private void closeMusic(int index)
    {
        switch (index)
        {
            case 0:
                if (this.menuMusic != null)
                {
                    this.menuMusic.close();
                    this.menuMusic = null;
                }
                break;

            case 1:
                if (this.gameMusic != null)
                {
                    this.gameMusic.close();
                    this.gameMusic = null;
                }
                break;

            case 2:
                if (this.panelScreen != null)
                {
                    this.panelScreen.close();
                    this.panelScreen = null;
                }
                break;

            case 3:
                if (this.cloudSprite != null)
                {
                    this.cloudSprite.close();
                    this.cloudSprite = null;
                }
                break;

            case 4:
                if (this.mapMusic != null)
                {
                    this.mapMusic.close();
                    this.mapMusic = null;
                }
                break;
        }
    }

    /**
     * Switches the background music by musicCue. Stages 1, 2 and 3 each close the other two of
     * players 0, 1 and 4 before opening and playing their own, so at most one of those three is
     * open at a time. Stage 4 closes all three only when music is off. Stage 5 closes the menu
     * player, and any other musicCue changes nothing.
     */
    private void updateMusic()
    {
        switch (this.musicCue)
        {
            case 1:
                closeMusic(4);
                closeMusic(1);
                loadMusic(0);
                playMusic(0);
                break;

            case 2:
                closeMusic(4);
                closeMusic(0);
                loadMusic(1);
                playMusic(1);
                break;

            case 3:
                closeMusic(1);
                closeMusic(0);
                loadMusic(4);
                playMusic(4);
                break;

            case 4:
                closeMusicIfOff(0);
                closeMusicIfOff(1);
                closeMusicIfOff(4);
                break;

            case 5:
                closeMusic(0);
                break;
        }
    }
    private String[] itemDescLines;
    private int tutorialStep;
    private Image soundImage;
    private int screenIndex = 2;
    private ScenePanel clawGame;
    private boolean hasFocus;
    private int directionCode = 0;
    private int anyaOffsetY;
    private int holdTicks = 0;
    private int subCounter;
    private int reloadTimer;
    public static boolean bigScreen;
    public static boolean isPaused;
    private Image backIcon;
    private int introBoxHeight;
    private int introGame;
    private int introScroll;
    private int lotteryNewsIndex;
    private int emptyCount;
    private int betPending;
    public static int gamePhase;
    public static int longTimer;
    private int tickerSlide;
    private int tickerX = 240;
    private int tickerStep = 4;
    private boolean tickerScrolling;
    private String[] lotteryNews;
    private String[] townNews;
    private String[] helpLines;
    private int townNewsIndex;
    private int closingNewsIndex;
    private boolean newsPicked;
    private int newsPublished;
    private Image popupFrameImage;
    private Image statusPanelImage;
    private int vendingCursor;
    private Image itemImage;
    private boolean isPlayerDead;
    private boolean betOpen;
    private int stakeRow;
    private int upperStake;
    private int lowerStake;
    private int atLottery;
    private int betDone;
    private int animStep;
    private int animKind;
    private boolean barAnimating;
    public static int multiplier = 1;
    private int burgerCount;
    private int cigaretteCount;
    private int liquorCount;
    private int candyCount;
    private int toyCarCount;
    private int lensCount;
    private int suitCount;
    private int uniformCount;
    private int shoeCount;
    private int phoneCount;
    private int saltCount;
    private int glueCount;
    private int medicineCount;
    private int baconCount;
    private int bowlCount;
    private int phoneDataCount;
    private int druggedBaconCount;
    private int writtenPaperCount;
    private int keyItemCount;
    private int realUniformCount;
    private int oldBowlCount;
    private int letterCount;
    public static int nailCount;
    public static int finalLevel = 0;
    private int fxCounter;
    private int badAreaHint;
    private boolean dumpHintShown;
    public static int dumpOpen;
    public static int experience;
    public static int dumpGameQueued;
    private int restaurantReply;
    public static int selectedEnemy = -1;
    private int enemyTimer;
    private boolean fullMenu;
    private boolean burgerGiven;
    public static int eavesdropTask;
    public static int waiterStage;
    private int animSpeed;
    public static int oldLadyStage;
    public int dirX;
    public int beggarStage;
    public int beggarAskStep = 0;
    public int focusTimer;
    private int bartenderStep;
    private int bartenderItem;
    private int filmIndex;
    private boolean dead;
    private boolean done;
    private int filmRolled;
    private int pickTimer;
    private int messageTimer;
    private int filmTicket;
    private boolean hasEnded;
    private int hotelReply;
    private int routeFeePaid;
    private int escapeTimer;
    public static int targetSpot;
    public static int eventTick;
    private Image burgerIcon;
    public static int finalDayChoice;
    private static boolean inTransition;
    private boolean locked;
    private boolean binsSearchable;
    public static boolean inDialogMode;
    private int flashOffset;
    private int goodsCursor;
    private int questTimer;
    /**
     * Ten pairs that resetState zeroes in place, so the array objects are kept.
     */
    private int[][] hitBoxes = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    private int guideStep;
    private int animTick;
    private int choiceIndex2 = 0;
    private int eavesdropAssigned;
    private int theatreTipGiven;
    private int bottleBought;
    public static int pageSize = 4;
    public static int bonusPoints;
    private Image lineMarkerImage;
    private boolean lockedNotice;
    private Image optionIconSheet;
    public static int garbageResult;
    private boolean optionsOpen;
    private String optionDigits;
    public static int cashAmount;
    public static int photoRewardState;
    public static int dumpSearchState;
    public static int burnLevel;
    public static int heatLevel;
    private int mapTick;
    private int messageShown;
    private int anchorX;
    private int anchorY;

    // Fields that only the resets clear, but publishCount, which publishing counts up.
    private int textX, textY, suitIndex, fadeDirection, fadeColor, mapOffsetY, raceRank, carX, carY, carSpeed, publishCount;
    public static int ticketCount, medalCount, trophyCount;
    private boolean actionGranted;

    // Puts every field back to its start value before a new game.
    public void resetState() {
        gamePhase = 0;
        // A new game starts on day 1 with the side-quest storyline.
        dayCount = 1;
        currentStoryline = 4;
        medalImage = null;
        reporterLevel = 0;
        betPending = 0;
        upperStake = 0;
        lowerStake = 0;
        // The old game data is marked paused before the reference is dropped, so any other holder
        // of that object sees it as paused.
        if (this.buttonMatchGame != null) {
            this.buttonMatchGame.paused = true;
            this.buttonMatchGame = null;
        }
        // This only runs while a map screen still exists. It has to come before cityMap is
        // nulled further down, or the zone would never be reset.
        if (this.cityMap != null) {
            MapScreen.selectedZone = 0;
        }
        assistantOpen = false;
        oldLadyStage = 0;
        soundImage = null;
        this.textX = 0;
        this.textY = 0;
        this.textWidth = 0;
        softkeyState = 0;
        facing = 0;
        this.tutorialStep = 0;
        this.backgroundImage2 = null;
        this.overlayImage = null;
        currentScene = -1;
        this.roomBackImage = null;
        this.dirty2 = false;
        this.buttonMatchGame = null;
        this.scrollOffset = 0;
        screenIndex = 2;
        this.clawGame = null;
        this.hasFocus = false;
        this.navHeld = false;
        this.dragX = 0;
        this.countdown = 0;
        this.slidingPuzzle = null;
        this.cityMap = null;
        this.directionCode = 0;
        this.eavesdrop = null;
        this.anyaImage = null;
        this.anyaFrame = 0;
        this.anyaOffsetY = 0;
        Object released = null;
        this.holdTicks = 0;
        this.staffImage = null;
        this.barImage = null;
        this.restaurantImage = null;
        this.buttonImage2 = null;
        this.blinkCounter = 0;
        this.blinkState = 0;
        this.poseCounter = 0;
        debugMode2 = false;
        this.extraImage = null;
        this.arrowImage = null;
        this.bedImage = null;
        this.doorImage = null;
        this.backdropImage = null;
        this.currentSpeed = 0;
        this.colorIndex = 0;
        this.combo = 0;
        this.flip = false;
        this.bgImage2 = null;
        this.interludeType = 0;
        this.interludeFrame = 0;
        this.subCounter = 0;
        this.markDelay = 0;
        this.reloadTimer = 0;
        this.cinemaImage = null;
        this.markImage = null;
        this.restImage = null;
        this.interludePlaying = false;
        bigScreen = false;
        isPaused = false;
        this.backIcon = null;
        this.introBoxHeight = 0;
        this.introGame = 0;
        this.introOpen = false;
        this.introScroll = 0;
        this.lotteryNewsIndex = 0;
        this.emptyCount = 0;
        longTimer = 0;
        tickerIdle = true;
        this.tickerSlide = 0;
        this.tickerX = 240;
        this.tickerStep = 4;
        this.tickerScrolling = false;
        this.lotteryNews = null;
        this.townNews = null;
        this.helpLines = null;
        this.townNewsIndex = 0;
        this.closingNewsIndex = 0;
        this.newsPicked = false;
        this.newsPublished = 0;
        this.popupFrameImage = null;
        this.statusPanelImage = null;
        this.vendingCursor = 0;
        this.itemImage = null;
        this.isPlayerDead = false;
        this.betOpen = false;
        this.stakeRow = 0;
        this.upperStake = 0;
        this.lowerStake = 0;
        this.dialogLine = 0;
        this.atLottery = 0;
        this.betDone = 0;
        this.animStep = 0;
        this.animKind = 0;
        this.barPoseTimer = 0;
        this.coinIcon = null;
        this.helpOpen = false;
        this.atScreeningSpot = 0;
        this.dialogImage = null;
        this.messageShown = 0;
        this.freeToAct = false;
        playerMoney = 0;
        expPoints = 0;
        energy = 100;
        multiplier = 1;
        this.photoPieceCount = 0;
        this.notEnoughMoney = false;
        // Requires sprites to be non-null. Slots are cleared but the array and its length are
        // kept.
        for (int index = 0; index < this.sprites.length; index++) {
            this.sprites[index] = null;
        }
        this.loadProgress = 0;
        this.endingHoldTimer = 0;
        this.badEndingImage = null;
        this.spriteSheet = null;
        this.burgerCount = 0;
        this.cigaretteCount = 0;
        this.liquorCount = 0;
        this.candyCount = 0;
        this.toyCarCount = 0;
        this.lensCount = 0;
        this.suitCount = 0;
        this.uniformCount = 0;
        this.shoeCount = 0;
        this.phoneCount = 0;
        this.saltCount = 0;
        this.glueCount = 0;
        this.medicineCount = 0;
        this.baconCount = 0;
        this.bowlCount = 0;
        this.phoneDataCount = 0;
        this.druggedBaconCount = 0;
        this.writtenPaperCount = 0;
        this.keyItemCount = 0;
        this.realUniformCount = 0;
        this.evidenceCount = 0;
        this.oldBowlCount = 0;
        this.discCount = 0;
        this.letterCount = 0;
        nailCount = 0;
        this.fxCounter = 0;
        this.itemCount = 0;
        this.suitIndex = 0;
        this.hasSuit = false;
        this.badAreaHint = 0;
        this.dumpHintShown = false;
        dumpOpen = 0;
        experience = 0;
        dumpGameQueued = 0;
        this.restaurantReply = 0;
        selectedEnemy = -1;
        this.enemyTimer = 0;
        this.fullMenu = false;
        this.targetIndex = -1;
        this.burgerGiven = false;
        firstColleagueStage = -1;
        secondColleagueStage = -1;
        eavesdropTask = 0;
        waiterStage = 0;
        this.animSpeed = 0;
        oldLadyStage = 0;
        this.dirX = 0;
        this.beggarStage = 0;
        this.beggarAskStep = 0;
        this.focusTimer = 0;
        this.bartenderStep = 0;
        this.bartenderItem = 0;
        this.filmIndex = 0;
        this.dead = false;
        this.done = false;
        this.filmRolled = 0;
        this.pickTimer = 0;
        this.messageTimer = 0;
        this.filmTicket = 0;
        this.hasEnded = false;
        this.hotelReply = 0;
        this.routeFeePaid = 0;
        this.escapeTimer = 0;
        mapRewardState = 0;
        targetSpot = 0;
        doorState = 0;
        frameTick = 0;
        eventTick = 0;
        this.burgerIcon = null;
        finalDayChoice = 0;
        this.inTransition = false;
        this.locked = false;
        this.binsSearchable = false;
        this.keyRepeat = false;
        inDialogMode = false;
        this.flashOffset = 0;
        this.goodsCursor = 0;
        this.guideStep = 0;
        this.animTick = 0;
        this.choiceIndex2 = 0;
        this.eavesdropAssigned = 0;
        this.theatreTipGiven = 0;
        this.bottleBought = 0;
        pageIndex = 0;
        pageSize = 4;
        this.pageTimer = 0;
        bonusPoints = 0;
        this.lineMarkerImage = null;
        this.lockedNotice = false;
        this.fadeSpeed = 30;
        this.colWidth = 30;
        this.talkOptionCursor = 0;
        this.optionIconSheet = null;
        this.garbageResult = 0;
        this.cursorX = 0;
        this.optionsOpen = false;
        this.optionDigits = null;
        this.anchorX = 0;
        this.anchorY = 0;
        this.callCount = 0;
        fightCleared = false;
        totalScore = 0;
        money = 0;
        this.shopOpen = false;
        this.shopCursor = 0;
        isNewRecord = false;
        fogLevel = 0;
        health = 0;
        alarmEnabled = false;
        this.fightFrame = 0;
        this.fightIndex = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.stepCount = 0;
        level = 0;
        musicCue = 0;
        this.tickCount = 0;
        this.waitTicks = 0;
        this.lockCount = 0;
        this.doneCount = 0;
        this.enemyUnits = 0;
        checkpoint = 0;
        gainedNotes = 0;
        buzzCount = 0;
        this.comboTimer = 0;
        flyY = 0;
        floorY = 0;
        timeLimit = 0;
        this.shakeTimer = 0;
        this.noteIndex = 0;
        this.noTaskNotice = 0;
        appraisalStage = 0;
        this.questTimer = 0;
        dialogEnded = false;
        this.footstepCount = 0;
        phoneDataStage = 0;
        this.popupTimer = 0;
        this.hasPhoneData = false;
        exitArea = 0;
        this.menuOpen = false;
        this.confirmOpen = false;
        this.eggFound = false;
        this.mapOpen = false;
        this.bagOpen = false;
        this.finalScore = 0;
        this.usedKey = false;
        exitOpen = false;
        guideStep = 0;
        this.voiceMuted = false;
        this.bagBusy = false;
        endingOption = 0;
        talkTarget = 0;
        noiseLevel = 0;
        this.elapsedTime = 0;
        this.eventSerial = 0;
        this.eventResult = 0;
        this.eventOrder = 0;
        this.fadeLevel = 0;
        this.fadeDirection = 0;
        this.fadeColor = 0;
        this.fadeStep = 0;
        this.dialogPage = 0;
        this.gameDay = 0;
        this.mapOffsetY = 0;
        this.keywordHeard = false;
        this.keywordNoticeShown = 0;
        this.keyCount = 0;
        this.sneakPhotoTaken = 0;
        this.sneakPhotoPanelOpen = false;
        this.sneakPhotoImage = null;
        goldCount = 0;
        envelopeCount = 0;
        keyCount = 0;
        potionCount = 0;
        sceneId = 0;
        this.panelOpen = false;
        endingStarted = false;
        this.storyItemSheet = null;
        speedLevel = 1;
        cashAmount = 0;
        photoRewardState = 0;
        dumpSearchState = 0;
        this.mapTick = 0;
        goldCount = 0;
        ticketCount = 0;
        envelopeCount = 0;
        burnLevel = 0;
        heatLevel = 0;
        keyCount = 0;
        medalCount = 0;
        potionCount = 0;
        trophyCount = 0;
        sceneId = 0;
        starCount = 0;
        this.bossStep = 0;
        this.keywordNewsPublished = 0;
        this.sneakPhotoRewardPending = false;
        this.medalImage = null;
        this.raceRank = 0;
        this.carX = 0;
        this.carY = 0;
        this.carSpeed = 0;
        this.dialogOpen = false;
        this.tagChoice = 0;
        this.itemDescLines = null;
        this.cursorY2 = 0;
        this.actionLabel = null;
        this.errandItem = 0;
        // Segments 0 to 5 are always blanked, whatever the current count.
        setTaskEntry("", 0);
        setTaskEntry("", 1);
        setTaskEntry("", 2);
        setTaskEntry("", 3);
        setTaskEntry("", 4);
        setTaskEntry("", 5);
        // Runs with the headlineCount value from before the reset, because headlineCount is zeroed only
        // further down. Moving that line above this loop would skip the clearing.
        for (int index = 0; index < headlineCount; index++) {
            setNewsEntry("", index);
        }
        taskLines = null;
        talkLines = null;
        newsArchive = null;
        statusText = "";
        hintText = "";
        this.tabScroll = 0;
        this.dialogIndex = 0;
        this.buttonState = 0;
        this.menuHeight = 0;
        this.tutorialTalkStep = 0;
        headlineCount = 0;
        newsLines = null;
        this.digitImage = null;
        this.numberText = null;
        this.digitWidth = 0;
        this.digitValue = 0;
        // Nulling here means the check below always succeeds, so a fresh table is built on every
        // reset.
        roleTable = (int[][]) null;
        // Restores column 3 to its start value of 0 in all six rows.
        binTable[0][3] = 0;
        binTable[1][3] = 0;
        binTable[2][3] = 0;
        binTable[3][3] = 0;
        binTable[4][3] = 0;
        binTable[5][3] = 0;
        for (int index = 0; index < this.hitBoxes.length; index++) {
            this.hitBoxes[index][0] = 0;
            this.hitBoxes[index][1] = 0;
        }
        // Only row 0 of itemUseDone is cleared, entries 0 to 11.
        this.itemUseDone[0][0] = 0;
        this.itemUseDone[0][1] = 0;
        this.itemUseDone[0][2] = 0;
        this.itemUseDone[0][3] = 0;
        this.itemUseDone[0][4] = 0;
        this.itemUseDone[0][5] = 0;
        this.itemUseDone[0][6] = 0;
        this.itemUseDone[0][7] = 0;
        this.itemUseDone[0][8] = 0;
        this.itemUseDone[0][9] = 0;
        this.itemUseDone[0][10] = 0;
        this.itemUseDone[0][11] = 0;
        dogFed = false;
        this.storylineOneOpening = 0;
        this.skipTyping = false;
        this.charCount = 0;
        this.lineEnds = null;
        // Uses the unchanged fontHeight; for example, a height of 16 gives a baseline of 13.
        this.lineSpacing = this.fontHeight - 3;
        this.pageFull = false;
        this.textComplete = false;
        this.pagesShown = 0;
        this.pageStart = 0;
        this.bannerImage = null;
        this.playerPortrait = null;
        this.medalImage = null;
        if (roleTable == null) {
            roleTable = new int[][]{
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 5, 3710, 3, 7, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 35610, 3, 5, 6, 1, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 3410, 3, 4, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 680, 6, 8, 0, 0, 0, 0, 0, 0, 0},
                    new int[]{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        }
        // Requires player to be non-null; the player starts every new game visible.
        this.player.visible = true;
        this.poemLines = null;
        this.raceRank = 0;
    }

    /**
     * Keys are turned back on only after a frame has painted without throwing. This means the key
     * presses between a menu choice and the next good frame are ignored. An exception skips that
     * frame and is only printed.
     */
    public void paint(Graphics graphics) {
        this.graphics = graphics;
        try {
            switch (this.screenState) {
                // Loading state; it takes no keys.
                case -1:
                    drawSplash();
                    break;
                case 0:
                    drawTitleScreen();
                    break;
                case 1:
                    drawMainMenu();
                    break;
                case 2:
                    paintScene();
                    break;
            }
            this.keysEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The in-game frame (state 2). Rooms 0 to 5 draw their background and the town map (6) draws
     * through MapScreen; both then run the play update. Screens 7 to 11 are the mini-games. The
     * overlays come last so they cover the rest.
     */
    private void paintScene() {
        if (currentScene <= 6) {
            // A mini-game that has handed back its screen is dropped; eavesdrop left set would
            // also keep the player hidden.
            this.buttonMatchGame = null;
            this.clawGame = null;
            this.eavesdrop = null;
            this.slidingPuzzle = null;
            this.snapshotGame = null;
            resultShown = false;
            nextScreen = currentScene;
            if (currentScene == 6) {
                if (this.cityMap == null) {
                    this.cityMap = new MapScreen();
                }
                if (vendingSnapshotOn && this.directionCode != 0) {
                    this.cityMap.handleKey(this.directionCode, 4);
                }
                this.cityMap.render(this.graphics);
            } else {
                if (this.roomBackImage == null) {
                    this.roomBackImage = this.loadImage("back" + currentScene);
                }
                if (this.spriteSheet == null) {
                    this.spriteSheet = new SpriteSheet("/as.sprite", "/as.png");
                }
                this.graphics.drawImage(this.roomBackImage, 0, 0, 0);
                if (this.spriteSheet == null) {
                    this.spriteSheet = new SpriteSheet("/as.sprite", "/as.png");
                }
            }
            this.drawScene();
            this.updatePlayerMove();
            this.updatePlay();
            // Mode 0 draws the markers from updateTutorialDay.
            if (gamePhase == 1) {
                this.drawHintMarkers();
            }
            this.drawNewsTicker();
            this.paintShop();
        } else {
            this.paintMiniGame();
        }
        if (this.assistantOpen) {
            this.showSelectedItem();
        }
        if (this.pauseMenuOpen) {
            this.drawPauseMenu();
        }
        this.drawSoundMenu();
        this.drawHelpScreen();
        if (this.message != null && this.message.length() > 0 && !this.assistantOpen) {
            String[] lines = this.wrapText(this.message, PicFont.instance.size * 12, smallFont);
            this.graphics.setColor(0, 0, 0);
            this.graphics.fillRect(20, 130, 200, lines.length * (PicFont.instance.size + 2) + 10);
            this.graphics.setColor(255, 255, 255);
            this.drawTextLines(lines, 30, 135, 0, lines.length, smallFont);
        } else if (this.message == null || this.message.length() == 0) {
            // The toast is over, so a notice that waits for it may show.
            this.messageShown = 0;
        }
        this.drawEnding();
    }

    /**
     * Screens 7 to 11. Each game is made when its screen opens and painted every frame. A result
     * it reports (resultShown) ends it: the button match and the eavesdrop game change the screen
     * themselves; the others go back to the screen they were started from (nextScreen).
     */
    private void paintMiniGame() {
        switch (currentScene) {
            case 7:
                if (this.buttonMatchGame == null) {
                    this.buttonMatchGame = new PuzzleGame(0);
                }
                this.buttonMatchGame.paint(this.graphics);
                break;
            case 8:
                if (this.clawGame == null) {
                    this.clawGame = new ScenePanel();
                    // The gauge rises one step every 4 seconds and tops out after 30 steps.
                    this.clawGame.startTimer(120000);
                }
                this.clawGame.render(this.graphics);
                break;
            case 9:
                if (this.eavesdrop == null) {
                    this.eavesdrop = new DialogScene();
                }
                this.eavesdrop.drawScene(this.graphics);
                break;
            case 10:
                if (this.slidingPuzzle == null) {
                    this.slidingPuzzle = new PuzzleBoard();
                    this.slidingPuzzle.initGame();
                }
                this.slidingPuzzle.paint(this.graphics);
                break;
            case 11:
                if (this.snapshotGame == null) {
                    this.snapshotGame = new MiniGameScreen();
                }
                this.snapshotGame.moveCursor(this.arrowDirection, 8);
                this.arrowDirection = 0;
                this.snapshotGame.paint(this.graphics);
                break;
        }
        if (resultShown) {
            resultShown = false;
            // The puzzle's 22 (not solved yet) and 21 (solved) only mark progress; 20 ends it.
            if (currentScene == 8 || currentScene == 11 || currentScene == 10 && resultIndex == 20) {
                currentScene = nextScreen;
            }
        }
    }

    /**
     * The pause menu box, drawn like the sound overlay: resume, sound, help and back to the title
     * menu, with the highlight behind the entry at pauseMenuIndex.
     */
    private void drawPauseMenu() {
        if (this.pauseMenuImage == null) {
            this.pauseMenuImage = this.loadImage("tanddeng");
        }
        int x_l_add = 50;
        int y_t_add = 77;
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(x_l_add, y_t_add, 147, 165);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawRect(x_l_add, y_t_add, 146, 164);
        String[] entries = {"继续游戏", "声音设置", "帮助", "返回主菜单"};
        for (int i = 0; i < entries.length; i++) {
            if (i == pauseMenuIndex) {
                this.graphics.drawRegion(this.pauseMenuImage, 0, 0, 123, 34, 0, 12 + x_l_add, 13 + 36 * i + y_t_add, 0);
            }
            this.drawText(entries[i], x_l_add + (147 - PicFont.instance.size * entries[i].length()) / 2, 24 + 36 * i + y_t_add, 0);
        }
    }

    /**
     * Key events are dropped while keysEnabled is false, and any exception from a handler is
     * printed and swallowed.
     */
    public void keyPressed(int keyCode) {
        try {
            if (this.keysEnabled) {
                switch (this.screenState) {
                    case 0:
                        handleStartKey(keyCode);
                        break;
                    case 1:
                        handleMenuKey(keyCode);
                        break;
                    case 2:
                        handlePlayKey(keyCode);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any key works here, but only once logoOffset has gone below zero. It moves to state 1 and
     * sets logoOffset to 149. It also drops the title images so they can be collected.
     */
    private void handleStartKey(int keyCode) {
        if (this.logoOffset < 0) {
            this.spriteSheet = null;
            this.fadeTimer = 0;
            this.screenState = 1;
            this.logoOffset = 149;
            this.titleBackImage = null;
            this.titleLogoImage = null;
        }
    }

    /**
     * The number keys 2, 4, 5, 6 and 8 act as up, left, fire, right and down alongside the mapped
     * keys.
     */
    private void handleMenuKey(int keyCode) {
        //向上
        if (keyCode == upKey || keyCode == Canvas.KEY_NUM2) {
            if (this.menuPage == 4) {
                this.choiceCursor--;
            } else if (this.menuPage == 3) {
                // Up and down both toggle music in menuPage 3, so either direction flips the
                // setting.
                MidiPlayer.enabled = !MidiPlayer.enabled;
            } else if (this.menuPage == 0) {
                // There are six entries, 0 to 5. Moving up from 0 wraps to 5, and the entry that
                // gains focus gets a flash count of 4.
                this.mainMenuIndex--;
                if (this.mainMenuIndex < 0) this.mainMenuIndex = 5;
                this.menuFlash[this.mainMenuIndex] = 4;
            }
        }
        if ((keyCode == leftKey || keyCode == Canvas.KEY_NUM4) && this.menuPage == 0) {
            // Same wrap as up, but with no flash.
            this.mainMenuIndex--;
            if (this.mainMenuIndex < 0) this.mainMenuIndex = 5;
        }
        if ((keyCode == rightKey || keyCode == Canvas.KEY_NUM6) && this.menuPage == 0) {
            // Wraps 5 to 0 through the modulo, for example (5 + 1) % 6 = 0.
            this.mainMenuIndex = (this.mainMenuIndex + 1) % 6;
        }
        if (keyCode != rightKey && keyCode != Canvas.KEY_NUM6 || this.menuPage == 0) {}
        //向下
        if (keyCode == downKey || keyCode == Canvas.KEY_NUM8) {
            if (this.menuPage == 4) {
                this.choiceCursor++;
            } else if (this.menuPage == 3) {
                MidiPlayer.enabled = !MidiPlayer.enabled;
            } else if (this.menuPage == 0) {
                // Down wraps forward like right does, and also sets the flash count of 4.
                this.mainMenuIndex = (this.mainMenuIndex + 1) % 6;
                this.menuFlash[this.mainMenuIndex] = 4;
            }
        }
        if (keyCode != leftKey && keyCode != Canvas.KEY_NUM4 || this.menuPage == 0) {}
        //确认
        if (keyCode == fireKey || keyCode == okKey || keyCode == Canvas.KEY_NUM5) {
            // New game. Keys stay off until the next successful paint, so a held or repeated key
            // cannot select again in the new state.
            if (this.mainMenuIndex == 0) {
                this.resetMenuScreens();
                this.keysEnabled = false;
                this.screenState = 2;
                this.initGameData();
                // The first day opens with the "get to know the place?" prompt.
                this.choosingMode = true;
                currentScene = 0;
                reporterLevel = 0;
                this.wealthRank = 0;
                finalLevel = 0;
            } else if (this.mainMenuIndex == 1) {
                // Continue. Records and saved state are loaded after initGameData, so the loaded
                // values overwrite the fresh ones.
                this.resetMenuScreens();
                this.keysEnabled = false;
                this.screenState = 2;
                this.initGameData();
                this.loadRecords();
                this.loadState();
                this.roomBackImage = null;
            } else if (this.mainMenuIndex == 4) {
                // The return is needed because fire and 5 are also handled by the leave block below.
                // Without it, the same press would open this submenu and close it again at once.
                if (this.menuPage == 0) {
                    this.menuPage = 4;
                    return;
                }
                if (this.menuPage == 0) {
                    this.poemLines = null;
                    this.introLines = null;
                }
            } else if (this.mainMenuIndex == 3) {
                if (this.menuPage == 0) {
                    // Returns for the same reason as above: the leave block below would otherwise
                    // close menuPage 3 on this press.
                    this.menuPage = 3;
                    return;
                }
            } else if (this.mainMenuIndex == 2) {
                if (this.menuPage == 0) {
                    // Every slot is cleared before loading, so slots that loadRecords does not
                    // fill read as 0 or "". The return keeps the leave block from closing this
                    // screen on the same press.
                    this.menuPage = 2;
                    saveData = new int[66];
                    for (int index2 = 0; index2 < saveData.length; index2++) {
                        saveData[index2] = 0;
                    }
                    newsArchive = new String[50];
                    for (int index2 = 0; index2 < newsArchive.length; index2++) {
                        newsArchive[index2] = "";
                    }
                    loadRecords();
                    // Slot 38 holds the role, slot 0 wealthRank and slot 1 finalLevel. This
                    // requires saveData to have at least 39 entries, and it has 66.
                    reporterLevel = saveData[38];
                    this.wealthRank = saveData[0];
                    finalLevel = saveData[1];
                    return;
                }
                if (this.menuPage == 0) {
                    this.poemLines = null;
                    this.introLines = null;
                }
            } else if (this.mainMenuIndex == 5) {
                // The loop is stopped and menuMusic is closed before the exit call, because
                // nothing after exitApp can be relied on to run.
                running = false;
                if (this.menuMusic != null) {
                    this.menuMusic.close();
                }
                TheMIDlet.exitApp();
            }
        }
        // Fire, back or 5 leaves a submenu, but only when the selected entry matches the open
        // submenu. On the main menu (menuPage 0) no branch here matches.
        if (keyCode == fireKey || keyCode == backKey || keyCode == Canvas.KEY_NUM5) {
            if (this.mainMenuIndex == 3 && this.menuPage == 3) {
                this.menuPage = 0;
            }
            if (this.mainMenuIndex == 4 && this.menuPage == 4) {
                // The help screen also loses its text and its cursor, so reopening it starts from
                // the top.
                this.menuPage = 0;
                this.poemLines = null;
                this.introLines = null;
                this.choiceCursor = 0;
            }
            if (this.mainMenuIndex == 2 && this.menuPage == 2) {
                // The record screen clears the same text and cursor fields as the help screen.
                this.menuPage = 0;
                this.poemLines = null;
                this.introLines = null;
                this.choiceCursor = 0;
            }
        }
    }
   private int mainMenuIndex = 0;
   private Image splashImage;
   private byte screenState;
   private int helpScroll;
   private boolean pauseMenuOpen = false;
   private boolean finished;
   private byte skipCount;
   private boolean soundMenuOpen;
   private boolean menuOpened;
   private Image menuBackImage;
   private Image menuTextImage;
   private Image background;
   private boolean battleActive;
   private boolean dirty;
   private int sprite_y_add;
   private int mapTotal;
   private int sceneTimer;
   private boolean transitioning;
   public static boolean chapterReady;
   public static boolean introPlayed;
   private Image backIconImage;
   private boolean hintVisible;
   private boolean inMinigame;
   public static boolean lobby;
   private int pendingReset;
   public static int sharedValue;
   private int[][] table = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
   private int tableIndex;
   private boolean appraisalOpen;
   private boolean tipPromptOpen;
   private boolean hidden2;
   private boolean innerCheckActive;
   private int dialogIndex2;
   public static String[] sceneLines;

   private void handlePlayKey(int keyCode) {
      // Before finished is set, interact or okKey only sets finished and is consumed.
      if (!this.finished && !this.busy2 && (keyCode == fireKey || keyCode == okKey)) {
         this.finished = true;
         return;
      }
      // While busy2 is set, every key only counts. The fourth press ends the wait, clears
      // helpLines so the help text is wrapped again on its next draw, and sets flags[31].
      if (!this.finished && this.busy2) {
         ++this.skipCount;
         if (this.skipCount == 4) {
            this.finished = true;
            this.busy2 = false;
            this.helpLines = null;
            this.flags[31] = 1;
         }
         return;
      }
      // flags[15] values 10 and 11 ignore all keys
      if (this.flags[15] != 10 && this.flags[15] != 11) {
         // Outside the pause menu and both overlays, interact is remapped to KEY_NUM5, so
         // after this only backKey can reach the pause-menu opening below.
         if (keyCode == fireKey && !this.pauseMenuOpen && !this.helpOpen && !this.soundMenuOpen) {
            keyCode = Canvas.KEY_NUM5;
         }
         // False only when an overlay (sound or help) is open and okKey, backKey, interact or
         // 5 is pressed; that case falls to the end and returns to the pause menu.
         if (keyCode != okKey && keyCode != backKey && keyCode != fireKey && keyCode != Canvas.KEY_NUM5 || !this.helpOpen && !this.soundMenuOpen) {
            // The else branch opens the pause menu. It needs backKey (or interact) with flags[6]
            // not 7, no overlay and none of these busy states or object states active.
            if (keyCode != backKey && keyCode != fireKey || this.flags[6] == 7 || this.helpOpen || this.soundMenuOpen || this.choosingMode || this.restPromptOpen || this.tipPromptOpen || this.bribeConfirm || this.appraisalOpen || this.goodsPanelOpen || this.publishMenu || this.introOpen || this.dialogOpen
                  || roleTable[9][1] != 0 || roleTable[6][1] != 0 || roleTable[8][1] != 0 || roleTable[7][1] != 0 || roleTable[12][1] != 0
                  || roleTable[10][1] != 0 || this.shopOpen || this.betOpen || this.assistantOpen || this.pauseMenuOpen) {
               // Pause menu entries: 0 resumes, 1 opens sound, 2 opens help, 3 resets to the title
               // at screenState 1. backKey closes everything and resets pauseMenuIndex to 0.
               if (this.pauseMenuOpen) {
                  if (keyCode == backKey) {
                     this.pauseMenuOpen = false;
                     this.helpOpen = false;
                     this.soundMenuOpen = false;
                     this.menuBackImage = null;
                     this.pauseMenuImage = null;
                     pauseMenuIndex = 0;
                     // In scene 7, gameState.flag is true while the pause menu is open, because
                     // opening the menu sets it and closing clears it.
                     if (currentScene == 7 && this.buttonMatchGame != null) {
                        this.buttonMatchGame.paused = false;
                     }
                     return;
                  }

                  if (keyCode == okKey || keyCode == fireKey || keyCode == Canvas.KEY_NUM5) {
                     if (pauseMenuIndex == 0) {
                        this.pauseMenuOpen = false;
                        this.menuBackImage = null;
                        this.pauseMenuImage = null;
                        if (currentScene == 7 && this.buttonMatchGame != null) {
                           this.buttonMatchGame.paused = false;
                        }
                        return;
                     }

                     if (pauseMenuIndex == 1) {
                        // soundMenuOpen here marks the sound overlay that drawSoundMenu shows.
                        this.soundMenuOpen = true;
                        this.pauseMenuOpen = false;
                        return;
                     }

                     if (pauseMenuIndex == 2) {
                        // helpOpen here marks the help overlay that drawHelpScreen shows.
                        this.helpOpen = true;
                        this.pauseMenuOpen = false;
                        this.helpScroll = 0;
                        return;
                     }

                     if (pauseMenuIndex == 3) {
                        this.resetState();
                        this.pauseMenuOpen = false;
                        this.keysEnabled = false;
                        this.screenState = 1;
                        this.menuPage = 0;
                        return;
                     }
                  }

                  if (keyCode == upKey || keyCode == Canvas.KEY_NUM2) {
                     --pauseMenuIndex;
                     // Wraps, so up from 0 goes to 3 and down from 3 goes to 0. Keys 50 and 56 are
                     // the number keys 2 and 8.
                     if (pauseMenuIndex < 0) {
                        pauseMenuIndex = 3;
                     }
                  }

                  if (keyCode == downKey || keyCode == Canvas.KEY_NUM8) {
                     ++pauseMenuIndex;
                     if (pauseMenuIndex > 3) {
                        pauseMenuIndex = 0;
                     }
                  }
               }

               // The sound overlay has only two choices, so either direction toggles.
               if (this.soundMenuOpen) {
                  if (keyCode == upKey || keyCode == Canvas.KEY_NUM2) {
                     MidiPlayer.enabled = !MidiPlayer.enabled;
                  }

                  if (keyCode == downKey || keyCode == Canvas.KEY_NUM8) {
                     MidiPlayer.enabled = !MidiPlayer.enabled;
                  }
               }

               if (this.helpOpen) {
                  if (keyCode == downKey || keyCode == Canvas.KEY_NUM8) {
                     ++this.helpScroll;
                  }

                  if (keyCode == upKey || keyCode == Canvas.KEY_NUM2) {
                     --this.helpScroll;
                  }
               }

               this.message = "";
               this.choiceTexts = null;
               // A pending reset swallows this key. The scene 3 setup runs at most once, because
               // introPlayed is set with it and then blocks the condition.
               if (this.pendingReset == 1) {
                  this.pendingReset = 0;
                  this.background = null;
                  if (currentStoryline == 1 && chapterReady && !introPlayed) {
                     currentScene = 3;
                     MapScreen.originX = 0;
                     MapScreen.originY = -26;
                     MapScreen.cursorX = 68;
                     MapScreen.cursorY = 86;
                     MapScreen.hitTriggered = false;
                     this.transitioning = true;
                     this.sceneTimer = 0;
                     this.mapTotal = 2;
                     sceneLines = null;
                     introPlayed = true;
                  }
                  return;
               }

               this.pendingText = "";
               // assistantOpen marks the item list as open (it is set when key 1 opens it), so keys go to
               // handlePanelKey instead of movement.
               if (this.assistantOpen && !this.pauseMenuOpen && !this.helpOpen && !this.soundMenuOpen) {
                  this.handlePanelKey(keyCode);
               } else {
                  // The message and choices survive only when the player is on frame 1 and the key
                  // is 5.
                  if (this.player.currentFrame != 1 || keyCode != Canvas.KEY_NUM5) {
                     if (this.hintVisible) {
                        this.hintVisible = false;
                     }

                     this.choiceTexts = null;
                     this.message = "";
                  }

                  // key 1 opens the item list
                  if (keyCode == Canvas.KEY_NUM1 && !this.pauseMenuOpen && !this.helpOpen && !this.soundMenuOpen && this.flags[6] < 7 && !this.battleActive && !vendingSnapshotOn && !lobby && !this.publishMenu && !this.introOpen && !this.dialogOpen && !this.optionsOpen
                        && this.freeToAct && currentScene <= 6 && !this.inMinigame) {
                     this.itemCursor = 0;
                     this.dialogIndex = 0;
                     this.itemDescLines = null;
                     this.assistantOpen = true;
                     // Preselects an entry from dialogIndex2: 1 gives 0, 2 to 3 give 1, 4 gives 2,
                     // 5 to 11 give 3, and any other value keeps the 0 set above.
                     switch(this.dialogIndex2) {
                     case 1:
                        this.itemCursor = 0;
                        break;
                     case 2:
                     case 3:
                        this.itemCursor = 1;
                        break;
                     case 4:
                        this.itemCursor = 2;
                        break;
                     case 5:
                     case 6:
                     case 7:
                     case 8:
                     case 9:
                     case 10:
                     case 11:
                        this.itemCursor = 3;
                        break;
                     default:
                        break;
                     }
                  }

                  if (keyCode == fireKey) {
                  }

                  // Movement and scene keys work only outside the menus. Mode 1 passes the key to
                  // dispatchKey first.
                  if (!this.pauseMenuOpen && !this.helpOpen && !this.soundMenuOpen) {
                     if (this.controlMode == 1) {
                        this.dispatchKey(keyCode);
                     }

                     this.handleMoveKey(keyCode);
                  }

                  if (this.message.equals("无效使用！") || !this.assistantOpen && this.message.startsWith("得到") || this.assistantOpen
                        || this.message.startsWith("使用")) {
                  }
               }
               return;
            }

            // Opening the pause menu also closes either overlay.
            this.menuOpened = true;
            this.pauseMenuOpen = true;
            this.helpOpen = false;
            this.soundMenuOpen = false;
            if (currentScene == 7 && this.buttonMatchGame != null) {
               this.buttonMatchGame.paused = true;
            }
            return;
         }

         // Reached from the sound or help overlay. It goes back to the pause menu and leaves
         // pauseMenuIndex where it was.
         this.pauseMenuOpen = true;
         this.helpOpen = false;
         this.soundMenuOpen = false;
         System.out.println("11111");
         return;
      }
   }

   private void drawSoundMenu() {
      if (this.soundMenuOpen) {
         if (this.pauseMenuImage == null) {
            this.pauseMenuImage = this.loadImage("tanddeng");
         }

         int x_l_add = 50;
         int y_t_add = 77;
         this.graphics.setColor(0, 0, 0);
         this.graphics.fillRect(x_l_add + 2, y_t_add + 2, 143, 161);
         this.graphics.drawRegion(this.pauseMenuImage, 123, 1, 28, 31, 0, x_l_add + 9, y_t_add + 56, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 123, 1, 28, 31, 0, x_l_add + 9, y_t_add + 90, 0);
         this.graphics.setColor(255, 255, 255);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 0, 126, 2);
         this.graphics.fillRect(x_l_add + 145, y_t_add + 10, 2, 145);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 163, 126, 2);
         this.graphics.fillRect(x_l_add + 0, y_t_add + 10, 2, 145);
         // Corner piece at (151,6), 11x11. Transforms 3, 2, 1 and 0 are rot180, mirror,
         // mirror-rot180 and none, so the stored piece is the bottom-right corner and the other
         // three are flipped from it.
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 3, x_l_add + 0, y_t_add + 0, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 2, x_l_add + 0, y_t_add + 154, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 1, x_l_add + 136, y_t_add + 0, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 0, x_l_add + 136, y_t_add + 154, 0);
         this.graphics.setFont(smallFont);
         this.graphics.setColor(187, 245, 10);
         // Centres four glyphs. For example, with screenWidth 240 and size 12 the x is (240 - 48)
         // / 2 = 96.
         this.drawText("声音设置", (screenWidth - PicFont.instance.size * 4) / 2, 92, 0);
         this.graphics.setColor(255, 255, 255);
         this.drawText("打开声音", 91 + x_l_add, 58 + y_t_add, 0);
         this.drawText("关闭声音", 91 + x_l_add, 92 + y_t_add, 0);
         if (MidiPlayer.enabled) {
            // The highlight is drawn behind the selected row: y 47 for on, 81 for off. That is 34
            // apart, the same as the 58 and 92 label rows. The labels are drawn again, outlined,
            // over it.
            this.graphics.drawRegion(this.pauseMenuImage, 0, 0, 123, 34, 0, 18 + x_l_add, 47 + y_t_add, 0);
            this.drawBlackOutlinedText("打开声音", 91 + x_l_add, 58 + y_t_add, 0);
            this.drawBlackOutlinedText("关闭声音", 91 + x_l_add, 92 + y_t_add, 0);
            this.musicCue = 2;
         } else {
            this.graphics.drawRegion(this.pauseMenuImage, 0, 0, 123, 34, 0, 18 + x_l_add, 81 + y_t_add, 0);
            this.drawBlackOutlinedText("打开声音", 91 + x_l_add, 58 + y_t_add, 0);
            this.drawBlackOutlinedText("关闭声音", 91 + x_l_add, 92 + y_t_add, 0);
            this.musicCue = 4;
         }
      }

   }

   private void drawHelpScreen() {
      if (this.helpOpen) {
         if (this.pauseMenuImage == null) {
            this.pauseMenuImage = this.loadImage("tanddeng");
         }

         int x_l_add = 50;
         int y_t_add = 77;
         this.graphics.setColor(0, 0, 0);
         this.graphics.fillRect(x_l_add + 2, y_t_add + 2, 143, 161);
         this.graphics.setColor(255, 255, 255);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 0, 126, 2);
         this.graphics.fillRect(x_l_add + 145, y_t_add + 10, 2, 145);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 163, 126, 2);
         this.graphics.fillRect(x_l_add + 0, y_t_add + 10, 2, 145);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 3, x_l_add + 0, y_t_add + 0, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 2, x_l_add + 0, y_t_add + 154, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 1, x_l_add + 136, y_t_add + 0, 0);
         this.graphics.drawRegion(this.pauseMenuImage, 151, 6, 11, 11, 0, x_l_add + 136, y_t_add + 154, 0);
         int width = PicFont.instance.size * 9;

         try {
            // Wrapped once to nine glyph widths and cached. A failed wrap leaves null, so it is
            // retried on the next frame.
            if (this.helpLines == null) {
               this.helpLines = this.wrapText("  数字键2468分别对应上左右下方向键，5键为确认键，1键调出辅助界面。\n", width, smallFont);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (this.backIconImage == null) {
            this.backIconImage = this.loadImage("fanhui");
         }

         this.graphics.setColor(187, 245, 10);
         this.drawText("帮助信息", (screenWidth - PicFont.instance.size * 4) / 2, 92, 0);
         this.graphics.setColor(255, 255, 255);
         this.drawTextLines(this.helpLines, 67, 122, 0, 10, smallFont);
         this.graphics.drawRegion(this.backIconImage, 0, 0, 12, 10, 0, 177, 225, 0);
      }

   }

   /**
    * Scene updates pause while the item list or the pause menu is open.
    */
   private void updatePlay() {
      if (!this.assistantOpen && !this.pauseMenuOpen) {
         this.updateScene();
      }
   }

   // picks the walk animation row for the held direction and advances its frame
   private void updatePlayerMove() {
      if (this.walkingUp) {
         this.facing = 1;

         for(int i = 0; i < 3; ++i) {
            // Three 40x60 frames sit side by side at x 0, 40 and 80 of the chosen row.
            this.player.frameRects[i][0] = i * 40;
            this.player.frameRects[i][1] = 120;
            this.player.frameRects[i][2] = 40;
            this.player.frameRects[i][3] = 60;
         }

         // currentFrame cycles 0, 1, 2, 0.
         if (this.player.currentFrame < 2) {
            ++this.player.currentFrame;
         } else if (this.player.currentFrame == 2) {
            this.player.currentFrame = 0;
         }
      } else if (this.walkingLeft) {
         this.facing = 2;

         for(int i = 0; i < 3; ++i) {
            this.player.frameRects[i][0] = i * 40;
            this.player.frameRects[i][1] = 60;
            this.player.frameRects[i][2] = 40;
            this.player.frameRects[i][3] = 60;
         }

         if (this.player.currentFrame < 2) {
            ++this.player.currentFrame;
         } else if (this.player.currentFrame == 2) {
            this.player.currentFrame = 0;
         }
      } else if (this.walkingDown) {
         this.facing = 3;

         for(int i = 0; i < 3; ++i) {
            this.player.frameRects[i][0] = i * 40;
            this.player.frameRects[i][1] = 0;
            this.player.frameRects[i][2] = 40;
            this.player.frameRects[i][3] = 60;
         }

         if (this.player.currentFrame < 2) {
            ++this.player.currentFrame;
         } else if (this.player.currentFrame == 2) {
            this.player.currentFrame = 0;
         }
      } else if (this.walkingRight) {
         this.facing = 4;

         for(int i = 0; i < 3; ++i) {
            this.player.frameRects[i][0] = i * 40;
            this.player.frameRects[i][1] = 180;
            this.player.frameRects[i][2] = 40;
            this.player.frameRects[i][3] = 60;
         }

         if (this.player.currentFrame < 2) {
            ++this.player.currentFrame;
         } else if (this.player.currentFrame == 2) {
            this.player.currentFrame = 0;
         }
      }

   }

   // starts moving the player in one direction; only one direction is held at a time
   private void handleMoveKey(int keyCode) {
      if (this.player == null) {
         return;
      }

      // Movement is allowed only in scenes up to 5 and when no blocking state is set.
      if (!this.innerCheckActive && !this.publishMenu && !this.optionsOpen && !lobby && !this.dialogOpen && !this.introOpen && !this.transitioning && this.freeToAct && !this.battleActive && currentScene <= 5) {
         // A direction is taken only while no other direction flag is set. Repeating the same
         // direction is allowed. keyReleased clears all four flags.
         if (keyCode != upKey && keyCode != Canvas.KEY_NUM2 || this.walkingLeft || this.walkingDown || this.walkingRight) {
            if (keyCode != leftKey && keyCode != Canvas.KEY_NUM4 || this.walkingUp || this.walkingDown || this.walkingRight) {
               if (keyCode != downKey && keyCode != Canvas.KEY_NUM8 || this.walkingUp || this.walkingLeft || this.walkingRight) {
                  if ((keyCode == rightKey || keyCode == Canvas.KEY_NUM6) && !this.walkingUp && !this.walkingLeft && !this.walkingDown) {
                     // The speed is 5 per step on one axis. The other axis stays as it was and
                     // keyReleased zeroes both.
                     this.player.velocityX = 5;
                     this.walkingRight = true;
                  }
               } else {
                  this.player.velocityY = 5;
                  this.walkingDown = true;
               }
            } else {
               this.player.velocityX = -5;
               this.walkingLeft = true;
            }
         } else {
            this.player.velocityY = -5;
            this.walkingUp = true;
         }
      }
   }

   /**
    * Acts only once keysEnabled is set and the player exists, and only in screenState 2. Any key
    * release stops movement and returns the walk frame to 0.
    */
   public void keyReleased(int keyCode) {
      if (!this.keysEnabled) {
         return;
      }

      if (this.player == null) {
         return;
      }

      switch(this.screenState) {
      case 2:
         this.player.velocityX = 0;
         this.player.velocityY = 0;
         if (this.eavesdrop != null) {
            this.eavesdrop.setListenMode(0);
            // In gamePhase 0, a release rewinds the message panel unless barWidth is 34.
            if (gamePhase == 0 && this.eavesdrop.barWidth != 34) {
               this.eavesdrop.paused = false;
               this.sprite_y_add = 0;
               this.eavesdrop.paused = false;
               // paused was just cleared, so ready alone decides whether the
               // message is dropped.
               if (this.eavesdrop.ready && !this.eavesdrop.paused) {
                  this.eavesdrop.ready = false;
                  this.message = "";
                  this.choiceTexts = null;
               }
            }
         }

         this.player.currentFrame = 0;
         this.walkingUp = false;
         this.walkingLeft = false;
         this.walkingDown = false;
         this.walkingRight = false;
         this.directionCode = 0;
         this.battleStep = 0;
         if (this.cityMap != null) {
            MapScreen.lastAction = 0;
            MapScreen.shutterPressed = false;
         }

         if (this.snapshotGame != null) {
            this.snapshotGame.firePressed = false;
         }

         if (this.clawGame != null) {
            this.hasFocus = false;
            this.dirty = false;
            // The claw game moves on key release, not on press. Down raises layer by one up to 3 and
            // up lowers it by one down to 0. changingLayer is set only when layer actually changes.
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
               this.clawGame.goingUp = false;
               if (!this.clawGame.clawOut) {
                  if (this.clawGame.layer < 3) {
                     ++this.clawGame.layer;
                     this.clawGame.changingLayer = true;
                  } else if (this.clawGame.layer == 3) {
                     this.clawGame.layer = 3;
                  }
               }
            }

            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
               this.clawGame.goingUp = true;
               if (!this.clawGame.clawOut) {
                  if (this.clawGame.layer > 0) {
                     --this.clawGame.layer;
                     this.clawGame.changingLayer = true;
                  } else if (this.clawGame.layer == 0) {
                     this.clawGame.layer = 0;
                  }
               }
            }
         }
         break;
      default:
         break;
      }

   }

   /**
    * The loop lives while the static running stays true. Once loopSuspended is set it keeps sleeping
    * without drawing or stepping.
    */
   public void run() {
      long tDelta = 0L;
      long tFrame = 0L;

      while(running) {
         tDelta = System.currentTimeMillis();
         if (!this.loopSuspended) {
            ++this.frameCounter;
            this.repaint();
            // serviceRepaints makes the paint finish before updateMusic changes state.
            this.serviceRepaints();
            this.updateMusic();
         }

         tFrame = System.currentTimeMillis();

         // keeps a frame at about 100 ms
         try {
            // Sleeps for the rest of 100 ms. For example, 30 ms of work gives a 70 ms sleep. Work
            // over 100 ms gives no sleep, and the loop does not catch up.
            Thread.sleep(100L - (tFrame - tDelta) > 0L ? 100L - (tFrame - tDelta) : 0L);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private Image loadImage(String fileName) {
      try {
         // "logo" becomes "/logo.png". Any failure gives null, so each lazy loader that checks for
         // null tries again on its next call.
         return Image.createImage(String.valueOf((new StringBuffer("/")).append(fileName).append(".png")));
      } catch (Exception e) {
         return null;
      }
   }

   private void drawSplash() {
      if (null == this.splashImage) {
         this.splashImage = this.loadImage("sp");
      }

      if (null == this.flashImage) {
         this.flashImage = this.loadImage("flash");
      }

      ++this.counter;
      // Counter values 1 to 9 show the flash image and 10 to 15 the splash, about 0.9 s and 0.6 s
      // at 100 ms per frame. At 16 both images are released and screenState moves to the next
      // screen.
      if (this.counter < 10) {
         this.graphics.setColor(255, 255, 255);
         this.graphics.fillRect(0, 0, screenWidth, screenHeight);
         this.graphics.drawImage(this.flashImage, (screenWidth - this.flashImage.getWidth()) / 2, (screenHeight - this.flashImage.getHeight()) / 2, 0);
      } else if (this.counter < 16) {
         this.graphics.setColor(255, 255, 255);
         this.graphics.fillRect(0, 0, screenWidth, screenHeight);
         this.graphics.drawImage(this.splashImage, (screenWidth - this.splashImage.getWidth()) / 2, (screenHeight - this.splashImage.getHeight()) / 2, 0);
      } else {
         this.counter = 0;
         this.splashImage = null;
         this.flashImage = null;
         ++this.screenState;
      }

   }

   private void drawTitleScreen() {
      this.graphics.setColor(0, 0, 0);
      this.graphics.fillRect(0, 0, screenWidth, screenHeight);
      if (this.titleBackImage == null) {
         this.titleBackImage = this.loadImage("mapp");
      }

      this.graphics.drawImage(this.titleBackImage, 0, 0, 0);
      if (this.spriteSheet == null) {
         this.spriteSheet = new SpriteSheet("/as.sprite", "/as.png");
      }

      // Counts up to 35 and then holds. The logo is drawn only at 35.
      if (this.fadeTimer < 35) {
         ++this.fadeTimer;
      } else if (this.fadeTimer == 35) {
         this.fadeTimer = 35;
      }

      this.spriteSheet.setFrame(this.fadeTimer);
      this.spriteSheet.draw(this.graphics);

      try {
         if (this.fadeTimer == 35) {
            if (this.titleLogoImage == null) {
               this.titleLogoImage = this.loadImage("logo");
            }

            // slides the two halves of the logo in from the sides
            if (this.logoOffset > 0) {
               // From 149 in steps of 15: 149, 134, ..., 14, -1. logoOffset never lands on 0, so this
               // branch pins it at -1 and marks the slide as done.
               this.logoOffset -= 15;
            } else if (this.logoOffset < 0) {
               this.logoOffset = -1;
            }

            // The top half starts at x = -149 and ends at 1. The lower half starts at 266 and ends
            // at 116.
            this.graphics.drawRegion(this.titleLogoImage, 0, 0, 149, 42, 0, 0 - this.logoOffset, 2, 0);
            this.graphics.drawRegion(this.titleLogoImage, 7, 42, 116, 29, 0, 117 + this.logoOffset, 52, 0);
            // The dots and the blinking prompt appear only after the slide has settled.
            if (this.logoOffset < 0) {
               SpriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 65, 54, 8, 8, 0, 125, 59, 0);
               SpriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 65, 54, 8, 8, 0, 138, 58, 0);
               SpriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 65, 54, 8, 8, 0, 152, 58, 0);
               SpriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 65, 54, 8, 8, 0, 164, 58, 0);
            }

            this.graphics.setColor(255, 255, 255);
            this.graphics.setFont(smallFont);
            // frameCounter / 4 % 2 blinks four frames on and four frames off.
            if (this.frameCounter / 4 % 2 == 0 && this.logoOffset < 0) {
               // 72 is the width used to centre the six-character prompt.
               this.drawText("按任意键继续", (screenWidth - 72) / 2, screenHeight - this.fontHeight - 5, 0);
            }
         }
      } catch (Exception e) {
         // Any error while drawing the logo is printed on screen rather than stopping the frame.
         this.graphics.setColor(255, 255, 255);
         this.drawText(e.toString(), -40, 50, 0);
      }

   }

   /**
    * Only loads menuBackImage for drawMainMenu to draw from. The blue fill is the whole background
    * here. The pause menu also clears this image when it closes.
    */
   private void drawMenuBackground() {
      if (this.menuBackImage == null) {
         this.menuBackImage = this.loadImage("menuback");
      }

      this.graphics.setColor(0, 153, 204);
      this.graphics.fillRect(0, 0, screenWidth, screenHeight);
   }

   private void drawMainMenu() {
      this.drawMenuBackground();
      // menuPage 0 is the main list. Pages 2, 3 and 4 each hand off to their own screen, and any
      // other value draws only the background.
      if (this.menuPage == 0) {
         if (this.menuTextImage == null) {
            this.menuTextImage = this.loadImage("wenziti");
         }

         this.graphics.setClip(0, 0, screenWidth, screenHeight);
         this.musicCue = 1;
         this.graphics.setFont(smallFont);
         // The bottom strip is anchored 98 pixels above the screen bottom. Its second layer blinks
         // with the same four-frame rhythm.
         this.graphics.drawRegion(this.menuBackImage, 38, 0, 240, 98, 0, 0, screenHeight - 98, 0);
         if (this.frameCounter / 4 % 2 == 0) {
            this.graphics.drawRegion(this.menuBackImage, 38, 98, 240, 91, 0, 0, screenHeight - 98 + 7, 0);
         }

         this.graphics.drawRegion(this.menuBackImage, 13, 94, 24, 95, 0, 146, 26, 0);
         this.graphics.drawRegion(this.menuBackImage, 13, 0, 24, 94, 0, 183, 103, 0);
         this.graphics.drawRegion(this.menuBackImage, 2, 10, 10, 2, 0, 0, 0, 0);

         // 40 tiles are more than enough to cover the screen edges at any size the clip allows.
         for(int i = 0; i < 40; ++i) {
            this.graphics.drawRegion(this.menuBackImage, 0, 0, 13, 6, 0, 11 + i * 15, 2, 0);
            this.graphics.drawRegion(this.menuBackImage, 2, 13, 10, 11, 0, 0, 2 + i * 11, 0);
         }

         this.graphics.drawRegion(this.menuBackImage, 2, 25, 10, 4, 0, screenHeight - 4, 0, 0);
         if (this.menuFlash == null) {
            this.menuFlash[0] = 0;
            this.menuFlash[1] = 0;
            this.menuFlash[2] = 0;
            this.menuFlash[3] = 0;
            this.menuFlash[4] = 0;
            this.menuFlash[5] = 0;
         }

         // each entry shows a thin bar while its offset counts down to zero
         for(int i = 0; i < this.menuFlash.length; ++i) {
            if (this.menuFlash[i] > 0) {
               this.menuFlash[i] -= 2;
            } else if (this.menuFlash[i] < 0) {
               this.menuFlash[i] = 0;
            }

            if (this.menuFlash[i] == 0) {
               this.graphics.drawRegion(this.menuTextImage, 0, 0 + i * 20, 118, 20, 0, 9, 26 + i * 35, 0);
            } else {
               this.graphics.drawRegion(this.menuTextImage, 0, 120 + i * 6, 117, 6, 0, 9, 26 + i * 35 + 7, 0);
            }
         }

         // The selected label is drawn again from column 118 once its bar is done. mainMenuIndex
         // must stay within 0 to 5 to index attributes.
         if (this.menuFlash[this.mainMenuIndex] == 0) {
            this.graphics.drawRegion(this.menuTextImage, 118, 0 + this.mainMenuIndex * 20, 118, 20, 0, 9, 26 + this.mainMenuIndex * 35, 0);
         }
      } else if (this.menuPage == 3) {
         this.drawSoundSettings();
      } else if (this.menuPage == 4) {
         this.drawHelpInfo();
      } else if (this.menuPage == 2) {
         this.drawHallOfFame();
      }

   }
    private int logoAnim;
    private int choiceIndex;
    private String[] levelTitles = {"\u65e0\u80fd", "\u5609\u5bbe", "\u5c0f\u8d29", "\u79d8\u4e66", "\u4f5c\u5bb6",
            "\u77ff\u5de5", "\u53a8\u5e08", "\u730e\u624b", "\u65e0\u654c"};
    private int wealthRank;
    public static int reporterLevel = 0;
    public static int secondColleagueStage = -1;

    private int drawTextLines(String[] lines, int x, int y, int start, int count, Font font) {
        int top = start;
        int gap = 2;
        graphics.setFont(font);
        if (top <= 0) {
            top = 0;
        }
        // The start is clamped to the last line, so scrolling past the end still leaves one line
        // on screen.
        if (top >= lines.length - 1) {
            top = lines.length - 1;
        }
        for (int i = 0; i < count && i + top < lines.length; i++) {
            // Lines are spaced by PicFont's size plus a 2 px gap, not by the font height.
            drawText(lines[i + top], x, y + i * (PicFont.instance.size + gap), 0);
            // lines starting with a tab get a marker icon in front of them
            if (lines[i + top].startsWith("\t", 0)) {
                // The marker image is loaded on first use; while loading gives null, the marker is
                // skipped.
                if (lineMarkerImage == null) {
                    lineMarkerImage = loadImage("wen");
                }
                if (lineMarkerImage != null) {
                    // The 9x17 marker is taken from x 9 of the sheet and drawn 12 px left of the
                    // text, 2 px above it.
                    graphics.drawRegion(lineMarkerImage, 9, 0, 9, 17, 0, x - 12, y + i * (PicFont.instance.size + gap) - 2, 0);
                }
            }
        }
        // Callers store the clamped value back (see listCursor), so repeated scroll input cannot
        // push the cursor out of range.
        return top;
    }

    private void drawHelpInfo() {
        // Wrap width is 19 glyphs of PicFont's size, e.g. 12 px glyphs give 228 px.
        int size = PicFont.instance.size * 19;
        try {
            if (helpLines == null) {
                String text = "\u3010\u6e38\u620f\u4ecb\u7ecd\u3011\n" + "\u300a\u660e\u661f\u9690\u79d8\u300b\u6742\u5fd7\u56e0\u4e1a\u52a1\u6269\u5927\uff0c\u73b0\u62db\u6536\u72d7\u4ed4\u961f\u6210\u5458\u4e00\u540d\uff0c\u8981\u6c42\u5982\u4e0b\uff1a\n"
                        + "1\u5934\u8111\u7075\u6d3b\uff0c\u79ef\u6781\u80af\u5e72\uff1b\n" + "2\u8eab\u624b\u654f\u6377\uff0c\u5403\u82e6\u8010\u52b3\uff1b\n" + "3\u4e0d\u8fbe\u76ee\u7684\uff0c\u8a93\u4e0d\u7f62\u4f11\uff1b\n"
                        + "4\u5b8c\u6210\u4efb\u52a1\uff0c\u4e0d\u62e9\u624b\u6bb5\uff1b\n" + "5\u826f\u597d\u7684\u793e\u4f1a\u4ea4\u9645\u5173\u7cfb\u3002\n" + "\u4f60\u7b26\u5408\u4ee5\u4e0a\u7684\u6761\u4ef6\u5417\uff1f\u7b26\u5408\u7684\u8bdd\u901f\u5ea6\u6765\u62a5\u540d\u5427\uff01\n"
                        + "\u3010\u64cd\u4f5c\u8bf4\u660e\u3011\n" + "\u6570\u5b57\u952e2468\u5206\u522b\u5bf9\u5e94\u4e0a\u5de6\u53f3\u4e0b\u65b9\u5411\u952e\uff0c5\u952e\u4e3a\u786e\u8ba4\u952e\uff0c1\u952e\u8c03\u51fa\u8f85\u52a9\u754c\u9762\u3002\n"
                        + "\u3010\u516c\u53f8\u7b80\u4ecb\u3011\n" + "\u793a\u4f8b\u5de5\u4f5c\u5ba4\u53d1\u884c\n" + "\u5ba2\u670d\u7535\u8bdd:\n" + "5550100000\n" + "\u5ba2\u670d\u90ae\u7bb1:\n" + "support@mail.example";
                helpLines = wrapText(text, size, smallFont);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (backIcon == null) {
            backIcon = loadImage("fanhui");
        }
        graphics.setColor(187, 245, 10);
        // Centres a four-glyph title: width 240 and size 12 give x = (240 - 48) / 2 = 96.
        drawText("\u5e2e\u52a9\u4fe1\u606f", (screenWidth2 - PicFont.instance.size * 4) / 2, 17, 0);
        graphics.setColor(255, 255, 255);
        listCursor = drawTextLines(helpLines, 5, 46, listCursor, 17, smallFont);
        // The 12x10 back icon sits 15 px from the right edge and 19 px above the bottom.
        graphics.drawRegion(backIcon, 0, 0, 12, 10, 0, screenWidth2 - 15, screenHeight2 - 12 - 4 - 3, 0);
        drawMenuBorder(0);
    }

    private void drawMenuBorder(int mode) {
        if (menuBackImage != null) {
            // Forty tiles of 13 px at a 15 px pitch fill up to 600 px of width, in two rows at y 2
            // and y 32.
            for (int i = 0; i < 40; i++) {
                graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
            }
        }
        if (mode == 1) {
            // Both bands end exactly at the bottom: 98 px from screenHeight2 - 98, then 91 px from
            // 7 px lower.
            graphics.drawRegion(menuBackImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
            graphics.drawRegion(menuBackImage, 38, 98, 240, 91, 0, 0, screenHeight2 - 98 + 7, 0);
        }
    }

    private void drawSoundSettings() {
        drawMenuBorder(1);
        graphics.setFont(smallFont);
        graphics.setColor(187, 245, 10);
        drawText("\u58f0\u97f3\u8bbe\u7f6e", (screenWidth2 - PicFont.instance.size * 4) / 2, 14, 0);
        // The highlight bar (24 px high) is at y 55 over the first row when sound is on and at y
        // 79 over the second when off.
        if (MidiPlayer.enabled) {
            graphics.setColor(227, 252, 3);
            graphics.fillRect(0, 55, screenWidth2, 24);
            drawOutlinedText("\u6253\u5f00\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 62, 0);
            drawOutlinedText("\u5173\u95ed\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 85, 0);
            // musicCue records the highlighted row: 1 here, 4 in the other branch.
            musicCue = 1;
        } else {
            graphics.setColor(227, 252, 3);
            graphics.fillRect(0, 79, screenWidth2, 24);
            drawOutlinedText("\u6253\u5f00\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 62, 0);
            drawOutlinedText("\u5173\u95ed\u58f0\u97f3", (screenWidth2 - PicFont.instance.size * 4) / 2, 85, 0);
            musicCue = 4;
        }
    }

    /**
     * The text is drawn at four 1 px offsets first and in white last, so the fill stays on top;
     * the colour is left white afterwards.
     */
    private void drawOutlinedText(String text, int x, int y, int unused) {
        graphics.setColor(0, 153, 204);
        drawText(text, x + 1, y, 0);
        drawText(text, x - 1, y, 0);
        drawText(text, x, y + 1, 0);
        drawText(text, x, y - 1, 0);
        graphics.setColor(255, 255, 255);
        drawText(text, x, y, 0);
    }

    private void drawBlackOutlinedText(String text, int x, int y, int unused) {
        graphics.setColor(0, 0, 0);
        drawText(text, x + 1, y, 0);
        drawText(text, x - 1, y, 0);
        drawText(text, x, y + 1, 0);
        drawText(text, x, y - 1, 0);
        graphics.setColor(255, 255, 255);
        drawText(text, x, y, 0);
    }

    private void drawHallOfFame() {
        // reporterLevel 0 gets the two bottom bands as well; any other index gets only the tile rows.
        if (reporterLevel == 0) {
            if (menuBackImage != null) {
                for (int i = 0; i < 40; i++) {
                    graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                    graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
                }
                graphics.drawRegion(menuBackImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
                graphics.drawRegion(menuBackImage, 38, 98, 240, 91, 0, 0, screenHeight2 - 98 + 7, 0);
            }
        } else if (menuBackImage != null) {
            for (int i = 0; i < 40; i++) {
                graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 2, 0);
                graphics.drawRegion(menuBackImage, 0, 0, 13, 6, 0, 0 + i * 15, 32, 0);
            }
        }
        graphics.setColor(187, 245, 10);
        drawText("\u540d\u4eba\u5802", (screenWidth2 - PicFont.instance.size * 3) / 2, 14, 0);
        if (idCardImage == null) {
            idCardImage = loadImage("gouzaizheng");
        }
        graphics.drawImage(idCardImage, (screenWidth2 - idCardImage.getWidth()) / 2, (screenHeight2 - idCardImage.getHeight()) / 2, 0);
        if (reporterLevel != 0) {
            graphics.setColor(0, 0, 0);
            drawText("\u7684", 87, 169, 0);
            drawText("\u72d7\u4ed4", 94, 185, 0);
            graphics.setColor(255, 0, 0);
            // wealthRank must stay within 0..5 for wealthLabels and reporterLevel within 0..8 for
            // levelTitles.
            drawText(wealthLabels[wealthRank], 69, 154, 0);
            drawText(levelTitles[reporterLevel], 69, 185, 0);
            try {
                // Text is only built while helpLines is null, so help text left from the help
                // screen is drawn here instead unless resetMenuScreens() runs in between.
                if (reporterLevel == 0 && helpLines == null) {
                    helpLines = wrapText("\u201c\u65e0\u80fd\u201d\u578b\u72d7\u4ed4\uff1a\u540c\u5b66\uff0c\u5730\u7403\u592a\u5371\u9669\u4e86\uff0c\u4f60\u8fd8\u662f\u56de\u706b\u661f\u5427\u2026\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 1 && helpLines == null) {
                    helpLines = wrapText("\u201c\u5609\u5bbe\u201d\u578b\u72d7\u4ed4\uff1a\u5fd9\u4e8e\u4eae\u76f8\u3001\u5e94\u916c\uff0c\u5374\u5ffd\u89c6\u4e86\u771f\u6b63\u7684\u65b0\u95fb\u7ebf\u7d22\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 2 && helpLines == null) {
                    helpLines = wrapText("\u201c\u5c0f\u8d29\u201d\u578b\u72d7\u4ed4\uff1a\u6355\u98ce\u6349\u5f71\uff0c\u9053\u542c\u9014\u8bf4\uff0c\u4e0d\u5230\u4e00\u7ebf\uff0c\u53ea\u4f1a\u5f53\u201c\u4e8c\u4f20\u624b\u201d\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 3 && helpLines == null) {
                    helpLines = wrapText("\u201c\u79d8\u4e66\u201d\u578b\u72d7\u4ed4\uff1a\u88ab\u52a8\u5730\u8ddf\u5728\u9886\u5bfc\u540e\u9762\u4ea6\u6b65\u4ea6\u8d8b\uff0c\u6ee1\u8db3\u4e8e\u542c\u6c47\u62a5\u3001\u6284\u6750\u6599\u3001\u7f57\u5217\u6570\u5b57\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 4 && helpLines == null) {
                    helpLines = wrapText("\u201c\u4f5c\u5bb6\u201d\u578b\u72d7\u4ed4\uff1a\u4ee5\u60f3\u8c61\u4ee3\u66ff\u8c03\u67e5\uff0c\u4ee5\u865a\u6784\u4ee3\u66ff\u73b0\u5b9e\uff0c\u6216\u8005\u5b50\u865a\u4e4c\u6709\uff0c\u6216\u8005\u5938\u5927\u5931\u5b9e\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 5 && helpLines == null) {
                    helpLines = wrapText("\u201c\u77ff\u5de5\u201d\u578b\u72d7\u4ed4\uff1a\u6df1\u5165\u57fa\u5c42\uff0c\u4e0d\u8f9e\u8f9b\u82e6\uff0c\u594b\u529b\u6316\u6398\uff0c\u6e90\u6e90\u4e0d\u65ad\u5730\u83b7\u5f97\u95ea\u5149\u7684\u5b9d\u85cf\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 6 && helpLines == null) {
                    helpLines = wrapText("\u201c\u53a8\u5e08\u201d\u578b\u72d7\u4ed4\uff1a\u5584\u4e8e\u91c7\u4e70\uff0c\u66f4\u5584\u4e8e\u70f9\u8c03\uff0c\u9009\u62e9\u65b0\u9c9c\u7684\u539f\u6599\uff0c\u505a\u51fa\u7f8e\u5473\u4f73\u80b4\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 7 && helpLines == null) {
                    helpLines = wrapText("\u201c\u730e\u624b\u201d\u578b\u72d7\u4ed4\uff1a\u8d70\u8fdb\u5e7f\u9614\u5929\u5730\uff0c\u76ee\u5149\u654f\u9510\uff0c\u8eab\u624b\u8fc5\u6377\uff0c\u5584\u4e8e\u6355\u6349\u9c9c\u6d3b\u7684\u730e\u7269\u3002\n", PicFont.instance.size * 13, smallFont);
                }
                if (reporterLevel == 8 && helpLines == null) {
                    helpLines = wrapText("\u201c\u65e0\u654c\u201d\u578b\u72d7\u4ed4\uff1a\u4f60\u5df2\u7ec3\u6210\u5148\u5929\u795e\u529f\uff0c\u4f60\u65e0\u654c\u4e86\uff01\n", PicFont.instance.size * 13, smallFont);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (backIcon == null) {
                backIcon = loadImage("fanhui");
            }
            graphics.setColor(255, 255, 255);
            drawTextLines(helpLines, 41, 215, 0, 10, smallFont);
        }
        graphics.setColor(255, 0, 0);
        // Red underlines at fixed positions under the label text drawn above.
        graphics.fillRect(68, 164, 47, 1);
        graphics.fillRect(86, 180, 11, 1);
        graphics.fillRect(68, 196, 47, 1);
    }

    private int drawTextLinesWhite(String[] lines, int x, int y, int start, int count, Font font) {
        int top = start;
        int gap = 2;
        graphics.setFont(font);
        if (top <= 0) {
            top = 0;
        }
        if (top >= lines.length - 1) {
            top = lines.length - 1;
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < count && i + top < lines.length; i++) {
            // Unlike drawTextLines, spacing here uses smallFont's height, and no tab marker is
            // drawn.
            drawText(lines[i + top], x, y + i * (smallFont.getHeight() + gap), 0);
        }
        return top;
    }

    public void resetMenuScreens() {
        // helpLines is shared by the help and recruit screens and is only rebuilt while null;
        // clearing it forces the next screen to wrap its own text.
        helpLines = null;
        logoOffset = 149;
        // Dropping the cached images makes each screen load them again through its lazy null
        // checks.
        titleBackImage = null;
        titleLogoImage = null;
        spriteSheet = null;
        logoAnim = 0;
        menuBackImage = null;
        hudImage = null;
        iconSheet = null;
        musicCue = 5;
        idCardImage = null;
        blockImage = null;
    }

    private void movePlayerWithCollisions() {
        for (int i = 0; i < obstacleRects.length; i++) {
            // Every row whose first column matches currentScene is tested, and each match calls
            // move() again, so two matching rows move the player twice.
            if (currentScene == obstacleRects[i][0]) {
                // Collision box is 21x10 at offset (10, 50) from the player position; it is set
                // before each test.
                player.hitOffsetX = 10;
                player.hitOffsetY = 50;
                player.hitWidth = 21;
                player.hitHeight = 10;
                int[] ids = new int[4];
                ids[0] = obstacleRects[i][1];
                ids[1] = obstacleRects[i][2];
                ids[2] = obstacleRects[i][3];
                ids[3] = obstacleRects[i][4];
                player.move();
                // on a hit, step back and stop moving
                if (player.collidesWithRect(ids)) {
                    player.positionX -= player.velocityX;
                    player.positionY -= player.velocityY;
                    player.velocityX = 0;
                    player.velocityY = 0;
                }
                // After a hit the velocity is already zero, so this pair changes nothing; without
                // a hit the velocity is subtracted once here.
                player.positionX -= player.velocityX;
                player.positionY -= player.velocityY;
            }
        }
    }
    private Image flowerPotImage;
    private Image eventImage;
    private int officeFrameCount;
    private boolean showHint;
    private boolean inTrade;
    private int levelIndex;
    public static int errandStage;
    private int timer2;
    public static int lastExitCode;
    /**
     * Rows are x, y, width and height of each scene's exit area, indexed by currentScene 0 to 5.
     * Rows 1, 2 and 3 are identical.
     */
    public int[][] exitRects = new int[][]{{16, 297, 44, 30}, {106, 298, 42, 40}, {106, 298, 42, 40}, {106, 298, 42, 40}, {16, 295, 44, 30}, {100, 293, 45, 41}};

    /**
     * Per-frame step for scenes 0 to 6. It handles the exit checks, keeps the player on screen,
     * moves and draws the player, and draws the scenery that overlaps the player. Then it runs the
     * gamePhase update, scene, hint, fade, trade digits and drawTaskDialog in that order.
     */
    private void updateScene() {
        // hit point near the player's feet
        int hitX = this.player.positionX + 10;
        // With the player at (100, 13), the 21 by 10 box passed to intersects starts at (110,
        // 63).
        int hitY = this.player.positionY + 50;
        if(GameCanvas.currentScene <= 5) {
            if(GameCanvas.currentScene == 1) {
                // This exit needs facing 1 and officeFrameCount exactly 10, while the button exit
                // below needs facing 3. So the two cannot fire in the same frame, even though
                // this block sets currentScene to 0 before that check runs. officeFrameCount counts
                // the office's frames up to 10, then stays.
                if(this.officeFrameCount < 10) {
                    ++this.officeFrameCount;
                }
                if(GameCanvas.intersects(hitX, hitY, 21, 10, 111, 49, 21, 11) && this.facing == 1 && this.officeFrameCount == 10) {
                    // Clearing roomBackImage turns off every roomBackImage overlay below until it is set
                    // again.
                    this.roomBackImage = null;
                    this.walkingUp = true;
                    GameCanvas.currentScene = 0;
                    GameCanvas.inTransition = true;
                    GameCanvas.addResources(0, 0, -2);
                    // Each exit writes its own value, 1 to 7, to lastExitCode, so the value records
                    // which exit was taken last.
                    GameCanvas.lastExitCode = 1;
                    this.player.positionX = 18;
                    this.player.positionY = 233;
                }
            }

            // Only scenes 0 to 5 reach this lookup, and exitRects holds one row for each of
            // them. A negative currentScene, such as the initial -1, would index outside the
            // array.
            if(GameCanvas.intersects(hitX, hitY, 21, 10, this.exitRects[GameCanvas.currentScene][0], this.exitRects[GameCanvas.currentScene][1], this.exitRects[GameCanvas.currentScene][2], this.exitRects[GameCanvas.currentScene][3]) && this.facing == 3) {
                // roomBackImage is cleared for every button exit, so no old overlay is drawn in the
                // new scene.
                this.roomBackImage = null;
                switch(GameCanvas.currentScene) {
                    case 0: {
                        GameCanvas.addResources(0, 0, -2);
                        GameCanvas.currentScene = 1;
                        this.player.positionX = 100;
                        this.player.positionY = 13;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 2;
                        break;
                    }
                    case 1: {
                        // Scenes 1 to 5 all lead to scene 6. Scene 6 skips the exit checks and the
                        // player drawing above, so the player stays at (-100, -100) until other
                        // code moves it.
                        GameCanvas.currentScene = 6;
                        GameCanvas.addResources(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 3;
                        break;
                    }
                    case 2: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addResources(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 4;
                        break;
                    }
                    case 3: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addResources(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 5;
                        break;
                    }
                    case 4: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addResources(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 6;
                        break;
                    }
                    case 5: {
                        GameCanvas.currentScene = 6;
                        GameCanvas.addResources(0, 0, -2);
                        this.player.positionX = -100;
                        this.player.positionY = -100;
                        GameCanvas.inTransition = true;
                        GameCanvas.lastExitCode = 7;
                    }
                }

                // cityMap receives facing 1 and action 2 after any button exit, whatever the
                // target scene.
                if(this.cityMap != null) {
                    MapScreen.facing = 1;
                    this.cityMap.action = 2;
                }
            }
        }

        // keep the player inside the screen
        if(this.player.velocityX > 0 && this.player.positionX > GameCanvas.screenWidth - this.player.frameRects[this.player.currentFrame][2]) {
            this.player.velocityX = 0;
        }

        if(this.player.velocityX < 0 && this.player.positionX + this.player.velocityX <= -3) {
            this.player.velocityX = 0;
        }

        if(this.player.velocityY > 0 && this.player.positionY > GameCanvas.screenHeight - this.player.frameRects[this.player.currentFrame][3]) {
            this.player.velocityY = 0;
        }

        if(this.player.velocityY < 0 && this.player.positionY < 0) {
            this.player.velocityY = 0;
        }

        this.movePlayerWithCollisions();
        this.player.move();
        if(this.flags[15] != 10 && this.flags[15] != 11) {
            // The player is drawn before every overlay below, which is what lets those overlays
            // cover it. It is not drawn while eavesdrop is set or from scene 6 on, so the exits
            // that park it at (-100, -100) leave nothing visible.
            if(this.eavesdrop == null && GameCanvas.currentScene < 6) {
                this.player.draw(this.graphics);
            }

            // scenery drawn over the player depending on its depth
            if(GameCanvas.currentScene == 1) {
                if(this.roomBackImage != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 13) {
                        // Source and destination coordinates are equal, so this stamps a piece of
                        // the background back over the player at its own spot. With anchor 0, MIDP
                        // treats the point as the top-left corner.
                        this.graphics.drawRegion(this.roomBackImage, 100, 66, 76, 9, 0, 100, 66, 0);
                        if(GameCanvas.intersects(hitX, hitY, 21, 10, 116, 53, 9, 17)) {
                            // On the first frame inside the area, the 81 frame is drawn and
                            // blinkState becomes 1. Every later frame inside draws the 61 frame
                            // until the player leaves and blinkState resets.
                            if(this.blinkState == 0) {
                                this.graphics.drawRegion(this.staffImage, 0, 81, 25, 19, 0, 127, 54, 0);
                                this.blinkState = 1;
                            }
                            else {
                                this.graphics.drawRegion(this.staffImage, 0, 61, 23, 20, 0, 128, 54, 0);
                            }

                            // roleTable[4][0] is 1 only while the hit box touches the area and is
                            // cleared to 0 on every frame outside it.
                            if(GameCanvas.roleTable[4][0] == 0) {
                                GameCanvas.roleTable[4][0] = 1;
                            }
                        }
                        else {
                            this.blinkState = 0;
                            // blinkCounter runs 0 to 40 and wraps to 0, a 41-frame cycle. The 61
                            // frame therefore shows for exactly one frame per cycle, when the
                            // counter is 39.
                            if(this.blinkCounter < 40) {
                                ++this.blinkCounter;
                            }
                            else {
                                this.blinkCounter = 0;
                            }

                            if(this.blinkCounter == 39) {
                                this.graphics.drawRegion(this.staffImage, 0, 61, 23, 20, 0, 128, 54, 0);
                            }
                            else {
                                this.graphics.drawRegion(this.staffImage, 0, 81, 25, 19, 0, 127, 54, 0);
                            }

                            GameCanvas.roleTable[4][0] = 0;
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 38) {
                        this.graphics.drawRegion(this.roomBackImage, 25, 75, 22, 27, 0, 25, 75, 0);
                        this.graphics.drawRegion(this.roomBackImage, 18, 97, 37, 7, 0, 18, 97, 0);
                    }
                }

                if(this.spriteSheet != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 193) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 0, 224, 0);
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 51, 224, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 98) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 195, 0, 10, 10, 0, 164, 149, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 43) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 189, 74, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 38) {
                        this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 277, 23, 22, 0, 21, 73, 0);
                    }
                }

                if(this.player.positionY > 0 && this.player.positionY <= 128) {
                    // The image is loaded once and kept. If loadImage returns null, the load is
                    // tried again on each frame the condition holds.
                    if(this.flowerPotImage == null) {
                        this.flowerPotImage = this.loadImage("huapen");
                    }

                    if(this.flowerPotImage != null) {
                        this.graphics.drawImage(this.flowerPotImage, 141, 154, 0);
                    }
                }
            }

            if(GameCanvas.currentScene == 0 && this.spriteSheet != null) {
                // In scene 0, the spriteSheet null check above covers every overlay, so nothing is
                // drawn there until it is loaded.
                if(this.player.positionY > 0 && this.player.positionY <= 90) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 0, 114, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 72, 163, 54, 32, 0, 51, 114, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 155) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 168, 200, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 180) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 71, 2, 134, 228, 0);
                }
            }

            if(GameCanvas.currentScene == 5) {
                if(this.roomBackImage != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.roomBackImage, 8, 109, 43, 11, 0, 8, 109, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 68) {
                        this.graphics.drawRegion(this.roomBackImage, 54, 122, 15, 11, 0, 54, 122, 0);
                        this.graphics.drawRegion(this.roomBackImage, 66, 113, 4, 11, 0, 66, 113, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.roomBackImage, 144, 103, 16, 5, 0, 144, 103, 0);
                        this.graphics.drawRegion(this.roomBackImage, 145, 107, 14, 11, 0, 145, 107, 0);
                        if(GameCanvas.debugMode2) {
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 63) {
                        this.graphics.drawRegion(this.roomBackImage, 131, 120, 43, 13, 0, 131, 120, 0);
                        if(GameCanvas.debugMode2) {
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 108) {
                        this.graphics.drawRegion(this.roomBackImage, 9, 162, 43, 10, 0, 9, 162, 0);
                        this.graphics.drawRegion(this.roomBackImage, 18, 160, 3, 4, 0, 18, 160, 0);
                        this.graphics.drawRegion(this.roomBackImage, 22, 158, 7, 6, 0, 22, 158, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 118) {
                        this.graphics.drawRegion(this.roomBackImage, 54, 172, 15, 12, 0, 54, 172, 0);
                        this.graphics.drawRegion(this.roomBackImage, 66, 163, 4, 10, 0, 66, 163, 0);
                    }
                }

                // Unlike the thresholds elsewhere, these scene-5 groups are bands. Each group is
                // drawn only while positionY is inside its narrow range, for example 181 to 190.
                if(this.player.positionY > 180 && this.player.positionY <= 190) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 255, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 255, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 236, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 284, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 251, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 189, 240, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 204, 261, 0);
                }

                if(this.player.positionY > 100 && this.player.positionY <= 118) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 177, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 176, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 159, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 206, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 173, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 188, 159, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 209, 182, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 196, 195, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 212, 203, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 35) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 0, 215, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 132, 16, 29, 2, 166, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 190, 83, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 190, 129, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 176, 96, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 194, 105, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 212, 119, 0);
                }

                if(this.player.positionY > 140 && this.player.positionY <= 160) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 14, 201, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 57, 201, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 14, 247, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 57, 247, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 0, 214, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 43, 214, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 18, 217, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 62, 217, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 9, 216, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 27, 236, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 50, 219, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 14, 102, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 284, 161, 16, 23, 0, 57, 102, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 14, 149, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 281, 250, 17, 24, 0, 57, 149, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 1, 115, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 103, 218, 46, 42, 0, 43, 115, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 43, 0, 0, 158, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 19, 117, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 58, 66, 18, 8, 6, 62, 117, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 11, 116, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 13, 134, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 30, 126, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 52, 120, 0);
                }
            }

            if(GameCanvas.currentScene != 4) {
            }
            else {
                if(this.roomBackImage != null) {
                    if(this.player.positionY > 0 && this.player.positionY <= 53) {
                        this.graphics.drawRegion(this.roomBackImage, 16, 102, 23, 20, 0, 16, 102, 0);
                        this.graphics.drawRegion(this.roomBackImage, 39, 114, 2, 9, 0, 39, 114, 0);
                        this.graphics.drawRegion(this.roomBackImage, 41, 115, 1, 8, 0, 41, 115, 0);
                        this.graphics.drawRegion(this.roomBackImage, 42, 117, 3, 6, 0, 42, 117, 0);
                        this.graphics.drawRegion(this.roomBackImage, 19, 95, 25, 8, 0, 19, 95, 0);
                        this.graphics.drawRegion(this.roomBackImage, 39, 104, 1, 7, 0, 39, 104, 0);
                        this.graphics.drawRegion(this.roomBackImage, 40, 103, 1, 6, 0, 40, 103, 0);
                        this.graphics.drawRegion(this.roomBackImage, 41, 103, 3, 6, 0, 41, 103, 0);
                        this.graphics.drawRegion(this.roomBackImage, 23, 89, 16, 7, 0, 23, 89, 0);
                        this.graphics.drawRegion(this.roomBackImage, 20, 92, 3, 4, 0, 20, 92, 0);
                        this.graphics.drawRegion(this.roomBackImage, 39, 92, 4, 3, 0, 39, 92, 0);
                        this.graphics.drawRegion(this.roomBackImage, 39, 90, 2, 2, 0, 39, 90, 0);
                        this.graphics.drawRegion(this.roomBackImage, 21, 91, 2, 1, 0, 21, 91, 0);
                        // eventImage and backdropImage are optional. Their parts are skipped, not
                        // failed, while they are null.
                        if(this.eventImage != null) {
                            this.graphics.drawRegion(this.eventImage, 0, 0, 20, 27, 0, 18, 211, 0);
                        }
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 48) {
                        this.graphics.drawRegion(this.roomBackImage, 56, 102, 22, 12, 0, 56, 102, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 23) {
                        this.graphics.drawRegion(this.roomBackImage, 112, 78, 36, 9, 0, 112, 78, 0);
                        this.graphics.drawRegion(this.roomBackImage, 117, 74, 26, 4, 0, 117, 74, 0);
                    }

                    if(this.player.positionY > 0 && this.player.positionY <= 33) {
                        if(this.backdropImage != null) {
                            this.graphics.drawRegion(this.backdropImage, 0, 0, 32, 35, 0, 147, 60, 0);
                        }
                    }
                }

                if(this.player.positionY <= 50 || this.player.positionY > 60) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 217, 149, 36, 83, 2, 75, 111, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 153) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 61, 182, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 37, 86, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 31, 47, 0, 9, 66, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 60) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 71, 0, 209, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 217, 232, 20, 27, 0, 216, 153, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 175) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 172, 220, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 43, 2, 220, 218, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 199, 77, 72, 72, 2, 168, 248, 0);
                }
            }

            if(GameCanvas.currentScene != 3) {
            }
            else {
                // This is the only range here that accepts a non-positive positionY, covering -9
                // to 5.
                if(this.player.positionY <= -10 || this.player.positionY > 5) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 30, 57, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 80) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 117, 260, 32, 24, 0, 209, 116, 0);
                }

                if(this.player.positionY > 0 && this.player.positionY <= 170) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 70, 39, 33, 0, 29, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 134, 103, 20, 22, 0, 0, 222, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 183) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 253, 151, 31, 13, 0, 209, 235, 0);
                }
            }

            if(GameCanvas.currentScene != 2) {
            }
            else if(this.spriteSheet == null) {
            }
            else {
                if(this.player.positionY > 200 && this.player.positionY <= 210) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 196, 273, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 202, 280, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 207, 269, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 7, 272, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 29, 273, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 21, 278, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 10, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 33, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 197, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 220, 262, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 222, 270, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 40, 268, 0);
                }

                if(this.player.positionY > 140 && this.player.positionY <= 155) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 149, 224, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 75, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 84, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 83, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 82, 226, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 77, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 76, 226, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 127, 221, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 79, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 102, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 104, 215, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 124, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 147, 205, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 149, 212, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 129, 193, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 192, 157, 24, 36, 0, 86, 193, 0);
                }

                if(this.player.positionY > 100 && this.player.positionY <= 110) {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 209, 162, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 209, 168, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 30, 170, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 27, 177, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 203, 172, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 207, 178, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 165, 54, 9, 11, 0, 218, 170, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 219, 178, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 16, 181, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 21, 162, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 13, 49, 5, 13, 0, 23, 171, 0);
                }

                if(this.player.positionY <= 0 || this.player.positionY > 40) {
                }
                else {
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 34, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 2, 12, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 29, 7, 13, 0, 212, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 20, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 19, 104, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 27, 106, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 26, 111, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 114, 97, 4, 5, 0, 206, 104, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 113, 102, 6, 7, 0, 205, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 5, 110, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 291, 37, 9, 8, 0, 223, 109, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 33, 90, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 33, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 10, 90, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 10, 99, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 0, 197, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 188, 19, 7, 10, 0, 198, 100, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 132, 156, 10, 11, 2, 220, 91, 0);
                    this.spriteSheet.drawRegion(this.graphics, this.spriteSheet.image, 187, 43, 8, 9, 0, 225, 100, 0);
                }
            }
        }

        // gamePhase 0 runs updateTutorialDay and 1 runs updateEvents. Any other value runs neither, but
        // the steps after this still run.
        if(GameCanvas.gamePhase == 0) {
            this.updateTutorialDay();
        }
        else if(GameCanvas.gamePhase == 1) {
            this.updateEvents();
        }

        this.updateInterlude();
        // Without the hint, the clip is reset to the whole screen so a clip left by earlier
        // drawing cannot cut off the fade and the later layers.
        if(this.introOpen) {
            this.drawIntroBox();
        }
        else {
            this.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

        this.updateTransition();
        if(this.optionsOpen) {
            this.drawOptionStrip();
        }
        else {
            // Outside a trade, both image references are dropped on every frame, so the memory can
            // be reclaimed while the digits are not shown.
            this.optionIconSheet = null;
            this.digitImages = null;
        }

        this.drawTaskDialog();
    }
	private int bannerDone;
	public static int bagRewardState = 1;
	private int bagOpenCount;
	public static int snapshotResult;
	private boolean filmHeadlineShown;
	public static int evidenceStage;
	public static int eavesdropStage;
	public static int mysteryBagCount;

	private void updateInterlude() {
		if (this.interludePlaying) {
			this.graphics.setColor(0, 0, 0);
			this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
			if (this.markImage == null) {
				this.markImage = this.loadImage("gouzhuazi");
			}

			// The mark row grows by one mark every fourth frame, because markDelay cycles 0..3 first.
			// At 240 px wide the row stops at 240/15 = 16 marks of 15 px, which spans the screen.
			if (this.counter < screenWidth2 / 15) {
				if (this.markDelay < 3) {
					++this.markDelay;
				} else if (this.markDelay == 3) {
					this.markDelay = 0;
					++this.counter;
				}
			} else {
				// Runs only once the mark row is full, so this ending and the day advance below
				// wait for the animation to finish.
				if (this.interludeType == 1 && this.filmTicket == 1) {
					// Clearing the cached wrap makes the next screening re-wrap its quote instead
					// of reusing this one.
					talkLines = null;
					this.hasEnded = true;
					this.interludePlaying = false;
					this.counter = 0;
					this.filmTicket = 2;
					this.interludeType = 0;
					this.interludeFrame = 0;

					// Three 40x60 frames side by side in the sprite row at y = 180: x = 0, 40 and
					// 80.
					for (int i = 0; i < 3; ++i) {
						this.player.frameRects[i][0] = i * 40;
						this.player.frameRects[i][1] = 180;
						this.player.frameRects[i][2] = 40;
						this.player.frameRects[i][3] = 60;
					}

					this.player.currentFrame = 0;
					if (this.filmWatched) {
						if (this.filmIndex == 0) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.filmIndex == 1) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.filmIndex == 2) {
							this.message = "今日放映结束，经验+80";
							this.messageShown = 1;
						}

						if (this.filmIndex == 3) {
							this.message = "今日放映结束，经验+40";
							this.messageShown = 1;
						}

						if (this.filmIndex == 4) {
							this.message = "今日放映结束";
							this.messageShown = 1;
						}

						this.filmWatched = false;
					}

					// Set even when filmWatched is false, so the ending is flagged whether or
					// not a message was chosen.
					this.messageShown = 1;
				}

				// Advances to the next day. State is reset and dayCount stepped before saveState
				// and saveRecords, so the saved data holds the new day.
				if (this.interludeType == 2) {
					if (gamePhase == 0) {
						this.cigaretteCount = 0;
						this.burgerCount = 0;
						if (mysteryBagCount != 0) {
							this.removeItem(27, 2);
							bagRewardState = 1;
							mysteryBagCount = 0;
							this.bagOpenCount = 0;
						}

						gamePhase = 1;
					}

					this.resetDay();
					if (bigScreen) {
						bigScreen = false;
						isPaused = false;
					}

					// dayCount stops at 28, so after the last day it stays at 28 and currentStoryline
					// falls back to 4.
					if (dayCount < 28) {
						++dayCount;
					}

					// Only days 3, 11, 19 and 27 map to currentStoryline 0..3. Every other day gives 4.
					if (gamePhase == 1) {
						if (dayCount == 3) {
							currentStoryline = 0;
						} else if (dayCount == 11) {
							currentStoryline = 1;
						} else if (dayCount == 19) {
							currentStoryline = 2;
						} else if (dayCount == 27) {
							currentStoryline = 3;
						} else {
							currentStoryline = 4;
						}
					}

					this.player.positionX = 97;
					this.player.positionY = 100;
					addResources(0, 0, 100);
					this.interludeFrame = 0;
					this.counter = 0;
					this.interludePlaying = false;
					tickerIdle = false;
					this.interludeType = 0;
					// State is saved before records, after all in-memory resets above.
					this.saveState();
					this.saveRecords();
				}
			}

			for (int i = 0; i < this.counter; ++i) {
				// Odd marks sit 15 px lower than even ones, giving a zigzag row.
				if (i % 2 == 0) {
					this.graphics.drawImage(this.markImage, 0 + i * 15, screenHeight2 - 45, 0);
				} else {
					this.graphics.drawImage(this.markImage, 0 + i * 15, screenHeight2 - 30, 0);
				}
			}

			if (this.interludeType == 1) {
				// interludeFrame flips between 0 and 1 each frame, so the overlay region below blinks
				// every other frame.
				if (this.interludeFrame < 1) {
					++this.interludeFrame;
				} else if (this.interludeFrame == 1) {
					this.interludeFrame = 0;
				}

				if (this.cinemaImage == null) {
					this.cinemaImage = this.loadImage("dianyingxiao");
					if (gamePhase == 0) {
						this.setTaskEntry("\t观影\n去影剧院购票并观看一场节目。\n", 0);
					}
				}

				this.graphics.drawRegion(this.cinemaImage, 0, 0, 71, 71, 0, (screenWidth2 - 71) / 2,
						(screenHeight2 - 71) / 2 - 20 - 30, 0);
				if (this.interludeFrame == 1) {
					this.graphics.drawRegion(this.cinemaImage, 0, 71, 58, 23, 0, (screenWidth2 - 71) / 2 + 13,
							(screenHeight2 - 71) / 2 + 7 - 20 - 30, 0);
				}

				// Wrapped once and cached in the static talkLines until it is cleared at the end
				// of the screening.
				if (talkLines == null) {
					talkLines = wrapText(movieQuotes[this.filmQuoteIndex], PicFont.instance.size * 15, smallFont);
				}

				if (talkLines != null) {
					this.graphics.setColor(255, 255, 255);
					this.drawTextLines(talkLines, 25, (screenHeight2 - 73) / 2 + 30 + 20 - 13, 0, 7, smallFont);
				}
			}

			if (this.interludeType == 2) {
				if (!bigScreen) {
					if (this.restImage == null) {
						this.restImage = this.loadImage("lvxiuxi");
						if (gamePhase == 0) {
							this.setTaskEntry("", 0);
						}
					}

					// A 21-frame cycle (0..20). The dots build up over it: one dot for 1..5, two
					// for 6..10, three for 11..15, none for 0 and 16..20. Boundary values 5 and 10
					// match the earlier branch first.
					if (this.interludeFrame < 20) {
						++this.interludeFrame;
					} else if (this.interludeFrame == 20) {
						this.interludeFrame = 0;
					}

					this.graphics.drawRegion(this.restImage, 0, 0, 71, 73, 0, (screenWidth2 - 71) / 2,
							(screenHeight2 - 73) / 2 - 20 - 20, 0);
					if (this.interludeFrame > 0 && this.interludeFrame <= 5) {
						this.graphics.drawRegion(this.restImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
					} else if (this.interludeFrame >= 5 && this.interludeFrame <= 10) {
						this.graphics.drawRegion(this.restImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
						this.graphics.drawRegion(this.restImage, 18, 73, 3, 4, 0, (screenWidth2 - 71) / 2 + 23,
								(screenHeight2 - 73) / 2 + 37 - 20 - 20, 0);
					} else if (this.interludeFrame >= 10 && this.interludeFrame <= 15) {
						this.graphics.drawRegion(this.restImage, 28, 74, 3, 3, 0, (screenWidth2 - 71) / 2 + 18,
								(screenHeight2 - 73) / 2 + 42 - 20 - 20, 0);
						this.graphics.drawRegion(this.restImage, 18, 73, 3, 4, 0, (screenWidth2 - 71) / 2 + 23,
								(screenHeight2 - 73) / 2 + 37 - 20 - 20, 0);
						this.graphics.drawRegion(this.restImage, 3, 73, 5, 6, 0, (screenWidth2 - 71) / 2 + 28,
								(screenHeight2 - 73) / 2 + 30 - 20 - 20, 0);
					}

					this.graphics.setColor(255, 255, 255);
					// Centred by assuming every character is PicFont.instance.size wide.
					this.drawText(this.gameTips[this.animFrame],
							(screenWidth2 - PicFont.instance.size * this.gameTips[this.animFrame].length()) / 2,
							(screenHeight2 - 73) / 2 + 30 + 20, 0);
				}

				if (bigScreen) {
					if (gamePhase == 0) {
						this.setTaskEntry("", 0);
					}

					if (this.interludeFrame < 1) {
						++this.interludeFrame;
					} else if (this.interludeFrame == 1) {
						this.interludeFrame = 0;
					}

					if (this.interludeFrame == 0) {
					}

					if (this.interludeFrame == 1) {
					}
				}
			}
		} else {
			// Images are dropped while the scene is inactive, so they are loaded again the next
			// time it starts.
			this.markImage = null;
			this.cinemaImage = null;
			this.cinemaImage = null;
			this.restImage = null;
		}

	}

	private void drawIntroBox() {
		try {
			if (this.backIcon == null) {
				this.backIcon = this.loadImage("fanhui");

			}

			// Text is wrapped once and cached, and is chosen only by introGame. For introGame 5 it
			// is also chosen by snapshotTarget, so any other value leaves introLines null.
			if (this.introLines == null) {
				if (this.introGame == 1) {
					this.introLines = this.wrapText("  在规定时间内消除所有的纽扣。2、4、6、8键控制移动，5键确认。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.introGame == 2) {
					this.introLines = this.wrapText(
							"  在规定时间内抓取物品。2、8键控制横梁上、下移动，5键抓取。老鼠、木箱、易拉罐和香蕉皮均为障碍物。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.introGame == 3) {
					this.introLines = this.wrapText("  通过2、4、6、8键移动图片位置，最终拼出完整的图案，获得过关线索",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.introGame == 4) {
					this.introLines = this.wrapText(
							"  避开保镖的巡逻，安全进入目的地，穿上警服无法被发现但也无法移动。2、4、6、8键移动，1键换装。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.introGame == 5) {
					if (snapshotTarget == 1) {
						this.introLines = this.wrapText("  抓拍严众与模特靠在一起的照片。2、4、6、8键移动取景框，5键拍照",
								PicFont.instance.size * 16, smallFont);
					}

					if (snapshotTarget == 2) {
						this.introLines = this.wrapText("  抓拍杰西卡吊带滑落的照片。2、4、6、8键移动取景框，5键拍照。",
								PicFont.instance.size * 16, smallFont);
					}
				}

				if (this.introGame == 6) {
					this.introLines = this.wrapText(
							"  偷听餐厅老板与服务员的对话。按下5键偷听，松开恢复吃饭状态。注意不要被服务员发现。",
							PicFont.instance.size * 16, smallFont);
				}

				if (this.introGame == 7) {
					this.introLines = this.wrapText("  抓拍到琳达在自动贩售机前的照片。2、4、6、8键移动取景框，5键拍照。",
							PicFont.instance.size * 16, smallFont);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.graphics.setFont(smallFont);
		this.graphics.setColor(0, 0, 0);
		// the box slides up from the bottom until it fills the screen
		this.graphics.setClip(0, screenHeight2 + 30 - this.introBoxHeight, screenWidth2, this.introBoxHeight);
		this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
		this.graphics.setColor(0, 128, 255);
		// Grows 30 px per frame. For a 320 px screen, introBoxHeight goes 0, 30 … 300, and the full box
		// is drawn once it reaches 300, which is no longer below 290.
		if (this.introBoxHeight < screenHeight2 - 30) {
			this.introBoxHeight += 30;
			this.graphics.drawRect(1, screenHeight2 + 30 - this.introBoxHeight - 4, 237, screenHeight2 - 2);
			this.graphics.drawRect(4, screenHeight2 + 30 - this.introBoxHeight, 231, screenHeight2 - 6);
		} else {
			this.graphics.setColor(0, 0, 0);
			this.graphics.setClip(0, 0, screenWidth2, screenHeight2);
			this.graphics.fillRect(0, 0, screenWidth2, screenHeight2);
			this.graphics.setColor(0, 128, 255);
			this.graphics.drawRect(1, 1, screenWidth2 - 3, screenHeight2 - 2);
			this.graphics.drawRect(4, 4, screenWidth2 - 9, screenHeight2 - 8);
			this.graphics.setColor(255, 255, 255);
			// The return value is stored back into introScroll, so state from drawTextLinesWhite
			// carries over between frames.
			this.introScroll = this.drawTextLinesWhite(this.introLines, 25,
					9 + PicFont.instance.size * 2 + 20, this.introScroll, 9, smallFont);
			this.graphics.setColor(187, 245, 10);
			this.bannerImage = null;
			this.popupFrameImage = null;
			if (this.introGame == 1) {
				this.drawText("纽扣连连看", (screenWidth2 - PicFont.instance.size * 5) / 2, 21, 0);
			}

			if (this.introGame == 2) {
				this.drawText("垃圾场寻宝", (screenWidth2 - PicFont.instance.size * 5) / 2, 21, 0);
			}

			if (this.introGame == 3) {
				this.drawText("拼图", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.introGame == 4) {
				this.drawText("狗仔必修课之躲避", (screenWidth2 - PicFont.instance.size * 8) / 2, 21, 0);
			}

			if (this.introGame == 5) {
				this.drawText("抓拍", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.introGame == 6) {
				this.drawText("偷听", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			if (this.introGame == 7) {
				this.drawText("抓拍", (screenWidth2 - PicFont.instance.size * 2) / 2, 21, 0);
			}

			this.graphics.setColor(255, 255, 255);
			// Shows for two frames, then hides for two, giving a blinking prompt.
			if (this.frameCounter / 2 % 2 == 0) {
				this.drawText("按5键继续", (screenWidth2 - PicFont.instance.size * 5) / 2, screenHeight2 - 35, 0);
			}
		}

	}

	// Scrolls the text leftwards inside the given clip area; once it has left the area the scroll state is reset.
	private void drawScrollingText(String text, int style, int areaX, int areaY, int areaWidth, int areaHeight) {
		int stringWidth = this.graphics.getFont().stringWidth(text);
		if (this.tickerScrolling) {
			// While tickerScrolling, the text x position moves 4 px left per call.
			this.tickerX -= this.tickerStep;
		}

		// Waits until the whole string is past the left edge, then counts tickerSlide down before
		// restarting at x = 252.
		if (this.tickerX + stringWidth < 0 && this.tickerScrolling) {
			if (this.tickerSlide > 0) {
				--this.tickerSlide;
			} else if (this.tickerSlide == 0) {
				this.tickerX = 252;
				tickerIdle = true;
				this.newsPicked = false;
				this.lotteryNewsIndex = 0;
				this.tickerScrolling = false;
				if (this.betSettled == 1) {
					this.stakeRow = 0;
					this.upperStake = 0;
					this.lowerStake = 0;
					this.betSettled = 0;
					this.betPending = 0;
					this.upperStake = 0;
					this.lowerStake = 0;
					this.betDone = 0;
					longTimer = 0;
				}

				this.emptyCount = 0;
				this.tickerSlide = 0;
				if (currentStoryline == 0 && this.bannerDone == 1) {
					eavesdropStage = 6;
				}

				if (currentStoryline == 1 && evidenceStage == 4) {
					// evidenceStage moves from 4 to 5, so the reward page is set only once.
					this.setTaskEntry("\t奖励\n向老板领取你的奖励。\n", 1);
					evidenceStage = 5;
				}

				// snapshotResult values 1 and 2 collapse to 3. With filmHeadlineShown in currentStoryline 2, the choice is
				// kept in filmReportChoice first.
				if (this.filmHeadlineShown && currentStoryline == 2 && (snapshotResult == 1 || snapshotResult == 2)) {
					if (snapshotResult == 1) {
						this.filmReportChoice = 1;
					}

					if (snapshotResult == 2) {
						this.filmReportChoice = 2;
					}

					snapshotResult = 3;
				}

				if (currentStoryline == 3 && (snapshotResult == 1 || snapshotResult == 2)) {
					snapshotResult = 3;
				}
			}
		}

		// The caller's clip is saved and restored, so the narrower scroll clip does not leak into
		// later drawing.
		int clipX = this.graphics.getClipX();
		int clipY = this.graphics.getClipY();
		int clipWidth = this.graphics.getClipWidth();
		int clipHeight = this.graphics.getClipHeight();
		this.graphics.setClip(areaX, areaY, areaWidth, areaHeight);
		this.graphics.drawString(text, this.tickerX, 1, 0);
		this.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}


    /**
     * Builds each of the three message tables only while it is still null, so repeated calls cost
     * nothing and never replace an array that is already set. Entries start with "1.", "2." or
     * "3.", which marks the slot of a composed bulletin each table supplies.
     */
    private void loadNewsTables() {
        // Each table has its own null check, so a table set back to null is rebuilt alone and the
        // other two are left untouched.
        if (lotteryNews == null) {
            lotteryNews = new String[]{
                    "早间新闻1.足彩开奖！你还在等什么？心动不如行动，赶快去购买吧！",
                    "早间新闻1.足彩开奖！恭喜您！您投注的奖金获得了翻倍的奖励！",
                    "早间新闻1.足彩开奖！很遗憾！您没能猜对获胜的球队，大奖与您擦肩而过。"
            };
        }
        if (townNews == null) {
            townNews = new String[]{
                    "2.专家提醒：垃圾有可能致癌，老年人、儿童及体质虚弱者宜远离。",
                    "2.常吃汉堡影响健康，专家表示担忧。",
                    "2.专家呼吁：常吃中餐有利于身体健康。",
                    "2.近日传出狂牛病病肉流入小城，卫生监管部门提醒居民少吃西餐。",
                    "2.虫害来袭，城市中部分绿化树木已受虫灾，专家提醒居民注意防虫。",
                    "2.城北路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城北路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城南路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城西路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城东路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.工商部门在自动贩售机查出部分假酒，提醒广大居民注意鉴别。",
                    "2.寒流近日登陆我城，望广大市民做好防寒准备。",
                    "2.警方郑重声明：城西别墅区已安装卫星防盗系统，该区域安全指数为城市最高。"
            };
        }
        if (helpLines == null) {
            helpLines = new String[]{
                    "3.城北新楼盘超低价发售，市民疯狂抢购！",
                    "3.专家呼吁：城北垃圾场不宜居住，珍惜生命，远离垃圾。",
                    "3.“城北地产”近日宣布破产，据传与某专家有关。",
                    "3.“城北地产”老板状告某专家，称其散布谣言。",
                    "3.“一间大酒店”扩建工程今日公开招标。",
                    "3.燃油价格上涨，全城车主步行上班。",
                    "3.宝驴汽车成功登陆小城，其负责人称将赞助城市公安部门十辆轿车。",
                    "3.新一代越野汽车问世：陡路健步如飞，平路寸步难行。",
                    "3.轻信网络彩票预测，男子一夜被骗万元。",
                    "3.昨日城中某居民得知中得500万头奖心脏病突发，今日已不幸辞世。",
                    "3.资深博彩人员透露：博彩有猫腻，投资须谨慎。",
                    "3.城北老乞丐爆出惊天内幕，称自己是丐帮八十八代帮主麾下九袋长老！",
                    "3.明星签名售书，引发粉丝骚乱。",
                    "3.据悉国际著名功夫女星成凤近日被人发现在“摇啊摇酒吧”买醉。",
                    "3.近日空气质量上升，专家称与油价上涨有关。",
                    "3.高科技垃圾桶昨日亮相小城，众市民争相试用。",
                    "3.高倍镜头今日开始发售，有关人士称此物为狗仔必备。",
                    "3.最新太阳能手电筒研制成功，只需光照就可发光令人称奇。",
                    "3.偷拍记者泣血自曝：治安黑幕，记者拘留所遭毒打。",
                    "3.城北树木盗砍滥伐严重，有关部门仍未表态。",
                    "3.工商部门在自动贩售机查出部分假酒，提醒广大居民注意鉴别。"
            };
        }
    }


    private int keywordIndex;

    private boolean panelOpen;
    private int publishStage;

    /**
     * Draws the news banner at the top of the screen and settles the bet result.
     */
    private void drawNewsTicker() {
        // Nothing is drawn or settled while tickerIdle is still true, so this static flag must be
        // cleared before the banner can appear.
        if (!tickerIdle){
            graphics.setColor(0, 0, 0);
            // The black bar starts one font height above the screen and moves down one pixel per
            // call, e.g. with fontHeight 16 it starts at y = -16 and reaches y = 0 after 16 calls.
            // The extra 3 pixels cover the space below the text.
            graphics.fillRect(0, 0 - this.fontHeight + tickerSlide, screenWidth, this.fontHeight + 3);

            loadNewsTables();

            // Once tickerSlide reaches fontHeight, tickerScrolling is set and this method no longer moves
            // the bar.
            if (tickerScrolling == false) {
                if (tickerSlide < this.fontHeight) {
                    tickerSlide++;
                } else {
                    tickerScrolling = true;
                }
            }
            // This branch runs on every call while newsPublished is 1, so the headline is drawn and
            // passed to setNewsEntry again each frame under the same headlineCount number.
            if (newsPublished == 1) {

                graphics.setColor(255, 255, 255);
                // In storyline 0 only eavesdropStage 4 or 5 shows a headline, but bannerDone is set to
                // 1 for any count.
                if (currentStoryline == 0){
                    if (eavesdropStage==4){
                        drawScrollingText("疯狂堪比野兽！驯兽师强暴美女服务员并使其怀孕！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".疯狂堪比野兽！驯兽师强暴美女服务员并使其怀孕！"+"\n",headlineCount);
                    }
                    if (eavesdropStage==5){
                        drawScrollingText("手机丢失，信息遭窃。呼吁广大用户不要在手机上存储私密信息！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".手机丢失，信息遭窃。呼吁广大用户不要在手机上存储私密信息！"+"\n",headlineCount);
                    }
                    bannerDone=1;
                }
                if (currentStoryline == 1) {
                    if (evidenceStage==4){
                        drawScrollingText("买宝驴，权不够钱不够，小小教练可疑可疑；踢假球，既无法也无天，叫声冠哑提防提防！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".买宝驴，权不够钱不够，小小教练可疑可疑；踢假球，既无法也无天，叫声冠哑提防提防！"+"\n",headlineCount);
                        // Item 23's icon is removed only when evidenceCount is exactly 1. Any
                        // positive value is then reset to 0, so later frames do not remove it again.
                        if (evidenceCount==1){
                            removeItem(23,2);
                        }
                        if (evidenceCount>0){
                            evidenceCount=0;
                        }
                    }
                }
                if (currentStoryline == 2) {
                    if (snapshotResult == 1) {
                        drawScrollingText("《满村尽是白面饼》女主角杰西卡坦言： “实力与潜规则，我宁愿相信后者！”", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".《满村尽是白面饼》女主角杰西卡坦言： “实力与潜规则，我宁愿相信后者！"+"\n",headlineCount);
                        filmHeadlineShown = true;
                        roleTable[0][13] = 0;
                    }
                    if (snapshotResult == 2) {
                        drawScrollingText("《满村尽是白面饼》今日首映，现场火爆异常！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".《满村尽是白面饼》今日首映，现场火爆异常！"+"\n",headlineCount);
                        filmHeadlineShown = true;
                        roleTable[0][13] = 0;
                    }
                }

                if (currentStoryline == 3) {
                    if (snapshotResult == 1) {
                        drawScrollingText("何家盛自杀第二日，其同性恋男友严众即携新女友偷欢！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".何家盛自杀第二日，其同性恋男友严众即携新女友偷欢！"+"\n",headlineCount);
                        roleTable[0][13] = 2;
                    }
                    if (snapshotResult == 2) {
                        drawScrollingText("何家盛自杀之谜今日曝光！与其同性恋男友严众移情别恋有关！", 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+".何家盛自杀之谜今日曝光！与其同性恋男友严众移情别恋有关！"+"\n",headlineCount);
                        roleTable[0][13] = 2;
                    }
                }

                // Storyline 4 picks one of three headline tables by tagChoice. keywordIndex must
                // be a valid index in that table. A tagChoice outside 0 to 2 draws nothing.
                if (currentStoryline == 4) {
                    if (tagChoice==0){
                        drawScrollingText(this.negativeNews[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+"."+this.negativeNews[keywordIndex]+"\n",headlineCount);
                    }
                    if (tagChoice==1){
                        drawScrollingText(this.positiveNews[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+"."+this.positiveNews[keywordIndex]+"\n",headlineCount);
                    }
                    if (tagChoice==2){
                        drawScrollingText(this.newsItems[keywordIndex], 6, 0, 0, screenWidth, 30);
                        setNewsEntry(headlineCount+"."+this.newsItems[keywordIndex]+"\n",headlineCount);
                    }
                }
                // This runs after the chapter branches above. For any chapter other than 4,
                // roleTable[0][13] therefore holds 1 when the method returns.
                if (currentStoryline!=4){
                    roleTable[0][13] =1;
                }
                publishStage = 1;
            }
            if (newsPublished == 0) {
                graphics.setColor(255, 255, 255);
                // The random headline parts are chosen once while newsPicked is false. After that,
                // every call reuses the same combination.
                if (!newsPicked) {
                    Random rnd = new Random();
                    // townNewsIndex is used below as an index in 0 to 8 and closingNewsIndex as an index in 0
                    // to 19, so townNews needs at least 9 entries and helpLines at least 20.
                    townNewsIndex = Math.abs(rnd.nextInt()) % 9;
                    closingNewsIndex = Math.abs(rnd.nextInt()) % 20;
                    newsPicked = true;
                }
                // Before settlement the first dialog line is used. Afterwards lotteryNewsIndex picks
                // the prefix: 1 after a win, 2 after no win. The text is drawn before the
                // settlement below, so the result prefix first shows on the next call.
                if (betPending == 0) {
                    drawScrollingText(lotteryNews[0] + townNews[townNewsIndex] + helpLines[closingNewsIndex], 6, 0, 0, screenWidth, 30);
                } else {
                    drawScrollingText(lotteryNews[lotteryNewsIndex] + townNews[townNewsIndex] + helpLines[closingNewsIndex], 6, 0, 0, screenWidth, 30);
                }

                // Settlement happens only once: this block ends by setting betSettled to 1.
                if (betPending == 1 && betSettled == 0) {
                    // In these chapters only the lowerStake stake pays. Stake index k pays 100 * k,
                    // which is twice the 50 * k that paintShop shows. For example, index 3 shows
                    // 150 and pays 300.
                    if (dayCount==7||dayCount==10||dayCount==16||dayCount==19||dayCount==22){
                        switch (lowerStake) {
                            case 0:
                                addResources(0, 0, 0);
                                lotteryNewsIndex = 2;
                                break;
                            case 1:
                                addResources(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 2:
                                addResources(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 3:
                                addResources(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 4:
                                addResources(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            default:
                                break;
                        }
                    }else if(dayCount==5||dayCount==9||dayCount==17||dayCount==21){
                        switch (upperStake) {
                            case 0:
                                addResources(0, 0, 0);
                                lotteryNewsIndex = 2;
                                break;
                            case 1:
                                addResources(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 2:
                                addResources(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 3:
                                addResources(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 4:
                                addResources(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            default:
                                break;
                        }
                    }else if(dayCount==13||dayCount==25){
                        switch (upperStake) {
                            case 1:
                                addResources(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 2:
                                addResources(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 3:
                                addResources(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 4:
                                addResources(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            default:
                                break;
                        }
                        switch (lowerStake) {
                            case 1:
                                addResources(100, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 2:
                                addResources(200, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 3:
                                addResources(300, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            case 4:
                                addResources(400, 0, 0);
                                message = "您中奖了！获得双倍投注金额的奖励！";
                                messageShown = 1;
                                lotteryNewsIndex = 1;
                                break;
                            default:
                                break;
                        }
                    }else{
                        lotteryNewsIndex = 2;
                    }
                    betSettled = 1;
                }
            }
        }
    }
    /**
     * Draws the shop item dialog and the bet amounts.
     */
    private void paintShop() {

        // Both the item dialog and the bet panel are drawn only in scene 6.
        if (currentScene==6){
            if (shopOpen) {
                drawPanel(3);
                panelOpen=true;

                // The item sheet is loaded on first use and kept for later calls.
                if (itemImage==null){
                    itemImage=loadImage("daojugou");
                }
                // Each itemRects row holds a flag followed by the source x, y, width and height.
                // The picture is drawn only when the flag is 0, centred horizontally. Item 11 sits
                // 2 pixels lower than the others. For example, with screenHeight 208 and height
                // 40, the y is 84 - 13 = 71.
                if(itemRects[vendingCursor][0]==0&&vendingCursor!=11){
                    graphics.drawRegion(itemImage, itemRects[vendingCursor][1], itemRects[vendingCursor][2],itemRects[vendingCursor][3],itemRects[vendingCursor][4], 0, (screenWidth - itemRects[vendingCursor][3]) / 2, (screenHeight - itemRects[vendingCursor][4])/ 2 - 28+15, 0);
                }else if(itemRects[vendingCursor][0]==0&&vendingCursor==11){
                    graphics.drawRegion(itemImage, itemRects[vendingCursor][1], itemRects[vendingCursor][2],itemRects[vendingCursor][3],itemRects[vendingCursor][4], 0, (screenWidth - itemRects[vendingCursor][3]) / 2, (screenHeight - itemRects[vendingCursor][4])/ 2 - 28+17, 0);
                }
                graphics.setClip(0,0,screenWidth,screenHeight);
                graphics.setColor(255, 0, 0);//设置字体颜色
                // Labels are placed relative to a 128 by 102 box centred on the screen. For
                // example, with screenWidth 176 the box starts at x = 24, so this label is at x =
                // 39.
                drawText("售价：",(screenWidth - 128) / 2 + 15, (screenHeight - 102) / 2 + 60, 0);
                graphics.setColor(0, 0, 0);//设置字体颜色
                drawText("按 "+"键购买",(screenWidth - 128) / 2 + 37, (screenHeight - 102) / 2 + 80, 0);
                // The key digit is drawn on its own into the blank space left in the text before
                // it.
                drawText("5",(screenWidth - 128) / 2 + 52+1, (screenHeight - 102) / 2 + 80, 0);
                graphics.setClip(0,0,screenWidth,screenHeight);
                graphics.setColor(0, 0, 0);//设置字体颜色
                // vendingCursor must also be a valid itemRects row, because it was used above. Values
                // outside 0 to 11 draw no price or name.
                switch(vendingCursor){

                    case 0:
                        // The price is drawn at a fixed x of 109, not relative to the dialog box.
                        // The name is centred by multiplying the font size by its character count,
                        // so that count must match the string length.
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("香烟", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 1:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("二锅头", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 2:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("口香糖", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);

                        break;
                    case 3:
                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("玩具车", (screenWidth -PicFont.instance.size * 3)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 4:

                        drawNumber(digitImage,500,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("相机镜头", (screenWidth -PicFont.instance.size * 4)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 5:

                        drawNumber(digitImage,2000,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("西装", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 6:

                        drawNumber(digitImage,1000,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("警察制服", (screenWidth - PicFont.instance.size * 4)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 7:

                        drawNumber(digitImage,1000,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("皮鞋", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 8:

                        drawNumber(digitImage,50,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("陶碗", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;

                    case 9:

                        drawNumber(digitImage,100,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("药水", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 10:

                        drawNumber(digitImage,20,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("胶水", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                    case 11:

                        drawNumber(digitImage,5,109,(screenHeight - 102) / 2+60);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        drawText("铁钉", (screenWidth -PicFont.instance.size * 2)/ 2, (screenHeight - 102) / 2 - 39 + 45, 0);
                        break;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);

            }

            // == binds tighter than &, so this reads betOpen & (betDone == 0). Both sides are
            // plain booleans, so & gives the same result as && here.
            if (betOpen&betDone==0) {
                drawPanel(2);
                panelOpen=true;
                // Stake index k shows 50 * k. The x moves left as the number gets wider: 129 for
                // 0, 126 for 50, and 123 for three digits. The upperStake row is at y 128 and the
                // lowerStake row at y 167.
                switch(upperStake){

                    case 0:
                        drawNumber(digitImage,0,129,128);
                        break;
                    case 1:
                        drawNumber(digitImage,50,126,128);

                        break;
                    case 2:
                        drawNumber(digitImage,100,123,128);


                        break;
                    case 3:
                        drawNumber(digitImage,150,123,128);
                        break;
                    case 4:
                        drawNumber(digitImage,200,123,128);
                        break;

                    default:
                        break;
                }
                switch(lowerStake){
                    case 0:
                        drawNumber(digitImage,0,129,167);
                        break;
                    case 1:
                        drawNumber(digitImage,50,126,167);
                        break;
                    case 2:
                        drawNumber(digitImage,100,123,167);
                        break;
                    case 3:
                        drawNumber(digitImage,150,123,167);
                        break;
                    case 4:
                        drawNumber(digitImage,200,123,167);
                        break;

                    default:
                        break;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(6, 161, 152);//设置字体颜色
                // The selection frame moves 38 pixels per step of stakeRow: stakeRow 0 frames y 118 and
                // stakeRow 1 frames y 156, around the two stake rows.
                graphics.drawRect(110,56+62+stakeRow*38,45,30);


            }
        }
    }

    private int talkState = 0;
    /**
     * Column 0 of each row is a flag that drawScene rewrites in scene 6.
     */
    private int[][] hotspots = { {0, 194, 146, 31, 11}, {0, 305, 48, 29, 12}, {0, 556, 143, 37, 14}, {0, 213, 301, 23, 16}, {0, 372, 493, 23, 15}};
    private int shopZoneSelected;
    static public int phoneDataStage;
    static public int caseId;

    // Draws scene animations and flags the hotspots the player's feet box overlaps.
    private void drawScene() {
        // The feet box is 21x10, placed 10 px right of and 50 px below the sprite origin. Every
        // area test in this method uses this box.
        int px = player.positionX + 10;
        int py = player.positionY + 50;
        graphics.setColor(255, 0, 0);

        if (currentScene == 0) {
            // This flag can only be raised on the first run. Once tickerIdle is false, the else
            // branch clears it even while the box overlaps.
            if (intersects(px, py, 21, 10, 165, 157, 61, 32) && tickerIdle) {
                // This pattern repeats through the method. A flag is raised to 1 only from 0, so
                // any other value set elsewhere survives while the overlap lasts. Leaving the area
                // always clears it to 0.
                if (roleTable[0][0] == 0) {
                    roleTable[0][0] = 1;                     
                }
            } else {
                roleTable[0][0] = 0;              
            }
            if (intersects(px, py, 21, 10, 39, 229, 53, 29)) {
                if (roleTable[1][0] == 0) {
                     roleTable[1][0] = 1;                     
                }
            } else {
                roleTable[1][0] = 0;              
            }
        }
        if (currentScene == 1) {
            if (staffImage == null) {
                staffImage = loadImage("yuangon");
            }

            if (intersects(px, py, 21, 10, 24, 55, 36, 15)) {
                graphics.drawRegion(staffImage, 27, 0, 29, 60, Sprite.TRANS_NONE, 22, 9, 0);
 if (roleTable[2][0] == 0) {
                roleTable[2][0] = 1;
 }
            } else {
                graphics.drawRegion(staffImage, 0, 0, 27, 60, Sprite.TRANS_NONE, 23, 9, 0);
                // Alternates between the two idle frames every 10 frames.
                if ((frameCounter / 10) % 2 == 0) {
                    graphics.drawRegion(staffImage, 64, 63, 23, 13, Sprite.TRANS_NONE, 12, 44, 0);
                } else {
                    graphics.drawRegion(staffImage, 64, 76, 25, 20, Sprite.TRANS_NONE, 12, 44, 0);
                }
                 roleTable[2][0] = 0;
            }
            if (intersects(px, py, 21, 10, 22, 186, 48, 20)) {
                graphics.drawRegion(staffImage, 94, 62, 32, 31, Sprite.TRANS_MIRROR, 21, 145, 0);
                graphics.drawRegion(staffImage, 98, 33, 28, 29, Sprite.TRANS_NONE, 22, 176, 0);
                if (roleTable[3][0] == 0) {
                       roleTable[3][0] = 1;                            
                }
            } else {
                graphics.drawRegion(staffImage, 56, 0, 32, 31, Sprite.TRANS_NONE, 20, 145, 0);
                // poseCounter runs 0 to 30, a 31-frame cycle. Values 27 to 30 show the second pose, so
                // it appears for 4 of every 31 frames.
                if (poseCounter < 30) {
                    poseCounter++;
                } else {
                    poseCounter = 0;
                }
                if (poseCounter < 27) {
                    graphics.drawRegion(staffImage, 56, 33, 42, 30, Sprite.TRANS_NONE, 15, 175, 0);
                } else if (poseCounter >= 27) {
                    graphics.drawRegion(staffImage, 98, 33, 28, 29, Sprite.TRANS_NONE, 22, 176, 0);
                }
                roleTable[3][0] = 0;
            }
            if (intersects(px, py, 21, 10, 159, 126, 53, 29)) {
                // blinkState makes the first overlapping frame draw the closed pose and every
                // later frame the open pose. It only returns to 0 through the idle branch below.
                if (blinkState == 0) {
                    graphics.drawRegion(staffImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(staffImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                    blinkState = 1;
                } else {
                    graphics.drawRegion(staffImage, 25, 61, 39, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(staffImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
                if (roleTable[4][0] == 0) {
                    roleTable[4][0] = 1;                        
                }
            } else if(phoneDataStage!=4){
                blinkState = 0;
                graphics.drawRegion(staffImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                // blinkCounter runs 0 to 40, and only the value 39 draws the blink. That gives one
                // blink frame every 41 frames.
                if (blinkCounter < 40) {
                    blinkCounter++;
                } else {
                    blinkCounter = 0;
                }
                if (blinkCounter != 39) {
                    graphics.drawRegion(staffImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                } else {
                    graphics.drawRegion(staffImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
                 roleTable[4][0] = 0;
            }else if(phoneDataStage==4&&currentScene==1){
          if (blinkState == 0) {
                    graphics.drawRegion(staffImage, 88, 0, 38, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(staffImage, 0, 81, 25, 19, Sprite.TRANS_NONE, 182, 138, 0);
                    blinkState = 1;
                } else {
                    graphics.drawRegion(staffImage, 25, 61, 39, 33, Sprite.TRANS_NONE, 175, 105, 0);
                    graphics.drawRegion(staffImage, 0, 61, 23, 20, Sprite.TRANS_NONE, 183, 138, 0);
                }
     // These extra fields are written only on the frame the flag rises from 0.
     if (roleTable[4][0] == 0) {
                        roleTable[4][0] = 1;
                        roleTable[4][1] = 2;
                         roleTable[4][12] = 1;
                    }
            }
            }

        if (currentScene == 2) {
            int bx = 97;
            int by = 13;
            if (barImage == null) {
                barImage = loadImage("tiaojiu");
            }
            if (barImage != null) {
                // A new animKind is picked only after the previous cycle clears barAnimating. Each
                // cycle therefore plays to the end before re-rolling.
                if (!barAnimating) {
                    animStep = 0;
                    barPoseTimer = 0;
                    animKind = Math.abs(new Random().nextInt()) % 5;
                    barAnimating = true;
                }
                if (animKind == 2 || animKind == 4) {
                    graphics.drawRegion(barImage, 0, 0, 26, 45, Sprite.TRANS_NONE, 0 + bx, 0 + by, 0);
                    // Kinds 2 and 4 show steps 1 to 10, then step 0 on the frame that ends the
                    // cycle, for 11 frames in total.
                    if (animStep < 10) {
                        barPoseTimer = 0;
                        animStep++;
                    } else if (animStep == 10) {
                        animStep = 0;
                        barAnimating = false;
                    }
                    switch (animStep) {
                        case 0:
                            graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                            break;
                        case 1:
                            graphics.drawRegion(barImage, 27, 21, 10, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 2:
                            graphics.drawRegion(barImage, 38, 0, 18, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 3:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 4:
                            graphics.drawRegion(barImage, 56, 0, 20, 31, Sprite.TRANS_NONE, 13 + bx, 9 + by, 0);
                            break;
                        case 5:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 6:
                            graphics.drawRegion(barImage, 38, 0, 18, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 7:
                            graphics.drawRegion(barImage, 37, 21, 19, 26, Sprite.TRANS_NONE, 14 + bx, 14 + by, 0);
                            break;
                        case 8:
                            graphics.drawRegion(barImage, 56, 0, 20, 31, Sprite.TRANS_NONE, 13 + bx, 9 + by, 0);
                            break;
                        case 9:
                            graphics.drawRegion(barImage, 27, 21, 10, 21, Sprite.TRANS_NONE, 14 + bx, 24 + by, 0);
                            break;
                        case 10:
                            graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                            break;
                    }
                } else if (animKind == 0 || animKind == 1 || animKind == 3) {
                    graphics.drawRegion(barImage, 0, 0, 26, 45, Sprite.TRANS_NONE, 0 + bx, 0 + by, 0);
                    graphics.drawRegion(barImage, 26, 0, 12, 21, Sprite.TRANS_NONE, 13 + bx, 24 + by, 0);
                    // Kinds 0, 1 and 3 hold a still pose for 21 frames before re-rolling.
                    if (barPoseTimer < 20) {
                        barPoseTimer++;
                    } else if (barPoseTimer == 20) {
                        barPoseTimer = 0;
                        barAnimating = false;
                    }
                }
            }
// This test sits outside the barImage check, so the flag still tracks the player if the image
// failed to load.
if (intersects(px, py, 21, 10, 101, 86, 18, 9)) {
                if (roleTable[5][0] == 0) {
                    roleTable[5][0] = 1;                        
                }
            } else {
                roleTable[5][0] = 0;              
            }
        }

        if (currentScene == 3) {
            if (intersects(px, py, 21, 10, 170, 81, 55, 44)) {
                if (roleTable[6][0] == 0) {
                    roleTable[6][0] = 1;                        
                }
            } else {
                roleTable[6][0] = 0;              
            }
        }
        if (currentScene == 4) {
            // filmRolled latches after one roll, so filmIndex is chosen once per visit rather
            // than every frame.
            if (filmRolled == 0) {
                filmIndex = Math.abs(new Random().nextInt()) % 5;
                filmRolled = 1;
            }
            if (intersects(px, py, 21, 10, 16, 29, 34, 52)) {
                if (atScreeningSpot == 0) {
                    atScreeningSpot = 1;
}
            } else {
                atScreeningSpot = 0;
            }
            if (intersects(px, py, 21, 10, 10, 235, 48, 51)) {
                if (roleTable[8][0] == 0) {
                    roleTable[8][0] = 1;                        
                }
            } else {
                roleTable[8][0] = 0;               
            }
            // Needs facing 1 as well as the overlap.
            if (intersects(px, py, 21, 10, 122, 51, 67, 29)&&facing==1) {
                if (roleTable[11][0] == 0) {
                    roleTable[11][0] = 1;                        
                }
            } else {
                roleTable[11][0] = 0;              
            }
        }
        if (currentScene == 6) {
            // mapRewardState drives a small state machine. At 1 it rolls a new targetSpot and moves
            // to 2. At 2 it positions the target each frame. At 3 the reward has been taken and
            // the target stops moving.
            if (mapRewardState == 1) {
                targetSpot = Math.abs(new Random().nextInt()) % 11;
                mapRewardState = 2;
            }
            if (mapRewardState == 2) {
                // Positions are map coordinates shifted by the map origin, so the target stays
                // fixed on the map while it scrolls. For example, case 0 with originX -40 and
                // originY -100 gives doorState 97 and frameTick 51.
                switch (targetSpot) {
                    case 0:
                        doorState = 128 + cityMap.originX + 9;
                        frameTick = 160 + cityMap.originY - 9;
                        break;
                    case 1:
                        doorState = 64 + cityMap.originX + 9;
                        frameTick = 416 + cityMap.originY - 9;
                        break;
                    case 2:
                        doorState = 160 + cityMap.originX + 9;
                        frameTick = 448 + cityMap.originY - 9;
                        break;
                    case 3:
                        doorState = 320 + cityMap.originX + 9;
                        frameTick = 544 + cityMap.originY - 9;
                        break;
                    case 4:
                        doorState = 416 + cityMap.originX + 9;
                        frameTick = 384 + cityMap.originY - 9;
                        break;
                    case 5:
                        doorState = 576 + cityMap.originX + 9;
                        frameTick = 416 + cityMap.originY - 9;
                        break;
                    case 6:
                        doorState = 576 + cityMap.originX + 9;
                        frameTick = 160 + cityMap.originY - 9 + 20;
                        break;
                    case 7:
                        doorState = 416 + cityMap.originX + 9;
                        frameTick = 288 + cityMap.originY - 9;
                        break;
                    case 8:
                        doorState = 192 + cityMap.originX + 9;
                        frameTick = 160 + cityMap.originY - 9;
                        break;
                    case 9:
                        doorState = 384 + cityMap.originX + 9;
                        frameTick = 64 + cityMap.originY - 9;
                        break;
                    case 10:
                        doorState = 512 + cityMap.originX + 9;
                        frameTick = 64 + cityMap.originY - 9;
                        break;
                }
                // When zone 9 is selected while the target is live, it pays out once and moves to
                // state 3. The return skips the zone flags below for this frame only.
                if (cityMap.selectedZone == 9 && mapRewardState == 2) {
                    addResources(100, 0, 0);
                    message = "金钱+100";
                    messageShown = 1;
                    mapRewardState = 3;
                    return;
                }
            }

            if (cityMap.selectedZone == 6) {
               if (shopZoneSelected==00) {
                    shopZoneSelected =   1;
}
            } else {
                shopZoneSelected = 0;
            }
            if (cityMap.selectedZone == 7) {
               if (atLottery==00) {
                    atLottery = 1;
                }
            } else {
                atLottery = 0;
            }
            // The test does not depend on index, so every hotspot row gets the same column-0
            // value. All rows are 1 while zone 1, 2, 3, 5, 10, 12, 13 or 15 is selected, and 0
            // otherwise.
            for (int index = 0; index < hotspots.length; index++) {
                if ((cityMap.selectedZone == 1) || (cityMap.selectedZone == 2) || (cityMap.selectedZone == 3)
                        || (cityMap.selectedZone == 5) || (cityMap.selectedZone == 10) || (cityMap.selectedZone == 12) || (cityMap.selectedZone == 13) || (cityMap.selectedZone == 15)) {
                    hotspots[index][0] = 1;
                } else {
                    hotspots[index][0] = 0;
                }
            }

            if (cityMap.selectedZone == 8) {
                if (roleTable[10][0] == 0) {
                    roleTable[10][0] = 1;                        
                }
            } else {
                roleTable[10][0] = 0;              
            }
            if (cityMap.selectedZone == 16) {
                if (roleTable[9][0] == 0) {
                    roleTable[9][0] = 1;                        
                }
            } else {
                roleTable[9][0] = 0;           
            }
            // Zones 19 to 24 map one-to-one onto binTable rows 0 to 5. Only column 0 of each row
            // is touched here.
            if (cityMap.selectedZone == 19) {
               if (binTable[0][0] == 0) {
                    binTable[0][0] = 1;                        
                }
            } else {
                binTable[0][0] = 0;
            }
            if (cityMap.selectedZone == 20) {
                if (binTable[1][0] == 0) {
                     binTable[1][0] = 1;                        
                }
            } else {
               binTable[1][0]=0;
               
            }
            if (cityMap.selectedZone == 21) {
               if (binTable[2][0] == 0) {
                    binTable[2][0] = 1;                        
                }
            } else {
                binTable[2][0] = 0;               
            }
            if (cityMap.selectedZone == 22) {
               if (binTable[3][0] == 0) {
                    binTable[3][0] = 1;                        
                }
            } else {
                binTable[3][0] = 0;
            }
            if (cityMap.selectedZone == 23) {
                if (binTable[4][0] == 0) {
                    binTable[4][0] = 1;                        
                }
            } else {
               binTable[4][0]=0;
            }
            if (cityMap.selectedZone == 24) {
                if (binTable[5][0] == 0) {
                 binTable[5][0] = 1;              
                }
            } else {
               binTable[5][0]=0;
                }
        }
        if (currentScene == 5) {

            if (restaurantImage == null) {
                restaurantImage = loadImage("touquan");
            }
            if (restaurantImage != null) {
                graphics.drawRegion(restaurantImage, 0, 17, 28, 14, Sprite.TRANS_NONE, 56, 34, 0);
                // Needs facing 2. roleTable[12][0] rises only while roleTable[13][0] is 0. If
                // [13][0] is 1, [12][0] is forced back to 0 even while overlapping.
                if (intersects(px, py, 21, 10, 7, 87, 38, 11)&& facing==2) {
                    graphics.drawRegion(restaurantImage, 60, 31, 28, 59, Sprite.TRANS_NONE, 8, 36, 0);
                    if (roleTable[12][0] == 0&&roleTable[13][0] == 0) {
                        roleTable[12][0] = 1;
                    }else if (roleTable[13][0] == 1) {
                    roleTable[12][0] = 0;
                }
                } else {
                    graphics.drawRegion(restaurantImage, 88, 31, 29, 59, Sprite.TRANS_NONE, 8, 36, 0);
                     roleTable[12][0] = 0;            

                }
                // Needs facing 1 as well as the overlap.
                if (intersects(px, py, 21, 10, 57, 87, 32, 11) && facing==1) {
                     if (roleTable[7][0] == 0) {
                       roleTable[7][0] = 1;                            
                    }
                    graphics.drawRegion(restaurantImage, 81, 0, 36, 31, Sprite.TRANS_NONE, 52, 3, 0);
                    graphics.drawRegion(restaurantImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 62, 16, 0);
                    graphics.drawRegion(restaurantImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 76, 16, 0);
                } else {
                     roleTable[7][0] = 0;               
                    graphics.drawRegion(restaurantImage, 45, 0, 36, 31, Sprite.TRANS_NONE, 52, 3, 0);
                    graphics.drawRegion(restaurantImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 61, 16, 0);
                    graphics.drawRegion(restaurantImage, 21, 6, 2, 2, Sprite.TRANS_NONE, 75, 16, 0);
                }
            }
        }
    }

    /**
     * Only slots 0, 1 and 38 are written, so saveData must hold at least 39 entries.
     */
    private void storeSaveData() {
        saveData[0] = wealthRank;
        saveData[1] = finalLevel;
        saveData[38] = reporterLevel;
    }
    private void drawEnding() {
        if (flags[15] == 11) {
            freeToAct = false;
            player.visible = false;
            drawMenuBackground();
            graphics.drawRegion(menuBackImage, 38, 0, 240, 98, 0, 0, screenHeight2 - 98, 0);
            // The second band is drawn 7 px lower and flashes on and off every 4 frames.
            if ((frameCounter / 4) % 2 == 0) {
                graphics.drawRegion(menuBackImage, 38, 98, 240, 91, 0, 0, (screenHeight2 - 98) + 7, 0);
            }
            graphics.drawRegion(menuBackImage, 2, 10, 10, 2, 0, 0, 0, 0);

            if (idCardImage == null) {
        idCardImage = loadImage("gouzaizheng");
}
            // Centres the logo and lifts it 32 px. For example, a 240x320 screen and a 100x50 logo
            // give x 70 and y 103.
            graphics.drawImage(idCardImage, (screenWidth2 - idCardImage.getWidth()) / 2, ((screenHeight2 - idCardImage.getHeight()) / 2) - 32, 0);
            graphics.setColor(0, 0, 0);
            drawText("的", 87, 137, 0);
            drawText("狗仔", 94, 153, 0);
            graphics.setColor(255, 0, 0);
            // wealthRank must be 0 to 5 and finalLevel 0 to 8 to index these label arrays.
            drawText(wealthLabels[wealthRank], 69, 122, 0);
            drawText(levelTitles[finalLevel], 69, 153, 0);
            // Order matters here. The three slots are filled after the load and before the save,
            // so the other slots are written back as they were read.
            loadRecords();
            storeSaveData();
            saveRecords();
            // fadeTimer climbs to 15 and stays there. After that, endingHoldTimer counts to 10.
            // Starting from zero, the ending holds for 25 frames before resetState.
            if (fadeTimer < 15) {
                fadeTimer++;
            } else if (fadeTimer == 15) {
                fadeTimer = 15;
            }
            if (fadeTimer == 15) {
                if (endingHoldTimer >= 10) {
                    resetState();
                    keysEnabled = false;
                    screenState = 1;
                    menuPage = 0;
                    // Ends the method right after the reset, so nothing else is drawn over this
                    // frame.
                    return;
                } else {
                    endingHoldTimer++;
                }
            }
        }
        if (flags[15] == 10) {
            talkState = 3;
            player.visible = false;
            if (badEndingImage == null) {
    badEndingImage = loadImage("jieshu1");
}
            graphics.drawImage(badEndingImage, 0, 0, 0);
            if (fadeTimer < 15) {
                fadeTimer++;
            } else if (fadeTimer == 15) {
                fadeTimer = 15;
            }
            if (fadeTimer == 15) {
                // Same hold timing as the other ending. This branch has no early return because
                // nothing follows it.
                if (endingHoldTimer >= 10) {
                    resetState();
                    keysEnabled = false;
                    screenState = 1;
                    menuPage = 0;
                } else {
                    endingHoldTimer++;
                }
            }
        }
    }

    private void saveRecords() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore("datafemsRs1", true);
ByteArrayOutputStream baos = new ByteArrayOutputStream();
             DataOutputStream daos = new DataOutputStream(baos);
            // The record is every saveData int in array order, 4 bytes each, then newsArchive[0]
            // to [28] as length-prefixed UTF. Any reader must use the same order and count. For
            // example, 39 ints take 156 bytes, and each string adds 2 bytes plus its encoded
            // length.
            for ( int idx = 0; idx < saveData.length; idx++) {
                daos.writeInt( saveData[idx]);
            }
             // A null entry or a string over 65535 encoded bytes throws here. The catch below
             // swallows it, so nothing from this call reaches the store.
             daos.writeUTF( newsArchive[0].toString());
             daos.writeUTF( newsArchive[1].toString());
             daos.writeUTF( newsArchive[2].toString());
             daos.writeUTF( newsArchive[3].toString());
             daos.writeUTF( newsArchive[4].toString());
             daos.writeUTF( newsArchive[5].toString());
             daos.writeUTF( newsArchive[6].toString());
             daos.writeUTF( newsArchive[7].toString());
             daos.writeUTF( newsArchive[8].toString());
             daos.writeUTF( newsArchive[9].toString());
             daos.writeUTF( newsArchive[10].toString());
             daos.writeUTF( newsArchive[11].toString());
             daos.writeUTF( newsArchive[12].toString());
             daos.writeUTF( newsArchive[13].toString());
             daos.writeUTF( newsArchive[14].toString());
             daos.writeUTF( newsArchive[15].toString());
             daos.writeUTF( newsArchive[16].toString());
             daos.writeUTF( newsArchive[17].toString());
             daos.writeUTF( newsArchive[18].toString());
             daos.writeUTF( newsArchive[19].toString());
             daos.writeUTF( newsArchive[20].toString());
             daos.writeUTF( newsArchive[21].toString());
             daos.writeUTF( newsArchive[22].toString());
             daos.writeUTF( newsArchive[23].toString());
             daos.writeUTF( newsArchive[24].toString());
             daos.writeUTF( newsArchive[25].toString());
             daos.writeUTF( newsArchive[26].toString());
             daos.writeUTF( newsArchive[27].toString());
             daos.writeUTF( newsArchive[28].toString());
            byte[] b;
            b = baos.toByteArray();
            // The first save adds the record, which becomes id 1 in a new store. Every later save
            // overwrites record 1 in place, so the store holds exactly one record.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(b, 0, b.length);
            } else {
                recordStore.setRecord(1, b, 0, b.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean firstLoad = true;
    private boolean started;
    private int stageLimit = 2;
    private Image itemSheet;
    private Image itemIcons;
    public static boolean overlayShown;
    private boolean inBattle;
    private boolean introOpen;
    private Image backImage1;
    private int selectedOption = 0;
    private boolean hasSuit;
    private int itemCursorColumn;
    private int[][] battleInfo = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };

    // Reads the saved integers and the 29 saved strings from the first record.
    private void loadRecords() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("datafemsRs1", true);
            // Opening with create set to true makes an empty store on first run. With no record,
            // saveData and newsArchive are left as they were.
            if (recordStore.getNumRecords() == 0) {
                recordStore.closeRecordStore();
                return;
            }
            byte[] record = recordStore.getRecord(1);
            recordStore.closeRecordStore();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
            // The record must hold saveData.length ints followed by 29 strings in writeUTF form (a
            // two-byte length, then modified UTF-8), in exactly this order.
            for (int i1 = 0; i1 < saveData.length; i1++) {
                saveData[i1] = dis.readInt();
            }
            newsArchive[0] = dis.readUTF();
            newsArchive[1] = dis.readUTF();
            newsArchive[2] = dis.readUTF();
            newsArchive[3] = dis.readUTF();
            newsArchive[4] = dis.readUTF();
            newsArchive[5] = dis.readUTF();
            newsArchive[6] = dis.readUTF();
            newsArchive[7] = dis.readUTF();
            newsArchive[8] = dis.readUTF();
            newsArchive[9] = dis.readUTF();
            newsArchive[10] = dis.readUTF();
            newsArchive[11] = dis.readUTF();
            newsArchive[12] = dis.readUTF();
            newsArchive[13] = dis.readUTF();
            newsArchive[14] = dis.readUTF();
            newsArchive[15] = dis.readUTF();
            newsArchive[16] = dis.readUTF();
            newsArchive[17] = dis.readUTF();
            newsArchive[18] = dis.readUTF();
            newsArchive[19] = dis.readUTF();
            newsArchive[20] = dis.readUTF();
            newsArchive[21] = dis.readUTF();
            newsArchive[22] = dis.readUTF();
            newsArchive[23] = dis.readUTF();
            newsArchive[24] = dis.readUTF();
            newsArchive[25] = dis.readUTF();
            newsArchive[26] = dis.readUTF();
            newsArchive[27] = dis.readUTF();
            newsArchive[28] = dis.readUTF();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // gamePhase 1 restores the text and the owned items of a loaded game; gamePhase 0 resets to a new game.
    private void applyLoadedState() {
        int i1;
        if (gamePhase == 1) {
            firstLoad = false;
            // newsArchiveText keeps what it already held and grows by each message. Wrapping is redone on
            // every pass, so newsLines ends up covering the whole text. A failing message is
            // skipped and the rest are still added.
            for (i1 = 0; i1 < newsArchive.length; i1++) {
                try {
                    newsArchiveText = newsArchiveText + newsArchive[i1];
                    newsLines = wrapPageText(newsArchiveText, PicFont.instance.size * 10, smallFont);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.selectedOption = 0;
            this.itemCursorColumn = 0;
            this.backImage1 = null;
            this.optionLabels = null;
            if (burgerCount != 0) {
                // Loaded on first use and kept for later loads.
                if (this.burgerIcon == null) {
                    this.burgerIcon = loadImage("hanbao");
                }
                addItem(this.burgerIcon, 7, 2, 0, 0, 28, 23);
            }
            if (cigaretteCount != 0) {
                // The item sheet is loaded once and shared by every item sprite below.
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                // Row k of itemRects supplies columns 1 to 4 as the source rectangle for the k-th
                // item.
                addItem(this.itemSheet, 1, 2, this.itemRects[0][1], this.itemRects[0][2], this.itemRects[0][3], this.itemRects[0][4]);
            }
            if (liquorCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 2, 2, this.itemRects[1][1], this.itemRects[1][2], this.itemRects[1][3], this.itemRects[1][4]);
            }
            if (candyCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 5, 2, this.itemRects[2][1], this.itemRects[2][2], this.itemRects[2][3], this.itemRects[2][4]);
            }
            if (toyCarCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 6, 2, this.itemRects[3][1], this.itemRects[3][2], this.itemRects[3][3], this.itemRects[3][4]);
            }
            if (lensCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 3, 2, this.itemRects[4][1], this.itemRects[4][2], this.itemRects[4][3], this.itemRects[4][4]);
            }
            if (suitCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                // Owning this item also sets hasSuit; the next two items set done and dead the
                // same way.
                this.hasSuit = true;
                addItem(this.itemSheet, 8, 2, this.itemRects[5][1], this.itemRects[5][2], this.itemRects[5][3], this.itemRects[5][4]);
            }
            if (uniformCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                this.done = true;
                addItem(this.itemSheet, 4, 2, this.itemRects[6][1], this.itemRects[6][2], this.itemRects[6][3], this.itemRects[6][4]);
            }
            if (shoeCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                this.dead = true;
                addItem(this.itemSheet, 9, 2, this.itemRects[7][1], this.itemRects[7][2], this.itemRects[7][3], this.itemRects[7][4]);
            }
            if (saltCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 11, 2, 72, 0, 24, 28);
            }
            if (baconCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 15, 2, 84, 56, 28, 27);
            }
            if (bowlCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 16, 2, this.itemRects[8][1], this.itemRects[8][2], this.itemRects[8][3], this.itemRects[8][4]);
            }
            if (medicineCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 14, 2, this.itemRects[9][1], this.itemRects[9][2], this.itemRects[9][3], this.itemRects[9][4]);
            }
            if (glueCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 13, 2, this.itemRects[10][1], this.itemRects[10][2], this.itemRects[10][3], this.itemRects[10][4]);
            }
            if (nailCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 12, 2, this.itemRects[11][1], this.itemRects[11][2], this.itemRects[11][3], this.itemRects[11][4]);
            }
            if (phoneCount != 0) {
                if (this.itemSheet == null) {
                    this.itemSheet = loadImage("daojugou");
                }
                addItem(this.itemSheet, 10, 2, 96, 0, 16, 28);
            }
            if (mysteryBagCount != 0) {
                if (this.itemIcons == null) {
                    this.itemIcons = loadImage("daoju");
                }
                addItem(this.itemIcons, 27, 2, 48, 18, 24, 20);
                // Owning the bag also switches bagRewardState to 2.
                bagRewardState = 2;
            }
        }
        // Any gamePhase other than 0 or 1 changes nothing here. The reset leaves playerMoney, reporterLevel
        // and mysteryBagCount untouched.
        if (gamePhase == 0) {
            resetPlayer();
            this.backImage1 = null;
            headlineCount = 0;
            MapScreen.originX = -460;
            MapScreen.originY = -430;
            dayCount = 1;
            currentStoryline = 4;
            currentScene = 0;
            energy = 100;
            expPoints = 0;
            nailCount = 0;
            glueCount = 0;
            medicineCount = 0;
            baconCount = 0;
            bowlCount = 0;
            saltCount = 0;
            phoneCount = 0;
            shoeCount = 0;
            uniformCount = 0;
            suitCount = 0;
            lensCount = 0;
            toyCarCount = 0;
            candyCount = 0;
            liquorCount = 0;
            cigaretteCount = 0;
            burgerCount = 0;
        }
    }

    /**
     * Copies saveData back into the fields, then restores the news text and the bag through applyLoadedState.
     */
    private void loadState() {
        this.wealthRank = this.saveData[0];
        this.finalLevel = this.saveData[1];
        dayCount = this.saveData[2];
        currentStoryline = this.saveData[3];
        currentScene = this.saveData[4];
        playerMoney = this.saveData[5];
        energy = this.saveData[6];
        expPoints = this.saveData[7];
        this.nailCount = this.saveData[8];
        this.glueCount = this.saveData[9];
        this.medicineCount = this.saveData[10];
        this.bowlCount = this.saveData[11];
        this.baconCount = this.saveData[12];
        this.saltCount = this.saveData[13];
        this.phoneCount = this.saveData[14];
        this.shoeCount = this.saveData[15];
        this.uniformCount = this.saveData[16];
        this.suitCount = this.saveData[17];
        this.lensCount = this.saveData[18];
        this.toyCarCount = this.saveData[19];
        this.candyCount = this.saveData[20];
        this.liquorCount = this.saveData[21];
        this.cigaretteCount = this.saveData[22];
        this.burgerCount = this.saveData[23];
        this.freeToAct = true;
        overlayShown = false;
        this.inBattle = false;
        this.introOpen = false;
        // The renderer must exist before the scroll and view fields below are written; player must
        // already be set.
        if (this.cityMap == null) {
            this.cityMap = new MapScreen();
            this.cityMap.spareK = 1;
            this.cityMap.spareH = 2;
        }
        this.player.positionX = this.saveData[24];
        this.player.positionY = this.saveData[25];
        MapScreen.originX = this.saveData[26];
        MapScreen.originY = this.saveData[27];
        MapScreen.cursorX = this.saveData[28];
        MapScreen.cursorY = this.saveData[29];
        gamePhase = this.saveData[30];
        mysteryBagCount = this.saveData[31];
        headlineCount = this.saveData[33];
        this.keywordIndex = this.saveData[34];
        this.betPending = this.saveData[35];
        this.lowerStake = this.saveData[36];
        this.upperStake = this.saveData[37];
        reporterLevel = this.saveData[38];
        // applyLoadedState must run last, after gamePhase and the item fields are restored, since it reads
        // both.
        applyLoadedState();
    }

    private void saveState() {
        this.saveData[0] = this.wealthRank;
        this.saveData[1] = this.finalLevel;
        this.saveData[2] = dayCount;
        this.saveData[3] = currentStoryline;
        this.saveData[4] = currentScene;
        this.saveData[5] = playerMoney;
        this.saveData[6] = energy;
        this.saveData[7] = expPoints;
        this.saveData[8] = this.nailCount;
        this.saveData[9] = this.glueCount;
        this.saveData[10] = this.medicineCount;
        this.saveData[11] = this.bowlCount;
        this.saveData[12] = this.baconCount;
        this.saveData[13] = this.saltCount;
        this.saveData[14] = this.phoneCount;
        this.saveData[15] = this.shoeCount;
        this.saveData[16] = this.uniformCount;
        this.saveData[17] = this.suitCount;
        this.saveData[18] = this.lensCount;
        this.saveData[19] = this.toyCarCount;
        this.saveData[20] = this.candyCount;
        this.saveData[21] = this.liquorCount;
        this.saveData[22] = this.cigaretteCount;
        this.saveData[23] = this.burgerCount;
        this.saveData[24] = this.player.positionX;
        this.saveData[25] = this.player.positionY;
        // The saved scroll is always 0 and -26, not the current scroll, so every load restores the
        // view at this offset; loadState reads both back into scrollX and scrollY.
        this.saveData[26] = 0;
        this.saveData[27] = -26;
        this.saveData[28] = MapScreen.cursorX;
        this.saveData[29] = MapScreen.cursorY;
        this.saveData[30] = gamePhase;
        this.saveData[31] = mysteryBagCount;
        // Index 32 is skipped here and in loadState. The two methods must keep the same index for
        // each field, or a load puts values into the wrong fields.
        this.saveData[33] = headlineCount;
        this.saveData[34] = this.keywordIndex;
        this.saveData[35] = this.betPending;
        this.saveData[36] = this.lowerStake;
        this.saveData[37] = this.upperStake;
        this.saveData[38] = reporterLevel;
    }

    // Adds coins, advances the counter (every full 100 raises reporterLevel) and keeps energy within 0..100.
    public static void addResources(int coinDelta ,int countDelta, int energyDelta) {
        // playerMoney has no bound and is never clamped.
        playerMoney += coinDelta;
        // Example: expPoints 90 with countDelta 25 gives 115, so expPoints becomes 15 and reporterLevel
        // rises by one. A single call raises reporterLevel at most once, so a sum of 250 leaves
        // expPoints at 150. A negative sum clamps to 0.
        if (countDelta + expPoints < 0) {
            expPoints = 0;
        } else if (countDelta + expPoints == 100) {
            expPoints = 0;
            reporterLevel++;
        } else if (countDelta + expPoints >= 0 && countDelta + expPoints < 100) {
            expPoints += countDelta;
        } else if (countDelta + expPoints > 100) {
            expPoints = countDelta + expPoints - 100;
            reporterLevel++;
        }
        // Each check sees the energy left by the one before. 90 plus 30 clamps to 100, then 100
        // plus 30 fails the range test, so energy stays 100. 10 minus 30 clamps to 0 and stays
        // there. 50 plus 20 gives 70.
        if (energyDelta + energy < 0) {
            energy = 0;
        }
        if (energyDelta + energy > 100) {
            energy = 100;
        }
        if (energyDelta + energy >= 0 && energyDelta + energy <= 100) {
            energy += energyDelta;
        }
    }

    private int tryCount;
    private int gaugeValue;
    private int remainingTries = 2;
    private boolean eventPending;
    private boolean waitingInput;
    private int cursorAnim;
    private int cursorRow;
    private int dialogTick;
    private int bufferX = 0;
    private int dialogLength;
    private Image medalImage;
    private int answerY;
    public static boolean cutsceneDone;
    private int effectTimer;
    private int groupIndex;
    private boolean visible;
    private Image effectImage;
    private int clueNumber;
    private int boardIndex;
    private int buttonIndex;
    private int gridIndex;
    private int dialogVariant;
    private boolean eventPlayed;
    public static boolean fadeActive;
    public static boolean bagOpen;
    private Image clueImage;
    private int brightness;
    private int endingStep;
    private boolean dialogGate;
    private int goalDistance;
    private int equipIndex;
    private int nextTarget;
    private int randomChoice;
    private int betSettled;
    private int timeLimit = 240;
    private boolean countdownActive;
    private int characterIndex;
    private int guessCount;
    private int bossState;
    private boolean unlocked;
    private boolean emergency;
    private int enemyIndex;
    private int bonusLevel;
    private int bombCount;
    private int exitBranch;
    private int clueZone;
    private int floorIndex;
    private boolean cleared;
    private int alertLevel;
    public int bottomOffset = 0;
    private boolean eventChecked;
    private int actionValue;
    private int attackStep;
    private int fallVelocity;
    private int heightOffset;
    private int dragDeltaX;
    private boolean bossBeaten;
    private int eventDelay;
    public static int endingType;
    public int dialogX;
    public int fadeBrightness;
    public int beatIndex = 0;
    public int frameFlip;
    private int eventKey;
    private int eventLevel;
    private int menuDepth;
    private boolean bagHidden;
    private int attackEffect;
    private int dialogAnchor;
    private int answerSlot;
    private int objectIndex;
    private boolean fightStarted;
    private int dialogJump;
    private int enemyLife;
    public static int inventoryIndex;
    public static int gameWin;
    public static int doorOpen;
    public static int infoFlag;
    public static int goldCount;
    public static int gateHeight;
    private boolean flashScreen;
    private boolean enemyEngaged;
    private boolean codeSolved;
    private boolean chestOpened;
    private int transitionOffset;
    /**
     * Ten pairs, all zeroed by resetDay.
     */
    private int[][] pairTable = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    private int markerBob;
    private int gateChoice = 0;
    private int arrowIndex;
    private int attackGauge;
    private int abilityIndex;
    private int characterHealth;
    public static int bestTime;
    private Image markerImage;
    private boolean keyLocked;
    private int frameWidth = 30;
    private int frameHeight = 30;
    private int fadeX;
    private int animationFrame;
    private boolean bagActive;
    public static int envelopeRewardState;
    public static int discRewardState;
    public static int bonusWeight;
    public static int goldGained;
    private boolean actionLocked;
    private int noticeMode;
    private int bonusJump;
    private int callCount;
    public static boolean fightCleared;
    public static int backgroundIndex;
    private boolean doorClosed;
    /**
     * One row of 19 values. resetDay clears only the first twelve, so columns 12 to 18 carry over
     * between games.
     */
    private int[][] statTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    public static boolean isNewRecord;
    public static int fogLevel;
    public static int awardCount;
    public static boolean alarmEnabled;
    private int fightFrame;
    private int fightIndex;
    private int energyValue = 0;
    private int fruitCount = 0;
    private int eventZone = 0;
    public static int bonusQuota;
    public static int battleRound;
    private int fightHits;
    private int attackOrder;
    private int lockCount;
    private int doneCount;
    private int enemyUnits;
    public static int checkpoint;
    public static int gainedNotes;
    public static int buzzCount;
    private int aimAngle;
    public static int flyY;
    public static int floorY;
    private int escapeProgress;
    private int noteIndex;
    private int goalIndex;
    public static int deathCount;
    public static boolean dialogEnded;
    private int footstepCount;
    private int bossHits;
    private boolean hasPhoneData;
    public static int exitArea;
    private boolean bossCalled;
    private boolean yielded;
    private boolean eggFound;
    private boolean finalPhase;
    private int finalScore;
    private boolean usedKey;
    public static boolean exitOpen;
    public static int caseStage;
    private boolean voiceMuted;
    private boolean bagBusy;
    public static int endingOption;
    public static int musicTrack;
    public static int noiseLevel;
    private int elapsedTime;
    private int eventSerial;
    private int eventOrder;
    private int dialogPage;
    private int gameDay;

    // Clears the day's state for the next day, advancing the headline, keyword, tip and film-quote counters.
    private void resetDay() {
        // The day's published headline keeps its number in the news tab; the next one takes the
        // next number.
        if (newsPublished == 1) {
            headlineCount++;
        }
        newsPublished = 0;
        actionGranted = false;
        actionLocked = false;
        // Math.abs(Integer.MIN_VALUE) stays negative, but that value is even, so the remainder is
        // still 0. The result is always 0 or 1.
        randomChoice = Math.abs(new Random().nextInt()) % 2;
        // A bet placed today is settled by tomorrow's morning news, once: a bet already settled
        // (betSettled 1) is over, even when the ticker has not run out to clear it.
        if (betSettled == 1) {
            stakeRow = 0;
            upperStake = 0;
            lowerStake = 0;
            betDone = 0;
        }
        betPending = betDone;
        // Only the value 1 is cleared; any other betSettled value is kept.
        if (betSettled == 1) {
            betSettled = 0;
        }
        // keywordIndex stops advancing once it reaches 22. The completion flag is cleared whether
        // or not it advanced.
        if (publishCount == 1) {
            if (keywordIndex != 22) {
                keywordIndex++;
            }
            publishCount = 0;
        }
        // Cycles 0..9, e.g. 9 wraps to 0. Values above 9 are left unchanged.
        if (tipIndex < 9) {
            tipIndex++;
        } else if (tipIndex == 9) {
            tipIndex = 0;
        }
        // Cycles 0..31 in the same way; values above 31 are left unchanged.
        if (filmQuoteIndex < 31) {
            filmQuoteIndex++;
        } else if (filmQuoteIndex == 31) {
            filmQuoteIndex = 0;
        }
        talkLines = null;
        actionLabel = null;
        setTaskEntry("", 0);
        setTaskEntry("", 1);
        setTaskEntry("", 2);
        setTaskEntry("", 3);
        setTaskEntry("", 4);
        setTaskEntry("", 5);
        if (cityMap != null) {
            MapScreen.animFrame = 0;
            cityMap.blinkTick = 0;
        }
        tryCount = 0;
        gaugeValue = 0;
        dogFed = false;
        bonusTimer = 0;
        remainingTries = 2;
        eventPending = false;
        waitingInput = false;
        cursorAnim = 0;
        cursorRow = 0;
        scrollY = 0;
        dialogTick = 0;
        questionIndex = 0;
        bufferX = 0;
        dialogLength = 0;
        blinkState = 0;
        answerY = 0;
        cutsceneDone = false;
        effectTimer = 0;
        groupIndex = 0;
        blinkCounter = 0;
        visible = false;
        effectImage = null;
        clueNumber = 0;
        boardIndex = 0;
        buttonIndex = 0;
        gridIndex = 0;
        dialogVariant = 0;
        eventPlayed = false;
        fadeActive = false;
        bagOpen = false;
        clueImage = null;
        brightness = 0;
        endingStep = 0;
        dialogGate = false;
        goalDistance = 0;
        equipIndex = 0;
        nextTarget = 0;
        longTimer = 0;
        // Static flag, so every instance sees it as true again.
        tickerIdle = true;
        bonusPoints = 0;
        // Restores the field initializer values: 240 for timeLimit and 4 for stepSize.
        timeLimit = 240;
        stepSize = 4;
        countdownActive = false;
        characterIndex = 0;
        guessCount = 0;
        confirmOpen = false;
        newsPublished = 0;
        bossState = 0;
        unlocked = false;
        emergency = false;
        enemyIndex = 0;
        bonusLevel = 0;
        bombCount = 0;
        exitBranch = 0;
        clueZone = 0;
        floorIndex = 0;
        cleared = false;
        alertLevel = 0;
        // Set to true here, unlike its field initializer of false.
        freeToAct = true;
        bottomOffset = 0;
        eventChecked = false;
        actionValue = 0;
        attackStep = 0;
        // Each nonzero item state is passed to removeItem as 2 before the field is zeroed. The
        // check has to read the old value, so the zeroing must come after the call.
        if (phoneDataCount != 0) {
            removeItem(17, 2);
            phoneDataCount = 0;
        }
        if (druggedBaconCount != 0) {
            removeItem(19, 2);
            druggedBaconCount = 0;
        }
        if (writtenPaperCount != 0) {
            removeItem(20, 2);
            writtenPaperCount = 0;
        }
        if (keyItemCount != 0) {
            removeItem(21, 2);
            keyItemCount = 0;
        }
        if (realUniformCount != 0) {
            removeItem(22, 2);
            realUniformCount = 0;
        }
        if (evidenceCount != 0) {
            removeItem(23, 2);
            evidenceCount = 0;
        }
        if (oldBowlCount != 0) {
            removeItem(24, 2);
            oldBowlCount = 0;
        }
        if (discCount != 0) {
            removeItem(25, 2);
            discCount = 0;
        }
        if (letterCount != 0) {
            removeItem(26, 2);
            letterCount = 0;
        }
        // Items 28 to 30 also clear their static counts.
        if (envelopeCount != 0) {
            removeItem(28, 2);
            envelopeCount = 0;
            envelopeRewardState = 0;
        }
        if (mysteryDiscCount != 0) {
            removeItem(29, 2);
            mysteryDiscCount = 0;
            discRewardState = 0;
        }
        if (mysteryPhotoCount != 0) {
            removeItem(30, 2);
            mysteryPhotoCount = 0;
            photoRewardState = 0;
        }
        // These states and counts are zeroed again without any condition, so they end at 0 even
        // when removeItem was never called for them.
        envelopeCount = 0;
        mysteryDiscCount = 0;
        mysteryPhotoCount = 0;
        envelopeRewardState = 0;
        discRewardState = 0;
        photoRewardState = 0;
        bonusWeight = 0;
        goldGained = 0;
        phoneDataCount = 0;
        druggedBaconCount = 0;
        writtenPaperCount = 0;
        keyItemCount = 0;
        realUniformCount = 0;
        evidenceCount = 0;
        oldBowlCount = 0;
        discCount = 0;
        letterCount = 0;
        eventStep = 0;
        carSpeed = 0;
        lotteryNews = null;
        fallVelocity = 0;
        heightOffset = 0;
        dragDeltaX = 0;
        bossBeaten = false;
        // dumpOpen goes back to 0, matching its initializer.
        dumpOpen = 0;
        experience = 0;
        dumpGameQueued = 0;
        restaurantReply = 0;
        selectedEnemy = -1;
        enemyTimer = 0;
        fullMenu = false;
        targetIndex = -1;
        burgerGiven = false;
        firstColleagueStage = -1;
        secondColleagueStage = -1;
        eavesdropTask = 0;
        waiterStage = 0;
        eventDelay = 0;
        endingType = 0;
        dialogX = 0;
        fadeBrightness = 0;
        beatIndex = 0;
        frameFlip = 0;
        eventKey = 0;
        eventLevel = 0;
        menuDepth = 0;
        bagHidden = false;
        dragging = false;
        attackEffect = 0;
        dialogAnchor = 0;
        answerSlot = 0;
        objectIndex = 0;
        fightStarted = false;
        dialogJump = 0;
        enemyLife = 0;
        talkOptionCursor = 0;
        inventoryIndex = 0;
        gameWin = 0;
        doorOpen = 0;
        infoFlag = 0;
        goldCount = 0;
        gateHeight = 0;
        flashScreen = false;
        enemyEngaged = false;
        codeSolved = false;
        chestOpened = false;
        inTransition = false;
        transitionOffset = 0;
        filmTicket = 0;
        guideStep = 0;
        markerBob = 0;
        gateChoice = 0;
        arrowIndex = 0;
        attackGauge = 0;
        abilityIndex = 0;
        characterHealth = 0;
        bestTime = 0;
        markerImage = null;
        keyLocked = false;
        frameWidth = 30;
        frameHeight = 30;
        pageIndex = 0;
        fadeX = 0;
        animationFrame = 0;
        bagActive = false;
        noticeMode = 0;
        bonusJump = 0;
        callCount = 0;
        fightCleared = false;
        backgroundIndex = 0;
        mapIndex = 0;
        doorClosed = false;
        keyQuestState = 0;
        isNewRecord = false;
        fogLevel = 0;
        awardCount = 0;
        alarmEnabled = false;
        fightFrame = 0;
        fightIndex = 0;
        energyValue = 0;
        fruitCount = 0;
        eventZone = 0;
        bonusQuota = 0;
        battleRound = 0;
        fightHits = 0;
        attackOrder = 0;
        lockCount = 0;
        doneCount = 0;
        enemyUnits = 0;
        checkpoint = 0;
        gainedNotes = 0;
        buzzCount = 0;
        aimAngle = 0;
        flyY = 0;
        floorY = 0;
        fadeOut = 0;
        escapeProgress = 0;
        noteIndex = 0;
        goalIndex = 0;
        deathCount = 0;
        dialogEnded = false;
        footstepCount = 0;
        rawDataStage = 0;
        phoneDataStage = 0;
        bossHits = 0;
        hasPhoneData = false;
        exitArea = 0;
        bossCalled = false;
        yielded = false;
        eggFound = false;
        arrived = false;
        finalPhase = false;
        finalScore = 0;
        usedKey = false;
        exitOpen = false;
        caseStage = 0;
        voiceMuted = false;
        bagBusy = false;
        endingOption = 0;
        musicTrack = 0;
        noiseLevel = 0;
        elapsedTime = 0;
        eventSerial = 0;
        eventResult = 0;
        eventOrder = 0;
        fadeLevel = 0;
        fadeDirection = 0;
        fadeColor = 0;
        fadeStep = 0;
        dialogPage = 0;
        gameDay = 0;
        mapOffsetY = 0;
        keywordHeard = false;
        keywordNoticeShown = 0;
        keyCount = 0;
        sneakPhotoTaken = 0;
        sneakPhotoPanelOpen = false;
        sneakPhotoImage = null;
        mysteryBagCount = 0;
        introScroll = 0;
        mysteryDiscCount = 0;
        mysteryPhotoCount = 0;
        sceneId = 0;
        panelOpen = false;
        endingStarted = false;
        bossStep = 0;
        keywordNewsPublished = 0;
        sneakPhotoRewardPending = false;
        raceRank = 0;
        carX = 0;
        carY = 0;
        carSpeed = 0;
        dialogOpen = false;
        tagChoice = 0;
        lotteryNews = null;
        fadeLevel = 0;
        errandItem = 0;
        taskText = "";
        tabScroll = 0;
        dialogIndex = 0;
        buttonState = 0;
        menuHeight = 0;
        tutorialTalkStep = 0;
        digitWidth = 0;
        digitValue = 0;
        roleTable = null;
        // Only column 3 of each of the six rows is cleared.
        binTable[0][3] = 0;
        binTable[1][3] = 0;
        binTable[2][3] = 0;
        binTable[3][3] = 0;
        binTable[4][3] = 0;
        binTable[5][3] = 0;
        for (int row = 0; row < pairTable.length; row++) {
            pairTable[row][0] = 0;
            pairTable[row][1] = 0;
        }
        // Only indices 0..11 are cleared; the rest of the 19 entries keep their values.
        statTable[0][0] = 0;
        statTable[0][1] = 0;
        statTable[0][2] = 0;
        statTable[0][3] = 0;
        statTable[0][4] = 0;
        statTable[0][5] = 0;
        statTable[0][6] = 0;
        statTable[0][7] = 0;
        statTable[0][8] = 0;
        statTable[0][9] = 0;
        statTable[0][10] = 0;
        statTable[0][11] = 0;
        dogFed = false;
        storylineOneOpening = 0;
        skipTyping = false;
        charCount = 0;
        lineEnds = null;
        // Derived from the font, e.g. a fontHeight of 15 gives a baseline of 12.
        lineSpacing = fontHeight - 3;
        pageFull = false;
        textComplete = false;
        pagesShown = 0;
        pageStart = 0;
        // roleTable was set to null above, so this always builds a fresh table on every reset.
        // Reordering those two steps would keep the old contents. Most rows have 16 entries, but
        // the fourteenth row has 13, so column 13 does not exist there.
        if (roleTable == null) {
            roleTable = new int[][]{{0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 5, 3710, 3, 7, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 35610, 3, 5, 6, 1, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3210, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 3410, 3, 4, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 680, 6, 8, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 310, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        }
    }

    /**
     * Draws one step of the transition bars over the buffer, then checks the story triggers that
     * depend on area and stage.
     */
    private void updateTransition() {
        // Black bars sliding over the screen while the transition runs
        if (inTransition) {
            graphics.setColor(0, 0, 0);
            // Ten bars start 32 pixels apart and move down by transitionOffset. Bar n is 32 + 4n -
            // offset tall, clamped at 0. At offset 40, bar 0 has height 0 while bar 9 is 28 tall.
            for (int bar = 0; bar < 10; bar++) {
                graphics.fillRect(0, 32 * bar + transitionOffset, screenWidth,
                        32 + bar * 4 - transitionOffset < 0 ? 0 : 32 + bar * 4 - transitionOffset);
            }
            // Offset runs 0, 10, ..., 60 across seven calls. It then reaches 70, which ends the
            // transition and resets the offset to 0 for the next one.
            transitionOffset += 10;
            if (transitionOffset > 60) {
                transitionOffset = 0;
                inTransition = false;
            }
        }
        // Runs on every call while these conditions hold, not only once. roleTable must already
        // exist, which resetDay guarantees.
        if (phoneDataStage == 4 && !inTransition && currentScene == 1) {
            roleTable[4][0] = 1;
            roleTable[4][1] = 2;
        }
        // Moving rawDataStage to 7 means the item award and its notice happen once.
        if (rawDataStage == 6) {
            hasPhoneData = true;
            // Loaded on first use and kept for later calls.
            if (storyItemSheet == null) {
                storyItemSheet = loadImage("daoju");
            }
            addItem(storyItemSheet, 18, 2, 0, 20, 22, 17);
            message = "\u83b7\u5f97\u624b\u673a\u539f\u59cb\u8d44\u6599";
            noticeMode = 1;
            rawDataStage = 7;
        }
    }

    // Draws the bobbing hint markers for the current area
    private void drawHintMarkers() {
        // Loaded lazily. resetDay sets it to null, so the image is loaded again after a reset.
        if (markerImage == null) {
            markerImage = loadImage("wen");
        }
        // Alternates 0 and 1 on each call, so every marker shifts one pixel down every other
        // frame.
        if (markerBob < 1) {
            markerBob++;
        } else {
            markerBob = 0;
        }
        // In gamePhase 1, each marker reads column 13 of a roleTable row. A value of 0 draws nothing
        // for that marker.
        if (gamePhase == 1) {
            if (currentScene == 0) {
                if (roleTable[0][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (roleTable[0][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (roleTable[1][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
                if (roleTable[1][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
            }
            if (currentScene == 1) {
                if (roleTable[2][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                }
                if (roleTable[2][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                }
                if (roleTable[3][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                if (roleTable[3][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                // Unlike the others, the two cells of this marker sit at different heights: y
                // offset 2 for value 1, and 9 for value 2 or more.
                if (roleTable[4][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 191, 2 + markerBob + 77, 0);
                }
                if (roleTable[4][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 191, 9 + markerBob + 77, 0);
                }
            }
            if (currentScene == 2) {
                if (roleTable[5][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
                if (roleTable[5][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
            }
            if (currentScene == 3) {
                if (roleTable[6][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
                }
                if (roleTable[6][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
                }
            }
            // Area 4 reads row 8 and area 5 reads row 7, so rows do not follow area order.
            if (currentScene == 4) {
                if (roleTable[8][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
                if (roleTable[8][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
            }
            if (currentScene == 5) {
                if (roleTable[7][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 86, 0 + markerBob, 0);
                }
                if (roleTable[7][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 86, 0 + markerBob, 0);
                }
                if (roleTable[12][13] == 1) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 18, 18 + markerBob, 0);
                }
                if (roleTable[12][13] >= 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 18, 18 + markerBob, 0);
                }
            }
        }
        // In gamePhase 0, guideStep alone selects which marker is shown.
        if (gamePhase == 0) {
            if (currentScene == 0) {
                if (guideStep == 0) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (guideStep == 1) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
                if (guideStep == 2) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 61, 59 + markerBob + 110, 0);
                }
                if (guideStep == 3) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 197, 9 + markerBob + 50, 0);
                }
            }
            if (currentScene == 1) {
                if (guideStep == 4) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 191, 2 + markerBob + 77, 0);
                }
                if (guideStep == 5) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 191, 9 + markerBob + 77, 0);
                }
                // Step 9 on route 0 shows both markers of this area at once.
                if (guideStep == 9 && eavesdropTask == 0) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                }
                // gateChoice and eavesdropTask are tested separately, so both markers can be drawn
                // in the same frame.
                if (guideStep == 10) {
                    if (gateChoice == 2) {
                        graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    }
                    if (gateChoice == 1) {
                        graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                    }
                    if (eavesdropTask == 1) {
                        graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 30, 0 + markerBob, 0);
                    }
                    if (eavesdropTask == 2) {
                        graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 33, 127 + markerBob, 0);
                    }
                }
            }
            if (currentScene == 4) {
                if (guideStep == 11) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
                if (guideStep == 12) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 28, 73 + markerBob + 100, 0);
                }
            }
            if (currentScene == 2) {
                if (guideStep == 6) {
                    graphics.drawRegion(markerImage, 9, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
                if (guideStep == 7) {
                    graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 106, 0 + markerBob, 0);
                }
            }
            // Steps 8 and 13 share the same marker.
            if (currentScene == 3 && (guideStep == 8 || guideStep == 13)) {
                graphics.drawRegion(markerImage, 0, 0, 9, 17, 0, 194, 0 + markerBob + 17, 0);
            }
        }
    }

    // Cuts a sprite sheet into rows * cols equally sized frames
    private Image[] splitImage(Image image, int rows, int cols) {
        if (image == null) {
            return null;
        }
        // rows and cols must be positive. A zero cols throws ArithmeticException in the width
        // division below, and a zero rows throws in the height division.
        Image[] images = new Image[rows * cols];
        // Integer division drops leftover pixels, e.g. a 100-pixel-wide sheet in 3 columns gives
        // 33-pixel frames. This also overwrites the frameWidth and frameHeight fields.
        frameWidth = image.getWidth() / cols;
        frameHeight = image.getHeight() / rows;
        for (int index = 0; index < images.length; index++) {
            // createImage with a size makes a mutable image, which MIDP starts filled with white.
            images[index] = Image.createImage(frameWidth, frameHeight);
            Graphics graphics = images[index].getGraphics();
            // Unary minus binds before % and /, and Java keeps the sign of the dividend. This
            // shifts the sheet by -(index % cols) frames left and -(index / cols) frames up. For
            // example, index 5 with 3 columns and 30-pixel frames gives (-60, -frameHeight).
            graphics.translate(-index % cols * frameWidth, -index / cols * frameHeight);
            // The translated sheet places the wanted frame at the image origin.
            graphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        return images;
    }
	private boolean flag;
	public static int globalState;

	// Draws the digit strip of every active role entry and the icon of the selected digit
	private void drawOptionStrip() {
		if (optionIconSheet == null) {
			optionIconSheet = loadImage("anniuzi");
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
				optionDigits = Integer.toString(roleTable[i1][3]);
				for (int i2 = 0; i2 < optionDigits.length(); i2++) {
					// Digit values start at column 4, one per character of column 3. Cells are 44
					// px apart and shift left by talkOptionCursor * 44, so the selected digit sits at
					// (screenWidth - 30) / 2. With width 240 and talkOptionCursor 1, digit 1 lands at x
					// = 105.
					graphics.drawImage(digitImages[roleTable[i1][4 + i2]],
							(screenWidth - 30) / 2 + i2 * 44 - talkOptionCursor * 44,
							screenHeight - 67, 0);
				}
				// The frame is drawn after the strip, and the selected digit goes over it at 2 px
				// up and left.
				graphics.drawImage(digitImages[4], (screenWidth - 30) / 2,
						screenHeight - 67, 0);
				graphics.drawImage(digitImages[roleTable[i1][4 + talkOptionCursor]],
						(screenWidth - 30) / 2 - 2, screenHeight - 67 - 2, 0);
				// An icon is drawn only when the digit value equals column 0 of its iconRegions row.
				if (roleTable[i1][4 + talkOptionCursor] == iconRegions[roleTable[i1][4 + talkOptionCursor]][0]) {
					if (currentScene == 4) {
						// In scene 4, value 2 takes its region from row 10 instead of row 2.
						if (roleTable[i1][4 + talkOptionCursor] == 2) {
							graphics.drawRegion(optionIconSheet,
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 8][1],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 8][2],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 8][3],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 8][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						} else {
							graphics.drawRegion(optionIconSheet,
									iconRegions[roleTable[i1][4 + talkOptionCursor]][1],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][2],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][3],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						}
					} else if (currentScene == 3) {
						// In scene 3, value 6 takes its region from row 9 instead of row 6.
						if (roleTable[i1][4 + talkOptionCursor] == 6) {
							graphics.drawRegion(optionIconSheet,
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 3][1],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 3][2],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 3][3],
									iconRegions[roleTable[i1][4 + talkOptionCursor] + 3][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						} else {
							graphics.drawRegion(optionIconSheet,
									iconRegions[roleTable[i1][4 + talkOptionCursor]][1],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][2],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][3],
									iconRegions[roleTable[i1][4 + talkOptionCursor]][4], 0,
									(screenWidth - 30) / 2 - 2 + 1,
									screenHeight - 67 - 2 + 7, 0);
						}
					} else {
						graphics.drawRegion(optionIconSheet,
								iconRegions[roleTable[i1][4 + talkOptionCursor]][1],
								iconRegions[roleTable[i1][4 + talkOptionCursor]][2],
								iconRegions[roleTable[i1][4 + talkOptionCursor]][3],
								iconRegions[roleTable[i1][4 + talkOptionCursor]][4], 0,
								(screenWidth - 30) / 2 - 2 + 1,
								screenHeight - 67 - 2 + 7, 0);
					}
				}
			}
		}
	}

    private boolean dialogActive = false;
    public static boolean rewardsDisabled;
    /**
     * Ten rows of two. This method reads column 0 of rows 0 to 4 and row 9, and writes only
     * npcState[3][1] in column 1.
     */
    private int[][] npcState = {
        {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}, {
            0, 0}}
    ;
    private int hotelTipPaid;
    public static int clawGameEnded;
    private boolean choosingMode;
    private int tradeStage;
    private int barTaskState;
    private int spareCounter;
    private int appraisalResult;
    public static int endRewardState;
    public static int mysteryDiscCount;
    public static int mysteryPhotoCount;
    public static String[] texts;

    /**
     * Runs once per pass. The blocks below are separate ifs, not an else chain, so several can
     * fire in one pass, and their order decides which dialog or state change comes last. Only the
     * two eavesdrop hand-outs return early.
     */
    private void updateTutorialDay() {
        drawHintMarkers();
        if (choosingMode) {
            drawPanel(13);
            freeToAct = false;
        }
        // End-of-game reward: hand out each pending bonus item once
        if (endRewardState == 1 && !rewardsDisabled) {
            // Loaded on first use and kept, so later reward passes reuse the same image.
            if (storyItemSheet == null) storyItemSheet = loadImage("daoju");
            // The envelope is granted when its flag is 0, while the other three items are granted
            // at 1. Every flag ends at 2, so a later pass will not add the same sprite again.
            if (bagRewardState == 0) {
                addItem(storyItemSheet, 27, 2, 48, 18, 24, 20);
                bagRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (envelopeRewardState == 1) {
                addItem(storyItemSheet, 28, 2, 0, 0, 27, 17);
                envelopeRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (discRewardState == 1) {
                addItem(storyItemSheet, 29, 2, 51, 0, 22, 17);
                discRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (photoRewardState == 1) {
                addItem(storyItemSheet, 30, 2, 0, 20, 22, 17);
                photoRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            // Set even when no item was pending, so this block runs only once until endRewardState
            // is set back to 1.
            endRewardState = 2;
        }

        // Uses the same gate as the rewards: while rewardsDisabled is set, clawGameEnded stays at 1.
        if (clawGameEnded == 1 && !rewardsDisabled) {
            clawGameEnded = 2;
            // The dump is searched: the guide marker moves on to the secretary.
            if (guideStep == 1) {
                guideStep = 2;
            }
        }

        if (lockedNotice) {
            freeToAct = false;
            // cut is only set when a map exists. The dialog is shown either way.
            if (cityMap != null) {
                cityMap.action = 2;
            }

            drawDialog("我现在很忙，没有时间闲逛！");
        }

        if (filmReportChoice == 1) {
            drawDialog("没有新任务！");
        }

        if (filmReportChoice == 2) {
            drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
        }

        if (badAreaHint == 1) {
            if (cityMap != null) {
                cityMap.action = 2;
            }
            drawDialog("这个又脏又臭的地方，没什么好处我才不会进去呢！");
        }

        if (roleTable[0][0] == 1) {
            switch (roleTable[0][1]) {
            case 0:
                switch (npcState[0][0]) {
                case 0:
                    drawDialog("你好，年轻人。欢迎来到“疯狂杂志社”！你的任务就是报道明星们的私生活以增加自己的新闻经验。随着经验的增加，我会给你不同数量的奖章，最后根据你获得奖章的多少来评定你的狗仔资格！好了，看看你是否能够成长为一个合格的狗仔吧！记住，你只有27天的时间。现在你最好做几个小任务熟悉下环境，更何况还能得到丰厚的奖励哦！在大地图中左右移动选框按5键进入");
                    break;
                
                case 1:
                    bonusPoints = 1;
                    setTaskEntry("\t搜索\n搜索垃圾场，将得到的物品交给秘书鉴定。", 0);
                    // guideStep only advances from its expected predecessor: 0 to 1 here, then 4
                    // to 5, 6 to 7 and 9 to 10. A step reached out of order leaves it unchanged.
                    if (guideStep == 0) {
                        guideStep = 1;
                    }

                    roleTable[0][8] = 1;
                    npcState[0][0] = 2;
                    dumpOpen = 1;
                    // Moving column 1 off 0 means the outer switch, which only handles 0, skips
                    // the boss from now on. This keeps the intro task from being issued twice.
                    roleTable[0][1] = 1;
                    // buttonState is 1 while a task is open. The reporting cases set it back to 0
                    // and pick the next tutorialTalkStep.
                    buttonState = 1;
                    break;

                case 2:
                    drawDialog("你怎么还没去垃圾场呢？");
                    break;

                case 3:
                    buttonState = 0;
                    tutorialTalkStep = 1;
                    setTaskEntry("\t同事\n去找同事看自己能帮什么忙。\n", 0);
                    // A dumpSearchState of 2 picks the scolding line. Any other value counts as a good
                    // find. The colleague uses the same test below.
                    if (dumpSearchState == 2) {
                        drawDialog("没有付出是不会得到回报的！这么点小事都做不好！还不赶紧出去和你的同事多学习学习！");
                    } else {
                        drawDialog("嗯，手脚满利索的嘛！好好做事，有前途。出去和你的同事打个招呼吧。");
                    }
                    // Reporting removes the items with ids 28 to 30, the same ids the end-of-game
                    // block adds. It also zeros their counters and flags so they can be granted
                    // afresh.
                    if (envelopeCount != 0) {
                        removeItem(28, 2);
                        envelopeCount = 0;
                        envelopeRewardState = 0;
                    }
                    if (mysteryDiscCount != 0) {
                        removeItem(29, 2);
                        mysteryDiscCount = 0;
                        discRewardState = 0;
                    }
                    if (mysteryPhotoCount != 0) {
                        removeItem(30, 2);
                        mysteryPhotoCount = 0;
                        photoRewardState = 0;
                    }
                    break;

                case 4:
                    drawDialog("你拍到严众的照片再来找我吧！");
                    break;

                case 5:
                    drawDialog("没有付出是不会得到回报的！");
                    break;
                }
                break;
            }
        }

        if (appraisalOpen) {
            // Clears any leftover pending counter before entering state 7, so the new state starts
            // without one.
            if (optionsOpen) {
                optionsOpen = false;
                talkOptionCursor = 0;
            }

            drawPanel(7);
            freeToAct = false;
        }

        if (appraisalResult == 2) {
            drawDialog("对于你的请求我真的是无能为力了。");
        }

        if (garbageResult == 2) {
            // cursorX 0 adds the hint to search the dump again, and 1 leaves it out. Any other
            // value shows nothing.
            if (cursorX == 0) {
                drawDialog("很可惜，你确实捡到了一堆垃圾。我看你还是去垃圾场再找找看吧，应该还来得及。");
            }

            if (cursorX == 1) {
                drawDialog("很可惜，你确实捡到了一堆垃圾。");
            }
        }

        if (roleTable[1][0] == 1) {
            switch (roleTable[1][1]) {
            case 1:
                switch (npcState[1][0]) {
                case 0:
                    drawDialog("你好，很荣幸能与你一起共事。给你点小提示：在无操作的情况下按“1”键可以查看你当前的体力、经验、金钱、新闻和任务。");
                    break;

                case 1:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 2:
                    if (dumpSearchState == 2) {
                        drawDialog("很可惜，你确实从垃圾场捡回了一堆废品！唉，赶紧向老板汇报工作去吧！");
                    } else {
                        drawDialog("太好了，很重要的线索。以后你获得了新闻关键词可以去外屋的电脑整理发表，同城里人交谈可以获得新闻关键词，要注意新闻的时效性哦。现在赶紧向老板汇报工作去吧！");
                    }
                    break;

                case 3:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 4:
                    drawDialog("我可以帮你免费鉴定从垃圾场找到的线索哦！");
                    break;
                }
                break;
            }
        }

        if (roleTable[4][0] == 1) {
            switch (roleTable[4][1]) {
            case 1:
                switch (npcState[2][0]) {
                case 0:
                    drawDialog("别以为我在看杂志，其实我在思考问题。送你一句我思考出来的格言“饿了就吃，累了就睡，没有人缘，一切白费”");
                    break;

                case 1:
                    // tutorialStep rises through the quest chain: 1 here, 2 at the report, 3 at the
                    // bartender, 4 at the hotel, 5 for eavesdropping, 6 after it and 7 at the
                    // theatre.
                    tutorialStep = 1;
                    bonusPoints = 2;
                    roleTable[0][8] = 2;
                    setTaskEntry("\t饥饿\n帮同事从餐厅买一个汉堡回来。\n", 0);
                    roleTable[4][8] = 1;
                    if (guideStep == 4) {
                        guideStep = 5;
                    }

                    npcState[2][0] = 2;
                    // Setting column 1 back to 0 takes this colleague out of the case-1 switch
                    // until something sets it to 1 again.
                    roleTable[4][1] = 0;
                    buttonState = 1;
                    break;

                case 2:
                    drawDialog("你也太笨了吧，这么点小事都完不成！");
                    break;

                case 3:
                    tutorialStep = 2;
                    bonusPoints = 3;
                    buttonState = 0;
                    tutorialTalkStep = 2;
                    setTaskEntry("\t酒吧\n到酒吧拜访调酒师。\n", 0);
                    drawDialog("麻烦你了，这是你的报酬，初次见面，多给你些啦。干咱们这行，消息就是生命，为了得到消息你要不择手段。去城里的酒吧看看，那的调酒师收集消息很有一套");
                    break;

                case 4:
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    break;

                case 5:
                    if (npcState[3][0] == 0) {
                        drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    } else {
                        drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                    }
                    break;
                }
                break;
            }
        }

        if (roleTable[5][0] == 1) {
            switch (roleTable[5][1]) {
            case 1:
                switch (npcState[3][0]) {
                case 0:
                    barTaskState = 1;
                    bonusPoints = 4;
                    tradeStage = 1;
                    roleTable[5][8] = 1;
                    setTaskEntry("\t交易\n给调酒师买到他想要的东西以换取有用的信息。\n", 0);
                    if (guideStep == 6) {
                        guideStep = 7;
                    }

                    npcState[3][0] = 1;
                    // Same as the colleague above: the trade task is issued once, then this block
                    // is skipped.
                    roleTable[5][1] = 0;
                    buttonState = 1;
                    break;

                case 1:
                    drawDialog("你确定不想买些什么吗？出门就能看见红色的自动贩售机啊。唉，有些人的耳朵就是个摆设。");
                    break;

                case 2:
                    tutorialStep = 3;
                    tradeStage = 2;
                    bonusPoints = 6;
                    npcState[3][1] = 1;
                    buttonState = 0;
                    tutorialTalkStep = 3;
                    setTaskEntry("\t交易\n给旅馆服务生10元小费以换取有用的信息。\n", 0);
                    drawDialog("哎呀，这怎么好意思，我先收下了，你放心以后有什么消息我最先通知你！哈哈…告诉你个赚取外快的方法，去城市西北角的旅馆，那的服务生很有办法。不过，回报总是需要一些付出的，嘿嘿…");
                    break;

                case 3:
                    if (hotelTipPaid == 0) {
                        drawDialog("去旅馆找服务生啊，旅馆就在城市的西北角。");
                    } else {
                        drawDialog("您找我有什么事呢？");
                    }
                    break;

                case 4:
                    drawDialog("您找我有什么事呢？");
                    break;

                case 5:
                    drawDialog("欢迎光临“摇啊摇酒吧”！有没有兴趣尝尝我精心调制的鸭尾酒呢？");
                    break;
                }
                break;
            }
        }

        if (roleTable[6][0] == 1) {
            switch (roleTable[6][1]) {
            case 1:
                switch (npcState[4][0]) {
                case 0:
                    drawDialog("欢迎光临“一间大酒店”！");
                    break;

                case 1:
                    // Instead of talking, this leaves the dialog for state 6 and flags the scene
                    // change.
                    freeToAct = false;
                    drawPanel(6);
                    panelOpen = true;
                    break;

                case 2:
                    // Taking the hotel reward closes the bar task and clears bonusPoints. At the
                    // same moment it opens the eavesdrop stage for both colleagues.
                    tutorialStep = 4;
                    barTaskState = 0;
                    // Both colleague stages go from -1 to 0 together, so either colleague can hand
                    // out the eavesdrop task next.
                    firstColleagueStage = 0;
                    secondColleagueStage = 0;
                    bonusPoints = 0;
                    tutorialTalkStep = 4;
                    setTaskEntry("\t同事\n回杂志社给同事提供帮助。\n", 0);
                    drawDialog("嘿，您真是太客气了！告诉您一个秘密，我知道今天的彩票结果，肯定是红队赢！相信我，没错的！彩票投注站就在自动贩售机的东面，隔天开奖，有兴趣的话您可以去试试。对了，刚才有电话打来，说是您的同事，最好回去看看吧。");
                    break;

                case 3:
                    freeToAct = false;
                    panelOpen = true;
                    break;

                case 4:
                    drawDialog("晚安，先生");
                    break;

                case 5:
                    if (eavesdropAssigned == 0) {
                        drawDialog("先生，您的同事正在找您，回公司看看吧。");
                    } else {
                        drawDialog("欢迎光临");
                    }
                    break;

                case 6:
                    drawDialog("欢迎光临“一间大酒店”！");
                    break;

                case 7:
                    drawDialog("天色尚早，晚些时候你再来吧。");
                    break;

                case 8:
                    drawDialog("先生，您的钱再多也不至于这么花吧！");
                    break;
                }
                break;
            }
        }

        if (roleTable[2][0] == 1) {
            switch (roleTable[2][1]) {
            case 1:
                if (firstColleagueStage == -1) {
                    drawDialog("有事没事多出去转转，别总在公司里面瞎转悠！");
                }

                if (firstColleagueStage == 0) {
                    // Records which colleague gave the eavesdrop task: 1 for this row, 2 for
                    // roleTable row 3.
                    eavesdropTask = 1;
                    eavesdropAssigned = 1;
                    tutorialStep = 5;
                    bonusPoints = 2;
                    roleTable[2][8] = 1;
                    setTaskEntry("\t偷听\n帮同事去餐厅以用餐的名义偷听信息。\n", 0);
                    if (firstColleagueStage == 0) {
                        if (guideStep == 9) {
                            guideStep = 10;
                        }

                        // Leaving stage 0 before the return makes the hand-out happen once. The
                        // next talk gets the stage-3 reply instead.
                        firstColleagueStage = 3;
                        roleTable[2][1] = 0;
                        buttonState = 1;
                        tutorialTalkStep = 5;
                        // Returning here skips every later block in this pass, including the
                        // second colleague, the theatre, the restaurants and the idle lines.
                        return;
                    }
                }

                // Stages 1 and 2 both point to the theatre. Only 1 marks the task done in column 8
                // and closes the button.
                if (firstColleagueStage == 1) {
                    tutorialStep = 6;
                    bonusPoints = 5;
                    roleTable[2][8] = 3;
                    buttonState = 0;
                    tutorialTalkStep = 9;
                    setTaskEntry("\t观影\n去影剧院购票并观看一场节目。\n", 0);
                    drawDialog("拿着这些钱，我说到做到！有时间去电影院转转吧，绝对有你好处！");
                }

                if (firstColleagueStage == 2) {
                    tutorialStep = 6;
                    bonusPoints = 5;
                    drawDialog("你也太笨了吧，这么点小事都完不成！有时间去电影院转转吧，绝对有你好处！");
                }

                // Stage 3 is where the hand-out above lands. theatreTipGiven decides between the
                // neutral reply and the theatre tip.
                if (firstColleagueStage == 3) {
                    if (theatreTipGiven == 0) {
                        drawDialog("您找我有什么事呢？");
                    } else {
                        drawDialog("去影剧院转转吧，绝对有你好处！");
                    }
                }

                if (firstColleagueStage == 4) {
                    drawDialog("别以为我在浇花，其实我在思考问题。送你一句我思考出来的格言“钱不是万能的，但没有钱是万万不能的");
                }

                if (firstColleagueStage == 5) {
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                }

                if (firstColleagueStage == 9) {
                    drawDialog("你怎么还不去啊？一会餐厅关门了！");
                }
                break;
            }
        }

        if (roleTable[3][0] == 1) {
            switch (roleTable[3][1]) {
            case 1:
                if (secondColleagueStage == -1) {
                    drawDialog("有事没事多出去转转，别总在公司里面瞎转悠！");
                }

                if (secondColleagueStage == 0) {
                    eavesdropTask = 2;
                    eavesdropAssigned = 1;
                    tutorialStep = 5;
                    bonusPoints = 2;
                    roleTable[3][8] = 1;
                    if (secondColleagueStage == 0) {
                        setTaskEntry("\t偷听\n帮同事去餐厅以用餐的名义偷听信息。\n", 0);
                        buttonState = 1;
                        tutorialTalkStep = 6;
                        // Same one-shot rule as the first colleague: moving off 0 before the early
                        // return stops the task being issued again.
                        secondColleagueStage = 3;
                        if (guideStep == 9) {
                            guideStep = 10;
                        }

                        roleTable[3][1] = 0;
                        return;
                    }
                }

                if (secondColleagueStage == 1) {
                    tutorialStep = 6;
                    bonusPoints = 5;
                    roleTable[3][8] = 3;
                    tutorialTalkStep = 9;
                    setTaskEntry("\t观影\n去影剧院购票并观看一场节目。\n", 0);
                    drawDialog("拿着这些钱，我说到做到！有时间去影剧院转转吧，绝对有你好处！");
                }

                if (secondColleagueStage == 2) {
                    tutorialStep = 6;
                    bonusPoints = 5;
                    drawDialog("你也太笨了吧，真是无可救药！别愣神了，去影剧院转转吧，绝对有你好处！");
                }

                if (secondColleagueStage == 3) {
                    if (theatreTipGiven == 0) {
                        drawDialog("您找我有什么事呢？");
                    } else {
                        drawDialog("去影剧院转转吧，绝对有你好处！");
                    }
                }

                if (secondColleagueStage == 4) {
                    drawDialog("别以为我在看报，其实我在思考问题。送你一句我思考出来的格言“赚钱之道无非是乐于助人、乐善好施和超级大乐透”");
                }

                if (secondColleagueStage == 5) {
                    drawDialog("一个合格的狗仔是不会整天窝在公司里的。");
                }

                if (secondColleagueStage == 9) {
                    drawDialog("你怎么还不去啊？一会餐厅关门了！");
                }
                break;
            }
        }

        if (roleTable[9][0] == 1) {
            switch (roleTable[9][1]) {
            case 1:
                drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
                break;

            case 2:
                drawDialog("今天的阳光这么好，别打扰我抓虱子玩");
                break;
            }
        }

        if (roleTable[10][0] == 1) {
            switch (roleTable[10][1]) {
            case 1:
                drawDialog("唉，人老了，眼睛昏花不中用了。现在我连扣子的颜色和形状都分不清了，谁能帮帮我啊？");
                break;

            case 2:
                drawDialog("我要给我的小孙子做一件新衣服。");
                break;
            }
        }

        if (roleTable[8][0] == 1) {
            switch (roleTable[8][1]) {
            case 1:
                switch (npcState[9][0]) {
                case 0:
                    drawDialog("我这里每天都会播放不同的节目！");
                    break;

                case 1:
                    // Instead of talking, this leaves the dialog for state 8 and flags the scene
                    // change.
                    freeToAct = false;
                    drawPanel(8);
                    panelOpen = true;
                    break;

                case 2:
                    tutorialStep = 7;
                    bonusPoints = 6;
                    setTaskEntry("\t休息\n去旅馆休息恢复体力，为第二天的工作做准备。\n", 0);
                    drawDialog("今日演出结束，感谢您的观看。天不早了，您要休息的话，就去旅馆吧。");
                    break;

                case 3:
                    drawDialog("欢迎光临");
                    break;

                case 4:
                    drawDialog("欢迎光临“大众影剧院”！");
                    break;

                case 5:
                    drawDialog("先生，上行左拐观看节目");
                    break;
                }
                break;
            }
        }

        if (roleTable[11][0] == 1) {
            switch (roleTable[11][1]) {
            case 1:
                // filmIndex picks today's show, 0 to 4. Any other value shows no line.
                if (filmIndex == 0) {
                    drawDialog("今日演出：歌剧（200元）");
                }

                if (filmIndex == 1) {
                    drawDialog("今日演出：高雅音乐会（200元）");
                }

                if (filmIndex == 2) {
                    drawDialog("今日演出：明星演唱会（50元）");
                }

                if (filmIndex == 3) {
                    drawDialog("今日演出：大众话剧（50元）");
                }

                if (filmIndex == 4) {
                    drawDialog("今日演出：童话剧（50元）");
                }
                break;
            }
        }

        if (roleTable[7][0] == 1) {
            switch (roleTable[7][1]) {
            case 1:
                if (restaurantReply == 0) {
                    drawDialog("欢迎光临“中西餐厅”！我们的汉堡包可是相当有名，人称“汉堡包打狗，有去无回”。");
                }

                if (restaurantReply == 1) {
                    drawDialog("嘿嘿，真是不巧，今天的最后一个汉堡已经被您买走了。");
                }

                if (restaurantReply == 2) {
                    // Value 2 leaves the dialog for state 5 instead of talking. Values above 3
                    // show nothing.
                    freeToAct = false;
                    drawPanel(5);
                    panelOpen = true;
                }

                if (restaurantReply == 3) {
                    drawDialog("穷酸样儿！没钱还敢进门！还不走？找打啊！");
                }
                break;
            }
        }

        // Column 10 gives each role an idle line. It is checked separately from column 0, so it
        // can fire in the same pass as a task dialog.
        if (roleTable[0][10] == 1) {
            drawDialog("对于一个合格的狗仔而言，新闻就是生命。有新闻，要发表。没有新闻，制造新闻也要发表！");
        }

        if (roleTable[1][10] == 1) {
            drawDialog("如果你需要什么技术方面的鉴定的话，请随时来找我，我会帮你的。");
        }

        if (roleTable[2][10] == 1) {
            drawDialog("别以为我在浇花，其实我在思考问题。送你一句我思考出来的格言“钱不是万能的，但没有钱是万万不能的”");
        }

        if (roleTable[3][10] == 1) {
            drawDialog("别以为我在看报，其实我在思考问题。送你一句我思考出来的格言“赚钱之道无非是乐于助人、乐善好施和超级大乐透”");
        }

        if (roleTable[4][10] == 1) {
            drawDialog("别以为我在看杂志，其实我在思考问题。送你一句我思考出来的格言“饿了就吃，累了就睡，没有人缘，一切白费”");
        }

        if (roleTable[5][10] == 1) {
            drawDialog("欢迎光临“摇啊摇酒吧”！有没有兴趣尝尝我精心调制的鸭尾酒呢？");
        }

        if (roleTable[6][10] == 1) {
            drawDialog("欢迎光临“一间大酒店”！");
        }

        if (roleTable[7][10] == 1) {
            drawDialog("欢迎光临“中西餐厅”！我们的汉堡包可是相当有名，人称“汉堡包打狗，有去无回”。");
        }

        if (roleTable[8][10] == 1) {
            drawDialog("欢迎光临“大众影剧院”！");
        }

        if (roleTable[9][10] == 1) {
            drawDialog("我是丐帮第八十八代帮主麾下的九袋长老！不信的话，你可以数我身上的口袋！");
        }

        if (roleTable[10][10] == 1) {
            drawDialog("唉，人老了，眼睛昏花不中用了。现在我连扣子的颜色和形状都分不清了，谁能帮帮我啊？");
        }

        if (roleTable[12][10] == 1) {
            drawDialog("欢迎光临“中西餐厅”！吃的满身大汗的“满汗全席”和煎的3.7579成熟的“0.5岁嫩牛排”是我们这里的招牌菜。");
        }

        if (roleTable[12][0] == 1) {
            switch (roleTable[12][1]) {
            case 1:
                // waiterStage picks the waiter's line. 2 leaves the dialog without a state change, and 5,
                // negatives or values above 7 show nothing.
                if (waiterStage == 0) {
                    drawDialog("欢迎光临！");
                }

                if (waiterStage == 1) {
                    drawDialog("您好，请问您想吃点什么？");
                }

                if (waiterStage == 2) {
                    freeToAct = false;
                    panelOpen = true;
                }

                if (waiterStage == 3) {
                    drawDialog("请您慢慢享用。");
                }

                if (waiterStage == 4) {
                    drawDialog("天下没有免费的午餐！");
                }

                if (waiterStage == 6) {
                    drawDialog("欢迎光临“中西餐厅”！吃的满身大汗的“满汗全席”和煎的3.7579成熟的“0.5岁嫩牛排”是我们这里的招牌菜。");
                }

                if (waiterStage == 7) {
                    drawDialog("用餐时间未到，请您谅解！");
                }
                break;
            }
        }
    }
	/**
	 * The first colleague's stage. -1 means none yet; the hotel reward sets 0, or the first handled
	 * event picks one from eavesdropTask.
	 */
	public static int firstColleagueStage = -1;
	private int rawDataStage;
	private int bartenderRequest;
	private int carReportStage = 0;
	private int wineStage;
	public static int artStage;
	public static int medicineWineStage;
	private int boxHeight;
	private boolean voidFlag;
	private boolean keywordHeard;
	private boolean bottleGiven;

	/**
	 * Row 11 is skipped here and in every other roleTable loop. An active role whose current step
	 * code is 3 gets column 10 set.
	 */
	private void markIdleLine() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {
				if (roleTable[i][0] == 1 && roleTable[i][4 + talkOptionCursor] == 3) {
					roleTable[i][10] = 1;
				}

			}
		}
	}

	/**
	 * Each block below clears its role's column 1 once handled, so the same event does not fire
	 * again on the next call.
	 */
	private void processStoryEvents() {
		if (roleTable[0][0] == 1 && roleTable[0][1] == 0) {

			// Stages outside 0 to 3 map to -1, match no case and fall through to the flag reset.
			switch (npcState[0][0] == 0 ? 0 : npcState[0][0] == 1 ? 1 : npcState[0][0] == 2 ? 2 : npcState[0][0] == 3 ? 3 : -1) {
			case 0:
				npcState[0][0] = 1;
				addResources(400, 0, 0);
				roleTable[0][1] = 1;
				busy2 = true;
				return;
			case 1:
				// guideStep only moves on from its expected predecessor, so a repeated or early
				// event cannot skip or rewind the sequence.
				if (guideStep == 0) {
					guideStep = 1;
				}
				roleTable[0][8] = 1;
				npcState[0][0] = 2;
				dumpOpen = 1;
				roleTable[0][1] = 1;
				return;
			case 2:
				break;
			case 3:
				npcState[0][1] = 1;
				if(guideStep == 3){
					guideStep = 4;
				}
			}
			roleTable[0][1] = 1;

		}
		if (roleTable[1][0] == 1 && roleTable[1][1] == 1) {

			switch (npcState[1][0] == 0 ? 0 : npcState[1][0] == 1 ? 1 : npcState[1][0] == 2 ? 2 : npcState[1][0] == 3 ? 3 : -1) {
			case 0:
				npcState[1][0] = 1;
				break;
			case 1:
				break;
			case 2:
				setTaskEntry("\t搜索\n搜索垃圾场，将得到的物品交给秘书鉴定。", 0);
				roleTable[1][8] = 2;
				if(guideStep == 2){
					guideStep = 3;
				}
				npcState[1][0] = 1;
				npcState[1][1] = 1;
				break;
			case 3:

			}
			// The role 1 event always ends the call, so roles handled after it wait for the next
			// call.
			roleTable[1][1] = 0;
			return;

		}

		if (roleTable[4][0] == 1 && roleTable[4][1] == 1) {

			switch (npcState[2][0] == 0 ? 0 : npcState[2][0] == 1 ? 1 : npcState[2][0] == 2 ? 2
					: npcState[2][0] == 3 ? 3 : npcState[2][0] == 4 ? 4 : npcState[2][0] == 5 ? 5 : -1) {
			case 0:
				npcState[2][0] = 1;
				roleTable[4][1] = 0;
				return;
			case 1:
				roleTable[4][8] = 1;
				if(guideStep == 4){
					guideStep = 5;
				}
				npcState[2][0] = 2;
				roleTable[4][1] = 0;
				return;
			case 2:
				break;
			case 3:
				if (burgerCount != 0) {
					burgerGiven = true;
					if(guideStep == 5){
						guideStep = 6;
					}
					// The sprite is removed only when the last item is handed over; with 2 or 3
					// held it stays. The guarded decrement keeps the count from going below zero.
					switch (burgerCount) {
					case 1:
						removeItem(7, 2);
						break;
					case 2:
					case 3:
					}

					if(burgerCount > 0){
						burgerCount--;
					}
				}
				npcState[2][0] = 5;
				npcState[2][1] = 1;
				roleTable[4][1] = 0;
				addResources(100, 0, 0);
				message = "任务完成，金钱+100";
				messageShown = 1;
				return;
			case 4:
				npcState[2][0] = 0;
				roleTable[4][1] = 0;
				return;
			case 5:
				roleTable[4][1] = 0;
			}

			if (npcState[2][0] == 3) {
				if (npcState[2][1] == 0) {
					if (burgerCount != 0) {
						burgerGiven = true;
						if(guideStep == 5){
							guideStep = 6;
						}
						switch (burgerCount) {
						case 1:
							removeItem(7, 2);
							break;
						case 2:
						case 3:
						}
						if(burgerCount > 0){
							burgerCount--;
						}
					}
					npcState[2][0] = 3;
					npcState[2][1] = 1;
					roleTable[4][1] = 0;
					return;
				}
				npcState[2][0] = 5;
			}
			roleTable[4][1] = 0;
		}

		if (roleTable[6][0] == 1 && roleTable[6][1] == 1) {

			// npcState[6][1] becomes 1 only through the role 8 handler below.
			switch (npcState[6][1]) {
			case 0:
				if (npcState[3][1] == 1) {
					switch (npcState[4][0] == 0 ? 0 : npcState[4][0] == 1 ? 1 : npcState[4][0] == 2 ? 2
							: npcState[4][0] == 3 ? 3 : npcState[4][0] == 4 ? 4 : npcState[4][0] == 5 ? 5 : -1) {
					case 0:
						npcState[4][0] = 0;
						roleTable[6][1] = 0;
						return;
					case 1:
						roleTable[6][1] = 0;
						return;
					case 2:
						if(guideStep == 8){
							guideStep = 9;
						}
						npcState[4][0] = 5;
						npcState[4][1] = 1;
						roleTable[6][1] = 0;
						return;
					case 3:
						roleTable[6][1] = 0;
						return;
					case 4:
						roleTable[6][1] = 0;
						return;
					case 5:
						roleTable[6][1] = 0;
						return;
					}
					roleTable[6][1] = 0;

				} else {
					npcState[4][0] = 0;
					roleTable[6][1] = 0;
				}
				return;
			case 1:
				switch (npcState[4][0] == 0 ? 0 : npcState[4][0] == 1 ? 1 : npcState[4][0] == 2 ? 2
						: npcState[4][0] == 3 ? 3 : npcState[4][0] == 4 ? 4 : npcState[4][0] == 5 ? 5 : -1) {
				case 0:
					npcState[4][0] = 3;
					// The flag stays set, so the next call re-enters with stage 3 and clears it.
					roleTable[6][1] = 1;
					return;
				case 1:
				case 2:
				case 3:
				case 5:
					roleTable[6][1] = 0;
					return;
				case 4:
					if(guideStep == 13){
						guideStep = 14;
					}
					hotelReply = 2;
					interludePlaying = true;
					counter = 0;
					interludeType = 2;
					talkLines = null;
					roleTable[6][1] = 0;
					return;
				}
				roleTable[6][1] = 0;

			}
		}

		if (roleTable[10][0] == 1) {
			if (roleTable[10][1] == 1) {
				roleTable[10][1] = 0;
			}

			if (roleTable[10][1] == 2) {
				roleTable[10][1] = 0;
			}
		}

		if (roleTable[9][0] == 1) {
			if (roleTable[9][1] == 1) {
				roleTable[9][1] = 0;
			}

			if (roleTable[9][1] == 2) {
				roleTable[9][1] = 0;
			}
		}

		// The ifs are ordered so one call never chains: 3 becomes 1, and the earlier check for 1
		// is already past. A value of 2 leaves the flag set.
		if (roleTable[7][0] == 1 && roleTable[7][1] == 1) {
			if (restaurantReply == 0) {
				restaurantReply = 0;
				roleTable[7][1] = 0;
			}

			if (restaurantReply == 1) {
				restaurantReply = 2;
				roleTable[7][1] = 0;
			}

			if (restaurantReply == 3) {
				restaurantReply = 1;
				roleTable[7][1] = 0;
			}
		}
		if (roleTable[12][0] == 1 && roleTable[12][1] == 1) {
			if(eavesdropTask == 1 || eavesdropTask == 2){
				if (waiterStage == 0) {
					waiterStage = 1;
					roleTable[12][1] = 0;
					return;
				}
				if (waiterStage == 1) {
					waiterStage = 2;
					// The flag stays set, so the next call runs with waiterStage 2, matches no branch and
					// clears it.
					roleTable[12][1] = 1;
					return;
				}
				if (waiterStage == 3) {
					// introOpen makes this run once, and introGame is set only if nothing set it
					// first.
					if (!introOpen) {
						if(introGame == 0){
							introGame = 6;
						}
						introOpen = true;
					}
					waiterStage = 5;
					endingStarted = true;
					roleTable[12][1] = 0;
					return;
				}
				if (waiterStage == 4) {
					waiterStage = 1;
					roleTable[12][1] = 0;
					return;
				}
			} else if(eavesdropTask == 0 || eavesdropTask == 3){
				waiterStage = 0;
			}
			roleTable[12][1] = 0;
		}

		if (roleTable[5][0] == 1 && roleTable[5][1] == 1) {
			if (npcState[3][0] == 0) {
				roleTable[5][8] = 1;
				if(guideStep == 6){
					guideStep = 7;
				}
				
				npcState[3][0] = 1;
				roleTable[5][1] = 0;
				return;
			}

			if (npcState[3][0] == 1) {
				npcState[3][0] = 1;
				roleTable[5][1] = 0;
				return;
			}

			if (npcState[3][0] == 4) {
				npcState[3][0] = 0;
				roleTable[5][1] = 0;
				return;
			}

			if (npcState[3][0] == 3) {
				npcState[3][0] = 3;
				roleTable[5][1] = 0;
				return;
			}

			if (npcState[3][0] == 5) {
				roleTable[5][1] = 0;
				return;
			}

			if (npcState[3][0] == 2) {
				roleTable[5][8] = 3;
				if (cigaretteCount != 0) {
					if(guideStep == 7){
						guideStep = 8;
					}
					bartenderItem = 5;
					switch (cigaretteCount) {
					case 1:
						removeItem(1, 2);
						break;
					case 2:
					case 3:
					}
					if(cigaretteCount > 0){
						cigaretteCount--;
					}
				}
				npcState[3][0] = 3;
				roleTable[5][1] = 0;
				return;
			}

		}

		if (roleTable[2][0] == 1 && roleTable[2][1] == 1) {

			if (npcState[4][1] == 1) {
				// Outcome 0 picks 0, and 2 or 3 pick 3. Any other outcome leaves -1 to be chosen
				// on a later event.
				if (firstColleagueStage == -1) {
					if (eavesdropTask == 0) {
						firstColleagueStage = 0;
					}
					if (eavesdropTask == 3 || eavesdropTask == 2) {
						firstColleagueStage = 3;
					}
					roleTable[2][1] = 0;
					return;
				} else {
					switch (firstColleagueStage) {
					case 0:
						if(guideStep == 9){
							guideStep = 10;
						}
						firstColleagueStage = 3;
						roleTable[2][1] = 0;
						return;
					case 1:
					case 2:
						if (firstColleagueStage == 1) {
							npcState[5][1] = 1;
							if(guideStep == 10){
								guideStep = 11;
								theatreTipGiven = 1;
							}
						}
						if (firstColleagueStage == 2) {
							npcState[5][1] = 1;
							if(guideStep == 10){
								guideStep = 11;
								theatreTipGiven = 1;
							}
						}
						firstColleagueStage = 6;
						roleTable[2][1] = 0;
						addResources(100, 0, 0);
						message = "任务完成，金钱+100";
						messageShown = 1;
						return;
					case 3:
						firstColleagueStage = 6;
						roleTable[2][1] = 0;
						return;
					case 6:
						break;
					}
				}
			} else {
				roleTable[2][1] = 0;
			}
			roleTable[2][1] = 0;
		}

		if (roleTable[3][0] == 1 && roleTable[3][1] == 1) {
			if (npcState[4][1] == 1) {

				// Outcome 0 picks 0, and 1 or 3 pick 3. Other outcomes keep -1.
				if (secondColleagueStage == -1) {
					if (eavesdropTask == 0) {
						secondColleagueStage = 0;
					}

					if (eavesdropTask == 3 || eavesdropTask == 1) {
						secondColleagueStage = 3;
					}
					roleTable[3][1] = 0;
					return;
				}

				if (secondColleagueStage == 0) {
					secondColleagueStage = 3;
					if(guideStep == 9){
						guideStep = 10;
					}
					roleTable[3][1] = 0;
					return;
				}

				if (secondColleagueStage == 3) {
					secondColleagueStage = 6;
					roleTable[3][1] = 0;
					return;
				}

				if (secondColleagueStage == 1 || secondColleagueStage == 2) {
					if (secondColleagueStage == 1) {
						npcState[5][1] = 1;
						if(guideStep == 10){
							guideStep = 11;
							theatreTipGiven = 1;
						}
					}
					if (secondColleagueStage == 2) {
						npcState[5][1] = 1;
						if(guideStep == 10){
							guideStep = 11;
							theatreTipGiven = 1;
						}
					}
					secondColleagueStage = 6;
					roleTable[3][1] = 0;
					addResources(100, 0, 0);
					message = "任务完成，金钱+100";
					messageShown = 1;
					return;
				}

			} else {
				roleTable[3][1] = 0;
			}
			roleTable[3][1] = 0;
		}

		if (roleTable[11][0] == 1 && roleTable[11][1] == 1) {
			roleTable[11][1] = 0;
		}

		if (roleTable[8][0] == 1 && roleTable[8][1] == 1) {
			if (npcState[5][1] == 1) {
				if (npcState[9][0] == 2) {
					if(guideStep == 12){
						guideStep = 13;
					}
					npcState[9][0] = 2;
					npcState[6][1] = 1;
					roleTable[8][1] = 0;
					return;
				}

				if (npcState[9][0] == 0) {
					npcState[9][0] = 1;
					// The flag stays set, so the next call sees stage 1 and only clears it.
					roleTable[8][1] = 1;
					return;
				}
			} else {
				if (npcState[9][0] == 3) {
					npcState[9][0] = 0;
					roleTable[8][1] = 0;
					return;
				}
			}
			roleTable[8][1] = 0;
		}

		if (badAreaHint == 1) {
			badAreaHint = 0;
			dumpHintShown = false;
		}
	}

	/**
	 * Glyphs are placed at a fixed advance of PicFont.instance.size and y never changes, so the
	 * text is one row. An empty string draws nothing.
	 */
	private void drawText(String text, int x, int y, int extra) {
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			PicFont.instance.drawChar(graphics, ch, x, y);
			x += PicFont.instance.size;
		}
	}

	/**
	 * Acts on at most one active role per call, since every handled step returns.
	 */
	private void handleRoleOption() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {
				if (roleTable[i][0] == 1) {
					if (!optionsOpen) {
						// While optionsOpen is false, the first active role only sets it. The
						// exception is role 9 active with wineStage of at least 2 in storyline 2,
						// where the bowl exchange is tried instead.
						if (roleTable[9][0] != 1 || wineStage < 2 || currentStoryline != 2) {
							optionsOpen = true;
							continue;
						}
						if (bowlCount != 0 && wineStage == 2 && cityMap != null
								&& MapScreen.selectedZone == 16) {
							setTaskEntry("\t碗换票\n如果你不想发财的话，赶紧拿碗去换影票吧。\n", 1);
							if (bowlCount != 0) {
								switch (bowlCount) {
								case 1:
									removeItem(16, 2);
									break;
								case 2:
								case 3:
								}
								if(bowlCount > 0){
									bowlCount--;
								}
								if (itemImage == null) {
									itemImage = loadImage("daojugou");
								}
								// The item sprite is added only on the first exchange. Later ones
								// just raise the count.
								if (oldBowlCount == 0) {
									addItem(itemImage, 24, 2,
											itemRects[8][1], itemRects[8][2], itemRects[8][3], itemRects[8][4]);
								}
								oldBowlCount++;
								message = "获得乞丐的陶碗";
								messageShown = 1;
							}
							// Moving past stage 2 stops the exchange from running again.
							wineStage = 3;
						}

						return;
					}

					// Step code 3 finishes the role. Column 11 picks a variant from carReportStage and
					// the column 13 stages.
					if (roleTable[i][4 + talkOptionCursor] == 3) {
						roleTable[i][9] = 1;
						if (roleTable[9][13] == 1 && carReportStage == 1) {
							roleTable[i][11] = 1;
						} else if ((roleTable[0][13] == 2 && carReportStage == 2) || (carReportStage == 3)) {
							roleTable[i][11] = 2;
						} else {
							roleTable[i][11] = 0;
						}
						if (currentStoryline == 2 && artStage == 2 && roleTable[1][0] == 1) {
							roleTable[1][11] = 4;
							roleTable[3][13] = 1;
							artStage = 3;
						} else if (currentStoryline == 2 && artStage != 2 && roleTable[1][0] == 1) {
							roleTable[1][11] = 0;
						}
						// keywordHeard limits the value 10 to a single role.
						if (currentStoryline == 4 && roleTable[gossipNpc][0] == 1 && !keywordHeard) {
							roleTable[gossipNpc][11] = 10;
							keywordHeard = true;
						}
						return;
					}

					// Step code 1 opens the dialog the first time a role with a column 13 stage is
					// met. Otherwise it claims the blinking reward for role 1 or 12.
					if (roleTable[i][4 + talkOptionCursor] == 1) {
						if (!dialogOpen && roleTable[i][13] != 0) {
							dialogOpen = true;
							talkOptionCursor = 0;
							optionsOpen = false;
							dialogIndex = 0;
							talkLines = null;
							return;
						}

						if ((i == 1 || i == 12) && hasPhoneData) {
							if (i == 1) {
								roleTable[1][12] = 1;
								roleTable[1][1] = 1;
								addResources(100, 0, 0);
								hasPhoneData = false;
								if (rawDataStage == 7) {
									removeItem(18, 2);
									rawDataStage = 8;
								}
							}

							if (i == 12) {
								roleTable[12][12] = 1;
								roleTable[12][1] = 1;
								addResources(100, 0, 0);
								hasPhoneData = false;
								if (rawDataStage == 7) {
									removeItem(18, 2);
									rawDataStage = 8;
								}
							}
						} else {
							noTaskNotice = 1;
						}
						return;
					}

					if (roleTable[i][4 + talkOptionCursor] != 0) {

						if (currentScene == 0 && roleTable[1][4 + talkOptionCursor] == 7) {
							appraisalOpen = true;
							itemCursorColumn = 0;
							itemDescLines = null;
							selectedOption = 0;
							return;
						}

						if (currentScene == 5) {

							if (roleTable[7][0] == 1 && roleTable[7][4 + talkOptionCursor] == 2) {
								goodsPanelOpen = true;
								return;
							}

							if (roleTable[12][0] == 1 && roleTable[12][4 + talkOptionCursor] == 4) {

								// Reaching role 12's step 4 activates role 13 only when the
								// chapter's condition is met. Every other case sets boxHeight.
								// roleTable must have at least 14 rows.
								if (currentStoryline == 0) {
									// eavesdropStage is set to 1 when the bartender accepts an item
									// in advancePhoneLine.
									if (eavesdropStage == 1) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}
								}

								if ((currentStoryline == 1) || (currentStoryline == 4)) {
									boxHeight = 1;
								}

								if (currentStoryline == 2) {
									if (roleTable[3][13] == 2 && artStage == 3) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}
								}

								if (currentStoryline == 3) {
									if (roleTable[5][13] == 2 && medicineWineStage == 1) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}

								}

								return;
							}
						}

						if (currentScene == 3) {

							if (roleTable[6][4 + talkOptionCursor] == 5) {
								tipPromptOpen = true;
								return;
							}

							if (roleTable[6][4 + talkOptionCursor] == 6) {
								restPromptOpen = true;
								return;
							}
						}
					} else {
						// Step code 0 deactivates the role and resets the step offset, so column 4
						// is read next time.
						talkOptionCursor = 0;
						roleTable[i][0] = 0;
						optionsOpen = false;
						return;
					}
				}
			}
		}
	}

	/**
	 * Runs only while a dialog is open. Column 13 is a stage from 1 to 5, and each stage returns
	 * after one role.
	 */
	private void advancePhoneLine() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {

				if (roleTable[i][0] == 1) {
					if (!dialogOpen) {
						continue;
					}

					if (roleTable[i][13] == 1) {
						if (publishStage != 1) {
							// Stage 1 moves to 2 unless the clue chain is waiting at publishStage 1.
							roleTable[i][13] = 2;
						}
					if (roleTable[1][13] == 2 && roleTable[4][13] == 0) {
							setTaskEntry("\t破解\n去找外屋坐着的同事帮忙。\n", 1);
							roleTable[4][13] = 1;
						}
					if (roleTable[4][13] == 2) {
							setTaskEntry("\t饥饿\n帮他买一个汉堡\n", 2);
							roleTable[1][13] = 0;
						}
						if (roleTable[0][13] == 2 && publishStage == 0 && phoneDataStage == 3) {
							phoneDataStage = 4;
							setTaskEntry("\t神秘人\n向调酒师打听线索。\n", 1);
							if(phoneDataCount != 0){
								removeItem(17, 2);
								phoneDataCount = 0;
							}
							roleTable[5][13] = 1;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 1) {
							roleTable[0][13] = 0;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 2) {
							setTaskEntry("\t给予\n给予调酒师想要的东西。\n", 1);
						}
						// Completion check
						if (publishStage == 1 && roleTable[0][13] == 1) {
							// Moving publishStage to 2 keeps the 100 reward from being paid twice.
							publishStage = 2;
							addResources(100, 0, 0);
							hasPhoneData = false;
							if (rawDataStage == 7) {
								removeItem(18, 2);
								rawDataStage = 8;
							}
							message = "任务完成，金钱+100";
							messageShown = 1;
							setTaskEntry("", 1);
							setTaskEntry("", 2);
							roleTable[0][13] = 0;
		}

						return;
					}

					if (roleTable[i][13] == 2) {
						roleTable[i][12] = 1;
						if (roleTable[4][0] == 1
								&& burgerCount != 0 && roleTable[4][13] == 2) {
							roleTable[4][1] = 1;
							setTaskEntry("\t等待\n等待破解\n", 2);
							setTaskEntry("", 1);
							switch (burgerCount) {
							case 1:
						removeItem(7, 2);
						break;
							case 2:
							case 3:
							}
							if(burgerCount > 0){
								burgerCount--;
							}
							roleTable[4][13] = 3;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 2) {
						// bartenderRequest picks the item given: 1 bread, 2 candy, 3 toyCarCount, 4 bottle.
						// Resetting it to 0 consumes only one item per gift.
						if (bartenderRequest != 0) {
								if (bartenderRequest == 1 && cigaretteCount != 0) {
								switch (cigaretteCount) {
								case 1:
									removeItem(1, 2);
									break;
									case 2:
							case 3:
						}
									if(cigaretteCount > 0){
										cigaretteCount--;
									}
							setTaskEntry("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
							roleTable[5][12] = 1;
									roleTable[5][1] = 1;
							roleTable[5][13] = 0;
							bartenderRequest = 0;
									eavesdropStage = 1;
								}
					if (bartenderRequest == 2 && candyCount != 0) {
								switch (candyCount) {
								case 1:
							removeItem(5, 2);
							break;
								case 2:
								case 3:
						}
								if(candyCount > 0){
									candyCount--;
								}
						setTaskEntry("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
								roleTable[5][12] = 1;
						roleTable[5][1] = 1;
						roleTable[5][13] = 0;
						bartenderRequest = 0;
								eavesdropStage = 1;
						}
					if (bartenderRequest == 3 && toyCarCount != 0) {
								switch (toyCarCount) {
								case 1:
							removeItem(6, 2);
							break;
								case 2:
								case 3:
						}
								if(toyCarCount > 0){
									toyCarCount--;
								}
								roleTable[5][12] = 1;
						setTaskEntry("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
						roleTable[5][1] = 1;
						roleTable[5][13] = 0;
						bartenderRequest = 0;
								eavesdropStage = 1;
					}
					if (bartenderRequest == 4 && liquorCount != 0) {
								switch (liquorCount) {
								case 1:
							removeItem(2, 2);
							break;
								case 2:
								case 3:
						}
								if(liquorCount > 0){
									liquorCount--;
								}
								roleTable[5][12] = 1;
						roleTable[5][1] = 1;
						setTaskEntry("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
						roleTable[5][13] = 0;
						bartenderRequest = 0;
								eavesdropStage = 1;
					}
							}
						}
						return;
					}

					if (roleTable[i][13] == 3) {
						if (roleTable[4][13] == 3) {
							phoneDataStage = 2;
							setTaskEntry("\t获取\n从电脑中获得提取出的信息。\n", 1);
							setTaskEntry("", 2);
							roleTable[4][13] = 4;
						}
						return;
					}

					if (roleTable[i][13] == 4) {
						if (roleTable[4][13] == 4) {
							roleTable[4][12] = 1;
							roleTable[4][1] = 0;
							}
						return;
					}

					if (roleTable[i][13] == 5) {
						if (roleTable[4][13] == 5) {
							if (liquorCount != 0) {
								setTaskEntry("", 2);
								switch (liquorCount) {
								case 1:
									removeItem(2, 2);
									break;
								case 2:
								case 3:
								}
								if(liquorCount > 0){
									liquorCount--;
									// bottleGiven is set only when a bottle was actually taken.
									bottleGiven = true;
								}
								roleTable[4][12] = 1;
								// Column 1 gets 3 with a bottle and 0 without one.
								roleTable[4][1] = 3;
								} else {
								roleTable[4][12] = 1;
								roleTable[4][1] = 0;
							}
						}
						return;
					}
				}
			}
		}
	}

    public static boolean carFound;
    public static int meatStage;
    private int dialogReopened;
    private int waitingForMeat;
    private int clueStage = 0;
    private int policeStage = 0;
    private int carSearchStage;
    private int storylineTwoOpening;
    private int ticketStage;
    public static int agedBowlStage;
    public static boolean patrolCarActive;

    /**
     * Handles the first row of roleTable, other than row 11, whose column 0 is 1 while a dialog is
     * open and whose column 13 is 1 to 5. Every such branch returns, so one call acts on at most
     * one row. Rows with any other column 13 value are passed over.
     */
    private void advanceCarLine() {
        int i;
        String s;
        for(i= 0; i <roleTable.length; i++){
            // This if has no braces and guards only the if below it, so row 11 is never handled
            // here.
            if (i!= 11)
            if(roleTable[i][0]==1&&dialogOpen){
                if(roleTable[i][13]==1){
                    roleTable[i][13]=2;
                    if(storylineOneOpening ==1){//开场白
                        roleTable[0][0]=0;
                        storylineOneOpening =2;
                    }
                    // The ifs in this branch run in order within one call, and many have no
                    // return. A step that changes a flag can therefore let a later check fire in
                    // the same call. For example, setting evidenceStage to 2 in the dustbin step lets
                    // the dump step run at once if row 1 is also at 2.
                    if(roleTable[0][13]==2&&evidenceStage ==0){
                        // Setting row 5 to 1 means row 5's next dialog moves it to 2, which the
                        // later checks look for.
                        if(roleTable[5][13]==0&&carSearchStage ==0){//调查
                            roleTable[5][13]=1;
                            s="\t调查\n" +
                                    "在城中打探宝驴车主的消息。\n";
                            setTaskEntry(s, 1);
                        }
                        // bartenderStage becomes 1 only when an item is handed to row 5 in the value 2
                        // branch, so this search step follows that hand-over. Clearing rows 5 and
                        // 0 to 0 keeps the give hint below from matching in the same call.
                        if(roleTable[5][13]==2&&bartenderStage ==1) {//调查任务激活

                            roleTable[5][13] = 0;
                            roleTable[0][13] = 0;
                            carReportStage =1;
                            carFound =true;
                            carSearchStage =1;
                            bartenderStage =2;
                            s="\t寻找\n" +
                                    "在城中找到宝驴汽车的下落。\n";
                            setTaskEntry(s, 1);
                        }
                    }

                    // This hint goes in page segment 2, which the row 5 hand-overs clear.
                    if(roleTable[5][13]==2&&bartenderStage ==0){
                        s="\t给予\n" +
                                "给予调酒师想要的东西。\n";
                        setTaskEntry(s, 2);
                    }
                    if(roleTable[9][13]==2&&meatStage ==0){//施舍
                        s="\t施舍\n" +
                                "施舍给老乞丐一份吃的。\n";
                        setTaskEntry(s,1);
                    }
                    if(roleTable[9][13]==2&&meatStage ==1){//买肉
                        s="\t买肉\n" +
                                "再为老乞丐买一块熏肉。\n";
                        setTaskEntry(s,1);
                    }
                    if(roleTable[7][13]==2&&policeStage ==0){//要求
                        s="\t要求\n" +
                                "帮餐厅老板搞到一套警服。\n";
                        setTaskEntry(s, 1);
                    }
                    // binsSearchable is set alongside, so this step does not repeat while it stays
                    // true, even after evidenceStage goes back to 1.
                    if(roleTable[0][0]==1&&roleTable[0][13]==2&&evidenceStage ==1&&!binsSearchable){//垃圾桶
                        evidenceStage =2;
                        binsSearchable =true;
                        s="\t垃圾桶\n" +
                                "搜索城中的垃圾桶寻找相关信息。\n";
                        setTaskEntry(s, 1);
                    }
                    if(meatStage ==2){//等待
                        waitingForMeat=1;
                        s="\t等待\n" +
                                "等待拿肉。\n";
                        setTaskEntry(s,1);
                    }
                    // dumpOpen is only set from 0 here, so this step runs once. The return keeps
                    // the clue step below from also running in this call.
                    if(roleTable[1][13]==2&& evidenceStage ==2&&dumpOpen==0){//垃圾场
                        dumpOpen =1;
                        s="\t垃圾场\n" +
                                "搜索垃圾场寻找相关信息。\n";
                        setTaskEntry(s,1);
                        return;
                    }
                    // Each clue step opens the next row by setting its column 13 to 1: row 6 here,
                    // then row 10 after the row 6 step.
                    if(roleTable[1][13]==2&&clueStage ==0) {//找线索
                        roleTable[6][13]=1;
                        clueStage =1;
                        roleTable[1][13]=0;
                        s="\t找线索\n" +
                                "向“一间大酒店”的服务生打听消息。\n";
                        setTaskEntry(s, 1);
                        return;
                    }
                    if(roleTable[1][13]==2&& evidenceStage ==3){//回去
                        roleTable[1][13]=0;
                        evidenceStage =4;
                        s="\t报道\n" +
                                "回办公室电脑前完成报道。\n";
                        setTaskEntry(s,1);
                        return;
                    }
                    if(roleTable[6][13]==2&&clueStage ==1){
                        roleTable[10][13]=1;
                        clueStage =2;
                        s="\t钥匙\n" +
                                "去问问老太太有没有捡到钥匙。\n";
                        setTaskEntry(s,1);
                        return;
                    }
                    // Ending. It closes the dialog, resets its cursor fields and drops the text
                    // table. introGame is raised to 1 only from 0, so any other value already set
                    // is kept.
                    if(roleTable[10][13]==2){//结局
                        if(introGame==0){
                            introGame =1;
                        }
                        introOpen =true;
                        freeToAct =true;
                        if(panelOpen) {
                            panelOpen = false;
                        }
                        dialogOpen=false;
                        talkOptionCursor =0;
                        optionsOpen=false;
                        dialogIndex =0;
                        talkLines =null;
                        endingStarted =true;
                        return;
                    }

                    // clueStage 4 comes from the wait step below in an earlier call. Returning
                    // here leaves the following checks for later dialogs.
                    if(clueStage ==4) {//汇报
                        s="\t汇报\n" +
                                "向老板回复你所得到的消息。\n";
                        setTaskEntry(s, 1);
                        roleTable[6][13] = 0;
                        roleTable[0][13] = 1;
                        carReportStage =2;
                        clueStage =5;
                        return;
                    }

                    // carReportStage reaches 2 in the report step above.
                    if(roleTable[0][13]==2&&carReportStage ==2){//找线索
                        s="\t找线索\n" +
                                "向城中的人打听有关于谢冠哑的线索。\n";
                        setTaskEntry(s,1);
                        roleTable[7][13]=1;
                        carReportStage =3;
                    }
                    if(roleTable[7][0]==1) {

                        if (roleTable[7][13] == 2 && policeStage == 1) {//要求2
                            patrolCarActive =true;
                            s="\t要求\n" +
                                    "帮餐厅老板搞到一套真正的警服。\n";
                            setTaskEntry(s, 1);
                            policeStage =2;
                        }
                        // policeStage 3 is set when realUniformCount is handed over. Setting evidenceStage to
                        // 1 and row 0 back to 1 is what lets the dustbin step fire on the next
                        // dialog with row 0.
                        if (roleTable[7][13] == 2 && policeStage == 3) {//汇报
                            roleTable[7][13] = 0;
                            s="\t汇报\n" +
                                    "向老板回复你所得到的消息。\n";
                            setTaskEntry(s,1);
                            cityMap.obstacleShot =false;
                            patrolCarActive =false;
                            carReportStage=4;
                            evidenceStage=1;
                            roleTable[0][13]=1;
                            policeStage =4;
                        }
                    }
                    if(clueStage ==3&&roleTable[6][0]==1&&roleTable[6][13]==2){
                        s="\t等待\n" +
                                "等待查找。\n";
                        setTaskEntry(s,1);
                        roleTable[6][13]=1;
                        clueStage =4;
                        return;
                    }
                    return;
                }
                else if(roleTable[i][13]==2){
                    // There is no return here, so the checks below still run in the same call
                    // after the 200 reward.
                    if(evidenceStage ==5&&roleTable[0][13]==2&&roleTable[0][0]==1){//任务完成
                        roleTable[0][13]=0;
                        addResources(200,0,0);
                        roleTable[0][1]=1;
                        this.message = "任务完成，金钱+200";
                        this.messageShown = 1;
                        setTaskEntry("", 1);
                        setTaskEntry("", 2);
                    }
                    if(roleTable[9][0]==1) {
                        // baconCount is a food count. Two hand-overs move meatStage from 0 to 1 to
                        // 2; the next dialog with row 9 then moves it to 3.
                        if (baconCount != 0&&meatStage==0&&roleTable[9][13]==2) {//给食物
                            if (baconCount == 1) {
                                removeItem(15, 2);
                            }
                            // The guard keeps the count from going below 0.
                            if (baconCount > 0) {
                                baconCount--;
                            }
                            roleTable[9][13] = 1;
                            setTaskEntry("",1);
                            meatStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }

                        else if (baconCount != 0&&meatStage==1&& roleTable[9][13]==2) {//给肉
                            if (baconCount == 1) {
                                removeItem(15, 2);
                            }
                            if (baconCount > 0) {
                                baconCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[9][13] = 1;
                            meatStage =2;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        else if(meatStage ==2){//给毒肉
                            roleTable[9][13]=0;
                            // Loaded on first use and then kept in the field.
                            if (this.itemImage == null) {
                                this.itemImage = loadImage("daojugou");
                            }
                            // The sprite is added only when druggedBaconCount was 0. A later pickup
                            // raises the count without adding a second sprite.
                            if (druggedBaconCount == 0){
                                addItem(itemImage, 19, 2, 84, 56, 28, 27);
                            }
                            s="\t喂狗\n" +
                                    "在公路上使用抹药的熏肉。\n";
                            setTaskEntry(s,1);
                            druggedBaconCount++;
                            this.message = "抹药的熏肉";
                            this.messageShown = 1;
                            meatStage =3;
                            return;
                        }

                    }

                    // bartenderRequest picks the item row 5 receives: 1 bread, 2 candy, 3 toyCarCount, 4
                    // bottle. It is cleared to 0 after a hand-over. If the chosen count is 0,
                    // nothing is given and the checks below still run.
                    if(roleTable[5][0]==1&&roleTable[5][13]==2&&bartenderStage ==0&&bartenderRequest !=0){
                        if(bartenderRequest==1&&cigaretteCount !=0){//调酒
                            if(cigaretteCount ==1){
                                removeItem(1,2);
                            }
                            if(cigaretteCount >0) {
                                cigaretteCount--;
                            }
                            setTaskEntry("", 2);
                            roleTable[5][13]=1;
                            bartenderRequest =0;
                            bartenderStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        else if (bartenderRequest==2&& candyCount !=0){
                            if(candyCount ==1){
                                removeItem(5,2);
                            }
                            if(candyCount >0) {
                                candyCount--;
                            }
                            setTaskEntry("", 2);
                            roleTable[5][13]=1;
                            bartenderRequest =0;
                            bartenderStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        else if (bartenderRequest==3&& toyCarCount !=0){
                            if(toyCarCount ==1){
                                removeItem(6,2);
                            }
                            if(toyCarCount >0) {
                                toyCarCount--;
                            }
                            setTaskEntry("", 2);
                            roleTable[5][13]=1;
                            bartenderRequest =0;
                            bartenderStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        else if (bartenderRequest==4&& liquorCount !=0){
                            if(liquorCount ==1){
                                removeItem(2,2);
                            }
                            if(liquorCount >0) {
                                liquorCount--;
                            }
                            setTaskEntry("", 2);
                            roleTable[5][13]=1;
                            bartenderRequest =0;
                            bartenderStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                    }

                    if(roleTable[6][0]==1){
                        // clueStage 2 is set by the key step in the dialog branch. Handing over
                        // this item moves it to 3, which the wait step there needs.
                        if(keyItemCount !=0&&clueStage ==2&&roleTable[6][13]==2){
                            if(keyItemCount ==1){
                                removeItem(21,2);
                            }
                            if(keyItemCount >0) {
                                keyItemCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[6][13]=1;
                            clueStage =3;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }

                        if((clueStage ==4&&roleTable[6][13]==2)&&roleTable[6][13]==2){
                            roleTable[6][13]=1;
                            clueStage=4;
                            dialogOpen=true;
                            talkOptionCursor=0;
                            optionsOpen=false;
                            dialogIndex=0;
                            talkLines=null;
                            dialogReopened=1;
                            return;
                        }
                    }

                    if(roleTable[7][0]==1) {
                        // policeStage moves 0 to 1 here, 1 to 2 in the dialog branch, 2 to 3 on
                        // the second hand-over, then 3 to 4 in the report.
                        if (uniformCount != 0&&policeStage ==0&&roleTable[7][13]==2) {//要求
                            if (uniformCount == 1) {
                                removeItem(4, 2);
                            }
                            if (uniformCount > 0) {
                                uniformCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[7][13] = 1;
                            policeStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }

                        else if (realUniformCount != 0&&policeStage ==2&& roleTable[7][13]==2) {//要求2
                            if (realUniformCount == 1) {
                                removeItem(22, 2);
                            }
                            if (realUniformCount > 0) {
                                realUniformCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[7][13] = 1;
                            policeStage =3;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                    }

                    // No handler above matched, so column 12 of row i is set to 1 instead.
                    roleTable[i][12]=1;
                    return;
                }
                else if(roleTable[i][13]==3){
                    return;
                }
                else if(roleTable[i][13]==4){

                    return;
                }
                else if(roleTable[i][13]==5){

                    return;
                }
            }
        }
    }

    /**
     * Same row scan and branch layout as updateEvents, for the ticket chain. Only the first
     * matching row is acted on, and every branch returns.
     */
    private void advanceTicketLine() {
        int i;
        String s;
        for(i= 0; i <roleTable.length; i++){
            if (i!= 11)
                if(roleTable[i][0]==1&&dialogOpen){
                    if(roleTable[i][13]==1){
                        roleTable[i][13]=2;
                        if(storylineTwoOpening ==1){//购票
                            roleTable[0][0]=0;
                            roleTable[8][13]=1;
                            s="\t购票\n" +
                                    "去影院购买电影票进入现场。\n";
                            setTaskEntry(s, 1);
                            storylineTwoOpening =2;
                        }
                        // ticketStage runs 0 to 1 (bowl hint), 2 (bowl handed over), 3 (photo), 4,
                        // 5 (dump search, dumpOpen 1), 6 (bonus item handed over), 7 (wait), 8
                        // (disc received).
                        if(roleTable[8][13]==2&&ticketStage ==0){//碗换票
                            roleTable[9][13]=1;
                            s="\t碗换票\n" +
                                    "想办法搞到老乞丐的讨饭碗来换取门票。\n";
                            setTaskEntry(s,1);
                            ticketStage =1;
                        }
                        if(roleTable[9][13]==2&&wineStage ==0){//酒赔罪
                            s="\t酒赔罪\n" +
                                    "为老乞丐买一瓶白酒赔罪。\n";
                            setTaskEntry(s,1);
                        }
                        if(roleTable[9][13]==2&&wineStage ==1){//碗换碗
                            roleTable[9][13]=0;
                            wineStage =2;
                            s="\t碗换碗\n" +
                                    "趁老乞丐睡觉把他手中的破碗换掉。\n";
                            setTaskEntry(s,1);
                        }
                        if(ticketStage ==2&&roleTable[8][13]==2){//抓拍
                            roleTable[8][13]=0;

                            this.message = "获得门票";
                            s="\t抓拍\n" +
                                    "抓拍到杰西卡的走光照片。\n";
                            setTaskEntry(s,1);
                            filmTicket =1;
                            this.messageShown = 1;
                            ticketStage =3;
                        }
                        // filmReportChoice must be 1 or 2. Otherwise this step is skipped and the chain
                        // stays at ticketStage 3.
                        if(ticketStage ==3&&(filmReportChoice==1||filmReportChoice ==2)&&roleTable[0][13]==2){
                            roleTable[8][13]=1;
                            s="\t光盘\n" +
                                    "去影院向售票员购买光盘交给老板。\n";
                            setTaskEntry(s,1);
                            ticketStage =4;
                            return;
                        }
                        else if(ticketStage ==4&&roleTable[8][13]==2){
                            dumpOpen =1;
                            ticketStage =5;
                            s="\t光盘\n" +
                                    "去垃圾场寻找废旧光盘\n";
                            setTaskEntry(s,1);
                            return;
                        }
                        else if(ticketStage ==6&&roleTable[8][0]==1&&roleTable[8][13]==2){//等待2

                            ticketStage =7;
                            s="\t等待\n" +
                                    "等一会儿再同他索要光盘。\n";
                            setTaskEntry(s,1);
                        }

                        // agedBowlStage advances in this branch from 0 to 1, 3 to 4 and 5 to 6. The
                        // hand-over branch moves it from 2 to 3, 4 to 5 and 6 to 7.
                        if(agedBowlStage ==0 &&roleTable[3][0]==1&&roleTable[3][13]==2){//帮助
                            eavesdropTask =2;
                            agedBowlStage =1;
                            s="\t帮助\n" +
                                    "帮同事去餐厅打探消息。\n";
                            setTaskEntry(s,1);
                            return;
                        }
                        else if(agedBowlStage ==3 &&roleTable[3][0]==1&&roleTable[3][13]==2){//材料
                            agedBowlStage =4;
                            s="\t材料\n" +
                                    "购买一枚铁钉、一瓶胶水和一袋盐。\n";
                            setTaskEntry(s,1);
                            return;
                        }
                        else if(agedBowlStage ==5 &&roleTable[3][0]==1&&roleTable[3][13]==2){//等待
                            agedBowlStage =6;
                            s="\t等待\n" +
                                    "等一会儿再同他索要陶碗。\n";
                            setTaskEntry(s,1);
                            return;
                        }
                        return;
                    }
                    else if(roleTable[i][13]==2){
                        if(agedBowlStage ==2 &&roleTable[3][0]==1&&roleTable[3][13]==2){
                            roleTable[3][13]=1;
                            agedBowlStage =3;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        // All four items must be held. Each one then loses a unit, and its sprite
                        // goes with its last unit.
                        if(bowlCount != 0&&saltCount !=0&&glueCount !=0&&nailCount!=0&&agedBowlStage ==4&&roleTable[3][0]==1&&roleTable[3][13]==2){//材料
                            if(saltCount ==1){
                                removeItem(11,2);
                            }
                            if(saltCount >0) {
                                saltCount--;
                            }
                            if(bowlCount ==1){
                                removeItem(16,2);
                            }
                            if(bowlCount >0) {
                                bowlCount--;
                            }
                            setTaskEntry("",1);
                            if(nailCount ==1){
                                removeItem(12,2);
                            }
                            if(nailCount >0){
                                nailCount--;
                            }
                            if(glueCount ==1){
                                removeItem(13,2);
                            }
                            if(glueCount >0){
                                glueCount--;
                            }

                            agedBowlStage =5;
                            roleTable[3][13]=1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        if(agedBowlStage ==6 &&roleTable[3][0]==1&&roleTable[3][13]==2){//换碗
                            roleTable[3][13]=0;
                            if (this.itemImage == null) {
                                this.itemImage = loadImage("daojugou");
                            }
                            // The sprite is added only when oldBowlCount was 0. oldBowlCount then
                            // counts bowls held, and the hand-over at ticketStage 1 takes it back
                            // down.
                            if(oldBowlCount ==0) {
                                addItem(this.itemImage, 24, 2, this.itemRects[8][1], this.itemRects[8][2], this.itemRects[8][3], this.itemRects[8][4]);
                            }
                            s="\t碗换票\n" +
                                    "拿着做旧的陶碗去换取影票。\n";
                            setTaskEntry(s,1);
                            oldBowlCount++;
                            message="获得陶碗";
                            messageShown=1;
                            agedBowlStage=7;
                            return;
                        }
                        if(roleTable[9][0]==1&&liquorCount !=0&&wineStage ==0&&roleTable[9][13]==2){//酒赔罪
                            if(liquorCount ==1){
                                removeItem(2,2);
                            }
                            if(liquorCount >0) {
                                liquorCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[9][13]=1;
                            wineStage =1;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        // bowlCount is only tested here, not taken.
                        if(artStage ==1&&roleTable[8][0]==1&& bowlCount !=0&&roleTable[8][13]==2){//求助
                            roleTable[8][9]=1;
                            roleTable[8][11]=4;
                            artStage =2;
                            s="\t求助\n" +
                                    "向城里的人打探谁会做旧的手艺。\n";
                            setTaskEntry(s,1);
                            return;
                        }
                        // ticketStage 1 is set by the bowl hint in the dialog branch.
                        if(roleTable[8][0]==1&&oldBowlCount !=0&&ticketStage ==1&&roleTable[8][13]==2){//抓拍
                            if(oldBowlCount ==1){
                                removeItem(24,2);
                            }
                            if(oldBowlCount >0) {
                                oldBowlCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[8][13]=1;
                            ticketStage=2;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        if(roleTable[8][0]==1&&discCount !=0&&ticketStage ==5&&roleTable[8][13]==2){//等待
                            if(discCount ==1){
                                removeItem(25,2);
                            }
                            if(discCount >0) {
                                discCount--;
                            }
                            setTaskEntry("",1);
                            roleTable[8][13]=1;
                            ticketStage=6;
                            dialogOpen=true;
                            talkOptionCursor =0;
                            optionsOpen=false;
                            dialogIndex =0;
                            talkLines =null;
                            dialogReopened=1;
                            return;
                        }
                        // discCount must be 0 here, so the disc sprite is added once. The count
                        // then becomes 1, which the reward step at ticketStage 8 takes back.
                        if(roleTable[8][0]==1&&discCount ==0&&ticketStage ==7&&roleTable[8][13]==2) {

                            if (this.storyItemSheet == null) {
                                this.storyItemSheet = loadImage("daoju");
                            }
                            if(discCount ==0) {
                                addItem(storyItemSheet, 25, 2, 51, 0, 22, 17);
                            }
                            s="\t奖励\n" +
                                    "向老板领取你的奖励。\n";
                            setTaskEntry(s,1);
                            discCount++;
                            message="获得光盘";
                            messageShown=1;
                            roleTable[8][13] = 0;
                            ticketStage =8;
                            return;
                        }
                        if(roleTable[0][0]==1&&roleTable[0][13]==2){
                            // Disc held at ticketStage 8: pays 500 and takes one unit. ticketStage
                            // stays 8, so a later visit with discCount 0 falls to the default
                            // below.
                            if(discCount !=0&&ticketStage ==8) {//领取
                                roleTable[0][9] = 1;
                                roleTable[0][11]=4;
                                if(discCount ==1){
                                    removeItem(25,2);
                                }
                                setTaskEntry("",1);
                                addResources(500,0,0);
                                this.message = "金钱+500";
                                this.messageShown=1;
                                if(discCount >0) {
                                    discCount--;
                                }
                                return;
                            }
                            else if(discCount !=0&&ticketStage ==5){//等待3
                                roleTable[0][9]=1;
                                roleTable[0][11]=3;
                                setTaskEntry("\t22",1);
                                return;
                            }

                        }

                        roleTable[i][12]=1;
                        return;
                    }
                    else if(roleTable[i][13]==3){
                        return;
                    }
                    else if(roleTable[i][13]==4){

                        return;
                    }
                    else if(roleTable[i][13]==5){

                        return;
                    }
                }
        }
    }

    public static int keyQuestState;
    public static int crimeStage;
    private int storylineThreeOpening;
    public static int appraisalStage;
    public static int letterStage;
    private int decipherStage;
    private int shredStage;
    public static int errandNpc;
    private int letterSender;
    private int letterRecipient;
    private int senderState;
    private int deliveryState;
    private int almsStage;
    public static int envelopeCount;
    private int lostItemKind;
    private int lostItemOwner;


    // Advances the main story quests for the first role whose talk state is set.
    private void advanceLetterLine() {
        // Only one role is handled per call. The loop returns on the first role whose column 0 is
        // 1 and whose column 13 is 1 through 5; roles in any other state are skipped. Role 11
        // never takes part, and nothing happens while dialogOpen is false.
        for (int i = 0; i < roleTable.length; i++) {
            if (i != 11 && roleTable[i][0] == 1 && dialogOpen) {
                // State 1 moves to 2 and the checks below pick the next story step. They run in
                // this order and each returns, so only the first matching step fires per call.
                if (roleTable[i][13] == 1) {
                    roleTable[i][13] = 2;
                    // This step does not return, so one of the following steps may also fire in
                    // the same call.
                    if (storylineThreeOpening == 1) {
                        roleTable[0][0] = 0;
                        dumpOpen = 1;
                        storylineThreeOpening = 2;
                        setTaskEntry("\t翻垃圾\n到垃圾场寻找明星的遗信。\n", 1);
                    }
                    // appraisalStage, letterStage, medicineWineStage, decipherStage and crimeStage each track one story
                    // line. Every step tests for one value and moves it to a later one, so a step
                    // cannot repeat.
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && appraisalStage == 0) {
                        roleTable[9][13] = 1;
                        appraisalStage = 1;
                        setTaskEntry("\t询问\n向老乞丐打听垃圾场的情况。\n", 1);
                        return;
                    }
                    if (roleTable[9][0] == 1 && roleTable[9][13] == 2 && letterStage == 0) {
                        roleTable[5][13] = 1;
                        roleTable[1][13] = 0;
                        letterStage = 1;
                        setTaskEntry("\t药酒\n找调酒师配制药酒。\n", 1);
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && medicineWineStage == 0) {
                        eavesdropTask = 4;
                        setTaskEntry("\t配方\n偷听餐厅老板与服务员的对话，获得配方内容。\n", 1);
                        medicineWineStage = 1;
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && medicineWineStage == 3) {
                        medicineWineStage = 4;
                        setTaskEntry("\t药\n给调酒师买一瓶药水。\n", 1);
                        return;
                    }
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && medicineWineStage == 5) {
                        medicineWineStage = 6;
                        setTaskEntry("\t救人\n将配好的药酒送给老乞丐。\n", 1);
                        if (itemImage == null) {
                            itemImage = loadImage("daojugou");
                        }
                        // The icon is added only when the first one arrives; later copies just
                        // raise medicineCount.
                        if (medicineCount == 0) {
                            addItem(itemImage, 32, 2, itemRects[1][1], itemRects[1][2], itemRects[1][3], itemRects[1][4]);
                        }
                        message = "获得一瓶药酒";
                        medicineCount++;
                        roleTable[5][13] = 0;
                        return;
                    }
                    if (roleTable[9][0] == 1 && roleTable[9][13] == 2 && letterStage == 2) {
                        roleTable[9][13] = 0;
                        setTaskEntry("\t垃圾桶\n搜索城中的垃圾桶。\n", 1);
                        binsSearchable = true;
                        letterStage = 3;
                        return;
                    }
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && appraisalStage == 2) {
                        roleTable[2][13] = 1;
                        setTaskEntry("\t破译\n找浇花的同事解释这首词的意思。\n", 1);
                        roleTable[1][13] = 0;
                        appraisalStage = 3;
                        return;
                    }
                    if (roleTable[2][0] == 1 && roleTable[2][13] == 2 && decipherStage == 0) {
                        // Icon 23 is removed only when evidenceCount is 1; the decrement below never
                        // goes past zero.
                        if (evidenceCount == 1) {
                            removeItem(23, 2);
                        }
                        setTaskEntry("\t买胶水\n给浇花的同事买一瓶胶水回来。\n", 1);

                        if (evidenceCount > 0)
                        {
                            evidenceCount--;
                        }
                        decipherStage = 1;
                        return;
                    }
                    if (roleTable[2][0] == 1 && roleTable[2][13] == 2 && decipherStage == 2) {
                        roleTable[2][13] = 0;
                        poemStage = 1;
                        setTaskEntry("\t查看\n去电脑前查看解释结果。\n", 1);
                        decipherStage = 3;
                        listCursor = 0;
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && crimeStage == 1) {
                        roleTable[0][13] = 0;
                        roleTable[6][13] = 1;
                        setTaskEntry("\t深究\n向城市中的人打探关于何家盛的信息。\n", 1);
                        // Pays 1000 through addResources, matching the message set next.
                        addResources(1000,0,0);
                        message = "金钱+1000";
                        messageShown = 1;
                        crimeStage = 2;
                        return;
                    }
                    if (roleTable[6][0] == 1 && roleTable[6][13] == 2 && shredStage == 0) {
                        binsSearchable = true;
                        roleTable[6][13] = 0;
                        setTaskEntry("\t撕碎\n从旅馆外的垃圾桶中寻找撕碎的东西。\n", 1);
                        shredStage = 1;
                        return;
                    }
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2 && appraisalStage == 4) {
                        binsSearchable = true;
                        roleTable[1][13] = 0;
                        appraisalStage = 5;
                        setTaskEntry("\t拼图\n到自己电脑前把这些碎片拼成一整张。\n", 1);
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && crimeStage == 3) {
                        snapshotTarget = 1;
                        roleTable[0][13] = 0;
                        setTaskEntry("\t抓拍\n去影院抓拍到严众与一个女人的亲密照片。\n", 1);
                        crimeStage = 4;
                        return;
                    }
                    return;
                }
                // State 2: the checks below look for the item or condition that completes a step.
                // When none match, column 12 of the role is set to 1.
                if (roleTable[i][13] == 2) {
                    // Hands over a medicineCount item to role 9. Putting role 9 back to state 1 with
                    // letterStage 2 means the next pass reaches the letterStage == 2 step above.
                    if (letterStage == 1 && medicineCount != 0 && roleTable[9][0] == 1
                            && roleTable[9][13] == 2 && medicineWineStage == 6) {

                        if (medicineCount == 1) {
                            removeItem(32, 2);
                        }
                        if (medicineCount > 0) {
                            medicineCount--;
                        }
                        roleTable[9][13] = 1;
                        setTaskEntry("", 1);
                        medicineWineStage = 7;
                        letterStage = 2;
                        // Restarts the conversation: dialogOpen on, timer and index back to zero,
                        // trade mode off, talkLines cleared and dialogReopened 1. The same block
                        // recurs in every hand-over below.
                        dialogOpen = true;
                        talkOptionCursor = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        talkLines = null;
                        dialogReopened = 1;
                        return;
                    }
                    // The medicineWineStage chain runs across both halves of this method: 2 → 3 here, 3 →
                    // 4 at the buy-potion step, 4 → 5 when a medicineCount item is given, 5 → 6 when the
                    // wine is made, and 6 → 7 at the hand-over to role 9. Each hand-over sets role
                    // 5 back to state 1 so the next pass takes the following step.
                    if (roleTable[5][0] == 1 && roleTable[5][13] == 2 && medicineWineStage == 2) {
                        roleTable[5][13] = 1;
                        medicineWineStage = 3;
                        dialogOpen = true;
                        talkOptionCursor = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        talkLines = null;
                        dialogReopened = 1;
                        setTaskEntry("", 1);
                        return;
                    }
                    if (medicineCount != 0 && roleTable[5][0] == 1 && roleTable[5][13] == 2 && medicineWineStage == 4) {

                        if (medicineCount == 1) {
                            removeItem(14, 2);
                        }
                        if (medicineCount > 0) {
                            medicineCount--;
                        }

                        roleTable[5][13] = 1;
                        setTaskEntry("", 1);
                        medicineWineStage = 5;
                        dialogOpen = true;
                        talkOptionCursor = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        talkLines = null;
                        dialogReopened = 1;
                        return;
                    }
                    // decipherStage 1 → 2 once a glueCount item is spent. Role 2 returns to state 1
                    // so the next pass takes the decipherStage == 2 step.
                    if (glueCount != 0 && decipherStage == 1 && roleTable[2][0] == 1
                            && roleTable[2][13] == 2) {

                        if (glueCount == 1) {
                            removeItem(13, 2);
                        }
                        if (glueCount > 0) {
                            glueCount--;
                        }

                        setTaskEntry("", 1);
                        decipherStage = 2;
                        roleTable[2][13] = 1;
                        dialogOpen = true;
                        talkOptionCursor = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        talkLines = null;
                        dialogReopened = 1;
                        return;
                    }
                    if (roleTable[0][0] == 1 && roleTable[0][13] == 2 && snapshotResult == 3) {
                        roleTable[0][13] = 0;
                        setTaskEntry("\t18", 1);
                        // Maps playerMoney to wealthRank in bands of 2000: 0–1999 gives 0, 4500
                        // gives 2, and 10000 or more gives 5. A negative count matches no band and
                        // leaves wealthRank unchanged.
                        if (playerMoney >= 0 & playerMoney <= 1999) {
                            wealthRank = 0;
                        } else if (playerMoney >= 2000 & playerMoney <= 3999) {
                            wealthRank = 1;
                        } else if (playerMoney >= 4000 & playerMoney <= 5999) {
                            wealthRank = 2;
                        } else if (playerMoney >= 6000 & playerMoney <= 7999) {
                            wealthRank = 3;
                        } else if (playerMoney >= 8000 & playerMoney <= 9999) {
                            wealthRank = 4;
                        } else if (playerMoney >= 10000) {
                            wealthRank = 5;
                        }
                        finalLevel = reporterLevel;
                        roleTable[0][9] = 1;
                        roleTable[0][11] = 14;
                        // snapshotResult moves from 3 to 4 so this step runs once.
                        snapshotResult = 4;
                        return;
                    }
                    roleTable[i][12] = 1;
                    return;
                }
                // States 3, 4 and 5 end the call with no change, which also stops the loop at this
                // role.
                if (roleTable[i][13] == 3) {
                    return;
                }
                if (roleTable[i][13] == 4) {
                    return;
                }
                if (roleTable[i][13] == 5) {
                    return;
                }
            }
        }
    }

    // Advances the side quests (alms, lost items, errands, letters) for the first role whose talk state is set.
    private void advanceSideQuests()
    {
        // Same one-role-per-call scheme as advanceLetterLine. The first role with column 0 equal to 1
        // while the dialog is open decides the call, and states 3–5 return with no change.
        for (int i = 0; i < roleTable.length; i++) {
            if ((i != 11 || i != 13) && roleTable[i][0] == 1 && dialogOpen) {

                // Several of the offers below can fire in the same call because only some of them
                // return. The second argument of setTaskEntry here is 4 for alms, 3 for returns,
                // 1 for errands and 2 for letters.
                if (roleTable[i][13] == 1) {
                    roleTable[i][13] = 2;
                    if (almsStage == 0 && roleTable[9][13] == 2 && roleTable[9][0] == 1) {
                        setTaskEntry("\t施舍\n施舍给老乞丐一个汉堡\n", 4);
                        message = "获得新任务";
                        messageShown = 1;
                        almsStage = 1;
                    }
                    // The owner at lostItemOwner enters state 2 and role 1 drops to 0. That zero
                    // is what lets the return step in the state-2 branch pay out.
                    if (roleTable[1][0] == 1 && roleTable[1][13] == 2) {
                        roleTable[lostItemOwner][13] = 2;
                        setTaskEntry("\t归还\n还给" + roleNames[lostItemOwner] + "\n",3);
                        message = "获得新任务";
                        messageShown = 1;
                        roleTable[1][13] = 0;
                    }
                    // With errandStage 0 or 1, this only shows the errand; errandStage is left as it is here.
                    if ((errandStage == 0 || errandStage == 1) && roleTable[errandNpc][13] == 2
                            && roleTable[errandNpc][0] == 1) {
                        setTaskEntry("\t帮忙\n帮" + roleNames[errandNpc]+"买"+itemNames[errandItem]+""+"\n", 1);
                        message = "获得新任务";
                        messageShown = 1;
                    }
                    // errandStage 2 is set when the item is handed over below. This step pays 50, marks
                    // column 14 of the errand role as 2 and moves errandStage to 4, so the reward is
                    // paid once.
                    if (errandStage == 2 && roleTable[errandNpc][13] == 2
                            && roleTable[errandNpc][0] == 1) {
                        roleTable[errandNpc][13] = 0;
                        setTaskEntry("",1);
                        roleTable[errandNpc][14] = 2;
                        System.out.println("获得1111");
                        addResources(50,0,0);
                        errandStage = 4;
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    if (senderState == 1 && roleTable[letterSender][0] == 1
                            && roleTable[letterSender][13] == 2) {
                        roleTable[letterSender][13] = 0;
                        roleTable[letterRecipient][13] = 2;
                        setTaskEntry("\t送信\n把这封信交给"+roleNames[letterRecipient]+"\n",2);
                        // The image is loaded on first use and kept for later letters.
                        if (storyItemSheet == null) {
                            storyItemSheet = loadImage("daoju");
                        }
                        // Icon 26 is added only when letterCount is 0. The count is decremented
                        // again on delivery.
                        if (letterCount == 0) {
                            addItem(storyItemSheet, 26, 2, 0, 20, 22, 17);}
                        letterCount++;
                        message = "获得新任务";
                        messageShown = 1;
                        senderState = 2;
                    }
                    // Role 10 triggers the ending while keyQuestState is 0 and buttonTaskDone is
                    // false. introGame is set only from 0, so a later value is kept. The same block
                    // appears in the state-2 branch.
                    if (roleTable[10][0] == 1 && roleTable[10][13] == 2
                            && keyQuestState == 0 && !buttonTaskDone) {
                        if (introGame == 0) {
                            introGame = 1;
                        }
                        introOpen = true;
                        freeToAct = true;
                        roleTable[10][1] = 0;
                        if (panelOpen) {
                            panelOpen = false;
                        }
                        endingStarted = true;
                        return;
                    }
                    return;
                }
                if (roleTable[i][13] == 2) {
                    // This is checked first, so a pending return is paid before any other step.
                    // lostItemKind chooses which icon and statics to clear: 0 → 28 with envelopeCount
                    // and envelopeRewardState, 1 → 29 with mysteryDiscCount and discRewardState, 2 → 30 with mysteryPhotoCount
                    // and photoRewardState.
                    if (roleTable[1][13] == 0
                            && roleTable[lostItemOwner][0] == 1
                            && roleTable[lostItemOwner][13] == 2) {
                        addResources(50,0,0);
                        setTaskEntry("", 3);
                        if (lostItemKind == 0 && envelopeCount != 0) {
                            removeItem(28, 2);
                            envelopeCount = 0;
                            envelopeRewardState = 0;
                        }
                        if (lostItemKind == 1 && mysteryDiscCount != 0) {
                            removeItem(29, 2);
                            mysteryDiscCount = 0;
                            discRewardState = 0;
                        }
                        if (lostItemKind == 2 && mysteryPhotoCount != 0) {
                            removeItem(30, 2);
                            mysteryPhotoCount = 0;
                            photoRewardState = 0;
                        }
                        roleTable[lostItemOwner][13] = 0;
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    // Spends one burgerCount (icon 7 goes with the last) and sets almsStage to 2 while
                    // role 9 stays at state 2. The next pass then reaches the almsStage == 2 step,
                    // which moves almsStage to 3 and role 9 to 0.
                    if (almsStage == 1 && burgerCount != 0
                            && roleTable[9][0] == 1
                            && roleTable[9][13] == 2) {
                        if (burgerCount == 1) {
                            removeItem(7, 2);
                        }
                        if (burgerCount > 0) {
                            burgerCount--;
                        }
                        // mapRewardState is raised from 0 to 1 only; a higher value is kept.
                        if (mapRewardState == 0) {
                            mapRewardState = 1;
                        }
                        setTaskEntry("", 4);
                        almsStage = 2;
                        roleTable[9][13] = 2;
                        dialogOpen = true;
                        talkOptionCursor = 0;
                        inTrade = false;
                        dialogIndex = 0;
                        talkLines = null;
                        dialogReopened = 1;
                        return;
                    }
                    if (roleTable[10][0] == 1 && roleTable[10][13] == 2
                            && keyQuestState == 0 && !buttonTaskDone) {
                        if (introGame == 0) {
                            introGame = 1;
                        }
                        introOpen = true;
                        freeToAct = true;
                        roleTable[10][1] = 0;
                        if (panelOpen) {
                            panelOpen = false;
                        }
                        endingStarted = true;
                        return;
                    }
                    if (almsStage == 2
                            && roleTable[9][0] == 1
                            && roleTable[9][13] == 2) {
                        if (mapRewardState == 0) {
                            mapRewardState = 1;
                        }
                        almsStage = 3;
                        System.out.println("深");
                        roleTable[9][13] = 0;
                        return;
                    }
                    // deliveryState 1 → 2 completes the letter at role letterRecipient and pays 50.
                    if (deliveryState == 1 && roleTable[letterRecipient][0] == 1
                            && roleTable[letterRecipient][13] == 2) {
                        roleTable[letterRecipient][13] = 0;
                        setTaskEntry("", 2);
                        deliveryState = 2;
                        addResources(50,0,0);
                        if (letterCount == 1) {
                            removeItem(26, 2);
                        }
                        if (letterCount > 0) {
                            letterCount--;
                        }
                        message = "任务完成，金钱+50";
                        messageShown = 1;
                        return;
                    }
                    // The condition repeats, for each errandItem, the counter tested in the switch,
                    // so a change to one list must go into the other. In order, errandItem 0–14
                    // uses cigaretteCount, liquorCount, candyCount, toyCarCount, lensCount, suitCount,
                    // uniformCount, shoeCount, bowlCount, medicineCount, glueCount, nailCount, burgerCount,
                    // saltCount and baconCount. The step also needs errandStage 1 and column 14 of the
                    // errand role set to 1.
                    if ((errandItem == 0 && cigaretteCount != 0
                            || errandItem == 1 && liquorCount != 0
                            || errandItem == 2 && candyCount != 0
                            || errandItem == 3 && toyCarCount != 0
                            || errandItem == 4 && lensCount != 0
                            || errandItem == 5 && suitCount != 0
                            || errandItem == 6 && uniformCount != 0
                            || errandItem == 7 && shoeCount != 0
                            || errandItem == 8 && bowlCount != 0
                            || errandItem == 9 && medicineCount != 0
                            || errandItem == 10 && glueCount != 0
                            || errandItem == 11 && nailCount != 0
                            || errandItem == 12 && burgerCount != 0
                            || errandItem == 13 && saltCount != 0
                            || errandItem == 14 && baconCount != 0)
                            && errandStage == 1 && roleTable[errandNpc][14] == 1
                            && roleTable[errandNpc][0] == 1
                            && roleTable[errandNpc][13] == 2) {

                        System.out.println("获得22222");
                        // Each case spends one item, removes its icon when the last goes and sets
                        // errandStage to 2. It also puts the errand role back to state 1, so the next
                        // pass pays the reward at the errandStage == 2 step.
                        switch (errandItem) {
                            case 0:
                                if (cigaretteCount != 0) {
                                    if (cigaretteCount == 1) {
                                        removeItem(1, 2);
                                    }
                                    if (cigaretteCount > 0) {
                                        cigaretteCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 1:
                                if (liquorCount != 0) {
                                    if (liquorCount == 1) {
                                        removeItem(2, 2);
                                    }
                                    if (liquorCount > 0) {
                                        liquorCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 2:
                                if (candyCount != 0) {
                                    if (candyCount == 1) {
                                        removeItem(5, 2);
                                    }
                                    if (candyCount > 0) {
                                        candyCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 3:
                                if (toyCarCount != 0) {
                                    if (toyCarCount == 1) {
                                        removeItem(6, 2);
                                    }
                                    if (toyCarCount > 0) {
                                        toyCarCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 4:
                                if (lensCount != 0) {
                                    if (lensCount == 1) {
                                        removeItem(3, 2);
                                    }
                                    if (lensCount > 0) {
                                        lensCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 5:
                                if (suitCount != 0) {
                                    if (suitCount == 1) {
                                        removeItem(8, 2);
                                    }
                                    if (suitCount > 0) {
                                        suitCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 6:
                                if (uniformCount != 0) {
                                    if (uniformCount == 1) {
                                        removeItem(4, 2);
                                    }
                                    if (uniformCount > 0) {
                                        uniformCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 7:
                                if (shoeCount != 0) {
                                    if (shoeCount == 1) {
                                        removeItem(9, 2);
                                    }
                                    if (shoeCount > 0) {
                                        shoeCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 8:
                                if (bowlCount != 0) {
                                    if (bowlCount == 1) {
                                        removeItem(16, 2);
                                    }
                                    if (bowlCount > 0) {
                                        bowlCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 9:
                                if (medicineCount != 0) {
                                    if (medicineCount == 1) {
                                        removeItem(14, 2);
                                    }
                                    if (medicineCount > 0) {
                                        medicineCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 10:
                                if (glueCount != 0) {
                                    if (glueCount == 1) {
                                        removeItem(13, 2);
                                    }
                                    if (glueCount > 0) {
                                        glueCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 11:
                                if (nailCount != 0) {
                                    if (nailCount == 1) {
                                        removeItem(12, 2);
                                    }
                                    if (nailCount > 0) {
                                        nailCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 12:
                                if (burgerCount != 0) {
                                    if (burgerCount == 1) {
                                        removeItem(7, 2);
                                    }
                                    if (burgerCount > 0) {
                                        burgerCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 13:
                                if (saltCount != 0) {
                                    if (saltCount == 1) {
                                        removeItem(11, 2);
                                    }
                                    if (saltCount > 0) {
                                        saltCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            case 14:
                                if (baconCount != 0) {
                                    if (baconCount == 1) {
                                        removeItem(15, 2);
                                    }
                                    if (baconCount > 0) {
                                        baconCount--;
                                    }
                                    roleTable[errandNpc][13] = 1;
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    inTrade = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    dialogReopened = 1;
                                    errandStage = 2;
                                    return;
                                } else {
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    // No step matched: column 12 of the role is set to 1.
                    roleTable[i][12] = 1;
                    return;
                }
                if (roleTable[i][13] == 3) {
                    return;
                }
                if (roleTable[i][13] == 4) {
                    return;
                }
                if (roleTable[i][13] == 5) {
                    return;
                }
            }
        }
    }


    public static final int MODE_DEFAULT = 0;
    private int stateValue;
    private boolean movingUp;
    private boolean movingLeft;
    private boolean movingDown;
    private boolean movingRight;
    public static boolean blockingTraffic;
    public static boolean trafficExcused;
    private int lotteryWinner;
    private Image dogItemImage;
    private boolean notEnoughMoney;
    private static int keyCount;
    public static int beggarBlessing;
    private boolean enabled;
    public static boolean roomLock;
    public static int keyFound;
    public static boolean buttonTaskDone;
    private boolean newsPrompted;
    public static int errandItemRolled;
    private int gossipNpc;
    private int gossipRolled;
    private int dailyEventIndex;
    private int dailyRolled;
    private int ticks;
    private int lostOwnerRolled;

    /**
     * Runs all pending event triggers in a fixed order. Several branches write message, so when
     * more than one fires in the same call the last one wins. Most flags read here are not cleared
     * in this method, so their dialogs fire again on every call while the flag holds.
     */
    /**
     * The roleTable the day's setup in updateEvents (storylines 0-3's openings, storyline 4's
     * rolls) was made for. resetDay and resetState build a new table with every quest mark gone,
     * so a different table means a new day.
     */
    private int[][] questTable;

    /**
     * Sets up the day's side quests on the storyline-4 days. The rolls in updateEvents run only
     * while their guard is 0 and nothing else sets the guards back, so this re-arms them once for
     * each new roleTable.
     */
    private void prepareSideQuests() {
        if (questTable == roleTable) {
            return;
        }
        questTable = roleTable;
        // errandStage, senderState and deliveryState are also the errand, letter and delivery states: 1 once
        // rolled, then 2 (and 4 for the errand) as the quest goes on.
        dailyRolled = 0;
        gossipRolled = 0;
        errandStage = 0;
        errandItemRolled = 0;
        senderState = 0;
        deliveryState = 0;
        lostOwnerRolled = 0;
        // The errand roll marks the beggar (row 9) again, so his quest starts over.
        almsStage = 0;
        // The paid tip of row 6 has one line for 0 and one for 1.
        lotteryWinner = Math.abs(new Random().nextInt()) % 2;
    }

    private void updateEvents() {
        if (currentStoryline == 4) {
            prepareSideQuests();
        }
        // Storylines 0 to 3 open once for each day's fresh roleTable, as storyline 4's setup does:
        // storyline 0 with the phone for the secretary to appraise, the others with the boss.
        if (currentStoryline < 4 && questTable != roleTable) {
            questTable = roleTable;
            if (currentStoryline == 0) {
                publishStage = 0;
                if (phoneCount == 0) {
                    if (this.itemSheet == null) {
                        this.itemSheet = loadImage("daojugou");
                    }
                    addItem(this.itemSheet, 10, 2, 96, 0, 16, 28);
                    phoneCount = 1;
                }
            } else {
                roleTable[0][13] = 1;
            }
            if (currentStoryline == 1) {
                storylineOneOpening = 1;
            }
            if (currentStoryline == 2) {
                storylineTwoOpening = 1;
            }
            if (currentStoryline == 3) {
                storylineThreeOpening = 1;
            }
        }
        if (sneakPhotoPanelOpen) {
            drawPanel(12);
        }
        // Grants bonus items only once. The state moves to 2 at the end whether or not any single
        // bonus was pending, and free mode skips the grant entirely.
        if (endRewardState == 1 && !rewardsDisabled) {
            // The item sheet is loaded lazily and reused by every later addItem call that takes
            // storyItemSheet.
            if (storyItemSheet == null) {
                storyItemSheet = loadImage("daoju");
            }
            // Each bonus moves to 2 after its grant so it is never added twice. Several bonuses
            // can land in one call, and all of them write the same notice.
            if (bagRewardState == 0) {
                addItem(storyItemSheet, 27, 2, 48, 18, 24, 20);
                bagRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (envelopeRewardState == 1) {
                addItem(storyItemSheet, 28, 2, 0, 0, 27, 17);
                envelopeRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (discRewardState == 1) {
                addItem(storyItemSheet, 29, 2, 51, 0, 22, 17);
                discRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            if (photoRewardState == 1) {
                addItem(storyItemSheet, 30, 2, 0, 20, 22, 17);
                photoRewardState = 2;
                message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u5947\u602a\u7684\u9053\u5177";
                messageShown = 1;
            }
            endRewardState = 2;
        }
        if (currentStoryline == 4) {
            // Each roll below is retried on later calls until its own check passes, because its
            // rolled flag stays 0 until then. The daily roll has no check and always succeeds the
            // first time. For example, nextInt() = -7 gives abs 7, and 7 % 5 = 2.
            if (dailyRolled == 0) {
                Random random = new Random();
                dailyEventIndex = Math.abs(random.nextInt()) % 5;
                lostItemKind = Math.abs(random.nextInt()) % 3;
                dumpOpen = 1;
                dailyRolled = 1;
            }
            if (gossipRolled == 0) {
                // A draw in 0..12. Rolling 11 leaves gossipRolled at 0, so another NPC is tried on
                // the next call.
                gossipNpc = Math.abs(new Random().nextInt()) % 13;
                if (gossipNpc != 11 && gossipNpc != 13) {
                    // Column 11 set to 10 selects the case-10 line in that NPC's chat switch
                    // further down.
                    roleTable[gossipNpc][11] = 10;
                    gossipRolled = 1;
                }
            }
            if (errandStage == 0) {
                // Only 2, 3, 4, 5, 6 and 8 can pass out of the 0..9 draw, and only while that
                // NPC's column 14 is still 0.
                errandNpc = Math.abs(new Random().nextInt()) % 10;
                if (roleTable[errandNpc][14] == 0 && errandNpc != lostItemOwner && errandNpc != 1 && errandNpc != 7 && errandNpc != 0 && errandNpc != 9
                        && errandNpc != 10 && errandNpc != 11 && errandNpc != 13 && errandNpc != 14) {
                    // Column 14 = 1 marks this NPC as taken, which blocks the reward and spare
                    // rolls from choosing it. NPC 9 is flagged every time, and NPC 10 only while
                    // the button task is unfinished.
                    roleTable[errandNpc][13] = 1;
                    roleTable[errandNpc][14] = 1;
                    roleTable[9][13] = 1;
                    if (!buttonTaskDone) {
                        // A found key clears this flag again in storyline 4.
                        roleTable[10][13] = 1;
                    }
                    errandStage = 1;
                }
            }
            if (errandItemRolled == 0) {
                // The random draw is always taken, but days 1 and 2 override it with fixed slots
                // 11 and 12.
                errandItem = Math.abs(new Random().nextInt()) % 14;
                if (dayCount == 1) {
                    errandItem = 11;
                }
                if (dayCount == 2) {
                    errandItem = 12;
                }
                errandItemRolled = 1;
            }
            // letterSender, letterRecipient and lostItemOwner must end up pairwise distinct, and each check
            // compares against the others' current values. All three fields start at 0, so the
            // reward roll cannot pass while lostItemOwner and letterRecipient are both still 0.
            if (senderState == 0) {
                letterSender = Math.abs(new Random().nextInt()) % 13;
                // Only 0, 2..8 and 12 can pass, and only if column 14 is 0, so an NPC already
                // marked by the task roll is never reused.
                if (roleTable != null && lostItemOwner != letterRecipient && letterRecipient != letterSender && lostItemOwner != letterSender
                        && roleTable[letterSender][14] == 0 && letterSender != 1 && letterSender != 9 && letterSender != 10
                        && letterSender != 11 && letterSender != 13 && letterSender != 14) {
                    roleTable[letterSender][13] = 1;
                    // A value of 3 in column 14 marks this NPC as the reward holder, distinct from
                    // the task roll's 1.
                    roleTable[letterSender][14] = 3;
                    senderState = 1;
                }
            }
            // The spare pick only records an index. It writes nothing into roleTable.
            if (deliveryState == 0) {
                letterRecipient = Math.abs(new Random().nextInt()) % 13;
                if (roleTable != null && lostItemOwner != letterSender && letterRecipient != letterSender && lostItemOwner != letterRecipient
                        && roleTable[letterRecipient][14] == 0 && letterRecipient != 1 && letterRecipient != 9 && letterRecipient != 10
                        && letterRecipient != 11 && letterRecipient != 13 && letterRecipient != 14) {
                    deliveryState = 1;
                }
            }
            if (lostOwnerRolled == 0) {
                lostItemOwner = Math.abs(new Random().nextInt()) % 13;
                // Unlike the other two picks, this one tests column 13 and also excludes 0.
                if (roleTable != null && letterSender != letterRecipient && lostItemOwner != letterSender && lostItemOwner != letterRecipient
                        && roleTable[lostItemOwner][13] == 0 && lostItemOwner != 0 && lostItemOwner != 1 && lostItemOwner != 9
                        && lostItemOwner != 10 && lostItemOwner != 11) {
                    lostOwnerRolled = 1;
                }
            }
        }
        // In storyline 0 this re-adds the task on every call while eavesdropStage stays 2.
        if (currentStoryline == 0 && eavesdropStage == 2) {
            setTaskEntry("\t\u6293\u62cd\n\u5230\u81ea\u52a8\u8d29\u552e\u673a\u524d\u6293\u62cd\u5230\u7433\u8fbe\u4e70\u836f\u7684\u7167\u7247\u3002\n",
                    1);
        }
        if (poemPanelOpen) {
            drawPanel(11);
            freeToAct = false;
        }
        // newsPrompted limits these prompts to one per run in chapters 2 and 3.
        if (currentStoryline == 2 && snapshotResult != 0 && !newsPrompted) {
            message = "\u7531\u4e8e\u573a\u9762\u8fc7\u4e8e\u706b\u7206\uff0c\u60a8\u6d41\u9f3b\u8840\u4e86";
            messageShown = 1;
            setTaskEntry("\t\u53d1\u8868\n\u53bb\u81ea\u5df1\u7684\u7535\u8111\u524d\u53d1\u8868\u65b0\u95fb\u3002\n", 1);
            newsPrompted = true;
        }
        if (currentStoryline == 3 && snapshotResult != 0 && !newsPrompted) {
            setTaskEntry("\t\u53d1\u8868\n\u5230\u81ea\u5df1\u7684\u7535\u8111\u524d\u53d1\u8868\u65b0\u95fb\u3002\n", 1);
            newsPrompted = true;
        }
        // The traffic notice repeats on every call until blockingTraffic clears or trafficExcused
        // is set.
        if (currentStoryline == 1 && blockingTraffic && !trafficExcused) {
            message = "\u7531\u4e8e\u60a8\u59a8\u788d\u4ea4\u901a\uff0c\u6709\u5e78\u53c2\u52a0\u770b\u5b88\u6240\u4e00\u65e5\u6e38\u3002";
            messageShown = 1;
        }
        if (this.cityMap != null) {
            // MapScreen.taskDone 1 moves to 2 here, so the blocked notice and its task are added once.
            if (MapScreen.taskDone == 1) {
                message = "\u5c0f\u72d7\u6321\u9053\uff0c\u65e0\u6cd5\u9760\u8fd1\uff01";
                setTaskEntry("\t\u8bad\u72d7\n\u5411\u57ce\u91cc\u7684\u4eba\u6253\u63a2\u5982\u4f55\u8bad\u72d7\u7684\u65b9\u6cd5\u3002\n",
                        1);
                messageShown = 1;
                MapScreen.taskDone = 2;
            }
        }
        // Pickups are handled only in chapters 1, 2 and 3. In any other chapter dumpFindState stays
        // 1.
        if (dumpFindState == 1 && currentStoryline == 1) {
            if (storyItemSheet == null) {
                storyItemSheet = loadImage("daoju");
            }
            // The inventory gets a single entry on the first piece, and evidenceCount counts the
            // rest. The same pattern holds for discs and keys below.
            if (evidenceCount == 0) {
                addItem(storyItemSheet, 23, 2, 0, 20, 22, 17);
            }
            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n", 1);
            evidenceCount++;
            message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
            messageShown = 1;
            dumpFindState = 2;
        }
        // Same as the chapter-1 pickup but with a different task text. Both share the evidenceCount
        // count.
        if (dumpFindState == 1 && currentStoryline == 3) {
            if (storyItemSheet == null) {
                storyItemSheet = loadImage("daoju");
            }
            if (evidenceCount == 0) {
                addItem(storyItemSheet, 23, 2, 0, 20, 22, 17);
            }
            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u6293\u5230\u7684\u4fe1\u4ef6\u3002\n", 1);
            evidenceCount++;
            message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
            messageShown = 1;
            dumpFindState = 2;
        }
        if (dumpFindState == 1 && currentStoryline == 2) {
            if (storyItemSheet == null) {
                storyItemSheet = loadImage("daoju");
            }
            if (discCount == 0) {
                addItem(storyItemSheet, 25, 2, 51, 0, 22, 17);
            }
            discCount++;
            message = "\u83b7\u5f97\u5e9f\u65e7\u5149\u76d8";
            messageShown = 1;
            dumpFindState = 2;
        }
        // Handled in every chapter. keyFound moves to 2 so the key is counted once per find.
        if (keyFound == 1) {
            if (dogItemImage == null) {
                dogItemImage = loadImage("daojugou");
            }
            if (keyItemCount == 0) {
                addItem(dogItemImage, 21, 2, 2, 73, 23, 10);
            }
            keyItemCount++;
            if (currentStoryline == 1) {
                setTaskEntry("\t\u94a5\u5319\n\u5c06\u83b7\u5f97\u7684\u94a5\u5319\u8fd8\u7ed9\u670d\u52a1\u751f\u3002\n", 1);
            }
            // Undoes the NPC 10 flag that the chapter-four task roll sets while the button task is
            // unfinished.
            if (currentStoryline == 4) {
                roleTable[10][13] = 0;
            }
            message = "\u6e38\u620f\u7ed3\u675f\uff0c\u83b7\u5f97\u4e00\u628a\u94a5\u5319";
            messageShown = 1;
            keyFound = 2;
        }
        // The room lock is released only once dumpOpen is 1 and the actor is outside room 6.
        if (dumpOpen == 1 && roomLock && currentScene != 6) {
            roomLock = false;
        }
        if (publishMenu) {
            drawPanel(10);
        }
        // Panels 5 through 9 stop and zero a running timer before opening. Panels 10, 11 and 12 do
        // not touch the timer.
        if (bribeConfirm) {
            if (busy2) {
                busy2 = false;
                talkOptionCursor = 0;
            }
            freeToAct = false;
            drawPanel(8);
            panelOpen = true;
        }
        // Unlike panels 5, 6, 8 and 9, panel 7 does not set panelOpen.
        if (appraisalOpen) {
            if (busy2) {
                busy2 = false;
                talkOptionCursor = 0;
            }
            drawPanel(7);
            freeToAct = false;
        }
        if (goodsPanelOpen) {
            if (busy2) {
                busy2 = false;
                talkOptionCursor = 0;
            }
            drawPanel(5);
            panelOpen = true;
            freeToAct = false;
        }
        if (tipPromptOpen) {
            if (busy2) {
                busy2 = false;
                talkOptionCursor = 0;
            }
            freeToAct = false;
            drawPanel(6);
            panelOpen = true;
        }
        if (restPromptOpen) {
            if (busy2) {
                busy2 = false;
                talkOptionCursor = 0;
            }
            freeToAct = false;
            drawPanel(9);
            panelOpen = true;
        }
        // Neither interludePlaying nor inTransition is set here, so this dialog repeats while
        // day stays 28.
        if (dayCount == 28 && !interludePlaying && !inTransition) {
            if (finalDayChoice == 1) {
                freeToAct = false;
                // Exactly 15 pieces are required. Any other count, including more than 15, takes
                // the second dialog.
                if (photoPieceCount == 15) {
                    drawDialog("\u8fd9\u4e9b\u65e5\u5b50\u6536\u96c6\u5230\u7684\u7167\u7247\u788e\u7247\u4e4b\u95f4\u597d\u50cf\u662f\u4e00\u6574\u5f20\u7684\uff0c\u6211\u8bd5\u8bd5\u770b\u80fd\u4e0d\u80fd\u628a\u5b83\u8fd8\u539f\u3002");
                } else if (photoPieceCount != 15) {
                    drawDialog("\u5509\uff0c\u5c31\u8fd9\u4e48\u51e0\u5f20\u7167\u7247\u788e\u7247\uff0c\u603b\u611f\u89c9\u8fd8\u5dee\u90a3\u4e48\u51e0\u5f20\u3002\u8fd9\u6837\u62fc\u6765\u62fc\u53bb\u4e00\u70b9\u7ebf\u7d22\u4e5f\u6ca1\u6709\uff0c\u5b8c\u4e86\uff0c\u8fd9\u4e2a\u6708\u7684\u52aa\u529b\u7b97\u662f\u5168\u767d\u8d39\u4e86\uff0c\u6211\u7684\u9752\u6625\u2026\u2026\u6211\u7684\u68a6\u60f3\u2026\u2026");
                }
            }
            // finalDayChoice 1 and 2 are separate checks, and any other value shows nothing.
            if (finalDayChoice == 2) {
                freeToAct = false;
                drawDialog("\u55ef\uff1f\u4e25\u4f17\u548c\u4ed6\u65c1\u8fb9\u7684\u8fd9\u4e2a\u5973\u4eba\u5f88\u4eb2\u5bc6\u554a\uff0c\u53ef\u60dc\u53ea\u662f\u80cc\u5f71\u3002\u4ece\u7167\u7247\u7684\u80cc\u666f\u4e0a\u770b\u662f\u7535\u5f71\u9662\uff0c\u65e5\u671f\u662f\u4e0a\u4e2a\u6708\u768428\u65e5\u2026\u2026\u554a\uff0c\u4eca\u5929\u5c31\u662f28\u65e5\uff01\u83ab\u975e\u2026\u2026\u55ef\uff0c\u6211\u6700\u597d\u53bb\u7535\u5f71\u9662\u770b\u770b\uff0c\u6ca1\u51c6\u513f\u4f1a\u6709\u91cd\u5927\u7684\u53d1\u73b0\uff01");
            }
        }
        // boxHeight and appraisalResult show their dialogs on every call while set; closing the dialog
        // (advanceDialog) clears them. notEnoughMoney gives its notice once, until the next key.
        if (boxHeight == 1) {
            drawDialog("\u7528\u9910\u65f6\u95f4\u672a\u5230\uff0c\u8bf7\u60a8\u8c05\u89e3\uff01");
        }
        if (notEnoughMoney) {
            message = "\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u64cd\u4f5c";
            freeToAct = true;
            notEnoughMoney = false;
        }
        if (appraisalResult == 1) {
            drawDialog("\u9274\u5b9a\u6210\u529f");
        }
        if (appraisalResult == 2) {
            drawDialog("\u5bf9\u4e8e\u4f60\u7684\u8bf7\u6c42\u6211\u771f\u7684\u662f\u65e0\u80fd\u4e3a\u529b\u4e86\u3002");
        }
        // Column 12 = 1 opens the submission dialog for that NPC, and column 1 picks the line.
        // Values without a case show nothing.
        switch (roleTable[0][12]) {
            case 1:
                switch (roleTable[0][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u4f60\u771f\u662f\u4e2a\u4eba\u624d\uff01\u52aa\u529b\u5427\uff0c\u6211\u5f88\u770b\u597d\u4f60\u5466\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[1][12]) {
            case 1:
                switch (roleTable[1][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u554a\uff1f\u8fd9\u662f\u4ec0\u4e48\uff1f\u6069\uff0c\u8fd9\u53ef\u662f\u597d\u4e1c\u897f\uff01\u6211\u8981\u628a\u5b83\u653e\u5230\u6211\u7684\u535a\u5ba2\u4e0a\uff01\u54c8\u54c8\uff0c\u8bbf\u95ee\u91cf\u80af\u5b9a\u72c2\u5347\uff01\u8c22\u8c22\u4f60\u5566\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[4][12]) {
            case 1:
                switch (roleTable[4][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u5662\uff01\u6709\u5403\u7684\u55bd\u3002\u8ba9\u6211\u5148\u5403\u5b8c\uff0c\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002");
                        break;
                    // Case 2 adds a follow-up task as well as showing the line. It is added on
                    // every call while this state holds.
                    case 2:
                        drawDialog("\u600e\u4e48\u6837\uff1f\u8001\u677f\u7684\u5938\u5956\u5f88\u53d7\u7528\u5427\uff01\u8bf7\u5ba2\u559d\u9152\u5427\uff01");
                        setTaskEntry("\t\u8bf7\u5ba2\n\u8d2d\u4e70\u4e00\u74f6\u4e8c\u9505\u5934\u3002\n", 2);
                        break;
                    case 3:
                        drawDialog("\u54c8\u54c8\uff0c\u90a3\u6211\u5c31\u4e0d\u5ba2\u6c14\u5566\uff01\u6069\u2026\u2026\u597d\u9999\u597d\u9999\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[7][12]) {
            case 1:
                switch (roleTable[7][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[12][12]) {
            case 1:
                switch (roleTable[12][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u8fd9\u662f\u4f60\u6361\u5230\u7684\uff1f\uff01\u8fd8\u7ed9\u6211\uff1f\uff01\u592a\u611f\u8c22\u4f60\u4e86\uff01\u6211\u4e00\u76f4\u62c5\u5fc3\u624b\u673a\u91cc\u7684\u4e1c\u897f\u88ab\u522b\u4eba\u770b\u5230\u5462\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[5][12]) {
            case 1:
                switch (roleTable[5][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u54ce\u5440\uff0c\u8fd9\u600e\u4e48\u597d\u610f\u601d\uff0c\u6211\u5148\u6536\u4e0b\u4e86\u3002\u4e0a\u5468\u7684\u9a6c\u620f\u56e2\u6765\u57ce\u91cc\u6f14\u51fa\u4f60\u5e94\u8be5\u77e5\u9053\u5427\uff0c\u56e2\u91cc\u90a3\u4e2a\u9a6f\u517d\u7684\u5c0f\u5e05\u54e5\u548c\u7433\u8fbe\u6765\u6211\u8fd9\u91cc\u559d\u8fc7\u9152\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[2][12]) {
            case 1:
                switch (roleTable[2][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[3][12]) {
            case 1:
                switch (roleTable[3][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[6][12]) {
            case 1:
                switch (roleTable[6][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The same NPC 12 check as above, so both can show a dialog in the same call.
        switch (roleTable[12][12]) {
            case 1:
                switch (roleTable[12][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[8][12]) {
            case 1:
                switch (roleTable[8][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[9][12]) {
            case 1:
                switch (roleTable[9][1]) {
                    case 0:
                        drawDialog("\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u65e0\u6cd5\u63d0\u4ea4\u3002");
                        break;
                    case 1:
                        drawDialog("\u6211\u7684\u809a\u5b50\u597d\u2014\u2014\u597d\u2014\u2014\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u8089\u5403\u5417\uff1f");
                        break;
                    case 2:
                        drawDialog("\u5509\uff0c\u8fd9\u624d\u662f\u771f\u6b63\u7684\u7f8e\u5473\u554a\uff01\u554a\uff0c\u53e3\u6c34\u6d41\u51fa\u6765\u4e86\uff01\u55ef\u2026\u5473\u9053\u771f\u597d\uff01\u4f60\u8bf4\u4ec0\u4e48\uff1f\u4f60\u60f3\u8ba9\u6211\u6559\u4f60\u600e\u4e48\u5bf9\u4ed8\u51f6\u72d7\uff1f\u5f88\u7b80\u5355\u5566\uff0c\u4f60\u518d\u53bb\u4e70\u5757\u8089\u5148\uff01");
                        break;
                    case 3:
                        drawDialog("\u5475\u5475\uff0c\u4f60\u653e\u5fc3\uff0c\u4e00\u5757\u8089\u6211\u5c31\u5df2\u7ecf\u9971\u4e86\u3002\u8fd9\u5757\u8089\u6211\u7ed9\u4f60\u62b9\u4e0a\u70b9\u4e1c\u897f\u3002\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002");
                        break;
                    case 4:
                        drawDialog("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // NPCs 11, 9 and 10 use column 0 as their trigger instead of column 12, with column 1 = 1
        // as the only active case.
        if (roleTable[11][0] == 1) {
            switch (roleTable[11][1]) {
                case 1:
                    // Only filmIndex 0..4 has a line. Any other value shows nothing.
                    if (filmIndex == 0) {
                        drawDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u6b4c\u5267\uff08200\u5143\uff09");
                    }
                    if (filmIndex == 1) {
                        drawDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u9ad8\u96c5\u97f3\u4e50\u4f1a\uff08200\u5143\uff09");
                    }
                    if (filmIndex == 2) {
                        drawDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u660e\u661f\u6f14\u5531\u4f1a\uff0850\u5143\uff09");
                    }
                    if (filmIndex == 3) {
                        drawDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u5927\u4f17\u8bdd\u5267\uff0850\u5143\uff09");
                    }
                    if (filmIndex == 4) {
                        drawDialog("\u4eca\u65e5\u6f14\u51fa\uff1a\u7ae5\u8bdd\u5267\uff0850\u5143\uff09");
                    }
                    break;
                default:
                    break;
            }
        }
        if (roleTable[9][0] == 1) {
            switch (roleTable[9][1]) {
                case 1:
                    if (beggarStage == 0) {
                        if (beggarAskStep == 0) {
                            drawDialog("\u6211\u7684\u809a\u5b50\u597d--\u597d--\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u5403\u7684\u5417\uff1f");
                        }
                        // Food state 1 opens panel 4 instead of a dialog. The button task below
                        // opens the same panel.
                        if (beggarAskStep == 1) {
                            freeToAct = false;
                            drawPanel(4);
                            panelOpen = true;
                        }
                    }
                    if (beggarStage == 1) {
                        // The blessing is raised to 1 only from 0, so a higher value already set
                        // is never lowered.
                        if (beggarBlessing == 0) {
                            beggarBlessing = 1;
                        }
                        drawDialog("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684");
                    }
                    if (beggarStage == 2) {
                        drawDialog("\u6211\u8001\u4e5e\u4e10\u662f\u90a3\u4e48\u597d\u6b3a\u8d1f\u7684\u5417\uff01\u770b\u6211\u7684\u6253\u72d7\u68cd\u6cd5\uff01");
                    }
                    if (beggarStage == 3) {
                        drawDialog("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684");
                    }
                    break;
                default:
                    break;
            }
        }
        if (roleTable[10][0] == 1) {
            switch (roleTable[10][1]) {
                case 1:
                    if (oldLadyStage == 0) {
                        drawDialog("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u8001\u773c\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u5e74\u8f7b\u4eba\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u7bee\u5b50\u91cc\u76f8\u540c\u7684\u6263\u5b50\u7528\u7ebf\u7a7f\u8d77\u6765\u4e48\uff1f");
                    }
                    if (oldLadyStage == 1) {
                        freeToAct = false;
                        drawPanel(4);
                        panelOpen = true;
                    }
                    if (oldLadyStage == 2) {
                        drawDialog("\u592a\u611f\u8c22\u4f60\u4e86\uff0c\u5e74\u8f7b\u4eba\uff0c\u62ff\u7740\u8fd9\u4e9b\u94b1\uff0c\u8fd9\u662f\u4f60\u5e94\u5f97\u7684\u3002");
                    }
                    if (oldLadyStage == 3) {
                        drawDialog("\u5e74\u8f7b\u4eba\uff0c\u505a\u4ec0\u4e48\u4e8b\u90fd\u8981\u529b\u6240\u80fd\u53ca\u554a\u3002");
                    }
                    if (oldLadyStage == 4) {
                        drawDialog("\u771f\u7fa1\u6155\u4f60\u4eec\u5e74\u8f7b\u4eba\u554a\uff01");
                    }
                    break;
                default:
                    break;
            }
        }
        // Column 9 = 1 opens the chat for that NPC, and column 11 selects the line. Case 10 is the
        // value written by the gossip roll.
        switch (roleTable[0][9]) {
            case 1:
                switch (roleTable[0][11]) {
                    case 0:
                        drawDialog("\u5bf9\u4e8e\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u800c\u8a00\uff0c\u65b0\u95fb\u5c31\u662f\u751f\u547d\u3002\u6709\u65b0\u95fb\uff0c\u8981\u53d1\u8868\u3002\u6ca1\u6709\u65b0\u95fb\uff0c\u5236\u9020\u65b0\u95fb\u4e5f\u8981\u53d1\u8868\uff01");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        drawDialog("\u597d\u7684\uff0c\u6211\u6253\u5f00\u770b\u770b\u2026\u2026\u8fd9\u662f\u4ec0\u4e48\u554a\uff1f\uff01\u4f60\u5c0f\u5b50\u62ff\u76d7\u7248\u7684\u7cca\u5f04\u6211\u554a\uff01\u8d76\u7d27\u7ed9\u6211\u4e70\u6b63\u7248\u7684\u53bb\uff01");
                        break;
                    case 4:
                        drawDialog("\u597d\u7684\uff0c\u6211\u6253\u5f00\u770b\u770b\u2026\u2026\u5f88\u597d\uff0c\u5c31\u662f\u8fd9\u4e2a\uff01");
                        // A correct hand-in clears this NPC's column 13 flag.
                        roleTable[0][13] = 0;
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 14:
                        drawDialog("\u592a\u5b8c\u7f8e\u4e86\uff01\u4f60\u73b0\u5728\u5df2\u7ecf\u662f\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u4e86\uff01\u62ff\u7740\u5427\uff0c\u8fd9\u662f\u6742\u5fd7\u793e\u9881\u53d1\u7ed9\u4f60\u7684\u8bc1\u4ef6\uff01\u5f88\u6743\u5a01\u54e6\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[1][9]) {
            case 1:
                switch (roleTable[1][11]) {
                    case 0:
                        drawDialog("\u5982\u679c\u4f60\u9700\u8981\u4ec0\u4e48\u6280\u672f\u65b9\u9762\u7684\u9274\u5b9a\u7684\u8bdd\uff0c\u8bf7\u968f\u65f6\u6765\u627e\u6211\uff0c\u6211\u4f1a\u5e2e\u4f60\u7684\u3002");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        drawDialog("\u554a\uff01\u8fd9\u53ef\u662f\u4e2a\u597d\u5b9d\u8d1d\uff01\u636e\u4f20\u662f\u6731\u5143\u748b\u5f53\u4e0a\u7687\u5e1d\u540e\u8d50\u7ed9\u4ee5\u524d\u4e10\u53cb\u7684\u5fa1\u5236\u8ba8\u996d\u7897\uff01\u673a\u4e0d\u53ef\u5931\uff0c\u5931\u4e0d\u518d\u6765\uff01\u8fd9\u4e2a\u5b9d\u8d1d\u5356\u7ed9\u6211\u5427\uff01\u4ec0\u4e48\uff1f\u4f60\u8981\u62ff\u5b83\u53bb\u6362\u4e1c\u897f\uff1f\u968f\u4fbf\u4ece\u5546\u5e97\u4e70\u4e2a\u4e0d\u5c31\u5f97\u4e86\uff01");
                        break;
                    case 4:
                        drawDialog("\u65b0\u6765\u7684\u5c31\u662f\u65b0\u6765\u7684\uff0c\u4f60\u7684\u540c\u4e8b\u5c31\u662f\u8fd9\u65b9\u9762\u7684\u9ad8\u624b\u554a\uff01");
                        break;
                    case 5:
                        drawDialog("\u592a\u68d2\u4e86\uff01\u8fd9\u5c01\u6b63\u662f\u4f60\u8981\u627e\u7684\u9057\u4fe1\u3002");
                        // The task is added on every call while this state holds.
                        setTaskEntry("\t\u9605\u8bfb\n\u9605\u8bfb\u9057\u4fe1\uff0c\u4ece\u4e2d\u5bfb\u627e\u4f55\u5bb6\u76db\u6b7b\u56e0\u3002\n",
                                1);
                        break;
                    case 6:
                        drawDialog("\u54c8\u54c8\uff0c\u4f60\u771f\u5389\u5bb3\u554a\uff01\u8001\u677f\u6700\u559c\u6b22\u8fd9\u79cd\u56fe\u7247\u4e86\uff01\u8fd9\u662f\u4f60\u7684\u62a5\u916c\uff01");
                        break;
                    case 7:
                        drawDialog("\u8fd9\u79cd\u7167\u7247\u4f60\u4e5f\u597d\u610f\u601d\u62ff\u51fa\u6765\uff1f\uff01\u4f60\u662f\u4e0d\u662f\u54ea\u6839\u7b4b\u642d\u9519\u4e86\uff01");
                        break;
                    case 8:
                        drawDialog("\u5f88\u53ef\u60dc\u60a8\u6361\u5230\u4e86\u4e00\u5806\u5783\u573e!");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[2][9]) {
            case 1:
                switch (roleTable[2][11]) {
                    case 0:
                        drawDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u6d47\u82b1\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u94b1\u4e0d\u662f\u4e07\u80fd\u7684\uff0c\u4f46\u6ca1\u6709\u94b1\u662f\u4e07\u4e07\u4e0d\u80fd\u7684\u201d");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[3][9]) {
            case 1:
                switch (roleTable[3][11]) {
                    case 0:
                        drawDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u770b\u62a5\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u8d5a\u94b1\u4e4b\u9053\u65e0\u975e\u662f\u4e50\u4e8e\u52a9\u4eba\u3001\u4e50\u5584\u597d\u65bd\u548c\u8d85\u7ea7\u5927\u4e50\u900f\u201d");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[4][9]) {
            case 1:
                switch (roleTable[4][11]) {
                    case 0:
                        drawDialog("\u522b\u4ee5\u4e3a\u6211\u5728\u770b\u6742\u5fd7\uff0c\u5176\u5b9e\u6211\u5728\u601d\u8003\u95ee\u9898\u3002\u9001\u4f60\u4e00\u53e5\u6211\u601d\u8003\u51fa\u6765\u7684\u683c\u8a00\u201c\u997f\u4e86\u5c31\u5403\uff0c\u7d2f\u4e86\u5c31\u7761\uff0c\u6ca1\u6709\u4eba\u7f18\uff0c\u4e00\u5207\u767d\u8d39\u201d");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[5][9]) {
            case 1:
                switch (roleTable[5][11]) {
                    case 0:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u6447\u554a\u6447\u9152\u5427\u201d\uff01\u6709\u6ca1\u6709\u5174\u8da3\u5c1d\u5c1d\u6211\u7cbe\u5fc3\u8c03\u5236\u7684\u9e2d\u5c3e\u9152\u5462\uff1f");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u8c22\u51a0\u54d1\u524d\u4e24\u5929\u966a\u4eba\u6765\u6211\u8fd9\u91cc\u559d\u8fc7\u9152\uff0c\u597d\u50cf\u8fd8\u5199\u8fc7\u70b9\u4ec0\u4e48\uff0c\u4e0d\u8fc7\u540e\u6765\u53c8\u89c1\u4ed6\u628a\u7eb8\u63c9\u4e86\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[6][9]) {
            case 1:
                switch (roleTable[6][11]) {
                    case 0:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e00\u95f4\u5927\u9152\u5e97\u201d\uff01");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u5ba2\u623f\u5185\u7684\u4fe1\u7b3a\u7eb8\u5c11\u4e86\u5f88\u591a\uff0c\u4f30\u8ba1\u90fd\u662f\u8c22\u51a0\u54d1\u7528\u4e86\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 12:
                        drawDialog("\u5475\uff01\u6ca1\u94b1\u8fd8\u6562\u8fdb\u6211\u4eec\u8fd9\u5927\u9152\u5e97\uff01\u60f3\u7761\u9738\u738b\u89c9\u554a\uff0c\u6ca1\u95e8\uff01\u5899\u89d2\u8e72\u7740\u53bb\u5427\uff01");
                        break;
                    case 13:
                        // In storyline 4 the line depends on lotteryWinner, and a value other than 0
                        // or 1 shows nothing. The break skips the line used by the other storylines.
                        if (currentStoryline == 4) {
                            if (lotteryWinner == 0) {
                                drawDialog("\u563f\u563f\uff0c\u65e0\u529f\u4e0d\u53d7\u7984\uff01\u770b\u60a8\u8fd9\u4e48\u5927\u65b9\uff0c\u6211\u4e5f\u5c31\u4e0d\u85cf\u7740\u6396\u7740\u4e86\uff0c\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u84dd\u961f\u8d62\uff01");
                            }
                            if (lotteryWinner == 1) {
                                drawDialog("\u563f\u563f\uff0c\u65e0\u529f\u4e0d\u53d7\u7984\uff01\u770b\u60a8\u8fd9\u4e48\u5927\u65b9\uff0c\u6211\u4e5f\u5c31\u4e0d\u85cf\u7740\u6396\u7740\u4e86\uff0c\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u7ea2\u961f\u8d62\uff01");
                            }
                            break;
                        }
                        drawDialog("\u563f\uff0c\u60a8\u771f\u662f\u592a\u5ba2\u6c14\u4e86\uff01\u544a\u8bc9\u60a8\u4e00\u4e2a\u79d8\u5bc6\uff0c\u6211\u77e5\u9053\u4eca\u5929\u7684\u5f69\u7968\u7ed3\u679c\uff0c\u80af\u5b9a\u662f\u84dd\u961f\u8d62\uff01\u76f8\u4fe1\u6211\uff0c\u6ca1\u9519\u7684\uff01");
                        break;
                    case 14:
                        drawDialog("\u5148\u751f\uff0c\u60a8\u7684\u94b1\u518d\u591a\u4e5f\u4e0d\u81f3\u4e8e\u8fd9\u4e48\u82b1\u5427\uff01");
                        break;
                    case 15:
                        drawDialog("\u54fc\uff0c\u6ca1\u94b1\u5c31\u522b\u5b66\u4eba\u5bb6VIP\uff01\u7a77\u9b3c\u4e00\u4e2a\uff01");
                        break;
                    case 19:
                        drawDialog("\u5e74\u8f7b\u4eba\uff0c\u6211\u5df2\u7ecf\u89c2\u5bdf\u4f60\u5f88\u4e45\u4e86\uff0c\u5176\u5b9e\u6211\u662f\u75af\u72c2\u72d7\u4ed4\u534f\u4f1a\u7684\uff0c\u9274\u4e8e\u4f60\u8fd9\u6bb5\u65f6\u95f4\u7684\u8868\u73b0\uff0c\u6211\u51b3\u5b9a\u9881\u53d1\u7ed9\u4f60\u72d7\u4ed4\u7684\u81f3\u9ad8\u8363\u8a89--\u72d7\u4ed4\u8bc1\uff01");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[7][9]) {
            case 1:
                switch (roleTable[7][11]) {
                    case 0:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u6211\u4eec\u7684\u6c49\u5821\u5305\u53ef\u662f\u76f8\u5f53\u6709\u540d\uff0c\u4eba\u79f0\u201c\u6c49\u5821\u5305\u6253\u72d7\uff0c\u6709\u53bb\u65e0\u56de\u201d\u3002");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u6211\u4eec\u7684\u6c49\u5821\u5305\u53ef\u662f\u76f8\u5f53\u6709\u540d\uff0c\u4eba\u79f0\u201c\u6c49\u5821\u5305\u6253\u72d7\uff0c\u6709\u53bb\u65e0\u56de\u201d\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[8][9]) {
            case 1:
                switch (roleTable[8][11]) {
                    case 0:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u5927\u4f17\u5f71\u5267\u9662\u201d\uff01");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 3:
                        drawDialog("\u7968\u5df2\u552e\u5b8c");
                        break;
                    case 4:
                        drawDialog("\u6211\u53d1\u73b0\u4f60\u5f88\u8822\u54ce\uff01\u5982\u679c\u6211\u8fde\u771f\u5047\u90fd\u5206\u4e0d\u6e05\u6211\u4f1a\u8ba9\u4f60\u53bb\u5f04\uff1f\uff01\u8d76\u7d27\u628a\u771f\u7684\u62ff\u6765\uff0c\u5426\u5219\u4e00\u5207\u514d\u8c08\uff01");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    case 13:
                        drawDialog("\u4eca\u65e5\u653e\u6620\u7ed3\u675f\u3002");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[9][9]) {
            case 1:
                switch (roleTable[9][11]) {
                    case 0:
                        drawDialog("\u6211\u662f\u4e10\u5e2e\u7b2c\u516b\u5341\u516b\u4ee3\u5e2e\u4e3b\u9ebe\u4e0b\u7684\u4e5d\u888b\u957f\u8001\uff01\u4e0d\u4fe1\u7684\u8bdd\uff0c\u4f60\u53ef\u4ee5\u6570\u6211\u8eab\u4e0a\u7684\u53e3\u888b\uff01");
                        break;
                    case 1:
                        drawDialog("\u6211\u662f\u4e10\u5e2e\u7b2c\u516b\u5341\u516b\u4ee3\u5e2e\u4e3b\u9ebe\u4e0b\u7684\u4e5d\u888b\u957f\u8001\uff01\u4e0d\u4fe1\u7684\u8bdd\uff0c\u4f60\u53ef\u4ee5\u6570\u6211\u8eab\u4e0a\u7684\u53e3\u888b\uff01");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[10][9]) {
            case 1:
                switch (roleTable[10][11]) {
                    case 0:
                        drawDialog("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u773c\u775b\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u73b0\u5728\u6211\u8fde\u6263\u5b50\u7684\u989c\u8272\u548c\u5f62\u72b6\u90fd\u5206\u4e0d\u6e05\u4e86\uff0c\u8c01\u80fd\u5e2e\u5e2e\u6211\u554a\uff1f");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        switch (roleTable[12][9]) {
            case 1:
                switch (roleTable[12][11]) {
                    case 0:
                        drawDialog("\u6b22\u8fce\u5149\u4e34\u201c\u4e2d\u897f\u9910\u5385\u201d\uff01\u5403\u7684\u6ee1\u8eab\u5927\u6c57\u7684\u201c\u6ee1\u6c57\u5168\u5e2d\u201d\u548c\u714e\u76843.7579\u6210\u719f\u7684\u201c0.5\u5c81\u5ae9\u725b\u6392\u201d\u662f\u6211\u4eec\u8fd9\u91cc\u7684\u62db\u724c\u83dc\u3002");
                        break;
                    case 1:
                        drawDialog("\u4f60\u95ee\u8c01\u4f1a\u6574\u6cbb\u72d7\uff1f\u4f30\u8ba1\u57ce\u5317\u7684\u8001\u4e5e\u4e10\u6700\u6743\u5a01\u4e86\u3002");
                        break;
                    case 2:
                        drawDialog("\u6ca1\u6709\u8c22\u51a0\u54d1\u7684\u6d88\u606f\u3002");
                        break;
                    case 10:
                        drawDialog("\u5618--\u5c0f\u58f0\u70b9\uff0c\u4f60\u77e5\u9053\u5417\uff1f\u90a3\u4e2a\u2026\u2026\u90a3\u5565\u2026\u2026\u662f\u5427\u2026\u2026\u55ef\u2026\u55ef");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The dog's action is changed only when a dog exists, but the dialog is shown either
        // way.
        if (badAreaHint == 1) {
            if (this.cityMap != null) {
                this.cityMap.action = 2;
            }
            drawDialog("\u8fd9\u4e2a\u53c8\u810f\u53c8\u81ed\u7684\u5730\u65b9\uff0c\u6ca1\u4ec0\u4e48\u597d\u5904\u6211\u624d\u4e0d\u4f1a\u8fdb\u53bb\u5462\uff01");
        }
        if (noTaskNotice == 1) {
            drawDialog("\u6ca1\u6709\u65b0\u4efb\u52a1\uff01");
        }
    }

    /**
     * Order matters: screenState is set before prepareState and refreshState run.
     */
    private void stopActor() {
        screenState = 2;
        prepareState();
        refreshState();
        // In free mode, all four direction flags, both steps and the vertical frame are cleared,
        // so no movement carries past the stop.
        if (rewardsDisabled) {
            player.velocityY = 0;
            movingUp = false;
            movingDown = false;
            player.currentFrame = 0;
            movingLeft = false;
            movingRight = false;
            player.velocityX = 0;
        }
    }

    // stopActor's two steps; nothing else in the game needs them.
    private void prepareState() {
    }

    private void refreshState() {
    }

    // Axis-aligned overlap test of two rectangles (x, y, width, height each).
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so rectangles that only share an edge do not count. For
        // example, (0,0,10,10) and (10,0,5,5) give 0+10 > 10 false, which returns false.
        if (y1 < y2 + h2 && x1 < x2 + w2 && x1 + w1 > x2 && y1 + h1 > y2) {
            return true;
        }
        return false;
    }

    public static final int MODE_CHAPTER1 = 0;
    public static boolean miniGameLost;
    public static boolean miniGameWon;
    private String[] noteLines;
    private int choiceCursor;
    private int currentSpriteIndex;
    private String hintText;
    private String[] spriteInfo;
    private String[] meterLines;
    private Image backImage3;
    private boolean sceneLoaded;
    private boolean upPressed;
    private boolean downPressed;
    private int meterStep;
    private int meterDelay;
    /**
     * 0 until an arrow key is pressed in the arrow game, then 1 to 4.
     */
    private int arrowDirection = 0;
    private int lotteryNotice;
    private boolean lotteryClosed;
    private int potionCount;
    private int evidenceCount;
    private int searchRolled;
    private int searchResult;
    private boolean bPlayFlag;
    private int payOption;
    public int dialogState2 = 0;
    private boolean wearingSuit;
    private boolean wearingShoes;
    private int bribeStep;
    private int bribeTimer;
    private int optionCursor;
    public static int pendingEvent;
    private Image burgerImage;
    private boolean uniformBought;
    private boolean evasionStarted;
    private int restaurantStage;
    private int choiceIdx;
    public static int deliveredFlag;
    public static boolean vendingSnapshotOn;
    public static int snapshotTarget;
    public static int cinemaShotQueued;
    private boolean goodsPanelOpen;
    private boolean restPromptOpen;
    private boolean bribeConfirm;
    private boolean publishMenu;
    public static boolean nailPlaced;
    public static int currentCase;
    private boolean poemPanelOpen;
    public static int npcCount;
    private int sneakPhotoTaken;
    private boolean sneakPhotoPanelOpen;
    private boolean filmWatched;
    public static int sceneId;
    public static boolean endingStarted;
    private Image propImage;
    private int bossStep;
    private int keywordNewsPublished;
    private boolean reportSent;
    private boolean sneakPhotoRewardPending;
    private int slotCursor;
    private int tagChoice;
    private int talkTarget;

    private void dispatchKey(int keyCode) {
        // Handles one key press for every screen. The blocks run in a fixed order and many end in
        // return, so an earlier block that matches consumes the key. Blocks without a return let
        // the same press reach later blocks as well; the battle direction keys, for example, can
        // also reach the world map handler further down. spotX/spotY is a probe point 10 to the
        // right of and 50 below the player's origin, used for the fixed hit box on screen 1.
        int spotX = player.positionX + 10;
        int spotY = player.positionY + 50;
        // Confirm on the world map enters the selected zone. It runs only with a map present,
        // freeToAct set and not paused, and each zone it enters returns so the press goes no
        // further.
        if ((keyCode == Canvas.KEY_NUM5 || keyCode == fireKey || keyCode == okKey) && currentScene == 6 && !introOpen && this.cityMap != null && freeToAct) {
            // For zone 0, gamePhase 0 enters only while barTaskState is 0 and otherwise sets
            // lockedNotice; gamePhase 1 always enters. Every zone pairs its scenes this way, using one
            // sceneId in gamePhase 0 and the next in gamePhase 1: 8/9, 10/11, 12/13, 14/15, 16/17.
            if (MapScreen.selectedZone == 0) {
                if (gamePhase == 0) {
                    if (barTaskState == 0) {
                        // Entering a scene drops backImage3, switches currentScene, applies
                        // addResources(0, 0, -2), places the player and rebuilds the three walk
                        // frames. Each frame is a 40 by 60 cell read from row y 120: frame 0 at x
                        // 0, frame 1 at x 40 and frame 2 at x 80. startFrame resets so the
                        // animation begins at frame 0.
                        backImage3 = null;
                        currentScene = 1;
                        addResources(0, 0, -2);
                        player.positionX = 108;
                        player.positionY = 238;
                        inTransition = true;
                        sceneId = 8;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frameRects[frame][0] = frame * 40;
                            player.frameRects[frame][1] = 120;
                            player.frameRects[frame][2] = 40;
                            player.frameRects[frame][3] = 60;
                        }
                        player.currentFrame = 0;
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    backImage3 = null;
                    currentScene = 1;
                    addResources(0, 0, -2);
                    player.positionX = 108;
                    player.positionY = 238;
                    inTransition = true;
                    sceneId = 9;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frameRects[frame][0] = frame * 40;
                        player.frameRects[frame][1] = 120;
                        player.frameRects[frame][2] = 40;
                        player.frameRects[frame][3] = 60;
                    }
                    player.currentFrame = 0;
                }
                return;
            }
            if (MapScreen.selectedZone == 4) {
                if (gamePhase == 0) {
                    // In gamePhase 0, zone 4 opens only when tutorialStep is 1 or 5.
                    if (tutorialStep != 1 && tutorialStep != 5) {
                        lockedNotice = true;
                    } else {
                        backImage3 = null;
                        currentScene = 5;
                        addResources(0, 0, -2);
                        player.positionX = 103;
                        player.positionY = 233;
                        inTransition = true;
                        sceneId = 10;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frameRects[frame][0] = frame * 40;
                            player.frameRects[frame][1] = 120;
                            player.frameRects[frame][2] = 40;
                            player.frameRects[frame][3] = 60;
                        }
                        player.currentFrame = 0;
                    }
                } else {
                    backImage3 = null;
                    currentScene = 5;
                    addResources(0, 0, -2);
                    player.positionX = 103;
                    player.positionY = 233;
                    inTransition = true;
                    sceneId = 11;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frameRects[frame][0] = frame * 40;
                        player.frameRects[frame][1] = 120;
                        player.frameRects[frame][2] = 40;
                        player.frameRects[frame][3] = 60;
                    }
                    player.currentFrame = 0;
                }
                return;
            }
            // Before dumpOpen 1, zone 17 shows its hint once. dumpHintShown then stops this branch from
            // matching, and later presses fall through to the handlers below.
            if (MapScreen.selectedZone == 17 && dumpOpen == 0 && !dumpHintShown) {
                if (badAreaHint == 0) {
                    badAreaHint = 1;
                    dumpHintShown = true;
                }
                return;
            }
            // At dumpOpen 1, zone 17 fires once: dumpGameQueued goes from 0 to 1 and introGame 2,
            // the up/down game, is queued. Mode 0 also sets npcState[1][0] to 1.
            if (MapScreen.selectedZone == 17 && dumpOpen == 1) {
                if (dumpGameQueued == 0) {
                    dumpGameQueued = 1;
                    if (dumpGameQueued == 1 && dumpOpen == 1) {
                        if (gamePhase == 0) {
                            npcState[1][0] = 1;
                        }
                        // Results are always queued this way: introGame is written only when it is
                        // 0, so the first pending result wins, while introOpen is set regardless so
                        // the result screen still appears.
                        if (introGame == 0) {
                            introGame = 2;
                        }
                        introOpen = true;
                    }
                }
                return;
            }
            if (MapScreen.selectedZone == 14) {
                if (gamePhase == 0) {
                    // In gamePhase 0, zone 14 opens only when tutorialStep is 2.
                    if (tutorialStep == 2) {
                        backImage3 = null;
                        currentScene = 2;
                        addResources(0, 0, -2);
                        player.positionX = 93;
                        player.positionY = 235;
                        inTransition = true;
                        sceneId = 12;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frameRects[frame][0] = frame * 40;
                            player.frameRects[frame][1] = 120;
                            player.frameRects[frame][2] = 40;
                            player.frameRects[frame][3] = 60;
                        }
                        player.currentFrame = 0;
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    backImage3 = null;
                    currentScene = 2;
                    addResources(0, 0, -2);
                    player.positionX = 93;
                    player.positionY = 235;
                    inTransition = true;
                    sceneId = 13;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frameRects[frame][0] = frame * 40;
                        player.frameRects[frame][1] = 120;
                        player.frameRects[frame][2] = 40;
                        player.frameRects[frame][3] = 60;
                    }
                    player.currentFrame = 0;
                }
                return;
            }
            if (MapScreen.selectedZone == 18) {
                if (gamePhase == 0) {
                    // In gamePhase 0, zone 18 opens only when tutorialStep is 3 or 7.
                    if (tutorialStep != 3 && tutorialStep != 7) {
                        lockedNotice = true;
                    } else {
                        backImage3 = null;
                        currentScene = 3;
                        addResources(0, 0, -2);
                        player.positionX = 113;
                        player.positionY = 233;
                        inTransition = true;
                        sceneId = 14;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frameRects[frame][0] = frame * 40;
                            player.frameRects[frame][1] = 120;
                            player.frameRects[frame][2] = 40;
                            player.frameRects[frame][3] = 60;
                        }
                        player.currentFrame = 0;
                    }
                } else {
                    backImage3 = null;
                    currentScene = 3;
                    addResources(0, 0, -2);
                    player.positionX = 113;
                    player.positionY = 233;
                    inTransition = true;
                    sceneId = 15;
                    for (int frame = 0; frame < 3; frame++) {
                        player.frameRects[frame][0] = frame * 40;
                        player.frameRects[frame][1] = 120;
                        player.frameRects[frame][2] = 40;
                        player.frameRects[frame][3] = 60;
                    }
                    player.currentFrame = 0;
                }
                return;
            }
            if (MapScreen.selectedZone == 11) {
                if (gamePhase == 0) {
                    // In gamePhase 0, zone 11 opens only when tutorialStep is 6. Unlike the other zones,
                    // entering it does not call addResources.
                    if (tutorialStep == 6) {
                        // The first confirm enters the scene. Once evasionStarted is set by
                        // dismissing an introGame 4 result, confirming here queues introGame 5, the
                        // arrow game, instead.
                        if (!evasionStarted) {
                            backImage3 = null;
                            currentScene = 4;
                            player.positionX = 18;
                            player.positionY = 233;
                            inTransition = true;
                            sceneId = 16;
                            for (int frame = 0; frame < 3; frame++) {
                                player.frameRects[frame][0] = frame * 40;
                                player.frameRects[frame][1] = 120;
                                player.frameRects[frame][2] = 40;
                                player.frameRects[frame][3] = 60;
                            }
                            player.currentFrame = 0;
                        }
                        if (evasionStarted) {
                            if (introGame == 0) {
                                introGame = 5;
                            }
                            introOpen = true;
                        }
                    } else {
                        lockedNotice = true;
                    }
                } else {
                    if (!evasionStarted) {
                        backImage3 = null;
                        currentScene = 4;
                        player.positionX = 18;
                        player.positionY = 233;
                        inTransition = true;
                        sceneId = 17;
                        for (int frame = 0; frame < 3; frame++) {
                            player.frameRects[frame][0] = frame * 40;
                            player.frameRects[frame][1] = 120;
                            player.frameRects[frame][2] = 40;
                            player.frameRects[frame][3] = 60;
                        }
                        player.currentFrame = 0;
                    }
                    if (evasionStarted) {
                        if (introGame == 0) {
                            introGame = 5;
                        }
                        introOpen = true;
                    }
                }
                return;
            }
        }
        // Mode choice at the start: confirm keeps gamePhase 0, and back switches to gamePhase 1. Both paths
        // clear choosingMode and set freeToAct, so the choice is made only once.
        if (gamePhase == 0 && choosingMode) {
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey || keyCode == okKey) {
                drawPanel(0);
                freeToAct = true;
                choosingMode = false;
                return;
            }
            if (keyCode == backKey && gamePhase == 0) {
                gamePhase = 1;
                drawPanel(0);
                freeToAct = true;
                choosingMode = false;
                return;
            }
        }
        // The story reward depends on keyCount. Up to 3 gives addResources(100, 5, 0) and exactly 4
        // gives (50, 2, 0); both set roleTable[1][11] to 6 and enable the guide. Above 4 gives
        // nothing and sets it to 7. This block does not consume the press.
        if (sneakPhotoPanelOpen && (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey)) {
            roleTable[1][9] = 1;
            drawPanel(0);
            if (keyCount <= 4) {
                roleTable[1][11] = 6;
                if (keyCount <= 3) {
                    addResources(100, 5, 0);
                }
                if (keyCount == 4) {
                    addResources(50, 2, 0);
                }
                sneakPhotoRewardPending = true;
            }
            if (keyCount > 4) {
                roleTable[1][11] = 7;
            }
            sneakPhotoPanelOpen = false;
        }
        // Publish spot on screen 1. The probe point must lie strictly inside x 167..205 and y
        // 216..244; for example, the player at (160, 180) gives (170, 230), which hits. Once
        // tickerIdle is cleared by a confirmed publish, this spot no longer opens the menu.
        if (!publishMenu && tickerIdle && currentScene == 1 && (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) && currentScene == 1 && spotX > 166 && spotX < 206 && spotY > 215 && spotY < 245) {
            // Each storyline tests its own precondition and returns on the first match, so for
            // storyline 3 the order poemPanelOpen, then appraisalStage 5, then snapshotResult 1 or 2 decides
            // which one applies.
            if (phoneDataStage == 5 && currentStoryline == 0 && publishStage == 0 && eavesdropStage > 3 && eavesdropStage < 6) {
                publishMenu = true;
                addResources(0, 50, 0);
                setTaskEntry("\t\u5956\u52b1\n\u5411\u8001\u677f\u9886\u53d6\u4f60\u7684\u5956\u52b1\u3002\n", 1);
                return;
            }
            if (currentStoryline == 1 && evidenceStage == 4) {
                publishMenu = true;
                addResources(0, 50, 0);
                return;
            }
            if (currentStoryline == 2 && (snapshotResult == 1 || snapshotResult == 2)) {
                publishMenu = true;
                addResources(0, 50, 0);
                setTaskEntry("\t\u56de\u590d\n\u5411\u8001\u677f\u6c47\u62a5\u53d1\u8868\u65b0\u95fb\u60c5\u51b5\u3002\n", 1);
                return;
            }
            if (currentStoryline == 3 && !poemPanelOpen && poemStage == 1) {
                poemPanelOpen = true;
                addResources(0, 50, 0);
                return;
            }
            if (currentStoryline == 3 && appraisalStage == 5) {
                if (introGame == 0) {
                    introGame = 3;
                }
                introOpen = true;
                appraisalStage = 6;
                return;
            }
            if (currentStoryline == 3 && (snapshotResult == 1 || snapshotResult == 2)) {
                publishMenu = true;
                addResources(0, 50, 0);
                setTaskEntry("\t\u5956\u52b1\n\u5411\u8001\u677f\u9886\u53d6\u4f60\u7684\u5956\u52b1\u3002\n", 1);
                return;
            }
            // Storyline 4 only seeds tagChoice with a random starting choice. The outcome is
            // decided when the player confirms inside the menu.
            if (currentStoryline == 4 && keywordHeard && keywordNewsPublished == 0) {
                publishMenu = true;
                tagChoice = Math.abs(new Random().nextInt()) % 3;
                return;
            }
            // With no match, the no-news message is shown, except while introGame 3 is pending.
            if (introGame != 3) {
                message = "\u6ca1\u6709\u53ef\u53d1\u5e03\u65b0\u95fb";
                messageShown = 1;
            }
        }
        // While the publish menu is open, every key ends in this block, so nothing behind it
        // reacts.
        if (publishMenu) {
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey || keyCode == okKey) {
                newsPublished = 1;
                publishCount++;
                // Clearing tickerIdle is what keeps the spot block above from opening the menu
                // again.
                tickerIdle = false;
                publishMenu = false;
                if (currentStoryline == 0 && !reportSent) {
                    roleTable[4][13] = 0;
                }
                // The storyline 4 result follows tagChoice: 0 gives addResources(0, 10, 0), 1 gives
                // nothing and 2 gives (0, -5, 0). keywordNewsPublished 1 also fails the keywordNewsPublished == 0 check
                // at the spot.
                if (currentStoryline == 4) {
                    keywordNewsPublished = 1;
                    if (tagChoice == 0) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u5f88\u662f\u7206\u6599\uff0c\u7ecf\u9a8c+100";
                        addResources(0, 10, 0);
                        messageShown = 1;
                    }
                    if (tagChoice == 1) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u4e0d\u591f\u7206\u6599\uff0c\u6ca1\u6709\u5956\u52b1";
                        messageShown = 1;
                    }
                    if (tagChoice == 2) {
                        message = "\u60a8\u53d1\u8868\u7684\u65b0\u95fb\u5f15\u8d77\u5f53\u4e8b\u4eba\u6295\u8bc9\uff0c\u7ecf\u9a8c-50";
                        addResources(0, -5, 0);
                        messageShown = 1;
                    }
                }
            }
            // tagChoice cycles through 0..2 in both directions; left from 0 gives 2 and right from 2
            // gives 0.
            if (currentStoryline == 4) {
                if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                    tagChoice--;
                    if (tagChoice < 0) {
                        tagChoice = 2;
                    }
                }
                if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                    tagChoice = (tagChoice + 1) % 3;
                }
            }
            if (keyCode == backKey) {
                publishMenu = false;
            }
            return;
        }
        // A one-time pickup at the publish spot while phoneDataStage is 2 in storyline 0.
        // phoneDataCount blocks repeats, and phoneDataStage moves on to 3.
        if (phoneDataStage == 2 && currentStoryline == 0 && currentScene == 1 && (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) && spotX > 166 && spotX < 206 && spotY > 215 && spotY < 245
                && phoneDataCount == 0) {
            // propImage is loaded on first use and shared by every item drawn from it.
            if (propImage == null) {
                propImage = loadImage("daoju");
            }
            addItem(propImage, 17, 2, 0, 20, 22, 17);
            phoneDataCount = 1;
            message = "\u83b7\u5f97\u66a7\u6627\u4fe1\u606f,\u56fe\u7247";
            roleTable[4][13] = 0;
            roleTable[0][13] = 1;
            setTaskEntry("\t\u6c47\u62a5\n\u5c06\u63d0\u53d6\u51fa\u6765\u7684\u4fe1\u606f\u4ea4\u7ed9\u8001\u677f\u3002\n", 1);
            phoneDataStage = 3;
            return;
        }
        // In the snapshot game, the first confirm only sets MapScreen.shutterPressed and directionCode 5. The
        // directions set directionCode 1 for up, 2 down, 3 left and 4 right, and since this block
        // does not return for them, later blocks see the key too.
        if (vendingSnapshotOn) {
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                if (!MapScreen.shutterPressed) {
                    MapScreen.shutterPressed = true;
                    directionCode = 5;
                    return;
                }
            }
            if (keyCode == Canvas.KEY_NUM1 && lensCount != 0) {
                // Inventory icons follow one count rule. A sprite is added only when a count goes
                // from 0 to 1, and it is removed when the last one is used (count 1 before the
                // decrement). Each item kind therefore shows one icon however many are held, and
                // the count never goes below 0. Using a lens sets MapScreen.lensFrames to 50.
                if (lensCount == 1) {
                    removeItem(3, 2);
                }
                if (lensCount > 0) {
                    lensCount--;
                    MapScreen.lensFrames = 50;
                }
            }
            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                directionCode = 1;
            }
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                directionCode = 2;
            }
            if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                directionCode = 3;
            }
            if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                directionCode = 4;
            }
        }
        // While options are shown, left and right move talkOptionCursor across them and wrap, with
        // optionDigits's length as the option count. With 3 options, left from 0 gives 2. The keys
        // are ignored while optionDigits is null.
        if (optionsOpen) {
            if ((keyCode == leftKey || keyCode == Canvas.KEY_NUM4) && optionDigits != null) {
                if (talkOptionCursor > 0) {
                    talkOptionCursor--;
                } else {
                    talkOptionCursor = optionDigits.length() - 1;
                }
            }
            if ((keyCode == rightKey || keyCode == Canvas.KEY_NUM6) && optionDigits != null) {
                if (talkOptionCursor < optionDigits.length() - 1) {
                    talkOptionCursor++;
                } else {
                    talkOptionCursor = 0;
                }
            }
        }
        // goodsCursor is clamped to 0..2 rather than wrapping; it picks the good bought on screen 5.
        if (activePanel == 5 && gamePhase == 1) {
            if (keyCode != Canvas.KEY_NUM4 && keyCode != leftKey) {
                if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                    if (goodsCursor < 2) {
                        goodsCursor++;
                    } else {
                        goodsCursor = 2;
                    }
                }
            } else if (goodsCursor > 0) {
                goodsCursor--;
            } else {
                goodsCursor = 0;
            }
        }
        if (activePanel == 11) {
            if (keyCode == upKey || keyCode == Canvas.KEY_NUM2) {
                choiceCursor--;
            }
            if (keyCode == downKey || keyCode == Canvas.KEY_NUM8) {
                choiceCursor++;
            }
            // Confirm on panel 11 moves poemStage from 1 to 2 and, in storyline 3, sets crimeStage
            // to 1, then closes the panel.
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                poemPanelOpen = false;
                freeToAct = true;
                noteLines = null;
                if (poemStage == 1) {
                    poemStage = 2;
                    if (currentStoryline == 3) {
                        roleTable[0][13] = 1;
                        crimeStage = 1;
                    }
                }
                drawPanel(0);
                return;
            }
        }
        // In the item panel, right advances only when the next slot holds a sprite, and left stops
        // at 0. slotCursor follows the index but stays within 0..2.
        if (activePanel == 7) {
            if (keyCode != Canvas.KEY_NUM4 && keyCode != leftKey) {
                if ((keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) && sprites[currentSpriteIndex + 1] != null) {
                    currentSpriteIndex++;
                    spriteInfo = null;
                    if (slotCursor < 2) {
                        slotCursor++;
                    }
                }
            } else if (currentSpriteIndex > 0) {
                currentSpriteIndex--;
                spriteInfo = null;
                if (slotCursor > 0) {
                    slotCursor--;
                }
            }
            // Using an item requires two things: the selected sprite's itemKind must equal
            // the item number the current step expects (the same number passed to addItem and
            // removeItem), and that step's one-shot flag in itemUseDone[0] must be clear. Any other
            // choice sets appraisalResult to 2. The panel closes at the end of this block whatever the
            // outcome.
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                if (gamePhase == 1) {
                    if (currentStoryline == 0) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 10 && itemUseDone[0][0] == 0) {
                            itemUseDone[0][0] = 1;
                            roleTable[1][13] = 1;
                            setTaskEntry("", 1);
                            if (!dialogOpen) {
                                dialogOpen = true;
                                talkOptionCursor = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                talkLines = null;
                                actionLabel = null;
                            }
                        } else {
                            appraisalResult = 2;
                        }
                    }
                    if (currentStoryline == 1) {
                        if (evidenceStage == 0) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 20 && itemUseDone[0][1] == 0) {
                                itemUseDone[0][1] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                appraisalResult = 2;
                            }
                        }
                        if (evidenceStage == 2) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][2] == 0) {
                                itemUseDone[0][2] = 1;
                                roleTable[1][13] = 1;
                                if (evidenceCount == 1) {
                                    removeItem(23, 2);
                                }
                                if (evidenceCount > 0) {
                                    evidenceCount--;
                                }
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                appraisalResult = 2;
                            }
                        }
                        if (evidenceStage == 3) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][3] == 0) {
                                itemUseDone[0][3] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                appraisalResult = 2;
                            }
                        }
                        if (evidenceStage == 4 || evidenceStage == 5) {
                            if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][3] == 0) {
                                itemUseDone[0][3] = 1;
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                appraisalResult = 2;
                            }
                        }
                    }
                    // The storyline 2 trade of item 24 pays addResources(1000, 0, 0), sets
                    // artStage to 1 and gives up one item 24.
                    if (currentStoryline == 2) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 24 && itemUseDone[0][4] == 0) {
                            itemUseDone[0][4] = 1;
                            setTaskEntry("\t\u5077\u6362\n\u7528\u4e70\u5230\u7684\u9676\u7897\u53bb\u6362\u53d6\u5f71\u7968\u3002\n",
                                    1);
                            roleTable[1][9] = 1;
                            roleTable[1][11] = 3;
                            addResources(1000, 0, 0);
                            message = "\u91d1\u94b1+1000";
                            messageShown = 1;
                            artStage = 1;
                            if (oldBowlCount == 1) {
                                removeItem(24, 2);
                            }
                            if (oldBowlCount > 0) {
                                oldBowlCount--;
                            }
                        } else {
                            appraisalResult = 2;
                        }
                    }
                    // Storyline 3 checks its stages in order: letterStage 0, then letterStage 3
                    // (which moves to 4), then shredStage 1 (which moves to 2 and sets appraisalStage
                    // 4). The first match wins.
                    if (currentStoryline == 3) {
                        if (letterStage == 0 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][5] == 0) {
                            itemUseDone[0][5] = 1;
                            roleTable[1][13] = 1;
                            roleTable[0][13] = 0;
                            if (evidenceCount == 1) {
                                removeItem(23, 2);
                            }
                            if (evidenceCount > 0) {
                                evidenceCount--;
                            }
                            if (!dialogOpen) {
                                dialogOpen = true;
                                talkOptionCursor = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                talkLines = null;
                                actionLabel = null;
                            }
                        } else if (letterStage == 3 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][6] == 0) {
                            itemUseDone[0][6] = 1;
                            roleTable[1][9] = 1;
                            roleTable[1][11] = 5;
                            letterStage = 4;
                        } else if (shredStage == 1 && sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && itemUseDone[0][7] == 0) {
                            itemUseDone[0][7] = 1;
                            roleTable[1][13] = 1;
                            appraisalStage = 4;
                            shredStage = 2;
                            if (!dialogOpen) {
                                dialogOpen = true;
                                talkOptionCursor = 0;
                                optionsOpen = false;
                                dialogIndex = 0;
                                talkLines = null;
                                actionLabel = null;
                            }
                        } else {
                            appraisalResult = 2;
                        }
                    }
                    // In storyline 4, items 28, 29 and 30 pair with lostItemKind 0, 1 and 2. The
                    // matching one opens the dialog. Any other is discarded together with its
                    // paired static state and sets roleTable[1][11] to 8. Item 23 with evidence
                    // held starts the story reward that sneakPhotoPanelOpen settles on the next confirm.
                    if (currentStoryline == 4) {
                        if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 23 && evidenceCount != 0 && itemUseDone[0][8] == 0) {
                            if (evidenceCount == 1) {
                                removeItem(23, 2);
                            }
                            if (evidenceCount > 0) {
                                evidenceCount--;
                            }
                            sneakPhotoPanelOpen = true;
                            itemUseDone[0][8] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 28 && envelopeCount != 0 && itemUseDone[0][9] == 0) {
                            if (lostItemKind == 0) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (envelopeCount != 0) {
                                    removeItem(28, 2);
                                    envelopeCount = 0;
                                    envelopeRewardState = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            itemUseDone[0][9] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 29 && mysteryDiscCount != 0 && itemUseDone[0][10] == 0) {
                            if (lostItemKind == 1) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (mysteryDiscCount != 0) {
                                    removeItem(29, 2);
                                    mysteryDiscCount = 0;
                                    discRewardState = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            itemUseDone[0][10] = 1;
                        } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 30 && mysteryPhotoCount != 0 && itemUseDone[0][11] == 0) {
                            if (lostItemKind == 2) {
                                roleTable[1][13] = 1;
                                if (!dialogOpen) {
                                    dialogOpen = true;
                                    talkOptionCursor = 0;
                                    optionsOpen = false;
                                    dialogIndex = 0;
                                    talkLines = null;
                                    actionLabel = null;
                                }
                            } else {
                                if (mysteryPhotoCount != 0) {
                                    removeItem(30, 2);
                                    mysteryPhotoCount = 0;
                                    photoRewardState = 0;
                                }
                                roleTable[1][9] = 1;
                                roleTable[1][11] = 8;
                            }
                            itemUseDone[0][11] = 1;
                        } else {
                            appraisalResult = 2;
                        }
                    }
                }
                // Mode 0 delivery. Handing over any one of items 28, 29 or 30 discards all three
                // and clears their paired statics (envelopeCount/envelopeRewardState,
                // mysteryDiscCount/discRewardState, mysteryPhotoCount/photoRewardState), then sets deliveredFlag. Item 27 or
                // 31 counts only when dumpSearchState is 1, nothing was delivered yet and none of the
                // three is held; dumpSearchState then becomes 2.
                if (gamePhase == 0) {
                    if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 28 && envelopeCount != 0) {
                        if (envelopeCount != 0) {
                            removeItem(28, 2);
                            envelopeCount = 0;
                            envelopeRewardState = 0;
                        }
                        if (mysteryDiscCount != 0) {
                            removeItem(29, 2);
                            mysteryDiscCount = 0;
                            discRewardState = 0;
                        }
                        if (mysteryPhotoCount != 0) {
                            removeItem(30, 2);
                            mysteryPhotoCount = 0;
                            photoRewardState = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 29 && mysteryDiscCount != 0) {
                        if (envelopeCount != 0) {
                            removeItem(28, 2);
                            envelopeCount = 0;
                            envelopeRewardState = 0;
                        }
                        if (mysteryDiscCount != 0) {
                            removeItem(29, 2);
                            mysteryDiscCount = 0;
                            discRewardState = 0;
                        }
                        if (mysteryPhotoCount != 0) {
                            removeItem(30, 2);
                            mysteryPhotoCount = 0;
                            photoRewardState = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (sprites[currentSpriteIndex] != null && sprites[currentSpriteIndex].itemKind == 30 && mysteryPhotoCount != 0) {
                        roleTable[1][13] = 1;
                        if (envelopeCount != 0) {
                            removeItem(28, 2);
                            envelopeCount = 0;
                            envelopeRewardState = 0;
                        }
                        if (mysteryDiscCount != 0) {
                            removeItem(29, 2);
                            mysteryDiscCount = 0;
                            discRewardState = 0;
                        }
                        if (mysteryPhotoCount != 0) {
                            removeItem(30, 2);
                            mysteryPhotoCount = 0;
                            photoRewardState = 0;
                        }
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        deliveredFlag = 1;
                    } else if (deliveredFlag == 0 && dumpSearchState == 1 && sprites[currentSpriteIndex] != null
                            && (sprites[currentSpriteIndex].itemKind == 27 || deliveredFlag == 0 && dumpSearchState == 1 && sprites[currentSpriteIndex].itemKind == 31) && mysteryPhotoCount == 0 && envelopeCount == 0
                            && mysteryDiscCount == 0) {
                        npcState[1][0] = 2;
                        roleTable[1][1] = 1;
                        choiceIdx = 1;
                        dumpSearchState = 2;
                    } else {
                        appraisalResult = 2;
                    }
                }
                // Common exit of the item panel. It clears roleTable[1][0] and appraisalOpen and sets
                // freeToAct again.
                roleTable[1][0] = 0;
                freeToAct = true;
                drawPanel(0);
                appraisalOpen = false;
                return;
            }
        }
        // With a dialog open and no options shown, up and down step dialogIndex and fall through,
        // back closes the dialog, and confirm resolves the reply.
        if (dialogOpen && !optionsOpen) {
            if (keyCode != Canvas.KEY_NUM2 && keyCode != upKey) {
                if (keyCode != Canvas.KEY_NUM8 && keyCode != downKey) {
                    if (keyCode == backKey) {
                        dialogOpen = false;
                        // Any of the three storylines' opening flags clears roleTable[0][0] when
                        // the dialog is closed with back.
                        if (storylineOneOpening == 1) {
                            roleTable[0][0] = 0;
                        }
                        if (storylineTwoOpening == 1) {
                            roleTable[0][0] = 0;
                        }
                        if (storylineThreeOpening == 1) {
                            roleTable[0][0] = 0;
                        }
                    } else if (keyCode == okKey || keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                        // Mode 0 replies write npcState[n][0] from the row's column 8 and set the
                        // row's column 1, so each reply is taken only once.
                        if (gamePhase == 0) {
                            if (currentScene == 0 && roleTable[0][0] == 1 && facing == 1) {
                                if (npcState[1][1] == 1) {
                                    if (roleTable[0][8] == 2) {
                                        npcState[0][0] = 5;
                                    } else {
                                        npcState[0][0] = 3;
                                    }
                                } else {
                                    if (roleTable[0][8] == 0) {
                                        npcState[0][0] = 1;
                                        drawPanel(0);
                                    }
                                    if (roleTable[0][8] == 1) {
                                        npcState[0][0] = 2;
                                    }
                                }
                                roleTable[0][1] = 0;
                            }
                            if (currentScene == 1) {
                                if (roleTable[4][0] == 1 && roleTable[4][1] == 0) {
                                    if (npcState[0][1] == 0) {
                                        npcState[2][0] = 4;
                                        roleTable[4][1] = 1;
                                    } else {
                                        if (npcState[2][1] == 0) {
                                            if (roleTable[4][8] == 0) {
                                                npcState[2][0] = 1;
                                            }
                                            if (roleTable[4][8] == 1) {
                                                npcState[2][0] = 2;
                                            }
                                            // State 3 requires guideStep 5, column 8 at 2 (set by
                                            // the gamePhase 0 restaurant purchase) and at least one
                                            // burger held.
                                            if (guideStep == 5 && roleTable[4][8] == 2 && !burgerGiven && burgerCount != 0 && !burgerGiven) {
                                                npcState[2][0] = 3;
                                            }
                                        } else if (npcState[2][1] == 1) {
                                            npcState[2][0] = 5;
                                        }
                                        roleTable[4][1] = 1;
                                    }
                                }
                                // Rows 2 and 3 mirror each other. Each reads its own column 8 only
                                // when npcState[4][1] is 1 and the other row's column 8 is 0;
                                // otherwise the result is 5. Row 2 writes firstColleagueStage and row 3 writes
                                // secondColleagueStage, mapping column 8 values 0, 1, 2 and 3 to 0, 9, 1 and
                                // 3.
                                if (roleTable[2][0] == 1 && roleTable[2][1] == 0) {
                                    if (npcState[4][1] == 1) {
                                        if (roleTable[3][8] == 0) {
                                            if (roleTable[2][8] == 0) {
                                                firstColleagueStage = 0;
                                            }
                                            if (roleTable[2][8] == 1) {
                                                firstColleagueStage = 9;
                                            }
                                            if (roleTable[2][8] == 2) {
                                                firstColleagueStage = 1;
                                            }
                                            if (roleTable[2][8] == 3) {
                                                firstColleagueStage = 3;
                                            }
                                        } else {
                                            firstColleagueStage = 5;
                                        }
                                    } else {
                                        firstColleagueStage = 5;
                                    }
                                    roleTable[2][1] = 1;
                                }
                                if (roleTable[3][0] == 1 && roleTable[3][1] == 0) {
                                    if (npcState[4][1] == 1) {
                                        if (roleTable[2][8] == 0) {
                                            if (roleTable[3][8] == 0) {
                                                secondColleagueStage = 0;
                                            }
                                            if (roleTable[3][8] == 1) {
                                                secondColleagueStage = 9;
                                            }
                                            if (roleTable[3][8] == 2) {
                                                secondColleagueStage = 1;
                                            }
                                            if (roleTable[3][8] == 3) {
                                                secondColleagueStage = 3;
                                            }
                                        } else {
                                            secondColleagueStage = 5;
                                        }
                                    } else {
                                        secondColleagueStage = 5;
                                    }
                                    roleTable[3][1] = 1;
                                }
                            }
                            if (currentScene == 2 && roleTable[5][0] == 1 && roleTable[5][1] == 0) {
                                if (npcState[2][1] == 1) {
                                    if (roleTable[5][8] == 0) {
                                        npcState[3][0] = 0;
                                    }
                                    if (roleTable[5][8] == 1) {
                                        npcState[3][0] = 1;
                                    }
                                    // State 2 requires column 8 at 2 (set by buying shop item 0 in
                                    // gamePhase 0), a nonzero current state and at least one cigarette
                                    // held.
                                    if (roleTable[5][8] == 2 && npcState[3][0] != 0 && cigaretteCount != 0) {
                                        npcState[3][0] = 2;
                                    }
                                    if (roleTable[5][8] == 3) {
                                        npcState[3][0] = 3;
                                    }
                                } else {
                                    npcState[3][0] = 4;
                                }
                                roleTable[5][1] = 1;
                            }
                        } else if (currentStoryline == 0) {
                            advancePhoneLine();
                        } else if (currentStoryline == 1) {
                            advanceCarLine();
                            if (dialogReopened == 1) {
                                dialogReopened = 0;
                                return;
                            }
                        } else if (currentStoryline == 2) {
                            advanceTicketLine();
                            if (dialogReopened == 1) {
                                dialogReopened = 0;
                                return;
                            }
                        } else if (currentStoryline == 3) {
                            advanceLetterLine();
                            if (dialogReopened == 1) {
                                dialogReopened = 0;
                                return;
                            }
                        } else if (currentStoryline == 4) {
                            advanceSideQuests();
                            if (dialogReopened == 1) {
                                dialogReopened = 0;
                                return;
                            }
                        }
                        dialogOpen = false;
                        return;
                    }
                } else {
                    dialogIndex++;
                }
            } else {
                dialogIndex--;
            }
        }
        // The route and fight prompts act on confirm only while not paused.
        if ((keyCode == okKey || keyCode == fireKey || keyCode == Canvas.KEY_NUM5) && !introOpen) {
            if (tipPromptOpen) {
                if (routeFeePaid == 0) {
                    // The escape costs 10. With less than 10 coins, hotelReply becomes 4. With 10 or
                    // more, the fee is paid, hotelReply becomes 5 or 6 at random, and routeFeePaid 1 sends
                    // the next confirm down the free path below. In gamePhase 1 the reply codes in
                    // roleTable[6][11] are 15, 13 and 14 for these three outcomes.
                    if (-10 + playerMoney < 0) {
                        hotelReply = 4;
                        tipPromptOpen = false;
                        freeToAct = true;
                        drawPanel(0);
                        if (panelOpen) {
                            panelOpen = false;
                        }
                        if (gamePhase == 1) {
                            roleTable[6][9] = 1;
                            roleTable[6][11] = 15;
                        }
                        return;
                    }
                    if (-10 + playerMoney >= 0) {
                        hotelReply = Math.abs(new Random().nextInt()) % 2 + 5;
                        addResources(-10, 0, 0);
                        routeFeePaid = 1;
                        tipPromptOpen = false;
                        freeToAct = true;
                        drawPanel(0);
                        if (gamePhase == 1) {
                            roleTable[6][9] = 1;
                            roleTable[6][11] = 13;
                        }
                        if (panelOpen) {
                            panelOpen = false;
                        }
                        return;
                    }
                }
                if (routeFeePaid == 1) {
                    if (gamePhase == 1) {
                        roleTable[6][9] = 1;
                        roleTable[6][11] = 14;
                    }
                    tipPromptOpen = false;
                    freeToAct = true;
                    drawPanel(0);
                    if (panelOpen) {
                        panelOpen = false;
                    }
                    return;
                }
            }
            // The fight costs 50. With fewer coins, hotelReply becomes 7 and roleTable[6][11] becomes
            // 12. In both branches the block returns at the end.
            if (restPromptOpen) {
                if (-50 + playerMoney < 0) {
                    hotelReply = 7;
                    restPromptOpen = false;
                    freeToAct = true;
                    drawPanel(0);
                    if (optionsOpen) {
                        optionsOpen = false;
                        talkOptionCursor = 0;
                    }
                    roleTable[6][9] = 1;
                    roleTable[6][11] = 12;
                }
                if (-50 + playerMoney >= 0) {
                    addResources(-50, 0, 0);
                    if (optionsOpen) {
                        optionsOpen = false;
                        talkOptionCursor = 0;
                    }
                    // Day 27 is the final day. wealthRank comes from playerMoney as read after
                    // addResources has run; for example, 4500 gives 2, and 10000 or more gives 5.
                    // finalLevel takes the level, reporterLevel.
                    if (dayCount == 27) {
                        roleTable[6][9] = 1;
                        roleTable[6][11] = 19;
                        if (playerMoney >= 0 && playerMoney <= 1999) {
                            wealthRank = 0;
                        }
                        if (playerMoney >= 2000 && playerMoney <= 3999) {
                            wealthRank = 1;
                        }
                        if (playerMoney >= 4000 && playerMoney <= 5999) {
                            wealthRank = 2;
                        }
                        if (playerMoney >= 6000 && playerMoney <= 7999) {
                            wealthRank = 3;
                        }
                        if (playerMoney >= 8000 && playerMoney <= 9999) {
                            wealthRank = 4;
                        }
                        if (playerMoney >= 10000) {
                            wealthRank = 5;
                        }
                        finalLevel = reporterLevel;
                        hotelReply = 2;
                        restPromptOpen = false;
                        drawPanel(0);
                    } else {
                        hotelReply = 2;
                        restPromptOpen = false;
                        drawPanel(0);
                        interludePlaying = true;
                        counter = 0;
                        interludeType = 2;
                        talkLines = null;
                    }
                }
                if (panelOpen) {
                    panelOpen = false;
                }
                return;
            }
        }
        // With freeToAct clear, confirm goes to advanceDialog unless panelOpen is set, and returns. With
        // freeToAct set, confirm drives the option menus of whoever is active on the current
        // screen.
        if (!endingStarted && !interludePlaying && !introOpen && (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey)) {
            if (!freeToAct) {
                if (!panelOpen) {
                    advanceDialog();
                    return;
                }
            } else {
                // Each person's menu works in two steps. The first confirm opens the options. The
                // next confirm runs markIdleLine and acts on roleTable[row][4 + talkOptionCursor]:
                // code 0 closes the menu and resets talkOptionCursor, and code 1 opens the dialog when
                // tutorialTalkStep matches, otherwise it sets noTaskNotice. Column 0 of a row marks that
                // person as active, and column 1 marks that the reply was already taken.
                if (gamePhase == 0) {
                    if (currentScene == 0) {
                        if (roleTable[0][0] == 1 && facing == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[0][4 + talkOptionCursor] == 1) {
                                    if (!dialogOpen && tutorialTalkStep == 0) {
                                        dialogOpen = true;
                                        talkOptionCursor = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        talkLines = null;
                                        actionLabel = null;
                                    } else {
                                        noTaskNotice = 1;
                                    }
                                }
                                if (roleTable[0][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[0][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[1][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                // These checks re-read roleTable[1][4 + talkOptionCursor] one after
                                // another. When the code 0 case resets talkOptionCursor, the later
                                // checks look at column 4 instead of the chosen option. Code 7
                                // opens the item panel at index 0.
                                if (roleTable[1][1] == 0) {
                                    if (roleTable[1][4 + talkOptionCursor] == 1) {
                                        noTaskNotice = 1;
                                    }
                                    if (roleTable[1][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[1][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[1][4 + talkOptionCursor] == 7) {
                                        appraisalOpen = true;
                                        slotCursor = 0;
                                        spriteInfo = null;
                                        currentSpriteIndex = 0;
                                    }
                                }
                            }
                        }
                    }
                    if (currentScene == 1) {
                        if (roleTable[4][0] == 1 && roleTable[4][1] == 0) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[4][4 + talkOptionCursor] == 1) {
                                    if (!dialogOpen && tutorialTalkStep == 1) {
                                        dialogOpen = true;
                                        talkOptionCursor = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        talkLines = null;
                                        actionLabel = null;
                                    } else {
                                        noTaskNotice = 1;
                                    }
                                }
                                if (roleTable[4][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[4][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[2][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[2][1] == 0) {
                                    if (roleTable[2][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[2][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[2][4 + talkOptionCursor] == 1) {
                                        if (!dialogOpen && tutorialTalkStep == 4 || tutorialTalkStep == 5) {
                                            dialogOpen = true;
                                            talkOptionCursor = 0;
                                            optionsOpen = false;
                                            dialogIndex = 0;
                                            talkLines = null;
                                            actionLabel = null;
                                        } else {
                                            noTaskNotice = 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (roleTable[3][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[3][1] == 0) {
                                    if (roleTable[3][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[3][1] = 0;
                                        optionsOpen = false;
                                    }
                                    if (roleTable[3][4 + talkOptionCursor] == 1) {
                                        if (!dialogOpen && tutorialTalkStep == 4 || tutorialTalkStep == 6) {
                                            dialogOpen = true;
                                            talkOptionCursor = 0;
                                            optionsOpen = false;
                                            dialogIndex = 0;
                                            talkLines = null;
                                            actionLabel = null;
                                        } else {
                                            noTaskNotice = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (currentScene == 2 && roleTable[5][0] == 1) {
                        if (!optionsOpen) {
                            optionsOpen = true;
                        } else {
                            markIdleLine();
                            if (roleTable[5][1] == 0) {
                                if (roleTable[5][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[5][1] = 0;
                                    optionsOpen = false;
                                }
                                if (roleTable[5][4 + talkOptionCursor] == 1) {
                                    if (!dialogOpen && tutorialTalkStep == 2) {
                                        dialogOpen = true;
                                        talkOptionCursor = 0;
                                        optionsOpen = false;
                                        dialogIndex = 0;
                                        talkLines = null;
                                        actionLabel = null;
                                    } else {
                                        noTaskNotice = 1;
                                    }
                                }
                            }
                        }
                    }
                    if (currentScene == 3 && roleTable[6][0] == 1) {
                        if (!optionsOpen) {
                            optionsOpen = true;
                        } else {
                            markIdleLine();
                            if (roleTable[6][1] == 0) {
                                if (roleTable[6][4 + talkOptionCursor] == 1) {
                                    noTaskNotice = 1;
                                }
                                if (roleTable[6][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[6][1] = 0;
                                    optionsOpen = false;
                                }
                                // For code 5, the reply is 8 until npcState[3][1] is set. After
                                // that it depends on roleTable[6][9], and the 0 case closes the
                                // options and returns.
                                if (roleTable[6][4 + talkOptionCursor] == 5) {
                                    if (npcState[3][1] == 0) {
                                        npcState[4][0] = 8;
                                        roleTable[6][1] = 1;
                                    } else {
                                        if (roleTable[6][9] == 0) {
                                            npcState[4][0] = 1;
                                            roleTable[6][1] = 1;
                                            if (optionsOpen) {
                                                optionsOpen = false;
                                                talkOptionCursor = 0;
                                            }
                                            return;
                                        }
                                        if (roleTable[6][9] == 1) {
                                            npcState[4][0] = 5;
                                            roleTable[6][1] = 1;
                                        }
                                    }
                                }
                                // Code 6 costs 50 only when filmTicket is 2; otherwise the reply is 7
                                // and nothing is paid.
                                if (roleTable[6][4 + talkOptionCursor] == 6) {
                                    if (filmTicket == 2) {
                                        addResources(-50, 0, 0);
                                        // As in the main game's rest, the options close.
                                        if (optionsOpen) {
                                            optionsOpen = false;
                                            talkOptionCursor = 0;
                                        }
                                        npcState[4][0] = 4;
                                        roleTable[6][1] = 1;
                                    } else {
                                        npcState[4][0] = 7;
                                        roleTable[6][1] = 1;
                                    }
                                }
                            }
                        }
                    }
                    // On screen 6, rows 10 and 9 treat code 1 by setting column 1 to 2 and
                    // returning at once. This is skipped after evasionStarted.
                    if (currentScene == 6 && !evasionStarted) {
                        if (roleTable[10][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[10][4 + talkOptionCursor] == 1) {
                                    roleTable[10][1] = 2;
                                    return;
                                }
                                if (roleTable[10][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[10][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                        if (roleTable[9][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[9][4 + talkOptionCursor] == 1) {
                                    roleTable[9][1] = 2;
                                    return;
                                }
                                if (roleTable[9][4 + talkOptionCursor] == 0) {
                                    talkOptionCursor = 0;
                                    roleTable[9][0] = 0;
                                    optionsOpen = false;
                                }
                            }
                        }
                    }
                    if (currentScene == 4) {
                        if (roleTable[8][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[8][1] == 0) {
                                    if (roleTable[8][4 + talkOptionCursor] == 1) {
                                        // In row 8, with filmTicket at 2, both codes 1 and 2 set
                                        // npcState[9][0] to 2. Before that, code 2 depends on
                                        // roleTable[8][8]: 0 gives state 1 and closes the options,
                                        // and 1 gives state 5.
                                        if (filmTicket == 2) {
                                            npcState[9][0] = 2;
                                            roleTable[8][1] = 1;
                                        } else {
                                            noTaskNotice = 1;
                                        }
                                    }
                                    if (roleTable[8][4 + talkOptionCursor] == 2) {
                                        if (filmTicket == 2) {
                                            npcState[9][0] = 2;
                                            roleTable[8][1] = 1;
                                        } else {
                                            if (roleTable[8][8] == 0) {
                                                npcState[9][0] = 1;
                                                roleTable[8][1] = 1;
                                                if (optionsOpen) {
                                                    optionsOpen = false;
                                                    talkOptionCursor = 0;
                                                }
                                                return;
                                            }
                                            if (roleTable[8][8] == 1) {
                                                npcState[9][0] = 5;
                                                roleTable[8][1] = 1;
                                            }
                                        }
                                    }
                                    if (roleTable[8][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[8][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        // Any confirm on screen 4 marks row 11 as answered.
                        if (roleTable[11][0] == 1 && roleTable[11][1] == 0) {
                            roleTable[11][1] = 1;
                        }
                    }
                    if (currentScene == 5) {
                        if (roleTable[7][0] == 1) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[7][1] == 0) {
                                    if (roleTable[7][4 + talkOptionCursor] == 1) {
                                        noTaskNotice = 1;
                                    }
                                    // Code 2 is the purchase. The first time (no bPlayFlag and
                                    // restaurantStage 0), freeToAct is cleared, restaurantReply becomes
                                    // 2 and the options close. After that it only sets restaurantReply
                                    // to 1.
                                    if (roleTable[7][4 + talkOptionCursor] == 2) {
                                        if (!bPlayFlag) {
                                            if (restaurantStage == 0) {
                                                freeToAct = false;
                                                restaurantReply = 2;
                                                roleTable[7][1] = 1;
                                                if (optionsOpen) {
                                                    optionsOpen = false;
                                                    talkOptionCursor = 0;
                                                }
                                                return;
                                            }
                                            restaurantReply = 1;
                                            roleTable[7][1] = 1;
                                        } else if (bPlayFlag) {
                                            restaurantReply = 1;
                                            roleTable[7][1] = 1;
                                        }
                                    }
                                    if (roleTable[7][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[7][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        if (roleTable[12][0] == 1 && roleTable[13][0] == 0) {
                            if (!optionsOpen) {
                                optionsOpen = true;
                            } else {
                                markIdleLine();
                                if (roleTable[12][1] == 0) {
                                    if (roleTable[12][4 + talkOptionCursor] == 1) {
                                        noTaskNotice = 1;
                                    }
                                    // Code 4 sets waiterStage to 7 when eavesdropTask is 0 or 3. If row 2
                                    // or row 3 has column 8 at 1, the menu switches to row 13, the
                                    // payment choice, and returns.
                                    if (roleTable[12][4 + talkOptionCursor] == 4) {
                                        if (eavesdropTask == 0 || eavesdropTask == 3) {
                                            waiterStage = 7;
                                            roleTable[12][1] = 1;
                                        }
                                        if ((roleTable[3][8] == 1 || roleTable[2][8] == 1) && roleTable[13][0] == 0) {
                                            roleTable[13][0] = 1;
                                            roleTable[12][0] = 0;
                                            return;
                                        }
                                    }
                                    if (roleTable[12][4 + talkOptionCursor] == 0) {
                                        talkOptionCursor = 0;
                                        roleTable[12][1] = 0;
                                        optionsOpen = false;
                                    }
                                }
                            }
                        }
                        // Payment options. Code 6 costs 50 and applies addResources(-50, 0, 10);
                        // code 8 costs 200 and applies (-200, 0, 40). waiterStage becomes 4 when coins
                        // fall short and 3 when paid. Either way row 13 closes.
                        if (roleTable[13][0] == 1) {
                            if (roleTable[13][4 + talkOptionCursor] == 6) {
                                payOption = 0;
                                if (payOption == 0) {
                                    if (-50 + playerMoney < 0) {
                                        roleTable[12][1] = 1;
                                        waiterStage = 4;
                                    }
                                    if (-50 + playerMoney >= 0) {
                                        addResources(-50, 0, 10);
                                        roleTable[12][1] = 1;
                                        waiterStage = 3;
                                    }
                                    roleTable[13][0] = 0;
                                    roleTable[12][1] = 1;
                                }
                            }
                            if (roleTable[13][4 + talkOptionCursor] == 8) {
                                payOption = 1;
                                if (payOption == 1) {
                                    if (-200 + playerMoney < 0) {
                                        roleTable[12][1] = 1;
                                        waiterStage = 4;
                                    }
                                    if (-200 + playerMoney >= 0) {
                                        addResources(-200, 0, 40);
                                        roleTable[12][1] = 1;
                                        waiterStage = 3;
                                    }
                                }
                                roleTable[13][0] = 0;
                                roleTable[12][1] = 1;
                            }
                            if (roleTable[13][4 + talkOptionCursor] == 0) {
                                talkOptionCursor = 0;
                                roleTable[13][0] = 0;
                                roleTable[12][0] = 0;
                                roleTable[12][1] = 0;
                                optionsOpen = false;
                            }
                        }
                    }
                } else if (gamePhase == 1) {
                    // Mode 1 with no payment menu open and no ending started: handleRoleOption runs
                    // first, then the screen 4 bribe option is checked.
                    if (roleTable[13][0] == 0 && !endingStarted) {
                        handleRoleOption();
                        if (currentScene == 4 && roleTable[8][4 + talkOptionCursor] == 2) {
                            if (currentStoryline != 2) {
                                // Outside storyline 2, the bribe needs a second confirm unless
                                // filmTicket is already 2. Storyline 2 takes a storyline reply
                                // instead.
                                if (filmTicket != 2) {
                                    bribeConfirm = true;
                                } else {
                                    roleTable[8][9] = 1;
                                    roleTable[8][11] = 13;
                                }
                            } else if (currentStoryline == 2) {
                                roleTable[8][9] = 1;
                                roleTable[8][11] = 3;
                            }
                            return;
                        }
                    } else if (roleTable[13][0] == 1) {
                        dialogOpen = false;
                        optionsOpen = false;
                        dialogIndex = 0;
                        talkLines = null;
                        actionLabel = null;
                        if (roleTable[13][4 + talkOptionCursor] == 0) {
                            talkOptionCursor = 0;
                            roleTable[13][0] = 0;
                            roleTable[12][0] = 0;
                            roleTable[12][1] = 0;
                            optionsOpen = false;
                            return;
                        }
                        if (roleTable[13][4 + talkOptionCursor] == 6) {
                            payOption = 0;
                            if (-50 + playerMoney < 0) {
                                roleTable[13][0] = 0;
                                notEnoughMoney = true;
                                messageShown = 1;
                                talkOptionCursor = 0;
                                return;
                            }
                            if (-50 + playerMoney >= 0) {
                                addResources(-50, 0, 10);
                                roleTable[13][0] = 0;
                                if (!introOpen) {
                                    if (introGame == 0) {
                                        introGame = 6;
                                    }
                                    introOpen = true;
                                    endingStarted = true;
                                    talkOptionCursor = 0;
                                    return;
                                }
                            }
                        }
                        if (roleTable[13][4 + talkOptionCursor] == 8) {
                            payOption = 1;
                            if (-200 + playerMoney < 0) {
                                roleTable[13][0] = 0;
                                notEnoughMoney = true;
                                messageShown = 1;
                                talkOptionCursor = 0;
                                return;
                            }
                            if (-200 + playerMoney >= 0) {
                                addResources(-200, 0, 40);
                                roleTable[13][0] = 0;
                                if (!introOpen) {
                                    if (introGame == 0) {
                                        introGame = 6;
                                    }
                                    introOpen = true;
                                    endingStarted = true;
                                    talkOptionCursor = 0;
                                }
                                return;
                            }
                        }
                    }
                }
                if (currentScene == 4 && roleTable[11][0] == 1 && roleTable[11][1] == 0) {
                    roleTable[11][1] = 1;
                }
                if (currentScene == 4) {
                    // With atScreeningSpot 1 and filmTicket 1 on screen 4, two cases queue introGame 5 (the
                    // arrow game) and reset filmTicket: storyline 2 at ticketStage 3 sets snapshotTarget 2,
                    // and storyline 3 at crimeStage 4 sets snapshotTarget 1, with cinemaShotQueued limiting the
                    // storyline 3 case to once. Any other case starts the report with action 1.
                    if (atScreeningSpot == 1 && currentStoryline == 2 && filmTicket == 1 && ticketStage == 3) {
                        if (!introOpen) {
                            if (introGame == 0) {
                                introGame = 5;
                            }
                            snapshotTarget = 2;
                            introOpen = true;
                            filmTicket = 0;
                            return;
                        }
                    } else if (cinemaShotQueued == 0 && atScreeningSpot == 1 && currentStoryline == 3 && filmTicket == 1 && crimeStage == 4) {
                        if (!introOpen) {
                            if (introGame == 0) {
                                introGame = 5;
                            }
                            snapshotTarget = 1;
                            cinemaShotQueued = 1;
                            introOpen = true;
                            filmTicket = 0;
                            return;
                        }
                    } else if (atScreeningSpot == 1 && filmTicket == 1) {
                        interludePlaying = true;
                        counter = 0;
                        interludeType = 1;
                        talkLines = null;
                        // The gamePhase 1 report reward depends on filmIndex: 2 gives addResources(0,
                        // 8, 0), 0, 1 and 3 give (0, 4, 0), and 4 gives nothing. Every case sets
                        // filmWatched.
                        if (gamePhase == 1) {
                            if (filmIndex == 0) {
                                addResources(0, 4, 0);
                                filmWatched = true;
                            }
                            if (filmIndex == 1) {
                                addResources(0, 4, 0);
                                filmWatched = true;
                            }
                            if (filmIndex == 2) {
                                addResources(0, 8, 0);
                                filmWatched = true;
                            }
                            if (filmIndex == 3) {
                                addResources(0, 4, 0);
                                filmWatched = true;
                            }
                            if (filmIndex == 4) {
                                addResources(0, 0, 0);
                                filmWatched = true;
                            }
                        }
                    }
                }
            }
        }
        // Scrolling the intro text: up never goes below 0.
        if (introOpen && (keyCode == upKey || keyCode == Canvas.KEY_NUM2) && introScroll > 0) {
            introScroll--;
        }
        if (introOpen && (keyCode == downKey || keyCode == Canvas.KEY_NUM8)) {
            introScroll++;
        }
        // Dismissing a paused result turns introGame into the next screen. 1 opens the keypad game
        // (7), 2 the up/down game (8), 3 the direction game (10), 4 goes back to the world map (6)
        // and sets evasionStarted, 5 opens the arrow game (11), 6 the meter game (9), and 7 sets
        // vendingSnapshotOn instead of changing screen. introGame is then cleared so the next result can be
        // queued.
        if (keyCode == okKey || keyCode == fireKey || keyCode == Canvas.KEY_NUM5) {
            if (introOpen) {
                if (introGame == 1) {
                    currentScene = 7;
                }
                if (introGame == 2) {
                    currentScene = 8;
                }
                if (introGame == 3) {
                    currentScene = 10;
                }
                if (introGame == 4) {
                    evasionStarted = true;
                    currentScene = 6;
                    if (!freeToAct) {
                        freeToAct = true;
                    }
                }
                if (introGame == 5) {
                    currentScene = 11;
                }
                if (introGame == 6) {
                    currentScene = 9;
                }
                if (introGame == 7) {
                    vendingSnapshotOn = true;
                }
                introGame = 0;
                introBoxHeight = 0;
                introLines = null;
                introScroll = 0;
                introOpen = false;
                if (panelOpen) {
                    panelOpen = false;
                }
                return;
            }
            // Confirms outside pause on screens 3, 4 and 5 each return, so the map handlers below
            // never see them.
            if (!introOpen) {
                if (currentScene == 3) {
                    if (roleTable[6][0] == 1) {
                        if (gamePhase == 0) {
                            if (npcState[6][1] == 1) {
                                if (npcState[4][0] == 3) {
                                    npcState[4][0] = 4;
                                    roleTable[6][1] = 1;
                                }
                            } else if (npcState[6][1] == 0 && npcState[4][0] == 1) {
                                addResources(-10, 0, 0);
                                npcState[4][0] = 2;
                                roleTable[6][9] = 1;
                                hotelTipPaid = 1;
                                roleTable[6][1] = 1;
                            }
                        } else if (gamePhase == 1) {}
                    }
                    if (panelOpen) {
                        panelOpen = false;
                    }
                    return;
                }
                if (currentScene == 4) {
                    if (roleTable[8][0] == 1) {
                        // The gamePhase 0 reply state 1 costs 50, sets roleTable[8][8] to 1 and starts
                        // filmTicket at 1. guideStep 11 moves on to 12.
                        if (gamePhase == 0) {
                            if (npcState[9][0] == 1) {
                                addResources(-50, 0, 0);
                                freeToAct = true;
                                roleTable[8][8] = 1;
                                if (filmTicket == 0) {
                                    filmTicket = 1;
                                }
                                if (guideStep == 11) {
                                    guideStep = 12;
                                }
                                npcState[9][0] = 5;
                                roleTable[8][1] = 1;
                                roleTable[8][0] = 1;
                            }
                        } else if (gamePhase == 1 && bribeConfirm) {
                            if (filmIndex == 0 || filmIndex == 1) {
                                if (-200 + playerMoney < 0) {
                                    notEnoughMoney = true;
                                    bribeConfirm = false;
                                    roleTable[8][1] = 0;
                                }
                                if (-200 + playerMoney >= 0) {
                                    addResources(-200, 0, 0);
                                    freeToAct = true;
                                    bribeConfirm = false;
                                    if (filmTicket == 0) {
                                        filmTicket = 1;
                                    }
                                }
                            }
                            if (filmIndex == 2 || filmIndex == 3 || filmIndex == 4) {
                                if (-50 + playerMoney < 0) {
                                    notEnoughMoney = true;
                                    bribeConfirm = false;
                                    roleTable[8][1] = 0;
                                }
                                if (-50 + playerMoney >= 0) {
                                    addResources(-50, 0, 0);
                                    freeToAct = true;
                                    bribeConfirm = false;
                                    if (filmTicket == 0) {
                                        filmTicket = 1;
                                    }
                                }
                            }
                            bribeStep = 0;
                            roleTable[8][1] = 0;
                        }
                    }
                    if (panelOpen) {
                        panelOpen = false;
                    }
                    return;
                }
                // Restaurant purchase: goodsCursor 0 costs 5, 1 costs 5 and 2 costs 10. Mode 0 acts
                // only while row 7 is answered and freeToAct is clear; gamePhase 1 acts only while
                // goodsPanelOpen is set. The block always ends by resetting the prompt and setting
                // freeToAct, whatever happened.
                if (currentScene == 5) {
                    if (roleTable[7][0] == 1) {
                        if (gamePhase == 0) {
                            if (roleTable[7][1] == 1 && !freeToAct) {
                                if (goodsCursor == 0) {
                                    if (-5 + playerMoney < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-5 + playerMoney >= 0) {
                                        if (burgerImage == null) {
                                            burgerImage = loadImage("hanbao");
                                        }
                                        if (burgerCount == 0) {
                                            addItem(burgerImage, 7, 2, 0, 0, 28, 23);
                                        }
                                        burgerCount++;
                                        message = "\u8d2d\u4e70\u4e00\u4e2a\u6c49\u5821";
                                        messageShown = 1;
                                        if (gamePhase == 0) {
                                            setTaskEntry("\t\u9965\u997f\n\u5e2e\u540c\u4e8b\u4ece\u9910\u5385\u4e70\u4e00\u4e2a\u6c49\u5821\u56de\u6765\u3002\n",
                                                    0);
                                            // Setting roleTable[4][8] to 2 lets the screen 1 reply
                                            // reach state 3 once a burger is held.
                                            roleTable[4][8] = 2;
                                            // At restaurantStage 0 the purchase charges 5 and
                                            // moves to stage 1. Stage 1, together with
                                            // tradeStage 1, is what the gamePhase 0 map shop needs to
                                            // open.
                                            if (restaurantStage == 0) {
                                                addResources(-5, 0, 0);
                                                restaurantStage = 1;
                                                bonusPoints = 0;
                                            }
                                        }
                                        if (gamePhase == 1) {
                                            addResources(-5, 0, 0);
                                        }
                                        roleTable[7][1] = 0;
                                        freeToAct = true;
                                    }
                                }
                                if (goodsCursor == 1) {
                                    if (-5 + playerMoney < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-5 + playerMoney >= 0) {
                                        if (itemImage == null) {
                                            itemImage = loadImage("daojugou");
                                        }
                                        if (saltCount == 0) {
                                            addItem(itemImage, 11, 2, 72, 0, 24, 28);
                                        }
                                        saltCount++;
                                        message = "\u8d2d\u4e70\u4e00\u888b\u54b8\u76d0";
                                        messageShown = 1;
                                        addResources(-5, 0, 0);
                                        roleTable[7][1] = 0;
                                        freeToAct = true;
                                    }
                                }
                                if (goodsCursor == 2) {
                                    if (-10 + playerMoney < 0) {
                                        roleTable[7][1] = 1;
                                    }
                                    if (-10 + playerMoney >= 0) {
                                        if (itemImage == null) {
                                            itemImage = loadImage("daojugou");
                                        }
                                        if (baconCount == 0) {
                                            addItem(itemImage, 15, 2, 84, 56, 28, 27);
                                        }
                                        baconCount++;
                                        message = "\u8d2d\u4e70\u4e00\u5757\u718f\u8089";
                                        messageShown = 1;
                                        addResources(-10, 0, 0);
                                        roleTable[7][1] = 0;
                                        freeToAct = true;
                                    }
                                }
                            }
                        } else if (goodsPanelOpen && !freeToAct) {
                            if (goodsCursor == 0) {
                                if (-5 + playerMoney < 0) {
                                    notEnoughMoney = true;
                                    messageShown = 1;
                                    goodsPanelOpen = false;
                                }
                                if (-5 + playerMoney >= 0) {
                                    if (burgerImage == null) {
                                        burgerImage = loadImage("hanbao");
                                    }
                                    if (burgerCount == 0) {
                                        addItem(burgerImage, 7, 2, 0, 0, 28, 23);
                                    }
                                    burgerCount++;
                                    message = "\u8d2d\u4e70\u4e00\u4e2a\u6c49\u5821";
                                    messageShown = 1;
                                    addResources(-5, 0, 0);
                                    goodsPanelOpen = false;
                                    freeToAct = true;
                                }
                            }
                            if (goodsCursor == 1) {
                                if (-5 + playerMoney < 0) {
                                    notEnoughMoney = true;
                                    messageShown = 1;
                                    goodsPanelOpen = false;
                                }
                                if (-5 + playerMoney >= 0) {
                                    if (itemImage == null) {
                                        itemImage = loadImage("daojugou");
                                    }
                                    if (saltCount == 0) {
                                        addItem(itemImage, 11, 2, 72, 0, 24, 28);
                                    }
                                    saltCount++;
                                    message = "\u8d2d\u4e70\u4e00\u888b\u54b8\u76d0";
                                    messageShown = 1;
                                    addResources(-5, 0, 0);
                                    goodsPanelOpen = false;
                                    freeToAct = true;
                                }
                            }
                            if (goodsCursor == 2) {
                                if (-10 + playerMoney < 0) {
                                    notEnoughMoney = true;
                                    messageShown = 1;
                                    goodsPanelOpen = false;
                                }
                                if (-10 + playerMoney >= 0) {
                                    if (itemImage == null) {
                                        itemImage = loadImage("daojugou");
                                    }
                                    if (baconCount == 0) {
                                        addItem(itemImage, 15, 2, 84, 56, 28, 27);
                                    }
                                    baconCount++;
                                    message = "\u8d2d\u4e70\u4e00\u5757\u718f\u8089";
                                    messageShown = 1;
                                    addResources(-10, 0, 0);
                                    goodsPanelOpen = false;
                                    freeToAct = true;
                                }
                            }
                        }
                    }
                    drawPanel(0);
                    freeToAct = true;
                    if (panelOpen) {
                        panelOpen = false;
                    }
                    return;
                }
                // Confirm on screen 6. An answered row 9 sets beggarStage to 2 and moves beggarAskStep
                // from 1 to 2. An answered row 10 with oldLadyStage 1 and freeToAct clear queues
                // introGame 1, the keypad game.
                if (currentScene == 6) {
                    if (roleTable[9][0] == 1 && roleTable[9][1] == 1) {
                        if (beggarAskStep == 1) {
                            freeToAct = true;
                            beggarAskStep = 2;
                        }
                        dialogState2 = 1;
                        beggarStage = 2;
                        roleTable[9][1] = 0;
                    }
                    if (roleTable[10][0] == 1 && roleTable[10][1] == 1 && oldLadyStage == 1 && !freeToAct) {
                        if (introGame == 0) {
                            introGame = 1;
                        }
                        introOpen = true;
                        freeToAct = true;
                        roleTable[10][1] = 0;
                        if (panelOpen) {
                            panelOpen = false;
                        }
                        return;
                    }
                }
                if (panelOpen) {
                    panelOpen = false;
                }
            }
        }
        // Back outside pause cancels the prompt of the current scene. Each case sets freeToAct
        // again, which the map movement check further down requires.
        if (keyCode == backKey && !introOpen) {
            if (currentScene == 3 && roleTable[6][0] == 1) {
                if (gamePhase == 0) {
                    if (roleTable[6][1] == 1) {
                        npcState[4][0] = 0;
                        freeToAct = true;
                        roleTable[6][1] = 0;
                    }
                } else if (gamePhase == 1 && roleTable[6][1] == 1 && hotelReply == 1) {
                    optionCursor = 0;
                    hotelReply = 0;
                    freeToAct = true;
                    roleTable[6][1] = 0;
                }
                if (panelOpen) {
                    panelOpen = false;
                }
            }
            if (currentScene == 4 && roleTable[8][0] == 1) {
                if (gamePhase == 0) {
                    if (roleTable[8][1] == 1) {
                        freeToAct = true;
                        npcState[9][0] = 0;
                        roleTable[8][1] = 0;
                    }
                } else if (gamePhase == 1 && bribeConfirm) {
                    bribeStep = 0;
                    bribeTimer = 0;
                    bribeConfirm = false;
                    freeToAct = true;
                    roleTable[8][1] = 0;
                }
                if (panelOpen) {
                    panelOpen = false;
                }
            }
            if (currentScene == 5 && roleTable[7][0] == 1) {
                if (roleTable[7][1] == 1 && !freeToAct) {
                    roleTable[7][1] = 1;
                }
                drawPanel(0);
                freeToAct = true;
                if (panelOpen) {
                    panelOpen = false;
                }
                if (gamePhase == 0 && restaurantReply == 2) {
                    roleTable[7][1] = 0;
                    drawPanel(0);
                    freeToAct = true;
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
            }
            // Back on an answered row 9 is the reverse of confirm: beggarAskStep goes from 1 to
            // 0 and beggarStage to 0.
            if (currentScene == 6) {
                if (roleTable[9][0] == 1) {
                    if (roleTable[9][1] == 1) {
                        if (beggarAskStep == 1) {
                            freeToAct = true;
                            beggarAskStep = 0;
                        }
                        beggarStage = 0;
                        roleTable[9][1] = 0;
                    }
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
                if (roleTable[10][0] == 1) {
                    if (roleTable[10][1] == 1 && oldLadyStage == 1 && !freeToAct) {
                        oldLadyStage = 0;
                        freeToAct = true;
                        roleTable[10][1] = 0;
                    }
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
            }
        }
        // Screen 3 has two options, so up and down both toggle optionCursor between 0 and 1.
        if ((keyCode == Canvas.KEY_NUM2 || keyCode == upKey) && currentScene == 3 && roleTable[6][0] == 1 && roleTable[6][1] == 1 && hotelReply == 1) {
            if (optionCursor < 1) {
                optionCursor++;
            } else if (optionCursor == 1) {
                optionCursor = 0;
            }
        }
        if ((keyCode == Canvas.KEY_NUM8 || keyCode == downKey) && currentScene == 3 && roleTable[6][0] == 1 && roleTable[6][1] == 1 && hotelReply == 1) {
            if (optionCursor < 1) {
                optionCursor++;
            } else if (optionCursor == 1) {
                optionCursor = 0;
            }
        }
        // Back also cancels the generic prompt, the item panel, the route and the fight states,
        // wherever they are open.
        if (keyCode == backKey) {
            if (goodsPanelOpen) {
                drawPanel(0);
                panelOpen = false;
                freeToAct = true;
                goodsPanelOpen = false;
            }
            if (appraisalOpen) {
                freeToAct = true;
                drawPanel(0);
                appraisalOpen = false;
            }
            if (tipPromptOpen) {
                freeToAct = true;
                drawPanel(0);
                panelOpen = false;
                tipPromptOpen = false;
            }
            if (restPromptOpen) {
                freeToAct = true;
                drawPanel(0);
                panelOpen = false;
                restPromptOpen = false;
            }
        }
        // World map input. The shop cursor vendingCursor moves only in mode 1 and wraps over 0..11,
        // matching the twelve shop cases below. In gamePhase 0 it stays at 0, so the gamePhase 0 shop sells
        // only item 0.
        if (currentScene == 6 && this.cityMap != null) {
            if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                if (shopOpen && gamePhase == 1) {
                    vendingCursor--;
                    if (vendingCursor < 0) {
                        vendingCursor = 11;
                    }
                }
                // In the bet menu, upperStake and lowerStake each run 0..4 and wrap in both
                // directions.
                if (betOpen && betDone == 0) {
                    if (stakeRow == 0) {
                        upperStake--;
                        if (upperStake < 0) {
                            upperStake = 4;
                        }
                    }
                    if (stakeRow == 1) {
                        lowerStake--;
                        if (lowerStake < 0) {
                            lowerStake = 4;
                        }
                    }
                }
            }
            if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                if (shopOpen && gamePhase == 1) {
                    vendingCursor = (vendingCursor + 1) % 12;
                }
                if (betOpen && betDone == 0) {
                    if (stakeRow == 0) {
                        upperStake = (upperStake + 1) % 5;
                    }
                    if (stakeRow == 1) {
                        lowerStake = (lowerStake + 1) % 5;
                    }
                }
            }
            // Switching rows zeroes the other row's stake, so at most one row ever holds a bet.
            // With only two rows, up and down both toggle stakeRow.
            if ((keyCode == Canvas.KEY_NUM2 || keyCode == upKey) && betOpen && betDone == 0) {
                if (stakeRow < 1) {
                    stakeRow++;
                } else if (stakeRow == 1) {
                    stakeRow = 0;
                }
                if (stakeRow == 0) {
                    lowerStake = 0;
                }
                if (stakeRow == 1) {
                    upperStake = 0;
                }
            }
            if ((keyCode == Canvas.KEY_NUM8 || keyCode == downKey) && betOpen && betDone == 0) {
                if (stakeRow < 1) {
                    stakeRow++;
                } else if (stakeRow == 1) {
                    stakeRow = 0;
                }
                if (stakeRow == 0) {
                    lowerStake = 0;
                }
                if (stakeRow == 1) {
                    upperStake = 0;
                }
            }
            // Map pickups at zone 9: the paper in area 2 once the car is found, placing a nail while
            // patrolCarActive, and the real uniform at policeStage 2. The paper pickup does not
            // return, so the same press can also reach the nail and uniform checks.
            if (keyCode == fireKey || keyCode == Canvas.KEY_NUM5) {
                if (writtenPaperCount == 0) {
                    if (MapScreen.dogStage == 2 && carFound) {
                        if (MapScreen.selectedZone == 9) {
                            if (propImage == null) {
                                propImage = loadImage("daoju");
                            }
                            if (writtenPaperCount == 0) {
                                addItem(propImage, 20, 2, 0, 20, 22, 17);
                            }
                            writtenPaperCount++;
                            setTaskEntry("\t\u9274\u5b9a\n\u53bb\u627e\u79d8\u4e66\u9274\u5b9a\uff0c\u770b\u80fd\u5426\u5f97\u5230\u7ebf\u7d22\u3002\n",
                                    1);
                            message = "\u83b7\u5f97\u4e00\u5f20\u5199\u6ee1\u5b57\u7684\u7eb8";
                            messageShown = 1;
                        }
                    }
                }
                if (!nailPlaced && patrolCarActive && nailCount != 0) {
                    if (MapScreen.selectedZone == 9) {
                        if (nailCount == 1) {
                            removeItem(12, 2);
                        }
                        if (nailCount > 0) {
                            nailCount--;
                        }
                        nailPlaced = true;
                        message = "\u6210\u529f\u653e\u7f6e\u94c1\u9489!";
                        messageShown = 1;
                        return;
                    }
                }
                if (this.cityMap != null) {
                    if (MapScreen.obstacleShot && policeStage == 2 && realUniformCount < 1) {
                        if (MapScreen.selectedZone == 9) {
                            if (itemImage == null) {
                                itemImage = loadImage("daojugou");
                            }
                            if (realUniformCount == 0) {
                                // The real uniform reuses the source rectangle of shop item 6 from
                                // itemRects.
                                addItem(itemImage, 22, 2, itemRects[6][1], itemRects[6][2], itemRects[6][3], itemRects[6][4]);
                            }
                            realUniformCount++;
                            message = "\u83b7\u5f97\u771f\u6b63\u7684\u8b66\u670d";
                            messageShown = 1;
                            return;
                        }
                    }
                }
            }
            // Shop purchase. The price is checked against playerMoney first, and falling short
            // closes the shop with notEnoughMoney. Otherwise the count rises, coins are paid and the
            // shop closes. Prices: items 0 to 3 cost 100, 4 costs 500, 5 costs 2000, 6 and 7 cost
            // 1000, 8 costs 50, 9 costs 100, 10 costs 20 and 11 costs 5.
            if (keyCode == okKey || keyCode == fireKey || keyCode == Canvas.KEY_NUM5) {
                if (shopOpen) {
                    switch (vendingCursor) {
                        case 0:
                            if (-100 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-100 + playerMoney >= 0) {
                                if (cigaretteCount == 0) {
                                    addItem(itemImage, 1, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u76d2\u7f8a\u9a7c\u70df";
                                messageShown = 1;
                                cigaretteCount++;
                                // Item 0 costs 100 in both modes. In gamePhase 0 it also sets
                                // roleTable[5][8] to 2, which the screen 2 reply needs. It also
                                // moves restaurantStage to 2, and since the gamePhase 0 shop opens only
                                // at stage 1, it stops opening after this.
                                if (gamePhase == 1) {
                                    addResources(-100, 0, 0);
                                }
                                if (gamePhase == 0) {
                                    addResources(-100, 0, 0);
                                    setTaskEntry("\t\u4ea4\u6613\n\u7ed9\u8c03\u9152\u5e08\u4e70\u5230\u4ed6\u60f3\u8981\u7684\u4e1c\u897f\u4ee5\u6362\u53d6\u6709\u7528\u7684\u4fe1\u606f\u3002\n",
                                            0);
                                    roleTable[5][8] = 2;
                                    restaurantStage = 2;
                                    bonusPoints = 3;
                                }
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 1:
                            if (-100 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-100 + playerMoney >= 0) {
                                if (liquorCount == 0) {
                                    addItem(itemImage, 2, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u4e8c\u9505\u5934";
                                liquorCount++;
                                addResources(-100, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 2:
                            if (-100 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-100 + playerMoney >= 0) {
                                if (candyCount == 0) {
                                    addItem(itemImage, 5, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u6761\u53e3\u9999\u7cd6";
                                candyCount++;
                                addResources(-100, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 3:
                            if (-100 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-100 + playerMoney >= 0) {
                                if (toyCarCount == 0) {
                                    addItem(itemImage, 6, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u73a9\u5177\u8f66";
                                toyCarCount++;
                                addResources(-100, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 4:
                            if (-500 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-500 + playerMoney >= 0) {
                                if (lensCount == 0) {
                                    addItem(itemImage, 3, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u76f8\u673a\u955c\u5934";
                                lensCount++;
                                addResources(-500, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 5:
                            if (-2000 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-2000 + playerMoney >= 0) {
                                if (suitCount == 0) {
                                    addItem(itemImage, 8, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                if (!wearingSuit) {
                                    wearingSuit = true;
                                }
                                suitCount++;
                                addResources(-2000, 0, 0);
                                message = "\u8d2d\u4e70\u4e00\u4ef6\u897f\u88c5";
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 6:
                            if (-1000 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-1000 + playerMoney >= 0) {
                                if (uniformCount == 0) {
                                    addItem(itemImage, 4, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                addResources(-1000, 0, 0);
                                uniformCount++;
                                // uniformBought is set only by buying this item.
                                uniformBought = true;
                                message = "\u8d2d\u4e70\u4e00\u4ef6\u8b66\u5bdf\u8863\u670d";
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 7:
                            if (-1000 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-1000 + playerMoney >= 0) {
                                if (shoeCount == 0) {
                                    addItem(itemImage, 9, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                if (!wearingShoes) {
                                    wearingShoes = true;
                                }
                                shoeCount++;
                                addResources(-1000, 0, 0);
                                message = "\u8d2d\u4e70\u4e00\u53cc\u76ae\u978b";
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 8:
                            if (-50 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-50 + playerMoney >= 0) {
                                if (bowlCount == 0) {
                                    addItem(itemImage, 16, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u4e2a\u9676\u7897";
                                bowlCount++;
                                addResources(-50, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 9:
                            if (-100 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-100 + playerMoney >= 0) {
                                if (medicineCount == 0) {
                                    addItem(itemImage, 14, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u836f\u6c34";
                                medicineCount++;
                                addResources(-100, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 10:
                            if (-20 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-20 + playerMoney >= 0) {
                                if (glueCount == 0) {
                                    addItem(itemImage, 13, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u74f6\u80f6\u6c34";
                                glueCount++;
                                addResources(-20, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        case 11:
                            if (-5 + playerMoney < 0) {
                                vendingCursor = 0;
                                notEnoughMoney = true;
                                shopOpen = false;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            if (-5 + playerMoney >= 0) {
                                if (nailCount == 0) {
                                    addItem(itemImage, 12, 2, itemRects[vendingCursor][1], itemRects[vendingCursor][2], itemRects[vendingCursor][3], itemRects[vendingCursor][4]);
                                }
                                message = "\u8d2d\u4e70\u4e00\u679a\u94c1\u9489";
                                nailCount++;
                                addResources(-5, 0, 0);
                                messageShown = 1;
                                vendingCursor = 0;
                                shopOpen = false;
                                drawPanel(0);
                                freeToAct = true;
                                if (panelOpen) {
                                    panelOpen = false;
                                }
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Confirming with both rows at 0 just closes the bet menu. A stake is 50 per step:
                // 1 is 50, 2 is 100, 3 is 150 and 4 is 200. Coins are taken only in gamePhase 1. In
                // gamePhase 0 the bet is placed whenever playerMoney covers the stake; when it does not,
                // nothing happens and the menu stays open, because the failure branch requires
                // gamePhase 1.
                if (betOpen && betDone == 0) {
                    if (lowerStake == 0 && upperStake == 0 && betOpen) {
                        stakeRow = 0;
                        lowerStake = 0;
                        upperStake = 0;
                        betOpen = false;
                        drawPanel(0);
                        freeToAct = true;
                    }
                    if (lowerStake != 0 && upperStake == 0) {
                        switch (lowerStake) {
                            case 1:
                                if (-50 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-50 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-50, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 2:
                                if (-100 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-100 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-100, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 3:
                                if (-150 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-150 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-150, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 4:
                                if (-200 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-200 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-200, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (lowerStake == 0 && upperStake != 0) {
                        switch (upperStake) {
                            case 1:
                                if (-50 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-50 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-50, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 2:
                                if (-100 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-100 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-100, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 3:
                                if (-150 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-150 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-150, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            case 4:
                                if (-200 + playerMoney < 0 && gamePhase == 1) {
                                    notEnoughMoney = true;
                                    stakeRow = 0;
                                    lowerStake = 0;
                                    upperStake = 0;
                                    betOpen = false;
                                    drawPanel(0);
                                }
                                if (-200 + playerMoney >= 0) {
                                    if (gamePhase == 1) {
                                        addResources(-200, 0, 0);
                                    }
                                    betOpen = false;
                                    drawPanel(0);
                                    betDone = 1;
                                    freeToAct = true;
                                    message = "\u6210\u529f\u6295\u6ce8";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
            }
            if (keyCode == backKey) {
                if (shopOpen) {
                    vendingCursor = 0;
                    shopOpen = false;
                    drawPanel(0);
                    freeToAct = true;
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
                if (betOpen && betDone == 0) {
                    stakeRow = 0;
                    lowerStake = 0;
                    upperStake = 0;
                    betOpen = false;
                    drawPanel(0);
                    freeToAct = true;
                    if (panelOpen) {
                        panelOpen = false;
                    }
                }
            }
            if ((keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) && !introOpen && !evasionStarted) {
                // Shop spot. Mode 0 needs tradeStage 1 and restaurantStage 1, otherwise
                // lockedNotice is set. Mode 1 opens the shop unless a battle is on; at reputation
                // 2 it instead queues introGame 7, which sets vendingSnapshotOn when dismissed.
                if (shopZoneSelected == 1 && !shopOpen) {
                    if (gamePhase == 0) {
                        if (tradeStage == 1 && restaurantStage == 1) {
                            shopOpen = true;
                            freeToAct = false;
                        } else {
                            lockedNotice = true;
                        }
                    } else if (!vendingSnapshotOn && eavesdropStage != 2) {
                        shopOpen = true;
                        freeToAct = false;
                    } else if (!vendingSnapshotOn && eavesdropStage == 2 && !introOpen) {
                        if (introGame == 0) {
                            introGame = 7;
                        }
                        introOpen = true;
                    }
                    return;
                }
                // The lottery spot opens betting only while no bet is placed and the lottery is
                // not closed. In gamePhase 0 it also needs tutorialStep 4.
                if (atLottery == 1 && !betOpen && betDone == 0 && !lotteryClosed) {
                    if (gamePhase == 0) {
                        if (tutorialStep == 4) {
                            betOpen = true;
                            freeToAct = false;
                        } else {
                            lockedNotice = true;
                        }
                    } else {
                        betOpen = true;
                        freeToAct = false;
                    }
                    return;
                }
                // After a bet, the first visit shows one message and later visits show another.
                // The later message appears only while messageShown is 0, meaning no message is
                // currently showing.
                if (gamePhase == 1 && atLottery == 1 && !betOpen && betDone == 1 && lotteryNotice == 0) {
                    message = "\u5df2\u6210\u529f\u6295\u6ce8\uff0c\u660e\u5929\u5f00\u5956\u3002";
                    lotteryNotice = 1;
                    messageShown = 1;
                    return;
                }
                if (messageShown == 0 && gamePhase == 1 && atLottery == 1 && !betOpen && betDone == 1 && lotteryNotice == 1) {
                    message = "\u660e\u5929\u5f00\u5956\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85";
                    lotteryNotice = 1;
                    messageShown = 1;
                    return;
                }
                // If any hotspot is active (column 0 is 1), entry is blocked, except for a
                // one-time camera use in storyline 4 that trades the camera for evidence item 23.
                if (hotspots[0][0] == 1 || hotspots[1][0] == 1 || hotspots[2][0] == 1 || hotspots[3][0] == 1 || hotspots[4][0] == 1) {
                    if (lensCount != 0 && currentStoryline == 4 && sneakPhotoTaken == 0) {
                        if (lensCount == 1) {
                            removeItem(21, 2);
                        }
                        if (lensCount > 0) {
                            lensCount--;
                        }
                        if (propImage == null) {
                            propImage = loadImage("daoju");
                        }
                        if (evidenceCount == 0) {
                            addItem(propImage, 23, 2, 0, 20, 22, 17);
                        }
                        evidenceCount++;
                        message = "\u5f97\u5230\u5077\u62cd\u7167\u7247\u3002";
                        messageShown = 1;
                        sneakPhotoTaken = 1;
                    } else {
                        message = "\u65e0\u6cd5\u8fdb\u5165";
                        messageShown = 1;
                    }
                    return;
                }
                // Searching rolls searchResult once with Math.abs(nextInt()) % 6 and keeps it
                // through searchRolled. Each active spot (column 0 is 1) can be searched once,
                // after which column 3 becomes 1, and it yields evidence only when its column 4
                // equals the roll. Column 4 runs 0 to 5 down the table, so a roll of 2 pays off
                // only at the third row. Every search, found or not, applies addResources(0, 0,
                // -2).
                if (binsSearchable) {
                    if (searchRolled == 0) {
                        if (propImage == null) {
                            propImage = loadImage("daoju");
                        }
                        searchResult = Math.abs(new Random().nextInt()) % 6;
                        searchRolled = 1;
                    }
                    if (binTable[0][0] == 1 && binTable[0][3] == 0) {
                        if (searchResult == binTable[0][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[0][3] = 1;
                    }
                    if (binTable[1][0] == 1 && binTable[1][3] == 0) {
                        if (searchResult == binTable[1][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[1][3] = 1;
                    }
                    if (binTable[2][0] == 1 && binTable[2][3] == 0) {
                        if (searchResult == binTable[2][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[2][3] = 1;
                    }
                    if (binTable[3][0] == 1 && binTable[3][3] == 0) {
                        if (searchResult == binTable[3][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[3][3] = 1;
                    }
                    if (binTable[4][0] == 1 && binTable[4][3] == 0) {
                        if (searchResult == binTable[4][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[4][3] = 1;
                    }
                    if (binTable[5][0] == 1 && binTable[5][3] == 0) {
                        if (searchResult == binTable[5][4]) {
                            if (evidenceCount == 0) {
                                addItem(propImage, 23, 2, 0, 20, 22, 17);
                            }
                            evidenceCount++;
                            if (currentStoryline == 1) {
                                message = "\u83b7\u5f97\u4fe1\u7b3a\u6b8b\u7247";
                            }
                            if (currentStoryline == 3 && shredStage == 0) {
                                message = "\u83b7\u5f97\u6c61\u79fd\u7684\u4fe1\u5c01";
                            } else if (currentStoryline == 3 && shredStage == 1) {
                                message = "\u83b7\u5f97\u5927\u91cf\u788e\u7eb8\u7247";
                            }
                            messageShown = 1;
                            addResources(0, 0, -2);
                            setTaskEntry("\t\u9274\u5b9a\n\u627e\u79d8\u4e66\u9274\u5b9a\u4f60\u6361\u5230\u7684\u4e1c\u897f\u3002\n",
                                    1);
                        } else {
                            message = "\u4ec0\u4e48\u90fd\u6ca1\u6709";
                            messageShown = 1;
                            addResources(0, 0, -2);
                        }
                        binTable[5][3] = 1;
                    }
                }
            }
            // directionCode mirrors the direction while the map is not moving, using 1 up, 2 down, 3
            // left and 4 right.
            if ((keyCode == Canvas.KEY_NUM2 || keyCode == upKey) && !this.cityMap.moving) {
                directionCode = 1;
            }
            if ((keyCode == Canvas.KEY_NUM8 || keyCode == downKey) && !this.cityMap.moving) {
                directionCode = 2;
            }
            if ((keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) && !this.cityMap.moving) {
                directionCode = 3;
            }
            if ((keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) && !this.cityMap.moving) {
                directionCode = 4;
            }
            // The map moves only with no dialog, battle, options, pause or report open and with
            // freeToAct set. move takes the same 1..4 direction code, with 4 as its second
            // argument.
            if (!inTransition && currentScene == 6 && !vendingSnapshotOn && !optionsOpen && !inTransition && !introOpen && freeToAct && !interludePlaying && !dialogOpen) {
                if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                    this.cityMap.setDirection(1, 4);
                }
                if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                    this.cityMap.setDirection(2, 4);
                }
                if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                    this.cityMap.setDirection(3, 4);
                }
                if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                    this.cityMap.setDirection(4, 4);
                }
            }
            if (keyCode == Canvas.KEY_NUM1 && uniformBought) {}
        }
        // Meter game. Key 9 prints its state to standard output.
        if (currentScene == 9 && eavesdrop != null) {
            if (keyCode == Canvas.KEY_NUM9) {
                System.out.println(new StringBuffer().append(eavesdrop.ready).append("**").append(eavesdrop.paused).append("**").append(eavesdrop.paused)
                        .append("**").append(eavesdrop.barWidth).append("**").append(meterDelay).append("").append(meterStep).toString());
            }
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                // In gamePhase 0, each press calls setListenMode(1) until barWidth reaches 34; then
                // setListenMode(0) stops the meter, sets overhearing and clears paused, ready, message
                // and meterLines. gamePhase 1 makes the same two calls without resetting that state.
                if (gamePhase == 0) {
                    if (!eavesdrop.ready && eavesdrop.listenMode == 0 && eavesdrop.barWidth != 34) {
                        eavesdrop.setListenMode(1);
                        eavesdrop.paused = true;
                        meterDelay = 6;
                        meterStep = 5;
                        eavesdrop.paused = true;
                    }
                    if (eavesdrop.barWidth == 34) {
                        eavesdrop.setListenMode(0);
                        if (gamePhase == 0) {
                            eavesdrop.overhearing = true;
                            eavesdrop.paused = false;
                            meterDelay = 0;
                            eavesdrop.paused = false;
                            if (eavesdrop.ready && !eavesdrop.paused) {
                                eavesdrop.ready = false;
                                message = "";
                                meterLines = null;
                            }
                        }
                    }
                } else {
                    if (eavesdrop.barWidth != 34) {
                        eavesdrop.setListenMode(1);
                    }
                    if (eavesdrop.barWidth == 34) {
                        eavesdrop.setListenMode(0);
                    }
                }
            }
        }
        if (currentScene == 11) {
            // In the arrow game, the first confirm starts it and is consumed. The arrows set
            // arrowDirection to 1 up, 2 down, 3 left or 4 right.
            if ((keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) && !snapshotGame.firePressed && !snapshotGame.successFlag) {
                snapshotGame.firePressed = true;
                return;
            }
            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                arrowDirection = 1;
            }
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                arrowDirection = 2;
            }
            if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                arrowDirection = 3;
            }
            if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                arrowDirection = 4;
            }
        }
        // The direction game numbers moves 0 up, 1 down, 2 left, 3 right, unlike the 1-based codes
        // used elsewhere.
        if (currentScene == 10) {
            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                slidingPuzzle.moveTile(0);
            }
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                slidingPuzzle.moveTile(1);
            }
            if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                slidingPuzzle.moveTile(2);
            }
            if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                slidingPuzzle.moveTile(3);
            }
        }
        // In the up/down game, the first confirm starts it and is consumed; up and down only raise
        // flags here.
        if (currentScene == 8) {
            if ((keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) && !clawGame.clawOut && !clawGame.clawOut) {
                clawGame.clawOut = true;
                return;
            }
            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                upPressed = true;
            }
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                downPressed = true;
            }
        }
        // The keypad game ignores keys once it is won or lost.
        if (currentScene == 7 && !miniGameWon && !miniGameLost) {
            if (keyCode == Canvas.KEY_NUM2 || keyCode == upKey) {
                buttonMatchGame.onKey(1);
            }
            if (keyCode == Canvas.KEY_NUM4 || keyCode == leftKey) {
                buttonMatchGame.onKey(2);
            }
            if (keyCode == Canvas.KEY_NUM5 || keyCode == fireKey) {
                buttonMatchGame.onKey(8);
            }
            if (keyCode == Canvas.KEY_NUM6 || keyCode == rightKey) {
                buttonMatchGame.onKey(5);
            }
            if (keyCode == Canvas.KEY_NUM8 || keyCode == downKey) {
                buttonMatchGame.onKey(6);
            }
        }
    }
	private String[] messageLines; // wrapped lines of the active message
	private boolean choiceActive;
	private int[][] valueTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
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
				// The wrapped lines are cached until removeItem clears messageLines, so a new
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
	private void addImageItem(Image image, int choiceId, int eventFlag) {
		addItem(image, choiceId, eventFlag, 0, 0, image.getWidth(), image.getHeight());
	}
	
	/**
	 * Adds a sprite to the sprite list.
	 * 
	 * @param regionX X position on the image/bitmap.
	 * @param regionY Y position on the image/bitmap.
	 */
	private void addItem(Image image, int choiceId, int eventFlag, int regionX,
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
		flags[choiceId] = eventFlag;
		// create/initialize animated sprite with 1 frame
		try {
			sprites[i] = new AnimatedSprite(image, 1);
			// removeItem finds the sprite by this choiceId.
			sprites[i].itemKind = choiceId;
			sprites[i].lastFrame = sprites[i].itemKind;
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
	private void removeItem(int choiceId, int eventFlag) {
		int spriteIndex;

		// find the sprite index
		spriteIndex = 0;
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] == null) {
				break;
			}
			if (sprites[i].itemKind == choiceId) {
				spriteIndex = i;
				break;
			}
		}
		// remove the sprite
		for (int i = spriteIndex + 1; i <= sprites.length; i++) {
			if (i == sprites.length || sprites[i] == null) {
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
		flags[choiceId] = eventFlag;
		state = 0;
		textProgress = 0;
		itemDescLines = null;
		itemCursor = 0;
	}
	private String selectedItemName;
	private int state;
	private static int item31Count;

	// 显示当前选定道具的名称、说明和数量
	private void showSelectedItem() {
		// A slot that was emptied since the last call drops the selection to -1 first, so the next
		// check can fall back to slot 0 instead of indexing an empty sprite.
		if (itemCursor != -1 && sprites[itemCursor] == null) {
			itemCursor = -1;
		}
		// Slot 0 is the only fallback; if it is also empty nothing is drawn and selectedItemName and
		// itemDescLines keep their previous values.
		if (itemCursor == -1 && sprites[0] != null) {
			itemCursor = 0;
		}
		if (itemCursor != -1) {
			// 字符串分行的宽度
			int stringWidth = PicFont.instance.size * 8;
			if (sprites[itemCursor] != null) {
				// itemKind is read here as the item kind, 1 to 32; any other value only sets
				// the prompt message and draws no name, text or count.
				switch (sprites[itemCursor].itemKind) {
				case 1: // 香烟
					try {
						// The description is wrapped only while itemDescLines is null and then
						// reused, so whoever changes the selection must set itemDescLines back to
						// null or the previous item's text stays on screen.
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"抽羊驼香烟，彰显忧郁男子的神秘气质。\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						// If wrapText throws, itemDescLines stays null, so the wrap is tried again on
						// the next call.
						e.printStackTrace();
					}
					selectedItemName = "香烟";
					// Every count is drawn with digitImage at the same point, 97,79, so only one
					// item's count is visible at a time.
					drawNumber(digitImage, cigaretteCount, 97, 79);
					// Reset the clip to the whole screen after drawing the count, so later drawing
					// is not bounded by any clip set earlier. Every case with a count ends the
					// same way.
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 2: // 二锅头
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"正宗二锅头，地道城里味，马栏山精品二锅头。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "二锅头";
					drawNumber(digitImage, liquorCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 3: // 相机
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"抓拍游戏中按1键使用，可以减慢被拍目标的移动速度。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "相机镜头";
					drawNumber(digitImage, lensCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 4: // 警服
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("超低价，高仿真，如若购买，后果自负。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "警察制服";
					drawNumber(digitImage, uniformCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 5: // 口香糖
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("清新口气，放松压力，嚼绿刀更轻松。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "口香糖";
					drawNumber(digitImage, candyCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 6: // 玩具车
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("有了玩具车，孩子不哭闹。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "玩具车";
					drawNumber(digitImage, toyCarCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 7: // 汉堡包
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("可食用，恢复1体力，人称狗不理汉堡包。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "汉堡包";
					drawNumber(digitImage, burgerCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 8: // 西装
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("彬彬西装，不要太颓废。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "西装";
					drawNumber(digitImage, suitCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 9: // 皮鞋
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("穿上双月鞋，潇洒跑世界。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "皮鞋";
					drawNumber(digitImage, shoeCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 10: // 手机
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("必备的通讯工具。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "手机";
					drawNumber(digitImage, phoneCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 11: // 盐
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("源自深海，品质天然。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "盐";
					drawNumber(digitImage, saltCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 12: // 铁钉
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("日备铁钉数十枚，补胎生意必兴隆。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "铁钉";
					drawNumber(digitImage, nailCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 13: // 胶水
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("沾沾自喜万能胶，粘粘自然会喜欢。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "胶水";
					drawNumber(digitImage, glueCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 14: // 药水
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("包治百病，居家旅行，必备良药。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "药水";
					drawNumber(digitImage, medicineCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 15: // 熏肉
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"色泽鲜艳，味道醇香，肥不腻口，瘦不塞齿。\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "熏肉";
					drawNumber(digitImage, baconCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 16: // 陶碗
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("拥有此碗，乞讨不难。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "陶碗";
					drawNumber(digitImage, bowlCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 17: // 手机资料
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("从手机中复制出来的暧昧图片和信息。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "资料";
					drawNumber(digitImage, phoneDataCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 18: // 原始资料
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("手机中存储的原始资料\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "原始资料";
					// This item has no count, so only the clip is reset.
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 19: // 抹药的熏肉
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"用抹了“丐帮秘传训狗散”的熏肉训狗，百试百灵！\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "抹药的熏肉";
					drawNumber(digitImage, druggedBaconCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 20: // 纸上写满字
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("纸张上写满了字，但字迹十分潦草，根本看不清。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "写满字的纸";
					drawNumber(digitImage, writtenPaperCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 21: // 奇怪的钥匙
					try {
						// Storyline 1 shows a more specific key description; every other storyline
						// gets the generic one.
						if (itemDescLines == null && currentStoryline == 1) {
							itemDescLines = wrapText(
									"刻有门牌号码的钥匙，上面还有“一间大酒店”的标识。\n", stringWidth,
									smallFont);
						} else if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的钥匙，不知道可以打开谁家的门。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "钥匙";
					drawNumber(digitImage, keyItemCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 22: // 真正的警服
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("应该是刚刚有人穿过，因为还带着体温。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "真正的警服";
					drawNumber(digitImage, realUniformCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				
				// Branch order matters: in storyline 3 a shredStage of 0 is checked per area first,
				// then shredStage 1 wins regardless of area, and the plain envelope covers the rest.
				// For currentStoryline values other than 1, 3 and 4, no branch matches, so selectedItemName and
				// itemDescLines keep their old values while the count is still drawn.
				case 23: // 信笺残片、信封或照片
					if (currentStoryline == 1) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText(
										"一堆撕碎的残片，上面的内容不知该怎样组合。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "信笺残片";
					} else if (currentStoryline == 3 && letterStage == 3 && shredStage == 0) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText(
										"一堆撕碎的残片，上面的内容好像有某种联系。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "污秽的信封";
					} else if (currentStoryline == 3 && (letterStage == 4 || letterStage == 5)
							&& shredStage == 0) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText(
										"信封叠的很精致，不像是出自一个正常男人之手。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "遗信";
					} else if (currentStoryline == 3 && shredStage == 1) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText(
										"一堆撕碎的纸片，上面的图案好像有某种联系。\n", stringWidth,
										smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "碎纸片";
					} else if (currentStoryline == 3) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText("奇怪的信封，不知道有什么用途。\n",
										stringWidth, smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "信封";
					} else if (currentStoryline == 4) {
						try {
							if (itemDescLines == null) {
								itemDescLines = wrapText("奇怪的照片，不知道有什么用途。\n",
										stringWidth, smallFont);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedItemName = "照片";
					}
					drawNumber(digitImage, evidenceCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 24: // 陶碗
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(
									"该陶碗看上去年代十分久远，周身布满浅浮雕兽面纹。\n", stringWidth,
									smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "陶碗";
					drawNumber(digitImage, oldBowlCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 25: // 光盘
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的光盘，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "光盘";
					drawNumber(digitImage, discCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 26: // 信件
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("寄送的信件，不知道里面写的什么。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "信件";
					drawNumber(digitImage, letterCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 27: // 袋子
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的袋子，按5键可以打开。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "？袋子";
					drawNumber(digitImage, mysteryBagCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 28: // 信封
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的信封，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "信封";
					drawNumber(digitImage, envelopeCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 29: // 光盘
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的光盘，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "光盘";
					drawNumber(digitImage, mysteryDiscCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 30: // 图片
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("奇怪的照片，不知道有什么用途。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "图片";
					drawNumber(digitImage, mysteryPhotoCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 31: // 相机
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText(" 狗仔必备品\n", stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "相机";
					drawNumber(digitImage, item31Count, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				case 32: // 药酒
					try {
						if (itemDescLines == null) {
							itemDescLines = wrapText("根据绝密配方调制的药酒，比起药水的功效有过之而无不及。\n",
									stringWidth, smallFont);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedItemName = "药酒";
					drawNumber(digitImage, medicineCount, 97, 79);
					graphics.setClip(0, 0, screenWidth2, screenHeight2);
					break;
				
				default:
					// selectedItemName is left unchanged here, so the previous item name may still be
					// shown next to this prompt.
					message = "请选择道具.";
				}
			}
		}
		// Runs on every path, including when no item is selected or the kind is unknown.
		drawPanel(1);
	}


	private int photoIndex;

	private Image sneakPhotoImage;

	private Image itemFrameImage;

	/**
	 * Holds the current state passed to drawPanel, which drives the switch there.
	 */
	private int activePanel;

	/**
	 * Active tab of the state-1 panel, 0 to 3. It also sets the highlighted label's y offset in
	 * steps of 45.
	 */
	private int panelTab;

	private Image playerPortrait;

	/**
	 * Draws the dialog for the given state and stores it in activePanel; it is called every frame.
	 * Images are loaded on first use and kept until state 0 releases them. Every state except 0
	 * draws through graphics, so graphics must be set before any state from 1 up is used.
	 */
	private void drawPanel(int state) {
		activePanel = state;
		drawState: switch (activePanel) {
		// State 0 only releases images and draws nothing. It resets panelTab to 0, so the
		// tabbed panel reopens on its first tab. burgerIcon, itemImage, sneakPhotoImage and
		// digitImage are not cleared here and stay loaded.
		case 0:
			popupFrameImage = null;
			panelTab = 0;
			coinIcon = null;
			comboImage = null;
			itemFrameImage = null;
			itemFrameImage = null;
			coinIcon = null;
			dialogImage = null;
			playerPortrait = null;
			statusPanelImage = null;
			medalImage = null;
			break;
		case 1:
			// The tabbed panel is 198x208 at (20,60), and everything after this line is clipped to
			// it. Tab 0 restores the full-screen clip before returning, tab 1 restores it several
			// times, and tabs 2 and 3 return with this clip still set.
			graphics.setClip(20, 60, 198, 208);
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			for (int i = 0; i < 6; i++) {
				graphics.drawRegion(popupFrameImage, 30, 30, 30, 120, 0,
						20 + 30 + i * 30, 60 + 28, 0);
				graphics.drawRegion(popupFrameImage, 30, 30, 30, 33, 0,
						20 + 30 + i * 30, 60 + 148, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 0,
						20 + 60 + i * 23, 60, 0);
				graphics.drawRegion(popupFrameImage, 37, 150, 23, 28, 0,
						20 + 60 + i * 23, 60 + 180, 0);
				graphics.drawRegion(popupFrameImage, 37, 214, 23, 2, 0,
						20 + 60 + i * 23, 60, 0);
				graphics.drawRegion(popupFrameImage, 37, 214, 23, 2, 1,
						20 + 60 + i * 23, 60 + 206, 0);
			}
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 0, 20 + 30,
					60, 0);
			graphics.drawRegion(popupFrameImage, 30, 150, 30, 28, 0, 20 + 30,
					60 + 180, 0);
			graphics.drawRegion(popupFrameImage, 30, 214, 30, 9, 0, 20 + 30,
					60, 0);
			graphics.drawRegion(popupFrameImage, 30, 214, 30, 9, 1, 20 + 30,
					60 + 199, 0);
			// The left strip holds one 45-pixel tab label per tab, drawn in its plain form first.
			graphics.drawRegion(popupFrameImage, 0, 0, 30, 180, 0, 20, 60 + 14,
					0);
			graphics.setColor(255, 255, 255);
			graphics.fillRect(20 + 28, 60 + 7, 1, 194);
			graphics.fillRect(20 + 29, 60 + 5, 1, 198);
			graphics.fillRect(20 + 196, 60, 2, 208);
			// This redraws only the active tab's label in its highlighted form. For tab 2 that is
			// source y 90, drawn at y 60 + 14 + 90 = 164.
			graphics.drawRegion(popupFrameImage, 0, 0 + panelTab * 45, 30,
					45, 0, 20, 60 + 14 + panelTab * 45, 0);
			// This overlay is 47 high and starts one pixel above the highlighted label, at 13 +
			// panelTab * 45.
			graphics.drawRegion(popupFrameImage, 0, 180, 30, 47, 0, 20, 60 + 13
					+ panelTab * 45, 0);

			// panelTab is the active tab, 0 to 3. Tabs 0 and 1 each null out the other's
			// images before loading their own, so only one tab's art is held at a time.
			switch (panelTab) {
			case 0:
				itemFrameImage = null;
				coinIcon = null;
				if (dialogImage == null) {
					dialogImage = loadImage("duihuakk");
				}
				// The medal image is loaded only when reporterLevel is non-zero. For reporterLevel 0
				// no medal branch below runs, so the null image is never drawn.
				if (reporterLevel != 0 && medalImage == null) {
					medalImage = loadImage("xunzhang");
				}
				if (playerPortrait == null) {
					playerPortrait = loadImage("duiht");
				}
				if (statusPanelImage == null) {
					statusPanelImage = loadImage("yijiancaidan");
				}
				// Medals are laid out 21 pixels apart. The first row at y 83 holds up to four,
				// starting at x 110, and the second row at y 117 holds the fifth to eighth.
				// reporterLevel 1 to 4 fills part of row one; 5 to 8 fills row one plus reporterLevel
				// - 4 medals in row two.
				if (reporterLevel==8) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(medalImage, 110, 117, 0);
					graphics.drawImage(medalImage, 131, 117, 0);
					graphics.drawImage(medalImage, 152, 117, 0);
					graphics.drawImage(medalImage, 173, 117, 0);
				}
				if (reporterLevel==1) {
					for (int i = 0; i < reporterLevel; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (reporterLevel==2) {
					for (int i = 0; i < reporterLevel; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (reporterLevel==3) {
					for (int i = 0; i < reporterLevel; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (reporterLevel==4) {
					for (int i = 0; i < reporterLevel; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
				}
				if (reporterLevel==5) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(medalImage, 110, 117, 0);
				}
				if (reporterLevel==6) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(medalImage, 110, 117, 0);
					graphics.drawImage(medalImage, 131, 117, 0);
				}
				if (reporterLevel==7) {
					for (int i = 0; i < 4; i++) {
						graphics.drawImage(medalImage, 90 + i * 21 + 20, 83, 0);
					}
					graphics.drawImage(medalImage, 110, 117, 0);
					graphics.drawImage(medalImage, 131, 117, 0);
					graphics.drawImage(medalImage, 152, 117, 0);
				}
				graphics.drawRegion(dialogImage, 0, 0, 56, 50, 0, 20 + 32, 90,
						0);
				graphics.drawImage(playerPortrait, 60, 97, 0);
				graphics.drawRegion(statusPanelImage, 0, 0, 121, 87, 0, 20 + 42, 156,
						0);
				// energy is used directly as the pixel width of the bar region, so it must stay
				// between 0 and the bar image's width. A width that is negative or runs past the
				// image is rejected by drawRegion.
				graphics.drawRegion(statusPanelImage, 0, 87, energy, 10, 0, 20 + 53,
						186, 0);
				// expPoints is the width of the second bar in pixels, under the same bounds as
				// energy.
				graphics.drawRegion(statusPanelImage, 0, 97, expPoints, 10, 0, 20 + 52,
						220, 0);
				graphics.setColor(0, 0, 0);
				// The two spaces in the label leave a gap that the day number below is drawn into.
				drawText("第  天", screenWidth2 / 2 - smallFont.stringWidth("第  天")/ 2 + 20, 65, 0);

				// A single-digit day is shifted 3 pixels further right than a two-digit one, so
				// both sit centred in the gap: offset 18 against 15.
				if (dayCount<10) {
					drawNumber(digitImage, dayCount, screenWidth2 / 2 - smallFont.stringWidth("第  天") / 2 + 18 + 20, 65);
				}else {
					drawNumber(digitImage, dayCount, screenWidth2 / 2 - smallFont.stringWidth("第  天") / 2 + 15 + 20, 65);
				}
				// This restores the full-screen clip so drawing after this tab is not cut to the
				// panel.
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				break;
			case 1:
				dialogImage = null;
				playerPortrait = null;
				statusPanelImage = null;
				medalImage = null;
				if (itemFrameImage == null) {
					itemFrameImage = loadImage("daojukt");
				}
				// Three 35x35 item slots sit 37 pixels apart, at x 71, 108 and 145, y 100.
				graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 71, 100, 0);
				graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 108, 100, 0);
				graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 145, 100, 0);
				// itemCursor -1 means no item is selected. itemKind of the selected
				// sprite is its item type id, and it picks which stock counter is shown next to
				// the count icon.
				if (itemCursor != -1 && sprites[itemCursor] != null) {
					switch (sprites[itemCursor].itemKind) {
					case 1:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, cigaretteCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 2:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, liquorCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 3:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, lensCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 4:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, uniformCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 5:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, candyCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 6:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, toyCarCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 7:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, burgerCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 8:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, suitCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 9:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, shoeCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 10:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, phoneCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 11:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, saltCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 12:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, nailCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 13:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, glueCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 14:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, medicineCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 15:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, baconCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 16:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, bowlCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 17:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, phoneDataCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					// Type 18 has no case, so like any unlisted type it falls to default and shows
					// no count.
					case 19:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, druggedBaconCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 20:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, writtenPaperCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 21:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, keyItemCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 22:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, realUniformCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 23:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, evidenceCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 24:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, oldBowlCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 25:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, discCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 26:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, letterCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 27:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, mysteryBagCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 28:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, envelopeCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 29:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, mysteryDiscCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 30:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, mysteryPhotoCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					case 31:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, item31Count, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					// Type 32 shows the same counter as type 14, medicineCount.
					case 32:
						graphics.drawRegion(itemFrameImage, 28, 44, 6, 10, 0, 119, 149, 0);
						drawNumber(digitImage, medicineCount, 127, 149);
						graphics.setClip(0, 0, screenWidth2, screenHeight2);
						break;
					default:
						break;
					}
				}
				if (coinIcon == null) {
					coinIcon = loadImage("jintu");
				}

				graphics.drawRegion(coinIcon, 0, 0, 15, 15, 0, 20 + 38, 231,
						0);
				drawNumber(digitImage, playerMoney, 20 + 55, 234);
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
				// itemCursorColumn is the cursor's column, 0 to 2. Its x is 64 + itemCursorColumn * 37, which
				// is 7 pixels left of each slot's left edge: 64, 101 and 138 against 71, 108 and
				// 145.
				graphics.drawRegion(itemFrameImage, 0, 35, 17, 25, 0,
						20 + 44 + itemCursorColumn * 37, 60 + 14 - blinkPhase * 2,
						0);
				// The first visible item is itemCursor - itemCursorColumn, so the selected item
				// always lands under the cursor's column. For example, itemCursor 5 with
				// itemCursorColumn 1 shows items 4, 5 and 6.
				if (itemCursor != -1) {
					if (itemCursorColumn < 2) {
						// Each sprite is centred in its 35-pixel slot from its first frame's size,
						// frames[0][2] for width and frames[0][3] for height. A frame 21 wide
						// placed in slot x 71 gets x 71 + (35 - 21) / 2 = 78.
						sprites[itemCursor - itemCursorColumn].positionY = 100
								+ (35 - sprites[itemCursor - itemCursorColumn].frameRects[0][3]) / 2;
						sprites[itemCursor - itemCursorColumn].positionX = 71
								+ (35 - sprites[itemCursor - itemCursorColumn].frameRects[0][2]) / 2;
						sprites[itemCursor - itemCursorColumn].draw(graphics);
						// The second and third slots are filled only when those indexes exist and
						// hold a sprite; otherwise they stay empty.
						if (itemCursor < sprites.length - 1 && sprites[itemCursor + 1 - itemCursorColumn] != null) {
							sprites[itemCursor + 1 - itemCursorColumn].positionX = 108
									+ (35 - sprites[itemCursor - itemCursorColumn + 1].frameRects[0][2]) / 2;
							sprites[itemCursor + 1 - itemCursorColumn].positionY = 100
									+ (35 - sprites[itemCursor - itemCursorColumn + 1].frameRects[0][3]) / 2;
							sprites[itemCursor + 1 - itemCursorColumn].draw(graphics);
						}
						if (itemCursor < sprites.length - 2 && sprites[itemCursor + 2 - itemCursorColumn] != null) {
							sprites[itemCursor + 2 - itemCursorColumn].positionX = 145
									+ (35 - sprites[itemCursor - itemCursorColumn + 2].frameRects[0][2]) / 2;
							sprites[itemCursor + 2 - itemCursorColumn].positionY = 100
									+ (35 - sprites[itemCursor - itemCursorColumn + 2].frameRects[0][3]) / 2;
							sprites[itemCursor + 2 - itemCursorColumn].draw(graphics);
						}
					} else {
						sprites[itemCursor - 2].positionX = 71
								+ (35 - sprites[itemCursor - 2].frameRects[0][2]) / 2;
						sprites[itemCursor - 2].positionY = 100
								+ (35 - sprites[itemCursor - 2].frameRects[0][3]) / 2;
						sprites[itemCursor - 2].draw(graphics);
						if (itemCursor < sprites.length - 1 && sprites[itemCursor + 1 - 2] != null) {
							sprites[itemCursor + 1 - 2].positionX = 108
									+ (35 - sprites[itemCursor - 2 + 1].frameRects[0][2]) / 2;
							sprites[itemCursor + 1 - 2].positionY = 100
									+ (35 - sprites[itemCursor - 2 + 1].frameRects[0][3]) / 2;
							sprites[itemCursor + 1 - 2].draw(graphics);
						}
						if (itemCursor < sprites.length - 2 && sprites[itemCursor + 2 - 2] != null) {
							sprites[itemCursor + 2 - 2].positionX = 145
									+ (35 - sprites[itemCursor - 2 + 2].frameRects[0][2]) / 2;
							sprites[itemCursor + 2 - 2].positionY = 100
									+ (35 - sprites[itemCursor - 2 + 2].frameRects[0][3]) / 2;
							sprites[itemCursor + 2 - 2].draw(graphics);
						}
					}
					// pendingText must be non-null whenever an item is selected. The message and
					// its choices are shown only while loaded2 is false.
					if (pendingText.length() > 0 && !loaded2) {
						drawCenteredMessage(pendingText);
						if (sprites[itemCursor].itemKind == 32) {
							// PicFont.instance.size times the line count is the text block
							// height, centred in the 62-pixel box at y 160. With size 12 and 3
							// lines, y = 160 + (62 - 36) / 2 = 173. Type 32 starts its lines at
							// the fixed x 70.
							drawTextLines(itemDescLines, 70, 160 + (62 - PicFont.instance.size * itemDescLines.length) / 2, 0, 10, smallFont);
						} else if (sprites[itemCursor].itemKind == 21) {
							// For types other than 32, the x start also shrinks as the line count
							// grows. Type 21 sits 5 pixels right of the others: -17 against -22.
							drawTextLines(itemDescLines, 65 + (100 - PicFont.instance.size * itemDescLines.length) / 2 - 17,
									160 + (62 - PicFont.instance.size * itemDescLines.length) / 2, 0, 10, smallFont);
						} else {
							drawTextLines(itemDescLines, 65 + (100 - PicFont.instance.size * itemDescLines.length) / 2 - 22,
									160 + (62 - PicFont.instance.size * itemDescLines.length) / 2, 0, 10, smallFont);
						}
					}
				}
				// These are the left and right arrows beside the slot row. Transform 2 is the
				// mirror, so the left arrow is the right arrow flipped.
				if (popupFrameImage != null) {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2,
							20 + 38, 109, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0,
							20 + 166, 109, 0);
				}
				break;
			case 2:
				if (journalLines != null) {
					graphics.setColor(0, 0, 0);
					// drawTextLines returns the scroll position, and it is stored back in tabScroll so
					// the next frame continues from it. The hint and notice tabs share tabScroll.
					tabScroll = drawTextLines(journalLines, 20 + 50, 60 + 35, tabScroll, 10,
							smallFont);
				}
				break;
			case 3:
				if (newsLines != null) {
					graphics.setColor(0, 0, 0);
					tabScroll = drawTextLines(newsLines, 20 + 50, 60 + 35, tabScroll,
							10, smallFont);
				}
				break;
			default:
				break;
			}
			// The corner icon at (194,248) is drawn on every tab after the tab's own content.
			if (popupFrameImage != null) {
				graphics.drawRegion(popupFrameImage, 30, 194, 12, 10, 0,
						20 + 174, 248, 0);
			}
			break;
		case 2:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			if (comboImage == null) {
				comboImage = loadImage("zuhe");
			}
			// This dialog is 128x102, centred by (screenWidth2 - 128) / 2 and (screenHeight2 -
			// 102) / 2. A 240x320 screen gives an offset of (56,109). The same corner piece is
			// reused with transforms 4 to 7, the rotated and mirrored variants, to form all four
			// corners.
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 20, 0, 20, 26, 0, 25 + (screenWidth2 - 128) / 2, 11 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 0, 0, 20, 26, 0, 25 + (screenWidth2 - 128) / 2, 54 + (screenHeight2 - 102) / 2 - 5, 0);
			graphics.drawRegion(comboImage, 0, 26, 45, 24, 0, 54 + (screenWidth2 - 128) / 2, 12 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(comboImage, 0, 26, 45, 24, 0, 54 + (screenWidth2 - 128) / 2, 56 + (screenHeight2 - 102) / 2 - 5, 0);
			if (popupFrameImage != null) {
				graphics.drawRegion(popupFrameImage, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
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
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			if (itemFrameImage == null) {
				itemFrameImage = loadImage("daojukt");
			}
			// States 3 and 5 share this 128x102 frame, with a single item slot drawn inside it.
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 46 + (screenWidth2 - 128) / 2, 6 + (screenHeight2 - 102) / 2 + 15, 0);
			if (popupFrameImage != null) {
				// frameCounter / 2 % 2 flips every two frames. On alternate phases the two arrows
				// step 1 pixel outward, which makes them pulse.
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				}
			}
			if (popupFrameImage != null) {
				graphics.drawRegion(popupFrameImage, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
			}
			break;
		case 4:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			// States 4, 6, 7, 8, 9, 11, 12 and 13 use the shorter 128x84 frame, centred with
			// (screenHeight2 - 84) / 2.
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			break;
		case 5:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			if (itemFrameImage == null) {
				itemFrameImage = loadImage("daojukt");
			}
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 25 + (screenWidth2 - 128) / 2, 72 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 50 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 52 + (screenHeight2 - 102) / 2, 0);
			graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 46 + (screenWidth2 - 128) / 2, 6 + (screenHeight2 - 102) / 2 + 15, 0);
			if (popupFrameImage != null) {
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 1, 19 + (screenHeight2 - 102) / 2 + 15, 0);
				}
			}
			if (burgerIcon == null) {
				burgerIcon = loadImage("hanbao");
			}
			if (itemImage == null) {
				itemImage = loadImage("daojugou");
			}
			graphics.setColor(0, 0, 0);

			// goodsCursor 0 to 2 picks the goods, with prices 5, 5 and 10. Any other value draws no
			// goods, name or price, but the price label and key prompt still appear.
			if (goodsCursor == 0) {
				graphics.drawImage(burgerIcon, (screenWidth2 - burgerIcon.getWidth()) / 2,
						(screenHeight2 - burgerIcon.getHeight()) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 5, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				// Each name is centred as character count times PicFont.instance.size. The count
				// must match the string: 3, 1 and 2 here.
				drawText("汉堡包", (screenWidth2 - PicFont.instance.size * 3) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}
			if (goodsCursor == 1) {
				graphics.drawRegion(itemImage, 72, 0, 24, 28, 0, (screenWidth2 - 24) / 2,
						(screenHeight2 - 28) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 5, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				drawText("盐", (screenWidth2 - PicFont.instance.size * 1) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}
			if (goodsCursor == 2) {
				graphics.drawRegion(itemImage, 84, 56, 28, 27, 0, (screenWidth2 - 28) / 2,
						(screenHeight2 - 27) / 2 - 28 + 15, 0);
				drawNumber(digitImage, 10, 109, 60 + (screenHeight2 - 102) / 2);
				graphics.setClip(0, 0, screenWidth2, screenHeight2);
				drawText("熏肉", (screenWidth2 - PicFont.instance.size * 2) / 2,
						45 + (screenHeight2 - 102) / 2 - 39, 0);
			}

			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			graphics.setColor(255, 0, 0);
			drawText("售价：", 15 + (screenWidth2 - 128) / 2, 60 + (screenHeight2 - 102) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("按 键购买", 37 + (screenWidth2 - 128) / 2, 80 + (screenHeight2 - 102) / 2, 0);
			drawText("5", 52 + (screenWidth2 - 128) / 2 + 1, 80 + (screenHeight2 - 102) / 2, 0);

			graphics.setClip(0, 0, screenWidth2, screenHeight2);
			if (popupFrameImage != null) {
				graphics.drawRegion(popupFrameImage, 30, 194, 12, 10, 0, 104 + (screenWidth2 - 128) / 2, 88 + (screenHeight2 - 102) / 2, 0);
			}
			break;
		case 6:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定给予小费？", (screenWidth2 - PicFont.instance.size * 10) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			drawText("（10元）", (screenWidth2 - PicFont.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - PicFont.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 7:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			if (itemFrameImage == null) {
				itemFrameImage = loadImage("daojukt");
			}
			// States 7 and 1 use the same slot and cursor logic with different anchors. Here the
			// slots are at x 66, 103 and 140, y 141, and the cursor x is 79 + itemCursorColumn * 37.
			graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 66, 141, 0);
			graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 103, 141, 0);
			graphics.drawRegion(itemFrameImage, 0, 0, 35, 35, 0, 140, 141, 0);
			if (blinkPhase < 1) {
				blinkPhase++;
			} else if (blinkPhase == 1) {
				blinkPhase = 0;
			}
			graphics.drawRegion(itemFrameImage, 0, 35, 17, 25, 0, 96 + itemCursorColumn * 37 - 17, 64 - blinkPhase * 2 + 51, 0);
			// Unlike tab 1, the message here has no choice list under it.
			if (itemCursor != -1 && sprites[itemCursor] != null) {
				if (itemCursorColumn < 2) {
					sprites[itemCursor - itemCursorColumn].positionY = 141
							+ (35 - sprites[itemCursor - itemCursorColumn].frameRects[0][3]) / 2;
					sprites[itemCursor - itemCursorColumn].positionX = 66
							+ (35 - sprites[itemCursor - itemCursorColumn].frameRects[0][2]) / 2;
					sprites[itemCursor - itemCursorColumn].draw(graphics);
					if (itemCursor < sprites.length - 1 && sprites[itemCursor + 1 - itemCursorColumn] != null) {
						sprites[itemCursor + 1 - itemCursorColumn].positionX = 103
								+ (35 - sprites[itemCursor - itemCursorColumn + 1].frameRects[0][2]) / 2;
						sprites[itemCursor + 1 - itemCursorColumn].positionY = 141
								+ (35 - sprites[itemCursor - itemCursorColumn + 1].frameRects[0][3]) / 2;
						sprites[itemCursor + 1 - itemCursorColumn].draw(graphics);
					}
					if (itemCursor < sprites.length - 2 && sprites[itemCursor + 2 - itemCursorColumn] != null) {
						sprites[itemCursor + 2 - itemCursorColumn].positionX = 140
								+ (35 - sprites[itemCursor - itemCursorColumn + 2].frameRects[0][2]) / 2;
						sprites[itemCursor + 2 - itemCursorColumn].positionY = 141
								+ (35 - sprites[itemCursor - itemCursorColumn + 2].frameRects[0][3]) / 2;
						sprites[itemCursor + 2 - itemCursorColumn].draw(graphics);
					}
				} else {
					sprites[itemCursor - 2].positionX = 66
							+ (35 - sprites[itemCursor - 2].frameRects[0][2]) / 2;
					sprites[itemCursor - 2].positionY = 141
							+ (35 - sprites[itemCursor - 2].frameRects[0][3]) / 2;
					sprites[itemCursor - 2].draw(graphics);
					if (itemCursor < sprites.length - 1 && sprites[itemCursor + 1 - 2] != null) {
						sprites[itemCursor + 1 - 2].positionX = 103
								+ (35 - sprites[itemCursor - 2 + 1].frameRects[0][2]) / 2;
						sprites[itemCursor + 1 - 2].positionY = 141
								+ (35 - sprites[itemCursor - 2 + 1].frameRects[0][3]) / 2;
						sprites[itemCursor + 1 - 2].draw(graphics);
					}
					if (itemCursor < sprites.length - 2 && sprites[itemCursor + 2 - 2] != null) {
						sprites[itemCursor + 2 - 2].positionX = 140
								+ (35 - sprites[itemCursor - 2 + 2].frameRects[0][2]) / 2;
						sprites[itemCursor + 2 - 2].positionY = 141
								+ (35 - sprites[itemCursor - 2 + 2].frameRects[0][3]) / 2;
						sprites[itemCursor + 2 - 2].draw(graphics);
					}
				}
				if (pendingText.length() > 0 && !loaded2) {
					drawCenteredMessage(pendingText);
				}
			}
			graphics.setColor(255, 0, 0);
			graphics.setColor(0, 0, 0);
			drawText("按 键鉴定物品", (screenWidth2 - PicFont.instance.size * 7) / 2, 180, 0);
			// The digit sits 16 pixels into the prompt, which is the gap left by the space in its
			// first word.
			drawText("5", (screenWidth2 - PicFont.instance.size * 7) / 2 + 16, 180, 0);
			if (popupFrameImage != null) {
				graphics.drawRegion(popupFrameImage, 30, 194, 12, 10, 0, 168, 180, 0);
			}
			break;
		case 8:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定购买门票？", (screenWidth2 - PicFont.instance.size * 10) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			// filmIndex 0 and 1 cost 200, and 2 to 4 cost 50. Any other value leaves the price
			// line blank.
			if (filmIndex == 0) {
				drawText("（200元）", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (filmIndex == 1) {
				drawText("（200元）", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (filmIndex == 2) {
				drawText("（50元）", (screenWidth2 - PicFont.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (filmIndex == 3) {
				drawText("（50元）", (screenWidth2 - PicFont.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			if (filmIndex == 4) {
				drawText("（50元）", (screenWidth2 - PicFont.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			}
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - PicFont.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 9:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("您是否决定休息？", (screenWidth2 - PicFont.instance.size * 8) / 2,
					20 + (screenHeight2 - 84) / 2 + 3, 0);
			drawText("（50元）", (screenWidth2 - PicFont.instance.size * 5) / 2, 20 + (screenHeight2 - 84) / 2 + 3 + 18, 0);
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - PicFont.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 10:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			// When currentStoryline is 4 and keywordHeard is set, a larger 140x128 keyword dialog is
			// drawn instead. The break at its end leaves the state switch, so the generic frame
			// below is not drawn over it.
			if (currentStoryline == 4 && keywordHeard) {
				graphics.drawRegion(popupFrameImage, 30, 2, 30, 25, 6, 0 + (screenWidth2 - 140) / 2, 99 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 2, 30, 25, 4, 0 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 30 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 53 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 6, 0 + (screenWidth2 - 140) / 2, 76 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 25 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 25 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 55 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 55 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 85 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 27, 30, 80, 0, 85 + (screenWidth2 - 140) / 2, 49 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 2, 30, 25, 7, 115 + (screenWidth2 - 140) / 2, 99 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 30, 2, 30, 25, 5, 115 + (screenWidth2 - 140) / 2, 0 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 30 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 53 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRegion(popupFrameImage, 37, 2, 23, 25, 5, 115 + (screenWidth2 - 140) / 2, 76 + (screenHeight2 - 128) / 2, 0);
				if (frameCounter / 2 % 2 == 0) {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1 - 3 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 4 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
				} else {
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 2, 30 + (screenWidth2 - 128) / 2 - 1 - 1 - 3 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
					graphics.drawRegion(popupFrameImage, 30, 183, 7, 11, 0, 90 + (screenWidth2 - 128) / 2 + 4 + 1 + 2,
							33 + (screenHeight2 - 102) / 2 + 15, 0);
				}
				graphics.setColor(0, 0, 0);
				drawText("您所获得的新闻关键词", (screenWidth2 - PicFont.instance.size * 10) / 2,
						14 + (screenHeight2 - 128) / 2, 0);
				graphics.setColor(26, 48, 247);
				// The boxes are centred on the screen, while the text inside them starts at the
				// fixed x 96. The two line up only when screenWidth2 - 4 * size is 192, for
				// example width 240 with size 12.
				graphics.drawRect((screenWidth2 - PicFont.instance.size * 4) / 2, 33 + (screenHeight2 - 128) / 2, 51, 15);
				drawText("+", 102 + (51 - PicFont.instance.size) / 2, 48 + (screenHeight2 - 128) / 2, 0);
				graphics.drawRect((screenWidth2 - PicFont.instance.size * 4) / 2, 59 + (screenHeight2 - 128) / 2, 51, 15);
				graphics.setColor(255, 0, 0);
				// Text is centred in the 51-pixel box by character count. Two characters at size
				// 12 start at 96 + (51 - 24) / 2 = 109.
				drawText(starNames[keywordIndex], 96 + (51 - starNames[keywordIndex].length() * PicFont.instance.size) / 2,
						35 + (screenHeight2 - 128) / 2, 0);
				// tagChoice 0 to 2 selects the tag table, all indexed by keywordIndex like
				// starNames. Any other kind leaves the second box empty.
				if (tagChoice == 0) {
					drawText(negativeTags[keywordIndex], 96 + (51 - negativeTags[keywordIndex].length() * PicFont.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				if (tagChoice == 1) {
					drawText(positiveTags[keywordIndex], 96 + (51 - positiveTags[keywordIndex].length() * PicFont.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				if (tagChoice == 2) {
					drawText(tagTableC[keywordIndex], 96 + (51 - tagTableC[keywordIndex].length() * PicFont.instance.size) / 2,
							61 + (screenHeight2 - 128) / 2, 0);
				}
				graphics.setColor(0, 0, 0);
				drawText("您是否发表该条新闻", (screenWidth2 - PicFont.instance.size * 9) / 2,
						86 + (screenHeight2 - 128) / 2, 0);
				graphics.setColor(104, 104, 255);
				drawText("是        否", (screenWidth2 - PicFont.instance.size * 10) / 2,
						106 + (screenHeight2 - 128) / 2 + 3, 0);
				break;
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			// The title depends on currentStoryline together with eavesdropStage, evidenceStage, snapshotResult or
			// keywordHeard. A combination not listed here leaves the title blank while the yes/no
			// line is still drawn.
			if (currentStoryline == 0) {
				if (eavesdropStage == 4) {
					drawText("发表夸张报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (eavesdropStage == 5) {
					drawText("发表现实报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (currentStoryline == 1 && evidenceStage == 4) {
				drawText("发表新闻报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			}
			if (currentStoryline == 2) {
				if (snapshotResult == 1) {
					drawText("发表夸张报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (snapshotResult == 2) {
					drawText("发表现实报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (currentStoryline == 3) {
				if (snapshotResult == 1) {
					drawText("发表夸张报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
				if (snapshotResult == 2) {
					drawText("发表现实报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
				}
			}
			if (currentStoryline == 4 && keywordHeard) {
				drawText("发表新闻报道", (screenWidth2 - PicFont.instance.size * 6) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			}
			graphics.setColor(104, 104, 255);
			drawText("是      否", (screenWidth2 - PicFont.instance.size * 8) / 2, 55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		case 11:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			// poemStage selects the page: 0 for the verse, 1 for its explanation.
			if (poemStage == 0) {
				try {
					// The text is wrapped once and cached in poemLines. It is wrapped again only
					// after poemLines is set back to null, so poemLines must be cleared when
					// poemStage changes or the previous page keeps showing.
					if (poemLines == null) {
						poemLines = wrapText(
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
										+ "何苦恋世徒烦恼。\n", PicFont.instance.size * 10,
								smallFont);
					}
				} catch (Exception e) {
					// On failure the error is printed and drawing continues with whatever poemLines
					// holds, which can still be null.
					e.printStackTrace();
				}
				// listCursor is the scroll position returned by drawTextLines, kept between frames
				// the same way tabScroll is for the panel tabs.
				listCursor = drawTextLines(poemLines, 20 + 45, 60 + 68, listCursor,
						5, smallFont);
			}

			if (poemStage == 1) {
				try {
					if (poemLines == null) {
						poemLines = wrapText("这首词讲的是一个男同性恋的男友另结新欢，喜欢上了一个女人，这个男同性恋受到了打击，所以决定自杀。\n",
								PicFont.instance.size * 10, smallFont);
						// This runs only in the same frame that wraps page 1, so setTaskEntry is
						// called once per wrap, not every frame.
						setTaskEntry("\t汇报\n"
								+ "向老板汇报你的发现。\n", 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listCursor = drawTextLines(poemLines, 20 + 43, 60 + 68, listCursor,
						5, smallFont);
			}
			break;
		case 12:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			if (sneakPhotoImage == null) {
				sneakPhotoImage = loadImage("toupaitu");
			}
			// Every photoIndex, including unlisted ones, draws the same 88x52 region centred on
			// the screen.
			switch (photoIndex) {
			case 0:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				// The labelled break leaves the outer switch. Without it, state 12 would fall
				// through and draw state 13's prompt over the photo.
				break drawState;
			case 1:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 2:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 3:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 4:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 5:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 6:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			case 7:
				graphics.drawRegion(sneakPhotoImage, 0, 0, 88, 52, 0, (screenWidth2 - 88) / 2, (screenHeight2 - 52) / 2, 0);
				break drawState;
			default:
				break drawState;
			}
		// State 13 asks whether to start the walkthrough. Its two choices share one line, split by
		// the spaces.
		case 13:
			if (popupFrameImage == null) {
				popupFrameImage = loadImage("pintulana");
			}
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 26 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 4, 0 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 5, 100 + (screenWidth2 - 128) / 2, 0 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 30, 30, 79, 5, 24 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 7, 100 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 30, 2, 30, 28, 6, 0 + (screenWidth2 - 128) / 2, 55 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 6, 0 + (screenWidth2 - 128) / 2, 47 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 30 + (screenHeight2 - 84) / 2, 0);
			graphics.drawRegion(popupFrameImage, 37, 2, 23, 28, 5, 100 + (screenWidth2 - 128) / 2, 48 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(0, 0, 0);
			drawText("开始熟悉环境？", (screenWidth2 - PicFont.instance.size * 7) / 2, 20 + (screenHeight2 - 84) / 2, 0);
			graphics.setColor(104, 104, 255);
			drawText("继续    跳过", (screenWidth2 - PicFont.instance.size * 8) / 2,
					55 + (screenHeight2 - 84) / 2 + 3, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Small system font. It is passed to wrapText and drawTextLines, and its stringWidth centers
	 * the title, so a font change moves both the wrap points and the title position.
	 */
	public static final Font taskFont = Font.getFont(Font.FACE_SYSTEM,
				  Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private boolean bl;
	private static final int BYTE_FLAG = 0x00;
	private Image taskBoxImage;
	public static int subStage;
	private Image taskMarkImage;
	private boolean wenbl;
	private int[][] wen3 = {
	    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0,0,0,0,0,0,0,0,0},
	};
	private int taskTypeIndex;
	/**
	 * Drawn only when gamePhase is 1. gamePhase 0 titles come from taskTypes[taskTypeIndex] instead. Every
	 * branch that sets a text also sets this title.
	 */
	private String taskTitle;
	/**
	 * Indexed by taskTypeIndex, so taskTypeIndex must stay within 0..6. The gamePhase 0 branch only sets 0, 1, 2 and
	 * 4.
	 */
	private String[] taskTypes = {"搜索", "饥饿", "交易", "交易", "偷听",
	    "观影", "休息"};
	/**
	 * Null means the dialog text has not been built yet. Each branch checks for null first, so the
	 * first match in source order wins and later branches are skipped until the field is set back
	 * to null. Because it is static, the text is shared by every instance.
	 */
	public static String[] talkLines;
	/**
	 * Passed into drawTextLines and replaced by its return value each frame, so its value carries
	 * from frame to frame.
	 */
	private int taskScroll;
	/**
	 * gamePhase 0 draws the first label pair for 0 and the second for 1; any other value draws no
	 * labels. gamePhase 1 rewrites this field to 0 or 2 at the end of every frame.
	 */
	private int choiceState;
	private int wen5;
	private Image headImage;

	// Draws the task dialog: frame, NPC portrait, buttons, task text and title.
	private void drawTaskDialog() {
		// wrap width of the dialog text
		int len = PicFont.instance.size * 7;
		// Nothing at all is drawn while dialogOpen is false, including any text already built.
		if (dialogOpen) {
		// The image is loaded on first use and kept afterwards. Later frames reuse it.
		if (taskBoxImage == null) {
			taskBoxImage = loadImage("pintulana");
		}
		// Frame tiles cut from one sheet. The sixth argument is the standard MIDP Sprite
		// transform: 0 is none, 2 is mirror, 1 is mirror plus 180 degrees, and 3 is 180 degrees.
		// The right corner at x 90 is the left corner mirrored. Anchor 0 is treated as top-left.
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 0, 0 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 2, 90 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 30 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 53 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 71 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		// This row reuses the top tiles with transforms 1 and 3, which flip them vertically. The
		// top piece and its flipped copy meet at y 27.
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 1, 0 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 3, 90 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 30 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 53 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 72 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 0, 0 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 2, 90 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 30 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 53 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 0, 73 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		// Transform 5 rotates the 30x60 region by 90 degrees, so it is drawn 60 wide and 30 high.
		// Two copies at x 0 and x 60 span the full 120.
		graphics.drawRegion(taskBoxImage, 30, 29, 30, 60, 5, 0 + (screenWidth - 120) / 2, 80 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 29, 30, 60, 5, 60 + (screenWidth - 120) / 2, 80 + (screenHeight - 160) / 2, 0);
		// Bottom edge at y 136, using the same vertically flipped tiles as the row at y 27.
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 1, 0 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 2, 30, 27, 3, 90 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 30 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 53 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 37, 2, 23, 27, 1, 68 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 29, 30, 60, 5, 0 + (screenWidth - 120) / 2, 106 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 29, 30, 60, 5, 60 + (screenWidth - 120) / 2, 106 + (screenHeight - 160) / 2, 0);
		// Transforms 5 and 7 rotate the 7x11 piece to 11x7. The two copies at y 133 and y 76
		// mirror each other.
		graphics.drawRegion(taskBoxImage, 30, 183, 7, 11, 5, 105 + (screenWidth - 120) / 2, 133 + (screenHeight - 160) / 2, 0);
		graphics.drawRegion(taskBoxImage, 30, 183, 7, 11, 7, 105 + (screenWidth - 120) / 2, 76 + (screenHeight - 160) / 2, 0);

		// Loaded once, on the first dialog that reaches this line.
		if (this.headImage == null)
			this.headImage = loadImage("rentou");

		// A portrait is drawn for every NPC whose column 0 is 1, all at the same spot. If several
		// are flagged, the last index is drawn on top.
		for (int i = 0; i < roleTable.length; i++) {
		    if (roleTable[i][0] == 1) {
			graphics.drawRegion(this.headImage, portraitRects[i][0], portraitRects[i][1], portraitRects[i][2],
				     portraitRects[i][3], 0, 6 + (screenWidth - 120) / 2,
				     9 + (screenHeight - 160) / 2, 0);
		    }
		}

		// One-pixel side borders at x 0 and x 119, in two segments: y 8 to 46 and y 61 to 155. The
		// gap leaves room for the tiles between them.
		this.graphics.setColor(105, 85, 43);
		this.graphics.fillRect(0 + (screenWidth - 120) / 2, 8 + (screenHeight - 160) / 2, 1, 38);
		this.graphics.fillRect(119 + (screenWidth - 120) / 2, 8 + (screenHeight - 160) / 2, 1, 38);
		this.graphics.fillRect(0 + (screenWidth - 120) / 2, 61 + (screenHeight - 160) / 2, 1, 94);
		this.graphics.fillRect(119 + (screenWidth - 120) / 2, 61 + (screenHeight - 160) / 2, 1, 94);

		this.graphics.setColor(104, 104, 255);
		// In gamePhase 1 the labels come from column 13 of each active NPC: 1 gives the first pair,
		// and anything else gives the second. Several active NPCs redraw at the same place, and
		// the last one shows.
		if (gamePhase == 1) {
		    for (int i = 0; i < roleTable.length; i++) {
			if (roleTable[i][0] == 1) {
			    if (roleTable[i][13] == 1) {
				this.drawText("接受", 10 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
				this.drawText("拒绝", 89 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
			    } else {
				this.drawText("提交", 10 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
				this.drawText("离开", 89 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
			    }
			}
		    }
		} else {
		    if (this.choiceState == 0) {
			this.drawText("接受", 10 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
			this.drawText("拒绝", 89 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
		    }
		    if (this.choiceState == 1) {
			this.drawText("提交", 10 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
			this.drawText("离开", 89 + (screenWidth - 120) / 2, 145 + (screenHeight - 160) / 2, 0);
		    }
		}
		this.graphics.setColor(0, 0, 0);
		// Only one text is built, because every test also requires talkLines to be null. NPC 0 is
		// checked first, then 2, 3, 4 and 5. taskTypeIndex is set together with the text so the red title
		// matches it.
		if (gamePhase == 0) {
		// Any exception while building the text is printed and swallowed. The rest of the dialog
		// still draws, possibly with talkLines still null.
		try {
		    if (roleTable[0][0] == 1 && talkLines == null) {
			taskTypeIndex = 0;
			talkLines = wrapText("\u8eab\u4e3a\u4e00\u4e2a\u72d7\u4ed4\uff0c\u4f60\u5e94\u8be5\u6e05\u695a\uff0c\u660e\u661f\u4eec\u7684\u5783\u573e\u5f88\u53ef\u80fd\u5c31\u662f\u6211\u4eec\u65b0\u95fb\u7684\u6765\u6e90\u3002\u9a6c\u4e0a\u53bb\u5783\u573e\u573a\u627e\u627e\u770b\uff0c\u5f97\u5230\u4e1c\u897f\u540e\u627e\u79d8\u4e66\u5e2e\u4f60\u9274\u5b9a\u3002",
					     len, taskFont);
		    }
		    if (roleTable[2][0] == 1 && talkLines == null) {
			taskTypeIndex = 4;
			talkLines = wrapText("\u6211\u6700\u8fd1\u5728\u641e\u4e2a\u8c03\u67e5\uff0c\u73b0\u5728\u7684\u4eba\u90fd\u559c\u6b22\u5403\u4ec0\u4e48\u3002\u4f60\u5982\u679c\u80fd\u5e2e\u6211\u7684\u8bdd\uff0c\u6211\u53ef\u4ee5\u8003\u8651\u5c06\u6211\u7684\u4e00\u90e8\u5206\u4efb\u52a1\u5956\u91d1\u5206\u7ed9\u4f60\u54e6\u3002\u53bb\u9910\u5385\u5403\u996d\u5c31\u53ef\u4ee5\u5077\u542c\u4e86\uff0c\u540c\u65f6\u8fd8\u53ef\u4ee5\u6062\u590d\u4f60\u7684\u4f53\u529b\u3002\u5403\u5927\u9910\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u4f53\u529b\uff0c\u4e0d\u8fc7\u4ef7\u683c\u4e5f\u662f\u6700\u8d35\u7684\u3002" +
					     "\n" + "奖励:100元\n", len, taskFont);
		    }
		    if (roleTable[3][0] == 1 && talkLines == null) {
			taskTypeIndex = 4;
			talkLines = wrapText("\u8001\u677f\u8ba9\u6211\u5199\u4e00\u7bc7\u5173\u4e8e\u9910\u996e\u884c\u4e1a\u536b\u751f\u6574\u987f\u7684\u62a5\u9053\uff0c\u4f60\u6709\u4ec0\u4e48\u7ebf\u7d22\u5417\uff1f\u53bb\u9910\u5385\u5403\u996d\u5c31\u53ef\u4ee5\u5077\u542c\u4e86\uff0c\u540c\u65f6\u8fd8\u53ef\u4ee5\u6062\u590d\u4f60\u7684\u4f53\u529b\u3002\u5403\u5927\u9910\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u4f53\u529b\uff0c\u4e0d\u8fc7\u4ef7\u683c\u4e5f\u662f\u6700\u8d35\u7684\u3002" +
					     "\n" + "奖励:100元\n", len, taskFont);
		    }
		    if (roleTable[4][0] == 1 && talkLines == null) {
			taskTypeIndex = 1;
			talkLines = wrapText("\u54ce\u5440\uff0c\u809a\u5b50\u597d\u997f\u554a\uff0c\u53ef\u662f\u624b\u5934\u53c8\u592a\u5fd9\uff0c\u4f60\u80fd\u5e2e\u6211\u634e\u4e2a\u6c49\u5821\u56de\u6765\u5417\uff1f\u57ce\u5e02\u897f\u5357\u89d2\u7684\u9910\u5385\u5c31\u5356\u3002" +
					     "\n" + "奖励:100元\n", len, taskFont);
		    }
		    if (roleTable[5][0] == 1 && talkLines == null) {
			taskTypeIndex = 2;
			talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002\u54ce\uff0c\u6211\u770b\u4f60\u516d\u795e\u65e0\u4e3b\u56db\u5904\u5f20\u671b\u7684\u6837\u5b50\uff0c\u662f\u4e0d\u662f\u60f3\u4e70\u4ec0\u4e48\u4e1c\u897f\u554a\uff1f\u4ece\u8fd9\u91cc\u51fa\u95e8\u5c31\u80fd\u770b\u89c1\u4e00\u53f0\u7ea2\u8272\u7684\u81ea\u52a8\u8d29\u552e\u673a\u3002",
					     len, taskFont);
		    }
		} catch (Exception ex) {ex.printStackTrace();}
		}
		if (gamePhase == 1) {

		    try {
			// In this set the reward text is chosen from each NPC's stage in column 13. Values up
			// to 2 show a text. Later checks are skipped once one of them has set talkLines.
			if (currentStoryline == 4) {
			    if (roleTable[10][0] == 1 && roleTable[10][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u8001\u773c\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u5e74\u8f7b\u4eba\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u7bee\u5b50\u91cc\u76f8\u540c\u7684\u6263\u5b50\u7528\u7ebf\u7a7f\u8d77\u6765\u4e48\uff1f\n" +
						     "\n" + "奖励:钥匙\n", len, taskFont);
				taskTitle = "帮忙";
				System.out.println("22222222");
			    }
			    if (roleTable[9][0] == 1 && roleTable[9][13] <= 2) {
				// xl == 1 satisfies both of these tests, but only the first text is used because
				// the first one sets talkLines.
				if (talkLines == null && (almsStage == 0 || almsStage == 1)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u6211\u7684\u809a\u5b50\u597d\u597d\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u5403\u7684\u5417\uff1f",
							 len, taskFont);
				    taskTitle = "好心人";
				}
				if (talkLines == null && (almsStage == 2 || almsStage == 1)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684\uff01",
							 len, taskFont);
				    taskTitle = "好心人";
				}
			    }
			    for (int i = 0; i < roleTable.length; i++) {
				if ((i != 0 || i != 9 || i != 10 || i != 11 || i != 13 || i != 14) && roleTable[i][0] == 1
				    && roleTable[i][14] == 1 && roleTable[i][0] == 1 && roleTable[i][13] <= 2) {
				    // 顾客 selects between two texts: 0 or 1 gives the first, 2 or 3 gives the
				    // second. Any other value gives no text from this loop. itemNames[errandItem]
				    // must be a valid index when the first text is built.
				    if (talkLines == null && (errandStage == 0 || errandStage == 1)) {
					taskTypeIndex = 0;
					talkLines = wrapText("\u624b\u5934\u5de5\u4f5c\u592a\u5fd9\u4e86\uff0c\u8131\u4e0d\u5f00\u8eab\uff0c\u80fd\u5e2e\u6211\u4e70\u4e2a" +
							     itemNames[errandItem] + "\u56de\u6765\u5417\uff1f" +
							     "\n" + "奖励:50元\n", len, taskFont);
					taskTitle = "帮忙";
					System.out.println("33333333");
				    }
				    if (talkLines == null && (errandStage == 2 || errandStage == 3)) {
					taskTypeIndex = 0;
					talkLines = wrapText("\u592a\u8c22\u8c22\u4f60\u4e86\uff0c\u4e00\u70b9\u5c0f\u610f\u601d\u4e0d\u8981\u5ba2\u6c14\u54c8\uff01",
							     len, taskFont);
					taskTitle = "帮忙";
					System.out.println("1111111");
				    }
				}
			    }
			    if (roleTable[1][0] == 1 && roleTable[1][0] == 1 && roleTable[1][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				// 丢失物品 indexes roleNames here and roleTable further down, so it must be valid for
				// both arrays.
				talkLines = wrapText("\u8fd9\u4e0d\u662f" + roleNames[lostItemOwner] +
						     "\u7684\u5417\uff1f\uff01\u600e\u4e48\u5728\u4f60\u7684\u624b\u91cc\uff1f\u8d76\u5feb\u7269\u5f52\u539f\u4e3b\u5427\uff01" +
						     "\n" + "奖励:50元\n", len, taskFont);
				taskTitle = "归还";
			    }
			    // letterSender indexes roleTable, and letterRecipient indexes both roleNames and roleTable. An
			    // out-of-range value throws, and the catch below swallows it.
			    if (roleTable[letterSender][0] == 1 && roleTable[letterSender][0] == 1 && roleTable[letterSender][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u6211\u8fd9\u6709\u5c01\u4fe1\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u5b83\u9001\u7ed9" +
						     roleNames[letterRecipient] + "\u5417\uff1f" +
						     "\n" + "奖励:50元\n", len, taskFont);
				taskTitle = "送信";
			    }
			    if (roleTable[lostItemOwner][0] == 1 && roleTable[lostItemOwner][0] == 1 && roleTable[lostItemOwner][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u554a\uff01\u8fd9\u6b63\u662f\u6211\u4e22\u7684\uff01\u592a\u611f\u8c22\u4f60\u4e86\uff01\u62ff\u7740\u8fd9\u4e9b\u94b1\u5427\uff0c\u4f60\u4e0d\u8981\u6211\u5fc3\u4f1a\u4e0d\u5b89\u7684\u3002",
						     len, taskFont);
				taskTitle = "归还";
			    }
			    if (roleTable[letterRecipient][0] == 1 && roleTable[letterRecipient][0] == 1 && roleTable[letterRecipient][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u54e6\uff0c\u662f\u6211\u7684\u4fe1\u554a\u3002\u4e00\u70b9\u5c0f\u610f\u601d\u4e0d\u8981\u5ba2\u6c14\u54c8\uff01",
						     len, taskFont);
				taskTitle = "送信";
			    }
			}
			if (currentStoryline == 3) {
			    if (roleTable[0][0] == 1 && roleTable[0][13] <= 2) {
				// crimeStage picks one text per value. 1 and 2 share a text, and values above 4 show
				// nothing for NPC 0.
				if (talkLines == null && crimeStage == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8457\u540d\u7537\u6b4c\u661f\u4f55\u5bb6\u76db\u4e8e\u4eca\u5929\u51cc\u6668\u5728\u5bb6\u4e2d\u81ea\u6740\u4e86\uff0c\u6b7b\u56e0\u4e0d\u660e\uff0c\u4f20\u8a00\u4ed6\u6b7b\u524d\u7559\u6709\u9057\u4fe1\uff0c\u4f60\u5feb\u53bb\u5783\u573e\u573a\u7ffb\u7ffb\u770b\uff01",
							 len, taskFont);
				    taskTitle = "翻垃圾";
				}
				if (talkLines == null && (crimeStage == 1 || crimeStage == 2)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u592a\u6fc0\u52a8\u4eba\u5fc3\u4e86\uff01\u5927\u660e\u661f\u3001\u56e0\u60c5\u800c\u6b7b\u3001\u540c\u6027\u604b\u3001\u81ea\u6740\uff0c\u968f\u4fbf\u4e00\u4e2a\u5173\u952e\u8bcd\u90fd\u662f\u5927\u65b0\u95fb\u554a\uff01\u7b49\u7b49\u2026\u8fd9\u4fe1\u4e2d\u8bf4\u201c\u4ed6\u548c\u5979\u201d\u2026\u201c\u4ed6\u548c\u5979\u201d\u90fd\u662f\u8c01\uff1f\u8fd9\u4e2a\u65b0\u95fb\u8fd8\u6709\u4e1c\u897f\u53ef\u6316\uff01",
							 len, taskFont);
				    taskTitle = "深究";
				}
				if (talkLines == null && crimeStage == 3) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54e6\uff1f\uff01\u7167\u4f60\u8fd9\u4e48\u8bf4\u4f55\u5bb6\u76db\u7684\u6b7b\u548c\u4e25\u4f17\u6709\u5f88\u5927\u5173\u7cfb\u55bd\u3002\u55ef\u2026\u2026\u4e25\u4f17\u6402\u7740\u4e00\u4e2a\u5973\u4eba\u2026\u2026\u7535\u5f71\u9662\u2026\u2026\u660e\u5929\u8fd8\u53bb\u2026\u2026\u554a\uff01\u4f60\u5feb\u53bb\u5f71\u5267\u9662\u770b\u770b\uff0c\u6700\u597d\u662f\u62cd\u5230\u4e25\u4f17\u548c\u4e00\u4e2a\u5973\u4eba\u7684\u7167\u7247\uff01\u6211\u80af\u5b9a\u4e25\u4f17\u5728\u5f71\u9662\uff01",
							 len, taskFont);
				    taskTitle = "抓拍";
				}
				if (talkLines == null && crimeStage == 4) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u592a\u5b8c\u7f8e\u4e86\uff01\u4f60\u73b0\u5728\u5df2\u7ecf\u662f\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u4e86\uff01\u62ff\u7740\u5427\uff0c\u8fd9\u662f\u6742\u5fd7\u793e\u9881\u53d1\u7ed9\u4f60\u7684\u8bc1\u4ef6\uff01\u5f88\u6743\u5a01\u54e6\uff01",
							 len, taskFont);
				    taskTitle = "奖励";
				}
			    }
			    // This runs only in the call that builds this text, because the text sets
			    // talkLines. It clears column 3 in every binTable row that holds 1 and resets
			    // searchRolled to 0. The change lasts because binTable is static.
			    if (roleTable[6][0] == 1 && roleTable[6][13] <= 2 && talkLines == null && shredStage == 0) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u4f55\u5bb6\u76db\uff1f\u6211\u6628\u5929\u4e0a\u5348\u89c1\u4ed6\u548c\u4ed6\u7684\u7ecf\u7eaa\u4eba\u4e25\u4f17\u5927\u5435\u4e86\u4e00\u67b6\uff0c\u597d\u50cf\u8fd8\u6495\u4e86\u4ec0\u4e48\u4e1c\u897f\u3002\u4e25\u4f17\u8fd8\u558a\u4ec0\u4e48\u201c\u660e\u5929\u6211\u8fd8\u53bb\uff01\u201d\u3002",
						     len, taskFont);
				taskTitle = "垃圾桶";
				for (int i = 0; i < binTable.length; i++) {
				    if (binTable[i][3] == 1) {
					binTable[i][3] = 0;
					searchRolled = 0;
				    }
				}
			    }
			    if (roleTable[1][0] == 1 && roleTable[1][13] <= 2) {
				// appraisalStage selects the text: 0 or 1 gives the first, 2 or 3 the second, and 4 the third.
				if (talkLines == null && (appraisalStage == 0 || appraisalStage == 1)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5f88\u53ef\u60dc\uff0c\u8fd9\u4e9b\u90fd\u662f\u8d27\u771f\u4ef7\u5b9e\u7684\u5783\u573e\u3002\u6211\u770b\u4f60\u8fd8\u662f\u5411\u5783\u573e\u573a\u9644\u8fd1\u7684\u4e5e\u4e10\u6253\u542c\u4e0b\u6d88\u606f\u5427\u3002",
							 len, taskFont);
				    taskTitle = "询问";
				}
				if (talkLines == null && (appraisalStage == 2 || appraisalStage == 3)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8fd9\u4e2a\u2026\u6587\u5b66\u65b9\u9762\u7684\u4e1c\u897f\u6211\u4e0d\u592a\u61c2\u554a\u3002\u4f60\u53bb\u627e\u5916\u5c4b\u6d47\u82b1\u7684\u90a3\u4e2a\u5bb6\u4f19\u5427\uff0c\u4ed6\u53ef\u662f\u81ea\u79f0\u6587\u5b66\u9752\u5e74\u7684\u3002",
							 len, taskFont);
				    taskTitle = "破译";
				}
				if (talkLines == null && appraisalStage == 4) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u867d\u7136\u5927\u90e8\u5206\u90fd\u662f\u5e9f\u7269\uff0c\u4f46\u8fd9\u4e9b\u597d\u50cf\u662f\u4e00\u6574\u5f20\u7167\u7247\u6495\u788e\u4e86\uff0c\u4f60\u53bb\u62fc\u62fc\u770b\u5427\u3002",
							 len, taskFont);
				    taskTitle = "拼图";
				}
			    }
			    if (roleTable[2][0] == 1 && roleTable[2][13] <= 2) {
				if (talkLines == null && (decipherStage == 0 || decipherStage == 1)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8fd9\u662f\u4ec0\u4e48\uff1f\u4e00\u9996\u8bcd\u3002\u4f60\u8981\u6211\u5e2e\u4f60\u89e3\u91ca\u3002\u563f\uff0c\u627e\u6211\u53ef\u662f\u627e\u5bf9\u4eba\u4e86\uff01\u4e0d\u8fc7\u6211\u4e5f\u6ca1\u6709\u5e2e\u4f60\u7684\u4e49\u52a1\u3002\u7531\u4e8e\u6700\u8fd1\u5de5\u4f5c\u592a\u5fd9\uff0c\u6211\u7684\u5b9d\u8d1d\u53e4\u4e66\u6563\u67b6\u4e86\u5374\u4e00\u76f4\u6ca1\u7a7a\u4fee\u7406\uff0c\u4f60\u53bb\u5e2e\u6211\u4e70\u74f6\u80f6\u6c34\u6765\u3002",
							 len, taskFont);
				    taskTitle = "买胶水";
				}
				if (talkLines == null && (decipherStage == 2 || decipherStage == 3)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4f60\u770b\uff0c\u54b1\u4fe9\u7684\u4e8b\u60c5\u4e24\u4e0d\u8bef\uff0c\u6211\u7684\u80f6\u6c34\u6709\u4e86\uff0c\u4f60\u7684\u8bcd\u6211\u4e5f\u7ed9\u4f60\u7ffb\u8bd1\u597d\u4e86\uff0c\u53bb\u4f60\u7684\u7535\u8111\u91cc\u63a5\u6536\u4e00\u4e0b\u5427\u3002",
							 len, taskFont);
				    taskTitle = "破译";
				}
			    }
			    if (roleTable[9][0] == 1 && roleTable[9][13] <= 2) {
				// letterStage 0 or 1 gives the first text and 2 gives the second. Higher values show
				// nothing for NPC 9.
				if (talkLines == null && (letterStage == 0 || letterStage == 1)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54ce\u5466\u5466\uff0c\u6211\u75c5\u7684\u597d\u5389\u5bb3\uff0c\u4f30\u8ba1\u53ea\u6709\u201c\u6447\u554a\u6447\u9152\u5427\u201d\u7684\u8c03\u9152\u5e08\u914d\u7684\u836f\u9152\u624d\u80fd\u6cbb\u597d\u6211\u3002",
							 len, taskFont);
				    taskTitle = "救人";
				}
				if (talkLines == null && letterStage == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u554a\uff0c\u8c22\u8c22\u4f60\u554a\uff01\u5495\u549a\u2026\u5495\u549a\u2026\u55ef\uff0c\u6211\u611f\u89c9\u597d\u591a\u4e86\u2026\u55dd\u2026\u4e0d\u8fc7\u53bb\u6389\u70b9\u82e6\u5473\u2026\u55dd\u2026\u8fd9\u9152\u4f1a\u66f4\u597d\u559d\u2026\u55dd\u2026\u54b1\u8bf4\u6b63\u4e8b\u513f\u2026\u55dd\u2026\u8fd9\u51e0\u5929\u2026\u55dd\u2026\u5783\u573e\u573a\u2026\u55dd\u2026\u6ca1\u6709\u201c\u8fdb\u8d27\u201d \u2026\u55dd\u2026\u4f60\u8981\u662f\u2026\u55dd\u2026\u60f3\u627e\u4ec0\u4e48\u5783\u573e\u2026\u55dd\u2026\u4f30\u8ba1\u8fd8\u5728\u2026\u55dd\u2026\u5783\u573e\u6876\u91cc\u2026\u55dd\u2026",
							 len, taskFont);
				    taskTitle = "救人";
				}
			    }
			    if (roleTable[5][0] == 1 && roleTable[5][13] <= 2) {
				// medicineWineStage is grouped as 0 to 2, 3 to 4, and 5 to 6. Values outside 0..6 build
				// no text.
				if (talkLines == null && (medicineWineStage == 0 || medicineWineStage == 1 || medicineWineStage == 2)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4ec0\u4e48\uff1f\u914d\u836f\u9152\uff1f\u6211\u65e9\u628a\u914d\u65b9\u5fd8\u7684\u4e00\u5e72\u4e8c\u51c0\u4e86\uff01\u4e0d\u8fc7\u201c\u4e2d\u897f\u9910\u5385\u201d\u7684\u8001\u677f\u4e5f\u6709\u7c7b\u4f3c\u7684\u914d\u65b9\uff0c\u4f60\u8981\u662f\u628a\u4ed6\u90a3\u4e2a\u914d\u65b9\u641e\u6765\uff0c\u6211\u514d\u8d39\u5e2e\u4f60\u914d\u5236\uff01",
							 len, taskFont);
				    taskTitle = "配方";
				}
				if (talkLines == null && (medicineWineStage == 3 || medicineWineStage == 4)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4ec0\u4e48\uff1f\u8fd9\u4e48\u7b80\u5355\uff1f\uff01\u90a3\u4f60\u53bb\u4e70\u4e00\u74f6\u836f\u6c34\u6765\uff0c\u9152\u6211\u51fa\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "药";
				}
				if (talkLines == null && (medicineWineStage == 5 || medicineWineStage == 6)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u597d\u4e86\uff0c\u9a6c\u4e0a\u5f00\u59cb\uff01\u6211\u628a\u9152\u6162\u6162\u5012\u5165\u8fd9\u4e2a\u5bb9\u5668\uff0c\u518d\u5012\u5165\u836f\u6c34\u2026\u2026\u55ef\uff0c\u6210\u529f\u4e86\uff01\u8fd9\u5c31\u662f\u4f60\u8981\u7684\u836f\u9152\u4e86\uff01",
							 len, taskFont);
				    taskTitle = "药酒";
				}
			    }
			}
			if (currentStoryline == 2) {
			    if (roleTable[0][0] == 1 && roleTable[0][13] <= 2) {
				// filmReportChoice selects among three texts, for 0, 1 and 2.
				if (talkLines == null && filmReportChoice == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4eca\u5929\u662f\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u9996\u6620\u65e5\uff0c\u4ed6\u4eec\u7684\u5236\u7247\u4eba\u5df2\u7ecf\u548c\u54b1\u8bf4\u597d\u4e86\uff0c\u8981\u54b1\u4eec\u5e2e\u5fd9\u9020\u52bf\uff0c\u53bb\u5f71\u9662\u770b\u770b\uff0c\u5e26\u4e9b\u6709\u7528\u7684\u62a5\u9053\u56de\u6765\uff0c\u6700\u597d\u662f\u56fe\u50cf\u8d44\u6599\u3002",
							 len, taskFont);
				    taskTitle = "购票";
				}
				if (talkLines == null && filmReportChoice == 1) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u55ef\uff0c\u975e\u5e38\u597d\uff0c\u8fd9\u5c31\u662f\u660e\u5929\u7684\u5934\u7248\u5934\u6761\uff01\u5bf9\u4e86\uff0c\u660e\u5929\u7684\u62a5\u9053\u8fd8\u9700\u52a0\u4e0a\u5927\u91cf\u7684\u5185\u5bb9\u4ecb\u7ecd\uff0c\u4f60\u5feb\u53bb\u5f71\u9662\u641e\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u7ed9\u6211\u3002",
							 len, taskFont);
				    taskTitle = "光盘";
				}
				if (talkLines == null && filmReportChoice == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4f60\u7684\u6280\u672f\u53ef\u771f\u591f\u70c2\u7684\uff01\u7b97\u4e86\uff0c\u6ca1\u6709\u7167\u7247\u53ea\u80fd\u4ece\u6587\u5b57\u4e0a\u4e0b\u529f\u592b\u4e86\uff01\u5feb\u53bb\u5f71\u9662\u641e\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u7ed9\u6211\uff0c\u5e0c\u671b\u8fd9\u4e8b\u4f60\u4e0d\u4f1a\u529e\u7838\uff01",
							 len, taskFont);
				    taskTitle = "光盘";
				}
			    }
			    if (roleTable[3][0] == 1 && roleTable[3][13] <= 2) {
				// agedBowlStage groups: 0 to 2, 3 to 4, then 5 and 6 each on their own.
				if (talkLines == null && (agedBowlStage == 0 || agedBowlStage == 1 || agedBowlStage == 2)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u563f\uff0c\u627e\u6211\u4f60\u7b97\u662f\u627e\u5bf9\u4eba\u4e86\uff01\u4e0d\u8fc7\u5929\u4e0b\u6ca1\u6709\u514d\u8d39\u7684\u5348\u9910\uff0c\u8981\u6211\u5e2e\u4f60\u9664\u4e86\u8981\u6536\u94b1\u4e4b\u5916\u4f60\u8fd8\u8981\u5e2e\u6211\u4e00\u4e2a\u5fd9\uff0c\u8001\u677f\u8ba9\u6211\u5199\u4e00\u7bc7\u5173\u4e8e\u9910\u996e\u884c\u4e1a\u536b\u751f\u6574\u987f\u7684\u62a5\u9053\uff0c\u4f60\u53bb\u9910\u5385\u5e2e\u6211\u627e\u70b9\u7ebf\u7d22\u5427\u3002",
							 len, taskFont);
				    taskTitle = "帮助";
				}
				if (talkLines == null && (agedBowlStage == 3 || agedBowlStage == 4)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u597d\u4e86\uff0c\u6d88\u9664\u4e86\u540e\u987e\u4e4b\u5fe7\uff0c\u8fd9\u4e0b\u6211\u53ef\u4ee5\u4e13\u5fc3\u5e2e\u4f60\u4e86\u3002\u4f60\u53bb\u4e70\u4e09\u6837\u4e1c\u897f\u5c31\u53ef\u4ee5\u5f00\u59cb\u5de5\u4f5c\u5566\uff0c\u4e00\u679a\u94c1\u9489\u3001\u4e00\u74f6\u80f6\u6c34\u548c\u4e00\u888b\u76d0\u3002",
							 len, taskFont);
				    taskTitle = "材料";
				}
				if (talkLines == null && agedBowlStage == 5) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u597d\u4e86\uff0c\u9700\u8981\u7684\u4e1c\u897f\u90fd\u5728\u4e86\uff0c\u8fc7\u4f1a\u513f\u518d\u6765\u627e\u6211\u5427\u3002",
							 len, taskFont);
				    taskTitle = "等待";
				}
				if (talkLines == null && agedBowlStage == 6) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u522b\u4ee5\u4e3a\u505a\u65e7\u5f88\u7b80\u5355\uff0c\u8fd9\u53ef\u662f\u4e2a\u6280\u672f\u6d3b\uff01",
							 len, taskFont);
				    taskTitle = "拿碗";
				}
			    }
			    if (roleTable[8][0] == 1 && roleTable[8][13] <= 2) {
				if (talkLines == null && ticketStage == 0 || ticketStage == 1) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u7968\u65e9\u5df2\u7ecf\u5356\u5149\u4e86\uff0c\u4e0d\u8fc7\u51ed\u6211\u7684\u5173\u7cfb\u53ef\u4ee5\u641e\u5230\u7968\uff0c\u4f46\u662f\u4f60\u8981\u5e2e\u6211\u4e00\u4e2a\u5fd9\u3002\u4f60\u60f3\u529e\u6cd5\u628a\u57ce\u5317\u8001\u4e5e\u4e10\u8ba8\u996d\u7528\u7684\u7897\u641e\u5230\u624b\uff0c\u7528\u90a3\u4e2a\u7897\u6765\u6362\u5f71\u7968\u3002",
							 len, taskFont);
				    taskTitle = "碗换票";
				}
				if (talkLines == null && ticketStage == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54c8\u54c8\u592a\u68d2\u4e86\uff01\u62ff\u7740\u7968\u5427\uff0c\u770b\u5728\u4f60\u5e2e\u6211\u5fd9\u7684\u4efd\u513f\u4e0a\u94b1\u4e5f\u4e0d\u8ba9\u4f60\u82b1\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "碗换票";
				}
				if (talkLines == null && (ticketStage == 4 || ticketStage == 5)) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4ec0\u4e48\uff1f\u4f60\u60f3\u8981\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\uff1f\u767d\u8981\u4e48\uff1f\u563f\u563f\uff0c\u5f00\u73a9\u7b11\u7684\uff0c\u4f60\u5e2e\u4e86\u6211\u90a3\u4e48\u5927\u7684\u5fd9\uff0c\u6211\u54ea\u6562\u8fd8\u63d0\u8981\u6c42\u554a\u3002\u4e0d\u8fc7\uff0c\u6211\u9700\u8981\u4e00\u5f20\u5e9f\u5f03\u5149\u76d8\u624d\u80fd\u7ed9\u4f60\u523b\u5f55\u554a\u3002\u5bf9\u4e86\uff0c\u5783\u573e\u573a\u91cc\u6709\u4e0d\u5c11\u5e9f\u65e7\u5149\u76d8\uff0c\u4f60\u53bb\u627e\u627e\u770b\uff0c\u5e94\u8be5\u80fd\u7528\u3002",
							 len, taskFont);
				    taskTitle = "光盘";
				}
				if (talkLines == null && ticketStage == 6) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5f88\u597d\uff0c\u6709\u4e86\u8fd9\u4e2a\u5c31\u5f88\u7b80\u5355\u5566\uff01\u8bf7\u7a0d\u7b49\u3002",
							 len, taskFont);
				    taskTitle = "光盘";
				}
				if (talkLines == null && ticketStage == 7) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8fd9\u5c31\u662f\u4f60\u8981\u7684\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u5566\uff01",
							 len, taskFont);
				    taskTitle = "光盘";
				}
			    }
			    if (roleTable[9][0] == 1 && roleTable[9][13] <= 2) {
				// wineStage 0 and 1 each have their own text. Any other value leaves NPC 9 silent in
				// this set.
				if (talkLines == null && wineStage == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u4ec0\u4e48\uff1f\uff01\u4f60\u60f3\u8981\u6211\u8001\u4e5e\u4e10\u5403\u996d\u7684\u5bb6\u4f19\uff1f\u7edd\u5bf9\u4e0d\u884c\uff01\u4f60\u8fd9\u662f\u4eb5\u6e0e\u6211\u7684\u4e5d\u888b\u957f\u8001\u8eab\u4efd\uff01\u8d76\u7d27\u53bb\u4e70\u74f6\u9152\u6765\u8d54\u7f6a\uff0c\u5426\u5219\u5c31\u8ba9\u4f60\u5c1d\u5c1d\u6211\u7684\u6253\u72d7\u68d2\u6cd5\uff01",
							 len, taskFont);
				    taskTitle = "酒赔罪";
				}
				if (talkLines == null && wineStage == 1) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5440\uff01\u597d\u9999\u7684\u9152\u554a\uff01\u597d\u4e45\u6ca1\u559d\u8fd9\u4e48\u75db\u5feb\u4e86\uff01\u6211\u8981\u7761\u4e00\u4f1a\u513f\uff0c\u4f60\u4ece\u54ea\u6765\u56de\u54ea\u53bb\u5427\u3002",
							 len, taskFont);
				    taskTitle = "酒赔罪";
				}
			    }
			}
			if (currentStoryline == 1) {
			    // This set requires column 13 to be 1 or 2. The other sets use <= 2, which also
			    // accepts 0.
			    if (roleTable[6][0] == 1 && roleTable[6][13] > 0 && roleTable[6][13] < 3) {
				if (talkLines == null && clueStage == 1 || clueStage == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u522b\u7406\u6211\uff0c\u70e6\u7740\u5462\uff01\u4e3a\u4ec0\u4e48\uff1f\u4f60\u628a\u5ba2\u623f\u7684\u94a5\u5319\u5f04\u4e22\u4e86\u4f60\u4e0d\u70e6\uff1f\uff01\u80af\u5b9a\u662f\u6628\u5929\u5e2e\u90a3\u4e2a\u8001\u592a\u592a\u6311\u6263\u5b50\u65f6\u4e22\u5f97\uff01",
							 len, taskFont);
				    taskTitle = "钥匙";
				}
				if (talkLines == null && clueStage == 3) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8fd9\u2026\u8fd9\u662f\u6211\u4e22\u7684\u94a5\u5319\u2026\u54b3\u54b3\uff0c\u521a\u624d\u6211\u2026\u5931\u6001\u5931\u6001\u3002\u60a8\u6765\u627e\u6211\u6709\u4ec0\u4e48\u4e8b\u554a\uff1f\u6211\u4e00\u5b9a\u5c3d\u529b\uff01\u4f60\u95ee\u8fd9\u5f20\u7eb8\uff1f\u8fd9\u662f\u6211\u4eec\u9152\u5e97\u7684\u4fe1\u7b3a\u7eb8\uff0c\u662f\u653e\u5728\u5ba2\u623f\u91cc\u4f9b\u5ba2\u4eba\u4f7f\u7528\u7684\u3002\u4e0a\u9762\u7684\u5b57\u592a\u6f66\u8349\u4e86\uff0c\u4e0d\u8fc7\u6211\u53ef\u4ee5\u5e2e\u60a8\u67e5\u4e00\u4e0b\u6700\u8fd1\u7684\u5ba2\u623f\u8bb0\u5f55\u3002\u8bf7\u7a0d\u7b49\u3002",
							 len, taskFont);
				    taskTitle = "钥匙";
				}
				if (talkLines == null && clueStage == 4) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u770b\u6765\u5c31\u662f\u4ed6\u4e86\uff01\u8fd9\u51e0\u5929\u5c31\u4ed6\u4e00\u4e2a\u4eba\u5f00\u8fc7\u623f\uff0c\u4ed6\u5c31\u662f\u8c22\u51a0\u54d1\uff0c\u54b1\u8fd9\u8db3\u7403\u4ff1\u4e50\u90e8\u7684\u603b\u6559\u7ec3\u561b\u3002\u8fd9\u51e0\u5929\u4ed6\u4e00\u76f4\u966a\u4eba\u5728\u57ce\u91cc\u8f6c\u60a0\u3002",
							 len, taskFont);
				    taskTitle = "找线索";
				    // writtenPaperCount changes only when this text is built, which happens once for each
				    // time talkLines goes back to null. removeItem(20, 2) runs when the timer
				    // reads 1, before the decrement. Starting from 3, the sprite is removed on the
				    // third build, and the timer then stays at 0.
				    if (writtenPaperCount == 1) {
					removeItem(20, 2);
				    }
				    if (writtenPaperCount > 0) {
					writtenPaperCount--;
				    }
				}
			    }
			    if (roleTable[10][0] == 1 && roleTable[10][13] > 0 && roleTable[10][13] < 3 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u554a\uff1f\u4ec0\u4e48\uff1f\u6709\u4eba\u5728\u6211\u8fd9\u4e22\u4e1c\u897f\u4e86\uff01\u6211\u4e5f\u4e0d\u6e05\u695a\uff0c\u4f60\u81ea\u5df1\u5728\u7bee\u5b50\u91cc\u627e\u627e\u5427\u3002",
						     len, taskFont);
				taskTitle = "钥匙";
			    }
			    if (roleTable[1][0] == 1 && roleTable[1][13] > 0 && roleTable[1][13] < 3) {
				// evidenceStage 1 has no text here. Only 0, 2 and 3 build one.
				if (talkLines == null && evidenceStage == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u8fd9\u4e0a\u9762\u5199\u7684\u5b57\u592a\u6f66\u8349\u4e86\uff0c\u6839\u672c\u770b\u4e0d\u6e05\u695a\u3002\u4e0d\u8fc7\u6211\u53ef\u4ee5\u80af\u5b9a\u7684\u544a\u8bc9\u4f60\u8fd9\u5f20\u7eb8\u7684\u51fa\u5904\uff0c\u662f\u5c5e\u4e8e\u201c\u4e00\u95f4\u5927\u9152\u5e97\u201d\u7684\uff01",
							 len, taskFont);
				    taskTitle = "找线索";
				}
				if (talkLines == null && evidenceStage == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5f88\u53ef\u60dc\uff0c\u4f60\u786e\u5b9e\u6361\u5230\u4e86\u4e00\u5806\u5783\u573e\u3002\u6211\u770b\u4f60\u8fd8\u662f\u53bb\u5783\u573e\u573a\u627e\u627e\u770b\u5427\uff0c\u5e94\u8be5\u8fd8\u6765\u5f97\u53ca\u3002",
							 len, taskFont);
				    taskTitle = "垃圾桶";
				}
				if (talkLines == null && evidenceStage == 3) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u592a\u68d2\u4e86\uff01\u8fd9\u6b63\u662f\u8c22\u51a0\u54d1\u7528\u8fc7\u7684\u4fe1\u7b3a\uff0c\u4f60\u770b\u8fd9\u8fd8\u6709\u4ed6\u534a\u4e2a\u7b7e\u540d\u5462\uff01\u5feb\u53bb\u5199\u62a5\u9053\u5427\uff0c\u5199\u5f97\u597d\u7684\u8bdd\uff0c\u8001\u677f\u4f1a\u91cd\u91cd\u5956\u52b1\u4f60\u7684\uff01",
							 len, taskFont);
				    taskTitle = "垃圾场";
				}
			    }
			    if (roleTable[7][0] == 1 && roleTable[7][13] > 0 && roleTable[7][13] < 3) {
				if (talkLines == null && policeStage == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54e6\uff1f\u4f60\u6253\u542c\u8fd9\u4e2a\u505a\u4ec0\u4e48\uff1f\u6211\u6ca1\u5fc5\u8981\u544a\u8bc9\u4f60\u6211\u7684\u5ba2\u4eba\u7684\u4e8b\u60c5\u5427\u3002\u518d\u8005\u8bf4\u4e86\uff0c\u8fd9\u5e74\u5934\u6ca1\u70b9\u597d\u5904\u8c01\u80af\u5e2e\u4f60\u3002\u60f3\u8ba9\u6211\u5f00\u53e3\uff0c\u5f88\u5bb9\u6613\uff0c\u53bb\u7ed9\u6211\u641e\u4e00\u5957\u8b66\u670d\u6765\u6211\u5c31\u5e2e\u4f60\uff0c\u5426\u5219\u514d\u8c08\uff01",
							 len, taskFont);
				    taskTitle = "要求";
				}
				if (talkLines == null && policeStage == 1 || policeStage == 2) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u4f60\u5728\u800d\u6211\u5427\uff01\u5982\u679c\u4e70\u5230\u7684\u8b66\u670d\u90fd\u53ef\u4ee5\u6211\u4e0d\u4f1a\u81ea\u5df1\u53bb\u4e70\u554a\uff01\u6211\u8981\u771f\u6b63\u7684\u8b66\u670d\uff01\u4f60\u95ee\u54ea\u6709\uff1f\u5728\u57ce\u4e2d\u8def\u4e0a\u5de1\u903b\u7684\u8b66\u8f66\u91cc\u6709\uff01\u4f60\u8981\u4e0d\u60f3\u88ab\u6293\u5c31\u5f97\u52a8\u52a8\u8111\u5b50\u8ba9\u8f66\u505c\u4e0b\u6765\u3002",
							 len, taskFont);
				    taskTitle = "要求";
				}
				if (talkLines == null && policeStage == 3) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5475\uff01\u8fd8\u771f\u8ba9\u4f60\u7ed9\u5f04\u6765\u4e86\uff01\u6211\u8fd9\u4eba\u8bf4\u8bdd\u7b97\u6570\u3002\u867d\u7136\u6211\u548c\u8001\u8c22\u6709\u4e1a\u52a1\u4e0a\u7684\u6765\u5f80\uff0c\u4f46\u770b\u4f60\u8fd9\u4e48\u7528\u5fc3\uff0c\u6211\u5c31\u900f\u6f0f\u70b9\u6d88\u606f\u7ed9\u4f60\u3002\u524d\u51e0\u5929\u8001\u8c22\u966a\u5f97\u90a3\u51e0\u4e2a\u4eba\u90fd\u662f\u5404\u8db3\u7403\u4ff1\u4e50\u90e8\u7684\u603b\u6559\u7ec3\uff0c\u4ed6\u4eec\u5c31\u5728\u8ba8\u8bba\u6bd4\u8d5b\u7684\u8f93\u8d62\uff01\u6211\u5df2\u7ecf\u70b9\u5f97\u5f88\u900f\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "要求";
				}
			    }
			    if (roleTable[0][0] == 1 && roleTable[0][13] <= 2) {
				// carReportStage 0 and 4 have their own texts.
				if (talkLines == null && carReportStage == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54b1\u8fd9\u5c0f\u57ce\u5e02\u4e2d\u7adf\u7136\u6709\u4eba\u4e70\u5f97\u8d77\u5b9d\u9a74\u8f7f\u8f66\uff0c\u5feb\u53bb\u67e5\u67e5\u770b\u662f\u8c01\u8fd9\u4e48\u6709\u94b1\uff1f",
							 len, taskFont);
				    taskTitle = "调查";
				}
				if (talkLines == null && carReportStage == 1 || carReportStage == 2 || carReportStage == 3) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u54e6\uff0c\u770b\u6765\u8fd9\u8f66\u662f\u4ed6\u7684\u3002\u4e0d\u8fc7\u4ed6\u54ea\u6765\u7684\u90a3\u4e48\u591a\u94b1\u554a\uff1f\u6069\u2026\u2026\u6709\u7684\u6316\u6398\uff01\u4ed6\u8fd9\u51e0\u5929\u7684\u6d3b\u52a8\u80af\u5b9a\u6709\u539f\u56e0\uff01\u5feb\u53bb\u67e5\u67e5\u770b\uff0c\u8bf4\u4e0d\u5b9a\u6709\u60ca\u5929\u5927\u65b0\u95fb\u5462\uff01",
							 len, taskFont);
				    taskTitle = "汇报";
				}
				if (talkLines == null && carReportStage == 4) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u554a\uff01\u8e22\u5047\u7403\uff01\u8fd9\u8981\u662f\u627e\u5230\u70b9\u8bc1\u636e\uff0c\u90a3\u53ef\u662f\u5929\u5927\u7684\u65b0\u95fb\uff01\u5feb\u53bb\u641c\u641c\u57ce\u4e2d\u7684\u5783\u573e\u6876\uff0c\u6ca1\u51c6\u80fd\u627e\u5230\u4e9b\u5199\u6709\u53ea\u8a00\u7247\u8bed\u7684\u7eb8\u5f20\u3002",
							 len, taskFont);
				    taskTitle = "垃圾桶";
				}
			    }
			    // bartenderStage 0 shows one of four random variants; bartenderStage 1 shows the single text
			    // below.
			    if (bartenderStage == 0 && roleTable[5][0] == 1 && roleTable[5][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				// The variant is picked once and kept while bartenderRequest is nonzero, so the same NPC
				// keeps repeating it. abs(nextInt()) % 4 + 1 is always 1..4. For example, -7 gives
				// 7 % 4 + 1 = 4. Even Integer.MIN_VALUE, which abs leaves negative, gives 0 + 1 =
				// 1.
				if (bartenderRequest == 0) {
				    bartenderRequest = Math.abs(new Random().nextInt()) % 4 + 1;
				}
				if (bartenderRequest == 1) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 2) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u53e3\u9999\u7cd6\u53c8\u5403\u5b8c\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 3) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u513f\u5b50\u53c8\u8ddf\u6211\u8981\u73a9\u5177\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 4) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u4eec\u8fd9\u9152\u5427\u600e\u4e48\u5c31\u4e0d\u5356\u4e8c\u9505\u5934\u5462\uff1f",
							 len, taskFont);
				    taskTitle = "给予";
				}
			    }
			    if (bartenderStage == 1 && roleTable[5][0] == 1 && roleTable[5][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u542c\u8bf4\u6709\u4eba\u4e70\u4e86\u8f86\u5b9d\u9a74\u6c7d\u8f66\uff01\u73b0\u5728\u90a3\u8f66\u5c31\u5728\u57ce\u4e1c\u7684\u8def\u4e0a\u505c\u7740\u5462\uff0c\u4f60\u53ef\u4ee5\u53bb\u90a3\u770b\u770b\u3002\u8981\u5c0f\u5fc3\u54e6\uff0c\u56e0\u4e3a\u8f66\u4e3b\u4eba\u517b\u4e86\u4e00\u6761\u5927\u72d7\u3002",
						     len, taskFont);
				taskTitle = "调查";
			    }
			    // meatStage 0 to 3 each lead to a text for NPC 9. Stage 2 is further split by
			    // waitingForMeat 0 and 1.
			    if (meatStage == 0 && roleTable[9][0] == 1 && roleTable[9][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u6211\u7684\u809a\u5b50\u597d\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u8089\u5403\u5417\uff1f",
						     len, taskFont);
				taskTitle = "施舍";
			    }
			    if (meatStage == 1 && roleTable[9][0] == 1 && roleTable[9][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u5509\uff0c\u8fd9\u624d\u662f\u771f\u6b63\u7684\u7f8e\u5473\u554a\uff01\u554a\uff0c\u53e3\u6c34\u6d41\u51fa\u6765\u4e86\uff01\u55ef\u2026\u5473\u9053\u771f\u597d\uff01\u4f60\u8bf4\u4ec0\u4e48\uff1f\u4f60\u60f3\u8ba9\u6211\u6559\u4f60\u600e\u4e48\u5bf9\u4ed8\u51f6\u72d7\uff1f\u5f88\u7b80\u5355\u5566\uff0c\u4f60\u518d\u53bb\u4e70\u5757\u8089\u5148\uff01",
						     len, taskFont);
				taskTitle = "买肉";
			    }
			    if (meatStage == 2 && roleTable[9][0] == 1 && roleTable[9][13] <= 2) {
				if (talkLines == null && waitingForMeat == 0) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5475\u5475\uff0c\u4f60\u653e\u5fc3\uff0c\u4e00\u5757\u8089\u6211\u5c31\u5df2\u7ecf\u9971\u4e86\u3002\u8fd9\u5757\u8089\u6211\u7ed9\u4f60\u62b9\u4e0a\u70b9\u4e1c\u897f\u3002\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002",
							 len, taskFont);
				    taskTitle = "等待";
				}
				if (talkLines == null && waitingForMeat == 1) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01",
							 len, taskFont);
				    taskTitle = "喂狗";
				}
			    }
			    if (meatStage == 3 && roleTable[9][0] == 1 && roleTable[9][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01",
						     len, taskFont);
				taskTitle = "喂狗";
			    }
			}
			if (currentStoryline == 0) {
			    if (roleTable[1][0] == 1 && roleTable[1][13] > 0 && roleTable[1][13] < 3 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u55ef\uff1f\u8fd9\u662f\u4ec0\u4e48\uff1f\u4e00\u90e8\u624b\u673a\u3002\u6211\u5bf9\u7535\u5b50\u65b9\u9762\u4e0d\u592a\u4e86\u89e3\u554a\u3002\u5916\u5c4b\u5750\u7740\u7684\u90a3\u4e2a\u5bb6\u4f19\u6574\u5929\u6363\u9f13\u7535\u8111\uff0c\u4f60\u53bb\u95ee\u95ee\u4ed6\u5427\u3002",
						     len, taskFont);
				taskTitle = "破解";
			    }
			    // Column 13 values 1 and 2 give the request text, 3 and 4 the result text, and 5 a
			    // third text, all for NPC 4.
			    if (roleTable[4][0] == 1 && roleTable[4][13] > 0 && roleTable[4][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u4ec0\u4e48\uff1f\u4f60\u8ba9\u6211\u5e2e\u4f60\u7834\u89e3\u8fd9\u90e8\u624b\u673a\u4e2d\u5b58\u50a8\u7684\u4e1c\u897f\uff0c\u5f53\u7136\u6ca1\u95ee\u9898\u3002\u4e0d\u8fc7\u6211\u73b0\u5728\u809a\u5b50\u5f88\u997f\uff0c\u4f60\u8981\u77e5\u9053\u997f\u7740\u809a\u5b50\u7684\u4eba\u662f\u6ca1\u5fc3\u60c5\u5de5\u4f5c\u7684\u3002",
						     len, taskFont);
				taskTitle = "饥饿";
			    }
			    if (roleTable[4][0] == 1 && (roleTable[4][13] == 3 || roleTable[4][13] == 4) && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u96be\u8005\u4e0d\u4f1a\uff0c\u4f1a\u8005\u4e0d\u96be\u3002\u6211\u5df2\u7ecf\u628a\u56fe\u7247\u548c\u4fe1\u606f\u53d1\u5230\u4f60\u7684\u7535\u8111\u91cc\u4e86\uff0c\u53bb\u770b\u770b\u5427\u3002",
						     len, taskFont);
				taskTitle = "获取";
			    }
			    // publishStage 0 gives the text below for NPC 0. At 1, the texts depend on
			    // bottleGiven.
			    if (roleTable[0][0] == 1 && roleTable[0][13] <= 2 && publishStage == 0 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u54a6\uff1f\u7167\u7247\u4e0a\u8fd9\u5973\u7684\u5f88\u50cf\u9910\u5385\u7684\u670d\u52a1\u5458\u7433\u8fbe\u554a\uff01\u543b\u5979\u7684\u8fd9\u7537\u4eba\u770b\u7740\u4e5f\u4f3c\u66fe\u76f8\u8bc6\uff0c\u4f60\u53bb\u8c03\u67e5\u4e0b\u8fd9\u7537\u4eba\u662f\u8c01\uff0c\u8bf4\u4e0d\u5b9a\u5f88\u6709\u65b0\u95fb\u4ef7\u503c\u3002\u770b\u4f60\u633a\u7cbe\u795e\u7684\uff0c\u6211\u7279\u5730\u5173\u7167\u4f60\u4e00\u53e5\uff0c\u65b0\u95fb\u662f\u5177\u6709\u65f6\u6548\u6027\u7684\uff0c\u7ecf\u624b\u7684\u4eba\u8d8a\u5c11\u8d8a\u597d\uff0c\u60f3\u60f3\u8fd9\u4e9b\u7167\u7247\u4f60\u7684\u540c\u4e8b\u770b\u8fc7\u6ca1\u6709\uff0c\u522b\u8ba9\u4ed6\u4eec\u527d\u7a83\u4e86\u4f60\u7684\u4fe1\u606f\u3002",
						     len, taskFont);
				taskTitle = "神秘人";
			    }
			    // With bottleGiven set, the text depends on eavesdropStage: 4 gives one text, and 5
			    // or 6 another. Any other count builds nothing. Without bottleGiven, a single
			    // text is used whatever the count.
			    if (publishStage == 1) {
				if (bottleGiven) {
				    if (roleTable[0][0] == 1 && roleTable[0][13] == 1 && publishStage == 1) {
					if (eavesdropStage == 4 && talkLines == null) {
					    taskTypeIndex = 0;
					    talkLines = wrapText("\u8fd9\u7bc7\u62a5\u9053\u592a\u7edd\u4e86\uff01\u660e\u5929\u7684\u5934\u7248\u5934\u6761\u5c31\u662f\u5b83\u4e86\uff01\u8fd9\u4e2a\u624b\u673a\u9001\u7ed9\u4f60\u4e86\uff0c\u4ee5\u540e\u6211\u4f1a\u968f\u65f6\u8054\u7cfb\u4f60\u7684\u3002\u9274\u4e8e\u4f60\u8fd9\u6b21\u7684\u51fa\u8272\u8868\u73b0\uff0c\u8fd9\u662f\u7ed9\u4f60\u7684\u5956\u91d1\uff01",
								 len, taskFont);
					    taskTitle = "奖励";
					}
					if ((eavesdropStage == 5 || eavesdropStage == 6) && talkLines == null) {
					    taskTypeIndex = 0;
					    talkLines = wrapText("\u8fd9\u7bc7\u62a5\u9053\u5199\u7684\u5f88\u4e00\u822c\u561b\uff0c\u4e0d\u8fc7\u4f30\u8ba1\u4f60\u7684\u80fd\u529b\u4ec5\u9650\u4e8e\u6b64\u4e86\u3002\u8fd9\u4e2a\u624b\u673a\u5c31\u9001\u7ed9\u4f60\u4e86\uff01\u4ee5\u540e\u6211\u4f1a\u968f\u65f6\u8054\u7cfb\u4f60\u7684\u3002",
								 len, taskFont);
					    taskTitle = "奖励";
					}
				    }
				} else if (roleTable[0][0] == 1 && roleTable[0][13] == 1 && publishStage == 1 && talkLines == null) {
				    taskTypeIndex = 0;
				    talkLines = wrapText("\u5fd8\u4e86\u6211\u600e\u4e48\u53ee\u5631\u4f60\u4e86\u4e48\uff1f\u4f60\u7684\u62a5\u9053\u592a\u8fdf\u4e86\uff0c\u4f60\u7684\u540c\u4e8b\u65e9\u5df2\u4f5c\u51fa\u62a5\u9053\u4e86\uff01\u8fd9\u4e2a\u624b\u673a\u8fd8\u662f\u4f60\u62ff\u7740\u5427\uff0c\u65b9\u4fbf\u76f4\u63a5\u8054\u7cfb\u3002",
							 len, taskFont);
				    taskTitle = "奖励";
				}
			    }
			    if (roleTable[4][0] == 1 && roleTable[4][13] == 5 && talkLines == null) {
				taskTypeIndex = 0;
				talkLines = wrapText("\u600e\u4e48\u6837\uff1f\u8001\u677f\u7684\u5938\u5956\u5f88\u53d7\u7528\u5427\uff01\u8bf7\u5ba2\u559d\u9152\u5427\uff01",
						     len, taskFont);
				taskTitle = "请客";
			    }
			    if (roleTable[5][0] == 1 && roleTable[5][13] <= 2 && talkLines == null) {
				taskTypeIndex = 0;
				// This shares bartenderRequest with the currentStoryline == 1 branch. A variant picked there is
				// reused here unless bartenderRequest is first reset to 0.
				if (bartenderRequest == 0) {
				    bartenderRequest = Math.abs(new Random().nextInt()) % 4 + 1;
				}
				if (bartenderRequest == 1) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 2) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u53e3\u9999\u7cd6\u53c8\u5403\u5b8c\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 3) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u513f\u5b50\u53c8\u8ddf\u6211\u8981\u73a9\u5177\u4e86\u3002",
							 len, taskFont);
				    taskTitle = "给予";
				} else if (bartenderRequest == 4) {
				    talkLines = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u4eec\u8fd9\u9152\u5427\u600e\u4e48\u5c31\u4e0d\u5356\u4e8c\u9505\u5934\u5462\uff1f",
							 len, taskFont);
				    taskTitle = "给予";
				}
			    }
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}

		// Loaded once and reused. It supplies the 9x17 marks drawn beside the title.
		if (this.taskMarkImage == null)
			this.taskMarkImage = loadImage("wen");

		// Drawn from the box's text origin at (12, 67).
		if (talkLines != null)
			taskScroll = drawTextLines(talkLines, 12 + (screenWidth - 120) / 2,
					   67 + (screenHeight - 160) / 2, taskScroll, 5, taskFont);
		if (taskTitle != null && gamePhase == 1) {
		    // Centered on the full screen width, not the 120 box, then shifted right by 28. For
		    // example, screenWidth 240 and a 24-pixel title give 23 + 108 + 5 = 136.
		    this.drawText(taskTitle, 23 + (screenWidth - taskFont.stringWidth(taskTitle)) / 2 + 5,
				  21 + (screenHeight - 160) / 2, 0);
		}

		if (gamePhase == 0) {
		    this.graphics.setColor(255, 0, 0);
		    // taskTypeIndex keeps its last value when talkLines was built earlier, so this title follows
		    // that earlier text.
		    this.drawText(taskTypes[taskTypeIndex], 23 + (screenWidth - taskFont.stringWidth(taskTypes[taskTypeIndex])) / 2 + 5,
				  21 + (screenHeight - 160) / 2, 0);
		    // choiceState 0 also resets wen5 and uses the mark at x 9 of the sheet. choiceState 1
		    // uses the one at x 0.
		    if (this.choiceState == 0) {
			wen5 = 0;
			this.graphics.drawRegion(this.taskMarkImage, 9, 0, 9, 17, 0, 56 + (screenWidth - 120) / 2,
					  18 + (screenHeight - 160) / 2, 0);
		    }
		    if (this.choiceState == 1) {
			this.graphics.drawRegion(this.taskMarkImage, 0, 0, 9, 17, 0, 56 + (screenWidth - 120) / 2,
					  18 + (screenHeight - 160) / 2, 0);
		    }
		}

		// Each active NPC sets choiceState from its column 13: 1 sets it to 0, and anything else
		// sets it to 2. The last active index wins. This runs after the labels were drawn, so it
		// only affects code that reads choiceState later.
		if (gamePhase == 1) {
		    for (int i = 0; i < roleTable.length; i++) {
			if (roleTable[i][0] == 1) {
			    if (roleTable[i][13] == 1) {
				this.choiceState = 0;
				this.graphics.drawRegion(this.taskMarkImage, 9, 0, 9, 17, 0, 52 + (screenWidth - 120) / 2,
						  18 + (screenHeight - 160) / 2, 0);
			    } else {
				this.choiceState = 2;
				this.graphics.drawRegion(this.taskMarkImage, 0, 0, 9, 17, 0, 52 + (screenWidth - 120) / 2,
						  18 + (screenHeight - 160) / 2, 0);
			    }
			}
		    }
		}
		}
	}

	private boolean bonusActive=false;
	private Image bgImage;
	private DialogScene gameEngine;

	private int mysteryBagPrize;

	
	public static String[] wrapPageText(String s, int w, Font f) {
        
        Vector lineRange = new Vector(); // 每行文本
        String[] out = null;
        int lineCount = 0;
        int len = s.length();
        int col = 0;
        boolean nl = false;
        int start = 0;
        int i = 0;

        // The do-while yields one empty line for an empty string. A trailing newline adds no extra
        // empty line.
        do {
        	
            start = i;
            nl = false;
            col = 0;

            // 逐字累加宽度，遇到换行或超出宽度时断行
            while (i < len) {
                // 处理显式换行符
                if (s.charAt(i) == '\n') {
                	// The newline is consumed here and cut off below with i - 1, so it never
                	// appears in a line.
                	i++;
                    nl = true;
                    break;
                }

                // 按字体字宽累加
                col += PicFont.instance.size;

                // Every glyph counts as PicFont.instance.size wide. The glyph that overflows is
                // not consumed and opens the next line. With size 12 and w=120, ten glyphs fit,
                // since 120 is not greater than 120.
                if (col > w) {
                    break;
                }

                i++;
            }
            
            // 行计数增加
            lineCount++;

            // 记录行文本
            if (nl) {
                // 去掉行尾的换行符
                lineRange.addElement(s.substring(start, i - 1));
            } 
            
            else {
                lineRange.addElement(s.substring(start, i));
            }

        } while (i < len); // 直到处理完整个字符串

        // 转换结果为数组
        out = new String[lineCount];
        lineRange.copyInto(out);

        // 返回最终的分行结果
        return out;
    }

	public static void setTaskEntry(String str,int segment){

		Font font=smallFont;
		PicFont ef=PicFont.instance;
		
		if(journalLines!=null){
			journalLines=null;
			taskText="";
		}
		// An out-of-range segment is printed and ignored, and the rebuild below still runs.
		try{
			if(str!=null){
				taskLines[segment]=str;
			}
			else if(str==null){
				taskLines[segment]=null;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// The text is rebuilt from all non-null slots in index order and wrapped to ten glyph
		// widths. The result is then the wrap of the full concatenation.
		for(int i=0;i<taskLines.length;i++){
			if(taskLines[i]!=null){
				try{
					taskText=taskText+taskLines[i];
					journalLines=wrapPageText(taskText,ef.size*10,font);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}

	}
	
	private void setNewsEntry(String segment,int notice){
		Font font=smallFont;
		PicFont ef=PicFont.instance;
		
		if(newsLines!=null){
			newsLines=null;
			newsArchiveText="";
		}
		try{
			if(segment!=null){
				newsArchive[notice]=segment;
			}
			else if(segment==null){
				newsArchive[notice]=null;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		for(int i=0;i<newsArchive.length;i++){
			if(newsArchive[i]!=null){
				try{
					newsArchiveText=newsArchiveText+newsArchive[i];
					newsLines=wrapPageText(newsArchiveText,ef.size*10,font);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
		
	}

	/**图片数字显示**/
	private void drawNumber(Image img, int i, int x, int y) {
		numberText=Integer.toString(i);
		// img is a strip of ten equal glyphs for digits 0-9. The clip shows one cell, and the
		// strip shifts left by digit*width. For an 80px strip, digit 3 is drawn at x-24.
		digitWidth=img.getWidth()/10;
		for(int j=0;j<numberText.length();j++){
			graphics.setClip(x,y,digitWidth,img.getHeight());
			digitValue=numberText.charAt(j)-'0';
			graphics.drawImage(img,x-digitValue*digitWidth,y,0);
			x+=digitWidth;
		}
	}
	
	private void handlePanelKey(int code){

		if(code==Canvas.KEY_NUM1){
			drawPanel(0);
			coinIcon=null;
			tabScroll=0;
			dialogImage=null;
			bannerImage=null;
			itemFrameImage=null;
			itemFrameImage=null;
			bgImage=null;
			itemCursorColumn=0;
			assistantOpen=false;
			itemDescLines=null;
			player.currentFrame=0;
			itemCursor=0;
		}else{
			if(code==Canvas.KEY_NUM2 
					|| code==upKey){
				panelTab--;//光标上移
				// The cursor rows 0..3 wrap in both directions.
				if(panelTab<0){
					panelTab = 3;
				};
			}else{
				if(code==Canvas.KEY_NUM8
                    || code==downKey){
					panelTab = (panelTab + 1) % 4;//光标下移
				}else{
					if(code==Canvas.KEY_NUM4
                        || code==leftKey){
						if(activePanel == 1 && itemCursor > 0){//横向移动
							itemCursor --;
							itemDescLines = null;
							if(itemCursorColumn > 0) {
								itemCursorColumn--;
							}
						}
						// Rows 2 and 3 move tabScroll instead of the selection.
						if(panelTab == 2 || panelTab == 3){
							tabScroll--;
						}
					}else{
						if(code==Canvas.KEY_NUM6
                            || code==rightKey){
							// Moving right requires a filled next slot. itemCursor therefore
							// never stops on a null sprite, and itemCursorColumn stays within 0..2.
							if(activePanel == 1 && sprites[itemCursor + 1] != null) {
								itemCursor ++;
								itemDescLines = null;
								if(itemCursorColumn < 2) {
									itemCursorColumn++;
								}
							}
							if(panelTab == 2 || panelTab == 3){
								tabScroll++;
							}
						}else{
							if(code==Canvas.KEY_NUM5
                                || code==fireKey){
								// Confirm acts only on row 1. Each branch matches the selected
								// sprite by itemKind and returns after resetting the screen
								// state.
								if(panelTab == 1 && sprites[itemCursor] != null && itemCursor != -1) {
									
									if(currentStoryline==3 && sprites[itemCursor].itemKind == 23 && letterStage == 4) {
										letterStage=5;
										listCursor=0;
										appraisalStage=2;
										bonusActive=true;
										roleTable[1][13]=1;
										drawPanel(0);
										coinIcon=null;
										dialogImage=null;
										bannerImage=null;
										itemFrameImage=null;
										itemFrameImage=null;
										bgImage=null;
										assistantOpen=false;
										player.currentFrame=0;
										itemCursor=0;
										itemDescLines = null;
										itemCursorColumn=0;
										return;
									}
									if(currentStoryline==2){
									}
									
									
									if(currentStoryline==1 && sprites[itemCursor].itemKind==19){
										if(MapScreen.selectedZone==9){
											if(druggedBaconCount==1){
												removeItem(19, 2);
											}
											
											if(druggedBaconCount>0){
												druggedBaconCount--;
											}
											drawPanel(0);
											coinIcon=null;
											dialogImage=null;
											bannerImage=null;
											itemFrameImage=null;
											itemFrameImage=null;
											bgImage=null;
											dogFed=true;
											assistantOpen=false;
											player.currentFrame=0;
											itemCursor=0;
											itemDescLines = null;
											itemCursorColumn=0;
											
											return;
										}
									}
									
									if(mysteryBagCount!=0 && sprites[itemCursor].itemKind==27){
										// Math.abs(Integer.MIN_VALUE) stays negative, but that
										// value % 4 is 0, so mysteryBagPrize is always 0..3.
										mysteryBagPrize=Math.abs(new Random().nextInt())%4;
										// In gamePhase 0 the outcome is fixed by bagOpenCount, which
										// rises after each use. The first use gives experience,
										// the second money, and every later one nothing.
										if(gamePhase==0){
											if(bagOpenCount==0){
												mysteryBagPrize=1;
											}
											if(bagOpenCount==1){
												mysteryBagPrize=2;
											}
											if(bagOpenCount>=2){
												mysteryBagPrize=3;
											}
										}
										// The check comes before the decrement, so the sprite is
										// removed on the last remaining use. The same order is
										// kept for druggedBaconCount and burgerCount.
										if(mysteryBagCount==1){
											removeItem(27, 2);
											bagRewardState=1;
										}
										if(mysteryBagCount>0){
											mysteryBagCount--;
										}
										
										if(mysteryBagPrize==0){
											addResources(0,0,1);
											message="体力+1";
											messageShown=1;
										}
										if(mysteryBagPrize==1){
											addResources(0,1,0);
											message="经验+10";
											messageShown=1;
												
										}
										if(mysteryBagPrize==2){
											addResources(10,0,0);
											message="金钱+10";
											messageShown=1;
										}
										if(mysteryBagPrize==3){
											message="什么也没有";
											messageShown=1;
										}
										drawPanel(0);
										coinIcon=null;
										dialogImage=null;
										bannerImage=null;
										itemFrameImage=null;
										itemFrameImage=null;
										bgImage=null;
										assistantOpen=false;
										player.currentFrame=0;
										itemCursor=0;
										itemDescLines = null;
										itemCursorColumn=0;
										if(gamePhase==0){
											bagOpenCount++;
										}
										return;
									}
									if(gamePhase==1 && sprites[itemCursor].itemKind==7){
										if(burgerCount==1){
											removeItem(7, 2);
										}
										if(burgerCount>0){
											burgerCount--;
										}
										addResources(0,0,1);
										message="体力+1";
										messageShown=1;
										drawPanel(0);
										coinIcon=null;
										dialogImage=null;
										bannerImage=null;
										itemFrameImage=null;
										itemFrameImage=null;
										bgImage=null;
										assistantOpen=false;
										player.currentFrame=0;
										itemCursor=0;
										itemCursorColumn=0;
										itemDescLines = null;
										return;
									}
								
									
								}
							}else{
								if(code==backKey){
									itemCursorColumn=0;
									itemDescLines=null;
									tabScroll=0;
									assistantOpen=false;
									itemCursor=0;
									itemCursorColumn=0;
									player.currentFrame=0;
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	public void drawDialog(String str){
		if(busy2){
			busy2=false;
			talkOptionCursor=0;
		}
		int cursorX=60;
		int cursorY2=screenHeight2 - 36;
		int maxWidth = (PicFont.instance.size) * 13;
		int maxLines = 2;
		
		freeToAct=false;
		
		if(dialogImage==null){
			dialogImage=loadImage("duihuakk");
			
		}
		if(bannerImage==null){
			bannerImage=loadImage("rentou");
		}
		// One extra 22px tile covers the remainder. For a width of 240 that makes 11 tiles,
		// spanning x=12..254.
		for(int i=0;i< screenWidth / 22 + 1;i++) {//文本框底部图填充
			graphics.drawRegion(dialogImage,56,1,22,48, 0, 22 * 0 + 12 +22 * i, screenHeight2 - 50 + 2, 0);
		}
		graphics.drawRegion(dialogImage,0 ,0 ,56,50 , 0, 0, screenHeight2 - 50, 0);
		for(int i=0;i< roleTable.length;i++) {
			if(roleTable[i][0]==1 && !hidden2){
				graphics.drawRegion(bannerImage,portraitRects[i][0],portraitRects[i][1],portraitRects[i][2],portraitRects[i][3]
						,0, portraitRects[i][4], portraitRects[i][5]+112, 0);
			}
		}
		
		if(badAreaHint==1 && !hidden2){
			if(playerPortrait==null){
				playerPortrait=loadImage("duiht");
			}
			graphics.drawImage(playerPortrait, 8, 276, 0);
		}
		
		if(lockedNotice){
			if(playerPortrait==null){
				playerPortrait=loadImage("duiht");
			}
			graphics.drawImage(playerPortrait, 8, 276, 0);
		}
		
		if(roleTable[11][0]==1 || (!inTransition && dayCount==28)){
			if(playerPortrait==null){
				playerPortrait=loadImage("duiht");
			}
			graphics.drawImage(playerPortrait, 8, 276, 0);
		}
		
		if(lineEnds==null){
			lineEnds=new Vector();
		}
        
        
		int length=str.length();
		int startFrame=0;
		int endFrame=0;
	
		
		// 先画出已经排好的各行
		try{
			// lineEnds holds each finished line's end offset as a decimal string. Every call redraws
			// all finished lines before going on with the current one.
			for(int i=0;i<lineEnds.size();i++){
				
				if(i==0){
					startFrame=0;
				}else{
					startFrame=Integer.parseInt((String)lineEnds.elementAt(i-1));//转化为整数类型
				}
				
				// A continued page begins its first line at pageStart rather than at 0.
				if(i==0 && pagesShown!=0){
					startFrame=pageStart;
				}
				
				endFrame=Integer.parseInt((String)lineEnds.elementAt(i));
				
				drawTextLine(graphics, str.substring(startFrame,endFrame), cursorX, cursorY2);
				
				cursorY2+=lineSpacing;
			}
		}catch(Exception e){
			
		}
					
		// 当前行逐字显示，满一行或满一页时记录断点
        if(textComplete || pageFull){
        	
        }else{
        	// While skipTyping is false, this loop adds one character per call and exits at the
        	// bottom, giving a typewriter effect. While it is true, drawTextLine only measures, so
        	// the loop runs to the end of the line or page without drawing.
        	while(true){
        		
        		if(textComplete || pageFull){
        			break;
        		}
        		
        		int xoffset2=0;
        		if(lineEnds.size()>0){
        			int st=Integer.parseInt((String)lineEnds.elementAt(lineEnds.size()-1));
	            	xoffset2=drawTextLine(graphics, str.substring(st,charCount), cursorX, cursorY2);
	            	charCount++;
        		}else{
	            	xoffset2=drawTextLine(graphics, str.substring(pageStart,charCount), cursorX, cursorY2);
	            	charCount++;
        		}
            	
        		if(charCount>length)
                {
                	// Reaching past the last character closes the final line at the text length
                	// (charCount-1) and sets textComplete, so later calls only redraw the stored
                	// lines.
                	lineEnds.addElement((new StringBuffer()).append("").append(charCount-1).toString());
                	skipTyping=false;
                	textComplete=true;
                }
        		
        		if(xoffset2>=maxWidth){
        			if (lineEnds.size()>= maxLines - 1){
        				lineEnds.addElement((new StringBuffer()).append("").append(charCount).toString());
        				skipTyping=false;
        				pageFull=true;
        				break;
        			}else{
        				lineEnds.addElement((new StringBuffer()).append("").append(charCount).toString());
        			}
	            }
        		
        		if(!skipTyping){
        			break;
        		}
        	}
        }
	}
	
	/**
	 * The return value is the advance, always len*size, and it is used for line-width checks.
	 */
	public int drawTextLine(Graphics g,String str,int x,int y){
		int offset=0;
    	int len=str.length();
    	PicFont ef=PicFont.instance;
    	for(int i=0;i<len;i++)
    	{
    		g.setColor(255, 255, 255);
    		if(!skipTyping){
    			ef.drawChar(graphics, str.charAt(i), x, y);
    		}
    	   x+=ef.size;
    	   offset+=ef.size;
    	}
    	return offset;
	}
    public static int bossTalkStage = -1;
    public static int secretaryTalkStage = -1;
    private int hungryColleagueStage = -1;
    public int comboTimer = 0;
    private int keywordNoticeShown;

    // Closes the current text box: clears the queued events and advances the
    // story state of the characters whose talk flags are set.
    public void advanceDialog() {
        // There are three outcomes. A finished box (textComplete) is closed and runs the story logic,
        // a full page moves to the next page, and otherwise skipTyping asks for the current page to
        // continue. Only the first path touches roleTable.
        if (textComplete) {
            lineEnds.removeAllElements();
            charCount = 0;
            pageStart = 0;
            pagesShown = 0;
            pageFull = false;
            textComplete = false;
            freeToAct = true;
            drawPanel(0);
            if (lockedNotice) {
                lockedNotice = false;
            }
            dialogImage = null;
            bannerImage = null;
            playerPortrait = null;
            medalImage = null;
            // noTaskNotice is reset only from 1 or 2; any other value carries over to the next box.
            if (noTaskNotice == 1 || noTaskNotice == 2) {
                noTaskNotice = 0;
            }
            if (appraisalResult != 0) {
                appraisalResult = 0;
            }
            if (garbageResult != 0) {
                garbageResult = 0;
            }
            // gamePhase 0 clears column 10 for every active role except row 11 before
            // processStoryEvents runs.
            if (gamePhase == 0) {
                for (int i = 0; i < roleTable.length; i++) {
                    if (i != 11 && roleTable[i][0] == 1 && roleTable[i][10] == 1) {
                        roleTable[i][10] = 0;
                    }
                }
                processStoryEvents();
            } else if (gamePhase == 1) {
                // This is a one-shot message, because keywordNoticeShown becomes 1 and the test requires 0.
                if (keywordHeard && messageShown == 0 && keywordNoticeShown == 0) {
                    message = "获得新闻关键词";
                    keywordNoticeShown = 1;
                    messageShown = 1;
                }
                if (roleTable[11][0] == 1 && roleTable[11][1] == 1) {
                    roleTable[11][1] = 0;
                }
                // These checks run in order and the last match decides flags[15]. A match on row 0
                // column 11 therefore leaves it at 11.
                if (roleTable[6][11] == 12) {
                    flags[15] = 10;
                    roleTable[6][9] = 0;
                }
                if (roleTable[6][11] == 19) {
                    flags[15] = 11;
                    roleTable[6][9] = 0;
                }
                if (roleTable[0][11] == 14) {
                    flags[15] = 11;
                    roleTable[0][9] = 0;
                }
                if (boxHeight == 1) {
                    boxHeight = 0;
                }
                if (badAreaHint == 1) {
                    badAreaHint = 0;
                    dumpHintShown = false;
                }
                // Two-step exchange with role 4. The first step needs phoneDataStage 4 in scene 1; it
                // deactivates the role and marks column 13 with 5. The second step needs the role
                // active again with column 13 still 5. Both steps return, so nothing below runs.
                if (roleTable[4][0] == 1) {
                    if (phoneDataStage == 4 && currentScene == 1 && roleTable[4][1] == 2) {
                        roleTable[4][1] = 0;
                        roleTable[4][12] = 0;
                        phoneDataStage = 5;
                        roleTable[4][0] = 0;
                        roleTable[4][13] = 5;
                        return;
                    } else if (roleTable[4][13] == 5 && phoneDataStage == 5 && roleTable[4][1] == 3) {
                        roleTable[4][12] = 0;
                        roleTable[4][1] = 0;
                        roleTable[4][13] = 0;
                        rawDataStage = 6;
                        return;
                    }
                }
                // For every active role except row 11, columns 9 and 12 are cleared. Clearing
                // column 12 also releases role 0's talk flag when currentStoryline is 1 and evidenceStage is
                // 5.
                for (int i = 0; i < roleTable.length; i++) {
                    if (i != 11 && roleTable[i][0] == 1) {
                        if (roleTable[i][9] == 1) {
                            roleTable[i][9] = 0;
                        }
                        if (roleTable[i][12] == 1) {
                            roleTable[i][12] = 0;
                            if (currentStoryline == 1 && evidenceStage == 5 && roleTable[0][1] == 1) {
                                roleTable[0][1] = 0;
                            }
                        }
                    }
                }
                // The reward depends on keyCount: 3 or less gives the larger message and 4 the
                // smaller. Above 4 there is no message and sneakPhotoRewardPending stays true. This branch
                // returns in every case, skipping the rest of gamePhase 1.
                if (roleTable[1][0] == 1 && sneakPhotoRewardPending && roleTable[1][11] == 6) {
                    if (keyCount <= 4) {
                        if (keyCount <= 3) {
                            message = "金钱+100,经验+50";
                            messageShown = 1;
                        }
                        if (keyCount == 4) {
                            message = "金钱+50，经验+20";
                            messageShown = 1;
                        }
                        sneakPhotoRewardPending = false;
                    }
                    return;
                } else {
                    // The reward is gated on rawDataStage 8 and moves it to 9, so if both rows 1 and
                    // 12 are talking only the first one pays.
                    if (currentStoryline == 0) {
                        if (roleTable[1][1] == 1 && rawDataStage == 8) {
                            message = "金钱+100";
                            messageShown = 1;
                            rawDataStage = 9;
                        }
                        if (roleTable[12][1] == 1 && rawDataStage == 8) {
                            message = "金钱+100";
                            messageShown = 1;
                            rawDataStage = 9;
                        }
                    }
                    if (currentStoryline == 0) {
                        // Every path in this branch clears role 1's talk flag and returns, so no
                        // role below is handled in that call. A secretaryTalkStage of 4 is first reset to
                        // 0, and secretaryTalkStage 5 finishes on 3 with a reward.
                        if (roleTable[1][0] == 1 && roleTable[1][1] == 1) {
                            if (secretaryTalkStage == 4) {
                                secretaryTalkStage = 0;
                            }
                            if (secretaryTalkStage == 2) {
                                secretaryTalkStage = 3;
                                roleTable[1][1] = 0;
                                return;
                            } else {
                                if (secretaryTalkStage == 3) {
                                    secretaryTalkStage = 3;
                                }
                                if (secretaryTalkStage == 5) {
                                    hasPhoneData = false;
                                    if (rawDataStage == 7) {
                                        removeItem(18, 2);
                                        rawDataStage = 8;
                                    }
                                    secretaryTalkStage = 3;
                                    message = "金钱+100";
                                    messageShown = 1;
                                    roleTable[1][1] = 0;
                                    return;
                                } else {
                                    roleTable[1][1] = 0;
                                    return;
                                }
                            }
                        } else if (roleTable[4][0] == 1 && roleTable[4][1] == 1) {
                            if (hungryColleagueStage == -1) {
                                hungryColleagueStage = 0;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 0) {
                                hungryColleagueStage = 2;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 2) {
                                hungryColleagueStage = 2;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 5) {
                                hungryColleagueStage = 4;
                                phoneDataStage = 5;
                                roleTable[4][1] = 0;
                                roleTable[4][0] = 0;
                                return;
                            } else if (hungryColleagueStage == 1) {
                                // Consuming an item: the sprite is removed when the count is 1,
                                // just before the decrement takes it to 0. The count never goes
                                // below 0, and nothing happens when it is already 0.
                                if (burgerCount != 0) {
                                    burgerGiven = true;
                                    if (burgerCount == 1) {
                                        removeItem(7, 2);
                                    }
                                    if (burgerCount > 0) {
                                        burgerCount--;
                                    }
                                }
                                hungryColleagueStage = 3;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 3) {
                                hungryColleagueStage = 4;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 4) {
                                hungryColleagueStage = 4;
                                roleTable[4][1] = 0;
                                return;
                            } else if (hungryColleagueStage == 6) {
                                hungryColleagueStage = 4;
                                rawDataStage = 6;
                                if (liquorCount != 0) {
                                    if (liquorCount == 1) {
                                        removeItem(2, 2);
                                    }
                                    if (liquorCount > 0) {
                                        liquorCount--;
                                    }
                                }
                                roleTable[4][1] = 0;
                                return;
                            } else {
                                // This is the only role 4 path without a return, so the later role
                                // checks still run in the same call.
                                roleTable[4][1] = 0;
                            }
                        }
                        // Role 0 acts only when column 1 is 2 and bossTalkStage is 0. It neither
                        // returns nor clears column 1 here.
                        if (roleTable[0][0] == 1) {
                            if (roleTable[0][1] == 0) {
                            }
                            if (roleTable[0][1] == 2) {
                                if (bossTalkStage == -1) {
                                    bossTalkStage = -1;
                                }
                                if (bossTalkStage == 0) {
                                    if (phoneDataCount != 0) {
                                        removeItem(17, 2);
                                        phoneDataCount = 0;
                                    }
                                    bossTalkStage = 1;
                                }
                                if (bossTalkStage == 2) {
                                    bossTalkStage = 2;
                                }
                            }
                        }
                        // The first step depends on eavesdropTask: 0 goes to 0, and 2 or 3 go to
                        // 3. Choice 1 leaves firstColleagueStage at -1 but still clears the flag. After that
                        // it runs 0 to 3 to 6, and 1 or 2 go to 6. At 6 the flag stays set and
                        // control falls through.
                        if (roleTable[2][0] == 1 && roleTable[2][1] == 1) {
                            if (firstColleagueStage == -1) {
                                if (eavesdropTask == 0) {
                                    firstColleagueStage = 0;
                                }
                                if (eavesdropTask == 3 || eavesdropTask == 2) {
                                    firstColleagueStage = 3;
                                }
                                roleTable[2][1] = 0;
                                return;
                            } else if (firstColleagueStage == 0) {
                                firstColleagueStage = 3;
                                roleTable[2][1] = 0;
                                return;
                            } else if (firstColleagueStage == 3) {
                                firstColleagueStage = 6;
                                roleTable[2][1] = 0;
                                return;
                            } else if (firstColleagueStage == 1 || firstColleagueStage == 2) {
                                if (firstColleagueStage == 1) {
                                }
                                if (firstColleagueStage == 2) {
                                }
                                firstColleagueStage = 6;
                                roleTable[2][1] = 0;
                                return;
                            }
                        }
                        // This mirrors firstColleagueStage, except that eavesdropTask 1 or 3 lead to 3 and
                        // choice 2 leaves secondColleagueStage at -1.
                        if (roleTable[3][0] == 1 && roleTable[3][1] == 1) {
                            if (secondColleagueStage == -1) {
                                if (eavesdropTask == 0) {
                                    secondColleagueStage = 0;
                                }
                                if (eavesdropTask == 3 || eavesdropTask == 1) {
                                    secondColleagueStage = 3;
                                }
                                roleTable[3][1] = 0;
                                return;
                            } else if (secondColleagueStage == 0) {
                                secondColleagueStage = 3;
                                roleTable[3][1] = 0;
                                return;
                            } else if (secondColleagueStage == 3) {
                                secondColleagueStage = 6;
                                roleTable[3][1] = 0;
                                return;
                            } else if (secondColleagueStage == 1 || secondColleagueStage == 2) {
                                if (secondColleagueStage == 1) {
                                }
                                if (secondColleagueStage == 2) {
                                }
                                secondColleagueStage = 6;
                                roleTable[3][1] = 0;
                                return;
                            }
                        }
                        // Both eavesdropTask 1 and 2 lead to an ending. State 0 first goes to 1,
                        // and the next talk reaches 5. State 3 reaches 5 directly. Choice 0 or 3
                        // resets the state to 0 unless it was 1 or 4, which returned above.
                        if (roleTable[12][0] == 1 && roleTable[12][1] == 1) {
                            if (waiterStage == 4) {
                                hasPhoneData = false;
                                if (rawDataStage == 7) {
                                    removeItem(18, 2);
                                    rawDataStage = 8;
                                }
                                waiterStage = 3;
                                roleTable[12][1] = 0;
                                return;
                            } else {
                                if (waiterStage == 1) {
                                    if (!introOpen) {
                                        // The alarm and ending are applied once: with introOpen
                                        // already true, neither introGame nor introOpen changes
                                        // again, but waiterStage still moves to 5 and endingStarted
                                        // is set.
                                        if (introGame == 0) {
                                            introGame = 6;
                                        }
                                        introOpen = true;
                                    }
                                    waiterStage = 5;
                                    endingStarted = true;
                                    roleTable[12][1] = 0;
                                    return;
                                } else if (eavesdropTask == 1 || eavesdropTask == 2) {
                                    if (waiterStage == 0) {
                                        waiterStage = 1;
                                        roleTable[12][1] = 0;
                                        return;
                                    } else if (waiterStage == 3) {
                                        if (!introOpen) {
                                            // introGame is written only while it is still 0, so the
                                            // first ending recorded wins and a later trigger
                                            // cannot replace it; introOpen is set either way.
                                            if (introGame == 0) {
                                                introGame = 6;
                                            }
                                            introOpen = true;
                                        }
                                        waiterStage = 5;
                                        endingStarted = true;
                                        roleTable[12][1] = 0;
                                        return;
                                    }
                                }
                                if (eavesdropTask == 0 || eavesdropTask == 3) {
                                    waiterStage = 0;
                                }
                                roleTable[12][1] = 0;
                            }
                        }
                        // Stage 0 becomes 1 and keeps the talk flag set. None of the later stage
                        // tests match 1, so control falls through to role 9 in the same call.
                        if (roleTable[10][0] == 1 && roleTable[10][1] == 1) {
                            if (oldLadyStage == 0) {
                                oldLadyStage = 1;
                                roleTable[10][1] = 1;
                            }
                            if (oldLadyStage == 2) {
                                oldLadyStage = 4;
                                roleTable[10][1] = 0;
                                return;
                            } else if (oldLadyStage == 3) {
                                if (dirX == 0) {
                                    dirX = 1;
                                }
                                oldLadyStage = 3;
                                roleTable[10][1] = 0;
                                return;
                            } else if (oldLadyStage == 4) {
                                oldLadyStage = 4;
                                roleTable[10][1] = 0;
                                return;
                            }
                        }
                        // The first talk with beggarStage 0 sets beggarAskStep and leaves the flag set, so
                        // the role stays pending. Every beggarStage 0 path returns without clearing the
                        // flag.
                        if (roleTable[9][0] == 1 && roleTable[9][1] == 1) {
                            if (beggarStage == 0) {
                                if (beggarAskStep == 0) {
                                    beggarAskStep = 1;
                                    roleTable[9][1] = 1;
                                }
                                return;
                            } else if (beggarStage == 1) {
                                if (burgerCount != 0) {
                                    comboTimer = 2;
                                    if (burgerCount == 1) {
                                        removeItem(7, 2);
                                    }
                                    if (burgerCount > 0) {
                                        burgerCount--;
                                    }
                                }
                                beggarStage = 3;
                                roleTable[9][1] = 0;
                                return;
                            } else if (beggarStage == 3) {
                                beggarStage = 3;
                                roleTable[9][1] = 0;
                                return;
                            } else if (beggarStage == 2) {
                                beggarStage = 2;
                                roleTable[9][1] = 0;
                                return;
                            }
                        }
                        // Stages 0 to 3 record which item was picked in bartenderItem (stage 0 gives
                        // 1, up to stage 3 giving 4) and then jump to stage 4. At stage 5 the
                        // matching item is consumed if any is held. For example, stage 2 stores 3,
                        // so stage 5 later draws on toyCarCount and sprite 6. Stages 5 and 6 both
                        // end at the terminal stage 7.
                        if (roleTable[5][0] == 1 && roleTable[5][1] == 1) {
                            if (bartenderStep == 0) {
                                bartenderItem = 1;
                                bartenderStep = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 1) {
                                bartenderItem = 2;
                                bartenderStep = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 2) {
                                bartenderItem = 3;
                                bartenderStep = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 3) {
                                bartenderItem = 4;
                                bartenderStep = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 4) {
                                bartenderStep = 4;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 6) {
                                bartenderStep = 7;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 5) {
                                // At most one of these four blocks can fire, because each one
                                // changes bartenderItem to 5 and the later blocks test other values.
                                if (bartenderItem == 1 && cigaretteCount != 0) {
                                    bartenderItem = 5;
                                    if (cigaretteCount == 1) {
                                        removeItem(1, 2);
                                    }
                                    if (cigaretteCount > 0) {
                                        cigaretteCount--;
                                    }
                                }
                                if (bartenderItem == 2 && candyCount != 0) {
                                    bartenderItem = 5;
                                    if (candyCount == 1) {
                                        removeItem(5, 2);
                                    }
                                    if (candyCount > 0) {
                                        candyCount--;
                                    }
                                }
                                if (bartenderItem == 3 && toyCarCount != 0) {
                                    bartenderItem = 5;
                                    if (toyCarCount == 1) {
                                        removeItem(6, 2);
                                    }
                                    if (toyCarCount > 0) {
                                        toyCarCount--;
                                    }
                                }
                                if (bartenderItem == 4 && liquorCount != 0) {
                                    bartenderItem = 5;
                                    if (liquorCount == 1) {
                                        removeItem(2, 2);
                                    }
                                    if (liquorCount > 0) {
                                        liquorCount--;
                                    }
                                }
                                bartenderStep = 7;
                                roleTable[5][1] = 0;
                                return;
                            } else if (bartenderStep == 7) {
                                bartenderStep = 7;
                                roleTable[5][1] = 0;
                                return;
                            }
                        }
                        // The first talk moves pickTimer from 0 to 1 and keeps the flag set. Later
                        // talks clear the flag without returning, so role 6 is still checked
                        // afterwards.
                        if (roleTable[8][0] == 1 && roleTable[8][1] == 1) {
                            if (pickTimer == 0) {
                                pickTimer = 1;
                                roleTable[8][1] = 1;
                                return;
                            }
                            if (pickTimer == 2) {
                                pickTimer = 2;
                            }
                            if (pickTimer == 3) {
                                pickTimer = 3;
                            }
                            roleTable[8][1] = 0;
                        }
                        // State 0 goes to 1 and keeps the flag. State 2 starts the animation and
                        // drops talkLines, staying at 2. State 7 ends the game. States 3 to 6
                        // return to 0, and 5 and 6 also set emptyCount to 2 and 1.
                        if (roleTable[6][0] == 1 && roleTable[6][1] == 1) {
                            if (hotelReply == 0) {
                                hotelReply = 1;
                                roleTable[6][1] = 1;
                                return;
                            } else if (hotelReply == 2) {
                                hotelReply = 2;
                                interludePlaying = true;
                                counter = 0;
                                interludeType = 2;
                                talkLines = null;
                                roleTable[6][1] = 0;
                                return;
                            } else if (hotelReply == 7) {
                                flags[15] = 10;
                                gameOver2 = true;
                                hotelReply = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (hotelReply == 3) {
                                hotelReply = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (hotelReply == 4) {
                                hotelReply = 0;
                                roleTable[6][1] = 0;
                                return;
                            } else if (hotelReply == 5) {
                                hotelReply = 0;
                                emptyCount = 2;
                                roleTable[6][1] = 0;
                                return;
                            } else if (hotelReply == 6) {
                                hotelReply = 0;
                                emptyCount = 1;
                                roleTable[6][1] = 0;
                                return;
                            }
                        }
                        // This runs only when no role branch above returned. In scene 28 the
                        // pending finalDayChoice choice is resolved once and then reset to 0. Choice 1
                        // with photoPieceCount 15 records ending 3, choice 1 with any other cursor ends
                        // the game with flags[15] = 10, and choice 2 records ending 4.
                        if (dayCount == 28 && !interludePlaying && !inTransition) {
                            if (finalDayChoice == 1) {
                                if (photoPieceCount == 15) {
                                    if (introGame == 0) {
                                        introGame = 3;
                                    }
                                    introOpen = true;
                                } else {
                                    if (photoPieceCount != 15) {
                                        flags[15] = 10;
                                        gameOver2 = true;
                                    }
                                }

                            }
                            if (finalDayChoice == 2) {
                                if (introGame == 0) {
                                    introGame = 4;
                                }
                                introOpen = true;
                            }
                            finalDayChoice = 0;
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
        } else if (pageFull) {
            // frame is set to charCount so the next page starts where this page stopped, and
            // pagesShown counts the pages shown.
            pagesShown++;
            pageStart = charCount;
            lineEnds.removeAllElements();
            pageFull = false;
            textComplete = false;
            return;
        } else {
            skipTyping = true;
            return;
        }
    }

    private void pause() throws Exception {
    }
}
