import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
   public static int screenWidth;
   public static int screenHeight;
   private static int upKey2;
   private static int downKey2;
   private static int leftKey2;
   private static int rightKey2;
   private static int interactKey;
   private static int soundKey;
   private static int backKey2;
   public static int menuIndex = 0;
   public static final int MODE_NONE = 0;
   public static final Font smallFont = Font.getFont(0, 0, 8);
   public int fontHeight = smallFont.getHeight();
   private int mainMenuIndex = 0;
   private Image splashImage;
   private Image flashImage;
   private boolean loaded;
   private String[] helpLines;
   private byte screenState;
   private int counter;
   private int menuPage;
   private int helpScroll;
   private boolean needRepaint = false;
   private boolean pauseMenuOpen = false;
   public Graphics graphics;
   public static boolean musicEnabled = true;
   private byte controlMode;
   private AnimatedSprite player;
   private int[] flags;
   private int selectedIndex;
   private String message;
   private String pendingText;
   private String[] choiceList;
   private boolean ended;
   private String[] choiceTexts;
   private boolean finished;
   private byte skipCount;
   private int keyState = 0;
   private boolean gameRunning;
   private boolean animating;
   private boolean gameStarted;
   private boolean sick;
   private boolean inScene;
   private boolean downHeld;
   private int facing;
   private int frameCounter;
   private boolean menuOpened;
   private Image backImage;
   private Image badgeImage;
   private int bgY = 149;
   private SpriteSheet spriteSheet;
   private int fadeTimer;
   private Image menuBackImage;
   private Image menuTextImage;
   private int[] attributes = new int[6];
   private boolean busy2;
   private Image popupImage;
   private Image background;
   public static int currentScene = -1;
   private boolean battleActive;
   private StageScreen gameState;
   private ScenePanel dialog;
   private boolean hasFocus;
   private boolean dirty;
   private MapScreen mapScreen;
   private int bonus = 0;
   private MessagePanel messagePanel;
   private int sprite_y_add;
   private ActionPanel panel;
   private int battleStep = 0;
   private int mapTotal;
   private int sceneTimer;
   private boolean transitioning;
   public static boolean chapterReady;
   public static boolean introPlayed;
   private Image backIconImage;
   private boolean alarmOn;
   private boolean isPlayerDead;
   private boolean betOpen;
   private boolean ready = false;
   private boolean hintVisible;
   private boolean inMinigame;
   public static boolean lobby;
   public static int chapter = 0;
   public static int chapter2 = 4;
   private boolean latched;
   private boolean busy3;
   private boolean busy;
   private int pendingReset;
   public static boolean debug;
   public static int sharedValue;
   private int[][] table = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
   private int tableIndex;
   private boolean inEvent;
   private boolean cutsceneSkip;
   private boolean inRoute;
   private boolean hidden2;
   private boolean inBoss;
   private boolean active;
   public static int mode;
   private boolean innerCheckActive;
   private int dialogIndex2;
   private int dialogIndex;
   private boolean dialogOpen;
   public static String[] sceneLines;

   private void handlePressKey(int keyCode) {
      // Before finished is set, interact or soundKey only sets finished and is consumed.
      if (!this.finished && !this.busy2 && (keyCode == interactKey || keyCode == soundKey)) {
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
         // Outside the pause menu and both overlays, interact is remapped to 53 (KEY_NUM5), so
         // after this only backKey2 can reach the pause-menu opening below.
         if (keyCode == interactKey && !this.pauseMenuOpen && !this.animating && !this.gameRunning) {
            keyCode = 53;
         }
         // False only when an overlay (sound or help) is open and soundKey, backKey2, interact or
         // 5 is pressed; that case falls to the end and returns to the pause menu.
         if (keyCode != soundKey && keyCode != backKey2 && keyCode != interactKey && keyCode != 53 || !this.animating && !this.gameRunning) {
            // The else branch opens the pause menu. It needs backKey2 (or interact) with flags[6]
            // not 7, no overlay and none of these busy states or object states active.
            if (keyCode != backKey2 && keyCode != interactKey || this.flags[6] == 7 || this.animating || this.gameRunning || this.busy || this.hidden2 || this.inRoute || this.inBoss || this.inEvent || this.cutsceneSkip || this.active || this.alarmOn || this.dialogOpen
                  || objectStates[9][1] != 0 || objectStates[6][1] != 0 || objectStates[8][1] != 0 || objectStates[7][1] != 0 || objectStates[12][1] != 0
                  || objectStates[10][1] != 0 || this.isPlayerDead || this.betOpen || this.ended || this.pauseMenuOpen) {
               // Pause menu entries: 0 resumes, 1 opens sound, 2 opens help, 3 resets to the title
               // at screenState 1. backKey2 closes everything and resets menuIndex to 0.
               if (this.pauseMenuOpen) {
                  if (keyCode == backKey2) {
                     this.pauseMenuOpen = false;
                     this.animating = false;
                     this.gameRunning = false;
                     this.menuBackImage = null;
                     this.popupImage = null;
                     menuIndex = 0;
                     // In scene 7, gameState.flag is true while the pause menu is open, because
                     // opening the menu sets it and closing clears it.
                     if (currentScene == 7 && this.gameState != null) {
                        this.gameState.flag = false;
                     }
                     return;
                  }

                  if (keyCode == soundKey || keyCode == interactKey || keyCode == 53) {
                     if (menuIndex == 0) {
                        this.pauseMenuOpen = false;
                        this.menuBackImage = null;
                        this.popupImage = null;
                        if (currentScene == 7 && this.gameState != null) {
                           this.gameState.flag = false;
                        }
                        return;
                     }

                     if (menuIndex == 1) {
                        // gameRunning here marks the sound overlay that drawSoundMenu shows.
                        this.gameRunning = true;
                        this.pauseMenuOpen = false;
                        return;
                     }

                     if (menuIndex == 2) {
                        // animating here marks the help overlay that drawHelpScreen shows.
                        this.animating = true;
                        this.pauseMenuOpen = false;
                        this.helpScroll = 0;
                        return;
                     }

                     if (menuIndex == 3) {
                        this.resetGame();
                        this.needRepaint = false;
                        this.screenState = 1;
                        this.menuPage = 0;
                        return;
                     }
                  }

                  if (keyCode == upKey2 || keyCode == 50) {
                     --menuIndex;
                     // Wraps, so up from 0 goes to 3 and down from 3 goes to 0. Keys 50 and 56 are
                     // the number keys 2 and 8.
                     if (menuIndex < 0) {
                        menuIndex = 3;
                     }
                  }

                  if (keyCode == downKey2 || keyCode == 56) {
                     ++menuIndex;
                     if (menuIndex > 3) {
                        menuIndex = 0;
                     }
                  }
               }

               // The sound overlay has only two choices, so either direction toggles.
               if (this.gameRunning) {
                  if (keyCode == upKey2 || keyCode == 50) {
                     MidiPlayer.enabled = !MidiPlayer.enabled;
                  }

                  if (keyCode == downKey2 || keyCode == 56) {
                     MidiPlayer.enabled = !MidiPlayer.enabled;
                  }
               }

               if (this.animating) {
                  if (keyCode == downKey2 || keyCode == 56) {
                     ++this.helpScroll;
                  }

                  if (keyCode == upKey2 || keyCode == 50) {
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
                  if (chapter2 == 1 && chapterReady && !introPlayed) {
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
               // ended marks the item list as open (it is set when key 1 opens it), so keys go to
               // handleKey instead of movement.
               if (this.ended && !this.pauseMenuOpen && !this.animating && !this.gameRunning) {
                  this.handleKey(keyCode);
               } else {
                  // The message and choices survive only when the player is on frame 1 and the key
                  // is 5.
                  if (this.player.currentFrame != 1 || keyCode != 53) {
                     if (this.hintVisible) {
                        this.hintVisible = false;
                     }

                     this.choiceTexts = null;
                     this.message = "";
                  }

                  // key 1 opens the item list
                  if (keyCode == 49 && !this.pauseMenuOpen && !this.animating && !this.gameRunning && this.flags[6] < 7 && !this.battleActive && !debug && !lobby && !this.active && !this.alarmOn && !this.dialogOpen && !this.busy3
                        && this.ready && currentScene <= 6 && !this.inMinigame) {
                     this.selectedIndex = 0;
                     this.dialogIndex = 0;
                     this.choiceList = null;
                     this.ended = true;
                     // Preselects an entry from dialogIndex2: 1 gives 0, 2 to 3 give 1, 4 gives 2,
                     // 5 to 11 give 3, and any other value keeps the 0 set above.
                     switch(this.dialogIndex2) {
                     case 1:
                        this.selectedIndex = 0;
                        break;
                     case 2:
                     case 3:
                        this.selectedIndex = 1;
                        break;
                     case 4:
                        this.selectedIndex = 2;
                        break;
                     case 5:
                     case 6:
                     case 7:
                     case 8:
                     case 9:
                     case 10:
                     case 11:
                        this.selectedIndex = 3;
                        break;
                     default:
                        break;
                     }
                  }

                  if (keyCode == interactKey) {
                  }

                  // Movement and scene keys work only outside the menus. Mode 1 passes the key to
                  // handleCaseKey first.
                  if (!this.pauseMenuOpen && !this.animating && !this.gameRunning) {
                     if (this.controlMode == 1) {
                        this.handleCaseKey(keyCode);
                     }

                     this.handleMoveKey(keyCode);
                  }

                  if (this.message.equals("无效使用！") || !this.ended && this.message.startsWith("得到") || this.ended
                        || this.message.startsWith("使用")) {
                  }
               }
               return;
            }

            // Opening the pause menu also closes either overlay.
            this.menuOpened = true;
            this.pauseMenuOpen = true;
            this.animating = false;
            this.gameRunning = false;
            if (currentScene == 7 && this.gameState != null) {
               this.gameState.flag = true;
            }
            return;
         }

         // Reached from the sound or help overlay. It goes back to the pause menu and leaves
         // menuIndex where it was.
         this.pauseMenuOpen = true;
         this.animating = false;
         this.gameRunning = false;
         System.out.println("11111");
         return;
      }
   }

   private void drawSoundMenu() {
      if (this.gameRunning) {
         if (this.popupImage == null) {
            this.popupImage = this.loadImage("tanddeng");
         }

         int x_l_add = 50;
         int y_t_add = 77;
         this.graphics.setColor(0, 0, 0);
         this.graphics.fillRect(x_l_add + 2, y_t_add + 2, 143, 161);
         this.graphics.drawRegion(this.popupImage, 123, 1, 28, 31, 0, x_l_add + 9, y_t_add + 56, 0);
         this.graphics.drawRegion(this.popupImage, 123, 1, 28, 31, 0, x_l_add + 9, y_t_add + 90, 0);
         this.graphics.setColor(255, 255, 255);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 0, 126, 2);
         this.graphics.fillRect(x_l_add + 145, y_t_add + 10, 2, 145);
         this.graphics.fillRect(x_l_add + 11, y_t_add + 163, 126, 2);
         this.graphics.fillRect(x_l_add + 0, y_t_add + 10, 2, 145);
         // Corner piece at (151,6), 11x11. Transforms 3, 2, 1 and 0 are rot180, mirror,
         // mirror-rot180 and none, so the stored piece is the bottom-right corner and the other
         // three are flipped from it.
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 3, x_l_add + 0, y_t_add + 0, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 2, x_l_add + 0, y_t_add + 154, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 1, x_l_add + 136, y_t_add + 0, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 0, x_l_add + 136, y_t_add + 154, 0);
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
            this.graphics.drawRegion(this.popupImage, 0, 0, 123, 34, 0, 18 + x_l_add, 47 + y_t_add, 0);
            this.drawBlackOutlinedText("打开声音", 91 + x_l_add, 58 + y_t_add, 0);
            this.drawBlackOutlinedText("关闭声音", 91 + x_l_add, 92 + y_t_add, 0);
            this.keyState = 2;
         } else {
            this.graphics.drawRegion(this.popupImage, 0, 0, 123, 34, 0, 18 + x_l_add, 81 + y_t_add, 0);
            this.drawBlackOutlinedText("打开声音", 91 + x_l_add, 58 + y_t_add, 0);
            this.drawBlackOutlinedText("关闭声音", 91 + x_l_add, 92 + y_t_add, 0);
            this.keyState = 4;
         }
      }

   }

   private void drawHelpScreen() {
      if (this.animating) {
         if (this.popupImage == null) {
            this.popupImage = this.loadImage("tanddeng");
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
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 3, x_l_add + 0, y_t_add + 0, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 2, x_l_add + 0, y_t_add + 154, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 1, x_l_add + 136, y_t_add + 0, 0);
         this.graphics.drawRegion(this.popupImage, 151, 6, 11, 11, 0, x_l_add + 136, y_t_add + 154, 0);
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
   private void updateMenu() {
      if (!this.ended && !this.pauseMenuOpen) {
         this.updateScene2();
      }
   }

   // picks the walk animation row for the held direction and advances its frame
   private void updatePlayerMove() {
      if (this.gameStarted) {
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
      } else if (this.sick) {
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
      } else if (this.inScene) {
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
      } else if (this.downHeld) {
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
      if (!this.innerCheckActive && !this.active && !this.busy3 && !lobby && !this.dialogOpen && !this.alarmOn && !this.transitioning && this.ready && !this.battleActive && currentScene <= 5) {
         // A direction is taken only while no other direction flag is set. Repeating the same
         // direction is allowed. keyReleased clears all four flags.
         if (keyCode != upKey2 && keyCode != 50 || this.sick || this.inScene || this.downHeld) {
            if (keyCode != leftKey2 && keyCode != 52 || this.gameStarted || this.inScene || this.downHeld) {
               if (keyCode != downKey2 && keyCode != 56 || this.gameStarted || this.sick || this.downHeld) {
                  if ((keyCode == rightKey2 || keyCode == 54) && !this.gameStarted && !this.sick && !this.inScene) {
                     // The speed is 5 per step on one axis. The other axis stays as it was and
                     // keyReleased zeroes both.
                     this.player.velocityX = 5;
                     this.downHeld = true;
                  }
               } else {
                  this.player.velocityY = 5;
                  this.inScene = true;
               }
            } else {
               this.player.velocityX = -5;
               this.sick = true;
            }
         } else {
            this.player.velocityY = -5;
            this.gameStarted = true;
         }
      }
   }

   /**
    * Acts only once needRepaint is set and the player exists, and only in screenState 2. Any key
    * release stops movement and returns the walk frame to 0.
    */
   public void keyReleased(int keyCode) {
      if (!this.needRepaint) {
         return;
      }

      if (this.player == null) {
         return;
      }

      switch(this.screenState) {
      case 2:
         this.player.velocityX = 0;
         this.player.velocityY = 0;
         if (this.messagePanel != null) {
            this.messagePanel.setFocus(0);
            // In chapter 0, a release rewinds the message panel unless totalHeight is 34.
            if (chapter == 0 && this.messagePanel.totalHeight != 34) {
               this.messagePanel.finished = false;
               this.sprite_y_add = 0;
               this.messagePanel.messageProgress = false;
               // finished was just cleared, so isMessageCompleted alone decides whether the
               // message is dropped.
               if (this.messagePanel.isMessageCompleted && !this.messagePanel.finished) {
                  this.messagePanel.isMessageCompleted = false;
                  this.message = "";
                  this.choiceTexts = null;
               }
            }
         }

         this.player.currentFrame = 0;
         this.gameStarted = false;
         this.sick = false;
         this.inScene = false;
         this.downHeld = false;
         this.bonus = 0;
         this.battleStep = 0;
         if (this.mapScreen != null) {
            MapScreen.lastOption = 0;
            MapScreen.selected = false;
         }

         if (this.panel != null) {
            this.panel.pressed = false;
         }

         if (this.dialog != null) {
            this.hasFocus = false;
            this.dirty = false;
            // The dialog moves on key release, not on press. Down raises layer by one up to 3 and
            // up lowers it by one down to 0. bobbing is set only when layer actually changes.
            if (keyCode == 56 || keyCode == downKey2) {
               this.dialog.reverse = false;
               if (!this.dialog.finished) {
                  if (this.dialog.layer < 3) {
                     ++this.dialog.layer;
                     this.dialog.bobbing = true;
                  } else if (this.dialog.layer == 3) {
                     this.dialog.layer = 3;
                  }
               }
            }

            if (keyCode == 50 || keyCode == upKey2) {
               this.dialog.reverse = true;
               if (!this.dialog.finished) {
                  if (this.dialog.layer > 0) {
                     --this.dialog.layer;
                     this.dialog.bobbing = true;
                  } else if (this.dialog.layer == 0) {
                     this.dialog.layer = 0;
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
    * The loop lives while the static musicEnabled stays true. Once loaded is set it keeps sleeping
    * without drawing or stepping.
    */
   public void run() {
      long tDelta = 0L;
      long tFrame = 0L;

      while(musicEnabled) {
         tDelta = System.currentTimeMillis();
         if (!this.loaded) {
            ++this.frameCounter;
            this.repaint();
            // serviceRepaints makes the paint finish before runStep changes state.
            this.serviceRepaints();
            this.runStep();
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

   private void updateFlash() {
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

   private void drawMapScreen() {
      this.graphics.setColor(0, 0, 0);
      this.graphics.fillRect(0, 0, screenWidth, screenHeight);
      if (this.backImage == null) {
         this.backImage = this.loadImage("mapp");
      }

      this.graphics.drawImage(this.backImage, 0, 0, 0);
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
            if (this.badgeImage == null) {
               this.badgeImage = this.loadImage("logo");
            }

            // slides the two halves of the logo in from the sides
            if (this.bgY > 0) {
               // From 149 in steps of 15: 149, 134, ..., 14, -1. bgY never lands on 0, so this
               // branch pins it at -1 and marks the slide as done.
               this.bgY -= 15;
            } else if (this.bgY < 0) {
               this.bgY = -1;
            }

            // The top half starts at x = -149 and ends at 1. The lower half starts at 266 and ends
            // at 116.
            this.graphics.drawRegion(this.badgeImage, 0, 0, 149, 42, 0, 0 - this.bgY, 2, 0);
            this.graphics.drawRegion(this.badgeImage, 7, 42, 116, 29, 0, 117 + this.bgY, 52, 0);
            // The dots and the blinking prompt appear only after the slide has settled.
            if (this.bgY < 0) {
               SpriteSheet.drawSprite(this.graphics, this.spriteSheet.frameIndex, 65, 54, 8, 8, 0, 125, 59, 0);
               SpriteSheet.drawSprite(this.graphics, this.spriteSheet.frameIndex, 65, 54, 8, 8, 0, 138, 58, 0);
               SpriteSheet.drawSprite(this.graphics, this.spriteSheet.frameIndex, 65, 54, 8, 8, 0, 152, 58, 0);
               SpriteSheet.drawSprite(this.graphics, this.spriteSheet.frameIndex, 65, 54, 8, 8, 0, 164, 58, 0);
            }

            this.graphics.setColor(255, 255, 255);
            this.graphics.setFont(smallFont);
            // frameCounter / 4 % 2 blinks four frames on and four frames off.
            if (this.frameCounter / 4 % 2 == 0 && this.bgY < 0) {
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
         this.keyState = 1;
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
         if (this.attributes == null) {
            this.attributes[0] = 0;
            this.attributes[1] = 0;
            this.attributes[2] = 0;
            this.attributes[3] = 0;
            this.attributes[4] = 0;
            this.attributes[5] = 0;
         }

         // each entry shows a thin bar while its offset counts down to zero
         for(int i = 0; i < this.attributes.length; ++i) {
            if (this.attributes[i] > 0) {
               this.attributes[i] -= 2;
            } else if (this.attributes[i] < 0) {
               this.attributes[i] = 0;
            }

            if (this.attributes[i] == 0) {
               this.graphics.drawRegion(this.menuTextImage, 0, 0 + i * 20, 118, 20, 0, 9, 26 + i * 35, 0);
            } else {
               this.graphics.drawRegion(this.menuTextImage, 0, 120 + i * 6, 117, 6, 0, 9, 26 + i * 35 + 7, 0);
            }
         }

         // The selected label is drawn again from column 118 once its bar is done. mainMenuIndex
         // must stay within 0 to 5 to index attributes.
         if (this.attributes[this.mainMenuIndex] == 0) {
            this.graphics.drawRegion(this.menuTextImage, 118, 0 + this.mainMenuIndex * 20, 118, 20, 0, 9, 26 + this.mainMenuIndex * 35, 0);
         }
      } else if (this.menuPage == 3) {
         this.drawSoundSettings();
      } else if (this.menuPage == 4) {
         this.drawHelpInfo();
      } else if (this.menuPage == 2) {
         this.drawRecruitScreen();
      }

   }
}
