import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the game screens. drawScene3 lays out a fixed 120x160 dialog centered on the screen,
 * so every x and y below is relative to that box.
 */
public class GameCanvas extends Canvas implements Runnable {

	/**
	 * Set before any drawing. The dialog is centered with (screenWidth - 120) / 2. For example,
	 * 240 gives an offset of 60, and 176 gives 28. A screen narrower than 120 makes the offset
	 * negative, so the box is clipped on both sides.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Small system font. It is passed to wrapText and drawTextLines, and its stringWidth centers
	 * the title, so a font change moves both the wrap points and the title position.
	 */
	public static final Font f1 = Font.getFont(Font.FACE_SYSTEM,
				  Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Every draw call in drawScene3 goes through this field, so it must hold the current Graphics
	 * before the method runs.
	 */
	public Graphics g;
	private boolean bl;
	private static final int BYTE_FLAG = 0x00;
	private Image wen1;
	private int burnTimer;
	/**
	 * Seven ints per row. Column 3 is the only one touched here: the chapter2 == 3 branch resets
	 * it from 1 to 0. Because the array is static, that reset lasts beyond this instance.
	 */
	public static int[][] searchPoints = {{0, 5, 7, 0, 0, 6, 7}, {0, 3, 16, 0, 1, 3, 17}, {0, 8, 13, 0, 2, 8, 14},
	    {0, 14, 5, 0, 3, 15, 5}, {0, 18, 2, 0, 4, 19, 2}, {0, 18, 17, 0, 5, 18, 18}};
	private int searchIndex;
	public static int stage;
	public static int subStage;
	/**
	 * drawScene3 only branches on 0 and 1. 0 uses the first set of texts and the taskTypes title,
	 * and 1 uses the chapter2 text sets and taskTitle. Any other value draws only the frame,
	 * portrait and any existing subString.
	 */
	public static int chapter = 0;
	/**
	 * Read only when chapter is 1. Values 0 to 4 each pick their own text set; any other value
	 * builds no text.
	 */
	public static int chapter2 = 4;
	private Image wen;
	private boolean wenbl;
	private int[][] wen3 = {
	    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0,0,0,0,0,0,0,0,0},
	};
	private int gridRows;
	public static int meatStage;
	private int comboTimer2;
	private int clueStage = 0;
	private int carStage2 = 0;
	private int policeStage = 0;
	public static int bestScore;
	private int 顾客x;
	private int 票;
	private int xh0;
	public static int bestTime3;
	public static int 犯罪;
	public static int 发现;
	public static int sickStage;
	public static int potionStage;
	private int 写字;
	private int 线索;
	public static int bulletCount;
	public static int 顾客;
	private int actorA;
	private int actorB;
	private int xl;
	private int 丢失物品;
	private int clueStage2;
	private boolean isGuideShown;
	private boolean dialogVisible;
	private int carStage;
	private int wen4;
	/**
	 * Drawn only when chapter is 1. Chapter 0 titles come from taskTypes[wen4] instead. Every
	 * branch that sets a text also sets this title.
	 */
	private String taskTitle;
	/**
	 * Indexed by wen4, so wen4 must stay within 0..6. The chapter 0 branch only sets 0, 1, 2 and
	 * 4.
	 */
	private String[] taskTypes = {"搜索", "饥饿", "交易", "交易", "偷听",
	    "观影", "休息"};
	private int itemIndex;
	/**
	 * Null means the dialog text has not been built yet. Each branch checks for null first, so the
	 * first match in source order wins and later branches are skipped until the field is set back
	 * to null. Because it is static, the text is shared by every instance.
	 */
	public static String[] subString;
	/**
	 * Passed into drawTextLines and replaced by its return value each frame, so its value carries
	 * from frame to frame.
	 */
	private int yy;
	/**
	 * Chapter 0 draws the first label pair for 0 and the second for 1; any other value draws no
	 * labels. Chapter 1 rewrites this field to 0 or 2 at the end of every frame.
	 */
	private int choiceState;
	private int wen5;
	private Image headImage;

