import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scene, story and item state for the game, advanced by processStoryEvents, handleTriggers and
 * updateDialogState. Per role, roleTable column 0 marks it active and column 1 holds its pending
 * story event.
 */
public class GameCanvas extends Canvas implements Runnable {

	public Graphics graphics;

	private int selectedOption;
	private String message;
	private String pendingText;
	private String[] choiceList;
	/**
	 * -1 matches none of the scene checks (0, 3, 5) in handleTriggers.
	 */
	public static int currentScene = -1;
	private MapScreen gameState;
	private int colIndex;
	private int counter;
	private boolean animating2;
	private int endState;
	private boolean alarmOn;
	private Image itemImage;
	private int betValue;
	private int bestCombo;
	private int breadCount;
	private int bottleCount;
	private int candyCount;
	private int cellWidth;
	private int bowlCount;
	private int bagFlag;
	private int bleedTimer;
	private int badAreaHint;
	private boolean drawn;
	public static int exitState;
	private int attackTimer;
	private boolean changedFlag;
	/**
	 * -1 means no branch chosen yet; the first handled event picks one from choiceOutcome.
	 */
	public static int branchA = -1;
	public static int gotoTarget = -1;
	public static int choiceOutcome;
	public static int fuel;
	private int bestTime2;
	private int cameraY;
	private int menuLength;
	/**
	 * One {stage, done} pair per story thread; only rows 0 to 6 and 9 are read here.
	 */
	private int[][] npcState = {
		{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},{0, 0}
	};
	private int animState;
	private int iconX;
	public static int chapter2 = 4;
	private int dialogTimer;
	private boolean busy3;
	private boolean busy2;
	private int messageShown;
	private int gridRows;
	private int carStage2 = 0;
	private int counter2;
	private int wineStage;
	public static int artStage;
	public static int fadeAlpha;
	public static int dialogState;
	private int blinkTimer;
	private boolean isBlinking;
	public static int bulletCount;
	private boolean hasSound;
	private boolean cutsceneSkip;
	private boolean actionA;
	private boolean actionB;
	private int boxHeight;
	private boolean voidFlag;
	private int gateCount;
	private boolean bonusAwarded;
	public static boolean endingReached;
	private int clueStage2;
	private boolean isGuideShown;
	private int animFrame3;
	private boolean dialogOpen;
	public static String[] textTable;
	private int dialogIndex;

