import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Game screen. Most game progress sits in public static fields, so every instance and any other
 * class read and write the same values.
 */
public class GameCanvas extends Canvas implements Runnable
{
	// 职业名称
	private String[] jobNames={"无能","嘉宾","小贩","秘书","作家","矿工","厨师","猎手","无敌"};
	private int menuIndex;
	private int menuCursor;
	private int pageIndex;
	private int pageCount;
	private int listOffset;
	private int listSize;
	private int selectedRow;
	private int selectedColumn;
	private int scrollX;
	private int scrollY;
	private int textLine;
	private int textCount;
	private int hintIndex;
	private int hintTimer;
	private int blinkTimer;
	private int blinkStep;
	private int fadeLevel;
	private int fadeStep;
	private int waitTicks;
	private int tickCount;
	private int stepCount;
	private int roundCount;
	private int turnCount;
	private int dayCount;
	private int moneyDelta;
	private int priceValue;
	private int stockValue;
	public static int gameState;
	public static int subState=0;
	/**
	 * The fifth value of each row equals that row's index, 0 to 5.
	 */
	public static int[][] levelTable={{0,5,7,0,0,6,7},{0,3,16,0,1,3,17},{0,8,13,0,2,8,14},{0,14,5,0,3,15,5},{0,18,2,0,4,19,2},{0,18,17,0,5,18,18}};
	private int popupTimer;
	private int popupIndex;
	/**
	 * Fifteen rows. In each non-empty row, the digits of the fourth value repeat the values that
	 * follow it. For example, 3710 is followed by 3, 7, 1, 0, and 680 by 6, 8, 0. Row 11 is all
	 * zeros, like row 11 of cardTable. Row 13 holds 13 values while the others hold 16, so reads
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
	public static int[][] cardTable={{0,35,33,35,11,166},{33,35,28,32,14,169},{97,35,29,32,13,169},{72,0,35,35,10,166},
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
	private int keyRepeat;
	private boolean keyHeld;
	private int pressedKey=-1;
	private boolean paused;
	public static int returnState=-1;
	public static int targetState=-1;
	public static int viewWidth;
	public static int viewHeight;
	private int loadStep;
	public static int loadProgress;
	public int actorX;
	public int actorY;
	public int actorFrame=0;
	public int actorDirection;
	private int moveTargetX;
	private int moveTargetY;
	private int moveSpeed;
	private boolean moving;
	private boolean arrived;
	private int eventIndex;
	private int eventStep;
	private int eventTimer;
	private int eventResult;
	private boolean eventActive;
	private int dialogIndex;
	private int dialogLine;
	private int dialogTimer;
	public static int money;
	public static int fame;
	public static int energy;
	public static int health;
	public static int dayNumber;
	private Image backgroundImage;
	public static int weekNumber;
	private boolean soundOn;
	private boolean vibrationOn;
	private boolean saveExists;
	private boolean loadRequested;
	public static boolean gameOver;
	private int shopIndex;
	private int shopCursor;
	private int shopPage;
	private int[][] slotPositions={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};
	private int slotIndex;
	private int slotCount;
	private int animFrame=0;
	private int animTimer;
	private int animDelay;
	private int animCycles;
	public static int level=0;
	public static int difficulty=4;
	private int bonusTimer;
	public static int bonusCount;
	private Image iconImage;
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
	private boolean textReady;
	private String messageText;
	public static int eventCount;
	public static int speedLevel=1;
	public static int recordScore;
	public static int recordDay;
	public static int recordMoney;
	public static int recordFame;
	public static int totalScore;
	private int resultIndex;
	private boolean resultShown;
	private int resultTimer;
	private int itemIndex;
	private int itemCount;
	public static boolean trialMode;
	public static int rankIndex;
	public static int rankScore;
	private boolean rankShown;
	private int[][] progressTable={{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};
	private int progressIndex;
	public static boolean firstRun;
	public static int helpPage;
	public static int helpCount;
	public static boolean helpShown;
	private int newsIndex;
	private int newsTimer;
	private int newsOffset=0;
	private int newsScroll=0;
	private int newsCount=0;
	public static int starIndex;
	public static int starCount;
	private int targetIndex;
	private int targetCount;
	private int cursorX;
	private int cursorY;
	private int cursorStep;
	public static int reportCount;
	public static int scandalCount;
	public static int praiseCount;
	private int storyIndex;
	public static int storyStage;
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
	private int mapIndex;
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
	private int flashCount;
	private boolean flashing;
	private int popupX;
	private int popupY;
	private int popupWidth;
	private int popupHeight;
	private boolean popupVisible;
	private Image popupImage;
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
	private Image buttonImage;
	private int touchX;
	private int touchY;
	private boolean dragging;
	private boolean tapped;
	private int pressedButton;
	private Image titleImage;
	private int titleFrame;
	private int titleTimer;
	private int titleIndex;
	private Image frameImage;
	private boolean frameVisible;
	private int frameX;
	private int frameY;

	// 明星名字
	private String[] nameTable={"盈淇","藏地望","郭亮亮","刘健玲","画毛","钟旧彤","刘飞","蔡唯","小长春","刘虚",
	"奥斯布卡","准杰楼","天涯七号","韩艺人","巩玫","许三少","陈亚稠","连长","七聋猪","唐伊林","郭品铁","红墙","杀郎私通"};
	
	/**
	 * Index-aligned with the star names and both news lists. All six of those arrays hold 23
	 * entries, and entry i here names the topic of negative item i, e.g. 0 "三级片" in the first
	 * item. Adding, removing or reordering a star means editing every list at the same index. "抄袭"
	 * occurs at both 17 and 19, so a tag cannot be mapped back to one index.
	 */
	private String[] tagTableA={"三级片","涉黑","狂欢","夜店","涉黄","艳照","退赛","床戏","秋晚","魔术","同性恋",
	"新片","被高估","自杀","国籍","全明星","恐吓","抄袭","青春片","抄袭","股权","穿帮","侮辱"};
	/**
	 * Same order for the positive list: entry i names the topic of positive item i, e.g. 0 "古装片".
	 * "代言" occurs at 6 and 13, and "新片" at 14 and 22, so look entries up by index, not by text.
	 */
	private String[] tagTableB={"古装片","演唱会","训练","新婚","众明星","广告","代言","旅游","购房","身价","落山鸡",
	"公益","票房","代言","新片","出书","复出","英语版","提前上映","瘦身","哭别","姊妹篇","新片"};
	/**
	 * Also 23 entries, kept the same length as the other lists. "禁播" occurs at both 4 and 17.
	 */
	private String[] tagTableC={"坐台","枪毙","开除","离婚","禁播","自杀","残疾","第三者","吸毒","变性","撤销","恋母",
	"抄袭","双性恋","寻子","续集","不后悔","禁播","抗议","增高","国庆","喜剧","抛弃"};
	
	// 负面新闻
	private String[] newsTable={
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
	private String[] newsTableB={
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
}
