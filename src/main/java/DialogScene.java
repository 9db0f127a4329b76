/*
 * Runs one eavesdropping scene, advanced by one drawScene call per frame. While listenMode is 1, a
 * bar of up to 34 pixels grows, and the waiter figure drawn by drawWaiter turns from time to time;
 * outside gamePhase 0, being in listenMode 1 once it has fully turned sets failed. When the bar is
 * full and the current filler line has finished, overhearing switches on and one of four scripts,
 * chosen by GameCanvas static fields, is typed out line by line. Filler and scripted text use the
 * same per-character typewriter with two-line pages, but each has its own cursor, break list and
 * hold timer. Success or failure writes its outcome into GameCanvas and sets currentScene to 5.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogScene {
   /**
    * 0 runs the idle loop in drawTounanAnim and 1 the loop that grows the bar; setListenMode only
    * ever stores these two values.
    */
   public int listenMode;
   /**
    * Steps 1, 2, 3 in listenMode 0 and is used directly as the tounanSprite frame number, minus
    * blinkOffset.
    */
   public int animPhase;
   public int tickCounter;
   /**
    * Either 0 or 2; subtracting it from animPhase 3 switches the shown frame between 3 and 1 while
    * the animation holds.
    */
   public int blinkOffset;
   public int frameIndex;
   /**
    * drawPanelState draws only when this is 0, and nothing in this class assigns it, so it keeps
    * its default of 0 unless set from elsewhere.
    */
   public int panelState;
   /**
    * 0 while the countdown runs, 1 while waiterCountdown equals 6, and 2 once checkFailed fires;
    * drawWaiter chooses frames from it, and drawPanelState shifts two pieces when it is 1.
    */
   public int waiterPose;
   /**
    * Toggles between 0 and 1 on each drawWaiter call in poses 1 and 2, which moves the upper
    * pieces down by 0 or 2 pixels.
    */
   public int wobble;
   /**
    * Halves the bar speed: barWidth grows only on calls where subTick is already 1.
    */
   public int subTick;
   /**
    * Bar fill in pixels, from 0 to 34. It is also the width of the lampImage strip drawn in
    * drawScene, and every full-bar test compares it with 34.
    */
   public int barWidth;
   /**
    * Chooses one of six filler lines. choiceRolled keeps the choice fixed until updateCounters or
    * updateTextTimers clears the flag after a text finishes.
    */
   public int choiceIndex;
   public boolean choiceRolled;
   /**
    * Position in the active script. updateTextTimers advances it only while the bar is full.
    */
   public int lineIndex;
   /**
    * Stays 0 until a colleague script first runs, then holds 1 or 2 for the life of this object,
    * choosing which reply line, overheardAnswer and resultIndex that script uses.
    */
   public int variant;
   /**
    * Once true, drawScene types the scripted dialog instead of running updateWaiter and drawing
    * the bar; nothing in this class sets it back to false.
    */
   public boolean overhearing;
   /**
    * The figure turns only while this is exactly 6. In gamePhase 0 it counts down from 30 after
    * each turn; otherwise it is rolled again between 1 and 50 on every idle call.
    */
   public int waiterCountdown;
   /**
    * Counts the calls spent fully turned, up to waiterCountdown, which is 6 at that point.
    */
   public int waitTick;
   public boolean ended;
   /**
    * Turning progress from 0 to 6. At 6 the figure has fully turned: bar growth stops, and outside
    * gamePhase 0 a listenMode of 1 sets failed.
    */
   public int stepCount;
   /**
    * Set on each call while overhearing is on; it blocks any further bar growth in drawTounanAnim.
    */
   public boolean active;
   public int failCount;
   /**
    * In gamePhase 0, ready holds stepCount at 1 until the first full bar sets armed and clears
    * ready.
    */
   public boolean ready;
   public boolean armed;
   public boolean paused;
   /**
    * Set by the first full bar. In gamePhase 0, both the filler text and the countdown decrement
    * wait for it.
    */
   public boolean shown;
   /**
    * Set by updateWaiter and never cleared here, so checkFailed acts on it in every drawScene call
    * from then on.
    */
   public boolean failed;
   /**
    * Counts the calls, from 0 to 10, that a finished filler text or full filler page stays on
    * screen before it is cleared.
    */
   public int fadeTick;
   public Image toutingImage;
   AnimatedSprite tounanSprite;
   AnimatedSprite touquanSprite;
   /**
    * drawBubbleText only ever sets this to false, so its typing loop returns after one glyph;
    * drawTextLine draws glyphs only while it is false.
    */
   public boolean lineFull = false;
   /**
    * Exclusive end index of the filler text typed so far.
    */
   public int charPos = 0;
   /**
    * End indices of the finished filler lines on the current page, stored as decimal strings and
    * read back with Integer.parseInt.
    */
   public Vector lineBreaks;
   public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public Font textFont;
   public int fontHeight;
   public int lineHeight;
   public boolean pageFull;
   public boolean textDone;
   /**
    * Becomes non-zero once the filler text has turned a page, so its first line starts at startPos
    * instead of 0.
    */
   public int pageCount;
   public int startPos;
   public Image bubbleImage;
   public Image portraitImage;
   /**
    * Hold counter for scripted text, playing the part fadeTick plays for filler text.
    */
   public int closeTick;
   public Image lampImage;
   /**
    * Plays the part of lineFull in drawBubbleTextB. It is only ever set to false, so that loop
    * also types one glyph per call.
    */
   public boolean wrapping;
   /**
    * charIndex, lineBreaks2, lineStep, pageFull2, textDone2, pageCount2 and startPos2 repeat the
    * filler typing fields for drawBubbleTextB, so scripted text and filler text never share a
    * cursor.
    */
   public int charIndex;
   public Vector lineBreaks2;
   public int lineStep;
   public boolean pageFull2;
   public boolean textDone2;
   public int pageCount2;
   public int startPos2;
   public Image blankImage;

   public DialogScene(){
      this.fontHeight = smallFont.getHeight();
      this.textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      // Lines sit 3 pixels closer than the font height. With a 15-pixel font, lines are 12 pixels
      // apart.
      this.lineHeight = this.fontHeight - 3;
      this.pageFull = false;
      this.textDone = false;
      this.pageCount = 0;
      this.startPos = 0;
      this.wrapping = false;
      this.charIndex = 0;
      this.lineStep = this.fontHeight - 3;
      this.pageFull2 = false;
      this.textDone2 = false;
      this.pageCount2 = 0;
      this.startPos2 = 0;
      // Starts at 1 so the listenMode 0 animation begins at a valid frame.
      this.animPhase = 1;

      // A failed image load ends this block silently, leaving that image and every image or sprite
      // after it null.
      try {
         this.lampImage = Image.createImage("/deng.png");
         this.toutingImage = Image.createImage("/toutingbo.png");
         this.touquanSprite = new AnimatedSprite(Image.createImage("/touquan.png"), 10);
         // Each frame index gets four numbers. touquanSprite fills frames 0 to 9 and tounanSprite
         // frames 0 to 4, and the draw methods choose frames only within these ranges.
         this.touquanSprite.frameRects[0][0] = 45;
         this.touquanSprite.frameRects[0][1] = 0;
         this.touquanSprite.frameRects[0][2] = 36;
         this.touquanSprite.frameRects[0][3] = 31;
         this.touquanSprite.frameRects[1][0] = 81;
         this.touquanSprite.frameRects[1][1] = 0;
         this.touquanSprite.frameRects[1][2] = 36;
         this.touquanSprite.frameRects[1][3] = 31;
         this.touquanSprite.frameRects[2][0] = 0;
         this.touquanSprite.frameRects[2][1] = 17;
         this.touquanSprite.frameRects[2][2] = 28;
         this.touquanSprite.frameRects[2][3] = 14;
         this.touquanSprite.frameRects[3][0] = 28;
         this.touquanSprite.frameRects[3][1] = 17;
         this.touquanSprite.frameRects[3][2] = 9;
         this.touquanSprite.frameRects[3][3] = 12;
         this.touquanSprite.frameRects[4][0] = 37;
         this.touquanSprite.frameRects[4][1] = 17;
         this.touquanSprite.frameRects[4][2] = 7;
         this.touquanSprite.frameRects[4][3] = 13;
         this.touquanSprite.frameRects[5][0] = 0;
         this.touquanSprite.frameRects[5][1] = 31;
         this.touquanSprite.frameRects[5][2] = 30;
         this.touquanSprite.frameRects[5][3] = 59;
         this.touquanSprite.frameRects[6][0] = 30;
         this.touquanSprite.frameRects[6][1] = 31;
         this.touquanSprite.frameRects[6][2] = 30;
         this.touquanSprite.frameRects[6][3] = 59;
         this.touquanSprite.frameRects[7][0] = 60;
         this.touquanSprite.frameRects[7][1] = 31;
         this.touquanSprite.frameRects[7][2] = 28;
         this.touquanSprite.frameRects[7][3] = 59;
         this.touquanSprite.frameRects[8][0] = 88;
         this.touquanSprite.frameRects[8][1] = 31;
         this.touquanSprite.frameRects[8][2] = 29;
         this.touquanSprite.frameRects[8][3] = 59;
         this.touquanSprite.frameRects[9][0] = 21;
         this.touquanSprite.frameRects[9][1] = 6;
         this.touquanSprite.frameRects[9][2] = 2;
         this.touquanSprite.frameRects[9][3] = 2;
         this.touquanSprite.currentFrame = 0;
         this.tounanSprite = new AnimatedSprite(Image.createImage("/tounan.png"), 5);
         this.tounanSprite.frameRects[0][0] = 0;
         this.tounanSprite.frameRects[0][1] = 0;
         this.tounanSprite.frameRects[0][2] = 40;
         this.tounanSprite.frameRects[0][3] = 31;
         this.tounanSprite.frameRects[1][0] = 40;
         this.tounanSprite.frameRects[1][1] = 0;
         this.tounanSprite.frameRects[1][2] = 25;
         this.tounanSprite.frameRects[1][3] = 14;
         this.tounanSprite.frameRects[2][0] = 40;
         this.tounanSprite.frameRects[2][1] = 14;
         this.tounanSprite.frameRects[2][2] = 25;
         this.tounanSprite.frameRects[2][3] = 14;
         this.tounanSprite.frameRects[3][0] = 65;
         this.tounanSprite.frameRects[3][1] = 0;
         this.tounanSprite.frameRects[3][2] = 25;
         this.tounanSprite.frameRects[3][3] = 14;
         this.tounanSprite.frameRects[4][0] = 65;
         this.tounanSprite.frameRects[4][1] = 14;
         this.tounanSprite.frameRects[4][2] = 10;
         this.tounanSprite.frameRects[4][3] = 11;
         this.tounanSprite.currentFrame = 0;
      } catch (Exception e) {
      }

   }

   /**
    * Draws four touquanSprite pieces at fixed positions when panelState is 0.
    */
   public void drawPanelState(Graphics g) {
      switch(this.panelState) {
         case 0:
            // One sprite object draws every piece, so each draw must set position and frame
            // together before calling draw.
            this.touquanSprite.positionX = 52;
            this.touquanSprite.positionY = 3;
            this.touquanSprite.currentFrame = 0;
            this.touquanSprite.draw(g);
            this.touquanSprite.positionX = 56;
            this.touquanSprite.positionY = 34;
            this.touquanSprite.currentFrame = 2;
            this.touquanSprite.draw(g);
            // While waiterPose is 1, the two frame-9 pieces are drawn 2 pixels further right.
            if (this.waiterPose != 1) {
               this.touquanSprite.positionX = 61;
               this.touquanSprite.positionY = 16;
               this.touquanSprite.currentFrame = 9;
               this.touquanSprite.draw(g);
               this.touquanSprite.positionX = 75;
               this.touquanSprite.positionY = 16;
               this.touquanSprite.currentFrame = 9;
               this.touquanSprite.draw(g);
            } else {
               this.touquanSprite.positionX = 63;
               this.touquanSprite.positionY = 16;
               this.touquanSprite.currentFrame = 9;
               this.touquanSprite.draw(g);
               this.touquanSprite.positionX = 77;
               this.touquanSprite.positionY = 16;
               this.touquanSprite.currentFrame = 9;
               this.touquanSprite.draw(g);
            }
         default:
      }
   }

   /**
    * Draws the figure for the current waiterPose. Poses 1 and 2 toggle wobble on each call, so
    * their upper pieces bob by 2 pixels from one frame to the next.
    */
   public void drawWaiter(Graphics g) {
      switch(this.waiterPose) {
         case 0:
            this.touquanSprite.positionX = 8;
            this.touquanSprite.positionY = 36;
            this.touquanSprite.currentFrame = 8;
            this.touquanSprite.draw(g);
            break;
         case 1:
            this.touquanSprite.positionX = 8;
            this.touquanSprite.positionY = 36;
            this.touquanSprite.currentFrame = 6;
            this.touquanSprite.draw(g);
            if (this.wobble < 1) {
               ++this.wobble;
            } else if (this.wobble == 1) {
               this.wobble = 0;
            }

            this.touquanSprite.positionX = 21;
            this.touquanSprite.positionY = 20 + this.wobble * 2;
            this.touquanSprite.currentFrame = 4;
            this.touquanSprite.draw(g);
            break;
         case 2:
            if (this.wobble < 1) {
               ++this.wobble;
            } else if (this.wobble == 1) {
               this.wobble = 0;
            }

            this.touquanSprite.positionX = 8;
            this.touquanSprite.positionY = 36;
            this.touquanSprite.currentFrame = 5;
            this.touquanSprite.draw(g);
            // Three copies of frame 3 at different heights, all shifted by the same wobble.
            this.touquanSprite.positionX = 5;
            this.touquanSprite.positionY = 28 + this.wobble * 2;
            this.touquanSprite.currentFrame = 3;
            this.touquanSprite.draw(g);
            this.touquanSprite.positionX = 17;
            this.touquanSprite.positionY = 23 + this.wobble * 2;
            this.touquanSprite.currentFrame = 3;
            this.touquanSprite.draw(g);
            this.touquanSprite.positionX = 30;
            this.touquanSprite.positionY = 26 + this.wobble * 2;
            this.touquanSprite.currentFrame = 3;
            this.touquanSprite.draw(g);
         default:
      }
   }

   /**
    * Draws the tounanSprite figure and, in listenMode 1, advances the bar. In listenMode 0,
    * animPhase steps 1, 2, 3 over three calls, then holds for 20 calls with the frame switching
    * between 3 and 1, then starts again at 1.
    */
   public void drawTounanAnim(Graphics g) {
      switch(this.listenMode) {
         case 0:
            if (this.animPhase < 3) {
               ++this.animPhase;
            } else if (this.animPhase == 3) {
               if (this.tickCounter < 20) {
                  ++this.tickCounter;
                  // tickCounter / 2 % 2 gives 0 for tick 1, 1 for ticks 2 and 3, and 0 for ticks 4
                  // and 5, so the offset of 2 comes and goes in pairs of calls.
                  if (this.tickCounter / 2 % 2 == 0) {
                     this.blinkOffset = 0;
                  } else {
                     this.blinkOffset = 2;
                  }
               } else if (this.tickCounter == 20) {
                  this.animPhase = 1;
                  this.tickCounter = 0;
                  this.blinkOffset = 0;
               }
            }

            this.tounanSprite.positionX = 185;
            this.tounanSprite.positionY = 84;
            // The frame is animPhase itself, except while the offset is on during the hold, when 3
            // - 2 gives frame 1.
            this.tounanSprite.currentFrame = this.animPhase - this.blinkOffset;
            this.tounanSprite.draw(g);
            this.tounanSprite.positionX = 177;
            this.tounanSprite.positionY = 53;
            this.tounanSprite.currentFrame = 0;
            this.tounanSprite.draw(g);
            break;
         case 1:
            // The bar grows only while no dialog is running, the figure has not fully turned and
            // the attempt has not ended. With subTick it gains one pixel per two calls: from empty
            // it reaches 34 on the 68th call, and the full-bar branch runs on the 70th.
            if (!this.active && this.listenMode == 1 && this.stepCount != 6 && !this.ended) {
               if (this.subTick < 1) {
                  ++this.subTick;
               } else if (this.subTick == 1) {
                  if (this.barWidth < 34) {
                     ++this.barWidth;
                  } else if (this.barWidth == 34) {
                     // A full bar ends this phase. listenMode returns to 0, and armed lets stepCount
                     // pass 1 in updateWaiter. If the filler line has already finished typing,
                     // the dialog starts.
                     this.armed = true;
                     this.shown = true;
                     this.ready = false;
                     this.paused = false;
                     this.listenMode = 0;
                     if (this.textDone && !this.overhearing) {
                        this.overhearing = true;
                     }

                     this.barWidth = 34;
                  }

                  this.subTick = 0;
               }
            }

            // While the bar is not full, frameIndex cycles 1, 2, 3, 0 and draws frameIndex + 1
            // nested regions of toutingImage, so the effect widens over four calls and then starts
            // again.
            if (this.barWidth != 34) {
               if (this.frameIndex < 3) {
                  ++this.frameIndex;
               } else if (this.frameIndex == 3) {
                  this.frameIndex = 0;
               }

               if (this.frameIndex == 0) {
                  g.drawRegion(this.toutingImage, 10, 8, 2, 5, 0, 172, 73, 0);
               }

               if (this.frameIndex == 1) {
                  g.drawRegion(this.toutingImage, 10, 8, 2, 5, 0, 172, 73, 0);
                  g.drawRegion(this.toutingImage, 7, 5, 3, 11, 0, 167, 70, 0);
               }

               if (this.frameIndex == 2) {
                  g.drawRegion(this.toutingImage, 10, 8, 2, 5, 0, 172, 73, 0);
                  g.drawRegion(this.toutingImage, 7, 5, 3, 11, 0, 167, 70, 0);
                  g.drawRegion(this.toutingImage, 4, 2, 3, 15, 0, 163, 68, 0);
               }

               if (this.frameIndex == 3) {
                  g.drawRegion(this.toutingImage, 10, 8, 2, 5, 0, 172, 73, 0);
                  g.drawRegion(this.toutingImage, 7, 5, 3, 11, 0, 167, 70, 0);
                  g.drawRegion(this.toutingImage, 4, 2, 3, 15, 0, 163, 68, 0);
                  g.drawRegion(this.toutingImage, 0, 0, 4, 20, 0, 158, 65, 0);
               }
            }

            this.tounanSprite.positionX = 185;
            this.tounanSprite.positionY = 84;
            this.tounanSprite.currentFrame = 1;
            this.tounanSprite.draw(g);
            this.tounanSprite.positionX = 177;
            this.tounanSprite.positionY = 53;
            this.tounanSprite.currentFrame = 0;
            this.tounanSprite.draw(g);
            // Frame 4 is drawn only until the bar fills.
            if (this.barWidth != 34) {
               this.tounanSprite.positionX = 177;
               this.tounanSprite.positionY = 70;
               this.tounanSprite.currentFrame = 4;
               this.tounanSprite.draw(g);
            }
         default:
      }
   }

   /**
    * Values other than 0 and 1 leave listenMode unchanged.
    */
   public void setListenMode(int mode) {
      switch(mode) {
         case 0:
            this.listenMode = 0;
            break;
         case 1:
            this.listenMode = 1;
      }

   }

   /**
    * Order matters here. drawTounanAnim may fill the bar and set overhearing before overhearing is
    * tested below. checkFailed runs last, so a failure set by updateWaiter in this call is
    * handled in the same call.
    */
   public void drawScene(Graphics g) {
      this.drawTounanAnim(g);
      this.drawPanelState(g);
      this.drawWaiter(g);
      // Dialog mode sets active, which stops bar growth, and resets waiterPose to 0 for the next
      // frame's drawWaiter.
      if (this.overhearing) {
         this.active = true;
         this.waiterPose = 0;
         // eavesdropStage 1 selects one script, and eavesdropTask 1, 2 and 4 select the other
         // three.
         if (GameCanvas.eavesdropStage == 1) {
            this.drawStorylineZeroTalk(g);
         }

         if (GameCanvas.eavesdropTask == 1) {
            this.drawFirstColleagueTalk(g);
         }

         if (GameCanvas.eavesdropTask == 2) {
            this.drawSecondColleagueTalk(g);
         }

         if (GameCanvas.eavesdropTask == 4) {
            this.drawWineTalk(g);
         }

         // Runs after the script, so a line that finishes in this call starts its 10-call hold in
         // the same call.
         this.updateTextTimers();
      } else if (!this.overhearing) {
         this.updateWaiter(g);
         // Draws the lower part of lampImage as a frame, then its top 6-pixel strip cropped to
         // barWidth, so the visible length of the strip shows the bar fill.
         g.drawRegion(this.lampImage, 0, 6, 42, 18, 0, 177, 40, 0);
         g.drawRegion(this.lampImage, 0, 0, this.barWidth, 6, 0, 181, 46, 0);
      }

      this.checkFailed();
   }

   /**
    * Script for eavesdropStage 1. Lines alternate between speakers 1 and 0, and updateTextTimers
    * moves lineIndex up by one per finished line, from 0 to 7.
    */
   public void drawStorylineZeroTalk(Graphics g) {
      switch(this.lineIndex) {
         case 0:
            // firstTalkState is written on every call while lineIndex is 0.
            GameCanvas.firstTalkState = 7;
            this.drawBubbleTextB(g, "老板，我有个小小的问题想请教您一下", 1);
            break;
         case 1:
            this.drawBubbleTextB(g, "啊，说吧，我可是上知天文下知地理。", 0);
            break;
         case 2:
            this.drawBubbleTextB(g, "也不是我的问题，是别人托我问的，真的！", 1);
            break;
         case 3:
            this.drawBubbleTextB(g, "什么你的别人的，快说什么问题！", 0);
            break;
         case 4:
            this.drawBubbleTextB(g, "我大姨的外甥女的弟弟的父亲的女儿怀孕了，但是她又不想要这个孩子，该怎么办啊？我真的是托别人问的！", 1);
            break;
         case 5:
            this.drawBubbleTextB(g, "咳，我以为什么事儿呢！简单，去自动贩售机买瓶药就解决了", 0);
            break;
         case 6:
            this.drawBubbleTextB(g, "啊，太谢谢你了,老板。", 1);
            // Written into GameCanvas on every call while this line shows.
            GameCanvas.overheardAnswer = 1;
            break;
         case 7:
            // Terminal line, reached once lineIndex stops at 7. The resultShown guard sets
            // resultIndex only on the first call.
            System.out.println("胜利");
            GameCanvas.endingStarted = false;
            GameCanvas.eavesdropStage = 2;
            GameCanvas.currentScene = 5;
            if (!GameCanvas.resultShown) {
               GameCanvas.resultShown = true;
               GameCanvas.resultIndex = 28;
            }
      }

      // updateCounters steps only the filler typing state; scripted text is stepped by
      // updateTextTimers, which drawScene calls.
      this.updateCounters();
   }

   /**
    * Both variants share their first three lines and differ only in the reply at lineIndex 3, the
    * overheardAnswer it stores and the resultIndex used at the end.
    */
   public void drawFirstColleagueTalk(Graphics g) {
      if (this.variant == 0) {
         // Rolled once: Math.abs(nextInt()) % 2 + 1 gives 1 or 2; for example, 7 gives 7 % 2 + 1 =
         // 2.
         this.variant = Math.abs((new Random()).nextInt()) % 2 + 1;
      }

      if (this.variant == 1) {
         switch(this.lineIndex) {
            case 0:
               GameCanvas.firstTalkState = 7;
               this.drawBubbleTextB(g, "老板，最近咱的汉堡卖的可真快啊！", 1);
               break;
            case 1:
               this.drawBubbleTextB(g, "那是自然，咱的绝密配方可不是吹的", 0);
               break;
            case 2:
               this.drawBubbleTextB(g, "听说旅馆那个家伙又在搞彩票预测呢。", 1);
               break;
            case 3:
               this.drawBubbleTextB(g, "你还别说，那小子还挺能蒙的~", 0);
               GameCanvas.overheardAnswer = 1;
               break;
            // Terminal line: no text is typed, so this case runs again on every call. It rewrites
            // eavesdropTask 3 and waiterStage 0 each time, and roleTable[2][8] only in gamePhase
            // 0.
            case 4:
               System.out.println("胜利");
               GameCanvas.endingStarted = false;
               GameCanvas.waiterStage = 0;
               GameCanvas.eavesdropTask = 3;
               if (GameCanvas.gamePhase == 0) {
                  GameCanvas.roleTable[2][8] = 2;
               }
               GameCanvas.currentScene = 5;
               if (!GameCanvas.resultShown) {
                  GameCanvas.resultShown = true;
                  GameCanvas.resultIndex = 29;
               }
         }
      } else if (this.variant == 2) {
         switch(this.lineIndex) {
            case 0:
               GameCanvas.firstTalkState = 7;
               this.drawBubbleTextB(g, "老板，最近咱的汉堡卖的可真快啊！", 1);
               break;
            case 1:
               this.drawBubbleTextB(g, "那是自然，咱的绝密配方可不是吹的", 0);
               break;
            case 2:
               this.drawBubbleTextB(g, "听说旅馆那个家伙又在搞彩票预测呢。", 1);
               break;
            case 3:
               this.drawBubbleTextB(g, "那小子就是个白痴，整天胡扯，你可别信。", 0);
               GameCanvas.overheardAnswer = 2;
               break;
            case 4:
               System.out.println("胜利");
               GameCanvas.endingStarted = false;
               GameCanvas.waiterStage = 0;
               GameCanvas.eavesdropTask = 3;
               if (GameCanvas.gamePhase == 0) {
                  GameCanvas.roleTable[2][8] = 2;
               }
               if (!GameCanvas.resultShown) {
                  GameCanvas.resultShown = true;
                  GameCanvas.resultIndex = 30;
               }

               GameCanvas.currentScene = 5;
         }
      }

      this.updateCounters();
   }

   /**
    * Four-line script with a single outcome. On every call that reaches the terminal line, it
    * calls setTaskEntry twice, first with an empty string and then with the new task text, and
    * sets medicineWineStage to 2.
    */
   public void drawWineTalk(Graphics g) {
      switch(this.lineIndex) {
         case 0:
            GameCanvas.firstTalkState = 7;
            this.drawBubbleTextB(g, "老板，我听说您也会配制药酒？", 1);
            break;
         case 1:
            this.drawBubbleTextB(g, "啊？哦，那个啊，其实很简单的。", 0);
            break;
         case 2:
            this.drawBubbleTextB(g, "能向我透露一点儿吗？", 1);
            break;
         case 3:
            this.drawBubbleTextB(g, "啊，这有什么好隐藏的嘛！所谓药酒药酒，就是药水加酒嘛！", 0);
            GameCanvas.overheardAnswer = 1;
            break;
         case 4:
            System.out.println("胜利");
            GameCanvas.setTaskEntry("", 1);
            GameCanvas.endingStarted = false;
            GameCanvas.waiterStage = 0;
            GameCanvas.eavesdropTask = 3;
            GameCanvas.medicineWineStage = 2;
            GameCanvas.currentScene = 5;
            GameCanvas.setTaskEntry("\t配方\n将偷听到的消息告诉调酒师。\n", 1);
            if (!GameCanvas.resultShown) {
               GameCanvas.resultShown = true;
               GameCanvas.resultIndex = 31;
            }
      }

      this.updateCounters();
   }

   /**
    * Same structure as drawFirstColleagueTalk, but it writes secondTalkState and roleTable[3][8]
    * and uses result indices 32 and 33.
    */
   public void drawSecondColleagueTalk(Graphics g) {
      if (this.variant == 0) {
         this.variant = Math.abs((new Random()).nextInt()) % 2 + 1;
      }

      if (this.variant == 1) {
         switch(this.lineIndex) {
            case 0:
               GameCanvas.secondTalkState = 7;
               this.drawBubbleTextB(g, "老板，上次卫生检疫的来了我还以为要关门呢…", 1);
               break;
            case 1:
               this.drawBubbleTextB(g, "嘿，你放心，即使再差劲咱还是照样开，咱上头有人哪。", 0);
               break;
            case 2:
               this.drawBubbleTextB(g, "听说旅馆那个家伙又在搞彩票预测呢。", 1);
               break;
            case 3:
               this.drawBubbleTextB(g, "你还别说，那小子还挺能蒙的~", 0);
               GameCanvas.overheardAnswer = 1;
               break;
            case 4:
               System.out.println("胜利");
               GameCanvas.endingStarted = false;
               GameCanvas.waiterStage = 0;
               GameCanvas.eavesdropTask = 3;
               if (GameCanvas.gamePhase == 0) {
                  GameCanvas.roleTable[3][8] = 2;
               }
               // On success with currentStoryline 2, the branch counters also move forward.
               if (GameCanvas.currentStoryline == 2) {
                  GameCanvas.agedBowlStage = 2;
                  GameCanvas.artStage = 4;
               }

               if (!GameCanvas.resultShown) {
                  GameCanvas.resultShown = true;
                  GameCanvas.resultIndex = 32;
               }

               GameCanvas.currentScene = 5;
         }
      } else if (this.variant == 2) {
         switch(this.lineIndex) {
            case 0:
               GameCanvas.secondTalkState = 7;
               this.drawBubbleTextB(g, "老板，上次卫生检疫的来了我还以为要关门呢…", 1);
               break;
            case 1:
               this.drawBubbleTextB(g, "嘿，你放心，即使再差劲咱还是照样开，咱上头有人哪。", 0);
               break;
            case 2:
               this.drawBubbleTextB(g, "听说旅馆那个家伙又在搞彩票预测呢。", 1);
               break;
            case 3:
               this.drawBubbleTextB(g, "那小子就是个白痴，整天胡扯，你可别信。", 0);
               GameCanvas.overheardAnswer = 2;
               break;
            case 4:
               System.out.println("胜利");
               GameCanvas.endingStarted = false;
               GameCanvas.waiterStage = 0;
               // Variant 2 makes the same currentStoryline 2 update as variant 1, only before
               // eavesdropTask is set.
               if (GameCanvas.currentStoryline == 2) {
                  GameCanvas.agedBowlStage = 2;
                  GameCanvas.artStage = 4;
               }

               GameCanvas.eavesdropTask = 3;
               if (GameCanvas.gamePhase == 0) {
                  GameCanvas.roleTable[3][8] = 2;
               }
               if (!GameCanvas.resultShown) {
                  GameCanvas.resultShown = true;
                  GameCanvas.resultIndex = 33;
               }

               GameCanvas.currentScene = 5;
         }
      }

      this.updateCounters();
   }

   /**
    * Drives the watching character. While waiterCountdown is not 6, the character is idle (waiterPose
    * 0) and shows filler text. At exactly 6 it turns (waiterPose 1), stepCount climbs to 6, and
    * then it holds while waitTick counts up to waiterCountdown. Nothing runs once ended is set.
    */
   public void updateWaiter(Graphics g) {
      if (!this.ended) {
         if (GameCanvas.gamePhase == 0) {
            // In gamePhase 0, GameCanvas.listenCounter is reset to 0 on every call.
            GameCanvas.listenCounter = 0;
            if (this.waiterCountdown != 6) {
               this.waiterPose = 0;
               this.stepCount = 0;
               this.waitTick = 0;
               // The countdown moves only after the first full bar has set shown. From 30 it takes
               // 24 calls to reach 6 and turn the figure.
               if (this.shown && this.waiterCountdown != 6) {
                  --this.waiterCountdown;
               }
            } else if (this.waiterCountdown == 6) {
               this.waiterPose = 1;
               // stepCount climbs by one per call. Before armed is set, reaching 1 sets ready,
               // which blocks further climbing, so the figure stalls at step 1 until
               // drawTounanAnim fills the bar and clears ready.
               if (this.stepCount < 6 && !this.ready) {
                  ++this.stepCount;
                  if (!this.ready && this.stepCount == 1 && !this.armed) {
                     this.ready = true;
                  }
               } else if (this.stepCount == 6) {
                  // With waiterCountdown at 6, the figure stays turned for 6 more calls, and the
                  // 7th sets the countdown to 30.
                  if (this.waitTick < this.waiterCountdown) {
                     ++this.waitTick;
                  } else if (this.waitTick == this.waiterCountdown) {
                     this.waiterCountdown = 30;
                  }
               }
            }

            if (this.waiterPose == 0) {
               if (!this.choiceRolled) {
                  this.choiceIndex = Math.abs((new Random()).nextInt()) % 6;
                  this.choiceRolled = true;
               }

               // Filler text waits for shown, so before the first full bar only updateCounters
               // runs here.
               if (this.shown) {
                  switch(this.choiceIndex) {
                     case 0:
                        this.drawBubbleText(g, "!#*#@#%)%$!!#*#!!*^*#&(%!!(*(%$@!#$*#^*#&(%", 1);
                        break;
                     case 1:
                        this.drawBubbleText(g, "*%&!#$*#^*#)!@&", 0);
                        break;
                     case 2:
                        this.drawBubbleText(g, "!(*$)!@%&@&#**%&!#$*#^*##^*#&", 1);
                        break;
                     case 3:
                        this.drawBubbleText(g, "((%&@&#!(*$)!@%&@&#**%&!#$*#^*#*#*", 0);
                        break;
                     case 4:
                        this.drawBubbleText(g, "&(%!!(*!!^*#&(%!!(*%", 1);
                        break;
                     case 5:
                        this.drawBubbleText(g, "@!!#!$!(*!!^@!!#!$#!$%@!!!(*!!^#!$%", 0);
                  }
               }

               this.updateCounters();
            }
         } else {
            // Outside gamePhase 0, every idle call rolls a new countdown from 1 to 50, so each
            // call has about a 1 in 50 chance of landing on 6 and starting a turn.
            if (this.waiterCountdown != 6) {
               this.waiterPose = 0;
               this.stepCount = 0;
               this.waitTick = 0;
               this.waiterCountdown = Math.abs((new Random()).nextInt()) % 50 + 1;
            } else if (this.waiterCountdown == 6) {
               this.waiterPose = 1;
               // Nothing here holds stepCount at 1. After 6 climbing calls and 6 waiting calls the
               // countdown is set to 0, and the next call returns to idle with a new roll.
               if (this.stepCount < 6) {
                  ++this.stepCount;
               } else if (this.stepCount == 6) {
                  if (this.waitTick < this.waiterCountdown) {
                     ++this.waitTick;
                  } else if (this.waitTick == this.waiterCountdown) {
                     this.waiterCountdown = 0;
                  }
               }

               // Only in this mode does being in listenMode 1 while the character has fully turned set
               // failed. checkFailed handles it at the end of drawScene in the same call.
               if (this.listenMode == 1 && this.stepCount == 6) {
                  this.failed = true;
               }
            }

            if (this.waiterPose == 0) {
               if (!this.choiceRolled) {
                  this.choiceIndex = Math.abs((new Random()).nextInt()) % 6;
                  this.choiceRolled = true;
               }

               // Unlike the gamePhase 0 branch, the filler here is typed without waiting for
               // shown.
               switch(this.choiceIndex) {
                  case 0:
                     this.drawBubbleText(g, "!#*#@#%)%$!!#*#!!*^*#&(%!!(*(%$@!#$*#^*#&(%", 1);
                     break;
                  case 1:
                     this.drawBubbleText(g, "*%&!#$*#^*#)!@&", 0);
                     break;
                  case 2:
                     this.drawBubbleText(g, "!(*$)!@%&@&#**%&!#$*#^*##^*#&", 1);
                     break;
                  case 3:
                     this.drawBubbleText(g, "((%&@&#!(*$)!@%&@&#**%&!#$*#^*#*#*", 0);
                     break;
                  case 4:
                     this.drawBubbleText(g, "&(%!!(*!!^*#&(%!!(*%", 1);
                     break;
                  case 5:
                     this.drawBubbleText(g, "@!!#!$!(*!!^@!!#!$#!$%@!!!(*!!^#!$%", 0);
               }

               this.updateCounters();
            }
         }
      }

   }

   /**
    * Applies the failure outcome. The GameCanvas updates below also run on later calls while
    * failed stays set, and by then they test the values written on the first call.
    */
   public void checkFailed() {
      if (this.failed) {
         // waiterPose 2 selects the third pose in drawWaiter. ended stops updateWaiter and
         // bar growth.
         this.waiterPose = 2;
         this.ended = true;
         this.waiterCountdown = 0;
         // For the eavesdropStage 1 script, failure moves eavesdropStage from 1 to 3, so this
         // branch matches only on the first call.
         if (GameCanvas.eavesdropStage == 1) {
            GameCanvas.eavesdropStage = 3;
         } else if (GameCanvas.eavesdropStage == 0) {
            // Sets state 8 on whichever talk eavesdropTask names, then picks the next
            // eavesdropTask from currentStoryline: 2 gives 2, 3 gives 4, and any other value gives
            // 3.
            if (GameCanvas.eavesdropTask == 1) {
               GameCanvas.firstTalkState = 8;
            }

            if (GameCanvas.eavesdropTask == 2) {
               GameCanvas.secondTalkState = 8;
            }

            if (GameCanvas.currentStoryline == 2) {
               GameCanvas.eavesdropTask = 2;
               GameCanvas.artStage = 3;
            } else {
               GameCanvas.eavesdropTask = 3;
            }

            // This overrides the eavesdropTask set just above when currentStoryline is 3, so the order
            // of these checks matters.
            if (GameCanvas.currentStoryline == 3) {
               GameCanvas.eavesdropTask = 4;
            }

            GameCanvas.waiterStage = 0;
         }

         // Runs on every call while failed stays set. failCount counts from 0 to 15, so currentScene
         // becomes 5 on the 16th call. resultShown keeps resultIndex from being overwritten after
         // the first result is set.
         if (this.failCount < 15) {
            ++this.failCount;
         } else if (this.failCount == 15) {
            if (!GameCanvas.resultShown) {
               GameCanvas.resultShown = true;
               GameCanvas.resultIndex = 34;
            }

            GameCanvas.currentScene = 5;
         }

         GameCanvas.endingStarted = false;
         System.out.println("失败");
      }

   }

   // Draws the dialog box and types the text one character per call, storing line ends in lineBreaks.
   public void drawBubbleText(Graphics g, String text, int speaker) {
      // Text starts 36 pixels above the bottom of the screen. A line may be 13 glyphs wide: with a
      // PicFont size of 12, maxLineWidth is 156. Each page holds two lines.
      int textY = GameCanvas.screenHeight - 36;
      int maxLineWidth = PicFont.instance.size * 13;
      int maxLines = 2;

      // Images load on first use and stay in the fields afterwards; a load failure is ignored.
      try {
         if (this.bubbleImage == null) {
            this.bubbleImage = Image.createImage("/duihuakk.png");
         }

         if (this.portraitImage == null) {
            this.portraitImage = Image.createImage("/rentou.png");
         }
      } catch (Exception e) {
      }

      // Tiles the 22-pixel middle strip across the screen starting at x 12. With screenWidth 240
      // this gives 240 / 22 + 1 = 11 tiles, ending at x 254.
      for(int tile = 0; tile < GameCanvas.screenWidth / 22 + 1; ++tile) {
         g.drawRegion(this.bubbleImage, 56, 1, 22, 48, 0, 12 + tile * 22, GameCanvas.screenHeight - 48, 0);
      }

      // The left edge is drawn after the tiles, so it covers the first one.
      g.drawRegion(this.bubbleImage, 0, 0, 56, 50, 0, 0, GameCanvas.screenHeight - 50, 0);
      // speaker selects the speaker portrait, 0 or 1. Any other value draws no portrait.
      if (speaker == 0) {
         g.drawRegion(this.portraitImage, 36, 0, 36, 35, 0, 10, 278, 0);
      }

      if (speaker == 1) {
         g.drawRegion(this.portraitImage, 33, 67, 32, 33, 0, 12, 280, 0);
      }

      if (this.lineBreaks == null) {
         this.lineBreaks = new Vector();
      }

      int length = text.length();
      int end = 0;
      int start = 0;

      // Redraws each finished line of the current page on every call. A line runs from the
      // previous break to its own break, and on later pages the first line starts at startPos. Any
      // parse or substring exception ends the redraw for that call.
      try {
         for(int line = 0; line < this.lineBreaks.size(); ++line) {
            start = line == 0 ? 0 : Integer.parseInt((String)this.lineBreaks.elementAt(line - 1));
            if (line == 0 && this.pageCount != 0) {
               start = this.startPos;
            }

            end = Integer.parseInt((String)this.lineBreaks.elementAt(line));
            this.drawTextLine(g, text.substring(start, end), 60, textY);
            textY += this.lineHeight;
         }
      } catch (Exception e) {
      }

      // Types the line in progress: it draws from the last break, or from startPos, up to charPos,
      // then advances charPos. Since lineFull is false here, the loop returns after one pass, so
      // one more glyph appears per call.
      while(!this.textDone && !this.pageFull) {
         int lineWidth;
         if (this.lineBreaks.size() > 0) {
            start = Integer.parseInt((String)this.lineBreaks.elementAt(this.lineBreaks.size() - 1));
            end = this.charPos;
            lineWidth = this.drawTextLine(g, text.substring(start, end), 60, textY);
            ++this.charPos;
         } else {
            start = this.startPos;
            end = this.charPos;
            lineWidth = this.drawTextLine(g, text.substring(start, end), 60, textY);
            ++this.charPos;
         }

         // charPos passing length means the whole text has just been drawn, so the final break is
         // stored at length. For a 5-glyph text, the call that draws substring(start, 5) leaves
         // charPos at 6 and stores 5.
         if (this.charPos > length) {
            this.lineBreaks.addElement("" + (this.charPos - 1));
            this.lineFull = false;
            this.textDone = true;
         }

         // A line closes once its drawn width reaches maxLineWidth, and the break is stored after
         // charPos has advanced: drawing 13 glyphs from index 0 stores 14, so the redrawn line
         // holds 14 glyphs. A second closed line on the page sets pageFull, which stops typing
         // until updateCounters turns the page.
         if (lineWidth >= maxLineWidth) {
            if (this.lineBreaks.size() >= maxLines - 1) {
               this.lineBreaks.addElement("" + this.charPos);
               this.lineFull = false;
               this.pageFull = true;
            } else {
               this.lineBreaks.addElement("" + this.charPos);
            }
         }

         if (!this.lineFull) {
            return;
         }
      }

   }

   // Returns the pixel width of the drawn text.
   public int drawTextLine(Graphics g, String text, int x, int y) {
      int length = text.length();
      int width = 0;

      // Each glyph advances by the fixed PicFont size, so the result is length times size even
      // when lineFull stops drawing. The color is set again before each glyph.
      for(int index = 0; index < length; ++index) {
         g.setColor(255, 255, 255);
         if (!this.lineFull) {
            PicFont.instance.drawChar(g, text.charAt(index), x, y);
         }

         x += PicFont.instance.size;
         width += PicFont.instance.size;
      }

      return width;
   }

   /**
    * Steps the filler text once typing has stopped: a finished text or a full page stays on screen
    * for 10 calls, and the 11th call clears it.
    */
   public void updateCounters() {
      if (this.textDone) {
         if (this.fadeTick < 10) {
            ++this.fadeTick;
         } else if (this.fadeTick == 10) {
            // Finishing resets the cursor and page and clears choiceRolled, so updateWaiter rolls
            // a new filler line. If the bar is already full, the dialog starts here.
            this.lineBreaks.removeAllElements();
            this.charPos = 0;
            this.startPos = 0;
            this.pageCount = 0;
            this.fadeTick = 0;
            this.pageFull = false;
            this.textDone = false;
            this.choiceRolled = false;
            if (this.barWidth == 34 && !this.overhearing) {
               this.overhearing = true;
            }

            return;
         }
      }

      if (this.pageFull) {
         if (this.fadeTick < 10) {
            ++this.fadeTick;
         } else if (this.fadeTick == 10) {
            // The next page starts where typing stopped, at charPos, and the old breaks are
            // dropped. pageCount becomes non-zero, so drawBubbleText starts the first line at
            // startPos.
            ++this.pageCount;
            this.startPos = this.charPos;
            this.lineBreaks.removeAllElements();
            this.pageFull = false;
            this.textDone = false;
            this.fadeTick = 0;
         }
      }

   }

   // Same as drawBubbleText, but with its own typing state in lineBreaks2.
   public void drawBubbleTextB(Graphics g, String text, int speaker) {
      int textY = GameCanvas.screenHeight - 36;
      int maxLineWidth = PicFont.instance.size * 13;
      int maxLines = 2;

      try {
         if (this.bubbleImage == null) {
            this.bubbleImage = Image.createImage("/duihuakk.png");
         }

         if (this.portraitImage == null) {
            this.portraitImage = Image.createImage("/rentou.png");
         }
      } catch (Exception e) {
      }

      for(int tile = 0; tile < GameCanvas.screenWidth / 22 + 1; ++tile) {
         g.drawRegion(this.bubbleImage, 56, 1, 22, 48, 0, 12 + tile * 22, GameCanvas.screenHeight - 48, 0);
      }

      g.drawRegion(this.bubbleImage, 0, 0, 56, 50, 0, 0, GameCanvas.screenHeight - 50, 0);
      if (speaker == 0) {
         g.drawRegion(this.portraitImage, 36, 0, 36, 35, 0, 10, 278, 0);
      }

      if (speaker == 1) {
         g.drawRegion(this.portraitImage, 33, 67, 32, 33, 0, 12, 280, 0);
      }

      if (this.lineBreaks2 == null) {
         this.lineBreaks2 = new Vector();
      }

      int length = text.length();
      int end = 0;
      int start = 0;

      try {
         for(int line = 0; line < this.lineBreaks2.size(); ++line) {
            start = line == 0 ? 0 : Integer.parseInt((String)this.lineBreaks2.elementAt(line - 1));
            if (line == 0 && this.pageCount2 != 0) {
               start = this.startPos2;
            }

            end = Integer.parseInt((String)this.lineBreaks2.elementAt(line));
            this.drawTextLine(g, text.substring(start, end), 60, textY);
            textY += this.lineStep;
         }
      } catch (Exception e) {
      }

      while(!this.textDone2 && !this.pageFull2) {
         int lineWidth;
         if (this.lineBreaks2.size() > 0) {
            start = Integer.parseInt((String)this.lineBreaks2.elementAt(this.lineBreaks2.size() - 1));
            end = this.charIndex;
            lineWidth = this.drawTextLine(g, text.substring(start, end), 60, textY);
            ++this.charIndex;
         } else {
            start = this.startPos2;
            end = this.charIndex;
            lineWidth = this.drawTextLine(g, text.substring(start, end), 60, textY);
            ++this.charIndex;
         }

         if (this.charIndex > length) {
            this.lineBreaks2.addElement("" + (this.charIndex - 1));
            this.wrapping = false;
            this.textDone2 = true;
         }

         // Same break rule as drawBubbleText, but lines are spaced by lineStep, and pageFull2
         // stops typing until updateTextTimers turns the page.
         if (lineWidth >= maxLineWidth) {
            if (this.lineBreaks2.size() >= maxLines - 1) {
               this.lineBreaks2.addElement("" + this.charIndex);
               this.wrapping = false;
               this.pageFull2 = true;
            } else {
               this.lineBreaks2.addElement("" + this.charIndex);
            }
         }

         if (!this.wrapping) {
            return;
         }
      }

   }

   /**
    * Returns the same width as drawTextLine, length times PicFont size, and also decides whether
    * to draw from lineFull, not from wrapping.
    */
   public int drawTextLineAlt(Graphics g, String text, int x, int y) {
      int length = text.length();
      int width = 0;

      for(int index = 0; index < length; ++index) {
         g.setColor(255, 255, 255);
         if (!this.lineFull) {
            PicFont.instance.drawChar(g, text.charAt(index), x, y);
         }

         x += PicFont.instance.size;
         width += PicFont.instance.size;
      }

      return width;
   }

   /**
    * Steps the scripted text the way updateCounters steps the filler, holding a finished line or
    * full page for 10 calls with closeTick. When a line finishes while the bar is full, lineIndex
    * moves to the next script line.
    */
   public void updateTextTimers() {
      if (this.textDone2) {
         if (this.closeTick < 10) {
            ++this.closeTick;
         } else if (this.closeTick == 10) {
            this.lineBreaks2.removeAllElements();
            this.charIndex = 0;
            this.startPos2 = 0;
            this.pageCount2 = 0;
            this.closeTick = 0;
            this.pageFull2 = false;
            this.textDone2 = false;
            this.choiceRolled = false;
            if (this.barWidth == 34) {
               if (!this.overhearing) {
                  this.overhearing = true;
               }

               // lineIndex selects the next scripted line. It is capped at 4 when eavesdropStage
               // is 0 and at 7 otherwise, which matches the last case of each script. That last
               // case ends the scene and keeps running each call.
               if (GameCanvas.eavesdropStage == 0) {
                  if (this.lineIndex < 4) {
                     ++this.lineIndex;
                  } else if (this.lineIndex == 4) {
                  }
               } else if (this.lineIndex < 7) {
                  ++this.lineIndex;
               } else if (this.lineIndex == 7) {
               }
            }

            return;
         }
      }

      if (this.pageFull2) {
         if (this.closeTick < 10) {
            ++this.closeTick;
         } else if (this.closeTick == 10) {
            // Turns the scripted page: the next page starts at charIndex, the old breaks are
            // cleared, and pageCount2 becomes non-zero so the first line starts at startPos2.
            ++this.pageCount2;
            this.startPos2 = this.charIndex;
            this.lineBreaks2.removeAllElements();
            this.pageFull2 = false;
            this.textDone2 = false;
            this.closeTick = 0;
         }
      }

   }
}