	/**
	 * Row 11 is skipped here and in every other roleTable loop. An active role whose current step
	 * code is 3 gets column 10 set.
	 */
	private void updateUnlocks() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {
				if (roleTable[i][0] == 1 && roleTable[i][4 + dialogTimer] == 3) {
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
				addProgress(400, 0, 0);
				roleTable[0][1] = 1;
				busy2 = true;
				return;
			case 1:
				// animState only moves on from its expected predecessor, so a repeated or early
				// event cannot skip or rewind the sequence.
				if (animState == 0) {
					animState = 1;
				}
				roleTable[0][8] = 1;
				npcState[0][0] = 2;
				exitState = 1;
				roleTable[0][1] = 1;
				return;
			case 2:
				break;
			case 3:
				npcState[0][1] = 1;
				if(animState == 3){
					animState = 4;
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
				setPageSegment("\t搜索\n搜索垃圾场，将得到的物品交给秘书鉴定。", 0);
				roleTable[1][8] = 2;
				if(animState == 2){
					animState = 3;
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
				if(animState == 4){
					animState = 5;
				}
				npcState[2][0] = 2;
				roleTable[4][1] = 0;
				return;
			case 2:
				break;
			case 3:
				if (bestCombo != 0) {
					changedFlag = true;
					if(animState == 5){
						animState = 6;
					}
					// The sprite is removed only when the last item is handed over; with 2 or 3
					// held it stays. The guarded decrement keeps the count from going below zero.
					switch (bestCombo) {
					case 1:
						removeSprite(7, 2);
						break;
					case 2:
					case 3:
					}

					if(bestCombo > 0){
						bestCombo--;
					}
				}
				npcState[2][0] = 5;
				npcState[2][1] = 1;
				roleTable[4][1] = 0;
				addProgress(100, 0, 0);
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
					if (bestCombo != 0) {
						changedFlag = true;
						if(animState == 5){
							animState = 6;
						}
						switch (bestCombo) {
						case 1:
							removeSprite(7, 2);
							break;
						case 2:
						case 3:
						}
						if(bestCombo > 0){
							bestCombo--;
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
						if(animState == 8){
							animState = 9;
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
					if(animState == 13){
						animState = 14;
					}
					cameraY = 2;
					animating2 = true;
					counter = 0;
					colIndex = 2;
					textTable = null;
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
			if (attackTimer == 0) {
				attackTimer = 0;
				roleTable[7][1] = 0;
			}

			if (attackTimer == 1) {
				attackTimer = 2;
				roleTable[7][1] = 0;
			}

			if (attackTimer == 3) {
				attackTimer = 1;
				roleTable[7][1] = 0;
			}
		}
		if (roleTable[12][0] == 1 && roleTable[12][1] == 1) {
			if(choiceOutcome == 1 || choiceOutcome == 2){
				if (fuel == 0) {
					fuel = 1;
					roleTable[12][1] = 0;
					return;
				}
				if (fuel == 1) {
					fuel = 2;
					// The flag stays set, so the next call runs with fuel 2, matches no branch and
					// clears it.
					roleTable[12][1] = 1;
					return;
				}
				if (fuel == 3) {
					// alarmOn makes this run once, and endState is set only if nothing set it
					// first.
					if (!alarmOn) {
						if(endState == 0){
							endState = 6;
						}
						alarmOn = true;
					}
					fuel = 5;
					endingReached = true;
					roleTable[12][1] = 0;
					return;
				}
				if (fuel == 4) {
					fuel = 1;
					roleTable[12][1] = 0;
					return;
				}
			} else if(choiceOutcome == 0 || choiceOutcome == 3){
				fuel = 0;
			}
			roleTable[12][1] = 0;
		}

		if (roleTable[5][0] == 1 && roleTable[5][1] == 1) {
			if (npcState[3][0] == 0) {
				roleTable[5][8] = 1;
				if(animState == 6){
					animState = 7;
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
				if (breadCount != 0) {
					if(animState == 7){
						animState = 8;
					}
					bestTime2 = 5;
					switch (breadCount) {
					case 1:
						removeSprite(1, 2);
						break;
					case 2:
					case 3:
					}
					if(breadCount > 0){
						breadCount--;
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
				if (branchA == -1) {
					if (choiceOutcome == 0) {
						branchA = 0;
					}
					if (choiceOutcome == 3 || choiceOutcome == 2) {
						branchA = 3;
					}
					roleTable[2][1] = 0;
					return;
				} else {
					switch (branchA) {
					case 0:
						if(animState == 9){
							animState = 10;
						}
						branchA = 3;
						roleTable[2][1] = 0;
						return;
					case 1:
					case 2:
						if (branchA == 1) {
							npcState[5][1] = 1;
							if(animState == 10){
								animState = 11;
								iconX = 1;
							}
						}
						if (branchA == 2) {
							npcState[5][1] = 1;
							if(animState == 10){
								animState = 11;
								iconX = 1;
							}
						}
						branchA = 6;
						roleTable[2][1] = 0;
						addProgress(100, 0, 0);
						message = "任务完成，金钱+100";
						messageShown = 1;
						return;
					case 3:
						branchA = 6;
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
				if (gotoTarget == -1) {
					if (choiceOutcome == 0) {
						gotoTarget = 0;
					}

					if (choiceOutcome == 3 || choiceOutcome == 1) {
						gotoTarget = 3;
					}
					roleTable[3][1] = 0;
					return;
				}

				if (gotoTarget == 0) {
					gotoTarget = 3;
					if(animState == 9){
						animState = 10;
					}
					roleTable[3][1] = 0;
					return;
				}

				if (gotoTarget == 3) {
					gotoTarget = 6;
					roleTable[3][1] = 0;
					return;
				}

				if (gotoTarget == 1 || gotoTarget == 2) {
					if (gotoTarget == 1) {
						npcState[5][1] = 1;
						if(animState == 10){
							animState = 11;
							iconX = 1;
						}
					}
					if (gotoTarget == 2) {
						npcState[5][1] = 1;
						if(animState == 10){
							animState = 11;
							iconX = 1;
						}
					}
					gotoTarget = 6;
					roleTable[3][1] = 0;
					addProgress(100, 0, 0);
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
					if(animState == 12){
						animState = 13;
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
			drawn = false;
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
	private void handleTriggers() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {
				if (roleTable[i][0] == 1) {
					if (!busy3) {
						// While busy3 is false, the first active role only arms busy3. The
						// exception is role 9 active with wineStage of at least 2 in chapter 2,
						// where the bowl exchange is tried instead.
						if (roleTable[9][0] != 1 || wineStage < 2 || chapter2 != 2) {
							busy3 = true;
							continue;
						}
						if (bowlCount != 0 && wineStage == 2 && gameState != null
								&& MapScreen.selectedZone == 16) {
							setPageSegment("\t碗换票\n如果你不想发财的话，赶紧拿碗去换影票吧。\n", 1);
							if (bowlCount != 0) {
								switch (bowlCount) {
								case 1:
									removeSprite(16, 2);
									break;
								case 2:
								case 3:
								}
								if(bowlCount > 0){
									bowlCount--;
								}
								// The item sprite is added only on the first exchange. Later ones
								// just raise the count.
								if (bleedTimer == 0) {
									addSprite(itemImage, 24, 2,
											cardFrames[8][1], cardFrames[8][2], cardFrames[8][3], cardFrames[8][4]);
								}
								bleedTimer++;
								message = "获得乞丐的陶碗";
								messageShown = 1;
							}
							// Moving past stage 2 stops the exchange from running again.
							wineStage = 3;
						}

						return;
					}

					// Step code 3 finishes the role. Column 11 picks a variant from carStage2 and
					// the column 13 stages.
					if (roleTable[i][4 + dialogTimer] == 3) {
						roleTable[i][9] = 1;
						if (roleTable[9][13] == 1 && carStage2 == 1) {
							roleTable[i][11] = 1;
						} else if ((roleTable[0][13] == 2 && carStage2 == 2) || (carStage2 == 3)) {
							roleTable[i][11] = 2;
						} else {
							roleTable[i][11] = 0;
						}
						if (chapter2 == 2 && artStage == 2 && roleTable[1][0] == 1) {
							roleTable[1][11] = 4;
							roleTable[3][13] = 1;
							artStage = 3;
						} else if (chapter2 == 2 && artStage != 2 && roleTable[1][0] == 1) {
							roleTable[1][11] = 0;
						}
						// bonusAwarded limits the value 10 to a single role.
						if (chapter2 == 4 && roleTable[gateCount][0] == 1 && !bonusAwarded) {
							roleTable[gateCount][11] = 10;
							bonusAwarded = true;
						}
						return;
					}

					// Step code 1 opens the dialog the first time a role with a column 13 stage is
					// met. Otherwise it claims the blinking reward for role 1 or 12.
					if (roleTable[i][4 + dialogTimer] == 1) {
						if (!dialogOpen && roleTable[i][13] != 0) {
							dialogOpen = true;
							dialogTimer = 0;
							busy3 = false;
							dialogIndex = 0;
							textTable = null;
							return;
						}

						if ((i == 1 || i == 12) && isBlinking) {
							if (i == 1) {
								roleTable[1][12] = 1;
								roleTable[1][1] = 1;
								addProgress(100, 0, 0);
								isBlinking = false;
								if (menuLength == 7) {
									removeSprite(18, 2);
									menuLength = 8;
								}
							}

							if (i == 12) {
								roleTable[12][12] = 1;
								roleTable[12][1] = 1;
								addProgress(100, 0, 0);
								isBlinking = false;
								if (menuLength == 7) {
									removeSprite(18, 2);
									menuLength = 8;
								}
							}
						} else {
							blinkTimer = 1;
						}
						return;
					}

					if (roleTable[i][4 + dialogTimer] != 0) {

						if (currentScene == 0 && roleTable[1][4 + dialogTimer] == 7) {
							cutsceneSkip = true;
							animFrame3 = 0;
							choiceList = null;
							selectedOption = 0;
							return;
						}

						if (currentScene == 5) {

							if (roleTable[7][0] == 1 && roleTable[7][4 + dialogTimer] == 2) {
								hasSound = true;
								return;
							}

							if (roleTable[12][0] == 1 && roleTable[12][4 + dialogTimer] == 4) {

								// Reaching role 12's step 4 activates role 13 only when the
								// chapter's condition is met. Every other case sets boxHeight.
								// roleTable must have at least 14 rows.
								if (chapter2 == 0) {
									// bulletCount is set to 1 when the bartender accepts an item
									// in updateDialogState.
									if (bulletCount == 1) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}
								}

								if ((chapter2 == 1) || (chapter2 == 4)) {
									boxHeight = 1;
								}

								if (chapter2 == 2) {
									if (roleTable[3][13] == 2 && artStage == 3) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}
								}

								if (chapter2 == 3) {
									if (roleTable[5][13] == 2 && fadeAlpha == 1) {
										roleTable[13][0] = 1;
									} else {
										boxHeight = 1;
									}

								}

								return;
							}
						}

						if (currentScene == 3) {

							if (roleTable[6][4 + dialogTimer] == 5) {
								actionA = true;
								return;
							}

							if (roleTable[6][4 + dialogTimer] == 6) {
								actionB = true;
								return;
							}
						}
					} else {
						// Step code 0 deactivates the role and resets the step offset, so column 4
						// is read next time.
						dialogTimer = 0;
						roleTable[i][0] = 0;
						busy3 = false;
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
	private void updateDialogState() {
		for (int i = 0; i < roleTable.length; i++) {
			if (i != 11) {

				if (roleTable[i][0] == 1) {
					if (!dialogOpen) {
						continue;
					}

					if (roleTable[i][13] == 1) {
						if (clueStage2 != 1) {
							// Stage 1 moves to 2 unless the clue chain is waiting at clueStage2 1.
							roleTable[i][13] = 2;
						}
					if (roleTable[1][13] == 2 && roleTable[4][13] == 0) {
							setPageSegment("\t破解\n去找外屋坐着的同事帮忙。\n", 1);
							roleTable[4][13] = 1;
						}
					if (roleTable[4][13] == 2) {
							setPageSegment("\t饥饿\n帮他买一个汉堡\n", 2);
							roleTable[1][13] = 0;
						}
						if (roleTable[0][13] == 2 && clueStage2 == 0 && dialogState == 3) {
							dialogState = 4;
							setPageSegment("\t神秘人\n向调酒师打听线索。\n", 1);
							if(bagFlag != 0){
								removeSprite(17, 2);
								bagFlag = 0;
							}
							roleTable[5][13] = 1;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 1) {
							roleTable[0][13] = 0;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 2) {
							setPageSegment("\t给予\n给予调酒师想要的东西。\n", 1);
						}
						// Completion check
						if (clueStage2 == 1 && roleTable[0][13] == 1) {
							// Moving clueStage2 to 2 keeps the 100 reward from being paid twice.
							clueStage2 = 2;
							addProgress(100, 0, 0);
							if (menuLength == 7) {
								removeSprite(18, 2);
								menuLength = 8;
							}
							message = "任务完成，金钱+100";
							messageShown = 1;
							setPageSegment("", 1);
							setPageSegment("", 2);
							roleTable[0][13] = 0;
		}

						return;
					}

					if (roleTable[i][13] == 2) {
						roleTable[i][12] = 1;
						if (roleTable[4][0] == 1
								&& bestCombo != 0 && roleTable[4][13] == 2) {
							roleTable[4][1] = 1;
							setPageSegment("\t等待\n等待破解\n", 2);
							setPageSegment("", 1);
							switch (bestCombo) {
							case 1:
						removeSprite(7, 2);
						break;
							case 2:
							case 3:
							}
							if(bestCombo > 0){
								bestCombo--;
							}
							roleTable[4][13] = 3;
						}
						if (roleTable[5][0] == 1 && roleTable[5][13] == 2) {
						// gridRows picks the item given: 1 bread, 2 candy, 3 cellWidth, 4 bottle.
						// Resetting it to 0 consumes only one item per gift.
						if (gridRows != 0) {
								if (gridRows == 1 && breadCount != 0) {
								switch (breadCount) {
								case 1:
									removeSprite(1, 2);
									break;
									case 2:
							case 3:
						}
									if(breadCount > 0){
										breadCount--;
									}
							setPageSegment("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
							roleTable[5][12] = 1;
									roleTable[5][1] = 1;
							roleTable[5][13] = 0;
							gridRows = 0;
									bulletCount = 1;
								}
					if (gridRows == 2 && candyCount != 0) {
								switch (candyCount) {
								case 1:
							removeSprite(5, 2);
							break;
								case 2:
								case 3:
						}
								if(candyCount > 0){
									candyCount--;
								}
						setPageSegment("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
								roleTable[5][12] = 1;
						roleTable[5][1] = 1;
						roleTable[5][13] = 0;
						gridRows = 0;
								bulletCount = 1;
						}
					if (gridRows == 3 && cellWidth != 0) {
								switch (cellWidth) {
								case 1:
							removeSprite(6, 2);
							break;
								case 2:
								case 3:
						}
								if(cellWidth > 0){
									cellWidth--;
								}
								roleTable[5][12] = 1;
						setPageSegment("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
						roleTable[5][1] = 1;
						roleTable[5][13] = 0;
						gridRows = 0;
								bulletCount = 1;
					}
					if (gridRows == 4 && bottleCount != 0) {
								switch (bottleCount) {
								case 1:
							removeSprite(2, 2);
							break;
								case 2:
								case 3:
						}
								if(bottleCount > 0){
									bottleCount--;
								}
								roleTable[5][12] = 1;
						roleTable[5][1] = 1;
						setPageSegment("\t确认\n去餐厅偷听老板与服务员的对话。\n", 1);
						roleTable[5][13] = 0;
						gridRows = 0;
								bulletCount = 1;
					}
							}
						}
						return;
					}

					if (roleTable[i][13] == 3) {
						if (roleTable[4][13] == 3) {
							dialogState = 2;
							setPageSegment("\t获取\n从电脑中获得提取出的信息。\n", 1);
							setPageSegment("", 2);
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
							if (bottleCount != 0) {
								setPageSegment("", 2);
								switch (bottleCount) {
								case 1:
									removeSprite(2, 2);
									break;
								case 2:
								case 3:
								}
								if(bottleCount > 0){
									bottleCount--;
									// isGuideShown is set only when a bottle was actually taken.
									isGuideShown = true;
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

}
