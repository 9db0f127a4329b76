import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable
{
    private Thread gameThread;

    public Font font = Font.getFont(0, 0, 8);
    private Image itemImage2;
    private Image bannerImage;
    private Image digitImage;
    private Image portraitImage;
    private boolean loaded;
    private byte direction;
    private int menuIndex;
    public boolean showInfo = false;
    private int offsetY;
    private int listCursor;
    private int actionIndex2;
    public static int levelCounter = 0;
    private boolean loaded2 = false;
    public static boolean musicEnabled = true;
    private String deviceModel = "";
    private MidiPlayer buttonSprite;
    private MidiPlayer coinSprite;
    private MidiPlayer getScreen;
    private MidiPlayer panelScreen;
    private MidiPlayer cloudSprite;
    private byte mood;
    private AnimatedSprite player;

    private int[] flags;
    public static int[] saveData;
    private AnimatedSprite[] sprites;

    private String message;
    private String pendingText;
    private boolean ended;
    private String[] choiceTexts;
    public byte speed;
    private boolean busy4;
    private byte phase;
    private int stage = 0;
    private int keyState;
    private boolean animating3;
    private int[][] gridCells;

    public static int selectedIndex = -1;
    public static int doorState;
    public static int frameTick;

    private boolean busy2;
    /**
     * Holds one row of 19 zeros.
     */
    private int[][] flags2 = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    private int counter2;
    private int cursorY3;
    public static int tickCount;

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
    private int carStage;
    private int cursorY2;
    private String actionLabel;
    /**
     * Indexes 2 and 3 hold the same text.
     */
    private String[] actionLabels = {
        "\u641c\u7d22", "\u9965\u997f", "\u4ea4\u6613", "\u4ea4\u6613", "\u5077\u542c",
        "\u89c2\u5f71", "\u4f11\u606f"};
    private int itemIndex;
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
    public static String[] chatLines;
    public static String[] textTable;
    public static String[] saveStrings;
    public String[] pageLines;
    public static String infoText = "";
    public static String fullText = "";
    private int hudX;
    private int dialogIndex;
    private int buttonState;
    private int menuHeight;
    private int actionIndex;
    private static int gameFlags = 0;
    String errorText;

    int digitWidth;
    int digitValue;
    public static boolean gameOver;
    private int carPhase;
    public int charCount = 0;
    public Vector events;
    private static int screenWidth2;
    private static int screenHeight2;
    private static int saveSlot;
    private static int forIndex;
    private static int cursorX2;
    private static int cursorY;
    private static int fontSize;
    private static int keyFire;
    private static int energy2;
    private static int keyBackAlt;
    public static final int ACTION_UP = 2;

    /**
     * Field initializers run in declaration order before the constructor body, so baseline is
     * fixed from the font height when the canvas is built. For example, a 16-pixel font gives a
     * baseline of 13.
     */
    public int fontHeight = smallFont.getHeight();
    public int baseline = fontHeight - 3;

    public boolean moreText = false;
    public boolean pageFull = false;
    public int selectedRow = 0;
    public int frame = 0;

    public GameCanvas()
    {
        try
        {
            // These defaults apply to any handset. The arguments to getKeyCode are the Canvas game
            // actions UP=1, LEFT=2, RIGHT=5, DOWN=6 and FIRE=8, so each field holds the handset's
            // key code for that action, whatever the field's name. The last two values are fixed
            // raw key codes, because getKeyCode only maps game actions.
            super.setFullScreenMode(true);
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.saveSlot = 8;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;

            initGame();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // This is kept apart from the first try block so resources still load when key setup or
        // initGame throws.
        try
        {
            loadResources();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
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
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -21;
            GameCanvas.keyBackAlt = -22;
        }
        else if (this.deviceModel.equals("V8"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -21;
            GameCanvas.keyBackAlt = -22;
        }
        else if (this.deviceModel.equals("S700"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;
        }
        else if (this.deviceModel.equals("W958C"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;
        }
        else if (this.deviceModel.equals("D608"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;
        }
        else if (this.deviceModel.equals("KG90"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;
        }
        else if (this.deviceModel.equals("k790"))
        {
            GameCanvas.screenWidth2 = 240;
            GameCanvas.screenHeight2 = 320;
            GameCanvas.forIndex = super.getKeyCode(1);
            GameCanvas.cursorX2 = super.getKeyCode(6);
            GameCanvas.cursorY = super.getKeyCode(2);
            GameCanvas.fontSize = super.getKeyCode(5);
            GameCanvas.keyFire = super.getKeyCode(8);
            GameCanvas.energy2 = -6;
            GameCanvas.keyBackAlt = -7;
        }
    }

    private void initGame()
    {
        // The font is loaded and the fields reset before startThread, so the loop starts with them
        // already set.
        PicFont.loadFont();
        this.direction = -1;
        this.menuIndex = 0;
        this.offsetY = 0;
        this.listCursor = 0;
        this.actionIndex2 = 0;
        musicEnabled = true;
        this.loaded = false;
        startThread();
    }

    /**
     * Sets the spawn position and starting pose for the walking sprite. initGameData calls this
     * right after building the sprite.
     */
    private void resetPlayer()
    {
        this.player.y = 177;
        this.player.x = 135;
        this.player.action = 0;
        this.player.facing = 0;
        this.player.frameIndex = 0;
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
                this.player.frames[i][0] = i * 40;
                this.player.frames[i][1] = 0;
                this.player.frames[i][2] = 40;
                this.player.frames[i][3] = 60;
            }
            this.player.frameIndex = 0;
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
        this.loaded = false;
        this.menuIndex = 0;
        this.loaded2 = false;
        this.mood = 1;
        this.flags = new int[40];
        this.sprites = new AnimatedSprite[40];
        // saveData is static and replaced here, so values held in it from an earlier session are
        // dropped.
        GameCanvas.saveData = new int[66];
        this.message = "";
        this.choiceTexts = null;
        this.pendingText = "";

        GameCanvas.chatLines = new String[30];
        GameCanvas.saveStrings = new String[50];
        // Every slot starts as the empty string rather than null.
        for (int i = 0; i < GameCanvas.saveStrings.length; ++i)
        {
            GameCanvas.saveStrings[i] = "";
        }
        GameCanvas.levelCounter = 0;
        this.ended = false;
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
    private void createScreen(int i)
    {
        try
        {
            if (MidiPlayer.enabled)
            {
                switch (i)
                {
                    case 0:
                        if (this.buttonSprite == null)
                        {
                            this.buttonSprite = new MidiPlayer("menu");
                        }
                        break;

                    case 1:
                        if (this.getScreen == null)
                        {
                            this.getScreen = new MidiPlayer("get");
                        }
                        break;

                    case 4:
                        if (this.coinSprite == null)
                        {
                            this.coinSprite = new MidiPlayer("mapbg");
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
    private void updateScreen(int i)
    {
        try
        {
            switch (i)
            {
                case 0:
                    if (this.buttonSprite != null && MidiPlayer.enabled)
                    {
                        this.buttonSprite.play();
                    }
                    break;

                case 1:
                    if (this.getScreen != null && MidiPlayer.enabled)
                    {
                        this.getScreen.play();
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
                    if (this.coinSprite != null && MidiPlayer.enabled)
                    {
                        this.coinSprite.play();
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
     * nulled after close, so createScreen builds a new player next time.
     */
    private void releaseScreenIfIdle(int i)
    {
        if (!MidiPlayer.enabled)
        {
            switch (i)
            {
                case 0:
                    if (this.buttonSprite != null)
                    {
                        this.buttonSprite.close();
                        this.buttonSprite = null;
                    }
                    break;

                case 1:
                    if (this.getScreen != null)
                    {
                        this.getScreen.close();
                        this.getScreen = null;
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
                    if (this.coinSprite != null)
                    {
                        this.coinSprite.close();
                        this.coinSprite = null;
                    }
                    break;
            }
        }
    }

    /**
     * Closes the player regardless of the music setting. Repeated calls do nothing because the
     * field is nulled after the first close.
     */
    private void releaseScreen(int index)
    {
        switch (index)
        {
            case 0:
                if (this.buttonSprite != null)
                {
                    this.buttonSprite.close();
                    this.buttonSprite = null;
                }
                break;

            case 1:
                if (this.getScreen != null)
                {
                    this.getScreen.close();
                    this.getScreen = null;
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
                if (this.coinSprite != null)
                {
                    this.coinSprite.close();
                    this.coinSprite = null;
                }
                break;
        }
    }

    /**
     * Switches the background music by stage. Stages 1, 2 and 3 each close the other two of
     * players 0, 1 and 4 before opening and playing their own, so at most one of those three is
     * open at a time. Stage 4 closes all three only when music is off. Stage 5 closes the menu
     * player, and any other stage changes nothing.
     */
    private void runStep()
    {
        switch (this.stage)
        {
            case 1:
                releaseScreen(4);
                releaseScreen(1);
                createScreen(0);
                updateScreen(0);
                break;

            case 2:
                releaseScreen(4);
                releaseScreen(0);
                createScreen(1);
                updateScreen(1);
                break;

            case 3:
                releaseScreen(1);
                releaseScreen(0);
                createScreen(4);
                updateScreen(4);
                break;

            case 4:
                releaseScreenIfIdle(0);
                releaseScreenIfIdle(1);
                releaseScreenIfIdle(4);
                break;

            case 5:
                releaseScreen(0);
                break;
        }
    }
}