	// Draws the task dialog: frame, NPC portrait, buttons, task text and title.
	private void drawScene3() {
		// wrap width of the dialog text
		int len = GameMIDlet.instance.lineChars * 7;
		// Nothing at all is drawn while dialogVisible is false, including any text already built.
		if (dialogVisible) {
		// The image is loaded on first use and kept afterwards. Later frames reuse it.
		if (wen1 == null) {
			wen1 = loadImage("pintulana");
		}
		// Frame tiles cut from one sheet. The sixth argument is the standard MIDP Sprite
		// transform: 0 is none, 2 is mirror, 1 is mirror plus 180 degrees, and 3 is 180 degrees.
		// The right corner at x 90 is the left corner mirrored. Anchor 0 is treated as top-left.
		g.drawRegion(wen1, 30, 2, 30, 27, 0, 0 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 2, 30, 27, 2, 90 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 30 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 53 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 71 + (screenWidth - 120) / 2, 0 + (screenHeight - 160) / 2, 0);
		// This row reuses the top tiles with transforms 1 and 3, which flip them vertically. The
		// top piece and its flipped copy meet at y 27.
		g.drawRegion(wen1, 30, 2, 30, 27, 1, 0 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 2, 30, 27, 3, 90 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 30 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 53 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 72 + (screenWidth - 120) / 2, 27 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 2, 30, 27, 0, 0 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 2, 30, 27, 2, 90 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 30 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 53 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 0, 73 + (screenWidth - 120) / 2, 53 + (screenHeight - 160) / 2, 0);
		// Transform 5 rotates the 30x60 region by 90 degrees, so it is drawn 60 wide and 30 high.
		// Two copies at x 0 and x 60 span the full 120.
		g.drawRegion(wen1, 30, 29, 30, 60, 5, 0 + (screenWidth - 120) / 2, 80 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 29, 30, 60, 5, 60 + (screenWidth - 120) / 2, 80 + (screenHeight - 160) / 2, 0);
		// Bottom edge at y 136, using the same vertically flipped tiles as the row at y 27.
		g.drawRegion(wen1, 30, 2, 30, 27, 1, 0 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 2, 30, 27, 3, 90 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 30 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 53 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 37, 2, 23, 27, 1, 68 + (screenWidth - 120) / 2, 136 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 29, 30, 60, 5, 0 + (screenWidth - 120) / 2, 106 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 29, 30, 60, 5, 60 + (screenWidth - 120) / 2, 106 + (screenHeight - 160) / 2, 0);
		// Transforms 5 and 7 rotate the 7x11 piece to 11x7. The two copies at y 133 and y 76
		// mirror each other.
		g.drawRegion(wen1, 30, 183, 7, 11, 5, 105 + (screenWidth - 120) / 2, 133 + (screenHeight - 160) / 2, 0);
		g.drawRegion(wen1, 30, 183, 7, 11, 7, 105 + (screenWidth - 120) / 2, 76 + (screenHeight - 160) / 2, 0);

		// Loaded once, on the first dialog that reaches this line.
		if (this.headImage == null)
			this.headImage = loadImage("rentou");

		// A portrait is drawn for every NPC whose column 0 is 1, all at the same spot. If several
		// are flagged, the last index is drawn on top.
		for (int i = 0; i < npcStates.length; i++) {
		    if (npcStates[i][0] == 1) {
			g.drawRegion(this.headImage, portraitRegions[i][0], portraitRegions[i][1], portraitRegions[i][2],
				     portraitRegions[i][3], 0, 6 + (screenWidth - 120) / 2,
				     9 + (screenHeight - 160) / 2, 0);
		    }
		}

		// One-pixel side borders at x 0 and x 119, in two segments: y 8 to 46 and y 61 to 155. The
		// gap leaves room for the tiles between them.
		this.g.setColor(105, 85, 43);
		this.g.fillRect(0 + (screenWidth - 120) / 2, 8 + (screenHeight - 160) / 2, 1, 38);
		this.g.fillRect(119 + (screenWidth - 120) / 2, 8 + (screenHeight - 160) / 2, 1, 38);
		this.g.fillRect(0 + (screenWidth - 120) / 2, 61 + (screenHeight - 160) / 2, 1, 94);
		this.g.fillRect(119 + (screenWidth - 120) / 2, 61 + (screenHeight - 160) / 2, 1, 94);

		this.g.setColor(104, 104, 255);
		// In chapter 1 the labels come from column 13 of each active NPC: 1 gives the first pair,
		// and anything else gives the second. Several active NPCs redraw at the same place, and
		// the last one shows.
		if (chapter == 1) {
		    for (int i = 0; i < npcStates.length; i++) {
			if (npcStates[i][0] == 1) {
			    if (npcStates[i][13] == 1) {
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
		this.g.setColor(0, 0, 0);
		// Only one text is built, because every test also requires subString to be null. NPC 0 is
		// checked first, then 2, 3, 4 and 5. wen4 is set together with the text so the red title
		// matches it.
		if (chapter == 0) {
		// Any exception while building the text is printed and swallowed. The rest of the dialog
		// still draws, possibly with subString still null.
		try {
		    if (npcStates[0][0] == 1 && subString == null) {
			wen4 = 0;
			subString = wrapText("\u8eab\u4e3a\u4e00\u4e2a\u72d7\u4ed4\uff0c\u4f60\u5e94\u8be5\u6e05\u695a\uff0c\u660e\u661f\u4eec\u7684\u5783\u573e\u5f88\u53ef\u80fd\u5c31\u662f\u6211\u4eec\u65b0\u95fb\u7684\u6765\u6e90\u3002\u9a6c\u4e0a\u53bb\u5783\u573e\u573a\u627e\u627e\u770b\uff0c\u5f97\u5230\u4e1c\u897f\u540e\u627e\u79d8\u4e66\u5e2e\u4f60\u9274\u5b9a\u3002",
					     len, f1);
		    }
		    if (npcStates[2][0] == 1 && subString == null) {
			wen4 = 4;
			subString = wrapText("\u6211\u6700\u8fd1\u5728\u641e\u4e2a\u8c03\u67e5\uff0c\u73b0\u5728\u7684\u4eba\u90fd\u559c\u6b22\u5403\u4ec0\u4e48\u3002\u4f60\u5982\u679c\u80fd\u5e2e\u6211\u7684\u8bdd\uff0c\u6211\u53ef\u4ee5\u8003\u8651\u5c06\u6211\u7684\u4e00\u90e8\u5206\u4efb\u52a1\u5956\u91d1\u5206\u7ed9\u4f60\u54e6\u3002\u53bb\u9910\u5385\u5403\u996d\u5c31\u53ef\u4ee5\u5077\u542c\u4e86\uff0c\u540c\u65f6\u8fd8\u53ef\u4ee5\u6062\u590d\u4f60\u7684\u4f53\u529b\u3002\u5403\u5927\u9910\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u4f53\u529b\uff0c\u4e0d\u8fc7\u4ef7\u683c\u4e5f\u662f\u6700\u8d35\u7684\u3002" +
					     "\n" + "奖励:100元\n", len, f1);
		    }
		    if (npcStates[3][0] == 1 && subString == null) {
			wen4 = 4;
			subString = wrapText("\u8001\u677f\u8ba9\u6211\u5199\u4e00\u7bc7\u5173\u4e8e\u9910\u996e\u884c\u4e1a\u536b\u751f\u6574\u987f\u7684\u62a5\u9053\uff0c\u4f60\u6709\u4ec0\u4e48\u7ebf\u7d22\u5417\uff1f\u53bb\u9910\u5385\u5403\u996d\u5c31\u53ef\u4ee5\u5077\u542c\u4e86\uff0c\u540c\u65f6\u8fd8\u53ef\u4ee5\u6062\u590d\u4f60\u7684\u4f53\u529b\u3002\u5403\u5927\u9910\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u4f53\u529b\uff0c\u4e0d\u8fc7\u4ef7\u683c\u4e5f\u662f\u6700\u8d35\u7684\u3002" +
					     "\n" + "奖励:100元\n", len, f1);
		    }
		    if (npcStates[4][0] == 1 && subString == null) {
			wen4 = 1;
			subString = wrapText("\u54ce\u5440\uff0c\u809a\u5b50\u597d\u997f\u554a\uff0c\u53ef\u662f\u624b\u5934\u53c8\u592a\u5fd9\uff0c\u4f60\u80fd\u5e2e\u6211\u634e\u4e2a\u6c49\u5821\u56de\u6765\u5417\uff1f\u57ce\u5e02\u897f\u5357\u89d2\u7684\u9910\u5385\u5c31\u5356\u3002" +
					     "\n" + "奖励:100元\n", len, f1);
		    }
		    if (npcStates[5][0] == 1 && subString == null) {
			wen4 = 2;
			subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002\u54ce\uff0c\u6211\u770b\u4f60\u516d\u795e\u65e0\u4e3b\u56db\u5904\u5f20\u671b\u7684\u6837\u5b50\uff0c\u662f\u4e0d\u662f\u60f3\u4e70\u4ec0\u4e48\u4e1c\u897f\u554a\uff1f\u4ece\u8fd9\u91cc\u51fa\u95e8\u5c31\u80fd\u770b\u89c1\u4e00\u53f0\u7ea2\u8272\u7684\u81ea\u52a8\u8d29\u552e\u673a\u3002",
					     len, f1);
		    }
		} catch (Exception ex) {ex.printStackTrace();}
		}
		if (chapter == 1) {

		    try {
			// In this set the reward text is chosen from each NPC's stage in column 13. Values up
			// to 2 show a text. Later checks are skipped once one of them has set subString.
			if (chapter2 == 4) {
			    if (npcStates[10][0] == 1 && npcStates[10][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u5509\uff0c\u4eba\u8001\u4e86\uff0c\u8001\u773c\u660f\u82b1\u4e0d\u4e2d\u7528\u4e86\u3002\u5e74\u8f7b\u4eba\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u7bee\u5b50\u91cc\u76f8\u540c\u7684\u6263\u5b50\u7528\u7ebf\u7a7f\u8d77\u6765\u4e48\uff1f\n" +
						     "\n" + "奖励:钥匙\n", len, f1);
				taskTitle = "帮忙";
				System.out.println("22222222");
			    }
			    if (npcStates[9][0] == 1 && npcStates[9][13] <= 2) {
				// xl == 1 satisfies both of these tests, but only the first text is used because
				// the first one sets subString.
				if (subString == null && (xl == 0 || xl == 1)) {
				    wen4 = 0;
				    subString = wrapText("\u6211\u7684\u809a\u5b50\u597d\u597d\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u5403\u7684\u5417\uff1f",
							 len, f1);
				    taskTitle = "好心人";
				}
				if (subString == null && (xl == 2 || xl == 1)) {
				    wen4 = 0;
				    subString = wrapText("\u592a\u611f\u8c22\u4f60\u4e86\u597d\u5fc3\u4eba\uff0c\u4f60\u4f1a\u6709\u597d\u8fd0\u7684\uff01",
							 len, f1);
				    taskTitle = "好心人";
				}
			    }
			    for (int i = 0; i < npcStates.length; i++) {
				if ((i != 0 || i != 9 || i != 10 || i != 11 || i != 13 || i != 14) && npcStates[i][0] == 1
				    && npcStates[i][14] == 1 && npcStates[i][0] == 1 && npcStates[i][13] <= 2) {
				    // 顾客 selects between two texts: 0 or 1 gives the first, 2 or 3 gives the
				    // second. Any other value gives no text from this loop. itemNames[itemIndex]
				    // must be a valid index when the first text is built.
				    if (subString == null && (顾客 == 0 || 顾客 == 1)) {
					wen4 = 0;
					subString = wrapText("\u624b\u5934\u5de5\u4f5c\u592a\u5fd9\u4e86\uff0c\u8131\u4e0d\u5f00\u8eab\uff0c\u80fd\u5e2e\u6211\u4e70\u4e2a" +
							     itemNames[itemIndex] + "\u56de\u6765\u5417\uff1f" +
							     "\n" + "奖励:50元\n", len, f1);
					taskTitle = "帮忙";
					System.out.println("33333333");
				    }
				    if (subString == null && (顾客 == 2 || 顾客 == 3)) {
					wen4 = 0;
					subString = wrapText("\u592a\u8c22\u8c22\u4f60\u4e86\uff0c\u4e00\u70b9\u5c0f\u610f\u601d\u4e0d\u8981\u5ba2\u6c14\u54c8\uff01",
							     len, f1);
					taskTitle = "帮忙";
					System.out.println("1111111");
				    }
				}
			    }
			    if (npcStates[1][0] == 1 && npcStates[1][0] == 1 && npcStates[1][13] <= 2 && subString == null) {
				wen4 = 0;
				// 丢失物品 indexes roleNames here and npcStates further down, so it must be valid for
				// both arrays.
				subString = wrapText("\u8fd9\u4e0d\u662f" + roleNames[丢失物品] +
						     "\u7684\u5417\uff1f\uff01\u600e\u4e48\u5728\u4f60\u7684\u624b\u91cc\uff1f\u8d76\u5feb\u7269\u5f52\u539f\u4e3b\u5427\uff01" +
						     "\n" + "奖励:50元\n", len, f1);
				taskTitle = "归还";
			    }
			    // actorA indexes npcStates, and actorB indexes both roleNames and npcStates. An
			    // out-of-range value throws, and the catch below swallows it.
			    if (npcStates[actorA][0] == 1 && npcStates[actorA][0] == 1 && npcStates[actorA][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u6211\u8fd9\u6709\u5c01\u4fe1\uff0c\u4f60\u80fd\u5e2e\u6211\u628a\u5b83\u9001\u7ed9" +
						     roleNames[actorB] + "\u5417\uff1f" +
						     "\n" + "奖励:50元\n", len, f1);
				taskTitle = "送信";
			    }
			    if (npcStates[丢失物品][0] == 1 && npcStates[丢失物品][0] == 1 && npcStates[丢失物品][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u554a\uff01\u8fd9\u6b63\u662f\u6211\u4e22\u7684\uff01\u592a\u611f\u8c22\u4f60\u4e86\uff01\u62ff\u7740\u8fd9\u4e9b\u94b1\u5427\uff0c\u4f60\u4e0d\u8981\u6211\u5fc3\u4f1a\u4e0d\u5b89\u7684\u3002",
						     len, f1);
				taskTitle = "归还";
			    }
			    if (npcStates[actorB][0] == 1 && npcStates[actorB][0] == 1 && npcStates[actorB][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u54e6\uff0c\u662f\u6211\u7684\u4fe1\u554a\u3002\u4e00\u70b9\u5c0f\u610f\u601d\u4e0d\u8981\u5ba2\u6c14\u54c8\uff01",
						     len, f1);
				taskTitle = "送信";
			    }
			}
			if (chapter2 == 3) {
			    if (npcStates[0][0] == 1 && npcStates[0][13] <= 2) {
				// 犯罪 picks one text per value. 1 and 2 share a text, and values above 4 show
				// nothing for NPC 0.
				if (subString == null && 犯罪 == 0) {
				    wen4 = 0;
				    subString = wrapText("\u8457\u540d\u7537\u6b4c\u661f\u4f55\u5bb6\u76db\u4e8e\u4eca\u5929\u51cc\u6668\u5728\u5bb6\u4e2d\u81ea\u6740\u4e86\uff0c\u6b7b\u56e0\u4e0d\u660e\uff0c\u4f20\u8a00\u4ed6\u6b7b\u524d\u7559\u6709\u9057\u4fe1\uff0c\u4f60\u5feb\u53bb\u5783\u573e\u573a\u7ffb\u7ffb\u770b\uff01",
							 len, f1);
				    taskTitle = "翻垃圾";
				}
				if (subString == null && (犯罪 == 1 || 犯罪 == 2)) {
				    wen4 = 0;
				    subString = wrapText("\u592a\u6fc0\u52a8\u4eba\u5fc3\u4e86\uff01\u5927\u660e\u661f\u3001\u56e0\u60c5\u800c\u6b7b\u3001\u540c\u6027\u604b\u3001\u81ea\u6740\uff0c\u968f\u4fbf\u4e00\u4e2a\u5173\u952e\u8bcd\u90fd\u662f\u5927\u65b0\u95fb\u554a\uff01\u7b49\u7b49\u2026\u8fd9\u4fe1\u4e2d\u8bf4\u201c\u4ed6\u548c\u5979\u201d\u2026\u201c\u4ed6\u548c\u5979\u201d\u90fd\u662f\u8c01\uff1f\u8fd9\u4e2a\u65b0\u95fb\u8fd8\u6709\u4e1c\u897f\u53ef\u6316\uff01",
							 len, f1);
				    taskTitle = "深究";
				}
				if (subString == null && 犯罪 == 3) {
				    wen4 = 0;
				    subString = wrapText("\u54e6\uff1f\uff01\u7167\u4f60\u8fd9\u4e48\u8bf4\u4f55\u5bb6\u76db\u7684\u6b7b\u548c\u4e25\u4f17\u6709\u5f88\u5927\u5173\u7cfb\u55bd\u3002\u55ef\u2026\u2026\u4e25\u4f17\u6402\u7740\u4e00\u4e2a\u5973\u4eba\u2026\u2026\u7535\u5f71\u9662\u2026\u2026\u660e\u5929\u8fd8\u53bb\u2026\u2026\u554a\uff01\u4f60\u5feb\u53bb\u5f71\u5267\u9662\u770b\u770b\uff0c\u6700\u597d\u662f\u62cd\u5230\u4e25\u4f17\u548c\u4e00\u4e2a\u5973\u4eba\u7684\u7167\u7247\uff01\u6211\u80af\u5b9a\u4e25\u4f17\u5728\u5f71\u9662\uff01",
							 len, f1);
				    taskTitle = "抓拍";
				}
				if (subString == null && 犯罪 == 4) {
				    wen4 = 0;
				    subString = wrapText("\u592a\u5b8c\u7f8e\u4e86\uff01\u4f60\u73b0\u5728\u5df2\u7ecf\u662f\u4e00\u4e2a\u5408\u683c\u7684\u72d7\u4ed4\u4e86\uff01\u62ff\u7740\u5427\uff0c\u8fd9\u662f\u6742\u5fd7\u793e\u9881\u53d1\u7ed9\u4f60\u7684\u8bc1\u4ef6\uff01\u5f88\u6743\u5a01\u54e6\uff01",
							 len, f1);
				    taskTitle = "奖励";
				}
			    }
			    // This runs only in the call that builds this text, because the text sets
			    // subString. It clears column 3 in every searchPoints row that holds 1 and resets
			    // searchIndex to 0. The change lasts because searchPoints is static.
			    if (npcStates[6][0] == 1 && npcStates[6][13] <= 2 && subString == null && 线索 == 0) {
				wen4 = 0;
				subString = wrapText("\u4f55\u5bb6\u76db\uff1f\u6211\u6628\u5929\u4e0a\u5348\u89c1\u4ed6\u548c\u4ed6\u7684\u7ecf\u7eaa\u4eba\u4e25\u4f17\u5927\u5435\u4e86\u4e00\u67b6\uff0c\u597d\u50cf\u8fd8\u6495\u4e86\u4ec0\u4e48\u4e1c\u897f\u3002\u4e25\u4f17\u8fd8\u558a\u4ec0\u4e48\u201c\u660e\u5929\u6211\u8fd8\u53bb\uff01\u201d\u3002",
						     len, f1);
				taskTitle = "垃圾桶";
				for (int i = 0; i < searchPoints.length; i++) {
				    if (searchPoints[i][3] == 1) {
					searchPoints[i][3] = 0;
					searchIndex = 0;
				    }
				}
			    }
			    if (npcStates[1][0] == 1 && npcStates[1][13] <= 2) {
				// 发现 selects the text: 0 or 1 gives the first, 2 or 3 the second, and 4 the third.
				if (subString == null && (发现 == 0 || 发现 == 1)) {
				    wen4 = 0;
				    subString = wrapText("\u5f88\u53ef\u60dc\uff0c\u8fd9\u4e9b\u90fd\u662f\u8d27\u771f\u4ef7\u5b9e\u7684\u5783\u573e\u3002\u6211\u770b\u4f60\u8fd8\u662f\u5411\u5783\u573e\u573a\u9644\u8fd1\u7684\u4e5e\u4e10\u6253\u542c\u4e0b\u6d88\u606f\u5427\u3002",
							 len, f1);
				    taskTitle = "询问";
				}
				if (subString == null && (发现 == 2 || 发现 == 3)) {
				    wen4 = 0;
				    subString = wrapText("\u8fd9\u4e2a\u2026\u6587\u5b66\u65b9\u9762\u7684\u4e1c\u897f\u6211\u4e0d\u592a\u61c2\u554a\u3002\u4f60\u53bb\u627e\u5916\u5c4b\u6d47\u82b1\u7684\u90a3\u4e2a\u5bb6\u4f19\u5427\uff0c\u4ed6\u53ef\u662f\u81ea\u79f0\u6587\u5b66\u9752\u5e74\u7684\u3002",
							 len, f1);
				    taskTitle = "破译";
				}
				if (subString == null && 发现 == 4) {
				    wen4 = 0;
				    subString = wrapText("\u867d\u7136\u5927\u90e8\u5206\u90fd\u662f\u5e9f\u7269\uff0c\u4f46\u8fd9\u4e9b\u597d\u50cf\u662f\u4e00\u6574\u5f20\u7167\u7247\u6495\u788e\u4e86\uff0c\u4f60\u53bb\u62fc\u62fc\u770b\u5427\u3002",
							 len, f1);
				    taskTitle = "拼图";
				}
			    }
			    if (npcStates[2][0] == 1 && npcStates[2][13] <= 2) {
				if (subString == null && (写字 == 0 || 写字 == 1)) {
				    wen4 = 0;
				    subString = wrapText("\u8fd9\u662f\u4ec0\u4e48\uff1f\u4e00\u9996\u8bcd\u3002\u4f60\u8981\u6211\u5e2e\u4f60\u89e3\u91ca\u3002\u563f\uff0c\u627e\u6211\u53ef\u662f\u627e\u5bf9\u4eba\u4e86\uff01\u4e0d\u8fc7\u6211\u4e5f\u6ca1\u6709\u5e2e\u4f60\u7684\u4e49\u52a1\u3002\u7531\u4e8e\u6700\u8fd1\u5de5\u4f5c\u592a\u5fd9\uff0c\u6211\u7684\u5b9d\u8d1d\u53e4\u4e66\u6563\u67b6\u4e86\u5374\u4e00\u76f4\u6ca1\u7a7a\u4fee\u7406\uff0c\u4f60\u53bb\u5e2e\u6211\u4e70\u74f6\u80f6\u6c34\u6765\u3002",
							 len, f1);
				    taskTitle = "买胶水";
				}
				if (subString == null && (写字 == 2 || 写字 == 3)) {
				    wen4 = 0;
				    subString = wrapText("\u4f60\u770b\uff0c\u54b1\u4fe9\u7684\u4e8b\u60c5\u4e24\u4e0d\u8bef\uff0c\u6211\u7684\u80f6\u6c34\u6709\u4e86\uff0c\u4f60\u7684\u8bcd\u6211\u4e5f\u7ed9\u4f60\u7ffb\u8bd1\u597d\u4e86\uff0c\u53bb\u4f60\u7684\u7535\u8111\u91cc\u63a5\u6536\u4e00\u4e0b\u5427\u3002",
							 len, f1);
				    taskTitle = "破译";
				}
			    }
			    if (npcStates[9][0] == 1 && npcStates[9][13] <= 2) {
				// sickStage 0 or 1 gives the first text and 2 gives the second. Higher values show
				// nothing for NPC 9.
				if (subString == null && (sickStage == 0 || sickStage == 1)) {
				    wen4 = 0;
				    subString = wrapText("\u54ce\u5466\u5466\uff0c\u6211\u75c5\u7684\u597d\u5389\u5bb3\uff0c\u4f30\u8ba1\u53ea\u6709\u201c\u6447\u554a\u6447\u9152\u5427\u201d\u7684\u8c03\u9152\u5e08\u914d\u7684\u836f\u9152\u624d\u80fd\u6cbb\u597d\u6211\u3002",
							 len, f1);
				    taskTitle = "救人";
				}
				if (subString == null && sickStage == 2) {
				    wen4 = 0;
				    subString = wrapText("\u554a\uff0c\u8c22\u8c22\u4f60\u554a\uff01\u5495\u549a\u2026\u5495\u549a\u2026\u55ef\uff0c\u6211\u611f\u89c9\u597d\u591a\u4e86\u2026\u55dd\u2026\u4e0d\u8fc7\u53bb\u6389\u70b9\u82e6\u5473\u2026\u55dd\u2026\u8fd9\u9152\u4f1a\u66f4\u597d\u559d\u2026\u55dd\u2026\u54b1\u8bf4\u6b63\u4e8b\u513f\u2026\u55dd\u2026\u8fd9\u51e0\u5929\u2026\u55dd\u2026\u5783\u573e\u573a\u2026\u55dd\u2026\u6ca1\u6709\u201c\u8fdb\u8d27\u201d \u2026\u55dd\u2026\u4f60\u8981\u662f\u2026\u55dd\u2026\u60f3\u627e\u4ec0\u4e48\u5783\u573e\u2026\u55dd\u2026\u4f30\u8ba1\u8fd8\u5728\u2026\u55dd\u2026\u5783\u573e\u6876\u91cc\u2026\u55dd\u2026",
							 len, f1);
				    taskTitle = "救人";
				}
			    }
			    if (npcStates[5][0] == 1 && npcStates[5][13] <= 2) {
				// potionStage is grouped as 0 to 2, 3 to 4, and 5 to 6. Values outside 0..6 build
				// no text.
				if (subString == null && (potionStage == 0 || potionStage == 1 || potionStage == 2)) {
				    wen4 = 0;
				    subString = wrapText("\u4ec0\u4e48\uff1f\u914d\u836f\u9152\uff1f\u6211\u65e9\u628a\u914d\u65b9\u5fd8\u7684\u4e00\u5e72\u4e8c\u51c0\u4e86\uff01\u4e0d\u8fc7\u201c\u4e2d\u897f\u9910\u5385\u201d\u7684\u8001\u677f\u4e5f\u6709\u7c7b\u4f3c\u7684\u914d\u65b9\uff0c\u4f60\u8981\u662f\u628a\u4ed6\u90a3\u4e2a\u914d\u65b9\u641e\u6765\uff0c\u6211\u514d\u8d39\u5e2e\u4f60\u914d\u5236\uff01",
							 len, f1);
				    taskTitle = "配方";
				}
				if (subString == null && (potionStage == 3 || potionStage == 4)) {
				    wen4 = 0;
				    subString = wrapText("\u4ec0\u4e48\uff1f\u8fd9\u4e48\u7b80\u5355\uff1f\uff01\u90a3\u4f60\u53bb\u4e70\u4e00\u74f6\u836f\u6c34\u6765\uff0c\u9152\u6211\u51fa\u4e86\u3002",
							 len, f1);
				    taskTitle = "药";
				}
				if (subString == null && (potionStage == 5 || potionStage == 6)) {
				    wen4 = 0;
				    subString = wrapText("\u597d\u4e86\uff0c\u9a6c\u4e0a\u5f00\u59cb\uff01\u6211\u628a\u9152\u6162\u6162\u5012\u5165\u8fd9\u4e2a\u5bb9\u5668\uff0c\u518d\u5012\u5165\u836f\u6c34\u2026\u2026\u55ef\uff0c\u6210\u529f\u4e86\uff01\u8fd9\u5c31\u662f\u4f60\u8981\u7684\u836f\u9152\u4e86\uff01",
							 len, f1);
				    taskTitle = "药酒";
				}
			    }
			}
			if (chapter2 == 2) {
			    if (npcStates[0][0] == 1 && npcStates[0][13] <= 2) {
				// 顾客x selects among three texts, for 0, 1 and 2.
				if (subString == null && 顾客x == 0) {
				    wen4 = 0;
				    subString = wrapText("\u4eca\u5929\u662f\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u9996\u6620\u65e5\uff0c\u4ed6\u4eec\u7684\u5236\u7247\u4eba\u5df2\u7ecf\u548c\u54b1\u8bf4\u597d\u4e86\uff0c\u8981\u54b1\u4eec\u5e2e\u5fd9\u9020\u52bf\uff0c\u53bb\u5f71\u9662\u770b\u770b\uff0c\u5e26\u4e9b\u6709\u7528\u7684\u62a5\u9053\u56de\u6765\uff0c\u6700\u597d\u662f\u56fe\u50cf\u8d44\u6599\u3002",
							 len, f1);
				    taskTitle = "购票";
				}
				if (subString == null && 顾客x == 1) {
				    wen4 = 0;
				    subString = wrapText("\u55ef\uff0c\u975e\u5e38\u597d\uff0c\u8fd9\u5c31\u662f\u660e\u5929\u7684\u5934\u7248\u5934\u6761\uff01\u5bf9\u4e86\uff0c\u660e\u5929\u7684\u62a5\u9053\u8fd8\u9700\u52a0\u4e0a\u5927\u91cf\u7684\u5185\u5bb9\u4ecb\u7ecd\uff0c\u4f60\u5feb\u53bb\u5f71\u9662\u641e\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u7ed9\u6211\u3002",
							 len, f1);
				    taskTitle = "光盘";
				}
				if (subString == null && 顾客x == 2) {
				    wen4 = 0;
				    subString = wrapText("\u4f60\u7684\u6280\u672f\u53ef\u771f\u591f\u70c2\u7684\uff01\u7b97\u4e86\uff0c\u6ca1\u6709\u7167\u7247\u53ea\u80fd\u4ece\u6587\u5b57\u4e0a\u4e0b\u529f\u592b\u4e86\uff01\u5feb\u53bb\u5f71\u9662\u641e\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u7ed9\u6211\uff0c\u5e0c\u671b\u8fd9\u4e8b\u4f60\u4e0d\u4f1a\u529e\u7838\uff01",
							 len, f1);
				    taskTitle = "光盘";
				}
			    }
			    if (npcStates[3][0] == 1 && npcStates[3][13] <= 2) {
				// bestTime3 groups: 0 to 2, 3 to 4, then 5 and 6 each on their own.
				if (subString == null && (bestTime3 == 0 || bestTime3 == 1 || bestTime3 == 2)) {
				    wen4 = 0;
				    subString = wrapText("\u563f\uff0c\u627e\u6211\u4f60\u7b97\u662f\u627e\u5bf9\u4eba\u4e86\uff01\u4e0d\u8fc7\u5929\u4e0b\u6ca1\u6709\u514d\u8d39\u7684\u5348\u9910\uff0c\u8981\u6211\u5e2e\u4f60\u9664\u4e86\u8981\u6536\u94b1\u4e4b\u5916\u4f60\u8fd8\u8981\u5e2e\u6211\u4e00\u4e2a\u5fd9\uff0c\u8001\u677f\u8ba9\u6211\u5199\u4e00\u7bc7\u5173\u4e8e\u9910\u996e\u884c\u4e1a\u536b\u751f\u6574\u987f\u7684\u62a5\u9053\uff0c\u4f60\u53bb\u9910\u5385\u5e2e\u6211\u627e\u70b9\u7ebf\u7d22\u5427\u3002",
							 len, f1);
				    taskTitle = "帮助";
				}
				if (subString == null && (bestTime3 == 3 || bestTime3 == 4)) {
				    wen4 = 0;
				    subString = wrapText("\u597d\u4e86\uff0c\u6d88\u9664\u4e86\u540e\u987e\u4e4b\u5fe7\uff0c\u8fd9\u4e0b\u6211\u53ef\u4ee5\u4e13\u5fc3\u5e2e\u4f60\u4e86\u3002\u4f60\u53bb\u4e70\u4e09\u6837\u4e1c\u897f\u5c31\u53ef\u4ee5\u5f00\u59cb\u5de5\u4f5c\u5566\uff0c\u4e00\u679a\u94c1\u9489\u3001\u4e00\u74f6\u80f6\u6c34\u548c\u4e00\u888b\u76d0\u3002",
							 len, f1);
				    taskTitle = "材料";
				}
				if (subString == null && bestTime3 == 5) {
				    wen4 = 0;
				    subString = wrapText("\u597d\u4e86\uff0c\u9700\u8981\u7684\u4e1c\u897f\u90fd\u5728\u4e86\uff0c\u8fc7\u4f1a\u513f\u518d\u6765\u627e\u6211\u5427\u3002",
							 len, f1);
				    taskTitle = "等待";
				}
				if (subString == null && bestTime3 == 6) {
				    wen4 = 0;
				    subString = wrapText("\u522b\u4ee5\u4e3a\u505a\u65e7\u5f88\u7b80\u5355\uff0c\u8fd9\u53ef\u662f\u4e2a\u6280\u672f\u6d3b\uff01",
							 len, f1);
				    taskTitle = "拿碗";
				}
			    }
			    if (npcStates[8][0] == 1 && npcStates[8][13] <= 2) {
				if (subString == null && 票 == 0 || 票 == 1) {
				    wen4 = 0;
				    subString = wrapText("\u7968\u65e9\u5df2\u7ecf\u5356\u5149\u4e86\uff0c\u4e0d\u8fc7\u51ed\u6211\u7684\u5173\u7cfb\u53ef\u4ee5\u641e\u5230\u7968\uff0c\u4f46\u662f\u4f60\u8981\u5e2e\u6211\u4e00\u4e2a\u5fd9\u3002\u4f60\u60f3\u529e\u6cd5\u628a\u57ce\u5317\u8001\u4e5e\u4e10\u8ba8\u996d\u7528\u7684\u7897\u641e\u5230\u624b\uff0c\u7528\u90a3\u4e2a\u7897\u6765\u6362\u5f71\u7968\u3002",
							 len, f1);
				    taskTitle = "碗换票";
				}
				if (subString == null && 票 == 2) {
				    wen4 = 0;
				    subString = wrapText("\u54c8\u54c8\u592a\u68d2\u4e86\uff01\u62ff\u7740\u7968\u5427\uff0c\u770b\u5728\u4f60\u5e2e\u6211\u5fd9\u7684\u4efd\u513f\u4e0a\u94b1\u4e5f\u4e0d\u8ba9\u4f60\u82b1\u4e86\u3002",
							 len, f1);
				    taskTitle = "碗换票";
				}
				if (subString == null && (票 == 4 || 票 == 5)) {
				    wen4 = 0;
				    subString = wrapText("\u4ec0\u4e48\uff1f\u4f60\u60f3\u8981\u5f20\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\uff1f\u767d\u8981\u4e48\uff1f\u563f\u563f\uff0c\u5f00\u73a9\u7b11\u7684\uff0c\u4f60\u5e2e\u4e86\u6211\u90a3\u4e48\u5927\u7684\u5fd9\uff0c\u6211\u54ea\u6562\u8fd8\u63d0\u8981\u6c42\u554a\u3002\u4e0d\u8fc7\uff0c\u6211\u9700\u8981\u4e00\u5f20\u5e9f\u5f03\u5149\u76d8\u624d\u80fd\u7ed9\u4f60\u523b\u5f55\u554a\u3002\u5bf9\u4e86\uff0c\u5783\u573e\u573a\u91cc\u6709\u4e0d\u5c11\u5e9f\u65e7\u5149\u76d8\uff0c\u4f60\u53bb\u627e\u627e\u770b\uff0c\u5e94\u8be5\u80fd\u7528\u3002",
							 len, f1);
				    taskTitle = "光盘";
				}
				if (subString == null && 票 == 6) {
				    wen4 = 0;
				    subString = wrapText("\u5f88\u597d\uff0c\u6709\u4e86\u8fd9\u4e2a\u5c31\u5f88\u7b80\u5355\u5566\uff01\u8bf7\u7a0d\u7b49\u3002",
							 len, f1);
				    taskTitle = "光盘";
				}
				if (subString == null && 票 == 7) {
				    wen4 = 0;
				    subString = wrapText("\u8fd9\u5c31\u662f\u4f60\u8981\u7684\u300a\u6ee1\u6751\u5c3d\u662f\u767d\u9762\u997c\u300b\u7684\u5149\u76d8\u5566\uff01",
							 len, f1);
				    taskTitle = "光盘";
				}
			    }
			    if (npcStates[9][0] == 1 && npcStates[9][13] <= 2) {
				// xh0 0 and 1 each have their own text. Any other value leaves NPC 9 silent in
				// this set.
				if (subString == null && xh0 == 0) {
				    wen4 = 0;
				    subString = wrapText("\u4ec0\u4e48\uff1f\uff01\u4f60\u60f3\u8981\u6211\u8001\u4e5e\u4e10\u5403\u996d\u7684\u5bb6\u4f19\uff1f\u7edd\u5bf9\u4e0d\u884c\uff01\u4f60\u8fd9\u662f\u4eb5\u6e0e\u6211\u7684\u4e5d\u888b\u957f\u8001\u8eab\u4efd\uff01\u8d76\u7d27\u53bb\u4e70\u74f6\u9152\u6765\u8d54\u7f6a\uff0c\u5426\u5219\u5c31\u8ba9\u4f60\u5c1d\u5c1d\u6211\u7684\u6253\u72d7\u68d2\u6cd5\uff01",
							 len, f1);
				    taskTitle = "酒赔罪";
				}
				if (subString == null && xh0 == 1) {
				    wen4 = 0;
				    subString = wrapText("\u5440\uff01\u597d\u9999\u7684\u9152\u554a\uff01\u597d\u4e45\u6ca1\u559d\u8fd9\u4e48\u75db\u5feb\u4e86\uff01\u6211\u8981\u7761\u4e00\u4f1a\u513f\uff0c\u4f60\u4ece\u54ea\u6765\u56de\u54ea\u53bb\u5427\u3002",
							 len, f1);
				    taskTitle = "酒赔罪";
				}
			    }
			}
			if (chapter2 == 1) {
			    // This set requires column 13 to be 1 or 2. The other sets use <= 2, which also
			    // accepts 0.
			    if (npcStates[6][0] == 1 && npcStates[6][13] > 0 && npcStates[6][13] < 3) {
				if (subString == null && clueStage == 1 || clueStage == 2) {
				    wen4 = 0;
				    subString = wrapText("\u522b\u7406\u6211\uff0c\u70e6\u7740\u5462\uff01\u4e3a\u4ec0\u4e48\uff1f\u4f60\u628a\u5ba2\u623f\u7684\u94a5\u5319\u5f04\u4e22\u4e86\u4f60\u4e0d\u70e6\uff1f\uff01\u80af\u5b9a\u662f\u6628\u5929\u5e2e\u90a3\u4e2a\u8001\u592a\u592a\u6311\u6263\u5b50\u65f6\u4e22\u5f97\uff01",
							 len, f1);
				    taskTitle = "钥匙";
				}
				if (subString == null && clueStage == 3) {
				    wen4 = 0;
				    subString = wrapText("\u8fd9\u2026\u8fd9\u662f\u6211\u4e22\u7684\u94a5\u5319\u2026\u54b3\u54b3\uff0c\u521a\u624d\u6211\u2026\u5931\u6001\u5931\u6001\u3002\u60a8\u6765\u627e\u6211\u6709\u4ec0\u4e48\u4e8b\u554a\uff1f\u6211\u4e00\u5b9a\u5c3d\u529b\uff01\u4f60\u95ee\u8fd9\u5f20\u7eb8\uff1f\u8fd9\u662f\u6211\u4eec\u9152\u5e97\u7684\u4fe1\u7b3a\u7eb8\uff0c\u662f\u653e\u5728\u5ba2\u623f\u91cc\u4f9b\u5ba2\u4eba\u4f7f\u7528\u7684\u3002\u4e0a\u9762\u7684\u5b57\u592a\u6f66\u8349\u4e86\uff0c\u4e0d\u8fc7\u6211\u53ef\u4ee5\u5e2e\u60a8\u67e5\u4e00\u4e0b\u6700\u8fd1\u7684\u5ba2\u623f\u8bb0\u5f55\u3002\u8bf7\u7a0d\u7b49\u3002",
							 len, f1);
				    taskTitle = "钥匙";
				}
				if (subString == null && clueStage == 4) {
				    wen4 = 0;
				    subString = wrapText("\u770b\u6765\u5c31\u662f\u4ed6\u4e86\uff01\u8fd9\u51e0\u5929\u5c31\u4ed6\u4e00\u4e2a\u4eba\u5f00\u8fc7\u623f\uff0c\u4ed6\u5c31\u662f\u8c22\u51a0\u54d1\uff0c\u54b1\u8fd9\u8db3\u7403\u4ff1\u4e50\u90e8\u7684\u603b\u6559\u7ec3\u561b\u3002\u8fd9\u51e0\u5929\u4ed6\u4e00\u76f4\u966a\u4eba\u5728\u57ce\u91cc\u8f6c\u60a0\u3002",
							 len, f1);
				    taskTitle = "找线索";
				    // burnTimer changes only when this text is built, which happens once for each
				    // time subString goes back to null. removeSprite(20, 2) runs when the timer
				    // reads 1, before the decrement. Starting from 3, the sprite is removed on the
				    // third build, and the timer then stays at 0.
				    if (burnTimer == 1) {
					removeSprite(20, 2);
				    }
				    if (burnTimer > 0) {
					burnTimer--;
				    }
				}
			    }
			    if (npcStates[10][0] == 1 && npcStates[10][13] > 0 && npcStates[10][13] < 3 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u554a\uff1f\u4ec0\u4e48\uff1f\u6709\u4eba\u5728\u6211\u8fd9\u4e22\u4e1c\u897f\u4e86\uff01\u6211\u4e5f\u4e0d\u6e05\u695a\uff0c\u4f60\u81ea\u5df1\u5728\u7bee\u5b50\u91cc\u627e\u627e\u5427\u3002",
						     len, f1);
				taskTitle = "钥匙";
			    }
			    if (npcStates[1][0] == 1 && npcStates[1][13] > 0 && npcStates[1][13] < 3) {
				// bestScore 1 has no text here. Only 0, 2 and 3 build one.
				if (subString == null && bestScore == 0) {
				    wen4 = 0;
				    subString = wrapText("\u8fd9\u4e0a\u9762\u5199\u7684\u5b57\u592a\u6f66\u8349\u4e86\uff0c\u6839\u672c\u770b\u4e0d\u6e05\u695a\u3002\u4e0d\u8fc7\u6211\u53ef\u4ee5\u80af\u5b9a\u7684\u544a\u8bc9\u4f60\u8fd9\u5f20\u7eb8\u7684\u51fa\u5904\uff0c\u662f\u5c5e\u4e8e\u201c\u4e00\u95f4\u5927\u9152\u5e97\u201d\u7684\uff01",
							 len, f1);
				    taskTitle = "找线索";
				}
				if (subString == null && bestScore == 2) {
				    wen4 = 0;
				    subString = wrapText("\u5f88\u53ef\u60dc\uff0c\u4f60\u786e\u5b9e\u6361\u5230\u4e86\u4e00\u5806\u5783\u573e\u3002\u6211\u770b\u4f60\u8fd8\u662f\u53bb\u5783\u573e\u573a\u627e\u627e\u770b\u5427\uff0c\u5e94\u8be5\u8fd8\u6765\u5f97\u53ca\u3002",
							 len, f1);
				    taskTitle = "垃圾桶";
				}
				if (subString == null && bestScore == 3) {
				    wen4 = 0;
				    subString = wrapText("\u592a\u68d2\u4e86\uff01\u8fd9\u6b63\u662f\u8c22\u51a0\u54d1\u7528\u8fc7\u7684\u4fe1\u7b3a\uff0c\u4f60\u770b\u8fd9\u8fd8\u6709\u4ed6\u534a\u4e2a\u7b7e\u540d\u5462\uff01\u5feb\u53bb\u5199\u62a5\u9053\u5427\uff0c\u5199\u5f97\u597d\u7684\u8bdd\uff0c\u8001\u677f\u4f1a\u91cd\u91cd\u5956\u52b1\u4f60\u7684\uff01",
							 len, f1);
				    taskTitle = "垃圾场";
				}
			    }
			    if (npcStates[7][0] == 1 && npcStates[7][13] > 0 && npcStates[7][13] < 3) {
				if (subString == null && policeStage == 0) {
				    wen4 = 0;
				    subString = wrapText("\u54e6\uff1f\u4f60\u6253\u542c\u8fd9\u4e2a\u505a\u4ec0\u4e48\uff1f\u6211\u6ca1\u5fc5\u8981\u544a\u8bc9\u4f60\u6211\u7684\u5ba2\u4eba\u7684\u4e8b\u60c5\u5427\u3002\u518d\u8005\u8bf4\u4e86\uff0c\u8fd9\u5e74\u5934\u6ca1\u70b9\u597d\u5904\u8c01\u80af\u5e2e\u4f60\u3002\u60f3\u8ba9\u6211\u5f00\u53e3\uff0c\u5f88\u5bb9\u6613\uff0c\u53bb\u7ed9\u6211\u641e\u4e00\u5957\u8b66\u670d\u6765\u6211\u5c31\u5e2e\u4f60\uff0c\u5426\u5219\u514d\u8c08\uff01",
							 len, f1);
				    taskTitle = "要求";
				}
				if (subString == null && policeStage == 1 || policeStage == 2) {
				    wen4 = 0;
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u4f60\u5728\u800d\u6211\u5427\uff01\u5982\u679c\u4e70\u5230\u7684\u8b66\u670d\u90fd\u53ef\u4ee5\u6211\u4e0d\u4f1a\u81ea\u5df1\u53bb\u4e70\u554a\uff01\u6211\u8981\u771f\u6b63\u7684\u8b66\u670d\uff01\u4f60\u95ee\u54ea\u6709\uff1f\u5728\u57ce\u4e2d\u8def\u4e0a\u5de1\u903b\u7684\u8b66\u8f66\u91cc\u6709\uff01\u4f60\u8981\u4e0d\u60f3\u88ab\u6293\u5c31\u5f97\u52a8\u52a8\u8111\u5b50\u8ba9\u8f66\u505c\u4e0b\u6765\u3002",
							 len, f1);
				    taskTitle = "要求";
				}
				if (subString == null && policeStage == 3) {
				    wen4 = 0;
				    subString = wrapText("\u5475\uff01\u8fd8\u771f\u8ba9\u4f60\u7ed9\u5f04\u6765\u4e86\uff01\u6211\u8fd9\u4eba\u8bf4\u8bdd\u7b97\u6570\u3002\u867d\u7136\u6211\u548c\u8001\u8c22\u6709\u4e1a\u52a1\u4e0a\u7684\u6765\u5f80\uff0c\u4f46\u770b\u4f60\u8fd9\u4e48\u7528\u5fc3\uff0c\u6211\u5c31\u900f\u6f0f\u70b9\u6d88\u606f\u7ed9\u4f60\u3002\u524d\u51e0\u5929\u8001\u8c22\u966a\u5f97\u90a3\u51e0\u4e2a\u4eba\u90fd\u662f\u5404\u8db3\u7403\u4ff1\u4e50\u90e8\u7684\u603b\u6559\u7ec3\uff0c\u4ed6\u4eec\u5c31\u5728\u8ba8\u8bba\u6bd4\u8d5b\u7684\u8f93\u8d62\uff01\u6211\u5df2\u7ecf\u70b9\u5f97\u5f88\u900f\u4e86\u3002",
							 len, f1);
				    taskTitle = "要求";
				}
			    }
			    if (npcStates[0][0] == 1 && npcStates[0][13] <= 2) {
				// carStage2 0 and 4 have their own texts.
				if (subString == null && carStage2 == 0) {
				    wen4 = 0;
				    subString = wrapText("\u54b1\u8fd9\u5c0f\u57ce\u5e02\u4e2d\u7adf\u7136\u6709\u4eba\u4e70\u5f97\u8d77\u5b9d\u9a74\u8f7f\u8f66\uff0c\u5feb\u53bb\u67e5\u67e5\u770b\u662f\u8c01\u8fd9\u4e48\u6709\u94b1\uff1f",
							 len, f1);
				    taskTitle = "调查";
				}
				if (subString == null && carStage2 == 1 || carStage2 == 2 || carStage2 == 3) {
				    wen4 = 0;
				    subString = wrapText("\u54e6\uff0c\u770b\u6765\u8fd9\u8f66\u662f\u4ed6\u7684\u3002\u4e0d\u8fc7\u4ed6\u54ea\u6765\u7684\u90a3\u4e48\u591a\u94b1\u554a\uff1f\u6069\u2026\u2026\u6709\u7684\u6316\u6398\uff01\u4ed6\u8fd9\u51e0\u5929\u7684\u6d3b\u52a8\u80af\u5b9a\u6709\u539f\u56e0\uff01\u5feb\u53bb\u67e5\u67e5\u770b\uff0c\u8bf4\u4e0d\u5b9a\u6709\u60ca\u5929\u5927\u65b0\u95fb\u5462\uff01",
							 len, f1);
				    taskTitle = "汇报";
				}
				if (subString == null && carStage2 == 4) {
				    wen4 = 0;
				    subString = wrapText("\u554a\uff01\u8e22\u5047\u7403\uff01\u8fd9\u8981\u662f\u627e\u5230\u70b9\u8bc1\u636e\uff0c\u90a3\u53ef\u662f\u5929\u5927\u7684\u65b0\u95fb\uff01\u5feb\u53bb\u641c\u641c\u57ce\u4e2d\u7684\u5783\u573e\u6876\uff0c\u6ca1\u51c6\u80fd\u627e\u5230\u4e9b\u5199\u6709\u53ea\u8a00\u7247\u8bed\u7684\u7eb8\u5f20\u3002",
							 len, f1);
				    taskTitle = "垃圾桶";
				}
			    }
			    // carStage 0 shows one of four random variants; carStage 1 shows the single text
			    // below.
			    if (carStage == 0 && npcStates[5][0] == 1 && npcStates[5][13] <= 2 && subString == null) {
				wen4 = 0;
				// The variant is picked once and kept while gridRows is nonzero, so the same NPC
				// keeps repeating it. abs(nextInt()) % 4 + 1 is always 1..4. For example, -7 gives
				// 7 % 4 + 1 = 4. Even Integer.MIN_VALUE, which abs leaves negative, gives 0 + 1 =
				// 1.
				if (gridRows == 0) {
				    gridRows = Math.abs(new Random().nextInt()) % 4 + 1;
				}
				if (gridRows == 1) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 2) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u53e3\u9999\u7cd6\u53c8\u5403\u5b8c\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 3) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u513f\u5b50\u53c8\u8ddf\u6211\u8981\u73a9\u5177\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 4) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u4eec\u8fd9\u9152\u5427\u600e\u4e48\u5c31\u4e0d\u5356\u4e8c\u9505\u5934\u5462\uff1f",
							 len, f1);
				    taskTitle = "给予";
				}
			    }
			    if (carStage == 1 && npcStates[5][0] == 1 && npcStates[5][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u542c\u8bf4\u6709\u4eba\u4e70\u4e86\u8f86\u5b9d\u9a74\u6c7d\u8f66\uff01\u73b0\u5728\u90a3\u8f66\u5c31\u5728\u57ce\u4e1c\u7684\u8def\u4e0a\u505c\u7740\u5462\uff0c\u4f60\u53ef\u4ee5\u53bb\u90a3\u770b\u770b\u3002\u8981\u5c0f\u5fc3\u54e6\uff0c\u56e0\u4e3a\u8f66\u4e3b\u4eba\u517b\u4e86\u4e00\u6761\u5927\u72d7\u3002",
						     len, f1);
				taskTitle = "调查";
			    }
			    // meatStage 0 to 3 each lead to a text for NPC 9. Stage 2 is further split by
			    // comboTimer2 0 and 1.
			    if (meatStage == 0 && npcStates[9][0] == 1 && npcStates[9][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u6211\u7684\u809a\u5b50\u597d\u997f\uff01\u597d\u5fc3\u4eba\uff0c\u4f60\u80fd\u65bd\u820d\u7ed9\u6211\u70b9\u8089\u5403\u5417\uff1f",
						     len, f1);
				taskTitle = "施舍";
			    }
			    if (meatStage == 1 && npcStates[9][0] == 1 && npcStates[9][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u5509\uff0c\u8fd9\u624d\u662f\u771f\u6b63\u7684\u7f8e\u5473\u554a\uff01\u554a\uff0c\u53e3\u6c34\u6d41\u51fa\u6765\u4e86\uff01\u55ef\u2026\u5473\u9053\u771f\u597d\uff01\u4f60\u8bf4\u4ec0\u4e48\uff1f\u4f60\u60f3\u8ba9\u6211\u6559\u4f60\u600e\u4e48\u5bf9\u4ed8\u51f6\u72d7\uff1f\u5f88\u7b80\u5355\u5566\uff0c\u4f60\u518d\u53bb\u4e70\u5757\u8089\u5148\uff01",
						     len, f1);
				taskTitle = "买肉";
			    }
			    if (meatStage == 2 && npcStates[9][0] == 1 && npcStates[9][13] <= 2) {
				if (subString == null && comboTimer2 == 0) {
				    wen4 = 0;
				    subString = wrapText("\u5475\u5475\uff0c\u4f60\u653e\u5fc3\uff0c\u4e00\u5757\u8089\u6211\u5c31\u5df2\u7ecf\u9971\u4e86\u3002\u8fd9\u5757\u8089\u6211\u7ed9\u4f60\u62b9\u4e0a\u70b9\u4e1c\u897f\u3002\u8fc7\u4f1a\u513f\u4f60\u518d\u6765\u627e\u6211\u3002",
							 len, f1);
				    taskTitle = "等待";
				}
				if (subString == null && comboTimer2 == 1) {
				    wen4 = 0;
				    subString = wrapText("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01",
							 len, f1);
				    taskTitle = "喂狗";
				}
			    }
			    if (meatStage == 3 && npcStates[9][0] == 1 && npcStates[9][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u62ff\u7740\u8fd9\u5757\u8089\u53bb\u5582\u72d7\u5427\uff0c\u8fd9\u4e0a\u9762\u5df2\u7ecf\u62b9\u4e0a\u4e86\u201c\u4e10\u5e2e\u79d8\u4f20\u8bad\u72d7\u6563\u201d\uff0c\u7edd\u5bf9\u7075\u9a8c\uff01",
						     len, f1);
				taskTitle = "喂狗";
			    }
			}
			if (chapter2 == 0) {
			    if (npcStates[1][0] == 1 && npcStates[1][13] > 0 && npcStates[1][13] < 3 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u55ef\uff1f\u8fd9\u662f\u4ec0\u4e48\uff1f\u4e00\u90e8\u624b\u673a\u3002\u6211\u5bf9\u7535\u5b50\u65b9\u9762\u4e0d\u592a\u4e86\u89e3\u554a\u3002\u5916\u5c4b\u5750\u7740\u7684\u90a3\u4e2a\u5bb6\u4f19\u6574\u5929\u6363\u9f13\u7535\u8111\uff0c\u4f60\u53bb\u95ee\u95ee\u4ed6\u5427\u3002",
						     len, f1);
				taskTitle = "破解";
			    }
			    // Column 13 values 1 and 2 give the request text, 3 and 4 the result text, and 5 a
			    // third text, all for NPC 4.
			    if (npcStates[4][0] == 1 && npcStates[4][13] > 0 && npcStates[4][13] <= 2 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u4ec0\u4e48\uff1f\u4f60\u8ba9\u6211\u5e2e\u4f60\u7834\u89e3\u8fd9\u90e8\u624b\u673a\u4e2d\u5b58\u50a8\u7684\u4e1c\u897f\uff0c\u5f53\u7136\u6ca1\u95ee\u9898\u3002\u4e0d\u8fc7\u6211\u73b0\u5728\u809a\u5b50\u5f88\u997f\uff0c\u4f60\u8981\u77e5\u9053\u997f\u7740\u809a\u5b50\u7684\u4eba\u662f\u6ca1\u5fc3\u60c5\u5de5\u4f5c\u7684\u3002",
						     len, f1);
				taskTitle = "饥饿";
			    }
			    if (npcStates[4][0] == 1 && (npcStates[4][13] == 3 || npcStates[4][13] == 4) && subString == null) {
				wen4 = 0;
				subString = wrapText("\u96be\u8005\u4e0d\u4f1a\uff0c\u4f1a\u8005\u4e0d\u96be\u3002\u6211\u5df2\u7ecf\u628a\u56fe\u7247\u548c\u4fe1\u606f\u53d1\u5230\u4f60\u7684\u7535\u8111\u91cc\u4e86\uff0c\u53bb\u770b\u770b\u5427\u3002",
						     len, f1);
				taskTitle = "获取";
			    }
			    // clueStage2 0 gives the text below for NPC 0. At 1, the texts depend on
			    // isGuideShown.
			    if (npcStates[0][0] == 1 && npcStates[0][13] <= 2 && clueStage2 == 0 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u54a6\uff1f\u7167\u7247\u4e0a\u8fd9\u5973\u7684\u5f88\u50cf\u9910\u5385\u7684\u670d\u52a1\u5458\u7433\u8fbe\u554a\uff01\u543b\u5979\u7684\u8fd9\u7537\u4eba\u770b\u7740\u4e5f\u4f3c\u66fe\u76f8\u8bc6\uff0c\u4f60\u53bb\u8c03\u67e5\u4e0b\u8fd9\u7537\u4eba\u662f\u8c01\uff0c\u8bf4\u4e0d\u5b9a\u5f88\u6709\u65b0\u95fb\u4ef7\u503c\u3002\u770b\u4f60\u633a\u7cbe\u795e\u7684\uff0c\u6211\u7279\u5730\u5173\u7167\u4f60\u4e00\u53e5\uff0c\u65b0\u95fb\u662f\u5177\u6709\u65f6\u6548\u6027\u7684\uff0c\u7ecf\u624b\u7684\u4eba\u8d8a\u5c11\u8d8a\u597d\uff0c\u60f3\u60f3\u8fd9\u4e9b\u7167\u7247\u4f60\u7684\u540c\u4e8b\u770b\u8fc7\u6ca1\u6709\uff0c\u522b\u8ba9\u4ed6\u4eec\u527d\u7a83\u4e86\u4f60\u7684\u4fe1\u606f\u3002",
						     len, f1);
				taskTitle = "神秘人";
			    }
			    // With isGuideShown set, the text depends on bulletCount: 4 gives one text, and 5
			    // or 6 another. Any other count builds nothing. Without isGuideShown, a single
			    // text is used whatever the count.
			    if (clueStage2 == 1) {
				if (isGuideShown) {
				    if (npcStates[0][0] == 1 && npcStates[0][13] == 1 && clueStage2 == 1) {
					if (bulletCount == 4 && subString == null) {
					    wen4 = 0;
					    subString = wrapText("\u8fd9\u7bc7\u62a5\u9053\u592a\u7edd\u4e86\uff01\u660e\u5929\u7684\u5934\u7248\u5934\u6761\u5c31\u662f\u5b83\u4e86\uff01\u8fd9\u4e2a\u624b\u673a\u9001\u7ed9\u4f60\u4e86\uff0c\u4ee5\u540e\u6211\u4f1a\u968f\u65f6\u8054\u7cfb\u4f60\u7684\u3002\u9274\u4e8e\u4f60\u8fd9\u6b21\u7684\u51fa\u8272\u8868\u73b0\uff0c\u8fd9\u662f\u7ed9\u4f60\u7684\u5956\u91d1\uff01",
								 len, f1);
					    taskTitle = "奖励";
					}
					if ((bulletCount == 5 || bulletCount == 6) && subString == null) {
					    wen4 = 0;
					    subString = wrapText("\u8fd9\u7bc7\u62a5\u9053\u5199\u7684\u5f88\u4e00\u822c\u561b\uff0c\u4e0d\u8fc7\u4f30\u8ba1\u4f60\u7684\u80fd\u529b\u4ec5\u9650\u4e8e\u6b64\u4e86\u3002\u8fd9\u4e2a\u624b\u673a\u5c31\u9001\u7ed9\u4f60\u4e86\uff01\u4ee5\u540e\u6211\u4f1a\u968f\u65f6\u8054\u7cfb\u4f60\u7684\u3002",
								 len, f1);
					    taskTitle = "奖励";
					}
				    }
				} else if (npcStates[0][0] == 1 && npcStates[0][13] == 1 && clueStage2 == 1 && subString == null) {
				    wen4 = 0;
				    subString = wrapText("\u5fd8\u4e86\u6211\u600e\u4e48\u53ee\u5631\u4f60\u4e86\u4e48\uff1f\u4f60\u7684\u62a5\u9053\u592a\u8fdf\u4e86\uff0c\u4f60\u7684\u540c\u4e8b\u65e9\u5df2\u4f5c\u51fa\u62a5\u9053\u4e86\uff01\u8fd9\u4e2a\u624b\u673a\u8fd8\u662f\u4f60\u62ff\u7740\u5427\uff0c\u65b9\u4fbf\u76f4\u63a5\u8054\u7cfb\u3002",
							 len, f1);
				    taskTitle = "奖励";
				}
			    }
			    if (npcStates[4][0] == 1 && npcStates[4][13] == 5 && subString == null) {
				wen4 = 0;
				subString = wrapText("\u600e\u4e48\u6837\uff1f\u8001\u677f\u7684\u5938\u5956\u5f88\u53d7\u7528\u5427\uff01\u8bf7\u5ba2\u559d\u9152\u5427\uff01",
						     len, f1);
				taskTitle = "请客";
			    }
			    if (npcStates[5][0] == 1 && npcStates[5][13] <= 2 && subString == null) {
				wen4 = 0;
				// This shares gridRows with the chapter2 == 1 branch. A variant picked there is
				// reused here unless gridRows is first reset to 0.
				if (gridRows == 0) {
				    gridRows = Math.abs(new Random().nextInt()) % 4 + 1;
				}
				if (gridRows == 1) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u7f8a\u9a7c\u70df\u53c8\u62bd\u5b8c\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 2) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u53e3\u9999\u7cd6\u53c8\u5403\u5b8c\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 3) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u7684\u513f\u5b50\u53c8\u8ddf\u6211\u8981\u73a9\u5177\u4e86\u3002",
							 len, f1);
				    taskTitle = "给予";
				} else if (gridRows == 4) {
				    subString = wrapText("\u5e74\u8f7b\u4eba\uff0c\u505a\u4f60\u4eec\u8fd9\u4e00\u884c\uff0c\u4eba\u8109\u662f\u76f8\u5f53\u5173\u952e\u6ef4\u3002\u4f60\u5468\u56f4\u7684\u4efb\u4f55\u4eba\u90fd\u53ef\u80fd\u5411\u4f60\u63d0\u4f9b\u7ebf\u7d22\u54e6\u3002\u5509\uff0c\u6211\u4eec\u8fd9\u9152\u5427\u600e\u4e48\u5c31\u4e0d\u5356\u4e8c\u9505\u5934\u5462\uff1f",
							 len, f1);
				    taskTitle = "给予";
				}
			    }
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}

		// Loaded once and reused. It supplies the 9x17 marks drawn beside the title.
		if (this.wen == null)
			this.wen = loadImage("wen");

		// Drawn from the box's text origin at (12, 67).
		if (subString != null)
			yy = drawTextLines(subString, 12 + (screenWidth - 120) / 2,
					   67 + (screenHeight - 160) / 2, yy, 5, f1);
		if (taskTitle != null && chapter == 1) {
		    // Centered on the full screen width, not the 120 box, then shifted right by 28. For
		    // example, screenWidth 240 and a 24-pixel title give 23 + 108 + 5 = 136.
		    this.drawText(taskTitle, 23 + (screenWidth - f1.stringWidth(taskTitle)) / 2 + 5,
				  21 + (screenHeight - 160) / 2, 0);
		}

		if (chapter == 0) {
		    this.g.setColor(255, 0, 0);
		    // wen4 keeps its last value when subString was built earlier, so this title follows
		    // that earlier text.
		    this.drawText(taskTypes[wen4], 23 + (screenWidth - f1.stringWidth(taskTypes[wen4])) / 2 + 5,
				  21 + (screenHeight - 160) / 2, 0);
		    // choiceState 0 also resets wen5 and uses the mark at x 9 of the sheet. choiceState 1
		    // uses the one at x 0.
		    if (this.choiceState == 0) {
			wen5 = 0;
			this.g.drawRegion(this.wen, 9, 0, 9, 17, 0, 56 + (screenWidth - 120) / 2,
					  18 + (screenHeight - 160) / 2, 0);
		    }
		    if (this.choiceState == 1) {
			this.g.drawRegion(this.wen, 0, 0, 9, 17, 0, 56 + (screenWidth - 120) / 2,
					  18 + (screenHeight - 160) / 2, 0);
		    }
		}

		// Each active NPC sets choiceState from its column 13: 1 sets it to 0, and anything else
		// sets it to 2. The last active index wins. This runs after the labels were drawn, so it
		// only affects code that reads choiceState later.
		if (chapter == 1) {
		    for (int i = 0; i < npcStates.length; i++) {
			if (npcStates[i][0] == 1) {
			    if (npcStates[i][13] == 1) {
				this.choiceState = 0;
				this.g.drawRegion(this.wen, 9, 0, 9, 17, 0, 52 + (screenWidth - 120) / 2,
						  18 + (screenHeight - 160) / 2, 0);
			    } else {
				this.choiceState = 2;
				this.g.drawRegion(this.wen, 0, 0, 9, 17, 0, 52 + (screenWidth - 120) / 2,
						  18 + (screenHeight - 160) / 2, 0);
			    }
			}
		    }
		}
		}
	}

}
