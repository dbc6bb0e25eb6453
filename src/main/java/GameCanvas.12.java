import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
   public static long startTime = 0L;
   public static int mode = 1;
   public static int state = 0;
   static Graphics graphics;
   static int currentStep;
   static byte[] rawData;
   static byte[] extraData;
   static int offsetX;
   public static String[][] cardNames = new String[2][30];
   private static byte[] cachedFlags = new byte[2];
   private static int[] barColors = {1400758, 12000, 13619151, 235008, 12518405, 495533, 5066061, 9323557, 15525651, 9079177,
         11683071, 14705920, 14705920, 29387, 23221, 23221, 23221, 23221, 23221, 23221, 23221, 13604988};
   static byte[] stateData;
   public static boolean redrawPending;
   public static boolean soundEnabled;
   public static String statusText;
   protected static boolean screenReady;
   private static Image[] iconImages;
   protected static short[] bulletX;
   public static int bulletCount;
   public static int coinsB;
   public static boolean controlsInverted;
   private static int speedShift;
   private static int animTimer;
   private static short[] currentFrame;
   private static int currentFrameLength;
   public static byte awayGoals;
   public static byte difficultyHigh;
   public static boolean autoMode;
   private static byte lastKey;
   private static byte lastAction;
   private static boolean keyHeld;
   protected static Image backgroundImage;
   private static Sprite backgroundSprite2;
   public static Sprite panelSprite;
   public static Sprite menuSprite;
   public static Widget topWidget;
   public static Widget infoWidget;
   public static Image titleImage;
   public static Widget popupWidget;
   public static Sprite backdrop;
   public static Sprite overlaySprite;
   private static Widget cursorWidget;
   public static Widget dialog;
   public static Image arrowImage;
   private static boolean bossFlag;
   public static boolean busy;
   private static boolean debugOverlay;
   private static int[][] bossPath;
   public static int cloudOffset;
   static boolean bannerVisible;
   static int difficulty2;
   private static int flashTimer2;
   private static boolean logEnabled;
   public static boolean cancelRequested;
   public static boolean fastForward;
   private static int frameCounter;
   private static long[] keyTimestamps;
   public static int fpsCounter;
   public static int fpsValue;
   private static int keyState;
   public static boolean mixEnabled;
   public static boolean mixPaused;
   public static boolean mixLooping;
   private static boolean blinkToggle;
   private static boolean awaitingTurn;
   private static int lastTurnPhase;
   private static int radarHalfWidth;
   private static int radarHalfHeight;
   private static int radarWidth;
   private static int radarHeight;
   private static int markerWidth;
   private static int markerHeight;
   private static int dotColorB;
   private static int achievementCount;
   private static int dotFillA;
   private static int achievementMask;
   public static boolean effectDone;
   public static byte[][] currentOrder;
   public static byte[][] rankedValues;
   public static byte[][] tableMarks;

   static boolean  isFpsFlagSet(int mask) {
      if ((fpsCounter & mask) != 0) return true;
      return false;
   }

   static boolean   hasPressedKeys() {
      if(fpsValue != 0) return true;
      return false;
   }

   static boolean  consumeInput( int mask) {
      if (MenuScreen.sliding) return false;

      if(mode == 2 && ((fpsValue & mask) != 0)) {
         if((fpsValue & 0x1000) != 0) {
            if(MenuScreen.actionState <= 0) {
               playSound(6);
               MenuScreen.actionState = 0;
            } else
               MenuScreen.actionState--;
         } else if((fpsValue & 0x3c055) != 0) {
            playSound(8);
         } else if((fpsValue & 0x2100) != 0) {
            playSound(7);
         }
      }

      boolean isPressed = ((fpsValue & mask) != 0);
      if(isPressed) {
         if((mask & 0x2100) != 0) mixPaused = true;
         else mixPaused = false;
         if(mask == 4096) mixEnabled = true;
         else mixEnabled = false;
      }
      return isPressed;
   }

   static boolean isPressedMask( int mask) {
      if((fpsValue & mask) != 0) return true;
      return false;
   }

   protected void keyPressed(int keyCode) {
      if(state <= 3 && !debugOverlay) return;

      keyState |= keyCodeToMask(keyCode);

      if(fpsCounter == 0) {
         enqueueValue(keyState);

         // index of the highest set bit of the key state
         int bits = keyState;
         int numBit = bits >= 65536?16:0;
         int val = bits >= 65536?16777216:256;
         if(bits >= val) { numBit += 8; val <<= 4; } else val >>= 4;
         if(bits >= val) { numBit += 4; val <<= 2; } else val >>= 2;
         if(bits >= val) { numBit += 2; val <<= 1; } else val >>= 1;
         if(bits >= val) numBit++;
         keyTimestamps[numBit] = startTime;
      }
   }

   protected void keyReleased( int keyCode ) {
      int mask = keyCodeToMask(keyCode);
      enqueueValue(keyState &= ~mask);
   }

   //==================================================================================
   private static  int keyCodeToMask(int keyCode) {
      switch (keyCode) {
         case -8:
            return 134217728;
         case -7:
            return 4096;
         case -6:
            return 8192;
         case -5:
            return 256;
         case -4:
            return 4;
         case -3:
            return 64;
         case -2:
            return 16;
         case -1:
            return 1;
         case KEY_POUND:
            return 512;
         case KEY_STAR:
            return 2048;
         case KEY_NUM0:
            return 1024;
         case KEY_NUM1:
            if(mixLooping) return 262144;
            return 128;
         case KEY_NUM2:
            if(mixLooping) return 524288;
            return 1;
         case KEY_NUM3:
            if(mixLooping) return 1048576;
            return 2;
         case KEY_NUM4:
            if(mixLooping) return 2097152;
            return 64;
         case KEY_NUM5:
            if(mixLooping) return 4194304;
            return 256;
         case KEY_NUM6:
            if(mixLooping) return 8388608;
            return 4;
         case KEY_NUM7:
            if(mixLooping) return 16777216;
            return 32;
         case KEY_NUM8:
            if(mixLooping) return 33554432;
            return 16;
         case KEY_NUM9:
            if(mixLooping) return 67108864;
            return 8;
         default:
            return 0;
      }
   }

   private static int extractExcessBits(int value) {
       int excessR = 0;
       int red = (value >> 16) & 0xFF;
       if (red > 128) {
           excessR = red - 128;
       }
       
       int excessG = 0;
       int green = (value >> 8) & 0xFF;
       if (green > 128) {
           excessG = green - 128;
       }
       
       int excessB = 0;
       int blue = value & 0xFF;
       if (blue > 128) {
           excessB = blue - 128;
       }
       
       int excessColor = (excessR << 16) | (excessG << 8) | excessB;
       return excessColor;
   }
   
   private static void advanceFrameBuffer() {
      if ((currentFrameLength = bulletX[bulletCount]) < 0) {
         System.out.println("lenofFrame < 0");
         return;
      }
      frameCounter++;
      
      // the frame may wrap around the end of the 8700-entry ring buffer
      if (bulletCount + currentFrameLength < 8700) {
         System.arraycopy(bulletX, bulletCount, currentFrame, 0, currentFrameLength);
      } else {
         int remainingLength = 8700 - bulletCount;
         try {
         System.arraycopy(bulletX, bulletCount, currentFrame, 0, remainingLength);
         System.arraycopy(bulletX, 0, currentFrame, remainingLength, currentFrameLength - remainingLength);
         }catch(RuntimeException rex){ 
         }
      }
   }
   
   // draws the sprites, names and energy bars of the current frame.
   private static void drawFrame(boolean flag) {
      try {
          updateTiles(currentFrame[5], currentFrame[6]);      

          short actionFlag = currentFrame[54];


          for (int i = 110; i < currentFrame[0] - 1; i += 4) {

              int lineCnt = currentFrame[i] >> 8;

              int cfg = currentFrame[i] & 0xff;


              int xx = currentFrame[i + 1] >> 1;


              int yy = currentFrame[i + 2] >> 1;

              boolean mirrored = (currentFrame[i + 1] & 0x1) == 1;

              boolean flippedY = (currentFrame[i + 2] & 0x1) == 1;

              int spriteID = currentFrame[i + 3] & 0x7ff;
              if(lineCnt == 0)
              switch(spriteID) {
              case 29:
              case 32:
              case 35:
              case 38:
              case 41:
             case 174:
             case 176:
             case 196:
             case 210:
             case 222:
             case 236:
             case 446:
             case 451:
             case 457:
             case 463:
             case 469:
             case 545:
             case 549:
             case 554:
             case 559:
                  playSound(9);
                  break;

               case 184:
               case 190:
               case 216:
                    playSound(10);
                   break;

              }
              int animId = currentFrame[i+3] >> 11 & 0xff;



              if (lineCnt == 7 && ((currentFrame[1] >> 4) & 0xf) == 0x11) {
                  Sprite.sprites[lineCnt].draw(graphics, 1, 0, xx + 13, yy - 4, 0, 0, 0);
                  Sprite.sprites[lineCnt].draw(graphics, xx, yy, mirrored, flippedY, spriteID, cfg);
                  Sprite.sprites[lineCnt].draw(graphics, 1, 0, xx - 13, yy + 4, 0, 0, 0);
              } else {
                  Sprite.sprites[lineCnt].draw(graphics, xx, yy, mirrored, flippedY, spriteID, cfg);
              }        

              if (animId != 0) {

                  graphics.setColor(0xff0000);
                  graphics.setClip(0, 18, 240, 304);
                  
                  int team = animId >> 4 & 1;
                  int playerID = animId & 15;
                      int tmp;
                      if ((team == 0 && (actionFlag >> 8 & 1) != 0) || (team == 1 && (actionFlag >> 10 & 1) != 0)) {
                          tmp = drawText(graphics, cardNames[animId >> 4 & 1][currentOrder[team][animId & 15]], xx, yy + 0 - 47, 0, 2, 1);
                      } else {
                          tmp = drawText(graphics, cardNames[animId >> 4 & 1][currentOrder[team][animId & 15]], xx, yy + 0 - 47, 0, 2, 0);
                      }
                      if ((team == 0 && (actionFlag >> 9 & 1) != 0) || (team == 1 && (actionFlag >> 11 & 1) != 0)) {
                          graphics.setClip(xx + tmp, yy + 0 - 47, 12, 12);
                          graphics.drawImage(GameCanvas.arrowImage, xx + tmp, yy + 0 - 47 - 60, 20);
                      }

                  graphics.setClip(0, 18, 240, 304);
                    if(team == 0) {
                           graphics.setColor(0x0);
                           graphics.drawRect(xx - 15, yy-53, 30, 3);
                           graphics.setColor(0x888888);
                           graphics.fillRect(xx - 15, yy-53, 30, 3);

                           if(GameState.teams[team].players[playerID].energy < 20) {
                             graphics.setColor(0x00ff00);
                           } else if(GameState.teams[team].players[playerID].energy < 40) {
                               graphics.setColor(0xffff00);
                           } else if(GameState.teams[team].players[playerID].energy < 60) {
                               graphics.setColor(0xff6c00);
                           } else {

                               graphics.setColor(0xca001b);
                           }
                           graphics.fillRect(xx - 15, yy-53,((100 - GameState.teams[team].players[playerID].energy)*30)/100, 3);
                    }
              }
          }
          if(difficulty2 == 2) drawSnow();
          else if(difficulty2 == 1) drawRain();
      } catch (Exception ex) {
      }
   }
   
   private static void processFrames() {
       try {
       
      int iters = MenuScreen.resumeFlag?1:1 << animTimer;


       for(int i = 0; i < iters; i++) {
           try {
            advanceFrameBuffer();
           }catch(RuntimeException rex){
          }
          bannerVisible = bannerVisible || (currentFrame[1] >> 15 & 0x1) == 1;
          if(animTimer > 1) bannerVisible = true;

          int animFlag = currentFrame[1] & 0xf;
          int currentStateFlag = (currentFrame[1] >> 4 & 0xf);
          if(animFlag == 4 && (currentStateFlag == 1 || currentStateFlag == 4) && fastForward) {
             setMode(2);
             MenuScreen.isInSpecialList(8388617);
             controlsInverted = false;
             cancelRequested = true;
             flashTimer2 = 100;
          }

          if(currentStateFlag == 2 && lastTurnPhase != currentStateFlag && (currentFrame[2] >> 13 & 0x7) > 1) {
             setMode(2);
             MenuScreen.isInSpecialList(8388608);
             busy = true;
             MenuScreen.confirmPending2= true;

                awaitingTurn=false;
                    lastTurnPhase = currentStateFlag;
                    bulletCount+=bulletX[bulletCount]; if(bulletCount >= 8700) bulletCount -= 8700;

             for(int ii = 0; ii < 2;ii++) {
                   int cnt=0, cnt2=0;

                   for(int j=0;j<18;j++) {

                     if(GameState.teams[ii].players[j].rank > 10 && GameState.teams[ii].players[j].active) rankedValues[ii][cnt++] = (byte)GameState.teams[ii].players[j].rank;


                     if(j >= 11 && GameState.teams[ii].players[j].active) tableMarks[ii][cnt2++] = (byte)j;
                  }
             }

                    MenuScreen.summaryReady = true;
                    MenuScreen.confirmPending2 = false;

                    MenuScreen.levelCount = 0;
                    MenuScreen.statusText3 = "";

                    GameCanvas.tallyEntries();
                      MenuScreen.drawFrame(false);
                        return;

          }
          
          if(!bossFlag && (bulletCount+=bulletX[bulletCount]) >= 8700) bulletCount -= 8700;

          updateGateState();
       
       }

       // fire key skips ahead through the buffered frames
       if(consumeInput(4096) && !MenuScreen.resumeFlag) {
           int animFlag = currentFrame[1] & 0xf;
           int currentStateFlag = (currentFrame[1] >> 4 & 0xf);
           bannerVisible = bannerVisible || (currentFrame[1] >> 15 & 0x1) == 1;
           while(((bulletCount + 335 <= coinsB) || bulletCount > coinsB) && animFlag != 11 && currentStateFlag != 0) {
          if((bulletCount+=bulletX[bulletCount]) >= 8700) bulletCount -= 8700;
          try {
          advanceFrameBuffer();
          }catch(RuntimeException rex){
          }
              
          animFlag = currentFrame[1] & 0xf;
          currentStateFlag = (currentFrame[1] >> 4 & 0xf);
           
          if(animFlag == 4 && (currentStateFlag == 1 || currentStateFlag == 4) && fastForward) {
             setMode(2);
             MenuScreen.isInSpecialList(8388617);
             controlsInverted = false;
             cancelRequested = true;
             flashTimer2 = 100;
          }
           
        }
        bannerVisible = true;

        updateGateState();
       }
       if(awaitingTurn) {
           for(;;) {
              if ((bulletCount += bulletX[bulletCount]) >= 8700) bulletCount -= 8700;
              try {
                  advanceFrameBuffer();
              } catch (RuntimeException rex) {
              }

              int currentStateFlag;
              if ((currentStateFlag = (currentFrame[1] >> 4 & 0xf)) == 2 && lastTurnPhase != currentStateFlag) {
                  if ((currentFrame[2] >> 13 & 0x7) > (MenuScreen.outputIndex == 1 ? 1 : 2)) {
                      setMode(2);
                      MenuScreen.isInSpecialList(8388608);
                      busy = true;
                      MenuScreen.confirmPending2 = true;

                      awaitingTurn = false;
                      lastTurnPhase = currentStateFlag;
                      if ((bulletCount += bulletX[bulletCount]) >= 8700) bulletCount -= 8700;

                      for (int ii = 0; ii < 2; ii++) {
                          int cnt = 0, cnt2 = 0;

                          for (int j = 0; j < 18; j++) {

                              if (GameState.teams[ii].players[j].rank > 10 && GameState.teams[ii].players[j].active) {
                                  rankedValues[ii][cnt++] = (byte) GameState.teams[ii].players[j].rank;
                              }

                              if (j >= 11 && GameState.teams[ii].players[j].active) {
                                  tableMarks[ii][cnt2++] = (byte) j;
                              }
                          }
                      }

                      MenuScreen.summaryReady = true;
                      MenuScreen.confirmPending2 = false;

                      MenuScreen.levelCount = 0;
                      MenuScreen.statusText3 = "";

                      GameCanvas.tallyEntries();
                      MenuScreen.drawFrame(false);
                      return;
                  }
                  if ((currentFrame[2] >> 13 & 0x7) > 1 && MenuScreen.outputIndex == 0) {
                      if ((bulletCount += bulletX[bulletCount]) >= 8700) bulletCount -= 8700;
                      lastTurnPhase = currentStateFlag;
                      awaitingTurn = false;
                      return;
                  }
              }
                
              lastTurnPhase = currentStateFlag;
           } 
      } else {
          int currentStateFlag;
          if (lastTurnPhase != (currentStateFlag = (currentFrame[1] >> 4 & 0xf))) {
              bannerVisible = true;
          }
    
          if (lastTurnPhase != currentStateFlag) {
              if (currentStateFlag == 2 && lastTurnPhase != currentStateFlag && (currentFrame[2] >> 13 & 0x7) > 1) {
                  setMode(2);
                  MenuScreen.isInSpecialList(8388608);
                  busy = true;
                  MenuScreen.confirmPending2 = true;
              } else if (currentStateFlag != 0) {
                  playSound(13);
              }
          }
       
          lastTurnPhase = currentStateFlag;
      }

           if(currentFrame[109] != -1) {
               playSound(currentFrame[109]);
               currentFrame[109] = -1;
            } 
    } catch (Exception ex) {
    }
   }
   
   private static void updateGateState() {
       try {
    byte playerID = (byte)((currentFrame[4] & 57344) >> 13);
    byte gateFlag = (byte)(playerID >> 2);
    byte mode = (byte)((playerID >> 1) & 1);
    
    if(playerID != 0 && (autoMode || mode != 1 || (difficultyHigh & (1 << gateFlag)) == 0 || ((difficultyHigh & (4 << gateFlag)) != 0 && (difficultyHigh & (16 << gateFlag)) == 0))
          && (awayGoals & (1 << ((gateFlag << 1) + mode))) == 0) {
    
    lastAction = gateFlag;
    lastKey = mode;
     
    if(autoMode || (mode != 1)) keyHeld = true;
    
    
    if((difficultyHigh & (1 << gateFlag)) == 0) {
        difficultyHigh |= (1 << gateFlag);
    }
    
    if((difficultyHigh & (4 << gateFlag)) != 0) {
        difficultyHigh |= (16 << gateFlag);
    } 
    }
    
    if(keyHeld && !autoMode) {
        keyHeld = false;
        awayGoals |= 1 << ((lastAction << 1) + lastKey);
    }
           }catch(Exception rex){
    }
   }
   
   private static void drawRadar () {
   if(logEnabled) {
      graphics.setColor(0xffffff);
      graphics.setClip(0, 0, 240, 304);
      graphics.drawRect(190 - radarHalfWidth, 240 - radarHalfHeight, radarWidth, radarHeight);
      graphics.drawLine(190, 240 - radarHalfHeight, 190, 240 + radarHalfHeight);
      graphics.drawRect(190 - radarHalfWidth, 240 - (markerHeight >> 1), markerWidth, markerHeight);
      graphics.drawRect(190 + radarHalfWidth - markerWidth, 240 - (markerHeight >> 1), markerWidth, markerHeight);
      graphics.drawArc(180, 230, 20, 20, 0, 360);
   }  
       for(int i = 7;i < 7 + 48;i++) {
           if(currentFrame[i] == -1 && currentFrame[i+1] == -1) {
           i++;
           }
           else {
           int x = 190 + (currentFrame[i++]/12) - 1;
           int y = 240 + (currentFrame[i]/12) - 1;
           if(i < 7 + 22) {
           if(logEnabled) {
            graphics.setColor(dotFillA);
            graphics.drawRect(x - 1, y - 1, 3,3);
            graphics.setColor(dotColorB);
            graphics.fillRect(x, y, 2,2);
          }
           } else if(i < 7 + 44) {
     if(logEnabled) {
            graphics.setColor(achievementMask);
            graphics.drawRect(x - 1, y - 1, 3,3);
            graphics.setColor(achievementCount);
            graphics.fillRect(x, y, 2,2);
          }
           } else if( i < 7+46) {
               if(blinkToggle) {
                   blinkToggle = false;
                   graphics.setColor(0xFFDC86); 
               } else {
                   blinkToggle = true;
                   graphics.setColor(0xE99E3E); 
               }
               if(logEnabled) {
                graphics.fillArc(x, y, 3,3, 0, 360);
                graphics.drawArc(x, y, 1,1, 0, 360);
              }
           }
           }
       
       }
    }
   
   private static void drawHud() {
    backdrop.draw(graphics, 102,138,274, 0,0,0);
 
    backdrop.draw(graphics, 100, 0, 304, 0,0,0);

      backdrop.draw(graphics, 96, 0, 304, 0,0,0);
           
        drawText(graphics,bossFlag?getString(658):getString(659) + " " + (controlsInverted?1:1 << speedShift) + "X" , 147,289,0,2,0);
        drawText(graphics,(getString(1090) + " " + getString(0 + GameState.teams[0].teamId)),162,277,0,2,0);

      if(bossFlag){
         cursorWidget.draw(graphics);
           cursorWidget.update();
      } else if(cursorWidget != null && !cursorWidget.isDone()){

           cursorWidget.draw(graphics);
           cursorWidget.update();
      }
   
      if(dialog != null && !dialog.isDone()){

           dialog.draw(graphics);
           dialog.update();
      }
   }
   
   private static void drawMainScreen() {
       if(controlsInverted||cloudOffset == 2) {
           drawFrame(true);
           paintScreen(2);
       } else {
        paintScreen(0);

       graphics.drawImage(GameCanvas.iconImages[0], 2,174, 0);
       graphics.drawImage(GameCanvas.iconImages[0], 22,208, 0);
       graphics.drawImage(GameCanvas.iconImages[0], 22,222, 0);

       graphics.drawImage(GameCanvas.iconImages[1], 2,98, 0);
       graphics.drawImage(GameCanvas.iconImages[1], 2,112, 0);
       graphics.drawImage(GameCanvas.iconImages[1], 23,69, 0);
       
       int scores1 = 0, scores2 = 0;

       for(int f = 0; f < bossPath[0].length;f++) {
           if(effectDone) {
               scores1 += bossPath[0][f];
               scores2 += bossPath[1][f];
           } else {
               scores1 += bossPath[1][f];
               scores2 += bossPath[0][f];
           }
       }
       
       int ht1 = (scores1+scores2==0?119:((scores1*238)/(scores1+scores2)));
       graphics.setClip(0,0,240, 304);
         backdrop.draw(graphics, 120,210,21,0,0,0);
       int colorList, colorList2;

        if(effectDone) {
          colorList = barColors[cachedFlags[1]];
          colorList2 =  barColors[cachedFlags[0]];
       } else {
          colorList = barColors[cachedFlags[0]];
          colorList2 =  barColors[cachedFlags[1]];
       }
       graphics.setColor(colorList2);
       graphics.fillRect(214,27,13, 238);
       graphics.setColor(colorList);
       graphics.fillRect(214,27,13, 238-ht1);
       for(int i = 7;i < 7 + 48;i++) {
           if(currentFrame[i] == -1 && currentFrame[i+1] == -1) {
           i++;
           }
           else {
           // field coordinates scaled onto the minimap
           int y = 314 - (173 + currentFrame[i++] * 60 / 252 - 1);
           int x = 111 + currentFrame[i] * 60 / 252 - 1;
                  
           if(i < 7 + 22) {
            graphics.drawImage(GameCanvas.iconImages[0], x-3,y-3,0);
           } else if(i < 7 + 44) {
            graphics.drawImage(GameCanvas.iconImages[1], x-3,y-3,0);
           }                    else if( i < 7+46) {
               int frame = 9;
               if(currentFrame[53] < 15) frame=11;
               else if(currentFrame[53] < 30) frame=10;


               backgroundSprite2.draw(graphics,frame, x-2,y-2,0); 
               
                                  short cell;
           if((cell = (short)(currentFrame[54]& 0xff)) != 0x20) {
   drawText(graphics, cardNames[cell >> 4 &  0x1][currentOrder[0][cell & 0xf]],x,y+5,0,2,(cell >> 4 & 0x1) == 0?0:1);
         }
                 } 
           }
       }

       }

       if(bossFlag) {
           for(int i=0;i<2;i++){
                    graphics.setColor(0x0);
                    graphics.drawRect(13 + (i << 3),37,5,15);

                    graphics.setColor(0xffffff);
                    graphics.fillRect(14 + (i<<3),38,4,14);
           }
       }
   }
   
}
