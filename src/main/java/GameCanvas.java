import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas subclass that also implements Runnable, so one object both draws the screen and carries a
 * loop body that a Thread can run; gameThread holds that thread.
 */
public class GameCanvas extends Canvas implements Runnable {
	public static int frameCounter3;
	private boolean busy2;
	private int counter2;
	private int cursorY3;
	private boolean dialogOpen;

	/**
	 * This pair is separate from screenWidth and screenHeight declared further down. Both pairs
	 * are public static and nothing shown ties their values together.
	 */
	public static int screenWidth2;
	public static int screenHeight2;
	private static int saveSlot;
	private static int forIndex;
	private static int downKey;
	private static int leftKey;
	private static int rightKey;
	private static int okKey;
	private static int startKey;
	private static int backKey;

	private static String newsText;
	private static String statusText;

	/**
	 * gameState is a byte, so these six values must stay distinct and fit in a byte.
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


	public static int levelCounter = 0;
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

	private String[] helpText;

	private String[] textLines;
	public static String[] hintTexts;

	public static String[] noticeLines;
	private byte gameState;

	private int menuIndex;
	private int offsetY;
	private int listCursor;

	private int actionIndex2;

	private boolean needRepaint = false;

	private boolean confirmPending = false;
	public Graphics graphics;
	/**
	 * Static and initialized once at class load. It is shared by every GameCanvas, and creating a
	 * new instance does not reset it to true.
	 */
	public static boolean running = true;
	private String deviceModel = "";


	private MidiPlayer buttonSprite;
	private MidiPlayer coinSprite;
	private MidiPlayer getScreen;
	private MidiPlayer panelScreen;
	private MidiPlayer cloudSprite;

	private AnimatedSprite avatar;
	private byte mood;

	private AnimatedSprite player;
	private int[] flags;
	public static int[] saveData;

	private AnimatedSprite[] sprites;


	private int selectedIndex;
	private Image comboImage;

	public static boolean gameOver2;

	private String message;
	private String subMessage;

	private String[] optionLabels;
	private boolean ended;

	private String[] tipLines;
	public byte speed;

	private boolean busy4;

	private byte phase;

	private int age;
	private int softkeyState = 0;

	private boolean showSound;
	private boolean showHelp;

	private boolean gameStarted;
	private boolean sick;
	private boolean inScene;

	private boolean downHeld;

	private int keyState;

	private int frameCounter;

	private int blinkPhase;
	private boolean wantsExit;

	private Image backImage;
	private Image badgeImage;
	private int bgY = 149;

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
	private int[] itemFlash = new int[6];
	private boolean fadeOut;
	private Image logoImage2;
	/**
	 * Each row holds exactly five ints. The first value runs from 0 to 5 in non-decreasing blocks,
	 * so rows that share a leading value sit next to each other. Rows are found by position, so
	 * inserting or removing a row shifts every later index. The field is public and not final, so
	 * any holder of the canvas can change rows in place.
	 */
	public int[][] spriteFrames = {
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
	private int gridCells;
	private Image blockImage;
	private Image overlayImage;
	private Image backgroundImage2;
	private int[][] gridCells2;

	/**
	 * Starts at -1 rather than at one of the non-negative values other fields here begin with.
	 */
	public static int screenMode = -1;
	private Image backImage2;
	private boolean dirty2;
	private GameData gameData;
	private int scrollOffset;
	private int stepSize = 2;

	private ScenePanel menuPanel;

	private boolean selectLock;
	private boolean navHeld;
	private int dragX;
	private int countdown;
	private PuzzleBoard menu;
	private MapScreen hudRenderer;
	private int battleStep = 0;
	private DialogScene eavesdrop;
	private Image anyaImage;
	private int anyaFrame;
	private int lastOption;


	private MiniGameScreen panel;
	private int bonus = 0;
	private Image buttonImage;
	private Image barImage;
	private Image backgroundImage;
	private Image buttonImage2;

	private int blinkCounter;
	private int blinkState;
 
	private int count;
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
	private int colIndex;
	private int animTimer;
	private int counter;
	private int ammo;
	private Image arrowImage3;
	private Image crossImage;
	private Image checkImage;
	private boolean animating2;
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
	public static int dayCount;
	/**
	 * Static, so it starts true only once per class load and is shared by all instances.
	 */
	private static boolean firstRun = true;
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
	private int pageIndex;
	private boolean pageDone;
	private int pageTimer;
	private Image faceImage;
	private Image frameImage;
	private int faceIndex;
	private Image partsImage;
	/**
	 * Twelve rows of seven ints each; the last two values are zero in every row. Rows are found by
	 * position, like spriteFrames.
	 */
	private int[][] partRects = {{0, 0, 0, 20, 29, 0, 0}, {0, 48, 0, 24, 28, 0, 0}, {0, 0, 52, 28, 21, 0, 0},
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
	private int animFrame4;
	private Image cloudImage;
	private boolean animating;
	private int activeItem;

	private Image dialogImage;

	private boolean readyFlag = false;
	public static int coinCount2 = 0;

	public static int countB = 0;
	/**
	 * Static like the other counters here, so its starting value of 100 applies once per class
	 * load, not once per new canvas.
	 */
	public static int energy = 100;
	/**
	 * Starts at 1 rather than 0.
	 */
	public static int chapter3 = 1;

	public int cursorPos = 0;

	private boolean flashMsg;
	private int loadProgress;
	private int actionPoints;

	private Image coverImage;
	/**
	 * Six labels, so any index into this array must stay within 0 to 5.
	 */
	private String[] statusLabels = {"穷困潦倒", "刚刚温饱", "步入小康", "衣食无忧", "家财万贯", "富可敌国"};

}
